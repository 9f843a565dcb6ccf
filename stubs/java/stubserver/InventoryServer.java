// A small stand-in for the app's REST server, for tests and the start command on this machine.
// It serves the /api/v1/ protocol the app speaks (see app/inventory/db/ApiResponseHandler.kt
// buildApiUrl/getHeaders and app/net/request/RequestManager.kt) from memory: organizations, the
// meta lists, and per organization items, categories, contacts, inventory adjustments and settings.
// Start it with InventoryServer.start(port) (0 = a free port) or `java stubserver.InventoryServer [port]`.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.OrgStore.firstNonEmpty;
import static stubserver.OrgStore.str;

public final class InventoryServer {
    /** The app's time stamp format for created_time, last_modified_time and delta syncs. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Path words; any other segment is an id. */
    private static final Set<String> WORDS = Set.of("organizations", "meta", "currencies",
        "timezones", "countries", "states", "countryspecificdetails", "items", "active", "inactive", "images",
        "categories", "contacts", "inventoryadjustments", "settings", "fields", "item_categories", "status",
        "preferences", "support", "sendfeedback", "documents");
    private static final Set<String> ORG_SCOPED = Set.of("items", "categories", "contacts",
        "inventoryadjustments", "settings", "documents");
    private static final Pattern DOC_TEMPLATE = Pattern.compile("/DocTemplates_ItemImage_([^/]+)\\.zbfs");

    private final HttpServer http;
    private final Set<String> revoked = new HashSet<>();
    private final Map<String, OrgStore> orgs = new LinkedHashMap<>();
    /** Uploaded image bytes by document id (ids are unique across organizations). */
    final Map<String, Upload> documents = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private long lastId = 2_000_000_000_000L;

    /** One part of a multipart body: its form name, file name (null for a plain field), type, bytes. */
    record Upload(String name, String fileName, String contentType, byte[] data) {
    }

    /** A request as the routes see it: method, path segments after /api/v1/, query, JSONString, files. */
    static final class Req {
        String method, orgId;
        List<String> segs;
        Map<String, String> query;
        JsonObject json = new JsonObject();
        final List<Upload> files = new ArrayList<>();
    }

    /** An answer with a non-zero code; sent as {"code","message"} with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private InventoryServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static InventoryServer start(int port) throws IOException {
        return new InventoryServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Later requests carrying this token answer code 57 (invalid ticket). */
    public synchronized void revokeToken(String token) {
        revoked.add(token);
    }

    /** The feedback posted to support/sendfeedback, oldest first (HTTP has no way to read it back). */
    public synchronized List<JsonObject> feedback() {
        return feedback.stream().map(JsonObject::deepCopy).toList();
    }

    public static void main(String[] args) throws IOException {
        InventoryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher docTemplate = DOC_TEMPLATE.matcher(path);
            synchronized (this) {
                if (docTemplate.matches() && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                    // Image views load this address without the API's headers; a revoked token
                    // is still refused.
                    String token = token(ex);
                    if (token != null && revoked.contains(token)) {
                        throw invalidToken();
                    }
                    sendDocument(ex, docTemplate.group(1));
                    return;
                }
                if (!path.startsWith("/api/v1/")) {
                    throw new ApiError(404, 5, "Invalid URL passed.");
                }
                String token = token(ex);
                if (token == null || token.isEmpty() || revoked.contains(token)) {
                    throw invalidToken();
                }
                List<String> segs = new ArrayList<>(Arrays.asList(path.substring("/api/v1/".length()).split("/")));
                segs.removeIf(String::isEmpty);
                Req r = read(ex, segs);
                String shape = shape(segs);
                if (r.method.equals("GET") && shape.equals("documents/*")) {
                    organization(r.orgId, 400);
                    sendDocument(ex, segs.get(segs.size() - 1));
                    return;
                }
                send(ex, 200, route(r, shape));
            }
        } catch (RuntimeException e) {
            ApiError error = e instanceof ApiError a ? a : e instanceof NumberFormatException
                ? new ApiError(400, 4, "Invalid number passed: " + e.getMessage()) : new ApiError(500, 1, "Server error: " + e);
            JsonObject body = OrgStore.answer(error.getMessage());
            body.addProperty("code", error.code);
            send(ex, error.status, body);
        } finally {
            ex.close();
        }
    }

    private static ApiError invalidToken() {
        return new ApiError(401, 57, "You are not authorized to perform this operation");
    }

    /** The token after the Authorization scheme ("<vendor>-oauthtoken <token>"), or null. */
    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] words = auth == null ? null : auth.trim().split("\\s+", 2);
        return words == null ? null : !words[0].toLowerCase(Locale.ROOT).endsWith("oauthtoken") ? auth.trim()
            : words.length < 2 ? "" : words[1];
    }

    private static String shape(List<String> segs) {
        StringBuilder shape = new StringBuilder();
        for (String seg : segs) {
            shape.append(shape.length() == 0 ? "" : "/").append(WORDS.contains(seg) ? seg : "*");
        }
        return shape.toString();
    }

    private static Req read(HttpExchange ex, List<String> segs) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.segs = segs;
        r.query = form(ex.getRequestURI().getRawQuery());
        // The app sends its organization id in a header named "...-organizationid".
        for (String name : ex.getRequestHeaders().keySet()) {
            if (name.toLowerCase(Locale.ROOT).endsWith("-organizationid")) {
                r.orgId = ex.getRequestHeaders().getFirst(name);
            }
        }
        if (r.orgId == null || r.orgId.isEmpty()) {
            r.orgId = r.query.get("organization_id");
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String json = r.query.get("JSONString");
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            for (Upload part : multipart(body, boundary.group(1))) {
                if (part.fileName() == null && "JSONString".equals(part.name())) {
                    json = new String(part.data(), StandardCharsets.UTF_8);
                } else if (part.fileName() != null) {
                    r.files.add(part);
                }
            }
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.startsWith("{") ? text : form(text).getOrDefault("JSONString", json);
        }
        try {
            r.json = json == null || json.trim().isEmpty() ? r.json : JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(400, 4, "Invalid JSON passed in JSONString.");
        }
        return r;
    }

    /** Decodes name=value pairs joined by "&"; pieces without "=" (such as "null") are skipped. */
    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The parts of a multipart body (as OkHttp's MultipartBody writes it). */
    private static List<Upload> multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Upload> parts = new ArrayList<>();
        for (int at = text.indexOf(delimiter), next; at >= 0; at = next) {
            int start = at + delimiter.length() + 2;
            next = text.indexOf(delimiter, start);
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            if (name != null) {
                parts.add(new Upload(name, headerParam(head, "filename=\"([^\"]*)\""), headerParam(head, "(?m)^content-type:\\s*(\\S+)"),
                    Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2))));
            }
        }
        return parts;
    }

    private static String headerParam(String head, String regex) {
        Matcher m = Pattern.compile("(?i)" + regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The stored bytes, named by Content-Disposition (the app takes the quoted file name). */
    private void sendDocument(HttpExchange ex, String documentId) throws IOException {
        Upload doc = documents.get(documentId);
        if (doc == null) {
            throw new ApiError(404, 1002, "The document " + documentId + " does not exist.");
        }
        String fileName = doc.fileName() == null ? documentId : doc.fileName();
        String type = doc.contentType() != null && doc.contentType().startsWith("image/") ? doc.contentType()
            : URLConnection.guessContentTypeFromName(fileName);
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName.replace("\"", "") + "\"");
        send(ex, 200, type == null ? "application/octet-stream" : type, doc.data());
    }

    // ---- routes ----

    private JsonObject route(Req r, String shape) {
        List<String> s = r.segs;
        String id = s.size() > 1 ? s.get(1) : null;
        // The app's method names are crossed (NetworkRequestManager), so PUT and POST are one.
        switch ((r.method.equals("PUT") ? "POST" : r.method) + " " + shape) {
            case "GET organizations":
                JsonArray list = new JsonArray();
                orgs.values().forEach(o -> list.add(o.organization));
                return OrgStore.answer("success", "organizations", list);
            case "POST organizations": return createOrganization(r.json);
            case "GET organizations/*": return OrgStore.answer("success", "organization", organization(id, 404).organization);
            case "POST organizations/*": return updateOrganization(organization(id, 404), r.json);
            case "GET meta/currencies": return OrgStore.answer("success", "currencies", MetaData.currencies());
            case "GET meta/timezones": return OrgStore.answer("success", "results", MetaData.timeZones());
            case "GET meta/countries": return OrgStore.answer("success", "results", MetaData.countries());
            case "GET meta/states": return OrgStore.answer("success", "states", MetaData.states(r.query.get("country_code")));
            case "GET meta/countryspecificdetails": return OrgStore.answer("success", "data", MetaData.countrySpecificDetails());
            case "POST support/sendfeedback":
                feedback.add(r.json.deepCopy());
                return OrgStore.answer("Thank you for your feedback.");
            default: break;
        }
        if (s.isEmpty() || !ORG_SCOPED.contains(s.get(0))) {
            throw new ApiError(404, 5, "Invalid URL passed.");
        }
        OrgStore org = organization(r.orgId, 400);
        switch ((r.method.equals("PUT") ? "POST" : r.method) + " " + shape) {
            case "GET items": return org.listItems(r);
            case "POST items": return org.saveItem(r, null);
            case "GET items/*": return OrgStore.answer("success", "item", OrgStore.find(org.items, id, "Item"));
            case "POST items/*": return org.saveItem(r, id);
            case "DELETE items/*": return org.deleteItem(id);
            case "POST items/*/active", "POST items/*/inactive": return org.setItemStatus(id, s.get(2));
            case "POST items/*/images": return org.uploadImages(r, id);
            case "DELETE items/*/images": return org.deleteImages(id, r.query.get("document_ids"));
            case "GET categories": return org.listCategories(r);
            case "POST categories": return org.saveCategory(r, null);
            case "GET categories/*": return OrgStore.answer("success", "category", OrgStore.find(org.categories, id, "Category"));
            case "POST categories/*": return org.saveCategory(r, id);
            case "DELETE categories/*":
                OrgStore.find(org.categories, id, "Category");
                org.categories.remove(id);
                return OrgStore.answer("The category has been deleted.");
            case "GET contacts": return OrgStore.page(r, "contacts", OrgStore.since(r, org.contacts.values()));
            case "POST contacts": return org.saveContact(r, null);
            case "GET contacts/*": return OrgStore.answer("success", "contact", OrgStore.find(org.contacts, id, "Contact"));
            case "POST contacts/*": return org.saveContact(r, id);
            case "GET inventoryadjustments": return org.listAdjustments(r);
            case "POST inventoryadjustments": return org.createAdjustment(r);
            case "GET inventoryadjustments/*":
                return OrgStore.answer("success", "inventory_adjustment", OrgStore.find(org.adjustments, id, "Inventory adjustment"));
            case "POST inventoryadjustments/*": return org.updateAdjustment(r, id);
            case "DELETE inventoryadjustments/*": return org.deleteAdjustment(id);
            case "GET settings/fields": return org.listFields(r);
            case "POST settings/fields": return org.createField(r);
            case "POST settings/fields/item_categories/status":
                return org.setCategoryStatus(r.json.has("is_item_category_enabled") ? r.json.get("is_item_category_enabled").getAsBoolean()
                    : !"inactive".equals(str(r.json, "status")) && !"inactive".equals(r.query.get("status")));
            case "POST settings/fields/item_categories/status/active": return org.setCategoryStatus(true);
            case "POST settings/fields/item_categories/status/inactive": return org.setCategoryStatus(false);
            case "GET settings/preferences/items": return OrgStore.answer("success", "preferences_items", org.preferences);
            case "POST settings/preferences/items": return org.updatePreferences(r.json);
            default: throw new ApiError(404, 5, "Invalid URL passed.");
        }
    }

    /** The organization of a path id (404) or of the request's organization id header (400). */
    private OrgStore organization(String id, int status) {
        OrgStore org = orgs.get(id == null ? "" : id);
        if (org == null) {
            throw new ApiError(status, status == 404 ? 1002 : 6041, "The organization '" + id + "' does not exist.");
        }
        return org;
    }

    private JsonObject createOrganization(JsonObject sent) {
        JsonObject org = sent.deepCopy();
        OrgStore.require(org, "name", "Organization name");
        String id = nextId();
        org.addProperty("organization_id", id);
        org.addProperty("is_default_org", orgs.isEmpty());
        org.addProperty("org_action", "goto");
        JsonArray apps = new JsonArray();
        apps.add("inventory");
        org.add("org_joined_app_list", apps);
        // Currency and time zone default to those of the address's country.
        JsonObject address = org.has("address") && org.get("address").isJsonObject() ? org.getAsJsonObject("address") : new JsonObject();
        String[] country = MetaData.country(str(address, "country")) != null ? MetaData.country(str(address, "country"))
            : MetaData.country(str(address, "countryCode"));
        org.addProperty("currency_code", firstNonEmpty(str(org, "currency_code"), country == null ? "" : country[3]));
        org.addProperty("time_zone", firstNonEmpty(str(org, "time_zone"), country == null ? "" : country[4]));
        org.addProperty("date_format", firstNonEmpty(str(org, "date_format"), "dd MMM yyyy"));
        org.addProperty("field_separator", str(org, "field_separator").isEmpty() ? " " : str(org, "field_separator"));
        OrgStore store = new OrgStore(this, org);
        for (String flag : new String[] {"is_sku_enabled", "is_item_category_enabled"}) {
            if (!org.has(flag) || org.get(flag).isJsonNull()) {
                org.add(flag, store.preferences.get(flag));
            }
            store.preferences.add(flag, org.get(flag));
        }
        org.addProperty("time_zone_formatted", MetaData.timeZoneText(str(org, "time_zone")));
        stamp(org, true);
        orgs.put(id, store);
        return OrgStore.answer("The organization has been created.", "organization", org);
    }

    private JsonObject updateOrganization(OrgStore store, JsonObject sent) {
        JsonObject org = store.organization;
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!List.of("organization_id", "org_action", "org_joined_app_list", "is_default_org").contains(e.getKey())) {
                org.add(e.getKey(), e.getValue().deepCopy());
                if (e.getKey().equals("is_sku_enabled") || e.getKey().equals("is_item_category_enabled")) {
                    store.preferences.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        org.addProperty("time_zone_formatted", MetaData.timeZoneText(str(org, "time_zone")));
        stamp(org, false);
        return OrgStore.answer("Organization details have been saved.", "organization", org);
    }

    // ---- shared by the stores ----

    String nextId() {
        return Long.toString(++lastId);
    }

    /** Sets last_modified_time (and created_time for a new record) to now. */
    void stamp(JsonObject record, boolean created) {
        String now = TIME.format(OffsetDateTime.now(ZoneOffset.UTC));
        if (created) {
            record.addProperty("created_time", now);
        }
        record.addProperty("last_modified_time", now);
    }

    /** Epoch seconds of a yyyy-MM-dd'T'HH:mm:ssZ time; a "+" decoded to a space is put back. */
    static long parseTime(String text) {
        for (DateTimeFormatter format : List.of(TIME, DateTimeFormatter.ISO_OFFSET_DATE_TIME)) {
            try {
                return OffsetDateTime.parse(text.trim().replace(' ', '+'), format).toEpochSecond();
            } catch (RuntimeException e) {
                // the next format
            }
        }
        throw new ApiError(400, 4, "Invalid value passed for last_modified_time.");
    }
}
