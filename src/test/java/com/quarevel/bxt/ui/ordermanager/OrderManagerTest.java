package com.quarevel.bxt.ui.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.BXTRepairerMainActivity;
import com.quarevel.bxt.ui.repairer.CloseCauseActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * The other version's order-management centre (O12), opened from the old repairer main grid's
 * management tile (S25): its waiting, dispatched and closed tabs on the stand-in's orders, and the
 * detail's close action.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /** Stores an order of shop 11 reported by the shop user 101, with its state and order type. */
    static JsonObject storeOrder(String number, int state, String orderType) {
        synchronized (TestApp.store()) {
            return TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"" + number + "\",\"shop_id\":\"11\","
                    + "\"task_type\":\"1\",\"fault_time\":\"1700000600\",\"repairstate\":\"" + state + "\",\"order_type\":\"" + orderType
                    + "\",\"urgent\":0,\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\",\"cause\":\"Fuse blown\","
                    + "\"fault_user_id\":\"101\",\"repair_user_ids\":\"\"}").getAsJsonObject());
        }
    }

    /** A log line of the order, as the stand-in writes one for each action of the user (its action key and content). */
    static void storeLog(JsonObject order, String userId, String action, String content) {
        synchronized (TestApp.store()) {
            TestApp.store().insert("order_logs", new JsonParser().parse("{\"order_id\":\"" + Store.text(order, "id")
                    + "\",\"user_id\":\"" + userId + "\",\"action\":\"" + action + "\",\"title\":\"" + action
                    + "\",\"content\":\"" + content + "\"}").getAsJsonObject());
        }
    }

    /** Logs the seeded user in and opens the centre from the old repairer grid's management tile. */
    static OrderManActivity openManager() {
        TestApp.logIn();
        // the project screen stores this once the user's membership is verified
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_verify", "1");
        BXTRepairerMainActivity main = Robolectric.buildActivity(BXTRepairerMainActivity.class).setup().get();
        TestApp.settle();
        TestApp.assertReachable(main);
        ((GridView) main.findViewById(R.id.gv_main_item)).performItemClick(null, 1, 1);
        return TestApp.next(main, OrderManActivity.class, 2000);
    }

    static List<String> numbers(List<RepairListEntity.DataEntity> rows) {
        List<String> numbers = new ArrayList<>();
        for (RepairListEntity.DataEntity row : rows) {
            numbers.add(row.getOrderid());
        }
        return numbers;
    }

    /** Waits until the tab's rows hold the order, and gives the order numbers shown. */
    static List<String> shownWith(List<RepairListEntity.DataEntity> rows, String number) {
        TestApp.idleUntil(() -> numbers(rows).contains(number), 5000, number + " not listed");
        return numbers(rows);
    }

    /** Opens the order's detail from the waiting tab. */
    static OrderManDetailActivity openWaiting(OrderManActivity manager, String number) {
        ToBeProcessedFragment waiting = (ToBeProcessedFragment) manager.toBeProcessedFragment;
        int row = shownWith(waiting.dataList, number).indexOf(number);
        ListView list = (ListView) waiting.getView().findViewById(R.id.lv_order_man);
        // the list's header is row 0
        list.performItemClick(null, row + 1, row + 1);
        OrderManDetailActivity detail = TestApp.next(manager, OrderManDetailActivity.class, 2000);
        TestApp.idleUntil(() -> number.equals(TestApp.shown(detail, R.id.tv_order_num)), 5000, "no detail of " + number);
        TestApp.assertNoIdTexts(detail);
        TestApp.assertReachable(detail);
        return detail;
    }

    @Test
    public void aWaitingOrderClosedFromItsDetailIsStoredClosedAndLeavesTheWaitingTab() {
        JsonObject order = storeOrder("R5921", 1, "1");
        OrderManActivity manager = openManager();
        OrderManDetailActivity detail = openWaiting(manager, "R5921");
        Intent detailIntent = detail.getIntent();

        TestApp.click(detail, R.id.tv_right_text);
        CloseCauseActivity cause = TestApp.next(detail, CloseCauseActivity.class, 2000);
        TestApp.assertNoIdTexts(cause);
        TestApp.assertReachable(cause);
        TestApp.type(cause, R.id.et_close_content, "Reported twice");
        TestApp.click(cause, R.id.tv_submit);
        TestApp.idleUntil(cause::isFinishing, 5000, "close not answered");
        assertEquals("6", Store.text(order, "repairstate"));

        Shadows.shadowOf(detail).receiveResult(cause.getIntent(), 24, null);
        assertTrue(detail.isFinishing());
        assertEquals(22, Shadows.shadowOf(detail).getResultCode());
        ToBeProcessedFragment waiting = (ToBeProcessedFragment) manager.toBeProcessedFragment;
        Shadows.shadowOf(manager).receiveResult(detailIntent, 22, null);
        TestApp.idleUntil(() -> !numbers(waiting.dataList).contains("R5921") && !waiting.dataList.isEmpty(), 5000,
                "the closed order stays waiting");
    }

    @Test
    public void theDetailNamesTheOrdersAreaPlaceStoreAndContent() {
        JsonObject order = storeOrder("R5925", 1, "1");
        synchronized (TestApp.store()) {
            order.addProperty("place_id", "302");
            order.addProperty("stores_id", "852");
            order.addProperty("notes", "Bring a ladder");
        }
        OrderManDetailActivity detail = openWaiting(openManager(), "R5925");
        assertEquals("Floor 1/Lobby/Flower shop", TestApp.shown(detail, R.id.tv_location));
        assertEquals(detail.getString(R.string.to_repair_content) + "Bring a ladder", TestApp.shown(detail, R.id.tv_to_repair_content));
    }

    @Test
    public void aTappedRepairPhotoIsTheOneTheBrowserShows() {
        JsonObject order = storeOrder("R5926", 1, "1");
        synchronized (TestApp.store()) {
            order.add("fault_pic", new JsonParser().parse("[{\"photo_file\":\"file:///fault.jpg\",\"photo_thumb_file\":\"file:///fault_s.jpg\"}]"));
            order.add("fixed_pic", new JsonParser().parse("[{\"photo_file\":\"file:///fixed.jpg\",\"photo_thumb_file\":\"file:///fixed_s.jpg\"}]"));
        }
        OrderManDetailActivity detail = openWaiting(openManager(), "R5926");
        // the grid shows the fault photo, then the repair photo
        ((GridView) detail.findViewById(R.id.gv_show_photo)).performItemClick(null, 1, 1);
        Intent browser = TestApp.startedIntent(2000);
        String[] images = browser.getStringArrayExtra("images");
        assertEquals("file:///fixed.jpg", images[browser.getIntExtra("image_index", -1)]);
    }

    @Test
    public void takingAnOrderAtACustomTimeSendsTheTimeOnTheWheels() {
        JsonObject order = storeOrder("R5927", 1, "1");
        OrderManActivity manager = openManager();
        // a repairer
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_repair", "2");
        OrderManDetailActivity detail = openWaiting(manager, "R5927");
        java.util.Calendar now = java.util.Calendar.getInstance();
        TestApp.click(detail, R.id.tv_i_repair);
        android.view.View popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        // the last choice, after the shop's two, is the custom time
        ((ListView) popup.findViewById(R.id.lv_to_time)).performItemClick(null, 2, 2);
        android.view.ViewGroup wheels = (android.view.ViewGroup) popup.findViewById(R.id.ll_time_picker);
        TestApp.assertReachable(wheels.getChildAt(2));
        // the hour wheel turned to 07
        ((com.quarevel.bxt.widgets.wheelview.WheelView) wheels.getChildAt(2)).setCurrentItem(7);
        TestApp.click(popup.findViewById(R.id.tv_ok));
        StartNewActivity start = TestApp.next(detail, StartNewActivity.class, 2000);
        TestApp.idleUntil(start::isFinishing, 5000, "order not taken");
        assertEquals((now.get(java.util.Calendar.MONTH) + 1) + "月" + now.get(java.util.Calendar.DAY_OF_MONTH) + "日7时",
                Store.text(order, "arrive_time"));
    }

    @Test
    public void anUnverifiedUsersManagementTileLeadsToSettings() {
        TestApp.logIn();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_verify", "0");
        BXTRepairerMainActivity main = Robolectric.buildActivity(BXTRepairerMainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gv_main_item)).performItemClick(null, 1, 1);
        assertEquals(main.getString(R.string.no_permissions_now), ShadowToast.getTextOfLatestToast());
        TestApp.next(main, SettingActivity.class, 2000);
    }

    @Test
    public void theTabsListTheWaitingOrdersAndThoseTheUserDispatchedOrClosed() {
        JsonObject mine = storeOrder("R5931", 2, "1");
        storeLog(mine, "101", "dispatch", "Zhao Min");
        JsonObject others = storeOrder("R5932", 2, "1");
        storeLog(others, "104", "dispatch", "Zhao Min");
        JsonObject closed = storeOrder("R5933", 6, "1");
        storeLog(closed, "101", "close", "Duplicate");
        storeOrder("R5934", 1, "1");
        OrderManActivity manager = openManager();

        List<String> waiting = shownWith(((ToBeProcessedFragment) manager.toBeProcessedFragment).dataList, "R5934");
        assertFalse(waiting.toString(), waiting.contains("R5931") || waiting.contains("R5933"));

        TestApp.click(manager, R.id.tv_already_assign);
        List<String> dispatched = shownWith(((DispatchedFragment) manager.dispatchedFragment).dataList, "R5931");
        assertFalse(dispatched.toString(), dispatched.contains("R5932") || dispatched.contains("R5933"));

        TestApp.click(manager, R.id.tv_already_close);
        List<String> closedRows = shownWith(((ClosedFragment) manager.closedFragment).dataList, "R5933");
        assertFalse(closedRows.toString(), closedRows.contains("R5931"));
        TestApp.assertNoIdTexts(manager);
        TestApp.assertReachable(manager);

        // a closed order's detail names who closed it and why
        ListView closedList = (ListView) manager.closedFragment.getView().findViewById(R.id.lv_order_man);
        closedList.performItemClick(null, closedRows.indexOf("R5933") + 1, 0);
        OrderManDetailActivity detail = TestApp.next(manager, OrderManDetailActivity.class, 2000);
        TestApp.idleUntil(() -> "关闭原因：Duplicate".equals(TestApp.shown(detail, R.id.tv_closer_log)), 5000, "no close reason");
        assertEquals("Wang Lei", TestApp.shown(detail, R.id.tv_closer_name));
    }

    @Test
    public void theSortTabPutsSpecialOrdersFirst() {
        storeOrder("R5941", 1, "3");
        storeOrder("R5942", 1, "1");
        OrderManActivity manager = openManager();
        ToBeProcessedFragment waiting = (ToBeProcessedFragment) manager.toBeProcessedFragment;
        List<String> byTime = shownWith(waiting.dataList, "R5941");
        assertTrue(byTime.toString(), byTime.indexOf("R5942") < byTime.indexOf("R5941"));

        ListView choices = (ListView) waiting.timeOrderView.findViewById(R.id.listView);
        // the third choice: special orders first
        choices.getAdapter().getView(2, null, choices).performClick();
        TestApp.idleUntil(() -> numbers(waiting.dataList).indexOf("R5941") >= 0
                && numbers(waiting.dataList).indexOf("R5941") < numbers(waiting.dataList).indexOf("R5942"), 5000, "not resorted");
    }

    @Test
    public void refusedActionsLeaveTheStoredOrderAsItWas() {
        JsonObject order = storeOrder("R5951", 1, "1");
        OrderManActivity manager = openManager();
        // as a shop user who is no repairer
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_repair", "1");
        OrderManDetailActivity detail = openWaiting(manager, "R5951");
        TestApp.click(detail, R.id.tv_i_repair);
        assertEquals(detail.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.text(order, "repairstate"));

        // an order closed meanwhile can't be closed again: the reason screen stays open
        synchronized (TestApp.store()) {
            order.addProperty("repairstate", "6");
        }
        TestApp.click(detail, R.id.tv_right_text);
        CloseCauseActivity cause = TestApp.next(detail, CloseCauseActivity.class, 2000);
        TestApp.type(cause, R.id.et_close_content, "Again");
        TestApp.click(cause, R.id.tv_submit);
        TestApp.idleFor(1000);
        assertFalse(cause.isFinishing());
        synchronized (TestApp.store()) {
            assertEquals(0, TestApp.store().filter("order_logs", "order_id", Store.text(order, "id")).size());
        }
    }
}
