package com.quarevel.bxt.ui.repairer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.receiver.PushDemoReceiver;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repairmaintenance.RMOrderDetailActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsShopListAvtivity;
import com.quarevel.bxt.ui.statidtics.FixOverStatisticsFragmentActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.Call;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The other version's repairer screens, opened as the new-order push opens them after a login. */
@RunWith(RobolectricTestRunner.class)
public class RepairerScreensTest {

    /** Stores an order dispatched to the logged-in shop user (101). */
    private static JsonObject dispatchedOrder(String number) {
        synchronized (TestApp.store()) {
            return TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"" + number + "\",\"shop_id\":\"11\","
                    + "\"fault_time\":\"1700000300\",\"repairstate\":\"2\",\"repairstate_name\":\"Accepted\","
                    + "\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\",\"cause\":\"Fan stuck\",\"urgent\":\"1\","
                    + "\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
        }
    }

    /** The new-order alert for the order, started with the extras the push receiver gives it. */
    private static ReceiveNewActivity alert(JsonObject order) {
        TestApp.logIn();
        Intent push = new Intent(TestApp.app(), ReceiveNewActivity.class)
                .putExtra("about_id", Store.text(order, "id")).putExtra("shop_id", "11");
        final ReceiveNewActivity alert = Robolectric.buildActivity(ReceiveNewActivity.class, push).setup().get();
        TestApp.idleUntil(() -> Store.text(order, "orderid").equals(TestApp.shown(alert, R.id.tv_order_num)), 5000,
                "the alert shows no order");
        TestApp.assertNoIdTexts(alert);
        TestApp.assertReachable(alert);
        return alert;
    }

    @Test
    public void refusingANewOrderWithAReasonHandsItBackToWaiting() {
        JsonObject order = dispatchedOrder("R7701");
        ReceiveNewActivity alert = alert(order);
        TestApp.click(alert, R.id.tv_no_rob);
        RefuseCauseActivity refuse = TestApp.next(alert, RefuseCauseActivity.class, 5000);
        TestApp.type(refuse, R.id.et_feed_content, "Off shift");
        TestApp.assertNoIdTexts(refuse);
        TestApp.assertReachable(refuse);
        TestApp.click(refuse, R.id.tv_submit);
        TestApp.idleUntil(refuse::isFinishing, 5000, "the refusal screen stayed open");
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(order, "repairstate"));
            assertEquals("", Store.text(order, "repair_user_ids"));
        }
    }

    @Test
    public void acceptingANewOrderAtOneOfTheShopsArriveTimesTakesIt() {
        JsonObject order = dispatchedOrder("R7703");
        synchronized (TestApp.store()) {
            order.addProperty("repairstate", "1");
            order.addProperty("repair_user_ids", "");
        }
        ReceiveNewActivity alert = alert(order);
        TestApp.click(alert, R.id.tv_rob_order);
        // the shop's arrive times, as the main screen cached its settings
        ListView times = (ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_to_time);
        times.performItemClick(null, 1, 1);
        TestApp.idleUntil(() -> "2".equals(Store.text(order, "repairstate")), 5000, "order not taken");
        assertEquals("1 hour", Store.text(order, "arrive_time"));
    }

    @Test
    public void anEmptyRefusalReasonSendsNothing() {
        JsonObject order = dispatchedOrder("R7702");
        ReceiveNewActivity alert = alert(order);
        TestApp.click(alert, R.id.tv_no_rob);
        RefuseCauseActivity refuse = TestApp.next(alert, RefuseCauseActivity.class, 5000);
        TestApp.type(refuse, R.id.et_feed_content, "  ");
        TestApp.click(refuse, R.id.tv_submit);
        TestApp.idleFor(1000);
        assertFalse(refuse.isFinishing());
        synchronized (TestApp.store()) {
            assertEquals("2", Store.text(order, "repairstate"));
            assertEquals("101", Store.text(order, "repair_user_ids"));
        }
    }

    @Test
    public void theOldNewOrderFormStoresTheOrder() {
        TestApp.logIn();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "place_id", "31");
        ErAddRepairNewOrderActivity.imageItems.clear();
        ErAddRepairNewOrderActivity form = Robolectric.buildActivity(ErAddRepairNewOrderActivity.class).setup().get();
        TestApp.click(form, R.id.rl_fault);
        Intent fault = new Intent().putExtra("fault_id", "4").putExtra("fault_name", "Electrical")
                .putExtra("faultdetail_id", "41").putExtra("faultdetail_name", "Lights");
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), 22, fault);
        TestApp.type(form, R.id.et_discribe, "Old form leak 7703");
        TestApp.assertNoIdTexts(form);
        TestApp.assertReachable(form);
        TestApp.click(form, R.id.tv_submit);
        TestApp.idleUntil(form::isFinishing, 10000, "the form stayed open");
        synchronized (TestApp.store()) {
            JsonObject stored = TestApp.store().filter("orders", "cause", "Old form leak 7703").get(0);
            assertEquals("31", Store.text(stored, "place_id"));
            assertEquals("41", Store.text(stored, "faulttype_id"));
        }
    }

    /** Stores an order of shop 11 in the group, reported now, in the repair state, reserved ("1") or not. */
    private static JsonObject reportedNow(String number, String group, String state, String reserved) {
        return reported(System.currentTimeMillis() / 1000, number, group, state, reserved);
    }

    /** As reportedNow, reported at the time (server seconds). */
    private static JsonObject reported(long time, String number, String group, String state, String reserved) {
        synchronized (TestApp.store()) {
            return TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"" + number + "\",\"shop_id\":\"11\","
                    + "\"fault_time\":\"" + time + "\",\"repairstate\":\"" + state + "\","
                    + "\"subgroup_id\":\"" + group + "\",\"cause\":\"Door jams\",\"fault_user_id\":\"102\","
                    + "\"is_appointment\":\"" + reserved + "\"}").getAsJsonObject());
        }
    }

    /** An order push opens the projects; the first one's completion statistics open today's unfinished orders. */
    private static AllOrderActivity unfinishedOfToday() throws Exception {
        BXTTabMainActivity main = TestApp.logIn();
        new PushDemoReceiver().onReceive(TestApp.app(), new Intent("com.igexin.sdk.action.com.quarevel.bxt").putExtra("action", 10001)
                .putExtra("payload", ("{\"notice_type\":\"2\",\"event_type\":\"3\",\"send_time\":\""
                        + System.currentTimeMillis() / 1000 + "\",\"notice_title\":\"Order\",\"notice_body\":\"Done\"}").getBytes()));
        List<Notification> shown = Shadows.shadowOf((NotificationManager) TestApp.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
        BusinessStatisticsShopListAvtivity projects = TestApp.next(main, BusinessStatisticsShopListAvtivity.class, 5000);
        TestApp.startedIntent(5000);
        ((ListView) projects.findViewById(R.id.lv_business_statistics_shop_list)).performItemClick(null, 0, 0);
        BusinessStatisticsAvtivity menu = TestApp.next(projects, BusinessStatisticsAvtivity.class, 5000);
        ((ListView) menu.findViewById(R.id.lv_business_statistics)).performItemClick(null, 0, 0);
        FixOverStatisticsFragmentActivity completion = TestApp.next(menu, FixOverStatisticsFragmentActivity.class, 5000);
        TestApp.idleUntil(() -> completion.findViewById(R.id.ll_no_finish_order) != null, 5000, "no completion tab");
        TestApp.click(completion, R.id.ll_no_finish_order);
        return TestApp.next(completion, AllOrderActivity.class, 5000);
    }

    private static List<String> listed(AllOrderActivity all) {
        List<String> numbers = new ArrayList<>();
        for (RepairListEntity.DataEntity order : all.orderList) {
            numbers.add(order.getOrderid());
        }
        return numbers;
    }

    @Test
    public void theUnfinishedCountListsTodaysOpenOrdersAndARowOpensItsDetail() throws Exception {
        JsonObject open = reportedNow("R7711", "31", "2", "2");
        reportedNow("R7712", "31", "5", "2");
        AllOrderActivity all = unfinishedOfToday();
        TestApp.idleUntil(() -> listed(all).contains("R7711"), 5000, "the open order is not listed");
        TestApp.assertNoIdTexts(all);
        TestApp.assertReachable(all);
        assertFalse(listed(all).contains("R7712"));
        // the list's rows come after its header row
        ((ListView) all.findViewById(R.id.lv_order_man)).performItemClick(null, listed(all).indexOf("R7711") + 1, 0);
        Intent detail = TestApp.startedIntent(5000);
        assertEquals(AllOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Store.text(open, "id"), detail.getStringExtra("order_id"));
    }

    /** An answer that is not JSON, such as a proxy's error page, or one the list fails on, closes the loading dialog as an empty one does. */
    @Test
    public void anOrderListAnswerThatIsNotJsonOrFailsEndsTheLoading() throws Exception {
        reportedNow("R7751", "31", "2", "2");
        AllOrderActivity all = unfinishedOfToday();
        TestApp.idleUntil(() -> !all.orderList.isEmpty(), 5000, "the list did not load");
        android.app.Dialog loading = com.quarevel.bxt.utils.DialogUtils.createLoadingDialog(all, "loading...");
        com.quarevel.bxt.middleware.network.ResponseCallback answer =
                org.robolectric.util.ReflectionHelpers.getField(all, "orderListCallback");
        answer.onComplete("<html><body>502 Bad Gateway</body></html>");
        assertFalse(loading.isShowing());
        loading = com.quarevel.bxt.utils.DialogUtils.createLoadingDialog(all, "loading...");
        answer.onException();
        assertFalse(loading.isShowing());
    }

    @Test
    public void theSortTabsSpecialFirstRowListsTheReservedOrdersFirst() throws Exception {
        reportedNow("R7731", "31", "1", "1");
        reportedNow("R7732", "31", "1", "2");
        AllOrderActivity all = unfinishedOfToday();
        TestApp.idleUntil(() -> listed(all).indexOf("R7732") == 0, 5000, "the newest order is not first");
        ListView rows = (ListView) all.timeOrderView.findViewById(R.id.listView);
        rows.getAdapter().getView(2, null, rows).performClick();
        TestApp.idleUntil(() -> listed(all).indexOf("R7731") == 0, 5000, "the reserved order is not first");
    }

    @Test
    public void theFilterListsTheFinishedOrdersOfAPickedGroup() throws Exception {
        reportedNow("R7721", "31", "5", "2");
        reportedNow("R7722", "32", "5", "2");
        reportedNow("R7723", "31", "3", "2");
        AllOrderActivity all = unfinishedOfToday();
        TestApp.idleUntil(() -> all.groupsEntity != null && listed(all).contains("R7723"), 5000, "the list or the groups did not load");
        TestApp.click(all, R.id.tv_right_text);
        android.view.View filter = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_already_finish).performClick();
        GridView groups = (GridView) filter.findViewById(R.id.gv_groups);
        groups.performItemClick(null, all.groupsEntity.getData().indexOf(all.groupsEntity.getData().stream()
                .filter(group -> "31".equals(group.getId())).findFirst().get()), 0);
        filter.findViewById(R.id.tv_ok).performClick();
        TestApp.idleUntil(() -> listed(all).contains("R7721") && !listed(all).contains("R7723"), 5000, "the finished orders not listed");
        assertFalse(listed(all).contains("R7722"));
    }

    /** Noon of today's month and day in the (leap) year, as server seconds. */
    private static long noonOfTodayIn(int year) {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.YEAR, year);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        return noon.getTimeInMillis() / 1000;
    }

    /** Scrolls the open filter's start and end year wheels to the year, as a finger does, and returns the filter. */
    private static View filterIn(int year) {
        View filter = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.wl_start_year, R.id.wl_end_year}) {
            WheelView wheel = (WheelView) filter.findViewById(id);
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            wheel.setCurrentItem(year - 1950);
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        return filter;
    }

    @Test
    public void theFilterOpenedBeforeTheGroupsArriveListsTheScrolledToDayByTheTypePickedLast() throws Exception {
        reported(noonOfTodayIn(2000), "R7761", "31", "5", "2");
        TestApp.logIn();
        CountDownLatch groupsHeld = new CountDownLatch(1);
        TestApp.server().on("Repair", "subgroup_list", call -> {
            try {
                groupsHeld.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new StandInServer(TestApp.store()).answer(call);
        });
        AllOrderActivity all;
        try {
            all = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
            all.findViewById(R.id.tv_right_text).performClick();
        } finally {
            groupsHeld.countDown();
            TestApp.server().on("Repair", "subgroup_list", new StandInServer(TestApp.store())::answer);
        }
        TestApp.idleUntil(() -> !all.orderList.isEmpty(), 5000, "no orders listed");
        View filter = filterIn(2000);
        filter.findViewById(R.id.tv_special_order).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        TestApp.idleUntil(() -> listed(all).isEmpty(), 5000, "no reserved order that day, yet orders are listed");
        TestApp.click(all, R.id.tv_right_text);
        filter = filterIn(2000);
        filter.findViewById(R.id.tv_already_finish).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        TestApp.idleUntil(() -> listed(all).equals(Collections.singletonList("R7761")), 5000, "that day's finished order not listed");
    }

    @Test
    public void aSortAfterLoadingMoreListsTheFirstPageOfTheFilteredStateAndCanLoadMoreAgain() throws Exception {
        for (int i = 0; i < 6; i++) {
            reported(noonOfTodayIn(2004), "R777" + i, "31", "2", "2");
        }
        reported(noonOfTodayIn(2004), "R7779", "31", "5", "1");
        AllOrderActivity all = unfinishedOfToday();
        TestApp.click(all, R.id.tv_right_text);
        View filter = filterIn(2004);
        filter.findViewById(R.id.tv_no_finish).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        TestApp.idleUntil(() -> listed(all).size() == 5 && listed(all).contains("R7775"), 5000, "the open orders' first page not listed");
        ListView list = (ListView) all.findViewById(R.id.lv_order_man);
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // a load-more that the server answers with an error leaves its page to the next one
        TestApp.server().on("Repair", "all_order_list", call -> Call.fail("002", "Busy, try again"));
        try {
            more.performClick();
            TestApp.idleUntil(() -> "Load more".equals(((TextView) more).getText().toString()), 5000, "still loading after the failure");
        } finally {
            TestApp.server().on("Repair", "all_order_list", new StandInServer(TestApp.store())::answer);
        }
        more.performClick();
        TestApp.idleUntil(() -> listed(all).size() == 6, 5000, "the second page not listed");
        assertEquals(View.GONE, more.getVisibility());
        ListView rows = (ListView) all.timeOrderView.findViewById(R.id.listView);
        rows.getAdapter().getView(2, null, rows).performClick();
        TestApp.idleUntil(() -> listed(all).size() == 5, 5000, "the sorted first page not listed alone");
        assertFalse(listed(all).contains("R7779"));
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void aMaintenanceOrdersRepairReportOpensTheProcessForm() {
        JsonObject order = dispatchedOrder("R7741");
        TestApp.logIn();
        // as the all-orders list opens a maintenance order
        Intent open = new Intent(TestApp.app(), RMOrderDetailActivity.class).putExtra("order_id", Store.text(order, "id"))
                .putExtra("intent_type", "6").putExtra("weibao_btn_satus", "2");
        RMOrderDetailActivity detail = Robolectric.buildActivity(RMOrderDetailActivity.class, open).setup().get();
        TestApp.idleUntil(() -> TestApp.shown(detail, R.id.tv_order_num).endsWith("R7741"), 5000, "the detail is not shown");
        // the detail answer carries no all-checks-done state
        TestApp.click(detail, R.id.ll_repair_process);
        Intent process = TestApp.startedIntent(5000);
        assertEquals(RepairProcessActivity.class.getName(), process.getComponent().getClassName());
        assertEquals(Store.text(order, "id"), process.getStringExtra("orderId"));
    }

    @Test
    public void pullingTheWaitingOrdersDownListsEachOrderOnce() {
        dispatchedOrder("R7751");
        TestApp.logIn();
        ErMyOrderListFragmentActivity mine = Robolectric.buildActivity(ErMyOrderListFragmentActivity.class).setup().get();
        ErWaitRepairFragment waiting = (ErWaitRepairFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ErWaitRepairFragment).findFirst().get();
        List<String> rows = new ArrayList<>();
        Runnable read = () -> {
            rows.clear();
            waiting.dataList.forEach(order -> rows.add(order.getOrderid()));
        };
        TestApp.idleUntil(() -> { read.run(); return rows.contains("R7751"); }, 5000, "the waiting order is not listed");
        waiting.onRefresh();
        TestApp.idleFor(500);
        read.run();
        assertEquals(1, Collections.frequency(rows, "R7751"));
    }

    @Test
    public void theHiddenRefreshRowLeavesNoGapAboveTheFirstWaitingOrder() {
        dispatchedOrder("R7752");
        TestApp.logIn();
        ErMyOrderListFragmentActivity mine = Robolectric.buildActivity(ErMyOrderListFragmentActivity.class).setup().get();
        ErWaitRepairFragment waiting = (ErWaitRepairFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ErWaitRepairFragment).findFirst().get();
        ListView list = (ListView) waiting.getView().findViewById(R.id.lv_already_receive);
        TestApp.idleUntil(() -> list.getChildCount() > 1, 5000, "the waiting orders are not listed");
        // The hidden refresh row (position 0) takes no room, so the first order sits at the top.
        assertEquals(0, list.getChildAt(0).getHeight());
        assertTrue(list.getChildAt(1).getTop() <= list.getDividerHeight());
    }

    @Test
    public void photosHandedToTheProcessFormAreKeptOnceWhenItIsRecreated() {
        TestApp.logIn();
        RepairProcessActivity.imageList.clear();
        ImageItem photo = new ImageItem();
        photo.sourcePath = "/sdcard/bxt_image/fan.jpg";
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(photo);
        Intent start = new Intent(TestApp.app(), RepairProcessActivity.class).putExtra("orderId", "1")
                .putExtra("start_time", String.valueOf(System.currentTimeMillis() / 1000)).putExtra("image_list", photos);
        Robolectric.buildActivity(RepairProcessActivity.class, start).setup().recreate();
        assertEquals(1, RepairProcessActivity.imageList.size());
    }
}
