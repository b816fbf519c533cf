package com.quarevel.bxt.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.repairer.ReceiveNewActivity;
import com.quarevel.bxt.ui.repairer.RobOrderActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsShopListAvtivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles broadcasts from the Getui push SDK. Action 10001 carries a pass-through payload and
 * 10002 carries the client ID. The client ID is stored so the next login can send it.
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * These are set from each payload in onReceive before showNotification runs. showNotification
     * reads them to choose the message-list code, so they always hold the values of the latest
     * payload.
     */
    private String noticeType;
    private String eventType;

    /***
     * 显示通知栏消息
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context context, String title, String content) {
        // 创建一个NotificationManager的引用
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 定义Notification的各种属性: 默认的铃声和震动, 点击后自动清除
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "channel_1")
                .setSmallIcon(R.mipmap.appicon).setTicker(content).setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setAutoCancel(true);

        // is_repair is passed through to whichever screen the notification opens, under the same
        // extra name.
        String is_repair = SpUtils.getValue(context, "fendian_all_infor", "is_repair", "1");
        Intent notificationIntent;
        // BXTMainActivity stores the number of shop IDs here at login. Users with at most one shop
        // land on the tab home; users with more land on the shop list.
        int shopCount = SpUtils.getValue(context, "user_infor", "shops_ids", 0);

        if (shopCount <= 1) {
            // If is_repair comes back null for a single-shop user, no notification is posted.
            if (is_repair == null) {
                return;
            }
            // Notice 6 with event 1 gets code 0x1200. Every other notice gets 0x1100.
            if ((noticeType.equals("6") && eventType.equals("1"))) {
                notificationIntent = new Intent(context, BXTTabMainActivity.class);
                notificationIntent.putExtra("toMessageList", 0x1200);// 通知
                notificationIntent.putExtra("is_repair", is_repair);
            } else {
                notificationIntent = new Intent(context, BXTTabMainActivity.class);
                notificationIntent.putExtra("toMessageList", 0x1100);// 维修提醒
                notificationIntent.putExtra("is_repair", is_repair);
            }

        } else {
            notificationIntent = new Intent(context, BusinessStatisticsShopListAvtivity.class);
            if ((noticeType.equals("6") && eventType.equals("1"))) {
                notificationIntent.putExtra("toMessageList", 0x1200);// 通知
                notificationIntent.putExtra("is_repair", is_repair);
            } else {
                notificationIntent.putExtra("toMessageList", 0x1100);// 维修提醒
                notificationIntent.putExtra("is_repair", is_repair);
            }

        }

        // ACTION_MAIN plus CATEGORY_LAUNCHER make the tap start the target the way the launcher
        // would.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.putExtra("jump", 1100);
        // Each notification's PendingIntent has its own request code, the notification's ID, so it
        // keeps its own extras. The ID is the time in seconds, so two notifications within one
        // second replace each other.
        int notificationId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知的事件消息
        notification.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent);
        // 将此通知放到通知栏中
        notificationManager.notify(notificationId, notification.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // 第三方回执调用接口
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // The receipt is reported with code 90001 before the payload is checked. It is
                // therefore sent even when the payload is null or not valid JSON.
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                LogUtils.i("^^^^^^^^^^^^^^^^getui push^^^^^^^^^^^^^^^^",
                        "第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    String data = new String(payload);
                    LogUtils.i("^^^^^^^^^^^^^^^^getui push^^^^^^^^^^^^^^^^", data);
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Invalid JSON leaves jsonObj null, and this break leaves the action switch
                    // without showing anything.
                    if (jsonObj == null) {
                        break;
                    }

                    // optString returns "" for a missing key, never null. The equals and switch
                    // calls on these strings therefore never meet null.
                    noticeType = jsonObj.optString("notice_type");
                    eventType = jsonObj.optString("event_type");
                    String about_id = jsonObj.optString("about_id");
                    String shop_id = jsonObj.optString("shop_id");
                    String notice_title = jsonObj.optString("notice_title");
                    String notice_body = jsonObj.optString("notice_body");
                    // send_time is seconds since the epoch and is compared with the current time
                    // in seconds. For example, a message sent 1000 s ago gives diffValue 1000.
                    long sendTime = Long.parseLong(jsonObj.optString("send_time"));
                    long currentSeconds = System.currentTimeMillis() / 1000;
                    long diffValue = currentSeconds - sendTime;


                    // Only notice types 2 and 6 are acted on; all others are ignored.
                    switch (noticeType) {
                        case "2":
                            switch (eventType) {
                                // Event 1 opens the grab-order screen directly and posts no
                                // notification.
                                case "1"://指定抢单

                                    // A message sent less than 7200 s (2 hours) ago opens
                                    // RobOrderActivity; an older one only shows a toast. A device
                                    // clock behind the sender gives a negative diff, which still
                                    // counts as fresh.
                                    if (diffValue < 7200) {
                                        Intent robActivity = new Intent(context, RobOrderActivity.class);
                                        robActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        robActivity.putExtra("about_id", about_id);
                                        robActivity.putExtra("shop_id", shop_id);
                                        context.startActivity(robActivity);
                                    } else {
                                        Toast.makeText(context, "您有工单错过，请到工单列表中查看", Toast.LENGTH_LONG).show();
                                    }

                                    break;
                                case "2"://新抢单

                                    // This both posts a notification and opens ReceiveNewActivity
                                    // at once.
                                    showNotification(context, notice_title, notice_body);
                                    Intent receiveActivity = new Intent(context, ReceiveNewActivity.class);
                                    receiveActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    receiveActivity.putExtra("about_id", about_id);
                                    receiveActivity.putExtra("shop_id", shop_id);
                                    context.startActivity(receiveActivity);
                                    break;

                                // Events 3 to 9 only post the notification.
                                case "3":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "4":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "5":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "6":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "7":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "8":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                case "9":
                                    showNotification(context, notice_title, notice_body);
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case "6":
                            switch (eventType) {
                                // For notice 6, only event 1 is shown; it routes to code 0x1200 in
                                // showNotification.
                                case "1":
                                    showNotification(context, notice_title, notice_body);
                                    break;

                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }

                break;

            case 10002:// 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.i("^^^^^^^^^^^^^^^^getui push^^^^^^^^^^^^^^^^", cid);
                // loadData in BXTMainActivity reads this value as push_tag and sends it with the
                // login request.
                SpUtils.putValue(context, "getui_push", "clientid", cid);
                break;

            default:
                break;
        }
    }
}
