/*
 * Listens to RongIM connection status as a single process-wide instance, logging each change and
 * opening the signed-in-elsewhere screen when this client is kicked offline. init must run before
 * getInstance, which returns null until then. Construction registers the listener at once, so the
 * RongIM client must already exist.
 */
package com.quarevel.bxt;

import android.content.Context;
import android.content.Intent;

import com.quarevel.bxt.ui.user.AnotherLoginActivity;
import com.quarevel.bxt.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;

/**
 * 融云的连接管理类
 */

public final class RongConnectionManager implements RongIMClient.ConnectionStatusListener {

    private final String anotherLoginAction = "android.com.hsm.bxt.receiver.action.ANOTHER_LOGIN";

    private Context context;

    private static final String TAG = RongConnectionManager.class.getSimpleName();


    private static RongConnectionManager instance;

    private RongConnectionManager(Context context) {
        this.context = context;
        registerConnectionListener();
    }

    /**
     * 设置连接监听
     */
    private void registerConnectionListener(){
        // 注册连接状态监听
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
    }

    public static RongConnectionManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Only the first call creates the instance, so the context from the first call is kept and
        // later calls are ignored.
        if (instance == null) {
            synchronized (RongConnectionManager.class) {
                if (instance == null) {
                    instance = new RongConnectionManager(context);
                }
            }
        }
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        LogUtils.d(TAG , "网络状态改变啦！-----onChanged:" + connectionStatus);
        // Statuses are matched by their message text, not by identity. DISCONNECTED takes no
        // action, and statuses outside these three branches are only logged above.
        if (connectionStatus.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage())){
            // 断开连接时不处理
        } else if (connectionStatus.getMessage().equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())){
            // 跳下线页面，显示已在其它地方登录
            LogUtils.d(TAG , "网络状态改变啦！别人踢你！");
            Intent intent = new Intent(context, AnotherLoginActivity.class);
            // The stored context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (connectionStatus.getMessage().equals(ConnectionStatus.NETWORK_UNAVAILABLE.getMessage())){
            LogUtils.d(TAG , "网络不可用！");
        }
    }

    public void setOtherListener(){
    }
}
