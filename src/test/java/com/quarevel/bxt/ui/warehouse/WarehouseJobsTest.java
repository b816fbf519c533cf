package com.quarevel.bxt.ui.warehouse;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.entity.BillListEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The warehouse jobs (W1-W12) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest {

    /** Opens the apply tab's tile that leads to toWhere and returns the screen it starts. */
    public static <T extends Activity> T tile(BXTTabMainActivity main, int toWhere, Class<T> screen) {
        main.viewPager.setCurrentItem(2, false);
        settle();
        GridView grid = (GridView) main.findViewById(R.id.gv_apply);
        List<GridViewItem> items = applyItems(main);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getToWhere() == toWhere) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return TestApp.next(main, screen, 5000);
            }
        }
        throw new AssertionError("no tile " + toWhere);
    }

    /** The apply tab's tiles, as ApplyFragment built them. */
    @SuppressWarnings("unchecked")
    static List<GridViewItem> applyItems(BXTTabMainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.quarevel.bxt.ui.home.ApplyFragment) {
                try {
                    java.lang.reflect.Field items = fragment.getClass().getDeclaredField("items");
                    items.setAccessible(true);
                    return (List<GridViewItem>) items.get(fragment);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no apply tab");
    }

    /** Lets the server's answers arrive: runs the main looper for half a second of real time. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            TestApp.idleFor(50);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list's own adapter, without the header and footer rows. */
    public static ListAdapter rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static void waitRows(final AdapterView<?> list, final int count) {
        TestApp.idleUntil(() -> rows(list) != null && rows(list).getCount() >= count, 5000, "fewer than " + count + " rows");
    }

    /** Taps the row at the data position (after the list's header rows). */
    public static void tapRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(null, at, at);
    }

    static double stock(String partsId, String roomId) {
        synchronized (TestApp.store()) {
            for (JsonObject row : TestApp.store().filter("depot_stock", "depot_parts_id", partsId)) {
                if (roomId.equals(Store.text(row, "depot_room_id"))) {
                    return row.get("stock").getAsDouble();
                }
            }
        }
        return 0;
    }

    static WarehouseModuleActivity module() {
        return tile(TestApp.logIn(), 8, WarehouseModuleActivity.class);
    }

    /** A new bill of the module's tile, with its room chosen. */
    static AddWarehouseActivity newBill(int tile, String room) {
        WarehouseModuleActivity module = module();
        tap(module.findViewById(tile));
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        tap(bills.findViewById(R.id.tv_right_text1));
        AddWarehouseActivity add = TestApp.next(bills, AddWarehouseActivity.class, 5000);
        settle();
        tap(add.findViewById(R.id.rl_warehouse_select));
        choose(room);
        settle();
        return add;
    }

    /** A new transfer bill, from the module's transfer tile. */
    static AddWarehouseAllocationActivity newTransferBill() {
        WarehouseModuleActivity module = module();
        tap(module.findViewById(R.id.ll_allocation_warehouse));
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        tap(bills.findViewById(R.id.tv_right_text1));
        AddWarehouseAllocationActivity add = TestApp.next(bills, AddWarehouseAllocationActivity.class, 5000);
        settle();
        return add;
    }

    static MaterialManagerActivity materials() {
        WarehouseModuleActivity module = module();
        TestApp.click(module, R.id.rl_materiel_manage);
        return TestApp.next(module, MaterialManagerActivity.class, 5000);
    }

    @Test
    public void moduleHomeCachesRoomsAndOpensMaterialsByPermission() {
        WarehouseModuleActivity module = module();
        TestApp.idleUntil(() -> SpUtils.getValue(module, "repertory_room_list_name", "repertory_room_list", "").contains("Main Store"),
                5000, "rooms not cached");
        TestApp.assertNoIdTexts(module);
        TestApp.click(module, R.id.rl_materiel_manage);
        TestApp.next(module, MaterialManagerActivity.class, 5000);
    }

    @Test
    public void materialsSearchFindsByKeyword() {
        MaterialManagerActivity materials = materials();
        ListView list = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(list, 3);
        TestApp.assertNoIdTexts(materials);
        // a touch on the field brings up its Search button
        touch(materials.findViewById(R.id.et_search));
        TestApp.type(materials, R.id.et_search, "LED");
        TestApp.click(materials, R.id.tv_search);
        TestApp.idleUntil(() -> rows(list).getCount() == 1, 5000, "search kept other rows");
        assertEquals("LED tube", ((PartListEntity.DataEntity) rows(list).getItem(0)).getName());
    }

    @Test
    public void materialDetailShowsItsStockAndOpensItsChanges() {
        MaterialManagerActivity materials = materials();
        ListView list = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(list, 3);
        int air = -1;
        for (int i = 0; i < rows(list).getCount(); i++) {
            if ("41".equals(((PartListEntity.DataEntity) rows(list).getItem(i)).getId())) {
                air = i;
            }
        }
        tapRow(list, air);
        MaterialDetailActivity detail = TestApp.next(materials, MaterialDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Air filter".equals(TestApp.shown(detail, R.id.tv_parts_material_name)), 5000, "no detail");
        TestApp.assertNoIdTexts(detail);
        // the second tab shows the stock in each room
        tap(detail.findViewById(R.id.btn_repertory_detail));
        TestApp.assertReachable(detail);
        ListView stock = (ListView) detail.findViewById(R.id.lv_repertory);
        waitRows(stock, 1);
        stock.performItemClick(null, 0, 0);
        RepertoryChangeActivity changes = TestApp.next(detail, RepertoryChangeActivity.class, 5000);
        assertEquals("41", changes.partsId);
    }

    /** Opens the out bill's detail from the module's out bill list and waits for its buttons. */
    static BillDetailActivity outBill(String billId) {
        WarehouseModuleActivity module = module();
        TestApp.click(module, R.id.ll_out_warehouse);
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        ListView list = (ListView) bills.findViewById(R.id.lv_order_record);
        waitRows(list, 1);
        TestApp.assertNoIdTexts(bills);
        int at = -1;
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (billId.equals(((BillListEntity.DataEntity) rows(list).getItem(i)).getId())) {
                at = i;
            }
        }
        tapRow(list, at);
        BillDetailActivity detail = TestApp.next(bills, BillDetailActivity.class, 5000);
        TestApp.idleUntil(() -> !android.text.TextUtils.isEmpty(TestApp.shown(detail, R.id.tv_order_state)), 5000, "no bill");
        TestApp.assertNoIdTexts(detail);
        return detail;
    }

    @Test
    public void outBillIsApprovedAndTakesItsMaterialsOutOfTheRoom() {
        double before = stock("41", "21");
        BillDetailActivity detail = outBill("92");
        assertTrue(detail.findViewById(R.id.btn_confirm).isShown());
        TestApp.click(detail, R.id.btn_confirm);
        TestApp.idleUntil(() -> stock("41", "21") == before - 2, 5000, "stock unchanged");
        synchronized (TestApp.store()) {
            assertEquals("2", Store.text(TestApp.store().byId("depot_bills", "92"), "state"));
        }
    }

    @Test
    public void approvingMoreThanTheStockIsRefusedWithTheServersMessage() {
        JsonObject bill = new JsonObject();
        synchronized (TestApp.store()) {
            bill.addProperty("code", "CK-BIG");
            bill.addProperty("type", "2");
            bill.addProperty("state", "1");
            bill.addProperty("from_type", "1");
            bill.addProperty("depot_room_id", "21");
            bill.addProperty("approval_uids", "101");
            bill.addProperty("bill_token", "big");
            for (String empty : new String[]{"target_room_id", "depot_act_type_id", "factory_id", "work_uid", "handle_uid",
                    "desc", "exe_time", "workorder_id", "approval_uids_target"}) {
                bill.addProperty(empty, "");
            }
            bill.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            bill.add("custom_detail", new com.google.gson.JsonArray());
            bill.add("data_json", new com.google.gson.JsonParser().parse("[{\"depot_parts_id\":\"42\",\"num\":\"-999\",\"price\":\"\"}]"));
            TestApp.store().insert("depot_bills", bill);
        }
        double before = stock("42", "21");
        BillDetailActivity detail = outBill(Store.text(bill, "id"));
        TestApp.click(detail, R.id.btn_confirm);
        TestApp.idleUntil(() -> "not enough stock".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000, "no refusal");
        assertTrue(!detail.isFinishing());
        assertEquals(before, stock("42", "21"), 0);
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(bill, "state"));
        }
    }

    @Test
    public void billEditorLeftWithoutSavingReturnsToTheBillDetail() {
        JsonObject bill = WarehouseSubActionsTest.bill("22", "3", "43");
        try {
            BillDetailActivity detail = outBill(Store.text(bill, "id"));
            tap(detail.findViewById(R.id.tv_right_text));
            ((ListView) WarehouseSubActionsTest.popup().getContentView().findViewById(R.id.lv_rooms)).performItemClick(null, 0, 0);
            AddWarehouseActivity edit = TestApp.next(detail, AddWarehouseActivity.class, 5000);
            settle();
            edit.onBackPressed();
            result(edit, detail);
            assertTrue(!detail.isFinishing());
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("depot_bills", Store.text(bill, "id"));
            }
        }
    }

    @Test
    public void billSearchFindsBillsByCode() {
        WarehouseModuleActivity module = module();
        TestApp.click(module, R.id.ll_in_warehouse);
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        TestApp.click(bills, R.id.et_search);
        BillSearchActivity search = TestApp.next(bills, BillSearchActivity.class, 5000);
        TestApp.type(search, R.id.et_search, "RK-0001");
        TestApp.click(search, R.id.tv_search);
        ListView list = (ListView) search.findViewById(R.id.lv_order_record);
        waitRows(list, 1);
        TestApp.assertNoIdTexts(search);
        assertEquals("91", ((BillListEntity.DataEntity) rows(list).getItem(0)).getId());
    }

    @Test
    public void myStockListsTheMaterialsTheUserHolds() {
        MyPickingActivity mine = tile(TestApp.logIn(), 15, MyPickingActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        TestApp.assertNoIdTexts(mine);
    }

    /**
     * Clicks the view, with ButterKnife's double-click guard reset first: through the reach check
     * when it is on its screen, as it is (a row built apart, a popup's or a dialog's view) else.
     */
    public static void tap(View view) {
        TestApp.clicksOn();
        if (view.getContext() instanceof Activity && view.getRootView() == ((Activity) view.getContext()).getWindow().getDecorView()) {
            TestApp.click(view);
        } else {
            view.performClick();
        }
        settle();
    }

    /** Touches the view (down, then up), as a finger does. */
    static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        TestApp.idleFor(50);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void result(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        org.robolectric.Shadows.shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Checks the popup's row (by its text) and confirms. */
    static void choose(String text) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_devices);
        TestApp.assertNoIdTexts(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (nameOf(list.getAdapter().getItem(i)).equals(text)) {
                list.setItemChecked(i, true);
            }
        }
        tap(popup.getContentView().findViewById(R.id.tv_confirm_devices));
    }

    static String nameOf(Object row) {
        try {
            return String.valueOf(row.getClass().getMethod("getName").invoke(row));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    @Test
    public void newInBillWithSupplierIsPickedEditedAndAddsToTheRoom() {
        double before = stock("43", "22");
        AddWarehouseActivity add = newBill(R.id.ll_in_warehouse, "Spare Store");
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Purchase in");
        tap(add.findViewById(R.id.rl_supplier));
        FactoryListActivity factories = TestApp.next(add, FactoryListActivity.class, 5000);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) factories.findViewById(R.id.rv_factory_list);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000, "no suppliers");
        TestApp.assertNoIdTexts(factories);
        settle();
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        result(factories, add);
        assertEquals("Bright Lighting", TestApp.shown(add, R.id.tv_supplier));
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        ListView partsList = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(partsList, 3);
        TestApp.assertNoIdTexts(add);
        TestApp.assertNoIdTexts(parts);
        tapRow(partsList, rowOf(partsList, "43"));
        AddPartsActivity line = TestApp.next(parts, AddPartsActivity.class, 5000);
        TestApp.type(line, R.id.shoppingNum, "2");
        TestApp.type(line, R.id.et_unit_price, "70");
        tap(line.findViewById(R.id.tv_submit));
        tap(parts.findViewById(R.id.shopping_cart));
        AlreadySelectedActivity cart = TestApp.next(parts, AlreadySelectedActivity.class, 5000);
        android.support.v7.widget.RecyclerView lines = (android.support.v7.widget.RecyclerView) cart.findViewById(R.id.lv_material);
        TestApp.idleUntil(() -> lines.getChildCount() == 1, 5000, "no line in the cart");
        TestApp.assertNoIdTexts(cart);
        clickable(lines.getChildAt(0)).performClick();
        AddPartsActivity edit = TestApp.next(cart, AddPartsActivity.class, 5000);
        assertEquals("2", TestApp.shown(edit, R.id.shoppingNum));
        tap(edit.findViewById(R.id.increase));
        tap(edit.findViewById(R.id.tv_submit));
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not submitted");
        assertEquals(before + 3, stock("43", "22"), 0);
        synchronized (TestApp.store()) {
            JsonObject bill = TestApp.store().list("depot_bills").get(TestApp.store().list("depot_bills").size() - 1);
            assertEquals("62", Store.text(bill, "factory_id"));
            assertEquals("2", Store.text(bill, "state"));
        }
    }

    static int rowOf(ListView list, String partsId) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            Object item = rows(list).getItem(i) == null ? PartsListActivity.partsList.get(i) : rows(list).getItem(i);
            if (partsId.equals(((PartListEntity.DataEntity) item).getId())) {
                return i;
            }
        }
        throw new AssertionError("no material " + partsId);
    }

    @Test
    public void transferBillRefusesOneRoomThenMovesToTheOtherRoomsApprovers() {
        AddWarehouseAllocationActivity add = newTransferBill();
        tap(add.findViewById(R.id.rl_warehouse_out));
        choose("Spare Store");
        tap(add.findViewById(R.id.rl_warehouse_in));
        choose("Spare Store");
        tap(add.findViewById(R.id.tv_submit));
        assertEquals(add.getString(R.string.in_out_not_same), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.rl_warehouse_in));
        choose("Main Store");
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        assertEquals("101", parts.getIntent().getStringExtra("approvalTargetUids"));
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        int breaker = rowOf(list, "43");
        rows(list).getView(breaker, null, list).findViewById(R.id.increase).performClick();
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not submitted");
        synchronized (TestApp.store()) {
            JsonObject bill = TestApp.store().list("depot_bills").get(TestApp.store().list("depot_bills").size() - 1);
            assertEquals("4", Store.text(bill, "type"));
            assertEquals("21", Store.text(bill, "target_room_id"));
            assertEquals("101", Store.text(bill, "approval_uids_target"));
            // the target room's approver has yet to agree
            assertEquals("1", Store.text(bill, "state"));
        }
    }

    @Test
    public void transferBillOutRoomWithTwoDefaultApproversKeepsTheFirstWhenTheSecondIsRemoved() {
        JsonObject room = new com.google.gson.JsonParser().parse("{\"name\":\"Twin Store\",\"desc\":\"\",\"state\":\"1\",\"del_state\":\"1\","
                + "\"type\":1,\"approval_state\":1,\"approval_uids\":\"101,102\",\"operate_need_sign\":0,\"depot_act_type_ids\":\"31\","
                + "\"default_rate\":\"\",\"approval_user_default_user\":[{\"id\":\"101\",\"name\":\"Wang Lei\",\"head_pic\":\"\"},"
                + "{\"id\":\"102\",\"name\":\"Li Na\",\"head_pic\":\"\"}]}").getAsJsonObject();
        synchronized (TestApp.store()) {
            TestApp.store().insert("depot_rooms", room);
        }
        try {
            AddWarehouseAllocationActivity add = newTransferBill();
            tap(add.findViewById(R.id.rl_warehouse_out));
            choose("Twin Store");
            tap(add.findViewById(R.id.rl_warehouse_in));
            choose("Spare Store");
            android.support.v7.widget.RecyclerView approvers = (android.support.v7.widget.RecyclerView) add.findViewById(R.id.rv_out_check_man);
            assertEquals(3, approvers.getAdapter().getItemCount());
            tap(approvers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));
            tap(add.findViewById(R.id.tv_submit));
            PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
            assertEquals("101", parts.getIntent().getStringExtra("approvalUids"));
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("depot_rooms", Store.text(room, "id"));
            }
        }
    }

    /** Opens the stored order's detail from the my-maintain list, as a repairer does. */
    static com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity orderDetail(String number) {
        BXTTabMainActivity main = TestApp.logIn();
        tap(main.findViewById(R.id.rl_my_order));
        android.support.v4.app.FragmentActivity screen = TestApp.next(main, com.quarevel.bxt.ui.ordermanager.MyMaintainOrderActivity.class, 5000);
        android.support.v4.app.Fragment list = screen.getSupportFragmentManager().findFragmentByTag("myMaintainFragment");
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list.getView().findViewById(R.id.recycle_view);
        TestApp.idleUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0, 5000, "no orders");
        int row = 0;
        List<com.quarevel.bxt.entity.RepairListEntity.DataEntity> orders = ((com.quarevel.bxt.adapter.OrderListAdapter) recycler.getAdapter()).getData();
        while (!number.equals(orders.get(row).getOrderid())) {
            row++;
        }
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity detail = TestApp.next(screen, com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity.class, 5000);
        TestApp.idleUntil(() -> detail.findViewById(R.id.tv_get_material).getVisibility() == View.VISIBLE, 5000, "no pick button");
        return detail;
    }

    @Test
    public void orderPicksMaterialsFromARoomThenReturnsSome() {
        synchronized (TestApp.store()) {
            TestApp.store().insert("orders", new com.google.gson.JsonParser().parse("{\"orderid\":\"R5990\",\"shop_id\":\"11\","
                    + "\"fault_time\":\"" + System.currentTimeMillis() / 1000 + "\",\"repairstate\":\"3\",\"faulttype_name\":\"Electrical\","
                    + "\"place_name\":\"Lobby\",\"cause\":\"Lamp out\",\"fault_user_id\":\"102\",\"repair_user_ids\":\"101\"}").getAsJsonObject());
        }
        double before = stock("42", "21");
        com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity detail = orderDetail("R5990");
        tap(detail.findViewById(R.id.tv_get_material));
        AlreadyGetMaterialActivity picked = TestApp.next(detail, AlreadyGetMaterialActivity.class, 5000);
        TestApp.idleUntil(() -> picked.findViewById(R.id.ll_center).getVisibility() == View.VISIBLE, 5000, "no empty list");
        TestApp.assertNoIdTexts(picked);
        tap(picked.findViewById(R.id.rl_add_material));
        PickRoomActivity rooms = TestApp.next(picked, PickRoomActivity.class, 5000);
        ListView roomList = (ListView) rooms.findViewById(R.id.lv_room);
        waitRows(roomList, 2);
        int main = 0;
        while (!"21".equals(((com.quarevel.bxt.entity.ChooseRoomEntity.DataEntity) rows(roomList).getItem(main)).getId())) {
            main++;
        }
        roomList.performItemClick(null, main, main);
        PartsListActivity parts = TestApp.next(rooms, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        TestApp.assertNoIdTexts(rooms);
        TestApp.assertNoIdTexts(parts);
        View led = rows(list).getView(rowOf(list, "42"), null, list);
        tap(led.findViewById(R.id.increase));
        tap(led.findViewById(R.id.increase));
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not picked");
        assertEquals(before - 2, stock("42", "21"), 0);

        tap(detail.findViewById(R.id.tv_get_material));
        AlreadyGetMaterialActivity again = TestApp.next(detail, AlreadyGetMaterialActivity.class, 5000);
        TestApp.idleUntil(() -> again.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE, 5000, "no picked list");
        TestApp.assertNoIdTexts(again);
        tap(again.findViewById(R.id.btn_also));
        OrderReturnMaterial back = TestApp.next(again, OrderReturnMaterial.class, 5000);
        ListView returning = (ListView) back.findViewById(R.id.lv_parts);
        waitRows(returning, 1);
        TestApp.assertNoIdTexts(back);
        // the load-more row, switched off on this screen, leaves no gap under the parts
        assertEquals(0, returning.getChildAt(returning.getCount() - 1 - returning.getFirstVisiblePosition()).getHeight());
        rows(returning).getView(0, null, returning).findViewById(R.id.reduce).performClick();
        tap(back.findViewById(R.id.tv_submit));
        TestApp.idleUntil(back::isFinishing, 5000, "not returned");
        assertEquals(before - 1, stock("42", "21"), 0);
        // the order's bill records: the pick's out bill and the return's in bill
        tap(again.findViewById(R.id.rl_look_record));
        BillListActivity records = TestApp.next(again, BillListActivity.class, 5000);
        ListView billList = (ListView) records.findViewById(R.id.lv_order_record);
        waitRows(billList, 2);
        TestApp.assertNoIdTexts(records);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1", "2")), new java.util.HashSet<>(java.util.Arrays.asList(
                ((BillListEntity.DataEntity) rows(billList).getItem(0)).getType(), ((BillListEntity.DataEntity) rows(billList).getItem(1)).getType())));
        // the pick's bill links back to its work order
        int pick = "2".equals(((BillListEntity.DataEntity) rows(billList).getItem(0)).getType()) ? 0 : 1;
        tapRow(billList, pick);
        BillDetailActivity bill = TestApp.next(records, BillDetailActivity.class, 5000);
        String orderId = detail.getIntent().getStringExtra("order_id");
        TestApp.idleUntil(() -> String.valueOf(TestApp.shown(bill, R.id.tv_bill_code)).contains(orderId), 5000, "no work order link");
        tap(bill.findViewById(R.id.tv_bill_code));
        android.content.Intent order = TestApp.startedIntent(5000);
        assertEquals(com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderId, order.getStringExtra("order_id"));
    }

    /** Stores an in bill of the supplier, created at the given second. */
    static JsonObject inBill(String factoryId, long created) {
        synchronized (TestApp.store()) {
            JsonObject bill = new com.google.gson.JsonParser().parse("{\"code\":\"RK-F" + created + "\",\"type\":\"1\",\"state\":\"2\","
                    + "\"from_type\":\"1\",\"depot_room_id\":\"22\",\"target_room_id\":\"\",\"depot_act_type_id\":\"31\","
                    + "\"work_uid\":\"101\",\"factory_id\":\"" + factoryId + "\",\"desc\":\"\",\"approval_uids\":\"\","
                    + "\"approval_uids_target\":\"\",\"handle_uid\":\"101\",\"create_time\":\"" + created + "\",\"exe_time\":\"\","
                    + "\"workorder_id\":\"\",\"bill_token\":\"f\",\"custom_detail\":[],"
                    + "\"data_json\":[{\"depot_parts_id\":\"43\",\"num\":\"1\",\"price\":\"70\"}]}").getAsJsonObject();
            return TestApp.store().insert("depot_bills", bill);
        }
    }

    /** The fragment of the class that the screen shows. */
    static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity screen, Class<T> type) {
        TestApp.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance), 5000, "no " + type.getSimpleName());
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void billFilterPicksSupplierAndTimeAndStockChangesPickATimeRange() {
        JsonObject recent = inBill("62", System.currentTimeMillis() / 1000);
        JsonObject old = inBill("62", 1600000000L);
        WarehouseModuleActivity module = module();
        tap(module.findViewById(R.id.ll_in_warehouse));
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        ListView list = (ListView) bills.findViewById(R.id.lv_order_record);
        waitRows(list, 1);
        TestApp.openDrawer(bills, R.id.tv_right_text);
        PartsOrderFilterFragment filter = fragment(bills, PartsOrderFilterFragment.class);
        tap(filter.getView().findViewById(R.id.rl_supplier));
        FactoryFragment factories = fragment(bills, FactoryFragment.class);
        android.support.v7.widget.RecyclerView factoryList = (android.support.v7.widget.RecyclerView) factories.getView().findViewById(R.id.rv_factory_list);
        TestApp.idleUntil(() -> factoryList.getAdapter().getItemCount() == 2, 5000, "no suppliers");
        settle();
        tap(factoryList.findViewHolderForAdapterPosition(1).itemView);
        tap(factories.getView().findViewById(R.id.tv_confirm));
        tap(filter.getView().findViewById(R.id.rl_order_time));
        FragmentSelectTime time = fragment(bills, FragmentSelectTime.class);
        tap(time.getView().findViewById(R.id.tv_this_month));
        tap(time.getView().findViewById(R.id.tv_confirm));
        tap(filter.getView().findViewById(R.id.btn_confirm));
        TestApp.idleUntil(() -> {
            for (int i = 0; i < rows(list).getCount(); i++) {
                if (!"62".equals(((BillListEntity.DataEntity) rows(list).getItem(i)).getFactory_id())) {
                    return false;
                }
            }
            return true;
        }, 5000, "other suppliers' bills kept");
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            shown.add(((BillListEntity.DataEntity) rows(list).getItem(i)).getId());
        }
        assertTrue(shown.toString(), shown.contains(Store.text(recent, "id")) && !shown.contains(Store.text(old, "id")));

        MaterialManagerActivity materials = materials();
        ListView parts = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(parts, 3);
        tapRow(parts, rowOf(parts, "41"));
        MaterialDetailActivity detail = TestApp.next(materials, MaterialDetailActivity.class, 5000);
        TestApp.assertNoIdTexts(detail);
        // the second tab shows the stock in each room
        tap(detail.findViewById(R.id.btn_repertory_detail));
        TestApp.assertReachable(detail);
        ListView stock = (ListView) detail.findViewById(R.id.lv_repertory);
        waitRows(stock, 1);
        stock.performItemClick(null, 0, 0);
        RepertoryChangeActivity changes = TestApp.next(detail, RepertoryChangeActivity.class, 5000);
        tap(changes.findViewById(R.id.rl_select_time));
        PartsTimeSelectActivity range = TestApp.next(changes, PartsTimeSelectActivity.class, 5000);
        tap(range.findViewById(R.id.tv_seven_day));
        tap(range.findViewById(R.id.tv_confirm));
        result(range, changes);
        assertEquals(changes.getString(R.string.parts_seven_day), TestApp.shown(changes, R.id.tv_parts_time_range));
    }

    @Test
    public void outBillNeedsAnApproverAndSendsTheRoomsApprovers() {
        AddWarehouseActivity add = newBill(R.id.ll_out_warehouse, "Main Store");
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Use out");
        android.support.v7.widget.RecyclerView approvers = (android.support.v7.widget.RecyclerView) add.findViewById(R.id.rv_check_man);
        settle();
        assertEquals(2, approvers.getAdapter().getItemCount());
        tap(approvers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        tap(add.findViewById(R.id.tv_submit));
        assertEquals(add.getString(R.string.please_select_approval), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(TestApp.app()).getNextStartedActivity());

        tap(add.findViewById(R.id.rl_warehouse_select));
        choose("Main Store");
        settle();
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Use out");
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        assertEquals("101", parts.getIntent().getStringExtra("approvalUids"));
        assertEquals(2, parts.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void outBillAsksForTheTypeAgainAfterTheRoomIsChanged() {
        AddWarehouseActivity add = newBill(R.id.ll_out_warehouse, "Main Store");
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Use out");
        tap(add.findViewById(R.id.rl_warehouse_select));
        choose("Spare Store");
        settle();
        tap(add.findViewById(R.id.tv_submit));
        assertEquals(add.getString(R.string.please_select_type), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(TestApp.app()).getNextStartedActivity());
    }

    /** The innermost view under the row that takes clicks (a swipe row wraps the row's own view). */
    static View clickable(View row) {
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                View inner = clickable(((android.view.ViewGroup) row).getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return row.hasOnClickListeners() && row.findViewById(R.id.tv_name) != null ? row : null;
    }

    @Test
    public void outBillTakesNoMoreThanTheRoomHolds() {
        JsonObject fuse;
        synchronized (TestApp.store()) {
            fuse = TestApp.store().byId("depot_parts", "43").deepCopy();
            fuse.remove("id");
            fuse.addProperty("name", "Fuse");
            TestApp.store().insert("depot_parts", fuse);
            JsonObject held = new com.google.gson.JsonParser().parse("{\"depot_room_id\":\"22\",\"stock\":2,\"avg_price\":\"5.00\"}").getAsJsonObject();
            held.addProperty("depot_parts_id", Store.text(fuse, "id"));
            TestApp.store().insert("depot_stock", held);
        }
        AddWarehouseActivity add = newBill(R.id.ll_out_warehouse, "Spare Store");
        tap(add.findViewById(R.id.rl_warehouse_type));
        choose("Use out");
        tap(add.findViewById(R.id.tv_submit));
        PartsListActivity parts = TestApp.next(add, PartsListActivity.class, 5000);
        ListView list = (ListView) parts.findViewById(R.id.lv_parts);
        waitRows(list, 1);
        View row = rows(list).getView(rowOf(list, Store.text(fuse, "id")), null, list);
        for (int i = 0; i < 3; i++) {
            tap(row.findViewById(R.id.increase));
        }
        android.widget.PopupWindow notice = org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, notice.getContentView().findViewById(R.id.tv_know).getVisibility());
        TestApp.assertNoIdTexts(notice.getContentView());
        tap(parts.findViewById(R.id.settlement));
        TestApp.idleUntil(parts::isFinishing, 5000, "not submitted");
        assertEquals(0, stock(Store.text(fuse, "id"), "22"), 0);
    }
}
