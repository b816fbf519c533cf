package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.newrepairmaintenance.RepairMaintenanceNFCActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device jobs (D1-D7) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void systemsOpenTheirDeviceLists() {
        DeviceIndexActivity index = index();
        PatrolJobsTest.waitRows(index.mLvSystem, 2);
        assertEquals("Water supply (2)", PatrolJobsTest.rows(index.mLvSystem).getItem(0));
        assertEquals("1", index.mTvOfflineAbnormal.getText().toString());
        // the list's filter options are kept for the filter drawer
        TestApp.idleUntil(() -> SpUtils.getValue(index, "device", "device_state_json", "").contains("Running"), 5000,
                "states not kept");
        index.mLvSystem.performItemClick(null, 0, 0);
        DeviceListActivity list = TestApp.next(index, DeviceListActivity.class, 5000);
        ListView devices = list.mLvDevice;
        PatrolJobsTest.waitRows(devices, 2);
        assertEquals(2, PatrolJobsTest.rows(devices).getCount());
        assertEquals("SB-801", ((DeviceListEntity.DataEntity) PatrolJobsTest.rows(devices).getItem(0)).getCode_number());
        PatrolJobsTest.tapRow(devices, 1);
        DeviceSurveyActivity detail = TestApp.next(list, DeviceSurveyActivity.class, 5000);
        assertTrue(detail.getDeviceId_2().equals("802"));
        // a connected device's name is followed by its icon
        TestApp.idleUntil(() -> String.valueOf(TestApp.shown(detail, R.id.tv_device_name)).startsWith("Water pump 2"), 5000, "no overview");
    }

    @Test
    public void aTappedRunStateFiltersTheList() {
        DeviceIndexActivity index = index();
        TestApp.idleUntil(() -> SpUtils.getValue(index, "device", "device_state_json", "").contains("Stopped"), 5000,
                "states not kept");
        index.mLvSystem.performItemClick(null, 0, 0);
        DeviceListActivity list = TestApp.next(index, DeviceListActivity.class, 5000);
        PatrolJobsTest.waitRows(list.mLvDevice, 2);
        ((android.widget.GridView) list.findViewById(R.id.gv_device_run_status)).performItemClick(null, 1, 1);
        list.findViewById(R.id.btn_confirm).performClick();
        TestApp.idleUntil(() -> PatrolJobsTest.rows(list.mLvDevice).getCount() == 1, 5000, "the run state is not applied");
        assertEquals("SB-802", ((DeviceListEntity.DataEntity) PatrolJobsTest.rows(list.mLvDevice).getItem(0)).getCode_number());
    }

    @Test
    public void searchFindsDevicesByName() {
        DeviceSearchActivity search = search("pump");
        assertEquals(2, PatrolJobsTest.rows(search.mLvDevice).getCount());
        PatrolJobsTest.tapRow(search.mLvDevice, 0);
        assertEquals("801", TestApp.next(search, DeviceSurveyActivity.class, 5000).getDeviceId_2());
    }

    @Test
    public void aReadTagIsBoundToTheDevice() {
        DeviceSurveyActivity detail = survey("Roof");
        detail.findViewById(R.id.rl_is_bind_nfc).performClick();
        Intent reading = TestApp.startedIntent(5000);
        assertEquals(RepairMaintenanceNFCActivity.class.getName(), reading.getComponent().getClassName());
        // the NFC screen hands back the tag it read
        Shadows.shadowOf(detail).receiveResult(reading, 2, new Intent().putExtra("content", "TAG-D4"));
        TestApp.idleUntil(() -> "已绑定".equals(TestApp.shown(detail, R.id.tv_bind_state)), 5000, "not bound");
        synchronized (TestApp.store()) {
            assertEquals("TAG-D4", TestApp.store().byId("devices", "803").get("rfid").getAsString());
        }
    }

    @Test
    public void anOfflineDevicesWarningsAreLoggedAndItsRecordsDetailed() {
        JsonObject record = new JsonObject();
        record.addProperty("device_id", "802");
        record.addProperty("user_id", "101");
        record.addProperty("type", "1");
        record.addProperty("param_id", "");
        record.addProperty("param_title", "Flow");
        record.addProperty("param_unit", "m3/h");
        record.addProperty("value", "99");
        record.addProperty("is_warning", "1");
        record.addProperty("create_time", "1765850500");
        record.addProperty("create_time_name", "2025-12-16 08:01");
        synchronized (TestApp.store()) {
            TestApp.store().insert("device_records", record);
        }
        DeviceSurveyActivity detail = survey("SB-802");
        TestApp.idleUntil(() -> TestApp.shown(detail, R.id.tv_offline_exception) != null, 5000, "not shown offline");
        detail.findViewById(R.id.tv_offline_exception).performClick();
        DeviceOfflineAbnormalLogActivity log = TestApp.next(detail, DeviceOfflineAbnormalLogActivity.class, 5000);
        RecyclerView rows = (RecyclerView) log.findViewById(R.id.rl_log);
        TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000, "no offline log");
        // the history tab lists the record, which opens its run detail
        detail.findViewById(R.id.tv_history).performClick();
        ListView history = (ListView) detail.findViewById(R.id.lv_history_list);
        PatrolJobsTest.waitRows(history, 1);
        PatrolJobsTest.tapRow(history, 0);
        DeviceRunDetailActivity run = TestApp.next(detail, DeviceRunDetailActivity.class, 5000);
        LinearLayout params = (LinearLayout) run.findViewById(R.id.ll_device);
        TestApp.idleUntil(() -> params.getChildCount() == 1, 5000, "no run detail");
    }

    @Test
    public void anEnteredParameterIsRecordedWithItsWarning() {
        DeviceSurveyActivity detail = survey("SB-801");
        detail.findViewById(R.id.tv_more).performClick();
        PopupWindow more = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_input_run_patameter).performClick();
        UpdateDeviceInfoActivity update = TestApp.next(detail, UpdateDeviceInfoActivity.class, 5000);
        TestApp.idleUntil(() -> update.mLlDevice.getChildCount() == 1, 5000, "no parameter to enter");
        ((EditText) update.mLlDevice.getChildAt(0).findViewById(R.id.et_param_num)).setText("7.5");
        update.findViewById(R.id.tv_update_submit).performClick();
        TestApp.idleUntil(update::isFinishing, 5000, "not recorded");
        assertEquals(23, Shadows.shadowOf(update).getResultCode());
        synchronized (TestApp.store()) {
            java.util.List<JsonObject> records = TestApp.store().filter("device_records", "device_id", "801");
            JsonObject last = records.get(records.size() - 1);
            assertEquals("7.5", last.get("value").getAsString());
            assertEquals("1", last.get("is_warning").getAsString());
        }
    }

    @Test
    public void aTagsPointOpensItsLog() {
        JsonObject point = new JsonObject();
        point.addProperty("id", "881");
        point.addProperty("rfid", "TAG-D7");
        point.addProperty("patrol_route_id", "");
        point.addProperty("point_name", "Pump room door");
        point.addProperty("point_place_name", "Basement");
        JsonObject check = new JsonObject();
        check.addProperty("point_id", "881");
        check.addProperty("task_id", "");
        check.addProperty("user_id", "101");
        check.addProperty("check_time_name", "2025-12-16 09:00");
        check.addProperty("check_state", 4);
        synchronized (TestApp.store()) {
            TestApp.store().insert("patrol_points", point);
            TestApp.store().insert("patrol_records", check);
        }
        TestApp.logIn();
        // as the NFC screen opens it with the tag it read
        Intent read = new Intent(TestApp.app(), LabelGeneralActivity.class).putExtra("content", "TAG-D7").putExtra("isNfc", true);
        LabelGeneralActivity label = org.robolectric.Robolectric.buildActivity(LabelGeneralActivity.class, read).setup().get();
        PatrolJobsTest.waitRows(label.mLvLabelList, 1);
        PatrolJobsTest.tapRow(label.mLvLabelList, 0);
        LogActivity log = TestApp.next(label, LogActivity.class, 5000);
        assertEquals("Pump room door", log.mTvPointName.getText().toString());
        PatrolJobsTest.waitRows(log.mLvLabelList, 1);
    }

    static DeviceIndexActivity index() {
        return PatrolJobsTest.tile(TestApp.logIn(), R.string.device_module, DeviceIndexActivity.class);
    }

    /** Searches the devices from the module's search button. */
    static DeviceSearchActivity search(String keyword) {
        DeviceIndexActivity index = index();
        index.mTvRightText.performClick();
        DeviceSearchActivity search = TestApp.next(index, DeviceSearchActivity.class, 5000);
        search.mEtSearch.setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        PatrolJobsTest.waitRows(search.mLvDevice, 1);
        return search;
    }

    /** The detail of the first device found by the keyword. */
    static DeviceSurveyActivity survey(String keyword) {
        DeviceSearchActivity search = search(keyword);
        PatrolJobsTest.tapRow(search.mLvDevice, 0);
        return TestApp.next(search, DeviceSurveyActivity.class, 5000);
    }
}
