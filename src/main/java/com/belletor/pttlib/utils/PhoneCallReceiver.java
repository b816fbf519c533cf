/*
 * Turns any received broadcast into a phone-call-state broadcast with one boolean extra. The extra
 * is true when the telephony call state is ringing or off-hook, and false only when the state is
 * idle.
 */
package com.belletor.pttlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		Intent i = new Intent("com.belletor.pttlib.phonecall_state");
		boolean bCalling = tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		i.putExtra("com.belletor.pttlib.extra_calling", bCalling);
    	context.sendBroadcast(i);
    }
}
