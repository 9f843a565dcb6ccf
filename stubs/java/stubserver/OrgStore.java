// A small stand-in for the app's REST server, for tests and the start command on this machine:
// the records of one organization (items, categories, contacts, inventory adjustments, custom
// fields, item preferences) and the answers built from them. Held in memory only.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

import stubserver.InventoryServer.ApiError;
import stubserver.InventoryServer.Req;
import stubserver.InventoryServer.Upload;

/**
 * Keeps one organization's records in insertion-ordered maps and answers each request with a JSON
 * object whose code is 0, or throws ApiError with a status and code when a record is missing, a
 * required field is empty or a rule is broken. New ids, modification stamps and the stored image
 * bytes all go through the shared InventoryServer. List answers first keep the records changed
 * since the last_modified_time query value, then cut one page of those. An adjustment adds each
 * line's quantity to its item's stock only after every line has been checked, and an edit or
 * deletion takes the old quantities back off.
 */
final class OrgStore {
    /** Fields of an item that only the server sets; an update leaves them as they are. */
    private static final List<String> ITEM_OWN = List.of("item_id", "stock_on_hand", "documents",
        "image_document_id", "image_name", "image_type", "created_time");

    final InventoryServer server;
    final JsonObject organization;
    final JsonObject preferences = new JsonObject();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> contacts = new LinkedHashMap<>();
    final Map<String, JsonObject> adjustments = new LinkedHashMap<>();
    final Map<String, JsonObject> fields = new LinkedHashMap<>();

    OrgStore(InventoryServer server, JsonObject organization) {
        this.server = server;
        this.organization = organization;
        for (String flag : new String[] {"warning_out_of_stock", "is_item_category_enabled",
                "is_reorder_notification_enabled", "is_sku_enabled"}) {
            preferences.addProperty(flag, true);
        }
        preferences.addProperty("restrict_negative_available_stock", false);
        preferences.addProperty("reorder_notification_email", "");
    }

    // ---- items ----

    JsonObject listItems(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : since(r, items.values())) {
            if ("ItemType.Inventory".equals(r.query.get("filter_by")) && !"inventory".equalsIgnoreCase(str(item, "item_type"))) {
                continue;
            }
            // The app adds the image named by image_document_id to the item's documents itself
            // (ItemListUpdateCoroutine), so a list row leaves that one out.
            JsonObject row = item.deepCopy();
            row.add("documents", without(item.getAsJsonArray("documents"), str(item, "image_document_id")));
            rows.add(row);
        }
        return page(r, "items", rows);
    }

    /** Creates (id null) or updates an item; "image" parts become its documents. */
    JsonObject saveItem(Req r, String id) {
        boolean created = id == null;
        JsonObject item = created ? r.json.deepCopy() : find(items, id, "Item");
        if (created) {
            require(item, "name", "Item name");
            // The app sends its openingStock / stock_on_hand too but uploads an adjustment for it,
            // so only a record's own initial_stock (another device's) sets the starting stock.
            String stock = firstNonEmpty(str(item, "initial_stock"), "0");
            item.addProperty("stock_on_hand", amount(number(stock)));
            item.addProperty("status", "active");
            item.addProperty("item_type", firstNonEmpty(str(item, "item_type"), "inventory"));
            item.add("documents", new JsonArray());
            item.addProperty("image_document_id", "");
            items.put(id = server.nextId(), item);
            item.addProperty("item_id", id);
        } else {
            merge(item, r.json, ITEM_OWN);
        }
        JsonObject category = categories.get(str(item, "category_id"));
        if (category != null) {
            item.addProperty("category_name", str(category, "name"));
        }
        addImages(item, r.files);
        server.stamp(item, created);
        return answer(created ? "The item has been added." : "The item details have been saved.", "item", item);
    }

    JsonObject deleteItem(String id) {
        for (JsonElement doc : find(items, id, "Item").getAsJsonArray("documents")) {
            server.documents.remove(str(doc.getAsJsonObject(), "document_id"));
        }
        items.remove(id);
        return answer("The item has been deleted.");
    }

    JsonObject setItemStatus(String id, String status) {
        JsonObject item = find(items, id, "Item");
        item.addProperty("status", status);
        server.stamp(item, false);
        return answer("The item has been marked as " + status + ".");
    }

    JsonObject uploadImages(Req r, String id) {
        JsonObject item = find(items, id, "Item");
        JsonArray added = addImages(item, r.files);
        if (added.size() == 0) {
            throw new ApiError(400, 4, "Attach an image to upload.");
        }
        server.stamp(item, false);
        return answer("The image has been uploaded.", "documents", added);
    }

    JsonObject deleteImages(String id, String documentIds) {
        JsonObject item = find(items, id, "Item");
        if (documentIds == null || documentIds.trim().isEmpty()) {
            throw new ApiError(400, 4, "Give the document_ids to delete.");
        }
        for (String docId : documentIds.split(",")) {
            JsonArray rest = without(item.getAsJsonArray("documents"), docId.trim());
            if (rest.size() == item.getAsJsonArray("documents").size()) {
                throw new ApiError(404, 1002, "The image " + docId + " does not exist.");
            }
            item.add("documents", rest);
            server.documents.remove(docId.trim());
        }
        setPrimaryImage(item);
        server.stamp(item, false);
        return answer("The image has been deleted.");
    }

    /** Stores the "image" parts as documents of the item and answers the new documents. */
    private JsonArray addImages(JsonObject item, List<Upload> files) {
        JsonArray added = new JsonArray();
        for (Upload file : files) {
            if (!"image".equals(file.name())) {
                continue;
            }
            String docId = server.nextId();
            String name = firstNonEmpty(file.fileName(), "image_" + docId + ".jpg");
            int size = file.data().length;
            JsonObject doc = MetaData.obj("document_id", docId, "file_name", name,
                "file_type", name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT),
                "file_size_formatted", size < 1024 ? size + " bytes" : String.format(Locale.US, "%.1f KB", size / 1024.0));
            doc.addProperty("attachment_order", item.getAsJsonArray("documents").size() + 1);
            item.getAsJsonArray("documents").add(doc);
            server.documents.put(docId, file);
            added.add(doc);
        }
        setPrimaryImage(item);
        return added;
    }

    private static JsonArray without(JsonArray docs, String documentId) {
        JsonArray rest = new JsonArray();
        for (JsonElement doc : docs) {
            if (!str(doc.getAsJsonObject(), "document_id").equals(documentId)) {
                rest.add(doc);
            }
        }
        return rest;
    }

    /** The item's image is the one named while it remains, else the first document (or none). */
    private static void setPrimaryImage(JsonObject item) {
        JsonObject primary = new JsonObject();
        for (JsonElement doc : item.getAsJsonArray("documents")) {
            String docId = str(doc.getAsJsonObject(), "document_id");
            if (primary.size() == 0 || docId.equals(str(item, "image_document_id"))) {
                primary = doc.getAsJsonObject();
            }
        }
        item.addProperty("image_document_id", str(primary, "document_id"));
        item.addProperty("image_name", str(primary, "file_name"));
        item.addProperty("image_type", str(primary, "file_type"));
    }

    // ---- categories and contacts ----

    /** The app drops the first category of every page (app/category/task/CategoryListUpdater.java),
     * so each page starts with the organization's root category. */
    JsonObject listCategories(Req r) {
        JsonObject answer = page(r, "categories", since(r, categories.values()));
        JsonArray rows = new JsonArray();
        rows.add(MetaData.obj("category_id", "-1", "name", "root"));
        rows.addAll(answer.getAsJsonArray("categories"));
        answer.add("categories", rows);
        return answer;
    }

    JsonObject saveCategory(Req r, String id) {
        JsonObject category = save(categories, "category_id", id, r.json, "Category", "name");
        for (JsonObject item : items.values()) {
            if (str(category, "category_id").equals(str(item, "category_id")) && !str(item, "category_name").equals(str(category, "name"))) {
                item.addProperty("category_name", str(category, "name"));
                server.stamp(item, false);
            }
        }
        return answer("The category has been saved.", "category", category);
    }

    JsonObject saveContact(Req r, String id) {
        JsonObject contact = save(contacts, "contact_id", id, r.json, "Contact", "contact_name");
        contact.addProperty("contact_type", firstNonEmpty(str(contact, "contact_type"), "customer"));
        contact.addProperty("status", id == null ? "active" : firstNonEmpty(str(contact, "status"), "active"));
        JsonArray persons = contact.has("contact_persons") && contact.get("contact_persons").isJsonArray()
            ? contact.getAsJsonArray("contact_persons") : new JsonArray();
        boolean primary = false;
        for (JsonElement p : persons) {
            primary |= "true".equals(str(p.getAsJsonObject(), "is_primary_contact"));
        }
        for (JsonElement p : persons) {
            JsonObject person = p.getAsJsonObject();
            person.addProperty("contact_person_id", firstNonEmpty(str(person, "contact_person_id"), server.nextId()));
            if (!primary) {
                person.addProperty("is_primary_contact", primary = true);
            }
        }
        contact.add("contact_persons", persons);
        return answer(id == null ? "The contact has been added." : "The contact has been updated.", "contact", contact);
    }

    // ---- inventory adjustments ----

    JsonObject listAdjustments(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject adj : since(r, adjustments.values())) {
            if (!"AdjustmentType.Qty".equals(r.query.get("filter_by")) || "quantity".equals(str(adj, "adjustment_type"))) {
                rows.add(adj);
            }
        }
        return page(r, "inventory_adjustments", rows);
    }

    /** Each line's quantity_adjusted is added to its item's stock_on_hand. */
    JsonObject createAdjustment(Req r) {
        return createAdjustment(r, null);
    }

    /** keepId: the id of an adjustment being edited (null for a new one). */
    JsonObject createAdjustment(Req r, String keepId) {
        JsonObject adj = r.json.deepCopy();
        JsonArray lines = adj.has("line_items") && adj.get("line_items").isJsonArray() ? adj.getAsJsonArray("line_items") : new JsonArray();
        if (lines.size() == 0) {
            throw new ApiError(400, 4, "Add at least one line item.");
        }
        // Checked in full before any stock moves, so a refused adjustment changes nothing.
        Map<String, BigDecimal> after = new LinkedHashMap<>();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            JsonObject item = items.get(str(line, "item_id"));
            if (item == null) {
                throw new ApiError(400, 4, "The item " + str(line, "item_id") + " does not exist.");
            }
            BigDecimal stock = after.getOrDefault(str(line, "item_id"), number(str(item, "stock_on_hand")))
                .add(number(str(line, "quantity_adjusted")));
            after.put(str(line, "item_id"), stock);
            if (stock.signum() < 0 && preferences.get("restrict_negative_available_stock").getAsBoolean()) {
                throw new ApiError(400, 4, "The stock of " + str(item, "name") + " cannot go below zero.");
            }
            line.addProperty("line_item_id", server.nextId());
            line.addProperty("name", firstNonEmpty(str(line, "name"), str(item, "name")));
            line.addProperty("sku", firstNonEmpty(str(line, "sku"), str(item, "sku")));
        }
        after.forEach((itemId, stock) -> {
            items.get(itemId).addProperty("stock_on_hand", amount(stock));
            server.stamp(items.get(itemId), false);
        });
        String id = keepId != null ? keepId : server.nextId();
        adj.addProperty("inventory_adjustment_id", id);
        adj.addProperty("adjustment_type", firstNonEmpty(str(adj, "adjustment_type"), "quantity"));
        adj.addProperty("date", firstNonEmpty(str(adj, "date"), LocalDate.now().toString()));
        adj.addProperty("date_formatted", formatDate(str(adj, "date")));
        // The list row shows one item: the first line's name and quantity.
        JsonObject first = lines.get(0).getAsJsonObject();
        adj.addProperty("name", str(first, "name"));
        adj.addProperty("quantity_adjusted", amount(number(str(first, "quantity_adjusted"))));
        if (adj.has("custom_fields") && adj.get("custom_fields").isJsonArray()) {
            for (JsonElement f : adj.getAsJsonArray("custom_fields")) {
                JsonObject contact = contacts.get(str(f.getAsJsonObject(), "value"));
                if (contact != null) {
                    f.getAsJsonObject().addProperty("value_formatted", str(contact, "contact_name"));
                }
            }
        }
        server.stamp(adj, true);
        adjustments.put(id, adj);
        return answer("Inventory Adjustment has been added.", "inventory_adjustment", adj);
    }

    /** An edit takes the old quantities back off and puts the new ones on; the id stays. */
    JsonObject updateAdjustment(Req r, String id) {
        JsonObject old = find(adjustments, id, "Inventory adjustment");
        deleteAdjustment(id);
        try {
            return createAdjustment(r, id);
        } catch (ApiError e) {
            // A refused edit leaves the old adjustment and its stock as they were.
            for (JsonElement l : old.getAsJsonArray("line_items")) {
                JsonObject item = items.get(str(l.getAsJsonObject(), "item_id"));
                if (item != null) {
                    item.addProperty("stock_on_hand", amount(number(str(item, "stock_on_hand")).add(number(str(l.getAsJsonObject(), "quantity_adjusted")))));
                }
            }
            adjustments.put(id, old);
            throw e;
        }
    }

    /** Deleting an adjustment takes its quantities back off the items that still exist. */
    JsonObject deleteAdjustment(String id) {
        for (JsonElement l : find(adjustments, id, "Inventory adjustment").getAsJsonArray("line_items")) {
            JsonObject item = items.get(str(l.getAsJsonObject(), "item_id"));
            if (item != null) {
                BigDecimal qty = number(str(l.getAsJsonObject(), "quantity_adjusted"));
                item.addProperty("stock_on_hand", amount(number(str(item, "stock_on_hand")).subtract(qty)));
                server.stamp(item, false);
            }
        }
        adjustments.remove(id);
        return answer("The inventory adjustment has been deleted.");
    }

    private String formatDate(String date) {
        try {
            return LocalDate.parse(date).format(DateTimeFormatter.ofPattern(firstNonEmpty(str(organization, "date_format"), "dd MMM yyyy"), Locale.US));
        } catch (RuntimeException e) {
            return date;
        }
    }

    // ---- settings ----

    JsonObject listFields(Req r) {
        JsonArray rows = new JsonArray();
        String entity = r.query.getOrDefault("entity", "");
        fields.values().stream().filter(f -> entity.isEmpty() || entity.equals(str(f, "entity"))).forEach(rows::add);
        return answer("success", "fields", rows);
    }

    JsonObject createField(Req r) {
        JsonObject field = save(fields, "customfield_id", null, r.json, "Custom field", "label");
        field.addProperty("field_id", str(field, "customfield_id"));
        field.addProperty("status", "active");
        field.addProperty("entity", firstNonEmpty(str(field, "entity"), "inventory_adjustment"));
        return answer("The custom field has been created.", "data", field);
    }

    /** Merges the sent preferences; the SKU and category flags are the organization's too. */
    JsonObject updatePreferences(JsonObject sent) {
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            preferences.add(e.getKey(), e.getValue().deepCopy());
            if (e.getKey().equals("is_sku_enabled") || e.getKey().equals("is_item_category_enabled")) {
                organization.add(e.getKey(), e.getValue().deepCopy());
                server.stamp(organization, false);
            }
        }
        return answer("Preferences have been saved.", "preferences_items", preferences);
    }

    JsonObject setCategoryStatus(boolean enabled) {
        JsonObject sent = new JsonObject();
        sent.addProperty("is_item_category_enabled", enabled);
        updatePreferences(sent);
        return answer("Item categories have been " + (enabled ? "enabled." : "disabled."));
    }

    // ---- helpers ----

    /** Creates (id null: a new id under idKey) or updates a record with the sent fields; the
     * required field must end up non-empty, or nothing is stored. */
    private JsonObject save(Map<String, JsonObject> records, String idKey, String id, JsonObject sent, String what, String required) {
        JsonObject record = (id == null ? new JsonObject() : find(records, id, what)).deepCopy();
        merge(record, sent, List.of(idKey, "created_time"));
        require(record, required, what + " " + required.replace('_', ' '));
        records.put(id = id == null ? server.nextId() : id, record);
        record.addProperty(idKey, id);
        server.stamp(record, !record.has("created_time"));
        return record;
    }

    private static void merge(JsonObject record, JsonObject sent, Collection<String> kept) {
        sent.entrySet().stream().filter(e -> !kept.contains(e.getKey())).forEach(e -> record.add(e.getKey(), e.getValue().deepCopy()));
    }

    /** Records changed at or after the last_modified_time query value (all when absent). */
    static List<JsonObject> since(Req r, Collection<JsonObject> records) {
        String since = r.query.getOrDefault("last_modified_time", "");
        long from = since.isEmpty() ? Long.MIN_VALUE : InventoryServer.parseTime(since);
        List<JsonObject> rows = new ArrayList<>();
        records.stream().filter(o -> InventoryServer.parseTime(str(o, "last_modified_time")) >= from).forEach(rows::add);
        return rows;
    }

    /** One page of rows under key with page_context; page and per_page come from the query. */
    static JsonObject page(Req r, String key, List<JsonObject> rows) {
        int page = Math.max(1, intParam(r, "page", 1));
        int perPage = Math.max(1, intParam(r, "per_page", 200));
        JsonArray list = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * perPage), Math.min(rows.size(), page * perPage)).forEach(list::add);
        JsonObject context = new JsonObject();
        context.addProperty("page", page);
        context.addProperty("per_page", perPage);
        context.addProperty("has_more_page", rows.size() > page * perPage);
        context.addProperty("last_modified_time", r.query.getOrDefault("last_modified_time", ""));
        return answer("success", key, list, "page_context", context);
    }

    private static int intParam(Req r, String name, int otherwise) {
        return r.query.containsKey(name) ? Integer.parseInt(r.query.get(name).trim()) : otherwise;
    }

    /** {"code":0,"message":message, key: value, ...}. */
    static JsonObject answer(String message, Object... keysAndValues) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], (JsonElement) keysAndValues[i + 1]);
        }
        return o;
    }

    static JsonObject find(Map<String, JsonObject> records, String id, String what) {
        JsonObject record = records.get(id);
        if (record == null) {
            throw new ApiError(404, 1002, what + " " + id + " does not exist.");
        }
        return record;
    }

    static void require(JsonObject o, String key, String what) {
        if (str(o, key).trim().isEmpty()) {
            throw new ApiError(400, 4, what + " cannot be empty.");
        }
    }

    /** A value as text: "" for a missing or non-primitive value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static String firstNonEmpty(String... values) {
        return Arrays.stream(values).filter(v -> v != null && !v.trim().isEmpty()).findFirst().orElse("");
    }

    /** A number sent as text; a bad one answers code 4 (see InventoryServer.handle). */
    private static BigDecimal number(String text) {
        return new BigDecimal(text.trim().replace(",", ""));
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
