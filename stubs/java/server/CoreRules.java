package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The server stand-in's rules for the app's Core calls: the start of the app (login by phone and
 * password or WeChat openid, shop login, logout, version, the lists the main screen caches, the
 * home counts from the stored orders, the user's messages), then the account calls.
 */
class CoreRules {
    static void register(StandInServer server) {
        server.on("user", "login", call -> login(call, call.store().find("users", "mobile", call.param("mobile")), true));
        server.on("user", "wx_login", call -> login(call, call.param("openid").isEmpty() ? null
                : call.store().find("users", "openid", call.param("openid")), false));
        server.on("user", "login_shop", CoreRules::loginShop);
        server.on("user", "logout", call -> {
            JsonObject user = call.user();
            if (user != null) {
                user.addProperty("token", "");
            }
            return Call.ok(new JsonArray());
        });
        server.on("user", "version", call -> {
            JsonObject newest = null;
            for (JsonObject version : call.store().list("versions")) {
                if (newest == null || number(version, "version_id") > number(newest, "version_id")) {
                    newest = version;
                }
            }
            return newest == null ? Call.fail("002", "no version") : Call.one(newest);
        });
        server.on("user", "oa_permission", call -> {
            JsonObject user = call.store().byId("users", call.param("user_id"));
            return user == null || Store.text(user, "other_login_url").isEmpty() ? Call.fail("002", "no OA")
                    : Call.one(pick(user, "other_login_url"));
        });
        server.on("Shop", "place_lists", call -> listOrNone(call.store().filter("places", "shop_id", call.param("shop_id"))));
        server.on("Shop", "guide_img", call -> listOrNone(shopRecords(call, "banners")));
        server.on("Shop", "apply_message", call -> listOrNone(shopRecords(call, "apply_messages")));
        server.on("Shop", "shop_config", call -> {
            JsonObject shop = call.store().byId("shops", call.param("shop_id"));
            if (shop == null) {
                return Call.fail("002", "no such shop");
            }
            JsonObject answer = Call.one(pick(shop, "shop_tel", "arrive_arr"));
            // The message types of the shop, and its members that still wait for authentication.
            answer.add("notice_type_lists", shop.has("notice_type_lists") ? shop.get("notice_type_lists") : new JsonArray());
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject member : call.store().filter("shop_users", "shop_id", call.param("shop_id"))) {
                if ("0".equals(Store.text(member, "state"))) {
                    waiting.add(member);
                }
            }
            answer.add("authenticate_user_arr", StandInServer.array(waiting));
            for (String flag : new String[]{"workorder_has_parts", "fault_need_img", "workorder_img_from", "workorder_has_money",
                    "charge_workorder_need_sign", "number_decimal", "unit_price_decimal", "total_price_decimal",
                    "personal_storeroom", "workorder_scene_sign"}) {
                if (shop.has(flag)) {
                    answer.add(flag, shop.get(flag));
                }
            }
            return answer;
        });
        server.on("Repair", "faulttype_lists", call -> listOrNone(call.store().filter("fault_types", "shop_id", call.param("shop_id"))));
        server.on("Repair", "urgency_lists", call -> listOrNone(call.store().filter("urgency_types", "shop_id", call.param("shop_id"))));
        server.on("Repair", "replace_options", call -> listOrNone(call.store().list("replace_options")));
        server.on("Repair", "home_num", CoreRules::homeNum);
        server.on("Letter", "lists", CoreRules::letters);
        server.on("Letter", "read", call -> changeLetters(call, false));
        server.on("Letter", "delete", call -> changeLetters(call, true));
        registerAccount(server);
    }

    /**
     * Account, settings, feedback and scan calls: verification codes (the code issued is recorded
     * and checked), registration, WeChat binding, password recovery, profile changes, affairs,
     * notices, company information, feedback and QR/NFC look-ups.
     */
    static void registerAccount(StandInServer server) {
        server.on("user", "ver_code", CoreRules::verCode);
        server.on("user", "register", CoreRules::registerUser);
        server.on("user", "bind_wx", call -> {
            JsonObject user = call.store().find("users", "mobile", call.param("mobile"));
            if (user == null) {
                return Call.fail("002", "phone not registered");
            }
            if (!Store.text(user, "openid").isEmpty()) {
                return Call.fail("014", "phone already bound");
            }
            user.addProperty("openid", call.param("openid"));
            user.addProperty("unionid", call.param("unionid"));
            return Call.ok(new JsonArray());
        });
        server.on("user", "unbind_wx", call -> {
            JsonObject user = call.store().byId("users", call.param("user_id"));
            if (user == null) {
                return Call.fail("002", "no such user");
            }
            user.addProperty("openid", "");
            return Call.ok(new JsonArray());
        });
        server.on("user", "register_shop", CoreRules::registerShop);
        server.on("user", "find_pwd", call -> {
            JsonObject user = call.store().find("users", "mobile", call.param("mobile"));
            if (user == null) {
                return Call.fail("002", "phone not registered");
            }
            if (!codeMatches(call)) {
                return Call.fail("031", "wrong verification code");
            }
            user.addProperty("reset_key", java.util.UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.text(user, "id"));
            data.addProperty("key", Store.text(user, "reset_key"));
            data.addProperty("username", Store.text(user, "mobile"));
            return Call.one(data);
        });
        server.on("user", "reset_pwd", CoreRules::resetPassword);
        server.on("user", "perfect_user", CoreRules::changeUser);
        server.on("Affairs", "lists", call -> {
            List<JsonObject> affairs = new ArrayList<>();
            for (JsonObject affair : call.store().filter("affairs", "user_id", call.param("user_id"))) {
                if (Store.text(affair, "state").equals(call.param("state"))) {
                    affairs.add(affair);
                }
            }
            return affairs.isEmpty() ? Call.fail("002", "no affairs") : Call.page(affairs, call.intParam("page", 1), call.intParam("pagesize", 10));
        });
        server.on("Notice", "lists", CoreRules::notices);
        server.on("user", "company_info", call -> {
            JsonObject info = call.store().find("company_info", "type", call.param("type"));
            return info == null ? Call.fail("002", "no information") : Call.one(info);
        });
        server.on("user", "add_comment", call -> {
            JsonObject user = call.store().byId("users", call.param("user_id"));
            if (user == null || call.param("content").trim().isEmpty()) {
                return Call.fail("002", "no user or no content");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("send_user", call.param("user_id"));
            comment.addProperty("send_username", Store.text(user, "name"));
            comment.addProperty("content", call.param("content"));
            comment.addProperty("type", call.param("type"));
            comment.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            comment.add("sub_comment_list", new JsonArray());
            return Call.one(call.store().insert("comments", comment));
        });
        server.on("user", "comment_lists", call -> {
            List<JsonObject> comments = call.store().filter("comments", "send_user", call.param("user_id"));
            JsonObject answer = Call.ok(comments);
            answer.addProperty("number", comments.size());
            return answer;
        });
        server.on("user", "wjc_permission", call -> {
            JsonObject user = call.store().byId("users", call.param("user_id"));
            if (user == null || Store.text(user, "wjc_url").isEmpty()) {
                return Call.fail("002", "no permission");
            }
            JsonObject data = new JsonObject();
            data.addProperty("other_login_url", Store.text(user, "wjc_url") + "&from=" + call.param("from"));
            return Call.one(data);
        });
        server.on("user", "account_con", call -> {
            JsonObject user = call.store().byId("users", call.param("user_id"));
            if (user == null) {
                return Call.fail("002", "no such user");
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", Store.text(user, "id"));
            data.addProperty("name", Store.text(user, "name"));
            data.addProperty("pic", Store.text(user, "pic"));
            return Call.one(data);
        });
        server.on("user", "qr_scan", call -> {
            JsonObject code = call.store().find("qrcodes", "content", call.param("content"));
            code = code == null ? PatrolRules.pointLabel(call) : code;
            if (code == null) {
                return Call.fail("002", "unknown code");
            }
            JsonObject answer = Call.one(code);
            for (String field : new String[]{"meter_id", "meter_type", "meter_lock"}) {
                if (code.has(field)) {
                    answer.add(field, code.get(field));
                }
            }
            return answer;
        });
        server.on("Letter", "type", CoreRules::letterTypes);
        // The avatar upload names its module and opt in a path (r=port/.../module/M/opt/O/).
        server.on("", "", call -> {
            List<String> path = java.util.Arrays.asList(call.param("r").split("/"));
            int module = path.indexOf("module");
            int opt = path.indexOf("opt");
            if (module < 0 || opt < 0 || opt + 1 >= path.size()) {
                return Call.fail("404", "unknown path " + call.param("r"));
            }
            return call.server.answer(new Call(call.server, path.get(module + 1), path.get(opt + 1), call.params,
                    call.files, call.token));
        });
        server.on("user", "user_con", CoreRules::userCon);
        server.on("Shop", "store_locations", CoreRules::storeLocations);
        server.on("user", "update_store", call -> {
            JsonObject member = call.store().byId("shop_users", call.param("id"));
            JsonObject store = call.store().byId("stores", call.param("stores_id"));
            if (member == null || store == null) {
                return Call.fail("002", "no such shop user or store");
            }
            member.addProperty("stores_id", Store.text(store, "id"));
            member.addProperty("stores_name", Store.text(store, "stores_name"));
            return Call.one(member);
        });
        server.on("Shop", "bumen", call -> {
            JsonObject answer = numbered(call.store().filter("departments", "shop_id", call.param("shop_id")));
            answer.add("roles", StandInServer.array(call.store().filter("roles", "shop_id", call.param("shop_id"))));
            answer.add("subgroups", StandInServer.array(call.store().filter("subgroups", "shop_id", call.param("shop_id"))));
            return answer;
        });
        server.on("Shop", "price_lists", call -> numbered(call.store().filter("price_params", "shop_id", call.param("shop_id"))));
    }

    /** The user's message types, each with its unread count; the first also carries the unread total. */
    private static JsonObject letterTypes(Call call) {
        List<JsonObject> types = new ArrayList<>();
        int total = 0;
        for (JsonObject letter : accountLetters(call)) {
            String type = Store.text(letter, "notice_type");
            JsonObject entry = null;
            for (JsonObject known : types) {
                entry = type.equals(Store.text(known, "id")) ? known : entry;
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("id", type);
                entry.addProperty("unread_num", 0);
                types.add(entry);
            }
            entry.addProperty("last_title", Store.text(letter, "notice_title"));
            if (!"1".equals(Store.text(letter, "is_read"))) {
                entry.addProperty("unread_num", entry.get("unread_num").getAsInt() + 1);
                total++;
            }
        }
        if (types.isEmpty()) {
            return Call.fail("002", "no messages");
        }
        types.get(0).addProperty("inner_letter", String.valueOf(total));
        return numbered(types);
    }

    /**
     * A shop user's binding: verified or not, department and role names, first repair group, the
     * shop's checker (checks_user_id) and the bound stores.
     */
    private static JsonObject userCon(Call call) {
        JsonObject member = call.store().byId("shop_users", call.param("id"));
        if (member == null) {
            return Call.fail("002", "no such shop user");
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_verify", member.has("is_verify") ? Store.text(member, "is_verify") : "1");
        JsonObject department = call.store().byId("departments", Store.text(member, "department_id"));
        data.addProperty("department", department == null ? "" : Store.text(department, "department"));
        JsonObject role = call.store().byId("roles", Store.text(member, "role_id"));
        data.addProperty("role", role == null ? Store.text(member, "source_name") : Store.text(role, "juese"));
        JsonArray groups = member.has("my_subgroup") ? member.getAsJsonArray("my_subgroup") : new JsonArray();
        data.addProperty("subgroup_name", groups.size() == 0 ? "" : Store.text(groups.get(0).getAsJsonObject(), "subgroup"));
        JsonObject shop = call.store().byId("shops", Store.text(member, "shop_id"));
        JsonObject checker = shop == null ? null : call.store().byId("users", Store.text(shop, "checks_user_id"));
        JsonObject checks = new JsonObject();
        checks.addProperty("checks_user", checker == null ? "" : Store.text(checker, "name"));
        checks.addProperty("checks_user_department", "");
        checks.addProperty("checks_user_mobile", checker == null ? "" : Store.text(checker, "mobile"));
        checks.addProperty("checks_user_out_userid", checker == null ? "" : Store.text(checker, "id"));
        data.add("stores_checks", checks);
        data.addProperty("is_stores", Store.text(member, "stores_id").isEmpty() ? "1" : "2");
        JsonArray stores = new JsonArray();
        stores.add(pick(member, "stores_id", "stores_name"));
        data.add("stores_ads", stores);
        return Call.one(data);
    }

    /** The shop's top places as areas, their sub-places as floors, and each floor's stores. */
    private static JsonObject storeLocations(Call call) {
        JsonArray areas = new JsonArray();
        for (JsonObject top : call.store().filter("places", "shop_id", call.param("shop_id"))) {
            JsonObject area = new JsonObject();
            area.addProperty("area_id", Store.text(top, "id"));
            area.addProperty("area_name", Store.text(top, "place"));
            JsonArray floors = new JsonArray();
            for (JsonElement child : top.getAsJsonArray("lists")) {
                JsonObject floor = new JsonObject();
                floor.addProperty("place_id", Store.text(child.getAsJsonObject(), "id"));
                floor.addProperty("place_name", Store.text(child.getAsJsonObject(), "place"));
                JsonArray stores = new JsonArray();
                for (JsonObject store : call.store().filter("stores", "place_id", Store.text(child.getAsJsonObject(), "id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("stores_id", Store.text(store, "id"));
                    row.addProperty("stores_name", Store.text(store, "stores_name"));
                    stores.add(row);
                }
                floor.add("stores", stores);
                floors.add(floor);
            }
            area.add("place", floors);
            areas.add(area);
        }
        return areas.size() == 0 ? Call.fail("002", "no places") : Call.ok(areas);
    }

    /** All the records with their number. */
    private static JsonObject numbered(List<JsonObject> records) {
        JsonObject answer = Call.ok(records);
        answer.addProperty("number", records.size());
        return answer;
    }

    /** A 6-digit code for the phone, recorded for the later check; 006 registered phone (type 1), 026 unknown phone (type 3). */
    private static JsonObject verCode(Call call) {
        String mobile = call.param("mobile");
        JsonObject user = call.store().find("users", "mobile", mobile);
        if (mobile.isEmpty()) {
            return Call.fail("002", "no phone");
        }
        if ("1".equals(call.param("type")) && user != null) {
            return Call.fail("006", "phone already registered");
        }
        if ("3".equals(call.param("type")) && user == null) {
            return Call.fail("026", "phone not registered");
        }
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        JsonObject issued = call.store().find("ver_codes", "mobile", mobile);
        if (issued == null) {
            issued = new JsonObject();
            issued.addProperty("mobile", mobile);
            call.store().insert("ver_codes", issued);
        }
        issued.addProperty("code", code);
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("verification_code", code);
        return answer;
    }

    private static boolean codeMatches(Call call) {
        JsonObject issued = call.store().find("ver_codes", "mobile", call.param("mobile"));
        return issued != null && !call.param("ver_code").isEmpty() && Store.text(issued, "code").equals(call.param("ver_code"));
    }

    /** A new user by phone (with a WeChat openid when given); answers its id as finish_id. */
    private static JsonObject registerUser(Call call) {
        if (call.store().find("users", "mobile", call.param("mobile")) != null) {
            return Call.fail("006", "phone already registered");
        }
        if (!codeMatches(call) || call.param("password").isEmpty()) {
            return Call.fail("003", "wrong verification code or no password");
        }
        JsonObject user = new JsonObject();
        for (String field : new String[]{"mobile", "password", "name", "gender", "openid", "unionid", "pic"}) {
            user.addProperty(field, call.param(field));
        }
        user.addProperty("is_simple_pwd", "0");
        user.addProperty("token", "");
        user.add("shop_ids", new JsonArray());
        call.store().insert("users", user);
        JsonObject answer = Call.ok(new JsonArray());
        answer.addProperty("finish_id", Store.text(user, "id"));
        return answer;
    }

    /** Makes the user a member of the shop; 006 when the user already is one. */
    private static JsonObject registerShop(Call call) {
        JsonObject user = call.store().byId("users", call.param("user_id"));
        JsonObject shop = call.store().byId("shops", call.param("shop_id"));
        if (user == null || shop == null) {
            return Call.fail("002", "no such user or shop");
        }
        for (JsonObject member : call.store().filter("shop_users", "user_id", call.param("user_id"))) {
            if (Store.text(member, "shop_id").equals(call.param("shop_id"))) {
                return Call.fail("006", "already a member");
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("user_id", call.param("user_id"));
        member.addProperty("shop_id", call.param("shop_id"));
        member.addProperty("power", "");
        member.addProperty("is_repair", "0");
        member.add("my_subgroup", new JsonArray());
        // The identity screens also send the user's department and role.
        for (String field : new String[]{"role_id", "department_id", "stores_id", "is_verify", "subgroup_id", "place_id", "store_id"}) {
            member.addProperty(field, call.param(field));
        }
        call.store().insert("shop_users", member);
        user.getAsJsonArray("shop_ids").add(call.param("shop_id"));
        return Call.one(member);
    }

    /** type 1 takes FindPwd's key, type 2 the old password; either sets the new password. */
    private static JsonObject resetPassword(Call call) {
        JsonObject user = call.store().byId("users", call.param("id"));
        if (user == null || call.param("password").isEmpty()) {
            return Call.fail("002", "no such user or no password");
        }
        if ("1".equals(call.param("type"))) {
            if (Store.text(user, "reset_key").isEmpty() || !Store.text(user, "reset_key").equals(call.param("key"))) {
                return Call.fail("002", "invalid key");
            }
            user.addProperty("reset_key", "");
        } else if (!Store.text(user, "password").equals(call.param("old_password"))) {
            return Call.fail("002", "wrong old password");
        }
        user.addProperty("password", call.param("password"));
        return Call.ok(new JsonArray());
    }

    /** Sets the given name, gender or phone (006 when another user has the phone) and an uploaded avatar. */
    private static JsonObject changeUser(Call call) {
        JsonObject user = call.store().byId("users", call.param("id"));
        if (user == null) {
            return Call.fail("002", "no such user");
        }
        JsonObject holder = call.store().find("users", "mobile", call.param("mobile"));
        if (!call.param("mobile").isEmpty() && holder != null && holder != user) {
            return Call.fail("006", "phone already registered");
        }
        for (String field : new String[]{"name", "gender", "mobile"}) {
            if (!call.param(field).isEmpty()) {
                user.addProperty(field, call.param(field));
            }
        }
        JsonObject answer = Call.ok(new JsonArray());
        if (call.files.containsKey("image0")) {
            user.addProperty("pic", "avatar/" + Store.text(user, "id") + "-" + call.files.get("image0").length + ".jpg");
            answer.addProperty("pic", Store.text(user, "pic"));
        }
        return answer;
    }

    /** The notices of the shop user's shop, unread (read=1) or read (read=2), paged. */
    private static JsonObject notices(Call call) {
        JsonObject member = call.store().byId("shop_users", call.param("user_id"));
        if (member == null) {
            return Call.fail("002", "no such shop user");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject notice : call.store().filter("notices", "shop_id", Store.text(member, "shop_id"))) {
            boolean read = notice.has("read_user_ids") && notice.getAsJsonArray("read_user_ids").toString()
                    .contains("\"" + call.param("user_id") + "\"");
            if (read == "2".equals(call.param("read"))) {
                found.add(notice);
            }
        }
        return found.isEmpty() ? Call.fail("002", "no notices") : Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    /**
     * A user found by phone or openid keeps the session token it has, or gets a new one after a
     * logout; a wrong password answers 002, an unknown
     * phone 026. my_shop lists the user's shops and is left out when there are none.
     */
    private static JsonObject login(Call call, JsonObject user, boolean byPassword) {
        if (user == null) {
            return byPassword ? Call.fail("026", "phone not registered") : Call.fail("002", "openid not bound");
        }
        if (byPassword && !Store.text(user, "password").equals(call.param("password"))) {
            return Call.fail("002", "wrong password");
        }
        if (Store.text(user, "token").isEmpty()) {
            user.addProperty("token", UUID.randomUUID().toString());
        }
        // the push registration id the device sent, where pushes to this user go
        user.addProperty("device_token", call.param("device_token"));
        JsonObject data = pick(user, "id", "token", "pic", "mobile", "name", "gender", "is_simple_pwd");
        data.add("shop_ids", shopIds(user));
        JsonArray shops = new JsonArray();
        for (JsonElement shopId : shopIds(user)) {
            JsonObject shop = call.store().byId("shops", shopId.getAsString());
            if (shop != null) {
                shops.add(pick(shop, "id", "shop_name", "shop_logo"));
            }
        }
        if (shops.size() > 0) {
            data.add("my_shop", shops);
        }
        return Call.one(data);
    }

    /** The user's membership of the shop, with the shop's table versions and its state. */
    private static JsonObject loginShop(Call call) {
        // The identity screens name the user by phone (username) instead of id.
        JsonObject byPhone = call.param("user_id").isEmpty() ? call.store().find("users", "mobile", call.param("username")) : null;
        String userId = byPhone == null ? call.param("user_id") : Store.text(byPhone, "id");
        for (JsonObject member : call.store().filter("shop_users", "user_id", userId)) {
            if (Store.text(member, "shop_id").equals(call.param("shop_id"))) {
                JsonObject shop = call.store().byId("shops", call.param("shop_id"));
                JsonObject data = member.deepCopy();
                data.add("version_lists", shop.get("version_lists"));
                data.add("shop_status", shop.get("shop_status"));
                return Call.one(data);
            }
        }
        return Call.fail("002", "not a member of this shop");
    }

    /**
     * Counts of the shop's stored orders that are new since the times the app sends: waiting orders
     * (daily), orders the user repairs (repair), orders the user reported (report), coordination
     * orders (teamwork), and the shop's notices the user hasn't read. Without a signed-in user the
     * session is invalid (037); a user id that is no shop member is refused (002).
     */
    private static JsonObject homeNum(Call call) {
        JsonObject user = call.user();
        JsonObject member = call.store().byId("shop_users", call.param("user_id"));
        if (user == null) {
            return Call.fail("037", "session invalid");
        }
        if (member == null) {
            return Call.fail("002", "not a member of this shop");
        }
        String fenUserId = call.param("user_id");
        int daily = 0, repair = 0, report = 0, teamwork = 0;
        for (JsonObject order : call.store().filter("orders", "shop_id", Store.text(member, "shop_id"))) {
            long time = number(order, "fault_time");
            String state = Store.text(order, "repairstate");
            if ("1".equals(state) && time > number(call, "daily_time")) {
                daily++;
            }
            if (contains(Store.text(order, "repair_user_ids"), fenUserId) && !"3".equals(state)
                    && time > number(call, "my_maintenance_time")) {
                repair++;
            }
            if (fenUserId.equals(Store.text(order, "fault_user_id")) && time > number(call, "my_repair_time")) {
                report++;
            }
            if ("3".equals(Store.text(order, "task_type")) && time > number(call, "thing_time")) {
                teamwork++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("daily_num", daily);
        data.addProperty("repair_num", repair);
        data.addProperty("report_num", report);
        data.addProperty("teamwork_num", teamwork);
        int unreadNotices = 0;
        for (JsonObject notice : call.store().filter("notices", "shop_id", Store.text(member, "shop_id"))) {
            if (!notice.has("read_user_ids") || !notice.getAsJsonArray("read_user_ids").contains(new JsonPrimitive(fenUserId))) {
                unreadNotices++;
            }
        }
        data.addProperty("announcement_num", unreadNotices);
        data.addProperty("allptt_power", Store.text(member, "allptt_power"));
        data.addProperty("allptt_username", Store.text(member, "allptt_username"));
        data.addProperty("intercom_uid", Store.text(member, "intercom_uid"));
        return Call.one(data);
    }

    /** The ids of an account's branch users (shop_users). */
    private static List<String> members(Call call, String accountId) {
        List<String> members = new ArrayList<>();
        for (JsonObject member : call.store().filter("shop_users", "user_id", accountId)) {
            members.add(Store.text(member, "id"));
        }
        return members;
    }

    /** The letters of the account's branch users (shop_users): a letter belongs to a branch user. */
    private static List<JsonObject> accountLetters(Call call) {
        List<String> members = members(call, call.param("user_id"));
        List<JsonObject> letters = new ArrayList<>();
        for (JsonObject letter : call.store().list("letters")) {
            if (members.contains(Store.text(letter, "user_id"))) {
                letters.add(letter);
            }
        }
        return letters;
    }

    /** A page of the account's messages in one read state, newest first; an empty page answers 002. */
    private static JsonObject letters(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject letter : accountLetters(call)) {
            boolean read = "1".equals(Store.text(letter, "is_read"));
            boolean type = call.intParam("notice_type", 0) == 0 || call.param("notice_type").equals(Store.text(letter, "notice_type"));
            if (read == "2".equals(call.param("state")) && type) {
                found.add(0, letter);
            }
        }
        JsonObject page = Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 10));
        if (page.getAsJsonArray("data").size() == 0) {
            return Call.fail("002", "no more messages");
        }
        page.addProperty("user_num", found.size());
        return page;
    }

    /**
     * Marks read, or deletes, the messages whose ids the request lists that belong to any branch
     * user of the sender's account (the list gathers them all, whichever shop is entered).
     */
    private static JsonObject changeLetters(Call call, boolean delete) {
        JsonObject sender = call.store().byId("shop_users", call.param("user_id"));
        List<String> members = sender == null ? new ArrayList<>() : members(call, Store.text(sender, "user_id"));
        int changed = 0;
        for (String id : call.param("ids").split(",")) {
            JsonObject letter = call.store().byId("letters", id.trim());
            if (letter != null && members.contains(Store.text(letter, "user_id"))) {
                if (delete) {
                    call.store().remove("letters", id.trim());
                } else {
                    letter.addProperty("is_read", "1");
                }
                changed++;
            }
        }
        return changed == 0 ? Call.fail("002", "no such message") : Call.ok(new JsonArray());
    }

    /**
     * The records of a table that belong to the signed-in user's first shop; all of them when the
     * token names no user with a shop (the screens read the first record of any answer).
     */
    private static List<JsonObject> shopRecords(Call call, String table) {
        JsonObject user = call.user();
        if (user == null || shopIds(user).size() == 0) {
            return call.store().list(table);
        }
        return call.store().filter(table, "shop_id", shopIds(user).get(0).getAsString());
    }

    /** The ids of the user's shops; none when the record has no list. */
    private static JsonArray shopIds(JsonObject user) {
        return user.has("shop_ids") ? user.getAsJsonArray("shop_ids") : new JsonArray();
    }

    private static JsonObject listOrNone(List<JsonObject> records) {
        return records.isEmpty() ? Call.fail("002", "no data") : Call.ok(records);
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                copy.add(field, record.get(field).deepCopy());
            }
        }
        return copy;
    }

    private static boolean contains(String commaList, String id) {
        for (String item : commaList.split(",")) {
            if (item.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static long number(JsonObject record, String field) {
        return parse(Store.text(record, field));
    }

    private static long number(Call call, String field) {
        return parse(call.param(field));
    }

    private static long parse(String text) {
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
