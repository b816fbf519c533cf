package com.quarevel.bxt.ui.statistics;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.receiver.PushDemoReceiver;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsShopListAvtivity;
import com.quarevel.bxt.ui.statidtics.FixAppraiseStatisticsFragmentActivity;
import com.quarevel.bxt.ui.statidtics.FixOverStatisticsFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;

/** The other version's statistics (T5), reached from an order push to a user of several projects. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsOtherVersionTest {

    /** Logs in, receives an order push and opens its notification: the project list. */
    static BusinessStatisticsShopListAvtivity projects() {
        BXTTabMainActivity main = TestApp.logIn();
        Intent push = new Intent("com.igexin.sdk.action.com.quarevel.bxt");
        push.putExtra("action", 10001);
        push.putExtra("payload", ("{\"notice_type\":\"2\",\"event_type\":\"3\",\"send_time\":\""
                + Instant.now().getEpochSecond() + "\",\"notice_title\":\"Order\",\"notice_body\":\"Order done\"}").getBytes());
        // As the push SDK hands a message to the receiver the manifest names.
        new PushDemoReceiver().onReceive(TestApp.app(), push);
        List<Notification> shown = Shadows.shadowOf((NotificationManager) TestApp.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        try {
            shown.get(shown.size() - 1).contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        BusinessStatisticsShopListAvtivity list = TestApp.next(main, BusinessStatisticsShopListAvtivity.class, 5000);
        // An order reminder goes on to the main tabs, the list staying beneath them.
        assertEquals(BXTTabMainActivity.class.getName(), TestApp.startedIntent(5000).getComponent().getClassName());
        return list;
    }

    /** Picks the project of the row in the pushed project list and opens its menu's row. */
    static <T extends android.app.Activity> T statistic(int project, int row, Class<T> screen) {
        BusinessStatisticsShopListAvtivity list = projects();
        ((ListView) list.findViewById(R.id.lv_business_statistics_shop_list)).performItemClick(null, project, project);
        BusinessStatisticsAvtivity menu = TestApp.next(list, BusinessStatisticsAvtivity.class, 5000);
        ((ListView) menu.findViewById(R.id.lv_business_statistics)).performItemClick(null, row, row);
        return TestApp.next(menu, screen, 5000);
    }

    /** Stores an order of shop 11 reported at the time (seconds), reserved or not. */
    static void report(long time, boolean reserved) {
        synchronized (TestApp.store()) {
            JsonObject order = new JsonObject();
            order.addProperty("shop_id", "11");
            order.addProperty("repairstate", "1");
            order.addProperty("faulttype_name", "Lift");
            order.addProperty("fault_time", String.valueOf(time));
            order.addProperty("is_appointment", reserved ? "1" : "0");
            order.addProperty("repair_user_ids", "");
            TestApp.store().insert("orders", order);
        }
    }

    /** Shop 11's orders reported within the day from its start (seconds), and the reserved ones among them. */
    static String[] countsOfDay(long start) {
        int all = 0;
        int reserved = 0;
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().filter("orders", "shop_id", "11")) {
                long time = Long.parseLong(Store.text(order, "fault_time"));
                if (time >= start && time < start + 86400) {
                    all++;
                    reserved += "1".equals(Store.text(order, "is_appointment")) ? 1 : 0;
                }
            }
        }
        return new String[]{String.valueOf(all), String.valueOf(reserved)};
    }

    @Test
    public void aPushOpensTheProjectsAndTheirCompletionCountsTodaysOrders() {
        StatisticsJobsTest.reportNow("Electrical");
        FixOverStatisticsFragmentActivity completion = statistic(0, 0, FixOverStatisticsFragmentActivity.class);
        String expected = countsOfDay(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond())[0];
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(completion, R.id.tv_sum_num)), 5000, "today's orders not counted");
        TestApp.assertNoIdTexts(completion);
    }

    @Test
    public void aPickedDayCountsItsOrdersFromItsFirstToItsLastSecondAndItsReservedOnesApart() {
        LocalDate day = LocalDate.now().minusDays(40);
        long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        report(start, true);
        report(start + 86399, false);
        report(start + 86400, true);
        report(start - 1, true);
        FixOverStatisticsFragmentActivity completion = statistic(0, 0, FixOverStatisticsFragmentActivity.class);
        TestApp.click(completion, R.id.ll_title);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String[] expected = countsOfDay(start);
        TestApp.idleUntil(() -> expected[0].equals(TestApp.shown(completion, R.id.tv_sum_num))
                && expected[1].equals(TestApp.shown(completion, R.id.tv_special_num)), 5000, "the picked day's orders not counted");
    }

    @Test
    public void aProjectWithoutGroupsHasNoAppraisalAndTheScreenSaysSo() {
        statistic(1, 4, FixAppraiseStatisticsFragmentActivity.class);
        TestApp.idleUntil(() -> TestApp.app().getString(R.string.receive_data_error).equals(ShadowToast.getTextOfLatestToast()),
                5000, "no error shown");
    }

    @Test
    public void theWorkloadCountsEachRepairersOrdersOfTheRangeAndTheCompletedOnes() {
        for (String state : new String[]{"4", "2"}) {
            JsonObject order = new JsonObject();
            order.addProperty("shop_id", "11");
            order.addProperty("repairstate", state);
            order.addProperty("faulttype_name", "Lift");
            order.addProperty("fault_time", String.valueOf(Instant.now().getEpochSecond()));
            order.addProperty("repair_user_ids", "101");
            synchronized (TestApp.store()) {
                TestApp.store().insert("orders", order);
            }
        }
        android.support.v4.app.FragmentActivity screen = statistic(0, 3,
                com.quarevel.bxt.ui.statidtics.WorkLoadStatisticsFragmentActivity.class);
        Bundle range = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            range = page.isVisible() ? page.getArguments() : range;
        }
        long start = day(range.getString("startTime"));
        long end = day(range.getString("endTime")) + 86400;
        int sum = 0;
        int done = 0;
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().filter("orders", "shop_id", "11")) {
                long time = Long.parseLong(Store.text(order, "fault_time"));
                if (time >= start && time < end && Arrays.asList(Store.text(order, "repair_user_ids").split(",")).contains("101")) {
                    sum++;
                    done += Integer.parseInt(Store.text(order, "repairstate")) >= 4 ? 1 : 0;
                }
            }
        }
        String[] expected = {String.valueOf(done), String.valueOf(sum - done)};
        ListView rows = (ListView) screen.findViewById(R.id.lv_ep_workload);
        TestApp.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if ("Wang Lei".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    return expected[0].equals(((TextView) row.findViewById(R.id.tv_finish)).getText().toString())
                            && expected[1].equals(((TextView) row.findViewById(R.id.tv_working)).getText().toString());
                }
            }
            return false;
        }, 5000, "the repairer's orders not counted");
        TestApp.assertNoIdTexts(screen);
    }

    /** The start (seconds) of a year-month-day date, month and day with or without zeros. */
    static long day(String date) {
        String[] ymd = date.split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void theCompletionScreenLeftAndReturnedToAfterItsGuideAndAnotherTabKeepsThatTab() {
        FixOverStatisticsFragmentActivity completion = statistic(0, 0, FixOverStatisticsFragmentActivity.class);
        TestApp.click(completion, R.id.fl_guide);
        TestApp.click(completion, R.id.tv_year);
        TestApp.settle();
        TestApp.pauseAndResume(completion);
        long start = LocalDate.now().withDayOfYear(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long end = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int all = 0;
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().filter("orders", "shop_id", "11")) {
                long time = Long.parseLong(Store.text(order, "fault_time"));
                all += time >= start && time < end ? 1 : 0;
            }
        }
        String expected = String.valueOf(all);
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(completion, R.id.tv_sum_num)), 5000, "the year's orders not counted");
    }

    @Test
    public void aDayWithoutFinishedOrdersLabelsEachSliceOfThePieByItsOwnState() {
        LocalDate day = LocalDate.now().minusDays(70);
        report(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), true);
        FixOverStatisticsFragmentActivity completion = statistic(0, 0, FixOverStatisticsFragmentActivity.class);
        TestApp.click(completion, R.id.ll_title);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> "0".equals(TestApp.shown(completion, R.id.tv_finish_num))
                && "1".equals(TestApp.shown(completion, R.id.tv_special_num)), 5000, "the picked day's orders not counted");
        com.github.mikephil.charting.data.PieData pie = ((com.github.mikephil.charting.charts.PieChart)
                completion.findViewById(R.id.fixover_chart)).getData();
        List<String> labels = new java.util.ArrayList<>();
        for (com.github.mikephil.charting.data.Entry slice : pie.getDataSet().getYVals()) {
            labels.add(slice.getXIndex() < pie.getXVals().size() ? pie.getXVals().get(slice.getXIndex()) : null);
        }
        assertEquals(Arrays.asList(TestApp.app().getString(R.string.no_finish), TestApp.app().getString(R.string.special_order)), labels);
        assertEquals(android.graphics.Color.rgb(0xFF, 0x6F, 0x6F), pie.getDataSet().getColor(0));
    }

    @Test
    public void aGroupsBarStacksItsFinishedUnfinishedAndNotAcceptedOrders() {
        long day = LocalDate.now().minusDays(90).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        synchronized (TestApp.store()) {
            JsonObject order = new JsonObject();
            order.addProperty("shop_id", "11");
            order.addProperty("subgroup_id", "31");
            order.addProperty("repairstate", "1");
            order.addProperty("fault_time", String.valueOf(day));
            TestApp.store().insert("orders", order);
        }
        BXTTabMainActivity main = TestApp.logIn();
        Bundle range = new Bundle();
        range.putString("startTime", String.valueOf(day));
        range.putString("endTime", String.valueOf(day + 86399));
        Fragment page = ProfessionalGroupFragmentYear.newInstance(main, range);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        com.github.mikephil.charting.charts.BarChart chart = (com.github.mikephil.charting.charts.BarChart)
                page.getView().findViewById(R.id.horizotal_bar_chart);
        TestApp.idleUntil(() -> chart.getData() != null, 5000, "no group bars");
        // the day's one order, not yet accepted, is the Electrical bar's third segment
        com.github.mikephil.charting.data.BarEntry electrical = chart.getData().getDataSetByIndex(0).getYVals().get(0);
        assertEquals("[0.0, 0.0, 1.0]", Arrays.toString(electrical.getVals()));
    }

    @Test
    public void aTappedFaultBarShowsItsDetailsThoughTheTypeNameHasNoDash() {
        report(Instant.now().getEpochSecond(), false);
        android.app.Activity ranking = statistic(0, 2, com.quarevel.bxt.ui.statidtics.FaultOccurFragmentActivity.class);
        View chart = ranking.findViewById(R.id.bar_chart);
        TestApp.idleUntil(() -> ((com.github.mikephil.charting.charts.HorizontalBarChart) chart).getData() != null
                && chart.getHeight() > 0, 5000, "no fault bars");
        // a frame is drawn before the user sees the bars
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        long now = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
        android.widget.PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        assertEquals(true, popup != null && popup.isShowing());
        String type = ((TextView) popup.getContentView().findViewById(R.id.tv_guzhang_leixing_des)).getText().toString();
        assertEquals(false, type.isEmpty());
        assertEquals(type, ((TextView) popup.getContentView().findViewById(R.id.tv_guzhangfenlei_des)).getText().toString());
    }
}
