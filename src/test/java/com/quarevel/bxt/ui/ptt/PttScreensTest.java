package com.quarevel.bxt.ui.ptt;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belletor.pttlib.PttTesting;
import com.belletor.pttlib.db.DBManager;
import com.belletor.pttlib.service.BaseServiceObserver;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.utils.LibSettings;
import com.belletor.pttlib.view.FloatWindowView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.entity.ChannelUserEntity;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.widgets.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import server.Store;

import static com.belletor.pttlib.PttTesting.connected;
import static com.belletor.pttlib.PttTesting.idleUntil;
import static com.belletor.pttlib.PttTesting.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push-to-talk jobs from the app's start: sign-in from the home screen, the channel screen. */
@RunWith(RobolectricTestRunner.class)
public class PttScreensTest {
    private static final String PHONE = "13800000091";
    private InterpttService service;
    private ActivityController<ChannelActivity> channelScreen;

    /** A test that fails midway leaves no signed-in service behind to disturb the next ones. */
    @After
    public void signOut() {
        // a channel screen left open would observe the next test's service with this test's channels
        if (channelScreen != null) {
            channelScreen.pause().stop().destroy();
        }
        if (service != null) {
            service.disconnect();
            // its disconnect broadcasts run here, not in the next test's setup
            idleUntil(() -> service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED, "still connected");
            TestApp.idleFor(200);
        }
    }

    /** A user of shop 11 with the talk account wanglei (personnel 1), and the service the app binds. */
    private InterpttService talkUser() {
        Store store = store();
        synchronized (store) {
            if (store.byId("users", "91") == null) {
                JsonObject user = new JsonObject();
                user.addProperty("id", "91");
                user.addProperty("mobile", PHONE);
                user.addProperty("password", "123456");
                user.addProperty("name", "Wang Lei");
                user.addProperty("is_simple_pwd", "0");
                user.addProperty("token", "");
                JsonArray shops = new JsonArray();
                shops.add("11");
                user.add("shop_ids", shops);
                store.insert("users", user);
                JsonObject member = store.byId("shop_users", "101").deepCopy();
                member.addProperty("id", "191");
                member.addProperty("user_id", "91");
                member.addProperty("allptt_power", "1");
                member.addProperty("allptt_username", "wanglei");
                member.addProperty("intercom_uid", "1");
                store.insert("shop_users", member);
            }
        }
        Application app = TestApp.app();
        service = Robolectric.buildService(InterpttService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, InterpttService.class),
                new ComponentName(app, InterpttService.class), service.onBind(null));
        return service;
    }

    /** K2 from the start: the intercom tile that the sign-in put on the apply tab opens the channel screen. */
    private ChannelActivity channelScreen(BXTTabMainActivity main) {
        main.viewPager.setCurrentItem(2, false);
        GridView grid = (GridView) main.findViewById(R.id.gv_apply);
        idleUntil(() -> intercomTile(grid) >= 0, "no intercom tile");
        while (Shadows.shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            // the sign-in's permission requests
        }
        Shadows.shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        grid.performItemClick(null, intercomTile(grid), intercomTile(grid));
        Intent started = TestApp.startedIntent(5000);
        assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
        channelScreen = Robolectric.buildActivity(ChannelActivity.class, started);
        return channelScreen.setup().get();
    }

    private static int intercomTile(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_item);
            if (grid.getContext().getString(R.string.digital_intercom).equals(name.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void homeScreenSignsTheTalkAccountIn() {
        talkUser();
        TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in to the PTT server from the home screen");
        assertEquals("wanglei", LibSettings.getInstance(TestApp.app()).getUserid());
        // K4: the PTT key broadcasts that the home screen set up talk in the current channel
        service.enterChannel(1);
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_READY, "the mic is not ready in channel 1");
        TestApp.app().sendBroadcast(new Intent("mmi.key.ptt.down"));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_TALKING, "the PTT key does not take the mic");
        TestApp.app().sendBroadcast(new Intent("mmi.key.ptt.up"));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_READY, "the PTT key does not release the mic");
    }

    @Test
    public void channelScreenListsTheUsersChannels() {
        talkUser();
        BXTTabMainActivity main = TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in");
        ChannelActivity screen = channelScreen(main);
        idleUntil(() -> screen.findViewById(R.id.channelUsers) != null, "no channel list");
        InterpttNestedListView list = (InterpttNestedListView) screen.findViewById(R.id.channelUsers);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, "no channel listed");
        assertTrue(screen.channelList.stream().anyMatch(c -> "Maintenance".equals(c.getName())));

        // K3: a tap on the channel enters it; K4: the talk button holds the mic while pressed
        idleUntil(() -> group(list, 1) >= 0, "channel 1 is not listed");
        list.performItemClick(null, nested(list).getVisibleFlatGroupPosition(group(list, 1)), 0);
        idleUntil(() -> service.getCurrentChannel().id == 1 && service.getMicState() == InterpttService.MicState.MIC_READY,
                "not in channel 1 with the mic ready");
        TestApp.assertNoIdTexts(screen);
        TestApp.assertReachable(screen);
        View talk = screen.findViewById(R.id.fl_ptt);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_TALKING, "the talk button does not take the mic");
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_READY, "the mic is not released");
        // K4: the floating button that stands in while the screen is away talks as well
        ShadowSettings.setCanDrawOverlays(true);
        channelScreen.pause();
        View floating = floatingButton();
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_TALKING, "the floating button does not take the mic");
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_READY, "the mic is not released");
        channelScreen.resume();
        // K3: leaving from the menu
        TestApp.clicksOn();
        TestApp.click(screen, R.id.tv_permission_icon);
        TestApp.assertNoIdTexts(popup().getContentView());
        TestApp.click(popup().getContentView().findViewById(R.id.btn_one));
        idleUntil(() -> service.getCurrentChannel().id == 0, "the channel is not left");
        TestApp.assertNoIdTexts(screen);
        // a drop while the screen is away leaves its list as it is
        channelScreen.pause();
        service.disconnect();
        idleUntil(() -> service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED, "still connected");
        TestApp.idleFor(200);
        assertTrue("the list is cleared while the screen is away", list.getAdapter() != null);
        channelScreen.resume();
    }

    /** K4: the sign-in shows the floating talk button; the settings' switch hides and shows it again. */
    @Test
    public void settingsSwitchHidesAndShowsTheFloatingButton() {
        talkUser();
        Shadows.shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        BXTTabMainActivity main = TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service) && floatingButton() != null, "no floating button after the sign-in");
        TestApp.click(main, R.id.id_indicator_four);
        TestApp.idleFor(200);
        while (Shadows.shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            // the sign-in's permission requests
        }
        TestApp.click(main, R.id.rl_mine_setting);
        SettingActivity settings = TestApp.next(main, SettingActivity.class, 2000);
        TestApp.idleFor(200);
        TestApp.click(settings, R.id.ib_ptt_btn);
        idleUntil(() -> floatingButton() == null, "the floating button is not hidden");
        TestApp.click(settings, R.id.ib_ptt_btn);
        idleUntil(() -> floatingButton() != null, "the floating button is not shown again");
    }

    private View floatingButton() {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE)))
                .getViews().stream().filter(v -> v instanceof FloatWindowView).findFirst().orElse(null);
    }

    /**
     * K6: from the idle channel screen, the form lists the creator; picked members are made admin
     * and back and removed; K8: the expiry picker takes its default near midnight, and the temporary
     * channel that the creator is taken into shows its end.
     */
    @Test
    public void newTemporaryChannelIsStoredWithItsAdminAndShowsItsEndTime() {
        // the form is filled at 22:30 local time, so its default expiry falls on the next day at 00:30
        TimeZone zone = TimeZone.getDefault();
        long offset = Math.floorMod(22 * 3600_000L + 1800_000L - System.currentTimeMillis(), 86400_000L);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200_000L ? offset - 86400_000L : offset), "late"));
        try {
            createTemporaryChannel();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void createTemporaryChannel() {
        talkUser();
        BXTTabMainActivity main = TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in");
        ChannelActivity channels = channelScreen(main);
        idleUntil(() -> channels.channelList != null && service.getCurrentChannel() != null, "no channel list");
        service.enterChannel(0);
        idleUntil(() -> service.getCurrentChannel().id == 0, "still in a channel");
        TestApp.clicksOn();
        TestApp.click(channels, R.id.tv_permission_icon);
        AddNewChannelActivity create = TestApp.next(channels, AddNewChannelActivity.class, 5000);
        ListView members = (ListView) create.findViewById(R.id.lv_member_list);
        idleUntil(() -> members.getAdapter().getCount() > 0, "no members loaded");
        assertEquals("the creator alone is listed first", 1, members.getAdapter().getCount());
        TestApp.assertNoIdTexts(create);
        TestApp.type(create, R.id.et_channel_name, "Night shift");

        TestApp.click(create, R.id.tv_add_member);
        PersonnelListActivity people = TestApp.next(create, PersonnelListActivity.class, 5000);
        ListView list = (ListView) people.findViewById(R.id.lv_personals);
        idleUntil(() -> list.getAdapter().getCount() == 2, "the others are not listed to pick");
        TestApp.assertNoIdTexts(people);
        TestApp.assertReachable(people);
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();
        TestApp.clicksOn();
        TestApp.click(people, R.id.tv_action);
        idleUntil(() -> members.getAdapter().getCount() == 3, "the picked members are not listed");
        TestApp.idleFor(100);
        TestApp.assertReachable(create);

        // both picked members made admin, the second one made member again and removed
        for (int row : new int[]{1, 2, 2}) {
            members.performItemClick(members.getAdapter().getView(row, null, members), row, row);
            TestApp.click(popup().getContentView().findViewById(R.id.ll_set_member));
            TestApp.click(popup().getContentView().findViewById(R.id.tv_ok));
        }
        assertEquals("1", ((TextView) create.findViewById(R.id.tv_admin_count)).getText().toString());
        members.performItemClick(members.getAdapter().getView(2, null, members), 2, 2);
        TestApp.click(popup().getContentView().findViewById(R.id.tv_delete));
        TestApp.click(popup().getContentView().findViewById(R.id.tv_ok));
        assertEquals(2, members.getAdapter().getCount());
        TestApp.clicksOn();
        TestApp.click(create, R.id.ll_channel_attribute);
        ListView types = (ListView) popup().getContentView().findViewById(R.id.lv_event_type);
        types.performItemClick(null, 0, 0);
        TestApp.idleFor(100);
        TestApp.assertReachable(create);
        // the expiry picker opens on the default expiry, which it accepts as it stands
        TestApp.clicksOn();
        TestApp.click(create, R.id.tv_ymd);
        PopupWindow picker = popup();
        TestApp.click(picker.getContentView().findViewById(R.id.tv_ok));
        assertFalse("the picker refuses its own default", picker.isShowing());
        TestApp.clicksOn();
        TestApp.click(create, R.id.tv_submit);
        idleUntil(create::isFinishing, "not created");
        JsonObject stored = store().find("tt_channels", "name", "Night shift");
        assertEquals("1", Store.text(stored, "super_uids"));
        assertEquals("2", Store.text(stored, "manager_uids"));
        assertEquals("", Store.text(stored, "normal_uids"));
        int cid = Integer.parseInt(Store.text(stored, "allptt_cid"));
        idleUntil(() -> service.getCurrentChannel().id == cid, "the creator is not taken into the new channel");
        String end = "截止至：" + Store.text(stored, "end_time_name");
        idleUntil(() -> end.equals(TestApp.shown(channels, R.id.tv_end_date)), "the end time is not shown");
        assertTrue(end.matches("截止至：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        TestApp.assertReachable(channels);
    }

    /** K5: while another phone talks in the channel the screen names the talker; K10: the burst is one history row. */
    @Test
    public void anotherPhonesTalkShowsItsTalkerAndIsKeptOnce() {
        PttTesting.microphoneTone();
        talkUser();
        BXTTabMainActivity main = TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in");
        ChannelActivity screen = channelScreen(main);
        InterpttService other = PttTesting.login("lina", new ArrayList<>());
        idleUntil(() -> connected(other), "the other phone is not signed in");
        service.enterChannel(1);
        other.enterChannel(1);
        idleUntil(() -> service.getCurrentChannel().id == 1 && other.getMicState() == InterpttService.MicState.MIC_READY,
                "not both in channel 1");
        final short[] loudest = new short[1];
        service.registerObserver(new BaseServiceObserver() {
            @Override
            public void onNewVolumeData(short max) {
                loudest[0] = (short) Math.max(loudest[0], max);
            }
        });

        other.userPressDown();
        idleUntil(() -> "话权人：Li Na".equals(TestApp.shown(screen, R.id.tv_current_chan_talker)) && loudest[0] > 1000,
                "the talker is not shown while heard");
        other.userPressUp();
        idleUntil(() -> TestApp.shown(screen, R.id.tv_current_chan_talker) == null, "the talker is still shown");
        DBManager db = new DBManager();
        db.open(service);
        idleUntil(() -> db.loadPages("10000", "3001", 1, 0, 10, 0) != null, "no history");
        TestApp.idleFor(500);
        assertEquals(1, db.loadPages("10000", "3001", 1, 0, 10, 0).size());
        db.close();
        other.disconnect();
    }

    /** K7: in a channel of their own the creator adds a member, makes them admin and deletes the channel. */
    @Test
    public void creatorAddsAMemberMakesThemAdminAndDeletesTheChannel() throws InterruptedException {
        talkUser();
        Store store = store();
        JsonObject own = store.byId("tt_channels", "21").deepCopy();
        synchronized (store) {
            int cid = 1;
            for (JsonObject other : store.list("tt_channels")) {
                cid = Math.max(cid, Integer.parseInt(Store.text(other, "allptt_cid")) + 1);
            }
            own.remove("id");
            own.addProperty("allptt_cid", String.valueOf(cid));
            own.addProperty("name", "Roof works");
            own.addProperty("normal_uids", "3");
            store.insert("tt_channels", own);
            // listed first: only the first channel of the list opens its members
            store.list("tt_channels").remove(own);
            store.list("tt_channels").add(0, own);
        }
        int cid = Integer.parseInt(Store.text(own, "allptt_cid"));
        BXTTabMainActivity main = TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in");
        ChannelActivity channels = channelScreen(main);
        idleUntil(() -> channels.findViewById(R.id.channelUsers) != null, "no channel list");
        InterpttNestedListView list = (InterpttNestedListView) channels.findViewById(R.id.channelUsers);
        idleUntil(() -> group(list, cid) >= 0, "the own channel is not listed");
        list.performItemClick(null, nested(list).getVisibleFlatGroupPosition(group(list, cid)), 0);
        idleUntil(() -> service.getCurrentChannel().id == cid && member(list, cid, "3") >= 0, "not in the own channel");
        // K2: the online flags come from the PTT server: the creator is signed in, member 3 is not
        idleUntil(() -> onLine(list, cid, "1"), "the signed-in creator is not shown online");
        assertFalse(onLine(list, cid, "3"));
        TestApp.assertNoIdTexts(channels);
        TestApp.assertReachable(channels);

        TestApp.clicksOn();
        TestApp.click(channels, R.id.tv_permission_icon);
        TestApp.assertNoIdTexts(popup().getContentView());
        TestApp.click(popup().getContentView().findViewById(R.id.btn_two));
        PersonnelListActivity people = TestApp.next(channels, PersonnelListActivity.class, 5000);
        ListView personals = (ListView) people.findViewById(R.id.lv_personals);
        idleUntil(() -> personals.getAdapter().getCount() > 0, "no personnel listed");
        TestApp.assertReachable(people);
        for (int i = 0; i < personals.getAdapter().getCount(); i++) {
            if ("2".equals(((TTPersonalEntity.DataEntity) personals.getAdapter().getItem(i)).getId())) {
                personals.getAdapter().getView(i, null, personals).performClick();
            }
        }
        TestApp.clicksOn();
        TestApp.click(people, R.id.tv_action);
        TestApp.click(popup().getContentView().findViewById(R.id.tv_ok));
        idleUntil(people::isFinishing, "the member is not added");
        assertEquals("3,2", Store.text(own, "normal_uids"));
        Shadows.shadowOf(channels).receiveResult(people.getIntent(), 1, null);
        idleUntil(() -> member(list, cid, "2") >= 0, "the added member is not shown");
        list.performItemClick(null, nested(list).getVisibleFlatChildPosition(group(list, cid), member(list, cid, "2")), 0);
        TestApp.click(popup().getContentView().findViewById(R.id.ll_set_member));
        TestApp.click(popup().getContentView().findViewById(R.id.tv_ok));
        idleUntil(() -> Store.text(own, "manager_uids").equals("2"), "the member is not made admin");

        // bulk removal offers the plain members: member 3 goes
        TestApp.clicksOn();
        TestApp.click(channels, R.id.tv_permission_icon);
        TestApp.click(popup().getContentView().findViewById(R.id.btn_three));
        PersonnelListActivity removal = TestApp.next(channels, PersonnelListActivity.class, 5000);
        ListView plain = (ListView) removal.findViewById(R.id.lv_personals);
        TestApp.assertReachable(removal);
        for (int i = 0; i < plain.getAdapter().getCount(); i++) {
            if ("3".equals(((TTPersonalEntity.DataEntity) plain.getAdapter().getItem(i)).getId())) {
                plain.getAdapter().getView(i, null, plain).performClick();
            }
        }
        TestApp.clicksOn();
        TestApp.click(removal, R.id.tv_action);
        TestApp.click(popup().getContentView().findViewById(R.id.tv_ok));
        idleUntil(removal::isFinishing, "the member is not removed");
        assertEquals("", Store.text(own, "normal_uids"));
        Shadows.shadowOf(channels).receiveResult(removal.getIntent(), 1, null);
        idleUntil(() -> member(list, cid, "3") < 0, "the removed member is still shown");

        TestApp.clicksOn();
        TestApp.click(channels, R.id.tv_permission_icon);
        TestApp.click(popup().getContentView().findViewById(R.id.btn_four));
        TestApp.click(popup().getContentView().findViewById(R.id.btn_ok));
        // the request goes out at once; the screen is not redrawn meanwhile, as its channel list and
        // the server's channel details change one after the other
        boolean deleted = false;
        for (long end = System.currentTimeMillis() + 5000; !deleted && System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (store) {
                deleted = store.byId("tt_channels", Store.text(own, "id")) == null;
            }
        }
        assertTrue("the channel is not deleted", deleted);
        // the PTT server hears of it: the creator is back in the lobby and the channel is gone
        idleUntil(() -> service.getCurrentChannel().id == 0 && group(list, cid) < 0, "the deleted channel is still listed");
    }

    private static boolean onLine(InterpttNestedListView list, int cid, String personnelId) {
        int at = member(list, cid, personnelId);
        return at >= 0 && ((ChannelUserEntity.DataEntity.IntercomUserListsEntity) nested(list).getChild(group(list, cid), at)).isOnLine();
    }

    private static InterpttNestedAdapter nested(InterpttNestedListView list) {
        return (InterpttNestedAdapter) list.getAdapter();
    }

    /** The channel's group in the channel list, or -1. */
    private static int group(InterpttNestedListView list, int cid) {
        for (int g = 0; list.getAdapter() != null && g < nested(list).getGroupCount(); g++) {
            if (((Channel) nested(list).getGroup(g)).id == cid) {
                return g;
            }
        }
        return -1;
    }

    /** The member's place under the channel's group, or -1. */
    private static int member(InterpttNestedListView list, int cid, String personnelId) {
        int g = group(list, cid);
        for (int i = 0; g >= 0 && i < nested(list).getChildCount(g); i++) {
            Object child = nested(list).getChild(g, i);
            if (child != null && personnelId.equals(((ChannelUserEntity.DataEntity.IntercomUserListsEntity) child).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The latest popup, once it is shown and laid out. */
    private static PopupWindow popup() {
        PopupWindow popup = Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
        idleUntil(popup::isShowing, "no popup");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return popup;
    }

    @Test
    public void aTemporaryChannelMayLastPast2038() {
        TestApp.logIn();
        AddNewChannelActivity create = Robolectric.buildActivity(AddNewChannelActivity.class).setup().get();
        TestApp.clicksOn();
        TestApp.click(create, R.id.ll_channel_attribute);
        ((ListView) popup().getContentView().findViewById(R.id.lv_event_type)).performItemClick(null, 0, 0);
        TestApp.idleFor(100);
        TestApp.clicksOn();
        TestApp.click(create, R.id.tv_ymd);
        PopupWindow picker = popup();
        ((WheelView) picker.getContentView().findViewById(R.id.wl_year)).setCurrentItem(2040 - 2000);
        TestApp.click(picker.getContentView().findViewById(R.id.tv_ok));
        assertFalse(picker.isShowing());
        assertTrue(TestApp.shown(create, R.id.tv_ymd).startsWith("2040."));
    }
}
