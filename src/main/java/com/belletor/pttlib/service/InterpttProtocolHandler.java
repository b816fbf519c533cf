/*
 * Keeps a client-side model of a push-to-talk server session and turns server messages into
 * updates of that model and UI callbacks. Incoming frames enter through handleMessage, which maps
 * the numeric type to a MessageType, parses the protobuf body and updates the channel, user,
 * member and contact maps, while audio frames go through receiveVoice to the AudioOutput thread
 * and to a small recording history. The public send methods build protobuf requests and pass them
 * to the MessageSender; most of them do nothing until a ServerSync has set currentUser. After
 * close, every later incoming frame is ignored.
 */
package com.belletor.pttlib.service;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.belletor.pttlib.R;
import com.belletor.pttlib.service.model.AudioFrame;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.service.playback.AudioCallback;
import com.belletor.pttlib.service.playback.AudioOutput;
import com.belletor.pttlib.utils.LibCommonUtil;
import com.belletor.pttlib.utils.ServerProto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Protocol state for one connection; the public maps are concurrent maps that the UI reads
 * directly, while the lists stored in channelMembers are plain ArrayLists.
 */
public class InterpttProtocolHandler {
    // region Fields
    public enum MessageType {
        /**
         * The wire type number is the ordinal here, because handleMessage indexes values() with
         * it, so Version is 0, UDPTunnel 1 and ListenState 27; inserting or reordering constants
         * changes which message every number maps to.
         */
        Version, UDPTunnel,
        Register, Login, ForgetPassword,
        Ping, Reject, ServerSync,
        CreateChannel,
        RemoveChannel,
        ChannelState,
        UserState,
        EnterChannel,
        PermissionDenied,
        ApplyMic, UserTalking,
        JoinChannel, QuitChannel,
        ReportUdpReady,
        SearchChannel,
        UserRemove,
        SearchUser,
        ApplyContact,
        ContactState,
        ChannelBan,
        QueryMember,
        StopTalk,
        ListenState,
        /**
         * The reserved entries keep ordinals 28 to 30 valid, so those numbers pass the range check
         * in handleMessage but hit no case and are dropped.
         */
        Reserved8,
        Reserved9,
        Reserved10,

    };

    public enum DisconnectReason {
        Generic, Kick, Reject
    };


    /**
     * Channels keyed by channel id; an entry is added on the first ChannelState for that id and
     * removed by RemoveChannel or by the current user's QuitChannel.
     */
    public Map<Integer, Channel> channels = new ConcurrentHashMap<Integer, Channel>();
    /**
     * Users keyed by session number, not by account id; voice and talking messages look senders up
     * by session.
     */
    public Map<Integer, User> users = new ConcurrentHashMap<Integer, User>();
    /**
     * Per-channel member lists; ChannelState creates an empty list for each new channel, and the
     * UserState and EnterChannel handlers then call get(...).add(...) on it without a null check.
     */
    public Map<Integer, List<User>> channelMembers = new ConcurrentHashMap<Integer, List<User>>();
    public Map<Integer, Contact> contacts = new ConcurrentHashMap<Integer, Contact>();
    /**
     * Contacts whose request was agreed in an ApplyContact message but who have not yet arrived in
     * a ContactState message.
     */
    public Map<Integer, Contact> pendingContacts = new ConcurrentHashMap<Integer, Contact>();
    public Channel currentChannel = null;
    public User currentUser = null;

    /**
     * Comma-joined ids of the channels the current user listens to; it is copied into
     * currentUser.listen after each change and on sync.
     */
    private String listenIds = "";

    private InterpttService service;
    private ProtocolCallback callback;
    private final AudioCallback audioSettings;
    /**
     * Five-slot history of finished voice recordings, newest in slot 0, shared with the caller
     * that passed it in.
     */
    private AudioFrame[] voiceBuffers;

    private Thread audioThread;

    private boolean closed = false;
    private boolean synced = false;
    private AudioOutput audioOutput;
    private long startTime = 0;
    private MessageSender sender;

    /**
     * Recording in progress for the session in talkSession; it is filled by appendVoice and moved
     * into voiceBuffers by endVoice.
     */
    AudioFrame voiceBuffer = new AudioFrame();
    /**
     * Session whose voice is being captured into voiceBuffer; 0 until the first talking-start
     * message.
     */
    private int talkSession = 0;
    private final Context context;

    // endregion

    // region Interface
    public InterpttProtocolHandler(InterpttService service, ProtocolCallback callback, AudioCallback audioSettings, MessageSender sender, AudioFrame[] voiceBuffers, Context context) {
        // The callback may be null here; handleMessage then fetches one from the service when the
        // first message arrives.
        this.service = service;
        this.callback = callback;
        this.audioSettings = audioSettings;
        this.sender = sender;
        this.voiceBuffers = voiceBuffers;
        this.context = context;
        // Reports the unsynced state at once, so the UI starts from "not synced" until ServerSync
        // switches it on.
        if (this.callback != null) {
            this.callback.onSyncChanged(false);
        }
    }

    private void adjustUserCount(Channel channel, int nOffset) {
        // Not clamped, so a negative offset applied more often than users were added can drive the
        // count below zero.
        channel.userCount += nOffset;
    }

    /**
     * Gets a voice frame's sender and payload: it skips the header byte, reads session and
     * sequence, and routes the rest to playback and to the recording of the current talker.
     */
    private void onVoicePacket(byte[] packet) {
        // While this client is transmitting, received voice is neither played nor recorded.
        if (service.getMicState() == InterpttService.MicState.MIC_TALKING) {
            return;
        }

        byte bMsgType = packet[0];
        bMsgType &= 0x1f;
        PacketReader pr = new PacketReader(packet);
        pr.skip(1);
        // The session is cast to int to match the int keys of the users map.
        long session = pr.readLong();
        long sequence = pr.readLong();

        User user = getUser((int) session);
        if (user != null) {
            User cv = service.getcurrentVoiceTalker();
            // When someone is already the active talker in the current channel, frames from any
            // other user are dropped so that only one speaker is heard; users are compared by
            // account id.
            if (cv != null && cv.getChannel().id == this.currentChannel.id) {
                if (cv.iId != user.iId) {
                    return; // not the current voice talker, just discard
                }
            }
            // Marks where the audio payload starts, so the queued reader and readableLength both
            // cover only the audio bytes after session and sequence.
            pr.markPayload();
            if (audioOutput != null) {
                audioOutput.queueVoice(user, pr);
            }
            appendVoice(packet, pr.readableLength(), user);
        } else {
            Log.e("pttlib", "User session " + session + " not found!");
        }
    }

    private void appendVoice(byte[] packet, int len, User user) {
        // Only the session chosen by beginVoice is recorded; frames from other speakers in
        // listened channels are left out of the history.
        if (user.session != talkSession) {
            return;
        }
        final int writeAt = voiceBuffer.length;
        // An empty label means this is the first frame since the reset, so it fixes the
        // recording's label and stores that frame's length as sampleCount.
        if (voiceBuffer.label.length() == 0) {
            voiceBuffer.label = user.nick;
            voiceBuffer.sampleCount = len;
        }
        // Frames that would overflow the fixed data array are dropped whole; for example, with a
        // 100-byte array already holding 90 bytes, a 20-byte frame gives 110 and is skipped, while
        // a 10-byte frame still fits.
        if (writeAt + len <= voiceBuffer.data.length) {
            System.arraycopy(packet, 0, voiceBuffer.data, writeAt, len);
            voiceBuffer.length += len;
        }
    }

    /**
     * Starts a fresh playback thread; an earlier one is stopped and joined first, so two outputs
     * never run at once.
     */
    private void startAudioThread() {
        if (audioOutput != null) {
            if (audioThread != null) {
                audioOutput.stop();
                try {
                    audioThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        audioOutput = new AudioOutput(service, audioSettings, false);
        audioThread = new Thread(audioOutput, "audio output");
        audioThread.start();
    }

    /**
     * Blocks the caller until the playback thread's run returns; the fields keep pointing at the
     * finished thread.
     */
    private void stopAudioThread() {
        if (audioOutput != null) {
            audioOutput.stop();
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                Log.e("pttlib", "Interrupted while waiting for audio thread to end", e);
            }
        }
    }

    private void addListen(int channelId) {
        // Each id is appended with a leading comma, so "" becomes ",5" and then ",5,7".
        listenIds += "," + String.valueOf(channelId);
        if (currentUser != null) {
            currentUser.listen = listenIds;
        }
    }

    private void removeListen(int channelId) {
        // A split limit of 0 drops trailing empty strings but keeps the leading one, so ",5,7"
        // gives "", "5", "7".
        String[] ids = listenIds.split(",", 0);
        String id = String.valueOf(channelId);
        String s = "";
        // Rebuilds the list with a comma after every kept element; removing 5 from ",5,7" yields
        // ",7,".
        for (int i = 0; i < ids.length; ++i) {
            if (!ids[i].equals(id)) {
                s += ids[i];
                s += ",";
            }
        }
        listenIds = s;

        if (currentUser != null) {
            currentUser.listen = listenIds;
        }
    }

    private Channel getChannel(int id) {
        return channels.get(id);
    }

    private User getUser(int id) {
        return users.get(id);

    }

    /**
     * Clears the capture buffer and points recording at the new talker; any recording still in
     * progress is discarded.
     */
    private void beginVoice(int session) {
        voiceBuffer.reset();
        talkSession = session;
    }

    private void endVoice(int session) {
        // A mismatched session or an empty label means no frame of this talk was captured for this
        // speaker, so nothing is added to the history.
        if (session != talkSession ||
                voiceBuffer.label.length() == 0 ||
                voiceBuffer.data.length == 0) {
            // something wrong, abort
            voiceBuffer.reset();
            return;
        }

        // Shifts the history down one slot from the oldest end, so the fifth recording drops off;
        // voiceBuffers must hold at least five non-null frames.
        voiceBuffers[4] = voiceBuffers[3].copy();
        voiceBuffers[3] = voiceBuffers[2].copy();
        voiceBuffers[2] = voiceBuffers[1].copy();
        voiceBuffers[1] = voiceBuffers[0].copy();
        // A copy is stored because voiceBuffer is reset and reused by the next beginVoice.
        voiceBuffers[0] = voiceBuffer.copy();

        if (service != null) {
            service.refreshUi();
        }

    }

    // endregion

    // region Message Senders
    public void clearSelection()
    {
        // Unselects every contact and fires a single change notification instead of one per
        // contact.
        if (contacts == null)
        {
            return;
        }
        for (Contact contact : contacts.values())
        {
            contact.selected = false;
        }
        callback.onContactsChanged();
    }

    public final void quitChannel(int channelId) {
        // No request is sent before ServerSync has found the current user.
        if (currentUser != null) {
            ServerProto.QuitChannelMessage.Builder quitChannelMessage = ServerProto.QuitChannelMessage.newBuilder();
            quitChannelMessage.setChannelId(channelId);
            sender.send(MessageType.QuitChannel, quitChannelMessage);
        }
    }

    /**
     * Sent regardless of sync state; the reply arrives as a QueryMember message and goes to
     * onQueryMemberResult.
     */
    public final void queryMember(int channelId, int userId) {
        ServerProto.QueryMemberMessage.Builder queryMemberMessage = ServerProto.QueryMemberMessage.newBuilder();
        queryMemberMessage.setChannelId(channelId);
        queryMemberMessage.setUserId(userId);
        sender.send(MessageType.QueryMember, queryMemberMessage);
    }

    public void channelBan(int channelId, int userId, int timeout) {
        ServerProto.ChannelBanMessage.Builder channelBanMessage = ServerProto.ChannelBanMessage.newBuilder();
        channelBanMessage.setChannelId(channelId);
        channelBanMessage.setUserId(userId);
        channelBanMessage.setTimeout(timeout);
        sender.send(MessageType.ChannelBan, channelBanMessage);
    }

    public final void joinChannel(int channelId, String optPassword) {
        if (currentUser != null) {
            ServerProto.JoinChannelMessage.Builder joinChannelMessage = ServerProto.JoinChannelMessage.newBuilder();
            joinChannelMessage.setChannelId(channelId);
            // The password field is set only for a non-empty password, so a blank one is sent the
            // same way as none.
            if (optPassword != null && optPassword.length() != 0) {
                joinChannelMessage.setPassword(optPassword);
            }

            sender.send(MessageType.JoinChannel, joinChannelMessage);
        }
    }

    /**
     * Only sends the request; the local listen list changes when the server answers with a
     * ListenState message.
     */
    public final void setListenState(int channelId, boolean listen) {
        ServerProto.ListenStateMessage.Builder listenStateMessage = ServerProto.ListenStateMessage.newBuilder();
        listenStateMessage.setChannelId(channelId);
        listenStateMessage.setListen(listen);
        sender.send(MessageType.ListenState, listenStateMessage);
    }

    public void sendAvatar(ByteString bs) {
        ServerProto.UserStateMessage.Builder userStateMessage = ServerProto.UserStateMessage.newBuilder();
        // Needs a synced currentUser, since its session tags the update.
        userStateMessage.setSession(currentUser.session);
        userStateMessage.setAvatar(bs);
        sender.send(MessageType.UserState, userStateMessage);
    }

    /**
     * Replaces the outgoing channel; every later send goes through the new sender.
     */
    public void setSender(MessageSender sender) {
        this.sender = sender;
    }

    public void selectContact(Contact contact, boolean sel)
    {
        // Looks up the stored contact by id, so a Contact object that is not in the map changes
        // nothing and fires no callback.
        Contact c = contacts.get(contact.iId);
        if (c != null)
        {
            c.selected = sel;
            callback.onContactsChanged();
        }
    }

    public final void searchChannel(String key) {
        if (currentUser != null) {
            ServerProto.SearchChannelMessage.Builder searchChannelMessage = ServerProto.SearchChannelMessage.newBuilder();
            searchChannelMessage.setKeyword(key);
            sender.send(MessageType.SearchChannel, searchChannelMessage);
        }
    }

    public final void createChannel(String name, String pwd, String announcement, boolean isSearchable, boolean isTmp) {
        if (currentUser != null) {
            ServerProto.CreateChannelMessage.Builder cb = ServerProto.CreateChannelMessage.newBuilder();
            cb.setName(name);
            cb.setPassword(pwd);
            // The announcement is sent only for temporary channels; for other channels the
            // argument is ignored.
            if (isTmp) {
                cb.setAnnouncement(announcement);
            }
            cb.setSearchable(isSearchable);
            cb.setTemporary(isTmp);
            sender.send(MessageType.CreateChannel, cb);
        }
    }
    // endregion

    // region Message Recievers

    public void handleMessage(short type, byte[] packet) throws IOException {
        // After close every frame is ignored, including frames already queued before shutdown.
        if (closed) {
            return;
        }

        MessageType messageType;

        // Gets the UI callback lazily when none was passed to the constructor.
        if (this.callback == null) {
            this.callback = service.getUiCallback();
        }

        // Type numbers outside the enum are dropped silently, as are in-range types without a case
        // below, such as Version or Login.
        if (!(type >= 0 && type < MessageType.values().length)) {
            return;
        }

        messageType = MessageType.values()[type];
        switch (messageType) {
            // Receive a Protobuf message from the server
            // and try to handle it
            case UDPTunnel:
                // Voice carried over the TCP tunnel takes the same path as voice that arrives
                // through receiveVoice.
                receiveVoice(packet, packet.length);
                break;
            case Ping:
                service.debugLog("recv ping");
                service.resetMissedPings();
                break;
            case Reject:
                ServerProto.Reject reject = ServerProto.Reject.parseFrom(packet);
                if (callback != null) {
                    callback.onReject(reject);
                }
                break;
            case ServerSync:
                ServerProto.ServerSyncMessage sync = ServerProto.ServerSyncMessage.parseFrom(packet);
                // currentUser is set only by ServerSync, so a non-null value means a sync has
                // already happened; the flag keeps the audio thread from being started a second
                // time.
                boolean wasSynced = currentUser != null;
                if (wasSynced) {
                    Log.i("pttlib", "We received a second ServerSync message.");
                }
                currentUser = getUser(sync.getSession());
                // The user record for our own session may not have arrived yet, so the lookup is
                // retried once on a background thread after one second; if it is still missing,
                // the sync is quietly abandoned.
                if (currentUser == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception ignore) {
                            }
                            // The callbacks below then fire on this helper thread, not on the
                            // thread that handled the message.
                            currentUser = getUser(sync.getSession());
                            if (currentUser == null) {
                                return;
                            }
                            currentUser.isCurrent = true;
                            currentChannel = currentUser.getChannel();
                            synced = true;
                            callback.onSyncChanged(true);
                            callback.onCurrentChannelChanged();
                            // Copies the locally tracked listen list onto the fresh user record,
                            // since the server-side user object does not carry it.
                            currentUser.listen = listenIds;

                            callback.onListenStateChanged(false);
                            service.pingServer();
                            if (!wasSynced) {
                                startAudioThread();
                            }
                            service.reportAudioSource();
                        }
                    }).start();
                } else {
                    // The same steps as the delayed branch, run at once because our user is
                    // already known.
                    currentUser.isCurrent = true;
                    currentChannel = currentUser.getChannel();
                    synced = true;
                    callback.onSyncChanged(true);
                    callback.onCurrentChannelChanged();
                    currentUser.listen = listenIds;

                    callback.onListenStateChanged(false);
                    service.pingServer();
                    if (!wasSynced) {
                        startAudioThread();
                    }
                    service.reportAudioSource();
                }

                break;
            case ChannelState:

                ServerProto.ChannelStateMessage channelState = ServerProto.ChannelStateMessage.parseFrom(packet);
                Channel chan = getChannel(channelState.getId());
                boolean newChannel = false;
                // A ChannelState message can be a full announcement or a partial update, so only
                // the fields that are present overwrite the stored channel.
                if (chan == null) {
                    chan = new Channel();
                    newChannel = true;
                }
                chan.id = channelState.getId();
                if (channelState.hasName()) {
                    chan.name = channelState.getName();
                }

                if (channelState.hasPassword()) {
                    chan.pwd = channelState.getPassword();
                }

                if (channelState.hasCreatorId()) {
                    chan.creatorId = channelState.getCreatorId();
                }

                if (channelState.hasCreatorNick()) {
                    chan.creatorNick = channelState.getCreatorNick();
                }

                if (channelState.hasSearchable()) {
                    chan.searchable = channelState.getSearchable();
                }

                if (channelState.hasTemporary()) {
                    chan.isTemporary = channelState.getTemporary();
                    // A temporary channel always shows a localized fixed name, overriding any name
                    // sent in the same message, and onTemporaryChannel fires on every message that
                    // marks it temporary.
                    if (chan.isTemporary) {
                        chan.name = service.getString(R.string.tmp_channel);
                        callback.onTemporaryChannel(chan);
                    }
                }

                if (channelState.hasMonitors()) {
                    chan.monitors = channelState.getMonitors();
                }

                if (channelState.hasPriors()) {
                    chan.priors = channelState.getPriors();
                }

                if (channelState.hasMutes()) {
                    chan.mutes = channelState.getMutes();
                }

                if (channelState.hasMemberCount()) {
                    chan.memberCount = channelState.getMemberCount();
                }

                // A new channel gets an empty member list together with its map entry, so later
                // member updates can rely on that list existing.
                if (newChannel) {
                    channels.put(chan.id, chan);
                    channelMembers.put(chan.id, new ArrayList<User>());
                    callback.onChannelAdded(chan);
                } else {
                    callback.onChannelUpdated(chan);
                }

                break;
            case RemoveChannel:
                ServerProto.RemoveChannelMessage removeChannelMessage = ServerProto.RemoveChannelMessage.parseFrom(packet);
                Channel remove = getChannel(removeChannelMessage.getChannelId());
                if (remove != null) {
                    channels.remove(remove.id);
                    channelMembers.remove(remove.id);
                    callback.onChannelRemoved(remove.id);
                    // Also drops the channel from the listen list, so a deleted channel is no
                    // longer reported as listened.
                    removeListen(remove.id);
                }
                break;
            case UserState:
                ServerProto.UserStateMessage userState = ServerProto.UserStateMessage.parseFrom(packet);
                User user;
                boolean added = false;
                boolean moved = false;
                user = getUser(userState.getSession());
                // A session we don't know yet is accepted only if it names a known channel;
                // otherwise the message is dropped and the user is never tracked without a
                // channel.
                if (user == null) {
                    if (!userState.hasChannelId()) {
                        break;
                    }
                    Channel c = channels.get(userState.getChannelId());
                    if (c == null) {
                        break;
                    }
                    user = new User();
                    user.session = userState.getSession();
                    users.put(user.session, user);
                    // Both flags are set only together, for a newly created user, so the move
                    // below runs only for users created by this message.
                    added = moved = true;
                }
                if (userState.hasUserId()) {
                    user.iId = userState.getUserId();
                }
                if (userState.hasName()) {
                    user.name = userState.getName();
                }
                if (userState.hasNick()) {
                    user.nick = userState.getNick();
                    // A nick that fails validation is replaced by the numeric account id, which
                    // may have been set from the same message just above.
                    if (!LibCommonUtil.validNick(user.nick)) {
                        user.nick = String.valueOf(user.iId);
                    }
                }
                if (userState.hasAvatar()) {
                    ByteString bs = userState.getAvatar();
                    // An empty avatar leaves the stored avatar unchanged.
                    if (bs.size() > 0) {
                        user.avatar = bs.toByteArray();
                    }
                }

                if (userState.hasAudioSource()) {
                    user.audioSource = userState.getAudioSource();
                }

                if (added) {
                    if (moved) {
                        Channel to = channels.get(userState.getChannelId());
                        adjustUserCount(to, 1);
                        user.setChannel(to);
                        channelMembers.get(to.id).add(user);
                    }
                }
                // Checked against currentUser as it is now; before ServerSync nothing counts as
                // self.
                boolean self = currentUser != null && userState.getSession() == currentUser.session;
                if (added) {
                    callback.onUserAdded(user);
                } else {
                    callback.onUserUpdated(user);
                }

                if (self) {
                    callback.onCurrentUserUpdated();
                    userState.getArea();
                }
                break;
            case EnterChannel:
                ServerProto.EnterChannelMessage ec = ServerProto.EnterChannelMessage.parseFrom(packet);
                User op = getUser(ec.getSession());
                // Only our own moves are applied to the model, matched by account id; other users'
                // channel changes are not handled by this message.
                if (op != null && currentUser != null && op.iId == currentUser.iId) {
                    // Leaves the previous channel first, decrementing its count and removing us
                    // from its member list, so we are never counted in two channels.
                    if (op.getChannel() != null) {
                        adjustUserCount(op.getChannel(), -1);
                        List<User> users = channelMembers.get(op.getChannel().id);
                        if (users != null) {
                            users.remove(op);
                            callback.onChannelUpdated(op.getChannel());
                        }
                    }

                    Channel enteredChannel = channels.get(ec.getChannelId());
                    // If the target channel is unknown, we stay out of any channel and
                    // currentChannel keeps its old value.
                    if (enteredChannel != null) {
                        adjustUserCount(enteredChannel, 1);
                        op.setChannel(enteredChannel);
                        channelMembers.get(enteredChannel.id).add(op);
                        currentChannel = enteredChannel;
                        callback.onCurrentChannelChanged();
                    }
                }

                break;
            case PermissionDenied:
                ServerProto.PermissionDeniedMessage permissionDenied = ServerProto.PermissionDeniedMessage.parseFrom(packet);
                // The permission type is passed as its protobuf enum number, not as the enum
                // value.
                callback.onPermissionDenied(permissionDenied.getReason(),
                        permissionDenied.getType().getNumber());
                break;
            case UserRemove:
                ServerProto.UserRemoveMessage userRemove = ServerProto.UserRemoveMessage.parseFrom(packet);
                User removedUser = getUser(userRemove.getSession());

                if (removedUser != null) {
                    // Our own user is never removed from the maps; the UI is told instead and
                    // decides what to do.
                    if (removedUser.equals(currentUser)) {
                        callback.onCurrentUserRemoved();
                    } else {
                        users.remove(removedUser.session);
                        // Another user's removal decrements their channel's count and takes them
                        // off that channel's member list.
                        adjustUserCount(removedUser.getChannel(), -1);
                        List<User> users = channelMembers.get(removedUser.getChannel().id);
                        if (users != null) {
                            users.remove(removedUser);
                        }
                        callback.onUserRemoved(removedUser);
                    }
                }
                break;
            case Register:
                ServerProto.RegisterMessage registerMessage = ServerProto.RegisterMessage.parseFrom(packet);
                if (registerMessage.hasSession()) {
                    int session = registerMessage.getSession();
                    this.callback.onRegisterResult(session);
                }
                break;
            case ApplyMic:
                ServerProto.ApplyMicMessage applyMicMessage = ServerProto.ApplyMicMessage.parseFrom(packet);
                // Reported only when both the apply flag and the granted flag are present.
                if (applyMicMessage.hasApply()) {
                    if (applyMicMessage.hasGranted()) {
                        this.callback.onApplyMicResult(applyMicMessage.getApply(), applyMicMessage.getGranted());
                    }
                }
                break;
            case ForgetPassword:
                ServerProto.ForgetPasswordMessage forgetPasswordMessage = ServerProto.ForgetPasswordMessage.parseFrom(packet);
                if (forgetPasswordMessage.hasResult()) {
                    boolean result = forgetPasswordMessage.getResult();
                    this.callback.onForgetPasswordResult(result);
                }
                break;
            case UserTalking:
                // Talking updates are ignored unless the connection is fully established.
                if (service.getConnectionState() != InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                    break;
                }
                ServerProto.UserTalkingMessage userTalkingMessage = ServerProto.UserTalkingMessage.parseFrom(packet);
                User u = getUser(userTalkingMessage.getSession());
                if (u != null) {
                    // The talking flag and its callback are updated for any known user, even in
                    // channels we neither joined nor listen to.
                    u.isTalking = userTalkingMessage.getTalking();
                    this.callback.onUserTalkingChanged(u, u.isTalking);
                    Channel c = u.getChannel();
                    if (c == null) {
                        break;
                    }
                    // Playback and recording are affected only by talkers in our current channel
                    // or in a listened channel.
                    if (service == null || currentChannel == null ||
                            (c.id != currentChannel.id && !service.isListen(currentUser, c.id))) {
                        // msg not for my current channel or other channel I listened.
                        break;
                    }

                    if (audioOutput != null) {
                        audioOutput.setUserTalking(u, userTalkingMessage.getTalking());
                    }
                    // Our own talk still updates the playback state above but is never recorded
                    // into the voice history.
                    if (u.session == currentUser.session) {
                        // ignore message from myself
                        break;
                    }

                    // A start opens a new recording for this speaker, and a stop files it into the
                    // history.
                    if (u.isTalking) {
                        beginVoice(u.session);
                    } else {
                        endVoice(u.session);
                    }
                }
                break;
            case QuitChannel:
                ServerProto.QuitChannelMessage quitChannelMessage = ServerProto.QuitChannelMessage.parseFrom(packet);
                if (quitChannelMessage.hasSession()) {
                    if (quitChannelMessage.hasChannelId()) {
                        User leaver = getUser(quitChannelMessage.getSession());
                        Channel leftChannel = getChannel(quitChannelMessage.getChannelId());
                        // Compares object identity with currentUser, so only our own quit removes
                        // the channel from the local maps.
                        if (leaver == currentUser) {
                            channels.remove(leftChannel.id);
                            channelMembers.remove(leftChannel.id);
                            callback.onChannelRemoved(leftChannel.id);
                        }
                    }
                }
                break;
            case SearchChannel:
                ServerProto.SearchChannelMessage searchChannel = ServerProto.SearchChannelMessage.parseFrom(packet);
                // Missing creator id or member count is reported as 0; the four branches differ
                // only in which of the two is present.
                if (searchChannel.hasCreatorId()) {
                    if (searchChannel.hasMemberCount()) {
                        callback.onSearchChannelResult(searchChannel.getChannelId(), searchChannel.getChannelName(), searchChannel.getNeedPassword(),
                                searchChannel.getSearchable(), searchChannel.getCreatorId(), searchChannel.getMemberCount());
                    } else {
                        callback.onSearchChannelResult(searchChannel.getChannelId(), searchChannel.getChannelName(), searchChannel.getNeedPassword(),
                                searchChannel.getSearchable(), searchChannel.getCreatorId(), 0);
                    }
                } else {
                    if (searchChannel.hasMemberCount()) {
                        callback.onSearchChannelResult(searchChannel.getChannelId(), searchChannel.getChannelName(), searchChannel.getNeedPassword(),
                                searchChannel.getSearchable(), 0, searchChannel.getMemberCount());
                    } else {
                        callback.onSearchChannelResult(searchChannel.getChannelId(), searchChannel.getChannelName(), searchChannel.getNeedPassword(),
                                searchChannel.getSearchable(), 0, 0);
                    }
                }
                break;
            case SearchUser:
                ServerProto.SearchUserMessage searchUserMessage = ServerProto.SearchUserMessage.parseFrom(packet);
                // The result is a detached User that is handed to the callback and is not added to
                // the users map.
                User found = new User();
                if (searchUserMessage.hasUserId()) {
                    found.iId = searchUserMessage.getUserId();
                }
                if (searchUserMessage.hasNick()) {
                    found.nick = searchUserMessage.getNick();
                }
                if (searchUserMessage.hasAvatar()) {
                    ByteString bs = searchUserMessage.getAvatar();
                    if (bs.size() > 0) {
                        found.avatar = bs.toByteArray();
                    }
                }
                this.callback.onSearchUserResult(found);
                break;
            case ApplyContact:
                ServerProto.ApplyContactMessage acm = ServerProto.ApplyContactMessage.parseFrom(packet);
                // Messages without an agree flag carry no decision and are ignored.
                if (!acm.hasAgree()) {
                    break;
                }
                boolean accepted = acm.getAgree();
                int iId = acm.getUserId();
                // A refusal forgets the user both as a contact and as a pending contact, and is
                // the only path here that fires onContactsChanged.
                if (!accepted) {
                    contacts.remove(iId);
                    pendingContacts.remove(iId);
                } else {
                    Contact pendingContact;
                    pendingContact = pendingContacts.get(iId);
                    // A repeated agreement for the same user reuses the existing pending entry, so
                    // no duplicate is created.
                    if (pendingContact == null) {
                        pendingContact = new Contact();
                        pendingContact.pending = true;
                        pendingContact.iId = iId;
                        pendingContact.nick = acm.getNick();
                        pendingContacts.put(iId, pendingContact);
                    }

                    this.callback.onContactApply(true, pendingContact);
                    // Leaves early, so an agreement fires onContactApply but not
                    // onContactsChanged; the contact joins contacts only when its ContactState
                    // arrives.
                    break;
                }

                this.callback.onContactsChanged();
                break;
            case ContactState:
                ServerProto.ContactStateMessage csm = ServerProto.ContactStateMessage.parseFrom(packet);
                boolean online = csm.getOnline();
                int id = csm.getUserId();
                // Contacts are keyed by the message's user id, and any contact that gets a state
                // update stops being pending.
                Contact c = contacts.get(id);
                boolean newContact = false;
                if (c == null) {
                    newContact = true;
                    c = new Contact();

                }
                c.online = online;
                c.pending = false;
                if (csm.hasUserId()) {
                    c.iId = csm.getUserId();
                }
                if (csm.hasNick()) {
                    c.nick = csm.getNick();
                }
                if (csm.hasAvatar()) {
                    ByteString bs = csm.getAvatar();
                    if (bs.size() > 0) {
                        c.avatar = bs.toByteArray();
                    }
                }
                if (csm.hasAudioSource()) {
                    c.audioSource = csm.getAudioSource();
                }
                // Existing contacts are changed in place; only new ones need to be inserted.
                if (newContact) {
                    this.contacts.put(id, c);
                }
                this.callback.onContactsChanged();
                break;
            case QueryMember:
                ServerProto.QueryMemberMessage queryMember = ServerProto.QueryMemberMessage.parseFrom(packet);
                int userId = queryMember.getUserId();
                String nick = queryMember.getNick();
                this.callback.onQueryMemberResult(userId, nick);
                break;
            case StopTalk:
                ServerProto.StopTalkMessage stm = ServerProto.StopTalkMessage.parseFrom(packet);
                int stopTalkSession = stm.getSession();
                this.callback.onStopTalk(stopTalkSession);
                break;
            case ListenState:
                ServerProto.ListenStateMessage lsm = ServerProto.ListenStateMessage.parseFrom(packet);
                int channelId = lsm.getChannelId();
                boolean listen = lsm.getListen();
                // The local listen list follows the server's answer, not the request sent by
                // setListenState.
                if (listen) {
                    addListen(channelId);
                } else {
                    removeListen(channelId);
                }
                this.callback.onListenStateChanged(listen);
                break;
        }

    }

    // endregion

    public void applyMic(boolean isApply) {
        if (currentUser != null) {
            // A user listed in the channel's priors string is granted the mic locally at once,
            // before the server answers; the request is still sent afterwards.
            if (isApply && currentChannel != null) {
                // priors is tested with String.contains against the decimal account id.
                if (currentChannel.priors != null && currentUser != null &&
                        currentChannel.priors.contains(String.valueOf(currentUser.iId))) {
                    callback.onApplyMicResult(true, true);
                }
            }
            ServerProto.ApplyMicMessage.Builder applyMicMessage = ServerProto.ApplyMicMessage.newBuilder();
            applyMicMessage.setChannelId(currentChannel.id);
            applyMicMessage.setApply(isApply);
            sender.send(MessageType.ApplyMic, applyMicMessage);
        }
    }

    /**
     * The agree flag answers or makes a contact request for the given account id; nothing is sent
     * before sync.
     */
    public final void applyContact(boolean agree, int userId) {
        if (currentUser != null) {
            ServerProto.ApplyContactMessage.Builder acmb = ServerProto.ApplyContactMessage.newBuilder();
            acmb.setAgree(agree);
            acmb.setUserId(userId);
            sender.send(MessageType.ApplyContact, acmb);
        }
    }

    public void receiveVoice(byte[] audio, int len) {
        if (closed) {
            return;
        }
        // Drops null input, a non-positive length or a length larger than the array.
        if (audio == null || len <= 0 || audio.length < len) {
            return;
        }

        // the top three bits of the header hold the packet type
        byte header = audio[0];
        // The byte is sign-extended before the shift, and the mask keeps three bits: 0x20 gives 1,
        // 0xE0 gives 7 and 0x1F gives 0, and only type 0 is dropped.
        int type = (header >> 5) & 0x07;
        if (type != 0) {
            onVoicePacket(audio);
        }
    }

    public void close() {
        // Setting the flag first stops new messages from reaching the model while the playback
        // thread is shut down; the call blocks until that thread ends.
        closed = true;
        stopAudioThread();
    }

    /**
     * The channel switch is applied locally only when the server echoes an EnterChannel message
     * for our own user.
     */
    public final void enterChannel(int channelId) {
        if (currentUser != null) {
            ServerProto.EnterChannelMessage.Builder enterChannelMessage = ServerProto.EnterChannelMessage.newBuilder();
            enterChannelMessage.setChannelId(channelId);
            sender.send(MessageType.EnterChannel, enterChannelMessage);
        }
    }

    /**
     * Carries only the channel id and the new name.
     */
    public void updateChannelName(int chanId, String name) {
        ServerProto.ChannelStateMessage.Builder channelStateMessage = ServerProto.ChannelStateMessage.newBuilder();
        channelStateMessage.setId(chanId);
        channelStateMessage.setName(name);
        sender.send(MessageType.ChannelState, channelStateMessage);
    }

    /**
     * Carries only the channel id and the searchable flag.
     */
    public void updateChannelSearchable(int chanId, boolean searchable) {
        ServerProto.ChannelStateMessage.Builder channelStateMessage = ServerProto.ChannelStateMessage.newBuilder();
        channelStateMessage.setId(chanId);
        channelStateMessage.setSearchable(searchable);
        sender.send(MessageType.ChannelState, channelStateMessage);
    }

    public final void searchUser(String key) {
        if (currentUser != null) {
            ServerProto.SearchUserMessage.Builder searchUserMessage = ServerProto.SearchUserMessage.newBuilder();
            searchUserMessage.setKeyword(key);
            sender.send(MessageType.SearchUser, searchUserMessage);
        }
    }

    public void setUserTalking(boolean talking) {
        // Does nothing when no sender has been set yet, rather than failing.
        ServerProto.UserTalkingMessage.Builder userTalkingMessage = ServerProto.UserTalkingMessage.newBuilder();
        userTalkingMessage.setTalking(talking);
        if (sender != null) {
            sender.send(MessageType.UserTalking, userTalkingMessage);
        }
    }

    /**
     * Local maps are updated only when the server answers with a RemoveChannel message.
     */
    public final void removeChannel(int channelId) {
        if (currentUser != null) {
            ServerProto.RemoveChannelMessage.Builder removeChannelMessage = ServerProto.RemoveChannelMessage.newBuilder();
            removeChannelMessage.setChannelId(channelId);
            sender.send(MessageType.RemoveChannel, removeChannelMessage);
        }
    }

    /**
     * Carries only the channel id and the new password.
     */
    public void updateChannelPassword(int chanId, String password) {
        ServerProto.ChannelStateMessage.Builder channelStateMessage = ServerProto.ChannelStateMessage.newBuilder();
        channelStateMessage.setId(chanId);
        channelStateMessage.setPassword(password);
        sender.send(MessageType.ChannelState, channelStateMessage);
    }

    public void sendUserName(String name) {
        ServerProto.UserStateMessage.Builder userStateMessage = ServerProto.UserStateMessage.newBuilder();
        // Needs a synced currentUser, since its session tags the update.
        userStateMessage.setSession(currentUser.session);
        userStateMessage.setName(name);
        sender.send(MessageType.UserState, userStateMessage);
    }

    /**
     * Has no effect before the first ServerSync has started the playback thread.
     */
    public void setAudioMute(boolean mute) {
        if (audioOutput != null) {
            audioOutput.setMute(mute);
        }
    }

    /**
     * Changes only local state; nothing is sent to the server.
     */
    public final void removePendingContact(int userId) {
        pendingContacts.remove(userId);
        callback.onPendingContactsChanged();
    }

    /**
     * Needs a synced currentUser for its session.
     */
    public void sendUserNick(String nick) {
        ServerProto.UserStateMessage.Builder userStateMessage = ServerProto.UserStateMessage.newBuilder();
        userStateMessage.setSession(currentUser.session);
        userStateMessage.setNick(nick);
        sender.send(MessageType.UserState, userStateMessage);
    }

    /**
     * Unlike the other UserState senders it sets no session, so it can be called before
     * ServerSync.
     */
    public final void sendUserId(int userId) {
        ServerProto.UserStateMessage.Builder us = ServerProto.UserStateMessage.newBuilder();
        us.setUserId(userId);
        if (sender != null) {
            sender.send(MessageType.UserState, us);
        }
    }
}
