package com.quarevel.bxt.ui.ptt;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.utils.LibSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.Store;

import static com.belletor.pttlib.PttTesting.connected;
import static com.belletor.pttlib.PttTesting.idleUntil;
import static com.belletor.pttlib.PttTesting.store;
import static org.junit.Assert.assertEquals;

/** The push-to-talk jobs from the app's start: sign-in from the home screen, the channel screen. */
@RunWith(RobolectricTestRunner.class)
public class PttScreensTest {
    private static final String PHONE = "13800000091";

    /** A user of shop 11 with the talk account wanglei (personnel 1), and the service the app binds. */
    private static InterpttService talkUser() {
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
        InterpttService service = Robolectric.buildService(InterpttService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, InterpttService.class),
                new ComponentName(app, InterpttService.class), service.onBind(null));
        return service;
    }

    @Test
    public void homeScreenSignsTheTalkAccountIn() {
        InterpttService service = talkUser();
        TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in to the PTT server from the home screen");
        assertEquals("wanglei", LibSettings.getInstance(TestApp.app()).getUserid());
        service.disconnect();
    }

    @Test
    public void channelScreenListsTheUsersChannels() {
        InterpttService service = talkUser();
        TestApp.logIn(PHONE, "123456");
        idleUntil(() -> connected(service), "not signed in");
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class,
                new Intent(TestApp.app(), ChannelActivity.class)).setup().get();
        InterpttNestedListView list = (InterpttNestedListView) screen.findViewById(R.id.channelUsers);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, "no channel listed");
        assertEquals("Maintenance", screen.channelList.get(0).getName());
        service.disconnect();
    }
}
