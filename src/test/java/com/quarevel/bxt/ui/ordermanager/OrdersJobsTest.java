package com.quarevel.bxt.ui.ordermanager;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import android.support.v7.widget.RecyclerView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The repair-order jobs (O1-O12) from the launcher, a stored user's login and the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /** The order numbers that a list fragment shows once its answer has arrived. */
    static List<String> shownOrders(Fragment fragment) {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000, "no orders shown");
        List<String> numbers = new ArrayList<>();
        for (RepairListEntity.DataEntity order : ((OrderListAdapter) list.getAdapter()).getData()) {
            numbers.add(order.getOrderid());
        }
        return numbers;
    }

    @Test
    public void myMaintainTileListsMyOpenOrdersOnly() {
        BXTTabMainActivity main = TestApp.logIn();
        main.findViewById(R.id.rl_my_order).performClick();
        MyMaintainOrderActivity screen = TestApp.next(main, MyMaintainOrderActivity.class, 5000);
        List<String> shown = shownOrders(screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment"));
        assertTrue(shown.toString(), shown.contains("R5101"));
        // R5102 is repaired and waits for confirmation, so the open list leaves it out
        assertFalse(shown.toString(), shown.contains("R5102"));
    }

    /** Finds the action button with the key among the detail screen's bottom buttons. */
    static View button(AllOrderDetailActivity detail, int key) {
        final LinearLayout buttons = (LinearLayout) detail.findViewById(R.id.ll_bottom_out_bg);
        TestApp.idleUntil(() -> buttons.getChildCount() > 0, 5000, "no action buttons");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (Integer.valueOf(key).equals(buttons.getChildAt(i).getTag())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + key);
    }

    @Test
    public void startingAnAcceptedOrderFromItsDetailMovesTheStoredOrder() {
        JsonObject order;
        synchronized (TestApp.store()) {
            order = TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"R5901\",\"shop_id\":\"11\",\"fault_time\":\"1700000300\","
                    + "\"repairstate\":\"2\",\"repairstate_name\":\"Accepted\",\"faulttype_name\":\"Electrical\","
                    + "\"place_name\":\"Lobby\",\"cause\":\"Fan stuck\",\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
        }
        BXTTabMainActivity main = TestApp.logIn();
        main.findViewById(R.id.rl_my_order).performClick();
        MyMaintainOrderActivity screen = TestApp.next(main, MyMaintainOrderActivity.class, 5000);
        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment");
        int row = shownOrders(list).indexOf("R5901");
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycle_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        AllOrderDetailActivity detail = TestApp.next(screen, AllOrderDetailActivity.class, 5000);
        button(detail, 5).performClick();
        TestApp.idleUntil(() -> "3".equals(Store.text(order, "repairstate")), 5000, "order not started");
        assertEquals("Repairing", Store.text(order, "repairstate_name"));
    }

    @Test
    public void detailLogsListTheStoredOrdersHistory() {
        JsonObject order;
        synchronized (TestApp.store()) {
            order = TestApp.store().insert("orders", new JsonParser().parse("{\"orderid\":\"R5902\",\"shop_id\":\"11\",\"fault_time\":\"1700000300\","
                    + "\"repairstate\":\"2\",\"faulttype_name\":\"Electrical\",\"place_name\":\"Lobby\","
                    + "\"cause\":\"Door jammed\",\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
            addLog(order, "accept");
        }
        BXTTabMainActivity main = TestApp.logIn();
        main.findViewById(R.id.rl_my_order).performClick();
        MyMaintainOrderActivity screen = TestApp.next(main, MyMaintainOrderActivity.class, 5000);
        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment");
        int row = shownOrders(list).indexOf("R5902");
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recycle_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        AllOrderDetailActivity detail = TestApp.next(screen, AllOrderDetailActivity.class, 5000);
        button(detail, 5);
        detail.findViewById(R.id.rl_log_area).performClick();
        OrderLogsActivity logs = TestApp.next(detail, OrderLogsActivity.class, 5000);
        final RecyclerView rows = (RecyclerView) logs.findViewById(R.id.rv_log);
        TestApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000, "no log rows");
    }

    /** A history line of the order, as the server writes one for each action. */
    static void addLog(JsonObject order, String what) {
        JsonObject log = new JsonObject();
        log.addProperty("order_id", Store.text(order, "id"));
        log.addProperty("user_id", "101");
        log.addProperty("title", what);
        log.addProperty("content", what);
        log.addProperty("create_date", "2023-11-15 08:00");
        log.addProperty("use_time", "");
        log.addProperty("is_node", "1");
        TestApp.store().insert("order_logs", log);
    }
}
