/*
 * Fetches tier records for a batch of player UUIDs with a single HTTP GET and returns them as a
 * map from uuid to TierData. The URL lists the UUIDs in a filter, and the JSON array response is
 * parsed with Gson. Failures are logged and never thrown: a non-200 status, a network error or
 * malformed JSON each give back the entries parsed before the failure, which may be none.
 */
package art.chibi.tiers.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TierApiClient {
    private static final Logger LOG = LoggerFactory.getLogger("ChibiTiers");
    private static final Gson GSON = new Gson();
    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    private static final String ENDPOINT = System.getProperty("chibitiers.endpoint", "https://tiers.example/api/tiers");

    private final HttpClient httpClient;

    public TierApiClient() {
        // The 5-second connect timeout applies to each connection. Each request also gets its own
        // 10-second timeout below.
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(5))
                .build();
    }

    public Map<String, TierData> fetchTiers(List<String> uuids) {
        Map<String, TierData> result = new HashMap<>();
        // An empty input returns an empty map without sending any request.
        if (uuids.isEmpty()) return result;

        try {
            // For example, ["a","b"] becomes "a,b" and then
            // ENDPOINT?uuid=in.(a,b)&select=uuid,name,tier,elo. The UUIDs are inserted without URL
            // encoding.
            String uuidList = uuids.stream().collect(Collectors.joining(","));
            // Filter: uuid=in.(uuid1,uuid2,...)
            String url = ENDPOINT + "?uuid=in.(" + uuidList + ")&select=uuid,name,tier,elo";

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(url))
                    .header("Accept", "application/json")
                    .GET()
                    .timeout(Duration.ofSeconds(10))
                    .build();

            HttpResponse<String> response = httpClient.send(request,
                    HttpResponse.BodyHandlers.ofString());

            if (response.statusCode() != 200) {
                LOG.warn("API returned status {}", response.statusCode());
                return result;
            }

            JsonArray players = GSON.fromJson(response.body(), JsonArray.class);
            // Gson returns null for an empty body.
            if (players == null) return result;

            for (JsonElement elem : players) {
                // Each element must be an object with all four fields. If a field is missing or
                // null, the getter throws, the catch below drops the rest of the array, and
                // earlier entries are kept.
                JsonObject player = elem.getAsJsonObject();
                String uuid = player.get("uuid").getAsString();
                String name = player.get("name").getAsString();
                String tier = player.get("tier").getAsString();
                int elo = player.get("elo").getAsInt();
                // If the same uuid appears twice, the later element replaces the earlier one.
                result.put(uuid, new TierData(uuid, name, tier, elo));
            }
        } catch (Exception e) {
            LOG.warn("Failed to fetch tiers: {}", e.getMessage());
        }

        return result;
    }
}
