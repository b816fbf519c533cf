package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server stand-in's rules for the app's repair-order calls (module Repair). Orders move
 * through repairstate 1 waiting, 2 accepted, 3 repairing, 4 repaired (waiting for confirmation),
 * 5 confirmed, 6 closed; each action checks the state it starts from, changes the stored order
 * and writes an order log.
 */
class OrderRules {
    static final String[] STATE_NAMES = {"", "Waiting", "Accepted", "Repairing", "Repaired", "Confirmed", "Closed"};
    /** The action buttons (button_key, button_name) of each state, as the detail screen maps them. */
    static final String[][] BUTTONS = {{}, {"2:Accept", "3:Dispatch", "1:Cancel"}, {"5:Start", "10:Hand over"},
            {"6:Repair result"}, {"8:Confirm", "9:Evaluate"}, {"9:Evaluate"}, {"13:Restart"}};

    static void register(StandInServer server) {
        server.on("Repair", "order_list", OrderRules::orderList);
        server.on("Repair", "order_detail", call -> {
            JsonObject order = call.store().byId("orders", call.param("id"));
            return order == null ? Call.fail("002", "no such order") : Call.one(detail(call.store(), order));
        });
        server.on("Repair", "handle_button", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            JsonArray buttons = new JsonArray();
            for (String button : BUTTONS[state(order)]) {
                JsonObject item = new JsonObject();
                item.addProperty("button_key", Integer.parseInt(button.split(":")[0]));
                item.addProperty("button_name", button.split(":")[1]);
                buttons.add(item);
            }
            JsonObject answer = Call.ok(buttons);
            answer.addProperty("returncode", 0);
            return answer;
        });
        server.on("Repair", "add_fault", OrderRules::addFault);
        server.on("Repair", "accept", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order != null && state(order) == 1 && !call.param("arrive_time").isEmpty()) {
                order.addProperty("arrive_time", call.param("arrive_time"));
            }
            return move(call, "accept", 1, 2, true);
        });
        server.on("Repair", "receive_dispatch", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order != null && state(order) == 2 && ids(order, "repair_user_ids").contains(call.param("user_id"))) {
                // dispatched to this user: taking it keeps the order accepted
                order.addProperty("accept_time", String.valueOf(System.currentTimeMillis() / 1000));
                log(call.store(), order, call.param("user_id"), "accept dispatch", "");
                return Call.ok(new JsonArray());
            }
            return move(call, "accept dispatch", 1, 2, true);
        });
        server.on("Repair", "start", call -> move(call, "start", 2, 3, false));
        server.on("Repair", "close", call -> move(call, "close", 0, 6, false));
        server.on("Repair", "confirm", call -> move(call, "2".equals(call.param("confirm_type")) ? "confirm refused" : "confirm", 4,
                "2".equals(call.param("confirm_type")) ? 3 : 5, false));
        server.on("Repair", "pause_verify", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            order.addProperty("pause_state", "1".equals(call.param("action")) ? "2" : "0");
            log(call.store(), order, call.param("user_id"), "1".equals(call.param("action")) ? "pause agreed" : "pause refused", call.param("reason"));
            return Call.ok(new JsonArray());
        });
        server.on("Repair", "reject_dispatch", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order == null) {
                return Call.fail("002", "no such order");
            }
            if (call.param("reason").trim().isEmpty()) {
                return Call.fail("003", "reason required");
            }
            List<String> ids = ids(order, "repair_user_ids");
            ids.remove(call.param("user_id"));
            order.addProperty("repair_user_ids", String.join(",", ids));
            setState(order, 1);
            log(call.store(), order, call.param("user_id"), "refuse", call.param("reason"));
            return Call.ok(new JsonArray());
        });
        server.on("Repair", "dispatch", call -> dispatch(call, call.param("dispatch_ids"), 2, "dispatch"));
        server.on("Repair", "restart", call -> {
            JsonObject order = call.store().byId("orders", call.param("order_id"));
            if (order == null || state(order) != 6) {
                return Call.fail("002", "only a closed order restarts");
            }
            return dispatch(call, call.param("dispatch_ids"), call.param("dispatch_ids").isEmpty() ? 1 : 2, "restart");
        });
        server.on("Repair", "order_logs", call -> Call.ok(call.store().filter("order_logs", "order_id", call.param("order_id"))));
        server.on("Repair", "subgroup_users", OrderRules::subgroupUsers);
        server.on("Repair", "person_info", call -> {
            JsonObject shopUser = call.store().byId("shop_users", call.param("id"));
            JsonObject user = shopUser == null ? null : call.store().byId("users", Store.text(shopUser, "user_id"));
            if (user == null) {
                return Call.fail("002", "no such person");
            }
            JsonObject card = user.deepCopy();
            card.addProperty("subgroup_name", Store.text(shopUser, "source_name"));
            return Call.one(card);
        });
        server.on("Repair", "ranking", OrderRules::ranking);
        server.on("Repair", "user_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shopUser : call.store().list("shop_users")) {
                JsonObject user = call.store().byId("users", Store.text(shopUser, "user_id"));
                String name = user == null ? "" : Store.text(user, "name");
                if (name.contains(call.param("keyword")) && (call.param("subgroup_id").isEmpty()
                        || Store.text(shopUser, "my_subgroup").contains("\"" + call.param("subgroup_id") + "\""))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Store.text(shopUser, "id"));
                    item.addProperty("name", name);
                    found.add(item);
                }
            }
            JsonObject answer = Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
            return answer.getAsJsonArray("data").size() == 0 ? Call.fail("002", "no more users") : answer;
        });
        server.on("Repair", "manager_users", call -> {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject shopUser : colleagues(call.store(), call.param("user_id"))) {
                JsonObject person = people(call.store(), Arrays.asList(Store.text(shopUser, "id"))).get(0).getAsJsonObject();
                person.addProperty("type", "1");
                person.addProperty("is_default", people.isEmpty() ? "1" : "0");
                people.add(person);
            }
            return Call.ok(people);
        });
        server.on("Repair", "add_processed", OrderRules::addProcessed);
        server.on("Repair", "add_praise", call -> {
            JsonObject order = call.store().byId("orders", call.param("workorder_id"));
            if (order == null || state(order) < 4 || order.has("praise")) {
                return Call.fail("002", "only a repaired order is evaluated, once");
            }
            JsonObject praise = new JsonObject();
            for (String field : new String[]{"speed_result", "professional_result", "serve_result", "praise_notes"}) {
                praise.addProperty(field, call.param(field));
            }
            praise.addProperty("img_count", call.files.size());
            order.add("praise", praise);
            log(call.store(), order, call.param("user_id"), "evaluate", call.param("praise_notes"));
            return Call.ok(new JsonArray());
        });
        server.on("Repair", "achievements", OrderRules::achievements);
        server.on("Repair", "reason_list", call -> Call.ok(call.store().filter("reasons", "type", call.param("type"))));
        server.on("Repair", "subgroup_list", call -> Call.ok(call.store().filter("subgroups", "shop_id", call.param("shop_id"))));

        // ui.repair screens (other version)
        server.on("Repair", "repair_list", OrderRules::repairList);
        server.on("Repair", "evaluation_list", call -> {
            boolean evaluated = "5".equals(call.param("state"));
            return reporterPage(call, order -> state(order) >= 4 && state(order) <= 5
                    && order.has("praise") == evaluated);
        });
        server.on("Repair", "cancel", call -> move(call, "cancel", 1, 6, false));
        // The fault picker: the fault types of the caller's shops, each with its details (sub_data);
        // for maintenance (task type 2) the shop's device systems.
        server.on("Repair", "fault_types", call -> {
            if ("2".equals(call.param("task_type"))) {
                return StatisticsRules.deviceSystems(call);
            }
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : userFaultTypes(call)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(type, "id"));
                item.addProperty("faulttype_type", Store.text(type, "faulttype"));
                item.add("sub_data", StandInServer.array(call.store().filter("fault_type_details", "faulttype_type", Store.text(type, "id"))));
                types.add(item);
            }
            return Call.ok(types);
        });
        // Every detail of those types with its type's name, for the picker's search.
        server.on("Repair", "all_fault_types", call -> {
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject type : userFaultTypes(call)) {
                for (JsonObject detail : call.store().filter("fault_type_details", "faulttype_type", Store.text(type, "id"))) {
                    JsonObject item = detail.deepCopy();
                    item.addProperty("faulttype_type_id", Store.text(type, "id"));
                    item.addProperty("faulttype_type_name", Store.text(type, "faulttype"));
                    details.add(item);
                }
            }
            return Call.ok(details);
        });
        // end of ui.repair screens

        // ui.repairer and ui.repairmaintenance screens (other version)
        server.on("Repair", "special_list", call -> Call.ok(call.store().list("specials")));
        server.on("Repair", "jiedan_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : call.store().list("orders")) {
                int state = state(order);
                boolean listed = "1".equals(call.param("stage")) ? state == 2 : "2".equals(call.param("stage")) ? state == 3
                        : "2".equals(call.param("done")) ? state >= 4 : !"1".equals(call.param("state")) || state == 1;
                if (listed && matches(call, order, "place_id", "place_id") && matches(call, order, "subgroup_id", "subgroup_id")
                        && matches(call, order, "faulttype_id", "faulttype_id") && matches(call, order, "repairstate", "repairstate")
                        && (call.param("repairer").isEmpty() || ids(order, "repair_user_ids").contains(call.param("repairer")))) {
                    found.add(0, order);
                }
            }
            return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        // All orders (repairer.AllOrderActivity): state 1 open, 2 done; a time range on the field
        // timename (the report time where an order has no such field); the groups; collection "all"
        // the reserved orders; newest first, with order 1 the overtime and 2 the reserved ones first.
        server.on("Repair", "all_order_list", call -> {
            List<String> groups = Arrays.asList(call.param("subgroup_ids").split(","));
            String field = call.param("timename");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : call.store().list("orders")) {
                long time = Long.parseLong("0" + Store.text(order, order.has(field) ? field : "fault_time"));
                if (("1".equals(call.param("state")) && state(order) > 3) || ("2".equals(call.param("state")) && state(order) < 4)
                        || (!call.param("start_time").isEmpty() && time < Long.parseLong(call.param("start_time")))
                        || (!call.param("end_time").isEmpty() && time > Long.parseLong(call.param("end_time")))
                        || (!call.param("subgroup_ids").isEmpty() && !groups.contains(Store.text(order, "subgroup_id")))
                        || ("all".equals(call.param("collection")) && !"1".equals(Store.text(order, "is_appointment")))
                        || !(Store.text(order, "cause") + Store.text(order, "orderid")).contains(call.param("keyword"))) {
                    continue;
                }
                found.add(order);
            }
            found.sort((x, y) -> Integer.compare(num(y, "id"), num(x, "id")));
            String first = "1".equals(call.param("order")) ? "is_overtime" : "2".equals(call.param("order")) ? "is_appointment" : null;
            if (first != null) {
                found.sort((x, y) -> Boolean.compare("1".equals(Store.text(y, first)), "1".equals(Store.text(x, first))));
            }
            return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Repair", "order_man_list", OrderRules::orderManList);
        // end of ui.repairer screens
    }

    /** The fault types of the shops that the token's user belongs to (none without a user). */
    static List<JsonObject> userFaultTypes(Call call) {
        List<JsonObject> types = new ArrayList<>();
        JsonObject user = call.user();
        for (JsonObject type : call.store().list("fault_types")) {
            if (user != null && user.has("shop_ids") && user.get("shop_ids").toString().contains("\"" + Store.text(type, "shop_id") + "\"")) {
                types.add(type);
            }
        }
        return types;
    }

    /** One page of the orders that match every filter the request fills in, newest first. */
    static JsonObject orderList(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().list("orders")) {
            int state = state(order);
            String open = call.param("state");
            if (("1".equals(open) && state > 3) || ("2".equals(open) && state != 4)
                    || !matches(call, order, "repairstate", "repairstate") || !matches(call, order, "place_id", "place_id")
                    || !matches(call, order, "faulttype_id", "faulttype_id") || !matches(call, order, "repair_user", "fault_user_id")
                    || !matches(call, order, "subgroup_id", "subgroup_id")
                    || (!call.param("repairer").isEmpty() && !ids(order, "repair_user_ids").contains(call.param("repairer")))
                    || (!call.param("keyword").isEmpty() && !(Store.text(order, "cause") + Store.text(order, "orderid")).contains(call.param("keyword")))) {
                continue;
            }
            found.add(order);
        }
        found.sort((a, b) -> Integer.compare(num(b, "id"), num(a, "id")));
        return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /**
     * One page of the order-management centre: the orders that close_user closed (closed "2"),
     * those that dispatch_user dispatched and that are still open, else the waiting ones; newest
     * first, then by the sort order ("2" overdue, "3" special, "4" the caller's groups first).
     */
    static JsonObject orderManList(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().list("orders")) {
            int state = state(order);
            boolean listed = "2".equals(call.param("closed")) ? state == 6 && loggedBy(call, order, "close_user", "close")
                    : !call.param("dispatch_user").isEmpty() ? state >= 2 && state <= 5 && loggedBy(call, order, "dispatch_user", "dispatch")
                    : state == 1;
            if (listed && (Store.text(order, "cause") + Store.text(order, "orderid")).contains(call.param("keyword"))) {
                found.add(order);
            }
        }
        JsonObject me = call.user();
        String myGroups = "";
        for (JsonObject shopUser : me == null ? new ArrayList<JsonObject>() : call.store().filter("shop_users", "user_id", Store.text(me, "id"))) {
            myGroups += Store.text(shopUser, "my_subgroup");
        }
        String groups = myGroups;
        java.util.function.Predicate<JsonObject> first = "2".equals(call.param("order")) ? order -> "4".equals(Store.text(order, "order_type"))
                : "3".equals(call.param("order")) ? order -> "3".equals(Store.text(order, "order_type"))
                : "4".equals(call.param("order")) ? order -> groups.contains("\"" + Store.text(order, "subgroup_id") + "\"")
                : order -> false;
        found.sort((a, b) -> first.test(a) != first.test(b) ? (first.test(a) ? -1 : 1) : Integer.compare(num(b, "id"), num(a, "id")));
        return Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** Whether the user in the request's field (when given) wrote a log of the order for the action. */
    static boolean loggedBy(Call call, JsonObject order, String field, String action) {
        for (JsonObject log : call.store().filter("order_logs", "order_id", Store.text(order, "id"))) {
            if (call.param(field).equals(Store.text(log, "user_id")) && action.equals(Store.text(log, "action"))) {
                return true;
            }
        }
        return call.param(field).isEmpty();
    }

    /**
     * One page of a reporter's orders: stage "1" the accepted, "2" the repairing ones, done "2" the
     * finished ones, else the repair state asked for ("0" or "": any).
     */
    static JsonObject repairList(Call call) {
        String stage = call.param("stage");
        String state = call.param("repairstate");
        return reporterPage(call, order -> "1".equals(stage) ? state(order) == 2
                : "2".equals(stage) ? state(order) == 3
                : "2".equals(call.param("done")) ? state(order) >= 4
                : state.isEmpty() || "0".equals(state) || state.equals(Store.text(order, "repairstate")));
    }

    /** The reporter's orders that pass the test, newest first, paged; "002" past the last one. */
    static JsonObject reporterPage(Call call, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.store().filter("orders", "fault_user_id", call.param("fault_user_id"))) {
            if (test.test(order)) {
                JsonObject row = order.deepCopy();
                row.addProperty("is_evaluation", order.has("praise") ? "1" : "2");
                found.add(0, row);
            }
        }
        JsonObject page = Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        return page.getAsJsonArray("data").size() == 0 ? Call.fail("002", "no more orders") : page;
    }

    /**
     * A new order from the create screen's multipart form; its photos are kept as file names. The
     * place is a stored one (place_id) or typed (ads_txt); the fault a type or a type's detail.
     */
    static JsonObject addFault(Call call) {
        if ((call.param("place_id").isEmpty() && call.param("ads_txt").trim().isEmpty()) || call.param("faulttype_id").isEmpty()) {
            return Call.fail("003", "place and fault type required");
        }
        Store store = call.store();
        JsonObject order = new JsonObject();
        order.addProperty("shop_id", call.param("shop_id"));
        order.addProperty("task_type", "1");
        order.addProperty("place_id", call.param("place_id"));
        order.addProperty("place_name", call.param("place_id").isEmpty() ? call.param("ads_txt").trim()
                : name(store, "places", "place", call.param("place_id")));
        order.addProperty("faulttype_id", call.param("faulttype_id"));
        String fault = name(store, "fault_types", "faulttype", call.param("faulttype_id"));
        order.addProperty("faulttype_name", fault.isEmpty() ? name(store, "fault_type_details", "faulttype", call.param("faulttype_id")) : fault);
        order.addProperty("cause", call.param("cause"));
        order.addProperty("notes", call.param("notes"));
        order.addProperty("stores_id", call.param("stores_id"));
        order.addProperty("device_ids", call.param("device_ids"));
        order.addProperty("urgent", call.intParam("urgent", 0));
        order.addProperty("fault_user_id", call.param("fault_id"));
        order.addProperty("repair_user_ids", "");
        order.addProperty("is_appointment", call.param("fault_appointment_time").isEmpty() ? "1" : "2");
        order.addProperty("fault_appointment_time", call.param("fault_appointment_time"));
        long now = System.currentTimeMillis() / 1000;
        order.addProperty("fault_time", String.valueOf(now));
        order.addProperty("fault_time_name", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now * 1000)));
        order.addProperty("img_count", call.files.size());
        setState(order, 1);
        store.insert("orders", order);
        order.addProperty("orderid", "R" + Store.text(order, "id"));
        log(store, order, call.param("fault_id"), "report", "");
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("finish_id", Store.text(order, "id"));
        return answer;
    }

    /** Moves an order from one state (0: any open one) to another; accepting adds the user as repairer. */
    static JsonObject move(Call call, String what, int from, int to, boolean addUser) {
        JsonObject order = call.store().byId("orders", call.param("order_id"));
        if (order == null) {
            return Call.fail("002", "no such order");
        }
        int state = state(order);
        if (from == 0 ? state >= 5 : state != from) {
            return Call.fail("002", "order is " + STATE_NAMES[state]);
        }
        if (addUser) {
            List<String> ids = ids(order, "repair_user_ids");
            if (!ids.contains(call.param("user_id"))) {
                ids.add(call.param("user_id"));
            }
            order.addProperty("repair_user_ids", String.join(",", ids));
        }
        setState(order, to);
        order.addProperty((what.startsWith("accept") ? "accept" : what.replace(' ', '_')) + "_time", String.valueOf(System.currentTimeMillis() / 1000));
        log(call.store(), order, call.param("user_id"), what, call.param("reason"));
        return Call.ok(new JsonArray());
    }

    static JsonObject dispatch(Call call, String userIds, int state, String what) {
        JsonObject order = call.store().byId("orders", call.param("order_id"));
        if (order == null) {
            return Call.fail("002", "no such order");
        }
        if (state == 2 && userIds.isEmpty()) {
            return Call.fail("003", "no repairer chosen");
        }
        order.addProperty("repair_user_ids", userIds);
        setState(order, state);
        log(call.store(), order, call.param("user_id"), what, what.equals("restart") ? call.param("reason")
                : names(call.store(), ids(order, "repair_user_ids")));
        return Call.ok(new JsonArray());
    }

    /** The repair result: a finished repair (state 2) waits for confirmation, an unfinished one (1) is paused. */
    static JsonObject addProcessed(Call call) {
        JsonObject order = call.store().byId("orders", call.param("workorder_id"));
        if (order == null) {
            return Call.fail("002", "no such order");
        }
        if (state(order) != 3) {
            return Call.fail("041", "the result is already written");
        }
        if (call.param("pause_verify_uids").isEmpty()) {
            return Call.fail("003", "confirming people required");
        }
        for (String field : new String[]{"faulttype_id", "place_id", "workprocess", "collection_id", "device_ids"}) {
            order.addProperty(field, call.param(field));
        }
        order.addProperty("confirm_user_ids", call.param("pause_verify_uids"));
        order.addProperty("repair_result", call.param("state"));
        order.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("fixed_img_count", call.files.size());
        if ("1".equals(call.param("state"))) {
            order.addProperty("pause_state", "1");
        } else {
            setState(order, 4);
        }
        log(call.store(), order, call.param("user_id"), "1".equals(call.param("state")) ? "repair paused" : "repaired", call.param("workprocess"));
        return Call.ok(new JsonArray());
    }

    /** The other people of the shop that the shop user (id) belongs to. */
    static List<JsonObject> colleagues(Store store, String shopUserId) {
        JsonObject me = store.byId("shop_users", shopUserId);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject shopUser : me == null ? new ArrayList<JsonObject>() : store.filter("shop_users", "shop_id", Store.text(me, "shop_id"))) {
            if (!shopUserId.equals(Store.text(shopUser, "id"))) {
                others.add(shopUser);
            }
        }
        return others;
    }

    /**
     * A repairer's month (date yyyy-MM): orders finished of those assigned (10 points each), the
     * evaluations' average score, and the rank among the shop's people by total points.
     */
    static JsonObject achievements(Call call) {
        JsonObject me = call.store().byId("shop_users", call.param("user_id"));
        if (me == null) {
            return Call.fail("002", "no such person");
        }
        int[] mine = points(call.store(), call.param("user_id"), call.param("date"));
        int ranking = 1;
        for (JsonObject other : colleagues(call.store(), call.param("user_id"))) {
            if (points(call.store(), Store.text(other, "id"), call.param("date"))[3] > mine[3]) {
                ranking++;
            }
        }
        JsonObject complete = new JsonObject();
        complete.addProperty("name", "Repair orders");
        complete.addProperty("over", String.valueOf(mine[0]));
        complete.addProperty("total", String.valueOf(mine[1]));
        complete.addProperty("percent", (mine[1] == 0 ? 0 : mine[0] * 100 / mine[1]) + "%");
        complete.addProperty("score", String.valueOf(mine[0] * 10));
        JsonObject praise = new JsonObject();
        praise.addProperty("name", "Evaluations");
        praise.addProperty("percent", (mine[0] == 0 ? 0 : mine[2] * 100 / mine[0]) + "%");
        praise.addProperty("score", String.valueOf(mine[3] - mine[0] * 10));
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("date", call.param("date"));
        answer.addProperty("user_id", call.param("user_id"));
        answer.addProperty("ranking", String.valueOf(ranking));
        answer.addProperty("total_score", String.valueOf(mine[3]));
        JsonArray completeRows = new JsonArray();
        completeRows.add(complete);
        JsonArray praiseRows = new JsonArray();
        praiseRows.add(praise);
        answer.add("complate_data", completeRows);
        answer.add("praise_data", praiseRows);
        return answer;
    }

    /** {finished, assigned, evaluated, total points} of a repairer's orders reported in the month. */
    static int[] points(Store store, String shopUserId, String month) {
        int[] counts = new int[4];
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM");
        int praiseSum = 0;
        for (JsonObject order : store.list("orders")) {
            long time = num(order, "fault_time") * 1000L;
            if (!ids(order, "repair_user_ids").contains(shopUserId) || !format.format(new java.util.Date(time)).equals(month)) {
                continue;
            }
            counts[1]++;
            if (state(order) >= 4 && state(order) <= 5) {
                counts[0]++;
                if (order.has("praise")) {
                    counts[2]++;
                    JsonObject praise = order.getAsJsonObject("praise");
                    praiseSum += num(praise, "speed_result") + num(praise, "professional_result") + num(praise, "serve_result");
                }
            }
        }
        counts[3] = counts[0] * 10 + praiseSum;
        return counts;
    }

    /** The shop's repairers grouped by their subgroup, with their open order counts. */
    static JsonObject subgroupUsers(Call call) {
        JsonArray groups = new JsonArray();
        for (JsonObject group : call.store().list("subgroups")) {
            JsonArray users = new JsonArray();
            for (JsonObject shopUser : call.store().list("shop_users")) {
                if (!Store.text(shopUser, "my_subgroup").contains("\"" + Store.text(group, "id") + "\"")) {
                    continue;
                }
                JsonObject user = call.store().byId("users", Store.text(shopUser, "user_id"));
                String name = user == null ? "" : Store.text(user, "name");
                if (!call.param("keyword").isEmpty() && !name.contains(call.param("keyword"))) {
                    continue;
                }
                int open = 0;
                for (JsonObject order : call.store().list("orders")) {
                    if (state(order) < 4 && ids(order, "repair_user_ids").contains(Store.text(shopUser, "id"))) {
                        open++;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(shopUser, "id"));
                item.addProperty("name", name);
                item.addProperty("head_pic", "");
                item.addProperty("on_duty", "On duty");
                item.addProperty("work_number", String.valueOf(open));
                users.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("subgroup", Store.text(group, "subgroup"));
            item.add("user_lists", users);
            groups.add(item);
        }
        return Call.ok(groups);
    }

    /** The shop's people ordered by the number of orders they repaired that are confirmed. */
    static JsonObject ranking(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shopUser : call.store().list("shop_users")) {
            int finished = 0;
            for (JsonObject order : call.store().list("orders")) {
                if (state(order) == 5 && ids(order, "repair_user_ids").contains(Store.text(shopUser, "id"))) {
                    finished++;
                }
            }
            JsonObject user = call.store().byId("users", Store.text(shopUser, "user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(shopUser, "id"));
            row.addProperty("name", user == null ? "" : Store.text(user, "name"));
            row.addProperty("finished", finished);
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(num(b, "finished"), num(a, "finished")));
        return Call.ok(rows);
    }

    /** The order with the detail screen's lists: progress steps, reporter, repairers and the repair record. */
    static JsonObject detail(Store store, JsonObject order) {
        JsonObject detail = order.deepCopy();
        int state = state(order);
        JsonArray progress = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("word", STATE_NAMES[i]);
            step.addProperty("state", i <= state ? 1 : 0);
            progress.add(step);
        }
        detail.add("progress", progress);
        detail.add("fault_user_arr", people(store, Arrays.asList(Store.text(order, "fault_user_id"))));
        detail.add("repair_user_arr", people(store, ids(order, "repair_user_ids")));
        detail.add("repair_fault_arr", detail.get("fault_user_arr"));
        detail.addProperty("repair_time", Store.text(order, "fault_time"));
        // the place's area (its top place) and the order's store, by name
        for (JsonObject area : store.list("places")) {
            if (!detail.has("area_name") && findName(area, "place", Store.text(order, "place_id")) != null) {
                detail.addProperty("area_name", Store.text(area, "place"));
            }
        }
        JsonObject shopStore = store.byId("stores", Store.text(order, "stores_id"));
        detail.addProperty("stores_name", shopStore == null ? "" : Store.text(shopStore, "stores_name"));
        for (String list : new String[]{"confirm_json", "scene_sign_pic", "user_sign_pic", "fault_pic", "fixed_pic",
                "evaluation_pic", "dispatch_ower_arr", "evaluation_user_arr", "confirm_user_arr", "replace_json", "device_lists",
                "store_detail", "dispatch_user_arr", "device_list"}) {
            if (!detail.has(list)) {
                detail.add(list, new JsonArray());
            }
        }
        JsonObject lastLog = new JsonObject();
        // who closed the order and why, from its close log (empty while it is open)
        JsonObject closeInfo = new JsonObject();
        closeInfo.addProperty("close_name", "");
        closeInfo.addProperty("close_cause", "");
        for (JsonObject log : store.filter("order_logs", "order_id", Store.text(order, "id"))) {
            lastLog = log.deepCopy();
            if ("close".equals(Store.text(log, "action"))) {
                JsonArray closer = people(store, Arrays.asList(Store.text(log, "user_id")));
                closeInfo.addProperty("close_user", Store.text(log, "user_id"));
                closeInfo.addProperty("close_name", closer.size() == 0 ? "" : Store.text(closer.get(0).getAsJsonObject(), "name"));
                closeInfo.addProperty("close_cause", Store.text(log, "content"));
            }
        }
        detail.add("last_log", lastLog);
        JsonArray closeInfos = new JsonArray();
        closeInfos.add(closeInfo);
        detail.add("close_info", closeInfos);
        detail.add("report", report(store, order));
        for (String object : new String[]{"praise", "instructions_info"}) {
            if (!detail.has(object)) {
                detail.add(object, new JsonObject());
            }
        }
        for (String[] text : new String[][]{{"is_appointment", "1"}, {"manhour_money", "0"}, {"parts_sale_money", "0"},
                {"is_sale", "2"}, {"sale_desc", ""}, {"workprocess", ""}, {"ads_txt", ""}, {"pause_state", "0"},
                {"bill_code", ""}, {"charge_workorder_need_sign", "0"}, {"working_hours", "0"}, {"working_hours_type", "1"},
                {"man_hours_str", ""}, {"appointment_time_name", ""}, {"evaluation_notes", ""}, {"evaluation_time_name", ""},
                {"faulttype_pid", ""}, {"area_name", ""}, {"notes", ""}, {"order_type", "1"}, {"timeout_state", "1"}, {"parts_num", "0"}, {"device_ids", ""}, {"last_state", ""}, {"is_must_sign", "0"}, {"is_repairing", "1"}}) {
            if (!detail.has(text[0])) {
                detail.addProperty(text[0], text[1]);
            }
        }
        return detail;
    }

    /** The names of the shop users, joined by commas. */
    static String names(Store store, List<String> shopUserIds) {
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement person : people(store, shopUserIds)) {
            names.add(Store.text(person.getAsJsonObject(), "name"));
        }
        return String.join(", ", names);
    }

    /**
     * The repair record of the detail screen, from what the order stores of its steps: accept,
     * start and end times, the work time between start and end, and the place, fault type, result
     * and log of the repair result.
     */
    static JsonObject report(Store store, JsonObject order) {
        JsonObject report = new JsonObject();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String step : new String[]{"accept", "start", "end"}) {
            long time = num(order, step + "_time");
            report.addProperty(step + "_time_name", time == 0 ? "" : format.format(new java.util.Date(time * 1000L)));
        }
        long minutes = (num(order, "end_time") - num(order, "start_time")) / 60;
        report.addProperty("labor_time_name", num(order, "end_time") == 0 || num(order, "start_time") == 0 ? ""
                : minutes / 60 + " h " + minutes % 60 + " min");
        String place = name(store, "places", "place", Store.text(order, "place_id"));
        report.addProperty("real_place_name", place.isEmpty() ? Store.text(order, "place_name") : place);
        String fault = name(store, "fault_types", "faulttype", Store.text(order, "faulttype_id"));
        report.addProperty("real_faulttype_name", fault.isEmpty() ? Store.text(order, "faulttype_name") : fault);
        String result = Store.text(order, "repair_result");
        report.addProperty("real_repairstate_name", "2".equals(result) ? "Repaired" : "1".equals(result) ? "Not repaired" : "");
        report.addProperty("workprocess", Store.text(order, "workprocess"));
        return report;
    }

    static JsonArray people(Store store, List<String> shopUserIds) {
        JsonArray people = new JsonArray();
        for (String id : shopUserIds) {
            JsonObject shopUser = store.byId("shop_users", id);
            JsonObject user = shopUser == null ? null : store.byId("users", Store.text(shopUser, "user_id"));
            if (user != null) {
                JsonObject person = new JsonObject();
                person.addProperty("id", id);
                person.addProperty("name", Store.text(user, "name"));
                person.addProperty("mobile", Store.text(user, "mobile"));
                person.addProperty("head_pic", "");
                person.addProperty("out_userid", Store.text(shopUser, "user_id"));
                people.add(person);
            }
        }
        return people;
    }

    /** The words of each action's log title. */
    static final java.util.Map<String, String> LOG_TITLES = new java.util.HashMap<>();
    static {
        String[] titles = {"report", "Reported", "accept", "Accepted", "accept dispatch", "Accepted the dispatch",
                "refuse", "Refused the dispatch", "dispatch", "Dispatched", "start", "Started",
                "repaired", "Repair result: repaired", "repair paused", "Repair result: paused",
                "pause agreed", "Pause agreed", "pause refused", "Pause refused", "confirm", "Confirmed",
                "confirm refused", "Confirmation refused", "evaluate", "Evaluated", "close", "Closed",
                "cancel", "Cancelled", "restart", "Restarted"};
        for (int i = 0; i < titles.length; i += 2) {
            LOG_TITLES.put(titles[i], titles[i + 1]);
        }
    }

    /**
     * Writes an order log of the action: its title names the step, its content is what the user
     * typed for it or, where nothing was typed, who did it.
     */
    static void log(Store store, JsonObject order, String userId, String action, String typed) {
        JsonObject log = new JsonObject();
        log.addProperty("order_id", Store.text(order, "id"));
        log.addProperty("user_id", userId);
        log.addProperty("action", action);
        log.addProperty("title", LOG_TITLES.get(action));
        log.addProperty("content", typed.trim().isEmpty() ? names(store, Arrays.asList(userId)) : typed.trim());
        long now = System.currentTimeMillis();
        log.addProperty("time", String.valueOf(now / 1000));
        log.addProperty("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
        log.addProperty("use_time", "");
        log.addProperty("is_node", "1");
        store.insert("order_logs", log);
    }

    static boolean matches(Call call, JsonObject record, String param, String field) {
        return call.param(param).isEmpty() || call.param(param).equals(Store.text(record, field));
    }

    static int state(JsonObject order) {
        int state = num(order, "repairstate");
        return state >= 1 && state <= 6 ? state : 1;
    }

    static void setState(JsonObject order, int state) {
        order.addProperty("repairstate", String.valueOf(state));
        order.addProperty("repairstate_name", STATE_NAMES[state]);
    }

    static List<String> ids(JsonObject record, String field) {
        List<String> ids = new ArrayList<>();
        for (String id : Store.text(record, field).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static int num(JsonObject record, String field) {
        try {
            return Integer.parseInt(Store.text(record, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A name in a table of trees (places, fault types), searched at every depth. */
    static String name(Store store, String table, String field, String id) {
        for (JsonObject root : store.list(table)) {
            String found = findName(root, field, id);
            if (found != null) {
                return found;
            }
        }
        return "";
    }

    private static String findName(JsonObject node, String field, String id) {
        if (id.equals(Store.text(node, "id"))) {
            return Store.text(node, field);
        }
        if (node.has("lists") && node.get("lists").isJsonArray()) {
            for (com.google.gson.JsonElement child : node.getAsJsonArray("lists")) {
                String found = findName(child.getAsJsonObject(), field, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
