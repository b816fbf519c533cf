package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.DeviceSystemEntity;
import com.quarevel.bxt.entity.MessageEntity;
import com.quarevel.bxt.entity.OrderTemplateEntity;
import com.quarevel.bxt.entity.RMMyOrderEntity;
import com.quarevel.bxt.entity.RMPlanListEntity;
import com.quarevel.bxt.entity.RMPlanManageEntity;
import com.quarevel.bxt.entity.RMWaitMaintenanceEntity;
import com.quarevel.bxt.entity.MaintenanceLableSettingEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.ordermanager.RefuseCauseActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.patrol.PatrolStandardActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.ui.warehouse.AlreadyGetMaterialActivity;
import com.quarevel.bxt.ui.warehouse.PickRoomActivity;
import com.quarevel.bxt.ui.warehouse.WarehouseJobsTest;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Predicate;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The planned-maintenance jobs (M1-M8) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {
    /** The logged-in user's member id in East Tower (seed core.json). */
    static final String ME = "101";

    static MaintenanceModuleActivity module() {
        return WarehouseJobsTest.tile(TestApp.logIn(), 9, MaintenanceModuleActivity.class);
    }

    /** Stores a record of the test's own; newer create_time than any stored one, so lists show it first. */
    static JsonObject add(String table, String json) {
        JsonObject record = new JsonParser().parse(json).getAsJsonObject();
        record.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        synchronized (TestApp.store()) {
            return TestApp.store().insert(table, record);
        }
    }

    /** A task pool managed by the managers, with one order in the state for the users. */
    static JsonObject order(String number, int state, String users, String managers, String more) {
        JsonObject task = add("maintenance_tasks", "{\"name\":\"Task " + number + "\",\"task_name\":\"Task " + number
                + "\",\"department_id\":\"31\",\"accept_uids\":\"\",\"manage_user_ids\":\"" + managers + "\"}");
        return add("maintenance_orders", "{\"orderid\":\"" + number + "\",\"task_id\":\"" + Store.text(task, "id")
                + "\",\"order_name\":\"Pump " + number + "\",\"state\":" + state + ",\"department_id\":\"31\",\"dispatch_users\":\""
                + users + "\",\"is_warning\":0,\"preset_time_name\":\"2023-12-01\",\"ads_txt\":\"Basement\"" + more + "}");
    }

    static String text(JsonObject record, String field) {
        synchronized (TestApp.store()) {
            return Store.text(record, field);
        }
    }

    /** The adapter index of the item that the test picks, once the list shows it. */
    static <T> int row(ListView list, Class<T> type, Predicate<T> pick) {
        int[] found = {-1};
        TestApp.idleUntil(() -> {
            ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (pick.test(type.cast(adapter.getItem(i)))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000, "row not shown");
        return found[0];
    }

    static void tap(ListView list, int row) {
        list.performItemClick(null, row + list.getHeaderViewsCount(), row);
    }

    /** My maintenance orders from the module home, tapping the order: the start or the work book screen. */
    static <T extends Activity> T fromMyOrders(JsonObject order, Class<T> screen) {
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.rl_mine_maintenance_task);
        MyRepairMaintenanceActivity mine = TestApp.next(module, MyRepairMaintenanceActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv_repair_maintenance);
        tap(list, row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals(text(order, "orderid"))));
        return TestApp.next(mine, screen, 5000);
    }

    /** The bottom button with the key, once the server's buttons are shown. */
    static View button(LinearLayout buttons, int key) {
        TestApp.idleUntil(() -> buttons.getChildCount() > 0, 5000, "no action buttons");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (Integer.valueOf(key).equals(buttons.getChildAt(i).getTag())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + key);
    }

    /** A tap on the view, after the main looper has re-enabled ButterKnife's debounced clicks. */
    static void click(Activity screen, int id) {
        TestApp.idleFor(100);
        TestApp.click(screen, id);
    }

    /** Hands a scanned code back to the screen as the scanner does (result code 2, "content"). */
    static void scanned(Activity screen, Class<?> scanner, String code) {
        Intent scan = TestApp.startedIntent(5000);
        assertEquals(scanner.getName(), scan.getComponent().getClassName());
        Shadows.shadowOf(screen).receiveResult(scan, 2, new Intent().putExtra("content", code));
    }

    static void waitFor(JsonObject record, String field, String value) {
        TestApp.idleUntil(() -> value.equals(text(record, field)), 5000, field + " not " + value);
    }

    @Test
    public void moduleHomeCountsTheStoredExceptionOrders() {
        int warnings = 0;
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().list("maintenance_orders")) {
                warnings += "2".equals(Store.text(order, "is_warning")) || "5".equals(Store.text(order, "state")) ? 1 : 0;
            }
        }
        MaintenanceModuleActivity module = module();
        final String expected = String.valueOf(warnings);
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(module, R.id.tv_exception_order)), 5000, "no counters");
        assertEquals(expected, TestApp.shown(module, R.id.tv_exception_order));
        TestApp.assertNoIdTexts(module);
        TestApp.assertReachable(module);
        // the stored user may set labels (30400) and manage plans (30801)
        assertEquals(View.VISIBLE, module.findViewById(R.id.tv_right_text).getVisibility());
        assertEquals(View.VISIBLE, module.findViewById(R.id.rl_year_plan).getVisibility());
    }

    /** Whether the list shows the order, once its answer is in. */
    static boolean listed(ListView list, String number) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((RMMyOrderEntity.DataEntity) adapter.getItem(i)).getOrderid().equals(number)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theExceptionOrdersSplitIntoReadingsAndStates() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        order("M2-3", 4, ME, "", ",\"is_warning\":2,\"preset_time_name\":\"" + year + "-01-05\"");
        MaintenanceModuleActivity module = module();
        click(module, R.id.tv_exception_order);
        AllOrderRepairMaintenanceListActivity all = TestApp.next(module, AllOrderRepairMaintenanceListActivity.class, 5000);
        ListView list = (ListView) all.findViewById(R.id.lv_repair_maintenance);
        int at = row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-3"));
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View shown = adapter.getView(at, null, list);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_abnormal).getVisibility());
        assertEquals(ME, ((RMMyOrderEntity.DataEntity) adapter.getItem(at)).getOpt_user());
        TestApp.assertNoIdTexts(all);
        TestApp.assertReachable(all);
        // only the orders not completed in time: this one was completed
        click(all, R.id.tv_only_state);
        TestApp.idleUntil(() -> !listed(list, "M2-3"), 5000, "a completed order listed as not completed");
        // only the orders with readings out of their limits
        click(all, R.id.tv_only_params);
        tap(list, row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-3")));
        TestApp.next(all, MaintenanceOrderDetailActivity.class, 5000);
    }

    @Test
    public void theFirstTapOnTheTimeSortPutsMyOldestOrderFirst() {
        order("M2-5", 2, ME, "", "");
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.rl_mine_maintenance_task);
        MyRepairMaintenanceActivity mine = TestApp.next(module, MyRepairMaintenanceActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv_repair_maintenance);
        assertEquals(0, row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-5")));
        click(mine, R.id.rl_time_order);
        TestApp.idleUntil(() -> !"M2-5".equals(((RMMyOrderEntity.DataEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getOrderid()),
                5000, "the newest order stays first");
        assertEquals(mine.getString(R.string.device_time_order), TestApp.shown(mine, R.id.tv_time_order));
    }

    /** The waiting tasks, one task's orders, and an order accepted from its row (M2). */
    static WaitRepairMaintenanceOrderActivity waitingOrders(JsonObject order) {
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.rl_wait_maintenance_task);
        WaitRepairMaintenanceListActivity tasks = TestApp.next(module, WaitRepairMaintenanceListActivity.class, 5000);
        ListView list = (ListView) tasks.findViewById(R.id.lv_repair_maintenance);
        tap(list, row(list, RMWaitMaintenanceEntity.DataEntity.class, t -> t.getId().equals(text(order, "task_id"))));
        return TestApp.next(tasks, WaitRepairMaintenanceOrderActivity.class, 5000);
    }

    @Test
    public void acceptingAWaitingOrderGivesItToTheUser() {
        JsonObject order = order("M2-1", 1, "", "", "");
        WaitRepairMaintenanceOrderActivity orders = waitingOrders(order);
        ListView list = (ListView) orders.findViewById(R.id.lv_repair_maintenance);
        int row = row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-1"));
        TestApp.assertNoIdTexts(orders);
        TestApp.assertReachable(orders);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.getView(row, null, list).findViewById(R.id.tv_accept).performClick();
        waitFor(order, "state", "2");
        assertEquals(ME, text(order, "dispatch_users"));
    }

    @Test
    public void aWaitingOrderIsAcceptedFromItsWorkBook() {
        JsonObject order = order("M2-4", 1, "", "", "");
        WaitRepairMaintenanceOrderActivity orders = waitingOrders(order);
        ListView list = (ListView) orders.findViewById(R.id.lv_repair_maintenance);
        tap(list, row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-4")));
        MaintenanceOrderDetailActivity book = TestApp.next(orders, MaintenanceOrderDetailActivity.class, 5000);
        TestApp.click(button((LinearLayout) book.findViewById(R.id.ll_submit), 2));
        waitFor(order, "state", "2");
        assertEquals(ME, text(order, "dispatch_users"));
        TestApp.idleUntil(book::isFinishing, 5000, "the work book stays");
    }

    @Test
    public void aManagerAssignsWaitingOrdersThroughTheDispatchScreen() {
        JsonObject order = order("M2-2", 1, "", ME, "");
        WaitRepairMaintenanceOrderActivity orders = waitingOrders(order);
        ListView list = (ListView) orders.findViewById(R.id.lv_repair_maintenance);
        row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-2"));
        // batch assign, select all, assign
        click(orders, R.id.ll_first_button);
        click(orders, R.id.ll_first_button);
        click(orders, R.id.tv_second_button);
        PatrolDispatchActivity dispatch = TestApp.next(orders, PatrolDispatchActivity.class, 5000);
        // a search among the shop's members (typed again until their list has arrived)
        ListView people = (ListView) dispatch.findViewById(R.id.lv_personals);
        TestApp.idleUntil(() -> {
            TestApp.type(dispatch, R.id.et_search, "Wang");
            return people.getAdapter().getCount() == 1;
        }, 5000, "no member found");
        TestApp.assertNoIdTexts(dispatch);
        TestApp.assertReachable(dispatch);
        // as the address book's tree does when a person is ticked
        EventBus.getDefault().post(new UpdateExpandChildType(1, "103", "", "Li Na"));
        TestApp.click(dispatch, R.id.tv_confirm);
        waitFor(order, "dispatch_users", "103");
        assertEquals("2", text(order, "state"));
    }

    @Test
    public void aTapOnTheOrderNumberAfterACancelledBatchChoosesNoOrder() {
        JsonObject order = order("M2-7", 1, "", ME, "");
        WaitRepairMaintenanceOrderActivity orders = waitingOrders(order);
        ListView list = (ListView) orders.findViewById(R.id.lv_repair_maintenance);
        int row = row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M2-7"));
        // batch assign, cancel, then the order's number on its row
        click(orders, R.id.ll_first_button);
        click(orders, R.id.ll_third_button);
        TestApp.idleFor(100);
        list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.tv_order_number_name).performClick();
        // batch assign again, assign with nothing chosen
        click(orders, R.id.ll_first_button);
        click(orders, R.id.tv_second_button);
        assertEquals("请选择工单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingByQrCodeNeedsTheOrdersOwnCode() {
        JsonObject template = add("maintenance_templates", "{\"order_name\":\"Pump\",\"rbi_way\":\"3\",\"encode\":\"QR-M3\","
                + "\"operating_conditions_json\":{\"is_have\":\"1\",\"is_checked\":\"1\",\"content\":\"Valve shut\"}}");
        JsonObject order = order("M3-1", 2, ME, "", ",\"tend_order_temp_id\":\"" + Store.text(template, "id") + "\"");
        RepairMaintenanceStartActivity start = fromMyOrders(order, RepairMaintenanceStartActivity.class);
        TestApp.idleUntil(() -> "M3-1".equals(TestApp.shown(start, R.id.tv_order_number)), 5000, "order not shown");
        TestApp.click(start, R.id.rl_start_maintenance);
        scanned(start, MipcaActivityCapture.class, "QR-OTHER");
        assertEquals("点位不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(order, "state"));

        TestApp.click(start, R.id.rl_start_maintenance);
        scanned(start, MipcaActivityCapture.class, "QR-M3");
        MaintenanceOrderDetailActivity book = TestApp.next(start, MaintenanceOrderDetailActivity.class, 5000);
        assertEquals("3", text(order, "state"));
        // the template's operating standard, to be read before the work
        assertEquals("Valve shut", TestApp.next(book, PatrolStandardActivity.class, 5000).getIntent().getStringExtra("htmlContent"));
    }

    @Test
    public void startingByNfcReadsTheTagsIdAsTheCode() {
        byte[] id = {0x04, (byte) 0xA2, 0x3B, 0x11};
        JsonObject template = add("maintenance_templates", "{\"order_name\":\"Pump\",\"rbi_way\":\"2\",\"encode\":\""
                + StringUtils.byteArrayToHexString(id) + "\"}");
        JsonObject order = order("M3-2", 2, ME, "", ",\"tend_order_temp_id\":\"" + Store.text(template, "id") + "\"");
        RepairMaintenanceStartActivity start = fromMyOrders(order, RepairMaintenanceStartActivity.class);
        TestApp.idleUntil(() -> "M3-2".equals(TestApp.shown(start, R.id.tv_order_number)), 5000, "order not shown");
        TestApp.click(start, R.id.rl_start_maintenance);
        Intent reading = TestApp.startedIntent(5000);
        RepairMaintenanceNFCActivity nfc = org.robolectric.Robolectric.buildActivity(RepairMaintenanceNFCActivity.class, reading).setup().get();
        TestApp.assertNoIdTexts(nfc);
        TestApp.assertReachable(nfc);
        nfc.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG,
                Tag.createMockTag(id, new int[0], new android.os.Bundle[0], 0L)));
        assertTrue(nfc.isFinishing());
        Shadows.shadowOf(start).receiveResult(reading, Shadows.shadowOf(nfc).getResultCode(), Shadows.shadowOf(nfc).getResultIntent());
        TestApp.next(start, MaintenanceOrderDetailActivity.class, 5000);
        assertEquals("3", text(order, "state"));
    }

    @Test
    public void startingByHandOrAfterATagFaultNeedsNoScan() {
        JsonObject manual = order("M3-3", 2, ME, "", "");
        RepairMaintenanceStartActivity start = fromMyOrders(manual, RepairMaintenanceStartActivity.class);
        TestApp.idleUntil(() -> "M3-3".equals(TestApp.shown(start, R.id.tv_order_number)), 5000, "order not shown");
        TestApp.assertNoIdTexts(start);
        TestApp.assertReachable(start);
        click(start, R.id.rl_start_maintenance);
        TestApp.next(start, MaintenanceOrderDetailActivity.class, 5000);
        assertEquals("3", text(manual, "state"));

        // a QR order whose label is lost
        JsonObject template = add("maintenance_templates", "{\"order_name\":\"Pump\",\"rbi_way\":\"3\",\"encode\":\"QR-M3-LOST\"}");
        JsonObject lost = order("M3-4", 2, ME, "", ",\"tend_order_temp_id\":\"" + Store.text(template, "id") + "\"");
        RepairMaintenanceStartActivity other = fromMyOrders(lost, RepairMaintenanceStartActivity.class);
        TestApp.idleUntil(() -> "M3-4".equals(TestApp.shown(other, R.id.tv_order_number)), 5000, "order not shown");
        click(other, R.id.ll_tag_fault);
        ListView types = (ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_event_type);
        types.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_dialog).performClick();
        TestApp.next(other, MaintenanceOrderDetailActivity.class, 5000);
        assertEquals("4", text(lost, "tag_fault"));
        assertEquals("3", text(lost, "state"));
    }

    /** A started order of mine whose work book asks for a judgement and a required reading in bar. */
    static JsonObject startedOrder(String number) {
        return order(number, 3, ME, "", ",\"record_json\":[{\"check_type\":\"check_judge\",\"sort\":1,\"title\":\"Noise\",\"is_checked\":\"0\"},"
                + "{\"check_type\":\"check_number\",\"sort\":2,\"title\":\"Pressure\",\"is_checked\":\"1\",\"unit\":\"bar\","
                + "\"min_value\":\"1\",\"max_value\":\"6\"}]");
    }

    @Test
    public void submittingTheWorkBookCompletesTheOrderWithItsReadings() {
        JsonObject order = startedOrder("M4-1");
        MaintenanceOrderDetailActivity book = fromMyOrders(order, MaintenanceOrderDetailActivity.class);
        LinearLayout items = (LinearLayout) book.findViewById(R.id.ll_add_item);
        TestApp.idleUntil(() -> items.getChildCount() == 2, 5000, "no check items");
        TestApp.assertNoIdTexts(book);
        TestApp.assertReachable(book);
        TestApp.type(items.getChildAt(1).findViewById(R.id.et_watch_num), "4.5");
        TestApp.click(button((LinearLayout) book.findViewById(R.id.ll_submit), 6));
        waitFor(order, "state", "4");
        assertTrue(text(order, "records"), text(order, "records").contains("4.5"));
    }

    @Test
    public void aWorkBookWithoutItsRequiredReadingIsNotSent() {
        JsonObject order = startedOrder("M4-2");
        MaintenanceOrderDetailActivity book = fromMyOrders(order, MaintenanceOrderDetailActivity.class);
        LinearLayout items = (LinearLayout) book.findViewById(R.id.ll_add_item);
        TestApp.idleUntil(() -> items.getChildCount() == 2, 5000, "no check items");
        TestApp.click(button((LinearLayout) book.findViewById(R.id.ll_submit), 6));
        TestApp.idleFor(500);
        assertEquals(book.getString(R.string.please_finish_info), ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(order, "state"));
    }

    /** Taps submit until the uploads have answered and the book is sent (a tap before then only asks for the missing items). */
    static void submitOnceUploaded(MaintenanceOrderDetailActivity book, JsonObject order) {
        View submit = button((LinearLayout) book.findViewById(R.id.ll_submit), 6);
        TestApp.idleUntil(() -> {
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            if ("3".equals(text(order, "state")) && (loading == null || !loading.isShowing())) {
                TestApp.click(submit);
            }
            TestApp.idleFor(200);
            return "4".equals(text(order, "state"));
        }, 10000, "the work book was not sent");
    }

    @Test
    public void photosAndSignaturesAreUploadedAndShownInTheCompletedBook() throws Exception {
        JsonObject order = order("M4-3", 3, ME, "", ",\"record_json\":[{\"check_type\":\"check_pic\",\"sort\":1,\"title\":\"Gauge\","
                + "\"is_checked\":\"1\"},{\"check_type\":\"check_assign\",\"sort\":2,\"title\":\"Signed\",\"is_checked\":\"1\"}]");
        MaintenanceOrderDetailActivity book = fromMyOrders(order, MaintenanceOrderDetailActivity.class);
        LinearLayout items = (LinearLayout) book.findViewById(R.id.ll_add_item);
        TestApp.idleUntil(() -> items.getChildCount() == 2, 5000, "no check items");
        // a photo from the picker
        File photo = new File(TestApp.app().getCacheDir(), "gauge.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem image = new ImageItem();
        image.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image);
        ViewGroup photos = (ViewGroup) items.getChildAt(0).findViewById(R.id.recycleview);
        TestApp.idleUntil(() -> photos.getChildCount() == 1, 5000, "no add-photo cell");
        TestApp.click(photos.getChildAt(0).findViewById(R.id.item_grid_image));
        Intent picker = TestApp.startedIntent(5000);
        Shadows.shadowOf(book).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // a signature drawn on the signature screen
        TestApp.click(items.getChildAt(1).findViewById(R.id.rl_sign));
        PatrolSignActivity sign = TestApp.next(book, PatrolSignActivity.class, 5000);
        long now = SystemClock.uptimeMillis();
        View pad = sign.findViewById(R.id.sign);
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        TestApp.click(sign, R.id.tv_sign_submit);
        Shadows.shadowOf(book).receiveResult(new Intent(book, PatrolSignActivity.class), Activity.RESULT_OK, Shadows.shadowOf(sign).getResultIntent());
        submitOnceUploaded(book, order);
        assertTrue(text(order, "records"), text(order, "records").matches(".*\"pic_ids\":\"\\d+\".*\"pic_ids\":\"\\d+\".*"));

        // the completed book shows the photo and the signature
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.rl_mine_maintenance_task);
        MyRepairMaintenanceActivity mine = TestApp.next(module, MyRepairMaintenanceActivity.class, 5000);
        View working = mine.findViewById(R.id.lv_repair_maintenance);
        click(mine, R.id.btn_already_end);
        TestApp.idleUntil(() -> mine.findViewById(R.id.lv_repair_maintenance) != working, 5000, "the completed list is not shown");
        ListView list = (ListView) mine.findViewById(R.id.lv_repair_maintenance);
        tap(list, row(list, RMMyOrderEntity.DataEntity.class, o -> o.getOrderid().equals("M4-3")));
        MaintenanceOrderDetailActivity done = TestApp.next(mine, MaintenanceOrderDetailActivity.class, 5000);
        LinearLayout shown = (LinearLayout) done.findViewById(R.id.ll_add_item);
        TestApp.idleUntil(() -> shown.getChildCount() == 2, 5000, "the completed book shows no photo and signature" + shown.getChildCount() + text(order, "records"));
    }

    @Test
    public void materialsArePickedForTheWorkBookAndCounted() {
        JsonObject order = startedOrder("M4-4");
        synchronized (TestApp.store()) {
            TestApp.store().byId("maintenance_tasks", Store.text(order, "task_id")).addProperty("tend_picking", 1);
        }
        MaintenanceOrderDetailActivity book = fromMyOrders(order, MaintenanceOrderDetailActivity.class);
        LinearLayout items = (LinearLayout) book.findViewById(R.id.ll_add_item);
        TestApp.idleUntil(() -> items.getChildCount() == 2, 5000, "no check items");
        assertEquals(View.VISIBLE, book.findViewById(R.id.rl_parts).getVisibility());
        click(book, R.id.rl_parts);
        Intent picking = TestApp.startedIntent(5000);
        assertEquals(PickRoomActivity.class.getName(), picking.getComponent().getClassName());
        assertEquals(Store.text(order, "id"), picking.getStringExtra("mWorkOrderId"));
        // as the warehouse's picking screens store a maintenance order's material (item type 2)
        add("order_parts", "{\"workorder_id\":\"" + Store.text(order, "id") + "\",\"item_type\":\"2\",\"depot_parts_id\":\"41\","
                + "\"depot_room_id\":\"21\",\"num\":\"2\"}");
        Shadows.shadowOf(book).receiveResult(picking, 3, null);
        String count = book.getString(R.string.parts_unit_ge, "1");
        TestApp.idleUntil(() -> count.equals(TestApp.shown(book, R.id.tv_parts_num)), 5000, "no materials counted");
        assertEquals(book.getString(R.string.parts_unit_yuan, "70.00"), TestApp.shown(book, R.id.tv_material_cost));
        TestApp.assertNoIdTexts(book);
        TestApp.assertReachable(book);
        // picked ones are listed from then on
        click(book, R.id.rl_parts);
        assertEquals(AlreadyGetMaterialActivity.class.getName(), TestApp.startedIntent(5000).getComponent().getClassName());
    }

    /** The new-order alert of the order, opened from its message in the messages tab (M5). */
    static MaintenanceReceiveActivity alert(JsonObject order) {
        JsonObject letter = add("letters", "{\"user_id\":\"101\",\"shop_id\":\"11\",\"notice_type\":\"5\",\"event_type\":\"2\","
                + "\"notice_title\":\"New maintenance order\",\"about_id\":\"" + Store.text(order, "id") + "\",\"about_more\":\"1\",\"is_read\":\"0\"}");
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_two);
        ListView messages = (ListView) main.findViewById(R.id.lv_message);
        tap(messages, row(messages, MessageEntity.DataEntity.class, m -> m.getId().equals(Store.text(letter, "id"))));
        return TestApp.next(main, MaintenanceReceiveActivity.class, 5000);
    }

    @Test
    public void theNewOrderAlertAcceptsTheOrder() {
        JsonObject order = order("M5-1", 1, "", "", "");
        MaintenanceReceiveActivity alert = alert(order);
        View accept = button((LinearLayout) alert.findViewById(R.id.ll_bottom_btn), 12);
        TestApp.assertNoIdTexts(alert);
        TestApp.assertReachable(alert);
        TestApp.click(accept);
        waitFor(order, "state", "2");
        assertEquals(ME, text(order, "dispatch_users"));
    }

    @Test
    public void theAlertRefusesWithAReason() {
        JsonObject order = order("M5-2", 1, "", "", "");
        MaintenanceReceiveActivity alert = alert(order);
        TestApp.click(button((LinearLayout) alert.findViewById(R.id.ll_bottom_btn), 11));
        RefuseCauseActivity refuse = TestApp.next(alert, RefuseCauseActivity.class, 5000);
        TestApp.type(refuse, R.id.et_feed_content, "Pump room locked");
        TestApp.assertNoIdTexts(refuse);
        TestApp.assertReachable(refuse);
        TestApp.click(refuse, R.id.tv_submit);
        waitFor(order, "reject_reason", "Pump room locked");
        assertEquals("1", text(order, "state"));
    }

    @Test
    public void anOrderTakenWhileTheAlertShowsClosesIt() {
        JsonObject order = order("M5-3", 1, "", "", "");
        MaintenanceReceiveActivity alert = alert(order);
        View accept = button((LinearLayout) alert.findViewById(R.id.ll_bottom_btn), 12);
        synchronized (TestApp.store()) {
            order.addProperty("state", 2);
            order.addProperty("dispatch_users", "103");
        }
        TestApp.click(accept);
        TestApp.idleUntil(alert::isFinishing, 5000, "alert stays");
        assertEquals("103", text(order, "dispatch_users"));
    }

    /** The stored orders of the year in the state, of the device system when one is given. */
    static int count(String year, String state, String system) {
        int found = 0;
        synchronized (TestApp.store()) {
            for (JsonObject o : TestApp.store().list("maintenance_orders")) {
                found += Store.text(o, "preset_time_name").startsWith(year) && state.equals(Store.text(o, "state"))
                        && (system == null || system.equals(Store.text(o, "belong_system_id"))) ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void completionStatisticsCountTheYearsOrdersByStateAndFilter() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        order("M6-1", 3, ME, "", ",\"preset_time_name\":\"" + year + "-01-10\",\"belong_system_id\":\"792\"");
        order("M6-2", 3, ME, "", ",\"preset_time_name\":\"" + year + "-02-10\",\"belong_system_id\":\"791\"");
        order("M6-3", 2, ME, "", ",\"preset_time_name\":\"" + year + "-03-10\"");
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.tv_look_more);
        MaintenanceStatisticActivity statistic = TestApp.next(module, MaintenanceStatisticActivity.class, 5000);
        String all = "工单数：" + count(year, "3", null);
        TestApp.idleUntil(() -> all.equals(TestApp.shown(statistic, R.id.tv_order2)), 5000, "no started count");
        // the other rows: not accepted (1), not completed in time (5), accepted and not begun (2)
        assertEquals("工单数：" + count(year, "1", null), TestApp.shown(statistic, R.id.tv_order1));
        assertEquals("工单数：" + count(year, "5", null), TestApp.shown(statistic, R.id.tv_order4));
        assertEquals("工单数：" + count(year, "2", null), TestApp.shown(statistic, R.id.tv_order5));
        TestApp.assertNoIdTexts(statistic);
        TestApp.assertReachable(statistic);

        // the drawer's filter, opened from the title bar: device system 791 only
        TestApp.openDrawer(statistic, R.id.tv_right_text);
        GridView systems = (GridView) statistic.findViewById(R.id.gv_system_item);
        TestApp.idleUntil(() -> systems.getAdapter() != null && systems.getAdapter().getCount() > 1, 5000, "no device systems");
        for (int i = 0; i < systems.getAdapter().getCount(); i++) {
            if ("791".equals(((DeviceSystemEntity.DataEntity) systems.getAdapter().getItem(i)).getId())) {
                systems.performItemClick(null, i, i);
            }
        }
        click(statistic, R.id.btn_confirm);
        String filtered = "工单数：" + count(year, "3", "791");
        TestApp.idleUntil(() -> filtered.equals(TestApp.shown(statistic, R.id.tv_order2)), 5000, "filter not applied");
    }

    @Test
    public void aPlansEndDateChangesUpToItsLimit() {
        JsonObject task = add("maintenance_tasks", "{\"name\":\"Plan M7\",\"department_id\":\"31\"}");
        JsonObject plan = add("maintenance_plans", "{\"task_id\":\"" + Store.text(task, "id") + "\",\"start_time\":\"1704067200\","
                + "\"end_time\":\"1706659200\",\"last_end_time\":\"1703980800\",\"task_start_time\":\"1704067200\","
                + "\"next_start_time\":\"1711929600\",\"tend_over_time\":\"1711843200\",\"begin_state\":2,\"order_num\":\"1\"}");
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.rl_year_plan);
        RMPlanManageActivity plans = TestApp.next(module, RMPlanManageActivity.class, 5000);
        ListView list = (ListView) plans.findViewById(R.id.lv_maintenance_plan);
        tap(list, row(list, RMPlanManageEntity.DataEntity.class, p -> p.getId().equals(Store.text(task, "id"))));
        TestApp.assertNoIdTexts(plans);
        TestApp.assertReachable(plans);
        RMPlanListActivity dates = TestApp.next(plans, RMPlanListActivity.class, 5000);
        ListView rows = (ListView) dates.findViewById(R.id.lv_repair_maintenance);
        tap(rows, row(rows, RMPlanListEntity.DataEntity.class, p -> p.getId().equals(Store.text(plan, "id"))));
        RMPlanModifyDateActivity modify = TestApp.next(dates, RMPlanModifyDateActivity.class, 5000);
        TestApp.assertNoIdTexts(modify);
        TestApp.assertReachable(modify);

        click(modify, R.id.tv_update_end_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 1); // past the limit of 2024-03-31
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleFor(100);
        assertEquals("日期修改失败", ShadowToast.getTextOfLatestToast());

        click(modify, R.id.tv_update_end_time);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleFor(100);
        waitFor(plan, "end_time", "1710460800");
    }

    @Test
    public void planSearchFindsTheTasksByName() {
        JsonObject task = add("maintenance_tasks", "{\"name\":\"Boiler M7S\",\"department_id\":\"31\"}");
        add("maintenance_tasks", "{\"name\":\"Lift M7S\",\"department_id\":\"31\"}");
        MaintenanceModuleActivity module = module();
        click(module, R.id.rl_year_plan);
        RMPlanManageActivity plans = TestApp.next(module, RMPlanManageActivity.class, 5000);
        click(plans, R.id.rl_search);
        RMPlanManageSearchActivity search = TestApp.next(plans, RMPlanManageSearchActivity.class, 5000);
        ListView list = (ListView) search.findViewById(R.id.lv_maintenance_plan);
        row(list, RMPlanManageEntity.DataEntity.class, p -> p.getName().equals("Lift M7S"));
        TestApp.assertNoIdTexts(search);
        TestApp.assertReachable(search);
        TestApp.type(search, R.id.et_search, "Boiler M7S");
        click(search, R.id.tv_search);
        // (the rows have a tv_order_number of their own)
        TestApp.idleUntil(() -> "1".equals(search.mTvOrderNumber.getText().toString()), 5000, "the search found not one task");
        tap(list, row(list, RMPlanManageEntity.DataEntity.class, p -> p.getId().equals(Store.text(task, "id"))));
        RMPlanListActivity dates = TestApp.next(search, RMPlanListActivity.class, 5000);
        assertEquals("Boiler M7S", TestApp.shown(dates, R.id.tv_maintenance_task));
        TestApp.assertNoIdTexts(dates);
        TestApp.assertReachable(dates);
    }

    /** The templates of a template's task label, through task labels (M8). */
    static OrderTemplateActivity templates(JsonObject template) {
        MaintenanceModuleActivity module = module();
        TestApp.click(module, R.id.tv_right_text);
        MaintenanceLableSettingActivity labels = TestApp.next(module, MaintenanceLableSettingActivity.class, 5000);
        ListView list = (ListView) labels.findViewById(R.id.lv);
        tap(list, row(list, MaintenanceLableSettingEntity.DataEntity.class, t -> t.getId().equals(Store.text(template, "tend_task_id"))));
        return TestApp.next(labels, OrderTemplateActivity.class, 5000);
    }

    /** The start-condition screen of a template of a new task, through task labels and templates (M8). */
    static BeginConditionsSettingActivity startCondition(JsonObject template) {
        OrderTemplateActivity templates = templates(template);
        ListView rows = (ListView) templates.findViewById(R.id.lv);
        tap(rows, row(rows, OrderTemplateEntity.DataEntity.class, t -> t.getId().equals(Store.text(template, "id"))));
        return TestApp.next(templates, BeginConditionsSettingActivity.class, 5000);
    }

    static JsonObject template(String code) {
        JsonObject task = add("maintenance_tasks", "{\"name\":\"Label " + code + "\",\"department_id\":\"31\"}");
        return add("maintenance_templates", "{\"tend_task_id\":\"" + Store.text(task, "id") + "\",\"order_name\":\"Fan\","
                + "\"target_desc\":\"Fan 2\",\"is_put\":2,\"rbi_way\":\"3\",\"encode\":\"" + code + "\"}");
    }

    @Test
    public void aNewQrCodeBecomesTheTemplatesStartCondition() {
        JsonObject template = template("QR-M8-OLD");
        BeginConditionsSettingActivity condition = startCondition(template);
        TestApp.assertNoIdTexts(condition);
        TestApp.assertReachable(condition);
        TestApp.click(condition, R.id.tv_update_lable);
        scanned(condition, MipcaActivityCapture.class, "QR-M8-NEW");
        TestApp.click(condition, R.id.tv_confirm);
        waitFor(template, "encode", "QR-M8-NEW");
        TestApp.idleUntil(condition::isFinishing, 5000, "screen stays");
    }

    @Test
    public void nfcWithoutAReadTagIsRefused() {
        JsonObject template = template("QR-M8-KEEP");
        BeginConditionsSettingActivity condition = startCondition(template);
        TestApp.click(condition, R.id.tv_update_mode);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_nfc).performClick();
        TestApp.click(condition, R.id.tv_confirm);
        TestApp.idleFor(500);
        assertEquals("3", text(template, "rbi_way"));
        assertEquals("QR-M8-KEEP", text(template, "encode"));
    }

    @Test
    public void theStartModeTabsFilterTheTemplates() {
        JsonObject qr = template("QR-M8-TABS");
        JsonObject nfc = add("maintenance_templates", "{\"tend_task_id\":\"" + Store.text(qr, "tend_task_id")
                + "\",\"order_name\":\"Pump\",\"target_desc\":\"Pump 1\",\"is_put\":2,\"rbi_way\":\"2\",\"encode\":\"\"}");
        OrderTemplateActivity templates = templates(qr);
        ListView rows = (ListView) templates.findViewById(R.id.lv);
        row(rows, OrderTemplateEntity.DataEntity.class, t -> t.getId().equals(Store.text(qr, "id")));
        TestApp.assertNoIdTexts(templates);
        TestApp.assertReachable(templates);
        TestApp.click(templates, R.id.rb_nfc);
        TestApp.idleUntil(() -> {
            ListAdapter shown = rows.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() : rows.getAdapter();
            return shown.getCount() == 1
                    && ((OrderTemplateEntity.DataEntity) shown.getItem(0)).getId().equals(Store.text(nfc, "id"));
        }, 5000, "the NFC tab still lists the QR-code template");
    }
}
