package com.quarevel.bxt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsShopListAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

/**
 * Push (S23): a Getui notice is shown and opens the message list; an old grab-order push opens
 * nothing; the Xiaomi registration id goes with the login.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePushTest {
    private static void push(String noticeType, String eventType, long sentSeconds) {
        String payload = "{\"notice_type\":\"" + noticeType + "\",\"event_type\":\"" + eventType
                + "\",\"about_id\":\"661\",\"shop_id\":\"12\",\"notice_title\":\"Notice\",\"notice_body\":\"Lift service at 9\","
                + "\"send_time\":\"" + sentSeconds + "\"}";
        Intent intent = new Intent("com.igexin.sdk.action.com.quarevel.bxt").putExtra("action", 10001)
                .putExtra("payload", payload.getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1");
        new PushDemoReceiver().onReceive(TestApp.app(), intent);
    }

    private static Intent tapped() {
        NotificationManager manager = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Lift service at 9", Shadows.shadowOf(shown.get(0)).getContentText().toString());
        return Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void aNoticeForAOneShopUserOpensItsAnnouncements() {
        TestApp.logIn("13800000002", "654321");
        push("6", "1", System.currentTimeMillis() / 1000);
        Intent open = tapped();
        assertEquals(BXTTabMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0x1200, open.getIntExtra("toMessageList", 0));
    }

    @Test
    public void aRepairNoticeOpensTheRunningMainTabsOnTheMessageTab() {
        BXTTabMainActivity main = TestApp.logIn("13800000002", "654321");
        push("2", "3", System.currentTimeMillis() / 1000);
        Intent open = tapped();
        assertEquals(BXTTabMainActivity.class.getName(), open.getComponent().getClassName());
        // the main tabs are single-task: the running ones get the intent
        new Instrumentation().callActivityOnNewIntent(main, open);
        assertEquals(1, main.viewPager.getCurrentItem());
        TestApp.assertNoIdTexts(main);
    }

    @Test
    public void anOrderAlertTappedAfterANewerNoticeStillOpensTheMessageTab() throws InterruptedException {
        TestApp.logIn("13800000002", "654321");
        push("2", "3", System.currentTimeMillis() / 1000);
        // a notification's id is the second it was shown in
        TestApp.idleFor(1100);
        Thread.sleep(1100);
        push("6", "1", System.currentTimeMillis() / 1000);
        NotificationManager manager = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        int targets = 0;
        for (Notification notification : shown) {
            targets += Shadows.shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("toMessageList", 0);
        }
        assertEquals(0x1100 + 0x1200, targets);
    }

    @Test
    public void aRepairNoticeForAUserOfSeveralShopsOpensTheShopListFirst() {
        TestApp.logIn();
        push("2", "3", System.currentTimeMillis() / 1000);
        Intent open = tapped();
        assertEquals(BusinessStatisticsShopListAvtivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0x1100, open.getIntExtra("toMessageList", 0));
    }

    @Test
    public void aGrabOrderPushOlderThanTwoHoursOnlySaysItWasMissed() {
        TestApp.logIn();
        Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
        push("2", "1", System.currentTimeMillis() / 1000 - 7200);
        assertEquals("您有工单错过，请到工单列表中查看", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(TestApp.app()).getNextStartedActivity());
    }

    @Test
    public void theClientIdIsKeptForTheNextLogin() {
        Intent intent = new Intent("com.igexin.sdk.action.com.quarevel.bxt").putExtra("action", 10002).putExtra("clientid", "cid-77");
        new PushDemoReceiver().onReceive(TestApp.app(), intent);
        assertEquals("cid-77", TestApp.app().getSharedPreferences("getui_push", Context.MODE_PRIVATE).getString("clientid", ""));
    }

    @Test
    public void theXiaomiRegistrationIdGoesWithTheLogin() throws Exception {
        // The push stand-in's registration broadcast at the app's start, handed to the receiver the
        // manifest names for it, as the system would.
        for (Intent sent : Shadows.shadowOf(TestApp.app()).getBroadcastIntents()) {
            for (ResolveInfo receiver : TestApp.app().getPackageManager().queryBroadcastReceivers(sent, 0)) {
                if (sent.getAction().startsWith("com.xiaomi")) {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(TestApp.app(), sent);
                }
            }
        }
        TestApp.logIn();
        String regId = TestApp.app().getSharedPreferences("xiaomi_push", Context.MODE_PRIVATE).getString("regid", "");
        assertFalse(regId.isEmpty());
        synchronized (TestApp.store()) {
            assertEquals(regId, Store.text(TestApp.store().find("users", "mobile", TestApp.PHONE), "device_token"));
        }
    }
}
