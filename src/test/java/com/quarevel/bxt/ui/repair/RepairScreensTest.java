package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.BXTMainActivity;
import com.quarevel.bxt.ui.home.devicedetail.DeviceAddRepairNewOrderActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reporter's order screens of ui.repair (other version) and the rules behind them. */
@RunWith(RobolectricTestRunner.class)
public class RepairScreensTest {

    /** Stores an order that the logged-in user (shop user 101) reported, evaluated when "1". */
    static String reported(String state, String evaluated) {
        synchronized (TestApp.store()) {
            JsonObject order = TestApp.store().insert("orders", new JsonParser().parse("{\"shop_id\":\"11\",\"task_type\":\"1\",\"fault_time\":\"1700000300\",\"urgent\":2,"
                    + "\"repairstate\":\"" + state + "\",\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\",\"cause\":\"Lamp out\","
                    + "\"fault_user_id\":\"101\",\"repair_user_ids\":\"\"}").getAsJsonObject());
            if ("1".equals(evaluated)) {
                order.add("praise", new JsonObject());
            }
            order.addProperty("orderid", "R" + Store.text(order, "id"));
            return Store.text(order, "id");
        }
    }

    static String stored(String id, String field) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId("orders", id), field);
        }
    }

    @Test
    public void reporterSeesFinishedOrdersAndOpensTheEvaluationOfAnUnevaluatedOne() {
        String toEvaluate = reported("5", "2");
        String evaluated = reported("4", "1");
        String open = reported("2", "2");
        TestApp.logIn();
        MyOrderListFragmentActivity screen = Robolectric.buildActivity(MyOrderListFragmentActivity.class).setup().get();
        RepairCompleteFragment finished = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RepairCompleteFragment) {
                finished = (RepairCompleteFragment) fragment;
            }
        }
        final RepairCompleteFragment list = finished;
        TestApp.idleUntil(() -> !list.items.isEmpty(), 5000, "no finished orders shown");
        TestApp.assertNoIdTexts(screen);
        TestApp.assertReachable(screen);
        List<String> ids = new ArrayList<>();
        for (RepairListEntity.DataEntity order : list.items) {
            ids.add(order.getId());
        }
        assertTrue(ids.toString(), ids.contains(toEvaluate) && ids.contains(evaluated));
        assertFalse(ids.toString(), ids.contains(open));

        // Row 0 of the list is its pull header, so the order's row is one further on.
        ListView rows = (ListView) list.getView().findViewById(R.id.lv_already_receive);
        int row = ids.indexOf(toEvaluate) + 1;
        rows.performItemClick(rows.getChildAt(row), row, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(toEvaluate, started.getStringExtra("orderId"));
    }

    @Test
    public void reporterCancelsAWaitingOrderFromItsDetail() {
        String waiting = reported("1", "2");
        TestApp.logIn();
        Intent intent = new Intent(TestApp.app(), OrderDetailActivity.class);
        intent.putExtra("intent_type", "1");
        intent.putExtra("order_id", waiting);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestApp.idleUntil(() -> ("R" + waiting).equals(TestApp.shown(detail, R.id.tv_order_num)), 5000, "detail not shown");
        TestApp.assertNoIdTexts(detail);
        TestApp.assertReachable(detail);
        TestApp.click(detail, R.id.tv_cancel_repair);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(detail::isFinishing, 5000, "detail still open");
        assertEquals("6", stored(waiting, "repairstate"));
    }

    /** Picks item `which` of the dialog that the click on `row` opens. */
    static void choose(android.app.Activity screen, int row, int which) {
        TestApp.click(screen, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Hands the finished picker's result back to the form that opened it. */
    static void returned(android.app.Activity form, android.app.Activity picker) {
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static JsonObject orderWithCause(String cause) {
        synchronized (TestApp.store()) {
            List<JsonObject> found = TestApp.store().filter("orders", "cause", cause);
            return found.isEmpty() ? null : found.get(0);
        }
    }

    @Test
    public void aReporterCreatesAnOrderFromTheOldMainGrid() {
        TestApp.logIn();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_verify", "1");
        AddRepairNewOrderActivity.selectedImages.clear();
        BXTMainActivity main = Robolectric.buildActivity(BXTMainActivity.class).setup().get();
        // the old main logs in again: its new token is the one that the pickers' requests carry
        TestApp.idleUntil(() -> TestApp.shown(main, R.id.tv_topview_title).length() > 0, 5000, "no shop title");
        TestApp.assertNoIdTexts(main);
        TestApp.assertReachable(main);
        ((GridView) main.findViewById(R.id.gv_main_item)).performItemClick(null, 0, 0);
        AddRepairNewOrderActivity form = TestApp.next(main, AddRepairNewOrderActivity.class, 2000);
        TestApp.assertNoIdTexts(form);
        TestApp.assertReachable(form);

        // place: area Floor 1, its floor Lobby (no stores), and the Lobby's second device
        TestApp.click(form, R.id.rl_dianpu);
        AddOrderChoseStoreActivity places = TestApp.next(form, AddOrderChoseStoreActivity.class, 2000);
        TestApp.idleUntil(() -> places.areaNames != null, 5000, "no areas");
        choose(places, R.id.rl_area, 0);
        choose(places, R.id.rl_floor, 0);
        TestApp.click(places, R.id.rl_device);
        TestApp.idleUntil(() -> places.deviceNames != null, 5000, "no devices");
        TestApp.assertNoIdTexts(places);
        TestApp.assertReachable(places);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.click(places, R.id.submit_register);
        returned(form, places);

        // fault: the first type of the shop and its first detail
        TestApp.click(form, R.id.rl_fault);
        AddOrderChoseFaultActivity faults = TestApp.next(form, AddOrderChoseFaultActivity.class, 2000);
        TestApp.idleUntil(() -> faults.faultStrs != null, 5000, "no fault types");
        TestApp.assertNoIdTexts(faults);
        TestApp.assertReachable(faults);
        choose(faults, R.id.rl_fault, 0);
        choose(faults, R.id.rl_fault_detail, 0);
        TestApp.click(faults, R.id.submit_register);
        returned(form, faults);

        TestApp.type(form, R.id.et_discribe, "Reporter lamp 5531");
        TestApp.click(form, R.id.rb_emergency);
        TestApp.click(form, R.id.tv_submit);
        TestApp.idleUntil(form::isFinishing, 10000, "the form stayed open");
        JsonObject stored = orderWithCause("Reporter lamp 5531");
        synchronized (TestApp.store()) {
            assertEquals("302", Store.text(stored, "place_id"));
            assertEquals("421", Store.text(stored, "faulttype_id"));
            assertEquals("802", Store.text(stored, "device_ids"));
            assertEquals("1", Store.text(stored, "urgent"));
            assertEquals("1", Store.text(stored, "repairstate"));
        }
    }

    @Test
    public void theStorePickerWantsAnAreaBeforeAFloorAndBoth() {
        TestApp.logIn();
        AddOrderChoseStoreActivity places = Robolectric.buildActivity(AddOrderChoseStoreActivity.class).setup().get();
        TestApp.idleUntil(() -> places.areaNames != null, 5000, "no areas");
        TestApp.click(places, R.id.rl_floor);
        assertEquals("请先选择一级位置", ShadowToast.getTextOfLatestToast());
        choose(places, R.id.rl_area, 0);
        TestApp.click(places, R.id.submit_register);
        assertEquals("请填写全部信息", ShadowToast.getTextOfLatestToast());
        assertFalse(places.isFinishing());

        // a floor without stores hides the store row; a new area clears the floor chosen before
        choose(places, R.id.rl_floor, 0);
        assertEquals(android.view.View.GONE, places.findViewById(R.id.rl_shop_name).getVisibility());
        choose(places, R.id.rl_area, 0);
        assertNull(places.placeId);
    }

    @Test
    public void theDeviceOrderFormSendsItsDeviceAndTheServerWantsAPlace() {
        TestApp.logIn();
        DeviceAddRepairNewOrderActivity.selectedImages.clear();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "area_id", "");
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "place_id", "");
        Intent start = new Intent(TestApp.app(), DeviceAddRepairNewOrderActivity.class).putExtra("device_id", "801");
        DeviceAddRepairNewOrderActivity form = Robolectric.buildActivity(DeviceAddRepairNewOrderActivity.class, start).setup().get();
        Intent fault = new Intent().putExtra("fault_id", "401").putExtra("fault_name", "Electrical")
                .putExtra("faultdetail_id", "421").putExtra("faultdetail_name", "Lighting");

        // without a fault the form says so and sends nothing
        TestApp.type(form, R.id.et_discribe, "Pump noise 6620");
        TestApp.click(form, R.id.tv_submit);
        assertEquals(form.getString(R.string.please_input_all), ShadowToast.getTextOfLatestToast());

        // without a place the server refuses it and the form stays open
        TestApp.click(form, R.id.rl_fault);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 22, fault);
        TestApp.click(form, R.id.tv_submit);
        TestApp.idleFor(1500);
        assertFalse(form.isFinishing());
        assertNull(orderWithCause("Pump noise 6620"));

        TestApp.click(form, R.id.rl_dianpu);
        Intent place = new Intent().putExtra("area_id", "301").putExtra("area_name", "Floor 1")
                .putExtra("place_id", "302").putExtra("place_name", "Lobby");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 21, place);
        TestApp.click(form, R.id.tv_submit);
        TestApp.idleUntil(form::isFinishing, 10000, "the form stayed open");
        JsonObject stored = orderWithCause("Pump noise 6620");
        synchronized (TestApp.store()) {
            assertEquals("801", Store.text(stored, "device_ids"));
            assertEquals("302", Store.text(stored, "place_id"));
        }
    }

    @Test
    public void theFaultPickerWantsATypeFirstAndItsSearchReturnsADetailWithItsType() {
        TestApp.logIn();
        AddOrderChoseFaultActivity faults = Robolectric.buildActivity(AddOrderChoseFaultActivity.class).setup().get();
        TestApp.idleUntil(() -> faults.faultStrs != null && !faults.allFaults.isEmpty(), 5000, "no fault types");
        TestApp.click(faults, R.id.rl_fault_detail);
        assertEquals("请先选择故障类型", ShadowToast.getTextOfLatestToast());
        TestApp.click(faults, R.id.submit_register);
        assertFalse(faults.isFinishing());

        TestApp.type(faults, R.id.et_search, "zzz");
        assertEquals(android.view.View.VISIBLE, faults.findViewById(R.id.tv_hint).getVisibility());
        TestApp.type(faults, R.id.et_search, "Leak");
        assertEquals(1, faults.filteredFaults.size());
        ListView found = (ListView) faults.findViewById(R.id.lv_all_fault);
        found.performItemClick(null, 0, 0);
        assertEquals(22, shadowOf(faults).getResultCode());
        assertEquals("402", shadowOf(faults).getResultIntent().getStringExtra("fault_id"));
        assertEquals("422", shadowOf(faults).getResultIntent().getStringExtra("faultdetail_id"));
    }

    @Test
    public void aPhotoOfTheFormIsDeletedInTheZoomViewer() {
        TestApp.logIn();
        AddRepairNewOrderActivity.selectedImages.clear();
        for (String path : new String[]{"/tmp/first.jpg", "/tmp/second.jpg"}) {
            com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem item = new com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem();
            item.sourcePath = path;
            AddRepairNewOrderActivity.selectedImages.add(item);
        }
        AddRepairNewOrderActivity form = Robolectric.buildActivity(AddRepairNewOrderActivity.class).setup().get();
        ((GridView) form.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        ImageZoomActivity zoom = TestApp.next(form, ImageZoomActivity.class, 2000);
        TestApp.assertNoIdTexts(zoom);
        TestApp.assertReachable(zoom);
        TestApp.click(zoom, R.id.photo_bt_del);
        assertTrue(zoom.isFinishing());
        assertEquals(1, AddRepairNewOrderActivity.selectedImages.size());
        assertEquals("/tmp/first.jpg", AddRepairNewOrderActivity.selectedImages.get(0).sourcePath);
        AddRepairNewOrderActivity.selectedImages.clear();
    }

    @Test
    public void theToRepairListShowsTheReportersNewestOrderFirstAndOpensItsDetail() {
        TestApp.logIn();
        String newest = reported("1", "2");
        IToRepairActivity list = Robolectric.buildActivity(IToRepairActivity.class).setup().get();
        TestApp.idleUntil(() -> !list.dataList.isEmpty(), 5000, "no orders shown");
        TestApp.assertNoIdTexts(list);
        TestApp.assertReachable(list);
        assertEquals(newest, list.dataList.get(0).getId());
        // Row 0 of the list is its pull header.
        ((ListView) list.findViewById(R.id.lv_order)).performItemClick(null, 1, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest, started.getStringExtra("order_id"));
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void loadMoreOfTheAcceptedOrdersAddsTheNextPage() {
        List<String> mine = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            mine.add(reported("2", "2"));
        }
        TestApp.logIn();
        MyOrderListFragmentActivity screen = Robolectric.buildActivity(MyOrderListFragmentActivity.class).setup().get();
        final AlreadyReceiveFragment accepted = fragment(screen, AlreadyReceiveFragment.class);
        TestApp.idleUntil(() -> accepted.repairList.size() == 5, 5000, "no accepted orders shown");
        ListView rows = (ListView) accepted.getView().findViewById(R.id.lv_already_receive);
        // the list's last row is its "Load more" footer, reached by scrolling the list up
        int last = rows.getAdapter().getCount() - 1;
        rows.scrollListBy(rows.getHeight());
        TestApp.idleFor(100);
        TestApp.click(rows.getAdapter().getView(last, null, rows));
        TestApp.idleUntil(() -> accepted.repairList.size() > 5, 5000, "the next page is not added");
        assertEquals(mine.get(0), accepted.repairList.get(5).getId());
    }

    @Test
    public void anEvaluatedOrderLeavesTheWaitingListOnItsRefresh() {
        String order = reported("5", "2");
        TestApp.logIn();
        EvaluationListActivity screen = Robolectric.buildActivity(EvaluationListActivity.class).setup().get();
        final WaitEvaluationFragment waiting = fragment(screen, WaitEvaluationFragment.class);
        TestApp.idleUntil(() -> !waiting.dataList.isEmpty() && order.equals(waiting.dataList.get(0).getId()), 5000, "order not waiting");
        synchronized (TestApp.store()) {
            TestApp.store().byId("orders", order).add("praise", new JsonObject());
        }
        // what the evaluation screen sends once the server took the evaluation
        screen.sendBroadcast(new Intent("com.quarevel.bxt.refreshEvaluation"));
        TestApp.idleUntil(() -> waiting.dataList.isEmpty() || !order.equals(waiting.dataList.get(0).getId()), 5000, "the evaluated order is still listed");
        for (com.quarevel.bxt.entity.EvaluationEntity.DataEntity row : waiting.dataList) {
            assertFalse(order.equals(row.getId()));
        }
    }

    @Test
    public void aMessageRowOpensItsOwnOrder() {
        TestApp.logIn();
        String first = reported("1", "2");
        String second = reported("1", "2");
        for (String order : new String[]{first, second}) {
            synchronized (TestApp.store()) {
                TestApp.store().insert("letters", new JsonParser().parse("{\"user_id\":\"101\",\"shop_id\":\"11\",\"notice_type\":\"2\","
                        + "\"event_type\":\"1\",\"notice_title\":\"Order " + order + "\",\"notice_desc\":\"\",\"send_time_name\":\"10:00\","
                        + "\"from_name\":\"System\",\"about_id\":\"" + order + "\",\"about_more\":\"1\",\"is_read\":\"0\"}").getAsJsonObject());
            }
        }
        OrderMessageListActivity messages = Robolectric.buildActivity(OrderMessageListActivity.class).setup().get();
        TestApp.idleUntil(() -> messages.messages.size() >= 2, 5000, "no messages shown");
        // Row 0 of the list is its pull header; the newest message comes first.
        ((ListView) messages.findViewById(R.id.lv_message)).performItemClick(null, 1, 1);
        Intent started = shadowOf(messages).getNextStartedActivity();
        assertEquals(second, started.getStringExtra("order_id"));
    }

    @Test
    public void cancelOnADetailThatDidNotLoadSaysTheOrderIsHandled() {
        TestApp.logIn();
        Intent intent = new Intent(TestApp.app(), OrderDetailActivity.class);
        intent.putExtra("intent_type", "1");
        intent.putExtra("order_id", "990001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestApp.idleFor(1500);
        TestApp.click(detail, R.id.tv_cancel_repair);
        assertEquals(detail.getString(R.string.already_manage), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRecreatedEvaluationKeepsEachPickedPhotoOnce() {
        TestApp.logIn();
        EvaluationActivity.selectedImages.clear();
        ArrayList<com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem> picked = new ArrayList<>();
        picked.add(new com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem());
        picked.get(0).sourcePath = "/tmp/picked.jpg";
        Intent intent = new Intent(TestApp.app(), EvaluationActivity.class).putExtra("orderId", reported("5", "2")).putExtra("image_list", picked);
        Robolectric.buildActivity(EvaluationActivity.class, intent).setup().recreate();
        assertEquals(1, EvaluationActivity.selectedImages.size());
        EvaluationActivity.selectedImages.clear();
    }
}
