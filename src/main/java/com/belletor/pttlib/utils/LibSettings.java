/*
 * Keeps the library's settings in the app's default SharedPreferences behind one shared instance,
 * with a typed getter and setter for each key. Each getter reads with a built-in default, so a key
 * that was never written yields that default. Each setter writes one value and commits it before
 * returning. Login fields are split by client type: getUserid, getPassword, getHost and their
 * setters first call getClientType and then pick the personal or the enterprise key, so the client
 * type should be set before credentials are saved. A few getters adjust what they read, such as
 * the entity id and the location interval.
 */
package com.belletor.pttlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.belletor.pttlib.LibConstants;

import java.util.Observable;

public class LibSettings extends Observable {
	/**
	 * Client type value that selects the personal login keys; any other stored client type selects
	 * the enterprise keys.
	 */
	public static final int CLINET_TYPE_PERSONAL = 0;
	/**
	 * Preference key names. Changing a key string leaves values already saved under the old string
	 * unread, since getters then fall back to their defaults.
	 */
	public static final String KEY_PERSONAL_USERID_LIB = "key_personal_userid_lib";
	public static final String KEY_PERSONAL_PASSWORD_LIB = "key_personal_password_lib";
	public static final String KEY_PERSONAL_HOST_LIB = "key_personal_host_lib";
	public static final String KEY_ENTERPRISE_USERID_LIB = "key_enterprise_userid_lib";
	public static final String KEY_ENTERPRISE_PASSWORD_LIB = "key_enterprise_password_lib";
	public static final String KEY_ENTERPRISE_HOST_LIB = "key_enterprise_host_lib";
	public static final String KEY_ENTID_LIB = "key_entid_lib";
	public static final String KEY_SHOW_STATUS_BAR = "key_show_status_bar";
	public static final String KEY_LOCATION_ON = "key_location_on";
	public static final String KEY_SHOW_AVATAR = "key_show_avatar";
	public static final String KEY_LOCATION_INTERVAL = "key_location_interval";
	public static final String KEY_SERVER_PORT_UDP = "key_server_port_udp";
	public static final String KEY_SERVER_PORT_TCP = "key_server_port_tcp";
	public static final String KEY_PLAY_ROUTE = "key_play_route";
	public static final String KEY_VOICE_KBPS = "key_voice_kbps";
	public static final String KEY_VOICE_DELAY = "key_voice_delay";

	public static final String KEY_STR_SMS = "key_str_sms";
	public static final String KEY_STRONG_ONLINE = "key_strong_online";
	public static final String KEY_HEADSET_KEY = "key_headset_key";
	public static final String KEY_FIX_MTU = "key_fix_mtu";
	public static final String KEY_FIX_3S = "key_fix_3s";
	public static final String KEY_SSID = "key_ssid";
	public static final String KEY_SSID_PASSWORD = "key_ssid_password";
	public static final String KEY_RELOGIN_MINUTE = "key_relogin_minute";
	public static final String KEY_OFTEN_CLOSE_SCO = "key_often_close_sco";
	public static final String KEY_PTT_KEYCODE = "key_ptt_keycode";

	public static final String KEY_VOLUME_OFFLINE = "key_volume_offline";
	public static final String KEY_VOLUME_ONLINE = "key_volume_online";
	public static final String KEY_VOLUME_I_BEGIN = "key_volume_i_begin";
	public static final String KEY_VOLUME_I_END = "key_volume_i_end";
	public static final String KEY_VOLUME_OTHER_BEGIN = "key_volume_other_begin";
	public static final String KEY_VOLUME_OTHER_END = "key_volume_other_end";
	public static final String KEY_VOLUME_OTHER_TONE = "key_volume_other_tone";
	public static final String KEY_VOLUME_MESSAGE = "key_volume_message";
	public static final String KEY_ALERT_TYPE = "key_alert_type";
	public static final String KEY_FORBID_BT_MIC = "key_forbid_bt_mic";
	public static final String KEY_BT_NO_CLICK = "key_bt_no_click";
	public static final String KEY_CLIENT_TYPE = "key_client_type";
	public static final String KEY_MUTE_LISTEN_CHAN = "key_mute_listen_chan";
	public static final String KEY_HISTORY_HOURS = "key_history_hours";
	public static final String KEY_FLOAT_WINDOW = "key_float_window";
	public static final String KEY_FLOAT_WINDOW_X = "key_float_window_x";
	public static final String KEY_FLOAT_WINDOW_Y = "key_float_window_y";
	public static final String KEY_HANDMIC_ALARM = "key_handmic_alarm";
	public static final String KEY_HANDMIC_ADDRESS = "key_handmic_address";

	public static final String KEY_FOCE_SCREEN = "key_foce_screen";
	public static final String KEY_RECORD_MODE = "key_record_mode";
	public static final String KEY_FORCE_TCP = "key_force_tcp";
	/**
	 * Name, code and command keys for five shortcut keys; pass one of these to getShortName,
	 * getShortCode, getShortCmd or their setters.
	 */
	public static final String SHORT_KEY1_NAME = "short_key1_name";
	public static final String SHORT_KEY2_NAME = "short_key2_name";
	public static final String SHORT_KEY3_NAME = "short_key3_name";
	public static final String SHORT_KEY4_NAME = "short_key4_name";
	public static final String SHORT_KEY5_NAME = "short_key5_name";

	public static final String SHORT_KEY1_CODE = "short_key1_code";
	public static final String SHORT_KEY2_CODE = "short_key2_code";
	public static final String SHORT_KEY3_CODE = "short_key3_code";
	public static final String SHORT_KEY4_CODE = "short_key4_code";
	public static final String SHORT_KEY5_CODE = "short_key5_code";

	public static final String SHORT_KEY1_CMD = "short_key1_cmd";
	public static final String SHORT_KEY2_CMD = "short_key2_cmd";
	public static final String SHORT_KEY3_CMD = "short_key3_cmd";
	public static final String SHORT_KEY4_CMD = "short_key4_cmd";
	public static final String SHORT_KEY5_CMD = "short_key5_cmd";
	public static final String KEY_NOTIF_INTENT = "key_notif_intent";
	public static final String KEY_BROADCAST_UP = "key_broadcast_up";
	public static final String KEY_BROADCAST_DOWN = "key_broadcast_down";
	/**
	 * Lazily created single instance shared by every caller of getInstance.
	 */
	private static LibSettings settings;
	/**
	 * Default shared preferences of the context passed when the instance was first created.
	 */
	private final SharedPreferences preferences;

	/**
	 * Computed once at construction: true on Android N (API 24) or later.
	 */
	private boolean newPhone = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	private boolean isHuawei = LibCommonUtil.isHuaweiPhone();
	/**
	 * Default for getStrongOnline, true only when both the API level check and the LibCommonUtil
	 * device check hold at construction.
	 */
	private boolean newHuawei = newPhone && isHuawei;

	private LibSettings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so the
	 * context passed on later calls is not used.
	 */
	public static LibSettings getInstance(Context context) {
		if (settings == null) {
			settings = new LibSettings(context);
		}
		return settings;
	}

	/**
	 * The argument is one of the SHORT_KEYn_NAME keys; returns an empty string when that shortcut
	 * name was never set.
	 */
	public String getShortName(String shortKeyName) {
		return preferences.getString(shortKeyName, "");
	}

	public void setShortName(String shortKeyName, String value) {
		preferences.edit().putString(shortKeyName, value).commit();
	}

	/**
	 * Returns 0 when no code has been stored for the given SHORT_KEYn_CODE key.
	 */
	public int getShortCode(String shortKeyCode) {
		return preferences.getInt(shortKeyCode, 0);
	}

	public void setShortCode(String shortKeyCode, int code) {
		preferences.edit().putInt(shortKeyCode, code).commit();
	}

	/**
	 * Returns an empty string when no command has been stored for the given key.
	 */
	public String getShortCmd(String shortKeyCmd) {
		return preferences.getString(shortKeyCmd, "");
	}

	public void setShortCmd(String shortKeyCmd, String value) {
		preferences.edit().putString(shortKeyCmd, value).commit();
	}

	/** 上行插件,默认空 */
	public String getBroadcastUp() {
		// The literal equals KEY_BROADCAST_UP; the two must stay equal or the constant and this
		// accessor address different entries. Returns null when unset.
		return preferences.getString("key_broadcast_up", null);
	}

	/** 上行插件,默认空 */
	public void setBroadcastUp(String broadcastUp) {
		preferences.edit().putString("key_broadcast_up", broadcastUp)
				.commit();
	}

	/** 下行插件,默认空 */
	public String getBroadcastDown() {
		// The literal equals KEY_BROADCAST_DOWN and must stay in step with it; returns null when
		// unset.
		return preferences.getString("key_broadcast_down", null);
	}

	/** 下行插件,默认空 */
	public void setBroadcastDown(String broadcastDown) {
		preferences.edit().putString("key_broadcast_down", broadcastDown)
				.commit();
	}

	/** 通知的intent,默认空 */
	public String getNotifIntent() {
		// The literal equals KEY_NOTIF_INTENT; returns null until a value is stored.
		return preferences.getString("key_notif_intent", null);
	}

	/** 通知的intent,默认空 */
	public void setNotifIntent(String notifIntent) {
		preferences.edit().putString("key_notif_intent", notifIntent).commit();
	}

	/** 是否强制切横竖屏,默认否 */
	public boolean getIsFoceScreenOrientation() {
		// The literal equals KEY_FOCE_SCREEN, so both spellings must change together.
		return preferences.getBoolean("key_foce_screen", false);
	}

	/** 是否强制切横竖屏,默认否 */
	public void setIsFoceScreenOrientation(boolean isForce) {
		preferences.edit().putBoolean("key_foce_screen", isForce).commit();
	}

	/** 录音模式 */
	public int getRecordMode() {
		// The literal equals KEY_RECORD_MODE; returns 0 when no mode was stored.
		return preferences.getInt("key_record_mode", 0);
	}

	/** 录音模式 */
	public void setRecordMode(int recordMode) {
		preferences.edit().putInt("key_record_mode", recordMode).commit();
	}

	/** 强制只允许tcp协议 */
	public boolean getForceTcp() {
		// The literal equals KEY_FORCE_TCP; false until set.
		return preferences.getBoolean("key_force_tcp", false);
	}

	/** 强制只允许tcp协议 */
	public void setForceTcp(boolean isTcp) {
		preferences.edit().putBoolean("key_force_tcp", isTcp).commit();
	}

	/** 不广播蓝牙按键,默认关闭 */
	public boolean getBtNoClick() {
		return preferences.getBoolean(KEY_BT_NO_CLICK, false);
	}

	/** 不广播蓝牙按键,默认关闭 */
	public void setBtNoClick(boolean noClick) {
		preferences.edit().putBoolean(KEY_BT_NO_CLICK, noClick).commit();
	}

	/** 是否禁用蓝牙麦克风,默认否 */
	public boolean getForbidBtMic() {
		return preferences.getBoolean(KEY_FORBID_BT_MIC, false);
	}

	/** 是否禁用蓝牙麦克风,默认否 */
	public void setForbidBtMic(boolean forbid) {
		preferences.edit().putBoolean(KEY_FORBID_BT_MIC, forbid).commit();
	}

	/** 对讲组别声音大小 */
	public int getVolumeTalkroomBegin() {
		// Every volume getter returns 100 when its value was never stored, and the matching
		// setters store whatever int they are given without clamping.
		return preferences.getInt(KEY_VOLUME_I_BEGIN, 100);
	}

	/** 对讲组别声音大小 */
	public void setKeyVolumeIBegin(int keyVolume) {
		// Setter names follow the key constants rather than the getters, so this one pairs with
		// getVolumeTalkroomBegin.
		preferences.edit().putInt(KEY_VOLUME_I_BEGIN, keyVolume).commit();
	}

	/** 对讲组别声音大小 */
	public int getVolumeTalkroomEnd() {
		return preferences.getInt(KEY_VOLUME_I_END, 100);
	}

	/** 对讲组别声音大小 */
	public void setKeyVolumeIEnd(int keyVolume) {
		// Pairs with getVolumeTalkroomEnd.
		preferences.edit().putInt(KEY_VOLUME_I_END, keyVolume).commit();
	}

	/** 监听组别声音大小 */
	public int getVolumeOtherBegin() {
		return preferences.getInt(KEY_VOLUME_OTHER_BEGIN, 100);
	}

	/** 监听组别声音大小 */
	public void setKeyVolumeOtherBegin(int keyVolume) {
		// Pairs with getVolumeOtherBegin.
		preferences.edit().putInt(KEY_VOLUME_OTHER_BEGIN, keyVolume).commit();
	}

	/** 监听组别声音大小 */
	public int getVolumeOtherEnd() {
		return preferences.getInt(KEY_VOLUME_OTHER_END, 100);
	}

	/** 监听组别声音大小 */
	public void setKeyVolumeOtherEnd(int keyVolume) {
		preferences.edit().putInt(KEY_VOLUME_OTHER_END, keyVolume).commit();
	}

	/** 监听组别声音大小 */
	public int getVolumeOtherTone() {
		return preferences.getInt(KEY_VOLUME_OTHER_TONE, 100);
	}

	/** 监听组别声音大小 */
	public void setKeyVolumeOtherTone(int keyVolume) {
		// Pairs with getVolumeOtherTone.
		preferences.edit().putInt(KEY_VOLUME_OTHER_TONE, keyVolume).commit();
	}

	/** 离线语音声音大小 */
	public int getVolumeOffLine() {
		return preferences.getInt(KEY_VOLUME_OFFLINE, 100);
	}

	/** 离线语音声音大小 */
	public void setKeyVolumeOffline(int keyVolume) {
		// Pairs with getVolumeOffLine.
		preferences.edit().putInt(KEY_VOLUME_OFFLINE, keyVolume).commit();
	}

	/** 在线语音声音大小 */
	public int getVolumeOnline() {
		return preferences.getInt(KEY_VOLUME_ONLINE, 100);
	}

	/** 在线语音声音大小 */
	public void setKeyVolumeonline(int keyVolumeonline) {
		// Pairs with getVolumeOnline.
		preferences.edit().putInt(KEY_VOLUME_ONLINE, keyVolumeonline).commit();
	}

	/** 短信 声音大小 */
	public int getVolumeMessage() {
		return preferences.getInt(KEY_VOLUME_MESSAGE, 100);
	}

	/** 短信 声音大小 */
	public void setKeyVolumeMessage(int keyVolume) {
		preferences.edit().putInt(KEY_VOLUME_MESSAGE, keyVolume).commit();
	}

	/** 默认的播放声音的途径:1.听筒,2.扬声器,0.自动... */
	public int getPlayRoute() {
		// Returns 0 until a route has been stored.
		return preferences.getInt(KEY_PLAY_ROUTE, 0);
	}

	/** 默认的播放声音的途径:1.听筒,2.扬声器,0.自动... */
	public void setPlayRoute(int playRoute) {
		preferences.edit().putInt(KEY_PLAY_ROUTE, playRoute).commit();
	}

	/** 自动连接wifi的密码 */
	public String getSsidPassword() {
		// Returns null when no password is configured.
		return preferences.getString(KEY_SSID_PASSWORD, null);
	}

	/** 自动连接wifi的密码 */
	public void setSSidPassword(String ssidPassword) {
		preferences.edit().putString(KEY_SSID_PASSWORD, ssidPassword).commit();
	}

	/** 自动连接wifi的名称 */
	public String getSsid() {
		// Returns null when no network name is configured, which callers must handle.
		return preferences.getString(KEY_SSID, null);
	}

	/** 自动连接wifi的名称 */
	public void setSSid(String ssid) {
		preferences.edit().putString(KEY_SSID, ssid).commit();
	}

	/** 历史清理时间,默认72小时 */
	public int getHistoryHours() {
		// The default comes from LibConstants.DEFAULT_RECORD_HOURS. Values written through
		// setHistoryHours are already clamped.
		return preferences.getInt(KEY_HISTORY_HOURS, LibConstants.DEFAULT_RECORD_HOURS);
	}

	/** 历史清理时间,默认72小时,范围0到720小时 */
	public void setHistoryHours(int hours) {
		// Clamps before saving: -5 is stored as 0, and any value above
		// LibConstants.MAX_RECORD_HOURS is stored as that maximum.
		if (hours < 0)
			hours = 0;
		if (hours > LibConstants.MAX_RECORD_HOURS)
			hours = LibConstants.MAX_RECORD_HOURS;
		preferences.edit().putInt(KEY_HISTORY_HOURS, hours).commit();
	}

	/** 登陆时定位误差较大，是否需要3s定位 */
	public boolean getFix3s() {
		return preferences.getBoolean(KEY_FIX_3S, false);
	}

	/** 登陆时定位误差较大，是否需要3s定位 */
	public void setFix3s(boolean fix3s) {
		preferences.edit().putBoolean(KEY_FIX_3S, fix3s).commit();
	}

	/** 是否强制修改MTU */
	public boolean getFixMtu() {
		return preferences.getBoolean(KEY_FIX_MTU, false);
	}

	/** 是否强制修改MTU */
	public void setFixMtu(boolean fixMtu) {
		preferences.edit().putBoolean(KEY_FIX_MTU, fixMtu).commit();
	}

	/** 是否启用耳机键控制PTT */
	public boolean getSupportHeadsetKey() {
		// Defaults to true; MediaButtonIntentReceiver checks this before forwarding any headset or
		// media key.
		return preferences.getBoolean(KEY_HEADSET_KEY, true);
	}

	/** 是否启用耳机键控制PTT */
	public void setSupportHeadsetKey(boolean supportHeadsetKey) {
		preferences.edit().putBoolean(KEY_HEADSET_KEY, supportHeadsetKey).commit();
	}

	/**
	 * 是否强制前台服务，及是否频繁被杀,默认华为为前台保活方式
	 */
	public boolean getStrongOnline() {
		// Until a value is written, the default comes from newHuawei, so the result depends on the
		// device and API level.
		return preferences.getBoolean(KEY_STRONG_ONLINE, newHuawei);
	}

	/**
	 * 是否强制前台服务，及是否频繁被杀,默认华为为前台保活方式
	 */
	public void setStrongOnline(boolean dead) {
		preferences.edit().putBoolean(KEY_STRONG_ONLINE, dead).commit();
	}

	/** 短信模板 */
	public String getStrSms() {
		// Returns the built-in template text when no template was stored.
		return preferences.getString(KEY_STR_SMS, "您好,您的电话叫车已经由我接单,请保持电话畅通.");
	}

	/** 短信模板 */
	public void setStrSms(String sms) {
		preferences.edit().putString(KEY_STR_SMS, sms).commit();
	}

	public int getPttKeycode() {
		// Returns 0 when no key code has been stored.
		return preferences.getInt(KEY_PTT_KEYCODE, 0);
	}

	public void setPttKeycode(int keyCode) {
		preferences.edit().putInt(KEY_PTT_KEYCODE, keyCode).commit();
	}

	public boolean getOftenCloseSco() {
		// Defaults to true when never set.
		return preferences.getBoolean(KEY_OFTEN_CLOSE_SCO, true);
	}

	public void setOftenCloseSco(boolean close) {
		preferences.edit().putBoolean(KEY_OFTEN_CLOSE_SCO, close).commit();
	}

	public boolean getReLoginMinute() {
		// A boolean flag that defaults to false.
		return preferences.getBoolean(KEY_RELOGIN_MINUTE, false);
	}

	public void setReLoginMinute(boolean minute) {
		preferences.edit().putBoolean(KEY_RELOGIN_MINUTE, minute).commit();
	}

	public String getUserid() {
		String userid;
		// The client type is read on every call, so switching it makes this return the other set's
		// user id while both stored ids are kept.
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			userid = preferences.getString(KEY_PERSONAL_USERID_LIB, null);
		} else {
			userid = preferences.getString(KEY_ENTERPRISE_USERID_LIB, null);
		}
		return userid;
	}

	/** 设置用户名,按客户版本分别保存 */
	public void setUserid(String userid) {
		// Writes into the slot chosen by the current client type; the other type's user id is
		// untouched.
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			preferences.edit().putString(KEY_PERSONAL_USERID_LIB, userid)
					.commit();
		} else {
			preferences.edit().putString(KEY_ENTERPRISE_USERID_LIB, userid)
					.commit();
		}
	}

	public String getPassword() {
		String password;
		// Uses the same client-type switch as getUserid; returns null when the selected password
		// was never set.
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			password = preferences.getString(KEY_PERSONAL_PASSWORD_LIB, null);
		} else {
			password = preferences.getString(KEY_ENTERPRISE_PASSWORD_LIB, null);
		}
		return password;
	}

	/** 密码,按客户版本分别保存 */
	public void setPassword(String password) {
		// Stored under the personal or enterprise key according to the client type at the time of
		// the call.
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			preferences.edit().putString(KEY_PERSONAL_PASSWORD_LIB, password)
					.commit();
		} else {
			preferences.edit().putString(KEY_ENTERPRISE_PASSWORD_LIB, password)
					.commit();
		}
	}

	public String getHost() {
		String host;
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			// Only the personal host has a fixed fallback value; the enterprise host stays null
			// until it is set.
			host = preferences.getString(KEY_PERSONAL_HOST_LIB,
					"server.example");
		} else {
			host = preferences.getString(KEY_ENTERPRISE_HOST_LIB, null);
		}
		return host;
	}

	/** 服务器地址,按客户版本分别保存 */
	public void setHost(String host) {
		// Stores into the slot chosen by the current client type, like setUserid.
		if (getClientType() == CLINET_TYPE_PERSONAL) {
			preferences.edit().putString(KEY_PERSONAL_HOST_LIB, host).commit();
		} else {
			preferences.edit().putString(KEY_ENTERPRISE_HOST_LIB, host)
					.commit();
		}
	}

	public String getEntId() {
		// A stored value that LibCommonUtil.validEntId rejects is replaced by "10000" on read,
		// while the stored value itself is left unchanged.
		String entId = preferences.getString(KEY_ENTID_LIB, "10000");
		if (!LibCommonUtil.validEntId(entId)) {
			entId = "10000";
		}
		return entId;
	}

	/** 公司ent id */
	public void setEntId(String entId) {
		// Stored without a check; validation happens only when getEntId reads it back.
		preferences.edit().putString(KEY_ENTID_LIB, entId).commit();
	}

	/** 客户版本,0为私人版 */
	public int getClientType() {
		// Defaults to 0, which equals CLINET_TYPE_PERSONAL, so personal keys are used until
		// another type is saved.
		return preferences.getInt(KEY_CLIENT_TYPE, 0);
	}

	/** 客户版本,0为私人版 */
	public void setClientType(int clientType) {
		preferences.edit().putInt(KEY_CLIENT_TYPE, clientType).commit();
	}

	/** 闹钟类型 */
	public int getAlertType() {
		// Returns 0 when no type has been stored.
		return preferences.getInt(KEY_ALERT_TYPE, 0);
	}

	/** 闹钟类型 */
	public void setAlertType(int alertType) {
		preferences.edit().putInt(KEY_ALERT_TYPE, alertType).commit();
	}

	/** 是否开启悬浮窗,默认否 */
	public boolean getFloatWindow() {
		// False until enabled.
		return preferences.getBoolean(KEY_FLOAT_WINDOW, false);
	}

	/** 是否开启悬浮窗,默认否 */
	public void setFloatWindow(boolean isEnable) {
		preferences.edit().putBoolean(KEY_FLOAT_WINDOW, isEnable).commit();
	}

	/** 悬浮窗的位置记录 */
	public int getFloatWindowX() {
		// Both coordinates default to 0 when no position has been saved.
		return preferences.getInt(KEY_FLOAT_WINDOW_X, 0);
	}

	/** 悬浮窗的位置记录 */
	public void setFloatWindowX(int x) {
		preferences.edit().putInt(KEY_FLOAT_WINDOW_X, x).commit();
	}

	/** 悬浮窗的位置记录 */
	public int getFloatWindowY() {
		return preferences.getInt(KEY_FLOAT_WINDOW_Y, 0);
	}

	/** 悬浮窗的位置记录 */
	public void setFloatWindowY(int y) {
		preferences.edit().putInt(KEY_FLOAT_WINDOW_Y, y).commit();
	}

	/** 是否开启手咪报警 */
	public boolean getHandmicAlarm() {
		// Defaults to true when never set.
		return preferences.getBoolean(KEY_HANDMIC_ALARM, true);
	}

	/** 是否开启手咪报警 */
	public void setHandmicAlarm(boolean alarm) {
		preferences.edit().putBoolean(KEY_HANDMIC_ALARM, alarm).commit();
	}

	/** 绑定的手咪地址 */
	public String getHandmicAddress() {
		// Returns null when no device address is bound.
		return preferences.getString(KEY_HANDMIC_ADDRESS, null);
	}

	/** 绑定的手咪地址 */
	public void setHandmicAddress(String address) {
		preferences.edit().putString(KEY_HANDMIC_ADDRESS, address).commit();
	}

	/** 监听音频是否发出声音 */
	public boolean getMuteListenChanVoice() {
		// Defaults to true.
		return preferences.getBoolean(KEY_MUTE_LISTEN_CHAN, true);
	}

	/** 监听音频是否发出声音 */
	public void setMuteListenChanVoice(boolean voice) {
		preferences.edit().putBoolean(KEY_MUTE_LISTEN_CHAN, voice).commit();
	}

	public boolean getShowStatusBar() {
		// Defaults to true.
		return preferences.getBoolean(KEY_SHOW_STATUS_BAR, true);
	}

	public void setShowStatusBar(boolean show) {
		preferences.edit().putBoolean(KEY_SHOW_STATUS_BAR, show).commit();
	}

	public boolean getLocationOn() {
		// Defaults to false.
		return preferences.getBoolean(KEY_LOCATION_ON, false);
	}

	public void setLocationOn(boolean on) {
		preferences.edit().putBoolean(KEY_LOCATION_ON, on).commit();
	}

	public boolean getShowAvatar() {
		// Defaults to true.
		return preferences.getBoolean(KEY_SHOW_AVATAR, true);
	}

	public void setShowAvatar(boolean show) {
		preferences.edit().putBoolean(KEY_SHOW_AVATAR, show).commit();
	}

	/** 位置上报间隔,默认20秒,设定最小值为20 */
	public int getLocationInterval() {
		// Raises anything below 20 to 20 on read: a stored 10 returns 20, while a stored 30
		// returns 30. The same floor applies to the LibConstants default.
		int locInterval = preferences.getInt(KEY_LOCATION_INTERVAL, LibConstants.DEFAULT_LOCATION_INTERVAL_SECONDS);
		if (locInterval < 20)
			locInterval = 20;
		return locInterval;
	}

	/** 位置上报间隔 */
	public void setLocationInterval(int locInterval) {
		// Stores the value unchanged; the floor of 20 is applied only when getLocationInterval
		// reads it.
		preferences.edit().putInt(KEY_LOCATION_INTERVAL, locInterval).commit();
	}

	/** udp端口,默认59638 */
	public int getPortUdp() {
		// The default comes from LibConstants.DEFAULT_HOST_PORT_UDP.
		return preferences.getInt(KEY_SERVER_PORT_UDP, LibConstants.DEFAULT_HOST_PORT_UDP);
	}

	/** udp端口,默认59638 */
	public void setPortUdp(int portUdp) {
		preferences.edit().putInt(KEY_SERVER_PORT_UDP, portUdp).commit();
	}

	/** tcp端口,默认59638 */
	public int getPortTcp() {
		// The default comes from LibConstants.DEFAULT_HOST_PORT_TCP.
		return preferences.getInt(KEY_SERVER_PORT_TCP, LibConstants.DEFAULT_HOST_PORT_TCP);
	}

	/** tcp端口,默认59638 */
	public void setPortTcp(int portTcp) {
		preferences.edit().putInt(KEY_SERVER_PORT_TCP, portTcp).commit();
	}

	/** 语音编码速率,默认12 */
	public int getVoiceKbps() {
		// Returns 12 when no rate was stored.
		return preferences.getInt(KEY_VOICE_KBPS, 12);
	}

	/** 语音编码速率,默认12 */
	public void setVoiceKbps(int kbps) {
		preferences.edit().putInt(KEY_VOICE_KBPS, kbps).commit();
	}
}
