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

    static MaterialManagerActivity materials() {
        WarehouseModuleActivity module = module();
        module.findViewById(R.id.rl_materiel_manage).performClick();
        return TestApp.next(module, MaterialManagerActivity.class, 5000);
    }

    @Test
    public void moduleHomeCachesRoomsAndOpensMaterialsByPermission() {
        WarehouseModuleActivity module = module();
        TestApp.idleUntil(() -> SpUtils.getValue(module, "repertory_room_list_name", "repertory_room_list", "").contains("Main Store"),
                5000, "rooms not cached");
        module.findViewById(R.id.rl_materiel_manage).performClick();
        TestApp.next(module, MaterialManagerActivity.class, 5000);
    }

    @Test
    public void materialsSearchFindsByKeyword() {
        MaterialManagerActivity materials = materials();
        ListView list = (ListView) materials.findViewById(R.id.lv_stores);
        waitRows(list, 3);
        TestApp.type(materials, R.id.et_search, "LED");
        materials.findViewById(R.id.tv_search).performClick();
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
        ListView stock = (ListView) detail.findViewById(R.id.lv_repertory);
        waitRows(stock, 1);
        stock.performItemClick(null, 0, 0);
        RepertoryChangeActivity changes = TestApp.next(detail, RepertoryChangeActivity.class, 5000);
        assertEquals("41", changes.partsId);
    }

    /** Opens the out bill's detail from the module's out bill list and waits for its buttons. */
    static BillDetailActivity outBill(String billId) {
        WarehouseModuleActivity module = module();
        module.findViewById(R.id.ll_out_warehouse).performClick();
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        ListView list = (ListView) bills.findViewById(R.id.lv_order_record);
        waitRows(list, 1);
        int at = -1;
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (billId.equals(((BillListEntity.DataEntity) rows(list).getItem(i)).getId())) {
                at = i;
            }
        }
        tapRow(list, at);
        BillDetailActivity detail = TestApp.next(bills, BillDetailActivity.class, 5000);
        TestApp.idleUntil(() -> !android.text.TextUtils.isEmpty(TestApp.shown(detail, R.id.tv_order_state)), 5000, "no bill");
        return detail;
    }

    @Test
    public void outBillIsApprovedAndTakesItsMaterialsOutOfTheRoom() {
        double before = stock("41", "21");
        BillDetailActivity detail = outBill("92");
        detail.findViewById(R.id.btn_confirm).performClick();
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
        detail.findViewById(R.id.btn_confirm).performClick();
        TestApp.idleUntil(() -> "not enough stock".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000, "no refusal");
        assertTrue(!detail.isFinishing());
        assertEquals(before, stock("42", "21"), 0);
        synchronized (TestApp.store()) {
            assertEquals("1", Store.text(bill, "state"));
        }
    }

    @Test
    public void billSearchFindsBillsByCode() {
        WarehouseModuleActivity module = module();
        module.findViewById(R.id.ll_in_warehouse).performClick();
        BillListActivity bills = TestApp.next(module, BillListActivity.class, 5000);
        bills.findViewById(R.id.et_search).performClick();
        BillSearchActivity search = TestApp.next(bills, BillSearchActivity.class, 5000);
        TestApp.type(search, R.id.et_search, "RK-0001");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) search.findViewById(R.id.lv_order_record);
        waitRows(list, 1);
        assertEquals("91", ((BillListEntity.DataEntity) rows(list).getItem(0)).getId());
    }

    @Test
    public void myStockListsTheMaterialsTheUserHolds() {
        MyPickingActivity mine = tile(TestApp.logIn(), 15, MyPickingActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_parts);
        waitRows(list, 1);
    }
}
