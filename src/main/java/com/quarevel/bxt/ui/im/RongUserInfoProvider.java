/*
 * Supplies RongIM user info from a static in-memory cache and falls back to a server lookup.
 * getUserInfo returns the cached entry or starts findUserById. The lookup's callback parses the
 * first user in the JSON result and stores it, then pushes it to the kit with
 * refreshUserInfoCache.
 */
package com.quarevel.bxt.ui.im;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.UserHeadAndNameEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoProvider {
    /**
     * Keyed by user id. It is static, so every provider instance shares the same entries.
     */
    private static Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private static final String TAG = "UserInfoProvider";
    private ResponseCallback userInfoCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.log(TAG, "onComplete" + result, 3);
            // Empty responses are ignored and the failures below are only logged. The user then
            // stays uncached, and the next getUserInfo call requests it again.
            if (TextUtils.isEmpty(result)) {
                return;
            }

            parseUserInfo(result);
        }

        @Override
        public void onException() {
            LogUtils.log(TAG, "onFailure", 3);
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            LogUtils.log(TAG, "onError", 3);
        }

        @Override
        public void onFailure(String errMsg) {
            LogUtils.log(TAG, "onFailure", 3);
        }
    };

    private void parseUserInfo(String result) {
        Gson gson = new Gson();
        try {
            UserHeadAndNameEntity entity = gson.fromJson(result, UserHeadAndNameEntity.class);
            // Only the first data element is used. An empty list, malformed JSON or a missing
            // field throws and is caught below, leaving the cache unchanged.
            UserHeadAndNameEntity.DataEntity dataEntity = entity.getData().get(0);
            UserInfo userInfo = new UserInfo(dataEntity.getUser_id(), dataEntity.getName(), Uri.parse(dataEntity.getPic()));
            userInfoCache.put(dataEntity.getUser_id(), userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            for (String key : userInfoCache.keySet()) {
                String keyString = key.toString();
                LogUtils.i("UserInfoProvider_MAP", "key=" + keyString + ",value=" + userInfoCache.get(keyString));
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "parseUserInfo error: " + e, 3);
        }
    }

    public void findUserById(String userId) {
        ShopApi.getInstatnce().GetAccountCon(BXTApplication.getAppContext(), userId, userInfoCallback);
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo != null) {
            return userInfo;
        } else {
            findUserById(userId);
            // This holds the user only if the callback has already run. Otherwise it returns null,
            // and the kit gets the user later through refreshUserInfoCache.
            return userInfoCache.get(userId);
        }
    }
}
