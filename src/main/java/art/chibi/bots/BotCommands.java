/*
 * Turns the four bot chat commands into calls on the shared BotManager and FakePlayer, and
 * suggests tab completions for them. onCommand rejects senders that are not players, then sends
 * each command name to its own handler. Each handler checks its arguments, looks the bot up by
 * name and answers the sender with a coloured chat message. Spawning is asynchronous, so the
 * success message comes from the callback passed to spawnBot after the skin has loaded.
 * Completions come from the bot names the manager currently holds, filtered by a case-insensitive
 * prefix.
 */
package art.chibi.bots;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BotCommands implements CommandExecutor, TabCompleter {

    /**
     * Shared registry of bots; every lookup goes through it, so bot names match regardless of
     * case.
     */
    private final BotManager botManager;

    public BotCommands(BotManager botManager) {
        this.botManager = botManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Player-only because spawning uses the sender's location and replies go to that player;
        // other senders get an error, and returning true stops Bukkit from printing usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Nur Spieler koennen diesen Befehl nutzen!");
            return true;
        }

        // Any other command name does nothing, and the method still returns true.
        switch (command.getName().toLowerCase()) {
            case "botspawn" -> handleSpawn(player, args);
            case "botremove" -> handleRemove(player, args);
            case "bottotem" -> handleTotem(player, args);
            case "botarmor" -> handleArmor(player, args);
        }
        return true;
    }

    private void handleSpawn(Player player, String[] args) {
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Verwendung: /botspawn <name>");
            return;
        }
        String name = args[0];
        // Gives a message for a duplicate name early; spawnBot also ignores a name already present
        // after lower-casing, so 'Steve' and 'steve' clash.
        if (botManager.getBot(name) != null) {
            player.sendMessage(ChatColor.RED + "Bot '" + name + "' existiert bereits!");
            return;
        }
        player.sendMessage(ChatColor.YELLOW + "Lade Skin fuer " + name + "...");
        // The callback runs later on the main thread once the profile is fetched, and never runs
        // if the bot is removed first.
        botManager.spawnBot(name, player.getLocation(), () ->
                player.sendMessage(ChatColor.GREEN + "Bot '" + name + "' gespawnt!"));
    }

    private void handleRemove(Player player, String[] args) {
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Verwendung: /botremove <name>");
            return;
        }
        String name = args[0];
        // removeBot returns false when no bot with that name, compared case-insensitively, exists.
        if (botManager.removeBot(name)) {
            player.sendMessage(ChatColor.GREEN + "Bot '" + name + "' entfernt!");
        } else {
            player.sendMessage(ChatColor.RED + "Bot '" + name + "' nicht gefunden!");
        }
    }

    private void handleTotem(Player player, String[] args) {
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Verwendung: /bottotem <name>");
            return;
        }
        String name = args[0];
        FakePlayer bot = botManager.getBot(name);
        // A bot still loading its skin is already in the map but not spawned, so it is treated as
        // not found.
        if (bot == null || !bot.isSpawned()) {
            player.sendMessage(ChatColor.RED + "Bot '" + name + "' nicht gefunden!");
            return;
        }
        bot.giveTotem();
        player.sendMessage(ChatColor.GREEN + "Bot '" + name + "' hat jetzt Totems mit Auto-Refill!");
    }

    private void handleArmor(Player player, String[] args) {
        if (args.length < 1) {
            player.sendMessage(ChatColor.RED + "Verwendung: /botarmor <crystal|shield> [name]");
            return;
        }

        // Only the preset is lower-cased so that 'Crystal' also matches; the name needs no
        // lower-casing because getBot does it.
        String preset = args[0].toLowerCase();
        String name;

        if (args.length >= 2) {
            name = args[1];
        } else {
            // Einziger Bot verwenden wenn kein Name angegeben
            Collection<FakePlayer> bots = botManager.getAllBots();
            // With exactly one bot the name may be left out, e.g. '/botarmor shield' with only bot
            // Alex targets Alex; with zero or several bots the usage text is shown instead.
            if (bots.size() == 1) {
                name = bots.iterator().next().getName();
            } else {
                player.sendMessage(ChatColor.RED + "Verwendung: /botarmor <crystal|shield> <name>");
                return;
            }
        }

        FakePlayer bot = botManager.getBot(name);
        if (bot == null || !bot.isSpawned()) {
            player.sendMessage(ChatColor.RED + "Bot '" + name + "' nicht gefunden!");
            return;
        }

        // An unknown preset is reported only after the bot lookup, so a wrong name is reported
        // before a wrong preset.
        switch (preset) {
            case "crystal" -> {
                bot.applyCrystalArmor();
                player.sendMessage(ChatColor.GREEN + "Bot '" + name + "' hat Crystal-Armor! (Prot4 Helm+Brust, BlastProt4 Hose+Schuhe)");
            }
            case "shield" -> {
                bot.applyShieldArmor();
                player.sendMessage(ChatColor.GREEN + "Bot '" + name + "' hat Shield-Armor! (Full Prot4 + Shield in Offhand)");
            }
            default -> player.sendMessage(ChatColor.RED + "Unbekanntes Preset! Verfuegbar: crystal, shield");
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();

        // botspawn has no case here, so it gets an empty list.
        switch (command.getName().toLowerCase()) {
            case "botremove", "bottotem" -> {
                if (args.length == 1) {
                    String partial = args[0].toLowerCase();
                    completions.addAll(botManager.getAllBots().stream()
                            .map(FakePlayer::getName)
                            .filter(n -> n.toLowerCase().startsWith(partial))
                            .collect(Collectors.toList()));
                }
            }
            case "botarmor" -> {
                if (args.length == 1) {
                    String partial = args[0].toLowerCase();
                    // The first argument completes presets, e.g. 'c' yields crystal and an empty
                    // prefix yields both.
                    for (String preset : Arrays.asList("crystal", "shield")) {
                        if (preset.startsWith(partial)) completions.add(preset);
                    }
                } else if (args.length == 2) {
                    String partial = args[1].toLowerCase();
                    completions.addAll(botManager.getAllBots().stream()
                            .map(FakePlayer::getName)
                            .filter(n -> n.toLowerCase().startsWith(partial))
                            .collect(Collectors.toList()));
                }
            }
        }

        return completions;
    }
}
