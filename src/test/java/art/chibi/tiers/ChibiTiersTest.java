package art.chibi.tiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import art.chibi.tiers.api.TierData;
import art.chibi.tiers.cache.TierCache;
import art.chibi.tiers.config.TiersConfig;
import art.chibi.tiers.render.TierRenderer;

import com.sun.net.httpserver.HttpServer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_742;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.ApiStubs;

/** The mod as the stand-in client loads it, with the tier API stand-in; Z is pressed through X (DISPLAY). */
class ChibiTiersTest {
    static final String ALEX = "ec561538-f3fd-461d-aff5-086b22154bce";
    static final String KIM = "9e8d7c6b-5a49-4382-b1f0-e0d1c2b3a495";
    static final List<String> shown = new ArrayList<>();
    static HttpServer tiers;
    static Path config;
    static class_310 client;

    @BeforeAll
    static void startClient() throws Exception {
        Path gameDir = Files.createTempDirectory("game");
        // getConfigDir reads this on each call, so it must be set before launch loads the config.
        System.setProperty("fabric.gameDir", gameDir.toString());
        config = Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("chibi-tiers.json"),
                "{\"fetchIntervalTicks\": 2}");
        tiers = ApiStubs.tiers();
        System.setProperty("chibitiers.endpoint", ApiStubs.url(tiers) + "/api/tiers");
        class_310.out = shown::add;
        client = new class_310("Tester");
        FabricLoader.getInstance().launch();
    }

    @AfterAll
    static void stopApi() {
        tiers.stop(0);
    }

    static void join(String name, String uuid) {
        client.field_1687.method_18456().add(new class_742(name, UUID.fromString(uuid)));
    }

    static void tick(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            Thread.sleep(30);
            client.tick();
        }
    }

    static void pressZ(int ticks) throws Exception {
        // This is a real X key event, held for the given ticks to show that one press gives one
        // toggle; two more ticks then see the release.
        new ProcessBuilder("xdotool", "keydown", "z").start().waitFor();
        tick(ticks);
        new ProcessBuilder("xdotool", "keyup", "z").start().waitFor();
        tick(2);
    }

    @Test
    void startKeepsTheConfigAndWritesDefaultsForABrokenOne() throws Exception {
        assertEquals(2, ChibiTiers.config().fetchIntervalTicks);
        // The key is absent from the file, so this is the default.
        assertEquals(300, ChibiTiers.config().cacheTtlSeconds);

        Path file = FabricLoader.getInstance().getConfigDir().resolve("chibi-tiers.json");
        String kept = Files.readString(file);
        Files.writeString(file, "{kaputt");
        // Broken JSON gives the defaults, and load writes them back to the file; kept is restored
        // for the tests that read the file later.
        assertEquals(200, TiersConfig.load().fetchIntervalTicks);
        assertTrue(Files.readString(file).contains("\"fetchIntervalTicks\": 200"));
        Files.writeString(file, kept);
    }

    @Test
    void zTogglesOncePerPressAndNotWithAScreenOpen() throws Exception {
        shown.clear();
        // The key is held for four ticks yet toggles once, and the new state is saved to the
        // config file.
        pressZ(4);
        assertEquals(List.of("[action bar] ChibiTiers: AUS"), shown);
        assertTrue(Files.readString(config).contains("\"enabled\": false"));

        client.field_1755 = new class_437();
        // With a screen open, the press must change nothing.
        pressZ(2);
        client.field_1755 = null;
        assertFalse(ChibiTiers.isEnabled());

        pressZ(3);
        assertEquals(List.of("[action bar] ChibiTiers: AUS", "[action bar] ChibiTiers: AN"), shown);
    }

    @Test
    void tiersAreFetchedAndPrefixedToNameTags() throws Exception {
        join("Alex", ALEX);
        join("Kim", KIM);
        join("Bob", UUID.randomUUID().toString());
        // This waits up to 100 ticks until Kim's tier is cached, then checks Alex's entry in full.
        for (int i = 0; i < 100 && ChibiTiers.cache().getTier(KIM) == null; i++) tick(1);
        assertEquals(new TierData(ALEX, "Alex", "HT3", 1450), ChibiTiers.cache().getTier(ALEX));

        // Kim under another UUID is found by name.
        join("Kim", UUID.randomUUID().toString());
        // Tester's own name tag is hidden and stays so, although Tester has a tier.
        assertEquals(List.of("Tester: null", "Alex: \"[HT3] \" #FF5555 bold, \"Alex\"", "Kim: \"[LT2] \" #55FF55, \"Kim\"",
                "Bob: \"Bob\"", "Kim: \"[LT2] \" #55FF55, \"Kim\""), client.renderNameTags());

        ChibiTiers.config().enabled = false;
        // With the mod switched off, Alex's tag is the plain name again.
        assertEquals("Alex: \"Alex\"", client.renderNameTags().get(1));
        ChibiTiers.config().enabled = true;
    }

    @Test
    void cacheEntriesExpireUnderBothKeys() throws Exception {
        // A lifetime of 0 makes the entry expire at once, under the UUID key and the name key
        // alike; the sleep puts time between the put and the checks.
        TierCache cache = new TierCache(0);
        cache.put(ALEX, new TierData(ALEX, "Alex", "HT3", 1450));
        Thread.sleep(5);
        assertFalse(cache.isCached(ALEX));
        assertNull(cache.getByName("Alex"));
        assertNull(cache.getTier(ALEX));
    }

    @Test
    void unknownTiersAreWhite() {
        // HT9 is not a known tier, so it falls back to white.
        assertEquals(0xFFFFFF, TierRenderer.getTierColor("HT9"));
    }
}
