package com.quarevel.bxt.core;

import static com.quarevel.bxt.testing.TestApp.idleFor;
import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static com.quarevel.bxt.testing.TestApp.next;
import static com.quarevel.bxt.testing.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.NoDisturbActivity;
import com.quarevel.bxt.ui.SoundSettingActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.MyMessageActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.ui.user.WXRegister2Activity;
import com.quarevel.bxt.utils.ConnectivityMonitor;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

/** The profile's avatar, do-not-disturb, the notification sound (S11, S12) and the network watch that registration rests on (S24). */
@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {
    private static <T extends Activity> T openFromMine(Class<T> screen, int row) {
        BXTTabMainActivity main = TestApp.logIn();
        TestApp.click(main, R.id.id_indicator_four);
        idleFor(200);
        TestApp.assertReachable(main);
        TestApp.click(main, row);
        return next(main, screen, 2000);
    }

    private static <T extends Activity> T openFromSettings(Class<T> screen, int row) {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, row);
        return next(settings, screen, 2000);
    }

    @Test
    public void aCroppedPhotoBecomesTheUploadedAvatar() throws Exception {
        // The photo folder was fixed when the app first read its paths; the file provider shares
        // from the external storage it sees now.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppPaths.PHOTO_DIR).getParentFile().getParentFile().toPath());
        MyMessageActivity profile = openFromMine(MyMessageActivity.class, R.id.rl_mine_message);
        TestApp.click(profile, R.id.iv_head);
        View choices = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        idleFor(100);
        for (int choice : new int[]{R.id.tv_take_photo, R.id.tv_pick_photo, R.id.tv_cancel}) {
            assertFalse(((TextView) choices.findViewById(choice)).getText().toString().isEmpty());
        }
        TestApp.assertNoIdTexts(choices);
        TestApp.click(choices.findViewById(R.id.tv_take_photo));
        ShadowActivity shadow = Shadows.shadowOf(profile);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        idleUntil(() -> !SpUtils.getValue(profile, "user_infor", "user_head", "").isEmpty(), 5000, "avatar not uploaded");
        String head = SpUtils.getValue(profile, "user_infor", "user_head", "");
        assertEquals("avatar/1-7.jpg", head);
        synchronized (TestApp.store()) {
            assertEquals(head, Store.text(TestApp.store().byId("users", "1"), "pic"));
        }
    }

    @Test
    public void doNotDisturbRunsOvernightByDefault() {
        NoDisturbActivity quiet = openFromSettings(NoDisturbActivity.class, R.id.rl_no_disturb);
        TestApp.click(quiet, R.id.ib_no_disturb);
        assertTrue(SpUtils.getValue(quiet, "no_disturb", "disturb_switch", false));
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.ll_time).getVisibility());
        assertEquals("22:00", ((TextView) quiet.findViewById(R.id.tv_start_time)).getText().toString());
        // The end comes before the start, so it falls on the next day.
        assertEquals("次日08:00", ((TextView) quiet.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void chosenQuietHoursOutliveTheSwitchTurnedOffAndTheScreenReopened() {
        SettingActivity settings = openFromMine(SettingActivity.class, R.id.rl_mine_setting);
        TestApp.click(settings, R.id.rl_no_disturb);
        NoDisturbActivity quiet = next(settings, NoDisturbActivity.class, 2000);
        TestApp.click(quiet, R.id.ib_no_disturb);
        TestApp.click(quiet, R.id.rl_start_time);
        View picker = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wl_hour)).setCurrentItem(23);
        TestApp.click(picker.findViewById(R.id.btn_ok));
        TestApp.click(quiet, R.id.ib_no_disturb);
        quiet.finish();
        TestApp.click(settings, R.id.rl_no_disturb);
        NoDisturbActivity again = next(settings, NoDisturbActivity.class, 2000);
        TestApp.click(again, R.id.ib_no_disturb);
        assertEquals("23:00", ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void theSoundStartsOnWithTheAppsOwnRingAndTurnsOff() {
        SoundSettingActivity sound = openFromSettings(SoundSettingActivity.class, R.id.rl_sound_setting);
        // The main tabs chose the app's ring the first time they opened.
        assertEquals(2, SpUtils.getValue(sound, "sound", "sound", 0));
        assertEquals(View.VISIBLE, sound.findViewById(R.id.ll_ring).getVisibility());
        // That ring is named by its number, which must stay the bundled sound's.
        assertEquals("raw/filling", sound.getResources().getResourceName(2131623937).split(":")[1]);
        TestApp.clicksOn();
        TestApp.click(sound, R.id.ib_ring);
        assertEquals(0, SpUtils.getValue(sound, "sound", "sound", 2));
        assertEquals(View.GONE, sound.findViewById(R.id.ll_ring).getVisibility());
        idleFor(100);
        TestApp.click(sound, R.id.ib_ring);
        assertEquals(2, SpUtils.getValue(sound, "sound", "sound", 0));
    }

    @Test
    public void withTheNetworkLostWeChatRegistrationSendsNothing() {
        ConnectivityManager manager = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        TestApp.launch(false);
        Intent intent = new Intent(TestApp.app(), WXRegister2Activity.class).putExtra("phone_num", "13900000404")
                .putExtra("vCode", "000000").putExtra("openid", "wx-open-4").putExtra("nickname", "Qian");
        WXRegister2Activity details = Robolectric.buildActivity(WXRegister2Activity.class, intent).setup().get();
        TestApp.assertReachable(details);
        type(details, R.id.et_wx_register_psw, "wx4444");
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        ConnectivityMonitor.getInstance().onReceive(TestApp.app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            TestApp.click(details, R.id.wx_submit_register);
            assertEquals(details.getString(R.string.user_center_check_network), ShadowToast.getTextOfLatestToast());
        } finally {
            Shadows.shadowOf(manager).setActiveNetworkInfo(online);
            ConnectivityMonitor.getInstance().onReceive(TestApp.app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        assertTrue(ConnectivityMonitor.getInstance().isConnected());
        idleFor(500);
        synchronized (TestApp.store()) {
            assertEquals(null, TestApp.store().find("users", "mobile", "13900000404"));
        }
    }
}
