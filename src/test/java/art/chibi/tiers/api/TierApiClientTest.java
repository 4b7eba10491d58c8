/*
 * Checks TierApiClient against a loopback HTTP server started in the static initializer, so the
 * endpoint property is set before any client exists. The server records each request's uuid list
 * in filters and answers by its contents; atMost20UuidsARequest also boots the mod so its tick
 * handler makes the requests.
 */
package art.chibi.tiers.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

/** Against a server that answers each request as its uuid list asks: "status500", "blank" or a row. */
class TierApiClientTest {
    static final List<String> filters = new CopyOnWriteArrayList<>();

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // This keeps what is inside in.( ) of the query, so "uuid=in.(a,status500)&x"
                // gives "a,status500"; a query without that form stays whole.
                String filter = exchange.getRequestURI().getQuery().replaceAll("uuid=in\\.\\((.*)\\)&.*", "$1");
                filters.add(filter);
                byte[] body = (filter.contains("blank") ? "" : "[{\"uuid\":\"a\",\"name\":\"A\",\"tier\":\"HT1\",\"elo\":1}]").getBytes();
                // A length of -1 tells HttpServer there is no body, which is how the blank case
                // sends an empty 200.
                exchange.sendResponseHeaders(filter.contains("status500") ? 500 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("chibitiers.endpoint", "http://localhost:" + server.getAddress().getPort() + "/api/tiers");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void emptyResultForNon200AndEmptyBody() {
        TierApiClient client = new TierApiClient();
        assertEquals(1, client.fetchTiers(List.of("a")).size());
        // One bad id in the batch turns the 500 answer, body and all, into an empty result.
        assertTrue(client.fetchTiers(List.of("a", "status500")).isEmpty());
        assertTrue(client.fetchTiers(List.of("blank")).isEmpty());
    }

    @Test
    void atMost20UuidsARequest() throws Exception {
        System.setProperty("fabric.gameDir", Files.createTempDirectory("game").toString());
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("chibi-tiers.json"), "{\"fetchIntervalTicks\": 1}");
        class_310 client = new class_310("Tester");
        FabricLoader.getInstance().launch();
        // With Tester this makes 25 players, more than one request can carry.
        for (int i = 0; i < 24; i++) client.field_1687.method_18456().add(new class_742("P" + i, UUID.randomUUID()));
        filters.clear();
        for (int i = 0; i < 100 && filters.isEmpty(); i++) {
            client.tick();
            Thread.sleep(10);
        }
        // The first request holds exactly 20 of the uuids.
        assertEquals(20, filters.get(0).split(",").length);
    }
}
