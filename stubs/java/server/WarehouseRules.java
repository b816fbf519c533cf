package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's rules for the app's Warehouse calls: rooms (depot_rooms), materials
 * (depot_parts) with their stock per room (depot_stock), bills (depot_bills) with their lines,
 * logs and stock-change records, the people's own stock (my_parts) and work-order materials
 * (order_parts). A bill changes the stock when it takes effect: at once without approvers, else
 * when an approver agrees. Each line's num is added to the room's stock (out bills send negative
 * counts, stocktakes the difference); a transfer moves the count to the target room. A change that
 * would leave a stock below zero is refused with "002".
 */
class WarehouseRules {
    static final String[] BILL_PREFIX = {"", "RK-", "CK-", "PD-", "DB-"};

    static void register(StandInServer server) {
        server.on("Warehouse", "room_list", WarehouseRules::rooms);
        server.on("Warehouse", "parts_list", call -> partsPage(call, call.param("room_id"), false));
        server.on("Warehouse", "pick_parts_list", call -> partsPage(call, call.param("room_id"), true));
        server.on("Warehouse", "my_parts_list", WarehouseRules::myParts);
        server.on("Warehouse", "parts_class_list", call -> Call.ok(classTree(call.store(), "0")));
        server.on("Warehouse", "parts_detail", WarehouseRules::partsDetail);
        server.on("Warehouse", "act_type_list", WarehouseRules::actTypes);
        server.on("Warehouse", "custom_params_list", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("sign", 1);
            data.add("lists", StandInServer.array(call.store().list("depot_custom_params")));
            JsonObject answer = new JsonObject();
            answer.addProperty("returncode", "0");
            answer.add("data", data);
            return answer;
        });
        server.on("Warehouse", "factory_list", WarehouseRules::factories);
        server.on("Warehouse", "record_list", WarehouseRules::records);
        server.on("Warehouse", "bill_list", WarehouseRules::bills);
        server.on("Warehouse", "user_bill_list", call -> billPage(call, call.store().filter("depot_bills", "work_uid", call.param("user_id"))));
        server.on("Warehouse", "receipt_bill_list", call -> billPage(call, call.store().filter("depot_bills", "workorder_id", call.param("workorder_id"))));
        server.on("Warehouse", "bill_detail", WarehouseRules::billDetail);
        server.on("Warehouse", "user_bill_detail", WarehouseRules::billDetail);
        server.on("Warehouse", "bill_logs", call -> {
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : call.store().filter("depot_bill_logs", "bill_id", call.param("id"))) {
                JsonObject row = log.deepCopy();
                row.addProperty("create_date", date(Store.text(log, "create_time")));
                row.add("user_sign_pic_info", new JsonArray());
                logs.add(row);
            }
            return Call.ok(logs);
        });
        server.on("Warehouse", "add_bill", WarehouseRules::addBill);
        server.on("Warehouse", "modify_bill", WarehouseRules::modifyBill);
        server.on("Warehouse", "submit_bill", WarehouseRules::submitBill);
        server.on("Warehouse", "approval_bill", WarehouseRules::approveBill);
        server.on("Warehouse", "delete_bill", WarehouseRules::deleteBill);
        server.on("Warehouse", "add_my_parts", WarehouseRules::returnMyParts);
        server.on("Warehouse", "add_order_parts", WarehouseRules::setOrderParts);
        server.on("Warehouse", "pick_room_list", call -> Call.ok(liveRooms(call.store())));
        server.on("Warehouse", "order_parts", WarehouseRules::orderParts);
    }

    // ---- rooms, materials, classes ----

    static List<JsonObject> liveRooms(Store store) {
        return store.filter("depot_rooms", "del_state", "1");
    }

    static JsonObject rooms(Call call) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : liveRooms(call.store())) {
            if (Store.text(room, "name").contains(call.param("name"))
                    && (call.param("state").isEmpty() || call.param("state").equals(Store.text(room, "state")))) {
                rooms.add(room);
            }
        }
        return Call.ok(rooms);
    }

    static double stock(Store store, String partsId, String roomId) {
        double sum = 0;
        for (JsonObject row : store.filter("depot_stock", "depot_parts_id", partsId)) {
            if (roomId.isEmpty() || roomId.equals(Store.text(row, "depot_room_id"))) {
                sum += row.get("stock").getAsDouble();
            }
        }
        return sum;
    }

    static JsonObject stockRow(Store store, String partsId, String roomId) {
        for (JsonObject row : store.filter("depot_stock", "depot_parts_id", partsId)) {
            if (roomId.equals(Store.text(row, "depot_room_id"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("depot_parts_id", partsId);
        row.addProperty("depot_room_id", roomId);
        row.addProperty("stock", 0);
        row.addProperty("avg_price", "0");
        return store.insert("depot_stock", row);
    }

    /** A material as the lists show it, with its stock in the room ("" all rooms). */
    static JsonObject partsRow(Store store, JsonObject part, String roomId, double stock) {
        JsonObject row = part.deepCopy();
        row.addProperty("on_stock_num", number(stock));
        row.addProperty("on_avg_price", avgPrice(store, Store.text(part, "id")));
        row.addProperty("last_price", Double.parseDouble(avgPrice(store, Store.text(part, "id"))));
        row.add("pic_arr", new JsonArray());
        if (!roomId.isEmpty()) {
            JsonObject room = store.byId("depot_rooms", roomId);
            row.addProperty("roomId", roomId);
            row.addProperty("roomName", room == null ? "" : Store.text(room, "name"));
        }
        return row;
    }

    static String avgPrice(Store store, String partsId) {
        for (JsonObject row : store.filter("depot_stock", "depot_parts_id", partsId)) {
            return Store.text(row, "avg_price");
        }
        return "0";
    }

    /** Whether the material's class is one of the classes (comma-separated) or below one. */
    static boolean inClass(Store store, JsonObject part, String classIds) {
        if (classIds.isEmpty()) {
            return true;
        }
        JsonObject type = store.byId("depot_classes", Store.text(part, "depot_type_id"));
        return type != null && !java.util.Collections.disjoint(Arrays.asList(Store.text(type, "ppath").split("-")), Arrays.asList(classIds.split(",")));
    }

    static boolean matches(JsonObject part, String keyword) {
        for (String field : new String[]{"name", "code", "bar_code", "model_number"}) {
            if (Store.text(part, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static boolean inRange(double value, String from, String to) {
        return (from.isEmpty() || value >= Double.parseDouble(from)) && (to.isEmpty() || value <= Double.parseDouble(to));
    }

    /** A page of materials; stockedOnly keeps those the room holds; is_have_string -1 keeps those below their warning minimum, 1 above their maximum. */
    static JsonObject partsPage(Call call, String roomId, boolean stockedOnly) {
        Store store = call.store();
        String classId = call.param("parts_class_id").isEmpty() ? call.param("class_id") : call.param("parts_class_id");
        List<String> ids = call.param("ids").isEmpty() ? null : Arrays.asList(call.param("ids").split(","));
        // the pickers (is_all 1, or a room's stock) send is_have 0 for no stock filter
        String have = "0".equals(call.param("is_have")) && (stockedOnly || "1".equals(call.param("is_all"))) ? "" : call.param("is_have");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject part : store.list("depot_parts")) {
            double stock = stock(store, Store.text(part, "id"), roomId);
            double price = Double.parseDouble(avgPrice(store, Store.text(part, "id")));
            if ((ids != null && !ids.contains(Store.text(part, "id"))) || !matches(part, call.param("keyword"))
                    || !inClass(store, part, classId)
                    || ("1".equals(have) && stock <= 0) || ("0".equals(have) && stock > 0)
                    || ("-1".equals(call.param("is_have_string")) && stock >= Double.parseDouble(Store.text(part, "warning_min")))
                    || ("1".equals(call.param("is_have_string")) && stock <= Double.parseDouble(Store.text(part, "warning_max")))
                    || !inRange(stock, call.param("stock_start"), call.param("stock_end"))
                    || !inRange(price, call.param("unit_price_start"), call.param("unit_price_end"))
                    || !inRange(price * stock, call.param("total_price_start"), call.param("total_price_end"))) {
                continue;
            }
            if (stockedOnly && store.filter("depot_stock", "depot_parts_id", Store.text(part, "id")).stream()
                    .noneMatch(s -> roomId.equals(Store.text(s, "depot_room_id")))) {
                continue;
            }
            rows.add(partsRow(store, part, roomId, stock));
        }
        Comparator<JsonObject> order;
        switch (call.intParam("sort_type", 1)) {
            case 2:
                order = Comparator.comparing(r -> Store.text(r, "name"));
                break;
            case 3:
            case 4:
                order = Comparator.comparingDouble(r -> r.get("on_stock_num").getAsDouble());
                break;
            default:
                order = Comparator.comparing(r -> Store.text(r, "create_time"));
        }
        rows.sort(call.intParam("sort_order", 1) == 2 ? order.reversed() : order);
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    static JsonObject myParts(Call call) {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : store.filter("my_parts", "user_id", call.param("user_id"))) {
            JsonObject part = store.byId("depot_parts", Store.text(mine, "depot_parts_id"));
            double num = mine.get("num").getAsDouble();
            if (part != null && num > 0 && matches(part, call.param("keyword")) && inClass(store, part, call.param("class_id"))) {
                rows.add(partsRow(store, part, "", num));
            }
        }
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    static JsonArray classTree(Store store, String parentId) {
        JsonArray level = new JsonArray();
        for (JsonObject node : store.filter("depot_classes", "pid", parentId)) {
            JsonObject row = node.deepCopy();
            row.add("lists", classTree(store, Store.text(node, "id")));
            level.add(row);
        }
        return level;
    }

    static JsonObject partsDetail(Call call) {
        Store store = call.store();
        JsonObject part = store.byId("depot_parts", call.param("id"));
        if (part == null) {
            return Call.fail("002", "no such material");
        }
        JsonObject detail = part.deepCopy();
        JsonArray stockData = new JsonArray();
        double total = 0;
        for (JsonObject row : store.filter("depot_stock", "depot_parts_id", call.param("id"))) {
            JsonObject room = store.byId("depot_rooms", Store.text(row, "depot_room_id"));
            double stock = row.get("stock").getAsDouble();
            double money = stock * Double.parseDouble(Store.text(row, "avg_price"));
            total += money;
            JsonObject data = new JsonObject();
            data.addProperty("depot_parts_id", call.param("id"));
            data.addProperty("depot_room_id", Store.text(row, "depot_room_id"));
            data.addProperty("depot_room_name", room == null ? "" : Store.text(room, "name"));
            data.addProperty("stock", number(stock));
            data.addProperty("usable_num", number(stock));
            data.addProperty("avg_price", Store.text(row, "avg_price"));
            data.addProperty("total_money", money(money));
            data.addProperty("warning_min", Store.text(part, "warning_min"));
            data.addProperty("warning_max", Store.text(part, "warning_max"));
            data.addProperty("warning_sign", stock < Double.parseDouble(Store.text(part, "warning_min")) ? "1" : "0");
            data.add("record_lists", new JsonArray());
            stockData.add(data);
        }
        detail.add("stock_data", stockData);
        detail.addProperty("on_total_money", money(total));
        detail.addProperty("true_type_name", Store.text(part, "type_name"));
        detail.add("diy_json", new JsonArray());
        detail.add("depot_room_area_lists", new JsonArray());
        detail.add("pic_arr", new JsonArray());
        return Call.one(detail);
    }

    static JsonObject actTypes(Call call) {
        List<String> ids = call.param("ids").isEmpty() ? null : Arrays.asList(call.param("ids").split(","));
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject type : call.store().filter("depot_act_types", "type", call.param("type"))) {
            if (ids == null || ids.contains(Store.text(type, "id"))) {
                types.add(type);
            }
        }
        JsonObject answer = Call.ok(types);
        String rate = "";
        for (JsonObject room : liveRooms(call.store())) {
            if (!call.param("ids").isEmpty() && call.param("ids").equals(Store.text(room, "depot_act_type_ids"))) {
                rate = Store.text(room, "default_rate");
                break;
            }
        }
        answer.addProperty("default_rate", rate);
        return answer;
    }

    static JsonObject factories(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject factory : call.store().filter("depot_factories", "del_state", "1")) {
            if (Store.text(factory, "factory_name").contains(call.param("keyword"))) {
                rows.add(factory);
            }
        }
        int size = call.intParam("pagesize", 0);
        return size <= 0 ? Call.ok(rows) : Call.page(rows, call.intParam("page", 1), size);
    }

    // ---- stock-change records ----

    static JsonObject records(Call call) {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.list("depot_records")) {
            if (!call.param("act_type").equals(Store.text(record, "type"))
                    || (!call.param("parts_id").isEmpty() && !call.param("parts_id").equals(Store.text(record, "depot_parts_id")))
                    || (!call.param("room_id").isEmpty() && !call.param("room_id").equals(Store.text(record, "depot_room_id"))
                    && !call.param("room_id").equals(Store.text(record, "target_room_id")))
                    || (!call.param("type_id").isEmpty() && !call.param("type_id").equals(Store.text(record, "depot_act_type_id")))
                    || !inRange(Double.parseDouble(Store.text(record, "create_time")), call.param("time_start"), call.param("time_end"))) {
                continue;
            }
            JsonObject row = record.deepCopy();
            double num = Double.parseDouble(Store.text(record, "num"));
            String price = Store.text(record, "price").isEmpty() ? avgPrice(store, Store.text(record, "depot_parts_id")) : Store.text(record, "price");
            String moneyText = money(Math.abs(num) * Double.parseDouble(price));
            String state = num < 0 ? "-1" : num == 0 ? "0" : "1";
            // a transfer goes out of the room that is viewed, else into its target
            String allot = call.param("room_id").equals(Store.text(record, "depot_room_id")) ? "-1" : "1";
            if ((!call.param("inventory_type_id").isEmpty() && !call.param("inventory_type_id").equals(state))
                    || (!call.param("allot_type_id").isEmpty() && !call.param("allot_type_id").equals(allot))) {
                continue;
            }
            JsonObject room = store.byId("depot_rooms", Store.text(record, "depot_room_id"));
            JsonObject target = store.byId("depot_rooms", Store.text(record, "target_room_id"));
            JsonObject actType = store.byId("depot_act_types", Store.text(record, "depot_act_type_id"));
            row.addProperty("depot_room_name", room == null ? "" : Store.text(room, "name"));
            row.addProperty("target_room_name", target == null ? "" : Store.text(target, "name"));
            row.addProperty("act_type_name", actType == null ? "" : Store.text(actType, "name"));
            row.addProperty("create_time_name", date(Store.text(record, "create_time")));
            row.addProperty("num", number(Math.abs(num)));
            row.addProperty("money", moneyText);
            row.addProperty("inventory_num", number(num));
            row.addProperty("inventory_money", moneyText);
            row.addProperty("inventory_state", state);
            row.addProperty("allot_state", allot);
            row.addProperty("opt_title", "");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "create_time")).reversed());
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    // ---- bills ----

    static String userName(Store store, String shopUserId) {
        JsonObject shopUser = store.byId("shop_users", shopUserId);
        JsonObject user = shopUser == null ? null : store.byId("users", Store.text(shopUser, "user_id"));
        return user == null ? "" : Store.text(user, "name");
    }

    static String[] STATE_NAMES = {"", "Approving", "Done", "Refused", "Void", "To submit"};

    /** A bill as the lists show it. */
    static JsonObject billRow(Store store, JsonObject bill) {
        JsonObject row = bill.deepCopy();
        JsonObject room = store.byId("depot_rooms", Store.text(bill, "depot_room_id"));
        JsonObject target = store.byId("depot_rooms", Store.text(bill, "target_room_id"));
        JsonObject actType = store.byId("depot_act_types", Store.text(bill, "depot_act_type_id"));
        JsonObject factory = store.byId("depot_factories", Store.text(bill, "factory_id"));
        row.addProperty("depot_room_name", room == null ? "" : Store.text(room, "name"));
        row.addProperty("target_room_name", target == null ? "" : Store.text(target, "name"));
        row.addProperty("depot_act_type_name", actType == null ? "" : Store.text(actType, "name"));
        row.addProperty("factory_name", factory == null ? "" : Store.text(factory, "factory_name"));
        row.addProperty("state_name", STATE_NAMES[Integer.parseInt(Store.text(bill, "state"))]);
        row.addProperty("from_type_name", "2".equals(Store.text(bill, "from_type")) ? "Work order" : "Store keeper");
        row.addProperty("create_time_name", date(Store.text(bill, "create_time")));
        row.addProperty("exe_time_name", date(Store.text(bill, "exe_time")));
        row.addProperty("work_user_name", userName(store, Store.text(bill, "work_uid")));
        row.addProperty("handle_user_name", userName(store, Store.text(bill, "handle_uid")));
        double num = 0;
        double total = 0;
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        JsonArray lines = bill.getAsJsonArray("data_json");
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            double count = Math.abs(Double.parseDouble(Store.text(line, "num")));
            JsonObject part = store.byId("depot_parts", Store.text(line, "depot_parts_id"));
            num += count;
            total += count * price(store, line);
            names.append(names.length() > 0 ? "," : "").append(part == null ? "" : Store.text(part, "name"));
            ids.append(ids.length() > 0 ? "," : "").append(Store.text(line, "depot_parts_id"));
        }
        row.addProperty("num", number(num));
        row.addProperty("money", money(total));
        row.addProperty("parts_num", String.valueOf(lines.size()));
        row.addProperty("depot_parts_names", names.toString());
        row.addProperty("depot_parts_ids", ids.toString());
        row.remove("data_json");
        return row;
    }

    static double price(Store store, JsonObject line) {
        String price = Store.text(line, "price");
        return price.isEmpty() ? Double.parseDouble(avgPrice(store, Store.text(line, "depot_parts_id"))) : Double.parseDouble(price);
    }

    static JsonObject billPage(Call call, List<JsonObject> bills) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : bills) {
            rows.add(billRow(call.store(), bill));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "create_time")).reversed());
        JsonObject answer = Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
        answer.addProperty("has_add", 1);
        return answer;
    }

    /** Whether the value is one of the filter's comma-separated ids ("" passes all). */
    static boolean oneOf(String filter, String value) {
        return filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value);
    }

    /** Whether the shop user's groups (my_subgroup) hold one of the departments (comma-separated; "" all). */
    static boolean inDepartment(Store store, String shopUserId, String departments) {
        JsonObject user = store.byId("shop_users", shopUserId);
        if (departments.isEmpty()) {
            return true;
        }
        for (JsonElement group : user == null || !user.has("my_subgroup") ? new JsonArray() : user.getAsJsonArray("my_subgroup")) {
            if (oneOf(departments, Store.text(group.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject bills(Call call) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : call.store().list("depot_bills")) {
            String time = Store.text(bill, "create_time");
            // type 5: the user's own stock bills (their kinds: act type 4 a request, 3 a return)
            boolean mine = call.param("user_id").equals(Store.text(bill, "work_uid")) && Store.text(bill, "workorder_id").isEmpty();
            if ((call.param("type").equals("5") ? mine : call.param("type").equals(Store.text(bill, "type")))
                    && (Store.text(bill, "code").contains(call.param("keyword")) || Store.text(bill, "desc").contains(call.param("keyword")))
                    && oneOf(call.param("room_id"), Store.text(bill, "depot_room_id"))
                    && oneOf(call.param("in_room_id"), Store.text(bill, "target_room_id"))
                    && oneOf(call.param("act_type_id"), Store.text(bill, "depot_act_type_id"))
                    && oneOf(call.param("state_id"), Store.text(bill, "state"))
                    && oneOf(call.param("factory_id"), Store.text(bill, "factory_id"))
                    && inDepartment(call.store(), Store.text(bill, "work_uid"), call.param("department_id"))
                    && (call.param("time_start").isEmpty() || time.compareTo(call.param("time_start")) >= 0)
                    && (call.param("time_end").isEmpty() || time.compareTo(call.param("time_end")) <= 0)) {
                bills.add(bill);
            }
        }
        return billPage(call, bills);
    }

    /** An approver of the bill: of its room, or of a transfer's target room. */
    static boolean approver(JsonObject bill, String userId) {
        return Arrays.asList((Store.text(bill, "approval_uids") + "," + Store.text(bill, "approval_uids_target")).split(",")).contains(userId);
    }

    static JsonObject billDetail(Call call) {
        Store store = call.store();
        JsonObject bill = store.byId("depot_bills", call.param("id"));
        if (bill == null) {
            return Call.fail("002", "no such bill");
        }
        JsonObject detail = billRow(store, bill);
        String state = Store.text(bill, "state");
        boolean open = state.equals("1") || state.equals("3") || state.equals("5");
        detail.addProperty("allow_del", open ? 1 : 0);
        detail.addProperty("allow_modify", open ? 1 : 0);
        detail.addProperty("approval_power", state.equals("1") && approver(bill, call.param("user_id")) ? 1 : 0);
        JsonObject room = store.byId("depot_rooms", Store.text(bill, "depot_room_id"));
        detail.addProperty("operate_need_sign", room == null ? 0 : room.get("operate_need_sign").getAsInt());
        detail.addProperty("depot_room_approval_state", room == null ? "0" : Store.text(room, "approval_state"));
        detail.addProperty("depot_room_approval_uids", room == null ? "" : Store.text(room, "approval_uids"));
        detail.addProperty("depot_room_act_type_ids", room == null ? "" : Store.text(room, "depot_act_type_ids"));
        detail.add("approval_user_default_user", room == null ? new JsonArray() : room.get("approval_user_default_user"));
        JsonArray lines = new JsonArray();
        for (JsonElement element : bill.getAsJsonArray("data_json")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject part = store.byId("depot_parts", Store.text(line, "depot_parts_id"));
            JsonObject row = line.deepCopy();
            double count = Math.abs(Double.parseDouble(Store.text(line, "num")));
            for (String field : new String[]{"name", "code", "model_number", "bar_code", "unit_name"}) {
                row.addProperty(field, part == null ? "" : Store.text(part, field));
            }
            row.addProperty("num", number(count));
            // the room's count before and after the line (a done stocktake has already changed it)
            double signed = Double.parseDouble(Store.text(line, "num"));
            double held = stock(store, Store.text(line, "depot_parts_id"), Store.text(bill, "depot_room_id"));
            double old = "3".equals(Store.text(bill, "type")) && "2".equals(state) ? held - signed : held;
            double avg = Double.parseDouble(avgPrice(store, Store.text(line, "depot_parts_id")));
            row.addProperty("total_num_old", number(old));
            row.addProperty("total_num", number(old + signed));
            row.addProperty("total_money_old", money(old * avg));
            row.addProperty("total_money", money((old + signed) * avg));
            row.addProperty("price", money(price(store, line)));
            row.addProperty("money", money(count * price(store, line)));
            JsonArray from = new JsonArray();
            JsonObject numFrom = new JsonObject();
            numFrom.addProperty("price", money(price(store, line)));
            numFrom.addProperty("num", number(count));
            from.add(numFrom);
            row.add("num_from_json", from);
            lines.add(row);
        }
        detail.add("data_json", lines);
        JsonArray about = new JsonArray();
        if (!Store.text(bill, "workorder_id").isEmpty()) {
            JsonObject order = new JsonObject();
            order.addProperty("id", Store.text(bill, "workorder_id"));
            order.addProperty("orderid", Store.text(bill, "workorder_id"));
            order.addProperty("item_type", Store.text(bill, "item_type"));
            about.add(order);
        }
        detail.add("about_info", about);
        return Call.one(detail);
    }

    static JsonArray lines(String parts) {
        try {
            return parts.isEmpty() ? new JsonArray() : new JsonParser().parse(parts).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static JsonArray customDetail(Store store, String content) {
        JsonArray given = lines(content);
        JsonArray detail = new JsonArray();
        for (JsonElement element : given) {
            JsonObject param = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            JsonObject known = store.byId("depot_custom_params", Store.text(param, "id"));
            row.addProperty("id", Store.text(param, "id"));
            row.addProperty("name", known == null ? Store.text(param, "name") : Store.text(known, "name"));
            row.addProperty("content", Store.text(param, "content"));
            detail.add(row);
        }
        return detail;
    }

    /** The bill's stock changes; null when they apply, else why they can't. */
    static String takeEffect(Store store, JsonObject bill, String userId) {
        String type = Store.text(bill, "type");
        String roomId = Store.text(bill, "depot_room_id");
        String targetId = Store.text(bill, "target_room_id");
        JsonArray lines = bill.getAsJsonArray("data_json");
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            double num = Double.parseDouble(Store.text(line, "num"));
            double delta = type.equals("4") ? -Math.abs(num) : num;
            if (stock(store, Store.text(line, "depot_parts_id"), roomId) + delta < 0) {
                return "not enough stock";
            }
        }
        String now = now();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            String partsId = Store.text(line, "depot_parts_id");
            double num = Double.parseDouble(Store.text(line, "num"));
            if (type.equals("4")) {
                addStock(store, partsId, roomId, -Math.abs(num), "");
                addStock(store, partsId, targetId, Math.abs(num), "");
            } else {
                addStock(store, partsId, roomId, num, Store.text(line, "price"));
            }
            if (type.equals("2") && !Store.text(bill, "work_uid").isEmpty() && Store.text(bill, "workorder_id").isEmpty()) {
                addMine(store, Store.text(bill, "work_uid"), partsId, Math.abs(num));
            }
            JsonObject record = new JsonObject();
            record.addProperty("depot_bill_id", Store.text(bill, "id"));
            record.addProperty("bill_code", Store.text(bill, "code"));
            record.addProperty("type", type);
            record.addProperty("depot_parts_id", partsId);
            record.addProperty("depot_room_id", roomId);
            record.addProperty("target_room_id", targetId);
            record.addProperty("depot_act_type_id", Store.text(bill, "depot_act_type_id"));
            record.addProperty("num", Store.text(line, "num"));
            record.addProperty("price", Store.text(line, "price"));
            record.addProperty("create_time", now);
            store.insert("depot_records", record);
        }
        bill.addProperty("state", "2");
        bill.addProperty("exe_time", now);
        bill.addProperty("handle_uid", userId);
        return null;
    }

    static void addStock(Store store, String partsId, String roomId, double delta, String price) {
        JsonObject row = stockRow(store, partsId, roomId);
        double old = row.get("stock").getAsDouble();
        if (delta > 0 && !price.isEmpty()) {
            double avg = Double.parseDouble(Store.text(row, "avg_price"));
            row.addProperty("avg_price", money((old * avg + delta * Double.parseDouble(price)) / (old + delta)));
        }
        row.addProperty("stock", old + delta);
    }

    static void addMine(Store store, String userId, String partsId, double delta) {
        for (JsonObject mine : store.filter("my_parts", "user_id", userId)) {
            if (partsId.equals(Store.text(mine, "depot_parts_id"))) {
                mine.addProperty("num", mine.get("num").getAsDouble() + delta);
                return;
            }
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("user_id", userId);
        mine.addProperty("depot_parts_id", partsId);
        mine.addProperty("num", delta);
        store.insert("my_parts", mine);
    }

    static void log(Store store, JsonObject bill, String userId, String text, String content) {
        JsonObject log = new JsonObject();
        log.addProperty("bill_id", Store.text(bill, "id"));
        log.addProperty("title", userName(store, userId));
        log.addProperty("desc", text);
        log.addProperty("content", content);
        log.addProperty("create_time", now());
        log.addProperty("is_node", "1");
        store.insert("depot_bill_logs", log);
    }

    /** Stores the bill and, when it needs no approval, lets it take effect. */
    static JsonObject storeBill(Call call, JsonObject bill) {
        Store store = call.store();
        if (store.byId("depot_rooms", Store.text(bill, "depot_room_id")) == null) {
            return Call.fail("002", "no such room");
        }
        if (bill.getAsJsonArray("data_json").size() == 0) {
            return Call.fail("002", "no materials");
        }
        bill.addProperty("state", (Store.text(bill, "approval_uids") + Store.text(bill, "approval_uids_target")).isEmpty() ? "2" : "1");
        if ("2".equals(Store.text(bill, "state"))) {
            String refused = takeEffect(store, bill, Store.text(bill, "handle_uid"));
            if (refused != null) {
                return Call.fail("002", refused);
            }
        }
        store.insert("depot_bills", bill);
        String type = Store.text(bill, "type");
        bill.addProperty("code", BILL_PREFIX[Integer.parseInt(type) <= 4 ? Integer.parseInt(type) : 1] + Store.text(bill, "id"));
        for (JsonObject record : store.filter("depot_records", "depot_bill_id", "")) {
            record.addProperty("depot_bill_id", Store.text(bill, "id"));
            record.addProperty("bill_code", Store.text(bill, "code"));
        }
        log(store, bill, Store.text(bill, "handle_uid"), "created the bill", Store.text(bill, "desc"));
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.text(bill, "id"));
        data.addProperty("code", Store.text(bill, "code"));
        return Call.one(data);
    }

    static JsonObject newBill(String type, String roomId, String userId, String desc, String approvalUids, String parts) {
        JsonObject bill = new JsonObject();
        bill.addProperty("type", type);
        bill.addProperty("from_type", "1");
        bill.addProperty("depot_room_id", roomId);
        bill.addProperty("target_room_id", "");
        bill.addProperty("depot_act_type_id", "");
        bill.addProperty("factory_id", "");
        bill.addProperty("work_uid", userId);
        bill.addProperty("handle_uid", userId);
        bill.addProperty("desc", desc);
        bill.addProperty("approval_uids", approvalUids);
        bill.addProperty("approval_uids_target", "");
        bill.addProperty("workorder_id", "");
        bill.addProperty("create_time", now());
        bill.addProperty("exe_time", "");
        bill.addProperty("bill_token", java.util.UUID.randomUUID().toString());
        bill.add("custom_detail", new JsonArray());
        bill.add("data_json", lines(parts));
        return bill;
    }

    static JsonObject addBill(Call call) {
        JsonObject bill = newBill(call.param("type"), call.param("room_id"), call.param("user_id"), call.param("desc"),
                call.param("approval_uids"), call.param("parts"));
        bill.addProperty("target_room_id", call.param("target_room_id"));
        bill.addProperty("depot_act_type_id", call.param("act_type_id"));
        bill.addProperty("factory_id", call.param("factory_id"));
        bill.addProperty("work_uid", call.param("work_uid"));
        bill.addProperty("approval_uids_target", call.param("approval_target_uids"));
        bill.add("custom_detail", customDetail(call.store(), call.param("content")));
        if (call.param("type").equals("4") && call.store().byId("depot_rooms", call.param("target_room_id")) == null) {
            return Call.fail("002", "no target room");
        }
        return storeBill(call, bill);
    }

    /** The bill when it exists and the token is its own, else null. */
    static JsonObject ownBill(Call call) {
        JsonObject bill = call.store().byId("depot_bills", call.param("id"));
        return bill == null || !call.param("bill_token").equals(Store.text(bill, "bill_token")) ? null : bill;
    }

    static JsonObject modifyBill(Call call) {
        JsonObject bill = ownBill(call);
        if (bill == null || "2".equals(Store.text(bill, "state"))) {
            return Call.fail("002", "the bill can't be changed");
        }
        bill.addProperty("depot_act_type_id", call.param("act_type_id"));
        bill.addProperty("work_uid", call.param("work_uid"));
        bill.addProperty("factory_id", call.param("factory_id"));
        bill.addProperty("desc", call.param("desc"));
        if (lines(call.param("parts")).size() > 0) {
            bill.add("data_json", lines(call.param("parts")));
        }
        bill.add("custom_detail", customDetail(call.store(), call.param("content")));
        log(call.store(), bill, call.param("user_id"), "changed the bill", call.param("desc"));
        return Call.ok(new JsonArray());
    }

    static JsonObject submitBill(Call call) {
        JsonObject bill = ownBill(call);
        if (bill == null || !"5".equals(Store.text(bill, "state"))) {
            return Call.fail("002", "the bill is not a draft");
        }
        bill.addProperty("approval_uids", call.param("approval_uids"));
        if (!call.param("desc").isEmpty()) {
            bill.addProperty("desc", call.param("desc"));
        }
        bill.addProperty("sign_file_id", call.param("sign_file_id"));
        if (call.param("approval_uids").isEmpty()) {
            String refused = takeEffect(call.store(), bill, call.param("user_id"));
            if (refused != null) {
                return Call.fail("002", refused);
            }
        } else {
            bill.addProperty("state", "1");
        }
        log(call.store(), bill, call.param("user_id"), "submitted the bill", call.param("desc"));
        return Call.ok(new JsonArray());
    }

    static JsonObject approveBill(Call call) {
        JsonObject bill = ownBill(call);
        if (bill == null || !"1".equals(Store.text(bill, "state")) || !approver(bill, call.param("user_id"))) {
            return Call.fail("002", "no bill to approve");
        }
        if ("1".equals(call.param("approval_type"))) {
            String refused = takeEffect(call.store(), bill, call.param("user_id"));
            if (refused != null) {
                return Call.fail("002", refused);
            }
            log(call.store(), bill, call.param("user_id"), "agreed", call.param("reason"));
        } else {
            bill.addProperty("state", "3");
            log(call.store(), bill, call.param("user_id"), "refused", call.param("reason"));
        }
        return Call.ok(new JsonArray());
    }

    static JsonObject deleteBill(Call call) {
        JsonObject bill = ownBill(call);
        if (bill == null || "2".equals(Store.text(bill, "state"))) {
            return Call.fail("002", "the bill can't be deleted");
        }
        call.store().remove("depot_bills", call.param("id"));
        return Call.ok(new JsonArray());
    }

    /** Gives the user's own materials back to a room with an in bill. */
    static JsonObject returnMyParts(Call call) {
        Store store = call.store();
        JsonArray lines = lines(call.param("parts"));
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            double have = 0;
            for (JsonObject mine : store.filter("my_parts", "user_id", call.param("user_id"))) {
                if (Store.text(line, "depot_parts_id").equals(Store.text(mine, "depot_parts_id"))) {
                    have = mine.get("num").getAsDouble();
                }
            }
            if (Double.parseDouble(Store.text(line, "num")) > have) {
                return Call.fail("002", "more than the user holds");
            }
        }
        JsonObject bill = newBill("1", call.param("room_id"), call.param("user_id"), call.param("desc"), call.param("approval_uids"), call.param("parts"));
        bill.addProperty("from_type", "3");
        bill.addProperty("depot_act_type_id", "3");
        JsonObject answer = storeBill(call, bill);
        if ("0".equals(Store.text(answer, "returncode"))) {
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                addMine(store, call.param("user_id"), Store.text(line, "depot_parts_id"), -Double.parseDouble(Store.text(line, "num")));
            }
        }
        return answer;
    }

    // ---- work-order materials ----

    /** Sets the work order's materials to the given lines; the difference goes to or from the rooms. */
    static JsonObject setOrderParts(Call call) {
        Store store = call.store();
        String orderId = call.param("workorder_id");
        if (orderId.isEmpty()) {
            return Call.fail("002", "no work order");
        }
        List<JsonObject> old = store.filter("order_parts", "workorder_id", orderId);
        JsonArray lines = lines(call.param("parts"));
        List<double[]> deltas = new ArrayList<>();
        List<String[]> keys = new ArrayList<>();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            String partsId = Store.text(line, "depot_parts_id");
            String roomId = Store.text(line, "depot_room_id");
            double had = 0;
            for (JsonObject row : old) {
                if (partsId.equals(Store.text(row, "depot_parts_id")) && roomId.equals(Store.text(row, "depot_room_id"))) {
                    had = Double.parseDouble(Store.text(row, "num"));
                }
            }
            keys.add(new String[]{partsId, roomId});
            deltas.add(new double[]{Double.parseDouble(Store.text(line, "num")) - had});
        }
        for (JsonObject row : old) {
            boolean kept = false;
            for (String[] key : keys) {
                kept |= key[0].equals(Store.text(row, "depot_parts_id")) && key[1].equals(Store.text(row, "depot_room_id"));
            }
            if (!kept) {
                keys.add(new String[]{Store.text(row, "depot_parts_id"), Store.text(row, "depot_room_id")});
                deltas.add(new double[]{-Double.parseDouble(Store.text(row, "num"))});
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            if (stock(store, keys.get(i)[0], keys.get(i)[1]) - deltas.get(i)[0] < 0) {
                return Call.fail("002", "not enough stock");
            }
        }
        for (JsonObject row : old) {
            store.remove("order_parts", Store.text(row, "id"));
        }
        // the changes go through a done out (pick) or in (return) bill of the order per room
        for (String type : new String[]{"2", "1"}) {
            for (JsonObject room : liveRooms(store)) {
                JsonArray changes = new JsonArray();
                for (int i = 0; i < keys.size(); i++) {
                    if (keys.get(i)[1].equals(Store.text(room, "id")) && deltas.get(i)[0] != 0 && (deltas.get(i)[0] > 0) == type.equals("2")) {
                        JsonObject change = new JsonObject();
                        change.addProperty("depot_parts_id", keys.get(i)[0]);
                        change.addProperty("num", number(-deltas.get(i)[0]));
                        change.addProperty("price", "");
                        changes.add(change);
                    }
                }
                if (changes.size() > 0) {
                    JsonObject bill = newBill(type, Store.text(room, "id"), call.param("user_id"), "", "", changes.toString());
                    bill.addProperty("from_type", "2");
                    bill.addProperty("workorder_id", orderId);
                    bill.addProperty("item_type", call.param("item_type"));
                    storeBill(call, bill);
                }
            }
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("workorder_id", orderId);
            row.addProperty("item_type", call.param("item_type"));
            row.addProperty("depot_parts_id", Store.text(line, "depot_parts_id"));
            row.addProperty("depot_room_id", Store.text(line, "depot_room_id"));
            row.addProperty("num", number(Double.parseDouble(Store.text(line, "num"))));
            store.insert("order_parts", row);
        }
        return Call.ok(new JsonArray());
    }

    static JsonObject orderParts(Call call) {
        Store store = call.store();
        JsonArray parts = new JsonArray();
        double total = 0;
        for (JsonObject row : store.filter("order_parts", "workorder_id", call.param("workorder_id"))) {
            JsonObject part = store.byId("depot_parts", Store.text(row, "depot_parts_id"));
            JsonObject room = store.byId("depot_rooms", Store.text(row, "depot_room_id"));
            JsonObject line = row.deepCopy();
            for (String field : new String[]{"name", "code", "model_number", "unit_name", "sale_price"}) {
                line.addProperty(field, part == null ? "" : Store.text(part, field));
            }
            line.addProperty("depot_room_name", room == null ? "" : Store.text(room, "name"));
            line.addProperty("on_stock_num", number(stock(store, Store.text(row, "depot_parts_id"), Store.text(row, "depot_room_id"))));
            line.addProperty("stock", number(stock(store, Store.text(row, "depot_parts_id"), Store.text(row, "depot_room_id"))));
            total += Double.parseDouble(Store.text(row, "num")) * (part == null ? 0 : Double.parseDouble(Store.text(part, "sale_price")));
            parts.add(line);
        }
        JsonObject data = new JsonObject();
        data.add("order_parts", parts);
        data.addProperty("depot_parts_num", String.valueOf(parts.size()));
        data.addProperty("depot_bill_money", money(total));
        data.addProperty("depot_bill_ids", "");
        data.addProperty("item_id", call.param("workorder_id"));
        data.addProperty("item_code", call.param("workorder_id"));
        data.addProperty("manhour_money", "0");
        return Call.one(data);
    }

    // ---- formats ----

    static String number(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String date(String seconds) {
        if (seconds.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
