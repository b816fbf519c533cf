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

    /** A user's name and avatar (for the chat screens). */
    public void GetAccountCon(Context context, String userId, ResponseCallback callback) {
        get(context, "user", "account_con", callback, "user_id", userId);
    }

    /** Looks up a scanned QR code (mode 1) or NFC tag (mode 2); type tells the screen that scanned. */
    public void qrScan(Context context, String content, String mode, String type, String tagId, String routeId,
                       String taskPoolId, ResponseCallback callback) {
        post(context, "user", "qr_scan", callback, "content", content, "mode", mode, "type", type, "tag_id", tagId,
                "route_id", routeId, "task_pool_id", taskPoolId);
    }

    /** The departments of the shop, with their number. */
    public void GetBuMen(Context context, String shopId, ResponseCallback callback) {
        get(context, "Shop", "bumen", callback, "shop_id", shopId);
    }

    /** The price ranges of the shop, with their number. */
    public void GetPriceList(Context context, String shopId, ResponseCallback callback) {
        get(context, "Shop", "price_lists", callback, "shop_id", shopId);
    }

    /** The user's message types with their unread counts; the first carries the unread total (inner_letter). */
    public void LetterType(Context context, String userId, ResponseCallback callback) {
        get(context, "Letter", "type", callback, "user_id", userId);
    }

    /** Registers the user into the shop with a department and role (the identity screens). */
    public void RegisterFenDianUser(Context context, String userId, String name, String mobile, String username,
                                    String gender, String roleId, String departmentId, String storesId, String isVerify,
                                    String subgroupId, String shopId, String placeId, String storeId,
                                    ResponseCallback callback) {
        post(context, "user", "register_shop", callback, "user_id", userId, "name", name, "mobile", mobile,
                "username", username, "gender", gender, "role_id", roleId, "department_id", departmentId,
                "stores_id", storesId, "is_verify", isVerify, "subgroup_id", subgroupId, "shop_id", shopId,
                "place_id", placeId, "store_id", storeId);
    }

    /** Logs the user with that phone into the shop (the identity screens). */
    public void LoginFenDian(Context context, String username, String password, String deviceRegId, String shopId,
                             ResponseCallback callback) {
        post(context, "user", "login_shop", callback, "username", username, "password", password,
                "device_regid", deviceRegId, "shop_id", shopId);
    }

    /** The shop user's department, role, checker and bound stores (fen_user_id). */
    public void GetUserCon(Context context, String fenUserId, ResponseCallback callback) {
        get(context, "user", "user_con", callback, "id", fenUserId);
    }

    /** The shop's areas with their floors and each floor's stores (binding a store user). */
    public void GetStoreLocations(Context context, String type, String shopId, ResponseCallback callback) {
        get(context, "Shop", "store_locations", callback, "type", type, "shop_id", shopId);
    }

    /** Binds the shop user (fen_user_id) to a store. */
    public void UpdateStoreMessage(Context context, String fenUserId, String storeId, ResponseCallback callback) {
        post(context, "user", "update_store", callback, "id", fenUserId, "stores_id", storeId);
    }

    // ---- end of core ----

    // ---- repair orders ----
    private static final String REPAIR = "Repair";

    /** One page of orders. The first three values pick the list (its key, type and tab); the rest are the filters in the server's order. */
    public void GetOrderList(Object listKey, int listType, int listTab, Context context, String page, String pagesize,
                             String state, String repairUser, String order, String f10, String f11, String f12,
                             String repairer, String repairstate, String faultCarriedState, String subgroupId, String placeId,
                             String faulttypeId, String keyword, String orderKind, String orderTypeCode,
                             String orderField, String startTime, String endTime, String f25, String f26,
                             String collectionId, String subgroupIds, String isCost, String material,
                             String departmentId, ResponseCallback callback) {
        post(context, REPAIR, "order_list", callback, "list_type", String.valueOf(listType), "list_tab", String.valueOf(listTab),
                "page", page, "pagesize", pagesize, "state", state, "repair_user", repairUser, "repairer", repairer,
                "repairstate", repairstate, "subgroup_id", subgroupId, "place_id", placeId, "faulttype_id", faulttypeId,
                "keyword", keyword, "order_kind", orderKind, "order_type", orderTypeCode, "order_field", orderField,
                "start_time", startTime, "end_time", endTime, "collection_id", collectionId, "subgroup_ids", subgroupIds,
                "is_cost", isCost, "material", material, "department_id", departmentId);
    }

    public void GetRepairDetail(Context context, String orderId, String shopId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "order_detail", callback, "id", orderId, "shop_id", shopId, "user_id", userId);
    }

    public void HandleButton(Context context, String userId, String orderId, String intentType, ResponseCallback callback) {
        post(context, REPAIR, "handle_button", callback, "user_id", userId, "order_id", orderId, "intent_type", intentType);
    }

    public void ReceiveOrder(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "accept", callback, "order_id", orderId, "user_id", userId);
    }

    /** Accepts an order, saying when the repairer will arrive. */
    public void ReceiveOrder(Context context, String orderId, String userId, String arriveTime, ResponseCallback callback) {
        post(context, REPAIR, "accept", callback, "order_id", orderId, "user_id", userId, "arrive_time", arriveTime);
    }

    public void StartRepair(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "start", callback, "order_id", orderId, "user_id", userId);
    }

    public void CloseOrder(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "close", callback, "order_id", orderId, "user_id", userId);
    }

    /** Closes an order, giving the reason. */
    public void CloseOrder(Context context, String orderId, String userId, String reason, ResponseCallback callback) {
        post(context, REPAIR, "close", callback, "order_id", orderId, "user_id", userId, "reason", reason);
    }

    public void FaultConfirmOrder(Context context, String orderId, String userId, String confirmType, String reason,
                                  String affairsId, String signFileId, ResponseCallback callback) {
        post(context, REPAIR, "confirm", callback, "order_id", orderId, "user_id", userId, "confirm_type", confirmType,
                "reason", reason, "affairs_id", affairsId, "sign_file_id", signFileId);
    }

    public void workOrderPauseVerify(Context context, String orderId, String userId, String action, String reason, ResponseCallback callback) {
        post(context, REPAIR, "pause_verify", callback, "order_id", orderId, "user_id", userId, "action", action, "reason", reason);
    }

    public void DispatchOrder(Context context, String orderId, String userId, String dispatchIds, String dispatchMode,
                              String reason, ResponseCallback callback) {
        post(context, REPAIR, "dispatch", callback, "order_id", orderId, "user_id", userId, "dispatch_ids", dispatchIds,
                "dispatch_mode", dispatchMode, "reason", reason);
    }

    public void RestartOrder(Context context, String userId, String orderId, String dispatchIds, String reason, ResponseCallback callback) {
        post(context, REPAIR, "restart", callback, "user_id", userId, "order_id", orderId, "dispatch_ids", dispatchIds, "reason", reason);
    }

    public void ReceiveDispatchMeOrder(Context context, String orderId, String userId, String operationCode, ResponseCallback callback) {
        post(context, REPAIR, "receive_dispatch", callback, "order_id", orderId, "user_id", userId, "operation_code", operationCode);
    }

    public void RejectDispatchMeOrder(Context context, String orderId, String userId, String reason, ResponseCallback callback) {
        post(context, REPAIR, "reject_dispatch", callback, "order_id", orderId, "user_id", userId, "reason", reason);
    }

    public void getOrderlogs(Context context, String userId, String orderId, ResponseCallback callback) {
        post(context, REPAIR, "order_logs", callback, "user_id", userId, "order_id", orderId);
    }

    public void SubgroupUserList(Context context, String alreadyAddIds, String keyword, ResponseCallback callback) {
        post(context, REPAIR, "subgroup_users", callback, "already_ids", alreadyAddIds, "keyword", keyword);
    }

    public void GetManagerUsers(Context context, String userId, String faulttypeId, ResponseCallback callback) {
        post(context, REPAIR, "manager_users", callback, "user_id", userId, "faulttype_id", faulttypeId);
    }

    public void GetConfirmUsers(Context context, String userId, String orderId, String placeId, String faulttypeId,
                                String storesId, ResponseCallback callback) {
        post(context, REPAIR, "confirm_users", callback, "user_id", userId, "order_id", orderId, "place_id", placeId,
                "faulttype_id", faulttypeId, "stores_id", storesId);
    }

    public void GetReasonList(Context context, String shopId, String type, ResponseCallback callback) {
        post(context, REPAIR, "reason_list", callback, "shop_id", shopId, "type", type);
    }

    public void GetHQGroup(Context context, String shopId, ResponseCallback callback) {
        post(context, REPAIR, "subgroup_list", callback, "shop_id", shopId);
    }

    public void GetFaultType(Context context, String taskType, ResponseCallback callback) {
        post(context, REPAIR, "fault_types", callback, "task_type", taskType);
    }

    public void GetAllFaultType(Context context, String taskType, ResponseCallback callback) {
        post(context, REPAIR, "all_fault_types", callback, "task_type", taskType);
    }

    public void GetStoreLocationList(Context context, String page, String pagesize, String keyword, ResponseCallback callback) {
        post(context, REPAIR, "store_locations", callback, "page", page, "pagesize", pagesize, "keyword", keyword);
    }

    public void GetAcievements(Context context, String userId, String date, ResponseCallback callback) {
        post(context, REPAIR, "achievements", callback, "user_id", userId, "date", date);
    }

    /** A person's card: name, phone and group. */
    public void GetUserInfo(Context context, String userId, String shopId, ResponseCallback callback) {
        post(context, REPAIR, "person_info", callback, "id", userId, "shop_id", shopId);
    }

    /** The repairers ranked by the orders they finished. */
    public void GetRanking(Context context, String userId, ResponseCallback callback) {
        post(context, REPAIR, "ranking", callback, "user_id", userId);
    }

    /** The devices at a place, for the order screens' device picker. */
    public void GetDeviceList(Context context, String shopId, String placeId, ResponseCallback callback) {
        GetDeviceList(context, shopId, "", "", "", "", "", placeId, "", "", "", "", "1", "100", callback);
    }

    /** One page of the shop's users, one record each (type 2: repairers), by keyword and group. */
    public void GetUserList(Context context, String page, String pagesize, String type, String keyword, String groupId,
                            ResponseCallback callback) {
        post(context, REPAIR, "user_list", callback, "page", page, "pagesize", pagesize, "type", type,
                "keyword", keyword, "subgroup_id", groupId);
    }

    // ---- end of repair orders ----

    // ---- repair orders: ui.repair (other version) ----
    /**
     * One page of a reporter's orders. The state picks one repair state ("0" or "": any), done "2"
     * the finished ones, stage "1" the accepted and "2" the repairing ones.
     */
    public void GetRepairList(Context context, String page, String pagesize, String state, String faultUserId,
                              String done, String stage, ResponseCallback callback) {
        post(context, REPAIR, "repair_list", callback, "page", page, "pagesize", pagesize, "repairstate", state,
                "fault_user_id", faultUserId, "done", done, "stage", stage);
    }

    /** One page of a reporter's finished orders: state "3" those to evaluate, "5" the evaluated ones. */
    public void GetEvaluationList(Context context, String page, String pagesize, String faultUserId, String state,
                                  ResponseCallback callback) {
        post(context, REPAIR, "evaluation_list", callback, "page", page, "pagesize", pagesize,
                "fault_user_id", faultUserId, "state", state);
    }

    /** The reporter withdraws an order that nobody has accepted yet. */
    public void CancelOrder(Context context, String orderId, String shopId, ResponseCallback callback) {
        post(context, REPAIR, "cancel", callback, "order_id", orderId, "shop_id", shopId);
    }

    /** The address of the evaluation upload (scores, text and photos). */
    public static final String EVALUATION_URL = url(REPAIR, "add_praise");

    /** The address of a new order's upload (form fields and photos); the device order form adds the shop id. */
    public static final String ADD_FAULT_URL = url(REPAIR, "add_fault");
    // ---- end of ui.repair ----

    // ---- repair orders: ui.repairer, ui.repairmaintenance (other version) ----
    /** The shop's special order types (collections), for the repair result of the other version. */
    public void GetSpecial(Context context, ResponseCallback callback) {
        post(context, REPAIR, "special_list", callback);
    }

    /**
     * One page of the order-management centre's lists: the waiting orders, those the user
     * dispatched (dispatchUser) or those the user closed (closeUser, closed "2"), in the sort
     * order ("1" time, "2" overdue, "3" special, "4" own group first) with a keyword.
     */
    public void OrderManList(Context context, String page, String pagesize, String f3, String f4, String f5, String f6,
                             String longTime, String order, String keyword, String dispatchUser, String closeUser,
                             String closed, ResponseCallback callback) {
        post(context, REPAIR, "order_man_list", callback, "page", page, "pagesize", pagesize, "long_time", longTime,
                "order", order, "keyword", keyword, "dispatch_user", dispatchUser, "close_user", closeUser, "closed", closed);
    }

    /**
     * One page of the old repairer's lists: open ones (state "1"), a repairer's accepted (stage
     * "1"), repairing (stage "2") or finished (done "2") ones, with the list filters.
     */
    public void GetJiedanList(Context context, String page, String pagesize, String state, String repairer, String done,
                              String placeId, String subgroupId, String faulttypeId, String time, String repairType,
                              String repairstate, String stage, String f13, String f14, ResponseCallback callback) {
        post(context, REPAIR, "jiedan_list", callback, "page", page, "pagesize", pagesize, "state", state,
                "repairer", repairer, "done", done, "place_id", placeId, "subgroup_id", subgroupId,
                "faulttype_id", faulttypeId, "time", time, "repair_type", repairType, "repairstate", repairstate,
                "stage", stage);
    }

    /** The maintenance orders' list of the other version: page, size and state, the place in slot 13, the times in 19 and 20, the stores in 24. */
    public void GetJiedanList(Context context, String page, String pagesize, String state, String f4, String f5, String f6,
                              String f7, String f8, String f9, String f10, String f11, String f12, String placeId, String f14,
                              String f15, String f16, String f17, String orderField, String startTime, String endTime, String f21,
                              String deviceId, String f23, String storesId, String f25, String f26, ResponseCallback callback) {
        post(context, REPAIR, "jiedan_list", callback, "page", page, "pagesize", pagesize, "state", state,
                "place_id", placeId, "start_time", startTime, "end_time", endTime, "stores_id", storesId);
    }

    /** The maintenance orders filtered by time, fault type, place and stores. */
    public void filterDeviceOrder(Context context, String page, String pagesize, String startTime, String endTime,
                                  String faulttypeId, String placeId, String storesId, ResponseCallback callback) {
        post(context, REPAIR, "jiedan_list", callback, "page", page, "pagesize", pagesize, "start_time", startTime,
                "end_time", endTime, "faulttype_id", faulttypeId, "place_id", placeId, "stores_id", storesId);
    }

    /**
     * All orders of the other version's list: the state, the sort order, a keyword, a time range on
     * the field timeName, the chosen groups and the collection ("all": special orders).
     */
    public void AllOrderList(Context context, String page, String pagesize, String f4, String f5, String state,
                             String f7, String f8, String order, String keyword, String f11, String f12,
                             String queryType, String startTime, String endTime, java.util.List groupIds,
                             String collection, String timeName, ResponseCallback callback) {
        post(context, REPAIR, "all_order_list", callback, "page", page, "pagesize", pagesize, "state", state,
                "order", order, "keyword", keyword, "query_type", queryType, "start_time", startTime,
                "end_time", endTime, "subgroup_ids", android.text.TextUtils.join(",", groupIds),
                "collection", collection, "timename", timeName);
    }

    /** Submits a maintenance work order whose devices are all maintained. */
    public void AddProcessedInspection(Context context, String workOrderId, String userId, ResponseCallback callback) {
        post(context, "Inspection", "add_processed_inspection", callback, "workorder_id", workOrderId, "user_id", userId);
    }

    /** One maintenance record of a device with its check values, repairers, photos and the device states. */
    public void GetRMRecordDetail(Context context, String id, String userId, ResponseCallback callback) {
        get(context, "Inspection", "inspection_record_detail", callback, "id", id, "user_id", userId);
    }

    // ---- end of ui.repairer ----

    // ---- maintenance ----
    private static final String MAINTENANCE = "Maintenance";

    public void getTendSurvey(Context context, String classId, String belongSystemId, String departmentId, String taskId,
                              String date, String userId, ResponseCallback callback) {
        post(context, MAINTENANCE, "survey", callback, "class_id", classId, "belong_system_id", belongSystemId,
                "department_id", departmentId, "task_id", taskId, "date", date, "user_id", userId);
    }

    public void getMyMaintenanceOderList(Context context, String userId, String orderType, String state, String taskPoolId,
                                         int page, int pagesize, int timeSort, String surveyState, String date,
                                         String warning, String departmentId, String classId, String belongSystemId,
                                         String taskId, ResponseCallback callback) {
        post(context, MAINTENANCE, "order_list", callback, "user_id", userId, "order_type", orderType, "state", state,
                "task_pool_id", taskPoolId, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize),
                "time_sort", String.valueOf(timeSort), "survey_state", surveyState, "date", date, "warning", warning,
                "department_id", departmentId, "class_id", classId, "belong_system_id", belongSystemId, "task_id", taskId);
    }

    public void getWaitMaintenanceList(Context context, String userId, int timeSort, int page, int pagesize, ResponseCallback callback) {
        post(context, MAINTENANCE, "wait_list", callback, "user_id", userId, "time_sort", String.valueOf(timeSort),
                "page", String.valueOf(page), "pagesize", String.valueOf(pagesize));
    }

    public void acceptMaintenanceTask(Context context, String userId, String orderIds, ResponseCallback callback) {
        post(context, MAINTENANCE, "accept_task", callback, "user_id", userId, "order_ids", orderIds);
    }

    public void acceptMaintenanceOrder(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, MAINTENANCE, "accept_task", callback, "user_id", userId, "order_ids", orderId);
    }

    public void rejectMaintenanceOrder(Context context, String orderId, String userId, String reason, ResponseCallback callback) {
        post(context, MAINTENANCE, "reject", callback, "order_id", orderId, "user_id", userId, "reason", reason);
    }

    public void getMaintenanceWorkBook(Context context, String orderId, String withDevice, String withRecords, ResponseCallback callback) {
        post(context, MAINTENANCE, "work_book", callback, "id", orderId, "with_device", withDevice, "with_records", withRecords);
    }

    public void getHandlePermission(Context context, String userId, String orderId, String scene, ResponseCallback callback) {
        post(context, MAINTENANCE, "handle_button", callback, "user_id", userId, "order_id", orderId, "scene", scene);
    }

    public void startMaintenance(Context context, String userId, String orderId, ResponseCallback callback) {
        post(context, MAINTENANCE, "start", callback, "user_id", userId, "order_id", orderId);
    }

    public void addMaintenanceTagFault(Context context, String userId, String orderId, String codeType, ResponseCallback callback) {
        post(context, MAINTENANCE, "tag_fault", callback, "user_id", userId, "order_id", orderId, "code_type", codeType);
    }

    public void submitWorkBook(Context context, String userId, String orderId, String records, String chargeType,
                               String hourCost, String costDes, ResponseCallback callback) {
        post(context, MAINTENANCE, "submit", callback, "user_id", userId, "order_id", orderId, "records", records,
                "charge_type", chargeType, "hour_cost", hourCost, "cost_des", costDes);
    }

    public void getDeviceSystem(Context context, ResponseCallback callback) {
        post(context, MAINTENANCE, "device_systems", callback);
    }

    public void getTendTypeLists(Context context, String departmentId, String classId, String belongSystemId, ResponseCallback callback) {
        post(context, MAINTENANCE, "type_lists", callback, "department_id", departmentId, "class_id", classId,
                "belong_system_id", belongSystemId);
    }

    public void getMaintenancePlanManage(Context context, String departmentId, String classId, String belongSystemId,
                                         String keyword, int page, int pagesize, String userId, ResponseCallback callback) {
        post(context, MAINTENANCE, "plan_manage", callback, "department_id", departmentId, "class_id", classId,
                "belong_system_id", belongSystemId, "keyword", keyword, "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize), "user_id", userId);
    }

    public void getMaintenancePlanList(Context context, String planId, int page, int pagesize, ResponseCallback callback) {
        post(context, MAINTENANCE, "plan_list", callback, "plan_id", planId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize));
    }

    public void modifyMaintenancePlanTime(Context context, String planId, String taskId, String startTime, String endTime, ResponseCallback callback) {
        post(context, MAINTENANCE, "plan_time", callback, "plan_id", planId, "task_id", taskId, "start_time", startTime,
                "end_time", endTime);
    }

    public void getTastLists(Context context, int page, int pagesize, String classId, String belongSystemId,
                             String departmentId, ResponseCallback callback) {
        post(context, MAINTENANCE, "task_lists", callback, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize),
                "class_id", classId, "belong_system_id", belongSystemId, "department_id", departmentId);
    }

    public void getTendOrderTempLists(Context context, String taskId, int page, int pagesize, String queryType,
                                      String stockType, ResponseCallback callback) {
        post(context, MAINTENANCE, "order_templates", callback, "task_id", taskId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize), "query_type", queryType, "stock_type", stockType);
    }

    public void tendPointPut(Context context, String templateId, String pointMode, String rfid, String ecode, ResponseCallback callback) {
        post(context, MAINTENANCE, "point_put", callback, "id", templateId, "point_mode", pointMode, "rfid", rfid, "ecode", ecode);
    }

    // maintenance statistics (ui.statistics.maintenancestatistic)

    /** The shares of finished, unfinished, unstarted and running orders and of device states. */
    public void getMaintenanceStatisticFirstInformation(Context context, ResponseCallback callback) {
        post(context, MAINTENANCE, "statistic_first", callback);
    }

    /** Completion of the year's and today's orders, by subgroup and device system. */
    public void getMaintenanceFinishStatistic(Context context, String shopId, String date, String subgroupId,
                                              String systemId, ResponseCallback callback) {
        post(context, MAINTENANCE, "finish_statistic", callback, "shop_id", shopId, "date", date,
                "subgroup_id", subgroupId, "belong_system_id", systemId);
    }

    /** The orders behind the completion statistics, by dates, subgroup, system and state. */
    public void getMaintenanceTaskList(Context context, String startTime, String endTime, String subgroupId, String systemId,
                                       String state, String timeSort, int pagesize, int page, ResponseCallback callback) {
        post(context, MAINTENANCE, "statistic_orders", callback, "start_time", startTime, "end_time", endTime,
                "subgroup_id", subgroupId, "belong_system_id", systemId, "state", state, "time_sort", timeSort,
                "pagesize", String.valueOf(pagesize), "page", String.valueOf(page));
    }

    /** Device counts by state (intactness). */
    public void getMaintenanceDeviceOk(Context context, String date, ResponseCallback callback) {
        post(context, MAINTENANCE, "device_ok", callback, "date", date);
    }

    /** Device counts by state for each device system. */
    public void getMaintenanceDeviceType(Context context, String date, ResponseCallback callback) {
        post(context, MAINTENANCE, "device_system_ok", callback, "date", date);
    }

    /** The device systems under a parent (0: the top ones), for the device filter. */
    public void GetDeviceType(Context context, String parentId, ResponseCallback callback) {
        post(context, MAINTENANCE, "device_systems", callback, "pid", parentId);
    }

    /** Devices by state (0 all, 1 running, 2 fault, 3 stopped, 4 scrapped), systems, place and keyword. */
    public void getMaintenanceDeviceList(Context context, String date, String state, String typeIds, String placeId,
                                         String keyword, String timeSort, int page, int pagesize, ResponseCallback callback) {
        post(context, MAINTENANCE, "device_list", callback, "date", date, "state", state, "type_ids", typeIds,
                "place_id", placeId, "keyword", keyword, "time_sort", timeSort, "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize));
    }

    // ---- end of maintenance ----

    // ---- warehouse ----

    /** Rooms (store houses) the user may see; type filters by bill type. */
    public void getRoomList(Context context, String userId, String name, String state, String roomType, String isManager, String type, ResponseCallback callback) {
        get(context, "Warehouse", "room_list", callback, "user_id", userId, "name", name, "state", state, "room_type", roomType, "is_manager", isManager, "type", type);
    }

    /** One page of the stock materials with the filters of the material screens. */
    public void getPartsList(Context context, int pageIndex, int pageSize, String roomId, int sortType, int sortOrder, String ids, String keyword,
                             String partsClassId, String classId, String isHaveString, String isHave, String timeType, String timeStart, String timeEnd,
                             String unitPriceStart, String unitPriceEnd, String stockStart, String stockEnd, String totalPriceStart, String totalPriceEnd,
                             String more, String isAll, ResponseCallback callback) {
        get(context, "Warehouse", "parts_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "room_id", roomId,
                "sort_type", String.valueOf(sortType), "sort_order", String.valueOf(sortOrder), "ids", ids, "keyword", keyword,
                "parts_class_id", partsClassId, "class_id", classId, "is_have_string", isHaveString, "is_have", isHave, "time_type", timeType,
                "time_start", timeStart, "time_end", timeEnd, "unit_price_start", unitPriceStart, "unit_price_end", unitPriceEnd,
                "stock_start", stockStart, "stock_end", stockEnd, "total_price_start", totalPriceStart, "total_price_end", totalPriceEnd,
                "more", more, "is_all", isAll);
    }

    /** Materials of a room that may be picked for a work order. */
    public void getPickPartsList(Context context, int pageIndex, int pageSize, String userId, String roomId, int sortType, int sortOrder, String keyword,
                                 String classId, String ids, String isHave, String workOrderId, String itemType, ResponseCallback callback) {
        get(context, "Warehouse", "pick_parts_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "user_id", userId,
                "room_id", roomId, "sort_type", String.valueOf(sortType), "sort_order", String.valueOf(sortOrder), "keyword", keyword,
                "class_id", classId, "ids", ids, "is_have", isHave, "workorder_id", workOrderId, "item_type", itemType);
    }

    /** The user's own prepared materials. */
    public void getMyPartsList(Context context, int pageIndex, int pageSize, String userId, int sortType, int sortOrder, String keyword, String classId, ResponseCallback callback) {
        get(context, "Warehouse", "my_parts_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "user_id", userId,
                "sort_type", String.valueOf(sortType), "sort_order", String.valueOf(sortOrder), "keyword", keyword, "class_id", classId);
    }

    public void getPartsClassList(Context context, String parentId, ResponseCallback callback) {
        get(context, "Warehouse", "parts_class_list", callback, "parent_id", parentId);
    }

    public void getPartsDetail(Context context, String partsId, ResponseCallback callback) {
        get(context, "Warehouse", "parts_detail", callback, "id", partsId);
    }

    /** Bill kinds (act types) of a bill type. */
    public void getPartsTypeList(Context context, int type, String ids, String state, ResponseCallback callback) {
        get(context, "Warehouse", "act_type_list", callback, "type", String.valueOf(type), "ids", ids, "state", state);
    }

    public void getCustomParamsList(Context context, ResponseCallback callback) {
        get(context, "Warehouse", "custom_params_list", callback);
    }

    public void getFactoryList(Context context, String keyword, int pageIndex, int pageSize, ResponseCallback callback) {
        get(context, "Warehouse", "factory_list", callback, "keyword", keyword, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize));
    }

    /** Stock changes of a room, one tab (act type) at a time, between two times (seconds; "" open). */
    public void getRecordList(Context context, int pageIndex, int pageSize, String roomId, String timeStart, String timeEnd, String actType,
                              String typeId, String inventoryTypeId, String allotTypeId, String partsId, ResponseCallback callback) {
        get(context, "Warehouse", "record_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "room_id", roomId,
                "time_start", timeStart, "time_end", timeEnd, "act_type", actType, "type_id", typeId,
                "inventory_type_id", inventoryTypeId, "allot_type_id", allotTypeId, "parts_id", partsId);
    }

    public void getBillList(Context context, int pageIndex, int pageSize, String userId, String timeStart, String timeEnd, String keyword, int type,
                            String state, String roomId, String inRoomId, String actTypeId, String stateId, String departmentId, String factoryId,
                            String selectTime, ResponseCallback callback) {
        get(context, "Warehouse", "bill_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "user_id", userId,
                "time_start", timeStart, "time_end", timeEnd, "keyword", keyword, "type", String.valueOf(type), "state", state, "room_id", roomId,
                "in_room_id", inRoomId, "act_type_id", actTypeId, "state_id", stateId, "department_id", departmentId, "factory_id", factoryId,
                "select_time", selectTime);
    }

    /** The user's own stock-request bills. */
    public void getUserBillList(Context context, int pageIndex, int pageSize, String userId, String state, ResponseCallback callback) {
        get(context, "Warehouse", "user_bill_list", callback, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize), "user_id", userId, "state", state);
    }

    /** The bills of a work order. */
    public void getReceiptBillList(Context context, String userId, String workOrderId, int itemType, ResponseCallback callback) {
        get(context, "Warehouse", "receipt_bill_list", callback, "user_id", userId, "workorder_id", workOrderId, "item_type", String.valueOf(itemType));
    }

    public void getBillDetail(Context context, String billId, String userId, String withParts, ResponseCallback callback) {
        get(context, "Warehouse", "bill_detail", callback, "id", billId, "user_id", userId, "with_parts", withParts);
    }

    public void getUserBillDetail(Context context, String billId, String userId, ResponseCallback callback) {
        get(context, "Warehouse", "user_bill_detail", callback, "id", billId, "user_id", userId);
    }

    public void getBilllogs(Context context, String billId, ResponseCallback callback) {
        get(context, "Warehouse", "bill_logs", callback, "id", billId);
    }

    /** Agrees (1) to or refuses (2) a bill. */
    public void approvalBill(Context context, String userId, String billId, String approvalType, String reason, String billToken, String signFileId, ResponseCallback callback) {
        post(context, "Warehouse", "approval_bill", callback, "user_id", userId, "id", billId, "approval_type", approvalType, "reason", reason,
                "bill_token", billToken, "sign_file_id", signFileId);
    }

    /** Submits a draft bill with its approvers. */
    public void submitBillFormal(Context context, String billId, String userId, String billToken, String desc, String approvalUids, String signFileId,
                                 String customParams, ResponseCallback callback) {
        post(context, "Warehouse", "submit_bill", callback, "id", billId, "user_id", userId, "bill_token", billToken, "desc", desc,
                "approval_uids", approvalUids, "sign_file_id", signFileId, "custom_params", customParams);
    }

    public void deleteBill(Context context, String userId, String billId, String billToken, ResponseCallback callback) {
        post(context, "Warehouse", "delete_bill", callback, "user_id", userId, "id", billId, "bill_token", billToken);
    }

    /** A new bill: type 1 in, 2 out, 3 stocktake, 4 transfer. */
    public void addBill(Context context, String type, String roomId, String targetRoomId, String userId, String workUid, String actTypeId, String factoryId,
                        String desc, String approvalUids, String approvalTargetUids, String parts, String content, ResponseCallback callback) {
        post(context, "Warehouse", "add_bill", callback, "type", type, "room_id", roomId, "target_room_id", targetRoomId, "user_id", userId,
                "work_uid", workUid, "act_type_id", actTypeId, "factory_id", factoryId, "desc", desc, "approval_uids", approvalUids,
                "approval_target_uids", approvalTargetUids, "parts", parts, "content", content);
    }

    public void modifyBill(Context context, String userId, String billId, String billToken, String actTypeId, String workUid, String factoryId,
                           String signFileId, String desc, String parts, String content, ResponseCallback callback) {
        post(context, "Warehouse", "modify_bill", callback, "user_id", userId, "id", billId, "bill_token", billToken, "act_type_id", actTypeId,
                "work_uid", workUid, "factory_id", factoryId, "sign_file_id", signFileId, "desc", desc, "parts", parts, "content", content);
    }

    /** A stock request for the user's own prepared materials. */
    public void addMyParts(Context context, String approvalUids, String userId, String roomId, String desc, String parts, ResponseCallback callback) {
        post(context, "Warehouse", "add_my_parts", callback, "approval_uids", approvalUids, "user_id", userId, "room_id", roomId, "desc", desc, "parts", parts);
    }

    /** Picks (or returns) materials for a work order. */
    public void addOrderParts(Context context, String workOrderId, String userId, String parts, String itemType, ResponseCallback callback) {
        post(context, "Warehouse", "add_order_parts", callback, "workorder_id", workOrderId, "user_id", userId, "parts", parts, "item_type", itemType);
    }

    /** Rooms a work order picked materials from. */
    public void getPickRoomList(Context context, String userId, String workOrderId, String itemType, ResponseCallback callback) {
        get(context, "Warehouse", "pick_room_list", callback, "user_id", userId, "workorder_id", workOrderId, "item_type", itemType);
    }

    /** Materials that a work order picked and may return. */
    public void getReductionOrderParts(Context context, String workOrderId, String itemType, ResponseCallback callback) {
        get(context, "Warehouse", "order_parts", callback, "workorder_id", workOrderId, "item_type", itemType);
    }

    // ---- end of warehouse ----

    // ---- approvals ----

    /** Approval templates: the user's own when userId is given, else all; by keyword and class. */
    public void getApproveTempList(Context context, String userId, String keyword, String classifyId, String ids, ResponseCallback callback) {
        get(context, "Approve", "temp_list", callback, "user_id", userId, "keyword", keyword, "classify_id", classifyId, "ids", ids);
    }

    public void getApprovalTypeList(Context context, ResponseCallback callback) {
        get(context, "Approve", "type_list", callback);
    }

    /** Stores the user's order of the templates. */
    public void approveTempSort(Context context, String userId, String shopId, String sortIds, ResponseCallback callback) {
        post(context, "Approve", "temp_sort", callback, "user_id", userId, "shop_id", shopId, "sort_ids", sortIds);
    }

    /** Approvals: type 1 to me, 2 done by me, 3 sent, 4 copied, 5 drafts; "" all. */
    public void getApproveList(Context context, String departmentId, String userId, String type, String status, String startTime, String endTime,
                               String classifyId, String keyword, String tempIds, String orderType, int pageIndex, int pageSize, ResponseCallback callback) {
        get(context, "Approve", "approve_list", callback, "department_id", departmentId, "user_id", userId, "type", type, "status", status,
                "start_time", startTime, "end_time", endTime, "classify_id", classifyId, "keyword", keyword, "temp_ids", tempIds,
                "order_type", orderType, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize));
    }

    /** Starts an approval from a template: the answer is its form. */
    public void startApproval(Context context, String userId, String tempId, ResponseCallback callback) {
        get(context, "Approve", "start_approval", callback, "user_id", userId, "temp_id", tempId);
    }

    /** The process log of an approval, or of a template before launching. */
    public void getApproveLogList(Context context, String approvalId, String tempId, String userId, ResponseCallback callback) {
        get(context, "Approve", "log_list", callback, "id", approvalId, "temp_id", tempId, "user_id", userId);
    }

    /** Saves (and submits) the filled form of an approval. */
    public void upLoadApprovalBook(Context context, String approvalId, String approvalToken, String userId, String remark, String formJson, ResponseCallback callback) {
        post(context, "Approve", "upload_book", callback, "id", approvalId, "approval_token", approvalToken, "user_id", userId, "remark", remark,
                "form_json", formJson);
    }

    /** Sends the approval on to the next node's approvers. */
    public void makeSureApprovalBook(Context context, String userId, String approvalId, String nextNodeId, String nextNodeName, String userIds, ResponseCallback callback) {
        post(context, "Approve", "make_sure_book", callback, "user_id", userId, "id", approvalId, "next_node_id", nextNodeId,
                "next_node_name", nextNodeName, "user_ids", userIds);
    }

    public void getApprovalDetail(Context context, String approvalId, String userId, int isSpecial, ResponseCallback callback) {
        get(context, "Approve", "approval_detail", callback, "id", approvalId, "user_id", userId, "is_special", String.valueOf(isSpecial));
    }

    /** One action on an approval (agree, refuse, transfer, back, delete ...) by its opt type. */
    public void handleApprovalOpt(Context context, String userId, String approvalId, String approvalToken, String optType, String reason,
                                  String userIds, String nodeId, String fileIds, String signId, String extra, ResponseCallback callback) {
        post(context, "Approve", "handle_opt", callback, "user_id", userId, "id", approvalId, "approval_token", approvalToken, "opt_type", optType,
                "reason", reason, "user_ids", userIds, "node_id", nodeId, "file_ids", fileIds, "sign_id", signId, "extra", extra);
    }

    /** A child approval of an approval, from a template. */
    public void AddApprovalChild(Context context, String userId, String approvalId, String tempId, String approvalToken, String userIds, String reason, ResponseCallback callback) {
        post(context, "Approve", "add_child", callback, "user_id", userId, "id", approvalId, "temp_id", tempId, "approval_token", approvalToken,
                "user_ids", userIds, "reason", reason);
    }

    public void getRelationApprovalList(Context context, String userId, String approvalId, ResponseCallback callback) {
        get(context, "Approve", "relation_list", callback, "user_id", userId, "id", approvalId);
    }

    /** Approvals that a form may relate to. */
    public void getRelationApproval(Context context, String userId, String keyword, int pageIndex, int pageSize, ResponseCallback callback) {
        get(context, "Approve", "relation_approval", callback, "user_id", userId, "keyword", keyword, "page", String.valueOf(pageIndex),
                "pagesize", String.valueOf(pageSize));
    }

    public void getApprovalStateStatistics(Context context, String startTime, String endTime, String tempIds, String departmentId, String classifyId, ResponseCallback callback) {
        get(context, "Approve", "state_statistics", callback, "start_time", startTime, "end_time", endTime, "temp_ids", tempIds,
                "department_id", departmentId, "classify_id", classifyId);
    }

    public void getApproveEntrustList(Context context, String userId, String state, int pageIndex, int pageSize, ResponseCallback callback) {
        get(context, "Approve", "entrust_list", callback, "user_id", userId, "state", state, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize));
    }

    public void nullifyApproveEntrust(Context context, String id, int pageIndex, int pageSize, ResponseCallback callback) {
        post(context, "Approve", "nullify_entrust", callback, "id", id, "page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize));
    }

    public void addApproveEntrust(Context context, String userId, String entrusterUid, String startTime, String endTime, ResponseCallback callback) {
        post(context, "Approve", "add_entrust", callback, "user_id", userId, "entruster_uid", entrusterUid, "start_time", startTime, "end_time", endTime);
    }

    /** Uploads files as one multipart request; the answer's data holds a record with the id of each file. */
    public void uploadSingleFile(Context context, String userId, int what, int fileType, java.util.List<java.io.File> files, String url,
                                 com.quarevel.bxt.middleware.common.ResponseListener<String> callback,
                                 com.yolanda.nohttp.OnUploadListener uploadListener) {
        com.yolanda.nohttp.rest.Request<String> request = com.yolanda.nohttp.NoHttp.createStringRequest(url, com.yolanda.nohttp.RequestMethod.POST);
        request.add("user_id", userId);
        request.add("file_type", String.valueOf(fileType));
        for (int i = 0; i < files.size(); i++) {
            com.yolanda.nohttp.BasicBinary binary = new com.yolanda.nohttp.FileBinary(files.get(i));
            binary.setUploadListener(what, uploadListener);
            request.add("img_files" + i, binary);
        }
        NetClient.request(context, what, request, callback, true, false);
    }

    // ---- end of approvals ----

    // ---- patrol ----

    /** The patrol dashboard: task counts of the user's shop. */
    public void getPatrolEnterData(Context context, String userId, ResponseCallback callback) {
        get(context, "Patrol", "enter_data", callback, "user_id", userId);
    }

    /** Completion of the day's tasks by route, filtered by order, type and department. */
    public void getPatrolStatusData(Context context, String userId, String date, int patrolOrder, String patrolTypeId,
                                    String departmentId, int page, int pageSize, ResponseCallback callback) {
        get(context, "Patrol", "status_data", callback, "user_id", userId, "date", date, "patrol_order", String.valueOf(patrolOrder),
                "patrol_type_id", patrolTypeId, "department_id", departmentId, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize));
    }

    /**
     * Patrol tasks: type 1 lists a route's tasks, type 2 the task lists; isGrab 1 gives the open
     * tasks to take. approveUserId gives tasks waiting for that approver, approvedUserId those
     * already approved by them.
     */
    public void getPatrolLineDetail(Context context, int type, int isGrab, String userId, String state, String routeId,
                                    String patrolTypeId, String patrolOrder, String date, String keyword, String approveUserId,
                                    String listMode, int page, int pageSize, String departmentId, String approvedUserId,
                                    ResponseCallback callback) {
        get(context, "Patrol", "task_lists", callback, "type", String.valueOf(type), "is_grab", String.valueOf(isGrab),
                "user_id", userId, "state", state, "route_id", routeId, "patrol_type_id", patrolTypeId,
                "patrol_order", patrolOrder, "date", date, "keyword", keyword, "approve_user_id", approveUserId,
                "list_mode", listMode, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize),
                "department_id", departmentId, "approved_user_id", approvedUserId);
    }

    /** A task with its points; withRecords "2" adds each point's check record. */
    public void getPatrolTaskDetail(Context context, String taskId, String withRecords, ResponseCallback callback) {
        get(context, "Patrol", "task_detail", callback, "id", taskId, "with_records", withRecords);
    }

    public void acceptTask(Context context, String userId, String taskId, ResponseCallback callback) {
        post(context, "Patrol", "accept_task", callback, "user_id", userId, "id", taskId);
    }

    public void acceptAssignTask(Context context, String userId, String taskId, ResponseCallback callback) {
        post(context, "Patrol", "accept_assign_task", callback, "user_id", userId, "id", taskId);
    }

    /** Gives the open task to the chosen people. */
    public void assignTaskPool(Context context, String userId, String userIds, String taskId, ResponseCallback callback) {
        post(context, "Patrol", "assign_task", callback, "user_id", userId, "user_ids", userIds, "id", taskId);
    }

    /** The address of the task's offline package (a zip of its points and records). */
    public void getOfflineZip(Context context, String taskId, ResponseCallback callback) {
        get(context, "Patrol", "offline_zip", callback, "id", taskId);
    }

    /** The explanation of the points that a task missed. */
    public void AddLeakExplain(Context context, String taskId, String userId, String explain, ResponseCallback callback) {
        post(context, "Patrol", "add_leak_explain", callback, "id", taskId, "user_id", userId, "miss_desc", explain);
    }

    /** Approves (state 1) or sends back (state 2) the submitted tasks. */
    public void approveTask(Context context, String userId, String taskIds, String state, ResponseCallback callback) {
        post(context, "Patrol", "approve_task", callback, "user_id", userId, "ids", taskIds, "state", state);
    }

    /** A point's check record in a task, or in a route's task when taskId is a route. */
    public void getTaskPoolPointDetail(Context context, String taskId, String pointId, ResponseCallback callback) {
        get(context, "Patrol", "task_point_detail", callback, "id", taskId, "point_id", pointId);
    }

    /** A point of a task with its check items. */
    public void getPointRecord(Context context, String pointId, String taskId, ResponseCallback callback) {
        get(context, "Patrol", "point_record", callback, "point_id", pointId, "task_id", taskId);
    }

    /** Saves a point's check: the items' results as JSON. */
    public void AddNewPointRecord(Context context, String pointId, String taskId, String taskCode, String userId,
                                  String recordJson, ResponseCallback callback) {
        post(context, "Patrol", "add_point_record", callback, "point_id", pointId, "task_id", taskId, "task_code", taskCode,
                "user_id", userId, "record_json", recordJson);
    }

    /** Reports an event of a type at a point of a task, telling the chosen people; the types 2 and 4 are tag faults. */
    public void AddNewEvent(Context context, String pointId, String taskId, String taskCode, String userId, String noticeUserIds,
                            String eventType, String picIds, String content, String place, ResponseCallback callback) {
        post(context, "Patrol", "add_event", callback, "point_id", pointId, "task_id", taskId, "task_code", taskCode,
                "user_id", userId, "notice_user_ids", noticeUserIds, "event_type", eventType, "pic_ids", picIds,
                "content", content, "place", place);
    }

    /** The event types that can be reported. */
    public void getEventType(Context context, ResponseCallback callback) {
        get(context, "Patrol", "event_type", callback);
    }

    /** The event types of the calendar's filter. */
    public void getEventTypeLists(Context context, ResponseCallback callback) {
        get(context, "Patrol", "event_type", callback);
    }

    /** The days of a month that have events, each with its time range. */
    public void getEventListsMonth(Context context, String year, String month, String userId, ResponseCallback callback) {
        get(context, "Patrol", "event_month", callback, "year", year, "month", month, "user_id", userId);
    }

    /** Events in a time range, of a type, or of a task's point. */
    public void getEventLists(Context context, String pointId, String timeStart, String timeOver, String eventType,
                              String taskId, String sortId, String userId, ResponseCallback callback) {
        get(context, "Patrol", "event_lists", callback, "point_id", pointId, "timestart", timeStart, "timeover", timeOver,
                "event_type", eventType, "task_id", taskId, "sort_id", sortId, "user_id", userId);
    }

    public void getEventCon(Context context, String eventId, ResponseCallback callback) {
        get(context, "Patrol", "event_con", callback, "id", eventId);
    }

    /** The patrol types of a department. */
    public void getPatrolTypeList(Context context, String departmentId, ResponseCallback callback) {
        get(context, "Patrol", "type_lists", callback, "department_id", departmentId);
    }

    /** The routes, filtered by name, state, order, type and department. */
    public void getAllLine(Context context, String name, String needPoint, String state, int patrolOrder,
                           String patrolTypeId, String departmentId, int page, int pageSize, ResponseCallback callback) {
        get(context, "Patrol", "route_lists", callback, "name", name, "need_point", needPoint, "state", state,
                "patrol_order", String.valueOf(patrolOrder), "patrol_type_id", patrolTypeId, "department_id", departmentId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize));
    }

    /** A route with its points. */
    public void getRouteDetail(Context context, String routeId, String needPoint, ResponseCallback callback) {
        get(context, "Patrol", "route_detail", callback, "id", routeId, "need_point", needPoint);
    }

    public void editPatrolRoute(Context context, String routeId, String name, String desc, String orderCheck, String state,
                                ResponseCallback callback) {
        post(context, "Patrol", "edit_route", callback, "id", routeId, "name", name, "desc", desc, "order_check", orderCheck,
                "state", state);
    }

    /** Edits a point of a route: name, check way (rbi_mode), sort and its NFC tag or QR code. */
    public void addPointRecord(Context context, String pointId, String routeId, String name, String rbiMode, String sort,
                               String rfid, String qrcode, String updateMode, ResponseCallback callback) {
        post(context, "Patrol", "edit_point", callback, "id", pointId, "patrol_route_id", routeId, "name", name,
                "rbi_mode", rbiMode, "sort", sort, "rfid", rfid, "qrcode", qrcode, "update_mode", updateMode);
    }

    // ---- end of patrol ----

    // ---- devices and projects ----

    /** The shop's device systems with their device counts, and the count of offline devices. */
    public void getDeviceIndex(Context context, String shopId, ResponseCallback callback) {
        get(context, "Device", "device_index", callback, "shop_id", shopId);
    }

    /** The run states of devices, meters and facilities (the list filter's options). */
    public void getDeviceStateList(Context context, String shopId, ResponseCallback callback) {
        get(context, "Device", "state_lists", callback, "shop_id", shopId);
    }

    /** The device types as a tree (the list filter's types). */
    public void getDeviceTypeList(Context context, String shopId, ResponseCallback callback) {
        get(context, "Device", "type_lists", callback, "shop_id", shopId);
    }

    /** Devices of a shop, filtered by state, type, brand, level, place, system and offline state. */
    public void GetDeviceList(Context context, String shopId, String state, String typeId, String brand, String level,
                              String name, String placeId, String keyword, String systemId, String isOffline, String model,
                              String page, String pageSize, ResponseCallback callback) {
        get(context, "Device", "device_lists", callback, "shop_id", shopId, "state", state, "type_id", typeId, "brand", brand,
                "level", level, "name", name, "place_id", placeId, "keyword", keyword, "system_id", systemId,
                "is_offline", isOffline, "model", model, "page", page, "pagesize", pageSize);
    }

    public void getDeviceMessage(Context context, String deviceId, ResponseCallback callback) {
        get(context, "Device", "device_con", callback, "id", deviceId);
    }

    /** The device's operation tips and its parameters' last and recent values (one parameter when given). */
    public void getDeviceOperationCon(Context context, String deviceId, String paramId, ResponseCallback callback) {
        get(context, "Device", "operation_con", callback, "id", deviceId, "param_id", paramId);
    }

    /** Binds an NFC tag to the device. */
    public void bindDeviceNfc(Context context, String deviceId, String rfid, ResponseCallback callback) {
        post(context, "Device", "bind_nfc", callback, "id", deviceId, "rfid", rfid);
    }

    /** The device's log, filtered by type, time and flags, newest first unless sortOrder is 1. */
    public void getDeviceHistory(Context context, String deviceId, String logType, int sortOrder, String startTime,
                                 String endTime, String isWarning, String isPic, String isChangeState, String isParts,
                                 String isSale, int page, int pageSize, ResponseCallback callback) {
        get(context, "Device", "history", callback, "id", deviceId, "type", logType, "order", String.valueOf(sortOrder),
                "start_time", startTime, "end_time", endTime, "is_warning", isWarning, "is_pic", isPic,
                "is_change_device_state", isChangeState, "is_parts", isParts, "is_sale", isSale, "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize));
    }

    /** The device's run records of a month, one row per record. */
    public void getDeviceRunLists(Context context, String deviceId, String yearMonth, int type, int page, int pageSize,
                                  ResponseCallback callback) {
        get(context, "Device", "run_lists", callback, "id", deviceId, "date", yearMonth, "type", String.valueOf(type), "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize));
    }

    public void getDeviceRunDetail(Context context, String recordId, ResponseCallback callback) {
        get(context, "Device", "run_detail", callback, "id", recordId);
    }

    public void getMeterRecordDetail(Context context, String recordId, ResponseCallback callback) {
        get(context, "Energy", "meter_record_con", callback, "id", recordId);
    }

    /** The device's offline and abnormal records. */
    public void getDeviceOfflineAbnormalLog(Context context, String deviceId, int page, ResponseCallback callback) {
        get(context, "Device", "offline_abnormal_log", callback, "id", deviceId, "page", String.valueOf(page));
    }

    /** Records entered parameters (type 1) or states (type 2) of a device. */
    public void addDeviceRecord(Context context, String deviceId, String userId, String type, String recordJson,
                                String stateNames, ResponseCallback callback) {
        post(context, "Device", "add_record", callback, "id", deviceId, "user_id", userId, "type", type,
                "record_json", recordJson, "state_names", stateNames);
    }

    /** What an NFC tag is bound to: devices and patrol points. */
    public void getDeviceNfc(Context context, String rfid, String type, String checkGoal, String departmentId, int page,
                             int pageSize, ResponseCallback callback) {
        get(context, "Device", "label_general", callback, "rfid", rfid, "type", type, "check_goal", checkGoal,
                "department_id", departmentId, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize));
    }

    /** What a QR code is bound to: devices and patrol points. */
    public void getDeviceGeneral(Context context, String qrcode, String type, String checkGoal, String departmentId,
                                 int page, int pageSize, ResponseCallback callback) {
        get(context, "Device", "label_general", callback, "qrcode", qrcode, "type", type, "check_goal", checkGoal,
                "department_id", departmentId, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize));
    }

    /** The log of a tag's device (type 1) or patrol point (type 2). */
    public void getLabelLog(Context context, int type, int order, String pointId, String routeId, String startTime,
                            String endTime, String isWarning, String isPic, String isChangeState, String isParts,
                            String isSale, int page, int pageSize, ResponseCallback callback) {
        get(context, "Device", "label_log", callback, "type", String.valueOf(type), "order", String.valueOf(order), "id", pointId, "route_id", routeId,
                "start_time", startTime, "end_time", endTime, "is_warning", isWarning, "is_pic", isPic,
                "is_change_device_state", isChangeState, "is_parts", isParts, "is_sale", isSale, "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize));
    }

    /** The projects (shops) the user belongs to. */
    public void getShopList(Context context, String userId, ResponseCallback callback) {
        get(context, "user", "shop_lists", callback, "user_id", userId);
    }

    /** Projects to join: nearby ones by position, hot ones, or all. */
    public void GetShops(Context context, String isHot, String userId, String lng, String lat, String isNearby, String isAll,
                         ResponseCallback callback) {
        get(context, "Shop", "shops", callback, "is_hot", isHot, "user_id", userId, "lng", lng, "lat", lat,
                "is_nearby", isNearby, "is_all", isAll);
    }

    /** A person of a project's address book. */
    public void getAddressBookUserDetail(Context context, String shopId, String outUserId, String userId,
                                         ResponseCallback callback) {
        get(context, "user", "address_book_user", callback, "shop_id", shopId, "out_userid", outUserId, "user_id", userId);
    }

    /** The departments of the shop (organizationType 1) or the stores' groups. */
    public void getDepartmentList(Context context, int organizationType, String shopId, ResponseCallback callback) {
        get(context, "Shop", "department_lists", callback, "type", String.valueOf(organizationType), "shop_id", shopId);
    }

    public void departmentSearch(Context context, int organizationType, ResponseCallback callback) {
        get(context, "Shop", "department_search", callback, "type", String.valueOf(organizationType));
    }

    public void getStoreList(Context context, String type, String page, String pageSize, String keyword,
                             ResponseCallback callback) {
        get(context, "Shop", "store_lists", callback, "type", type, "page", page, "pagesize", pageSize, "keyword", keyword);
    }

    public void getPosition(Context context, String shopId, int organizationType, ResponseCallback callback) {
        get(context, "Shop", "duty_lists", callback, "shop_id", shopId, "type", String.valueOf(organizationType));
    }

    /** Asks to join the project with a department or store and a position. */
    public void projectAuthentication(Context context, String type, String userId, String shopId, String departmentId,
                                      String storeId, String dutyName, String dutyId, String positionId, String placeIds,
                                      ResponseCallback callback) {
        post(context, "user", "authentication", callback, "type", type, "user_id", userId, "shop_id", shopId,
                "department_id", departmentId, "stores_id", storeId, "duty_name", dutyName, "duty_id", dutyId,
                "position_id", positionId, "bind_place_ids", placeIds);
    }

    /** The common locations of a store, searched by name. */
    public void getCommonLocation(Context context, int page, int pageSize, String storeId, String shopId, String name,
                                  ResponseCallback callback) {
        get(context, "Shop", "common_place_lists", callback, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize),
                "stores_id", storeId, "shop_id", shopId, "name", name);
    }

    public void changeCommonLocation(Context context, String userId, String shopId, String placeId, ResponseCallback callback) {
        post(context, "user", "change_common_place", callback, "user_id", userId, "shop_id", shopId, "place_id", placeId);
    }

    /** The address book: departments with their people, leaving out notUserIds. */
    public void getAddressBook(Context context, String userId, String shopId, String userIds, String notUserIds,
                               ResponseCallback callback) {
        get(context, "user", "address_book", callback, "user_id", userId, "shop_id", shopId, "user_ids", userIds,
                "not_user_ids", notUserIds);
    }

    /** People by id, with their shop's details. */
    public void getUserList(Context context, String shopIds, String userIds, ResponseCallback callback) {
        get(context, "user", "user_lists", callback, "shop_ids", shopIds, "user_ids", userIds);
    }

    /** Gives a maintenance task to the chosen people. */
    public void maintenanceDispatch(Context context, String taskId, String userId, String userIds, String dispatchType,
                                    ResponseCallback callback) {
        post(context, "Inspection", "dispatch", callback, "id", taskId, "user_id", userId, "user_ids", userIds,
                "dispatch_type", dispatchType);
    }

    /** The device's maintenance records (old device detail), paged, within the times when given. */
    public void getDeviceRecordList(Context context, String page, String pageSize, String deviceId, String startTime,
                                    String endTime, ResponseCallback callback) {
        get(context, "Device", "inspection_lists", callback, "page", page, "pagesize", pageSize, "id", deviceId,
                "start_time", startTime, "end_time", endTime);
    }

    /** The device's maintenance works that the user may begin or has begun, of the order when given. */
    public void GetBeginWork(Context context, String userId, String deviceId, String orderId, ResponseCallback callback) {
        get(context, "Device", "begin_work", callback, "user_id", userId, "device_id", deviceId, "order_id", orderId);
    }

    // ---- end of devices and projects ----

    // ---- energy ----

    private static final String ENERGY = "Energy";

    /** Meters of one energy type, filtered and paged; search matches name or number. */
    public void GetEnergyList(Context context, String page, String pagesize, String userId, String energyType,
                              String shopId, String checkType, String checkPriceType, String placeId,
                              String measurementPath, String search, String prepayment, String labelId,
                              String recordState, String startTime, String endTime, ResponseCallback callback) {
        post(context, ENERGY, "meter_lists", callback, "page", page, "pagesize", pagesize, "user_id", userId,
                "energy_type", energyType, "shop_id", shopId, "check_type", checkType, "check_price_type", checkPriceType,
                "place_id", placeId, "measurement_path", measurementPath, "search", search, "prepayment", prepayment,
                "energy_label_id", labelId, "record_state", recordState, "start_time", startTime, "end_time", endTime);
    }

    /** The meter labels of one energy type. */
    public void lableList(Context context, String energyType, ResponseCallback callback) {
        post(context, ENERGY, "label_lists", callback, "energy_type", energyType);
    }

    /** The measurement-level tree of the shop for one energy type. */
    public void GetMeasurementLevelList(Context context, String shopId, String energyType, ResponseCallback callback) {
        post(context, ENERGY, "measurement_lists", callback, "shop_id", shopId, "energy_type", energyType);
    }

    /** Collects the meter id, or uncollects it when collected; delIds (comma-joined) are uncollected. */
    public void AddCollect(Context context, String userId, String id, String delIds, ResponseCallback callback) {
        post(context, ENERGY, "meter_collect", callback, "user_id", userId, "id", id, "del_ids", delIds);
    }

    /** The user's collected meters of one energy type (0 = all), paged; search matches name or number. */
    public void GetCollectMeter(Context context, String page, String pagesize, String userId, String energyType,
                                String checkType, String search, ResponseCallback callback) {
        post(context, ENERGY, "collect_meter_lists", callback, "page", page, "pagesize", pagesize, "user_id", userId,
                "energy_type", energyType, "check_type", checkType, "search", search);
    }

    /** A meter with its readings of one month (yyyy-MM, "" = all), paged. */
    public void GetMeterRecordList(Context context, String meterId, String userId, String date, String page,
                                   String pagesize, ResponseCallback callback) {
        post(context, ENERGY, "meter_record_lists", callback, "id", meterId, "user_id", userId, "date", date,
                "page", page, "pagesize", pagesize);
    }

    /** A meter's usage per month of one year. */
    public void getEnergyRecordMonthList(Context context, String userId, String meterId, String year,
                                         ResponseCallback callback) {
        post(context, ENERGY, "meter_record_month", callback, "user_id", userId, "id", meterId, "date", year);
    }

    /** A meter's usage per day of one month (yyyy-MM). */
    public void getEnergyRecordDayList(Context context, String userId, String meterId, String month,
                                       ResponseCallback callback) {
        post(context, ENERGY, "meter_record_day", callback, "user_id", userId, "id", meterId, "date", month);
    }

    /** A meter with its last reading. */
    public void GetMeterDetail(Context context, String meterId, String userId, ResponseCallback callback) {
        post(context, ENERGY, "meter_detail", callback, "id", meterId, "user_id", userId);
    }

    /** Stores a new reading of the meter with the ids of its uploaded pictures and signature. */
    public void AddMeterRecord(Context context, String meterId, String userId, Double totalNum, Double peakNum,
                               Double flatNum, Double valleyNum, Double peakSegmentNum, Double prepaymentNum,
                               Double prepaymentMoney, String totalPic, String peakPic, String flatPic, String valleyPic,
                               String peakSegmentPic, String signPic, ResponseCallback callback) {
        post(context, ENERGY, "add_meter_record", callback, "id", meterId, "user_id", userId,
                "total_num", text(totalNum), "peak_period_num", text(peakNum), "flat_section_num", text(flatNum),
                "valley_section_num", text(valleyNum), "peak_segment_num", text(peakSegmentNum),
                "prepayment_num", text(prepaymentNum), "prepayment_money", text(prepaymentMoney),
                "total_pic", totalPic, "peak_period_pic", peakPic, "flat_section_pic", flatPic,
                "valley_section_pic", valleyPic, "peak_segment_pic", peakSegmentPic, "user_sign_pic", signPic);
    }

    private static String text(Double value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A meter's usage between two dates (yyyy-MM-dd). */
    public void energyCalculate(Context context, String userId, String meterId, String startDate, String endDate,
                                ResponseCallback callback) {
        post(context, ENERGY, "energy_calculate", callback, "user_id", userId, "id", meterId,
                "start_time", startDate, "end_time", endDate);
    }

    /** The building cost overview of one month (yyyy-MM). */
    public void GetGeneralStatisticsMonth(Context context, String month, ResponseCallback callback) {
        post(context, ENERGY, "statistics_general_month", callback, "date", month);
    }

    /** The building cost overview of one year. */
    public void GetGeneralStatisticsYear(Context context, String year, ResponseCallback callback) {
        post(context, ENERGY, "statistics_general_year", callback, "date", year);
    }

    /** Energy and cost per building level under ppath for one month. */
    public void GetEnergyDistributionMonth(Context context, String month, String ppath, ResponseCallback callback) {
        post(context, ENERGY, "statistics_distribution_month", callback, "date", month, "ppath", ppath);
    }

    /** Energy and cost per building level under ppath for one year. */
    public void GetEnergyDistributionYear(Context context, String year, String ppath, ResponseCallback callback) {
        post(context, ENERGY, "statistics_distribution_year", callback, "date", year, "ppath", ppath);
    }

    /** Energy and cost per month of one year under a building level path. */
    public void getEnergyTrendMonthData(Context context, String year, String ppath, ResponseCallback callback) {
        post(context, ENERGY, "statistics_trend_month", callback, "date", year, "ppath", ppath);
    }

    /** Energy and cost per year under a building level path. */
    public void getEnergyTrendYearData(Context context, String ppath, ResponseCallback callback) {
        post(context, ENERGY, "statistics_trend_year", callback, "ppath", ppath);
    }

    /** The user's collected custom statistics. */
    public void getMyCollectList(Context context, String userId, ResponseCallback callback) {
        post(context, ENERGY, "statistics_collect_lists", callback, "user_id", userId);
    }

    /** The custom statistics of the shop, paged, each marked whether the user collected it. */
    public void getCustomStatisticList(Context context, String userId, int page, ResponseCallback callback) {
        post(context, ENERGY, "statistics_custom_lists", callback, "user_id", userId, "page", String.valueOf(page));
    }

    /** One custom statistic with its figures. */
    public void getCustomCollectionDetail(Context context, String id, String userId, ResponseCallback callback) {
        post(context, ENERGY, "statistics_custom_detail", callback, "id", id, "user_id", userId);
    }

    /** Collects the custom statistic id, or uncollects it when collected; delIds are uncollected. */
    public void setApiGetCollection(Context context, String userId, String id, String delIds, ResponseCallback callback) {
        post(context, ENERGY, "statistics_collect", callback, "user_id", userId, "id", id, "del_ids", delIds);
    }

    // ---- end of energy ----

    // ---- statistics ----

    private static final String STATISTICS = "Statistics";

    /** The shop's order counts by state between two times (seconds). */
    public void getStatisticsInformation(Context context, ResponseCallback callback, String startTime, String endTime,
                                         String shopId) {
        post(context, STATISTICS, "order_state", callback, "start_time", startTime, "end_time", endTime, "shop_id", shopId);
    }

    /** The shop's order counts by state for each month of the year. */
    public void getInformationDetailByYear(Context context, ResponseCallback callback, String year, String month,
                                           String shopId) {
        post(context, STATISTICS, "order_state_months", callback, "year", year, "month", month, "shop_id", shopId);
    }

    /** The shop's order counts by state for each day of the month. */
    public void getInformationDetailByMonth(Context context, ResponseCallback callback, String year, String month,
                                            String shopId) {
        post(context, STATISTICS, "order_state_days", callback, "year", year, "month", month, "shop_id", shopId);
    }

    /** The shop's order counts by state for each professional group. */
    public void getStatisticsGroupInformation(Context context, ResponseCallback callback, String startTime,
                                              String endTime, String type, String shopId) {
        post(context, STATISTICS, "order_groups", callback, "start_time", startTime, "end_time", endTime,
                "type", type, "shop_id", shopId);
    }

    /** The shop's fault types ranked by order count. */
    public void getStatisticsFaultInformation(Context context, ResponseCallback callback, String startTime,
                                              String endTime, String shopId) {
        post(context, STATISTICS, "order_faults", callback, "start_time", startTime, "end_time", endTime, "shop_id", shopId);
    }

    /** The order count of each place under the place (placeId "" = the top places), paged. */
    public void getStatisticsLocation(Context context, String placeId, String startTime, String endTime, String shopId,
                                      String subgroupId, int page, int pagesize, ResponseCallback callback) {
        post(context, STATISTICS, "order_places", callback, "place_id", placeId, "start_time", startTime,
                "end_time", endTime, "shop_id", shopId, "subgroup_id", subgroupId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize));
    }

    /** Each repairer's order count, completed and not, optionally of one group. */
    public void getStatisticsWorkload(Context context, ResponseCallback callback, String startTime, String endTime,
                                      String shopId, String subgroupId) {
        post(context, STATISTICS, "order_workload", callback, "start_time", startTime, "end_time", endTime,
                "shop_id", shopId, "subgroup_id", subgroupId);
    }

    /** The praise rate of the completed orders of each group. */
    public void getStatisticsPraiseInformation(Context context, ResponseCallback callback, String startTime,
                                               String endTime, String shopId, String subgroupId) {
        post(context, STATISTICS, "order_praise", callback, "start_time", startTime, "end_time", endTime,
                "shop_id", shopId, "subgroup_id", subgroupId);
    }

    /** Each repairer's order count of the order type (0 all, 1 repair, 2 maintenance). */
    public void getStatisticsWorkloadInformation(Context context, ResponseCallback callback, String startTime,
                                                 String endTime, String shopId, int type) {
        post(context, STATISTICS, "order_workload", callback, "start_time", startTime, "end_time", endTime,
                "shop_id", shopId, "task_type", String.valueOf(type));
    }

    /** The praise rate of each group's completed orders of the order type ("" or "0" all, "1" repair, "2" maintenance). */
    public void getStatisticsPraiseOfType(Context context, ResponseCallback callback, String startTime,
                                          String endTime, String shopId, String type) {
        post(context, STATISTICS, "order_praise", callback, "start_time", startTime, "end_time", endTime,
                "shop_id", shopId, "task_type", type);
    }

    /** The stock value of each parts class under the class ("" = the top classes), the totals first. */
    public void getMoneyStatistic(Context context, String partsClassId, ResponseCallback callback) {
        post(context, STATISTICS, "depot_money", callback, "depot_type_id", partsClassId);
    }

    /** The stock value of each storeroom ("" = all) for the parts class ("" = all). */
    public void getClassifyStatistic(Context context, String roomId, String partsClassId, ResponseCallback callback) {
        post(context, STATISTICS, "depot_rooms", callback, "depot_room_id", roomId, "depot_type_id", partsClassId);
    }

    /** The stock-in (type 1) or stock-out (type 2) amounts of each act type between two times (seconds). */
    public void getEntryMoneyStatistic(Context context, String roomId, String startTime, String endTime, String type,
                                       ResponseCallback callback) {
        post(context, STATISTICS, "depot_entry_money", callback, "depot_room_id", roomId, "start_time", startTime,
                "end_time", endTime, "type", type);
    }

    /** The stock-out cost of each month of the year, against the month and the year before. */
    public void getMoneyTrend(Context context, String roomId, String year, String partsClassId,
                              ResponseCallback callback) {
        post(context, STATISTICS, "depot_money_trend", callback, "depot_room_id", roomId, "year", year,
                "depot_type_id", partsClassId);
    }

    /** The parts picked for the group's repair orders between two times (seconds). */
    public void getPickingStatistic(Context context, String subgroupId, String startTime, String endTime,
                                    ResponseCallback callback) {
        post(context, STATISTICS, "depot_picking", callback, "subgroup_id", subgroupId, "start_time", startTime,
                "end_time", endTime);
    }

    /** The parts picked for maintenance orders between two times (seconds). */
    public void getPickingStatisticMaintenance(Context context, String startTime, String endTime,
                                               ResponseCallback callback) {
        post(context, STATISTICS, "depot_picking", callback, "maintenance", "1", "start_time", startTime,
                "end_time", endTime);
    }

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
