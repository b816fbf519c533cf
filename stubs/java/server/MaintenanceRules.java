package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The server stand-in's rules for the app's planned-maintenance calls (module Maintenance, and the
 * maintenance dispatch of module Inspection). Maintenance orders have state 1 waiting (not
 * accepted), 2 accepted (not begun), 3 started, 4 completed; task pools (maintenance_tasks) group
 * the orders, plans hold a task's dates, and order templates a task's start condition (rbi_way 1 by
 * hand, 2 NFC tag, 3 QR code, with the tag's rfid or code in encode).
 */
class MaintenanceRules {
    /** The detail screen's buttons: 2 accept, 3 dispatch, 4 hand over, 6 submit the work book. */
    static final String[][] BUTTONS = {{}, {"3:Dispatch", "2:Accept"}, {"4:Hand over"}, {"4:Hand over", "6:Submit"}, {}};
    /** The new-order alert's buttons (scene 2) for a waiting order: 11 refuse, 12 accept. */
    static final String[] ALERT_BUTTONS = {"11:Refuse", "12:Accept"};
    static final String[] STATE_NAMES = {"", "Waiting", "Accepted", "Started", "Completed", "Not completed"};

    static void register(StandInServer server) {
        registerStatistics(server);
        registerWorkRecords(server);
        server.on("Maintenance", "survey", MaintenanceRules::survey);
        server.on("Maintenance", "order_list", MaintenanceRules::orderList);
        server.on("Maintenance", "wait_list", call -> {
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject task : call.store().list("maintenance_tasks")) {
                int all = 0;
                int waiting = 0;
                for (JsonObject order : call.store().filter("maintenance_orders", "task_id", Store.text(task, "id"))) {
                    all++;
                    waiting += OrderRules.num(order, "state") == 1 ? 1 : 0;
                }
                task.addProperty("all_order_num", all);
                task.addProperty("connected_order_num", all - waiting);
                if (waiting > 0) {
                    tasks.add(task);
                }
            }
            sortByTime(tasks, call.intParam("time_sort", 2));
            return Call.page(tasks, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Maintenance", "accept_task", call -> {
            List<JsonObject> orders = new ArrayList<>();
            for (String id : call.param("order_ids").split(",")) {
                JsonObject order = call.store().byId("maintenance_orders", id.trim());
                if (order == null) {
                    return Call.fail("002", "no order " + id);
                }
                if (OrderRules.num(order, "state") != 1) {
                    return Call.fail("041", "order " + id + " is taken");
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                order.addProperty("state", 2);
                order.addProperty("dispatch_users", call.param("user_id"));
                JsonObject task = call.store().byId("maintenance_tasks", Store.text(order, "task_id"));
                if (task != null && !OrderRules.ids(task, "accept_uids").contains(call.param("user_id"))) {
                    List<String> accepted = OrderRules.ids(task, "accept_uids");
                    accepted.add(call.param("user_id"));
                    task.addProperty("accept_uids", String.join(",", accepted));
                }
            }
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "reject", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("order_id"));
            if (order == null || call.param("reason").trim().isEmpty()) {
                return Call.fail("003", "order and reason required");
            }
            if (OrderRules.num(order, "state") != 1) {
                return Call.fail("041", "order is taken");
            }
            order.addProperty("reject_reason", call.param("reason"));
            order.addProperty("dispatch_users", "");
            return Call.ok(new JsonArray());
        });
        server.on("Inspection", "dispatch", MaintenanceRules::dispatch);
        server.on("Maintenance", "start", call -> step(call, 2, 3));
        server.on("Maintenance", "tag_fault", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            order.addProperty("tag_fault", call.param("code_type"));
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "work_book", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("id"));
            return order == null ? Call.fail("002", "no such order") : Call.one(workBook(call.store(), order));
        });
        server.on("Maintenance", "handle_button", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            int state = Math.max(0, Math.min(4, OrderRules.num(order, "state")));
            boolean mine = OrderRules.ids(order, "dispatch_users").contains(call.param("user_id"));
            JsonObject task = call.store().byId("maintenance_tasks", Store.text(order, "task_id"));
            boolean manager = task != null && OrderRules.ids(task, "manage_user_ids").contains(call.param("user_id"));
            String[] keys = "2".equals(call.param("scene")) ? (state == 1 ? ALERT_BUTTONS : new String[0])
                    : state >= 2 && !mine ? new String[0] : BUTTONS[state];
            JsonArray buttons = new JsonArray();
            for (String button : keys) {
                if (button.startsWith("3:") && !manager) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("button_key", Integer.parseInt(button.split(":")[0]));
                item.addProperty("button_name", button.split(":")[1]);
                buttons.add(item);
            }
            return Call.ok(buttons);
        });
        server.on("Maintenance", "submit", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("order_id"));
            if (order == null || !OrderRules.ids(order, "dispatch_users").contains(call.param("user_id"))) {
                return Call.fail("002", "not this user's order");
            }
            if (call.param("records").isEmpty() || "[]".equals(call.param("records"))) {
                return Call.fail("003", "no check records");
            }
            JsonObject answer = step(call, 3, 4);
            if ("0".equals(Store.text(answer, "returncode"))) {
                order.add("records", new JsonParser().parse(call.param("records")));
                order.addProperty("is_warning", outOfLimits(workBook(call.store(), order).getAsJsonArray("record_json")) ? 2 : 1);
                order.addProperty("charge_type", call.param("charge_type"));
                order.addProperty("manhour_money", call.param("hour_cost").isEmpty() ? "0" : call.param("hour_cost"));
                order.addProperty("sale_desc", call.param("cost_des"));
            }
            return answer;
        });
        server.on("Maintenance", "device_systems", call -> {
            List<JsonObject> systems = new ArrayList<>();
            for (JsonObject system : call.store().list("device_systems")) {
                JsonObject row = system.deepCopy();
                row.addProperty("type_name", Store.text(system, "name"));
                systems.add(row);
            }
            return Call.ok(systems);
        });
        server.on("Maintenance", "type_lists", call -> Call.ok(call.store().list("maintenance_classes")));
        server.on("Maintenance", "plan_manage", call -> Call.page(tasks(call, call.param("keyword")), call.intParam("page", 1), call.intParam("pagesize", 10)));
        server.on("Maintenance", "task_lists", call -> Call.page(tasks(call, ""), call.intParam("page", 1), call.intParam("pagesize", 10)));
        server.on("Maintenance", "plan_list", call -> Call.page(
                call.store().filter("maintenance_plans", "task_id", call.param("plan_id")), call.intParam("page", 1), call.intParam("pagesize", 10)));
        server.on("Maintenance", "plan_time", call -> {
            JsonObject plan = call.store().byId("maintenance_plans", call.param("plan_id"));
            if (plan == null) {
                return Call.fail("002", "no such plan");
            }
            if (call.param("start_time").compareTo(call.param("end_time")) > 0) {
                return Call.fail("003", "start after end");
            }
            plan.addProperty("start_time", seconds(call.param("start_time")));
            plan.addProperty("end_time", seconds(call.param("end_time")));
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "order_templates", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject template : call.store().filter("maintenance_templates", "tend_task_id", call.param("task_id"))) {
                if (OrderRules.matches(call, template, "query_type", "rbi_way")) {
                    found.add(template);
                }
            }
            return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Maintenance", "point_put", call -> {
            JsonObject template = call.store().byId("maintenance_templates", call.param("id"));
            if (template == null) {
                return Call.fail("002", "no such template");
            }
            String mode = call.param("point_mode");
            String code = "2".equals(mode) ? call.param("rfid") : "3".equals(mode) ? call.param("ecode") : "";
            if (!"1".equals(mode) && code.isEmpty()) {
                return Call.fail("003", "no tag read");
            }
            template.addProperty("rbi_way", mode);
            template.addProperty("encode", code);
            return Call.ok(new JsonArray());
        });
    }

    /** The maintenance statistics (ui.statistics.maintenancestatistic): completion and device intactness. */
    static void registerStatistics(StandInServer server) {
        server.on("Maintenance", "statistic_first", call -> {
            JsonObject answer = Call.one(shares(completion(call, call.store().list("maintenance_orders"))));
            answer.add("device_data", StandInServer.array(java.util.Collections.singletonList(
                    deviceCounts(call.store().list("devices")))));
            return answer;
        });
        server.on("Maintenance", "finish_statistic", call -> {
            // The orders of the date's year (this year without a date), and those due by the date.
            List<JsonObject> orders = new ArrayList<>();
            List<JsonObject> due = new ArrayList<>();
            LocalDate date = call.param("date").isEmpty() ? LocalDate.now() : day(call.param("date"));
            for (JsonObject order : call.store().list("maintenance_orders")) {
                LocalDate preset = day(Store.text(order, "preset_time_name"));
                if (OrderRules.matches(call, order, "subgroup_id", "department_id")
                        && OrderRules.matches(call, order, "belong_system_id", "belong_system_id")
                        && preset != null && preset.getYear() == date.getYear()) {
                    orders.add(order);
                    if (!preset.isAfter(date)) {
                        due.add(order);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("year", completion(call, orders));
            data.add("now", shares(completion(call, due)));
            JsonObject answer = Call.ok(new JsonArray());
            answer.add("data", data);
            return answer;
        });
        server.on("Maintenance", "statistic_orders", call -> {
            List<JsonObject> rows = new ArrayList<>();
            // States as the screens send them: 0 all, 1 working (started), 2 finished; ids as comma lists.
            String state = new String[]{"", "3", "4"}[Math.max(0, Math.min(2, call.intParam("state", 0)))];
            LocalDate start = day(call.param("start_time"));
            LocalDate end = day(call.param("end_time"));
            for (JsonObject order : call.store().list("maintenance_orders")) {
                String date = Store.text(order, "preset_time_name");
                LocalDate preset = day(date);
                if (oneOf(call.param("subgroup_id"), order, "department_id") && oneOf(state, order, "state")
                        && oneOf(call.param("belong_system_id"), order, "belong_system_id") && preset != null
                        && (start == null || !preset.isBefore(start)) && (end == null || !preset.isAfter(end))) {
                    JsonObject row = order.deepCopy();
                    row.addProperty("faulttype", Store.text(order, "order_name"));
                    row.addProperty("start_date", date);
                    row.addProperty("end_date", date);
                    JsonArray people = PatrolRules.people(call.store(), Store.text(order, "dispatch_users"));
                    row.addProperty("user_name", people.size() == 0 ? "" : Store.text(people.get(0).getAsJsonObject(), "name"));
                    rows.add(row);
                }
            }
            sortByTime(rows, call.intParam("time_sort", 2));
            return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Maintenance", "device_ok", call -> {
            JsonObject answer = Call.ok(new JsonArray());
            answer.add("data", deviceCounts(call.store().list("devices")));
            return answer;
        });
        server.on("Maintenance", "device_system_ok", call -> {
            List<JsonObject> systems = new ArrayList<>();
            for (JsonObject system : call.store().list("device_systems")) {
                JsonObject row = deviceCounts(call.store().filter("devices", "system_id", Store.text(system, "id")));
                row.addProperty("type_id", Store.text(system, "id"));
                row.addProperty("type_name", Store.text(system, "name"));
                systems.add(row);
            }
            return systems.isEmpty() ? Call.fail("002", "no device systems") : Call.ok(systems);
        });
        server.on("Maintenance", "device_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject device : call.store().list("devices")) {
                if (("0".equals(call.param("state")) || OrderRules.matches(call, device, "state", "state"))
                        && (call.param("type_ids").isEmpty() || java.util.Arrays.asList(call.param("type_ids").split(",")).contains(Store.text(device, "system_id")))
                        && OrderRules.matches(call, device, "place_id", "place_id") && Store.text(device, "name").contains(call.param("keyword"))) {
                    found.add(device);
                }
            }
            return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
    }

    /** The y-m-d date at the start of the text, month and day with or without zeros; null without one. */
    static LocalDate day(String text) {
        String[] parts = text.trim().split("[- ]");
        return parts.length < 3 ? null : LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** Whether the record's field is one of the comma list's ids (any, when the list is empty). */
    static boolean oneOf(String ids, JsonObject record, String field) {
        return ids.isEmpty() || java.util.Arrays.asList(ids.split(",")).contains(Store.text(record, field));
    }

    /** Orders over (completed), working (started), unover (accepted) and unstart (waiting), with the total. */
    static JsonObject completion(Call call, List<JsonObject> orders) {
        int[] counts = new int[5];
        for (JsonObject order : orders) {
            counts[Math.max(0, Math.min(4, OrderRules.num(order, "state")))]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("over", counts[4]);
        data.addProperty("working", counts[3]);
        data.addProperty("unover", counts[2]);
        data.addProperty("unstart", counts[1]);
        data.addProperty("total", orders.size());
        return data;
    }

    /** The counts with their shares of the total in percent (one decimal, as text). */
    static JsonObject shares(JsonObject counts) {
        int total = counts.get("total").getAsInt();
        for (String field : new String[]{"over", "working", "unover", "unstart"}) {
            counts.addProperty(field + "_per", String.valueOf(total == 0 ? 0 : Math.round(counts.get(field).getAsInt() * 1000.0 / total) / 10.0));
        }
        return counts;
    }

    /** Devices by state (1 running, 2 fault, 3 stopped, 4 scrapped) with the shares of the first three. */
    static JsonObject deviceCounts(List<JsonObject> devices) {
        int[] counts = new int[5];
        for (JsonObject device : devices) {
            counts[Math.max(0, Math.min(4, OrderRules.num(device, "state")))]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", devices.size());
        String[] names = {"", "working", "fault", "stop", "scrap"};
        for (int i = 1; i < names.length; i++) {
            data.addProperty(names[i], counts[i]);
            data.addProperty(names[i] + "_per", devices.isEmpty() ? 0 : Math.round(counts[i] * 1000.0 / devices.size()) / 10.0);
        }
        return data;
    }

    /** Orders by task, pool, state, department, class, system, user, list type and survey state. */
    static JsonObject orderList(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().list("maintenance_orders")) {
            int state = OrderRules.num(order, "state");
            boolean type = call.param("order_type").isEmpty() || ("1".equals(call.param("order_type")) ? state == 2 || state == 3 : state == 4);
            if (filtered(call, order) && type && OrderRules.matches(call, order, "state", "state")
                    && OrderRules.matches(call, order, "task_pool_id", "task_id")
                    && (call.param("user_id").isEmpty() || OrderRules.ids(order, "dispatch_users").contains(call.param("user_id")))
                    && OrderRules.matches(call, order, "warning", "is_warning")
                    && (call.param("survey_state").isEmpty() || ("5".equals(call.param("survey_state")) ? exception(order)
                    : surveyState(order) == call.intParam("survey_state", 0)))) {
                JsonObject row = new JsonParser().parse("{\"device_name\":\"\",\"device_code_number\":\"\",\"server_area\":\"\","
                        + "\"order_desc\":\"\",\"tend_target_name\":\"\"}").getAsJsonObject();
                order.entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
                JsonObject template = call.store().byId("maintenance_templates", Store.text(order, "tend_order_temp_id"));
                JsonObject task = call.store().byId("maintenance_tasks", Store.text(order, "task_id"));
                JsonArray people = PatrolRules.people(call.store(), Store.text(order, "dispatch_users"));
                row.addProperty("rbi_way", template == null ? "1" : Store.text(template, "rbi_way"));
                row.addProperty("task_name", task == null ? "" : Store.text(task, "task_name"));
                row.addProperty("state_name", STATE_NAMES[Math.max(0, Math.min(5, state))]);
                row.addProperty("opt_user", OrderRules.ids(order, "dispatch_users").isEmpty() ? "" : OrderRules.ids(order, "dispatch_users").get(0));
                row.addProperty("opt_user_name", people.size() == 0 ? "" : Store.text(people.get(0).getAsJsonObject(), "name"));
                found.add(row);
            }
        }
        sortByTime(found, call.intParam("time_sort", 2));
        JsonObject answer = Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        JsonObject task = call.store().byId("maintenance_tasks", call.param("task_pool_id"));
        answer.addProperty("accept_uids", task == null ? "" : Store.text(task, "accept_uids"));
        answer.addProperty("manage_user_ids", task == null ? "" : Store.text(task, "manage_user_ids"));
        return answer;
    }

    /** The statistics filters: task, department, class, device systems (ids with commas) and the date (a year or year-month). */
    static boolean filtered(Call call, JsonObject order) {
        return OrderRules.matches(call, order, "task_id", "task_id") && OrderRules.matches(call, order, "department_id", "department_id")
                && OrderRules.matches(call, order, "class_id", "class_id")
                && (call.param("belong_system_id").isEmpty()
                || java.util.Arrays.asList(call.param("belong_system_id").split(",")).contains(Store.text(order, "belong_system_id")))
                && Store.text(order, "preset_time_name").startsWith(call.param("date"));
    }

    /** An exception order: its readings were out of their limits (is_warning 2) or it was not completed in time (state 5). */
    static boolean exception(JsonObject order) {
        return OrderRules.num(order, "is_warning") == 2 || OrderRules.num(order, "state") == 5;
    }

    /** The survey's group of an order: 1 not accepted, 2 started, 3 completed, 4 not completed in time, 5 accepted and not begun. */
    static int surveyState(JsonObject order) {
        return new int[]{1, 1, 5, 2, 3, 4}[Math.max(0, Math.min(5, OrderRules.num(order, "state")))];
    }

    /** Counts of the orders by survey group with their shares in percent, and the exception orders. */
    static JsonObject survey(Call call) {
        int[] counts = new int[6];
        int warnings = 0;
        int sum = 0;
        for (JsonObject order : call.store().list("maintenance_orders")) {
            if (!filtered(call, order)) {
                continue;
            }
            sum++;
            counts[surveyState(order)]++;
            warnings += exception(order) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("sum_num", sum);
        data.addProperty("warning_num", warnings);
        String[][] fields = {{"no_begun_num", "no_begun_per"}, {"start_yes", "start_yes_per"}, {"completed_yes", "completed_yes_per"},
                {"completed_no", "completed_no_per"}, {"start_not", "start_not_per"}};
        int[] byField = {counts[1], counts[2], counts[3], counts[4], counts[5]};
        for (int i = 0; i < fields.length; i++) {
            data.addProperty(fields[i][0], byField[i]);
            data.addProperty(fields[i][1], sum == 0 ? 0 : Math.round(byField[i] * 1000.0 / sum) / 10.0);
        }
        return Call.one(data);
    }

    /** Assigns waiting orders (dispatch_type 1) or hands accepted ones over (2) to the chosen people. */
    static JsonObject dispatch(Call call) {
        if (call.param("user_ids").isEmpty()) {
            return Call.fail("002", "nobody chosen");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (String id : call.param("id").split(",")) {
            JsonObject order = call.store().byId("maintenance_orders", id.trim());
            int state = order == null ? 0 : OrderRules.num(order, "state");
            if (state < 1 || state > 3) {
                return Call.fail("041", "order " + id + " is closed");
            }
            orders.add(order);
        }
        for (JsonObject order : orders) {
            order.addProperty("dispatch_users", call.param("user_ids"));
            order.addProperty("state", Math.max(2, OrderRules.num(order, "state")));
        }
        return Call.ok(new JsonArray());
    }

    /** The order as its work book: its template's start condition, people and costs filled in. */
    static JsonObject workBook(Store store, JsonObject order) {
        JsonObject book = new JsonParser().parse("{\"device_name\":\"\",\"device_code_number\":\"\",\"server_area\":\"\","
                + "\"manhour_money\":\"0\",\"parts_num\":\"0\",\"parts_sale_money\":\"0\",\"sale_desc\":\"\",\"encode\":\"\","
                + "\"rbi_way\":1,\"record_json\":[],\"process_arr\":[],\"operating_conditions_json\":{\"is_have\":\"0\"}}").getAsJsonObject();
        JsonObject template = store.byId("maintenance_templates", Store.text(order, "tend_order_temp_id"));
        for (String field : template == null ? new String[0] : new String[]{"rbi_way", "encode", "order_desc", "operating_conditions_json"}) {
            if (template.has(field)) {
                book.add(field, template.get(field));
            }
        }
        order.entrySet().forEach(field -> book.add(field.getKey(), field.getValue()));
        if (order.has("records")) {
            book.add("record_json", book.get("record_json").deepCopy());
            for (JsonElement item : book.getAsJsonArray("record_json")) {
                for (JsonElement result : order.getAsJsonArray("records")) {
                    if (Store.text(item.getAsJsonObject(), "sort").equals(Store.text(result.getAsJsonObject(), "sort"))) {
                        JsonObject check = item.getAsJsonObject();
                        check.addProperty("result", Store.text(result.getAsJsonObject(), "result"));
                        check.addProperty("pic_ids", Store.text(result.getAsJsonObject(), "pic_ids"));
                        JsonArray pictures = new JsonArray();
                        for (String id : OrderRules.ids(check, "pic_ids")) {
                            JsonObject picture = new JsonObject();
                            picture.addProperty("photo_file", "files/" + id + ".jpg");
                            picture.addProperty("photo_thumb_file", "files/" + id + ".jpg");
                            pictures.add(picture);
                        }
                        check.add("pic_arr", pictures);
                    }
                }
            }
        }
        // the materials picked for the order (warehouse order_parts)
        List<JsonObject> parts = store.filter("order_parts", "workorder_id", Store.text(order, "id"));
        double money = 0;
        for (JsonObject row : parts) {
            JsonObject part = store.byId("depot_parts", Store.text(row, "depot_parts_id"));
            money += Double.parseDouble(Store.text(row, "num")) * (part == null ? 0 : Double.parseDouble(Store.text(part, "sale_price")));
        }
        book.addProperty("parts_num", String.valueOf(parts.size()));
        book.addProperty("parts_sale_money", WarehouseRules.money(money));
        JsonObject task = store.byId("maintenance_tasks", Store.text(order, "task_id"));
        if (task != null) {
            book.addProperty("task_name", Store.text(task, "task_name"));
            book.addProperty("task_desc", Store.text(task, "task_desc"));
            book.addProperty("accept_uids", Store.text(task, "accept_uids"));
            // whether the task's orders pick materials and charge costs
            book.addProperty("tend_picking", OrderRules.num(task, "tend_picking"));
            book.addProperty("tend_charge", OrderRules.num(task, "tend_charge"));
        }
        JsonArray people = PatrolRules.people(store, Store.text(order, "dispatch_users"));
        book.add("opt_user_arr", people);
        book.add("assigns_user", people);
        return book;
    }

    /** Whether a submitted reading lies outside its item's limits, or a judged item was found abnormal. */
    static boolean outOfLimits(JsonArray items) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String result = Store.text(item, "result");
            if ("check_judge".equals(Store.text(item, "check_type")) && "2".equals(result)) {
                return true;
            }
            if ("check_number".equals(Store.text(item, "check_type")) && !result.isEmpty()
                    && (!Store.text(item, "min_value").isEmpty() && Double.parseDouble(result) < Double.parseDouble(Store.text(item, "min_value"))
                    || !Store.text(item, "max_value").isEmpty() && Double.parseDouble(result) > Double.parseDouble(Store.text(item, "max_value")))) {
                return true;
            }
        }
        return false;
    }

    /** The task pools (labels) of a department, class and system whose name holds the keyword. */
    static List<JsonObject> tasks(Call call, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : call.store().list("maintenance_tasks")) {
            if (OrderRules.matches(call, task, "department_id", "department_id") && OrderRules.matches(call, task, "class_id", "class_id")
                    && OrderRules.matches(call, task, "belong_system_id", "belong_system_id")
                    && Store.text(task, "name").contains(keyword)) {
                task.addProperty("tend_order_num", call.store().filter("maintenance_templates", "tend_task_id", Store.text(task, "id")).size());
                found.add(task);
            }
        }
        sortByTime(found, 2);
        return found;
    }

    /** A yyyy-MM-dd date as the server's seconds (UTC midnight). */
    static String seconds(String date) {
        return String.valueOf(LocalDate.parse(date).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
    }

    static JsonObject step(Call call, int from, int to) {
        JsonObject order = call.store().byId("maintenance_orders", call.param("order_id"));
        if (order == null) {
            return Call.fail("002", "no such order");
        }
        if (OrderRules.num(order, "state") != from) {
            return Call.fail("002", "order is in state " + Store.text(order, "state"));
        }
        order.addProperty("state", to);
        return Call.ok(new JsonArray());
    }

    static void sortByTime(List<JsonObject> orders, int sort) {
        orders.sort((a, b) -> sort == 1 ? Store.text(a, "create_time").compareTo(Store.text(b, "create_time"))
                : Store.text(b, "create_time").compareTo(Store.text(a, "create_time")));
    }

    // ---- device work records of the old maintenance version (ui.repairmaintenance) ----

    /**
     * A maintenance order's work record (inspection_records): who recorded which device of the
     * order, its check values (inspection_info, by check_key), device state, notes, place and
     * photos. Recording a device starts the order (state 3); submitting it once every device of
     * the order is recorded completes it (4), after which its records can't change ("006").
     */
    static void registerWorkRecords(StandInServer server) {
        server.on("Inspection", "add_inspection_record", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("workorder_id"));
            JsonObject failure = workCheck(call, order);
            if (failure != null) {
                return failure;
            }
            if (workRecord(call.store(), call.param("workorder_id"), call.param("device_id")) != null) {
                return Call.fail("006", "this device is recorded already");
            }
            if (!OrderRules.ids(order, "device_id").contains(call.param("device_id"))) {
                return Call.fail("002", "the device is not in this order");
            }
            JsonObject record = new JsonObject();
            for (String field : new String[]{"workorder_id", "device_id", "user_id", "inspection_item_id"}) {
                record.addProperty(field, call.param(field));
            }
            record.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            failure = fill(call, record);
            if (failure != null) {
                return failure;
            }
            call.store().insert("inspection_records", record);
            order.addProperty("state", 3);
            JsonObject answer = Call.one(record);
            answer.addProperty("last_state", unrecorded(call.store(), order).isEmpty() ? "2" : "1");
            return answer;
        });
        server.on("Inspection", "add_processed_inspection", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.param("workorder_id"));
            JsonObject failure = workCheck(call, order);
            if (failure != null) {
                return failure;
            }
            if (!unrecorded(call.store(), order).isEmpty()) {
                return Call.fail("002", "devices not recorded: " + unrecorded(call.store(), order));
            }
            order.addProperty("state", 4);
            return Call.ok(new JsonArray());
        });
        server.on("Inspection", "inspection_record_detail", call -> {
            JsonObject record = call.store().byId("inspection_records", call.param("id"));
            record = record != null ? record : call.store().find("inspection_records", "workorder_id", call.param("id"));
            if (record == null) {
                return Call.fail("002", "no such record");
            }
            JsonObject answer = Call.one(recordView(call, record));
            answer.add("device_state_list", workStates(call.store()));
            return answer;
        });
        server.on("Inspection", "update_inspection_record", call -> {
            JsonObject record = call.store().byId("inspection_records", call.param("id"));
            if (record == null || !Store.text(record, "user_id").equals(call.param("user_id"))) {
                return Call.fail("002", "no such record of this user");
            }
            JsonObject order = call.store().byId("maintenance_orders", Store.text(record, "workorder_id"));
            if (order == null || OrderRules.num(order, "state") >= 4) {
                return Call.fail("006", "the order is submitted already");
            }
            JsonObject failure = fill(call, record);
            return failure != null ? failure : Call.one(record);
        });
    }

    /** Null when the user may record the order: it exists, is dispatched to the user, accepted and not completed. */
    static JsonObject workCheck(Call call, JsonObject order) {
        if (order == null || !OrderRules.ids(order, "dispatch_users").contains(call.param("user_id")) || OrderRules.num(order, "state") < 2) {
            return Call.fail("002", "no such work of this user");
        }
        return OrderRules.num(order, "state") >= 4 ? Call.fail("006", "the order is submitted already") : null;
    }

    /** Writes the request's notes, place, state, check values and photos into the record; an answer when they're wrong. */
    static JsonObject fill(Call call, JsonObject record) {
        boolean known = false;
        for (JsonElement state : workStates(call.store())) {
            known |= Store.text(state.getAsJsonObject(), "id").equals(call.param("device_state"));
        }
        if (!known) {
            return Call.fail("002", "unknown device state " + call.param("device_state"));
        }
        try {
            record.add("inspection_info", new JsonParser().parse(call.param("inspection_info").isEmpty() ? "{}" : call.param("inspection_info")).getAsJsonObject());
        } catch (RuntimeException e) {
            return Call.fail("002", "inspection_info is no object of values");
        }
        for (String field : new String[]{"notes", "device_state", "longitude", "latitude"}) {
            record.addProperty(field, call.param(field));
        }
        if (!call.files.isEmpty() || !record.has("pic")) {
            JsonArray pictures = new JsonArray();
            for (String part : new TreeSet<>(call.files.keySet())) {
                JsonObject picture = new JsonObject();
                picture.addProperty("photo_file", "inspection/" + Store.text(record, "workorder_id") + "-" + part + "-" + call.files.get(part).length + ".jpg");
                picture.addProperty("photo_thumb_file", Store.text(picture, "photo_file"));
                pictures.add(picture);
            }
            record.add("pic", pictures);
        }
        return null;
    }

    static JsonObject workRecord(Store store, String orderId, String deviceId) {
        for (JsonObject record : store.filter("inspection_records", "workorder_id", orderId)) {
            if (Store.text(record, "device_id").equals(deviceId)) {
                return record;
            }
        }
        return null;
    }

    /** The order's devices that have no work record yet. */
    static List<String> unrecorded(Store store, JsonObject order) {
        List<String> devices = new ArrayList<>();
        for (String device : OrderRules.ids(order, "device_id")) {
            if (workRecord(store, Store.text(order, "id"), device) == null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** The states a work record may give a device: the devices' run states, as id and state. */
    static JsonArray workStates(Store store) {
        JsonArray states = new JsonArray();
        for (JsonObject group : store.filter("device_states", "type", "1")) {
            for (JsonElement item : group.getAsJsonArray("lists")) {
                JsonObject state = new JsonObject();
                state.addProperty("id", Store.text(item.getAsJsonObject(), "id"));
                state.addProperty("state", Store.text(item.getAsJsonObject(), "name"));
                states.add(state);
            }
        }
        return states;
    }

    /** The order's check list for the work screens: its task's check items, or none. */
    static JsonObject checkList(Store store, JsonObject work, String taskId) {
        JsonObject item = store.find("inspection_items", "task_id", taskId);
        work.addProperty("inspection_item_id", item == null ? "" : Store.text(item, "id"));
        work.add("inspection_info", item == null ? new JsonArray() : item.get("inspection_info").deepCopy());
        return work;
    }

    /** The record as its detail screen shows it; the record's user may change it until the order is completed. */
    static JsonObject recordView(Call call, JsonObject record) {
        Store store = call.store();
        JsonObject order = store.byId("maintenance_orders", Store.text(record, "workorder_id"));
        JsonObject device = store.byId("devices", Store.text(record, "device_id"));
        JsonObject view = record.deepCopy();
        boolean done = order == null || OrderRules.num(order, "state") >= 4;
        view.addProperty("state", done ? "2" : "1");
        view.addProperty("is_update", !done && Store.text(record, "user_id").equals(call.param("user_id")) ? "2" : "1");
        view.addProperty("faulttype_type_name", order == null ? "" : Store.text(order, "device_system_name"));
        view.addProperty("inspection_time", order == null ? "" : Store.text(order, "preset_time_name"));
        JsonObject con = new JsonObject();
        con.addProperty("name", device == null ? "" : Store.text(device, "name"));
        con.addProperty("code_number", device == null ? "" : Store.text(device, "code_number"));
        con.addProperty("type_name", device == null ? "" : Store.text(device, "true_type_name"));
        JsonArray cons = new JsonArray();
        cons.add(con);
        view.add("device_con", cons);
        view.addProperty("device_state_name", "");
        for (JsonElement state : workStates(store)) {
            if (Store.text(state.getAsJsonObject(), "id").equals(Store.text(record, "device_state"))) {
                view.addProperty("device_state_name", Store.text(state.getAsJsonObject(), "state"));
            }
        }
        JsonObject values = record.getAsJsonObject("inspection_info");
        JsonArray checks = checkList(store, new JsonObject(), order == null ? "" : Store.text(order, "task_id")).getAsJsonArray("inspection_info");
        for (JsonElement check : checks) {
            for (JsonElement entry : check.getAsJsonObject().getAsJsonArray("check_arr")) {
                String key = Store.text(entry.getAsJsonObject(), "check_key");
                if (values.has(key)) {
                    entry.getAsJsonObject().add("default_description", values.get(key));
                }
            }
        }
        view.add("inspection_info", checks);
        view.add("repair_arr", PatrolRules.people(store, Store.text(record, "user_id")));
        return view;
    }
}
