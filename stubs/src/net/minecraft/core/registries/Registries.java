// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries {
    public static final Registry.Key<Registry<Enchantment>> ENCHANTMENT = new Registry.Key<>("enchantment");
}
