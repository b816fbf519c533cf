package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.repair.upload.UploadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reporter's order screens of ui.repair (other version) and the rules behind them. */
@RunWith(RobolectricTestRunner.class)
public class RepairScreensTest {

    /** Stores an order that the logged-in user (shop user 101) reported, evaluated when "1". */
    static String reported(String state, String evaluated) {
        synchronized (TestApp.store()) {
            JsonObject order = TestApp.store().insert("orders", new JsonParser().parse("{\"shop_id\":\"11\",\"task_type\":\"1\",\"fault_time\":\"1700000300\",\"urgent\":2,"
                    + "\"repairstate\":\"" + state + "\",\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\",\"cause\":\"Lamp out\","
                    + "\"fault_user_id\":\"101\",\"repair_user_ids\":\"\"}").getAsJsonObject());
            if ("1".equals(evaluated)) {
                order.add("praise", new JsonObject());
            }
            order.addProperty("orderid", "R" + Store.text(order, "id"));
            return Store.text(order, "id");
        }
    }

    static String stored(String id, String field) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId("orders", id), field);
        }
    }

    /** The answer of a ShopApi call, once it has arrived on the main looper. */
    static JsonObject answer(java.util.function.Consumer<ResponseCallback> call) {
        final String[] result = new String[1];
        call.accept(new ResponseCallback() {
            @Override
            public void onComplete(String text) {
                result[0] = text;
            }

            @Override
            public void onError(NetResultEntity entity) {
                result[0] = entity.toString();
            }

            @Override
            public void onFailure(String msg) {
                result[0] = "{\"returncode\":\"failure\"}";
            }

            @Override
            public void onException() {
                result[0] = "{\"returncode\":\"exception\"}";
            }
        });
        TestApp.idleUntil(() -> result[0] != null, 5000, "no answer");
        return new JsonParser().parse(result[0]).getAsJsonObject();
    }

    static String evaluate(String id) throws Exception {
        String text = UploadUtils.upload(ShopApi.EVALUATION_URL, new ArrayList<java.io.File>(), null, "user_id", "101",
                "workorder_id", id, "speed_result", "4", "professional_result", "5", "serve_result", "3", "praise_notes", "Quick");
        return new JsonParser().parse(text).getAsJsonObject().get("returncode").getAsString();
    }

    @Test
    public void reporterSeesFinishedOrdersAndOpensTheEvaluationOfAnUnevaluatedOne() {
        String toEvaluate = reported("5", "2");
        String evaluated = reported("4", "1");
        String open = reported("2", "2");
        TestApp.logIn();
        MyOrderListFragmentActivity screen = Robolectric.buildActivity(MyOrderListFragmentActivity.class).setup().get();
        RepairCompleteFragment finished = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RepairCompleteFragment) {
                finished = (RepairCompleteFragment) fragment;
            }
        }
        final RepairCompleteFragment list = finished;
        TestApp.idleUntil(() -> !list.items.isEmpty(), 5000, "no finished orders shown");
        List<String> ids = new ArrayList<>();
        for (RepairListEntity.DataEntity order : list.items) {
            ids.add(order.getId());
        }
        assertTrue(ids.toString(), ids.contains(toEvaluate) && ids.contains(evaluated));
        assertFalse(ids.toString(), ids.contains(open));

        // Row 0 of the list is its pull header, so the order's row is one further on.
        ListView rows = (ListView) list.getView().findViewById(R.id.lv_already_receive);
        int row = ids.indexOf(toEvaluate) + 1;
        rows.performItemClick(rows.getChildAt(row), row, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(toEvaluate, started.getStringExtra("orderId"));
    }

    @Test
    public void reporterCancelsAWaitingOrderFromItsDetail() {
        String waiting = reported("1", "2");
        TestApp.logIn();
        Intent intent = new Intent(TestApp.app(), OrderDetailActivity.class);
        intent.putExtra("intent_type", "1");
        intent.putExtra("order_id", waiting);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestApp.idleUntil(() -> ("R" + waiting).equals(TestApp.shown(detail, R.id.tv_order_num)), 5000, "detail not shown");
        detail.findViewById(R.id.tv_cancel_repair).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(detail::isFinishing, 5000, "detail still open");
        assertEquals("6", stored(waiting, "repairstate"));
    }

    @Test
    public void anEvaluatedOrderMovesFromTheListToEvaluateToTheEvaluatedOne() throws Exception {
        TestApp.logIn();
        String repaired = reported("4", "2");
        assertEquals("0", evaluate(repaired));
        synchronized (TestApp.store()) {
            assertEquals("Quick", Store.text(TestApp.store().byId("orders", repaired).getAsJsonObject("praise"), "praise_notes"));
        }

        JsonObject toDo = answer(callback -> ShopApi.getInstatnce().GetEvaluationList(TestApp.app(), "1", "100", "101", "3", callback));
        JsonObject done = answer(callback -> ShopApi.getInstatnce().GetEvaluationList(TestApp.app(), "1", "100", "101", "5", callback));
        assertFalse(toDo.toString(), toDo.toString().contains("\"id\":\"" + repaired + "\""));
        assertTrue(done.toString(), done.toString().contains("\"id\":\"" + repaired + "\""));
    }

    @Test
    public void anAcceptedOrderIsNotCancelledAndListsEndWithNoMoreData() {
        TestApp.logIn();
        String waiting = reported("1", "2");
        String accepted = reported("2", "2");
        assertEquals("002", answer(callback -> ShopApi.getInstatnce().CancelOrder(TestApp.app(), accepted, "11", callback))
                .get("returncode").getAsString());
        assertEquals("2", stored(accepted, "repairstate"));

        // the accepted stage lists the accepted order; a page past the last one answers "002"
        JsonObject received = answer(callback -> ShopApi.getInstatnce().GetRepairList(TestApp.app(), "1", "100", "", "101", "", "1", callback));
        assertTrue(received.toString(), received.toString().contains("\"id\":\"" + accepted + "\""));
        assertFalse(received.toString(), received.toString().contains("\"id\":\"" + waiting + "\""));
        assertEquals("002", answer(callback -> ShopApi.getInstatnce().GetRepairList(TestApp.app(), "99", "100", "", "101", "", "1", callback))
                .get("returncode").getAsString());
    }
}
