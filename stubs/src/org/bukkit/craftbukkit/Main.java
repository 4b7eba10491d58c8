// Stand-in for Paper's CraftBukkit server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.bukkit.craftbukkit.entity.CraftPlayer;

import stubs.ApiStubs;

/**
 * Ticks 20 times a second with Tester online at 0.5 64 0.5 and reads standard input: "/command"
 * is typed by Tester, "/command...TAB" asks for Tester's tab completions, any other line goes to
 * the console, which also knows list, data get entity NAME and damage NAME AMOUNT. The end of
 * input stops the server.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        HttpServer mojang = ApiStubs.mojang();
        System.setProperty("chibibots.mojangApi", ApiStubs.url(mojang));
        CraftServer server = new CraftServer(System.out::println);
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        CraftPlayer tester = thread.submit(() -> {
            server.loadPlugin();
            return server.join("Tester", 0.5, 64, 0.5).getBukkitEntity();
        }).get();
        thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line;
            try {
                thread.submit(() -> type(server, tester, typed)).get();
            } catch (ExecutionException e) {
                System.out.println("An internal error occurred: " + e.getCause());
            }
        }
        thread.submit(server::shutdown).get();
        thread.shutdown();
        mojang.stop(0);
    }

    private static void type(CraftServer server, CraftPlayer tester, String line) {
        String[] words = line.split(" ");
        PlayerList players = server.getServer().getPlayerList();
        ServerPlayer player = players.getPlayerByName(words.length == 3 ? words[1] : words[words.length - 1]);
        if (line.startsWith("/") && line.endsWith("\t")) {
            tester.sendMessage("Tab: " + server.tabComplete(tester, line.substring(1, line.length() - 1)));
        } else if (line.startsWith("/")) {
            if (!server.dispatch(tester, line.substring(1))) tester.sendMessage("Unknown command.");
        } else if (line.equals("list")) {
            // Vanilla words this as a count of players and the maximum, followed by the names.
            server.out.accept("Online: " + players.getPlayers().stream().map(p -> p.getGameProfile().getName()).toList());
        } else if (words[0].equals("damage") && words.length == 3 && player != null) {
            player.hurt(Float.parseFloat(words[2]));
            server.out.accept("Applied " + words[2] + " damage to " + words[1]);
        } else if (line.startsWith("data get entity ") && words.length == 4 && player != null) {
            server.out.accept(player.getGameProfile().getName() + ": uuid " + player.getUUID() + ", " + player.level.name + " "
                    + player.x + " " + player.y + " " + player.z + ", health " + player.health + ", food " + player.getFoodData().foodLevel
                    + ", " + player.gameMode + ", skin textures " + player.getGameProfile().getProperties().containsKey("textures"));
            for (EquipmentSlot slot : EquipmentSlot.values()) server.out.accept("  " + slot + ": " + player.getItemBySlot(slot));
            server.out.accept("  totems in inventory: " + Arrays.stream(player.getInventory().items).filter(s -> s.is(Items.TOTEM_OF_UNDYING)).count()
                    + ", using: " + (player.isUsingItem() ? player.usedHand : "nothing"));
        } else if (!server.dispatch(server.out::accept, line)) {
            server.out.accept("Unknown command or entity.");
        }
    }
}
