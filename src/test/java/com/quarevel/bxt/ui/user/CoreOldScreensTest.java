package com.quarevel.bxt.ui.user;

import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static com.quarevel.bxt.testing.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.DeviceScanActivity;
import com.quarevel.bxt.ui.home.AddressBookActivity;
import com.quarevel.bxt.ui.home.AddressBookHomeActivity;
import com.quarevel.bxt.ui.im.ConversationActivity;
import com.quarevel.bxt.ui.im.RongUserInfoProvider;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.model.UserInfo;
import server.Store;

/** The other version's screens: project binding, joining a project, the address book, the reader scan (S25), and the chat they open (S22). */
@RunWith(RobolectricTestRunner.class)
public class CoreOldScreensTest {
    /** A user of its own (a member of West Mall, 12) for the tests that change memberships. */
    private static String freshUser(String id, String mobile) {
        synchronized (TestApp.store()) {
            if (TestApp.store().byId("users", id) == null) {
                JsonObject user = new Gson().fromJson("{\"id\":\"" + id + "\",\"mobile\":\"" + mobile
                        + "\",\"password\":\"pw" + id + "\",\"name\":\"Sun Li\",\"gender\":\"2\",\"pic\":\"\","
                        + "\"is_simple_pwd\":\"0\",\"openid\":\"\",\"shop_ids\":[\"12\"],\"token\":\"\"}", JsonObject.class);
                TestApp.store().insert("users", user);
                JsonObject member = TestApp.store().byId("shop_users", "103").deepCopy();
                member.addProperty("id", "1" + id);
                member.addProperty("user_id", id);
                TestApp.store().insert("shop_users", member);
            }
        }
        TestApp.logIn(mobile, "pw" + id);
        return "1" + id;
    }

    /** Taps the row that opens a single-choice dialog, and picks its item. */
    private static void pick(android.app.Activity screen, int row, int item) {
        TestApp.click(screen, row);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void theProjectPageShowsTheCheckerAndOpensAChatWithHim() {
        TestApp.logIn();
        ProjectMessageActivity project = Robolectric.buildActivity(ProjectMessageActivity.class).setup().get();
        assertEquals("East Tower", ((TextView) project.findViewById(R.id.tv_mine_project)).getText().toString());
        TextView checker = (TextView) project.findViewById(R.id.tv_check_man);
        idleUntil(() -> "Li Na".equals(checker.getText().toString()), 5000, "no checker");
        TestApp.assertNoIdTexts(project);
        TestApp.assertReachable(project);
        TestApp.click(project, R.id.tv_connect);
        Intent chat = TestApp.startedIntent(2000);
        assertEquals(ConversationActivity.class.getName(),
                chat.resolveActivity(TestApp.app().getPackageManager()).getClassName());
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("Li Na", ((TextView) conversation.findViewById(R.id.tv_topview_title)).getText().toString());
        TestApp.assertNoIdTexts(conversation);
        TestApp.assertReachable(conversation);
        // A chat opened from a push connects first; a connection that fails says so.
        Intent pushed = new Intent(chat).setData(chat.getData().buildUpon().appendQueryParameter("push", "true").build());
        Robolectric.buildActivity(ConversationActivity.class, pushed).setup();
        assertEquals("Check the network", ShadowToast.getTextOfLatestToast());
        // The chat's user names come from the server, once it has answered.
        RongUserInfoProvider users = new RongUserInfoProvider();
        users.getUserInfo("2");
        idleUntil(() -> users.getUserInfo("2") != null, 5000, "no user info");
        UserInfo info = users.getUserInfo("2");
        assertEquals("Li Na", info.getName());
    }

    @Test
    public void aUserJoinsAnotherProjectWithADepartmentAndRole() {
        freshUser("7", "13900000707");
        ProjectMessageActivity project = Robolectric.buildActivity(ProjectMessageActivity.class).setup().get();
        TestApp.click(project, R.id.rl_register_sub_shop);
        ChangeLocationActivity locations = next(project, ChangeLocationActivity.class, 2000);
        ListView places = (ListView) locations.findViewById(R.id.lv_location);
        idleUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0, 5000, "no locations");
        TestApp.assertNoIdTexts(locations);
        Shadows.shadowOf(places).performItemClick(0);
        ShopChildActivity child = next(locations, ShopChildActivity.class, 2000);
        ListView shops = (ListView) child.findViewById(R.id.lv_location_child);
        idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0, 5000, "no projects");
        TestApp.assertNoIdTexts(child);
        Shadows.shadowOf(shops).performItemClick(0);
        IdentityAuthActivity identity = next(child, IdentityAuthActivity.class, 2000);
        assertEquals("11", identity.shopId);
        idleUntil(() -> identity.departmentNames != null, 5000, "no departments");
        pick(identity, R.id.rl_department, 0);
        pick(identity, R.id.rl_position, 0);
        assertEquals("Electrician", ((TextView) identity.findViewById(R.id.tv_show_position)).getText().toString());
        TestApp.assertNoIdTexts(identity);
        pick(identity, R.id.rl_group, 0);
        TestApp.click(identity, R.id.submit_register);
        idleUntil(identity::isFinishing, 5000, "not joined");
        assertEquals("11", SpUtils.getValue(identity, "global_shop_info", "global_shop_id", ""));
        synchronized (TestApp.store()) {
            List<JsonObject> memberships = TestApp.store().filter("shop_users", "user_id", "7");
            JsonObject joined = memberships.get(memberships.size() - 1);
            assertEquals("11", Store.text(joined, "shop_id"));
            assertEquals("31", Store.text(joined, "department_id"));
            assertEquals("61", Store.text(joined, "role_id"));
        }
    }

    @Test
    public void aRoleIsChosenOnlyAfterItsDepartment() {
        TestApp.logIn("13800000002", "654321");
        Intent intent = new Intent(TestApp.app(), IdentityAuthActivity.class).putExtra("global_shop_id", "11");
        IdentityAuthActivity identity = Robolectric.buildActivity(IdentityAuthActivity.class, intent).setup().get();
        idleUntil(() -> identity.departmentNames != null, 5000, "no departments");
        TestApp.click(identity, R.id.submit_register);
        assertEquals("请填写部门信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Plumbing offers its own roles only.
        pick(identity, R.id.rl_department, 1);
        assertEquals(1, identity.positionNames.length);
        assertEquals("Plumber", identity.positionNames[0]);
        TestApp.click(identity, R.id.submit_register);
        assertEquals("请选择您的角色", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!identity.isFinishing());
    }

    @Test
    public void aStoreUserIsBoundToTheChosenStore() {
        String member = freshUser("8", "13900000808");
        Intent intent = new Intent(TestApp.app(), ChooseShangpuLocationActivity.class).putExtra("global_shop_id", "11");
        ChooseShangpuLocationActivity binding = Robolectric.buildActivity(ChooseShangpuLocationActivity.class, intent).setup().get();
        idleUntil(() -> binding.areaNames != null, 5000, "no areas");
        TestApp.click(binding, R.id.rl_floor);
        assertEquals("请先选择一级位置", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pick(binding, R.id.rl_area, 0);
        pick(binding, R.id.rl_floor, 0);
        pick(binding, R.id.rl_shop_name, 0);
        assertEquals("Flower shop", ((TextView) binding.findViewById(R.id.tv_shop_name)).getText().toString());
        TestApp.assertNoIdTexts(binding);
        TestApp.assertReachable(binding);
        TestApp.click(binding, R.id.submit_register);
        idleUntil(binding::isFinishing, 5000, "not bound");
        assertEquals("Flower shop", SpUtils.getValue(binding, "shop_infor", "stores_name", ""));
        synchronized (TestApp.store()) {
            assertEquals("852", Store.text(TestApp.store().byId("shop_users", member), "stores_id"));
        }
    }

    @Test
    public void aScannedReaderOfTheKnownMakesIsPickedByItsAddress() {
        Shadows.shadowOf(TestApp.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(reader).setName("Galbenia-R1");
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        Shadows.shadowOf(other).setName("Headset");
        for (BluetoothDevice device : new BluetoothDevice[]{other, reader}) {
            TestApp.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        TestApp.idleFor(100);
        ListView devices = (ListView) scan.findViewById(R.id.lv_devicescan);
        assertEquals(1, devices.getAdapter().getCount());
        TestApp.assertNoIdTexts(scan);
        Shadows.shadowOf(devices).performItemClick(0);
        assertTrue(scan.isFinishing());
        assertEquals("00:11:22:33:44:55", Shadows.shadowOf(scan).getResultIntent().getStringExtra("deviceAddress"));
    }

    @Test
    public void theReaderScanEndsAtPauseAndAtItsTimeout() {
        Shadows.shadowOf(TestApp.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ActivityController<DeviceScanActivity> scan = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        ShadowBluetoothAdapter adapter = Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter());
        assertEquals(1, adapter.getLeScanCallbacks().size());
        scan.pause();
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        scan.resume();
        assertEquals(1, adapter.getLeScanCallbacks().size());
        TestApp.idleFor(15000);
        assertTrue(adapter.getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, scan.get().findViewById(R.id.tv_right_text1).getVisibility());
    }

    @Test
    public void aOneShopAddressBookOpensStraightOnItsPeople() {
        TestApp.logIn();
        AddressBookHomeActivity home = Robolectric.buildActivity(AddressBookHomeActivity.class).setup().get();
        AddressBookActivity book = next(home, AddressBookActivity.class, 5000);
        assertTrue(home.isFinishing());
        ExpandableListView departments = (ExpandableListView) book.findViewById(R.id.expendable_list);
        TestApp.assertNoIdTexts(book);
        TestApp.assertReachable(book);
        AddressBookEntity.DataEntitys.DataEntity.UserListEntity first =
                (AddressBookEntity.DataEntitys.DataEntity.UserListEntity) departments.getExpandableListAdapter().getChild(0, 0);
        assertEquals("Wang Lei", first.getName());
    }
}
