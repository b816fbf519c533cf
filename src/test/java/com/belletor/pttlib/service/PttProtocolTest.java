package com.belletor.pttlib.service;

import android.os.Looper;

import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.utils.ServerProto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ptt.PttServer;
import server.Store;

import com.belletor.pttlib.db.ChatMessageBean;
import com.belletor.pttlib.db.DBManager;
import com.belletor.pttlib.service.model.User;

import org.robolectric.shadows.ShadowAudioRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PttProtocolTest {

    @BeforeClass
    public static void startServer() throws Exception {
        if (PttServer.current == null) {
            System.setProperty("bxt.ptt", new PttServer(Store.seeded()).start(0));
        }
    }

    static void idleUntil(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static InterpttService login(String user, final List<ServerProto.Reject.RejectType> rejects) {
        InterpttService service = Robolectric.buildService(InterpttService.class).create().get();
        service.registerObserver(new BaseServiceObserver() {
            @Override
            public void onRejected(ServerProto.Reject.RejectType r) {
                rejects.add(r);
            }
        });
        service.login("tt.example", 1, user, "secret1");
        return service;
    }

    @Test
    public void signInListsChannelsAndEntersOne() {
        List<ServerProto.Reject.RejectType> rejects = new ArrayList<>();
        InterpttService service = login("wanglei", rejects);
        idleUntil(() -> service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED, "not connected");
        assertEquals(ServerProto.Reject.RejectType.None, rejects.get(0));
        assertTrue(service.isLoginOnceOK());
        assertEquals(0, service.getCurrentChannel().id);
        boolean found = false;
        for (Channel c : service.getChannelList()) {
            found |= c.id == 1 && "Maintenance".equals(c.name);
        }
        assertTrue(found);
        service.enterChannel(1);
        idleUntil(() -> service.getCurrentChannel().id == 1, "not in channel 1");
        assertEquals(InterpttService.MicState.MIC_READY, service.getMicState());
        service.disconnect();
        idleUntil(() -> service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED, "still connected");
    }

    @Test
    public void unknownUserIsRejected() {
        List<ServerProto.Reject.RejectType> rejects = new ArrayList<>();
        InterpttService service = login("nobody", rejects);
        idleUntil(() -> !rejects.isEmpty(), "no answer");
        assertEquals(ServerProto.Reject.RejectType.InvalidUsername, rejects.get(0));
        idleUntil(() -> service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED, "connected");
        assertFalse(service.isLoginOnceOK());
    }

    /** Both in channel 1: the first one's pressed talk button reaches the second one's speaker. */
    @Test
    public void talkIsHeardByTheOtherMemberAndKeptInItsHistory() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    audio[offset + i] = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 8000));
                }
                return size;
            }
        });
        InterpttService talker = login("wanglei", new ArrayList<>());
        InterpttService listener = login("lina", new ArrayList<>());
        final short[] loudest = new short[1];
        listener.registerObserver(new BaseServiceObserver() {
            @Override
            public void onNewVolumeData(short max) {
                loudest[0] = (short) Math.max(loudest[0], max);
            }
        });
        idleUntil(() -> talker.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED
                && listener.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED, "not connected");
        talker.enterChannel(1);
        listener.enterChannel(1);
        idleUntil(() -> talker.getCurrentChannel().id == 1 && listener.getCurrentChannel().id == 1, "not in channel 1");

        talker.userPressDown();
        idleUntil(() -> talker.getMicState() == InterpttService.MicState.MIC_TALKING, "mic not granted");
        idleUntil(() -> listener.getcurrentVoiceTalker() != null && loudest[0] > 1000, "nothing heard");
        assertEquals(3001, listener.getcurrentVoiceTalker().iId);

        // a member may not take the mic while another one talks
        listener.userPressDown();
        idleUntil(() -> listener.getMicState() == InterpttService.MicState.MIC_READY, "mic not refused");
        assertEquals(InterpttService.MicState.MIC_TALKING, talker.getMicState());

        talker.userPressUp();
        idleUntil(() -> listener.getcurrentVoiceTalker() == null, "still talking");
        DBManager db = new DBManager();
        db.open(listener);
        idleUntil(() -> !db.loadPages("10000", "3002", 1, 0, 10, 0).isEmpty(), "no history");
        ChatMessageBean message = db.loadPages("10000", "3002", 1, 0, 10, 0).get(0);
        assertEquals(3001, message.from_id);
        assertTrue(message.voice.length > 180);
        talker.disconnect();
        listener.disconnect();
    }
}
