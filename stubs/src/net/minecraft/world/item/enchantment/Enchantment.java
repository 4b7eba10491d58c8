// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.world.item.enchantment;

public final class Enchantment {}
