// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.server.level;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.event.entity.EntityResurrectEvent;

public class ServerPlayer {
    public static class FoodData {
        public int foodLevel = 20;

        public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    }

    /** The 36 slots of the main inventory. */
    public static class Inventory {
        public final ItemStack[] items = new ItemStack[36];

        public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    }

    private final MinecraftServer server;
    public final ServerLevel level;
    private final GameProfile profile;
    public double x, y, z;
    public float yaw, pitch, health = 20;
    public GameType gameMode;
    /** The hand whose item is in use, or null. */
    public InteractionHand usedHand;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        this.server = server;
        this.level = level;
        this.profile = profile;
        Arrays.setAll(inventory.items, i -> new ItemStack(Items.AIR));
    }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    /**
     * No clamping here; Minecraft keeps health between 0 and the maximum health.
     */
    public void setHealth(float health) { this.health = health; }

    public FoodData getFoodData() { return foodData; }

    public Inventory getInventory() { return inventory; }

    public MinecraftServer registryAccess() { return server; }

    public GameProfile getGameProfile() { return profile; }

    public UUID getUUID() { return profile.getId(); }

    /**
     * A new wrapper per call, though the records compare equal by handle; CraftBukkit returns one
     * cached entity.
     */
    public CraftPlayer getBukkitEntity() { return new CraftPlayer(this); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, new ItemStack(Items.AIR)); }

    /** A new item in the hand in use ends the use. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        if (usedHand != null && slot == handSlot(usedHand)) usedHand = null;
    }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public boolean isUsingItem() { return usedHand != null; }

    public void startUsingItem(InteractionHand hand) {
        if (!getItemBySlot(handSlot(hand)).isEmpty()) usedHand = hand;
    }

    /**
     * Lethal damage is survived with a totem in either hand, main hand first: the server fires
     * EntityResurrectEvent, the totem is used up and 1 health is left.
     */
    public void hurt(float amount) {
        // Damage is subtracted raw, with no armour or enchantment reduction, and revival only sets
        // health to 1; vanilla also clears effects and grants regeneration, absorption and fire
        // resistance.
        health -= amount;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemBySlot(handSlot(hand));
            if (health <= 0 && stack.is(Items.TOTEM_OF_UNDYING)) {
                Bukkit.getServer().getPluginManager().callEvent(new EntityResurrectEvent(getBukkitEntity()));
                stack.shrink(1);
                health = 1;
            }
        }
        health = Math.max(health, 0);
    }

    private static EquipmentSlot handSlot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }
}
