package com.quarevel.bxt.ui.approve;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.ApproveEntrustEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.patrol.PatrolRunJobsTest;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.ui.warehouse.WarehouseJobsTest;
import com.quarevel.bxt.widgets.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approval detail's actions (A4), the lists' copied / search / filter (A5), entrusts (A7) and detail rows with totals (A3). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalActionsTest {

    /** A purchase request of the user, in the state, waiting for the given approvers; returns its id. */
    static String approval(String userId, String state, String onUids) {
        JsonObject approval = new JsonObject();
        approval.addProperty("approval_temp_id", "702");
        approval.addProperty("user_id", userId);
        approval.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        approval.addProperty("state", state);
        approval.addProperty("node_index", 0);
        approval.addProperty("on_approval_uids", onUids);
        approval.addProperty("copy_uids", "");
        approval.addProperty("parent_id", "");
        approval.addProperty("approval_token", "t" + System.nanoTime());
        approval.add("form", new com.google.gson.JsonParser().parse("{\"21\":\"80.00\",\"22\":\"Chairs\"}"));
        synchronized (TestApp.store()) {
            TestApp.store().insert("approvals", approval);
            return Store.text(approval, "id");
        }
    }

    static String field(String table, String id, String name) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId(table, id), name);
        }
    }

    static int rowOf(ListView list, String id) {
        for (int i = 0; WarehouseJobsTest.rows(list) != null && i < WarehouseJobsTest.rows(list).getCount(); i++) {
            if (id.equals(((ApproveEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The list screen that the home's entry opens. */
    static <T extends Activity> T list(int entry, Class<T> screen) {
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(entry));
        return TestApp.next(home, screen, 5000);
    }

    /** Opens the approval's detail from the list that the home's entry opens. */
    static ApproveDetailActivity detail(int entry, Class<? extends Activity> screen, String id) {
        Activity list = list(entry, screen);
        ListView rows = (ListView) list.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(rows, id) >= 0, 5000, "approval not listed");
        WarehouseJobsTest.tapRow(rows, rowOf(rows, id));
        ApproveDetailActivity detail = TestApp.next(list, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        TestApp.assertNoIdTexts(list);
        TestApp.assertNoIdTexts(detail);
        return detail;
    }

    /** Chooses the detail's action of the name. */
    static void act(ApproveDetailActivity detail, String name) {
        WarehouseJobsTest.tap(detail.findViewById(R.id.tv_approve_handle));
        ListView opts = (ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_event_type);
        TestApp.assertNoIdTexts(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < opts.getAdapter().getCount(); i++) {
            if (name.equals(((StartApprovalEntity.DataEntity.OptListsEntity) opts.getAdapter().getItem(i)).getName())) {
                opts.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no action " + name);
    }

    @Test
    public void approverRefusesWithAReason() {
        String id = approval("103", "1", "101");
        ApproveDetailActivity detail = detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        act(detail, "Refuse");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        TestApp.type(handle, R.id.et_reason, "Too dear");
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "3".equals(field("approvals", id, "state")), 5000, "not refused");
        synchronized (TestApp.store()) {
            assertEquals("Too dear", Store.text(TestApp.store().find("approve_logs", "approval_id", id), "reason"));
        }
        // the approver's second tab lists what the approver handled
        MeApproveActivity mine = list(R.id.ll_i_approve, MeApproveActivity.class);
        WarehouseJobsTest.tap(mine.findViewById(R.id.btn_approved));
        ListView handled = (ListView) mine.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(handled, id) >= 0, 5000, "the refused approval is not among the handled ones");
    }

    @Test
    public void approverTransfersToAChosenPerson() {
        String id = approval("103", "1", "101");
        ApproveDetailActivity detail = detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        act(detail, "Transfer");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_input));
        PatrolDispatchActivity picker = TestApp.next(handle, PatrolDispatchActivity.class, 5000);
        PatrolRunJobsTest.choose(picker, "Zhao Min");
        WarehouseJobsTest.result(picker, handle);
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "104".equals(field("approvals", id, "on_approval_uids")), 5000, "not transferred");
        TestApp.assertNoIdTexts(picker);
        TestApp.assertNoIdTexts(handle);
        assertEquals("1", field("approvals", id, "state"));
    }

    @Test
    public void approverLaunchesAChildApprovalAndFillsIt() {
        String id = approval("103", "1", "101");
        ApproveDetailActivity detail = detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        act(detail, "Child approval");
        ApproveChildTemListActivity templates = TestApp.next(detail, ApproveChildTemListActivity.class, 5000);
        ListView list = (ListView) templates.findViewById(R.id.lv);
        int at = 0;
        TestApp.assertNoIdTexts(templates);
        while (!"Overtime".equals(((StartApprovalEntity.DataEntity.childTemListsEntity) list.getAdapter().getItem(at)).getName())) {
            at++;
        }
        list.performItemClick(null, at, at);
        PopupWindow launchers = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ((ListView) launchers.getContentView().findViewById(R.id.lv_event_type)).performItemClick(null, 0, 0);
        ApproveDetailActivity child = TestApp.next(templates, ApproveDetailActivity.class, 5000);
        String childId = child.getIntent().getStringExtra("approveId");
        assertEquals(id, field("approvals", childId, "parent_id"));
        assertEquals("703", field("approvals", childId, "approval_temp_id"));
        assertEquals("101", field("approvals", childId, "user_id"));
        WarehouseJobsTest.settle();
        // its related approvals lead to the parent
        assertEquals("1", TestApp.shown(child, R.id.tv_relation));
        WarehouseJobsTest.tap(child.findViewById(R.id.rl_relation));
        RelationApprovalActivity related = TestApp.next(child, RelationApprovalActivity.class, 5000);
        ListView parents = (ListView) related.findViewById(R.id.lv_parent);
        WarehouseJobsTest.waitRows(parents, 1);
        assertEquals(id, ((ApproveEntity.DataEntity) WarehouseJobsTest.rows(parents).getItem(0)).getId());
        TestApp.assertNoIdTexts(child);
        TestApp.assertNoIdTexts(related);
        // the child is the launcher's to fill and send
        TestApp.type(ApprovalJobsTest.inputs(child.findViewById(R.id.ll_content)).get(0), "Two evenings");
        act(child, "Submit again");
        LaunchApprovalNextActivity next = TestApp.next(child, LaunchApprovalNextActivity.class, 5000);
        WarehouseJobsTest.tap(next.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "1".equals(field("approvals", childId, "state")), 5000, "child not sent");
    }

    @Test
    public void refusedApprovalIsSubmittedAgain() {
        String id = approval("101", "3", "");
        ApproveDetailActivity detail = detail(R.id.ll_i_send, ISendApproveActivity.class, id);
        act(detail, "Submit again");
        LaunchApprovalNextActivity next = TestApp.next(detail, LaunchApprovalNextActivity.class, 5000);
        WarehouseJobsTest.tap(next.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "1".equals(field("approvals", id, "state")), 5000, "not submitted again");
        assertEquals("101", field("approvals", id, "on_approval_uids"));
    }

    @Test
    public void copiedListShowsTheApprovalsCopiedToTheUser() {
        ISendApproveActivity copied = list(R.id.ll_copy_to_me, ISendApproveActivity.class);
        ListView rows = (ListView) copied.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(rows, "904") >= 0, 5000, "copied approval not listed");
        assertEquals(-1, rowOf(rows, "903")); // the user's own, not copied
    }

    @Test
    public void searchOfTheSentListKeepsToTheUsersOwn() {
        approval("103", "2", "");
        ISendApproveActivity sent = list(R.id.ll_i_send, ISendApproveActivity.class);
        WarehouseJobsTest.tap(sent.findViewById(R.id.ll_search));
        ApproveSearchActivity search = TestApp.next(sent, ApproveSearchActivity.class, 5000);
        TestApp.type(search, R.id.et_search, "Purchase");
        WarehouseJobsTest.tap(search.findViewById(R.id.tv_search));
        ListView rows = (ListView) search.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(rows, 1);
        for (int i = 0; i < WarehouseJobsTest.rows(rows).getCount(); i++) {
            ApproveEntity.DataEntity row = (ApproveEntity.DataEntity) WarehouseJobsTest.rows(rows).getItem(i);
            assertEquals("101", row.getUser_id());
            assertTrue(row.getName().contains("Purchase"));
        }
    }

    @Test
    public void sentListFilteredByState() {
        approval("101", "3", "");
        ISendApproveActivity sent = list(R.id.ll_i_send, ISendApproveActivity.class);
        ListView rows = (ListView) sent.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(rows, 1);
        TestApp.openDrawer(sent, R.id.tv_right_text);
        android.widget.GridView states = (android.widget.GridView) sent.findViewById(R.id.gv_bus_type);
        states.performItemClick(null, 1, 1); // agreed
        WarehouseJobsTest.tap(sent.findViewById(R.id.btn_confirm));
        TestApp.idleUntil(() -> {
            for (int i = 0; i < WarehouseJobsTest.rows(rows).getCount(); i++) {
                if (!"2".equals(((ApproveEntity.DataEntity) WarehouseJobsTest.rows(rows).getItem(i)).getState())) {
                    return false;
                }
            }
            return WarehouseJobsTest.rows(rows).getCount() > 0;
        }, 5000, "the list kept other states");
    }

    @Test
    public void statisticsStateOpensThatStatesApprovalsOfTheMonth() {
        String id = approval("101", "1", "103");
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(R.id.rl_approve_statistics));
        ApproveStatisticActivity statistics = TestApp.next(home, ApproveStatisticActivity.class, 5000);
        TestApp.idleUntil(() -> statistics.findViewById(R.id.tv_nodata).getVisibility() != View.VISIBLE, 5000, "no statistics");
        WarehouseJobsTest.tap(statistics.findViewById(R.id.rl_state1));
        AllApproveListActivity all = TestApp.next(statistics, AllApproveListActivity.class, 5000);
        ListView rows = (ListView) all.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(rows, id) >= 0, 5000, "the month's approving approval not listed");
        TestApp.assertNoIdTexts(statistics);
        TestApp.assertNoIdTexts(all);
        for (int i = 0; i < WarehouseJobsTest.rows(rows).getCount(); i++) {
            assertEquals("1", ((ApproveEntity.DataEntity) WarehouseJobsTest.rows(rows).getItem(i)).getState());
        }
    }

    @Test
    public void statisticsStatesListKeepsItsStateWhenTheFilterIsConfirmed() {
        String id = approval("101", "1", "103");
        approval("101", "2", "");
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(R.id.rl_approve_statistics));
        ApproveStatisticActivity statistics = TestApp.next(home, ApproveStatisticActivity.class, 5000);
        TestApp.idleUntil(() -> statistics.findViewById(R.id.tv_nodata).getVisibility() != View.VISIBLE, 5000, "no statistics");
        WarehouseJobsTest.tap(statistics.findViewById(R.id.rl_state1));
        AllApproveListActivity all = TestApp.next(statistics, AllApproveListActivity.class, 5000);
        ListView rows = (ListView) all.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(rows, id) >= 0, 5000, "the month's approving approval not listed");
        TestApp.openDrawer(all, R.id.tv_right_text);
        WarehouseJobsTest.tap(all.findViewById(R.id.btn_confirm));
        TestApp.settle();
        assertTrue(rowOf(rows, id) >= 0);
        for (int i = 0; i < WarehouseJobsTest.rows(rows).getCount(); i++) {
            assertEquals("1", ((ApproveEntity.DataEntity) WarehouseJobsTest.rows(rows).getItem(i)).getState());
        }
    }

    /** Picks the date a year or two ahead in the date popup that the row opens. */
    static void pickYearsAhead(NewEntrustActivity screen, int rowId, int years) {
        WarehouseJobsTest.tap(screen.findViewById(rowId));
        View popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        TestApp.assertNoIdTexts(popup);
        ((WheelView) popup.findViewById(R.id.wl_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2000 + years);
        WarehouseJobsTest.tap(popup.findViewById(R.id.btn_ok));
    }

    @Test
    public void newEntrustIsStoredAndCancelledFromTheList() {
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(R.id.rl_approve_entrust));
        ApproveEntrustActivity entrusts = TestApp.next(home, ApproveEntrustActivity.class, 5000);
        WarehouseJobsTest.tap(entrusts.findViewById(R.id.tv_right_text));
        NewEntrustActivity entrust = TestApp.next(entrusts, NewEntrustActivity.class, 5000);
        WarehouseJobsTest.tap(entrust.findViewById(R.id.rl_choose_entruster));
        PatrolDispatchActivity picker = TestApp.next(entrust, PatrolDispatchActivity.class, 5000);
        TestApp.assertNoIdTexts(entrusts);
        TestApp.assertNoIdTexts(entrust);
        PatrolRunJobsTest.choose(picker, "Zhao Min");
        WarehouseJobsTest.result(picker, entrust);
        pickYearsAhead(entrust, R.id.rl_start_time, 1);
        pickYearsAhead(entrust, R.id.rl_end_time, 2);
        WarehouseJobsTest.tap(entrust.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(entrust::isFinishing, 5000, "entrust not saved");
        List<JsonObject> made;
        synchronized (TestApp.store()) {
            made = TestApp.store().filter("approve_entrusts", "target_uid", "104");
        }
        String id = Store.text(made.get(made.size() - 1), "id");

        ListView list = (ListView) entrusts.findViewById(R.id.lv);
        TestApp.idleUntil(() -> {
            for (int i = 0; i < WarehouseJobsTest.rows(list).getCount(); i++) {
                if (id.equals(((ApproveEntrustEntity.DataEntity) WarehouseJobsTest.rows(list).getItem(i)).getId())) {
                    View row = WarehouseJobsTest.rows(list).getView(i, null, list);
                    assertEquals(View.GONE, row.findViewById(R.id.ll_cancel_time).getVisibility());
                    // the entrusted person's department follows the name
                    assertEquals("（Plumbing）", ((android.widget.TextView) row.findViewById(R.id.tv_department)).getText().toString());
                    row.findViewById(R.id.btn_entrust).performClick();
                    return true;
                }
            }
            return false;
        }, 5000, "new entrust not listed");
        TestApp.idleUntil(() -> "2".equals(field("approve_entrusts", id, "entrust_state")), 5000, "not cancelled");
    }

    @Test
    public void newEntrustFromTheShownStartTimeIsStored() throws InterruptedException {
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(R.id.rl_approve_entrust));
        ApproveEntrustActivity entrusts = TestApp.next(home, ApproveEntrustActivity.class, 5000);
        WarehouseJobsTest.tap(entrusts.findViewById(R.id.tv_right_text));
        NewEntrustActivity entrust = TestApp.next(entrusts, NewEntrustActivity.class, 5000);
        WarehouseJobsTest.tap(entrust.findViewById(R.id.rl_choose_entruster));
        PatrolDispatchActivity picker = TestApp.next(entrust, PatrolDispatchActivity.class, 5000);
        PatrolRunJobsTest.choose(picker, "Zhao Min");
        WarehouseJobsTest.result(picker, entrust);
        pickYearsAhead(entrust, R.id.rl_end_time, 1);
        Thread.sleep(1100); // the user takes a moment: the start shown when the screen opened is now past
        WarehouseJobsTest.tap(entrust.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(entrust::isFinishing, 5000, "the start the screen shows was refused");
    }

    @Test
    public void detailRowsAddUpTheirNumbersAndAreSent() {
        JsonObject temp;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Hours claim");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"40\",\"type\":\"check_detail\",\"title\":\"Day\","
                    + "\"is_merge\":\"1\",\"is_checked\":\"0\",\"lists\":[[{\"id\":\"41\",\"type\":\"check_number\",\"title\":\"Hours\","
                    + "\"unit\":\"h\",\"decimal_show\":\"1\",\"is_checked\":\"1\"}]]}]"));
            TestApp.store().insert("approve_temps", temp);
        }
        LaunchApprovalActivity launch = ApprovalJobsTest.launchFromCatalogue(Store.text(temp, "id"));
        TestApp.idleUntil(() -> ApprovalJobsTest.component(launch.findViewById(R.id.ll_content), "check_detail") != null, 5000, "no detail rows");
        View detail = ApprovalJobsTest.component(launch.findViewById(R.id.ll_content), "check_detail");
        WarehouseJobsTest.tap(detail.findViewById(R.id.rl_add_detail));
        List<EditText> hours = ApprovalJobsTest.inputs(detail);
        TestApp.type(hours.get(0), "2");
        TestApp.type(hours.get(1), "3");
        TextView total = (TextView) ((android.view.ViewGroup) detail.findViewById(R.id.ll_calc)).getChildAt(0);
        assertEquals("\u603bHours\uff1a5h", total.getText().toString());
        WarehouseJobsTest.tap(launch.findViewById(R.id.tv_confirm));
        TestApp.next(launch, LaunchApprovalNextActivity.class, 5000);
        synchronized (TestApp.store()) {
            JsonObject sent = TestApp.store().find("approvals", "approval_temp_id", Store.text(temp, "id"));
            assertEquals("[[\"2\"],[\"3\"]]", sent.getAsJsonObject("form").get("40").toString());
        }
    }

    @Test
    public void personPictureFileSignatureAndDateTimeAreSentAndShownInTheDetail() throws Exception {
        JsonObject temp;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Site visit");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"51\",\"type\":\"check_user\",\"title\":\"With\","
                    + "\"ids\":\"\",\"is_radio\":\"0\",\"is_checked\":\"1\"},{\"id\":\"52\",\"type\":\"check_pic\",\"title\":\"Photo\","
                    + "\"pic_type\":\"0\",\"is_checked\":\"1\"},{\"id\":\"53\",\"type\":\"check_date\",\"title\":\"At\",\"date_type\":\"1\",\"is_checked\":\"1\"},"
                    + "{\"id\":\"54\",\"type\":\"check_file\",\"title\":\"Plan\",\"is_checked\":\"1\"},"
                    + "{\"id\":\"55\",\"type\":\"check_assign\",\"title\":\"Signed\",\"is_checked\":\"1\"}]"));
            TestApp.store().insert("approve_temps", temp);
        }
        LaunchApprovalActivity launch = ApprovalJobsTest.launchFromCatalogue(Store.text(temp, "id"));
        TestApp.idleUntil(() -> ApprovalJobsTest.component(launch.findViewById(R.id.ll_content), "check_date") != null, 5000, "no form");
        View form = launch.findViewById(R.id.ll_content);
        TestApp.click(ApprovalJobsTest.component(form, "check_user"));
        PatrolRunJobsTest.choose(TestApp.next(launch, PatrolDispatchActivity.class, 5000), "Zhao Min");

        int stored;
        synchronized (TestApp.store()) {
            stored = TestApp.store().list("energy_files").size();
        }
        android.support.v7.widget.RecyclerView pics = (android.support.v7.widget.RecyclerView)
                ApprovalJobsTest.component(form, "check_pic").findViewById(R.id.rl_pic);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1000, 300);
        pics.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
        android.content.Intent picker = TestApp.startedIntent(5000);
        java.io.File photo = new java.io.File(launch.getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getPath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
        items.add(item);
        Shadows.shadowOf(launch).receiveResult(picker, 1004, new android.content.Intent().putExtra("extra_result_items", items));

        TestApp.click(ApprovalJobsTest.component(form, "check_file").findViewById(R.id.ll_add_file));
        android.content.Intent files = TestApp.startedIntent(5000);
        com.quarevel.bxt.utils.filepicker.FilePickerManager.getInstance().operatedFiles.add(new com.quarevel.bxt.utils.filepicker.model.FileEntity(photo));
        Shadows.shadowOf(launch).receiveResult(files, Activity.RESULT_OK, null);

        TestApp.click(ApprovalJobsTest.component(form, "check_assign").findViewById(R.id.rl_sign));
        Shadows.shadowOf(launch).receiveResult(TestApp.startedIntent(5000), Activity.RESULT_OK,
                new android.content.Intent().putExtra("sign", photo.getPath()));

        TestApp.click(ApprovalJobsTest.component(form, "check_date"));
        WarehouseJobsTest.tap(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().list("energy_files").size() >= stored + 3;
            }
        }, 5000, "the picture, file and signature were not uploaded");
        WarehouseJobsTest.settle();
        WarehouseJobsTest.tap(launch.findViewById(R.id.tv_confirm));
        LaunchApprovalNextActivity next = TestApp.next(launch, LaunchApprovalNextActivity.class, 5000);
        JsonObject sent;
        synchronized (TestApp.store()) {
            sent = TestApp.store().find("approvals", "approval_temp_id", Store.text(temp, "id"));
            assertEquals("104", Store.text(sent.getAsJsonObject("form"), "51"));
            assertTrue(TestApp.store().byId("energy_files", Store.text(sent.getAsJsonObject("form"), "52")) != null);
            assertTrue(TestApp.store().byId("energy_files", Store.text(sent.getAsJsonObject("form"), "54")) != null);
            assertTrue(TestApp.store().byId("energy_files", Store.text(sent.getAsJsonObject("form"), "55")) != null);
            assertTrue(Store.text(sent.getAsJsonObject("form"), "53").matches("\\d{4}-\\d+-\\d+ \\d\\d:\\d\\d"));
        }
        WarehouseJobsTest.tap(next.findViewById(R.id.tv_confirm));

        ApproveDetailActivity detail = detail(R.id.ll_i_send, ISendApproveActivity.class, Store.text(sent, "id"));
        View shown = detail.findViewById(R.id.ll_content);
        assertEquals("Zhao Min", ((TextView) ApprovalJobsTest.component(shown, "check_user").findViewById(R.id.tv_input)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) ApprovalJobsTest.component(shown, "check_pic").findViewById(R.id.rl_pic))
                .getAdapter().getItemCount() - 1);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) ApprovalJobsTest.component(shown, "check_file").findViewById(R.id.rl_pic))
                .getAdapter().getItemCount());
    }

    /** The laid-out row of the draft in the drafts list. */
    static View draftRow(android.support.v7.widget.RecyclerView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int at = list.getChildAdapterPosition(list.getChildAt(i));
            if (id.equals(((com.quarevel.bxt.entity.ApprovalDraftEntity.DataEntity)
                    ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(at)).getId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the draft from the draft list, types text into its input at, and saves it on leaving. */
    static android.support.v7.widget.RecyclerView saveDraftTyping(String id, int at, String text) {
        ApprovalDraftActivity drafts = list(R.id.rl_approve_draft, ApprovalDraftActivity.class);
        android.support.v7.widget.RecyclerView list = ApprovalJobsTest.findRecycler(drafts.getWindow().getDecorView());
        TestApp.idleUntil(() -> draftRow(list, id) != null, 5000, "draft not listed");
        WarehouseJobsTest.tap(draftRow(list, id));
        ApproveDetailActivity detail = TestApp.next(drafts, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        TestApp.type(ApprovalJobsTest.inputs(detail.findViewById(R.id.ll_content)).get(at), text);
        detail.onBackPressed();
        WarehouseJobsTest.tap(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_continue));
        TestApp.idleUntil(detail::isFinishing, 5000, "draft not saved");
        return list;
    }

    @Test
    public void draftIsSavedOnLeavingItsDetailAndDeletedByALongPress() {
        String id = approval("101", "5", "");
        android.support.v7.widget.RecyclerView list = saveDraftTyping(id, 1, "Desks");
        synchronized (TestApp.store()) {
            assertEquals("Desks", Store.text(TestApp.store().byId("approvals", id).getAsJsonObject("form"), "22"));
            assertEquals("5", field("approvals", id, "state"));
        }

        draftRow(list, id).performLongClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        WarehouseJobsTest.tap(confirm.getWindow().findViewById(R.id.btn_dialog1));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().byId("approvals", id) == null;
            }
        }, 5000, "draft not deleted");
    }

    @Test
    public void draftsSeveralPeopleAreAllKeptWhenItIsSaved() {
        JsonObject temp;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Team visit");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"51\",\"type\":\"check_user\",\"title\":\"With\","
                    + "\"ids\":\"\",\"is_radio\":\"0\",\"is_checked\":\"1\"},{\"id\":\"52\",\"type\":\"check_textarea\",\"title\":\"Where\",\"is_checked\":\"1\"}]"));
            TestApp.store().insert("approve_temps", temp);
        }
        String id = approval("101", "5", "");
        synchronized (TestApp.store()) {
            TestApp.store().byId("approvals", id).addProperty("approval_temp_id", Store.text(temp, "id"));
            TestApp.store().byId("approvals", id).add("form", new com.google.gson.JsonParser().parse("{\"51\":\"103,104\",\"52\":\"\"}"));
        }
        saveDraftTyping(id, 0, "Lake");
        synchronized (TestApp.store()) {
            // both people stay chosen, not only the last one
            assertEquals("103,104", Store.text(TestApp.store().byId("approvals", id).getAsJsonObject("form"), "51"));
        }
    }

    @Test
    public void draftsStoredPictureAndFileAreKeptWhenOthersAreAdded() throws Exception {
        JsonObject temp;
        String storedPicture;
        String storedFile;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Plan review");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"52\",\"type\":\"check_pic\",\"title\":\"Photo\","
                    + "\"pic_type\":\"0\",\"is_checked\":\"1\"},{\"id\":\"54\",\"type\":\"check_file\",\"title\":\"Plan\",\"is_checked\":\"1\"}]"));
            TestApp.store().insert("approve_temps", temp);
            JsonObject file = new JsonObject();
            file.addProperty("name", "site.jpg");
            file.addProperty("size", 4);
            storedPicture = Store.text(TestApp.store().insert("energy_files", file), "id");
            file = new JsonObject();
            file.addProperty("name", "plan.txt");
            file.addProperty("size", 4);
            storedFile = Store.text(TestApp.store().insert("energy_files", file), "id");
        }
        String id = approval("101", "5", "");
        synchronized (TestApp.store()) {
            TestApp.store().byId("approvals", id).addProperty("approval_temp_id", Store.text(temp, "id"));
            TestApp.store().byId("approvals", id).add("form", new com.google.gson.JsonParser().parse(
                    "{\"52\":\"" + storedPicture + "\",\"54\":\"" + storedFile + "\"}"));
        }
        ApprovalDraftActivity drafts = list(R.id.rl_approve_draft, ApprovalDraftActivity.class);
        android.support.v7.widget.RecyclerView list = ApprovalJobsTest.findRecycler(drafts.getWindow().getDecorView());
        TestApp.idleUntil(() -> draftRow(list, id) != null, 5000, "draft not listed");
        WarehouseJobsTest.tap(draftRow(list, id));
        ApproveDetailActivity detail = TestApp.next(drafts, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        View form = detail.findViewById(R.id.ll_content);
        java.io.File photo = new java.io.File(detail.getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }

        int uploaded;
        synchronized (TestApp.store()) {
            uploaded = TestApp.store().list("energy_files").size();
        }
        android.support.v7.widget.RecyclerView pics = (android.support.v7.widget.RecyclerView) ApprovalJobsTest.component(form, "check_pic").findViewById(R.id.rl_pic);
        pics.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pics.layout(0, 0, 1000, 300);
        // the add cell after the stored picture; the picker hands back the stored one with the new
        pics.getChildAt(1).findViewById(R.id.item_grid_image).performClick();
        android.content.Intent picker = TestApp.startedIntent(5000);
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>(
                (List<com.lzy.imagepicker.bean.ImageItem>) picker.getSerializableExtra("IMAGES"));
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getPath();
        items.add(item);
        Shadows.shadowOf(detail).receiveResult(picker, 1004, new android.content.Intent().putExtra("extra_result_items", items));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().list("energy_files").size() > uploaded;
            }
        }, 5000, "the added picture was not uploaded");
        WarehouseJobsTest.settle();

        View files = ApprovalJobsTest.component(form, "check_file");
        TestApp.click(files.findViewById(R.id.ll_add_file));
        android.content.Intent filePicker = TestApp.startedIntent(5000);
        com.quarevel.bxt.utils.filepicker.FilePickerManager.getInstance().operatedFiles.add(new com.quarevel.bxt.utils.filepicker.model.FileEntity(photo));
        Shadows.shadowOf(detail).receiveResult(filePicker, Activity.RESULT_OK, null);
        TextView count = (TextView) files.findViewById(R.id.tv_select_file);
        TestApp.idleUntil(() -> count.getText().length() > 0, 5000, "the added file was not uploaded");
        assertEquals("Files (2)", count.getText().toString());
        detail.onBackPressed();
        WarehouseJobsTest.tap(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_continue));
        TestApp.idleUntil(detail::isFinishing, 5000, "draft not saved");
        synchronized (TestApp.store()) {
            // each stored one, then the added one
            JsonObject saved = TestApp.store().byId("approvals", id).getAsJsonObject("form");
            assertTrue(Store.text(saved, "52").matches(storedPicture + ",\\d+"));
            assertTrue(Store.text(saved, "54").matches(storedFile + ",\\d+"));
        }
    }

    @Test
    public void catalogueFilteredByATypeKeepsItsTemplatesAndThoseOfItsSubtypes() {
        ApproveClassifyActivity classify = ApprovalJobsTest.catalogue();
        ListView temps = (ListView) classify.findViewById(R.id.lv);
        WarehouseJobsTest.waitRows(temps, 3);
        TestApp.openDrawer(classify, R.id.tv_filter);
        ListView types = (ListView) classify.findViewById(R.id.lv_level_list);
        TestApp.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() >= 2, 5000, "no types");
        int at = 0;
        while (!"Finance".equals(((com.quarevel.bxt.bean.BaseTreeBean) types.getAdapter().getItem(at)).getName())) {
            at++;
        }
        types.performItemClick(null, at, at);
        WarehouseJobsTest.tap(classify.findViewById(R.id.btn_confirm));
        TestApp.idleUntil(() -> WarehouseJobsTest.rows(temps).getCount() == 1, 5000, "the list kept other types' templates");
        assertEquals("702", ApprovalJobsTest.tempId(temps, 0));
    }

    @Test
    public void agreeingSendsTheApprovalToTheNextNodesChosenApprover() {
        String id = approval("103", "1", "101");
        synchronized (TestApp.store()) {
            TestApp.store().byId("approvals", id).addProperty("approval_temp_id", "701"); // its second node's approvers are chosen
        }
        ApproveDetailActivity detail = detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        act(detail, "Agree");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        assertEquals("Director", TestApp.shown(handle, R.id.tv_title));
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_input));
        PatrolRunJobsTest.choose(TestApp.next(handle, PatrolDispatchActivity.class, 5000), "Zhao Min");
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "104".equals(field("approvals", id, "on_approval_uids")), 5000, "not sent on");
        synchronized (TestApp.store()) {
            assertEquals(1, TestApp.store().byId("approvals", id).get("node_index").getAsInt());
        }
    }

    @Test
    public void approverSendsTheApprovalBackToAnEarlierNode() {
        String id = approval("103", "1", "101");
        synchronized (TestApp.store()) {
            TestApp.store().byId("approvals", id).addProperty("approval_temp_id", "701");
            TestApp.store().byId("approvals", id).addProperty("node_index", 1);
        }
        ApproveDetailActivity detail = detail(R.id.ll_i_approve, MeApproveActivity.class, id);
        act(detail, "Send back");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        assertEquals("Manager", TestApp.shown(handle, R.id.tv_back_type));
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().byId("approvals", id).get("node_index").getAsInt() == 0;
            }
        }, 5000, "not sent back");
    }

    @Test
    public void startedFormLeftWithInputIsSavedAsADraft() {
        LaunchApprovalActivity launch = ApprovalJobsTest.launch(ApprovalJobsTest.home(), "701");
        TestApp.idleUntil(() -> ApprovalJobsTest.inputs(launch.findViewById(R.id.ll_content)).size() >= 2, 5000, "no form");
        String reason = "Draft " + System.nanoTime();
        TestApp.type(ApprovalJobsTest.inputs(launch.findViewById(R.id.ll_content)).get(0), reason);
        launch.onBackPressed();
        WarehouseJobsTest.tap(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_continue));
        TestApp.idleUntil(launch::isFinishing, 5000, "not saved");
        synchronized (TestApp.store()) {
            JsonObject draft = null;
            for (JsonObject a : TestApp.store().filter("approvals", "approval_temp_id", "701")) {
                if (a.has("form") && reason.equals(Store.text(a.getAsJsonObject("form"), "11"))) {
                    draft = a;
                }
            }
            assertEquals("5", Store.text(draft, "state"));
            assertEquals("101", Store.text(draft, "user_id"));
        }
    }

    /** Shows the code to the scan screen that the home's scan button opens; returns the screen that the scan opens. */
    static <T extends Activity> T scanned(String code, Class<T> opened) {
        ApproveMainActivity home = ApprovalJobsTest.home();
        WarehouseJobsTest.tap(home.findViewById(R.id.tv_right_text));
        ((android.media.AudioManager) TestApp.app().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE); // no beep
        com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture scanner = TestApp.next(home,
                com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture.class, 5000);
        scanner.handleDecode(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        return TestApp.next(scanner, opened, 5000);
    }

    @Test
    public void homeScanOpensTheTemplatesFormOrTheApproval() {
        assertEquals("701", scanned("BXT-APPROVE-701", LaunchApprovalActivity.class).getIntent().getStringExtra("tempId"));
        ApproveDetailActivity detail = scanned("BXT-APPROVAL-903", ApproveDetailActivity.class);
        TestApp.idleUntil(() -> "SP-903".equals(TestApp.shown(detail, R.id.tv_approve_code)), 5000, "the scanned approval is not shown");
    }

    @Test
    public void detailsProcessShowsEachNodeWithWhatItsApproversDid() {
        String id = approval("101", "2", "");
        JsonObject log = new JsonObject();
        log.addProperty("approval_id", id);
        log.addProperty("node_id", "803");
        log.addProperty("user_id", "101");
        log.addProperty("opt_type", "1");
        log.addProperty("log", "agreed");
        log.addProperty("reason", "");
        log.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (TestApp.store()) {
            TestApp.store().insert("approve_logs", log);
        }
        ApproveDetailActivity detail = detail(R.id.ll_i_send, ISendApproveActivity.class, id);
        // the second tab reads Process and switches to the approval's process
        assertEquals("Process", TestApp.shown(detail, R.id.btn_approved));
        WarehouseJobsTest.tap(detail.findViewById(R.id.btn_approved));
        TestApp.assertReachable(detail);
        android.support.v7.widget.RecyclerView process = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.ry_process);
        TestApp.idleUntil(() -> process.getAdapter().getItemCount() == 1, 5000, "no process");
        process.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        process.layout(0, 0, 1000, 3000);
        View node = process.getChildAt(0);
        assertEquals("Finance", ((TextView) node.findViewById(R.id.tv_node_name)).getText().toString());
        ListView done = (ListView) node.findViewById(R.id.lv_member_list);
        View agreed = done.getAdapter().getView(0, null, done);
        assertEquals("Wang Lei", ((TextView) agreed.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Taps the option row of the choice field. */
    static void tapOption(View field, int row) {
        ListView options = (ListView) field.findViewById(R.id.lv_parameter);
        options.getAdapter().getView(row, null, options).findViewById(R.id.ll_content).performClick();
    }

    @Test
    public void choicesAreSentAsTheTappedOptionsKeys() {
        JsonObject temp;
        synchronized (TestApp.store()) {
            temp = TestApp.store().byId("approve_temps", "703").deepCopy();
            temp.remove("id");
            temp.addProperty("name", "Choices");
            temp.add("approval_json", new com.google.gson.JsonParser().parse("[{\"id\":\"61\",\"type\":\"check_radio\",\"title\":\"Kind\","
                    + "\"is_checked\":\"1\",\"option\":[{\"key\":\"1\",\"value\":\"Annual\",\"is_default\":\"1\",\"is_warning\":\"0\"},"
                    + "{\"key\":\"2\",\"value\":\"Sick\",\"is_default\":\"0\",\"is_warning\":\"0\"}]},"
                    + "{\"id\":\"62\",\"type\":\"check_checkbox\",\"title\":\"Needs\",\"is_checked\":\"1\",\"option\":["
                    + "{\"key\":\"a\",\"value\":\"Car\",\"is_default\":\"0\",\"is_warning\":\"0\"},{\"key\":\"b\",\"value\":\"Room\","
                    + "\"is_default\":\"0\",\"is_warning\":\"0\"},{\"key\":\"c\",\"value\":\"Meal\",\"is_default\":\"0\",\"is_warning\":\"0\"}]},"
                    + "{\"id\":\"63\",\"type\":\"check_show\",\"title\":\"Note\",\"content\":\"Ask early\",\"is_checked\":\"0\"}]"));
            TestApp.store().insert("approve_temps", temp);
        }
        LaunchApprovalActivity launch = ApprovalJobsTest.launchFromCatalogue(Store.text(temp, "id"));
        TestApp.idleUntil(() -> ApprovalJobsTest.component(launch.findViewById(R.id.ll_content), "check_checkbox") != null, 5000, "no form");
        View form = launch.findViewById(R.id.ll_content);
        tapOption(ApprovalJobsTest.component(form, "check_radio"), 1);
        tapOption(ApprovalJobsTest.component(form, "check_checkbox"), 0);
        tapOption(ApprovalJobsTest.component(form, "check_checkbox"), 2);
        WarehouseJobsTest.tap(launch.findViewById(R.id.tv_confirm));
        TestApp.next(launch, LaunchApprovalNextActivity.class, 5000);
        synchronized (TestApp.store()) {
            JsonObject sent = TestApp.store().find("approvals", "approval_temp_id", Store.text(temp, "id")).getAsJsonObject("form");
            assertEquals("2", Store.text(sent, "61"));
            assertEquals("a,c", Store.text(sent, "62"));
        }
    }

    @Test
    public void refusedApprovalIsDeletedFromItsDetailAfterConfirming() {
        String id = approval("101", "3", "");
        ApproveDetailActivity detail = detail(R.id.ll_i_send, ISendApproveActivity.class, id);
        act(detail, "Delete");
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertEquals("\u8bf7\u786e\u8ba4\u662f\u5426\u5220\u9664", ((TextView) confirm.getWindow().findViewById(R.id.tv_title)).getText().toString());
        WarehouseJobsTest.tap(confirm.getWindow().findViewById(R.id.btn_dialog1));
        TestApp.idleUntil(detail::isFinishing, 5000, "not deleted");
        synchronized (TestApp.store()) {
            assertTrue(TestApp.store().byId("approvals", id) == null);
        }
    }

    @Test
    public void entrustedPersonApprovesInTheEntrustersPlace() {
        String id = approval("102", "1", "101"); // the seeded entrust 961 hands 101's approvals to 103
        ApproveMainActivity home = WarehouseJobsTest.tile(TestApp.logIn("13800000002", "654321"), 12, ApproveMainActivity.class);
        WarehouseJobsTest.tap(home.findViewById(R.id.ll_i_approve));
        MeApproveActivity mine = TestApp.next(home, MeApproveActivity.class, 5000);
        ListView rows = (ListView) mine.findViewById(R.id.lv);
        TestApp.idleUntil(() -> rowOf(rows, id) >= 0, 5000, "the entruster's approval is not listed");
        View row = WarehouseJobsTest.rows(rows).getView(rowOf(rows, id), null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_dai).getVisibility());
        WarehouseJobsTest.tapRow(rows, rowOf(rows, id));
        ApproveDetailActivity detail = TestApp.next(mine, ApproveDetailActivity.class, 5000);
        WarehouseJobsTest.settle();
        act(detail, "Agree");
        ApproveHandleActivity handle = TestApp.next(detail, ApproveHandleActivity.class, 5000);
        WarehouseJobsTest.tap(handle.findViewById(R.id.tv_confirm));
        TestApp.idleUntil(() -> "2".equals(field("approvals", id, "state")), 5000, "not agreed");
        synchronized (TestApp.store()) {
            JsonObject log = TestApp.store().find("approve_logs", "approval_id", id);
            assertEquals("103", Store.text(log, "user_id"));
            assertEquals("101", Store.text(log, "entrust_uid"));
        }
    }
}
