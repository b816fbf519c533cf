package com.quarevel.bxt.middleware.network;

import android.content.Context;

import com.quarevel.bxt.AppPaths;

/**
 * The server calls of the app: each method sends module and opt with its form fields through
 * NetClient and hands the answer to the callback.
 */
public class ShopApi {
    private static ShopApi instance;

    public static synchronized ShopApi getInstatnce() {
        if (instance == null) {
            instance = new ShopApi();
        }
        return instance;
    }

    /** The address of one server call: the port's base with its module and opt. */
    static String url(String module, String opt) {
        return AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=" + module + "&opt=" + opt;
    }

    /** Sends a GET of module/opt with the fields given as name, value, name, value... */
    private void get(Context context, String module, String opt, ResponseCallback callback, String... fields) {
        NetClient.GetRequestDataWithHeader(context, url(module, opt), params(fields), callback);
    }

    /** Sends a form POST of module/opt with the fields given as name, value, name, value... */
    private void post(Context context, String module, String opt, ResponseCallback callback, String... fields) {
        String path = url(module, opt);
        NetClient.PostRequest(context, path, path, params(fields), callback);
    }

    private static RequestParams params(String... fields) {
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        return params;
    }

    // ---- start and core (user, shops, messages, home) ----

    // ---- end of start and core ----

    // ---- core: account, settings, feedback, scan ----

    // ---- end of core ----

    // ---- repair orders ----

    // ---- end of repair orders ----

    // ---- maintenance ----

    // ---- end of maintenance ----

    // ---- warehouse ----

    // ---- end of warehouse ----

    // ---- approvals ----

    // ---- end of approvals ----

    // ---- patrol ----

    // ---- end of patrol ----

    // ---- devices and projects ----

    // ---- end of devices and projects ----

    // ---- energy ----

    // ---- end of energy ----

    // ---- statistics ----

    // ---- end of statistics ----

    // ---- push-to-talk ----

    /** Talk-group personnel; flag "1" lists the people a new channel can take, "0" everyone. */
    public void getTTPersonals(Context context, String keyword, String flag, ResponseCallback callback) {
        get(context, "Intercom", "personal_list", callback, "keyword", keyword, "flag", flag);
    }

    /** The channels of one talk user (intercom uid). */
    public void getChannelList(Context context, String intercomUid, String page, String pageSize, ResponseCallback callback) {
        get(context, "Intercom", "channel_list", callback, "intercom_uid", intercomUid, "page", page, "pagesize", pageSize);
    }

    public void getChannelDetail(Context context, String channelId, String keyword, String page, String pageSize, ResponseCallback callback) {
        get(context, "Intercom", "channel_detail", callback, "id", channelId, "keyword", keyword, "page", page, "pagesize", pageSize);
    }

    /** members is a JSON array of {power_type, id}; endTime is the expiry of a temporary channel. */
    public void addTTChannel(Context context, String channelType, String name, String members, String endTime, ResponseCallback callback) {
        post(context, "Intercom", "add_channel", callback, "channel_type", channelType, "name", name, "members", members, "end_time", endTime);
    }

    public void channelAddUser(Context context, String channelId, String userIds, ResponseCallback callback) {
        post(context, "Intercom", "channel_add_user", callback, "id", channelId, "user_ids", userIds);
    }

    public void channelDelUser(Context context, String channelId, String userIds, ResponseCallback callback) {
        post(context, "Intercom", "channel_del_user", callback, "id", channelId, "user_ids", userIds);
    }

    /** powerType "1" makes the member an admin, "0" a plain member. */
    public void channelPowerTypeChange(Context context, String channelId, String userId, String powerType, ResponseCallback callback) {
        post(context, "Intercom", "channel_power_type", callback, "id", channelId, "user_id", userId, "power_type", powerType);
    }

    public void deleteChannel(Context context, String channelId, ResponseCallback callback) {
        post(context, "Intercom", "delete_channel", callback, "id", channelId);
    }

    // ---- end of push-to-talk ----

}
