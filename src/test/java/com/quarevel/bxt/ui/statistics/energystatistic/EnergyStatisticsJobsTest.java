package com.quarevel.bxt.ui.statistics.energystatistic;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.db.NoteRepository;
import com.quarevel.bxt.db.collect.Collect;
import com.quarevel.bxt.entity.EnergyCustomStatisticEntity;
import com.quarevel.bxt.entity.EnergyMyCollectionEntity;
import com.quarevel.bxt.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Instant;

import static com.quarevel.bxt.ui.energy.EnergyJobsTest.rows;
import static com.quarevel.bxt.ui.energy.EnergyJobsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The energy statistics jobs (E7, E8) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class EnergyStatisticsJobsTest {

    static EnergyStatisticActivity home() {
        return tile(R.string.energy_statistic, EnergyStatisticActivity.class);
    }

    @Test
    public void homeListsTheCollectedCustomStatisticsAndTheStarUncollects() {
        EnergyStatisticActivity home = home();
        ListView collected = (ListView) home.findViewById(R.id.lv_collect_custom);
        TestApp.idleUntil(() -> rows(collected).getCount() == 1, 5000, "no collected statistic");
        TestApp.assertNoIdTexts(home);
        assertEquals("Main building electricity", ((EnergyMyCollectionEntity.DataEntity) rows(collected).getItem(0)).getName());
        rows(collected).getView(0, null, collected).findViewById(R.id.iv_collect).performClick();
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().filter("energy_statistic_collects", "statistic_id", "5501").isEmpty();
            }
        }, 5000, "still collected");
        synchronized (TestApp.store()) {
            JsonObject again = new JsonObject();
            again.addProperty("user_id", "101");
            again.addProperty("statistic_id", "5501");
            TestApp.store().insert("energy_statistic_collects", again);
        }
    }

    @Test
    public void aDistributionViewIsSavedOnThePhoneAndListedOnTheHome() {
        EnergyStatisticActivity home = home();
        // the tile reads as the screen it opens
        assertEquals(home.getString(R.string.energy_building_distribution), TestApp.shown(home, R.id.tv_tier_statistic));
        TestApp.click(home, R.id.rl_tier_statistic);
        EnergyBuildingDistributionActivity distribution = TestApp.next(home, EnergyBuildingDistributionActivity.class, 5000);
        TestApp.idleFor(1000);
        TestApp.assertNoIdTexts(distribution);
        // the costs are saved, then the energy looked at again
        TestApp.click(distribution, R.id.tv_right_text);
        TestApp.click(distribution, R.id.iv_collect);
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(popup.getContentView());
        ((EditText) popup.getContentView().findViewById(R.id.et_title)).setText("My buildings");
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        boolean saved = false;
        for (Collect collect : new NoteRepository(TestApp.app()).listAll()) {
            saved |= "My buildings".equals(collect.getDes());
        }
        assertEquals(true, saved);
        TestApp.click(distribution, R.id.tv_right_text);
        EnergyStatisticActivity again = home();
        ListView views = (ListView) again.findViewById(R.id.lv_collect_survey);
        TestApp.idleUntil(() -> rows(views).getCount() >= 1, 5000, "saved view not listed");
        // the saved view opens showing the costs it was saved with
        views.performItemClick(null, 0, 0);
        EnergyBuildingDistributionActivity reopened = TestApp.next(again, EnergyBuildingDistributionActivity.class, 5000);
        TestApp.idleUntil(() -> reopened.getString(R.string.relative_money).equals(TestApp.shown(reopened, R.id.tv_absolute_lable)),
                5000, "the saved view shows the energy");
    }

    @Test
    public void overviewShowsEachEnergysCostOfTheMonth() {
        synchronized (TestApp.store()) {
            JsonObject reading = new JsonObject();
            reading.addProperty("meter_id", "5005");
            reading.addProperty("total_num", 65);
            reading.addProperty("create_time", String.valueOf(Instant.now().getEpochSecond()));
            TestApp.store().insert("meter_records", reading);
        }
        EnergyStatisticActivity home = home();
        TestApp.click(home, R.id.rl_cost_statistic);
        EnergyBuildingGeneralActivity general = TestApp.next(home, EnergyBuildingGeneralActivity.class, 5000);
        TestApp.idleUntil(() -> "2,000.00元".equals(TestApp.shown(general, R.id.tv_gas_money_value)), 5000,
                "heat cost not shown");
        TestApp.assertNoIdTexts(general);
    }

    /**
     * A meter of the test's own (of another shop, so that the shop's meter lists stay as seeded)
     * under the level path, read twice at the time: its usage there is the gap. Returns the ids of
     * the meter and its readings, to be removed by the test.
     */
    static java.util.List<String[]> meterReadTwice(String type, String path, long time, int first, int second) {
        synchronized (TestApp.store()) {
            JsonObject meter = TestApp.store().byId("meters", "5004").deepCopy();
            meter.remove("id");
            meter.addProperty("shop_id", "12");
            meter.addProperty("energy_type", type);
            meter.addProperty("measurement_path", path);
            meter.addProperty("unit_price", 1);
            String meterId = server.Store.text(TestApp.store().insert("meters", meter), "id");
            java.util.List<String[]> added = new java.util.ArrayList<>();
            added.add(new String[]{"meters", meterId});
            for (int total : new int[]{first, second}) {
                JsonObject reading = new JsonObject();
                reading.addProperty("meter_id", meterId);
                reading.addProperty("total_num", total);
                reading.addProperty("create_time", String.valueOf(time));
                added.add(new String[]{"meter_records", server.Store.text(TestApp.store().insert("meter_records", reading), "id")});
            }
            return added;
        }
    }

    static void remove(java.util.List<String[]> records) {
        synchronized (TestApp.store()) {
            for (String[] record : records) {
                TestApp.store().remove(record[0], record[1]);
            }
        }
    }

    /** The number that a figure shows, without its grouping and unit. */
    static double number(TextView figure) {
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("-?[0-9.]+").matcher(figure.getText().toString().replace(",", ""));
        return number.find() ? Double.parseDouble(number.group()) : Double.NaN;
    }

    @Test
    public void theTrendsDefaultViewCountsTheElectricityMetersAlone() {
        EnergyStatisticActivity home = home();
        TestApp.click(home, R.id.rl_trend_statistic);
        EnergyBuildingTrendActivity trend = TestApp.next(home, EnergyBuildingTrendActivity.class, 5000);
        TextView total = (TextView) trend.findViewById(R.id.tv_total_energy);
        TextView month = (TextView) trend.findViewById(R.id.tv_time);
        String year = String.valueOf(java.time.Year.now().getValue());
        TestApp.idleUntil(() -> (year + "年12月").equals(month.getText().toString()), 5000, "no trend");
        double before = number(total);
        // the view shows December of this year: readings of the test's own electricity and water meters then
        long december = java.time.LocalDateTime.of(java.time.Year.now().getValue(), 12, 15, 12, 0)
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        java.util.List<String[]> added = meterReadTwice("1", "5301", december, 100, 150);
        added.addAll(meterReadTwice("2", "5311", december, 10, 17));
        try {
            TestApp.click(trend, R.id.tv_last_year);
            TestApp.idleUntil(() -> month.getText().toString().startsWith(String.valueOf(Integer.parseInt(year) - 1)), 5000, "no last year");
            TestApp.click(trend, R.id.tv_next_year);
            TestApp.idleUntil(() -> month.getText().toString().startsWith(year) && number(total) != before, 5000,
                    "the reading is not counted");
            assertEquals(before + 50, number(total), 0.001);
            TestApp.assertReachable(trend);
            assertTrue(total.getText().toString().endsWith("kWh"));
        } finally {
            remove(added);
        }
    }

    @Test
    public void theDistributionOfAChosenEnergyListsItsLevelsAndCountsItsMeters() {
        EnergyStatisticActivity home = home();
        TestApp.click(home, R.id.rl_tier_statistic);
        EnergyBuildingDistributionActivity distribution = TestApp.next(home, EnergyBuildingDistributionActivity.class, 5000);
        ListView levels = (ListView) distribution.findViewById(R.id.lv_formats);
        // the default view is electricity's
        TestApp.idleUntil(() -> names(levels).equals(java.util.Arrays.asList("Main building")), 5000, "not electricity's levels");
        chooseEnergy(distribution, 2);
        TestApp.idleUntil(() -> names(levels).equals(java.util.Arrays.asList("Gas main")), 5000, "not the gas levels");
        TestApp.assertReachable(distribution);
        TextView total = (TextView) distribution.findViewById(R.id.tv_absolute);
        double before = number(total);
        java.util.List<String[]> added = meterReadTwice("3", "5321", Instant.now().getEpochSecond(), 100, 125);
        try {
            chooseEnergy(distribution, 2);
            TestApp.idleUntil(() -> Math.abs(number(total) - before - 25) < 0.001, 5000, "the gas meter's usage is not counted");
        } finally {
            remove(added);
        }
    }

    /** Picks the energy type at the position from the first step of the distribution's filter. */
    static void chooseEnergy(EnergyBuildingDistributionActivity distribution, int position) {
        TestApp.click(((android.view.ViewGroup) distribution.findViewById(R.id.energy_progress)).getChildAt(0));
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_selector)).performItemClick(null, position, position);
    }

    static java.util.List<String> names(ListView levels) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; levels.getAdapter() != null && i < levels.getAdapter().getCount(); i++) {
            names.add(((TextView) levels.getAdapter().getView(i, null, levels).findViewById(R.id.tv_formats_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void customStatisticsAreListedAndOpenTheirDetail() {
        EnergyStatisticActivity home = home();
        TestApp.click(home, R.id.rl_custom_statistic);
        EnergyCustomActivity custom = TestApp.next(home, EnergyCustomActivity.class, 5000);
        ListView list = (ListView) custom.findViewById(R.id.lv_collect_custom);
        TestApp.idleUntil(() -> rows(list).getCount() == 2, 5000, "not two statistics");
        TestApp.assertNoIdTexts(custom);
        assertEquals("5502", ((EnergyCustomStatisticEntity.DataEntity) rows(list).getItem(1)).getId());
        list.performItemClick(null, 2, 2);
        EnergyCustomDetailActivity detail = TestApp.next(custom, EnergyCustomDetailActivity.class, 5000);
        assertEquals("5502", detail.getIntent().getStringExtra("id"));
        TestApp.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_topview_title)).getText().length() > 0, 5000, "no detail");
        TestApp.assertNoIdTexts(detail);
    }

    /** The options of the distribution's level-1 popup, which is closed again. */
    static java.util.List<String> levelOptions(EnergyBuildingDistributionActivity distribution) {
        TestApp.click(((android.view.ViewGroup) distribution.findViewById(R.id.energy_progress)).getChildAt(2));
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView().findViewById(R.id.lv_selector);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            names.add(((com.quarevel.bxt.adapter.NameSelectorAdapter) options.getAdapter()).getValue(i));
        }
        popup.dismiss();
        return names;
    }

    @Test
    public void anEnergyChosenAfterAnotherOffersItsOwnLevels() {
        EnergyStatisticActivity home = home();
        TestApp.click(home, R.id.rl_tier_statistic);
        EnergyBuildingDistributionActivity distribution = TestApp.next(home, EnergyBuildingDistributionActivity.class, 5000);
        ListView levels = (ListView) distribution.findViewById(R.id.lv_formats);
        TestApp.idleUntil(() -> names(levels).equals(java.util.Arrays.asList("Main building")), 5000, "not electricity's levels");
        chooseEnergy(distribution, 2);
        TestApp.idleUntil(() -> levelOptions(distribution).equals(java.util.Arrays.asList("Gas main")), 5000, "not the gas levels");
        chooseEnergy(distribution, 1);
        TestApp.idleUntil(() -> levelOptions(distribution).equals(java.util.Arrays.asList("Water main")), 5000,
                "water's levels not offered");
    }
}
