package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The record store of the server stand-in: named tables of JSON records, loaded from the seed files. */
public class Store {
    /** Each part's seed file under seed/ on the class path; a part without one adds no tables. */
    static final String[] SEEDS = {"core", "orders", "maintenance", "warehouse", "approvals", "patrol", "devices",
            "energy", "statistics", "ptt"};

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private int lastId = 1000;

    /** A store holding the seed files' records. */
    public static Store seeded() {
        Store store = new Store();
        for (String part : SEEDS) {
            try (InputStream in = Store.class.getResourceAsStream("/seed/" + part + ".json")) {
                if (in != null) {
                    store.load(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + part, e);
            }
        }
        return store;
    }

    /** Adds each table of {"table":[records...]} to the store. */
    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement record : table.getValue().getAsJsonArray()) {
                insert(table.getKey(), record.getAsJsonObject());
            }
        }
    }

    /** The live records of a table (an empty table is made on first use). */
    public List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** The records whose field equals the value. */
    public List<JsonObject> filter(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list(table)) {
            if (value.equals(text(record, field))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = filter(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds the record, giving it a new id when it has none, and returns it. */
    public JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", String.valueOf(++lastId));
        } else {
            try {
                lastId = Math.max(lastId, Integer.parseInt(record.get("id").getAsString()));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't move the counter
            }
        }
        list(table).add(record);
        return record;
    }

    /** Removes the record with the id; true when there was one. */
    public boolean remove(String table, String id) {
        return list(table).remove(byId(table, id));
    }

    /** A field of a record as text, "" when absent or null. */
    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
