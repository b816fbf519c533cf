package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: one HTTP endpoint
 * (?c=Port&m=actionGet_Android_v2_Port&module=M&opt=O) that answers each module/opt from the rules
 * that the parts register over one record store loaded from the seed files.
 */
public class StandInServer {
    /** One server call: computes its answer from the request and the store. */
    public interface Rule {
        JsonObject answer(Call call);
    }

    public final Store store;
    private final Map<String, Rule> rules = new HashMap<>();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        CoreRules.register(this);
        OrderRules.register(this);
        MaintenanceRules.register(this);
        WarehouseRules.register(this);
        ApproveRules.register(this);
        PatrolRules.register(this);
        DeviceRules.register(this);
        EnergyRules.register(this);
        StatisticsRules.register(this);
        PttRules.register(this);
    }

    /** A server over the seed data. */
    public StandInServer() {
        this(Store.seeded());
    }

    public void on(String module, String opt, Rule rule) {
        rules.put(module.toLowerCase() + "/" + opt, rule);
    }

    /** Starts listening on 127.0.0.1 at the port (0: a free one) and returns the base address. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Answers one call by its module and opt, as the HTTP handler does. */
    public JsonObject answer(Call call) {
        Rule rule = rules.get(call.module.toLowerCase() + "/" + call.opt);
        if (rule == null) {
            return Call.fail("404", "unknown opt " + call.module + "/" + call.opt);
        }
        return rule.answer(call);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        Call call = new Call(this, str(params.get("module")), str(params.get("opt")), params, files, token);
        byte[] out;
        synchronized (store) {
            out = answer(call).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stand-in as a program: java server.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("server stand-in at " + new StandInServer().start(port));
    }

    /** Elements of a list as a JSON array. */
    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
