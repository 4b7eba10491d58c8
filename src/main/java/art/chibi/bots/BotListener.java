/*
 * Restocks a bot's hands after one of its totems is used. On each resurrect event involving a
 * player, it scans the managed bots for the one whose server player has the same UUID. If that bot
 * has totem refill on, it schedules a task one tick later. The task puts a totem in the main hand,
 * and in the off hand it either restores an unbreakable shield or adds a second totem, depending
 * on shield mode. Events for real players pass through unchanged.
 */
package art.chibi.bots;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Unbreakable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;

public class BotListener implements Listener {

    private final BotManager botManager;

    public BotListener(BotManager botManager) {
        this.botManager = botManager;
    }

    /**
     * The event is only observed here; it is never cancelled or modified.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTotemPop(EntityResurrectEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Pruefen ob der Spieler ein Fake Player ist
        for (FakePlayer bot : botManager.getAllBots()) {
            // Bots that are still loading or have been removed have no live server player and are
            // skipped.
            if (!bot.isSpawned() || bot.getServerPlayer() == null) continue;
            if (!bot.getServerPlayer().getUUID().equals(player.getUniqueId())) continue;

            if (bot.hasTotemRefill()) {
                // 1 Tick spaeter nachfuellen
                ChibiBotsPlugin.getInstance().getServer().getScheduler().runTaskLater(
                        ChibiBotsPlugin.getInstance(), () -> {
                            // The bot may have been removed during the tick of delay, so its state
                            // is checked again when the task runs.
                            if (bot.isSpawned()) {
                                if (bot.isShieldMode()) {
                                    // Shield Mode: Main Hand bekommt Totem, Off Hand bekommt Shield
                                    bot.getServerPlayer().setItemSlot(EquipmentSlot.MAINHAND,
                                            new ItemStack(Items.TOTEM_OF_UNDYING));
                                    // Shield in Offhand sicherstellen (falls verloren)
                                    ItemStack offhand = bot.getServerPlayer().getOffhandItem();
                                    if (!offhand.is(Items.SHIELD)) {
                                        ItemStack shield = new ItemStack(Items.SHIELD);
                                        shield.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
                                        bot.getServerPlayer().setItemSlot(EquipmentSlot.OFFHAND, shield);
                                    }
                                } else {
                                    // Normal Mode: Beide Haende Totems
                                    bot.getServerPlayer().setItemSlot(EquipmentSlot.MAINHAND,
                                            new ItemStack(Items.TOTEM_OF_UNDYING));
                                    // A separate new stack is used for each hand so the two slots
                                    // do not share one ItemStack.
                                    bot.getServerPlayer().setItemSlot(EquipmentSlot.OFFHAND,
                                            new ItemStack(Items.TOTEM_OF_UNDYING));
                                }
                            }
                        }, 1L
                );
            }
            // The scan stops at the first matching bot, whether or not refill is on.
            return;
        }
    }
}
