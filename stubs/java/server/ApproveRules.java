package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's rules for the app's Approve calls: templates (approve_temps) with their
 * nodes and form fields, approvals (approvals) holding the filled form, their state (1 approving,
 * 2 agreed, 3 refused, 5 draft) and the node they stand at, the process log (approve_logs) and
 * entrusts (approve_entrusts). An approval is saved as a draft, sent to its first node's
 * approvers, and moves a node on each agreement until the last one agrees.
 */
class ApproveRules {
    static final String[] STATE_NAMES = {"", "Approving", "Agreed", "Refused", "Withdrawn", "Draft"};

    static void register(StandInServer server) {
        server.on("Approve", "temp_list", ApproveRules::temps);
        server.on("Approve", "type_list", call -> Call.ok(tree(call.store(), "0")));
        server.on("Approve", "temp_sort", call -> {
            JsonObject sort = call.store().find("approve_temp_sorts", "user_id", call.param("user_id"));
            if (sort == null) {
                sort = new JsonObject();
                sort.addProperty("user_id", call.param("user_id"));
                call.store().insert("approve_temp_sorts", sort);
            }
            sort.addProperty("sort_ids", call.param("sort_ids"));
            return Call.ok(new JsonArray());
        });
        server.on("Approve", "approve_list", ApproveRules::approvals);
        server.on("Approve", "start_approval", ApproveRules::start);
        server.on("Approve", "log_list", ApproveRules::process);
        server.on("Approve", "upload_book", ApproveRules::save);
        server.on("Approve", "make_sure_book", ApproveRules::send);
        server.on("Approve", "approval_detail", ApproveRules::detail);
        server.on("Approve", "handle_opt", ApproveRules::handle);
        server.on("Approve", "add_child", ApproveRules::addChild);
        server.on("Approve", "relation_list", ApproveRules::relations);
        server.on("Approve", "relation_approval", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject approval : call.store().list("approvals")) {
                if (!"5".equals(Store.text(approval, "state")) && involved(call.store(), approval, call.param("user_id"))
                        && row(call.store(), approval).toString().contains(call.param("keyword"))) {
                    rows.add(row(call.store(), approval));
                }
            }
            return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Approve", "state_statistics", ApproveRules::statistics);
        server.on("Approve", "entrust_list", ApproveRules::entrusts);
        server.on("Approve", "nullify_entrust", call -> {
            JsonObject entrust = call.store().byId("approve_entrusts", call.param("id"));
            if (entrust == null || entrust.get("entrust_state").getAsInt() != 1) {
                return Call.fail("002", "no entrust to cancel");
            }
            entrust.addProperty("entrust_state", 2);
            entrust.addProperty("update_time", WarehouseRules.now());
            return Call.ok(new JsonArray());
        });
        server.on("Approve", "add_entrust", ApproveRules::addEntrust);
    }

    static JsonArray tree(Store store, String parentId) {
        JsonArray level = new JsonArray();
        for (JsonObject node : store.filter("approve_types", "pid", parentId)) {
            JsonObject row = node.deepCopy();
            row.add("lists", tree(store, Store.text(node, "id")));
            level.add(row);
        }
        return level;
    }

    static boolean inClass(Store store, JsonObject temp, String classId) {
        JsonObject type = store.byId("approve_types", Store.text(temp, "classify_id"));
        return classId.isEmpty() || (type != null && Arrays.asList(Store.text(type, "ppath").split("-")).contains(classId));
    }

    /** Templates by keyword and class; a user's list follows the order the user stored. */
    static JsonObject temps(Call call) {
        List<JsonObject> temps = new ArrayList<>();
        for (JsonObject temp : call.store().list("approve_temps")) {
            if (Store.text(temp, "name").contains(call.param("keyword")) && inClass(call.store(), temp, call.param("classify_id"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "pic_url", "classify_id"}) {
                    row.addProperty(field, Store.text(temp, field));
                }
                temps.add(row);
            }
        }
        JsonObject sort = call.param("user_id").isEmpty() ? null : call.store().find("approve_temp_sorts", "user_id", call.param("user_id"));
        if (sort != null) {
            List<String> order = Arrays.asList(Store.text(sort, "sort_ids").split(","));
            temps.sort(Comparator.comparingInt(t -> {
                int at = order.indexOf(Store.text(t, "id"));
                return at < 0 ? Integer.MAX_VALUE : at;
            }));
        }
        return Call.ok(temps);
    }

    static JsonArray users(Store store, String ids) {
        JsonArray users = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", WarehouseRules.userName(store, id));
            user.addProperty("head_pic", "");
            user.addProperty("from_name", "");
            users.add(user);
        }
        return users;
    }

    static String names(Store store, String ids) {
        StringBuilder names = new StringBuilder();
        for (JsonElement user : users(store, ids)) {
            names.append(names.length() > 0 ? "," : "").append(Store.text(user.getAsJsonObject(), "name"));
        }
        return names.toString();
    }

    static JsonArray nodes(Store store, JsonObject approval) {
        JsonObject temp = store.byId("approve_temps", Store.text(approval, "approval_temp_id"));
        return temp == null ? new JsonArray() : temp.getAsJsonArray("nodes");
    }

    static JsonObject nodeInfo(Store store, JsonObject node) {
        JsonObject info = new JsonObject();
        info.addProperty("next_node_id", Store.text(node, "id"));
        info.addProperty("next_node_name", Store.text(node, "name"));
        info.addProperty("approval_way_type_name", Store.text(node, "approval_way_type_name"));
        info.addProperty("power_approval_type", Store.text(node, "power_approval_type"));
        info.addProperty("user_ids", Store.text(node, "user_ids"));
        info.addProperty("user_names", Store.text(node, "user_names"));
        info.addProperty("user_num", Store.text(node, "user_num"));
        info.add("user_info", users(store, Store.text(node, "user_ids")));
        return info;
    }

    static boolean involved(Store store, JsonObject approval, String userId) {
        return userId.equals(Store.text(approval, "user_id")) || on(approval, userId)
                || store.filter("approve_logs", "approval_id", Store.text(approval, "id")).stream()
                .anyMatch(log -> userId.equals(Store.text(log, "user_id")));
    }

    /** Whom the user stands in for on the approval: one of its approvers whose entrust to the user is in force now, or "". */
    static String entruster(Store store, JsonObject approval, String userId) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject entrust : store.filter("approve_entrusts", "target_uid", userId)) {
            if (entrust.get("entrust_state").getAsInt() == 1 && on(approval, Store.text(entrust, "user_id"))
                    && Long.parseLong(Store.text(entrust, "start_time")) <= now && now <= Long.parseLong(Store.text(entrust, "end_time"))) {
                return Store.text(entrust, "user_id");
            }
        }
        return "";
    }

    static boolean on(JsonObject approval, String userId) {
        return Arrays.asList(Store.text(approval, "on_approval_uids").split(",")).contains(userId);
    }

    /** An approval as the lists show it. */
    static JsonObject row(Store store, JsonObject approval) {
        JsonObject temp = store.byId("approve_temps", Store.text(approval, "approval_temp_id"));
        JsonArray nodes = nodes(store, approval);
        int at = approval.get("node_index").getAsInt();
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.text(approval, "id"));
        row.addProperty("code", Store.text(approval, "code"));
        row.addProperty("name", temp == null ? "" : Store.text(temp, "name"));
        row.addProperty("approval_temp_id", Store.text(approval, "approval_temp_id"));
        row.addProperty("approval_temp_icon", temp == null ? "" : Store.text(temp, "pic_url"));
        row.addProperty("approval_token", Store.text(approval, "approval_token"));
        row.addProperty("user_id", Store.text(approval, "user_id"));
        row.addProperty("user_name", WarehouseRules.userName(store, Store.text(approval, "user_id")));
        row.addProperty("head_pic", "");
        row.addProperty("create_time", Store.text(approval, "create_time"));
        row.addProperty("create_date", WarehouseRules.date(Store.text(approval, "create_time")));
        row.addProperty("state", Store.text(approval, "state"));
        row.addProperty("state_name", STATE_NAMES[Integer.parseInt(Store.text(approval, "state"))]);
        row.addProperty("on_node_id", at < nodes.size() ? Store.text(nodes.get(at).getAsJsonObject(), "id") : "");
        row.addProperty("on_node_name", at < nodes.size() ? Store.text(nodes.get(at).getAsJsonObject(), "name") : "");
        row.addProperty("entrust_uid", "0"); // "0": not handled for another (the list marks any other value)
        row.addProperty("entrust_user_name", "");
        return row;
    }

    /** A time filter in seconds: the screens send seconds or a y-M-d date, an end date with its whole day. */
    static long seconds(String time, boolean end) {
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-M-d").parse(time).getTime() / 1000 + (end ? 86399 : 0);
        } catch (java.text.ParseException e) {
            return end ? Long.MAX_VALUE : 0;
        }
    }

    /** No department is chosen, or the launcher belongs to the chosen one. */
    static boolean inDepartment(Call call, JsonObject approval) {
        JsonObject launcher = call.store().byId("shop_users", Store.text(approval, "user_id"));
        return call.param("department_id").isEmpty() || launcher != null && call.param("department_id").equals(Store.text(launcher, "department_id"));
    }

    static boolean inTime(Call call, String time) {
        long at = Long.parseLong(time);
        return at >= seconds(call.param("start_time"), false) && at <= seconds(call.param("end_time"), true);
    }

    /** Type 1 waiting for the user, 2 handled by the user, 3 sent, 4 copied, 5 drafts, "" all the user's. */
    static JsonObject approvals(Call call) {
        Store store = call.store();
        String userId = call.param("user_id");
        List<String> temps = call.param("temp_ids").isEmpty() ? null : Arrays.asList(call.param("temp_ids").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject approval : store.list("approvals")) {
            String state = Store.text(approval, "state");
            boolean mine = userId.equals(Store.text(approval, "user_id"));
            boolean handled = store.filter("approve_logs", "approval_id", Store.text(approval, "id")).stream()
                    .anyMatch(log -> userId.equals(Store.text(log, "user_id")) && !mine);
            boolean kind;
            switch (call.param("type")) {
                case "1":
                    kind = state.equals("1") && (on(approval, userId) || !entruster(store, approval, userId).isEmpty());
                    break;
                case "2":
                    kind = handled;
                    break;
                case "3":
                    kind = mine && !state.equals("5");
                    break;
                case "4":
                    kind = Arrays.asList(Store.text(approval, "copy_uids").split(",")).contains(userId);
                    break;
                case "5":
                    kind = mine && state.equals("5");
                    break;
                default:
                    kind = !state.equals("5");
            }
            JsonObject temp = store.byId("approve_temps", Store.text(approval, "approval_temp_id"));
            JsonObject row = row(store, approval);
            String entruster = "1".equals(call.param("type")) && !on(approval, userId) ? entruster(store, approval, userId) : "";
            if (!entruster.isEmpty()) {
                row.addProperty("entrust_uid", entruster);
                row.addProperty("entrust_user_name", WarehouseRules.userName(store, entruster));
            }
            String time = Store.text(approval, "create_time");
            // status "0" (the statistics' total) is all states, as none is
            if (kind && (call.param("status").isEmpty() || "0".equals(call.param("status")) || call.param("status").equals(state))
                    && (temps == null || temps.contains(Store.text(approval, "approval_temp_id")))
                    && (temp == null || inClass(store, temp, call.param("classify_id")))
                    && (Store.text(row, "name").contains(call.param("keyword")) || Store.text(row, "code").contains(call.param("keyword"))
                    || Store.text(row, "user_name").contains(call.param("keyword")))
                    && inTime(call, time) && inDepartment(call, approval)) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(r -> Store.text(r, "create_time"));
        // Odd order types list the oldest first, even ones (and none) the newest first.
        rows.sort(call.intParam("order_type", 0) % 2 == 1 ? order : order.reversed());
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /**
     * The template's form fields with the approval's values; power "2" lets the user edit them. The
     * detail shows chosen people (user_info), files (pic_arr) and related approvals from their lists.
     */
    static JsonArray form(Store store, JsonObject temp, JsonObject values, boolean editable) {
        JsonArray fields = new JsonArray();
        for (JsonElement element : temp.getAsJsonArray("approval_json")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String result = values == null ? "" : Store.text(values, Store.text(field, "id"));
            field.addProperty("result", result);
            field.addProperty("power", editable ? "2" : "1");
            String type = Store.text(field, "type");
            if (type.equals("check_user")) {
                field.add("user_info", users(store, result));
            }
            JsonArray files = new JsonArray();
            JsonArray related = new JsonArray();
            for (String id : result.split(",")) {
                JsonObject file = store.byId("energy_files", id);
                JsonObject approval = store.byId("approvals", id);
                if (file != null && Arrays.asList("check_pic", "check_assign", "check_file").contains(type)) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("id", id);
                    pic.addProperty("photo_file", "");
                    pic.addProperty("photo_type", "");
                    pic.addProperty("file_name", Store.text(file, "name"));
                    pic.addProperty("file_size", Store.text(file, "size"));
                    files.add(pic);
                }
                if (approval != null && type.equals("check_relation")) {
                    related.add(row(store, approval));
                }
            }
            field.add("pic_arr", files);
            field.add("relation_lists", related);
            fields.add(field);
        }
        return fields;
    }

    static JsonObject start(Call call) {
        JsonObject temp = call.store().byId("approve_temps", call.param("temp_id"));
        if (temp == null) {
            return Call.fail("002", "no such template");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", "");
        data.addProperty("name", Store.text(temp, "name"));
        data.addProperty("approval_temp_id", Store.text(temp, "id"));
        data.add("approval_json", form(call.store(), temp, null, true));
        data.add("operating_conditions_json", temp.get("operating_conditions_json"));
        data.add("opt_lists", new JsonArray());
        return Call.one(data);
    }

    /** The process: one row per template node with its approvers and what they did. */
    static JsonObject process(Call call) {
        Store store = call.store();
        JsonObject approval = store.byId("approvals", call.param("id"));
        JsonObject temp = store.byId("approve_temps", approval == null ? call.param("temp_id") : Store.text(approval, "approval_temp_id"));
        if (temp == null) {
            return Call.fail("002", "no such approval");
        }
        JsonArray rows = new JsonArray();
        int at = approval == null ? -1 : approval.get("node_index").getAsInt();
        JsonArray nodes = temp.getAsJsonArray("nodes");
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject node = nodes.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("node_id", Store.text(node, "id"));
            row.addProperty("node_name", Store.text(node, "name"));
            row.addProperty("approval_way_type", Store.text(node, "power_approval_type"));
            row.addProperty("approval_power_type", Store.text(node, "power_approval_type"));
            row.addProperty("approval_way_user_num", Store.text(node, "user_num"));
            String uids = i == at && approval != null ? Store.text(approval, "on_approval_uids") : Store.text(node, "user_ids");
            row.addProperty("approval_uids", uids);
            row.add("approval_user_info", users(store, uids));
            String state = approval == null || i > at ? "0" : i < at || !"1".equals(Store.text(approval, "state")) ? Store.text(approval, "state") : "1";
            row.addProperty("state", state);
            row.addProperty("state_name", STATE_NAMES[Integer.parseInt(state)]);
            JsonArray opts = new JsonArray();
            if (approval != null) {
                for (JsonObject log : store.filter("approve_logs", "approval_id", Store.text(approval, "id"))) {
                    if (Store.text(node, "id").equals(Store.text(log, "node_id"))) {
                        JsonObject opt = log.deepCopy();
                        opt.addProperty("create_date", WarehouseRules.date(Store.text(log, "create_time")));
                        opt.add("user_info", users(store, Store.text(log, "user_id")).get(0));
                        // whom the approver acted for (an empty name when for no one)
                        JsonArray entruster = users(store, Store.text(log, "entrust_uid"));
                        JsonObject nobody = new JsonObject();
                        nobody.addProperty("name", "");
                        opt.add("entrust_user_info", entruster.size() > 0 ? entruster.get(0) : nobody);
                        opts.add(opt);
                    }
                }
            }
            row.add("opt_lists", opts);
            rows.add(row);
        }
        return Call.ok(rows);
    }

    static JsonObject form(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Saves the filled form: a new approval (as a draft) when no id is given, else the approval's own. */
    static JsonObject save(Call call) {
        Store store = call.store();
        JsonObject values = form(call.param("form_json"));
        if (values == null) {
            return Call.fail("002", "the form is not JSON");
        }
        JsonObject approval;
        if (call.param("id").isEmpty()) {
            JsonObject temp = store.byId("approve_temps", call.param("remark"));
            if (temp == null) {
                return Call.fail("002", "no such template");
            }
            approval = new JsonObject();
            approval.addProperty("approval_temp_id", call.param("remark"));
            approval.addProperty("user_id", call.param("user_id"));
            approval.addProperty("create_time", WarehouseRules.now());
            approval.addProperty("state", "5");
            approval.addProperty("node_index", 0);
            approval.addProperty("on_approval_uids", "");
            approval.addProperty("copy_uids", "");
            approval.addProperty("parent_id", "");
            approval.addProperty("approval_token", java.util.UUID.randomUUID().toString());
            store.insert("approvals", approval);
            approval.addProperty("code", "SP-" + Store.text(approval, "id"));
        } else {
            approval = store.byId("approvals", call.param("id"));
            if (approval == null || !call.param("approval_token").equals(Store.text(approval, "approval_token"))) {
                return Call.fail("002", "no such approval");
            }
        }
        approval.add("form", values);
        JsonArray nodes = nodes(store, approval);
        int at = approval.get("node_index").getAsInt();
        boolean sent = "1".equals(Store.text(approval, "state"));
        int next = sent ? at + 1 : 0;
        if (!sent && !"5".equals(Store.text(approval, "state"))) {
            approval.addProperty("node_index", 0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.text(approval, "id"));
        data.addProperty("approval_token", Store.text(approval, "approval_token"));
        if (next < nodes.size()) {
            data.add("next_node_info", nodeInfo(store, nodes.get(next).getAsJsonObject()));
        }
        return Call.one(data);
    }

    /** Sends the approval to the node's approvers. */
    static JsonObject send(Call call) {
        Store store = call.store();
        JsonObject approval = store.byId("approvals", call.param("id"));
        if (approval == null || call.param("user_ids").isEmpty()) {
            return Call.fail("002", "no approval or no approvers");
        }
        JsonArray nodes = nodes(store, approval);
        for (int i = 0; i < nodes.size(); i++) {
            if (call.param("next_node_id").equals(Store.text(nodes.get(i).getAsJsonObject(), "id"))) {
                approval.addProperty("node_index", i);
            }
        }
        approval.addProperty("state", "1");
        approval.addProperty("on_approval_uids", call.param("user_ids"));
        log(store, approval, call.param("user_id"), "0", "sent", "");
        return Call.ok(new JsonArray());
    }

    static void log(Store store, JsonObject approval, String userId, String type, String text, String reason) {
        JsonArray nodes = nodes(store, approval);
        int at = approval.get("node_index").getAsInt();
        JsonObject log = new JsonObject();
        log.addProperty("approval_id", Store.text(approval, "id"));
        log.addProperty("node_id", at < nodes.size() ? Store.text(nodes.get(at).getAsJsonObject(), "id") : "");
        log.addProperty("user_id", userId);
        log.addProperty("opt_type", type);
        log.addProperty("log", text);
        log.addProperty("reason", reason);
        log.addProperty("create_time", WarehouseRules.now());
        store.insert("approve_logs", log);
    }

    static JsonObject opt(int type, String name) {
        JsonObject opt = new JsonObject();
        opt.addProperty("type", type);
        opt.addProperty("name", name);
        return opt;
    }

    static JsonObject detail(Call call) {
        Store store = call.store();
        JsonObject approval = store.byId("approvals", call.param("id"));
        if (approval == null) {
            return Call.fail("002", "no such approval");
        }
        JsonObject temp = store.byId("approve_temps", Store.text(approval, "approval_temp_id"));
        String state = Store.text(approval, "state");
        String userId = call.param("user_id");
        boolean mine = userId.equals(Store.text(approval, "user_id"));
        // an entrusted person approves in the entruster's place
        String entruster = on(approval, userId) ? "" : entruster(store, approval, userId);
        boolean approving = "1".equals(state) && (on(approval, userId) || !entruster.isEmpty());
        JsonObject data = row(store, approval);
        data.addProperty("state", Integer.parseInt(state));
        data.addProperty("qrcode", "");
        data.addProperty("on_approval_uids", Store.text(approval, "on_approval_uids"));
        data.add("on_approval_user_info", users(store, Store.text(approval, "on_approval_uids")));
        data.add("approval_json", form(store, temp, approval.getAsJsonObject("form"), mine && ("3".equals(state) || "5".equals(state))));
        data.add("operating_conditions_json", temp.get("operating_conditions_json"));
        JsonArray nodes = temp.getAsJsonArray("nodes");
        int at = approval.get("node_index").getAsInt();
        // After the last node the next node is an empty one, which the detail screen reads as such.
        data.add("next_node_info", nodeInfo(store, at + 1 < nodes.size() ? nodes.get(at + 1).getAsJsonObject() : new JsonObject()));
        JsonArray back = new JsonArray();
        for (int i = 0; i < at; i++) {
            JsonObject node = new JsonObject();
            node.addProperty("id", Store.text(nodes.get(i).getAsJsonObject(), "id"));
            node.addProperty("name", Store.text(nodes.get(i).getAsJsonObject(), "name"));
            back.add(node);
        }
        data.add("returnable_node", back);
        JsonArray children = new JsonArray();
        for (JsonObject other : store.list("approve_temps")) {
            if (!Store.text(other, "id").equals(Store.text(temp, "id"))) {
                JsonObject child = new JsonObject();
                child.addProperty("id", Store.text(other, "id"));
                child.addProperty("name", Store.text(other, "name"));
                child.addProperty("power_uids", "");
                children.add(child);
            }
        }
        data.add("child_temp_lists", children);
        JsonObject related = related(store, approval);
        data.addProperty("relation_num", String.valueOf(related.getAsJsonArray("children").size()
                + related.getAsJsonArray("pid").size() + related.getAsJsonArray("quote").size()));
        JsonArray opts = new JsonArray();
        if (approving) {
            opts.add(opt(1, "Agree"));
            opts.add(opt(2, "Refuse"));
            if (at > 0) {
                opts.add(opt(3, "Send back"));
            }
            opts.add(opt(4, "Transfer"));
            opts.add(opt(15, "Child approval"));
        }
        if (mine && ("3".equals(state) || "5".equals(state))) {
            opts.add(opt(9, "Submit again"));
            opts.add(opt(13, "Delete"));
        }
        if (mine && "1".equals(state)) {
            opts.add(opt(7, "Urge"));
        }
        data.add("opt_lists", opts);
        return Call.one(data);
    }

    /** One action: 1 agree, 2 refuse, 3 back to a node, 4 transfer, 13 delete; the others are logged. */
    static JsonObject handle(Call call) {
        Store store = call.store();
        JsonObject approval = store.byId("approvals", call.param("id"));
        if (approval == null || !call.param("approval_token").equals(Store.text(approval, "approval_token"))) {
            return Call.fail("002", "no such approval");
        }
        String userId = call.param("user_id");
        String type = call.param("opt_type");
        String state = Store.text(approval, "state");
        // an entrusted person approves in the entruster's place
        String entruster = on(approval, userId) ? "" : entruster(store, approval, userId);
        boolean approving = "1".equals(state) && (on(approval, userId) || !entruster.isEmpty());
        JsonArray nodes = nodes(store, approval);
        switch (type) {
            case "1":
                if (!approving) {
                    return Call.fail("002", "not the user's to approve");
                }
                int next = approval.get("node_index").getAsInt() + 1;
                String ids = next < nodes.size() && call.param("user_ids").isEmpty() ? Store.text(nodes.get(next).getAsJsonObject(), "user_ids") : call.param("user_ids");
                if (next < nodes.size() && ids.isEmpty()) {
                    return Call.fail("002", "the next node needs approvers");
                }
                log(store, approval, userId, type, "agreed", call.param("reason"));
                if (next < nodes.size()) {
                    approval.addProperty("node_index", next);
                    approval.addProperty("on_approval_uids", ids);
                } else {
                    approval.addProperty("state", "2");
                    approval.addProperty("on_approval_uids", "");
                }
                break;
            case "2":
                if (!approving) {
                    return Call.fail("002", "not the user's to approve");
                }
                log(store, approval, userId, type, "refused", call.param("reason"));
                approval.addProperty("state", "3");
                approval.addProperty("on_approval_uids", "");
                break;
            case "3":
                int to = -1;
                for (int i = 0; i < approval.get("node_index").getAsInt(); i++) {
                    if (call.param("node_id").equals(Store.text(nodes.get(i).getAsJsonObject(), "id"))) {
                        to = i;
                    }
                }
                if (!approving || to < 0) {
                    return Call.fail("002", "no node to go back to");
                }
                log(store, approval, userId, type, "sent back", call.param("reason"));
                approval.addProperty("node_index", to);
                String back = Store.text(nodes.get(to).getAsJsonObject(), "user_ids");
                approval.addProperty("on_approval_uids", back.isEmpty() ? Store.text(approval, "user_id") : back);
                break;
            case "4":
                if (!approving || call.param("user_ids").isEmpty()) {
                    return Call.fail("002", "no one to transfer to");
                }
                log(store, approval, userId, type, "transferred", call.param("reason"));
                List<String> uids = new ArrayList<>(Arrays.asList(Store.text(approval, "on_approval_uids").split(",")));
                uids.remove(entruster.isEmpty() ? userId : entruster);
                uids.add(call.param("user_ids"));
                approval.addProperty("on_approval_uids", String.join(",", uids));
                break;
            case "13":
                if (!userId.equals(Store.text(approval, "user_id")) || "1".equals(state) || "2".equals(state)) {
                    return Call.fail("002", "the approval can't be deleted");
                }
                store.remove("approvals", call.param("id"));
                break;
            default:
                log(store, approval, userId, type, "noted", call.param("reason"));
        }
        List<JsonObject> logs = store.filter("approve_logs", "approval_id", call.param("id"));
        if (!entruster.isEmpty() && !logs.isEmpty()) {
            logs.get(logs.size() - 1).addProperty("entrust_uid", entruster); // for whom the user acted
        }
        return Call.ok(new JsonArray());
    }

    /** Child approvals of an approval: a draft of the template for each launcher to fill; finish_id is the last one. */
    static JsonObject addChild(Call call) {
        Store store = call.store();
        JsonObject parent = store.byId("approvals", call.param("id"));
        JsonObject temp = store.byId("approve_temps", call.param("temp_id"));
        if (parent == null || temp == null || !call.param("approval_token").equals(Store.text(parent, "approval_token"))
                || call.param("user_ids").isEmpty()) {
            return Call.fail("002", "no such approval, template or launcher");
        }
        JsonObject child = null;
        for (String launcher : call.param("user_ids").split(",")) {
            child = new JsonObject();
            child.addProperty("approval_temp_id", call.param("temp_id"));
            child.addProperty("user_id", launcher);
            child.addProperty("create_time", WarehouseRules.now());
            child.addProperty("state", "5");
            child.addProperty("node_index", 0);
            child.addProperty("on_approval_uids", "");
            child.addProperty("copy_uids", "");
            child.addProperty("parent_id", call.param("id"));
            child.addProperty("approval_token", java.util.UUID.randomUUID().toString());
            child.add("form", new JsonObject());
            store.insert("approvals", child);
            child.addProperty("code", "SP-" + Store.text(child, "id"));
        }
        log(store, parent, call.param("user_id"), "15", "started a child approval", call.param("reason"));
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("finish_id", Store.text(child, "id"));
        return answer;
    }

    /** The approval's parent (pid), children and the approvals that quote it in a related-approvals field. */
    static JsonObject related(Store store, JsonObject approval) {
        String id = Store.text(approval, "id");
        JsonArray children = new JsonArray();
        for (JsonObject child : store.filter("approvals", "parent_id", id)) {
            children.add(row(store, child));
        }
        JsonArray parent = new JsonArray();
        JsonObject up = store.byId("approvals", Store.text(approval, "parent_id"));
        if (up != null) {
            parent.add(row(store, up));
        }
        JsonArray quote = new JsonArray();
        for (JsonObject other : store.list("approvals")) {
            JsonObject temp = store.byId("approve_temps", Store.text(other, "approval_temp_id"));
            JsonObject form = other.getAsJsonObject("form");
            for (JsonElement field : temp == null || form == null ? new JsonArray() : temp.getAsJsonArray("approval_json")) {
                if ("check_relation".equals(Store.text(field.getAsJsonObject(), "type"))
                        && Arrays.asList(Store.text(form, Store.text(field.getAsJsonObject(), "id")).split(",")).contains(id)) {
                    quote.add(row(store, other));
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("children", children);
        data.add("pid", parent);
        data.add("quote", quote);
        return data;
    }

    static JsonObject relations(Call call) {
        JsonObject approval = call.store().byId("approvals", call.param("id"));
        if (approval == null) {
            return Call.fail("002", "no such approval");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "0");
        answer.add("data", related(call.store(), approval));
        return answer;
    }

    /** Counts of the approvals in the time range by state, with their shares in percent. */
    static JsonObject statistics(Call call) {
        Store store = call.store();
        List<String> temps = call.param("temp_ids").isEmpty() ? null : Arrays.asList(call.param("temp_ids").split(","));
        int[] counts = new int[4];
        for (JsonObject approval : store.list("approvals")) {
            String time = Store.text(approval, "create_time");
            JsonObject temp = store.byId("approve_temps", Store.text(approval, "approval_temp_id"));
            int state = Integer.parseInt(Store.text(approval, "state"));
            if (state >= 1 && state <= 3 && (temps == null || temps.contains(Store.text(approval, "approval_temp_id")))
                    && (temp == null || inClass(store, temp, call.param("classify_id")))
                    && inTime(call, time) && inDepartment(call, approval)) {
                counts[state]++;
                counts[0]++;
            }
        }
        if (counts[0] == 0) {
            return Call.fail("002", "no approvals");
        }
        JsonObject data = new JsonObject();
        data.addProperty("approval_sum", counts[0]);
        data.addProperty("approval_ing", counts[1]);
        data.addProperty("approval_yes", counts[2]);
        data.addProperty("approval_no", counts[3]);
        data.addProperty("approval_ing_per", Math.round(counts[1] * 10000.0 / counts[0]) / 100.0);
        data.addProperty("approval_yes_per", Math.round(counts[2] * 10000.0 / counts[0]) / 100.0);
        data.addProperty("approval_no_per", Math.round(counts[3] * 10000.0 / counts[0]) / 100.0);
        return Call.one(data);
    }

    static JsonObject entrusts(Call call) {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entrust : store.filter("approve_entrusts", "user_id", call.param("user_id"))) {
            int state = entrust.get("entrust_state").getAsInt();
            if (!call.param("state").isEmpty() && !call.param("state").equals(String.valueOf(state))) {
                continue;
            }
            JsonObject row = entrust.deepCopy();
            row.addProperty("target_user_name", WarehouseRules.userName(store, Store.text(entrust, "target_uid")));
            row.addProperty("target_from_name", departments(store, Store.text(entrust, "target_uid")));
            row.addProperty("entrust_state_name", state == 1 ? "In force" : "Cancelled");
            row.addProperty("start_time", WarehouseRules.date(Store.text(entrust, "start_time")));
            row.addProperty("end_time", WarehouseRules.date(Store.text(entrust, "end_time")));
            // the list shows a cancel time unless it is "0"
            row.addProperty("update_time", state == 1 ? "0" : WarehouseRules.date(Store.text(entrust, "update_time")));
            rows.add(row);
        }
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** The names of the shop user's departments (groups, my_subgroup), joined by commas. */
    static String departments(Store store, String shopUserId) {
        JsonObject user = store.byId("shop_users", shopUserId);
        List<String> names = new ArrayList<>();
        for (JsonElement group : user == null || !user.has("my_subgroup") ? new JsonArray() : user.getAsJsonArray("my_subgroup")) {
            names.add(Store.text(group.getAsJsonObject(), "subgroup"));
        }
        return String.join(",", names);
    }

    static JsonObject addEntrust(Call call) {
        long start;
        long end;
        try {
            start = Long.parseLong(call.param("start_time"));
            end = Long.parseLong(call.param("end_time"));
        } catch (NumberFormatException e) {
            return Call.fail("002", "times must be timestamps");
        }
        if (call.param("entruster_uid").isEmpty() || call.param("entruster_uid").equals(call.param("user_id")) || end <= start) {
            return Call.fail("002", "choose another person and an end after the start");
        }
        JsonObject entrust = new JsonObject();
        entrust.addProperty("user_id", call.param("user_id"));
        entrust.addProperty("target_uid", call.param("entruster_uid"));
        entrust.addProperty("start_time", String.valueOf(start));
        entrust.addProperty("end_time", String.valueOf(end));
        entrust.addProperty("entrust_state", 1);
        entrust.addProperty("update_time", WarehouseRules.now());
        call.store().insert("approve_entrusts", entrust);
        return Call.ok(new JsonArray());
    }
}
