// Stand-in for the Paper (Bukkit) API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
