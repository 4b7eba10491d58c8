// Stand-in for the Paper (Bukkit) API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    Location getLocation();
}
