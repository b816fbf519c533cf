package com.quarevel.bxt.core;

import static com.quarevel.bxt.testing.TestApp.idleFor;
import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static com.quarevel.bxt.testing.TestApp.next;
import static com.quarevel.bxt.testing.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.receiver.F100Receiver;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.AboutUsActivity;
import com.quarevel.bxt.ui.AnnouncementActivity;
import com.quarevel.bxt.ui.CustomerServiceActivity;
import com.quarevel.bxt.ui.FeedBackActivity;
import com.quarevel.bxt.ui.ProjectBriefActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.ui.user.ResetPwdActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.ui.user.ThingActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.Store;

/** The Mine tab and the screens it opens: settings, affairs, feedback, service call, about; announcements (S10-S17). */
@RunWith(RobolectricTestRunner.class)
public class CoreMineTest {
    /** The seeded user's membership of shop 11 (core.json). */
    private static final String SHOP_USER = "101";

    private static <T extends Activity> T openFromMine(Class<T> screen, int row) {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_four);
        idleFor(200);
        TestApp.assertReachable(main);
        TestApp.click(main, row);
        return next(main, screen, 2000);
    }

    @Test
    public void settingsLogOutToTheLoginScreen() {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, R.id.tv_quit);
        TestApp.assertNoIdTexts(settings);
        PopupWindow confirm = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        TestApp.assertNoIdTexts(confirm.getContentView());
        idleFor(100);
        TestApp.click(confirm.getContentView().findViewById(R.id.btn_ok));
        next(settings, LoginActivity.class, 5000);
        assertEquals("", SpUtils.getValue(TestApp.app(), "user_infor", "user_pwd", ""));
    }

    @Test
    public void affairsListThePendingOnes() {
        JsonObject affair = new JsonObject();
        affair.addProperty("user_id", SHOP_USER);
        affair.addProperty("state", "1");
        affair.addProperty("about_id", "5001");
        affair.addProperty("title", "Confirm order R5001");
        synchronized (TestApp.store()) {
            TestApp.store().insert("affairs", affair);
        }
        ThingActivity affairs = openFromMine(ThingActivity.class, R.id.rl_mine_thing);
        ListView pending = (ListView) affairs.findViewById(R.id.lv_message_left);
        idleUntil(() -> ((HeaderViewListAdapter) pending.getAdapter()).getWrappedAdapter().getCount() > 0, 5000,
                "no pending affairs");
        TestApp.assertNoIdTexts(affairs);
        // a load-more that fails leaves the row ready to load again
        TestApp.server().on("Affairs", "lists", call -> {
            throw new IllegalStateException("server down");
        });
        try {
            TextView more = (TextView) pending.getChildAt(pending.getCount() - 1 - pending.getFirstVisiblePosition());
            TestApp.click(more);
            idleUntil(() -> "Load more".equals(more.getText().toString()), 5000, "still loading after the failure");
        } finally {
            TestApp.server().on("Affairs", "lists", new StandInServer(TestApp.store())::answer);
        }
    }

    @Test
    public void feedbackIsStoredForTheUser() {
        FeedBackActivity feedback = openFromMine(FeedBackActivity.class, R.id.rl_mine_feedback);
        TestApp.assertNoIdTexts(feedback);
        type(feedback, R.id.et_feed_content, "The lobby light flickers");
        TestApp.click(feedback, R.id.tv_submit);
        String done = feedback.getString(R.string.submit_success);
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5000, "feedback not submitted");
        synchronized (TestApp.store()) {
            assertEquals("The lobby light flickers",
                    Store.text(TestApp.store().find("comments", "send_user", "1"), "content"));
        }
    }

    @Test
    public void customerServiceCallsItsNumber() {
        CustomerServiceActivity service = openFromMine(CustomerServiceActivity.class, R.id.rl_mine_service);
        TestApp.assertNoIdTexts(service);
        TestApp.click(service, R.id.tv_telephone_nun);
        Intent call = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aboutFindsTheAppUpToDate() {
        AboutUsActivity about = openFromMine(AboutUsActivity.class, R.id.rl_mine_about);
        TestApp.assertNoIdTexts(about);
        TestApp.click(about, R.id.rl_check_update);
        idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000, "no version answer");
    }

    @Test
    public void anUnreadNoticeOpensItsPage() {
        TestApp.logIn();
        AnnouncementActivity notices = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView unread = (ListView) notices.findViewById(R.id.lv_message_left);
        idleUntil(() -> unread.getAdapter().getCount() > unread.getHeaderViewsCount() + unread.getFooterViewsCount(), 5000,
                "no unread notice");
        TestApp.assertNoIdTexts(notices);
        TestApp.assertReachable(notices);
        Shadows.shadowOf(unread).performItemClick(unread.getHeaderViewsCount());
        ProjectBriefActivity page = next(notices, ProjectBriefActivity.class, 2000);
        assertEquals("https://notice.example/661", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, R.id.rl_reset_pwd);
        ResetPwdActivity reset = next(settings, ResetPwdActivity.class, 2000);
        TestApp.assertNoIdTexts(reset);
        type(reset, R.id.et_old_pwd, "nope12");
        type(reset, R.id.et_new_pwd, "zzz999");
        type(reset, R.id.et_confirm_pwd, "zzz999");
        TestApp.click(reset, R.id.tv_reset_pwd);
        idleUntil(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()), 5000, "no refusal");
        synchronized (TestApp.store()) {
            assertEquals(TestApp.PASSWORD, Store.text(TestApp.store().byId("users", "1"), "password"));
        }
    }

    @Test
    public void theMismatchTipFollowsAnEditOfTheNewPasswordAfterTheConfirmation() {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, R.id.rl_reset_pwd);
        ResetPwdActivity reset = next(settings, ResetPwdActivity.class, 2000);
        type(reset, R.id.et_new_pwd, "zzz999");
        type(reset, R.id.et_confirm_pwd, "zzz999");
        assertEquals(View.GONE, reset.findViewById(R.id.tv3).getVisibility());
        type(reset, R.id.et_new_pwd, "zzz998");
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv3).getVisibility());
    }

    @Test
    public void theSosKeyCallsTheSavedNumber() {
        SpUtils.putValue(TestApp.app(), "user_infor", "sos_num", "13800000119");
        new F100Receiver().onReceive(TestApp.app(), new Intent("com.android.intent.sos.down"));
        Intent call = Shadows.shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000119", call.getData().toString());
    }

    @Test
    public void theFirstTapOnTheEyeShowsThePassword() {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, R.id.rl_reset_pwd);
        ResetPwdActivity reset = next(settings, ResetPwdActivity.class, 2000);
        type(reset, R.id.et_old_pwd, "nope12");
        TestApp.click(reset, R.id.cb_old);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT,
                ((TextView) reset.findViewById(R.id.et_old_pwd)).getInputType());
    }
}
