package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.entity.RepertoryListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.quarevel.bxt.ui.warehouse.WarehouseJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The warehouse sub-actions the jobs test leaves out: stocktake, bill submit / logs / delete, filters, history tabs, my stock, W12. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseSubActionsTest {

    /** The materials and rooms this test made; they go after it, so that the lists' first pages keep the seeded ones. */
    private final List<String> made = new ArrayList<>();
    private final List<String> madeRooms = new ArrayList<>();

    /** The bills stored before the test: the ones it adds go after it too (the lists' first pages keep the seeded bills). */
    private final java.util.Set<String> billsBefore = new java.util.HashSet<>();

    @Before
    public void noteBills() {
        synchronized (TestApp.store()) {
            for (JsonObject bill : TestApp.store().list("depot_bills")) {
                billsBefore.add(Store.text(bill, "id"));
            }
        }
    }

    @After
    public void removeMadeMaterials() {
        synchronized (TestApp.store()) {
            for (JsonObject bill : new ArrayList<>(TestApp.store().list("depot_bills"))) {
                if (!billsBefore.contains(Store.text(bill, "id"))) {
                    TestApp.store().remove("depot_bills", Store.text(bill, "id"));
                }
            }
            for (String id : madeRooms) {
                TestApp.store().remove("depot_rooms", id);
            }
            for (String id : made) {
                TestApp.store().remove("depot_parts", id);
                for (JsonObject stock : TestApp.store().filter("depot_stock", "depot_parts_id", id)) {
                    TestApp.store().remove("depot_stock", Store.text(stock, "id"));
                }
            }
        }
    }

    /** A new material of the electrical class (warning below 2) with its stock in the room. */
    String part(String name, String roomId, double stock) {
        synchronized (TestApp.store()) {
            JsonObject part = TestApp.store().byId("depot_parts", "43").deepCopy();
            part.remove("id");
            part.addProperty("name", name);
            TestApp.store().insert("depot_parts", part);
            made.add(Store.text(part, "id"));
            JsonObject held = new JsonObject();
            held.addProperty("depot_parts_id", Store.text(part, "id"));
            held.addProperty("depot_room_id", roomId);
            held.addProperty("stock", stock);
            held.addProperty("avg_price", "5.00");
            TestApp.store().insert("depot_stock", held);
            return Store.text(part, "id");
        }
    }

    /** A stored out bill of one line, in the given state. */
    static JsonObject bill(String roomId, String state, String partsId) {
        synchronized (TestApp.store()) {
            JsonObject bill = new JsonParser().parse("{\"type\":\"2\",\"from_type\":\"1\",\"target_room_id\":\"\",\"depot_act_type_id\":\"32\","
                    + "\"work_uid\":\"101\",\"factory_id\":\"\",\"desc\":\"\",\"approval_uids\":\"\",\"approval_uids_target\":\"\","
                    + "\"handle_uid\":\"101\",\"exe_time\":\"\",\"workorder_id\":\"\",\"custom_detail\":[],"
                    + "\"data_json\":[{\"depot_parts_id\":\"" + partsId + "\",\"num\":\"-1\",\"price\":\"\"}]}").getAsJsonObject();
            bill.addProperty("code", "CK-" + System.nanoTime());
            bill.addProperty("state", state);
            bill.addProperty("depot_room_id", roomId);
            bill.addProperty("bill_token", "t" + System.nanoTime());
            bill.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            return TestApp.store().insert("depot_bills", bill);
        }
    }

    static double mine(String partsId) {
        synchronized (TestApp.store()) {
            for (JsonObject row : TestApp.store().filter("my_parts", "user_id", "101")) {
                if (partsId.equals(Store.text(row, "depot_parts_id"))) {
                    return row.get("num").getAsDouble();
                }
            }
        }
        return 0;
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
    }

    @Test
    public void moduleTilesWithoutTheirPermissionKeyOpenNothing() {
        // this user's shop grants none of the warehouse keys
        WarehouseModuleActivity module = tile(TestApp.logIn("13800000002", "654321"), 8, WarehouseModuleActivity.class);
        for (int tile : new int[]{R.id.rl_materiel_manage, R.id.ll_out_warehouse, R.id.rl_money_statistic}) {
            tap(module.findViewById(tile));
            assertNull(Shadows.shadowOf(TestApp.app()).getNextStartedActivity());
            android.widget.TextView tip = (android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tipTextView);
            assertEquals(module.getString(R.string.no_this_model_permissions), tip.getText().toString());
        }
    }

    @Test
    public void stocktakeBillSetsTheRoomsStockToTheCountedNumber() {
        String fuse = part("Counted fuse", "22", 4);
        WarehouseModuleActivity module = module();
        tap(module.findViewById(R.id.ll_check_warehouse));
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        tap(bills.findViewById(R.id.tv_right_text1));
        AddWarehouseActivity add = TestApp.next(bills, AddWarehouseActivity.class, 5000);
        settle();
        tap(add.findViewById(R.id.rl_warehouse_select));
        choose("Spare Store");
        settle();
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        tapRow(list, rowOf(list, fuse));
        AddPartsActivity line = TestApp.next(parts, AddPartsActivity.class, 5000);
        TestApp.assertNoIdTexts(line);
        TestApp.type(line, R.id.shoppingNum, "1");
        tap(line.findViewById(R.id.tv_submit));
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not submitted");
        assertEquals(1, stock(fuse, "22"), 0);
        JsonObject stored;
        synchronized (TestApp.store()) {
            stored = TestApp.store().list("depot_bills").get(TestApp.store().list("depot_bills").size() - 1);
            assertEquals("3", Store.text(stored, "type"));
            assertEquals("-3", Store.text(stored.getAsJsonArray("data_json").get(0).getAsJsonObject(), "num").replace(".0", ""));
        }
        // its detail shows the count before and after
        WarehouseModuleActivity again = module();
        tap(again.findViewById(R.id.ll_check_warehouse));
        BillListActivity checks = TestApp.next(again, BillListActivity.class, 5000);
        ListView checkList = (ListView) checks.findViewById(R.id.lv_order_record);
        waitRows(checkList, 1);
        int at = 0;
        while (!Store.text(stored, "id").equals(((com.quarevel.bxt.entity.BillListEntity.DataEntity) rows(checkList).getItem(at)).getId())) {
            at++;
        }
        tapRow(checkList, at);
        BillDetailActivity detail = TestApp.next(checks, BillDetailActivity.class, 5000);
        ListView lines = (ListView) detail.findViewById(R.id.lv_parts);
        waitRows(lines, 1);
        View line0 = rows(lines).getView(0, null, lines);
        assertEquals(detail.getString(R.string.parts_num, "4", "pcs"), ((android.widget.TextView) line0.findViewById(R.id.tv_check_front_num)).getText().toString());
        assertEquals(detail.getString(R.string.parts_num, "1", "pcs"), ((android.widget.TextView) line0.findViewById(R.id.tv_check_after_num)).getText().toString());
    }

    @Test
    public void clearingTheCartEmptiesItsLines() {
        String fuse = part("Cleared fuse", "22", 5);
        AddWarehouseActivity add = newBill(R.id.ll_out_warehouse, "Spare Store");
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Use out");
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        tap(rows(list).getView(rowOf(list, fuse), null, list).findViewById(R.id.increase));
        assertEquals(1, PartsListActivity.selectedParts.size());
        tap(parts.findViewById(R.id.shopping_cart));
        AlreadySelectedActivity cart = TestApp.next(parts, AlreadySelectedActivity.class, 5000);
        TestApp.assertNoIdTexts(cart);
        tap(cart.findViewById(R.id.tv_right_text));
        tap(popup().getContentView().findViewById(R.id.btn_ok));
        assertTrue(PartsListActivity.selectedParts.isEmpty());
        tap(parts.findViewById(R.id.settlement));
        assertEquals(parts.getString(R.string.material_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(parts.isFinishing());
    }

    @Test
    public void billLogsAreListedAndTheBillIsDeleted() {
        JsonObject bill = bill("21", "3", "41");
        String id = Store.text(bill, "id");
        synchronized (TestApp.store()) {
            JsonObject log = new JsonParser().parse("{\"title\":\"Wang Lei\",\"desc\":\"refused\",\"content\":\"too many\","
                    + "\"create_time\":\"1700300000\",\"is_node\":\"1\"}").getAsJsonObject();
            log.addProperty("bill_id", id);
            TestApp.store().insert("depot_bill_logs", log);
        }
        BillDetailActivity detail = outBill(id);
        // a refused bill: no one approves it
        for (int button : new int[]{R.id.btn_confirm, R.id.btn_refuse, R.id.btn_submit}) {
            assertFalse(detail.findViewById(button).isShown());
        }
        tap(detail.findViewById(R.id.ll_all));
        BillLogsActivity logs = TestApp.next(detail, BillLogsActivity.class, 5000);
        RecyclerView list = (RecyclerView) logs.findViewById(R.id.rv_log);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000, "no log");
        TestApp.idleUntil(() -> list.getChildCount() == 1, 5000, "the log row is not drawn");
        assertEquals("Wang Lei", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        TestApp.assertNoIdTexts(list);
        // a log without a signature opens nothing
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertNull(Shadows.shadowOf(TestApp.app()).getNextStartedActivity());

        tap(detail.findViewById(R.id.tv_right_text));
        ListView menu = (ListView) popup().getContentView().findViewById(R.id.lv_rooms);
        assertEquals(2, menu.getAdapter().getCount());
        menu.performItemClick(null, 1, 1);
        tap(popup().getContentView().findViewById(R.id.btn_ok));
        TestApp.idleUntil(detail::isFinishing, 5000, "not deleted");
        synchronized (TestApp.store()) {
            assertNull(TestApp.store().byId("depot_bills", id));
        }
    }

    /** Checks the filter popup's rows at the positions and confirms. */
    static void pick(int... positions) {
        View content = popup().getContentView();
        ListView list = (ListView) content.findViewById(R.id.lv_rooms);
        for (int position : positions) {
            list.performItemClick(null, position, position);
        }
        tap(content.findViewById(R.id.tc_confirm));
    }

    @Test
    public void billListFiltersByRoomsStateAndDepartment() {
        JsonObject main = bill("21", "3", "41");
        JsonObject spare = bill("22", "3", "43");
        JsonObject pending = bill("22", "1", "43");
        JsonObject otherDepartment = bill("22", "3", "43");
        synchronized (TestApp.store()) {
            otherDepartment.addProperty("work_uid", "103");
        }
        WarehouseModuleActivity module = module();
        tap(module.findViewById(R.id.ll_out_warehouse));
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        ListView list = (ListView) bills.findViewById(R.id.lv_order_record);
        waitRows(list, 3);
        // both rooms, then the third state (refused)
        tap(bills.findViewById(R.id.ll_room));
        pick(0, 1);
        tap(bills.findViewById(R.id.ll_state));
        pick(2);
        TestApp.idleUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rows(list).getCount(); i++) {
                com.quarevel.bxt.entity.BillListEntity.DataEntity row = (com.quarevel.bxt.entity.BillListEntity.DataEntity) rows(list).getItem(i);
                if (!"3".equals(row.getState())) {
                    return false;
                }
                shown.add(row.getId());
            }
            return shown.contains(Store.text(main, "id")) && shown.contains(Store.text(spare, "id")) && !shown.contains(Store.text(pending, "id"))
                    && shown.contains(Store.text(otherDepartment, "id"));
        }, 5000, "not the refused bills of both rooms");
        // the drawer: the department (group) of the bill's worker
        TestApp.openDrawer(bills, R.id.tv_right_text);
        PartsOrderFilterFragment filter = fragment(bills, PartsOrderFilterFragment.class);
        tap(filter.getView().findViewById(R.id.rl_department));
        com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment departments = fragment(bills, com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment.class);
        ListView tree = (ListView) departments.getView().findViewById(R.id.lv_department);
        TestApp.idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2, 5000, "no departments");
        tree.performItemClick(null, 0, 0);
        tap(departments.getView().findViewById(R.id.btn_confirm));
        tap(filter.getView().findViewById(R.id.btn_confirm));
        TestApp.idleUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rows(list).getCount(); i++) {
                shown.add(((com.quarevel.bxt.entity.BillListEntity.DataEntity) rows(list).getItem(i)).getId());
            }
            return shown.contains(Store.text(main, "id")) && !shown.contains(Store.text(otherDepartment, "id"));
        }, 5000, "another department's bill is kept");
    }

    @Test
    public void editingARefusedBillChangesItsLines() {
        String fuse = part("Edited fuse", "22", 5);
        JsonObject bill = bill("22", "3", fuse);
        BillDetailActivity detail = outBill(Store.text(bill, "id"));
        tap(detail.findViewById(R.id.tv_right_text));
        ((ListView) popup().getContentView().findViewById(R.id.lv_rooms)).performItemClick(null, 0, 0);
        AddWarehouseActivity edit = TestApp.next(detail, AddWarehouseActivity.class, 5000);
        settle();
        tap(edit.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(edit, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        tap(rows(list).getView(rowOf(list, fuse), null, list).findViewById(R.id.increase));
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not changed");
        synchronized (TestApp.store()) {
            assertEquals(-2, Double.parseDouble(Store.text(bill.getAsJsonArray("data_json").get(0).getAsJsonObject(), "num")), 0);
        }
        assertEquals(5, stock(fuse, "22"), 0);
    }

    @Test
    public void refusingABillTakesAReasonAndLeavesTheStock() {
        JsonObject bill = bill("21", "1", "41");
        synchronized (TestApp.store()) {
            bill.addProperty("approval_uids", "101");
        }
        double before = stock("41", "21");
        BillDetailActivity detail = outBill(Store.text(bill, "id"));
        tap(detail.findViewById(R.id.btn_refuse));
        View refuse = popup().getContentView();
        tap(refuse.findViewById(R.id.btn_ok));
        assertEquals(detail.getString(R.string.please_input_reason), ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) refuse.findViewById(R.id.et_input)).setText("Wrong room");
        tap(refuse.findViewById(R.id.btn_ok));
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return "3".equals(Store.text(bill, "state"));
            }
        }, 5000, "not refused");
        assertEquals(before, stock("41", "21"), 0);
        synchronized (TestApp.store()) {
            assertTrue(TestApp.store().filter("depot_bill_logs", "bill_id", Store.text(bill, "id")).stream()
                    .anyMatch(log -> "Wrong room".equals(Store.text(log, "content"))));
        }
    }

    /** A room whose bills need its approver and a signature. */
    String signedRoom() {
        JsonObject room = new JsonParser().parse("{\"name\":\"Signed Store\",\"desc\":\"\",\"state\":\"1\",\"del_state\":\"1\",\"type\":1,"
                + "\"approval_state\":1,\"approval_uids\":\"101\",\"operate_need_sign\":1,\"depot_act_type_ids\":\"32\",\"default_rate\":\"\","
                + "\"approval_user_default_user\":[{\"id\":\"101\",\"name\":\"Wang Lei\",\"head_pic\":\"\"}]}").getAsJsonObject();
        synchronized (TestApp.store()) {
            madeRooms.add(Store.text(TestApp.store().insert("depot_rooms", room), "id"));
            return madeRooms.get(madeRooms.size() - 1);
        }
    }

    /** Signs on the signature screen: an empty pad is not taken when the signature is required. */
    static void sign(PatrolSignActivity sign) {
        tap(sign.findViewById(R.id.tv_sign_submit));
        assertFalse(sign.isFinishing());
        View pad = sign.findViewById(R.id.sign);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        tap(sign.findViewById(R.id.tv_sign_submit));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void approvingInARoomThatNeedsASignatureSendsItFirst() {
        String room = signedRoom();
        String fuse = part("Approved fuse", room, 3);
        JsonObject bill = bill(room, "1", fuse);
        synchronized (TestApp.store()) {
            bill.addProperty("approval_uids", "101");
        }
        BillDetailActivity detail = outBill(Store.text(bill, "id"));
        tap(detail.findViewById(R.id.btn_confirm));
        PatrolSignActivity sign = TestApp.next(detail, PatrolSignActivity.class, 5000);
        sign(sign);
        result(sign, detail);
        TestApp.idleUntil(() -> stock(fuse, room) == 2, 10000, "not approved");
        synchronized (TestApp.store()) {
            assertEquals("2", Store.text(bill, "state"));
        }
    }

    @Test
    public void draftBillIsSubmittedToItsApproversWithARequiredSignature() {
        String room = signedRoom();
        String fuse = part("Signed fuse", room, 3);
        JsonObject bill = bill(room, "5", fuse);
        BillDetailActivity detail = outBill(Store.text(bill, "id"));
        tap(detail.findViewById(R.id.btn_submit));
        SelectApproverActivity approvers = TestApp.next(detail, SelectApproverActivity.class, 5000);
        settle();
        tap(approvers.findViewById(R.id.tv_submit));
        PatrolSignActivity sign = TestApp.next(approvers, PatrolSignActivity.class, 5000);
        sign(sign);
        result(sign, approvers);
        TestApp.idleUntil(approvers::isFinishing, 10000, "not submitted");
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(bill, "state"));
            assertEquals("101", Store.text(bill, "approval_uids"));
            assertTrue(Store.text(bill, "sign_file_id").matches("\\d+"));
        }
    }

    static List<PartListEntity.DataEntity> shownParts(ListView list) {
        List<PartListEntity.DataEntity> shown = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            shown.add((PartListEntity.DataEntity) rows(list).getItem(i));
        }
        return shown;
    }

    static boolean sortedByName(ListView list, int order) {
        List<PartListEntity.DataEntity> shown = shownParts(list);
        for (int i = 1; i < shown.size(); i++) {
            if (order * shown.get(i - 1).getName().compareTo(shown.get(i).getName()) > 0) {
                return false;
            }
        }
        return shown.size() > 1;
    }

    @Test
    public void materialsSortByNameAndFilterByClassLowStockAndRoom() {
        String low = part("Low breaker", "22", 1);
        MaterialManagerActivity materials = materials();
        ListView list = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(list, 3);
        tap(materials.findViewById(R.id.ll_name_sort));
        TestApp.idleUntil(() -> sortedByName(list, 1), 5000, "not sorted by name");
        tap(materials.findViewById(R.id.ll_name_sort));
        TestApp.idleUntil(() -> sortedByName(list, -1), 5000, "not sorted by name, descending");

        // the drawer: the in-stock date picker, class Electrical (with its Lamps), stock below the warning minimum
        TestApp.openDrawer(materials, R.id.tv_right_text);
        PartsFilterFragment filter = fragment(materials, PartsFilterFragment.class);
        tap(filter.getView().findViewById(R.id.rl_time_start));
        tap(popup().getContentView().findViewById(R.id.iv_select_ok));
        assertTrue(((android.widget.TextView) filter.getView().findViewById(R.id.tv_start_time)).getText().toString().matches("\\d{4}.*"));
        tap(filter.getView().findViewById(R.id.rl_parts_class));
        PartsFilterClassFragment classes = fragment(materials, PartsFilterClassFragment.class);
        ListView tree = (ListView) classes.getView().findViewById(R.id.lv_department);
        TestApp.idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2, 5000, "no classes");
        TestApp.assertNoIdTexts(materials);
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if ("Electrical".equals(nameOf(tree.getAdapter().getItem(i)))) {
                tree.getAdapter().getView(i, null, tree).findViewById(R.id.ll_select).performClick();
            }
        }
        tap(classes.getView().findViewById(R.id.btn_confirm));
        assertEquals("Electrical,Lamps", ((android.widget.TextView) filter.getView().findViewById(R.id.all_class)).getText().toString());
        ((RadioButton) filter.getView().findViewById(R.id.rb_parts_less)).setChecked(true);
        tap(filter.getView().findViewById(R.id.btn_confirm));
        TestApp.idleUntil(() -> shownParts(list).stream().anyMatch(p -> low.equals(p.getId())), 5000, "the low material is not shown");
        synchronized (TestApp.store()) {
            for (PartListEntity.DataEntity shown : shownParts(list)) {
                JsonObject part = TestApp.store().byId("depot_parts", shown.getId());
                assertTrue(shown.getName(), Store.text(part, "depot_type_id").matches("52|53"));
                assertTrue(shown.getName(), Double.parseDouble(shown.getOn_stock_num()) < Double.parseDouble(Store.text(part, "warning_min")));
            }
        }

        // the room popup: the stock shown is the room's
        tap(materials.findViewById(R.id.tv_topview_title));
        ListView rooms = (ListView) popup().getContentView().findViewById(R.id.lv_rooms);
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            if ("Main Store".equals(nameOf(rooms.getAdapter().getItem(i)))) {
                rooms.performItemClick(null, i, i);
            }
        }
        TestApp.idleUntil(() -> shownParts(list).stream().anyMatch(p -> low.equals(p.getId()) && "0".equals(p.getOn_stock_num())),
                5000, "not the room's stock");
        assertEquals("Main Store", TestApp.shown(materials, R.id.tv_topview_title));
    }

    /** The stock changes of a part in its room, opened from the materials list. */
    static RepertoryChangeActivity stockChanges(String partsId) {
        MaterialManagerActivity materials = materials();
        ListView parts = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(parts, 3);
        tapRow(parts, rowOf(parts, partsId));
        MaterialDetailActivity detail = TestApp.next(materials, MaterialDetailActivity.class, 5000);
        tap(detail.findViewById(R.id.btn_repertory_detail));
        TestApp.assertReachable(detail);
        ListView stock = (ListView) detail.findViewById(R.id.lv_repertory);
        waitRows(stock, 1);
        stock.performItemClick(null, 0, 0);
        RepertoryChangeActivity changes = TestApp.next(detail, RepertoryChangeActivity.class, 5000);
        settle();
        return changes;
    }

    static RepertoryChangeFragment page(RepertoryChangeActivity changes, int tab) {
        try {
            java.lang.reflect.Field fragments = RepertoryChangeActivity.class.getDeclaredField("fragments");
            fragments.setAccessible(true);
            return ((RepertoryChangeFragment[]) fragments.get(changes))[tab];
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<RepertoryListEntity.DataEntity> records(RepertoryChangeActivity changes, int tab) {
        try {
            Object fragment = page(changes, tab);
            java.lang.reflect.Field records = RepertoryChangeFragment.class.getDeclaredField("recordList");
            records.setAccessible(true);
            return (List<RepertoryListEntity.DataEntity>) records.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> codes(RepertoryChangeActivity changes, int tab) {
        List<String> codes = new ArrayList<>();
        for (RepertoryListEntity.DataEntity record : records(changes, tab)) {
            codes.add(record.getBill_code());
        }
        return codes;
    }

    @Test
    public void stockChangeTabsShowTheirKindOfChangeWithinTheTimeRange() {
        String fuse = part("Changed fuse", "22", 5);
        synchronized (TestApp.store()) {
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            for (String[] change : new String[][]{{"OUT-NEW", now, "2", "", "-1"}, {"OUT-OLD", "1600000000", "2", "", "-1"}, {"DB-OUT", now, "4", "21", "1"}}) {
                JsonObject record = new JsonParser().parse("{\"depot_bill_id\":\"\",\"depot_room_id\":\"22\","
                        + "\"depot_act_type_id\":\"32\",\"price\":\"\"}").getAsJsonObject();
                record.addProperty("num", change[4]);
                record.addProperty("bill_code", change[0]);
                record.addProperty("create_time", change[1]);
                record.addProperty("type", change[2]);
                record.addProperty("target_room_id", change[3]);
                record.addProperty("depot_parts_id", fuse);
                TestApp.store().insert("depot_records", record);
            }
        }
        RepertoryChangeActivity changes = stockChanges(fuse);
        assertTrue(codes(changes, 0).isEmpty());
        changes.getViewPager().setCurrentItem(1);
        TestApp.idleUntil(() -> codes(changes, 1).size() == 2, 5000, "no out changes");
        TestApp.assertNoIdTexts(changes);

        tap(changes.findViewById(R.id.rl_select_time));
        PartsTimeSelectActivity range = TestApp.next(changes, PartsTimeSelectActivity.class, 5000);
        TestApp.assertNoIdTexts(range);
        tap(range.findViewById(R.id.tv_seven_day));
        tap(range.findViewById(R.id.tv_confirm));
        result(range, changes);
        TestApp.idleUntil(() -> codes(changes, 1).equals(java.util.Collections.singletonList("OUT-NEW")), 5000, "the old change is kept");
        // the transfer tab: a transfer from this room goes out of it
        changes.getViewPager().setCurrentItem(3);
        TestApp.idleUntil(() -> codes(changes, 3).equals(java.util.Collections.singletonList("DB-OUT")), 5000, "no transfer");
        assertEquals("-1", records(changes, 3).get(0).getAllot_state());
    }

    @Test
    public void stocktakeTypePopupFiltersByTheStateItsLabelNamesAndAnEmptyTypeClearsTheRows() {
        String fuse = part("Counted fuse", "22", 5);
        synchronized (TestApp.store()) {
            for (String[] change : new String[][]{{"PD-LOSS", "-1"}, {"PD-GAIN", "2"}}) {
                JsonObject record = new JsonParser().parse("{\"depot_bill_id\":\"\",\"depot_room_id\":\"22\",\"type\":\"3\",\"target_room_id\":\"\","
                        + "\"depot_act_type_id\":\"33\",\"price\":\"\"}").getAsJsonObject();
                record.addProperty("num", change[1]);
                record.addProperty("bill_code", change[0]);
                record.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                record.addProperty("depot_parts_id", fuse);
                TestApp.store().insert("depot_records", record);
            }
        }
        RepertoryChangeActivity changes = stockChanges(fuse);
        changes.getViewPager().setCurrentItem(2, false);
        TestApp.idleUntil(() -> codes(changes, 2).size() == 2, 5000, "no stocktake changes");
        for (String[] pick : new String[][]{{"Stock loss", "PD-LOSS"}, {"No change", null}}) {
            tap(page(changes, 2).getView().findViewById(R.id.rl_type));
            ListView types = (ListView) popup().getContentView().findViewById(R.id.lv_rooms);
            for (int i = 0; i < types.getAdapter().getCount(); i++) {
                if (pick[0].equals(nameOf(types.getAdapter().getItem(i)))) {
                    types.performItemClick(null, i, i);
                }
            }
            List<String> expected = pick[1] == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(pick[1]);
            TestApp.idleUntil(() -> codes(changes, 2).equals(expected), 5000, pick[0] + " shows " + codes(changes, 2));
        }
    }

    @Test
    public void myStockRequestTakesFromTheRoomAndTheReturnGivesItBack() {
        String fuse = part("Own fuse", "22", 5);
        MyPickingActivity mine = tile(TestApp.logIn(), 15, MyPickingActivity.class);
        tap(mine.findViewById(R.id.btn_picking));
        SelectApproverActivity request = TestApp.next(mine, SelectApproverActivity.class, 5000);
        settle();
        TestApp.assertNoIdTexts(request);
        tap(request.findViewById(R.id.rl_warehouse_select));
        choose("Spare Store");
        tap(request.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(request, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        View row = rows(list).getView(rowOf(list, fuse), null, list);
        tap(row.findViewById(R.id.increase));
        tap(row.findViewById(R.id.increase));
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not requested");
        assertEquals(3, stock(fuse, "22"), 0);
        assertEquals(2, mine(fuse), 0);

        tap(mine.findViewById(R.id.btn_also));
        SelectApproverActivity giveBack = TestApp.next(mine, SelectApproverActivity.class, 5000);
        settle();
        tap(giveBack.findViewById(R.id.rl_warehouse_select));
        choose("Spare Store");
        tap(giveBack.findViewById(R.id.tv_submit));
        PartsListActivity held = TestApp.next(giveBack, PartsListActivity.class, 5000);
        ListView heldList = (ListView) held.findViewById(R.id.lv_parts);
        waitRows(heldList, 1);
        tap(rows(heldList).getView(rowOf(heldList, fuse), null, heldList).findViewById(R.id.increase));
        tap(held.findViewById(R.id.settlement));
        TestApp.idleUntil(held::isFinishing, 5000, "not returned");
        assertEquals(4, stock(fuse, "22"), 0);
        assertEquals(1, mine(fuse), 0);
        // both bills are among the user's stock bill records
        tap(mine.findViewById(R.id.btn_bill_record));
        BillListActivity records = TestApp.next(mine, BillListActivity.class, 5000);
        ListView billRecordList = (ListView) records.findViewById(R.id.lv_order_record);
        TestApp.idleUntil(() -> {
            int found = 0;
            for (int i = 0; i < rows(billRecordList).getCount(); i++) {
                com.quarevel.bxt.entity.BillListEntity.DataEntity bill = (com.quarevel.bxt.entity.BillListEntity.DataEntity) rows(billRecordList).getItem(i);
                found += bill.getDepot_parts_ids().equals(fuse) ? 1 : 0;
            }
            return found == 2;
        }, 5000, "the request and the return are not listed");
    }

    @Test
    public void deletingTheSecondOfARoomsDefaultApproversSendsTheFirst() {
        synchronized (TestApp.store()) {
            JsonObject room = TestApp.store().byId("depot_rooms", "21").deepCopy();
            room.remove("id");
            room.addProperty("name", "Two Approver Store");
            room.add("approval_user_default_user", new JsonParser().parse("[{\"id\":\"101\",\"name\":\"Wang Lei\",\"head_pic\":\"\"},"
                    + "{\"id\":\"102\",\"name\":\"Li Na\",\"head_pic\":\"\"}]"));
            madeRooms.add(Store.text(TestApp.store().insert("depot_rooms", room), "id"));
        }
        MyPickingActivity mine = tile(TestApp.logIn(), 15, MyPickingActivity.class);
        tap(mine.findViewById(R.id.btn_picking));
        SelectApproverActivity request = TestApp.next(mine, SelectApproverActivity.class, 5000);
        settle();
        tap(request.findViewById(R.id.rl_warehouse_select));
        choose("Two Approver Store");
        RecyclerView approvers = (RecyclerView) request.findViewById(R.id.rv_check_man);
        settle();
        assertEquals(3, approvers.getAdapter().getItemCount());
        tap(approvers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));
        tap(request.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(request, PartsListActivity.class, 5000);
        assertEquals("101", parts.getIntent().getStringExtra("approvalUids"));
    }

    @Test
    public void aSecondPartSearchShowsOnlyItsOwnResults() {
        TestApp.logIn();
        PartsListSearchActivity search = Robolectric.buildActivity(PartsListSearchActivity.class,
                new Intent(TestApp.app(), PartsListSearchActivity.class).putExtra("mWorkOrderId", "W12")
                        .putExtra("room_id", "21").putExtra("room_name", "Main Store")).setup().get();
        ListView found = (ListView) search.findViewById(R.id.lv_search_parts);
        tap(search.findViewById(R.id.tv_search));
        TestApp.idleUntil(() -> rows(found).getCount() > 1, 5000, "no parts found");
        TestApp.type(search, R.id.et_search_material, "LED");
        tap(search.findViewById(R.id.tv_search));
        TestApp.idleUntil(() -> rows(found).getCount() == 1, 5000, "the first search's rows are kept");
        assertTrue(((TextView) rows(found).getView(0, null, found).findViewById(R.id.tv_name)).getText().toString().contains("LED"));
    }

    @Test
    public void oldRoomChoiceAndPartSearchScreensPickForAWorkOrder() {
        TestApp.logIn();
        double before = stock("42", "21");
        // reached by nothing in the program: started directly
        ChooseRoomActivity choose = Robolectric.buildActivity(ChooseRoomActivity.class,
                new Intent(TestApp.app(), ChooseRoomActivity.class).putExtra("mWorkOrderId", "W12")).setup().get();
        ListView rooms = (ListView) choose.findViewById(R.id.lv_room);
        waitRows(rooms, 2);
        TestApp.assertNoIdTexts(choose);
        int main = 0;
        while (!"21".equals(((com.quarevel.bxt.entity.ChooseRoomEntity.DataEntity) rows(rooms).getItem(main)).getId())) {
            main++;
        }
        rooms.performItemClick(null, main, main);
        Intent partsList = TestApp.startedIntent(5000);
        assertEquals(PartsListActivity.class.getName(), partsList.getComponent().getClassName());
        assertEquals("21", partsList.getStringExtra("room_id"));
        assertEquals("W12", partsList.getStringExtra("mWorkOrderId"));

        PartsListSearchActivity search = Robolectric.buildActivity(PartsListSearchActivity.class,
                new Intent(TestApp.app(), PartsListSearchActivity.class).putExtra("mWorkOrderId", "W12")
                        .putExtra("room_id", "21").putExtra("room_name", "Main Store")).setup().get();
        TestApp.type(search, R.id.et_search_material, "LED");
        tap(search.findViewById(R.id.tv_search));
        ListView found = (ListView) search.findViewById(R.id.lv_search_parts);
        TestApp.idleUntil(() -> rows(found).getCount() == 1, 5000, "LED tube not found");
        TestApp.assertNoIdTexts(search);
        tap(rows(found).getView(0, null, found).findViewById(R.id.increase));
        tap(search.findViewById(R.id.settlement));
        TestApp.idleUntil(search::isFinishing, 5000, "not picked");
        assertEquals(before - 1, stock("42", "21"), 0);
        synchronized (TestApp.store()) {
            assertEquals(1, TestApp.store().filter("order_parts", "workorder_id", "W12").size());
        }
    }
}
