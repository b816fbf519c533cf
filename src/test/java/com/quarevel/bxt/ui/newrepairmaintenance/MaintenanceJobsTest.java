package com.quarevel.bxt.ui.newrepairmaintenance;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.warehouse.WarehouseJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The planned-maintenance jobs (M1-M8) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

    static MaintenanceModuleActivity module() {
        return WarehouseJobsTest.tile(TestApp.logIn(), 9, MaintenanceModuleActivity.class);
    }

    @Test
    public void moduleHomeCountsTheStoredExceptionOrders() {
        int warnings = 0;
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().list("maintenance_orders")) {
                warnings += order.get("is_warning").getAsInt();
            }
        }
        MaintenanceModuleActivity module = module();
        final String expected = String.valueOf(warnings);
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(module, R.id.tv_exception_order)), 5000, "no counters");
        assertEquals(expected, TestApp.shown(module, R.id.tv_exception_order));
    }
}
