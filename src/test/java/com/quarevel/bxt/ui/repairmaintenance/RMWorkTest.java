package com.quarevel.bxt.ui.repairmaintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The old maintenance version's device work records (O12, ui.repairmaintenance): recording a
 * device's work from its record tab, seeing and changing the record.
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
        TestApp.click(point, R.id.iv_device_detail);
        TestApp.idleFor(100);
        TestApp.click(point, R.id.ll_check_device);
        DeviceDetailActivity detail = TestApp.next(point, DeviceDetailActivity.class, 5000);
        TestApp.click(detail, R.id.tv_device_record);
        // the pager slides to the record page as the screen draws
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager);
        TestApp.idleUntil(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth() && detail.findViewById(R.id.rl_rm_work).isShown();
        }, 5000, "the record page does not show");
        TestApp.assertReachable(detail);
        TestApp.idleUntil(() -> {
            TestApp.click(detail, R.id.rl_rm_work);
            return Shadows.shadowOf(TestApp.app()).peekNextStartedActivity() != null;
        }, 5000, "no work offered");
        WorkStandardsActivity standards = TestApp.next(detail, WorkStandardsActivity.class, 5000);
        TestApp.click(standards, R.id.btn_already_read);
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
        TestApp.assertNoIdTexts(work);
        TestApp.assertReachable(work);
        TestApp.click(work, R.id.tv_submit);
        assertEquals("请选择设备状态", ShadowToast.getTextOfLatestToast());

        states.performItemClick(null, 1, 1);
        LinearLayout compressor = (LinearLayout) checks.getChildAt(0);
        TestApp.type(((LinearLayout) compressor.getChildAt(1)).getChildAt(1), "Low");
        TestApp.type(work, R.id.et_rm_note, "Belt replaced");
        TestApp.click(work, R.id.tv_submit);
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
        TestApp.assertNoIdTexts(detail);
        TestApp.assertReachable(detail);

        TestApp.click(detail, R.id.tv_right_text);
        RMWorkUpdateActivity update = TestApp.next(detail, RMWorkUpdateActivity.class, 5000);
        loaded(update, R.id.lv_device_state).performItemClick(null, 1, 1);
        TestApp.type(update, R.id.et_rm_note, "Second check");
        TestApp.click(update, R.id.tv_submit);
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
}
