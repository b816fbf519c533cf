package com.quarevel.bxt.ui.energy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The energy meter jobs (E1-E6) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class EnergyJobsTest {

    /** Opens the apply tab's tile of the given title and returns the screen it starts. */
    public static <T extends Activity> T tile(int title, Class<T> screen) {
        BXTTabMainActivity main = TestApp.logIn();
        main.viewPager.setCurrentItem(2, false);
        TestApp.idleFor(200);
        TestApp.assertReachable(main);
        GridView grid = (GridView) main.findViewById(R.id.gv_apply);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View view = grid.getAdapter().getView(i, null, grid);
            if (main.getString(title).equals(((TextView) view.findViewById(R.id.tv_item)).getText().toString())) {
                TestApp.assertReachable(grid.getChildAt(i));
                grid.performItemClick(grid.getChildAt(i), i, i);
                return TestApp.next(main, screen, 5000);
            }
        }
        throw new AssertionError("no tile " + main.getString(title));
    }

    public static ListAdapter rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static void waitRows(AdapterView<?> list, int count) {
        TestApp.idleUntil(() -> rows(list).getCount() == count, 5000, "not " + count + " rows");
    }

    static String meter(AdapterView<?> list, int row) {
        return ((EnergyListEntity.DataEntity) rows(list).getItem(row)).getId();
    }

    /** The electricity tab of the meter list, with the shop's two electricity meters loaded. */
    static ListView electricity(EnergyMeterListActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_energy_list);
        waitRows(list, 2);
        return list;
    }

    static EnergyRecordDetailActivity history(String meterId) {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        ListView list = electricity(screen);
        int row = meterId.equals(meter(list, 0)) ? 0 : 1;
        list.performItemClick(null, row + 1, row + 1);
        return TestApp.next(screen, EnergyRecordDetailActivity.class, 5000);
    }

    static int records(String meterId) {
        synchronized (TestApp.store()) {
            return TestApp.store().filter("meter_records", "meter_id", meterId).size();
        }
    }

    static boolean collected(String meterId) {
        synchronized (TestApp.store()) {
            for (JsonObject collect : TestApp.store().filter("meter_collects", "meter_id", meterId)) {
                if ("101".equals(Store.text(collect, "user_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void meterListShowsTheShopsMetersAndTheDrawerFiltersByLabel() {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        ListView list = electricity(screen);
        TestApp.openDrawer(screen, R.id.tv_select);
        GridView labels = (GridView) screen.findViewById(R.id.gv_lable_item);
        TestApp.idleUntil(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 1, 5000, "no labels");
        TestApp.assertNoIdTexts(screen);
        labels.performItemClick(null, 0, 0);
        TestApp.click(screen, R.id.btn_confirm);
        waitRows(list, 1);
        TestApp.assertNoIdTexts(screen);
        assertEquals("5001", meter(list, 0));
    }

    /** Shows the page of the meter list and opens its filter drawer from that page's button. */
    static ListView page(EnergyMeterListActivity screen, int page) {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        TestApp.idleFor(200);
        View root = (page == 0 ? screen.electricityFragment : screen.waterFragment).getView();
        TestApp.click(root.findViewById(R.id.tv_select));
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) screen.findViewById(R.id.drawer_layout);
        TestApp.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.support.v4.view.GravityCompat.END);
        }, 5000, "the drawer does not open");
        return (ListView) root.findViewById(R.id.lv_energy_list);
    }

    /** Taps and lets the screen settle: a bound view takes the next tap only after the looper has run. */
    static void tap(EnergyMeterListActivity screen, int id) {
        TestApp.click(screen, id);
        TestApp.idleFor(500);
    }

    /** Picks a day of January 2020, before any reading of the seed, for the date field. */
    static void pickDate(EnergyMeterListActivity screen, int field, int day) {
        tap(screen, field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleFor(200);
    }

    /** Entry dates chosen on the electricity page were sent with the water page's filter, which shows none. */
    @Test
    public void entryDatesOfOnePageAreNotSentWithAnotherPagesFilter() {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        electricity(screen);
        ListView water = page(screen, 1);
        tap(screen, R.id.rl_data_control);
        tap(screen, R.id.rb_have_data);
        tap(screen, R.id.btn_confirm);
        tap(screen, R.id.btn_confirm);
        waitRows(water, 1);
        page(screen, 0);
        tap(screen, R.id.rl_data_control);
        pickDate(screen, R.id.tv_start_time, 1);
        pickDate(screen, R.id.tv_end_time, 31);
        tap(screen, R.id.btn_confirm);
        tap(screen, R.id.btn_confirm);
        page(screen, 1);
        assertEquals(screen.getString(R.string.patrol_patrol_all), TestApp.shown(screen, R.id.tv_data_input_selected));
        tap(screen, R.id.btn_confirm);
        TestApp.settle();
        assertEquals(1, rows(water).getCount());
        assertEquals("5003", meter(water, 0));
    }

    @Test
    public void favouritesListTheCollectedMetersAndTheStarAddsAndRemoves() {
        QuickMeterActivity quick = tile(R.string.fast_record, QuickMeterActivity.class);
        ListView favourites = (ListView) quick.findViewById(R.id.lv_x_list);
        TestApp.idleUntil(() -> rows(favourites).getCount() >= 1, 5000, "no favourites");
        TestApp.assertNoIdTexts(quick);
        assertEquals("5003", meter(favourites, 0));

        EnergyRecordDetailActivity detail = history("5002");
        TestApp.click(detail, R.id.iv_pic_type);
        TestApp.idleUntil(() -> collected("5002"), 5000, "not collected");
        TestApp.click(detail, R.id.iv_pic_type);
        TestApp.idleUntil(() -> !collected("5002"), 5000, "not removed");
    }

    @Test
    public void searchFindsMetersByName() {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        electricity(screen);
        TestApp.click(screen, R.id.rl_search);
        SearchEnergyMeterActivity search = TestApp.next(screen, SearchEnergyMeterActivity.class, 5000);
        TestApp.type(search, R.id.et_search_meter, "Lobby");
        TestApp.click(search, R.id.tv_search);
        ListView results = (ListView) search.findViewById(R.id.lv_x_list);
        waitRows(results, 1);
        TestApp.assertNoIdTexts(search);
        assertEquals("5002", meter(results, 0));
    }

    @Test
    public void historyShowsTheReadingsAndTheMonthAndDayCharts() {
        EnergyRecordDetailActivity detail = history("5001");
        ListView readings = (ListView) detail.findViewById(R.id.lv_record_list);
        TestApp.idleUntil(() -> rows(readings) != null && rows(readings).getCount() >= 1, 5000, "no readings");
        // the rows draw their time line markers
        TestApp.idleUntil(() -> readings.getChildCount() >= 1, 5000, "the readings are not drawn");
        TestApp.assertNoIdTexts(detail);
        TestApp.click(detail, R.id.tv_right_text);
        TestApp.idleUntil(() -> detail.findViewById(R.id.combine_chart) != null, 5000, "no month chart");
        View chart = detail.findViewById(R.id.combine_chart);
        TestApp.assertReachable(detail);
        // a tap on a month's bar shows the link to its days
        TestApp.idleUntil(() -> {
            TestApp.assertReachable(chart);
            long now = android.os.SystemClock.uptimeMillis();
            chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, chart.getWidth() / 2, chart.getHeight() / 2, 0));
            chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, chart.getWidth() / 2, chart.getHeight() / 2, 0));
            return detail.findViewById(R.id.tv_check_day_detail).isShown();
        }, 5000, "no month bar");
        TestApp.idleFor(100);
        TestApp.assertReachable(detail);
        TestApp.assertNoIdTexts(detail);
        TestApp.click(detail, R.id.tv_check_day_detail);
        EnergyRecordDayDetailActivity days = TestApp.next(detail, EnergyRecordDayDetailActivity.class, 5000);
        TestApp.assertNoIdTexts(days);
        assertTrue(days.getIntent().getStringExtra("date").startsWith("20"));
    }

    /** Cancelling the year popup kept the current year for the next step; picking this year left next-year on. */
    @Test
    public void theYearPopupKeepsTheShownYearAndThisYearHasNoNextStep() {
        EnergyRecordDetailActivity detail = history("5001");
        TestApp.click(detail, R.id.tv_right_text);
        TestApp.idleUntil(() -> detail.findViewById(R.id.tv_last_year) != null, 5000, "no month chart");
        int now = java.time.Year.now().getValue();
        TestApp.click(detail, R.id.tv_last_year);
        TestApp.click(detail, R.id.tv_current_date);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        TestApp.click(detail, R.id.tv_last_year);
        assertEquals(String.valueOf(now - 2), TestApp.shown(detail, R.id.tv_current_date));
        TestApp.click(detail, R.id.tv_current_date);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(String.valueOf(now), TestApp.shown(detail, R.id.tv_current_date));
        assertFalse(detail.findViewById(R.id.tv_next_year).isClickable());
    }

    /** Turning the phone on the history's statistics added a second list page over it, and the toggle lost its page. */
    @Test
    public void aTurnedHistoryKeepsItsPages() {
        org.robolectric.android.controller.ActivityController<EnergyRecordDetailActivity> turned =
                org.robolectric.Robolectric.buildActivity(EnergyRecordDetailActivity.class, history("5001").getIntent()).setup();
        TestApp.settle();
        TestApp.click(turned.get(), R.id.tv_right_text);
        TestApp.settle();
        turned.recreate();
        TestApp.settle();
        int lists = 0;
        for (android.support.v4.app.Fragment page : turned.get().getSupportFragmentManager().getFragments()) {
            lists += page instanceof EnergyRecordListFragment ? 1 : 0;
            assertEquals(page instanceof EnergyRecordStatisticFragment, page.isVisible());
        }
        assertEquals(1, lists);
        // the toggle goes back to the list
        TestApp.click(turned.get(), R.id.tv_right_text);
        TestApp.settle();
        assertTrue(turned.get().getSupportFragmentManager().findFragmentByTag("list").isVisible());
    }

    /** Enters a total reading on the input screen that the new-reading screen opens for it. */
    static Intent enterTotal(AddNewEnergyRecordActivity screen, String value) {
        TestApp.click(screen, R.id.tv_total_display_value);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        InputEnergyRecordActivity input = org.robolectric.Robolectric.buildActivity(InputEnergyRecordActivity.class,
                started.intent).setup().get();
        TestApp.assertReachable(input);
        TestApp.assertNoIdTexts(input);
        TestApp.type(input, R.id.et_display_value, value);
        TestApp.click(input, R.id.tv_energy_submit);
        Shadows.shadowOf(screen).receiveResult(started.intent, Shadows.shadowOf(input).getResultCode(),
                Shadows.shadowOf(input).getResultIntent());
        return Shadows.shadowOf(input).getResultIntent();
    }

    @Test
    public void aNewReadingIsStoredAndShownInTheHistory() {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        electricity(screen);
        EnergyRecordDetailActivity detail = waterHistory(screen);
        int before = records("5003");
        // the reader of a manually read meter gets the new reading button
        TestApp.idleUntil(() -> detail.findViewById(R.id.tv_quit).isShown(), 5000, "no new reading button");
        // it reads as the screen it opens
        assertEquals(detail.getString(R.string.new_record), TestApp.shown(detail, R.id.tv_quit));
        TestApp.click(detail, R.id.tv_quit);
        AddNewEnergyRecordActivity add = TestApp.next(detail, AddNewEnergyRecordActivity.class, 5000);
        TestApp.idleUntil(() -> "W-001".equals(TestApp.shown(add, R.id.tv_num_value)), 5000, "no meter detail");
        long last;
        synchronized (TestApp.store()) {
            last = TestApp.store().filter("meter_records", "meter_id", "5003").stream()
                    .mapToLong(reading -> Long.parseLong(Store.text(reading, "create_time"))).max().getAsLong();
        }
        // the last reading's time is shown as a date and time
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(last * 1000)),
                TestApp.shown(add, R.id.tv_energy_time_value));
        TestApp.assertNoIdTexts(add);
        enterTotal(add, "70");
        TestApp.click(add, R.id.tv_energy_submit);
        TestApp.idleUntil(add::isFinishing, 5000, "not submitted");
        assertEquals(before + 1, records("5003"));
    }

    @Test
    public void aReadingBelowTheLastOneIsRefused() {
        EnergyMeterListActivity screen = tile(R.string.energy_record, EnergyMeterListActivity.class);
        electricity(screen);
        EnergyRecordDetailActivity detail = waterHistory(screen);
        TestApp.click(detail, R.id.tv_quit);
        AddNewEnergyRecordActivity add = TestApp.next(detail, AddNewEnergyRecordActivity.class, 5000);
        TestApp.idleUntil(() -> "W-001".equals(TestApp.shown(add, R.id.tv_num_value)), 5000, "no meter detail");
        int before = records("5003");
        assertEquals(null, enterTotal(add, "1"));
        assertEquals("您输入的示数有误，不能小于上期示数", ShadowToast.getTextOfLatestToast());
        assertEquals(before, records("5003"));
    }

    /** The water meter's history, opened from the water tab. */
    static EnergyRecordDetailActivity waterHistory(EnergyMeterListActivity screen) {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        TestApp.idleFor(200);
        TestApp.assertReachable(screen);
        ListView[] water = new ListView[1];
        TestApp.idleUntil(() -> {
            for (ListView list : lists(screen.getWindow().getDecorView())) {
                if (rows(list) != null && rows(list).getCount() == 1 && "5003".equals(meter(list, 0))) {
                    water[0] = list;
                }
            }
            return water[0] != null;
        }, 5000, "no water meter");
        water[0].performItemClick(null, 1, 1);
        return TestApp.next(screen, EnergyRecordDetailActivity.class, 5000);
    }

    static java.util.List<ListView> lists(android.view.View view) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void usageBetweenDatesIsComputedFromTheReadings() {
        EnergyRecordDetailActivity detail = history("5001");
        TestApp.click(detail, R.id.tv_right_text1);
        EnergyCalculateActivity calculate = TestApp.next(detail, EnergyCalculateActivity.class, 5000);
        TestApp.idleUntil(() -> String.valueOf(TestApp.shown(calculate, R.id.tv_all_energy_consumption)).startsWith("700"),
                5000, "usage not shown");
        TestApp.assertNoIdTexts(calculate);
    }
}
