package com.quarevel.bxt.ui.home.devicedetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceRecordEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.ordermanager.AddOrderChoseStoreActivity;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;
import com.quarevel.bxt.ui.patrol.PatrolMyTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolPointDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolRunJobsTest;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkActivity;
import com.quarevel.bxt.ui.repair.AddOrderChoseFaultActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static com.quarevel.bxt.ui.patrol.PatrolJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The old device detail (D8), opened from the device of a patrol point: the device's info, its
 * maintenance records with the time filter, and the works that the user may begin.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceDetailTest {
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

    /** A maintenance order of device 801 (the first point's) dispatched to the logged-in shop user. */
    private String order(String name, int state) {
        JsonObject order = new JsonObject();
        order.addProperty("task_id", "701");
        order.addProperty("order_name", name);
        order.addProperty("state", state);
        order.addProperty("device_id", "801");
        order.addProperty("dispatch_users", "101");
        order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (TestApp.store()) {
            String id = Store.text(TestApp.store().insert("maintenance_orders", order), "id");
            added.add(id);
            return id;
        }
    }

    /** From the login through My tasks to the first point of a running task, then its device. */
    private static DeviceDetailActivity detail() {
        PatrolMyTaskDetailActivity task = PatrolRunJobsTest.myTask(PatrolJobsTest.task("3", "101"));
        PatrolJobsTest.tapRow((ListView) task.findViewById(R.id.lv_point_list), 0);
        PatrolPointDetailActivity point = TestApp.next(task, PatrolPointDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Water pump 1".equals(TestApp.shown(point, R.id.tv_point_name)), 5000, "no point detail");
        TestApp.click(point, R.id.iv_device_detail);
        TestApp.idleFor(100);
        TestApp.assertReachable(point);
        TestApp.click(point, R.id.ll_check_device);
        DeviceDetailActivity detail = TestApp.next(point, DeviceDetailActivity.class, 5000);
        // the records and the works to begin are on the second tab
        TestApp.click(detail, R.id.tv_device_record);
        PatrolJobsTest.slide(detail);
        return detail;
    }

    /** The records page, once the begin-work answer has come (workDirections stays null when it refuses). */
    private static DeviceRecordFragment records(DeviceDetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceRecordFragment) {
                return (DeviceRecordFragment) fragment;
            }
        }
        throw new AssertionError("no records page");
    }

    private static List<String> titles(Activity detail) {
        List<String> titles = new ArrayList<>();
        ListView list = (ListView) detail.findViewById(R.id.lv_current_order);
        for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++) {
            titles.add(((DeviceRecordEntity.DataEntity) rows(list).getItem(i)).getInspection_title());
        }
        return titles;
    }

    /** Reads the standard as the user does and hands its result back to the detail. */
    private static void read(DeviceDetailActivity detail, WorkStandardsActivity standards) {
        TestApp.click(standards, R.id.btn_already_read);
        Shadows.shadowOf(detail).receiveResult(standards.getIntent(), Shadows.shadowOf(standards).getResultCode(),
                Shadows.shadowOf(standards).getResultIntent());
    }

    @Test
    public void aPointsDeviceShowsItsRecordsAndBeginsTheUsersWorkAfterItsStandard() {
        String id = order("Old detail check", 2);
        DeviceDetailActivity detail = detail();
        TestApp.idleUntil(() -> "Water pump 1".equals(TestApp.shown(detail, R.id.tv_device_name)), 5000, "no device info");
        TestApp.idleUntil(() -> titles(detail).size() == 2, 5000, "the records are not listed");
        TestApp.assertNoIdTexts(detail);
        assertEquals("Old detail check", titles(detail).get(0));
        DeviceRecordFragment page = records(detail);
        TestApp.idleUntil(() -> page.workDirections != null, 5000, "no work to begin");
        TestApp.click(detail, R.id.rl_rm_work);
        WorkStandardsActivity standards = TestApp.next(detail, WorkStandardsActivity.class, 5000);
        assertEquals("Chiller service", TestApp.shown(standards, R.id.tv_topview_title));
        TestApp.assertNoIdTexts(standards);
        read(detail, standards);
        Intent work = TestApp.startedIntent(5000);
        assertEquals(RMWorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("801", work.getStringExtra("device_id"));
        // a record opens its maintenance detail
        PatrolJobsTest.tapRow((ListView) detail.findViewById(R.id.lv_current_order), 0);
        Intent record = TestApp.startedIntent(5000);
        assertEquals(RMWorkDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(id, record.getStringExtra("id"));
    }

    @Test
    public void severalWorksAreChosenFromAListAndOpenedByTheirState() {
        String begun = order("Begun check", 3);
        order("Waiting check", 2);
        // the begun one is the oldest, so the records list it after the others
        synchronized (TestApp.store()) {
            TestApp.store().byId("maintenance_orders", begun).addProperty("create_time", "1");
        }
        DeviceDetailActivity detail = detail();
        DeviceRecordFragment page = records(detail);
        TestApp.idleUntil(() -> page.workDirections != null, 5000, "no work to begin");
        TestApp.click(detail, R.id.rl_rm_work);
        ListView works = (ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_project);
        assertEquals(2, works.getAdapter().getCount());
        TestApp.assertNoIdTexts(works.getRootView());
        works.performItemClick(null, 1, 1);
        WorkStandardsActivity standards = TestApp.next(detail, WorkStandardsActivity.class, 5000);
        read(detail, standards);
        Intent work = TestApp.startedIntent(5000);
        assertEquals(RMWorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(1, work.getIntExtra("position", -1));
        // the begun one opens its detail instead
        TestApp.click(detail, R.id.rl_rm_work);
        ((ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_project))
                .performItemClick(null, 0, 0);
        read(detail, TestApp.next(detail, WorkStandardsActivity.class, 5000));
        Intent opened = TestApp.startedIntent(5000);
        assertEquals(RMWorkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(begun, opened.getStringExtra("id"));
    }

    @Test
    public void aDeviceOrderIsStoredWithTheChosenPlaceAndFault() {
        TestApp.logIn();
        // nothing in the program opens the device's order form, so it starts alone
        Intent intent = new Intent(TestApp.app(), DeviceAddRepairNewOrderActivity.class).putExtra("device_id", "801");
        DeviceAddRepairNewOrderActivity form = Robolectric.buildActivity(DeviceAddRepairNewOrderActivity.class, intent).setup().get();
        TestApp.assertReachable(form);
        TestApp.assertNoIdTexts(form);
        TestApp.click(form, R.id.rl_dianpu);
        AddOrderChoseStoreActivity place = TestApp.next(form, AddOrderChoseStoreActivity.class, 5000);
        TestApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000, "no places");
        for (int row : new int[]{R.id.rl_area, R.id.rl_floor}) {
            TestApp.click(place, row);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        // the device row lists the floor's devices
        android.app.AlertDialog floors = ShadowAlertDialog.getLatestAlertDialog();
        TestApp.click(place, R.id.rl_device);
        TestApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != floors, 5000, "no devices");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Water pump 1\u2014SB-801", TestApp.shown(place, R.id.tv_device));
        TestApp.click(place, R.id.submit_register);
        assertEquals("801", Shadows.shadowOf(place).getResultIntent().getStringExtra("deviceId"));
        Shadows.shadowOf(form).receiveResult(place.getIntent(), Shadows.shadowOf(place).getResultCode(), Shadows.shadowOf(place).getResultIntent());
        TestApp.click(form, R.id.rl_fault);
        AddOrderChoseFaultActivity fault = TestApp.next(form, AddOrderChoseFaultActivity.class, 5000);
        ListView faults = (ListView) fault.findViewById(R.id.lv_all_fault);
        TestApp.idleUntil(() -> faults.getAdapter().getCount() > 0, 5000, "no faults");
        TestApp.type(fault, R.id.et_search, "Leak");
        faults.performItemClick(null, 0, 0);
        Shadows.shadowOf(form).receiveResult(fault.getIntent(), Shadows.shadowOf(fault).getResultCode(), Shadows.shadowOf(fault).getResultIntent());
        TestApp.type(form, R.id.et_discribe, "Pump seal drips");
        TestApp.click(form, R.id.tv_submit);
        TestApp.idleUntil(form::isFinishing, 10000, "order not submitted");
        synchronized (TestApp.store()) {
            JsonObject order = TestApp.store().find("orders", "cause", "Pump seal drips");
            assertEquals("302", Store.text(order, "place_id"));
            assertEquals("Leak", Store.text(order, "faulttype_name"));
        }
    }

    @Test
    public void withoutWorkTheStartIsOffAndTheTimeFilterNarrowsTheRecords() {
        DeviceDetailActivity detail = detail();
        TextView start = (TextView) detail.findViewById(R.id.tv_textciolor);
        int off = detail.getResources().getColor(R.color.add_order_btn_bg);
        TestApp.idleUntil(() -> start.getCurrentTextColor() == off, 5000, "the start stays on");
        assertFalse(detail.findViewById(R.id.rl_rm_work).isClickable());
        TestApp.click(detail, R.id.rl_work_standards);
        assertEquals("维保人才可查看规范", ShadowToast.getTextOfLatestToast());
        assertEquals(1, titles(detail).size());
        // today's range holds none of the device's records; "all" brings them back
        TestApp.click(detail, R.id.ll_select);
        PopupWindow selector = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(selector.getContentView());
        ListView choices = (ListView) selector.getContentView().findViewById(R.id.lv_selector);
        choices.performItemClick(null, 1, 1);
        TimeSelectorActivity range = TestApp.next(detail, TimeSelectorActivity.class, 5000);
        TestApp.assertNoIdTexts(range);
        TestApp.click(range, R.id.btn_ok);
        Shadows.shadowOf(detail).receiveResult(range.getIntent(), Shadows.shadowOf(range).getResultCode(),
                Shadows.shadowOf(range).getResultIntent());
        TestApp.idleUntil(() -> titles(detail).isEmpty(), 5000, "the records outside the range stay");
        assertEquals(detail.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        TestApp.click(detail, R.id.ll_select);
        choices.performItemClick(null, 0, 0);
        TestApp.idleUntil(() -> titles(detail).size() == 1, 5000, "all the records are not back");
    }
}
