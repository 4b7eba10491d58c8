// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.server.level;

import org.bukkit.craftbukkit.CraftWorld;

public class ServerLevel {
    public final String name;
    private final CraftWorld world = new CraftWorld(this);

    public ServerLevel(String name) { this.name = name; }

    public CraftWorld getWorld() { return world; }
}
