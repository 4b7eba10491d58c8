/*
 * Entry point of the plugin. On enable it stores the static instance, creates one BotManager,
 * gives each of the four commands its own BotCommands executor over that manager, and registers
 * the resurrect listener. On disable it removes every bot.
 */
package art.chibi.bots;

import org.bukkit.plugin.java.JavaPlugin;

public class ChibiBotsPlugin extends JavaPlugin {

    private static ChibiBotsPlugin instance;
    private BotManager botManager;

    @Override
    public void onEnable() {
        // Set first because BotListener reaches the plugin through getInstance when it schedules
        // refills.
        instance = this;
        botManager = new BotManager(this);

        getCommand("botspawn").setExecutor(new BotCommands(botManager));
        getCommand("botremove").setExecutor(new BotCommands(botManager));
        getCommand("bottotem").setExecutor(new BotCommands(botManager));
        getCommand("botarmor").setExecutor(new BotCommands(botManager));

        getServer().getPluginManager().registerEvents(new BotListener(botManager), this);

        getLogger().info("ChibiBots geladen!");
    }

    @Override
    public void onDisable() {
        // Null if onEnable stopped before the manager was created.
        if (botManager != null) {
            botManager.removeAll();
        }
        getLogger().info("ChibiBots deaktiviert - alle Bots entfernt.");
    }

    public static ChibiBotsPlugin getInstance() {
        return instance;
    }

    public BotManager getBotManager() {
        return botManager;
    }
}
