package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server stand-in's rules for the app's Patrol calls: routes (patrol_routes) with their points
 * (patrol_points), tasks of a route (patrol_tasks: state 1 open, 2 sent back, 3 taken, 4 submitted,
 * 5 approved), the point checks of a task (patrol_records), patrol types, event types and events.
 * A task's counts (opt_task_con) are computed from its route's points and its records; a point's
 * check_state is 1 not checked, 3 checked and normal, 4 checked and abnormal, 5 missed (the task
 * was submitted without it).
 */
class PatrolRules {
    static void register(StandInServer server) {
        server.on("Patrol", "enter_data", PatrolRules::enterData);
        server.on("Patrol", "status_data", PatrolRules::statusData);
        server.on("Patrol", "task_lists", PatrolRules::taskLists);
        server.on("Patrol", "task_detail", call -> {
            JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
            return task == null ? Call.fail("002", "no task " + call.param("id")) : Call.one(task(call.store(), task));
        });
        server.on("Patrol", "accept_task", PatrolRules::accept);
        server.on("Patrol", "accept_assign_task", PatrolRules::accept);
        server.on("Patrol", "assign_task", PatrolRules::assign);
        server.on("Patrol", "offline_zip", PatrolRules::offlineZip);
        server.on("Patrol", "upload_offline_zip", PatrolRules::uploadOfflineZip);
        server.on("Patrol", "add_leak_explain", call -> {
            JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
            if (task == null) {
                return Call.fail("002", "no task " + call.param("id"));
            }
            task.addProperty("miss_desc", call.param("miss_desc"));
            task.addProperty("state", "4");
            return Call.ok(new JsonArray());
        });
        server.on("Patrol", "approve_task", PatrolRules::approve);
        server.on("Patrol", "task_point_detail", PatrolRules::taskPointDetail);
        server.on("Patrol", "point_record", PatrolRules::pointRecord);
        server.on("Patrol", "add_point_record", PatrolRules::addPointRecord);
        server.on("Patrol", "add_event", PatrolRules::addEvent);
        server.on("Patrol", "event_type", call -> Call.ok(call.store().filter("patrol_event_types", "shop_id", shopOf(call))));
        server.on("Patrol", "event_month", PatrolRules::eventMonth);
        server.on("Patrol", "event_lists", PatrolRules::eventLists);
        server.on("Patrol", "event_con", call -> {
            JsonObject event = call.store().byId("patrol_events", call.param("id"));
            return event == null ? Call.fail("002", "no event " + call.param("id")) : Call.one(event(call.store(), event));
        });
        server.on("Patrol", "type_lists", call -> {
            List<JsonObject> types = call.store().filter("patrol_types", "shop_id", shopOf(call));
            return Call.ok(call.param("department_id").isEmpty() ? types : keep(types, "department_id", call.param("department_id")));
        });
        server.on("Patrol", "route_lists", PatrolRules::routeLists);
        server.on("Patrol", "route_detail", call -> {
            JsonObject route = call.store().byId("patrol_routes", call.param("id"));
            return route == null ? Call.fail("002", "no route " + call.param("id")) : Call.one(route(call.store(), route));
        });
        server.on("Patrol", "edit_route", PatrolRules::editRoute);
        server.on("Patrol", "edit_point", PatrolRules::editPoint);
    }

    /** The shop of the request: the shop user's (user_id or an approver's id), the shop_id field, or the signed-in user's first shop. */
    static String shopOf(Call call) {
        for (String field : new String[]{"user_id", "approve_user_id", "approved_user_id"}) {
            JsonObject member = call.store().byId("shop_users", call.param(field));
            if (member != null) {
                return Store.text(member, "shop_id");
            }
        }
        if (!call.param("shop_id").isEmpty()) {
            return call.param("shop_id");
        }
        JsonObject user = call.user();
        return user == null || user.getAsJsonArray("shop_ids").size() == 0 ? "" : user.getAsJsonArray("shop_ids").get(0).getAsString();
    }

    static List<JsonObject> keep(List<JsonObject> records, String field, String value) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject record : records) {
            if (value.equals(Store.text(record, field))) {
                kept.add(record);
            }
        }
        return kept;
    }

    static boolean listed(String ids, String id) {
        return !id.isEmpty() && Arrays.asList(ids.split(",")).contains(id);
    }

    /** A shop user (shop_users id) with the name and phone of the person. */
    static JsonObject person(Store store, String shopUserId) {
        JsonObject shopUser = store.byId("shop_users", shopUserId);
        JsonObject person = new JsonObject();
        person.addProperty("id", shopUserId);
        if (shopUser != null) {
            JsonObject user = store.byId("users", Store.text(shopUser, "user_id"));
            person.addProperty("name", user == null ? "" : Store.text(user, "name"));
            person.addProperty("mobile", user == null ? "" : Store.text(user, "mobile"));
            person.addProperty("shop_id", Store.text(shopUser, "shop_id"));
            person.addProperty("out_userid", Store.text(shopUser, "user_id"));
        }
        return person;
    }

    static JsonArray people(Store store, String ids) {
        JsonArray people = new JsonArray();
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                people.add(person(store, id));
            }
        }
        return people;
    }

    /** The check of the point in the task, or null. */
    static JsonObject record(Store store, String taskId, String pointId) {
        for (JsonObject record : store.filter("patrol_records", "task_id", taskId)) {
            if (pointId.equals(Store.text(record, "point_id"))) {
                return record;
            }
        }
        return null;
    }

    /** The point's state in the task: its check's state, else missed once the task is submitted, else due (2) in a running task, else not started (1). */
    static int checkState(JsonObject task, JsonObject record) {
        if (record != null) {
            return record.get("check_state").getAsInt();
        }
        String state = Store.text(task, "state");
        return "4".equals(state) || "5".equals(state) ? 5 : "3".equals(state) || "2".equals(state) ? 2 : 1;
    }

    static List<JsonObject> points(Store store, String routeId) {
        List<JsonObject> points = new ArrayList<>(store.filter("patrol_points", "patrol_route_id", routeId));
        points.sort((a, b) -> Integer.compare(Integer.parseInt(Store.text(a, "sort")), Integer.parseInt(Store.text(b, "sort"))));
        return points;
    }

    /** The task as the app reads it: its people, its points with their check state, and the counts. */
    static JsonObject task(Store store, JsonObject task) {
        JsonObject row = task.deepCopy();
        String state = Store.text(task, "state");
        JsonArray pointLists = new JsonArray();
        int yes = 0;
        int no = 0;
        List<JsonObject> points = points(store, Store.text(task, "patrol_route_id"));
        for (JsonObject point : points) {
            JsonObject item = point.deepCopy();
            item.addProperty("point_id", Store.text(point, "id"));
            item.addProperty("encode", Store.text(point, "rfid"));
            JsonObject record = record(store, Store.text(task, "id"), Store.text(point, "id"));
            int checkState = checkState(task, record);
            item.addProperty("check_state", checkState);
            item.addProperty("check_time_name", record == null ? "" : Store.text(record, "check_time_name"));
            yes += checkState == 3 ? 1 : 0;
            no += checkState == 4 ? 1 : 0;
            pointLists.add(item);
        }
        int unfinished = points.size() - yes - no;
        JsonObject counts = new JsonObject();
        counts.addProperty("pool_id", Store.text(task, "id"));
        counts.addProperty("route_id", Store.text(task, "patrol_route_id"));
        counts.addProperty("sum_num", String.valueOf(points.size()));
        counts.addProperty("finish", String.valueOf(yes + no));
        counts.addProperty("completed_yes", yes);
        counts.addProperty("completed_no", no);
        counts.addProperty("unfinish", unfinished);
        counts.addProperty("unfinish_end", "1".equals(state) || "2".equals(state) ? unfinished : 0);
        counts.addProperty("unfinish_start", "3".equals(state) ? unfinished : 0);
        counts.addProperty("miss", "4".equals(state) || "5".equals(state) ? unfinished : 0);
        counts.add("point_lists", pointLists);
        row.add("opt_task_con", counts);
        row.add("patrol_user_arr", people(store, Store.text(task, "patrol_user_ids")));
        row.add("accept_user_arr", people(store, Store.text(task, "patrol_user_ids")));
        row.add("approval_user_arr", people(store, Store.text(task, "approval_user_ids")));
        row.addProperty("accept_uids", takers(store, task));
        row.addProperty("manage_user_ids", Store.text(task, "approval_user_ids"));
        row.addProperty("download_state", false);
        row.addProperty("approval_state", "5".equals(state) ? "1" : "2".equals(state) ? "2" : "0");
        return row;
    }

    static JsonObject enterData(Call call) {
        Store store = call.store();
        String userId = call.param("user_id");
        int mine = 0;
        int started = 0;
        int open = 0;
        int sum = 0;
        int yes = 0;
        int no = 0;
        int unfinishStart = 0;
        int unfinishEnd = 0;
        int miss = 0;
        for (JsonObject task : store.filter("patrol_tasks", "shop_id", shopOf(call))) {
            String state = Store.text(task, "state");
            boolean isMine = listed(Store.text(task, "patrol_user_ids"), userId);
            open += "1".equals(state) ? 1 : 0;
            mine += isMine && !"5".equals(state) ? 1 : 0;
            started += isMine && "3".equals(state) ? 1 : 0;
            JsonObject counts = task(store, task).getAsJsonObject("opt_task_con");
            sum += Integer.parseInt(Store.text(counts, "sum_num"));
            yes += counts.get("completed_yes").getAsInt();
            no += counts.get("completed_no").getAsInt();
            unfinishStart += counts.get("unfinish_start").getAsInt();
            unfinishEnd += counts.get("unfinish_end").getAsInt();
            miss += counts.get("miss").getAsInt();
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DATE), 0, 0, 0);
        int events = 0;
        for (JsonObject event : store.filter("patrol_events", "shop_id", shopOf(call))) {
            long at = event.get("timestart").getAsLong() - today.getTimeInMillis() / 1000;
            events += at >= 0 && at < 86400 ? 1 : 0; // today's events
        }
        JsonObject data = new JsonObject();
        data.addProperty("event_number", events);
        data.addProperty("my_task_pool_number", mine);
        data.addProperty("my_task_pool_start_number", started);
        data.addProperty("wait_task_pool_number", open);
        JsonObject top = new JsonObject();
        top.addProperty("sum_num", sum);
        top.addProperty("completed_yes", yes);
        top.addProperty("completed_no", no);
        top.addProperty("finish", yes + no);
        top.addProperty("unfinish", sum - yes - no);
        top.addProperty("unfinish_start", unfinishStart);
        top.addProperty("unfinish_end", unfinishEnd);
        top.addProperty("miss", miss);
        top.addProperty("finish_per", percent(yes + no, sum));
        top.addProperty("unfinish_start_per", percent(unfinishStart, sum));
        top.addProperty("unfinish_end_per", percent(unfinishEnd, sum));
        top.addProperty("miss_per", percent(miss, sum));
        JsonArray rows = new JsonArray();
        rows.add(data);
        JsonObject answer = Call.ok(rows);
        answer.add("statistics_survey_top", top);
        return answer;
    }

    static double percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }

    /** Routes with the counts of their tasks, filtered by order, type and department. */
    static JsonObject statusData(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject route : routes(call)) {
            JsonObject row = route.deepCopy();
            int sum = 0;
            int yes = 0;
            int no = 0;
            int miss = 0;
            int unfinishStart = 0;
            int unfinishEnd = 0;
            for (JsonObject task : call.store().filter("patrol_tasks", "patrol_route_id", Store.text(route, "id"))) {
                JsonObject counts = task(call.store(), task).getAsJsonObject("opt_task_con");
                sum += Integer.parseInt(Store.text(counts, "sum_num"));
                yes += counts.get("completed_yes").getAsInt();
                no += counts.get("completed_no").getAsInt();
                miss += counts.get("miss").getAsInt();
                unfinishStart += counts.get("unfinish_start").getAsInt();
                unfinishEnd += counts.get("unfinish_end").getAsInt();
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("sum_num", sum);
            counts.addProperty("completed_yes", yes);
            counts.addProperty("completed_no", no);
            counts.addProperty("finish", yes + no);
            counts.addProperty("miss", miss);
            counts.addProperty("unfinish", sum - yes - no);
            counts.addProperty("unfinish_start", unfinishStart);
            counts.addProperty("unfinish_end", unfinishEnd);
            row.add("route_sum_arr", counts);
            rows.add(row);
        }
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    static List<JsonObject> routes(Call call) {
        List<JsonObject> routes = new ArrayList<>();
        for (JsonObject route : call.store().filter("patrol_routes", "shop_id", shopOf(call))) {
            if (matches(route, "patrol_type_id", call.param("patrol_type_id")) && matches(route, "department_id", call.param("department_id"))
                    && matches(route, "order_check", "0".equals(call.param("patrol_order")) ? "" : call.param("patrol_order"))
                    && (call.param("name").isEmpty() || Store.text(route, "name").contains(call.param("name")))
                    && matches(route, "state", "0".equals(call.param("state")) ? "" : call.param("state"))) {
                routes.add(route);
            }
        }
        return routes;
    }

    /** An empty filter value lets every record through. */
    static boolean matches(JsonObject record, String field, String value) {
        return value.isEmpty() || value.equals(Store.text(record, field));
    }

    static JsonObject taskLists(Call call) {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : store.filter("patrol_tasks", "shop_id", shopOf(call))) {
            String state = Store.text(task, "state");
            boolean keep;
            if ("1".equals(call.param("type"))) {
                keep = matches(task, "patrol_route_id", call.param("route_id"));
            } else if ("1".equals(call.param("is_grab"))) {
                // open tasks; state "1" keeps those without people named, "2" those with
                String people = Store.text(task, "patrol_user_ids");
                keep = "1".equals(state) && !("1".equals(call.param("state")) && !people.isEmpty()) && !("2".equals(call.param("state")) && people.isEmpty());
            } else if (!call.param("approve_user_id").isEmpty()) {
                keep = "4".equals(state) && listed(Store.text(task, "approval_user_ids"), call.param("approve_user_id"));
            } else if (!call.param("approved_user_id").isEmpty()) {
                keep = call.param("approved_user_id").equals(Store.text(task, "approved_uid"));
            } else {
                keep = listed(Store.text(task, "patrol_user_ids"), call.param("user_id"))
                        && (call.param("state").isEmpty() || state.equals(call.param("state")) || "3".equals(call.param("state")) && "2".equals(state));
            }
            if (keep && matches(task, "patrol_type_id", call.param("patrol_type_id")) && matches(task, "department_id", call.param("department_id"))) {
                rows.add(task(store, task));
            }
        }
        java.util.Collections.reverse(rows); // newest first
        int size = call.intParam("pagesize", 0);
        return Call.page(rows, call.intParam("page", 1), size <= 0 ? Math.max(rows.size(), 1) : size);
    }

    /** Who may take the task: its named people, or, for an open task that names nobody, every user of its shop (accept takes it from anyone). */
    static String takers(Store store, JsonObject task) {
        String named = Store.text(task, "patrol_user_ids");
        if (!named.isEmpty() || !"1".equals(Store.text(task, "state"))) {
            return named;
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonObject user : store.filter("shop_users", "shop_id", Store.text(task, "shop_id"))) {
            ids.add(Store.text(user, "id"));
        }
        return String.join(",", ids);
    }

    /** Takes an open task: it becomes the user's running task; a task that is no longer open is refused with "006". */
    static JsonObject accept(Call call) {
        JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
        if (task == null) {
            return Call.fail("002", "no task " + call.param("id"));
        }
        if (!"1".equals(Store.text(task, "state"))) {
            return Call.fail("006", "the task was taken");
        }
        task.addProperty("state", "3");
        task.addProperty("patrol_user_ids", call.param("user_id"));
        return Call.ok(new JsonArray());
    }

    static JsonObject assign(Call call) {
        JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
        if (task == null || !"1".equals(Store.text(task, "state"))) {
            return Call.fail("006", "the task is not open");
        }
        if (call.param("user_ids").isEmpty()) {
            return Call.fail("002", "nobody chosen");
        }
        task.addProperty("state", "3");
        task.addProperty("patrol_user_ids", call.param("user_ids"));
        task.addProperty("assign_uid", call.param("user_id"));
        return Call.ok(new JsonArray());
    }

    private static com.sun.net.httpserver.HttpServer packages;
    private static java.io.File packageDir;

    /** The address of a small file server for the offline packages, started on first use. */
    static synchronized String packageBase() throws java.io.IOException {
        if (packages == null) {
            packageDir = java.nio.file.Files.createTempDirectory("patrol_packages").toFile();
            packages = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            packages.createContext("/", exchange -> {
                java.io.File file = new java.io.File(packageDir, new java.io.File(exchange.getRequestURI().getPath()).getName());
                byte[] body = file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            packages.start();
        }
        return "http://127.0.0.1:" + packages.getAddress().getPort() + "/";
    }

    /** The offline package's address: a zip of the task's points and records that the stand-in writes and serves. */
    static JsonObject offlineZip(Call call) {
        JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
        if (task == null) {
            return Call.fail("002", "no task " + call.param("id"));
        }
        try {
            String base = packageBase();
            java.io.File zip = new java.io.File(packageDir, "task_" + call.param("id") + ".zip");
            JsonArray pool = new JsonArray();
            pool.add(task(call.store(), task));
            JsonObject poolFile = new JsonObject();
            poolFile.addProperty("returncode", "0");
            poolFile.add("data", pool);
            JsonArray records = new JsonArray();
            for (JsonObject point : points(call.store(), Store.text(task, "patrol_route_id"))) {
                records.add(pointView(call.store(), task, point));
            }
            JsonObject recordFile = new JsonObject();
            recordFile.addProperty("returncode", "0");
            recordFile.add("data", records);
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
                out.putNextEntry(new java.util.zip.ZipEntry("task_pool.json"));
                out.write(poolFile.toString().getBytes("UTF-8"));
                out.putNextEntry(new java.util.zip.ZipEntry("point_record.json"));
                out.write(recordFile.toString().getBytes("UTF-8"));
            }
            JsonObject answer = Call.ok(new JsonArray());
            answer.addProperty("zip_path", base + zip.getName());
            return answer;
        } catch (java.io.IOException e) {
            return Call.fail("002", e.getMessage());
        }
    }

    /** Approves (state 1: the task is done) or sends back (state 2) each submitted task; others are refused. */
    static JsonObject approve(Call call) {
        List<JsonObject> tasks = new ArrayList<>();
        for (String id : call.param("ids").split(",")) {
            JsonObject task = call.store().byId("patrol_tasks", id);
            if (task == null || !"4".equals(Store.text(task, "state"))) {
                return Call.fail("002", "task " + id + " is not waiting for approval");
            }
            tasks.add(task);
        }
        if (!"1".equals(call.param("state")) && !"2".equals(call.param("state"))) {
            return Call.fail("002", "state must be 1 or 2");
        }
        for (JsonObject task : tasks) {
            task.addProperty("state", "1".equals(call.param("state")) ? "5" : "2");
            task.addProperty("approved_uid", call.param("user_id"));
        }
        return Call.ok(new JsonArray());
    }

    /** A point of the task with its check items holding its check's results (none when unchecked), the task's events there and its check. */
    static JsonObject pointRecordOf(Store store, JsonObject task, JsonObject point) {
        JsonObject row = point.deepCopy();
        row.addProperty("point_id", Store.text(point, "id"));
        row.addProperty("task_id", Store.text(task, "id"));
        row.addProperty("task_name", Store.text(task, "task_name"));
        JsonObject record = record(store, Store.text(task, "id"), Store.text(point, "id"));
        row.addProperty("check_state", checkState(task, record));
        row.addProperty("check_time_name", record == null ? "" : Store.text(record, "check_time_name"));
        row.addProperty("record_json", record == null ? "" : Store.text(record, "record_json"));
        row.add("patrol_check_json", record == null ? new JsonArray() : pointView(store, task, point).get("patrol_check_json"));
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.filter("patrol_events", "patrol_point_id", Store.text(point, "id"))) {
            if (Store.text(task, "id").equals(Store.text(event, "patrol_pool_id"))) {
                events.add(event);
            }
        }
        row.add("event_lists", StandInServer.array(events));
        return row;
    }

    static JsonObject taskPointDetail(Call call) {
        JsonObject task = call.store().byId("patrol_tasks", call.param("id"));
        JsonObject point = call.store().byId("patrol_points", call.param("point_id"));
        if (task == null || point == null) {
            return Call.fail("002", "no such task or point");
        }
        return Call.one(pointRecordOf(call.store(), task, point));
    }

    static JsonObject pointRecord(Call call) {
        JsonObject point = call.store().byId("patrol_points", call.param("point_id"));
        JsonObject task = call.store().byId("patrol_tasks", call.param("task_id"));
        if (point == null || task == null) {
            return Call.fail("002", "no such task or point");
        }
        return Call.one(pointView(call.store(), task, point));
    }

    /** The point at the index of its route as a neighbour (id, sort, check state), or an empty list. */
    static JsonArray neighbour(Store store, JsonObject task, List<JsonObject> points, int at) {
        JsonArray list = new JsonArray();
        if (at >= 0 && at < points.size()) {
            JsonObject point = points.get(at);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Store.text(point, "id"));
            entry.addProperty("sort", Integer.parseInt(Store.text(point, "sort")));
            entry.addProperty("previous_name", Store.text(point, "point_name"));
            entry.addProperty("check_state", String.valueOf(checkState(task, record(store, Store.text(task, "id"), Store.text(point, "id")))));
            list.add(entry);
        }
        return list;
    }

    /**
     * A point of a task as the point detail and check screens read it: its previous, current and
     * next points (sort), its device, the task's order and time state, and its check items with
     * the results of its check.
     */
    static JsonObject pointView(Store store, JsonObject task, JsonObject point) {
        List<JsonObject> points = points(store, Store.text(point, "patrol_route_id"));
        int at = points.indexOf(point);
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.text(point, "id"));
        row.addProperty("name", Store.text(point, "point_name"));
        row.addProperty("rbi_way", Store.text(point, "rbi_way"));
        row.addProperty("rbi_mode", Store.text(task, "rbi_mode"));
        row.addProperty("pool_state", Store.text(task, "state"));
        row.addProperty("timeout_state", Store.text(task, "timeout_state"));
        row.addProperty("miss_desc", Store.text(task, "miss_desc"));
        row.addProperty("point_place_name", Store.text(point, "point_place_name"));
        row.addProperty("device_id", Store.text(point, "device_id"));
        row.addProperty("is_device", Store.text(point, "is_device"));
        JsonObject sort = new JsonObject();
        sort.add("previous", neighbour(store, task, points, at - 1));
        sort.add("current", neighbour(store, task, points, at));
        sort.add("next", neighbour(store, task, points, at + 1));
        row.add("sort", sort);
        JsonObject device = store.byId("devices", Store.text(point, "device_id"));
        JsonObject info = new JsonObject();
        info.addProperty("name", device == null ? "" : Store.text(device, "name"));
        info.addProperty("code_number", device == null ? "" : Store.text(device, "code_number"));
        info.addProperty("server_area", device == null ? "" : Store.text(device, "place_name"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        row.add("device_info", infos);
        row.addProperty("place_id", device == null ? "" : Store.text(device, "place_id"));
        row.addProperty("place_name", device == null ? "" : Store.text(device, "place_name"));
        JsonObject standard = new JsonObject();
        standard.addProperty("is_have", Store.text(point, "standard").isEmpty() ? "0" : "1");
        standard.addProperty("is_checked", "0");
        standard.addProperty("content", Store.text(point, "standard"));
        row.add("operating_conditions_json", standard);
        JsonObject record = record(store, Store.text(task, "id"), Store.text(point, "id"));
        JsonArray items = point.has("patrol_check_json") ? point.getAsJsonArray("patrol_check_json").deepCopy() : new JsonArray();
        if (record != null) {
            for (JsonElement result : new JsonParser().parse(Store.text(record, "record_json")).getAsJsonArray()) {
                for (JsonElement item : items) {
                    if (Store.text(item.getAsJsonObject(), "sort").equals(Store.text(result.getAsJsonObject(), "sort"))) {
                        item.getAsJsonObject().addProperty("result", Store.text(result.getAsJsonObject(), "result"));
                        item.getAsJsonObject().addProperty("pic_ids", Store.text(result.getAsJsonObject(), "pic_ids"));
                    }
                }
            }
        }
        row.add("patrol_check_json", items);
        return row;
    }

    /**
     * The points of the shop whose NFC tag (tagId) or QR code (content) is the scanned one, as a
     * scanned point label; null when none. A patrol QR code (type 3) read by the camera outside a
     * task and route (the point setup's label read) answers the label itself: its id is the code
     * that a point is bound to.
     */
    static JsonObject pointLabel(Call call) {
        JsonArray found = new JsonArray();
        boolean labelRead = "1".equals(call.param("mode")) && "3".equals(call.param("type")) && !call.param("content").isEmpty()
                && call.param("task_pool_id").isEmpty() && call.param("route_id").isEmpty();
        if (labelRead) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", call.param("content"));
            entry.addProperty("rbi_way", "3");
            found.add(entry);
        }
        for (JsonObject point : call.store().list("patrol_points")) {
            if (!labelRead && (!call.param("tag_id").isEmpty() && call.param("tag_id").equals(Store.text(point, "rfid"))
                    || !call.param("content").isEmpty() && call.param("content").equals(Store.text(point, "qr_content")))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", Store.text(point, "id"));
                entry.addProperty("name", Store.text(point, "point_name"));
                entry.addProperty("rbi_way", Store.text(point, "rbi_way"));
                found.add(entry);
            }
        }
        if (found.size() == 0) {
            return null;
        }
        JsonObject label = new JsonObject();
        label.addProperty("qr_type", "2");
        label.addProperty("encode", call.param("tag_id"));
        label.addProperty("qr_content", call.param("content"));
        label.add("point_lists", found);
        return label;
    }

    /** Saves a point's check in a running task; an item result of "2" makes the point abnormal. The last point's check submits the task. */
    static JsonObject addPointRecord(Call call) {
        JsonObject task = call.store().byId("patrol_tasks", call.param("task_id"));
        JsonObject point = call.store().byId("patrol_points", call.param("point_id"));
        if (task == null || point == null) {
            return Call.fail("002", "no such task or point");
        }
        if (!"3".equals(Store.text(task, "state")) && !"2".equals(Store.text(task, "state"))) {
            return Call.fail("002", "the task is not running");
        }
        int checkState = 3;
        try {
            for (JsonElement item : new JsonParser().parse(call.param("record_json")).getAsJsonArray()) {
                if ("2".equals(Store.text(item.getAsJsonObject(), "result"))) {
                    checkState = 4;
                }
            }
        } catch (RuntimeException e) {
            return Call.fail("002", "record_json is not a list of items");
        }
        JsonObject record = record(call.store(), call.param("task_id"), call.param("point_id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("task_id", call.param("task_id"));
            record.addProperty("point_id", call.param("point_id"));
            call.store().insert("patrol_records", record);
        }
        record.addProperty("user_id", call.param("user_id"));
        record.addProperty("check_state", checkState);
        record.addProperty("check_time_name", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        record.addProperty("record_json", call.param("record_json"));
        // the check of the task's last point submits the task for approval (patrol_over "1")
        boolean over = true;
        for (JsonObject each : points(call.store(), Store.text(task, "patrol_route_id"))) {
            over &= record(call.store(), call.param("task_id"), Store.text(each, "id")) != null;
        }
        if (over) {
            task.addProperty("state", "4");
        }
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("patrol_over", over ? "1" : "0");
        return answer;
    }

    /**
     * Offline checks: each uploaded zip holds a task's point files (point_data_<point>.json, each
     * with record_json and point_id), saved as that task's checks; "002" when a file is not such a record.
     */
    static JsonObject uploadOfflineZip(Call call) {
        int saved = 0;
        for (java.util.Map.Entry<String, byte[]> upload : call.files.entrySet()) {
            String taskId = call.param("task_pool_id").isEmpty() ? upload.getKey() : call.param("task_pool_id");
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(upload.getValue()))) {
                for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    if (entry.isDirectory() || !entry.getName().endsWith(".json")) {
                        continue;
                    }
                    JsonObject point = new JsonParser().parse(new String(StandInServer.readAll(in), "UTF-8")).getAsJsonObject();
                    java.util.Map<String, String> fields = new java.util.HashMap<>();
                    fields.put("task_id", taskId);
                    fields.put("point_id", Store.text(point, "point_id"));
                    fields.put("user_id", call.param("user_id"));
                    fields.put("record_json", Store.text(point, "record_json"));
                    JsonObject answer = addPointRecord(new Call(call.server, call.module, call.opt, fields, new java.util.HashMap<>(), call.token));
                    if (!"0".equals(Store.text(answer, "returncode"))) {
                        return answer;
                    }
                    saved++;
                }
            } catch (java.io.IOException | RuntimeException e) {
                return Call.fail("002", "not a package of point records");
            }
        }
        return saved == 0 ? Call.fail("002", "no point records") : Call.ok(new JsonArray());
    }

    /** Reports an event of a type at a point; types 2 and 4 are tag faults, reported once a point and task ("006"); another unknown type answers "002". */
    static JsonObject addEvent(Call call) {
        JsonObject point = call.store().byId("patrol_points", call.param("point_id"));
        if (point == null) {
            return Call.fail("002", "no point " + call.param("point_id"));
        }
        JsonObject type = call.store().byId("patrol_event_types", call.param("event_type"));
        boolean tagFault = type == null && ("2".equals(call.param("event_type")) || "4".equals(call.param("event_type")));
        if (type == null && !tagFault) {
            return Call.fail("002", "no event type " + call.param("event_type"));
        }
        for (JsonObject reported : call.store().filter("patrol_events", "patrol_point_id", call.param("point_id"))) {
            if (tagFault && call.param("task_id").equals(Store.text(reported, "patrol_pool_id")) && reported.get("event_type").getAsInt() == 5) {
                return Call.fail("006", "the tag fault is already reported");
            }
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject event = new JsonObject();
        event.addProperty("shop_id", shopOf(call));
        event.addProperty("event_type", tagFault ? 5 : 1);
        event.addProperty("patrol_event_type_id", call.param("event_type"));
        event.addProperty("event_name", type == null ? "" : Store.text(type, "name"));
        event.addProperty("event_title", Store.text(point, "point_name"));
        event.addProperty("note", call.param("content"));
        event.addProperty("place_desc", call.param("place"));
        event.addProperty("patrol_point_id", call.param("point_id"));
        event.addProperty("point_name", Store.text(point, "point_name"));
        event.addProperty("patrol_pool_id", call.param("task_id"));
        event.addProperty("user_id", call.param("user_id"));
        event.addProperty("notice_uids", call.param("notice_user_ids"));
        event.addProperty("pic", call.param("pic_ids"));
        event.addProperty("timestart", now);
        event.addProperty("timeover", now);
        event.addProperty("create_time_name", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now * 1000)));
        call.store().insert("patrol_events", event);
        return Call.one(event);
    }

    /** An event with the person who reported it, the people told, its photos, its type, its task and its point's route. */
    static JsonObject event(Store store, JsonObject event) {
        JsonObject row = event.deepCopy();
        row.add("user_arr", people(store, Store.text(event, "user_id")));
        row.add("notice_user_arr", people(store, Store.text(event, "notice_uids")));
        JsonArray pictures = new JsonArray();
        for (String id : Store.text(event, "pic").split(",")) {
            JsonObject file = store.byId("energy_files", id);
            if (file != null) {
                JsonObject picture = new JsonObject();
                picture.addProperty("photo_file", "patrol/" + id + "-" + Store.text(file, "name") + ".jpg");
                picture.addProperty("photo_thumb_file", Store.text(picture, "photo_file"));
                pictures.add(picture);
            }
        }
        row.add("pic_arr", pictures);
        JsonObject task = store.byId("patrol_tasks", Store.text(event, "patrol_pool_id"));
        row.addProperty("task_name", task == null ? Store.text(event, "task_name") : Store.text(task, "task_name"));
        JsonObject type = store.byId("patrol_event_types", Store.text(event, "patrol_event_type_id"));
        row.addProperty("patrol_event_name", type == null ? "" : Store.text(type, "name"));
        JsonObject point = store.byId("patrol_points", Store.text(event, "patrol_point_id"));
        JsonObject route = point == null ? null : store.byId("patrol_routes", Store.text(point, "patrol_route_id"));
        row.addProperty("place_desc", !Store.text(event, "place_desc").isEmpty() || point == null ? Store.text(event, "place_desc")
                : Store.text(point, "point_place_name"));
        row.addProperty("route_name", route == null ? "" : Store.text(route, "name"));
        row.addProperty("type_name", route == null ? "" : Store.text(route, "type_name"));
        row.addProperty("department_name", route == null ? "" : Store.text(route, "department_name"));
        return row;
    }

    /** The events of the month as day ranges: each event's start and end time. */
    static JsonObject eventMonth(Call call) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.clear();
        from.set(call.intParam("year", 1970), call.intParam("month", 1) - 1, 1);
        java.util.Calendar to = (java.util.Calendar) from.clone();
        to.add(java.util.Calendar.MONTH, 1);
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject event : call.store().filter("patrol_events", "shop_id", shopOf(call))) {
            long start = event.get("timestart").getAsLong() * 1000;
            if (start >= from.getTimeInMillis() && start < to.getTimeInMillis()) {
                JsonObject day = new JsonObject();
                day.addProperty("timestart", event.get("timestart").getAsLong());
                day.addProperty("timeover", event.get("timeover").getAsLong());
                days.add(day);
            }
        }
        JsonObject answer = Call.ok(days);
        answer.addProperty("total_number", days.size());
        return answer;
    }

    /** Events of a time range (widened to whole days), a type, a point or a task; "002" when none. */
    static JsonObject eventLists(Call call) {
        long start = call.param("timestart").isEmpty() ? Long.MIN_VALUE : Long.parseLong(call.param("timestart")) / 86400 * 86400 - 86400;
        long over = call.param("timeover").isEmpty() ? Long.MAX_VALUE : Long.parseLong(call.param("timeover")) / 86400 * 86400 + 2 * 86400;
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : call.store().filter("patrol_events", "shop_id", shopOf(call))) {
            long at = event.get("timestart").getAsLong();
            if (at >= start && at < over && matches(event, "patrol_event_type_id", call.param("event_type"))
                    && matches(event, "patrol_point_id", call.param("point_id")) && matches(event, "patrol_pool_id", call.param("task_id"))) {
                events.add(event(call.store(), event));
            }
        }
        return events.isEmpty() ? Call.fail("002", "no events") : Call.page(events, 1, events.size());
    }

    /**
     * A route with its points as the setup screens read them: each point's label (encode), how many
     * points share it, and its device ("0" for an area); the route's points counted by their way, and
     * the names of its state, type and order.
     */
    static JsonObject route(Store store, JsonObject route) {
        JsonObject row = route.deepCopy();
        JsonArray pointLists = new JsonArray();
        int[] ways = new int[3];
        for (JsonObject point : points(store, Store.text(route, "id"))) {
            JsonObject item = point.deepCopy();
            // the way a point is checked: 1 by hand, 2 by NFC tag, any other by QR code
            ways["1".equals(Store.text(point, "rbi_way")) ? 0 : "2".equals(Store.text(point, "rbi_way")) ? 1 : 2]++;
            String encode = "2".equals(Store.text(point, "rbi_way")) ? Store.text(point, "rfid") : Store.text(point, "qr_content");
            int uses = 0;
            for (JsonObject other : store.list("patrol_points")) {
                uses += !encode.isEmpty() && (encode.equals(Store.text(other, "rfid")) || encode.equals(Store.text(other, "qr_content"))) ? 1 : 0;
            }
            JsonObject device = store.byId("devices", Store.text(point, "device_id"));
            item.addProperty("name", Store.text(point, "point_name"));
            item.addProperty("encode", encode);
            item.addProperty("encode_use_num", String.valueOf(Math.max(uses, 1)));
            item.addProperty("need_stationing", "0");
            item.addProperty("device_id", device == null ? "0" : Store.text(device, "id"));
            item.addProperty("device_name", device == null ? "" : Store.text(device, "name"));
            item.addProperty("device_code_number", device == null ? "" : Store.text(device, "code_number"));
            item.addProperty("true_place", Store.text(point, "point_place_name"));
            pointLists.add(item);
        }
        row.add("point_lists", pointLists);
        row.addProperty("point_number", pointLists.size());
        row.addProperty("point_num", pointLists.size());
        row.addProperty("need_stationing", "0");
        row.addProperty("rbi_manual", ways[0]);
        row.addProperty("rbi_nfc", ways[1]);
        row.addProperty("rbi_ecode", ways[2]);
        row.addProperty("state_name", "1".equals(Store.text(route, "state")) ? "Enabled" : "Disabled");
        JsonObject type = store.byId("patrol_types", Store.text(route, "patrol_type_id"));
        row.addProperty("patrol_type_name", type == null ? Store.text(route, "type_name") : Store.text(type, "name"));
        row.addProperty("rbi_name", "2".equals(Store.text(route, "rbi_mode")) ? "In order" : "In any order");
        return row;
    }

    static JsonObject routeLists(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject route : routes(call)) {
            rows.add(route(call.store(), route));
        }
        return Call.page(rows, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    static JsonObject editRoute(Call call) {
        JsonObject route = call.store().byId("patrol_routes", call.param("id"));
        if (route == null) {
            return Call.fail("002", "no route " + call.param("id"));
        }
        if (call.param("name").trim().isEmpty()) {
            return Call.fail("002", "a route needs a name");
        }
        route.addProperty("name", call.param("name"));
        route.addProperty("desc", call.param("desc"));
        route.addProperty("order_check", call.param("order_check"));
        route.addProperty("rbi_mode", call.param("order_check")); // the setup reads the order back as rbi_mode
        route.addProperty("state", call.param("state"));
        return Call.one(route);
    }

    /** Edits a point; its tag or code may not be bound to another point of the shop ("004"). */
    static JsonObject editPoint(Call call) {
        JsonObject point = call.store().byId("patrol_points", call.param("id"));
        if (point == null) {
            return Call.fail("002", "no point " + call.param("id"));
        }
        for (JsonObject other : call.store().list("patrol_points")) {
            if (other != point && (!call.param("rfid").isEmpty() && call.param("rfid").equals(Store.text(other, "rfid"))
                    || !call.param("qrcode").isEmpty() && call.param("qrcode").equals(Store.text(other, "qr_content")))) {
                return Call.fail("004", "the label is bound to " + Store.text(other, "point_name"));
            }
        }
        point.addProperty("point_name", call.param("name"));
        point.addProperty("rbi_way", call.param("rbi_mode"));
        point.addProperty("sort", call.param("sort"));
        point.addProperty("rfid", call.param("rfid"));
        point.addProperty("qr_content", call.param("qrcode"));
        return Call.one(point);
    }
}
