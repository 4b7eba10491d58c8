// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft.client.main;

import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.sun.net.httpserver.HttpServer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_742;

import org.lwjgl.glfw.GLFW;

import stubs.ApiStubs;

/**
 * Starts the tier API stand-in, the client with its player Tester and the mod, ticks 20 times a
 * second and reads standard input: "join NAME UUID", "leave NAME", "screen" (opens or closes one)
 * and "render" (prints the name tags). The end of input stops it.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        HttpServer tiers = ApiStubs.tiers();
        System.setProperty("chibitiers.endpoint", ApiStubs.url(tiers) + "/api/tiers");
        class_310 client = new class_310("Tester");
        FabricLoader.getInstance().launch();
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(in.nextLine());
        });
        reader.setDaemon(true);
        reader.start();
        for (boolean last = false; !last; Thread.sleep(50)) {
            last = !reader.isAlive();
            for (String line; (line = lines.poll()) != null; ) {
                String[] words = line.split(" ");
                try {
                    switch (words[0]) {
                        case "join" -> client.field_1687.method_18456().add(new class_742(words[1], UUID.fromString(words[2])));
                        case "leave" -> client.field_1687.method_18456().removeIf(p -> p.method_5477().getString().equals(words[1]));
                        case "screen" -> client.field_1755 = client.field_1755 == null ? new class_437() : null;
                        case "render" -> client.renderNameTags().forEach(System.out::println);
                        default -> throw new IllegalArgumentException();
                    }
                } catch (RuntimeException e) {
                    System.out.println("Unknown or incomplete command: " + line);
                }
            }
            client.tick();
        }
        GLFW.glfwTerminate();
        tiers.stop(0);
    }
}
