/*
 * Stand-in for the company's REST server, which cannot be had here: every path of the app's
 * AuthenticatedApi, UnAuthenticatedApi and SDKApi, plus Estimote Cloud's GET v2/devices. It runs
 * in-process on 127.0.0.1 (JDK HttpServer, Gson), keeps its state in memory, seeded from seed.json
 * beside it, and changes that state as the calls say.
 */
package alderix.io.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServerStandIn {

    private static final String ROOT = "/api/";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String baseURL;
    private final JsonObject state;
    private final Set<String> tokens = new HashSet<>();
    private final List<Asset> assets = new ArrayList<>();
    private final List<JsonObject> sdkRecords = new ArrayList<>();
    private int nextAssetId = 1;

    private static class Asset {
        int beaconId;
        int id;
        String type;
        byte[] data;
    }

    /** An error answer: the HTTP code and the body that the app reads as ServerError. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: method, path below the root, query, body and headers. */
    private static class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        HttpExchange exchange;
        Matcher m;

        boolean is(String method, String regex) {
            m = Pattern.compile(regex).matcher(path);
            return this.method.equals(method) && m.matches();
        }

        int group(int i) {
            return Integer.parseInt(m.group(i));
        }

        JsonElement json() {
            try {
                return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(400, "Malformed JSON body");
            }
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        double number(String name) {
            try {
                return Double.parseDouble(query.get(name));
            } catch (RuntimeException e) {
                throw new Fail(400, "Missing or invalid parameter " + name);
            }
        }
    }

    private ServerStandIn() throws IOException {
        InputStream seed = ServerStandIn.class.getResourceAsStream("seed.json");
        state = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseURL = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** Starts a server with fresh state on a free port of 127.0.0.1. */
    public static ServerStandIn start() {
        try {
            return new ServerStandIn();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL of every API (and of Estimote's v2/devices), ending in "/". */
    public String getBaseURL() {
        return baseURL;
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of the beacon with this id, or null. */
    public synchronized JsonObject beacon(int id) {
        for (JsonElement b : beacons()) {
            if (b.getAsJsonObject().get("id").getAsInt() == id) return b.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** Copies of the check-ins, check-outs and handshakes recorded for a device, oldest first. */
    public synchronized List<JsonObject> sdkRecords(String deviceId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : sdkRecords) {
            if (r.get("device_id").getAsString().equals(deviceId)) result.add(r.deepCopy());
        }
        return result;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json";
        byte[] out;
        try {
            Req req = new Req();
            req.exchange = exchange;
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath().substring(ROOT.length());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            req.body = readAll(exchange.getRequestBody());
            Object result = route(req);
            if (result instanceof Asset) {
                type = ((Asset) result).type;
                out = ((Asset) result).data;
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = error(String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    private static byte[] error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error_message", message);
        e.addProperty("error_description", message);
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private Object route(Req r) {
        if (r.is("POST", "login")) return login(r);
        if (r.is("GET", "v2/devices")) {
            JsonObject estimote = provider("estimote").getAsJsonObject("definition");
            String pair = estimote.get("app_id").getAsString() + ":" + estimote.get("app_token").getAsString();
            if (!r.header("Authorization").equals("Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)))) {
                throw new Fail(401, "Invalid app id or app token");
            }
            return state.get("estimote_devices");
        }
        if (r.is("POST", "devices/([^/]+)/(checkin|checkout|handshakes)")) return recordSdkCall(r);

        String[] auth = r.header("Authorization").split(" ", 2);
        if (auth.length < 2 || !auth[0].equalsIgnoreCase("Bearer") || !tokens.contains(auth[1])) {
            throw new Fail(401, "Unauthorized");
        }
        if (r.is("POST", "logout")) {
            tokens.remove(auth[1]);
            return new JsonObject();
        }
        if (r.is("GET", "customer")) return state.get("customer");
        if (r.is("GET", "locations")) return state.get("locations");
        if (r.is("GET", "locations/current")) return nearestLocation(r.number("latitude"), r.number("longitude"));
        if (r.is("GET", "locations/(\\d+)/beacons")) {
            int locationId = location(r.group(1)).get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement b : beacons()) {
                JsonObject beacon = b.getAsJsonObject();
                if (beacon.get("locationId").getAsInt() == locationId && !status(beacon).equals("ARCHIVED")) list.add(beacon);
            }
            return list;
        }
        if (r.is("GET", "tags")) {
            JsonArray list = new JsonArray();
            for (JsonElement name : state.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.add("name", name);
                list.add(tag);
            }
            return list;
        }
        if (r.is("POST", "tags")) {
            addTags(r.json().getAsJsonArray());
            return new JsonObject();
        }
        if (r.is("GET", "applications")) return state.get("applications");
        if (r.is("GET", "applications/dpkit")) {
            for (JsonElement a : state.getAsJsonArray("applications")) {
                if (a.getAsJsonObject().get("name").getAsString().equalsIgnoreCase("DpKit")) return a;
            }
            throw new Fail(404, "No DpKit application");
        }
        if (r.is("POST", "beacons")) return createBeacon(r.json().getAsJsonObject());
        if (r.is("PUT", "beacons/(\\d+)")) {
            JsonObject beacon = beaconById(r.group(1));
            JsonObject data = r.json().getAsJsonObject();
            for (String key : new String[]{"name", "description", "broadcastingPower"}) {
                if (data.has(key)) beacon.add(key, data.get(key));
            }
            return beacon;
        }
        if (r.is("PUT", "beacons/(\\d+)/tags")) {
            JsonObject beacon = beaconById(r.group(1));
            JsonArray tags = r.json().getAsJsonArray();
            addTags(tags);
            beacon.add("tags", tags);
            return beacon;
        }
        if (r.is("POST", "beacons/(\\d+)/(copy|replace)")) {
            JsonObject original = beaconById(r.group(1));
            JsonObject copy = newBeacon(original.deepCopy(), original.get("locationId").getAsInt());
            if (r.m.group(2).equals("replace")) original.addProperty("status", "ARCHIVED");
            return copy;
        }
        if (r.is("POST", "beacons/(\\d+)/archive")) {
            JsonObject beacon = beaconById(r.group(1));
            beacon.addProperty("status", "ARCHIVED");
            return beacon;
        }
        if (r.is("POST", "beacons/(\\d+)/(mute|unmute)")) return mute(beaconById(r.group(1)), r.m.group(2));
        if (r.is("POST", "beacons/(\\d+)/move")) {
            JsonObject beacon = beaconById(r.group(1));
            JsonObject location = location((int) r.number("locationId"));
            beacon.add("locationId", location.get("id"));
            beacon.add("locationName", location.get("name"));
            return beacon;
        }
        if (r.is("GET", "beacons/(\\d+)/url")) return url(beaconById(r.group(1)));
        if (r.is("GET", "beacons/(\\d+)/assets")) {
            int beaconId = beaconById(r.group(1)).get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (Asset a : assets) {
                if (a.beaconId != beaconId) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", a.beaconId);
                item.addProperty("assetId", a.id);
                item.addProperty("url", baseURL + "beacons/" + a.beaconId + "/assets/" + a.id);
                list.add(item);
            }
            return list;
        }
        if (r.is("POST", "beacons/(\\d+)/assets")) return upload(r, beaconById(r.group(1)).get("id").getAsInt());
        if (r.is("GET", "beacons/(\\d+)/assets/(\\d+)")) return asset(r.group(1), r.group(2));
        if (r.is("DELETE", "beacons/(\\d+)/assets/(\\d+)")) {
            assets.remove(asset(r.group(1), r.group(2)));
            return new JsonObject();
        }
        if (r.is("GET", "beacons/major/(\\d+)/minor/(\\d+)")) return beaconByMajorMinor(r);
        if (r.is("GET", "beacons/major/(\\d+)/minor/(\\d+)/url")) return url(beaconByMajorMinor(r));
        if (r.is("POST", "beacons/major/(\\d+)/minor/(\\d+)/(mute|unmute)")) return mute(beaconByMajorMinor(r), r.m.group(3));
        if (r.is("POST", "beacons/major/(\\d+)/minor/(\\d+)/install")) {
            JsonObject beacon = beaconByMajorMinor(r);
            beacon.addProperty("status", "ACTIVE");
            beacon.addProperty("commissionType", r.query.get("commissionType"));
            if (r.query.containsKey("broadcastingPowerDbm")) beacon.addProperty("broadcastingPowerDbm", (int) r.number("broadcastingPowerDbm"));
            beacon.addProperty("broadcastingPowerMeter", r.number("broadcastingPowerMeter"));
            beacon.addProperty("broadcastingPower", r.query.get("broadcastingPower"));
            if (r.query.containsKey("latitude")) {
                beacon.addProperty("latitude", r.number("latitude"));
                beacon.addProperty("longitude", r.number("longitude"));
            }
            beacon.addProperty("installedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
            return beacon;
        }
        if (r.is("POST", "beacons/major/(\\d+)/minor/(\\d+)/uninstall")) {
            JsonObject beacon = beaconByMajorMinor(r);
            beacon.addProperty("status", "NOT_INSTALLED");
            beacon.remove("installedDate");
            return beacon;
        }
        throw new Fail(404, "Not found: " + r.method + " " + r.path);
    }

    private JsonElement login(Req r) {
        JsonObject data = r.json().getAsJsonObject();
        if (!data.has("username") || !data.has("password")) throw new Fail(400, "Username and password are required");
        for (JsonElement u : state.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("username").equals(data.get("username")) && user.get("password").equals(data.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject accessToken = new JsonObject();
                accessToken.addProperty("access_token", token);
                accessToken.addProperty("token_type", "Bearer");
                return accessToken;
            }
        }
        throw new Fail(401, "Invalid username or password");
    }

    private JsonElement recordSdkCall(Req r) {
        boolean known = false;
        for (JsonElement a : state.getAsJsonArray("applications")) {
            known |= r.header("Authorization").equalsIgnoreCase("bearer " + a.getAsJsonObject().get("api_key").getAsString());
        }
        if (!known) throw new Fail(401, "Invalid application key");
        JsonElement data = r.json();
        JsonArray items = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        if (!data.isJsonArray()) items.add(data);
        for (JsonElement item : items) {
            JsonObject record = new JsonObject();
            record.addProperty("device_id", r.m.group(1));
            record.addProperty("kind", r.m.group(2));
            record.add("data", item);
            sdkRecords.add(record);
        }
        return new JsonObject();
    }

    private JsonArray beacons() {
        return state.getAsJsonArray("beacons");
    }

    private static String status(JsonObject beacon) {
        return beacon.get("status").getAsString();
    }

    private JsonObject provider(String name) {
        for (JsonElement p : state.getAsJsonObject("customer").getAsJsonArray("providers")) {
            if (p.getAsJsonObject().get("name").getAsString().equals(name)) return p.getAsJsonObject();
        }
        throw new Fail(404, "No provider " + name);
    }

    private JsonObject location(int id) {
        for (JsonElement l : state.getAsJsonArray("locations")) {
            if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject();
        }
        throw new Fail(404, "Location not found");
    }

    /** The seeded location nearest the point (equirectangular distance). */
    private JsonObject nearestLocation(double latitude, double longitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement l : state.getAsJsonArray("locations")) {
            JsonObject location = l.getAsJsonObject();
            double dLat = location.get("latitude").getAsDouble() - latitude;
            double dLng = (location.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = location;
            }
        }
        if (nearest == null) throw new Fail(404, "No location");
        return nearest;
    }

    private JsonObject beaconById(int id) {
        for (JsonElement b : beacons()) {
            if (b.getAsJsonObject().get("id").getAsInt() == id) return b.getAsJsonObject();
        }
        throw new Fail(404, "Beacon not found");
    }

    private JsonObject beaconByMajorMinor(Req r) {
        for (JsonElement b : beacons()) {
            JsonObject beacon = b.getAsJsonObject();
            if (beacon.get("major").getAsInt() == r.group(1) && beacon.get("minor").getAsInt() == r.group(2)
                    && !status(beacon).equals("ARCHIVED")) {
                return beacon;
            }
        }
        throw new Fail(404, "Beacon not found");
    }

    private static JsonObject mute(JsonObject beacon, String action) {
        String status = status(beacon);
        if (!status.equals("ACTIVE") && !status.equals("MUTED")) throw new Fail(409, "Beacon is not installed");
        beacon.addProperty("status", action.equals("mute") ? "MUTED" : "ACTIVE");
        return beacon;
    }

    private static JsonObject url(JsonObject beacon) {
        JsonObject url = new JsonObject();
        url.add("url", beacon.get("tinyUrl"));
        return url;
    }

    private void addTags(JsonArray names) {
        JsonArray tags = state.getAsJsonArray("tags");
        for (JsonElement name : names) {
            if (!tags.contains(name)) tags.add(name);
        }
    }

    /** Registers a new, not yet installed beacon from the given fields. */
    private JsonObject createBeacon(JsonObject data) {
        int locationId = data.has("locationId") ? data.get("locationId").getAsInt() : 0;
        if (locationId == 0 && data.has("locationName")) {
            for (JsonElement l : state.getAsJsonArray("locations")) {
                if (l.getAsJsonObject().get("name").equals(data.get("locationName"))) locationId = l.getAsJsonObject().get("id").getAsInt();
            }
        }
        if (!data.has("name")) throw new Fail(400, "A beacon needs a name");
        if (data.has("tags")) addTags(data.getAsJsonArray("tags"));
        return newBeacon(data, locationId);
    }

    /**
     * Adds a beacon with a new id in the location, not installed. Its major is the location id,
     * its minor the next free one under that major.
     */
    private JsonObject newBeacon(JsonObject beacon, int locationId) {
        JsonObject location = location(locationId);
        int id = 0;
        int minor = 0;
        for (JsonElement b : beacons()) {
            JsonObject other = b.getAsJsonObject();
            id = Math.max(id, other.get("id").getAsInt());
            if (other.get("major").getAsInt() == locationId) minor = Math.max(minor, other.get("minor").getAsInt());
        }
        beacon.addProperty("id", id + 1);
        beacon.addProperty("uuid", state.getAsJsonObject("customer").get("uuid").getAsString());
        beacon.addProperty("major", locationId);
        beacon.addProperty("minor", minor + 1);
        beacon.add("locationId", location.get("id"));
        beacon.add("locationName", location.get("name"));
        beacon.addProperty("status", "NOT_INSTALLED");
        beacon.addProperty("tinyUrl", "https://b.example/" + Integer.toString(id + 1, 36));
        beacon.remove("installedDate");
        beacons().add(beacon);
        return beacon;
    }

    /** Stores the multipart part named "asset" as a picture of the beacon. */
    private JsonObject upload(Req r, int beaconId) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.header("Content-Type"));
        if (!boundary.find()) throw new Fail(400, "Expected multipart/form-data");
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String sep = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(sep))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"asset\"")) continue;
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*([^\r\n]+)").matcher(part.substring(0, headersEnd));
            Asset asset = new Asset();
            asset.beaconId = beaconId;
            asset.id = nextAssetId++;
            asset.type = type.find() ? type.group(1).trim() : "application/octet-stream";
            asset.data = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            assets.add(asset);
            JsonObject result = new JsonObject();
            result.addProperty("id", beaconId);
            result.addProperty("assetId", asset.id);
            result.addProperty("url", baseURL + "beacons/" + beaconId + "/assets/" + asset.id);
            return result;
        }
        throw new Fail(400, "No part named asset");
    }

    private Asset asset(int beaconId, int assetId) {
        for (Asset a : assets) {
            if (a.beaconId == beaconId && a.id == assetId) return a;
        }
        throw new Fail(404, "Asset not found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
