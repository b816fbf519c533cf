/*
 * Static wrappers over the RongIM kit for logging out, connecting with a token and registering the
 * user-info source. The others open the conversation list or a private chat. connectRong only logs
 * failures, and on success it hands over to RongConnectionManager.
 */
package com.quarevel.bxt.ui.im;

import android.content.Context;

import com.quarevel.bxt.RongConnectionManager;
import com.quarevel.bxt.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongHelper {
    /**
     * 融云登出
     */
    public static void RongLogout() {
        RongIM.getInstance().logout();
    }

    /**
     * 融云连接服务器
     */
    public static void connectRong(String im_token) {
        // Token problems and connection errors are only logged, so callers get no signal that the
        // connection failed.
        RongIM.connect(im_token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.log(">>>>IM>>>>>:", "-----------TokenIncorrect----------", 3);
            }

            @Override
            public void onSuccess(String userId) {
                LogUtils.log(">>>>IM>>>>>:", "-----------SUCCESS----------", 3);
                RongConnectionManager.getInstance().setOtherListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.log(">>>>IM>>>>>:", "-----------ERROR----------", 3);
            }

        });
    }

    /**
     * 设置用户信息提供者
     */
    public static void setUserInfoProvider(Context context) {
        // Each lookup builds a new RongUserInfoProvider, but that class keeps its cache in a
        // static field, so results persist across lookups. The true flag asks the kit to cache the
        // returned user info as well.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return new RongUserInfoProvider().getUserInfo(userId);
            }
        }, true);
    }

    /**
     * 显示会话列表界面
     */
    public static void startConversationList(Context context) {
        Map<String, Boolean> map = new HashMap<>();
        // False for each type keeps its conversations listed one by one rather than folded into an
        // aggregated entry.
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);        //私聊
        map.put(Conversation.ConversationType.SYSTEM.getName(), false);         //系统消息
        map.put(Conversation.ConversationType.DISCUSSION.getName(), false);     //讨论组
        RongIM.getInstance().startConversationList(context, map);
    }

    /**
     * 开始与用户聊天
     *
     * @param targetId 目标用户id
     * @param title    界面标题
     */
    public static void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }
}
