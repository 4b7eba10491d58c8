// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;

public final class Enchantments {
    public static final Registry.Key<Enchantment> PROTECTION = new Registry.Key<>("protection");
    public static final Registry.Key<Enchantment> BLAST_PROTECTION = new Registry.Key<>("blast_protection");
}
