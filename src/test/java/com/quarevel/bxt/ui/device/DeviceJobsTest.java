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
        TestApp.assertNoIdTexts(index);
        assertEquals("Water supply (2)", PatrolJobsTest.rows(index.mLvSystem).getItem(0));
        assertEquals("1", index.mTvOfflineAbnormal.getText().toString());
        // the list's filter options are kept for the filter drawer
        TestApp.idleUntil(() -> SpUtils.getValue(index, "device", "device_state_json", "").contains("Running"), 5000,
                "states not kept");
        index.mLvSystem.performItemClick(null, 0, 0);
        DeviceListActivity list = TestApp.next(index, DeviceListActivity.class, 5000);
        ListView devices = list.mLvDevice;
        PatrolJobsTest.waitRows(devices, 2);
        TestApp.assertNoIdTexts(list);
        assertEquals(2, PatrolJobsTest.rows(devices).getCount());
        assertEquals("SB-801", ((DeviceListEntity.DataEntity) PatrolJobsTest.rows(devices).getItem(0)).getCode_number());
        PatrolJobsTest.tapRow(devices, 1);
        DeviceSurveyActivity detail = TestApp.next(list, DeviceSurveyActivity.class, 5000);
        assertTrue(detail.getDeviceId_2().equals("802"));
        // a connected device's name is followed by its icon
        TestApp.idleUntil(() -> String.valueOf(TestApp.shown(detail, R.id.tv_device_name)).startsWith("Water pump 2"), 5000, "no overview");
        TestApp.assertNoIdTexts(detail);
    }

    @Test
    public void aTappedRunStateFiltersTheList() {
        DeviceIndexActivity index = index();
        TestApp.idleUntil(() -> SpUtils.getValue(index, "device", "device_state_json", "").contains("Stopped"), 5000,
                "states not kept");
        index.mLvSystem.performItemClick(null, 0, 0);
        DeviceListActivity list = TestApp.next(index, DeviceListActivity.class, 5000);
        PatrolJobsTest.waitRows(list.mLvDevice, 2);
        PatrolJobsTest.openDrawer(list);
        ((android.widget.GridView) list.findViewById(R.id.gv_device_run_status)).performItemClick(null, 1, 1);
        TestApp.click(list, R.id.btn_confirm);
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
        assertTrue(detail.findViewById(R.id.rl_is_bind_nfc).isShown());
        TestApp.click(detail, R.id.rl_is_bind_nfc);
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
        TestApp.click(detail, R.id.tv_offline_exception);
        DeviceOfflineAbnormalLogActivity log = TestApp.next(detail, DeviceOfflineAbnormalLogActivity.class, 5000);
        RecyclerView rows = (RecyclerView) log.findViewById(R.id.rl_log);
        TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000, "no offline log");
        TestApp.assertNoIdTexts(log);
        // the history tab lists the record, which opens its run detail
        TestApp.click(detail, R.id.tv_history);
        TestApp.idleFor(100);
        TestApp.assertReachable(detail);
        ListView history = (ListView) detail.findViewById(R.id.lv_history_list);
        PatrolJobsTest.waitRows(history, 1);
        PatrolJobsTest.tapRow(history, 0);
        DeviceRunDetailActivity run = TestApp.next(detail, DeviceRunDetailActivity.class, 5000);
        LinearLayout params = (LinearLayout) run.findViewById(R.id.ll_device);
        TestApp.idleUntil(() -> params.getChildCount() == 1, 5000, "no run detail");
        TestApp.assertNoIdTexts(run);
    }

    /** A device of the test's own, out of the seeded systems, like the first pump but named anew; returns its id. */
    static String newDevice(String name, String code) {
        synchronized (TestApp.store()) {
            JsonObject device = TestApp.store().byId("devices", "801").deepCopy();
            device.remove("id");
            device.addProperty("system_id", "");
            device.addProperty("name", name);
            device.addProperty("code_number", code);
            return server.Store.text(TestApp.store().insert("devices", device), "id");
        }
    }

    /** The texts that a view and its children show. */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            found.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void aNewDevicesOverviewAndRunRecordsShowItsReading() {
        String deviceId = newDevice("Boiler B", "SB-890");
        long now = System.currentTimeMillis() / 1000;
        String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now * 1000));
        JsonObject record = new JsonObject();
        record.addProperty("device_id", deviceId);
        record.addProperty("user_id", "101");
        record.addProperty("type", "1");
        record.addProperty("param_id", "892");
        record.addProperty("param_title", "Heat");
        record.addProperty("param_unit", "C");
        record.addProperty("value", "65");
        record.addProperty("is_warning", "2");
        record.addProperty("create_time", String.valueOf(now));
        record.addProperty("create_time_name", when);
        synchronized (TestApp.store()) {
            // the first parameter has no reading yet
            TestApp.store().byId("devices", deviceId).add("working_params_json", new com.google.gson.JsonParser().parse(
                    "[{'id':'891','title':'Flow','unit':'m3/h','max':'9','min':'1'},{'id':'892','title':'Heat','unit':'C','max':'80','min':'10'}]"));
            TestApp.store().insert("device_records", record);
        }
        DeviceSurveyActivity detail = survey("SB-890");
        TestApp.idleUntil(() -> "65".equals(TestApp.shown(detail, R.id.tv_display)), 5000, "no last reading");
        assertEquals("Wang Lei", TestApp.shown(detail, R.id.tv_record_people));
        assertEquals("12000元", TestApp.shown(detail, R.id.tv_purchase_price));
        assertEquals("10年", TestApp.shown(detail, R.id.tv_deprecition_years));
        assertEquals("5%", TestApp.shown(detail, R.id.tv_canzhilv));
        // the run records: the time and operator on the left, the reading under its parameter
        TestApp.click(detail, R.id.tv_record);
        TestApp.idleFor(100);
        TestApp.assertReachable(detail);
        android.view.View table = detail.findViewById(R.id.scrollable_panel);
        TestApp.idleUntil(() -> texts(table).containsAll(java.util.Arrays.asList(when.substring(0, 10), when.substring(11),
                "Wang Lei", "Flow", "Heat", "65")), 5000, "no run record");
    }

    /** A fling of the overview's parameter wheel comes to rest on a parameter, not between two. */
    @Test
    public void aFlungParameterWheelRestsOnAParameter() {
        String deviceId = newDevice("Boiler W", "SB-894");
        synchronized (TestApp.store()) {
            com.google.gson.JsonArray params = new com.google.gson.JsonArray();
            for (int i = 0; i < 6; i++) {
                JsonObject param = new JsonObject();
                param.addProperty("id", "94" + i);
                param.addProperty("title", "P" + i);
                params.add(param);
                JsonObject record = TestApp.store().byId("device_records", "821").deepCopy();
                record.remove("id");
                record.addProperty("device_id", deviceId);
                record.addProperty("param_id", "94" + i);
                TestApp.store().insert("device_records", record);
            }
            TestApp.store().byId("devices", deviceId).add("working_params_json", params);
        }
        DeviceSurveyActivity detail = survey("SB-894");
        TestApp.idleUntil(() -> "P0".equals(TestApp.shown(detail, R.id.tv_choose)), 5000, "no parameters");
        TestApp.click(detail, R.id.tv_choose);
        android.view.View wheel = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.wv_option);
        long now = android.os.SystemClock.uptimeMillis();
        int[] ys = {400, 360, 320, 280};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, action, 100, ys[i], 0));
        }
        TestApp.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(wheel, "future") == null, 5000, "the wheel turns on");
        TestApp.idleFor(100);
        float scrolled = org.robolectric.util.ReflectionHelpers.getField(wheel, "totalScrollY");
        float itemHeight = org.robolectric.util.ReflectionHelpers.getField(wheel, "itemHeight");
        assertTrue("not flung: " + scrolled, scrolled > itemHeight);
        assertEquals(0f, scrolled % itemHeight, 0.001f);
    }

    @Test
    public void aDeviceWithoutFactoryInfoStillShowsItsReading() {
        String deviceId = newDevice("Fan F", "SB-892");
        synchronized (TestApp.store()) {
            TestApp.store().byId("devices", deviceId).remove("factory_info");
            JsonObject record = TestApp.store().byId("device_records", "821").deepCopy();
            record.remove("id");
            record.addProperty("device_id", deviceId);
            TestApp.store().insert("device_records", record);
        }
        DeviceSurveyActivity detail = survey("SB-892");
        // the overview went on past the missing factory to the parameter's last reading
        TestApp.idleUntil(() -> "4".equals(TestApp.shown(detail, R.id.tv_display)), 5000, "no last reading");
        assertTrue(!detail.findViewById(R.id.ll_service_business).isShown());
    }

    @Test
    public void aMeterDevicesReadingOpensItsDetail() {
        String deviceId = newDevice("Chiller C", "SB-891");
        long then = System.currentTimeMillis() / 1000 - 800 * 86400L;
        String readingId;
        synchronized (TestApp.store()) {
            // a water meter of another shop on the device, read twice long ago
            JsonObject meter = TestApp.store().byId("meters", "5003").deepCopy();
            meter.remove("id");
            meter.addProperty("shop_id", "12");
            meter.addProperty("device_id", deviceId);
            meter.addProperty("meter_name", "Chiller water");
            String meterId = server.Store.text(TestApp.store().insert("meters", meter), "id");
            readingId = "";
            for (int total : new int[]{40, 47}) {
                JsonObject reading = new JsonObject();
                reading.addProperty("meter_id", meterId);
                reading.addProperty("user_id", "101");
                reading.addProperty("total_num", total);
                reading.addProperty("create_time", String.valueOf(then + total));
                readingId = server.Store.text(TestApp.store().insert("meter_records", reading), "id");
            }
        }
        DeviceSurveyActivity detail = survey("SB-891");
        TestApp.click(detail, R.id.tv_history);
        TestApp.idleFor(100);
        TestApp.assertReachable(detail);
        ListView history = (ListView) detail.findViewById(R.id.lv_history_list);
        PatrolJobsTest.waitRows(history, 2);
        PatrolJobsTest.tapRow(history, 0);
        MeterDetailActivity reading = TestApp.next(detail, MeterDetailActivity.class, 5000);
        assertEquals(readingId, reading.getIntent().getStringExtra("record_id"));
        TestApp.idleUntil(() -> "Chiller water".equals(TestApp.shown(reading, R.id.tv_watch)), 5000, "no reading detail");
        assertTrue(TestApp.shown(reading, R.id.tv_meter_people).endsWith("Wang Lei"));
        assertTrue(TestApp.shown(reading, R.id.tv_total).endsWith("7.0"));
        assertTrue(TestApp.shown(reading, R.id.tv_meter_time).endsWith(
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((then + 47) * 1000))));
    }

    @Test
    public void anEnteredParameterIsRecordedWithItsWarning() {
        DeviceSurveyActivity detail = survey("SB-801");
        assertTrue(detail.findViewById(R.id.tv_more).isShown());
        TestApp.click(detail, R.id.tv_more);
        PopupWindow more = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(more.getContentView());
        more.getContentView().findViewById(R.id.tv_input_run_patameter).performClick();
        UpdateDeviceInfoActivity update = TestApp.next(detail, UpdateDeviceInfoActivity.class, 5000);
        TestApp.idleUntil(() -> update.mLlDevice.getChildCount() == 1, 5000, "no parameter to enter");
        TestApp.assertNoIdTexts(update);
        TestApp.type(update.mLlDevice.getChildAt(0).findViewById(R.id.et_param_num), "7.5");
        TestApp.click(update, R.id.tv_update_submit);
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
    public void aParameterWithOnlyALowerBoundWarnsOfAReadingBelowIt() {
        String deviceId = newDevice("Tank T", "SB-893");
        synchronized (TestApp.store()) {
            TestApp.store().byId("devices", deviceId).add("working_params_json",
                    new com.google.gson.JsonParser().parse("[{'id':'893','title':'Level','unit':'m','min':'2'}]"));
        }
        DeviceSurveyActivity detail = survey("SB-893");
        TestApp.click(detail, R.id.tv_more);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_input_run_patameter).performClick();
        UpdateDeviceInfoActivity update = TestApp.next(detail, UpdateDeviceInfoActivity.class, 5000);
        TestApp.idleUntil(() -> update.mLlDevice.getChildCount() == 1, 5000, "no parameter to enter");
        android.view.View row = update.mLlDevice.getChildAt(0);
        // the reading is entered and the field left: a missing upper bound is no number to compare
        row.findViewById(R.id.et_param_num).requestFocus();
        TestApp.type(row.findViewById(R.id.et_param_num), "1");
        row.findViewById(R.id.et_param_num).clearFocus();
        assertEquals(R.drawable.shape_patrol_corners_red_,
                Shadows.shadowOf(row.findViewById(R.id.rl_background).getBackground()).getCreatedFromResId());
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
        TestApp.assertReachable(label);
        TestApp.assertNoIdTexts(label);
        PatrolJobsTest.tapRow(label.mLvLabelList, 0);
        LogActivity log = TestApp.next(label, LogActivity.class, 5000);
        assertEquals("Pump room door", log.mTvPointName.getText().toString());
        PatrolJobsTest.waitRows(log.mLvLabelList, 1);
        TestApp.assertNoIdTexts(log);
    }

    static DeviceIndexActivity index() {
        return PatrolJobsTest.tile(TestApp.logIn(), R.string.device_module, DeviceIndexActivity.class);
    }

    /** Searches the devices from the module's search button. */
    static DeviceSearchActivity search(String keyword) {
        DeviceIndexActivity index = index();
        TestApp.click(index.mTvRightText);
        DeviceSearchActivity search = TestApp.next(index, DeviceSearchActivity.class, 5000);
        TestApp.type(search.mEtSearch, keyword);
        TestApp.click(search, R.id.tv_search);
        PatrolJobsTest.waitRows(search.mLvDevice, 1);
        TestApp.assertNoIdTexts(search);
        return search;
    }

    /** The detail of the first device found by the keyword. */
    static DeviceSurveyActivity survey(String keyword) {
        DeviceSearchActivity search = search(keyword);
        PatrolJobsTest.tapRow(search.mLvDevice, 0);
        return TestApp.next(search, DeviceSurveyActivity.class, 5000);
    }
}
