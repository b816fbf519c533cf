package com.quarevel.bxt.middleware.network;

import android.content.Context;

import com.quarevel.bxt.AppPaths;

/**
 * The server calls of the app: each method sends module and opt with its form fields through
 * NetClient and hands the answer to the callback.
 */
public class ShopApi {
    private static ShopApi instance;
    /** WeChat's sign-in server and the app's id there. */
    private static final String WX_API = "https://api.weixin.qq.com/sns/";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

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

    /** Logs in by phone and password. */
    public void UserLogin(Context context, String mobile, String password, String openid, String deviceToken, ResponseCallback callback) {
        post(context, "user", "login", callback, "mobile", mobile, "password", password, "openid", openid, "device_token", deviceToken);
    }

    /** Logs in by the WeChat openid that a user has bound. */
    public void WXUserLogin(Context context, String openid, String unionid, String deviceToken, ResponseCallback callback) {
        post(context, "user", "wx_login", callback, "openid", openid, "unionid", unionid, "device_token", deviceToken);
    }

    /** Logs the user into one shop, giving the user's role and permissions there. */
    public void LoginFenDian(Context context, String userId, String shopId, String outUserId, String deviceRegId,
                             String deviceOnly, String manufacturer, String model, ResponseCallback callback) {
        post(context, "user", "login_shop", callback, "user_id", userId, "shop_id", shopId, "out_userid", outUserId,
                "device_regid", deviceRegId, "device_only", deviceOnly, "phone_manufacturer", manufacturer, "phone_model", model);
    }

    public void ExitLogin(Context context, String userId, ResponseCallback callback) {
        post(context, "user", "logout", callback, "user_id", userId);
    }

    /** The newest version of the app. */
    public void getVersion(Context context, ResponseCallback callback) {
        get(context, "user", "version", callback, "type", "android");
    }

    /** The access token of a WeChat sign-in code (WeChat's own server). */
    public void GetAccessToken(Context context, String code, ResponseCallback callback) {
        NetClient.GetWeiXinRequestDataWithHeader(context, WX_API + "oauth2/access_token", params("appid", WX_APP_ID,
                "code", code, "grant_type", "authorization_code"), callback, false);
    }

    /** The WeChat profile of a signed-in user (WeChat's own server). */
    public void GetWxUserinfo(Context context, String accessToken, String openid, ResponseCallback callback) {
        NetClient.GetWeiXinRequestDataWithHeader(context, WX_API + "userinfo", params("access_token", accessToken,
                "openid", openid), callback, false);
    }

    public void GetFendianLocationArray(Context context, String type, String shopId, ResponseCallback callback) {
        get(context, "Shop", "place_lists", callback, "type", type, "shop_id", shopId);
    }

    public void GetFaultList(Context context, String shopId, String type, String isDefault, ResponseCallback callback) {
        get(context, "Repair", "faulttype_lists", callback, "shop_id", shopId, "type", type, "is_default", isDefault);
    }

    public void GetUrgencyList(Context context, String shopId, String type, String level, ResponseCallback callback) {
        get(context, "Repair", "urgency_lists", callback, "shop_id", shopId, "type", type, "level", level);
    }

    public void GetReplaceOptions(Context context, ResponseCallback callback) {
        get(context, "Repair", "replace_options", callback);
    }

    /** The banners of the home screen. */
    public void getGuideImg(Context context, String userId, String type, ResponseCallback callback) {
        get(context, "Shop", "guide_img", callback, "user_id", userId, "type", type);
    }

    public void getShopConfig(Context context, String shopId, ResponseCallback callback) {
        get(context, "Shop", "shop_config", callback, "shop_id", shopId);
    }

    /** The home screen's counts of what is new since each time (seconds) the user last looked. */
    public void getHomeOrderNum(Context context, String noticeTime, String dailyTime, String maintenanceTime,
                                String myMaintenanceTime, String myRepairTime, String thingTime, String announcementTime,
                                String userId, ResponseCallback callback) {
        get(context, "Repair", "home_num", callback, "notice_time", noticeTime, "daily_time", dailyTime,
                "maintenance_time", maintenanceTime, "my_maintenance_time", myMaintenanceTime, "my_repair_time", myRepairTime,
                "thing_time", thingTime, "announcement_time", announcementTime, "user_id", userId);
    }

    /** The intercom users of the shop. */
    public void getTTPersonals(Context context, String channelId, String type, ResponseCallback callback) {
        get(context, "user", "intercom_users", callback, "channel_id", channelId, "type", type);
    }

    /** One page of the user's messages; state 1 unread, 2 read. */
    public void LetterList(Context context, String page, String pageSize, int state, String userId, int noticeType,
                           ResponseCallback callback) {
        get(context, "Letter", "lists", callback, "page", page, "pagesize", pageSize, "state", String.valueOf(state),
                "user_id", userId, "notice_type", String.valueOf(noticeType));
    }

    /** Marks the messages (ids joined by commas) read. */
    public void ReadLetter(Context context, String userId, String ids, ResponseCallback callback) {
        post(context, "Letter", "read", callback, "user_id", userId, "ids", ids);
    }

    public void DeleteLetter(Context context, String userId, String ids, ResponseCallback callback) {
        post(context, "Letter", "delete", callback, "user_id", userId, "ids", ids);
    }

    /** The project picture and brief of the app grid. */
    public void getApplyMessage(Context context, ResponseCallback callback) {
        get(context, "Shop", "apply_message", callback);
    }

    public void getOAPermission(Context context, String userId, ResponseCallback callback) {
        get(context, "user", "oa_permission", callback, "user_id", userId);
    }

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

    // ---- end of push-to-talk ----

}
