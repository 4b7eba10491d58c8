/*
 * Holds the bots keyed by lower-cased name. The constructor starts a task that runs every tick and
 * makes each spawned shield-mode bot raise its shield. A bot enters the map as soon as spawning
 * starts, before its skin profile is fetched, and it enters the world later on the main thread.
 */
package art.chibi.bots;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class BotManager {

    private final ChibiBotsPlugin plugin;
    /**
     * Keys are lower-cased names, while each FakePlayer keeps the name as it was typed.
     */
    private final Map<String, FakePlayer> bots = new ConcurrentHashMap<>();

    public BotManager(ChibiBotsPlugin plugin) {
        this.plugin = plugin;
        // Shield-Block jeden Tick anwenden
        new BukkitRunnable() {
            @Override
            public void run() {
                // Starts after one tick and repeats every tick; Bukkit cancels the task when the
                // plugin is disabled.
                for (FakePlayer bot : bots.values()) {
                    if (!bot.isSpawned()) continue;
                    bot.tickShieldBlock();
                }
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }

    public void spawnBot(String name, Location location, Runnable onComplete) {
        if (bots.containsKey(name.toLowerCase())) return;

        FakePlayer bot = new FakePlayer(name);
        bots.put(name.toLowerCase(), bot);

        // The profile may arrive on whichever thread completes the future, so runTask moves the
        // spawn back onto the main server thread.
        SkinUtil.fetchProfile(name).thenAccept(profile -> {
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                // A bot removed while its skin was loading is no longer in the map and is not spawned.
                if (bots.get(name.toLowerCase()) != bot) return;
                // The identity check above also skips the case where this bot was removed and a
                // new bot was registered under the same name.
                bot.spawn(profile, location);
                if (onComplete != null) onComplete.run();
            });
        });
    }

    public boolean removeBot(String name) {
        FakePlayer bot = bots.remove(name.toLowerCase());
        if (bot != null) {
            bot.remove();
            return true;
        }
        return false;
    }

    public FakePlayer getBot(String name) {
        return bots.get(name.toLowerCase());
    }

    public Collection<FakePlayer> getAllBots() {
        return bots.values();
    }

    public void removeAll() {
        for (FakePlayer bot : bots.values()) {
            bot.remove();
        }
        // Cleared only after the loop, so every bot has left the player list before the map is
        // emptied.
        bots.clear();
    }
}
