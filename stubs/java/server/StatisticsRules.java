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
 * type, place and repairer, and the praise rate of completed orders (praise "1"); and the
 * warehouse statistics from the stored stock, bills and their records: stock value by parts class
 * or storeroom, stock-in and stock-out amounts, the monthly stock-out cost and the parts picked
 * for orders.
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
        server.on("Statistics", "depot_money", call -> stockValue(call, true));
        server.on("Statistics", "depot_rooms", call -> stockValue(call, false));
        server.on("Statistics", "depot_entry_money", StatisticsRules::entryMoney);
        server.on("Statistics", "depot_money_trend", StatisticsRules::moneyTrend);
        server.on("Statistics", "depot_picking", StatisticsRules::picking);
    }

    /**
     * The shop's device systems as fault categories of maintenance (task type 2), each with itself
     * as its one kind; maintenance orders name them as belong_system_id.
     */
    static JsonObject deviceSystems(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : call.store().filter("device_systems", "shop_id", PatrolRules.shopOf(call))) {
            JsonObject kind = new JsonObject();
            kind.addProperty("id", Store.text(record, "id"));
            kind.addProperty("faulttype", Store.text(record, "name"));
            kind.addProperty("faulttype_type", call.param("task_type"));
            JsonObject type = new JsonObject();
            type.addProperty("id", Store.text(record, "id"));
            type.addProperty("faulttype_type", Store.text(record, "name"));
            JsonArray kinds = new JsonArray();
            kinds.add(kind);
            type.add("sub_data", kinds);
            found.add(type);
        }
        return found.isEmpty() ? Call.fail("002", "no fault types") : Call.ok(found);
    }

    /** The request's range in seconds; a day given as year-month-day runs from its start to its last second. */
    static long[] range(Call call) {
        return new long[]{time(call.param("start_time"), Long.MIN_VALUE, 0), time(call.param("end_time"), Long.MAX_VALUE, 1)};
    }

    static long time(String value, long otherwise, int daysAfter) {
        if (value.trim().isEmpty()) {
            return otherwise;
        }
        if (!value.contains("-")) {
            return Long.parseLong(value.trim());
        }
        String[] ymd = value.trim().split("-");
        LocalDate day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        return seconds(day.plusDays(daysAfter)) - daysAfter;
    }

    /** The shop's orders reported within the range, of the subgroup and order type when the request names them. */
    static List<JsonObject> orders(Call call, long[] range) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().filter("orders", "shop_id", call.param("shop_id"))) {
            long time = (long) EnergyRules.num(order, "fault_time");
            if (time >= range[0] && time <= range[1]
                    && (call.param("subgroup_id").isEmpty() || Store.text(order, "subgroup_id").equals(call.param("subgroup_id")))
                    && (call.param("task_type").matches("0?") || Store.text(order, "task_type").equals(call.param("task_type")))) {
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

    /** Not accepted, in work, completed and all, with the shares, and the reserved orders. */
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
        // The other version's names: completed (yes), not completed (no) and reserved orders.
        int reserved = 0;
        for (JsonObject order : orders) {
            reserved += "1".equals(Store.text(order, "is_appointment")) ? 1 : 0;
        }
        counts.addProperty("yes_number", n[2]);
        counts.addProperty("no_number", orders.size() - n[2]);
        counts.addProperty("collection_number", reserved);
        return counts;
    }

    static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The counts of each month of the year, or of each day of the year's month. */
    private static JsonObject perPeriod(Call call, boolean months) {
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(call.param("year").trim()), months ? 1 : Integer.parseInt(call.param("month").trim()));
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
        for (JsonObject group : call.store().filter("subgroups", "shop_id", call.param("shop_id"))) {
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

    /** The places directly under the place (or the shop's top places, for no place or "0"), each with its orders and those of the places inside it. */
    private static JsonObject places(Call call) {
        List<JsonObject> orders = orders(call, range(call));
        JsonArray level = new JsonArray();
        if (call.param("place_id").isEmpty() || "0".equals(call.param("place_id"))) {
            for (JsonObject place : call.store().filter("places", "shop_id", call.param("shop_id"))) {
                level.add(place);
            }
        } else {
            JsonObject parent = findPlace(call.store().list("places"), call.param("place_id"));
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
            row.addProperty("pid", call.param("place_id"));
            row.addProperty("place", Store.text(place, "place"));
            row.addProperty("has_child", place.has("lists") && place.getAsJsonArray("lists").size() > 0 ? 1 : 0);
            row.addProperty("workorder_num", count);
            rows.add(row);
        }
        JsonObject page = Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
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
        for (JsonObject member : call.store().filter("shop_users", "shop_id", call.param("shop_id"))) {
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
        for (JsonObject group : call.store().filter("subgroups", "shop_id", call.param("shop_id"))) {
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

    // ---- warehouse statistics ----

    /** Whether the part belongs to the class or a class under it ("" = any). */
    static boolean inClass(Call call, String partId, String classId) {
        if (classId.isEmpty()) {
            return true;
        }
        JsonObject part = call.store().byId("depot_parts", partId);
        JsonObject type = part == null ? null : call.store().byId("depot_classes", Store.text(part, "depot_type_id"));
        return type != null && Arrays.asList(Store.text(type, "ppath").split("-")).contains(classId);
    }

    /** Money, kinds, quantity and the kinds above and below their limits of the stock rows. */
    static JsonObject stockFigures(Call call, List<JsonObject> stock) {
        double money = 0;
        double quantity = 0;
        List<String> kinds = new ArrayList<>();
        List<String> above = new ArrayList<>();
        List<String> below = new ArrayList<>();
        for (JsonObject row : stock) {
            String partId = Store.text(row, "depot_parts_id");
            JsonObject part = call.store().byId("depot_parts", partId);
            double count = EnergyRules.num(row, "stock");
            money += count * EnergyRules.num(row, "avg_price");
            quantity += count;
            if (!kinds.contains(partId)) {
                kinds.add(partId);
            }
            if (part != null && !Store.text(part, "warning_max").isEmpty() && count > EnergyRules.num(part, "warning_max")) {
                above.add(partId);
            }
            if (part != null && !Store.text(part, "warning_min").isEmpty() && count < EnergyRules.num(part, "warning_min")) {
                below.add(partId);
            }
        }
        JsonObject figures = new JsonObject();
        figures.addProperty("total_money", EnergyRules.fmt(money));
        figures.addProperty("parts_num", String.valueOf(kinds.size()));
        figures.addProperty("stock", EnergyRules.fmt(quantity));
        figures.addProperty("max", String.valueOf(above.size()));
        figures.addProperty("min", String.valueOf(below.size()));
        figures.addProperty("max_ids", String.join(",", above));
        figures.addProperty("min_ids", String.join(",", below));
        return figures;
    }

    /**
     * The stock value of each class under the requested class (by class, totals first) or of each
     * storeroom (by room, totals in sum), each with its share of the money.
     */
    private static JsonObject stockValue(Call call, boolean byClass) {
        String classId = call.param("depot_type_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject row : call.store().list("depot_stock")) {
            if (inClass(call, Store.text(row, "depot_parts_id"), classId) && (byClass || call.param("depot_room_id").isEmpty()
                    || Store.text(row, "depot_room_id").equals(call.param("depot_room_id")))) {
                all.add(row);
            }
        }
        JsonObject totals = stockFigures(call, all);
        double money = EnergyRules.num(totals, "total_money");
        List<JsonObject> groups = byClass ? call.store().filter("depot_classes", "pid", classId.isEmpty() ? "0" : classId)
                : call.store().list("depot_rooms");
        List<JsonObject> rows = new ArrayList<>();
        if (byClass) {
            rows.add(totals);
        }
        for (JsonObject group : groups) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : all) {
                if (byClass ? inClass(call, Store.text(row, "depot_parts_id"), Store.text(group, "id"))
                        : Store.text(row, "depot_room_id").equals(Store.text(group, "id"))) {
                    mine.add(row);
                }
            }
            JsonObject row = stockFigures(call, mine);
            row.addProperty("id", Store.text(group, "id"));
            row.addProperty("name", Store.text(group, "name"));
            row.addProperty("per", money == 0 ? "0" : EnergyRules.fmt(EnergyRules.num(row, "total_money") * 100 / money));
            rows.add(row);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("total_money", Store.text(totals, "total_money"));
        sum.addProperty("sum_parts_num", Store.text(totals, "parts_num"));
        sum.addProperty("sum_num", Store.text(totals, "stock"));
        sum.addProperty("sum_max", Store.text(totals, "max"));
        sum.addProperty("sum_min", Store.text(totals, "min"));
        sum.addProperty("sum_max_ids", Store.text(totals, "max_ids"));
        sum.addProperty("sum_min_ids", Store.text(totals, "min_ids"));
        JsonObject answer = Call.ok(rows);
        answer.add("sum", sum);
        return answer;
    }

    /** The records of executed bills of the type within the range (and the room when named). */
    static List<JsonObject> records(Call call, String type, long[] range) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : call.store().filter("depot_records", "type", type)) {
            long time = (long) EnergyRules.num(record, "create_time");
            if (time >= range[0] && time <= range[1] && (call.param("depot_room_id").isEmpty()
                    || Store.text(record, "depot_room_id").equals(call.param("depot_room_id")))) {
                found.add(record);
            }
        }
        return found;
    }

    static double money(JsonObject record) {
        return Math.abs(EnergyRules.num(record, "num")) * EnergyRules.num(record, "price");
    }

    /** The stock-in or stock-out money, kinds, quantity and bills of each act type of that direction. */
    private static JsonObject entryMoney(Call call) {
        List<JsonObject> records = records(call, call.param("type"), range(call));
        double total = 0;
        for (JsonObject record : records) {
            total += money(record);
        }
        List<JsonObject> rows = new ArrayList<>();
        List<String> allKinds = new ArrayList<>();
        List<String> allBills = new ArrayList<>();
        double allNum = 0;
        for (JsonObject act : call.store().filter("depot_act_types", "type", call.param("type"))) {
            double sum = 0;
            double num = 0;
            List<String> kinds = new ArrayList<>();
            List<String> bills = new ArrayList<>();
            for (JsonObject record : records) {
                if (Store.text(record, "depot_act_type_id").equals(Store.text(act, "id"))) {
                    sum += money(record);
                    num += Math.abs(EnergyRules.num(record, "num"));
                    addOnce(kinds, Store.text(record, "depot_parts_id"));
                    addOnce(bills, Store.text(record, "depot_bill_id"));
                    addOnce(allKinds, Store.text(record, "depot_parts_id"));
                    addOnce(allBills, Store.text(record, "depot_bill_id"));
                }
            }
            allNum += num;
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(act, "id"));
            row.addProperty("name", Store.text(act, "name"));
            row.addProperty("money", EnergyRules.fmt(sum));
            row.addProperty("per", total == 0 ? "0" : EnergyRules.fmt(sum * 100 / total));
            row.addProperty("parts_num", String.valueOf(kinds.size()));
            row.addProperty("num", EnergyRules.fmt(num));
            row.addProperty("bill_num", String.valueOf(bills.size()));
            rows.add(row);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("sum_money", EnergyRules.fmt(total));
        sum.addProperty("sum_parts_num", String.valueOf(allKinds.size()));
        sum.addProperty("sum_num", EnergyRules.fmt(allNum));
        sum.addProperty("sum_bill_num", String.valueOf(allBills.size()));
        JsonObject answer = rows.isEmpty() ? Call.fail("002", "no act types") : Call.ok(rows);
        answer.add("sum", sum);
        return answer;
    }

    static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    /** The stock-out cost of the class's parts in the month. */
    static double outCost(Call call, YearMonth month) {
        double sum = 0;
        for (JsonObject record : records(call, "2", new long[]{seconds(month.atDay(1)), seconds(month.plusMonths(1).atDay(1)) - 1})) {
            if (inClass(call, Store.text(record, "depot_parts_id"), call.param("depot_type_id"))) {
                sum += money(record);
            }
        }
        return sum;
    }

    /** The stock-out cost of each month of the year, with the month before (mom) and the year before (an). */
    private static JsonObject moneyTrend(Call call) {
        int year;
        try {
            year = Integer.parseInt(call.param("year").trim());
        } catch (NumberFormatException e) {
            return Call.fail("002", "bad year");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(year, m);
            double now = outCost(call, month);
            double before = outCost(call, month.minusMonths(1));
            double lastYear = outCost(call, month.minusYears(1));
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(m));
            row.addProperty("year_name", year + "年");
            row.addProperty("month_name", m + "月");
            row.addProperty("date_name", month.toString());
            row.addProperty("create_time", String.valueOf(seconds(month.atDay(1))));
            row.addProperty("total_money", EnergyRules.fmt(now));
            row.addProperty("mom_money", EnergyRules.fmt(before));
            row.addProperty("mom", EnergyRules.percent(now, before));
            row.addProperty("mom_sign", EnergyRules.sign(now, before));
            row.addProperty("an_money", EnergyRules.fmt(lastYear));
            row.addProperty("an", EnergyRules.percent(now, lastYear));
            row.addProperty("an_sign", EnergyRules.sign(now, lastYear));
            rows.add(row);
        }
        return Call.ok(rows);
    }

    /**
     * Parts taken out for orders within the range: for repair orders of the group, or (maintenance
     * "1") for orders that are not repair orders. An order with is_cost "1" is charged: its parts
     * count as sold at their sale price, the others as free.
     */
    private static JsonObject picking(Call call) {
        double[] num = new double[2];
        double[] cost = new double[2];
        double sale = 0;
        List<List<String>> orders = Arrays.asList(new ArrayList<String>(), new ArrayList<String>());
        for (JsonObject record : records(call, "2", range(call))) {
            JsonObject bill = call.store().byId("depot_bills", Store.text(record, "depot_bill_id"));
            String orderId = bill == null ? "" : Store.text(bill, "workorder_id");
            if (orderId.isEmpty()) {
                continue;
            }
            JsonObject order = call.store().byId("orders", orderId);
            boolean wanted = "1".equals(call.param("maintenance")) ? order == null : order != null
                    && (call.param("subgroup_id").isEmpty() || Store.text(order, "subgroup_id").equals(call.param("subgroup_id")));
            if (!wanted) {
                continue;
            }
            int charged = order != null && "1".equals(Store.text(order, "is_cost")) ? 0 : 1;
            JsonObject part = call.store().byId("depot_parts", Store.text(record, "depot_parts_id"));
            num[charged] += Math.abs(EnergyRules.num(record, "num"));
            cost[charged] += money(record);
            if (charged == 0 && part != null) {
                sale += Math.abs(EnergyRules.num(record, "num")) * EnergyRules.num(part, "sale_price");
            }
            addOnce(orders.get(charged), orderId);
        }
        JsonObject row = new JsonObject();
        row.addProperty("sale_num", EnergyRules.fmt(num[0]));
        row.addProperty("sale_money", EnergyRules.fmt(sale));
        row.addProperty("sale_workorder_num", String.valueOf(orders.get(0).size()));
        row.addProperty("free_num", EnergyRules.fmt(num[1]));
        row.addProperty("free_money", EnergyRules.fmt(cost[1]));
        row.addProperty("free_workorder_num", String.valueOf(orders.get(1).size()));
        row.addProperty("sum_num", EnergyRules.fmt(num[0] + num[1]));
        row.addProperty("sum_money", EnergyRules.fmt(cost[0] + cost[1]));
        row.addProperty("sum_workorder_num", String.valueOf(orders.get(0).size() + orders.get(1).size()));
        row.addProperty("depot_bill_money", EnergyRules.fmt(cost[0] + cost[1]));
        row.addProperty("manhour_money", "0");
        row.addProperty("profit", EnergyRules.fmt(sale - cost[0]));
        return Call.one(row);
    }
}
