package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The server stand-in's rules for the start of the app: login by phone and password or WeChat
 * openid, shop login, logout, version, the lists the main screen caches, the home counts (from
 * the stored orders) and the user's messages.
 */
class CoreRules {
    static void register(StandInServer server) {
        server.on("user", "login", call -> login(call, call.store().find("users", "mobile", call.p("mobile")), true));
        server.on("user", "wx_login", call -> login(call, call.p("openid").isEmpty() ? null
                : call.store().find("users", "openid", call.p("openid")), false));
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
        server.on("user", "intercom_users", call -> listOrNone(shopRecords(call, "intercom_users")));
        server.on("user", "oa_permission", call -> {
            JsonObject user = call.store().byId("users", call.p("user_id"));
            return user == null || Store.text(user, "other_login_url").isEmpty() ? Call.fail("002", "no OA")
                    : Call.one(pick(user, "other_login_url"));
        });
        server.on("Shop", "place_lists", call -> listOrNone(call.store().filter("places", "shop_id", call.p("shop_id"))));
        server.on("Shop", "guide_img", call -> listOrNone(shopRecords(call, "banners")));
        server.on("Shop", "apply_message", call -> listOrNone(shopRecords(call, "apply_messages")));
        server.on("Shop", "shop_config", call -> {
            JsonObject shop = call.store().byId("shops", call.p("shop_id"));
            if (shop == null) {
                return Call.fail("002", "no such shop");
            }
            JsonObject answer = Call.one(pick(shop, "shop_tel"));
            for (String flag : new String[]{"workorder_has_parts", "fault_need_img", "workorder_img_from", "workorder_has_money",
                    "charge_workorder_need_sign", "number_decimal", "unit_price_decimal", "total_price_decimal",
                    "personal_storeroom", "workorder_scene_sign"}) {
                if (shop.has(flag)) {
                    answer.add(flag, shop.get(flag));
                }
            }
            return answer;
        });
        server.on("Repair", "faulttype_lists", call -> listOrNone(call.store().filter("fault_types", "shop_id", call.p("shop_id"))));
        server.on("Repair", "urgency_lists", call -> listOrNone(call.store().filter("urgency_types", "shop_id", call.p("shop_id"))));
        server.on("Repair", "replace_options", call -> listOrNone(call.store().list("replace_options")));
        server.on("Repair", "home_num", CoreRules::homeNum);
        server.on("Letter", "lists", CoreRules::letters);
        server.on("Letter", "read", call -> changeLetters(call, false));
        server.on("Letter", "delete", call -> changeLetters(call, true));
    }

    /** A user found by phone or openid gets a new token; a wrong password answers 002, an unknown phone 026. */
    private static JsonObject login(Call call, JsonObject user, boolean byPassword) {
        if (user == null) {
            return byPassword ? Call.fail("026", "phone not registered") : Call.fail("002", "openid not bound");
        }
        if (byPassword && !Store.text(user, "password").equals(call.p("password"))) {
            return Call.fail("002", "wrong password");
        }
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject data = pick(user, "id", "token", "pic", "mobile", "name", "gender", "is_simple_pwd", "shop_ids");
        JsonArray shops = new JsonArray();
        for (JsonElement shopId : user.getAsJsonArray("shop_ids")) {
            JsonObject shop = call.store().byId("shops", shopId.getAsString());
            if (shop != null) {
                shops.add(pick(shop, "id", "shop_name", "shop_logo"));
            }
        }
        data.add("my_shop", shops);
        return Call.one(data);
    }

    /** The user's membership of the shop, with the shop's table versions and its state. */
    private static JsonObject loginShop(Call call) {
        for (JsonObject member : call.store().filter("shop_users", "user_id", call.p("user_id"))) {
            if (Store.text(member, "shop_id").equals(call.p("shop_id"))) {
                JsonObject shop = call.store().byId("shops", call.p("shop_id"));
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
     * orders (teamwork). Without a signed-in user the session is invalid (037).
     */
    private static JsonObject homeNum(Call call) {
        JsonObject user = call.user();
        JsonObject member = call.store().byId("shop_users", call.p("user_id"));
        if (user == null || member == null) {
            return Call.fail("037", "session invalid");
        }
        String fenUserId = call.p("user_id");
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
        data.addProperty("announcement_num", 0);
        data.addProperty("allptt_power", Store.text(member, "allptt_power"));
        data.addProperty("allptt_username", Store.text(member, "allptt_username"));
        data.addProperty("intercom_uid", Store.text(member, "intercom_uid"));
        return Call.one(data);
    }

    /** A page of the user's messages in one read state, newest first; an empty page answers 002. */
    private static JsonObject letters(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject letter : call.store().filter("letters", "user_id", call.p("user_id"))) {
            boolean read = "1".equals(Store.text(letter, "is_read"));
            boolean type = call.i("notice_type", 0) == 0 || call.p("notice_type").equals(Store.text(letter, "notice_type"));
            if (read == "2".equals(call.p("state")) && type) {
                found.add(0, letter);
            }
        }
        JsonObject page = Call.page(found, call.i("page", 1), call.i("pagesize", 10));
        if (page.getAsJsonArray("data").size() == 0) {
            return Call.fail("002", "no more messages");
        }
        page.addProperty("user_num", found.size());
        return page;
    }

    /** Marks read, or deletes, the user's messages whose ids the request lists. */
    private static JsonObject changeLetters(Call call, boolean delete) {
        int changed = 0;
        for (String id : call.p("ids").split(",")) {
            JsonObject letter = call.store().byId("letters", id.trim());
            if (letter != null && Store.text(letter, "user_id").equals(call.p("user_id"))) {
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

    /** The records of a table that belong to the shop of the signed-in user's first shop. */
    private static List<JsonObject> shopRecords(Call call, String table) {
        JsonObject user = call.user();
        if (user == null || user.getAsJsonArray("shop_ids").size() == 0) {
            return new ArrayList<>();
        }
        return call.store().filter(table, "shop_id", user.getAsJsonArray("shop_ids").get(0).getAsString());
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
        return parse(call.p(field));
    }

    private static long parse(String text) {
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
