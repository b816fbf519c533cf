package com.quarevel.bxt.ui.repairer;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The other version's repairer screens, opened as the new-order push opens them after a login. */
@RunWith(RobolectricTestRunner.class)
public class RepairerScreensTest {

    /** Stores an order dispatched to the logged-in shop user (101). */
    private static JsonObject dispatchedOrder(String number) {
        synchronized (TestApp.store()) {
            return TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"" + number + "\",\"shop_id\":\"11\","
                    + "\"fault_time\":\"1700000300\",\"repairstate\":\"2\",\"repairstate_name\":\"Accepted\","
                    + "\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\",\"cause\":\"Fan stuck\",\"urgent\":\"1\","
                    + "\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
        }
    }

    /** The new-order alert for the order, started with the extras the push receiver gives it. */
    private static ReceiveNewActivity alert(JsonObject order) {
        TestApp.logIn();
        Intent push = new Intent(TestApp.app(), ReceiveNewActivity.class)
                .putExtra("about_id", Store.text(order, "id")).putExtra("shop_id", "11");
        final ReceiveNewActivity alert = Robolectric.buildActivity(ReceiveNewActivity.class, push).setup().get();
        TestApp.idleUntil(() -> Store.text(order, "orderid").equals(TestApp.shown(alert, R.id.tv_order_num)), 5000,
                "the alert shows no order");
        return alert;
    }

    @Test
    public void refusingANewOrderWithAReasonHandsItBackToWaiting() {
        JsonObject order = dispatchedOrder("R7701");
        ReceiveNewActivity alert = alert(order);
        alert.findViewById(R.id.tv_no_rob).performClick();
        RefuseCauseActivity refuse = TestApp.next(alert, RefuseCauseActivity.class, 5000);
        TestApp.type(refuse, R.id.et_feed_content, "Off shift");
        refuse.findViewById(R.id.tv_submit).performClick();
        TestApp.idleUntil(refuse::isFinishing, 5000, "the refusal screen stayed open");
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(order, "repairstate"));
            assertEquals("", Store.text(order, "repair_user_ids"));
        }
    }

    @Test
    public void anEmptyRefusalReasonSendsNothing() {
        JsonObject order = dispatchedOrder("R7702");
        ReceiveNewActivity alert = alert(order);
        alert.findViewById(R.id.tv_no_rob).performClick();
        RefuseCauseActivity refuse = TestApp.next(alert, RefuseCauseActivity.class, 5000);
        TestApp.type(refuse, R.id.et_feed_content, "  ");
        refuse.findViewById(R.id.tv_submit).performClick();
        TestApp.idleFor(1000);
        assertFalse(refuse.isFinishing());
        synchronized (TestApp.store()) {
            assertEquals("2", Store.text(order, "repairstate"));
            assertEquals("101", Store.text(order, "repair_user_ids"));
        }
    }

    @Test
    public void theOldNewOrderFormStoresTheOrder() {
        TestApp.logIn();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "place_id", "31");
        ErAddRepairNewOrderActivity.imageItems.clear();
        ErAddRepairNewOrderActivity form = Robolectric.buildActivity(ErAddRepairNewOrderActivity.class).setup().get();
        form.findViewById(R.id.rl_fault).performClick();
        Intent fault = new Intent().putExtra("fault_id", "4").putExtra("fault_name", "Electrical")
                .putExtra("faultdetail_id", "41").putExtra("faultdetail_name", "Lights");
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), 22, fault);
        TestApp.type(form, R.id.et_discribe, "Old form leak 7703");
        form.findViewById(R.id.tv_submit).performClick();
        TestApp.idleUntil(form::isFinishing, 10000, "the form stayed open");
        synchronized (TestApp.store()) {
            JsonObject stored = TestApp.store().filter("orders", "cause", "Old form leak 7703").get(0);
            assertEquals("31", Store.text(stored, "place_id"));
            assertEquals("41", Store.text(stored, "faulttype_id"));
        }
    }
}
