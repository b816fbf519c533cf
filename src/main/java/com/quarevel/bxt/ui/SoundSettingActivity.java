/*
 * Shows and saves the notification sound and vibration settings. initViews reads the stored sound
 * mode and vibrate flag through SpUtils, sets the two toggle buttons and the ring list's
 * visibility, and installs a list click handler that previews a ring and stores it. onViewClicked,
 * which the binding class calls, flips the toggles and writes the new values back. The single
 * ringtone field holds whatever is previewing, so each new preview, each ring toggle and onDestroy
 * stop it first.
 */
package com.quarevel.bxt.ui;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RingSelectAdapter;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.VibrateUtils;

public class SoundSettingActivity extends BaseActivity {

    ListView mLvRing;
    ImageButton mIbVibrate;
    ImageButton mIbRing;
    LinearLayout mLlRing;
    TextView mTvTopviewTitle;

    private RingSelectAdapter ringtoneAdapter;
    private Ringtone ringtone;
    /**
     * These are boxed flags that setSelected unboxes, so they must hold a value before use;
     * initViews assigns both before reading them.
     */
    private Boolean soundOn,vibrateOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_setting);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mTvTopviewTitle.setText(getString(R.string.sound_setting));
        // stored sound mode: 0 = off, 1 = system default ringtone, 2 = app ring
        int value = SpUtils.getValue(this, "sound", "sound", 0);
        // Any nonzero stored mode, 1 or 2, counts as sound on.
        if (value != 0)
            soundOn = true;
        else
            soundOn = false;
        vibrateOn = SpUtils.getValue(this,"vibrate","vibrate",false);

        mIbRing.setSelected(soundOn);
        mIbVibrate.setSelected(vibrateOn);

        // The ring list is visible only while sound is on.
        showRingLayout(soundOn);

        ringtoneAdapter = new RingSelectAdapter(this);
        mLvRing.setAdapter(ringtoneAdapter);
        // Single choice mode, together with checkedMap being cleared and refilled with one
        // position on each click, keeps exactly one row checked.
        mLvRing.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvRing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int ringerMode = audioManager.getRingerMode();
                // A silent or vibrate ringer mode only shows a warning; the preview below still
                // plays.
                if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                    showShortToast(getString(R.string.ring_mode_silent));
                }
                RingSelectAdapter.RingViewHolder holder=new RingSelectAdapter.RingViewHolder(parent);
                holder.checkImage.setClickable(false);
                ringtoneAdapter.checkedMap.clear();
                ringtoneAdapter.checkedMap.put(position, true);
                ringtoneAdapter.notifyDataSetChanged();
                // The previous preview is stopped first so two sounds never overlap.
                if (ringtone != null) {
                    ringtone.stop();
                }
                Uri uri;
                // Row 0 plays the device's default notification sound and stores mode 1; any other
                // row plays the bundled raw sound and stores mode 2, so this handler only ever
                // writes those two modes.
                if (position != 0) {
                    uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.filling);
                    SpUtils.putValue(SoundSettingActivity.this,"sound","sound",2);
                } else {
                    uri = RingtoneManager.getActualDefaultRingtoneUri(SoundSettingActivity.this, RingtoneManager.TYPE_NOTIFICATION);
                    SpUtils.putValue(SoundSettingActivity.this,"sound","sound",1);
                }
                ringtone = RingtoneManager.getRingtone(SoundSettingActivity.this, uri);
                ringtone.play();
            }
        });
    }

    private void showRingLayout(boolean isOn){
        mLlRing.setVisibility(isOn?View.VISIBLE:View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so a preview does not keep sounding after the screen is gone.
        if (ringtone != null){
            ringtone.stop();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_vibrate:
                // The new state is the inverse of the button's current selection, and a short
                // vibration previews it only when vibration is turned on.
                vibrateOn=!mIbVibrate.isSelected();
                mIbVibrate.setSelected(vibrateOn);
                SpUtils.putValue(this,"vibrate","vibrate",vibrateOn);
                if (vibrateOn)
                    VibrateUtils.Vibrate(this,false);
                break;
            case R.id.ib_ring:
                if (ringtone != null){
                    ringtone.stop();
                }
                ringtoneAdapter.checkedMap.clear();
                // Turning ring on preselects row 1 and saves mode 2, the same mode a tap on that
                // row stores; turning it off hides the list and saves 0. The checked row is
                // cleared in both cases.
                boolean isSelected=!mIbRing.isSelected();
                mIbRing.setSelected(isSelected);
                showRingLayout(isSelected);
                soundOn=isSelected;
                if (!isSelected) {
                    SpUtils.putValue(this,"sound","sound",0);
                }else{
                    ringtoneAdapter.checkedMap.put(1,true);
                    ringtoneAdapter.notifyDataSetChanged();
                    SpUtils.putValue(this,"sound","sound",2);
                }
                break;
        }
    }
}
