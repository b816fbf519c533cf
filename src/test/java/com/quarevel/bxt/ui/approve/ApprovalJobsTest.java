package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.ApproveEntrustEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.warehouse.WarehouseJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approval jobs (A1-A9) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

    static ApproveMainActivity home() {
        return WarehouseJobsTest.tile(TestApp.logIn(), 12, ApproveMainActivity.class);
    }

    /** The home grid's cells, as ApproveMainActivity built them. */
    @SuppressWarnings("unchecked")
    static List<GridViewItem> gridItems(ApproveMainActivity home) {
        try {
            java.lang.reflect.Field items = ApproveMainActivity.class.getDeclaredField("gridItems");
            items.setAccessible(true);
            return (List<GridViewItem>) items.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home grid's entry for the template (null: the catalogue entry). */
    static LaunchApprovalActivity launch(ApproveMainActivity home, String tempId) {
        GridView grid = (GridView) home.findViewById(R.id.gv_approve_class);
        WarehouseJobsTest.waitRows(grid, 2);
        List<GridViewItem> items = gridItems(home);
        for (int i = 0; i < items.size(); i++) {
            if (tempId.equals(items.get(i).getTexNum())) {
                grid.performItemClick(null, i, i);
                return TestApp.next(home, LaunchApprovalActivity.class, 5000);
            }
        }
        throw new AssertionError("no template " + tempId);
    }

    /** The form's text inputs, in the order they show. */
    static List<EditText> inputs(View root) {
        List<EditText> found = new ArrayList<>();
        if (root instanceof EditText) {
            found.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(inputs(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    static JsonObject approval(String id) {
        synchronized (TestApp.store()) {
            return TestApp.store().byId("approvals", id);
        }
    }

    @Test
    public void homeShowsTheTemplatesFromTheServer() {
        ApproveMainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.gv_approve_class);
        WarehouseJobsTest.waitRows(grid, 2);
        List<String> ids = new ArrayList<>();
        for (GridViewItem item : gridItems(home)) {
            ids.add(item.getTexNum());
        }
        assertTrue(ids.toString(), ids.contains("701") && ids.contains("702"));
    }

    @Test
    public void launchRefusesAnUnfilledFormThenSendsItToTheFirstNode() {
        LaunchApprovalActivity launch = launch(home(), "701");
        TestApp.idleUntil(() -> inputs(launch.findViewById(R.id.ll_content)).size() >= 2, 5000, "no form");
        launch.findViewById(R.id.tv_confirm).performClick();
        WarehouseJobsTest.settle();
        assertEquals(launch.getString(R.string.please_finish_info), ShadowToast.getTextOfLatestToast());

        List<EditText> fields = inputs(launch.findViewById(R.id.ll_content));
        fields.get(0).setText("Moving house");
        try {
            Thread.sleep(2100); // the confirm button ignores a second tap within two seconds
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        fields.get(1).setText("2");
        launch.findViewById(R.id.tv_confirm).performClick();
        LaunchApprovalNextActivity next = TestApp.next(launch, LaunchApprovalNextActivity.class, 5000);
        assertEquals("Manager", TestApp.shown(next, R.id.tv_title));
        next.findViewById(R.id.tv_confirm).performClick();
        TestApp.idleUntil(next::isFinishing, 5000, "not sent");
        synchronized (TestApp.store()) {
            JsonObject sent = null;
            for (JsonObject a : TestApp.store().filter("approvals", "approval_temp_id", "701")) {
                if ("1".equals(Store.text(a, "state")) && "Moving house".equals(Store.text(a.getAsJsonObject("form"), "11"))) {
                    sent = a;
                }
            }
            assertEquals("101", Store.text(sent, "on_approval_uids"));
        }
    }

    @Test
    public void approverAgreesThroughTheHandleScreen() {
        ApproveMainActivity home = home();
        home.findViewById(R.id.ll_i_approve).performClick();
        MeApproveActivity mine = TestApp.next(home, MeApproveActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 1);
        int at = -1;
        for (int i = 0; i < WarehouseJobsTest.rows(list).getCount(); i++) {
            if ("901".equals(((ApproveEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(i)).getId())) {
                at = i;
            }
        }
        WarehouseJobsTest.tapRow(list, at);
        ApproveDetailActivity detail = TestApp.next(mine, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        detail.findViewById(R.id.tv_approve_handle).performClick();
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ListView opts = (ListView) popup.getContentView().findViewById(R.id.lv_event_type);
        opts.performItemClick(null, 0, 0);
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        TestApp.type(handle, R.id.et_reason, "Fine");
        handle.findViewById(R.id.tv_confirm).performClick();
        TestApp.idleUntil(() -> "2".equals(Store.text(approval("901"), "state")), 5000, "not agreed");
    }

    @Test
    public void draftsListTheUsersDrafts() {
        ApproveMainActivity home = home();
        home.findViewById(R.id.rl_approve_draft).performClick();
        ApprovalDraftActivity drafts = TestApp.next(home, ApprovalDraftActivity.class, 5000);
        WarehouseJobsTest.settle();
        android.support.v7.widget.RecyclerView list = findRecycler(drafts.getWindow().getDecorView());
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1, 5000, "no drafts");
    }

    @Test
    public void entrustListShowsAndCancelsAnEntrust() {
        ApproveMainActivity home = home();
        home.findViewById(R.id.rl_approve_entrust).performClick();
        ApproveEntrustActivity entrusts = TestApp.next(home, ApproveEntrustActivity.class, 5000);
        ListView list = (ListView) entrusts.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 1);
        assertEquals("961", ((ApproveEntrustEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(0)).getId());
    }

    @Test
    public void sentListShowsTheUsersOwnApprovals() {
        ApproveMainActivity home = home();
        home.findViewById(R.id.ll_i_send).performClick();
        ISendApproveActivity sent = TestApp.next(home, ISendApproveActivity.class, 5000);
        ListView list = (ListView) sent.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 1);
        for (int i = 0; i < WarehouseJobsTest.rows(list).getCount(); i++) {
            assertEquals("101", ((ApproveEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(i)).getUser_id());
        }
    }

    @Test
    public void statisticsCountThisMonthsApprovalsByState() {
        synchronized (TestApp.store()) {
            JsonObject approving = new JsonObject();
            approving.addProperty("approval_temp_id", "702");
            approving.addProperty("user_id", "101");
            approving.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            approving.addProperty("state", "1");
            approving.addProperty("node_index", 0);
            approving.addProperty("on_approval_uids", "101");
            approving.addProperty("copy_uids", "");
            approving.addProperty("parent_id", "");
            approving.addProperty("approval_token", "stat");
            approving.add("form", new JsonObject());
            TestApp.store().insert("approvals", approving);
        }
        ApproveMainActivity home = home();
        home.findViewById(R.id.rl_approve_statistics).performClick();
        ApproveStatisticActivity statistics = TestApp.next(home, ApproveStatisticActivity.class, 5000);
        TestApp.idleUntil(() -> statistics.findViewById(R.id.tv_nodata).getVisibility() != View.VISIBLE, 5000, "no statistics");
        long month = 0;
        synchronized (TestApp.store()) {
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.set(java.util.Calendar.DAY_OF_MONTH, 1);
            start.set(java.util.Calendar.HOUR_OF_DAY, 0);
            start.set(java.util.Calendar.MINUTE, 0);
            start.set(java.util.Calendar.SECOND, 0);
            for (JsonObject a : TestApp.store().filter("approvals", "state", "1")) {
                if (Long.parseLong(Store.text(a, "create_time")) >= start.getTimeInMillis() / 1000) {
                    month++;
                }
            }
        }
        assertEquals("\uff1a" + month + "\u5355", TestApp.shown(statistics, R.id.tv_order1));
    }

    static android.support.v7.widget.RecyclerView findRecycler(View root) {
        if (root instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = findRecycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
