package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's rules for the app's Device calls and the project (shop) calls of the
 * devices-and-projects part: device systems, types and states, devices with their entered
 * parameters and states (device_records), NFC tags, and the shops, departments, stores, positions
 * and join requests (shop_requests) of the project screens.
 */
class DeviceRules {
    static void register(StandInServer server) {
        server.on("Device", "device_index", DeviceRules::index);
        server.on("Device", "state_lists", call -> Call.ok(call.store().list("device_states")));
        server.on("Device", "type_lists", call -> Call.ok(call.store().filter("device_types", "shop_id", PatrolRules.shopOf(call))));
        server.on("Device", "device_lists", DeviceRules::devices);
        server.on("Device", "device_con", DeviceRules::device);
        server.on("Device", "operation_con", DeviceRules::operation);
        server.on("Device", "bind_nfc", DeviceRules::bindNfc);
        server.on("Device", "history", DeviceRules::history);
        server.on("Device", "offline_abnormal_log", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : records(call.store(), call.param("id"))) {
                if ("1".equals(Store.text(record, "is_warning"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("create_date", Store.text(record, "create_time_name"));
                    row.addProperty("param_name", Store.text(record, "param_title"));
                    row.addProperty("param_state", 1);
                    row.addProperty("param_state_name", Store.text(record, "value") + Store.text(record, "param_unit"));
                    rows.add(row);
                }
            }
            return Call.page(rows, call.intParam("page", 1), 10);
        });
        server.on("Device", "run_lists", DeviceRules::runLists);
        server.on("Device", "run_detail", call -> {
            JsonObject record = call.store().byId("device_records", call.param("id"));
            if (record == null) {
                return Call.fail("002", "no record " + call.param("id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("create_time_name", Store.text(record, "create_time_name"));
            row.addProperty("opt_name", PatrolRules.person(call.store(), Store.text(record, "user_id")).get("name").getAsString());
            row.addProperty("opt_content", "");
            JsonObject param = new JsonObject();
            param.addProperty("title", Store.text(record, "param_title"));
            param.addProperty("unit", Store.text(record, "param_unit"));
            param.addProperty("device_param_value", Store.text(record, "value"));
            JsonArray params = new JsonArray();
            params.add(param);
            row.add("record_arr", params);
            return Call.one(row);
        });
        server.on("Device", "add_record", DeviceRules::addRecord);
        server.on("Device", "inspection_lists", DeviceRules::inspections);
        server.on("Device", "begin_work", DeviceRules::beginWork);
        server.on("Device", "label_general", DeviceRules::labelGeneral);
        server.on("Device", "label_log", DeviceRules::labelLog);
        server.on("user", "shop_lists", DeviceRules::shopLists);
        server.on("Shop", "shops", DeviceRules::shops);
        server.on("user", "address_book_user", call -> {
            JsonObject member = member(call);
            if (member == null) {
                return Call.fail("002", "no shop user " + call.param("user_id"));
            }
            JsonObject row = PatrolRules.person(call.store(), Store.text(member, "id"));
            row.addProperty("out_userid", Store.text(member, "user_id"));
            row.addProperty("type", 1);
            row.addProperty("duty_name", Store.text(member, "source_name"));
            row.addProperty("stores_id", Store.text(member, "stores_id"));
            row.addProperty("stores_name", Store.text(member, "stores_name"));
            return Call.one(row);
        });
        server.on("Shop", "department_lists", call -> Call.ok(call.store().filter("departments", "shop_id", PatrolRules.shopOf(call))));
        server.on("Shop", "department_search", call -> Call.ok(call.store().filter("departments", "type", call.param("type"))));
        server.on("Shop", "store_lists", call -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : call.store().list("stores")) {
                if (Store.text(store, "stores_name").contains(call.param("keyword"))) {
                    stores.add(store);
                }
            }
            return Call.page(stores, call.intParam("page", 1), call.intParam("pagesize", 100));
        });
        server.on("Shop", "duty_lists", call -> Call.ok(call.store().filter("duties", "shop_id", call.param("shop_id"))));
        server.on("user", "authentication", DeviceRules::authentication);
        server.on("Shop", "common_place_lists", DeviceRules::commonPlaces);
        server.on("user", "change_common_place", call -> {
            JsonObject member = member(call);
            if (member == null || call.store().byId("places", call.param("place_id")) == null && !hasPlace(call.store(), call.param("place_id"))) {
                return Call.fail("002", "no such user or place");
            }
            member.addProperty("common_place_id", call.param("place_id"));
            return Call.ok(new JsonArray());
        });
        server.on("user", "address_book", DeviceRules::addressBook);
        // the people of each shop (shop_ids, else the user's shop)
        server.on("user", "user_lists", call -> {
            List<JsonObject> shops = new ArrayList<>();
            for (String shop : (call.param("shop_ids").isEmpty() ? PatrolRules.shopOf(call) : call.param("shop_ids")).split(",")) {
                JsonArray people = new JsonArray();
                for (JsonObject member : call.store().filter("shop_users", "shop_id", shop)) {
                    people.add(PatrolRules.person(call.store(), Store.text(member, "id")));
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("shop_id", shop);
                entry.add("lists", people);
                shops.add(entry);
            }
            return Call.ok(shops);
        });
    }

    /** A device with the fields of the old device detail too: its state, pictures, parameters, people and state records. */
    static JsonObject device(Call call) {
        JsonObject device = call.store().byId("devices", call.param("id"));
        if (device == null) {
            return Call.fail("002", "no device " + call.param("id"));
        }
        JsonObject row = device.deepCopy();
        row.addProperty("state_name", Store.text(device, "device_current_states_names"));
        row.add("pic_lists", device.get("pic_arr"));
        row.add("params_info", device.get("base_params_json"));
        row.add("control_users_info", device.get("control_users_arr"));
        JsonArray states = new JsonArray();
        for (JsonObject record : call.store().filter("device_state_records", "device_id", call.param("id"))) {
            states.add(record);
        }
        row.add("state_record_list", states);
        return Call.one(row);
    }

    /** The device's maintenance orders as records, newest first, within start_time..end_time when given; "002" when none. */
    static JsonObject inspections(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : call.store().filter("maintenance_orders", "device_id", call.param("id"))) {
            long time = Long.parseLong(Store.text(order, "create_time"));
            if (!call.param("start_time").isEmpty() && (time < Long.parseLong(call.param("start_time")) || time > Long.parseLong(call.param("end_time")))) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (String user : OrderRules.ids(order, "dispatch_users")) {
                names.add(PatrolRules.person(call.store(), user).get("name").getAsString());
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(order, "id"));
            row.addProperty("inspection_title", Store.text(order, "order_name"));
            row.addProperty("user_name", String.join(",", names));
            row.addProperty("time_name", Store.text(order, "create_time_name"));
            row.addProperty("create_time", time);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        return rows.isEmpty() ? Call.fail("002", "no records") : Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 5));
    }

    /**
     * The device's accepted maintenance orders (of order_id when given) that are dispatched to the
     * user, with their task's standard; inspection_state 0 not begun, 1 begun, 2 done. "002" when none.
     */
    static JsonObject beginWork(Call call) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject order : call.store().filter("maintenance_orders", "device_id", call.param("device_id"))) {
            int state = OrderRules.num(order, "state");
            if (state < 2 || !OrderRules.ids(order, "dispatch_users").contains(call.param("user_id"))
                    || !call.param("order_id").isEmpty() && !call.param("order_id").equals(Store.text(order, "id"))) {
                continue;
            }
            JsonObject task = call.store().byId("maintenance_tasks", Store.text(order, "task_id"));
            JsonObject work = new JsonObject();
            work.addProperty("id", Store.text(order, "id"));
            work.addProperty("task_id", Store.text(order, "task_id"));
            work.addProperty("inspection_state", String.valueOf(Math.min(state - 2, 2)));
            work.addProperty("inspection_title", Store.text(order, "order_name"));
            work.addProperty("operating_condition_title", task == null ? "" : Store.text(task, "task_name"));
            work.addProperty("operating_condition_content", task == null ? "" : Store.text(task, "task_desc"));
            work.addProperty("time_name", Store.text(order, "preset_time_name"));
            works.add(MaintenanceRules.checkList(call.store(), work, Store.text(order, "task_id")));
        }
        JsonObject answer = works.isEmpty() ? Call.fail("002", "no work for this user") : Call.ok(works);
        answer.add("device_state_list", MaintenanceRules.workStates(call.store()));
        return answer;
    }

    /** The shop user of user_id: a shop user's id, or the person's shop user in shop_id. */
    static JsonObject member(Call call) {
        JsonObject member = call.store().byId("shop_users", call.param("user_id"));
        for (JsonObject shopUser : call.store().filter("shop_users", "user_id", call.param("user_id"))) {
            member = Store.text(shopUser, "shop_id").equals(call.param("shop_id")) ? shopUser : member;
        }
        return member;
    }

    static List<JsonObject> records(Store store, String deviceId) {
        List<JsonObject> records = new ArrayList<>(store.filter("device_records", "device_id", deviceId));
        records.sort((a, b) -> Store.text(b, "create_time").compareTo(Store.text(a, "create_time")));
        return records;
    }

    static JsonObject index(Call call) {
        String shop = PatrolRules.shopOf(call);
        List<JsonObject> devices = call.store().filter("devices", "shop_id", shop);
        List<JsonObject> systems = new ArrayList<>();
        for (JsonObject system : call.store().filter("device_systems", "shop_id", shop)) {
            JsonObject row = system.deepCopy();
            row.addProperty("number", PatrolRules.keep(devices, "system_id", Store.text(system, "id")).size());
            systems.add(row);
        }
        JsonObject answer = Call.ok(systems);
        answer.addProperty("offline_number", PatrolRules.keep(devices, "is_offline", "2").size());
        return answer;
    }

    /** Devices of the shop by the filters ("all" or "" lets all through), paged; "002" when none. */
    static JsonObject devices(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject device : call.store().filter("devices", "shop_id", call.param("shop_id"))) {
            String keyword = call.param("keyword");
            if (in(call.param("state"), Store.text(device, "state")) && in(call.param("level"), Store.text(device, "device_level"))
                    && in(call.param("type_id"), Store.text(device, "type_id")) && PatrolRules.matches(device, "place_id", call.param("place_id"))
                    && PatrolRules.matches(device, "system_id", call.param("system_id"))
                    && ("1".equals(call.param("is_offline")) ? "2".equals(Store.text(device, "is_offline")) : true)
                    && (keyword.isEmpty() || Store.text(device, "name").contains(keyword) || Store.text(device, "code_number").contains(keyword))) {
                found.add(device);
            }
        }
        return found.isEmpty() ? Call.fail("002", "no devices") : Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** A filter of comma-separated ids; "all" or "" keeps every value. */
    static boolean in(String filter, String value) {
        if (filter.isEmpty() || "all".equals(filter)) {
            return true;
        }
        for (String id : filter.split(",")) {
            if (id.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The last value of each parameter that has one, and the recent values of one parameter (the first read one by default). */
    static JsonObject operation(Call call) {
        JsonObject device = call.store().byId("devices", call.param("id"));
        if (device == null) {
            return Call.fail("002", "no device " + call.param("id"));
        }
        JsonArray last = new JsonArray();
        JsonArray lately = new JsonArray();
        String chosen = call.param("param_id");
        for (JsonElement element : device.getAsJsonArray("working_params_json")) {
            JsonObject param = element.getAsJsonObject();
            String paramId = Store.text(param, "id");
            List<JsonObject> values = new ArrayList<>();
            for (JsonObject record : records(call.store(), call.param("id"))) {
                if (paramId.equals(Store.text(record, "param_id"))) {
                    values.add(record);
                }
            }
            if (values.isEmpty()) {
                continue; // a parameter with no reading yet has no last value
            }
            chosen = chosen.isEmpty() ? paramId : chosen;
            JsonObject row = new JsonObject();
            row.addProperty("device_param_id", paramId);
            row.addProperty("device_param_title", Store.text(param, "title"));
            row.addProperty("device_param_unit", Store.text(param, "unit"));
            row.addProperty("min_value", Store.text(param, "min"));
            row.addProperty("max_value", Store.text(param, "max"));
            row.addProperty("device_param_value", Store.text(values.get(0), "value"));
            row.addProperty("create_time_name", Store.text(values.get(0), "create_time_name"));
            row.addProperty("opt_name", PatrolRules.person(call.store(), Store.text(values.get(0), "user_id")).get("name").getAsString());
            last.add(row);
            if (paramId.equals(chosen)) {
                Collections.reverse(values);
                for (JsonObject record : values) {
                    JsonObject point = new JsonObject();
                    point.addProperty("device_param_value", Store.text(record, "value"));
                    point.addProperty("create_time_name", Store.text(record, "create_time_name"));
                    lately.add(point);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("operation_tips", new JsonArray());
        data.add("operation_last", last);
        data.add("operation_lately", lately);
        JsonObject answer = new JsonObject();
        answer.addProperty("returncode", "0");
        answer.add("data", data);
        return answer;
    }

    /** Binds the tag to the device; a tag that another device holds is refused with "004". */
    static JsonObject bindNfc(Call call) {
        JsonObject device = call.store().byId("devices", call.param("id"));
        if (device == null || call.param("rfid").isEmpty()) {
            return Call.fail("002", "no device or no tag");
        }
        for (JsonObject other : call.store().list("devices")) {
            if (other != device && call.param("rfid").equals(Store.text(other, "rfid"))) {
                return Call.fail("004", "the tag is bound to " + Store.text(other, "name"));
            }
        }
        device.addProperty("rfid", call.param("rfid"));
        return Call.ok(new JsonArray());
    }

    /** The device's records as log rows (type 5: a parameter record; type 4: a reading of its meter), newest first unless order is 1. */
    /** A row of a device's history: a parameter reading (type 5) or a meter reading (type 4). */
    private static JsonObject historyRow(Call call, JsonObject record, int type, String title, String desc, String time,
            int warning, int pictures) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.text(record, "id"));
        row.addProperty("type", type);
        row.addProperty("pool_id", "");
        row.addProperty("title", title);
        row.addProperty("name", PatrolRules.person(call.store(), Store.text(record, "user_id")).get("name").getAsString());
        row.addProperty("desc", desc);
        row.addProperty("create_time_name", time);
        row.addProperty("is_warning", warning);
        row.addProperty("is_change_device_state", 1);
        row.addProperty("is_parts", 1);
        row.addProperty("is_pic", pictures);
        row.addProperty("is_sale", 2);
        row.addProperty("create_time", (long) EnergyRules.num(record, "create_time"));
        return row;
    }

    static JsonObject history(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records(call.store(), call.param("id"))) {
            if ("1".equals(call.param("is_warning")) && !"1".equals(Store.text(record, "is_warning"))) {
                continue;
            }
            rows.add(historyRow(call, record, 5, Store.text(record, "param_title"),
                    Store.text(record, "value") + Store.text(record, "param_unit"), Store.text(record, "create_time_name"),
                    "1".equals(Store.text(record, "is_warning")) ? 2 : 1, 1));
        }
        // a meter's readings are the readings of its device (type 4), opening the reading's detail
        for (JsonObject meter : "1".equals(call.param("is_warning")) ? new ArrayList<JsonObject>()
                : call.store().filter("meters", "device_id", call.param("id"))) {
            for (JsonObject reading : call.store().filter("meter_records", "meter_id", Store.text(meter, "id"))) {
                rows.add(historyRow(call, reading, 4, Store.text(meter, "meter_name"),
                        Store.text(reading, "total_num") + Store.text(meter, "unit"), EnergyRules.timeName(reading), 1,
                        Store.text(reading, "total_pic").isEmpty() ? 1 : 2));
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        if ("1".equals(call.param("order"))) {
            Collections.reverse(rows);
        }
        return rows.isEmpty() ? Call.fail("002", "no records") : Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /**
     * The device's records of the month, a page of them, newest first (type 1: oldest first): the
     * time and operator, the parameter titles and the state on top; one row per parameter record
     * or state change.
     */
    static JsonObject runLists(Call call) {
        JsonObject device = call.store().byId("devices", call.param("id"));
        if (device == null) {
            return Call.fail("002", "no device " + call.param("id"));
        }
        JsonArray top = new JsonArray();
        top.add("Time");
        top.add("Operator");
        List<String> paramIds = new ArrayList<>();
        for (JsonElement element : device.getAsJsonArray("working_params_json")) {
            top.add(Store.text(element.getAsJsonObject(), "title"));
            paramIds.add(Store.text(element.getAsJsonObject(), "id"));
        }
        top.add("State");
        List<JsonObject> entries = new ArrayList<>(call.store().filter("device_state_records", "device_id", call.param("id")));
        entries.addAll(records(call.store(), call.param("id")));
        entries.removeIf(entry -> !Store.text(entry, "create_time_name").startsWith(call.param("date")));
        entries.sort((a, b) -> Store.text(b, "create_time_name").compareTo(Store.text(a, "create_time_name")));
        if ("1".equals(call.param("type"))) {
            Collections.reverse(entries);
        }
        int size = Math.max(call.intParam("pagesize", 20), 1);
        int from = Math.min((Math.max(call.intParam("page", 1), 1) - 1) * size, entries.size());
        JsonArray rows = new JsonArray();
        for (JsonObject entry : entries.subList(from, Math.min(from + size, entries.size()))) {
            boolean state = entry.has("state_name");
            JsonArray row = new JsonArray();
            row.add(cell(Store.text(entry, "create_time_name"), "2"));
            row.add(cell(state ? Store.text(entry, "name")
                    : PatrolRules.person(call.store(), Store.text(entry, "user_id")).get("name").getAsString(), "2"));
            for (String paramId : paramIds) {
                boolean here = paramId.equals(Store.text(entry, "param_id"));
                row.add(cell(here ? Store.text(entry, "value") : "", here ? Store.text(entry, "is_warning") : "2"));
            }
            row.add(cell(Store.text(entry, "state_name"), "2"));
            rows.add(row);
        }
        JsonObject answer = Call.ok(rows);
        answer.add("data_top", top);
        return answer;
    }

    static JsonObject cell(String value, String warning) {
        JsonObject cell = new JsonObject();
        cell.addProperty("value", value);
        cell.addProperty("is_warning", warning);
        return cell;
    }

    /** Enters parameter values (type 1, warning outside min..max) or the device's states (type 2). */
    static JsonObject addRecord(Call call) {
        JsonObject device = call.store().byId("devices", call.param("id"));
        if (device == null) {
            return Call.fail("002", "no device " + call.param("id"));
        }
        JsonArray entries;
        try {
            entries = new JsonParser().parse(call.param("record_json")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Call.fail("002", "record_json is not a list");
        }
        long now = System.currentTimeMillis() / 1000;
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now * 1000));
        if ("2".equals(call.param("type"))) {
            JsonObject entry = entries.size() == 0 ? new JsonObject() : entries.get(0).getAsJsonObject();
            device.addProperty("state", Store.text(entry, "value"));
            device.addProperty("device_current_states_names", call.param("state_names"));
            JsonObject record = new JsonObject();
            record.addProperty("device_id", call.param("id"));
            record.addProperty("state_name", call.param("state_names"));
            record.addProperty("name", PatrolRules.person(call.store(), call.param("user_id")).get("name").getAsString());
            record.addProperty("create_time_name", when);
            call.store().insert("device_state_records", record);
            return Call.ok(new JsonArray());
        }
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject param = null;
            for (JsonElement p : device.getAsJsonArray("working_params_json")) {
                if (Store.text(p.getAsJsonObject(), "id").equals(Store.text(entry, "id"))) {
                    param = p.getAsJsonObject();
                }
            }
            if (param == null) {
                return Call.fail("002", "no parameter " + Store.text(entry, "id"));
            }
            double value = Double.parseDouble(Store.text(entry, "value"));
            boolean warning = value < Double.parseDouble(Store.text(param, "min")) || value > Double.parseDouble(Store.text(param, "max"));
            JsonObject record = new JsonObject();
            record.addProperty("device_id", call.param("id"));
            record.addProperty("user_id", call.param("user_id"));
            record.addProperty("type", "1");
            record.addProperty("param_id", Store.text(param, "id"));
            record.addProperty("param_title", Store.text(param, "title"));
            record.addProperty("param_unit", Store.text(param, "unit"));
            record.addProperty("value", Store.text(entry, "value"));
            record.addProperty("min", Store.text(param, "min"));
            record.addProperty("max", Store.text(param, "max"));
            record.addProperty("is_warning", warning ? "1" : "2");
            record.addProperty("create_time", String.valueOf(now));
            record.addProperty("create_time_name", when);
            call.store().insert("device_records", record);
        }
        return Call.ok(new JsonArray());
    }

    /** What an NFC tag or a QR code is bound to: the device (device_con) and the patrol points. */
    static JsonObject labelGeneral(Call call) {
        String rfid = call.param("rfid");
        String qrcode = call.param("qrcode");
        JsonObject deviceCon = new JsonObject();
        for (JsonObject device : call.store().list("devices")) {
            if (!rfid.isEmpty() && rfid.equals(Store.text(device, "rfid")) || !qrcode.isEmpty() && qrcode.equals(Store.text(device, "code_number"))) {
                deviceCon = device;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject point : call.store().list("patrol_points")) {
            if (!rfid.isEmpty() && rfid.equals(Store.text(point, "rfid")) || !qrcode.isEmpty() && qrcode.equals(Store.text(point, "qr_content"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(point, "id"));
                row.addProperty("patrol_route_id", Store.text(point, "patrol_route_id"));
                JsonObject route = call.store().byId("patrol_routes", Store.text(point, "patrol_route_id"));
                row.addProperty("title", route == null ? "" : Store.text(route, "name"));
                row.addProperty("name", Store.text(point, "point_name"));
                row.addProperty("desc", Store.text(point, "point_place_name"));
                row.addProperty("type", "2");
                rows.add(row);
            }
        }
        if (rows.isEmpty() && deviceCon.size() == 0) {
            return Call.fail("002", "the label is not bound");
        }
        JsonObject answer = Call.ok(rows);
        answer.add("device_con", deviceCon);
        return answer;
    }

    /** The log of a device (type 1: its records) or of a patrol point (type 2: its checks). */
    static JsonObject labelLog(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        if ("1".equals(call.param("type"))) {
            for (JsonObject record : records(call.store(), call.param("id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(record, "id"));
                row.addProperty("create_time_name", Store.text(record, "create_time_name"));
                row.addProperty("name", PatrolRules.person(call.store(), Store.text(record, "user_id")).get("name").getAsString());
                row.addProperty("is_warning", "1".equals(Store.text(record, "is_warning")) ? 1 : 0);
                rows.add(row);
            }
        } else {
            for (JsonObject record : call.store().filter("patrol_records", "point_id", call.param("id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(record, "point_id"));
                row.addProperty("pool_id", Store.text(record, "task_id"));
                row.addProperty("create_time_name", Store.text(record, "check_time_name"));
                row.addProperty("name", PatrolRules.person(call.store(), Store.text(record, "user_id")).get("name").getAsString());
                row.addProperty("is_warning", record.get("check_state").getAsInt() == 4 ? 1 : 0);
                rows.add(row);
            }
        }
        return rows.isEmpty() ? Call.fail("002", "no log") : Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /** The shops of the person of the shop user (user_id), each with that person's shop user there. */
    static JsonObject shopLists(Call call) {
        JsonObject member = call.store().byId("shop_users", call.param("user_id"));
        JsonObject person = member == null ? call.user() : call.store().byId("users", Store.text(member, "user_id"));
        if (person == null) {
            return Call.fail("002", "no such user");
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shopUser : call.store().filter("shop_users", "user_id", Store.text(person, "id"))) {
            JsonObject shop = call.store().byId("shops", Store.text(shopUser, "shop_id"));
            if (shop == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(shop, "id"));
            row.addProperty("name", Store.text(shop, "shop_name"));
            JsonObject sub = new JsonObject();
            sub.addProperty("user_id", Store.text(shopUser, "id"));
            sub.addProperty("source_name", Store.text(shopUser, "source_name"));
            JsonArray subs = new JsonArray();
            subs.add(sub);
            row.add("sub_lists", subs);
            shops.add(row);
        }
        return Call.ok(shops);
    }

    /** Shops to join: all of them (is_all), else the hot ones, as id and name. */
    static JsonObject shops(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : call.store().list("shops")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.text(shop, "id"));
            row.addProperty("name", Store.text(shop, "shop_name"));
            rows.add(row);
        }
        return Call.ok(rows);
    }

    /** Records a request to join the shop; a department or a store is needed, and one open request per user and shop ("006"). */
    static JsonObject authentication(Call call) {
        if (call.store().byId("shops", call.param("shop_id")) == null) {
            return Call.fail("002", "no shop " + call.param("shop_id"));
        }
        if (call.param("department_id").isEmpty() && call.param("stores_id").isEmpty()) {
            return Call.fail("002", "a department or a store is needed");
        }
        for (JsonObject asked : call.store().filter("shop_requests", "user_id", call.param("user_id"))) {
            if (Store.text(asked, "shop_id").equals(call.param("shop_id")) && "1".equals(Store.text(asked, "state"))) {
                return Call.fail("006", "already asked");
            }
        }
        JsonObject request = new JsonObject();
        for (String field : new String[]{"type", "user_id", "shop_id", "department_id", "stores_id", "duty_name", "duty_id", "position_id", "bind_place_ids"}) {
            request.addProperty(field, call.param(field));
        }
        request.addProperty("state", "1");
        call.store().insert("shop_requests", request);
        return Call.one(request);
    }

    static boolean hasPlace(Store store, String placeId) {
        for (JsonObject place : store.list("places")) {
            for (JsonElement child : place.getAsJsonArray("lists")) {
                if (placeId.equals(Store.text(child.getAsJsonObject(), "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shop's places (with their children) whose names hold the search text, paged. */
    static JsonObject commonPlaces(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject place : call.store().filter("places", "shop_id", call.param("shop_id"))) {
            List<JsonObject> all = new ArrayList<>();
            all.add(place);
            for (JsonElement child : place.getAsJsonArray("lists")) {
                all.add(child.getAsJsonObject());
            }
            for (JsonObject item : all) {
                if (Store.text(item, "place").contains(call.param("name"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Store.text(item, "id"));
                    row.addProperty("place", Store.text(item, "place"));
                    row.addProperty("place_name", Store.text(item, "place"));
                    row.addProperty("ppath", Store.text(item, "id"));
                    rows.add(row);
                }
            }
        }
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 15));
    }

    /** The shop's departments, each with its people (shop users of the shop), leaving out not_user_ids. */
    static JsonObject addressBook(Call call) {
        String shop = call.param("shop_id").isEmpty() ? PatrolRules.shopOf(call) : call.param("shop_id");
        JsonArray userList = new JsonArray();
        for (JsonObject member : call.store().filter("shop_users", "shop_id", shop)) {
            if (!PatrolRules.listed(call.param("not_user_ids"), Store.text(member, "id"))) {
                userList.add(PatrolRules.person(call.store(), Store.text(member, "id")));
            }
        }
        JsonObject department = new JsonObject();
        department.addProperty("id", "0");
        department.addProperty("department", "All");
        department.add("user_lists", userList);
        JsonArray departments = new JsonArray();
        departments.add(department);
        JsonObject data = new JsonObject();
        data.addProperty("shop_id", shop);
        data.addProperty("shop_name", call.store().byId("shops", shop) == null ? "" : Store.text(call.store().byId("shops", shop), "shop_name"));
        data.add("data", departments);
        JsonArray wrapper = new JsonArray();
        wrapper.add(data);
        JsonObject answer = Call.ok(wrapper);
        answer.addProperty("shop_ids", shop);
        return answer;
    }
}
