/*
 * Stores and reads the app's launch, login and server settings in the default SharedPreferences
 * through one shared instance. The host, user ID and password each exist twice, once for personal
 * use and once for enterprise use. The current client type picks which copy each getter and setter
 * touches. So the client type must be set before writing those three values, or they land under
 * the other type's keys.
 */
package com.quarevel.bxt.ui.ptt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Observable;

public class AppPreferences extends Observable {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(final Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the context from the first call is used to open the preferences; contexts passed on
     * later calls are ignored.
     */
    public static AppPreferences getInstance(final Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public boolean getAutoLaunch() {
        return this.preferences.getBoolean("key_auto_launch", false);
    }

    public boolean getAutoLogin() {
        return this.preferences.getBoolean("key_auto_login", false);
    }

    public int getClientType() {
        // Defaults to 1, so until a type is stored, host, user ID and password use the enterprise
        // keys.
        return this.preferences.getInt("key_client_type", 1);
    }

    public boolean getFirstUse() {
        return this.preferences.getBoolean("key_first_use", true);
    }

    public String getHost() {
        // Only type 0 selects the personal keys; every other value falls through to the enterprise
        // keys.
        if (this.getClientType() == 0) {
            return this.preferences.getString("key_personal_host", "totalkd.allptt.com");
        }
        return this.preferences.getString("key_enterprise_host", "");
    }

    public String getPassword() {
        if (this.getClientType() == 0) {
            // Returns null when no password has been stored for the current client type.
            return this.preferences.getString("key_personal_password", null);
        }
        return this.preferences.getString("key_enterprise_password", null);
    }

    public String getUserid() {
        if (this.getClientType() == 0) {
            return this.preferences.getString("key_personal_userid", null);
        }
        return this.preferences.getString("key_enterprise_userid", null);
    }

    public void setAutoLaunch(final boolean autoLaunch) {
        // commit writes to storage synchronously before returning, and its success flag is
        // discarded.
        this.preferences.edit().putBoolean("key_auto_launch", autoLaunch).commit();
    }

    public void setAutoLogin(final boolean autoLogin) {
        this.preferences.edit().putBoolean("key_auto_login", autoLogin).commit();
    }

    public void setClientType(final int clientType) {
        this.preferences.edit().putInt("key_client_type", clientType).commit();
    }

    public void setFirstUse(final boolean firstUse) {
        this.preferences.edit().putBoolean("key_first_use", firstUse).commit();
    }

    public void setHost(final String host) {
        // The client type is read when this runs, not when the host was entered.
        if (this.getClientType() == 0) {
            this.preferences.edit().putString("key_personal_host", host).commit();
            return;
        }
        this.preferences.edit().putString("key_enterprise_host", host).commit();
    }

    public void setPassword(final String password) {
        if (this.getClientType() == 0) {
            this.preferences.edit().putString("key_personal_password", password).commit();
            return;
        }
        this.preferences.edit().putString("key_enterprise_password", password).commit();
    }

    public void setUserid(final String userid) {
        if (this.getClientType() == 0) {
            this.preferences.edit().putString("key_personal_userid", userid).commit();
            return;
        }
        this.preferences.edit().putString("key_enterprise_userid", userid).commit();
    }
}
