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
        home.findViewById(R.id.rl_tier_statistic).performClick();
        EnergyBuildingDistributionActivity distribution = TestApp.next(home, EnergyBuildingDistributionActivity.class, 5000);
        TestApp.idleFor(1000);
        TestApp.assertNoIdTexts(distribution);
        distribution.findViewById(R.id.iv_collect).performClick();
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(popup.getContentView());
        ((EditText) popup.getContentView().findViewById(R.id.et_title)).setText("My buildings");
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        boolean saved = false;
        for (Collect collect : new NoteRepository(TestApp.app()).listAll()) {
            saved |= "My buildings".equals(collect.getDes());
        }
        assertEquals(true, saved);
        EnergyStatisticActivity again = home();
        ListView views = (ListView) again.findViewById(R.id.lv_collect_survey);
        TestApp.idleUntil(() -> rows(views).getCount() >= 1, 5000, "saved view not listed");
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
        home.findViewById(R.id.rl_cost_statistic).performClick();
        EnergyBuildingGeneralActivity general = TestApp.next(home, EnergyBuildingGeneralActivity.class, 5000);
        TestApp.idleUntil(() -> "2,000.00元".equals(TestApp.shown(general, R.id.tv_gas_money_value)), 5000,
                "heat cost not shown");
        TestApp.assertNoIdTexts(general);
    }

    @Test
    public void customStatisticsAreListedAndOpenTheirDetail() {
        EnergyStatisticActivity home = home();
        home.findViewById(R.id.rl_custom_statistic).performClick();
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
}
