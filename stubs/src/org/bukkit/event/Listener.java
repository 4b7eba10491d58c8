// Stand-in for the Paper (Bukkit) API.
package org.bukkit.event;

public interface Listener {}
