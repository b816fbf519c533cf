package com.quarevel.bxt.ui.statistics;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

import server.Store;

import static com.quarevel.bxt.ui.energy.EnergyJobsTest.rows;
import static com.quarevel.bxt.ui.energy.EnergyJobsTest.tile;
import static org.junit.Assert.assertEquals;

/** The business statistics jobs (T1, T2) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /** Stores a waiting order of the shop reported now, of the fault type. */
    static void reportNow(String faultType) {
        synchronized (TestApp.store()) {
            JsonObject order = new JsonObject();
            order.addProperty("shop_id", "11");
            order.addProperty("repairstate", "1");
            order.addProperty("faulttype_name", faultType);
            order.addProperty("fault_time", String.valueOf(Instant.now().getEpochSecond()));
            order.addProperty("repair_user_ids", "");
            TestApp.store().insert("orders", order);
        }
    }

    /** The shop's orders reported within the screen's range. */
    static Set<JsonObject> ordersIn(BaseNormalStatisticActivity screen) {
        Set<JsonObject> found = new HashSet<>();
        synchronized (TestApp.store()) {
            for (JsonObject order : TestApp.store().filter("orders", "shop_id", "11")) {
                long time = Long.parseLong(Store.text(order, "fault_time"));
                if (time >= Long.parseLong(screen.startTime) && time <= Long.parseLong(screen.endTime)) {
                    found.add(order);
                }
            }
        }
        return found;
    }

    static ListView hub(BusinessStatisticsAvtivity hub) {
        // The rows are the normal statistics page's, inside the hub's pager.
        android.view.View pager = hub.findViewById(R.id.viewPager);
        TestApp.idleUntil(() -> {
            ListView list = (ListView) pager.findViewById(R.id.lv_business_statistics);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4;
        }, 5000, "no statistics rows");
        TestApp.assertNoIdTexts(hub);
        return (ListView) pager.findViewById(R.id.lv_business_statistics);
    }

    @Test
    public void hubOpensTheOrderCompletionStatisticsCountedFromTheStoredOrders() {
        reportNow("Electrical");
        BusinessStatisticsAvtivity screen = tile(R.string.business_statistics, BusinessStatisticsAvtivity.class);
        hub(screen).performItemClick(null, 0, 0);
        FixOverStatisticsActivity fixOver = TestApp.next(screen, FixOverStatisticsActivity.class, 5000);
        int waiting = 0;
        for (JsonObject order : ordersIn(fixOver)) {
            waiting += "1".equals(Store.text(order, "repairstate")) ? 1 : 0;
        }
        String expected = String.valueOf(waiting);
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(fixOver, R.id.tv_wait_num)), 5000, "waiting count not shown");
        TestApp.assertNoIdTexts(fixOver);
    }

    @Test
    public void hubsMoreRowOpensAllOrders() {
        BusinessStatisticsAvtivity screen = tile(R.string.business_statistics, BusinessStatisticsAvtivity.class);
        TestApp.click(screen, R.id.tv_right_text);
        com.quarevel.bxt.ui.ordermanager.TotalOrderActivity orders = TestApp.next(screen,
                com.quarevel.bxt.ui.ordermanager.TotalOrderActivity.class, 5000);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) orders.findViewById(R.id.tab);
        TestApp.idleUntil(() -> tabs.getTabCount() == 3 && tabs.getHeight() > 0, 5000, "no order tabs");
    }

    @Test
    public void faultRankingListsEachFaultTypeOfTheRange() {
        reportNow("Lift");
        BusinessStatisticsAvtivity screen = tile(R.string.business_statistics, BusinessStatisticsAvtivity.class);
        hub(screen).performItemClick(null, 2, 2);
        FaultOccurActivity faults = TestApp.next(screen, FaultOccurActivity.class, 5000);
        Set<String> types = new HashSet<>();
        for (JsonObject order : ordersIn(faults)) {
            types.add(Store.text(order, "faulttype_name"));
        }
        ListView list = (ListView) faults.findViewById(R.id.lv_fault_occur);
        TestApp.idleUntil(() -> list.getAdapter() != null && rows(list).getCount() == types.size(), 5000, "not one row a type");
        TestApp.assertNoIdTexts(faults);
        assertEquals(true, types.contains("Lift"));
    }

    @Test
    public void locationStatisticsListsTheShopsTopPlaces() {
        BusinessStatisticsAvtivity screen = tile(R.string.business_statistics, BusinessStatisticsAvtivity.class);
        hub(screen).performItemClick(null, 3, 3);
        LocationStatisticActivity places = TestApp.next(screen, LocationStatisticActivity.class, 5000);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) places.findViewById(R.id.recycle_view);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000, "not the shop's one top place");
        TestApp.assertNoIdTexts(places);
        assertEquals("Floor 1", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_place_name)).getText().toString());
    }

    @Test
    public void warehouseStockValueCountsTheStoredStock() {
        com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity value = stockValue();
        Set<String> kinds = new HashSet<>();
        synchronized (TestApp.store()) {
            for (JsonObject row : TestApp.store().list("depot_stock")) {
                kinds.add(Store.text(row, "depot_parts_id"));
            }
        }
        String expected = String.valueOf(kinds.size());
        TestApp.idleUntil(() -> expected.equals(TestApp.shown(value, R.id.tv_totle_materiel)), 5000, "kinds not shown");
        TestApp.assertNoIdTexts(value);
    }

    @Test
    public void stockValueRowOpensAllItsMaterialsAfterItsLowStockLabelWasTapped() {
        // the circuit breaker's 4 in stock fall below a warning minimum of 10
        JsonObject breaker;
        String min;
        synchronized (TestApp.store()) {
            breaker = TestApp.store().byId("depot_parts", "43");
            min = Store.text(breaker, "warning_min");
            breaker.addProperty("warning_min", "10");
        }
        try {
            lowStockLabelThenRow();
        } finally {
            synchronized (TestApp.store()) {
                breaker.addProperty("warning_min", min);
            }
        }
    }

    /** The warehouse module's stock value screen. */
    private static com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity stockValue() {
        com.quarevel.bxt.ui.warehouse.WarehouseModuleActivity module = tile(R.string.warehouse_module, com.quarevel.bxt.ui.warehouse.WarehouseModuleActivity.class);
        TestApp.idleFor(500);
        TestApp.click(module, R.id.rl_money_statistic);
        com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity value = TestApp.next(module,
                com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity.class, 5000);
        return value;
    }

    private static void lowStockLabelThenRow() {
        com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity value = stockValue();
        ListView list = (ListView) value.findViewById(R.id.lv_warehouse_money);
        android.view.View[] row = new android.view.View[1];
        TestApp.idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                row[0] = list.getAdapter().getView(i, null, list);
                if (row[0].findViewById(R.id.tv_wh_less).getVisibility() == android.view.View.VISIBLE) {
                    return true;
                }
            }
            return false;
        }, 5000, "no low stock label");
        // the label opens its low stock materials; back on the list, the row opens all of them
        row[0].findViewById(R.id.tv_wh_less).performClick();
        assertEquals(true, TestApp.startedIntent(5000).getStringExtra("ids") != null);
        row[0].findViewById(R.id.ll_main).performClick();
        assertEquals(null, TestApp.startedIntent(5000).getStringExtra("ids"));
    }

    @Test
    public void moneyTrendChartsEachMonthOfTheYearAndFiltersByClassInTheDrawer() {
        com.quarevel.bxt.ui.warehouse.WarehouseModuleActivity module = tile(R.string.warehouse_module, com.quarevel.bxt.ui.warehouse.WarehouseModuleActivity.class);
        TestApp.idleFor(500);
        TestApp.click(module, R.id.rl_money_trend);
        com.quarevel.bxt.ui.statistics.warehousestatistic.WHMoneyTrendActivity trend = TestApp.next(module,
                com.quarevel.bxt.ui.statistics.warehousestatistic.WHMoneyTrendActivity.class, 5000);
        String january = java.time.Year.now() + "-01";
        TestApp.idleUntil(() -> january.equals(TestApp.shown(trend, R.id.tv_select_time)), 5000, "the year is not shown");
        com.github.mikephil.charting.charts.CombinedChart chart = (com.github.mikephil.charting.charts.CombinedChart) trend.findViewById(R.id.combineChart);
        assertEquals(12, chart.getData().getXValCount());
        assertEquals(true, chart.getHeight() > 0);
        TestApp.assertNoIdTexts(trend);
        TestApp.openDrawer(trend, R.id.rl_select_type);
        TestApp.assertNoIdTexts(trend);
    }
}
