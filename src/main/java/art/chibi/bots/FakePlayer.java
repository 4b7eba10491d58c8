/*
 * Wraps one server-side player entity that has no real client, along with the equipment presets
 * applied to it. spawn builds a ServerPlayer from a skin profile, attaches a Connection backed by
 * an in-memory Netty channel and adds it through the server's player list; remove takes it out
 * again. Until spawn runs, serverPlayer is null and the equipment methods return without doing
 * anything. The totemRefill and shieldMode flags are read by the resurrect listener and by the
 * manager's per-tick shield task, so applying shield armour also changes how totems are refilled.
 */
package art.chibi.bots;

import com.mojang.authlib.GameProfile;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.CraftWorld;

public class FakePlayer {

    private final String name;
    /**
     * Null until spawn runs and still set after remove, which is why callers also check spawned.
     */
    private ServerPlayer serverPlayer;
    /**
     * Turned on by giveTotem; it tells the resurrect listener to restock the hands after a totem
     * is used.
     */
    private boolean totemRefill = false;
    /**
     * Turned on by applyShieldArmor; while it is true the off hand is kept for the shield and
     * tickShieldBlock raises it.
     */
    private boolean shieldMode = false;
    private boolean spawned = false;

    public FakePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    public boolean isSpawned() {
        return spawned;
    }

    public boolean hasTotemRefill() {
        return totemRefill;
    }

    public void setTotemRefill(boolean totemRefill) {
        this.totemRefill = totemRefill;
    }

    public boolean isShieldMode() {
        return shieldMode;
    }

    public void setShieldMode(boolean shieldMode) {
        this.shieldMode = shieldMode;
    }

    public void spawn(GameProfile profile, Location location) {
        // The casts to CraftBukkit classes reach the underlying Minecraft server and level, so
        // this only works on a CraftBukkit-based server.
        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        ServerLevel level = ((CraftWorld) location.getWorld()).getHandle();

        ClientInformation clientInfo = ClientInformation.createDefault();
        serverPlayer = new ServerPlayer(server, level, profile, clientInfo);
        serverPlayer.moveTo(location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
        serverPlayer.setGameMode(GameType.SURVIVAL);

        Connection connection = new Connection(PacketFlow.SERVERBOUND);
        // An EmbeddedChannel keeps outbound packets in memory instead of sending them over a
        // network socket.
        connection.channel = new EmbeddedChannel();

        CommonListenerCookie cookie = CommonListenerCookie.createInitial(profile, false);
        // Adds the player to the server's player list and world as a login would.
        server.getPlayerList().placeNewPlayer(connection, serverPlayer, cookie);

        // Health auf max setzen
        serverPlayer.setHealth(20.0f);
        // 20 is a full food bar, just as 20.0 is full health for a default player.
        serverPlayer.getFoodData().setFoodLevel(20);

        // Set only after joining, so isSpawned stays false while spawn is in progress or if it
        // throws.
        spawned = true;
    }

    public void remove() {
        if (serverPlayer != null && spawned) {
            MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
            // The flag reset makes a second call to remove do nothing.
            server.getPlayerList().remove(serverPlayer);
            spawned = false;
        }
    }

    public void giveTotem() {
        if (serverPlayer == null) return;
        // Refill is turned on before stocking, so later resurrects restock the hands as well.
        totemRefill = true;
        refillTotems();
    }

    public void refillTotems() {
        if (serverPlayer == null) return;

        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);

        if (shieldMode) {
            // Shield Mode: Main Hand nur Totem, Off Hand bleibt fuer Shield
            serverPlayer.setItemSlot(EquipmentSlot.MAINHAND, totem);
        } else {
            // Normal Mode: Beide Haende Totems
            serverPlayer.setItemSlot(EquipmentSlot.MAINHAND, totem);
            // copy() gives the off hand its own stack instead of sharing the main hand's.
            serverPlayer.setItemSlot(EquipmentSlot.OFFHAND, totem.copy());
        }

        // Inventar mit Totems fuellen
        for (int i = 0; i < 36; i++) {
            // Slots 0 to 35 are the hotbar and main storage; each one gets a single new totem,
            // replacing whatever was there.
            serverPlayer.getInventory().setItem(i, new ItemStack(Items.TOTEM_OF_UNDYING));
        }
    }

    public void applyCrystalArmor() {
        if (serverPlayer == null) return;

        // Zugriff auf Enchantment Registry
        Registry<Enchantment> enchReg = serverPlayer.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        // Netherit Helm mit Prot4 + Unbreakable
        ItemStack helmet = new ItemStack(Items.NETHERITE_HELMET);
        // getOrThrow throws if the enchantment key is not in the registry; the level is fixed at
        // 4.
        helmet.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        helmet.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        // Netherit Brust mit Prot4 + Unbreakable
        ItemStack chestplate = new ItemStack(Items.NETHERITE_CHESTPLATE);
        chestplate.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        chestplate.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        // Netherit Beine mit BlastProt4 + Unbreakable
        ItemStack leggings = new ItemStack(Items.NETHERITE_LEGGINGS);
        // In this preset the leggings and boots get Blast Protection instead of Protection.
        leggings.enchant(enchReg.getOrThrow(Enchantments.BLAST_PROTECTION), 4);
        leggings.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        // Netherit Schuhe mit BlastProt4 + Unbreakable
        ItemStack boots = new ItemStack(Items.NETHERITE_BOOTS);
        boots.enchant(enchReg.getOrThrow(Enchantments.BLAST_PROTECTION), 4);
        boots.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        // Only the four armour slots change; the hands keep what they held.
        serverPlayer.setItemSlot(EquipmentSlot.HEAD, helmet);
        serverPlayer.setItemSlot(EquipmentSlot.CHEST, chestplate);
        serverPlayer.setItemSlot(EquipmentSlot.LEGS, leggings);
        serverPlayer.setItemSlot(EquipmentSlot.FEET, boots);
    }

    public void applyShieldArmor() {
        if (serverPlayer == null) return;
        // With shield mode on, refillTotems and the resurrect listener leave the off hand to the
        // shield.
        shieldMode = true;

        Registry<Enchantment> enchReg = serverPlayer.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        // Full Netherit mit Prot4 + Unbreakable
        ItemStack helmet = new ItemStack(Items.NETHERITE_HELMET);
        helmet.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        helmet.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        ItemStack chestplate = new ItemStack(Items.NETHERITE_CHESTPLATE);
        chestplate.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        chestplate.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        ItemStack leggings = new ItemStack(Items.NETHERITE_LEGGINGS);
        // Unlike the crystal preset, all four pieces here use Protection.
        leggings.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        leggings.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        ItemStack boots = new ItemStack(Items.NETHERITE_BOOTS);
        boots.enchant(enchReg.getOrThrow(Enchantments.PROTECTION), 4);
        boots.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

        serverPlayer.setItemSlot(EquipmentSlot.HEAD, helmet);
        serverPlayer.setItemSlot(EquipmentSlot.CHEST, chestplate);
        serverPlayer.setItemSlot(EquipmentSlot.LEGS, leggings);
        serverPlayer.setItemSlot(EquipmentSlot.FEET, boots);

        // Shield in Offhand
        ItemStack shield = new ItemStack(Items.SHIELD);
        shield.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        // Replaces anything in the off hand, including a totem put there by an earlier refill.
        serverPlayer.setItemSlot(EquipmentSlot.OFFHAND, shield);

        // Totem in Main Hand (falls Totem Refill aktiv)
        if (totemRefill) {
            serverPlayer.setItemSlot(EquipmentSlot.MAINHAND,
                    new ItemStack(Items.TOTEM_OF_UNDYING));
        }
    }

    public void tickShieldBlock() {
        // Called every tick by the manager's task; does nothing for bots that are not in shield
        // mode.
        if (serverPlayer == null || !shieldMode || !spawned) return;

        ItemStack offhand = serverPlayer.getOffhandItem();
        // Use starts only when no item is already in use, so the block is held rather than
        // restarted each tick; if the shield is missing nothing happens until the listener puts
        // one back.
        if (offhand.is(Items.SHIELD) && !serverPlayer.isUsingItem()) {
            // OFF_HAND weil Shield in der zweiten Hand ist
            serverPlayer.startUsingItem(InteractionHand.OFF_HAND);
        }
    }

}
