// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// connecting always fails (no server), and the conversation screens are opened by the URIs the
// app's manifest routes.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final RongIMClient CLIENT = new RongIMClient();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationBehaviorListener behaviorListener;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        CLIENT.connect(token, callback);
    }

    /** isCacheUserInfo: keep the users the provider returns. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    /** Hands the kit a user the provider fetched later; with no chat view here, none shows it. */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public RongIMClientWrapper getRongIMClient() {
        return new RongIMClientWrapper(CLIENT);
    }

    public void logout() {
        CLIENT.logout();
    }

    /** No message arrives here, so the count stays at 0. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        if (listener != null) {
            listener.onMessageIncreased(0);
        }
    }

    public void startConversationList(Context context, Map<String, Boolean> types) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        for (Map.Entry<String, Boolean> e : types.entrySet()) {
            uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
