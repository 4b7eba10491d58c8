// Stand-ins for Mojang's profile API and the tier API: loopback HTTP servers that answer from
// the data in stubs/data.
package stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

public final class ApiStubs {
    /**
     * /users/profiles/minecraft/NAME (any case) gives id and name; /session/minecraft/profile/ID
     * adds the textures property, signed with unsigned=false. Anything else is 404.
     */
    public static HttpServer mojang() throws IOException {
        JsonArray profiles = data("profiles.json");
        // One server answers both paths, which Mojang serves from two separate hosts.
        return serve(uri -> {
            for (JsonElement element : profiles) {
                JsonObject profile = element.getAsJsonObject().deepCopy();
                JsonObject textures = new JsonObject();
                textures.addProperty("name", "textures");
                textures.add("value", profile.remove("textures"));
                JsonElement signature = profile.remove("signature");
                if ("unsigned=false".equals(uri.getQuery())) textures.add("signature", signature);
                if (uri.getPath().equalsIgnoreCase("/users/profiles/minecraft/" + profile.get("name").getAsString())) return profile;
                JsonArray properties = new JsonArray();
                properties.add(textures);
                profile.add("properties", properties);
                if (uri.getPath().equals("/session/minecraft/profile/" + profile.get("id").getAsString())) return profile;
            }
            return null;
        });
    }

    /**
     * /api/tiers?uuid=in.(A,B,...)&select=COLUMNS gives the rows whose uuid is listed, with the
     * selected columns; a malformed filter is 400, another path 404.
     */
    public static HttpServer tiers() throws IOException {
        JsonArray rows = data("tiers.json");
        Pattern query = Pattern.compile("uuid=in\\.\\(([^()]*)\\)&select=([\\w,]+)");
        return serve(uri -> {
            Matcher filter = query.matcher(String.valueOf(uri.getQuery()));
            if (!uri.getPath().equals("/api/tiers")) return null;
            if (!filter.matches()) return new JsonObject();
            List<String> uuids = List.of(filter.group(1).split(","));
            JsonArray result = new JsonArray();
            for (JsonElement row : rows) {
                if (!uuids.contains(row.getAsJsonObject().get("uuid").getAsString())) continue;
                JsonObject selected = new JsonObject();
                for (String column : filter.group(2).split(",")) selected.add(column, row.getAsJsonObject().get(column));
                result.add(selected);
            }
            return result;
        });
    }

    public static String url(HttpServer server) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private static JsonArray data(String name) {
        return JsonParser.parseReader(new InputStreamReader(ApiStubs.class.getResourceAsStream("/stubs/" + name),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Answers 200 with the API's JSON, 404 for null, 400 for an empty object. */
    private static HttpServer serve(Function<URI, JsonElement> api) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            JsonElement answer = api.apply(exchange.getRequestURI());
            byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            int status = answer == null ? 404 : answer.equals(new JsonObject()) ? 400 : 200;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            exchange.getResponseBody().write(status == 200 ? body : new byte[0]);
            exchange.close();
        });
        server.start();
        return server;
    }
}
