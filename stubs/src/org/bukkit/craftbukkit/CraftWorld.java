// Stand-in for Paper's CraftBukkit server.
package org.bukkit.craftbukkit;

import net.minecraft.server.level.ServerLevel;

public record CraftWorld(ServerLevel getHandle) {}
