package ptt;

import com.belletor.pttlib.service.InterpttProtocolHandler.MessageType;
import com.belletor.pttlib.service.PacketDataStream;
import com.belletor.pttlib.utils.ServerProto;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Store;

/**
 * Stand-in for the push-to-talk server (a server that the phones talk through): a small TCP
 * server on loopback speaking the protocol as InterpttProtocolHandler reads it. Frames are
 * [u16 type][u32 length][body]. Accounts and channels come from the HTTP stand-in's store
 * (tables tt_personals and tt_channels); the HTTP rules tell it of channel changes. One talker
 * per channel; voice (UDPTunnel) is relayed to the other members with the sender's session.
 */
public class PttServer {
    /** The running server that the HTTP rules notify, if any. */
    public static volatile PttServer current;

    private final Store store;
    private final List<Session> sessions = new ArrayList<>();
    private final Map<Integer, Session> talkers = new HashMap<>();
    private ServerSocket socket;
    private int nextSession = 1;

    public PttServer(Store store) {
        this.store = store;
    }

    /** Starts on a free loopback port (0) or the given one; returns "127.0.0.1:port". */
    public String start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        current = this;
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "ptt stand-in session").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ptt stand-in");
        accept.setDaemon(true);
        accept.start();
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        synchronized (this) {
            for (Session s : new ArrayList<>(sessions)) {
                s.close();
            }
        }
    }

    /** One logged-in phone. */
    private class Session {
        final Socket socket;
        final DataOutputStream out;
        int id;
        int userId;
        String nick;
        int channel;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(MessageType type, byte[] body) {
            try {
                out.writeShort(type.ordinal());
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void send(MessageType type, MessageLite message) {
            send(type, message.toByteArray());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        ServerProto.UserStateMessage state() {
            return ServerProto.UserStateMessage.newBuilder().setSession(id).setChannelId(channel).setUserId(userId)
                    .setName(nick).setNick(nick).build();
        }
    }

    private void serve(Socket client) {
        Session session = null;
        try {
            session = new Session(client);
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                int type = in.readUnsignedShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (type < MessageType.values().length && !handle(session, MessageType.values()[type], body)) {
                    break;
                }
            }
        } catch (IOException e) {
            // the phone went away
        } finally {
            if (session != null) {
                leave(session);
                session.close();
            }
        }
    }

    /** Handles one message; false ends the connection. */
    private boolean handle(Session s, MessageType type, byte[] body) throws IOException {
        switch (type) {
            case Login:
                return login(s, ServerProto.Login.parseFrom(body));
            case Ping:
                s.send(MessageType.Ping, body);
                return true;
            case EnterChannel:
                enter(s, ServerProto.EnterChannelMessage.parseFrom(body).getChannelId());
                return true;
            case QuitChannel:
                int quit = ServerProto.QuitChannelMessage.parseFrom(body).getChannelId();
                if (s.channel == quit) {
                    enter(s, 0);
                }
                s.send(MessageType.QuitChannel, ServerProto.QuitChannelMessage.newBuilder().setSession(s.id).setChannelId(quit).build());
                return true;
            case ApplyMic:
                applyMic(s, ServerProto.ApplyMicMessage.parseFrom(body).getApply());
                return true;
            case UserTalking:
                boolean talking = ServerProto.UserTalkingMessage.parseFrom(body).getTalking();
                synchronized (this) {
                    // the stop is relayed once, as the mic is released (releaseMic)
                    if (!talking || talkers.get(s.channel) != s) {
                        return true;
                    }
                }
                toChannel(s.channel, null, MessageType.UserTalking,
                        ServerProto.UserTalkingMessage.newBuilder().setSession(s.id).setTalking(talking).build().toByteArray());
                return true;
            case UDPTunnel:
                relayVoice(s, body);
                return true;
            default:
                return true;
        }
    }

    private boolean login(Session s, ServerProto.Login login) {
        JsonObject account = store.find("tt_personals", "allptt_username", login.getUserId());
        if (account == null) {
            s.send(MessageType.Reject, ServerProto.Reject.newBuilder()
                    .setType(ServerProto.Reject.RejectType.InvalidUsername).setReason("unknown user").build());
            return false;
        }
        List<Session> others;
        synchronized (this) {
            s.id = nextSession++;
            s.userId = Integer.parseInt(Store.text(account, "allptt_uid"));
            s.nick = Store.text(account, "name");
            others = new ArrayList<>(sessions);
            sessions.add(s);
        }
        s.send(MessageType.ChannelState, ServerProto.ChannelStateMessage.newBuilder().setId(0).setName("idle").build());
        for (JsonObject channel : channels()) {
            s.send(MessageType.ChannelState, channelState(channel, false));
        }
        for (Session other : others) {
            s.send(MessageType.UserState, other.state());
            other.send(MessageType.UserState, s.state());
        }
        s.send(MessageType.UserState, s.state());
        s.send(MessageType.ServerSync, ServerProto.ServerSyncMessage.newBuilder().setSession(s.id).build());
        return true;
    }

    private List<JsonObject> channels() {
        synchronized (store) {
            return new ArrayList<>(store.list("tt_channels"));
        }
    }

    /** The PTT user ids of a channel record's members (super, manager and normal uids). */
    private List<Integer> members(JsonObject channel) {
        List<Integer> ids = new ArrayList<>();
        for (String field : new String[]{"super_uids", "manager_uids", "normal_uids"}) {
            for (String personal : Store.text(channel, field).split(",")) {
                JsonObject p = personal.isEmpty() ? null : store.byId("tt_personals", personal);
                if (p != null) {
                    ids.add(Integer.parseInt(Store.text(p, "allptt_uid")));
                }
            }
        }
        return ids;
    }

    private ServerProto.ChannelStateMessage channelState(JsonObject channel, boolean invite) {
        ServerProto.ChannelStateMessage.Builder b = ServerProto.ChannelStateMessage.newBuilder()
                .setId(Integer.parseInt(Store.text(channel, "allptt_cid"))).setName(Store.text(channel, "name"))
                .setMemberCount(members(channel).size());
        JsonObject creator = store.byId("tt_personals", Store.text(channel, "super_uids").split(",")[0]);
        if (creator != null) {
            b.setCreatorId(Integer.parseInt(Store.text(creator, "allptt_uid"))).setCreatorNick(Store.text(creator, "name"));
        }
        if (invite) {
            b.setTemporary(true);
        }
        return b.build();
    }

    private JsonObject channel(int cid) {
        for (JsonObject channel : channels()) {
            if (Store.text(channel, "allptt_cid").equals(String.valueOf(cid))) {
                return channel;
            }
        }
        return null;
    }

    private void enter(Session s, int cid) {
        JsonObject channel = channel(cid);
        if (cid != 0 && (channel == null || !members(channel).contains(s.userId))) {
            s.send(MessageType.PermissionDenied, ServerProto.PermissionDeniedMessage.newBuilder().setReason("not a member")
                    .setType(ServerProto.PermissionDeniedMessage.DenyType.Permission).build());
            return;
        }
        releaseMic(s);
        s.channel = cid;
        s.send(MessageType.EnterChannel, ServerProto.EnterChannelMessage.newBuilder().setSession(s.id).setChannelId(cid).build());
        // the phones move only their own user on EnterChannel: the others see the user leave and come back
        for (Session other : others(s)) {
            other.send(MessageType.UserRemove, ServerProto.UserRemoveMessage.newBuilder().setSession(s.id).build());
            other.send(MessageType.UserState, s.state());
        }
    }

    private synchronized List<Session> others(Session s) {
        List<Session> list = new ArrayList<>(sessions);
        list.remove(s);
        return list;
    }

    private void applyMic(Session s, boolean apply) {
        boolean granted;
        synchronized (this) {
            Session holder = talkers.get(s.channel);
            granted = !apply || s.channel != 0 && (holder == null || holder == s);
            if (apply && granted) {
                talkers.put(s.channel, s);
            }
        }
        if (!apply) {
            releaseMic(s);
        }
        s.send(MessageType.ApplyMic, ServerProto.ApplyMicMessage.newBuilder().setChannelId(s.channel).setApply(apply)
                .setGranted(granted).build());
    }

    private void releaseMic(Session s) {
        boolean held;
        synchronized (this) {
            held = talkers.get(s.channel) == s;
            if (held) {
                talkers.remove(s.channel);
            }
        }
        if (held) {
            toChannel(s.channel, null, MessageType.UserTalking,
                    ServerProto.UserTalkingMessage.newBuilder().setSession(s.id).setTalking(false).build().toByteArray());
        }
    }

    /** Inserts the sender's session after the header byte and hands the packet to the channel's others. */
    private void relayVoice(Session s, byte[] packet) {
        synchronized (this) {
            if (packet.length < 2 || talkers.get(s.channel) != s) {
                return;
            }
        }
        byte[] out = new byte[packet.length + 10];
        out[0] = packet[0];
        PacketDataStream stream = new PacketDataStream(out);
        stream.next();
        stream.writeLong(s.id);
        int head = stream.size();
        System.arraycopy(packet, 1, out, head, packet.length - 1);
        toChannel(s.channel, s, MessageType.UDPTunnel, Arrays.copyOf(out, head + packet.length - 1));
    }

    private void toChannel(int cid, Session except, MessageType type, byte[] body) {
        List<Session> list;
        synchronized (this) {
            list = new ArrayList<>(sessions);
        }
        for (Session other : list) {
            if (other.channel == cid && other != except) {
                other.send(type, body);
            }
        }
    }

    private void leave(Session s) {
        releaseMic(s);
        synchronized (this) {
            if (!sessions.remove(s)) {
                return;
            }
        }
        for (Session other : others(s)) {
            other.send(MessageType.UserRemove, ServerProto.UserRemoveMessage.newBuilder().setSession(s.id).build());
        }
    }

    /**
     * A channel was added or changed over HTTP: every phone hears its state; a temporary channel
     * (channel_type "0") goes to its members outside it as an invitation; a phone whose user is no
     * longer a member leaves it.
     */
    public void channelChanged(JsonObject channel) {
        boolean temporary = "0".equals(Store.text(channel, "channel_type"));
        int cid = Integer.parseInt(Store.text(channel, "allptt_cid"));
        List<Integer> members = members(channel);
        for (Session s : others(null)) {
            s.send(MessageType.ChannelState, channelState(channel, temporary && members.contains(s.userId) && s.channel != cid));
            if (s.channel == cid && !members.contains(s.userId)) {
                enter(s, 0);
            }
        }
    }

    /** A channel was deleted over HTTP: its members go back to the lobby, then it is removed. */
    public void channelRemoved(int cid) {
        for (Session s : others(null)) {
            if (s.channel == cid) {
                enter(s, 0);
            }
        }
        for (Session s : others(null)) {
            s.send(MessageType.RemoveChannel, ServerProto.RemoveChannelMessage.newBuilder().setChannelId(cid).build());
        }
    }
}
