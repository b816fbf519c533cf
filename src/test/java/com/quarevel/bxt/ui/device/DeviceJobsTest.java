package com.quarevel.bxt.ui.device;

import android.widget.ListView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device jobs (D1, D2, D4) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void systemsOpenTheirDeviceLists() {
        DeviceIndexActivity index = PatrolJobsTest.tile(TestApp.logIn(), R.string.device_module, DeviceIndexActivity.class);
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
}
