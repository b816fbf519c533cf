package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import android.support.v7.widget.RecyclerView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.MyIntegralEntity;
import com.quarevel.bxt.entity.ReasonListEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The repair-order jobs (O1-O12) from the launcher, a stored user's login and the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /** The order numbers that a list fragment shows once its answer has arrived. */
    static List<String> shownOrders(Fragment fragment) {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000, "no orders shown");
        List<String> numbers = new ArrayList<>();
        for (RepairListEntity.DataEntity order : ((OrderListAdapter) list.getAdapter()).getData()) {
            numbers.add(order.getOrderid());
        }
        return numbers;
    }

    @Test
    public void myMaintainTileListsMyOpenOrdersOnly() {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.rl_my_order);
        MyMaintainOrderActivity screen = TestApp.next(main, MyMaintainOrderActivity.class, 5000);
        List<String> shown = shownOrders(screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment"));
        assertTrue(shown.toString(), shown.contains("R5101"));
        TestApp.assertNoIdTexts(screen);
        TestApp.assertReachable(screen);
        // R5102 is repaired and waits for confirmation, so the open list leaves it out
        assertFalse(shown.toString(), shown.contains("R5102"));
    }

    /** Finds the action button with the key among the detail screen's bottom buttons. */
    static View button(AllOrderDetailActivity detail, int key) {
        final LinearLayout buttons = (LinearLayout) detail.findViewById(R.id.ll_bottom_out_bg);
        final View[] found = new View[1];
        TestApp.idleUntil(() -> {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                if (Integer.valueOf(key).equals(buttons.getChildAt(i).getTag())) {
                    found[0] = buttons.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000, "no button " + key);
        return found[0];
    }

    @Test
    public void startingAnAcceptedOrderFromItsDetailMovesTheStoredOrder() {
        JsonObject order;
        synchronized (TestApp.store()) {
            order = TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"R5901\",\"shop_id\":\"11\",\"fault_time\":\"1700000300\","
                    + "\"repairstate\":\"2\",\"repairstate_name\":\"Accepted\",\"faulttype_name\":\"Electrical\","
                    + "\"place_name\":\"Lobby\",\"cause\":\"Fan stuck\",\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
        }
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_order, MyMaintainOrderActivity.class, "R5901");
        TestApp.click(button(detail, 5));
        TestApp.idleUntil(() -> "3".equals(Store.text(order, "repairstate")), 5000, "order not started");
        assertEquals("Repairing", Store.text(order, "repairstate_name"));
    }

    @Test
    public void detailLogsListTheStoredOrdersHistory() {
        JsonObject order;
        synchronized (TestApp.store()) {
            order = TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"R5902\",\"shop_id\":\"11\",\"fault_time\":\"1700000300\","
                    + "\"repairstate\":\"2\",\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\","
                    + "\"cause\":\"Door jammed\",\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
            addLog(order, "accept", "Accepted");
        }
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_order, MyMaintainOrderActivity.class, "R5902");
        button(detail, 5);
        TestApp.assertNoIdTexts(detail);
        TestApp.assertReachable(detail);
        TestApp.click(detail, R.id.rl_log_area);
        OrderLogsActivity logs = TestApp.next(detail, OrderLogsActivity.class, 5000);
        final RecyclerView rows = (RecyclerView) logs.findViewById(R.id.rv_log);
        TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000, "no log rows");
        TestApp.idleUntil(() -> rows.getChildCount() == 1, 5000, "the log row is not drawn");
        assertEquals("Accepted", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        TestApp.assertNoIdTexts(logs);
        TestApp.assertReachable(logs);
    }

    @Test
    public void allOrdersListTheShopsOrdersByStateAndOpenTheFilterDrawer() {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.rl_all_order);
        TotalOrderActivity screen = TestApp.next(main, TotalOrderActivity.class, 5000);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
        TestApp.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0, 5000, "no tabs");
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(shownOrders(first).contains("R5101"));
        RecyclerView list = (RecyclerView) first.getView().findViewById(R.id.recycle_view);
        TestApp.idleUntil(() -> list.getChildCount() > 0, 5000, "the order rows are not drawn");
        TestApp.assertNoIdTexts(screen);
        TestApp.assertReachable(screen);
        TestApp.openDrawer(screen, R.id.tv_right_text);
    }

    /** A history line of the order, as the server writes one for each action: its key, the step's words and who did it. */
    static void addLog(JsonObject order, String action, String title) {
        JsonObject log = new JsonObject();
        log.addProperty("order_id", Store.text(order, "id"));
        log.addProperty("user_id", "101");
        log.addProperty("action", action);
        log.addProperty("title", title);
        log.addProperty("content", "Wang Lei");
        log.addProperty("create_date", "2023-11-15 08:00");
        log.addProperty("use_time", "");
        log.addProperty("is_node", "1");
        TestApp.store().insert("order_logs", log);
    }

    /** Stores an order of shop 11 (state, reporter and repairers as given) and returns its record. */
    static JsonObject storeOrder(String number, String state, String reporter, String repairers) {
        synchronized (TestApp.store()) {
            return TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"" + number + "\",\"shop_id\":\"11\","
                    + "\"fault_time\":\"" + System.currentTimeMillis() / 1000 + "\",\"repairstate\":\"" + state + "\","
                    + "\"faulttype_id\":\"401\",\"faulttype_name\":\"Electrical\",\"place_id\":\"302\",\"place_name\":\"Lobby\","
                    + "\"cause\":\"Light out\",\"fault_user_id\":\"" + reporter + "\",\"repair_user_ids\":\"" + repairers + "\"}").getAsJsonObject());
        }
    }

    /** Opens the order's detail from the list behind a home tile (my maintain or my repair orders). */
    static AllOrderDetailActivity openDetail(int tile, Class<? extends android.support.v4.app.FragmentActivity> listScreen, String number) {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, tile);
        android.support.v4.app.FragmentActivity screen = TestApp.next(main, listScreen, 5000);
        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment");
        int row = shownOrders(list).indexOf(number);
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycle_view);
        recycler.scrollToPosition(row);
        TestApp.idleUntil(() -> recycler.findViewHolderForAdapterPosition(row) != null, 5000, number + " not drawn");
        TestApp.click(recycler.findViewHolderForAdapterPosition(row).itemView);
        return TestApp.next(screen, AllOrderDetailActivity.class, 5000);
    }

    @Test
    public void repairResultOfARepairingOrderWaitsForTheDefaultConfirmerAndFillsTheRecord() {
        JsonObject order = storeOrder("R5903", "2", "102", "101");
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_order, MyMaintainOrderActivity.class, "R5903");
        TestApp.click(button(detail, 5));
        TestApp.idleUntil(() -> "3".equals(Store.text(order, "repairstate")), 5000, "order not started");
        TestApp.click(button(detail, 6));
        final RepairProcessActivity result = TestApp.next(detail, RepairProcessActivity.class, 5000);
        TestApp.type(result, R.id.et_repair_log, "Replaced the bulb");
        TestApp.idleFor(1000);
        TestApp.assertNoIdTexts(result);
        TestApp.assertReachable(result);
        TestApp.click(result, R.id.tv_submit);
        TestApp.idleUntil(() -> "4".equals(Store.text(order, "repairstate")), 10000, "result not stored");
        // the shop's other person (104) is the confirmer chosen by default
        assertEquals("104", Store.text(order, "confirm_user_ids"));
        assertEquals("Replaced the bulb", Store.text(order, "workprocess"));
        TestApp.idleUntil(result::isFinishing, 5000, "result form left open");
        // back on the detail, reloaded: the repair record and the process line tell what was done
        Shadows.shadowOf(detail).receiveResult(result.getIntent(), Shadows.shadowOf(result).getResultCode(),
                Shadows.shadowOf(result).getResultIntent());
        TestApp.idleUntil(() -> "Repaired".equals(TestApp.shown(detail, R.id.tv_repair_status)), 5000, "no repair record");
        TestApp.assertReachable(detail);
        assertEquals("Replaced the bulb", TestApp.shown(detail, R.id.tv_repair_process_discribe));
        assertEquals("Lobby", TestApp.shown(detail, R.id.tv_repair_location));
        assertEquals("Electrical", TestApp.shown(detail, R.id.tv_fault_true_type));
        assertEquals("0 h 0 min", TestApp.shown(detail, R.id.tv_order_cost_time));
        assertFalse(TestApp.shown(detail, R.id.tv_arrive_time).isEmpty() || TestApp.shown(detail, R.id.tv_repair_end_time).isEmpty());
        assertEquals("Replaced the bulb", TestApp.shown(detail, R.id.tv_order_process));
        TestApp.click(detail, R.id.rl_log_area);
        OrderLogsActivity logs = TestApp.next(detail, OrderLogsActivity.class, 5000);
        final RecyclerView rows = (RecyclerView) logs.findViewById(R.id.rv_log);
        TestApp.idleUntil(() -> rows.getChildCount() == 2, 5000, "the log rows are not drawn");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("Started") && titles.contains("Repair result: repaired"));
    }

    @Test
    public void anUnfinishedRepairWithAReasonPausesTheOrder() {
        JsonObject order = storeOrder("R5906", "3", "102", "101");
        synchronized (TestApp.store()) {
            TestApp.store().insert("reasons", new JsonParser().parse("{\"type\":\"collection\",\"param_key\":\"R5906\","
                    + "\"param_value\":\"Part on order\",\"pause\":\"0\"}").getAsJsonObject());
        }
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_order, MyMaintainOrderActivity.class, "R5906");
        TestApp.click(button(detail, 6));
        final RepairProcessActivity result = TestApp.next(detail, RepairProcessActivity.class, 5000);
        TestApp.type(result, R.id.et_repair_log, "Waiting for a part");
        TestApp.idleFor(1000);
        // the second status is "not repaired"; the popups' lists take one choice each
        TestApp.click(result, R.id.rl_repair_status);
        choose(R.id.lv_result, 1, R.id.tv_confirm_result);
        TestApp.idleFor(100); // the screen's clicks are debounced until the looper runs
        TestApp.click(result, R.id.rl_repair_reason);
        TestApp.assertNoIdTexts(popup());
        ListView reasons = (ListView) popup().findViewById(R.id.lv_reason);
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            if ("R5906".equals(((ReasonListEntity.DataEntity) reasons.getAdapter().getItem(i)).getParam_key())) {
                choose(R.id.lv_reason, i, R.id.tv_confirm_reason);
            }
        }
        TestApp.idleFor(100);
        TestApp.click(result, R.id.tv_submit);
        TestApp.idleUntil(() -> "1".equals(Store.text(order, "pause_state")), 10000, "order not paused");
        assertEquals("R5906", Store.text(order, "collection_id"));
        assertEquals("3", Store.text(order, "repairstate"));
    }

    static View popup() {
        return Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of the open popup's list, then its confirm text. */
    static void choose(int list, int row, int confirm) {
        ListView rows = (ListView) popup().findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        popup().findViewById(confirm).performClick();
    }

    @Test
    public void dispatchingAWaitingOrderToAPickedRepairerAssignsIt() {
        JsonObject order = storeOrder("R5904", "1", "101", "101");
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_order, MyMaintainOrderActivity.class, "R5904");
        TestApp.click(button(detail, 3));
        RepairerListActivity picker = TestApp.next(detail, RepairerListActivity.class, 5000);
        final android.widget.ExpandableListView groups = (android.widget.ExpandableListView) picker.findViewById(R.id.expendable_list);
        TestApp.idleUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2,
                5000, "no repairer groups");
        TestApp.assertNoIdTexts(picker);
        TestApp.assertReachable(picker);
        // Plumbing's only repairer, 104
        groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups).findViewById(R.id.iv_add).performClick();
        TestApp.click(picker, R.id.tv_confirm);
        TestApp.idleUntil(() -> "2".equals(Store.text(order, "repairstate")), 5000, "order not dispatched");
        assertEquals("104", Store.text(order, "repair_user_ids"));
    }

    @Test
    public void evaluatingMyRepairedOrderStoresTheScoresOnce() {
        JsonObject order = storeOrder("R5905", "4", "101", "104");
        AllOrderDetailActivity detail = openDetail(R.id.rl_my_repair_order, MyRepairsOrderActivity.class, "R5905");
        TestApp.click(button(detail, 9));
        EvaluationActivity evaluation = TestApp.next(detail, EvaluationActivity.class, 5000);
        TestApp.assertNoIdTexts(evaluation);
        TestApp.assertReachable(evaluation);
        TestApp.type(evaluation, R.id.et_service_note, "Quick and tidy");
        TestApp.click(evaluation, R.id.tv_submit);
        TestApp.idleUntil(() -> order.has("praise"), 10000, "evaluation not stored");
        assertEquals("Quick and tidy", Store.text(order.getAsJsonObject("praise"), "praise_notes"));
        assertEquals("5", Store.text(order.getAsJsonObject("praise"), "serve_result"));
    }

    @Test
    public void myPointsCountTheMonthsFinishedOrders() {
        storeOrder("R5906", "5", "102", "101");
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.rl_my_performance);
        final IntegralActivity points = TestApp.next(main, IntegralActivity.class, 5000);
        final android.widget.ListView finished = (android.widget.ListView) points.findViewById(R.id.lv_complate_data);
        TestApp.idleUntil(() -> finished.getAdapter() != null, 5000, "no points");
        TestApp.assertNoIdTexts(points);
        TestApp.assertReachable(points);
        MyIntegralEntity.ComplateDataEntity row = (MyIntegralEntity.ComplateDataEntity) finished.getAdapter().getItem(0);
        assertTrue(row.getOver(), Integer.parseInt(row.getOver()) >= 1);
        assertTrue(Integer.parseInt(TestApp.shown(points, R.id.tv_score)) >= 10);
    }

    @Test
    public void aRefusedFutureMonthLeavesTheShownMonthToStepBackFrom() {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.rl_my_performance);
        IntegralActivity points = TestApp.next(main, IntegralActivity.class, 5000);
        String month = TestApp.shown(points, R.id.tv_current_time);
        TestApp.click(points, R.id.tv_current_time);
        View picker = popup();
        com.quarevel.bxt.widgets.wheelview.WheelView year = (com.quarevel.bxt.widgets.wheelview.WheelView) picker.findViewById(R.id.wl_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.findViewById(R.id.btn_ok).performClick();
        picker.findViewById(R.id.btn_cancel).performClick();
        TestApp.click(points, R.id.tv_last_month);
        assertEquals(com.quarevel.bxt.utils.DateUtils.addMonths(month, -1), TestApp.shown(points, R.id.tv_current_time));
    }

    @Test
    public void grabbingAnOrderFromItsMessageMakesMeItsRepairer() {
        JsonObject order = storeOrder("R5907", "1", "102", "");
        storeLetter(order, "1", "Grab R5907");
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_two);
        clickMessage((android.widget.ListView) main.findViewById(R.id.lv_message), "Grab R5907");
        RobOrderActivity alert = TestApp.next(main, RobOrderActivity.class, 5000);
        TestApp.idleFor(500);
        TestApp.assertNoIdTexts(alert);
        TestApp.assertReachable(alert);
        TestApp.click(alert, R.id.tv_rob_order);
        TestApp.idleUntil(() -> "2".equals(Store.text(order, "repairstate")), 5000, "order not grabbed");
        assertEquals("101", Store.text(order, "repair_user_ids"));
    }

    @Test
    public void reportingAnOrderFromTheCentreButtonStoresItWaiting() throws Exception {
        BXTTabMainActivity main = TestApp.logIn();
        // the places arrive after the login, into the cache that the place search reads
        TestApp.idleUntil(() -> !TestApp.app().getSharedPreferences("location_list", Context.MODE_PRIVATE).getAll().isEmpty(), 5000, "no places cached");
        TestApp.click(main, R.id.iv_center);
        final AddRepairNewOrderActivity form = TestApp.next(main, AddRepairNewOrderActivity.class, 5000);
        final android.widget.GridView faults = (android.widget.GridView) form.findViewById(R.id.gv_fault);
        TestApp.idleUntil(() -> faults.getAdapter() != null, 5000, "no fault types");
        TestApp.assertNoIdTexts(form);
        TestApp.assertReachable(form);
        faults.getAdapter().getView(1, null, faults).findViewById(R.id.tv_item).performClick();
        // a photo from the picker, shrunk into the app's folder on a phone that has none yet
        ((android.widget.GridView) form.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Shadows.shadowOf(form).receiveResult(TestApp.startedIntent(5000), 1004, new android.content.Intent()
                .putExtra("extra_result_items", com.quarevel.bxt.ui.patrol.PatrolRunJobsTest.picked("drip.png")));
        TestApp.click(form, R.id.rl_search_location);
        SearchLocationActivity places = TestApp.next(form, SearchLocationActivity.class, 5000);
        final android.widget.ListView tree = (android.widget.ListView) places.findViewById(R.id.lv_location);
        TestApp.idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0, 5000, "no places");
        TestApp.assertNoIdTexts(places);
        TestApp.assertReachable(places);
        tree.performItemClick(null, 0, 0);
        TestApp.click(places, R.id.tv_location_submit);
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(places);
        org.robolectric.Shadows.shadowOf(form).receiveResult(places.getIntent(), picked.getResultCode(), picked.getResultIntent());
        TestApp.type(form, R.id.et_content, "Tap drips in the lobby");
        TestApp.click(form, R.id.tv_submit);
        final JsonObject[] stored = new JsonObject[1];
        TestApp.idleUntil(() -> (stored[0] = TestApp.store().find("orders", "cause", "Tap drips in the lobby")) != null, 10000, "order not stored");
        assertEquals("301", Store.text(stored[0], "place_id"));
        assertEquals("402", Store.text(stored[0], "faulttype_id"));
        assertEquals("1", Store.text(stored[0], "repairstate"));
        assertEquals("1", Store.text(stored[0], "img_count"));
    }

    /** The new repair order form from the centre button, with the first fault type picked. */
    static AddRepairNewOrderActivity newOrderOfTheFirstFaultType() {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.iv_center);
        AddRepairNewOrderActivity form = TestApp.next(main, AddRepairNewOrderActivity.class, 5000);
        android.widget.GridView faults = (android.widget.GridView) form.findViewById(R.id.gv_fault);
        TestApp.idleUntil(() -> faults.getAdapter() != null, 5000, "no fault types");
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.tv_item).performClick();
        return form;
    }

    @Test
    public void anOrderWithATypedPlaceIsStoredAtThatPlace() {
        AddRepairNewOrderActivity form = newOrderOfTheFirstFaultType();
        TestApp.click(form, R.id.rl_search_location);
        SearchLocationActivity places = TestApp.next(form, SearchLocationActivity.class, 5000);
        TestApp.type(places, R.id.et_search_location, "Car park gate");
        TestApp.click(places, R.id.tv_location_submit);
        org.robolectric.shadows.ShadowActivity typed = Shadows.shadowOf(places);
        Shadows.shadowOf(form).receiveResult(places.getIntent(), typed.getResultCode(), typed.getResultIntent());
        TestApp.type(form, R.id.et_content, "Barrier arm stuck");
        TestApp.click(form, R.id.tv_submit);
        final JsonObject[] stored = new JsonObject[1];
        TestApp.idleUntil(() -> (stored[0] = TestApp.store().find("orders", "cause", "Barrier arm stuck")) != null, 10000, "order not stored");
        assertEquals("Car park gate", Store.text(stored[0], "place_name"));
        assertEquals("401", Store.text(stored[0], "faulttype_id"));
    }

    @Test
    public void theFaultPickerHandsBackTheChosenTypeAndDetail() {
        TestApp.logIn();
        // the filter screen that opens this picker is opened by nothing, so the picker starts alone
        AddOrderChoseFaultActivity picker = org.robolectric.Robolectric.buildActivity(AddOrderChoseFaultActivity.class).setup().get();
        TestApp.idleUntil(() -> picker.faultTypeNames != null, 5000, "no fault types");
        TestApp.assertNoIdTexts(picker);
        TestApp.assertReachable(picker);
        // the type list held the parsed types only once their answer was kept
        TestApp.click(picker, R.id.rl_fault);
        Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.click(picker, R.id.rl_fault_detail);
        Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.click(picker, R.id.submit_register);
        assertEquals(22, Shadows.shadowOf(picker).getResultCode());
        assertEquals("402", Shadows.shadowOf(picker).getResultIntent().getStringExtra("fault_id"));
        assertEquals("Plumbing", Shadows.shadowOf(picker).getResultIntent().getStringExtra("fault_name"));
    }

    /** Stores an unread order message of the user for the order (event type: 1 grab, 5 dispatched to me). */
    static void storeLetter(JsonObject order, String eventType, String title) {
        synchronized (TestApp.store()) {
            TestApp.store().insert("letters", new JsonParser().parse("{\"user_id\":\"101\",\"shop_id\":\"11\",\"shop_name\":\"East Tower\","
                    + "\"notice_type\":\"2\",\"event_type\":\"" + eventType + "\",\"notice_title\":\"" + title + "\",\"notice_desc\":\"\","
                    + "\"send_time_name\":\"10:00\",\"from_name\":\"System\",\"about_id\":\"" + Store.text(order, "id")
                    + "\",\"about_more\":\"1\",\"is_read\":\"0\"}").getAsJsonObject());
        }
    }

    /** Clicks the message with the title in a message list (its rows follow the list's header). */
    static void clickMessage(final android.widget.ListView list, String title) {
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 5000, "no messages");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (new com.google.gson.Gson().toJson(list.getAdapter().getItem(i)).contains(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no message " + title);
    }

    @Test
    public void orderMessageListOpensTheDispatchAlertWhichAcceptsIt() {
        JsonObject order = storeOrder("R5908", "2", "102", "101");
        storeLetter(order, "5", "Dispatched R5908");
        TestApp.logIn();
        // the list reads the shop's settings that the main screen stores after the login
        TestApp.idleUntil(() -> !TestApp.app().getSharedPreferences("fendian_all_infor", Context.MODE_PRIVATE).getString("shop_config_all", "").isEmpty(), 5000, "no shop settings");
        // nothing in the program opens this list (the messages tab is its twin), so it starts alone
        OrderMessageListActivity messages = org.robolectric.Robolectric.buildActivity(OrderMessageListActivity.class).setup().get();
        clickMessage((android.widget.ListView) messages.findViewById(R.id.lv_message), "Dispatched R5908");
        final ReceiveNewActivity alert = TestApp.next(messages, ReceiveNewActivity.class, 5000);
        TestApp.idleFor(500);
        TestApp.assertNoIdTexts(messages);
        TestApp.assertReachable(messages);
        TestApp.assertNoIdTexts(alert);
        TestApp.assertReachable(alert);
        TestApp.click(alert, R.id.tv_rob_order);
        TestApp.idleUntil(alert::isFinishing, 5000, "alert left open");
        JsonObject log = TestApp.store().filter("order_logs", "order_id", Store.text(order, "id")).get(0);
        assertEquals("Accepted the dispatch", Store.text(log, "title"));
        assertEquals("Wang Lei", Store.text(log, "content"));
    }

    @Test
    public void closingWithAReasonClosesTheOrderAndAnEmptyReasonSendsNothing() {
        JsonObject order = storeOrder("R5909", "2", "102", "101");
        TestApp.logIn();
        // the close-reason screen is opened by nothing else in the program
        android.content.Intent intent = new android.content.Intent(TestApp.app(), CloseCauseActivity.class).putExtra("order_id", Store.text(order, "id"));
        CloseCauseActivity close = org.robolectric.Robolectric.buildActivity(CloseCauseActivity.class, intent).setup().get();
        TestApp.assertNoIdTexts(close);
        TestApp.assertReachable(close);
        TestApp.click(close, R.id.tv_submit);
        TestApp.idleFor(1000);
        assertEquals("2", Store.text(order, "repairstate"));
        TestApp.type(close, R.id.et_close_content, "Duplicate of R5901");
        TestApp.click(close, R.id.tv_submit);
        TestApp.idleUntil(() -> "6".equals(Store.text(order, "repairstate")), 5000, "order not closed");
        TestApp.idleUntil(() -> org.robolectric.Shadows.shadowOf(close).getResultCode() == 24, 5000, "the close is not handed back");
    }

    @Test
    public void aPickedPlaceThatTheEditedSearchNoLongerMatchesIsNotTheOneStored() {
        AddRepairNewOrderActivity form = newOrderOfTheFirstFaultType();
        TestApp.click(form, R.id.rl_search_location);
        SearchLocationActivity places = TestApp.next(form, SearchLocationActivity.class, 5000);
        final ListView tree = (ListView) places.findViewById(R.id.lv_location);
        TestApp.idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0, 5000, "no places");
        // "Floor" lists Floor 1, then Floor 1-Lobby; the user picks Floor 1, then types Lobby instead
        TestApp.type(places, R.id.et_search_location, "Floor");
        ((ListView) places.findViewById(R.id.lv_location_search)).performItemClick(null, 0, 0);
        assertEquals("Floor 1", TestApp.shown(places, R.id.et_search_location));
        TestApp.type(places, R.id.et_search_location, "Lobby");
        TestApp.click(places, R.id.tv_location_submit);
        org.robolectric.shadows.ShadowActivity typed = Shadows.shadowOf(places);
        Shadows.shadowOf(form).receiveResult(places.getIntent(), typed.getResultCode(), typed.getResultIntent());
        TestApp.type(form, R.id.et_content, "Lobby door squeaks");
        TestApp.click(form, R.id.tv_submit);
        final JsonObject[] stored = new JsonObject[1];
        TestApp.idleUntil(() -> (stored[0] = TestApp.store().find("orders", "cause", "Lobby door squeaks")) != null, 10000, "order not stored");
        assertEquals("Lobby", Store.text(stored[0], "place_name"));
    }

    @Test
    public void theOrderAlertsLetTheScreenSleepAgainOnceClosed() {
        JsonObject grab = storeOrder("R5910", "1", "102", "");
        storeLetter(grab, "1", "Grab R5910");
        JsonObject dispatched = storeOrder("R5911", "2", "102", "101");
        storeLetter(dispatched, "5", "Dispatched R5911");
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_two);
        for (String title : new String[]{"Grab R5910", "Dispatched R5911"}) {
            clickMessage((ListView) main.findViewById(R.id.lv_message), title);
            Class<? extends android.app.Activity> screen = title.startsWith("Grab") ? RobOrderActivity.class : ReceiveNewActivity.class;
            android.content.Intent started = TestApp.startedIntent(5000);
            assertEquals(screen.getName(), started.getComponent().getClassName());
            // built here rather than by TestApp.next, so that the test can close it as the system does
            org.robolectric.android.controller.ActivityController<?> alert = org.robolectric.Robolectric.buildActivity(screen, started).setup();
            TestApp.idleFor(500);
            android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
            assertTrue(title, lock.isHeld());
            TestApp.click(alert.get(), R.id.tv_rob_order);
            TestApp.idleUntil(alert.get()::isFinishing, 5000, title + " left open");
            alert.pause().stop().destroy();
            assertFalse(title, lock.isHeld());
        }
    }
}
