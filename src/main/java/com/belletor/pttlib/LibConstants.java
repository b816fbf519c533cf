/*
 * Holds the library's shared settings as static fields in one class: feature switches, timing and
 * retry limits, voice frame sizes, server defaults, broadcast action names for push-to-talk keys,
 * input-check patterns, and identifiers and command bytes for a Bluetooth LE hand microphone. No
 * logic runs here; other code reads these fields. Most fields are final, but a few switches and
 * the BLE MTU are plain public statics that any caller may change at runtime, and every reader in
 * the process then sees the new value.
 */
package com.belletor.pttlib;

import java.util.UUID;

public class LibConstants {

    /**
     * Final boolean, int and String fields with constant initialisers are compile-time constants
     * that javac copies into the code using them, so changing one here needs every user
     * recompiled.
     */
    public static final boolean CALLLINK_TEST = false;

    public static final boolean FORCE_ACCEPT_INVITE = false;
    public static final boolean RECORD_AMR = false;
    public static final boolean ENABLE_VBR = false;
    /**
     * Not final, unlike its neighbours: this switch can be flipped at runtime, and the change
     * reaches every reader with no volatile or locking around it.
     */
    public static boolean ENABLE_CALLLINK_SINGLE_TALK = true;
    public static final int MAX_TALKING_TIME = 60;
    public static final boolean TEST_TALK_WHEN_SCO_OPENNING = false;

    public static boolean ENABLE_AEC = false;
    public static final double LOCATION_DIFF_DISTANCE = 5.0;
    public static final boolean FOR_SDK = true;

    public static enum NETWORK_STATE {
        DISCONNECT,
        WIFI,
        MOBILE
     }

    /**
     * Both BLE auto-connect switches are writable at runtime, like ENABLE_AEC and
     * ENABLE_CALLLINK_SINGLE_TALK.
     */
    public static boolean BLE_AUTO_CONNECT = true;
    public static boolean FOCE_BLE_AUTO_CONNECT = false;

    /**
     * Taken together with the interval below, 360 attempts spaced 10000 apart span 3,600,000 units
     * of that interval before the attempts run out.
     */
    public static final int BLE_AUTO_RECONNECT_TIMES = 360;
    public static final int BLE_AUTO_RECONNECT_INTERVAL = 10000;

    public static final int START_BLE_MTU = 125;

    public static final boolean BLE_AUTH = true;

    /**
     * Each PTT_TOGGLE_KEY string is a single action name with no down/up partner. Android matches
     * intent actions as exact, case-sensitive strings, so KEY4 and KEY5, which differ only in
     * case, are two separate actions. KEY10 spells ppt rather than ptt and is likewise its own
     * action.
     */
    public static final String PTT_TOGGLE_KEY1 = "android.intent.action.FUN_KEY";
    public static final String PTT_TOGGLE_KEY2 = "com.zello.ptt.toggle";
    public static final String PTT_TOGGLE_KEY3 = "com.kodiak.intent.action.PTT_BUTTON";
    public static final String PTT_TOGGLE_KEY4 = "android.intent.action.PTT";
    public static final String PTT_TOGGLE_KEY5 = "android.intent.action.ptt";
    public static final String PTT_TOGGLE_KEY6 = "com.android.action.ptt";
    public static final String PTT_TOGGLE_KEY7 = "com.meigsmart.meigkeyaccessibility.onkeyevent";
    public static final String PTT_TOGGLE_KEY8 = "com.android.action.OPEN_THIRDPARTY_PTT_APPLICATION";
    public static final String PTT_TOGGLE_KEY9 = "android.intent.action.GLOBAL_BUTTON";
    public static final String PTT_TOGGLE_KEY10 = "android.intent.action.ppt";
    public static final String PTT_TOGGLE_KEY11 = "key.intent.action.onkeyevent";


    /**
     * From here on the keys come in DOWN/UP pairs of action names. Their numbering is a series of
     * its own, apart from the toggle keys above, and it skips 1 and 16.
     */
    public static final String PTT_KEY10_DOWN = "ACTION_ONEKEY_HANDPHONE_DOWN";
    public static final String PTT_KEY10_UP = "ACTION_ONEKEY_HANDPHONE_UP";
    public static final String PTT_KEY11_DOWN = "unipro.hotkey.ptt.down";
    public static final String PTT_KEY11_UP = "unipro.hotkey.ptt.up";
    /**
     * Differs from PTT_KEY3_DOWN only in PPT versus PTT, so the two spellings count as separate
     * actions.
     */
    public static final String PTT_KEY12_DOWN = "android.intent.action.PPT.down";
    public static final String PTT_KEY12_UP = "android.intent.action.PPT.up";
    public static final String PTT_KEY13_DOWN = "com.yl.ptt.keydown";
    public static final String PTT_KEY13_UP = "com.yl.ptt.keyup";
    public static final String PTT_KEY14_DOWN = "com.simware.ACTION_PPTDOWN";
    public static final String PTT_KEY14_UP = "com.simware.ACTION_PPTUP";
    public static final String PTT_KEY15_DOWN = "android.intent.action.DOWN_PTT_KEY";
    public static final String PTT_KEY15_UP = "android.intent.action.UP_PTT_KEY";
    public static final String PTT_KEY17_DOWN = "com.corget.ptt.down";
    public static final String PTT_KEY17_UP = "com.corget.ptt.up";
    public static final String PTT_KEY18_DOWN = "com.ntdj.ptt_down";
    public static final String PTT_KEY18_UP = "com.ntdj.ptt_up";
    public static final String PTT_KEY19_DOWN = "android.intent.action.side_key.keydown.PTT";
    public static final String PTT_KEY19_UP = "android.intent.action.side_key.keyup.PTT";
    public static final String PTT_KEY20_DOWN = "lte.trunk.action.KEYEVENT_PTT_DOWN";
    public static final String PTT_KEY20_UP = "lte.trunk.action.KEYEVENT_PTT_UP";
    public static final String PTT_KEY21_DOWN = "com.dfl.a9.camdown";
    public static final String PTT_KEY21_UP = "com.dfl.a9.camup";


    public static final String PTT_KEY2_DOWN = "com.sonim.intent.action.PTT_KEY_DOWN";
    public static final String PTT_KEY2_UP = "com.sonim.intent.action.PTT_KEY_UP";
    public static final String PTT_KEY3_DOWN = "android.intent.action.PTT.down";
    public static final String PTT_KEY3_UP = "android.intent.action.PTT.up";
    public static final String PTT_KEY4_DOWN = "com.runbo.ptt.key.down";
    public static final String PTT_KEY4_UP = "com.runbo.ptt.key.up";
    public static final String PTT_KEY5_DOWN = "com.zello.ptt.down";
    public static final String PTT_KEY5_UP = "com.zello.ptt.up";
    public static final String PTT_KEY6_DOWN = "com.android.intent.ptt.down";
    public static final String PTT_KEY6_UP = "com.android.intent.ptt.up";
    public static final String PTT_KEY7_DOWN = "com.chivin.action.MEDIA_PTT_DOWN";
    public static final String PTT_KEY7_UP = "com.chivin.action.MEDIA_PTT_UP";
    public static final String PTT_KEY8_DOWN = "com.runbo.poc.key.down";
    public static final String PTT_KEY8_UP = "com.runbo.poc.key.up";
    public static final String PTT_KEY9_DOWN = "com.android.ctyon.PTT.KEY_DOWN";
    public static final String PTT_KEY9_UP = "com.android.ctyon.PTT.KEY_UP";

    public static final int ELAPSE_UDP_PING_THRESHOLD = 3;
    public static final int ELAPSE_TCP_PING_THRESHOLD = 4;


    /**
     * A sender and its receiver must use exactly the same string, so these fields are the single
     * place to change such names.
     */
    public static final String BROADCAST_CLOSE_ALARMALERT = "com.belletor.pttlib.broadcast_close_alarmalert";
    public static final String BROADCAST_CLOSE_PHONEALERT = "com.belletor.pttlib.broadcast_close_phonealert";
    public static final String BROADCAST_START_APPLY_ORDER = "com.belletor.pttlib.broadcast_start_apply_order";


    public static final String ACTION_FLOAT_WINDOW_SHOW = "com.belletor.pttlib.FloatWindow_show";
    public static final String ACTION_FLOAT_WINDOW_HIDE = "com.belletor.pttlib.FloatWindow_HIDE";


    public static final String ACTION_REPEATING_TASK = "com.belletor.pttlib.repeating_task";
    public static final String ACTION_AUTO_RESTART_SERVICE = "com.belletor.pttlib.auto_restart_service";
    public static final String ACTION_LOCATION_TASK = "com.belletor.totalk.location_task";
    public static final int DEFAULT_LOCATION_INTERVAL_SECONDS = 20;
    public static final int LOCATION_MAX_INTERVAL_SECONDS = 300;

    /**
     * 72 hours is three days; the 720-hour maximum is thirty days.
     */
    public static final int DEFAULT_RECORD_HOURS = 72;
    public static final int MAX_RECORD_HOURS = 720;

    public static final String ACTION_HEADSET_KEY_TOGGLE = "com.belletor.pttlib.headset.key.toggle";
    public static final String ACTION_HEADSET_KEY_DOWN = "com.belletor.pttlib.headset.key.down";
    public static final String ACTION_HEADSET_KEY_UP = "com.belletor.pttlib.headset.key.up";
    public static final String ACTION_AUTO_LAUNCH = "com.belletor.app.auto_launch";


    public static final String DEFAULT_HOST = "ptt-server.example";

    /**
     * TCP and UDP share the same port number; the two protocols have separate port spaces, so both
     * can be bound on it at once.
     */
    public static final int DEFAULT_HOST_PORT_TCP = 59638;
    public static final int DEFAULT_HOST_PORT_UDP = 59638;
    /**
     * Kept as a String, not a number, so any comparison with it is by text.
     */
    public static final String DEFAULT_ENT_ID = "10000";

    /**
     * 307200 bytes is 300 × 1024, that is 300 KiB.
     */
    public static final int AVATAR_MAX_BYTES = 307200;

    public static final String BELLETOR_PTT_DOWN = "com.belletor.action.ptt.down";
    public static final String BELLETOR_PTT_UP = "com.belletor.action.ptt.up";

    public static final String BELLETOR_CHANNEL_UP = "com.belletor.action.channel.up";
    public static final String BELLETOR_CHANNEL_DOWN = "com.belletor.action.channel.down";
    public static final String BELLETOR_MUTE_UP = "com.belletor.action.mute.up";
    public static final String BELLETOR_MUTE_DOWN = "com.belletor.action.mute.down";

    public static final String DEBUG_Type = "audio_ble";

    /**
     * A fully qualified class name held as a plain string, so renaming or moving that class leaves
     * this text unchanged.
     */
    public static final String INTERPTT_SERVICE = "com.belletor.pttlib.service.InterpttService";
    /**
     * 45 seconds is three times the 15-second interval below, so moving to the shorter one triples
     * the heartbeat rate.
     */
    public static final int HEARTBEAT_INTERVAL_SECONDS = 45;
    public static final int MORE_HEARTBEAT_INTERVAL_SECONDS = 15;
    public static final int DELAY_SECONDS_BEFORE_RECONNECT = 3;
    public static final int NAME_MAX_LENGTH = 512;
    public static final int CALLLINK_MAX_TALKING_TIME = 12;

    /**
     * These values agree with each other: 160 samples at 8000 Hz last 20 ms (FRAME_DURATION), and
     * 30 bytes every 20 ms is 1500 bytes or 12000 bits a second, matching MAX_VOICE_BPS. A packet
     * of 6 frames carries 180 bytes and 120 ms of audio. Changing one value without the others
     * breaks that agreement.
     */
    public static final int BYTES_PER_FRAME = 30;
    public static final int FRAMES_PER_PACKET = 6;
    public static final int SAMPLE_RATE = 8000;
    public static final int SAMPLES_PER_FRAME = 160;
    public static final int FRAME_DURATION = 20;
    public static final int MAX_VOICE_BPS = 12000;

    /**
     * Separate from START_BLE_MTU (125) and, unlike it, writable, so changing BLE_MTU at runtime
     * leaves START_BLE_MTU as it is.
     */
    public static int BLE_MTU = 245;

    public static final String FILE_DIR = "Totalk";


    public static final String LOG_TAG = "pttlib";

    public static final String TABLE_NAME_HISTORY = "CHAT_MESSAGE_BEAN";


    /**
     * Allows one or more letters, digits, underscores, spaces and - = [ ] { } ( ) @ | .
     * characters. It has no anchors, so a whole-name check relies on String.matches: under it "Bob
     * (2)" passes and "a#b" fails.
     */
    public static final String EX_NICK = "[-=\\w\\[\\]\\{\\}\\(\\)\\@\\|\\. ]+";
    /**
     * Takes 6 to 32 word characters; the trailing + makes the quantifier possessive. With
     * String.matches, "abc12" (5 characters) fails, "abc123" passes, and any symbol such as !
     * fails.
     */
    public static final String EX_PASSWORD = "\\w{6,32}+";
    public static final String EX_EMAIL = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$";
    public static final int AUTH_REGISTER = 0;
    public static final int AUTH_LOGIN = 1;
    public static final int AUTH_FORGET_PWD = 2;

    /**
     * final fixes only the reference: the array's bytes can still be written, and every user
     * shares this one array, so any write to it would be seen everywhere.
     */
    public static final byte[] NULLFRAME = new byte[]{11, 65, 21, 6, (byte) 224, (byte) 179, 15, (byte) 159, (byte) 160, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    /**
     * UUID.fromString runs when the class is first initialised, so a malformed string here would
     * throw then and fail loading of the whole class. Every UUID in this class shares the last
     * four groups and differs only in the first.
     */
    public static final UUID HANDMIC_INFO_SERVICE_UUID = UUID.fromString("6ed4180a-1616-2801-6ed4-6ed4aacd01ef");

    public static final UUID HANDMIC_KEY_SERVICE_UUID = UUID.fromString("6ed46ed0-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_KEY_CHAR_UUID = UUID.fromString("6ed46ed6-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_AUTH_UUID = UUID.fromString("6ed46ed1-1616-2801-6ed4-6ed4aacd01ef");

    public static final UUID HANDMIC_MODEL_UUID = UUID.fromString("6ed42a24-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_SERIAL_UUID = UUID.fromString("6ed42a25-1616-2801-6ed4-6ed4aacd01ef");

    public static final UUID HANDMIC_FIRMWARE_UUID = UUID.fromString("6ed42a26-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_HARDWARE_UUID = UUID.fromString("6ed42a27-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_SOFTWARE_UUID = UUID.fromString("6ed42a28-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID HANDMIC_MANUFACTURER_UUID = UUID.fromString("6ed42a29-1616-2801-6ed4-6ed4aacd01ef");


    /**
     * The T3 service and its TX and RX characteristics run consecutively in the first group: 0001,
     * 0002, 0003.
     */
    public static final UUID T3_SERVICE_UUID = UUID.fromString("6ed40001-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID T3_TX_UUID = UUID.fromString("6ed40002-1616-2801-6ed4-6ed4aacd01ef");
    public static final UUID T3_RX_UUID = UUID.fromString("6ed40003-1616-2801-6ed4-6ed4aacd01ef");

    /**
     * Each command payload is one byte, except the two BLING entries, which are four bytes each.
     * As with NULLFRAME, final does not stop the bytes from being changed, and a change would
     * reach every later use of the array.
     */
    public static final byte[] HANDMIC_COMMAND_RED_LED_ON = new byte[]{(byte) 0x10};
    public static final byte[] HANDMIC_COMMAND_RED_LED_OFF = new byte[]{(byte) 0x11};
    public static final byte[] HANDMIC_COMMAND_STRONG_CONNECT = new byte[]{(byte) 0x20};
    public static final byte[] HANDMIC_COMMAND_RED_LED_QUICK_BLING = new byte[]{0x12, 0x11, 0x3, 10};
    public static final byte[] HANDMIC_COMMAND_GREEN_LED_ON = new byte[]{(byte) 0x13};
    public static final byte[] HANDMIC_COMMAND_GREEN_LED_SLOW_BLING = new byte[]{0x15, 0x11, 0x1, 0x1E};
    public static final byte[] HANDMIC_COMMAND_GREEN_LED_OFF = new byte[]{(byte) 0x14};
    public static final byte[] HANDMIC_COMMAND_ALARM1 = new byte[]{0x16};
    public static final byte[] HANDMIC_COMMAND_ALARM2 = new byte[]{0x17};
}
