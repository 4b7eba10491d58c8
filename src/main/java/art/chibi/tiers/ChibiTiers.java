/*
 * Client entry point that loads the config, builds the shared cache and HTTP client, and registers
 * an end-of-tick handler. On each tick the handler first watches for a fresh Z press to flip and
 * save the enabled flag. When enabled and both field_1687 and field_1724 are set, it runs on every
 * fetchIntervalTicks-th tick: it collects up to 20 player UUIDs from field_1687 that are not yet
 * cached and fetches them off the game thread into the cache. The static accessors give other code
 * this same config, cache and client, and return null until onInitializeClient has run.
 */
package art.chibi.tiers;

import art.chibi.tiers.api.TierApiClient;
import art.chibi.tiers.api.TierData;
import art.chibi.tiers.cache.TierCache;
import art.chibi.tiers.config.TiersConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChibiTiers implements ClientModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("ChibiTiers");

    public static final int TOGGLE_KEY = GLFW.GLFW_KEY_Z;

    private static TiersConfig config;
    private static TierCache tierCache;
    private static TierApiClient apiClient;
    private static int tickCounter = 0;
    /**
     * Volatile because the async fetch clears it on a worker thread while the tick thread reads
     * it. It keeps at most one fetch in flight.
     */
    private static volatile boolean fetching = false;
    /**
     * Whether Z was down at the last tick, so that holding it toggles only once.
     */
    private static boolean toggleKeyDown = false;

    @Override
    public void onInitializeClient() {
        config = TiersConfig.load();
        tierCache = new TierCache(config.cacheTtlSeconds);
        apiClient = new TierApiClient();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Toggle mit Z, einmal pro Tastendruck: glfwGetKey meldet PRESS in jedem Tick, solange Z gehalten wird
            boolean togglePressed = GLFW.glfwGetKey(
                    client.method_22683().method_4490(), TOGGLE_KEY) == GLFW.GLFW_PRESS;
            // The toggle fires only on the tick where Z goes from up to down, and only while
            // field_1755 is null.
            if (client.field_1755 == null && togglePressed && !toggleKeyDown) {
                config.enabled = !config.enabled;
                config.save();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                        class_2561.method_43470(
                            "ChibiTiers: " + (config.enabled ? "AN" : "AUS")), true);
                }
            }
            // This is stored on every tick, even when field_1755 blocked the toggle, so a press
            // made while it is set does not fire later.
            toggleKeyDown = togglePressed;

            if (!config.enabled || client.field_1687 == null || client.field_1724 == null) return;

            // Counts only the ticks that pass the check above, so the interval is measured in
            // enabled, in-world ticks.
            tickCounter++;
            // With the default of 200, fetches are tried at counts 200, 400 and so on. The
            // interval must be positive, because modulo by zero throws.
            if (tickCounter % config.fetchIntervalTicks != 0) return;
            // A tick skipped here is not retried until the next interval.
            if (fetching) return;

            // The limit caps one request at 20 UUIDs. The other players are picked up on later
            // intervals, once these ones count as cached.
            List<String> missingUuids = client.field_1687.method_18456().stream()
                    .map(p -> p.method_5845())
                    .filter(uuid -> !tierCache.isCached(uuid))
                    .limit(20)
                    .toList();

            if (missingUuids.isEmpty()) return;

            // Set before runAsync so that a later tick cannot start a second fetch while this one
            // is still running.
            fetching = true;
            CompletableFuture.runAsync(() -> {
                try {
                    Map<String, TierData> results = apiClient.fetchTiers(missingUuids);
                    // Keys come from the response's uuid field. Requested UUIDs that are missing
                    // from the response stay uncached and are asked for again at the next
                    // interval.
                    results.forEach(tierCache::put);
                    if (!results.isEmpty()) {
                        LOG.debug("Fetched {} tier(s)", results.size());
                    }
                } catch (Exception e) {
                    LOG.warn("Tier fetch failed: {}", e.getMessage());
                } finally {
                    // In finally, so that a thrown exception cannot leave the flag stuck true and
                    // block every later fetch.
                    fetching = false;
                }
            });
        });

        LOG.info("ChibiTiers geladen! Tier-Tags ueber Spielernamen. Toggle: Z");
    }

    /**
     * The null check lets render code call this safely before initialization.
     */
    public static boolean isEnabled() { return config != null && config.enabled; }
    public static TiersConfig config() { return config; }
    public static TierCache cache() { return tierCache; }
    public static TierApiClient apiClient() { return apiClient; }
}
