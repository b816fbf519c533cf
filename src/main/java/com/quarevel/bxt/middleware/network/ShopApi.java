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
    private static final String REPAIR = "Repair";

    /** One page of orders. The first three values pick the list (its key, type and tab); the rest are the filters in the server's order. */
    public void GetOrderList(Object listKey, int listType, int listTab, Context context, String page, String pagesize,
                             String state, String f8, String f9, String f10, String f11, String f12, String repairer,
                             String f14, String repairstate, String f16, String profession, String placeId,
                             String faulttypeId, String keyword, String taskType, String f21, String orderField,
                             String startTime, String endTime, String f25, String f26, String collectionId,
                             String subgroupIds, String isCost, String material, String departmentId,
                             ResponseCallback callback) {
        post(context, REPAIR, "order_list", callback, "list_type", String.valueOf(listType), "list_tab", String.valueOf(listTab),
                "page", page, "pagesize", pagesize, "state", state, "repair_user", f8, "repairer", repairer,
                "repairstate", repairstate, "subgroup_id", profession, "place_id", placeId, "faulttype_id", faulttypeId,
                "keyword", keyword, "task_type", taskType, "order_field", orderField, "start_time", startTime,
                "end_time", endTime, "collection_id", collectionId, "subgroup_ids", subgroupIds, "is_cost", isCost,
                "material", material, "department_id", departmentId);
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

    public void StartRepair(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "start", callback, "order_id", orderId, "user_id", userId);
    }

    public void CloseOrder(Context context, String orderId, String userId, ResponseCallback callback) {
        post(context, REPAIR, "close", callback, "order_id", orderId, "user_id", userId);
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

    // ---- end of repair orders ----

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
