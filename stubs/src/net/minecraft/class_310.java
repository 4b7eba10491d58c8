// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

/** The client. */
public class class_310 {
    /** Where what the own player is shown goes. */
    public static Consumer<String> out = System.out::println;
    /** The open screen, or null. */
    public class_437 field_1755;
    /** The own player. */
    public final class_746 field_1724;
    /** The world. */
    public final class_638 field_1687 = new class_638();
    private final class_1041 window = new class_1041();

    public class_310(String playerName) {
        field_1724 = new class_746(playerName, UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes()));
        field_1687.method_18456().add(field_1724);
    }

    /** The window. */
    public class_1041 method_22683() { return window; }

    /** Polls the window's input, then runs the END_CLIENT_TICK handlers. */
    public void tick() {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** Each player's name tag as rendered, for example: Alex: "[HT3] " #FF5555 bold, "Alex". */
    public List<String> renderNameTags() {
        return field_1687.method_18456().stream().map(player -> {
            class_10055 state = new class_10055();
            new class_1007().method_62355(player, state, 0);
            return player.method_5477().getString() + ": " + state.field_53337;
        }).toList();
    }
}
