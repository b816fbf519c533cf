package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's rules for the app's planned-maintenance calls (module Maintenance).
 * Maintenance orders have state 1 waiting (not accepted), 2 accepted (not begun), 3 started,
 * 4 completed; tasks group the orders, plans hold a task's dates.
 */
class MaintenanceRules {
    /** The action buttons of each state: 1 accept and 2 refuse, 3 start, 4 submit the work book. */
    static final String[][] BUTTONS = {{}, {"1:Accept", "2:Refuse"}, {"3:Start"}, {"4:Submit"}, {}};

    static void register(StandInServer server) {
        server.on("Maintenance", "survey", MaintenanceRules::survey);
        server.on("Maintenance", "order_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : call.store().list("maintenance_orders")) {
                if (OrderRules.matches(call, order, "task_id", "task_id") && OrderRules.matches(call, order, "state", "state")
                        && OrderRules.matches(call, order, "department_id", "department_id")
                        && (call.p("user_id").isEmpty() || OrderRules.ids(order, "dispatch_users").contains(call.p("user_id")))) {
                    found.add(order);
                }
            }
            sortByTime(found, call.i("time_sort", 2));
            return Call.page(found, call.i("page", 1), call.i("pagesize", 10));
        });
        server.on("Maintenance", "wait_list", call -> {
            List<JsonObject> tasks = call.store().list("maintenance_tasks");
            for (JsonObject task : tasks) {
                int all = 0;
                int waiting = 0;
                for (JsonObject order : call.store().filter("maintenance_orders", "task_id", Store.text(task, "id"))) {
                    all++;
                    waiting += OrderRules.num(order, "state") == 1 ? 1 : 0;
                }
                task.addProperty("all_order_num", all);
                task.addProperty("connected_order_num", all - waiting);
            }
            return Call.page(new ArrayList<>(tasks), call.i("page", 1), call.i("pagesize", 10));
        });
        server.on("Maintenance", "accept_task", call -> {
            List<JsonObject> orders = new ArrayList<>();
            for (String id : call.p("order_ids").split(",")) {
                JsonObject order = call.store().byId("maintenance_orders", id.trim());
                if (order == null || OrderRules.num(order, "state") != 1) {
                    return Call.fail("002", "order " + id + " is not waiting");
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                order.addProperty("state", 2);
                order.addProperty("dispatch_users", call.p("user_id"));
            }
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "reject", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.p("order_id"));
            if (order == null || call.p("reason").trim().isEmpty()) {
                return Call.fail("003", "order and reason required");
            }
            order.addProperty("reject_reason", call.p("reason"));
            order.addProperty("dispatch_users", "");
            order.addProperty("state", 1);
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "start", call -> step(call, 2, 3));
        server.on("Maintenance", "tag_fault", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.p("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            order.addProperty("tag_fault", call.p("code_type"));
            return Call.ok(new JsonArray());
        });
        server.on("Maintenance", "work_book", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.p("id"));
            return order == null ? Call.fail("002", "no such order") : Call.one(order);
        });
        server.on("Maintenance", "handle_button", call -> {
            JsonObject order = call.store().byId("maintenance_orders", call.p("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            JsonArray buttons = new JsonArray();
            for (String button : BUTTONS[Math.max(0, Math.min(4, OrderRules.num(order, "state")))]) {
                JsonObject item = new JsonObject();
                item.addProperty("button_key", Integer.parseInt(button.split(":")[0]));
                item.addProperty("button_name", button.split(":")[1]);
                buttons.add(item);
            }
            return Call.ok(buttons);
        });
        server.on("Maintenance", "submit", call -> {
            if (call.p("records").isEmpty() || "[]".equals(call.p("records"))) {
                return Call.fail("003", "no check records");
            }
            JsonObject answer = step(call, 3, 4);
            JsonObject order = call.store().byId("maintenance_orders", call.p("order_id"));
            if ("0".equals(Store.text(answer, "returncode"))) {
                order.addProperty("records", call.p("records"));
                order.addProperty("hour_cost", call.p("hour_cost"));
            }
            return answer;
        });
        server.on("Maintenance", "plan_manage", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject task : call.store().list("maintenance_tasks")) {
                if (OrderRules.matches(call, task, "department_id", "department_id")
                        && (call.p("keyword").isEmpty() || Store.text(task, "task_name").contains(call.p("keyword")))) {
                    found.add(task);
                }
            }
            return Call.page(found, call.i("page", 1), call.i("pagesize", 10));
        });
        server.on("Maintenance", "plan_list", call -> Call.page(
                call.store().filter("maintenance_plans", "task_id", call.p("plan_id")), call.i("page", 1), call.i("pagesize", 10)));
        server.on("Maintenance", "plan_time", call -> {
            JsonObject plan = call.store().byId("maintenance_plans", call.p("plan_id"));
            if (plan == null) {
                return Call.fail("002", "no such plan");
            }
            if (call.p("start_time").compareTo(call.p("end_time")) > 0) {
                return Call.fail("003", "start after end");
            }
            plan.addProperty("start_time", call.p("start_time"));
            plan.addProperty("end_time", call.p("end_time"));
            return Call.ok(new JsonArray());
        });
    }

    /** Counts of the orders by state with their shares in percent, and the exception orders. */
    static JsonObject survey(Call call) {
        int[] counts = new int[5];
        int warnings = 0;
        int sum = 0;
        for (JsonObject order : call.store().list("maintenance_orders")) {
            if (!OrderRules.matches(call, order, "task_id", "task_id") || !OrderRules.matches(call, order, "department_id", "department_id")) {
                continue;
            }
            sum++;
            counts[Math.max(0, Math.min(4, OrderRules.num(order, "state")))]++;
            warnings += OrderRules.num(order, "is_warning");
        }
        JsonObject data = new JsonObject();
        data.addProperty("sum_num", sum);
        data.addProperty("warning_num", warnings);
        String[][] fields = {{"no_begun_num", "no_begun_per"}, {"start_yes", "start_yes_per"}, {"completed_yes", "completed_yes_per"},
                {"completed_no", "completed_no_per"}, {"start_not", "start_not_per"}};
        int[] byField = {counts[1] + counts[2], counts[3], counts[4], 0, 0};
        for (int i = 0; i < fields.length; i++) {
            data.addProperty(fields[i][0], byField[i]);
            data.addProperty(fields[i][1], sum == 0 ? 0 : Math.round(byField[i] * 1000.0 / sum) / 10.0);
        }
        return Call.one(data);
    }

    static JsonObject step(Call call, int from, int to) {
        JsonObject order = call.store().byId("maintenance_orders", call.p("order_id"));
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
}
