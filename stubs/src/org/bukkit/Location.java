// Stand-in for the Paper (Bukkit) API.
package org.bukkit;

import org.bukkit.craftbukkit.CraftWorld;

public record Location(CraftWorld getWorld, double getX, double getY, double getZ, float getYaw, float getPitch) {}
