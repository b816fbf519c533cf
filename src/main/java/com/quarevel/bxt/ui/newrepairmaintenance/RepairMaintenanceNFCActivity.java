/*
 * Waits for an NFC tag while this screen is in the foreground and passes the tag's ID on as a hex
 * string. onCreate checks that an adapter exists and is switched on, and shows one of two dialogs
 * if not. onResume and onPause turn foreground dispatch on and off, so scanned tags come back to
 * this activity through onNewIntent. A tag that carries one of the three discovery actions goes to
 * readPatrolNFCTag. When wayType is "7" the ID is returned to the caller as result code 2;
 * otherwise LabelGeneralActivity is opened with it, and the activity then finishes.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.device.LabelGeneralActivity;
import com.quarevel.bxt.utils.StringUtils;

public class RepairMaintenanceNFCActivity extends BaseActivity {

	/**
	 * These views are filled by RepairMaintenanceNFCActivity_ViewBinding during ButterKnife.bind,
	 * so they are null until onCreate has bound them.
	 */
	TextView mTvTopviewTitle;
	TextView mTvTag;
	ImageView mIvNfcAnim;

	/**
	 * Reset to "" on every new intent before the tag is read.
	 */
	private String tagId = "";
	public NfcAdapter nfcAdapter;
	public PendingIntent pendingIntent;
	private AnimationDrawable nfcAnimation;
	private MediaPlayer mediaPlayer;
	private AlertDialog dialog;
	private String linkType = "bluetooth";
	/**
	 * Comes from the launching intent's "wayType" extra. "7" makes readPatrolNFCTag return the ID
	 * as an activity result instead of opening the label screen.
	 */
	private String wayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_nfc);
		// Binding must come before initViews, which writes to the bound views.
		ButterKnife.bind(this);
		initViews();
		// Must run after initViews, because it may start nfcAnimation, which initViews creates.
		checkNfcAdapter();
	}
	private void initViews() {
		mTvTopviewTitle.setText(getString(R.string.nfc_scan));
		wayType = getIntent().getStringExtra("wayType");
		mIvNfcAnim.setImageResource(R.drawable.nfc_anim);
		// The cast only works while R.drawable.nfc_anim is an animation-list drawable; any other
		// drawable type throws ClassCastException here.
		nfcAnimation = (AnimationDrawable) mIvNfcAnim.getDrawable();
		mediaPlayer = MediaPlayer.create(this, R.raw.nfcsound);
	}
	//判断是否支持NFC功能
	private void checkNfcAdapter() {
		// getDefaultAdapter returns null when the device has no NFC. That null also stops onResume
		// and onPause from touching foreground dispatch.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			showNoNfcDialog();
		} else{
			// Foreground dispatch fires this PendingIntent, which targets this same activity class
			// and carries the scanned tag in its extras.
			pendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, RepairMaintenanceNFCActivity.class), 0);
			// The adapter exists but NFC is switched off. The animation and the prompt text are
			// not set on this path.
			if(!nfcAdapter.isEnabled()){
				showNfcDisabledDialog();
			} else {
				nfcAnimation.start();
				mTvTag.setText(getString(R.string.patrol_closer));
				mTvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	/**
	 * Builds the dialog for NFC that is switched off. btn_dialog opens the system NFC settings
	 * with request code 3, and btn_dialog1 closes both the dialog and the activity. Unlike the
	 * no-NFC dialog, this one stays cancelable.
	 */
	private void showNfcDisabledDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button dialogConfirm = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
		TextView dialogTvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
		TextView dialogTvTitle2 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
		TextView mTvContent = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);

		mTvContent.setVisibility(View.VISIBLE);
		dialogTvTitle2.setVisibility(View.VISIBLE);
		dialogConfirm.setVisibility(View.VISIBLE);
		dialogTvTitle.setText(getString(R.string.need_open_nfc));
		dialogTvTitle2.setText(getString(R.string.open_nfc_now));

		View dialogCancel = dialog.getWindow().findViewById(R.id.btn_dialog);
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Request code 3 is matched in onActivityResult, which closes this dialog once NFC
				// has been switched on.
				startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS),3);
			}
		});
		dialogConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});
	}
	/**
	 * This dialog is not cancelable, so its one button, which also finishes the activity, is the
	 * only way to leave it.
	 */
	private void showNoNfcDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		TextView dialogTvTitle2 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
		TextView dialogTvTitle3 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
		TextView mTvContent = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
		mTvContent.setVisibility(View.VISIBLE);
		dialogTvTitle3.setVisibility(View.GONE);
		dialogTvTitle2.setText(getString(R.string.no_nfc));
		View dialogCancel = dialog.getWindow().findViewById(R.id.btn_dialog);
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On return from the NFC settings, the prompt and dialog change only if NFC is now on. If
		// it is still off, the dialog stays open. The animation is not started here.
		if(requestCode == 3){
			if(nfcAdapter.isEnabled()){
				mTvTag.setText(getString(R.string.patrol_closer));
				if (dialog!=null) {
					dialog.dismiss();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player's native resources and stops the animation before handing off to
		// super.
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		if(nfcAnimation!=null){
			nfcAnimation.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		tagId = "";
		if (detectedTag == null)return;
		// The hex string built here is what RepairMaintenanceStartActivity compares against the
		// work order's expected code.
		tagId = StringUtils.byteArrayToHexString(detectedTag.getId());
		readPatrolNFCTag(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dispatch is disabled only when it could have been enabled, that is, when an adapter
		// exists and is switched on.
		if (nfcAdapter != null && nfcAdapter.isEnabled()) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onResume() {
		// 重启该Activity时也要判断是否支持NFC
		super.onResume();
		// Passing null filters and null tech lists makes the foreground activity receive every tag
		// while it is shown.
		if (nfcAdapter != null) {
			// 开启前台调度系统
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
		}
	}


	public void readPatrolNFCTag(Intent intent) {
		// Intents with any other action are ignored, and the activity stays open.
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {

			// RepairMaintenanceStartActivity passes "7". Result code 2 and the "content" extra are
			// exactly what its onActivityResult reads.
			if("7".equals(wayType)){
				Intent sendIntent = new Intent();
				sendIntent.putExtra("content", tagId);
				setResult(2, sendIntent);
			}else{
				Intent sendIntent = new Intent(this, LabelGeneralActivity.class);
				sendIntent.putExtra("content", tagId);
				sendIntent.putExtra("isNfc", true);
				startActivity(sendIntent);
			}

			// The activity finishes on both branches. After setResult, finishing is what delivers
			// the result to the caller.
			finish();
		}

	}
}
