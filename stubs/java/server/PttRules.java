package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ptt.PttServer;

/**
 * The server stand-in's rules for the app's push-to-talk calls: personnel (tt_personals) and
 * channels (tt_channels). A channel lists its members as personnel ids in super_uids (creator),
 * manager_uids (admins) and normal_uids; its allptt_cid is its id on the PTT server, which hears
 * of each change.
 */
class PttRules {
    private static final String[] ROLES = {"normal_uids", "manager_uids", "super_uids"};

    static void register(StandInServer server) {
        server.on("Intercom", "personal_list", call -> {
            // flag "1": the new channel's creator, the caller (power_type 1); "0": the others, to be
            // picked as members (power_type 0); none: everyone
            String flag = call.param("flag");
            JsonObject me = me(call);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : call.store().list("tt_personals")) {
                if (Store.text(p, "name").contains(call.param("keyword")) && (flag.isEmpty() || (p == me) == "1".equals(flag))) {
                    JsonObject row = p.deepCopy();
                    if (!flag.isEmpty()) {
                        row.addProperty("power_type", flag);
                    }
                    found.add(row);
                }
            }
            return found.isEmpty() ? Call.fail("002", "no personnel") : Call.ok(found);
        });
        server.on("Intercom", "channel_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : call.store().list("tt_channels")) {
                if (role(c, call.param("intercom_uid")) >= 0) {
                    found.add(c);
                }
            }
            return found.isEmpty() ? Call.fail("002", "no channel") : Call.page(found, call.intParam("page", 1), call.intParam("pagesize", 100));
        });
        server.on("Intercom", "channel_detail", call -> {
            JsonObject c = call.store().byId("tt_channels", call.param("id"));
            if (c == null) {
                return Call.fail("002", "no such channel");
            }
            JsonObject detail = c.deepCopy();
            JsonArray users = new JsonArray();
            for (int role = 2; role >= 0; role--) {
                for (String id : ids(c, ROLES[role])) {
                    JsonObject p = call.store().byId("tt_personals", id);
                    if (p != null) {
                        JsonObject u = p.deepCopy();
                        u.addProperty("user_type", String.valueOf(role));
                        users.add(u);
                    }
                }
            }
            detail.add("intercom_user_lists", users);
            return Call.one(detail);
        });
        server.on("Intercom", "add_channel", call -> {
            JsonObject me = me(call);
            if (me == null || call.param("name").isEmpty()) {
                return Call.fail("001", "no name or no intercom account");
            }
            JsonObject c = new JsonObject();
            int cid = 1;
            for (JsonObject other : call.store().list("tt_channels")) {
                cid = Math.max(cid, Integer.parseInt(Store.text(other, "allptt_cid")) + 1);
            }
            c.addProperty("allptt_cid", String.valueOf(cid));
            c.addProperty("channel_code", String.valueOf(cid));
            c.addProperty("name", call.param("name"));
            c.addProperty("channel_type", call.param("channel_type"));
            c.addProperty("channel_type_name", "0".equals(call.param("channel_type")) ? "临时频道" : "固定频道");
            c.addProperty("end_time", call.param("end_time"));
            c.addProperty("end_time_name", "0".equals(call.param("channel_type"))
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(call.param("end_time")) * 1000)) : "");
            c.addProperty("super_uids", Store.text(me, "id"));
            List<String> managers = new ArrayList<>();
            List<String> normal = new ArrayList<>();
            for (JsonElement m : new JsonParser().parse(call.param("members")).getAsJsonArray()) {
                String id = Store.text(m.getAsJsonObject(), "id");
                if (!id.equals(Store.text(me, "id"))) {
                    ("0".equals(Store.text(m.getAsJsonObject(), "power_type")) ? normal : managers).add(id);
                }
            }
            c.addProperty("manager_uids", String.join(",", managers));
            c.addProperty("normal_uids", String.join(",", normal));
            c.addProperty("total_user_num", 1 + managers.size() + normal.size());
            call.store().insert("tt_channels", c);
            return changed(c);
        });
        server.on("Intercom", "channel_add_user", call -> {
            JsonObject c = call.store().byId("tt_channels", call.param("id"));
            if (c == null) {
                return Call.fail("002", "no such channel");
            }
            for (String id : call.param("user_ids").split(",")) {
                if (!id.isEmpty() && role(c, id) < 0) {
                    set(c, "normal_uids", id, true);
                }
            }
            return changed(c);
        });
        server.on("Intercom", "channel_del_user", call -> {
            JsonObject c = call.store().byId("tt_channels", call.param("id"));
            if (c == null) {
                return Call.fail("002", "no such channel");
            }
            for (String id : call.param("user_ids").split(",")) {
                set(c, "normal_uids", id, false);
                set(c, "manager_uids", id, false);
            }
            return changed(c);
        });
        server.on("Intercom", "channel_power_type", call -> {
            JsonObject c = call.store().byId("tt_channels", call.param("id"));
            String id = call.param("user_id");
            if (c == null || role(c, id) < 0 || role(c, id) == 2) {
                return Call.fail("002", "not a member");
            }
            boolean admin = "1".equals(call.param("power_type"));
            set(c, "normal_uids", id, !admin);
            set(c, "manager_uids", id, admin);
            return changed(c);
        });
        server.on("Intercom", "delete_channel", call -> {
            JsonObject c = call.store().byId("tt_channels", call.param("id"));
            if (c == null) {
                return Call.fail("002", "no such channel");
            }
            call.store().remove("tt_channels", call.param("id"));
            if (PttServer.current != null) {
                PttServer.current.channelRemoved(Integer.parseInt(Store.text(c, "allptt_cid")));
            }
            return Call.ok(new JsonArray());
        });
    }

    /** The personnel record of the user who calls: the talk account (intercom uid) of the user's shop membership. */
    private static JsonObject me(Call call) {
        JsonObject user = call.user();
        JsonObject member = user == null ? null : call.store().find("shop_users", "user_id", Store.text(user, "id"));
        return member == null ? null : call.store().byId("tt_personals", Store.text(member, "intercom_uid"));
    }

    private static List<String> ids(JsonObject c, String field) {
        List<String> ids = new ArrayList<>(Arrays.asList(Store.text(c, field).split(",")));
        ids.remove("");
        return ids;
    }

    /** 2 creator, 1 admin, 0 member, -1 not in the channel. */
    private static int role(JsonObject c, String personalId) {
        for (int role = 2; role >= 0; role--) {
            if (ids(c, ROLES[role]).contains(personalId)) {
                return role;
            }
        }
        return -1;
    }

    private static void set(JsonObject c, String field, String id, boolean in) {
        List<String> ids = ids(c, field);
        ids.remove(id);
        if (in) {
            ids.add(id);
        }
        c.addProperty(field, String.join(",", ids));
        c.addProperty("total_user_num", ids(c, "super_uids").size() + ids(c, "manager_uids").size() + ids(c, "normal_uids").size());
    }

    private static JsonObject changed(JsonObject c) {
        if (PttServer.current != null) {
            PttServer.current.channelChanged(c);
        }
        return Call.one(c);
    }
}
