package art.chibi.bots;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks up a player's skin in Mojang's public profile API for a bot of that name.
 */
public class SkinUtil {
    private static final Logger LOG = LoggerFactory.getLogger("ChibiBots");
    private static final Gson GSON = new Gson();
    /**
     * The system property chibibots.mojangApi points both look-ups at another host.
     */
    private static final String API = System.getProperty("chibibots.mojangApi");
    private static final String PROFILE_URL = (API != null ? API : "https://api.mojang.com") + "/users/profiles/minecraft/";
    private static final String SESSION_URL = (API != null ? API : "https://sessionserver.mojang.com") + "/session/minecraft/profile/";

    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    /**
     * Completes off the main thread, never exceptionally. The profile keeps the name as typed and
     * gets a random UUID of its own, so a bot is never taken for the real player. It carries the
     * signed "textures" property when the name is found; otherwise the bot has the default skin.
     */
    public static CompletableFuture<GameProfile> fetchProfile(String name) {
        return CompletableFuture.supplyAsync(() -> {
            GameProfile profile = new GameProfile(UUID.randomUUID(), name);
            try {
                // Name -> UUID, then the session server's profile with signature (unsigned=false)
                JsonObject id = get(PROFILE_URL + name);
                JsonObject session = id == null ? null : get(SESSION_URL + id.get("id").getAsString() + "?unsigned=false");
                if (session == null) return profile;

                for (JsonElement elem : session.getAsJsonArray("properties")) {
                    JsonObject property = elem.getAsJsonObject();
                    if (!property.get("name").getAsString().equals("textures")) continue;
                    String signature = property.has("signature") ? property.get("signature").getAsString() : null;
                    profile.getProperties().put("textures",
                            new Property("textures", property.get("value").getAsString(), signature));
                }
            } catch (Exception e) {
                LOG.warn("Skin fuer {} konnte nicht geladen werden: {}", name, e.getMessage());
            }
            return profile;
        });
    }

    /**
     * The JSON object of a 200 answer; null for any other status (an unknown name gives 204 or 404).
     */
    private static JsonObject get(String url) throws Exception {
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .header("Accept", "application/json")
                .GET()
                .timeout(Duration.ofSeconds(10))
                .build();

        HttpResponse<String> response = HTTP_CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) return null;
        return GSON.fromJson(response.body(), JsonObject.class);
    }
}
