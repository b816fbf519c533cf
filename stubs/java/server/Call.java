package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** One request to the server stand-in: its module, opt, form fields, files and token, with the answer shapes. */
public class Call {
    public final StandInServer server;
    public final String module;
    public final String opt;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    public final String token;

    Call(StandInServer server, String module, String opt, Map<String, String> params, Map<String, byte[]> files, String token) {
        this.server = server;
        this.module = module;
        this.opt = opt;
        this.params = params;
        this.files = files;
        this.token = token;
    }

    /** A form field, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A form field as a number, or the default when it is absent or not a number. */
    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public Store store() {
        return server.store;
    }

    /** The user whose token the request carries, or null. */
    public JsonObject user() {
        return token == null || token.isEmpty() ? null : store().find("users", "token", token);
    }

    /** {"returncode":"0","data":[...]} */
    public static JsonObject ok(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "0");
        answer.add("data", data);
        return answer;
    }

    public static JsonObject ok(List<JsonObject> data) {
        return ok(StandInServer.array(data));
    }

    /** A success answer with one record as its data. */
    public static JsonObject one(JsonObject record) {
        JsonArray data = new JsonArray();
        data.add(record);
        return ok(data);
    }

    /** A page of the items (page counts from 1) with number, total_number, pages and page. */
    public static JsonObject page(List<JsonObject> items, int page, int size) {
        page = Math.max(page, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonObject answer = ok(items.subList(from, to));
        answer.addProperty("number", to - from);
        answer.addProperty("total_number", items.size());
        answer.addProperty("pages", (items.size() + size - 1) / size);
        answer.addProperty("page", page);
        return answer;
    }

    /** {"returncode":code,"returnmsg":message} */
    public static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", code);
        answer.addProperty("returnmsg", message);
        answer.add("data", new JsonArray());
        return answer;
    }
}
