/*
 * Persistent settings stored as pretty-printed JSON in chibi-tiers.json in the Fabric config
 * directory. load reads the file with Gson. If the file is missing, empty or unreadable, load
 * falls back to defaults and writes them out. save overwrites the file with the current field
 * values.
 */
package art.chibi.tiers.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

public class TiersConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("chibi-tiers.json");

    /**
     * Gson builds the object with the no-argument constructor, so fields absent from the JSON keep
     * these initial values.
     */
    public boolean enabled = true;
    public int cacheTtlSeconds = 300;
    public int fetchIntervalTicks = 200;

    public static TiersConfig load() {
        File file = CONFIG_PATH.toFile();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                TiersConfig config = GSON.fromJson(reader, TiersConfig.class);
                // Gson returns null for an empty file, which falls through to the defaults.
                if (config != null) return config;
            } catch (Exception e) {
                LoggerFactory.getLogger("ChibiTiers").warn("Config laden fehlgeschlagen, nutze Standard", e);
            }
        }
        TiersConfig config = new TiersConfig();
        // If this save fails, the error is only logged and the defaults are still returned and
        // used.
        config.save();
        return config;
    }

    public void save() {
        // FileWriter truncates the file before writing. An IOException is logged, not thrown, so
        // callers keep the values in memory.
        try (Writer writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            LoggerFactory.getLogger("ChibiTiers").warn("Config speichern fehlgeschlagen", e);
        }
    }
}
