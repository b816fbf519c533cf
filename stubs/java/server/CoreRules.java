package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The server stand-in's rules for the app's Core calls. */
class CoreRules {
    static void register(StandInServer server) {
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
            JsonObject user = call.store().find("users", "mobile", call.p("mobile"));
            if (user == null) {
                return Call.fail("002", "phone not registered");
            }
            if (!Store.text(user, "openid").isEmpty()) {
                return Call.fail("014", "phone already bound");
            }
            user.addProperty("openid", call.p("openid"));
            user.addProperty("unionid", call.p("unionid"));
            return Call.ok(new JsonArray());
        });
        server.on("user", "unbind_wx", call -> {
            JsonObject user = call.store().byId("users", call.p("user_id"));
            if (user == null) {
                return Call.fail("002", "no such user");
            }
            user.addProperty("openid", "");
            return Call.ok(new JsonArray());
        });
        server.on("user", "register_shop", CoreRules::registerShop);
        server.on("user", "find_pwd", call -> {
            JsonObject user = call.store().find("users", "mobile", call.p("mobile"));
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
            for (JsonObject affair : call.store().filter("affairs", "user_id", call.p("user_id"))) {
                if (Store.text(affair, "state").equals(call.p("state"))) {
                    affairs.add(affair);
                }
            }
            return affairs.isEmpty() ? Call.fail("002", "no affairs") : Call.page(affairs, call.i("page", 1), call.i("pagesize", 10));
        });
        server.on("Notice", "lists", CoreRules::notices);
        server.on("user", "company_info", call -> {
            JsonObject info = call.store().find("company_info", "type", call.p("type"));
            return info == null ? Call.fail("002", "no information") : Call.one(info);
        });
        server.on("user", "add_comment", call -> {
            JsonObject user = call.store().byId("users", call.p("user_id"));
            if (user == null || call.p("content").trim().isEmpty()) {
                return Call.fail("002", "no user or no content");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("send_user", call.p("user_id"));
            comment.addProperty("send_username", Store.text(user, "name"));
            comment.addProperty("content", call.p("content"));
            comment.addProperty("type", call.p("type"));
            comment.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            comment.add("sub_comment_list", new JsonArray());
            return Call.one(call.store().insert("comments", comment));
        });
        server.on("user", "comment_lists", call -> {
            List<JsonObject> comments = call.store().filter("comments", "send_user", call.p("user_id"));
            JsonObject answer = Call.ok(comments);
            answer.addProperty("number", comments.size());
            return answer;
        });
        server.on("user", "wjc_permission", call -> {
            JsonObject user = call.store().byId("users", call.p("user_id"));
            if (user == null || Store.text(user, "wjc_url").isEmpty()) {
                return Call.fail("002", "no permission");
            }
            JsonObject data = new JsonObject();
            data.addProperty("other_login_url", Store.text(user, "wjc_url") + "&from=" + call.p("from"));
            return Call.one(data);
        });
        server.on("user", "account_con", call -> {
            JsonObject user = call.store().byId("users", call.p("user_id"));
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
            JsonObject code = call.store().find("qrcodes", "content", call.p("content"));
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
    }

    /** A 6-digit code for the phone, recorded for the later check; 006 registered phone (type 1), 026 unknown phone (type 3). */
    private static JsonObject verCode(Call call) {
        String mobile = call.p("mobile");
        JsonObject user = call.store().find("users", "mobile", mobile);
        if (mobile.isEmpty()) {
            return Call.fail("002", "no phone");
        }
        if ("1".equals(call.p("type")) && user != null) {
            return Call.fail("006", "phone already registered");
        }
        if ("3".equals(call.p("type")) && user == null) {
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
        JsonObject issued = call.store().find("ver_codes", "mobile", call.p("mobile"));
        return issued != null && !call.p("ver_code").isEmpty() && Store.text(issued, "code").equals(call.p("ver_code"));
    }

    /** A new user by phone (with a WeChat openid when given); answers its id as finish_id. */
    private static JsonObject registerUser(Call call) {
        if (call.store().find("users", "mobile", call.p("mobile")) != null) {
            return Call.fail("006", "phone already registered");
        }
        if (!codeMatches(call) || call.p("password").isEmpty()) {
            return Call.fail("003", "wrong verification code or no password");
        }
        JsonObject user = new JsonObject();
        for (String field : new String[]{"mobile", "password", "name", "gender", "openid", "unionid", "pic"}) {
            user.addProperty(field, call.p(field));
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
        JsonObject user = call.store().byId("users", call.p("user_id"));
        JsonObject shop = call.store().byId("shops", call.p("shop_id"));
        if (user == null || shop == null) {
            return Call.fail("002", "no such user or shop");
        }
        for (JsonObject member : call.store().filter("shop_users", "user_id", call.p("user_id"))) {
            if (Store.text(member, "shop_id").equals(call.p("shop_id"))) {
                return Call.fail("006", "already a member");
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("user_id", call.p("user_id"));
        member.addProperty("shop_id", call.p("shop_id"));
        member.addProperty("power", "");
        member.addProperty("is_repair", "0");
        member.add("my_subgroup", new JsonArray());
        call.store().insert("shop_users", member);
        user.getAsJsonArray("shop_ids").add(call.p("shop_id"));
        return Call.one(member);
    }

    /** type 1 takes FindPwd's key, type 2 the old password; either sets the new password. */
    private static JsonObject resetPassword(Call call) {
        JsonObject user = call.store().byId("users", call.p("id"));
        if (user == null || call.p("password").isEmpty()) {
            return Call.fail("002", "no such user or no password");
        }
        if ("1".equals(call.p("type"))) {
            if (Store.text(user, "reset_key").isEmpty() || !Store.text(user, "reset_key").equals(call.p("key"))) {
                return Call.fail("002", "invalid key");
            }
            user.addProperty("reset_key", "");
        } else if (!Store.text(user, "password").equals(call.p("old_password"))) {
            return Call.fail("002", "wrong old password");
        }
        user.addProperty("password", call.p("password"));
        return Call.ok(new JsonArray());
    }

    /** Sets the given name, gender or phone (006 when another user has the phone) and an uploaded avatar. */
    private static JsonObject changeUser(Call call) {
        JsonObject user = call.store().byId("users", call.p("id"));
        if (user == null) {
            return Call.fail("002", "no such user");
        }
        JsonObject holder = call.store().find("users", "mobile", call.p("mobile"));
        if (!call.p("mobile").isEmpty() && holder != null && holder != user) {
            return Call.fail("006", "phone already registered");
        }
        for (String field : new String[]{"name", "gender", "mobile"}) {
            if (!call.p(field).isEmpty()) {
                user.addProperty(field, call.p(field));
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
        JsonObject member = call.store().byId("shop_users", call.p("user_id"));
        if (member == null) {
            return Call.fail("002", "no such shop user");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject notice : call.store().filter("notices", "shop_id", Store.text(member, "shop_id"))) {
            boolean read = notice.has("read_user_ids") && notice.getAsJsonArray("read_user_ids").toString()
                    .contains("\"" + call.p("user_id") + "\"");
            if (read == "2".equals(call.p("read"))) {
                found.add(notice);
            }
        }
        return found.isEmpty() ? Call.fail("002", "no notices") : Call.page(found, call.i("page", 1), call.i("pagesize", 10));
    }
}
