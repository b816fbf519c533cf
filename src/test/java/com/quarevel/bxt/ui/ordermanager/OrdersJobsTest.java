package com.quarevel.bxt.ui.ordermanager;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
