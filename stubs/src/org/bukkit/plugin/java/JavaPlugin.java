// Stand-in for the Paper (Bukkit) API.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.CraftServer;

public abstract class JavaPlugin {
    /** From plugin.yml, set by the server before onEnable. */
    public String name;
    public final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {}

    public void onDisable() {}

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public CraftServer getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return Logger.getLogger(name); }
}
