// Stand-in for the Paper (Bukkit) API.
package org.bukkit;

import org.bukkit.craftbukkit.CraftServer;

public final class Bukkit {
    private static CraftServer server;

    public static CraftServer getServer() { return server; }

    public static void setServer(CraftServer server) { Bukkit.server = server; }
}
