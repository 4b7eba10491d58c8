// Stand-in for the Fabric loader and Fabric API.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Loads the mod of fabric.mod.json. No Mixin transformer runs here: a target method calls
 * applyTail, which calls the mixins' @Inject handlers at TAIL of that method.
 */
public class FabricLoader {
    /**
     * Fabric's FabricLoader is an interface backed by the running loader; this is a plain
     * singleton that loads nothing until a test calls launch.
     */
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<Method> tailInjectors = new ArrayList<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** In the game dir, which the system property fabric.gameDir sets (default: here). */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("fabric.gameDir", "."), "config"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the mixin configs of fabric.mod.json, then starts its client entrypoints. */
    public void launch() throws ReflectiveOperationException {
        JsonObject mod = read("fabric.mod.json");
        // Each mixins entry must be a config name string; Fabric also accepts objects here, on
        // which getAsString throws.
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(configName.getAsString());
            // Only the client list of each config is read, and only @Inject handlers whose first
            // At is TAIL; Mixin also applies other lists and injection points.
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                for (Method method : Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject != null && inject.at()[0].value().equals("TAIL")) tailInjectors.add(method);
                }
            }
        }
        // Only client entrypoints given as class names run, each through a no-argument
        // constructor; Fabric also allows entries that name a language adapter.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    public void applyTail(String method, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Method injector : tailInjectors) {
            // Matching is on the name alone, bare or followed by "(", so the descriptor is never
            // checked, unlike Mixin.
            if (Arrays.stream(injector.getAnnotation(Inject.class).method()).noneMatch(m -> m.equals(method) || m.startsWith(method + "("))) continue;
            try {
                injector.setAccessible(true);
                // Unlike Mixin, which runs the handler inside the target object, each call uses a
                // new instance of the mixin class.
                injector.invoke(injector.getDeclaringClass().getDeclaredConstructor().newInstance(), withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(FabricLoader.class.getResourceAsStream("/" + resource),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
