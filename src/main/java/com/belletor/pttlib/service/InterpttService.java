package com.belletor.pttlib.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.ble.AndroidBle;
import com.belletor.pttlib.ble.BleFromT3;
import com.belletor.pttlib.ble.BleGattCharacteristic;
import com.belletor.pttlib.ble.BleGattService;
import com.belletor.pttlib.ble.BleRequest;
import com.belletor.pttlib.ble.BleRequest.RequestType;
import com.belletor.pttlib.db.ChatMessageBean;
import com.belletor.pttlib.db.DBManager;
import com.belletor.pttlib.service.audio.AudioEcho;
import com.belletor.pttlib.service.audio.AudioInput;
import com.belletor.pttlib.service.audio.AudioOutputHost;
import com.belletor.pttlib.service.model.AudioFrame;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.service.playback.AudioCallback;
import com.belletor.pttlib.utils.LibSettings;
import com.belletor.pttlib.utils.PhoneModelCtl;
import com.belletor.pttlib.utils.ServerProto;
import com.belletor.pttlib.view.AlarmAlert;
import com.belletor.pttlib.view.FloatWindowView;
import com.google.protobuf.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push-to-talk service: keeps the TCP connection to the PTT server, runs the protocol handler,
 * records and plays voice, and tells the registered observers on the main thread. Frames on the
 * wire are [u16 type][u32 length][protobuf body]; voice travels inside UDPTunnel frames. The
 * server address is the system property bxt.ptt (host:port) when it is set, else the given host
 * and LibSettings' TCP port.
 */
public class InterpttService extends Service {
    public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "pttlib";

    public enum ConnState {
        CONNECTION_STATE_DISCONNECTED, CONNECTION_STATE_CONNECTING, CONNECTION_STATE_CONNECTED
    }

    public enum MicState {
        MIC_NOREADY, MIC_READY, MIC_APPLYING, MIC_OPENING_SCO, MIC_TALKING
    }

    public enum HeadsetState {
        HEADSET_DISCONNECTED, HEADSET_CONNECTED
    }

    public enum HandmicState {
        HANDMIC_DISCONNECTED, HANDMIC_CONNECTING, HANDMIC_CONNECTED
    }

    public class LocalBinder extends Binder {
        public InterpttService getService() {
            return InterpttService.this;
        }
    }

    /** Runs each broadcast on the main thread: the service's state first, then every observer. */
    private abstract class Notifier {
        InterpttService service = InterpttService.this;

        void run(final Runnable execute, final Observing observing) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    execute.run();
                    for (BaseServiceObserver observer : observers) {
                        try {
                            observing.notifyObserver(observer);
                        } catch (RemoteException e) {
                            Log.w(TAG, e);
                        }
                    }
                }
            });
        }
    }

    private interface Observing {
        void notifyObserver(BaseServiceObserver observer) throws RemoteException;
    }

    // region notifiers
    /** What the protocol handler reports, turned into the service's state and observer calls. */
    class UiNotifier extends Notifier implements ProtocolCallback {
        abstract class Broadcast {
            protected abstract void execute();

            protected abstract void notifyObserver(BaseServiceObserver observer) throws RemoteException;

            void post() {
                final Broadcast broadcast = this;
                UiNotifier.this.run(new Runnable() {
                    public void run() {
                        broadcast.execute();
                    }
                }, new Observing() {
                    public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                        broadcast.notifyObserver(observer);
                    }
                });
            }
        }

        @Override
        public void onSyncChanged(boolean synced) {
            new SyncChangedBroadcast(this, synced).post();
        }

        @Override
        public void onReject(final ServerProto.Reject reject) {
            rejected = true;
            run(new Runnable() {
                public void run() {
                }
            }, new Observing() {
                public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                    observer.onRejected(reject.getType());
                }
            });
        }

        @Override
        public void onCurrentChannelChanged() {
            new CurrentChannelChangedBroadcast(this).post();
        }

        @Override
        public void onListenStateChanged(boolean listen) {
            new ListenStateChangedBroadcast(this, listen).post();
        }

        @Override
        public void onTemporaryChannel(Channel channel) {
            new TemporaryChannelBroadcast(this, channel).post();
        }

        @Override
        public void onChannelAdded(Channel channel) {
            new ChannelAddedBroadcast(this, channel).post();
        }

        @Override
        public void onChannelUpdated(Channel channel) {
            new ChannelUpdatedBroadcast(this, channel).post();
        }

        @Override
        public void onChannelRemoved(int channelId) {
            new ChannelRemovedBroadcast(this, channelId).post();
        }

        @Override
        public void onUserAdded(User user) {
            new UserAddedBroadcast(this, user).post();
        }

        @Override
        public void onUserUpdated(User user) {
            new UserUpdatedBroadcast(this, user).post();
        }

        @Override
        public void onUserRemoved(final User user) {
            run(new Runnable() {
                public void run() {
                    users.remove(user);
                }
            }, new Observing() {
                public void notifyObserver(BaseServiceObserver observer) {
                }
            });
            new UserRemovedBroadcast(this, user).post();
        }

        @Override
        public void onCurrentUserUpdated() {
            new CurrentUserUpdatedBroadcast(this).post();
        }

        @Override
        public void onCurrentUserRemoved() {
            disconnect();
        }

        @Override
        public void onUserTalkingChanged(final User user, final boolean talking) {
            run(new Runnable() {
                public void run() {
                    setLocalTalking(user, talking);
                }
            }, new Observing() {
                public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                    observer.onUserTalkingChanged(user, talking);
                }
            });
            if (talking) {
                lastVoiceUser = user;
            }
        }

        @Override
        public void onPermissionDenied(String reason, int type) {
            new PermissionDeniedBroadcast(this, reason, type).post();
        }

        @Override
        public void onRegisterResult(final int session) {
            run(new Runnable() {
                public void run() {
                }
            }, new Observing() {
                public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                    observer.onRegisterResult(session);
                }
            });
        }

        @Override
        public void onApplyMicResult(final boolean apply, final boolean granted) {
            mainHandler.post(new Runnable() {
                public void run() {
                    micApplied(apply, granted);
                }
            });
        }

        @Override
        public void onForgetPasswordResult(final boolean result) {
            run(new Runnable() {
                public void run() {
                }
            }, new Observing() {
                public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                    observer.onForgetPasswordResult(result);
                }
            });
        }

        @Override
        public void onSearchChannelResult(int channelId, String name, boolean needPassword, boolean searchable, int creatorId, int memberCount) {
            new ChannelSearchedBroadcast(this, channelId, name, needPassword, searchable, creatorId, memberCount).post();
        }

        @Override
        public void onSearchUserResult(User user) {
            new UserSearchedBroadcast(this, user).post();
        }

        @Override
        public void onQueryMemberResult(int userId, String nick) {
            new MembersGotBroadcast(this, userId, nick).post();
        }

        @Override
        public void onStopTalk(int session) {
            User current = getCurrentUser();
            if (current != null && current.session == session && getCurrentChannel() != null) {
                new StopTalkBroadcast(this, getCurrentChannel().id).post();
            }
        }

        @Override
        public void onContactApply(boolean agree, Contact contact) {
            new ContactApplyBroadcast(this, agree, contact).post();
        }

        @Override
        public void onContactsChanged() {
            new ContactsChangedBroadcast(this).post();
        }

        @Override
        public void onPendingContactsChanged() {
            new PendingContactsChangedBroadcast(this).post();
        }

        void talkingTimerTick(int seconds) {
            new TalkingTimerTickBroadcast(this, seconds).post();
        }
    }

    /** Playback events: audio focus while someone talks, and the voice level. */
    public class AudioNotifier extends Notifier implements AudioOutputHost {
        abstract class Broadcast {
            protected abstract void execute();

            protected abstract void notifyObserver(BaseServiceObserver observer) throws RemoteException;

            void post() {
                final Broadcast broadcast = this;
                AudioNotifier.this.run(new Runnable() {
                    public void run() {
                        broadcast.execute();
                    }
                }, new Observing() {
                    public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                        broadcast.notifyObserver(observer);
                    }
                });
            }
        }

        @Override
        public void newVolumeData(short avg) {
            new NewVolumeBroadcast(this, avg).post();
        }

        public void playbackTalking(boolean talking, User user) {
            new PlaybackTalkingBroadcast(this, talking, user).post();
        }
    }

    /** Connection stages: 0 disconnected, 1 connecting, 2 socket open. */
    class ServiceNotifier extends Notifier {
        abstract class Broadcast {
            protected abstract void execute();

            protected abstract void notifyObserver(BaseServiceObserver observer) throws RemoteException;

            void post() {
                final Broadcast broadcast = this;
                ServiceNotifier.this.run(new Runnable() {
                    public void run() {
                        broadcast.execute();
                    }
                }, new Observing() {
                    public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                        broadcast.notifyObserver(observer);
                    }
                });
            }
        }

        void stage(int stage) {
            new ConnectStageBroadcast(this, stage).post();
        }
    }
    // endregion

    // region state read by the broadcasts
    List<Channel> channels = new CopyOnWriteArrayList<Channel>();
    List<User> users = new CopyOnWriteArrayList<User>();
    ConnState connState = ConnState.CONNECTION_STATE_DISCONNECTED;
    MicState micState = MicState.MIC_NOREADY;
    int connectStage;
    int currentTalkerId;
    int lastChannelId;
    int lastPermanentChannelId;
    Channel invitingChannel;
    User lastJoinedUser;
    boolean loggedIn;
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };
    public boolean mOperationInProgress;
    public AudioEcho mAudioEcho;
    // endregion

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BaseServiceObserver> observers = new CopyOnWriteArrayList<BaseServiceObserver>();
    private final UiNotifier uiNotifier = new UiNotifier();
    private final AudioNotifier audioNotifier = new AudioNotifier();
    private final ServiceNotifier serviceNotifier = new ServiceNotifier();
    AudioCallback audioCallback = new AudioCallback() {
        @Override
        public void notifyVolume(short level) {
            audioNotifier.newVolumeData(level);
        }
    };
    private final AudioFrame[] voiceBuffers = {new AudioFrame(), new AudioFrame(), new AudioFrame(), new AudioFrame(), new AudioFrame()};
    private final LocalBinder binder = new LocalBinder();

    private InterpttProtocolHandler handler;
    private Socket socket;
    private DataOutputStream out;
    private InterpttSocketReader tcpReader;
    private final Object readerMonitor = new Object();
    private volatile boolean rejected;
    private boolean loginOnceOK;
    private boolean wantQuit;
    private int missedPings;
    private Timer pingTimer;
    private Timer talkTimer;
    private AudioInput audioInput;
    private User currentVoiceTalker;
    private User lastVoiceUser;
    private boolean voiceOn = true;
    private boolean audioMuted;
    private TextToSpeech tts;
    private ToneGenerator tone;
    private DBManager db;
    private final LinkedList<BleRequest> bleRequests = new LinkedList<BleRequest>();
    private AndroidBle ble;
    private BleFromT3 bleFromT3;
    private boolean handmicRx;
    private BleRequest currentBleRequest;
    private int mtu = LibConstants.START_BLE_MTU;
    private boolean leAuto;
    private boolean showVoiceSwitch, showChanNameOnFloatWindow, activityShowing;
    private Intent notifIntent;
    private FloatWindowView floatWindow;
    private BroadcastReceiver pttKeyReceiver;
    private Bitmap fwBgNoReady, fwBgReady, fwBgApplying, fwBgOpeningSco, fwBgTalking, fwPicUp, fwPicDown;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        db = new DBManager();
        db.open(this);
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        updateCustomPttKeyReceiver();
        startHandmic();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started at boot or after a restart: log in again with the stored account.
        if (intent != null && ("com.belletor.app.auto_launch".equals(intent.getAction())
                || LibConstants.ACTION_AUTO_RESTART_SERVICE.equals(intent.getAction()))
                && connState == ConnState.CONNECTION_STATE_DISCONNECTED) {
            LibSettings settings = LibSettings.getInstance(this);
            if (settings.getUserid() != null && settings.getPassword() != null) {
                login(settings.getHost(), settings.getClientType(), settings.getUserid(), settings.getPassword());
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        disconnect();
        setFloatWindow(false);
        if (pttKeyReceiver != null) {
            unregisterReceiver(pttKeyReceiver);
        }
        if (tts != null) {
            tts.shutdown();
        }
        if (tone != null) {
            tone.release();
        }
        db.close();
        super.onDestroy();
    }

    // region connection
    public void login(final String host, int clientType, String uid, final String pwd) {
        final LibSettings settings = LibSettings.getInstance(this);
        settings.setClientType(clientType);
        settings.setUserid(uid);
        settings.setPassword(pwd);
        if (host != null) {
            settings.setHost(host);
        }
        wantQuit = false;
        rejected = false;
        final String server = System.getProperty("bxt.ptt");
        final String userId = uid;
        final int type = clientType;
        serviceNotifier.stage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String h = host != null ? host : settings.getHost();
                int port = settings.getPortTcp();
                if (server != null && server.contains(":")) {
                    h = server.substring(0, server.lastIndexOf(':'));
                    port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
                }
                connect(h, port, userId, pwd, type);
            }
        }, "ptt connect").start();
    }

    private void connect(String host, int port, String uid, String pwd, int clientType) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), 10000);
            s.setTcpNoDelay(true);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
            final DataInputStream in = new DataInputStream(s.getInputStream());
            handler = new InterpttProtocolHandler(this, uiNotifier, audioCallback, new MessageSender() {
                @Override
                public void send(InterpttProtocolHandler.MessageType type, Message.Builder message) {
                    sendMessage(type, message.build().toByteArray());
                }
            }, voiceBuffers, this);
            tcpReader = new InterpttSocketReader(readerMonitor, "ptt tcp") {
                @Override
                protected void process() throws IOException {
                    short type = in.readShort();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    handler.handleMessage(type, body);
                }
            };
            serviceNotifier.stage(2);
            tcpReader.start();
            sendMessage(InterpttProtocolHandler.MessageType.Version,
                    ServerProto.Version.newBuilder().setVersion(1).build().toByteArray());
            sendMessage(InterpttProtocolHandler.MessageType.Login, ServerProto.Login.newBuilder()
                    .setUserId(uid).setPassword(pwd).setClientType(clientType).build().toByteArray());
            // Waits until the reader ends, then tidies up.
            synchronized (readerMonitor) {
                while (tcpReader.isRunning()) {
                    readerMonitor.wait(1000);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "ptt connection: " + e);
        }
        closeConnection();
    }

    private synchronized void sendMessage(InterpttProtocolHandler.MessageType type, byte[] body) {
        if (out == null) {
            return;
        }
        try {
            out.writeShort(type.ordinal());
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "ptt send: " + e);
        }
    }

    private void closeConnection() {
        cancelTimer(pingTimer);
        pingTimer = null;
        if (audioInput != null) {
            audioInput.stopRecording();
        }
        if (handler != null) {
            handler.close();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignore) {
        }
        out = null;
        uiNotifier.onSyncChanged(false);
        serviceNotifier.stage(0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                channels.clear();
                users.clear();
                resetTalkTimer();
                audioManager.abandonAudioFocus(audioFocusListener);
                setMicState(MicState.MIC_NOREADY);
            }
        });
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignore) {
        }
    }

    public void appWantQuit() {
        wantQuit = true;
    }

    /** Works out the connection state from the stage and the sync, and tells the observers. */
    void handleConnectStage() {
        ConnState state = loggedIn ? ConnState.CONNECTION_STATE_CONNECTED
                : connectStage == 0 ? ConnState.CONNECTION_STATE_DISCONNECTED : ConnState.CONNECTION_STATE_CONNECTING;
        if (state == connState) {
            return;
        }
        connState = state;
        boolean firstLogin = state == ConnState.CONNECTION_STATE_CONNECTED && !loginOnceOK;
        if (state == ConnState.CONNECTION_STATE_CONNECTED) {
            loginOnceOK = true;
        }
        for (BaseServiceObserver observer : observers) {
            try {
                observer.onConnectionStateChanged(state);
                if (firstLogin) {
                    observer.onRejected(ServerProto.Reject.RejectType.None);
                }
            } catch (RemoteException e) {
                Log.w(TAG, e);
            }
        }
        refreshFloatWindow();
    }

    public boolean isLoginOnceOK() {
        return loginOnceOK;
    }

    public ConnState getConnectionState() {
        return connState;
    }

    public void pingServer() {
        cancelTimer(pingTimer);
        missedPings = 0;
        pingTimer = new Timer("ptt ping", true);
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (++missedPings > LibConstants.ELAPSE_TCP_PING_THRESHOLD) {
                    disconnect();
                    return;
                }
                debugLog("send ping");
                sendMessage(InterpttProtocolHandler.MessageType.Ping,
                        ServerProto.Ping.newBuilder().setTimestamp(System.currentTimeMillis()).build().toByteArray());
            }
        }, 15000, 15000);
    }

    public void resetMissedPings() {
        missedPings = 0;
    }

    public void reportAudioSource() {
        User user = getCurrentUser();
        if (user != null && handler != null) {
            handler.sendUserId(user.iId);
        }
    }

    public ProtocolCallback getUiCallback() {
        return uiNotifier;
    }
    // endregion

    // region channels and users
    public Channel getCurrentChannel() {
        return handler == null ? null : handler.currentChannel;
    }

    public User getCurrentUser() {
        return handler == null ? null : handler.currentUser;
    }

    public User getcurrentVoiceTalker() {
        return currentVoiceTalker;
    }

    public List<Channel> getChannelList() {
        return new ArrayList<Channel>(channels);
    }

    public List<User> getUserList() {
        return new ArrayList<User>(users);
    }

    /** The users of each channel, by channel id. */
    public Map<Integer, List<User>> getSortedChannelMap() {
        Map<Integer, List<User>> map = new HashMap<Integer, List<User>>();
        for (Channel channel : channels) {
            map.put(channel.id, new ArrayList<User>());
        }
        for (User user : users) {
            if (user.getChannel() != null && map.containsKey(user.getChannel().id)) {
                map.get(user.getChannel().id).add(user);
            }
        }
        return map;
    }

    public void enterChannel(int channelId) {
        if (handler != null) {
            handler.enterChannel(channelId);
        }
    }

    public boolean isListen(User user, int channelId) {
        if (user == null || user.listen == null) {
            return false;
        }
        for (String id : user.listen.split(",")) {
            if (id.equals(String.valueOf(channelId))) {
                return true;
            }
        }
        return false;
    }

    public String getChanNick(int channelId, int userId) {
        for (Channel channel : channels) {
            if (channel.id == channelId && channel.chanNicks.containsKey(userId)) {
                return channel.chanNicks.get(userId);
            }
        }
        for (User user : users) {
            if (user.iId == userId) {
                return user.nick;
            }
        }
        return String.valueOf(userId);
    }

    public Channel getTmpPendingChan() {
        return invitingChannel;
    }

    /** Answers a temporary-channel invitation: enter it, or quit it. */
    public void acceptInvitation(boolean accept) {
        Channel channel = invitingChannel;
        invitingChannel = null;
        stopSound();
        sendBroadcast(new Intent(LibConstants.BROADCAST_CLOSE_ALARMALERT));
        if (channel == null || handler == null) {
            return;
        }
        if (accept) {
            enterChannel(channel.id);
        } else {
            handler.quitChannel(channel.id);
        }
    }

    public void acceptOrder(boolean accept, String phone) {
        stopSound();
    }

    public void stopChannelScan() {
    }

    /** A voice burst of another member has ended (it stands in voiceBuffers[0]). */
    public void refreshUi() {
        if (lastVoiceUser != null) {
            saveVoiceMessage(lastVoiceUser);
        }
        refreshFloatWindow();
    }
    // endregion

    // region talk
    public MicState getMicState() {
        return micState;
    }

    void setMicState(MicState state) {
        micState = state;
        for (BaseServiceObserver observer : observers) {
            try {
                observer.onMicStateChanged(state);
            } catch (RemoteException e) {
                Log.w(TAG, e);
            }
        }
        if (floatWindow != null) {
            floatWindow.micStateChange(state);
        }
    }

    /** Press: ask the server for the mic in the current channel. */
    public void userPressDown() {
        Channel channel = getCurrentChannel();
        if (connState != ConnState.CONNECTION_STATE_CONNECTED || channel == null || channel.id == 0
                || micState != MicState.MIC_READY) {
            return;
        }
        setMicState(MicState.MIC_APPLYING);
        handler.applyMic(true);
    }

    /** Release: stop talking, or withdraw the request. */
    public void userPressUp() {
        if (micState == MicState.MIC_TALKING) {
            resetTalkTimer();
            if (getIsT3()) {
                try {
                    bleFromT3.endPacket();
                } catch (InterruptedException ignore) {
                }
            }
            if (audioInput != null) {
                audioInput.stopRecording();
            }
            handler.setUserTalking(false);
            handler.applyMic(false);
            setMicState(MicState.MIC_READY);
            audioManager.abandonAudioFocus(audioFocusListener);
            new RecordFinishedBroadcast(uiNotifier).post();
        } else if (micState == MicState.MIC_APPLYING) {
            handler.applyMic(false);
            setMicState(MicState.MIC_READY);
        }
    }

    private void micApplied(boolean apply, boolean granted) {
        if (!apply || micState != MicState.MIC_APPLYING) {
            return;
        }
        if (!granted) {
            setMicState(MicState.MIC_READY);
            playbusy();
            return;
        }
        setMicState(MicState.MIC_TALKING);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        handler.setUserTalking(true);
        if (getIsT3()) {
            // the hand microphone's audio arrives over BLE
            startTalkTimer();
            return;
        }
        if (audioInput == null) {
            audioInput = new AudioInput(this, getVoiceKbps() * 1000, new PhoneModelCtl());
        }
        audioInput.startRecording();
        startTalkTimer();
    }

    private void startTalkTimer() {
        resetTalkTimer();
        talkTimer = new Timer("ptt talk timer", true);
        talkTimer.schedule(new TimerTask() {
            int seconds;

            @Override
            public void run() {
                uiNotifier.talkingTimerTick(++seconds);
            }
        }, 1000, 1000);
    }

    void resetTalkTimer() {
        if (talkTimer != null) {
            cancelTimer(talkTimer);
            talkTimer = null;
            new TalkingTimerCanceledBroadcast(uiNotifier).post();
        }
    }

    private static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    void setLocalTalking(User user, boolean talking) {
        currentTalkerId = talking ? user.iId : 0;
        currentVoiceTalker = talking ? user : null;
        refreshFloatWindow();
    }

    void setAudioMuted(boolean muted) {
        audioMuted = muted;
        if (handler != null) {
            handler.setAudioMute(muted);
        }
    }

    /** Sends one voice packet inside a UDPTunnel frame. */
    public void sendUdpVoice(byte[] data, int length) {
        byte[] body = new byte[length];
        System.arraycopy(data, 0, body, 0, length);
        sendMessage(InterpttProtocolHandler.MessageType.UDPTunnel, body);
    }

    public void newPcmFrame(short[] pcm, int length) {
    }

    public void onRecordFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                new ShowToastBroadcast(uiNotifier, "录音失败").post();
                userPressUp();
            }
        });
    }

    public AudioNotifier getmAudioHost() {
        return audioNotifier;
    }

    public int getVoiceKbps() {
        return LibSettings.getInstance(this).getVoiceKbps();
    }

    public boolean getShortDelay() {
        return false;
    }

    public boolean getIsAduioPlaying() {
        return currentVoiceTalker != null;
    }

    public boolean getVoiceOn() {
        return voiceOn;
    }

    public void toggleVoiceOn() {
        voiceOn = !voiceOn;
        setAudioMuted(!voiceOn);
        new VoiceToggleChangedBroadcast(uiNotifier, voiceOn).post();
    }

    public void setIsCanApplyptt(int audioSource, boolean can) {
    }

    /** Keeps a finished voice burst of another member in the message history. */
    private void saveVoiceMessage(User user) {
        AudioFrame frame = voiceBuffers[0];
        User self = getCurrentUser();
        if (self == null || frame.length == 0 || user.getChannel() == null) {
            return;
        }
        final ChatMessageBean cmb = new ChatMessageBean();
        cmb.time = System.currentTimeMillis();
        cmb.from_id = user.iId;
        cmb.nick = user.nick;
        cmb.chan_id = user.getChannel().id;
        cmb.content_type = 1;
        cmb.content = cmb.chan_id + "_" + user.iId + "_" + cmb.time;
        cmb.voice = new byte[frame.length];
        System.arraycopy(frame.data, 0, cmb.voice, 0, frame.length);
        cmb.size = frame.length;
        cmb.bytesperframe = getVoiceKbps() * 20 / 8;
        db.insert(Integer.parseInt(LibSettings.getInstance(this).getEntId()), self.iId, cmb);
        uiNotifier.run(new Runnable() {
            public void run() {
            }
        }, new Observing() {
            public void notifyObserver(BaseServiceObserver observer) throws RemoteException {
                observer.onMessageReceived(cmb);
            }
        });
    }
    // endregion

    // region sounds and speech
    void playSound(int id, int loop) {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        // 5 talk-time warning, 11 someone joined, 12 invitation ring, 13 contact request.
        int type = id == 12 ? ToneGenerator.TONE_SUP_RINGTONE : id == 5 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_ACK;
        tone.startTone(type, loop < 0 ? -1 : 300);
    }

    private void stopSound() {
        if (tone != null) {
            tone.stopTone();
        }
    }

    public void playbusy() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(ToneGenerator.TONE_SUP_BUSY, 500);
    }

    void speak(String text) {
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    String digitsToChinese(String text) {
        if (text == null) {
            return "";
        }
        String digits = "零一二三四五六七八九";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
        }
        return sb.toString();
    }
    // endregion

    // region observers, display and keys
    public void registerObserver(BaseServiceObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(BaseServiceObserver observer) {
        observers.remove(observer);
    }

    public void activityShowing(boolean showing) {
        activityShowing = showing;
    }

    public void setNotifIntent(Intent intent) {
        notifIntent = intent;
    }

    public Intent getFloatIntent() {
        return notifIntent;
    }

    void updateNotification() {
    }

    public void setShowVoiceSwitch(boolean show) {
        showVoiceSwitch = show;
    }

    public boolean getShowVoiceSwitch() {
        return showVoiceSwitch;
    }

    public void setShowStatusBar(boolean show) {
        LibSettings.getInstance(this).setShowStatusBar(show);
    }

    public void setShowChanNameOnFloatWindow(boolean show) {
        showChanNameOnFloatWindow = show;
    }

    public boolean getShowChanNameOnFloatWindow() {
        return showChanNameOnFloatWindow;
    }

    public void setPttKeycode(int keyCode) {
        LibSettings.getInstance(this).setPttKeycode(keyCode);
    }

    public void setBroadcastDown(String action) {
        LibSettings.getInstance(this).setBroadcastDown(action);
    }

    public void setBroadcastUp(String action) {
        LibSettings.getInstance(this).setBroadcastUp(action);
    }

    /** Listens for the configured PTT key broadcasts and the headset key broadcasts. */
    public void updateCustomPttKeyReceiver() {
        if (pttKeyReceiver != null) {
            unregisterReceiver(pttKeyReceiver);
        }
        final String down = LibSettings.getInstance(this).getBroadcastDown();
        final String up = LibSettings.getInstance(this).getBroadcastUp();
        pttKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.belletor.pttlib.phonecall_state")) {
                    // a phone call takes the audio: stop talking and mute the channel meanwhile
                    boolean calling = intent.getBooleanExtra("com.belletor.pttlib.extra_calling", false);
                    if (calling) {
                        userPressUp();
                    }
                    setAudioMuted(calling || !voiceOn);
                } else if (action.equals(down) || action.equals("com.belletor.pttlib.headset.key.down")) {
                    userPressDown();
                } else if (action.equals(up) || action.equals("com.belletor.pttlib.headset.key.up")) {
                    userPressUp();
                } else if (micState == MicState.MIC_TALKING || micState == MicState.MIC_APPLYING) {
                    userPressUp();
                } else {
                    userPressDown();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        if (down != null && up != null) {
            filter.addAction(down);
            filter.addAction(up);
        }
        // the library's own broadcasts come from this app alone (PhoneCallReceiver, MediaButtonIntentReceiver)
        IntentFilter ownFilter = new IntentFilter();
        ownFilter.addAction("com.belletor.pttlib.phonecall_state");
        ownFilter.addAction("com.belletor.pttlib.headset.key.down");
        ownFilter.addAction("com.belletor.pttlib.headset.key.up");
        ownFilter.addAction("com.belletor.pttlib.headset.key.toggle");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pttKeyReceiver, filter, Context.RECEIVER_EXPORTED);
            registerReceiver(pttKeyReceiver, ownFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pttKeyReceiver, filter);
            registerReceiver(pttKeyReceiver, ownFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /** Shows or hides the floating talk button (needs the overlay permission). */
    public void setFloatWindow(boolean show) {
        LibSettings.getInstance(this).setFloatWindow(show);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (show && floatWindow == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !android.provider.Settings.canDrawOverlays(this)) {
                return;
            }
            floatWindow = new FloatWindowView(this);
            floatWindow.setService(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    FloatWindowView.viewWidth, FloatWindowView.viewHeight,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = LibSettings.getInstance(this).getFloatWindowX();
            params.y = LibSettings.getInstance(this).getFloatWindowY();
            floatWindow.setParams(params);
            wm.addView(floatWindow, params);
            refreshFloatWindow();
        } else if (!show && floatWindow != null) {
            wm.removeView(floatWindow);
            floatWindow = null;
        }
    }

    private void refreshFloatWindow() {
        if (floatWindow == null) {
            return;
        }
        final FloatWindowView view = floatWindow;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.micStateChange(micState);
                view.refreshTalkingState(connState == ConnState.CONNECTION_STATE_CONNECTED, getCurrentChannel(), currentVoiceTalker);
            }
        });
    }

    public void setBitmapFloatWindowPttBackgroundNoReady(Bitmap b) {
        fwBgNoReady = b;
    }

    public Bitmap getBitmapFloatWindowPttBackgroundNoReady() {
        return fwBgNoReady;
    }

    public void setBitmapFloatWindowPttBackgroundReady(Bitmap b) {
        fwBgReady = b;
    }

    public Bitmap getBitmapFloatWindowPttBackgroundReady() {
        return fwBgReady;
    }

    public void setBitmapFloatWindowPttBackgroundApplying(Bitmap b) {
        fwBgApplying = b;
    }

    public Bitmap getBitmapFloatWindowPttBackgroundApplying() {
        return fwBgApplying;
    }

    public Bitmap getBitmapFloatWindowPttBackgroundOpeningSco() {
        return fwBgOpeningSco != null ? fwBgOpeningSco : fwBgApplying;
    }

    public void setBitmapFloatWindowPttBackgroundTalking(Bitmap b) {
        fwBgTalking = b;
    }

    public Bitmap getBitmapFloatWindowPttBackgroundTalking() {
        return fwBgTalking;
    }

    public void setBitmapFloatWindowPttPicUp(Bitmap b) {
        fwPicUp = b;
    }

    public Bitmap getBitmapFloatWindowPttPicUp() {
        return fwPicUp;
    }

    public void setBitmapFloatWindowPttPicDown(Bitmap b) {
        fwPicDown = b;
    }

    public Bitmap getBitmapFloatWindowPttPicDown() {
        return fwPicDown;
    }
    // endregion

    // region debug
    public void debugLog(String text) {
        Log.d(TAG, text);
    }

    public void appendDebug(String text) {
        Log.d(TAG, text);
    }

    public void appendDebug(String tag, String text) {
        Log.d(tag, text);
    }
    // endregion

    // region BLE hand microphone: a queue of GATT requests, run one at a time
    /** Connects the hand microphone whose address is stored, if any. */
    private void startHandmic() {
        String address = LibSettings.getInstance(this).getHandmicAddress();
        if (address == null || address.length() == 0) {
            return;
        }
        ble = new AndroidBle(this);
        bleFromT3 = new BleFromT3(this);
        ble.requestConnect(address);
    }

    public void addBleRequest(BleRequest request) {
        synchronized (bleRequests) {
            bleRequests.add(request);
        }
        mainHandler.post(bleRunner);
    }

    /** Starts the next queued request once the one before has been answered. */
    private final Runnable bleRunner = new Runnable() {
        @Override
        public void run() {
            BleRequest request;
            synchronized (bleRequests) {
                if (mOperationInProgress || bleRequests.isEmpty() || ble == null) {
                    if (!bleRequests.isEmpty()) {
                        mainHandler.postDelayed(this, 20);
                    }
                    return;
                }
                request = bleRequests.poll();
                currentBleRequest = request;
                mOperationInProgress = true;
            }
            boolean started;
            switch (request.type) {
                case CONNECT_GATT:
                    started = ble.connect(request.address);
                    break;
                case DISCOVER_SERVICE:
                    started = ble.discoverServices(request.address);
                    break;
                case READ_CHARACTERISTIC:
                    started = ble.readCharacteristic(request.address, request.characteristic);
                    break;
                case WRITE_CHARACTERISTIC:
                    if (request.value != null) {
                        request.characteristic.setValue(request.value.getBytes());
                    }
                    started = ble.writeCharacteristic(request.address, request.characteristic);
                    break;
                default:
                    started = ble.characteristicNotification(request.address, request.characteristic);
                    break;
            }
            if (!started) {
                requestProcessed(request.address, request.type, false);
            }
            mainHandler.postDelayed(this, 20);
        }
    };

    public void clearBleRequest() {
        synchronized (bleRequests) {
            bleRequests.clear();
            currentBleRequest = null;
        }
    }

    public BleRequest getCurrentRequest() {
        synchronized (bleRequests) {
            return currentBleRequest;
        }
    }

    public void requestProcessed(String address, RequestType type, boolean success) {
        mOperationInProgress = false;
        mainHandler.post(bleRunner);
    }

    public void bleNotSupported() {
        debugLog("BLE not supported");
    }

    public void bleNoBtAdapter() {
        debugLog("no Bluetooth adapter");
    }

    public void bleDeviceFound(final BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        for (BaseServiceObserver observer : observers) {
            try {
                observer.onLeDeviceFound(device);
            } catch (RemoteException e) {
                Log.w(TAG, e);
            }
        }
    }

    /** The hand microphone's PTT key (non-zero: pressed) and its audio chunks. */
    public void bleCharacteristicChanged(String address, String uuid, byte[] value) {
        if (uuid.equals(LibConstants.HANDMIC_KEY_CHAR_UUID.toString()) && value != null && value.length > 0) {
            final boolean down = value[0] != 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (down) {
                        userPressDown();
                    } else {
                        userPressUp();
                    }
                }
            });
        } else if (uuid.equals(LibConstants.T3_RX_UUID.toString()) && micState == MicState.MIC_TALKING) {
            try {
                bleFromT3.HandlePacket(value, this);
            } catch (InterruptedException ignore) {
            }
        }
    }

    public void bleCharacteristicRead(String address, UUID uuid, int status, byte[] value) {
        requestProcessed(address, RequestType.READ_CHARACTERISTIC, true);
    }

    public void bleCharacteristicWrite(String address, UUID uuid, int status) {
        requestProcessed(address, RequestType.WRITE_CHARACTERISTIC, true);
    }

    public void bleCharacteristicNotification(String address, String uuid, boolean enabled, int status) {
        if (uuid.equals(LibConstants.T3_RX_UUID.toString())) {
            handmicRx = enabled;
        }
        requestProcessed(address, RequestType.CHARACTERISTIC_NOTIFICATION, true);
    }

    /** Subscribes to the audio (RX) and the PTT key of the hand microphone. */
    public void bleServiceDiscovered(String address) {
        BleGattService t3 = ble.getService(address, LibConstants.T3_SERVICE_UUID);
        BleGattService keys = ble.getService(address, LibConstants.HANDMIC_KEY_SERVICE_UUID);
        BleGattCharacteristic rx = t3 == null ? null : t3.getCharacteristic(LibConstants.T3_RX_UUID);
        BleGattCharacteristic key = keys == null ? null : keys.getCharacteristic(LibConstants.HANDMIC_KEY_CHAR_UUID);
        if (rx != null) {
            addBleRequest(new BleRequest(RequestType.NOTIFICATION_RX, address, rx));
        }
        if (key != null) {
            addBleRequest(new BleRequest(RequestType.NOTIFICATION_KEY, address, key));
        }
        requestProcessed(address, RequestType.DISCOVER_SERVICE, true);
    }

    public void bleGattDisConnected(String address) {
        handmicRx = false;
        clearBleRequest();
        mOperationInProgress = false;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public boolean t3NameMatch(String name) {
        return name != null && name.startsWith("T3");
    }

    public void setIsLeAuto(boolean auto) {
        leAuto = auto;
    }

    public boolean getIsLeAuto() {
        return leAuto;
    }

    public boolean getIsLeSpeed() {
        return false;
    }

    public void LeSpeedTest(boolean start) {
    }

    /** Whether the hand microphone is connected and sends its audio. */
    public boolean getIsT3() {
        return handmicRx;
    }

    public void refreshBleAudio(boolean playing) {
    }

    public void refreshBleAudioFoce(boolean playing) {
    }
    // endregion

    // region broadcasts
    static class PlaybackTalkingBroadcast extends com.belletor.pttlib.service.InterpttService.AudioNotifier.Broadcast {
        final InterpttService.AudioNotifier notifier;
        final boolean talking;
        final com.belletor.pttlib.service.model.User user;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            // Only the end of talking resets the volume; the zero-volume run goes on its own thread so
            // its 100 ms sleeps never block this call.
            if (!talking) {
                (new Thread(new VolumeReset(this))).start();
            }
        }

        @Override
        public void execute() {
            User currentUser;
            currentUser = notifier.service.getCurrentUser();
            // Without a current user, neither audio focus nor the local talking state changes.
            if (currentUser == null) {
                return;
            }

            if (talking) {
                notifier.service.audioManager.requestAudioFocus(notifier.service.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                notifier.service.audioManager.abandonAudioFocus(notifier.service.audioFocusListener);
                int currentId = currentUser.iId;
                int userId = user.iId;
            }
            notifier.service.setLocalTalking(user, talking);
        }

        PlaybackTalkingBroadcast(InterpttService.AudioNotifier notifier, boolean talking, User user) {
            notifier.super();
            this.notifier = notifier;
            this.talking = talking;
            this.user = user;
        }
    }

    static class VolumeReset implements Runnable {
        final PlaybackTalkingBroadcast task;

        VolumeReset(PlaybackTalkingBroadcast task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Pushes a zero volume ten times, 100 ms apart, so about one second; with no callback the
            // loop ends at once without waiting.
            int i = 0;
            do {
                if (i >= 10) {
                    return;
                }
                if (task.notifier.service.audioCallback != null) {
                    task.notifier.service.audioCallback.notifyVolume((short) 0);
                    try {
                        Thread.sleep(100L);
                    } catch (Exception exception) {
                    }
                }
                ++i;
            } while (true);
        }
    }

    static class NewVolumeBroadcast extends com.belletor.pttlib.service.InterpttService.AudioNotifier.Broadcast {
        final InterpttService.AudioNotifier notifier;
        final short volume;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            // A RemoteException is printed and swallowed here, so a failing observer does not pass the
            // error on to the caller.
            try {
                observer.onNewVolumeData(volume);
                return;
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void execute() {
        }

        NewVolumeBroadcast(InterpttService.AudioNotifier notifier, short volume) {
            notifier.super();
            this.notifier = notifier;
            this.volume = volume;
        }
    }

    static class ConnectStageBroadcast extends com.belletor.pttlib.service.InterpttService.ServiceNotifier.Broadcast {
        final InterpttService.ServiceNotifier notifier;
        final int stage;

        @Override
        protected void notifyObserver(BaseServiceObserver observer) {
        }

        @Override
        public void execute() {
            // Repeating the current stage is a no-op, so handleConnectStage runs once per actual
            // change; observers are never told of it here.
            if (notifier.service.connectStage != stage) {
                notifier.service.connectStage = stage;
                notifier.service.handleConnectStage();
            }
        }

        ConnectStageBroadcast(InterpttService.ServiceNotifier notifier, int stage) {
            notifier.super();
            this.notifier = notifier;
            this.stage = stage;
        }
    }

    static class ChannelAddedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final com.belletor.pttlib.service.model.Channel channel;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            // The channel list is updated in every state, but observers hear of it only while
            // connected.
            if (notifier.service.connState == com.belletor.pttlib.service.InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                observer.onChannelAdded(channel);
            }
        }

        @Override
        public void execute() {
            // No check by id is made, so the same channel can be added twice.
            notifier.service.channels.add(channel);
        }

        ChannelAddedBroadcast(InterpttService.UiNotifier notifier, com.belletor.pttlib.service.model.Channel channel) {
            notifier.super();
            this.notifier = notifier;
            this.channel = channel;
        }
    }

    /**
     * Applies the mute setting inside the service only; observers are not notified, so notifyObserver
     * is empty.
     */
    static class AudioMutedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final boolean muted;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
        }

        @Override
        public void execute() {
            notifier.service.setAudioMuted(muted);
        }

        AudioMutedBroadcast(InterpttService.UiNotifier notifier, boolean muted) {
            notifier.super();
            this.notifier = notifier;
            this.muted = muted;
        }
    }

    /**
     * Forwards the denial's reason and type to observers as given; the service takes no
     * action itself.
     */
    static class PermissionDeniedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final String reason;
        final int type;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onPermissionDenied(reason, type);
        }

        @Override
        public void execute() {
        }

        PermissionDeniedBroadcast(InterpttService.UiNotifier notifier, String reason, int type) {
            notifier.super();
            this.notifier = notifier;
            this.reason = reason;
            this.type = type;
        }
    }

    static class TalkingTimerTickBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final int seconds;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            if (notifier.service.micState == com.belletor.pttlib.service.InterpttService.MicState.MIC_TALKING) {
                observer.onTalkingTimerTick(seconds);
            }
        }

        @Override
        public void execute() {
            User user = notifier.service.getCurrentUser();
            // Users with audioSource 4 may talk 120 s, others or no current user 60 s; sound 5 plays
            // on every tick in the last five seconds.
            if (user != null && user.audioSource == 4) {
                if (seconds >= 115) {
                    notifier.service.playSound(5, 0);
                    // At the limit userPressUp is called; the warning sound still plays first on that
                    // tick.
                    if (seconds >= 120) {
                        notifier.service.userPressUp();
                        return;
                    }
                }
            } else if (seconds >= 55) {
                notifier.service.playSound(5, 0);
                if (seconds >= LibConstants.MAX_TALKING_TIME) {
                    notifier.service.userPressUp();
                    return;
                }
            }
        }

        TalkingTimerTickBroadcast(InterpttService.UiNotifier notifier, int seconds) {
            notifier.super();
            this.notifier = notifier;
            this.seconds = seconds;
        }
    }

    /**
     * Tells observers the talking timer was canceled; there is no service state to change, so execute
     * is empty.
     */
    static class TalkingTimerCanceledBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onTalkingTimerCanceled();
        }

        @Override
        public void execute() {
        }

        TalkingTimerCanceledBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    static class ChannelRemovedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        /**
         * Set only by execute; stays null when no channel has the id, and observers are then passed
         * null.
         */
        Channel removedChannel;
        final int channelId;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onChannelRemoved(removedChannel);
        }

        @Override
        public void execute() {
            // Only the first channel with the id is removed.
            for (int i = 0; i < notifier.service.channels.size(); i++) {
                Channel listed = notifier.service.channels.get(i);
                if (listed != null && listed.id == channelId) {
                    removedChannel =  notifier.service.channels.remove(i);
                    break;
                }
            }

            // If the removed channel is the current one, enterChannel(0) is called.
            if (notifier.service.getCurrentChannel() != null && channelId == notifier.service.getCurrentChannel().id) {
                notifier.service.enterChannel(0);
            }
        }

        ChannelRemovedBroadcast(InterpttService.UiNotifier notifier, int channelId) {
            notifier.super();
            this.notifier = notifier;
            this.channelId = channelId;
        }
    }

    static class ChannelSearchedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final String channelName;
        final boolean needPassword;
        final boolean searchable;
        final int creatorId;
        final int memberCount;
        final int channelId;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onChannelSearched(channelId, channelName, needPassword, searchable, creatorId, memberCount);
        }

        @Override
        public void execute() {
        }

        /**
         * Arguments map in order to channelId, channelName, needPassword, searchable, creatorId and
         * memberCount; execute is empty because only observers react to the search.
         */
        ChannelSearchedBroadcast(InterpttService.UiNotifier notifier, int channelId, String channelName, boolean needPassword, boolean searchable, int creatorId, int memberCount) {
            notifier.super();
            this.notifier = notifier;
            this.channelId = channelId;
            this.channelName = channelName;
            this.needPassword = needPassword;
            this.searchable = searchable;
            this.creatorId = creatorId;
            this.memberCount = memberCount;
        }
    }

    static class UserAddedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final User user;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            // Observers hear only while connected; the users list grows in every state.
            if (notifier.service.connState == com.belletor.pttlib.service.InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                observer.onUserAdded(user);
            }
        }

        @Override
        public void execute() {
            notifier.service.users.add(user);
            int channelId = 0;
            if(user.getChannel()!=null){
                channelId = user.getChannel().id;
            }
            // Channel ids 0 and -1, or a missing channel, never match; only another user joining the
            // current channel is recorded as lastJoinedUser.
            if (channelId != 0 && channelId != -1 && notifier.service.getCurrentChannel() != null && notifier.service.getCurrentUser() != null && channelId == notifier.service.getCurrentChannel().id && user.iId != notifier.service.getCurrentUser().iId) {
                // Sound 11 plays only in temporary channels.
                if (notifier.service.getCurrentChannel().isTemporary) {
                    notifier.service.playSound(11, 0);
                }
                notifier.service.lastJoinedUser = user;
            }
        }

        UserAddedBroadcast(InterpttService.UiNotifier notifier, User user) {
            notifier.super();
            this.notifier = notifier;
            this.user = user;
        }
    }

    static class UserRemovedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final User user;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onUserRemoved(user);
        }

        @Override
        protected void execute() {
            // A departing current talker has setLocalTalking(user, false) applied so the talking state
            // does not stay on for someone who left.
            if (user.iId == notifier.service.currentTalkerId) {
                notifier.service.setLocalTalking(user, false);
            }
        }

        UserRemovedBroadcast(InterpttService.UiNotifier notifier, User user) {
            notifier.super();
            this.notifier = notifier;
            this.user = user;
        }
    }

    /**
     * Relays a message to every observer's onShowToast; nothing in the service changes, so execute is
     * empty.
     */
    static class ShowToastBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final String message;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onShowToast(message);
        }

        @Override
        protected void execute() {
        }

        ShowToastBroadcast(InterpttService.UiNotifier notifier, String message) {
            notifier.super();
            this.notifier = notifier;
            this.message = message;
        }
    }

    /**
     * Relays state and the playing flag to observers as given; the service takes no action of its own.
     */
    static class PlaybackChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final int state;
        final boolean playing;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onPlaybackChanged(state, playing);
        }

        @Override
        protected void execute() {
        }

        PlaybackChangedBroadcast(InterpttService.UiNotifier notifier, int state, boolean playing) {
            notifier.super();
            this.notifier = notifier;
            this.state = state;
            this.playing = playing;
        }
    }

    static class TemporaryChannelBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final Channel channel;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
        }

        @Override
        public void execute() {
            // A channel the current user created is entered at once, with no prompt.
            if (channel.creatorId == notifier.service.getCurrentUser().iId) {
                notifier.service.enterChannel(channel.id);
            } else {
                // Stored here so the delayed decline can see whether the invitation is still pending.
                notifier.service.invitingChannel = channel;
                notifier.service.playSound(12, -1);
                // Decline the invitation automatically if it is still pending after 30 seconds
                (new Handler()).postDelayed(new InvitationTimeout(this), 30000L);
                Intent intent = new Intent();
                intent.setClass(notifier.service, AlarmAlert.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifier.service.getApplicationContext().startActivity(intent);
                notifier.service.speak((new StringBuilder()).append(channel.creatorNick).append("呼叫").append(",音量减接受，音量加拒绝").toString());
            }
        }

        TemporaryChannelBroadcast(InterpttService.UiNotifier notifier, Channel channel) {
            notifier.super();
            this.notifier = notifier;
            this.channel = channel;
        }
    }

    static class InvitationTimeout implements Runnable {
        final TemporaryChannelBroadcast owner;

        InvitationTimeout(TemporaryChannelBroadcast class18) {
            owner = class18;
        }

        @Override
        public void run() {
            // Declines only if an invitation is still pending when the delay ends.
            if (owner.notifier.service.invitingChannel != null) {
                owner.notifier.service.acceptInvitation(false);
            }
        }
    }

    /**
     * Tells observers a recording finished; the service has nothing to update, so execute is empty.
     */
    static class RecordFinishedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onRecordFinished();
        }

        @Override
        protected void execute() {
        }

        RecordFinishedBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    /**
     * Passes a found user to observers; it is not added to the service's users list.
     */
    static class UserSearchedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final User user;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onUserSearched(user);
        }

        @Override
        public void execute() {
        }

        UserSearchedBroadcast(InterpttService.UiNotifier notifier, User user) {
            notifier.super();
            this.notifier = notifier;
            this.user = user;
        }
    }

    static class ContactApplyBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final boolean accepted;
        final Contact contact;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onApplyContactReceived(accepted, contact);
        }

        @Override
        public void execute() {
            // Observers hear of both outcomes; sound 13 plays only when accepted is true.
            if (accepted) {
                notifier.service.playSound(13, 0);
            }
        }

        ContactApplyBroadcast(InterpttService.UiNotifier notifier, boolean accepted, Contact contact) {
            notifier.super();
            this.notifier = notifier;
            this.accepted = accepted;
            this.contact = contact;
        }
    }

    /**
     * Only observers react to a pending contact change; the service keeps no state for it here.
     */
    static class PendingContactsChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onPendingContactChanged();
        }

        @Override
        public void execute() {
        }

        PendingContactsChangedBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    static class ChannelUpdatedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final Channel channel;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onChannelUpdated(channel);
        }

        @Override
        public void execute() {
            // The update replaces the first channel with the same id in place; an unknown id is not
            // added.
            for (int i = 0; i < notifier.service.channels.size(); i++) {
                Channel listed = notifier.service.channels.get(i);
                if (listed != null && listed.id == channel.id) {
                    notifier.service.channels.set(i, channel);
                    break;
                }
            }

            if (notifier.service.getCurrentChannel() != null && notifier.service.getCurrentChannel().id == channel.id) {
                // mutes holds user ids as strings, so the current id is converted before lookup; being
                // muted in the current channel calls userPressUp.
                if (channel.mutes != null && channel.mutes.contains(String.valueOf(notifier.service.getCurrentUser().iId))) {
                    notifier.service.userPressUp();
                }
            }
        }

        ChannelUpdatedBroadcast(InterpttService.UiNotifier notifier, Channel channel) {
            notifier.super();
            this.notifier = notifier;
            this.channel = channel;
        }
    }

    static class ContactsChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            // Contact changes reach observers only while connected; otherwise the call does nothing.
            if (notifier.service.connState == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                observer.onContactChanged();
            }
        }

        @Override
        public void execute() {
        }

        ContactsChangedBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    /**
     * Relays the voice toggle to observers; the service itself does not record enabled here.
     */
    static class VoiceToggleChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final boolean enabled;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onVoiceToggleChanged(enabled);
        }

        @Override
        public void execute() {
        }

        VoiceToggleChangedBroadcast(InterpttService.UiNotifier notifier, boolean enabled) {
            notifier.super();
            this.notifier = notifier;
            this.enabled = enabled;
        }
    }

    /**
     * Hands the channel id and members string to observers as given; nothing is parsed or stored in
     * the service.
     */
    static class MembersGotBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final int userId;
        final String nick;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onMembersGot(userId, nick);
        }

        @Override
        public void execute() {
        }

        MembersGotBroadcast(InterpttService.UiNotifier notifier, int userId, String nick) {
            notifier.super();
            this.notifier = notifier;
            this.userId = userId;
            this.nick = nick;
        }
    }

    static class StopTalkBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final int channelId;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
        }

        @Override
        public void execute() {
            // Only an event for the channel the user is in calls userPressUp; other channel ids are
            // ignored, and observers are not told.
            if (notifier.service.getCurrentChannel() != null && notifier.service.getCurrentChannel().id == channelId) {
                notifier.service.userPressUp();
            }
        }

        StopTalkBroadcast(InterpttService.UiNotifier notifier, int channelId) {
            notifier.super();
            this.notifier = notifier;
            this.channelId = channelId;
        }
    }

    static class ListenStateChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final boolean listening;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onListenChanged(listening);
        }

        @Override
        public void execute() {
        }

        ListenStateChangedBroadcast(InterpttService.UiNotifier notifier, boolean listening) {
            notifier.super();
            this.notifier = notifier;
            this.listening = listening;
        }
    }

    static class CurrentChannelChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onCurrentChannelChanged();
        }

        @Override
        public void execute() {
            notifier.service.lastJoinedUser = null;
            // The mic is reset to ready first; only channel 0 turns it back to not ready, and no
            // current channel leaves it ready.
            notifier.service.setMicState(InterpttService.MicState.MIC_READY);
            Channel channel = notifier.service.getCurrentChannel();
            if (channel != null) {
                if (channel.id == 0) {
                    notifier.service.setMicState(InterpttService.MicState.MIC_NOREADY);
                } else {
                    // Checked before lastPermanentChannelId is updated below, so nothing is spoken
                    // until a permanent channel has been entered once.
                    if (notifier.service.lastPermanentChannelId != 0) {
                        notifier.service.speak((new StringBuilder()).append("进入").append(notifier.service.digitsToChinese(channel.name)).append(",").append(channel.userCount).append("人").toString());
                    }
                    notifier.service.lastChannelId = channel.id;
                    // Temporary channels update lastChannelId but not lastPermanentChannelId.
                    if (!channel.isTemporary) {
                        notifier.service.lastPermanentChannelId = channel.id;
                    }
                }
            }
            notifier.service.stopChannelScan();
            notifier.service.updateNotification();
            notifier.service.resetTalkTimer();
        }

        CurrentChannelChangedBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    /**
     * Only observers are told the current user changed; no service state is touched, so execute is
     * empty.
     */
    static class CurrentUserUpdatedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onCurrentUserUpdated();
        }

        @Override
        public void execute() {
        }

        CurrentUserUpdatedBroadcast(InterpttService.UiNotifier notifier) {
            notifier.super();
            this.notifier = notifier;
        }
    }

    static class SyncChangedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final boolean synced;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onSynced();
        }

        @Override
        public void execute() {
            // loggedIn is set before handleConnectStage runs so that call sees the new value;
            // observers get onSynced even when synced is false.
            notifier.service.loggedIn = synced;
            notifier.service.handleConnectStage();
        }

        SyncChangedBroadcast(InterpttService.UiNotifier notifier, boolean synced) {
            notifier.super();
            this.notifier = notifier;
            this.synced = synced;
        }
    }

    static class UserUpdatedBroadcast extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
        final InterpttService.UiNotifier notifier;
        final User user;

        @Override
        protected void notifyObserver(BaseServiceObserver observer)
            throws RemoteException {
            observer.onUserUpdated(user);
        }

        @Override
        public void execute() {
            // Every entry with the same iId is replaced; an unknown user is not added.
            for (User listed : notifier.service.users) {
                if (listed.iId == user.iId) {
                    notifier.service.users.set(notifier.service.users.indexOf(listed), user);
                }
            }
            // A current talker now in another channel stops talking locally; if either channel is
            // null, the state is left as is.
            if (user.iId == notifier.service.currentTalkerId && user.getChannel() != null && notifier.service.getCurrentChannel() != null && user.getChannel().id != notifier.service.getCurrentChannel().id) {
                notifier.service.setLocalTalking(user, false);
            }
        }

        UserUpdatedBroadcast(InterpttService.UiNotifier notifier, User user) {
            notifier.super();
            this.notifier = notifier;
            this.user = user;
        }
    }
    // endregion
}
