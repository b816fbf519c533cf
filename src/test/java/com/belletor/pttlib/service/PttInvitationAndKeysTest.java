package com.belletor.pttlib.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.R;
import com.belletor.pttlib.utils.AutoRestartServiceReceiver;
import com.belletor.pttlib.utils.LibSettings;
import com.belletor.pttlib.utils.MediaButtonIntentReceiver;
import com.belletor.pttlib.utils.PhoneCallReceiver;
import com.belletor.pttlib.view.AlarmAlert;
import com.google.gson.JsonObject;
import com.quarevel.bxt.ui.ptt.utils.AppPreferences;
import com.quarevel.bxt.ui.ptt.utils.BootCompleteReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import ptt.PttServer;

import static com.belletor.pttlib.PttTesting.connected;
import static com.belletor.pttlib.PttTesting.idleUntil;
import static com.belletor.pttlib.PttTesting.login;
import static com.belletor.pttlib.PttTesting.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Temporary-channel invitations, and the service started and keyed by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PttInvitationAndKeysTest {

    @Test
    public void invitationIsAcceptedFromTheAlertAndDeclinedWhenUnanswered() {
        InterpttService creator = login("wanglei", new ArrayList<>());
        InterpttService invited = login("lina", new ArrayList<>());
        InterpttService late = login("zhaomin", new ArrayList<>());
        idleUntil(() -> connected(creator) && connected(invited) && connected(late), "not connected");
        JsonObject channel = new JsonObject();
        channel.addProperty("allptt_cid", "41");
        channel.addProperty("name", "Call");
        channel.addProperty("channel_type", "0");
        channel.addProperty("super_uids", "1");
        channel.addProperty("normal_uids", "2,3");
        synchronized (store()) {
            store().insert("tt_channels", channel);
        }
        PttServer.current.channelChanged(channel);

        // the creator goes in at once; the others are asked
        idleUntil(() -> creator.getCurrentChannel().id == 41, "creator not in the new channel");
        idleUntil(() -> invited.getTmpPendingChan() != null && late.getTmpPendingChan() != null, "no invitation");
        Intent alert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), InterpttService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), InterpttService.class), invited.onBind(null));
        AlarmAlert screen = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
        idleUntil(() -> screen.findViewById(R.id.iv_accept_call).hasOnClickListeners(), "alert not bound");
        com.quarevel.bxt.testing.TestApp.assertNoIdTexts(screen);
        com.quarevel.bxt.testing.TestApp.assertReachable(screen);
        com.quarevel.bxt.testing.TestApp.click(screen, R.id.iv_accept_call);
        idleUntil(() -> invited.getCurrentChannel().id == 41, "invitation not accepted");

        // unanswered for 30 s: declined, the channel is dropped from the list
        idleUntil(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
            return late.getTmpPendingChan() == null;
        }, "invitation not declined");
        idleUntil(() -> {
            for (com.belletor.pttlib.service.model.Channel c : late.getChannelList()) {
                if (c.id == 41) {
                    return false;
                }
            }
            return true;
        }, "declined channel still listed");
        assertEquals(0, late.getCurrentChannel().id);
        creator.disconnect();
        invited.disconnect();
        late.disconnect();
    }

    @Test
    public void bootStartsAndLogsInThenHeadsetKeyTalksUntilAPhoneCall() {
        Context context = RuntimeEnvironment.getApplication();
        store();
        LibSettings settings = LibSettings.getInstance(context);
        settings.setClientType(1);
        settings.setUserid("zhaomin");
        settings.setPassword("secret1");

        // auto-launch off: nothing starts
        new BootCompleteReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AppPreferences.getInstance(context).setAutoLaunch(true);
        new BootCompleteReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        InterpttService service = Robolectric.buildService(InterpttService.class, start).create().startCommand(0, 1).get();
        idleUntil(() -> connected(service), "not logged in at boot");

        new AutoRestartServiceReceiver().onReceive(context, new Intent(LibConstants.ACTION_AUTO_RESTART_SERVICE));
        assertEquals("com.belletor.pttlib.auto_restart_service",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        service.enterChannel(1);
        idleUntil(() -> service.getCurrentChannel().id == 1, "not in channel 1");
        context.registerReceiver(new MediaButtonIntentReceiver(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON),
                Context.RECEIVER_EXPORTED);
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        context.sendOrderedBroadcast(key, null);
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_TALKING, "headset key did not talk");
        // the library's own key and call-state broadcasts are not taken from other apps
        for (ShadowApplication.Wrapper registered : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(LibConstants.ACTION_HEADSET_KEY_DOWN)) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, registered.flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
            }
        }

        Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        new PhoneCallReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idleUntil(() -> service.getMicState() == InterpttService.MicState.MIC_READY, "talk not stopped by the call");
        service.disconnect();
    }
}
