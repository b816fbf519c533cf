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
        TestApp.assertNoIdTexts(home);
    }

    @Test
    public void launchRefusesAnUnfilledFormThenSendsItToTheFirstNode() {
        LaunchApprovalActivity launch = launch(home(), "701");
        TestApp.idleUntil(() -> inputs(launch.findViewById(R.id.ll_content)).size() >= 2, 5000, "no form");
        TestApp.assertNoIdTexts(launch);
        // the first tab reads Form, as it shows the form
        assertEquals("Form", TestApp.shown(launch, R.id.btn_stay_approve));
        TestApp.click(launch, R.id.tv_confirm);
        WarehouseJobsTest.settle();
        assertEquals(launch.getString(R.string.please_finish_info), ShadowToast.getTextOfLatestToast());

        List<EditText> fields = inputs(launch.findViewById(R.id.ll_content));
        TestApp.type(fields.get(0), "Moving house");
        try {
            Thread.sleep(2100); // the confirm button ignores a second tap within two seconds
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestApp.type(fields.get(1), "2");
        TestApp.click(launch, R.id.tv_confirm);
        LaunchApprovalNextActivity next = TestApp.next(launch, LaunchApprovalNextActivity.class, 5000);
        assertEquals("Manager", TestApp.shown(next, R.id.tv_title));
        TestApp.assertNoIdTexts(next);
        TestApp.click(next, R.id.tv_confirm);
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
        String id = ApprovalActionsTest.approval("103", "1", "101"); // a purchase request: its one node's agreement ends it
        ApproveDetailActivity detail = ApprovalActionsTest.detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        ApprovalActionsTest.act(detail, "Agree");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        TestApp.type(handle, R.id.et_reason, "Fine");
        TestApp.assertNoIdTexts(detail);
        TestApp.assertNoIdTexts(handle);
        TestApp.click(handle, R.id.tv_confirm);
        TestApp.idleUntil(() -> "2".equals(Store.text(approval(id), "state")), 5000, "not agreed");
    }

    @Test
    public void draftsListTheUsersDrafts() {
        ApproveMainActivity home = home();
        TestApp.click(home, R.id.rl_approve_draft);
        ApprovalDraftActivity drafts = TestApp.next(home, ApprovalDraftActivity.class, 5000);
        WarehouseJobsTest.settle();
        android.support.v7.widget.RecyclerView list = findRecycler(drafts.getWindow().getDecorView());
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1, 5000, "no drafts");
        TestApp.assertNoIdTexts(drafts);
    }

    @Test
    public void entrustListShowsTheUsersEntrustsInForce() {
        ApproveMainActivity home = home();
        TestApp.click(home, R.id.rl_approve_entrust);
        ApproveEntrustActivity entrusts = TestApp.next(home, ApproveEntrustActivity.class, 5000);
        ListView list = (ListView) entrusts.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 1);
        assertEquals("961", ((ApproveEntrustEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(0)).getId());
        TestApp.assertNoIdTexts(entrusts);
    }

    @Test
    public void sentListShowsTheUsersOwnApprovals() {
        ApproveMainActivity home = home();
        TestApp.click(home, R.id.ll_i_send);
        ISendApproveActivity sent = TestApp.next(home, ISendApproveActivity.class, 5000);
        ListView list = (ListView) sent.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 1);
        TestApp.assertNoIdTexts(sent);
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
            // a rejected approval of 2012, a year that nothing else has
            JsonObject old = approving.deepCopy();
            old.addProperty("create_time", String.valueOf(java.time.LocalDate.of(2012, 4, 10)
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
            old.addProperty("state", "3");
            TestApp.store().insert("approvals", approving);
            TestApp.store().insert("approvals", old);
        }
        ApproveMainActivity home = home();
        TestApp.click(home, R.id.rl_approve_statistics);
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
        TestApp.assertNoIdTexts(statistics);
        // the year picked in the popup is counted next
        TestApp.click(statistics, R.id.tv_choose);
        View picker = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        ((com.quarevel.bxt.widgets.wheelview.WheelView) picker.findViewById(R.id.wl_year)).setCurrentItem(2012 - 2010);
        picker.findViewById(R.id.btn_ok).performClick();
        TestApp.idleUntil(() -> "\uff1a1\u5355".equals(TestApp.shown(statistics, R.id.tv_order3)), 5000, "the picked year not counted");
        assertEquals("\uff1a0\u5355", TestApp.shown(statistics, R.id.tv_order1));
        assertEquals("2012", TestApp.shown(statistics, R.id.tv_choose));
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

    /** Opens the home grid's catalogue entry (the one without a template). */
    static ApproveClassifyActivity catalogue() {
        ApproveMainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.gv_approve_class);
        WarehouseJobsTest.waitRows(grid, 2);
        // the catalogue's type drawer reads the types that the home keeps
        TestApp.idleUntil(() -> !com.quarevel.bxt.utils.SpUtils.getValue(home, "approve", "approve_type_list", "").isEmpty(), 5000, "no types kept");
        List<GridViewItem> items = gridItems(home);
        int at = 0;
        while (items.get(at).getTexNum() != null) {
            at++;
        }
        grid.performItemClick(null, at, at);
        return TestApp.next(home, ApproveClassifyActivity.class, 5000);
    }

    static String tempId(ListView list, int row) {
        return ((com.quarevel.bxt.entity.ApproveTempEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(row)).getId();
    }

    @Test
    public void catalogueStoresADraggedOrderAndSearchLaunchesATemplate() {
        ApproveClassifyActivity classify = catalogue();
        ListView list = (ListView) classify.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(list, 3);
        String first = tempId(list, 0);
        String second = tempId(list, 1);
        String third = tempId(list, 2);
        WarehouseJobsTest.tap(classify.findViewById(R.id.tv_right_text));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        View from = list.getChildAt(0);
        View handle = from.findViewById(R.id.iv_move);
        float x = handle.getLeft() + 1;
        float y = from.getTop() + handle.getTop() + 1;
        float to = list.getChildAt(2).getTop() + 1;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, x, to, 0));
        WarehouseJobsTest.tap(classify.findViewById(R.id.tv_right_text));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                JsonObject sort = TestApp.store().find("approve_temp_sorts", "user_id", "101");
                return sort != null && Store.text(sort, "sort_ids").startsWith(second + "," + third + "," + first);
            }
        }, 5000, "order not stored");

        WarehouseJobsTest.tap(classify.findViewById(R.id.ll_search));
        ApproveClassifySearchActivity search = TestApp.next(classify, ApproveClassifySearchActivity.class, 5000);
        TestApp.type(search, R.id.et_search, "Leave");
        WarehouseJobsTest.tap(search.findViewById(R.id.tv_search));
        ListView found = (ListView) search.findViewById(R.id.lv);
        TestApp.idleUntil(() -> WarehouseJobsTest.rows(found).getCount() == 1, 5000, "search kept other templates");
        TestApp.assertNoIdTexts(classify);
        TestApp.assertNoIdTexts(search);
        WarehouseJobsTest.tapRow(found, 0);
        LaunchApprovalActivity launch = TestApp.next(search, LaunchApprovalActivity.class, 5000);
        assertEquals("701", launch.getIntent().getStringExtra("tempId"));
    }

    /** Opens the template from the catalogue's list (one that a test made is not on the home grid). */
    static LaunchApprovalActivity launchFromCatalogue(String id) {
        ApproveClassifyActivity classify = catalogue();
        ListView list = (ListView) classify.findViewById(R.id.lv);
        int[] at = {-1};
        TestApp.idleUntil(() -> {
            for (int i = 0; WarehouseJobsTest.rows(list) != null && i < WarehouseJobsTest.rows(list).getCount(); i++) {
                if (id.equals(tempId(list, i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000, "no template");
        list.performItemClick(null, at[0], at[0]);
        return TestApp.next(classify, LaunchApprovalActivity.class, 5000);
    }

    /** The form's component of the type (its tag_first), searched depth first. */
    static View component(View root, String type) {
        if (type.equals(root.getTag(R.id.tag_first))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = component(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void relatedApprovalsArePickedIntoTheForm() {
        JsonObject temp;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Related test");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"31\",\"type\":\"check_relation\","
                    + "\"title\":\"Related\",\"is_radio\":\"1\",\"is_checked\":\"1\"}]"));
            TestApp.store().insert("approve_temps", temp);
        }
        LaunchApprovalActivity launch = launchFromCatalogue(Store.text(temp, "id"));
        TestApp.idleUntil(() -> component(launch.findViewById(R.id.ll_content), "check_relation") != null, 5000, "no relation field");
        TestApp.click(component(launch.findViewById(R.id.ll_content), "check_relation"));
        RelationActivity relation = TestApp.next(launch, RelationActivity.class, 5000);
        ListView approvals = (ListView) relation.findViewById(R.id.lv_search_approval);
        WarehouseJobsTest.waitRows(approvals, 2);
        TestApp.assertNoIdTexts(relation);
        android.widget.ListAdapter rows = WarehouseJobsTest.rows(approvals);
        rows.getView(0, null, approvals).findViewById(R.id.iv_check).performClick();
        rows.getView(1, null, approvals).findViewById(R.id.iv_check).performClick();
        assertEquals(relation.getString(R.string.relation_approval_is_radio), ShadowToast.getTextOfLatestToast());
        WarehouseJobsTest.tap(relation.findViewById(R.id.btn_confirm));
        WarehouseJobsTest.result(relation, launch);
        android.support.v7.widget.RecyclerView picked = (android.support.v7.widget.RecyclerView)
                component(launch.findViewById(R.id.ll_content), "check_relation").findViewById(R.id.rl_pic);
        assertEquals(1, picked.getAdapter().getItemCount());
        assertEquals(((ApproveEntity.DataEntity) rows.getItem(0)).getId(),
                Shadows.shadowOf(relation).getResultIntent().<ApproveEntity.DataEntity>getParcelableArrayListExtra("relation").get(0).getId());
    }

    @Test
    public void agreeingBeforeTheNextNodesApproversAreChosenIsRefused() {
        JsonObject leave;
        synchronized (TestApp.store()) {
            leave = TestApp.store().byId("approvals", "901").deepCopy();
            leave.remove("id");
            leave.addProperty("approval_temp_id", "701");
            leave.addProperty("approval_token", "next-node");
            leave.addProperty("state", "1");
            leave.addProperty("node_index", 0);
            leave.addProperty("on_approval_uids", "101");
            leave.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            TestApp.store().insert("approvals", leave);
        }
        ApproveMainActivity home = home();
        WarehouseJobsTest.tap(home.findViewById(R.id.ll_i_approve));
        MeApproveActivity mine = TestApp.next(home, MeApproveActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv);
        TestApp.idleUntil(() -> {
            for (int i = 0; WarehouseJobsTest.rows(list) != null && i < WarehouseJobsTest.rows(list).getCount(); i++) {
                if (Store.text(leave, "id").equals(((ApproveEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(i)).getId())) {
                    WarehouseJobsTest.tapRow(list, i);
                    return true;
                }
            }
            return false;
        }, 5000, "approval not listed");
        ApproveDetailActivity detail = TestApp.next(mine, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        TestApp.assertNoIdTexts(mine);
        TestApp.assertNoIdTexts(detail);
        WarehouseJobsTest.tap(detail.findViewById(R.id.tv_approve_handle));
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_event_type)).performItemClick(null, 0, 0);
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        assertEquals(handle.getString(R.string.please_select_people), ShadowToast.getTextOfLatestToast());
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(leave, "state"));
            assertEquals(0, leave.get("node_index").getAsInt());
        }
    }
}
