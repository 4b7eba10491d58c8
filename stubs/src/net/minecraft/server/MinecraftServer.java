// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/** Also stands for its registry access, which holds the enchantment registry only. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Registry<Enchantment> enchantments = new Registry<>();

    /**
     * Only these two are registered; vanilla registers every enchantment, so other keys throw only
     * here.
     */
    public MinecraftServer() {
        enchantments.register(Enchantments.PROTECTION, new Enchantment());
        enchantments.register(Enchantments.BLAST_PROTECTION, new Enchantment());
    }

    public PlayerList getPlayerList() { return playerList; }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(Registry.Key<? extends Registry<? extends T>> key) {
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<T>) enchantments;
    }
}
