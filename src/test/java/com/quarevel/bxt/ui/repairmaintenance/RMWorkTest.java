package com.quarevel.bxt.ui.repairmaintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.devicedetail.DeviceDetailActivity;
import com.quarevel.bxt.ui.home.devicedetail.WorkStandardsActivity;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;
import com.quarevel.bxt.ui.patrol.PatrolMyTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolPointDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolRunJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The old maintenance version's device work records (O12, ui.repairmaintenance): recording a
 * device's work from its record tab, seeing and changing the record; then the stand-in's rules
 * that the records rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RMWorkTest {
    /** The logged-in user's member id in East Tower (seed core.json). */
    static final String ME = "101";

    private final List<String> added = new ArrayList<>();

    /** The test's orders go again, so that device 801 keeps no work for other tests. */
    @After
    public void removeOrders() {
        synchronized (TestApp.store()) {
            for (String id : added) {
                TestApp.store().remove("maintenance_orders", id);
            }
        }
    }

    /** A maintenance order of task 701 (check list 731 in maintenance.json) for device 801 (the first patrol point's), dispatched to me. */
    JsonObject order(int state) {
        JsonObject order = new JsonParser().parse("{\"task_id\":\"701\",\"order_name\":\"Pump service\",\"device_id\":\"801\","
                + "\"dispatch_users\":\"" + ME + "\",\"device_system_name\":\"Water supply\",\"preset_time_name\":\"2023-12-01\"}").getAsJsonObject();
        order.addProperty("state", state);
        order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (TestApp.store()) {
            added.add(Store.text(TestApp.store().insert("maintenance_orders", order), "id"));
        }
        return order;
    }

    static String text(JsonObject record, String field) {
        synchronized (TestApp.store()) {
            return Store.text(record, field);
        }
    }

    /** From the login through a running patrol task's first point to its device's record tab, and the work past its standard. */
    static <T extends android.app.Activity> T fromRecordTab(Class<T> screen) {
        PatrolMyTaskDetailActivity task = PatrolRunJobsTest.myTask(PatrolJobsTest.task("3", ME));
        PatrolJobsTest.tapRow((ListView) task.findViewById(R.id.lv_point_list), 0);
        PatrolPointDetailActivity point = TestApp.next(task, PatrolPointDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Water pump 1".equals(TestApp.shown(point, R.id.tv_point_name)), 5000, "no point detail");
        point.findViewById(R.id.iv_device_detail).performClick();
        TestApp.idleFor(100);
        point.findViewById(R.id.ll_check_device).performClick();
        DeviceDetailActivity detail = TestApp.next(point, DeviceDetailActivity.class, 5000);
        detail.findViewById(R.id.tv_device_record).performClick();
        TestApp.idleUntil(() -> {
            detail.findViewById(R.id.rl_rm_work).performClick();
            return Shadows.shadowOf(TestApp.app()).peekNextStartedActivity() != null;
        }, 5000, "no work offered");
        WorkStandardsActivity standards = TestApp.next(detail, WorkStandardsActivity.class, 5000);
        standards.findViewById(R.id.btn_already_read).performClick();
        Shadows.shadowOf(detail).receiveResult(standards.getIntent(), 23, Shadows.shadowOf(standards).getResultIntent());
        return TestApp.next(detail, screen, 5000);
    }

    static ListView loaded(android.app.Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        TestApp.idleUntil(() -> view.getAdapter() != null, 5000, "not loaded");
        return view;
    }

    @Test
    public void aDevicesWorkIsRecordedAndItsOrderSubmitted() {
        JsonObject order = order(2);
        RMWorkActivity work = fromRecordTab(RMWorkActivity.class);
        ListView states = loaded(work, R.id.lv_device_state);
        ListView checks = (ListView) work.findViewById(R.id.lv_device);
        assertEquals(2, checks.getAdapter().getCount());
        work.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择设备状态", ShadowToast.getTextOfLatestToast());

        states.performItemClick(null, 1, 1);
        LinearLayout compressor = (LinearLayout) checks.getAdapter().getView(0, null, checks);
        ((EditText) ((LinearLayout) compressor.getChildAt(1)).getChildAt(1)).setText("Low");
        TestApp.type(work, R.id.et_rm_note, "Belt replaced");
        work.findViewById(R.id.tv_submit).performClick();
        PopupWindow[] confirm = new PopupWindow[1];
        TestApp.idleUntil(() -> (confirm[0] = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow()) != null
                && confirm[0].isShowing() && confirm[0].getContentView().findViewById(R.id.btn_ok) != null, 5000, "no submit offer");
        confirm[0].getContentView().findViewById(R.id.btn_ok).performClick();
        TestApp.idleUntil(work::isFinishing, 5000, "order not submitted");

        assertEquals(22, Shadows.shadowOf(work).getResultCode());
        synchronized (TestApp.store()) {
            assertEquals("4", Store.text(order, "state"));
            JsonObject record = TestApp.store().find("inspection_records", "workorder_id", Store.text(order, "id"));
            assertEquals("Belt replaced", Store.text(record, "notes"));
            assertEquals("2", Store.text(record, "device_state"));
            assertEquals("Low", record.getAsJsonObject("inspection_info").get("oil_level").getAsString());
            assertEquals("4", record.getAsJsonObject("inspection_info").get("suction_pressure").getAsString());
        }
    }

    @Test
    public void aRecordIsShownAndChangedByItsWorker() {
        JsonObject order = order(3);
        JsonObject record = new JsonParser().parse("{\"workorder_id\":\"" + text(order, "id") + "\",\"device_id\":\"" + text(order, "device_id")
                + "\",\"user_id\":\"" + ME + "\",\"inspection_item_id\":\"731\",\"notes\":\"First check\",\"device_state\":\"1\","
                + "\"inspection_info\":{\"coil\":\"Dirty\"},\"pic\":[]}").getAsJsonObject();
        synchronized (TestApp.store()) {
            TestApp.store().insert("inspection_records", record);
        }
        RMWorkDetailActivity detail = fromRecordTab(RMWorkDetailActivity.class);
        TestApp.idleUntil(() -> "修改".equals(TestApp.shown(detail, R.id.tv_right_text)), 5000, "record not shown");
        assertTrue(TestApp.shown(detail, R.id.tv_device_state_name).endsWith("Running"));
        assertEquals("维保中", TestApp.shown(detail, R.id.tv_rm_status));
        assertEquals("First check", TestApp.shown(detail, R.id.tv_beizhu));

        detail.findViewById(R.id.tv_right_text).performClick();
        RMWorkUpdateActivity update = TestApp.next(detail, RMWorkUpdateActivity.class, 5000);
        loaded(update, R.id.lv_device_state).performItemClick(null, 1, 1);
        TestApp.type(update, R.id.et_rm_note, "Second check");
        update.findViewById(R.id.tv_submit).performClick();
        TestApp.idleUntil(update::isFinishing, 5000, "record not changed");
        assertEquals(22, Shadows.shadowOf(update).getResultCode());
        assertEquals("Second check", text(record, "notes"));
        assertEquals("2", text(record, "device_state"));
        // the recorded value is sent again with the others' defaults
        synchronized (TestApp.store()) {
            assertEquals("Dirty", record.getAsJsonObject("inspection_info").get("coil").getAsString());
            assertEquals("Normal", record.getAsJsonObject("inspection_info").get("oil_level").getAsString());
        }
    }

    /** A call to the stand-in with form fields (the screens send the records as uploads). */
    static JsonObject post(String opt, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppPaths.SERVER + "?module=Inspection&opt=" + opt).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    static JsonObject record(String user, JsonObject order, String device, String state, String values) throws IOException {
        return post("add_inspection_record", "user_id", user, "workorder_id", text(order, "id"), "device_id", device,
                "device_state", state, "inspection_info", values, "notes", "checked");
    }

    static String code(JsonObject answer) {
        return answer.get("returncode").getAsString();
    }

    @Test
    public void aDeviceIsRecordedOnceByItsWorkerWithAKnownStateAndValues() throws IOException {
        JsonObject waiting = order(1);
        assertEquals("002", code(record(ME, waiting, text(waiting, "device_id"), "1", "{}")));
        JsonObject order = order(2);
        String device = text(order, "device_id");
        assertEquals("002", code(record("999", order, device, "1", "{}")));
        assertEquals("002", code(record(ME, order, device, "9", "{}")));
        assertEquals("002", code(record(ME, order, device, "1", "not values")));
        assertEquals("002", code(record(ME, order, "802", "1", "{}")));
        // its one device recorded, the order may be submitted; it is started
        assertEquals("2", record(ME, order, device, "1", "{}").get("last_state").getAsString());
        assertEquals("3", text(order, "state"));
        assertEquals("006", code(record(ME, order, device, "1", "{}")));
    }

    @Test
    public void anOrderIsSubmittedWhenItsDevicesAreRecordedAndItsRecordsAreThenFixed() throws IOException {
        JsonObject order = order(2);
        assertEquals("002", code(post("add_processed_inspection", "workorder_id", text(order, "id"), "user_id", ME)));
        String id = record(ME, order, text(order, "device_id"), "2", "{\"oil_level\":\"Low\"}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();

        JsonObject mine = post("inspection_record_detail", "id", id, "user_id", ME).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2", mine.get("is_update").getAsString());
        assertEquals("Stopped", mine.get("device_state_name").getAsString());
        JsonObject compressor = mine.getAsJsonArray("inspection_info").get(0).getAsJsonObject();
        assertEquals("Low", compressor.getAsJsonArray("check_arr").get(0).getAsJsonObject().get("default_description").getAsString());
        assertEquals("4", compressor.getAsJsonArray("check_arr").get(1).getAsJsonObject().get("default_description").getAsString());
        assertEquals("1", post("inspection_record_detail", "id", id, "user_id", "102").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("is_update").getAsString());
        assertEquals("002", code(post("update_inspection_record", "id", id, "user_id", "102", "device_state", "1")));
        assertEquals("002", code(post("inspection_record_detail", "id", "no such record", "user_id", ME)));

        assertEquals("0", code(post("add_processed_inspection", "workorder_id", text(order, "id"), "user_id", ME)));
        assertEquals("4", text(order, "state"));
        assertEquals("006", code(post("add_processed_inspection", "workorder_id", text(order, "id"), "user_id", ME)));
        assertEquals("006", code(post("update_inspection_record", "id", id, "user_id", ME, "device_state", "1")));
        JsonObject done = post("inspection_record_detail", "id", id, "user_id", ME).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1", done.get("is_update").getAsString());
        assertEquals("2", done.get("state").getAsString());
    }
}
