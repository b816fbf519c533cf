package com.quarevel.bxt.ui;

import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static com.quarevel.bxt.testing.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The other version's main grids (S25): the shop title, the unread messages' badge, and the tiles that need a verified user. */
@RunWith(RobolectricTestRunner.class)
public class CoreOldMainTest {
    private static int unreadLetters(String userId) {
        synchronized (TestApp.store()) {
            int unread = 0;
            for (JsonObject letter : TestApp.store().filter("letters", "user_id", userId)) {
                unread += "1".equals(Store.text(letter, "is_read")) ? 0 : 1;
            }
            return unread;
        }
    }

    private static void titled(android.app.Activity screen, String shop) {
        TextView title = (TextView) screen.findViewById(R.id.tv_topview_title);
        idleUntil(() -> shop.equals(title.getText().toString()), 5000, "no shop title");
    }

    @Test
    public void theOldMainGridShowsTheShopAndTheUnreadMessages() {
        TestApp.logIn();
        int unread = unreadLetters("101");
        BXTMainActivity main = Robolectric.buildActivity(BXTMainActivity.class).setup().get();
        titled(main, "East Tower");
        GridView tiles = (GridView) main.findViewById(R.id.gv_main_item);
        idleUntil(() -> ((GridViewItem) tiles.getAdapter().getItem(6)).getTexNum() != null, 5000, "no message count");
        GridViewItem messages = (GridViewItem) tiles.getAdapter().getItem(6);
        assertEquals(String.valueOf(unread), messages.getTexNum());
        assertEquals(unread > 0, messages.isNewsExit());
        TestApp.assertNoIdTexts(main);
        TestApp.assertReachable(main);
        tiles.performItemClick(null, 7, 7);
        next(main, FeedBackActivity.class, 2000);
    }

    @Test
    public void anUnverifiedUsersOrderTileLeadsToSettings() {
        TestApp.logIn();
        SpUtils.putValue(TestApp.app(), "fendian_all_infor", "is_verify", "0");
        BXTMainActivity main = Robolectric.buildActivity(BXTMainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gv_main_item)).performItemClick(null, 1, 1);
        assertEquals(main.getString(R.string.no_permissions_now), ShadowToast.getTextOfLatestToast());
        next(main, SettingActivity.class, 2000);
    }

    @Test
    public void theOldRepairerGridShowsTheShopAndOpensAbout() {
        TestApp.logIn();
        BXTRepairerMainActivity main = Robolectric.buildActivity(BXTRepairerMainActivity.class).setup().get();
        titled(main, "East Tower");
        TestApp.assertNoIdTexts(main);
        ((GridView) main.findViewById(R.id.gv_main_item)).performItemClick(null, 8, 8);
        next(main, AboutUsActivity.class, 2000);
    }

    private static BXTMainActivity offered() {
        BXTMainActivity main = Robolectric.buildActivity(BXTMainActivity.class).setup().get();
        idleUntil(() -> main.versionPopup != null && main.versionPopup.isShowing(), 5000, "no update offered");
        return main;
    }

    @Test
    public void theOldMainOffersANewerVersionWhoseCancelClosesItAndWhoseFailedDownloadIsTold() {
        TestApp.logIn();
        String id;
        synchronized (TestApp.store()) {
            id = Store.text(TestApp.store().insert("versions", new JsonParser().parse("{\"version_id\":\"2\",\"version_name\":\"2.0\","
                    + "\"version_content\":\"Faster lists\",\"download\":\"" + System.getProperty("bxt.server") + "/none.apk\"}").getAsJsonObject()), "id");
        }
        try {
            BXTMainActivity main = offered();
            assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0.01f);
            assertEquals("Faster lists", ((TextView) main.versionPopup.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
            TestApp.assertNoIdTexts(main.versionPopup.getContentView());
            main.versionPopup.getContentView().findViewById(R.id.btn_cancel).performClick();
            assertFalse(main.versionPopup.isShowing());
            assertEquals(1.0f, main.getWindow().getAttributes().alpha, 0.01f);

            BXTMainActivity again = offered();
            again.versionPopup.getContentView().findViewById(R.id.btn_ok).performClick();
            idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000, "no failure told");
            assertFalse(again.progressDialog.isShowing());
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("versions", id);
            }
        }
    }

    @Test
    public void theOldMainHandsADownloadedUpdateToTheInstallerThroughTheFileProvider() {
        TestApp.logIn();
        String id;
        synchronized (TestApp.store()) {
            id = Store.text(TestApp.store().insert("versions", new JsonParser().parse("{\"version_id\":\"2\",\"version_name\":\"2.0\","
                    + "\"version_content\":\"Faster lists\",\"download\":\"" + System.getProperty("bxt.server") + "?c=Port\"}").getAsJsonObject()), "id");
        }
        try {
            BXTMainActivity main = offered();
            main.versionPopup.getContentView().findViewById(R.id.btn_ok).performClick();
            idleUntil(() -> !main.progressDialog.isShowing(), 5000, "not downloaded");
            Intent install = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.quarevel.bxt.FileProvider/cache/bxt_2.0.apk", install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("versions", id);
            }
            // the provider keeps the roots it first read for the whole run; the next test's app has other folders
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                    android.support.v4.content.FileProvider.class, "sCache")).clear();
        }
    }
}
