package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's rules for the app's business statistics (module Statistics), counted from
 * the stored repair orders of the shop: by state (1 waiting counts as not accepted, 2 accepted and
 * 3 repairing as in work, 4 repaired and later as completed), per month or day, per group, fault
 * type, place and repairer, and the praise rate of completed orders (praise "1").
 */
class StatisticsRules {
    static void register(StandInServer server) {
        server.on("Statistics", "order_state", call -> {
            JsonObject counts = counts(orders(call, range(call)));
            return Call.one(counts);
        });
        server.on("Statistics", "order_state_months", call -> perPeriod(call, true));
        server.on("Statistics", "order_state_days", call -> perPeriod(call, false));
        server.on("Statistics", "order_groups", StatisticsRules::groups);
        server.on("Statistics", "order_faults", StatisticsRules::faults);
        server.on("Statistics", "order_places", StatisticsRules::places);
        server.on("Statistics", "order_workload", StatisticsRules::workload);
        server.on("Statistics", "order_praise", StatisticsRules::praise);
    }

    static long[] range(Call call) {
        long start = call.p("start_time").isEmpty() ? Long.MIN_VALUE : Long.parseLong(call.p("start_time").trim());
        long end = call.p("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(call.p("end_time").trim());
        return new long[]{start, end};
    }

    /** The shop's orders reported within the range, of the subgroup when the request names one. */
    static List<JsonObject> orders(Call call, long[] range) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().filter("orders", "shop_id", call.p("shop_id"))) {
            long time = (long) EnergyRules.num(order, "fault_time");
            if (time >= range[0] && time <= range[1]
                    && (call.p("subgroup_id").isEmpty() || Store.text(order, "subgroup_id").equals(call.p("subgroup_id")))) {
                found.add(order);
            }
        }
        return found;
    }

    static int state(JsonObject order) {
        return (int) EnergyRules.num(order, "repairstate");
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0" : EnergyRules.fmt(part * 100.0 / whole);
    }

    /** Not accepted, in work, completed and all, with the shares. */
    static JsonObject counts(List<JsonObject> orders) {
        int[] n = new int[3];
        for (JsonObject order : orders) {
            n[state(order) <= 1 ? 0 : state(order) <= 3 ? 1 : 2]++;
        }
        JsonObject counts = new JsonObject();
        String[] names = {"not_accept", "not_completed", "yes_completed"};
        for (int i = 0; i < 3; i++) {
            counts.addProperty(names[i] + "_num", n[i]);
            counts.addProperty(names[i] + "_percent", percent(n[i], orders.size()));
        }
        counts.addProperty("sum_number", orders.size());
        counts.addProperty("sum_percent", "100");
        return counts;
    }

    static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The counts of each month of the year, or of each day of the year's month. */
    private static JsonObject perPeriod(Call call, boolean months) {
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(call.p("year").trim()), months ? 1 : Integer.parseInt(call.p("month").trim()));
        } catch (RuntimeException e) {
            return Call.fail("002", "bad date");
        }
        List<JsonObject> rows = new ArrayList<>();
        int count = months ? 12 : month.lengthOfMonth();
        for (int i = 1; i <= count; i++) {
            LocalDate from = months ? month.plusMonths(i - 1).atDay(1) : month.atDay(i);
            LocalDate to = months ? from.plusMonths(1) : from.plusDays(1);
            JsonObject row = counts(orders(call, new long[]{seconds(from), seconds(to) - 1}));
            row.addProperty("month", from.getMonthValue());
            row.addProperty("day", months ? 0 : i);
            rows.add(row);
        }
        return Call.ok(rows);
    }

    /** The counts of each group of the shop. */
    private static JsonObject groups(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject group : call.store().filter("subgroups", "shop_id", call.p("shop_id"))) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : orders) {
                if (Store.text(order, "subgroup_id").equals(Store.text(group, "id"))) {
                    mine.add(order);
                }
            }
            JsonObject row = counts(mine);
            row.addProperty("id", Store.text(group, "id"));
            row.addProperty("subgroup", Store.text(group, "subgroup"));
            row.addProperty("sum_percent", percent(mine.size(), orders.size()));
            rows.add(row);
        }
        return rows.isEmpty() ? Call.fail("002", "no groups") : Call.ok(rows);
    }

    /** The fault types by order count, most first. */
    private static JsonObject faults(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            JsonObject row = byType.computeIfAbsent(Store.text(order, "faulttype_name"), name -> {
                JsonObject fresh = new JsonObject();
                fresh.addProperty("faulttype_name", name);
                fresh.addProperty("fault_num", 0);
                return fresh;
            });
            row.addProperty("fault_num", row.get("fault_num").getAsInt() + 1);
        }
        List<JsonObject> rows = new ArrayList<>(byType.values());
        rows.sort((a, b) -> b.get("fault_num").getAsInt() - a.get("fault_num").getAsInt());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
            rows.get(i).addProperty("percent", rows.get(i).get("fault_num").getAsInt() * 100.0 / orders.size());
        }
        return rows.isEmpty() ? Call.fail("002", "no orders") : Call.ok(rows);
    }

    /** The places directly under the place (or the shop's top places), each with its orders and those of the places inside it. */
    private static JsonObject places(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        JsonArray level = new JsonArray();
        if (call.p("place_id").isEmpty()) {
            for (JsonObject place : call.store().filter("places", "shop_id", call.p("shop_id"))) {
                level.add(place);
            }
        } else {
            JsonObject parent = findPlace(call.store().list("places"), call.p("place_id"));
            if (parent != null && parent.has("lists")) {
                level = parent.getAsJsonArray("lists");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : level) {
            JsonObject place = element.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            collectIds(place, ids);
            int count = 0;
            for (JsonObject order : orders) {
                count += ids.contains(Store.text(order, "place_id")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(place, "id"));
            row.addProperty("pid", call.p("place_id"));
            row.addProperty("place", Store.text(place, "place"));
            row.addProperty("has_child", place.has("lists") && place.getAsJsonArray("lists").size() > 0 ? 1 : 0);
            row.addProperty("workorder_num", count);
            rows.add(row);
        }
        JsonObject page = Call.page(rows, call.i("page", 1), call.i("pagesize", 10));
        if (page.getAsJsonArray("data").size() == 0) {
            page.addProperty("returncode", "002");
        }
        return page;
    }

    static JsonObject findPlace(Iterable<? extends JsonElement> places, String id) {
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (Store.text(place, "id").equals(id)) {
                return place;
            }
            JsonObject inside = place.has("lists") ? findPlace(place.getAsJsonArray("lists"), id) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    static void collectIds(JsonObject place, List<String> ids) {
        ids.add(Store.text(place, "id"));
        if (place.has("lists")) {
            for (JsonElement child : place.getAsJsonArray("lists")) {
                collectIds(child.getAsJsonObject(), ids);
            }
        }
    }

    /** Each repairer of the shop with the orders given to them, completed and not. */
    private static JsonObject workload(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : call.store().filter("shop_users", "shop_id", call.p("shop_id"))) {
            int sum = 0;
            int done = 0;
            for (JsonObject order : orders) {
                if (Arrays.asList(Store.text(order, "repair_user_ids").split(",")).contains(Store.text(member, "id"))) {
                    sum++;
                    done += state(order) >= 4 ? 1 : 0;
                }
            }
            JsonObject user = call.store().byId("users", Store.text(member, "user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(member, "id"));
            row.addProperty("name", user == null ? "" : Store.text(user, "name"));
            row.addProperty("sum_number", sum);
            row.addProperty("yes_completed_num", done);
            row.addProperty("yes_completed_percent", percent(done, sum));
            row.addProperty("not_completed_num", sum - done);
            row.addProperty("not_completed_percent", percent(sum - done, sum));
            rows.add(row);
        }
        return rows.isEmpty() ? Call.fail("002", "no repairers") : Call.ok(rows);
    }

    /** The praised share of each group's completed orders, and of all of them. */
    private static JsonObject praise(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        List<JsonObject> rows = new ArrayList<>();
        int praised = 0;
        int completed = 0;
        for (JsonObject group : call.store().filter("subgroups", "shop_id", call.p("shop_id"))) {
            int sum = 0;
            int good = 0;
            for (JsonObject order : orders) {
                if (state(order) >= 4 && Store.text(order, "subgroup_id").equals(Store.text(group, "id"))) {
                    sum++;
                    good += "1".equals(Store.text(order, "praise")) ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(group, "id"));
            row.addProperty("subgroup", Store.text(group, "subgroup"));
            row.addProperty("sum_number", sum);
            row.addProperty("praise_number", good);
            row.addProperty("percent", sum == 0 ? 0 : good / (double) sum);
            rows.add(row);
            praised += good;
            completed += sum;
        }
        if (rows.isEmpty()) {
            return Call.fail("002", "no groups");
        }
        JsonObject answer = Call.ok(rows);
        answer.addProperty("praise_number", praised);
        answer.addProperty("praise_sum_number", completed);
        answer.addProperty("percent", completed == 0 ? 0 : praised / (double) completed);
        return answer;
    }
}
