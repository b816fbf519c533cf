package com.belletor.pttlib.service;

import com.belletor.pttlib.PttTesting;

import com.belletor.pttlib.db.ChatMessageBean;
import com.belletor.pttlib.db.DBManager;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.ServerProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.belletor.pttlib.PttTesting.connected;
import static com.belletor.pttlib.PttTesting.idleUntil;
import static com.belletor.pttlib.PttTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push-to-talk service against the PTT server stand-in: sign-in, channels, talk. */
@RunWith(RobolectricTestRunner.class)
public class PttProtocolTest {

    private static boolean hasUser(List<User> users, int userId) {
        for (User user : users) {
            if (user.iId == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signInListsChannelsAndOnlineMembers() {
        List<ServerProto.Reject.RejectType> rejects = new ArrayList<>();
        InterpttService service = login("wanglei", rejects);
        InterpttService other = login("lina", new ArrayList<>());
        idleUntil(() -> connected(service) && connected(other), "not connected");
        assertEquals(ServerProto.Reject.RejectType.None, rejects.get(0));
        assertTrue(service.isLoginOnceOK());
        assertEquals(0, service.getCurrentChannel().id);
        boolean found = false;
        for (Channel c : service.getChannelList()) {
            found |= c.id == 1 && "Maintenance".equals(c.name);
        }
        assertTrue(found);
        // another member's move into a channel shows in its member list
        other.enterChannel(1);
        idleUntil(() -> hasUser(service.getSortedChannelMap().get(1), 3002), "member not seen in channel 1");
        other.disconnect();
        idleUntil(() -> !hasUser(service.getUserList(), 3002), "member still online");
        service.disconnect();
        idleUntil(() -> !connected(service), "still connected");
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

    @Test
    public void switchAndLeaveChannelAndNoEntryToAnUnknownOne() {
        InterpttService service = login("zhaomin", new ArrayList<>());
        final List<String> denied = new ArrayList<>();
        service.registerObserver(new BaseServiceObserver() {
            @Override
            public void onPermissionDenied(String reason, int type) {
                denied.add(reason);
            }
        });
        idleUntil(() -> connected(service), "not connected");
        service.enterChannel(1);
        // the mic follows the channel change once its broadcast has run
        idleUntil(() -> service.getCurrentChannel().id == 1 && service.getMicState() == InterpttService.MicState.MIC_READY,
                "not in channel 1 with the mic ready");
        service.enterChannel(99);
        idleUntil(() -> !denied.isEmpty(), "entry not refused");
        assertEquals(1, service.getCurrentChannel().id);
        service.enterChannel(0);
        idleUntil(() -> service.getCurrentChannel().id == 0 && service.getMicState() == InterpttService.MicState.MIC_NOREADY,
                "not back in the lobby with the mic not ready");
        service.disconnect();
    }

    /** Both in channel 1: the first one's pressed talk button reaches the second one's speaker. */
    @Test
    public void talkIsHeardByTheOtherMemberAndKeptInItsHistory() {
        PttTesting.microphoneTone();
        InterpttService talker = login("wanglei", new ArrayList<>());
        InterpttService listener = login("lina", new ArrayList<>());
        final short[] loudest = new short[1];
        listener.registerObserver(new BaseServiceObserver() {
            @Override
            public void onNewVolumeData(short max) {
                loudest[0] = (short) Math.max(loudest[0], max);
            }
        });
        idleUntil(() -> connected(talker) && connected(listener), "not connected");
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
        db.close();
        talker.disconnect();
        listener.disconnect();
    }

    /** The connection drops while talking: the talk timer stops, so its limit tone does not play on. */
    @Test
    public void droppedConnectionWhileTalkingStopsTheTalkTimer() {
        PttTesting.microphoneTone();
        InterpttService talker = login("wanglei", new ArrayList<>());
        final boolean[] canceled = new boolean[1];
        talker.registerObserver(new BaseServiceObserver() {
            @Override
            public void onTalkingTimerCanceled() {
                canceled[0] = true;
            }
        });
        idleUntil(() -> connected(talker), "not connected");
        talker.enterChannel(1);
        idleUntil(() -> talker.getMicState() == InterpttService.MicState.MIC_READY, "not in channel 1 with the mic ready");
        talker.userPressDown();
        idleUntil(() -> talker.getMicState() == InterpttService.MicState.MIC_TALKING, "mic not granted");
        talker.disconnect();
        idleUntil(() -> talker.getMicState() == InterpttService.MicState.MIC_NOREADY, "mic still ready");
        idleUntil(() -> canceled[0], "the talk timer runs on");
    }
}
