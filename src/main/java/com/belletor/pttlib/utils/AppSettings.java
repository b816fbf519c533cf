/*
 * Singleton wrapper over the app's default SharedPreferences that exposes each setting as a typed
 * getter and setter pair. Host, user id and password are stored under separate keys per client
 * type: type 0 uses the personal keys and any other value uses the enterprise keys. Every setter
 * writes with commit, so the value is on disk before the call returns.
 */
package com.belletor.pttlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Observable;

public class AppSettings extends Observable {

	private static AppSettings instance;
	/**
	 * The preferences object is the only state kept; the Context passed in is used once to obtain
	 * it.
	 */
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The first Context supplied creates the instance, and Contexts passed in later calls are
	 * ignored.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context);
		}
		return instance;
	}

	public void setHost(String host) {
		// The client type is read at call time, so set it before storing host or credentials, or
		// they land under the other type's key.
		int clientType = getClientType();
		if (clientType == 0) {
			prefs.edit().putString("key_personal_host", host).commit();
		}
		else {
			prefs.edit().putString("key_enterprise_host", host).commit();
		}
	}

	/**
	 * An unset personal host falls back to a fixed server name, while an unset enterprise host
	 * falls back to an empty string.
	 */
	public String getHost() {
		if (getClientType() == 0)
			return prefs.getString("key_personal_host", "server.example");
		else
			return prefs.getString("key_enterprise_host", "");
	}

	public void setUserId(String userId) {
		if (getClientType() == 0)
			prefs.edit().putString("key_personal_userid", userId).commit();
		else
			prefs.edit().putString("key_enterprise_userid", userId).commit();
	}

	public String getUserId() {
		// Returns null when no user id has been stored for the current client type.
		if (getClientType() == 0)
			return prefs.getString("key_personal_userid", null);
		else
			return prefs.getString("key_enterprise_userid", null);
	}

	public void setPassword(String password) {
		if (getClientType() == 0)
			prefs.edit().putString("key_personal_password", password).commit();
		else
			prefs.edit().putString("key_enterprise_password", password).commit();
	}

	public String getPassword() {
		if (getClientType() == 0)
			return prefs.getString("key_personal_password", null);
		else
			return prefs.getString("key_enterprise_password", null);
	}

	/**
	 * Changing the type switches which host and credential set the getters read; values stored
	 * under the other type stay untouched.
	 */
	public void setClientType(int clientType) {
		prefs.edit().putInt("key_client_type", clientType).commit();
	}

	public int getClientType() {
		return prefs.getInt("key_client_type", 0);
	}

	public void setShortDelay(boolean bShortDelay) {
		prefs.edit().putBoolean("key_short_delay", bShortDelay).commit();
	}

	public boolean getShortDelay() {
		return prefs.getBoolean("key_short_delay", false);
	}

	public void setMoreHeartbeat(boolean bMoreHeartbeat) {
		prefs.edit().putBoolean("key_more_heartbeat", bMoreHeartbeat).commit();
	}

	public boolean getMoreHeartbeat() {
		return prefs.getBoolean("key_more_heartbeat", false);
	}

	public void setFix3s(boolean bFix3s) {
		prefs.edit().putBoolean("key_fix_3s", bFix3s).commit();
	}

	public boolean getFix3s() {
		return prefs.getBoolean("key_fix_3s", false);
	}

	public void setRecordMode(int mode) {
		prefs.edit().putInt("key_record_mode", mode).commit();
	}

	public int getRecordMode() {
		// Record mode defaults to 1 when it has never been set.
		return prefs.getInt("key_record_mode", 1);
	}

	public void setHandmicAddress(String address) {
		prefs.edit().putString("key_handmic_address", address).commit();
	}

	public String getHandmicAddress() {
		return prefs.getString("key_handmic_address", null);
	}

	public void setHandmicAlarm(boolean bAlarm) {
		prefs.edit().putBoolean("key_handmic_alarm", bAlarm).commit();
	}

	public boolean getHandmicAlarm() {
		// Alarm is on by default until explicitly turned off.
		return prefs.getBoolean("key_handmic_alarm", true);
	}

	public void setPttKeycode(int keycode) {
		prefs.edit().putInt("key_ptt_keycode", keycode).commit();
	}

	public int getPttKeycode() {
		// A stored keycode of 0, which is also the default, means none has been chosen.
		return prefs.getInt("key_ptt_keycode", 0);
	}

	public void setAlertType(int alertType) {
		prefs.edit().putInt("key_alert_type", alertType).commit();
	}

	public int getAlertType() {
		return prefs.getInt("key_alert_type", 0);
	}

	public void setBroadcastDown(String action) {
		prefs.edit().putString("key_broadcast_down", action).commit();
	}

	public String getBroadcastDown() {
		return prefs.getString("key_broadcast_down", null);
	}

	public void setBroadcastUp(String action) {
		prefs.edit().putString("key_broadcast_up", action).commit();
	}

	public String getBroadcastUp() {
		return prefs.getString("key_broadcast_up", null);
	}

	public void setHeadsetKey(boolean bEnabled) {
		prefs.edit().putBoolean("key_headset_key", bEnabled).commit();
	}

	public boolean getHeadsetKey() {
		// Headset key handling and the status bar both default to enabled.
		return prefs.getBoolean("key_headset_key", true);
	}

	public void setShowStatusBar(boolean bShow) {
		prefs.edit().putBoolean("key_show_status_bar", bShow).commit();
	}

	public boolean getShowStatusBar() {
		return prefs.getBoolean("key_show_status_bar", true);
	}

	public void setFloatWindow(boolean bShow) {
		prefs.edit().putBoolean("key_float_window", bShow).commit();
	}

	public boolean getFloatWindow() {
		return prefs.getBoolean("key_float_window", false);
	}

	public int getFloatWindowX() {
		// The floating window position defaults to 0,0 until a coordinate has been saved.
		return prefs.getInt("key_float_window_x", 0);
	}

	public void setFloatWindowX(int x) {
		prefs.edit().putInt("key_float_window_x", x).commit();
	}

	public int getFloatWindowY() {
		return prefs.getInt("key_float_window_y", 0);
	}

	public void setFloatWindowY(int y) {
		prefs.edit().putInt("key_float_window_y", y).commit();
	}

	public void setNotifIntent(String intent) {
		prefs.edit().putString("key_notif_intent", intent).commit();
	}

	public String getNotifIntent() {
		// Stored as a plain string and returned as null when unset.
		return prefs.getString("key_notif_intent", null);
	}
}
