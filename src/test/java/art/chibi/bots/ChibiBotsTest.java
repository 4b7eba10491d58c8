package art.chibi.bots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import com.mojang.authlib.properties.Property;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.ApiStubs;

/** The plugin as the stand-in server loads it, with Tester typing the commands. */
class ChibiBotsTest {
    final List<String> messages = new ArrayList<>();
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    CraftServer server;
    CraftPlayer tester;

    @BeforeAll
    static void startMojangApi() throws Exception {
        // This must be set before SkinUtil is first loaded: it reads the property once into static
        // fields, so a later change would not reach the look-ups.
        System.setProperty("chibibots.mojangApi", ApiStubs.url(ApiStubs.mojang()));
    }

    @BeforeEach
    void startServer() throws Exception {
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger("ChibiBots").addHandler(handler);
        server = new CraftServer(messages::add);
        server.loadPlugin();
        // StreamHandler buffers its output, so without this flush the load message need not be in
        // log yet when a test reads it.
        handler.flush();
        // Bots spawn where the sender stands, so this is the position
        // botspawnSpawnsWithSkinWhereTheSenderStands expects.
        tester = server.join("Tester", 0.5, 64, 0.5).getBukkitEntity();
    }

    String type(String line) {
        messages.clear();
        server.dispatch(tester, line);
        // Because the list is cleared first, the result, in List form such as "[a, b]", holds only
        // the replies to this line.
        return messages.toString();
    }

    ServerPlayer bot(String name) {
        return server.getServer().getPlayerList().getPlayerByName(name);
    }

    ServerPlayer spawn(String name) throws InterruptedException {
        // Only the loading reply is there right after the command; the spawn reply follows once
        // the look-up ends.
        assertEquals("[[Tester] \u00a7eLade Skin fuer " + name + "...]", type("botspawn " + name));
        // This allows at most 300 ticks with 10 ms sleeps, about three seconds; if no spawn reply
        // comes, get(1) below throws rather than failing the assertion.
        for (int i = 0; i < 300 && messages.size() < 2; i++) {
            server.tick();
            Thread.sleep(10);
        }
        assertEquals("[Tester] \u00a7aBot '" + name + "' gespawnt!", messages.get(1));
        return bot(name);
    }

    /** Main hand, off hand, feet, legs, chest, head. */
    static String gear(ServerPlayer player) {
        return Arrays.stream(EquipmentSlot.values()).map(player::getItemBySlot).toList().toString();
    }

    @Test
    void enableLogsAndDisableRemovesEveryBot() throws Exception {
        assertTrue(log.toString().contains("ChibiBots geladen!"));
        spawn("Steve");
        server.shutdown();
        assertNull(bot("Steve"));
    }

    @Test
    void botspawnSpawnsWithSkinWhereTheSenderStands() throws Exception {
        ServerPlayer steve = spawn("Steve");
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(steve.x, steve.y, steve.z));
        Property textures = steve.getGameProfile().getProperties().get("textures");
        assertTrue(textures.value().startsWith("eyJ") && textures.signature() != null);
        // SkinUtil gives every bot a random UUID, so the bot must not carry this fixed one.
        assertNotEquals("8667ba71-b85a-4004-af54-457a9734eed7", steve.getUUID().toString());

        assertTrue(type("botspawn steve").contains("existiert bereits"));
        assertTrue(type("botspawn").contains("Verwendung: /botspawn <name>"));
        assertTrue(spawn("Nobody").getGameProfile().getProperties().isEmpty());
    }

    @Test
    void botremoveTakesTheBotOff() throws Exception {
        spawn("Steve");
        assertTrue(type("botremove steve").contains("entfernt"));
        assertNull(bot("Steve"));
        assertTrue(type("botremove Steve").contains("nicht gefunden"));

        // Removed while its skin is loading, it is not spawned afterwards.
        type("botspawn Alex");
        // The bot is removed before its look-up returns; the 100 ticks below give a pending spawn
        // time to show up.
        type("botremove Alex");
        for (int i = 0; i < 100; i++) {
            server.tick();
            Thread.sleep(10);
        }
        assertNull(bot("Alex"));
    }

    @Test
    void bottotemFillsHandsAndInventory() throws Exception {
        ServerPlayer steve = spawn("Steve");
        assertTrue(type("bottotem Steve").contains("Auto-Refill"));
        assertEquals("[totem_of_undying, totem_of_undying, air, air, air, air]", gear(steve));
        assertTrue(Arrays.stream(steve.getInventory().items).allMatch(s -> s.toString().equals("totem_of_undying")));
    }

    @Test
    void botarmorPresets() throws Exception {
        ServerPlayer steve = spawn("Steve");
        // No bot name is given: with Steve as the only bot it is used, while after Alex spawns the
        // same line gets the usage reply.
        type("botarmor crystal");
        assertEquals("[air, air, netherite_boots [blast_protection=4, unbreakable], netherite_leggings [blast_protection=4, unbreakable], "
                + "netherite_chestplate [protection=4, unbreakable], netherite_helmet [protection=4, unbreakable]]", gear(steve));
        type("bottotem Steve");
        // Shield mode swaps blast protection on boots and leggings for protection, puts an
        // unbreakable shield in the off hand and keeps the main-hand totem.
        type("botarmor shield Steve");
        assertEquals("[totem_of_undying, shield [unbreakable], netherite_boots [protection=4, unbreakable], netherite_leggings "
                + "[protection=4, unbreakable], netherite_chestplate [protection=4, unbreakable], netherite_helmet [protection=4, unbreakable]]", gear(steve));

        assertTrue(type("botarmor diamond").contains("Unbekanntes Preset"));
        spawn("Alex");
        assertTrue(type("botarmor crystal").contains("Verwendung: /botarmor <crystal|shield> <name>"));
        assertTrue(type("botarmor crystal Nobody").contains("nicht gefunden"));
    }

    @Test
    void tabCompletionByPrefix() throws Exception {
        spawn("Steve");
        spawn("Alex");
        assertEquals(List.of("Steve"), server.tabComplete(tester, "botremove st"));
        assertEquals(List.of("Alex"), server.tabComplete(tester, "bottotem A"));
        assertEquals(List.of("crystal"), server.tabComplete(tester, "botarmor C"));
        // After a preset every bot name fits the empty prefix; sorting keeps the check independent
        // of the server's order.
        assertEquals(List.of("Alex", "Steve"), server.tabComplete(tester, "botarmor shield ").stream().sorted().toList());
    }

    @Test
    void totemPopIsRefilledOneTickLater() throws Exception {
        ServerPlayer steve = spawn("Steve");
        type("bottotem Steve");
        // Damage of 50 uses up the main-hand totem; the refill comes only on the next tick, so the
        // check before it still sees air.
        steve.hurt(50);
        assertEquals("[air, totem_of_undying, air, air, air, air]", gear(steve));
        server.tick();
        assertEquals("[totem_of_undying, totem_of_undying, air, air, air, air]", gear(steve));
        assertEquals(1, steve.health);

        // In shield mode the main hand is refilled and a lost shield comes back.
        type("botarmor shield");
        // Boots in the off hand stand for a lost shield: after the pop and one tick, the totem and
        // the shield are both back.
        steve.setItemSlot(EquipmentSlot.OFFHAND, steve.getItemBySlot(EquipmentSlot.FEET));
        steve.hurt(50);
        server.tick();
        assertTrue(gear(steve).startsWith("[totem_of_undying, shield [unbreakable], "));
    }

    @Test
    void shieldIsRaisedEachTickInShieldMode() throws Exception {
        ServerPlayer steve = spawn("Steve");
        type("botarmor shield");
        server.tick();
        assertEquals(InteractionHand.OFF_HAND, steve.usedHand);
    }

    @Test
    void consoleIsRefused() {
        // A bare message consumer as sender is not a player, so the command is refused with a
        // single reply.
        server.dispatch(messages::add, "botspawn Steve");
        assertEquals(List.of("\u00a7cNur Spieler koennen diesen Befehl nutzen!"), messages);
    }
}
