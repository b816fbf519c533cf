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

    /** Asks the server for a verification code for the phone; type 1 register or new phone, 3 find password, 4 WeChat bind. */
    public void GetVerCode(Context context, String mobile, String key, String type, ResponseCallback callback) {
        post(context, "user", "ver_code", callback, "mobile", mobile, "key", key, "type", type);
    }

    public void RegisterUser(Context context, String mobile, String password, String verCode, String gender, String name,
                             String type, ResponseCallback callback) {
        post(context, "user", "register", callback, "mobile", mobile, "password", password, "ver_code", verCode,
                "gender", gender, "name", name, "type", type);
    }

    public void WXRegisterUser(Context context, String mobile, String password, String openid, String verCode, String gender,
                               String name, String type, String headImgUrl, String unionid, ResponseCallback callback) {
        post(context, "user", "register", callback, "mobile", mobile, "password", password, "openid", openid,
                "ver_code", verCode, "gender", gender, "name", name, "type", type, "pic", headImgUrl, "unionid", unionid);
    }

    /** Binds a WeChat openid to the user with that phone. */
    public void BindWeixin(Context context, String mobile, String openid, String unionid, ResponseCallback callback) {
        post(context, "user", "bind_wx", callback, "mobile", mobile, "openid", openid, "unionid", unionid);
    }

    public void removeBind(Context context, String userId, ResponseCallback callback) {
        post(context, "user", "unbind_wx", callback, "user_id", userId);
    }

    /** Makes the user a member of the shop. */
    public void RegisterFenDianUser(Context context, String userId, String shopId, ResponseCallback callback) {
        post(context, "user", "register_shop", callback, "user_id", userId, "shop_id", shopId);
    }

    /** Checks the verification code of a forgotten password; the answer carries the key that ResetPwd needs. */
    public void FindPwd(Context context, String type, String mobile, String verCode, ResponseCallback callback) {
        post(context, "user", "find_pwd", callback, "type", type, "mobile", mobile, "ver_code", verCode);
    }

    /** type 1: with FindPwd's key; type 2: with the old password. */
    public void ResetPwd(Context context, int type, String key, String userId, String userName, String oldPassword,
                         String password, ResponseCallback callback) {
        post(context, "user", "reset_pwd", callback, "type", String.valueOf(type), "key", key, "id", userId,
                "username", userName, "old_password", oldPassword, "password", password);
    }

    /** Changes the name, gender or phone of the user; an empty value stays as it is. */
    public void changePersonalMessage(Context context, String userId, String name, String gender, String mobile,
                                      ResponseCallback callback) {
        post(context, "user", "perfect_user", callback, "id", userId, "name", name, "gender", gender, "mobile", mobile);
    }

    /** The affairs of the shop user: state 1 pending, 2 processed. */
    public void getAffairsList(Context context, String userId, String state, String page, String pageSize,
                               ResponseCallback callback) {
        get(context, "Affairs", "lists", callback, "user_id", userId, "state", state, "page", page, "pagesize", pageSize);
    }

    /** The shop's notices: read 1 unread, 2 read. */
    public void getNoticeList(Context context, String read, String userId, String type, String page, String pageSize,
                              ResponseCallback callback) {
        get(context, "Notice", "lists", callback, "read", read, "user_id", userId, "type", type, "page", page,
                "pagesize", pageSize);
    }

    /** The company's information of a kind (1 download QR code, 24 service agreement). */
    public void getOsurInformation(Context context, ResponseCallback callback, String type) {
        get(context, "user", "company_info", callback, "type", type);
    }

    public void AddComment(Context context, String type, String userId, String content, ResponseCallback callback) {
        post(context, "user", "add_comment", callback, "type", type, "user_id", userId, "content", content);
    }

    public void GetComment(Context context, String userId, ResponseCallback callback) {
        get(context, "user", "comment_lists", callback, "user_id", userId);
    }

    /** The sign-in address of the web service pages for the user. */
    public void getWJCPermission(Context context, String userId, int from, ResponseCallback callback) {
        get(context, "user", "wjc_permission", callback, "user_id", userId, "from", String.valueOf(from));
    }

    /** Looks up a scanned QR code (mode 1) or NFC tag (mode 2); type tells the screen that scanned. */
    public void qrScan(Context context, String content, String mode, String type, String tagId, String routeId,
                       String taskPoolId, ResponseCallback callback) {
        post(context, "user", "qr_scan", callback, "content", content, "mode", mode, "type", type, "tag_id", tagId,
                "route_id", routeId, "task_pool_id", taskPoolId);
    }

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
