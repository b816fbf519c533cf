package com.quarevel.bxt.ui.statistics;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceTaskListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.DeviceOkStatisticActivity;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.DeviceStateFragment;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.MaintenanceFinishRateActivity;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.MaintenanceSystemGroupActivity;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.MaintenanceTaskActivity;
import com.quarevel.bxt.ui.statistics.maintenancestatistic.PlanMaintenanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Planned-maintenance completion and device intactness (T4). No screen of the program holds their
 * two statistics pages, so each test puts the page on the main tabs after a stored user's login.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceStatisticsTest {

    /** Logs in, shows the statistics page over the main tabs and taps its row. */
    static <T extends android.app.Activity> T row(Fragment page, int row, Class<T> screen) {
        BXTTabMainActivity main = TestApp.logIn();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestApp.settle();
        TestApp.assertReachable(main);
        ListView rows = (ListView) page.getView().findViewById(R.id.lv_business_statistics);
        rows.performItemClick(null, row, row);
        return TestApp.next(main, screen, 5000);
    }

    /** Stores a maintenance order of the state and device system planned for the day, made now. */
    static void plan(String name, LocalDate day, int state, String system) {
        JsonObject order = new JsonParser().parse("{\"order_name\":\"" + name + "\",\"state\":" + state
                + ",\"department_id\":\"31\",\"belong_system_id\":\"" + system + "\",\"preset_time_name\":\"" + day
                + "\",\"dispatch_users\":\"\",\"is_warning\":0}").getAsJsonObject();
        // Newer than every stored order, so the lists show it first.
        order.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        synchronized (TestApp.store()) {
            TestApp.store().insert("maintenance_orders", order);
        }
    }

    /** The stored orders of the day's year (and system): all, completed, and all and completed due by the day. */
    static String[] counts(LocalDate day, String system) {
        int[] counts = new int[4];
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().list("maintenance_orders")) {
                LocalDate preset = LocalDate.parse(Store.text(order, "preset_time_name"));
                boolean over = "4".equals(Store.text(order, "state"));
                if (preset.getYear() == day.getYear() && (system == null || system.equals(Store.text(order, "belong_system_id")))) {
                    counts[0]++;
                    counts[1] += over ? 1 : 0;
                    counts[2] += preset.isAfter(day) ? 0 : 1;
                    counts[3] += over && !preset.isAfter(day) ? 1 : 0;
                }
            }
        }
        return new String[]{String.valueOf(counts[0]), String.valueOf(counts[1]), String.valueOf(counts[2]), String.valueOf(counts[3])};
    }

    static void assertCounts(MaintenanceFinishRateActivity screen, LocalDate day) {
        String[] expected = counts(day, null);
        TestApp.idleUntil(() -> expected[0].equals(TestApp.shown(screen, R.id.tv_total_num))
                && expected[1].equals(TestApp.shown(screen, R.id.tv_already_over_num))
                && expected[2].equals(TestApp.shown(screen, R.id.tv_as_of_today))
                && expected[3].equals(TestApp.shown(screen, R.id.tv_as_already_over_today)), 5000, "completion not counted");
    }

    /** The order names that the task list shows. */
    static List<String> names(MaintenanceTaskActivity list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_maintenance_task)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MaintenanceTaskListEntity.DataEntity) {
                names.add(((MaintenanceTaskListEntity.DataEntity) adapter.getItem(i)).getFaulttype());
            }
        }
        return names;
    }

    @Test
    public void planCompletionCountsThisYearsStoredOrders() {
        plan("Pump check", LocalDate.now(), 4, "792");
        MaintenanceFinishRateActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 0,
                MaintenanceFinishRateActivity.class);
        assertCounts(screen, LocalDate.now());
        TestApp.assertNoIdTexts(screen);
    }

    @Test
    public void thePlanPageBuiltAgainListsItsThreeRowsOnce() {
        BXTTabMainActivity main = TestApp.logIn();
        Fragment page = PlanMaintenanceFragment.newInstance(null, new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestApp.settle();
        // as a pager does with a page that leaves and comes back, keeping the fragment
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(3, ((ListView) page.getView().findViewById(R.id.lv_business_statistics)).getAdapter().getCount());
    }

    @Test
    public void aPickedDayCountsItsYearAndWhatIsDueByIt() {
        LocalDate day = LocalDate.now().minusYears(2).withMonth(6).withDayOfMonth(10);
        plan("Valve check", day, 4, "792");
        plan("Fan check", day.plusDays(1), 4, "792");
        plan("Filter check", day.minusYears(1), 4, "792");
        MaintenanceFinishRateActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 0,
                MaintenanceFinishRateActivity.class);
        TestApp.click(screen, R.id.ll_title);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertCounts(screen, day);
    }

    @Test
    public void theCompletedRowListsTheCompletedOrdersAlone() {
        plan("Boiler check done", LocalDate.now(), 4, "792");
        plan("Boiler check begun", LocalDate.now(), 3, "792");
        MaintenanceFinishRateActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 0,
                MaintenanceFinishRateActivity.class);
        TestApp.click(screen, R.id.rl_as_already_over_today);
        MaintenanceTaskActivity list = TestApp.next(screen, MaintenanceTaskActivity.class, 5000);
        TestApp.idleUntil(() -> names(list).contains("Boiler check done"), 5000, "the completed order not listed");
        TestApp.assertNoIdTexts(list);
        assertTrue(!names(list).contains("Boiler check begun"));
    }

    @Test
    public void eachDeviceSystemsPageCountsItsOwnOrders() {
        plan("Tank check", LocalDate.now(), 4, "791");
        MaintenanceSystemGroupActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 2,
                MaintenanceSystemGroupActivity.class);
        ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
        TestApp.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0, 5000, "no device systems");
        assertEquals("Water supply", pages.getAdapter().getPageTitle(0));
        View first = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        String expected = counts(LocalDate.now(), "791")[0];
        TestApp.idleUntil(() -> expected.equals(((TextView) first.findViewById(R.id.tv_total_num)).getText().toString()),
                5000, "the system's orders not counted");
        TestApp.assertNoIdTexts(screen);
    }

    @Test
    public void intactnessCountsTheStoredDevicesByState() {
        DeviceOkStatisticActivity screen = row(DeviceStateFragment.newInstance(null, new Bundle()), 0,
                DeviceOkStatisticActivity.class);
        int[] counts = new int[3];
        synchronized (TestApp.store()) {
            for (JsonObject device : TestApp.store().list("devices")) {
                counts[0]++;
                counts[1] += "1".equals(Store.text(device, "state")) ? 1 : 0;
                counts[2] += "4".equals(Store.text(device, "state")) ? 1 : 0;
            }
        }
        String total = String.valueOf(counts[0]);
        String running = String.valueOf(counts[1]);
        TestApp.idleUntil(() -> total.equals(TestApp.shown(screen, R.id.tv_device_all_num))
                && running.equals(TestApp.shown(screen, R.id.tv_device_operation)), 5000, "devices not counted");
        TestApp.assertNoIdTexts(screen);
        assertEquals(String.valueOf(counts[2]), TestApp.shown(screen, R.id.tv_device_scrap));
    }

    /** Picks the day in the date dialog that a tap on the screen's title opens. */
    static void pickDay(android.app.Activity screen, LocalDate day) {
        TestApp.click(screen, R.id.ll_title);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPickedDayLimitsTheCompletedRowsListToWhatIsDueByIt() {
        LocalDate day = LocalDate.now().minusYears(3).withMonth(3).withDayOfMonth(10);
        plan("Hose check", day, 4, "792");
        plan("Duct check", day.plusDays(1), 4, "792");
        MaintenanceFinishRateActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 0,
                MaintenanceFinishRateActivity.class);
        pickDay(screen, day);
        assertCounts(screen, day);
        TestApp.click(screen, R.id.rl_as_already_over_today);
        MaintenanceTaskActivity list = TestApp.next(screen, MaintenanceTaskActivity.class, 5000);
        TestApp.idleUntil(() -> names(list).contains("Hose check"), 5000, "the order due by the day not listed");
        assertTrue(!names(list).contains("Duct check"));
    }

    @Test
    public void aPickedDayReachesTheDeviceSystemsPages() {
        LocalDate day = LocalDate.now().minusYears(3).withMonth(4).withDayOfMonth(20);
        plan("Cistern check", day, 4, "791");
        MaintenanceSystemGroupActivity screen = row(PlanMaintenanceFragment.newInstance(null, new Bundle()), 2,
                MaintenanceSystemGroupActivity.class);
        ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
        TestApp.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0, 5000, "no device systems");
        pickDay(screen, day);
        String expected = counts(day, "791")[0];
        TestApp.idleUntil(() -> {
            View first = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
            return first != null && expected.equals(((TextView) first.findViewById(R.id.tv_total_num)).getText().toString());
        }, 5000, "the page does not count the picked day's year");
    }
}
