/*
 * Turns media-button broadcasts into the library's own headset-key broadcasts when LibSettings
 * allows headset control. Next and previous keys forward both press and release, as down and up
 * broadcasts. Play, pause and hook keys act only on release and choose toggle or up from the time
 * since the last release. After a key is forwarded the broadcast is aborted, so later receivers of
 * an ordered broadcast do not get it. Other keys, disabled control and ignored actions return
 * before that point.
 */
package com.belletor.pttlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Time of the previous play, pause or hook release in epoch milliseconds. It is static so it
     * survives across receiver instances, and starting at 0 makes the first release a toggle.
     */
    private static long lastShortPressUpTime = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        String filterAction = "com.belletor.pttlib.headset.key.up";//广播过滤

        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            int keycode = event.getKeyCode();
            int action = event.getAction();
            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    //下一曲，上一曲
                    if (!LibSettings.getInstance(context).getSupportHeadsetKey()) {
                        return;//禁用了耳机键控制
                    }
                    Intent next = new Intent();
                    if (action == KeyEvent.ACTION_DOWN) {//按下
                        next.setAction("com.belletor.pttlib.headset.key.down");
                    } else if (action == KeyEvent.ACTION_UP) {
                        next.setAction(filterAction);
                    } else {
                        return;
                    }
                    context.sendBroadcast(next);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    //播放，暂停
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    //耳机键
                    if (!LibSettings.getInstance(context).getSupportHeadsetKey()) {
                        return;//禁用了耳机键控制
                    }
                    // Presses return here, so their down events are not aborted and reach other
                    // receivers.
                    if (action == KeyEvent.ACTION_UP) {
                        long currentTime = System.currentTimeMillis();
                        Intent release = new Intent();
                        // Example: a release at 5000 ms followed by one at 5600 ms gives 600,
                        // which is not over 1000, so key.up is sent. A later release at 7000 ms
                        // gives 1400, so toggle is sent.
                        if (currentTime - lastShortPressUpTime > 1000) {
                            //距上次松开超过1秒则切换，否则发送松开
                            filterAction = "com.belletor.pttlib.headset.key.toggle";
                            release.setAction(filterAction);
                        } else {
                            release.setAction(filterAction);
                        }

                        context.sendBroadcast(release);
                        lastShortPressUpTime = currentTime;
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }
            //阻断广播
            abortBroadcast();
        }
    }
}
