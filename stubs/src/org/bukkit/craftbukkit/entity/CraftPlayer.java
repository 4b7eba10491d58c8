// Stand-in for Paper's CraftBukkit server.
package org.bukkit.craftbukkit.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** What a player is sent goes to the server's output after "[name] ". */
public record CraftPlayer(ServerPlayer handle) implements Player {
    @Override
    public void sendMessage(String message) { Bukkit.getServer().out.accept("[" + handle.getGameProfile().getName() + "] " + message); }

    @Override
    public Location getLocation() { return new Location(handle.level.getWorld(), handle.x, handle.y, handle.z, handle.yaw, handle.pitch); }

    @Override
    public UUID getUniqueId() { return handle.getUUID(); }
}
