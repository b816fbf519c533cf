package com.quarevel.bxt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.home.WJYDetailActivity;
import com.quarevel.bxt.ui.user.GuideActivity;
import com.quarevel.bxt.ui.user.LoadingActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.ui.user.WXDownloadActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start of the app: splash, guide, login, forced logout and the main tabs (jobs S1, S2, S5, S6). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        LoadingActivity loading = TestApp.launch(true);
        GuideActivity guide = TestApp.next(loading, GuideActivity.class, 5000);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5, false);
        TestApp.idleFor(100);
        TestApp.assertReachable(guide);
        TestApp.assertNoIdTexts(guide);
        // Only the last page answers a tap.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                TestApp.click(pager.getChildAt(i));
            }
        }
        TestApp.next(guide, LoginActivity.class, 1000);
    }

    @Test
    public void storedUserLogsInAndTheHomeCountsComeFromTheStoredOrders() {
        BXTTabMainActivity main = TestApp.logIn();
        Context app = TestApp.app();
        assertEquals("101", SpUtils.getValue(app, "fendian_all_infor", "fen_user_id", ""));
        assertEquals("11", SpUtils.getValue(app, "global_shop_info", "global_shop_id", ""));
        // East Tower has waiting orders in the seed, so the daily badge shows their count.
        TestApp.idleUntil(() -> TestApp.shown(main, R.id.tv_unread_msg_normal) != null, 5000, "no daily count");
        int daily = Integer.parseInt(TestApp.shown(main, R.id.tv_unread_msg_normal));
        int reported = count(TestApp.shown(main, R.id.tv_unread_msg_my_repair));
        TestApp.assertNoIdTexts(main);
        // A new waiting order that this user reports counts in both badges on the next refresh.
        JsonObject order = new JsonObject();
        order.addProperty("shop_id", "11");
        order.addProperty("repairstate", "1");
        order.addProperty("fault_user_id", "101");
        order.addProperty("fault_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (TestApp.store()) {
            TestApp.store().insert("orders", order);
        }
        try {
            TestApp.pauseAndResume(main);
            TestApp.idleUntil(() -> String.valueOf(daily + 1).equals(TestApp.shown(main, R.id.tv_unread_msg_normal)), 5000,
                    "daily count not refreshed");
            assertEquals(String.valueOf(reported + 1), TestApp.shown(main, R.id.tv_unread_msg_my_repair));
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("orders", Store.text(order, "id"));
            }
        }
    }

    @Test
    public void theStartUserSeesEveryOrderTile() {
        BXTTabMainActivity main = TestApp.logIn();
        for (int tile : new int[]{R.id.rl_all_order, R.id.rl_normal_order, R.id.rl_my_order, R.id.rl_my_repair_order,
                R.id.rl_special_order, R.id.rl_my_performance, R.id.rl_statisitcs}) {
            assertTrue(main.getResources().getResourceEntryName(tile), main.findViewById(tile).isShown());
        }
    }

    @Test
    public void aSimplePasswordIsToldOnTheHomeScreen() {
        synchronized (TestApp.store()) {
            TestApp.store().byId("users", "1").addProperty("is_simple_pwd", "1");
        }
        try {
            TestApp.logIn();
            TestApp.idleUntil(() -> Shadows.shadowOf(TestApp.app()).getLatestPopupWindow() != null, 5000, "no password popup");
            View popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
            TestApp.assertNoIdTexts(popup);
            // the popup says why it asks for a new password
            assertTrue(((TextView) popup.findViewById(R.id.tv_pop_content)).getText().length() > 0);
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().byId("users", "1").addProperty("is_simple_pwd", "0");
            }
        }
    }

    private static int count(String badge) {
        return badge == null ? 0 : Integer.parseInt(badge);
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenWithItsMessage() {
        LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.type(login, R.id.et_login_phone, TestApp.PHONE);
        TestApp.type(login, R.id.et_login_psw, "wrong-password");
        TestApp.click(login, R.id.submit_login);
        TestApp.idleUntil(() -> Shadows.shadowOf(TestApp.app()).getLatestPopupWindow() != null, 5000, "no message");
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(popup.getContentView());
        assertEquals(login.getString(R.string.login_fail),
                ((TextView) popup.getContentView().findViewById(R.id.tv_pop_content)).getText().toString());
        assertNull(Shadows.shadowOf(TestApp.app()).getNextStartedActivity());
        assertEquals("", SpUtils.getValue(login, "user_infor", "token", ""));
    }

    @Test
    public void unknownPhoneIsToldItIsNotRegistered() {
        LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.type(login, R.id.et_login_phone, "13900000000");
        TestApp.type(login, R.id.et_login_psw, "123456");
        TestApp.click(login, R.id.submit_login);
        TestApp.idleUntil(() -> Shadows.shadowOf(TestApp.app()).getLatestPopupWindow() != null, 5000, "no message");
        assertEquals(login.getString(R.string.phone_not_register), ((TextView) Shadows.shadowOf(TestApp.app())
                .getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_content)).getText().toString());
    }

    @Test
    public void savedLoginLogsInAgainWithoutTyping() {
        TestApp.logIn();
        // The next start finds the saved phone and password and logs in by itself.
        LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.next(login, BXTTabMainActivity.class, 10000);
    }

    @Test
    public void answerWithAnExpiredSessionLogsTheUserOut() {
        BXTTabMainActivity main = TestApp.logIn();
        synchronized (TestApp.store()) {
            TestApp.store().byId("users", "1").addProperty("token", "expired-elsewhere");
        }
        // The home counts refresh on resume; the server answers 037 and NetClient logs out.
        TestApp.pauseAndResume(main);
        TestApp.next(main, LoginActivity.class, 10000);
        assertEquals("", SpUtils.getValue(TestApp.app(), "user_infor", "user_pwd", ""));
        assertEquals("", SpUtils.getValue(TestApp.app(), "fendian_all_infor", "fen_user_id", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainTabsCacheTheShopListsAndOpenTheMineTab() {
        BXTTabMainActivity main = TestApp.logIn();
        Context app = TestApp.app();
        TestApp.idleUntil(() -> SpUtils.getValue(app, "fault_type", "fault_type111", "").contains("Plumbing"), 5000,
                "fault types not cached");
        assertTrue(SpUtils.getValue(app, "location_list", "location_list111", "").contains("Lobby"));
        assertTrue(SpUtils.getValue(app, "urgency_list", "urgency_list111", "").contains("power cut"));
        TestApp.click(main, R.id.id_indicator_four);
        TestApp.idleFor(200);
        TestApp.assertReachable(main);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals("Wang Lei", TestApp.shown(main, R.id.tv_mine_name));
        TestApp.assertNoIdTexts(main);
        TestApp.click(main, R.id.rl_mine_setting);
        assertEquals("com.quarevel.bxt.ui.user.SettingActivity", TestApp.startedIntent(1000).getComponent().getClassName());
    }

    @Test
    public void userWithoutShopsIsSentToChooseAProject() {
        LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.type(login, R.id.et_login_phone, "13800000003");
        TestApp.type(login, R.id.et_login_psw, "111111");
        TestApp.click(login, R.id.submit_login);
        Intent next = TestApp.startedIntent(10000);
        assertEquals("com.quarevel.bxt.ui.projectmanager.ChangeLocationActivity", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from", 0));
        assertEquals(0, SpUtils.getValue(login, "user_infor", "shops_ids", -1));
    }

    @Test
    public void shopThatRefusesTheUserKeepsTheLoginScreen() {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000009");
        user.addProperty("password", "999999");
        user.addProperty("name", "No Member");
        JsonArray shops = new JsonArray();
        shops.add("12");
        user.add("shop_ids", shops);
        synchronized (TestApp.store()) {
            TestApp.store().insert("users", user);
        }
        try {
            LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
            TestApp.type(login, R.id.et_login_phone, "13800000009");
            TestApp.type(login, R.id.et_login_psw, "999999");
            TestApp.click(login, R.id.submit_login);
            TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000, "no toast");
            assertEquals(login.getString(R.string.fail_to_login), ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(TestApp.app()).getNextStartedActivity());
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("users", Store.text(user, "id"));
            }
        }
    }

    @Test
    public void weChatLoginWithoutWeChatOffersItsDownload() {
        LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.click(login, R.id.tv_wx_login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getWindow().findViewById(R.id.btn_dialog).performClick();
        TestApp.next(login, WXDownloadActivity.class, 1000);
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() {
        JsonObject version = new JsonObject();
        version.addProperty("version_id", "99");
        version.addProperty("version_name", "9.9");
        version.addProperty("version_content", "Faster lists");
        version.addProperty("is_update", "0");
        version.addProperty("download", AppPaths.SERVER + "bxt-9.9.apk");
        synchronized (TestApp.store()) {
            TestApp.store().insert("versions", version);
        }
        try {
            TestApp.logIn();
            TestApp.idleUntil(() -> Shadows.shadowOf(TestApp.app()).getLatestPopupWindow() != null, 5000, "no update offer");
            View offer = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
            assertEquals("9.9", ((TextView) offer.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("Faster lists", ((TextView) offer.findViewById(R.id.tv_update_content)).getText().toString());
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("versions", Store.text(version, "id"));
            }
        }
    }

    @Test
    public void messagesTabPagesTheUnreadMessagesAndListsTheReadOnes() {
        List<String> added = new ArrayList<>();
        synchronized (TestApp.store()) {
            for (int n = 0; n < 11; n++) {
                JsonObject letter = new JsonObject();
                letter.addProperty("user_id", "101");
                letter.addProperty("shop_id", "11");
                letter.addProperty("notice_type", "1");
                letter.addProperty("event_type", "1");
                letter.addProperty("notice_title", "Paging " + n);
                letter.addProperty("notice_desc", "Page test " + n);
                letter.addProperty("is_read", "0");
                added.add(Store.text(TestApp.store().insert("letters", letter), "id"));
            }
        }
        try {
            BXTTabMainActivity main = TestApp.logIn();
            ListView unread = (ListView) main.findViewById(R.id.lv_message);
            // The tab's first load and the reload that choosing it starts each end before the next
            // load (two answers of page 1 in flight would both be added). Ten to a page.
            TestApp.idleUntil(() -> rows(unread) == 10 && !loading(), 5000, "first page not loaded");
            TestApp.click(main, R.id.id_indicator_two);
            TestApp.idleUntil(() -> rows(unread) == 10 && !loading(), 5000, "first page not shown");
            TestApp.assertReachable(main);
            // the list's footer loads the next one
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) unread.getAdapter();
            adapter.getView(adapter.getCount() - 1, null, unread).performClick();
            TestApp.idleUntil(() -> rows(unread) == 12, 5000, "second page not shown");
            TestApp.click(main, R.id.btn_already_read);
            ListView read = (ListView) main.findViewById(R.id.lv_message1);
            TestApp.idleUntil(() -> rows(read) == 1, 5000, "read messages not shown");
            TestApp.assertReachable(main);
            TestApp.assertNoIdTexts(main);
        } finally {
            synchronized (TestApp.store()) {
                for (String id : added) {
                    TestApp.store().remove("letters", id);
                }
            }
        }
    }

    @Test
    public void aTappedMessageIsReadAndAReadOneIsDeleted() {
        TestApp.store(); // the stand-in starts before AppPaths is read
        JsonObject letter = new JsonObject();
        letter.addProperty("user_id", "101");
        letter.addProperty("shop_id", "11");
        letter.addProperty("shop_name", "East Tower");
        letter.addProperty("notice_type", "9");
        letter.addProperty("notice_title", "Lift inspection");
        letter.addProperty("about_more", AppPaths.SERVER);
        letter.addProperty("is_read", "0");
        // a read message of the user's other shop, which the list shows beside this shop's
        JsonObject other = new JsonObject();
        other.addProperty("user_id", "102");
        other.addProperty("shop_id", "12");
        other.addProperty("notice_type", "9");
        other.addProperty("notice_title", "Roof check");
        other.addProperty("is_read", "1");
        synchronized (TestApp.store()) {
            TestApp.store().insert("letters", letter);
            TestApp.store().insert("letters", other);
        }
        try {
            readAndDelete(letter, other);
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("letters", Store.text(other, "id"));
            }
        }
    }

    private static void readAndDelete(JsonObject letter, JsonObject other) {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_two);
        ListView unread = (ListView) main.findViewById(R.id.lv_message);
        unread.performItemClick(null, row(unread, "Lift inspection"), 0);
        TestApp.assertReachable(main);
        assertEquals(WJYDetailActivity.class.getName(), TestApp.startedIntent(5000).getComponent().getClassName());
        TestApp.idleUntil(() -> "1".equals(Store.text(letter, "is_read")), 5000, "the message is not read");
        // in the read tab's edit mode the ticked messages are deleted, the other shop's too
        TestApp.click(main, R.id.btn_already_read);
        ListView read = (ListView) main.findViewById(R.id.lv_message1);
        int position = row(read, "Lift inspection");
        int otherPosition = row(read, "Roof check");
        TestApp.assertReachable(main);
        TestApp.click(main, R.id.tv_right_text1);
        TestApp.idleFor(100);
        TestApp.assertReachable(main);
        read.performItemClick(read.getAdapter().getView(position, null, read), position, 0);
        read.performItemClick(read.getAdapter().getView(otherPosition, null, read), otherPosition, 0);
        TestApp.click(main, R.id.tv_delete_message);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.btn_dialog).performClick();
        TestApp.idleUntil(() -> {
            synchronized (TestApp.store()) {
                return TestApp.store().byId("letters", Store.text(letter, "id")) == null;
            }
        }, 5000, "the message is not deleted");
        synchronized (TestApp.store()) {
            assertNull("the other shop's message is not deleted", TestApp.store().byId("letters", Store.text(other, "id")));
        }
    }

    /** The list position (after the list's header) of the message with the title, once it is shown. */
    private static int row(ListView list, String title) {
        final int[] found = {-1};
        TestApp.idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.quarevel.bxt.entity.MessageEntity.DataEntity
                        && title.equals(((com.quarevel.bxt.entity.MessageEntity.DataEntity) item).getNotice_title())) {
                    found[0] = i;
                    return !loading();
                }
            }
            return false;
        }, 5000, "no message " + title);
        return found[0];
    }

    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void unreadNoticesMarkTheAnnouncementTileAndStayAfterAReturn() {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_three);
        GridView grid = (GridView) main.findViewById(R.id.gv_apply);
        // East Tower has one notice this user hasn't read (seed core.json).
        TestApp.idleUntil(() -> "1".equals(announcementCount(grid)), 5000, "no announcement count");
        TestApp.assertReachable(main);
        TestApp.assertNoIdTexts(main);
        // Back on the screen, the tile keeps the count the home screen fetched before the next answer.
        TestApp.pauseAndResume(main);
        assertEquals("1", announcementCount(grid));
    }

    /** The count badge of the first tile, which must be the announcements; null when it is hidden. */
    private static String announcementCount(GridView grid) {
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals(grid.getContext().getString(R.string.announcement),
                ((TextView) tile.findViewById(R.id.tv_item)).getText().toString());
        TextView badge = (TextView) tile.findViewById(R.id.tv_unread_msg);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void theGuideTakesThePlaceOfTheSplash() {
        LoadingActivity loading = TestApp.launch(true);
        TestApp.next(loading, GuideActivity.class, 5000);
        // else back from the guide returns to a splash that goes nowhere
        assertTrue(loading.isFinishing());
    }
}
