/*
 * Turns a scanned NFC tag into navigation for a patrol task. onCreate reads the download state,
 * loads the offline point list from task_pool.json when the task pool counts as downloaded, and
 * checks the NFC adapter, showing a dialog when it is missing or off. onResume and onPause switch
 * foreground dispatch on and off so that tags arrive at onNewIntent. With actType 1 the tag's hex
 * id is handed back as the result. Otherwise readPatrolNFCTag either matches the id against the
 * local points in handlePointScan or sends it to ShopApi.qrScan, whose answer comes back through
 * onComplete to open a point screen or show a toast.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.entity.QrScanEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.NdefUriParser;
import com.quarevel.bxt.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PatrolNFCActivity extends BaseActivity {

    /**
     * Null when the device has no NFC hardware. Every use except onActivityResult checks for that,
     * and onActivityResult is only reached through the settings dialog, which initNfc shows only
     * with a non-null adapter.
     */
    public NfcAdapter nfcAdapter;//系统的nfc
    /**
     * Fired by foreground dispatch for each tag and aimed at this activity. Stays null when there
     * is no adapter, but onResume only uses it after the same check.
     */
    public PendingIntent pendingIntent;//系统的nfc
    TextView mTvTopviewTitle;
    TextView mTvTag;
    ImageView mIvNfcAnim;
    private AnimationDrawable animationDrawable;
    private MediaPlayer mediaPlayer;
    /**
     * Hex form of the last tag's id. onNewIntent resets it to empty first, so a tag-less intent
     * never reuses an older id. It is compared with point encodes offline and sent to the server
     * online.
     */
    private String tagId = "";
    /**
     * Read from the launching intent. A value of 1 means the screen only reads a tag id and
     * returns it as the "rfid" result, skipping the point list load and all matching.
     */
    private int actType = 0;
    /**
     * Holds whichever NFC dialog was built last, so onActivityResult can dismiss the settings
     * dialog once NFC has been turned on.
     */
    private AlertDialog dialog;
    /**
     * Points read from the offline file. Stays null unless actType is not 1 and the pool counts as
     * downloaded, which is the same test under which readPatrolNFCTag calls handlePointScan.
     */
    private List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> pointLists;

    /**
     * Matches tagId offline against each point's encode, and the first point whose encode matches
     * decides the outcome. If the launching intent names a pointId that differs from that point's
     * id, the scan is rejected; otherwise AddPatrolTaskActivity opens for that point. isThread
     * only decides whether the toast is posted through runOnUiThread, and every caller in this
     * class passes false. Example: with points A (encode E1) and B (encode E2), a tag reading E2
     * on a screen launched for A's id shows incorrect_point and opens nothing.
     */
    private void handlePointScan(boolean isThread) {
        boolean isEqual = false;
        //判断标签编号和巡检点的编码是否一致
        for (int i = 0; i < pointLists.size(); i++) {
            if (tagId.equals(pointLists.get(i).getEncode())) {
                isEqual = true;
                Intent intent;
                // getIntent() still returns the launching intent here because onNewIntent does not
                // call setIntent, so pointId, taskPoolId and taskId come from the screen that
                // opened this one.
                if (getIntent().getStringExtra("pointId") != null) {
                    if (!pointLists.get(i).getPoint_id().equals(getIntent().getStringExtra("pointId"))) { //判断点一致
                        if (isThread) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLongToast(getString(R.string.incorrect_point));
                                }
                            });
                            finishDialog();  //不一致的处理
                            // The break leaves the loop with isEqual already true, so the no-match
                            // block below is skipped and the rejection is not reported twice.
                            break;
                        } else {
                            showLongToast(getString(R.string.incorrect_point));
                            finishDialog();
                            break;
                        }

                    } else {
                        intent = new Intent(PatrolNFCActivity.this, AddPatrolTaskActivity.class);
                    }
                } else {
                    intent = new Intent(PatrolNFCActivity.this, AddPatrolTaskActivity.class);
                }
                // Forwards the matched point's own id, with the task pool and task ids passed
                // through unchanged from the launching intent.
                intent.putExtra("pointId", pointLists.get(i).getPoint_id());
                intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                startActivity(intent);
                finishDialog();
                return;
            }
        }
        // Only reached with isEqual false when no encode matched, which includes an empty point
        // list.
        if (!isEqual) {
            if (isThread) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLongToast(getString(R.string.incorrect_point));
                    }
                });
                //不一致的处理
            } else {
                showLongToast(getString(R.string.incorrect_point));
            }
            finishDialog();
        }
    }

    /**
     * Sets the fixed view content and, in lookup mode (actType not 1) on a downloaded task pool,
     * loads the offline point list. Must run before initNfc, which starts the animationDrawable
     * obtained here.
     */
    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.nfc_scan));
        actType = getIntent().getIntExtra("actType", 0);
        mIvNfcAnim.setImageResource(R.drawable.nfc_anim);
        animationDrawable = (AnimationDrawable) mIvNfcAnim.getDrawable();
        mediaPlayer = MediaPlayer.create(this, R.raw.nfcsound);

        if (!(actType == 1)) {
            // This compareString test on downloadState and the task pool id selects offline mode.
            // readPatrolNFCTag repeats the same test, so the point list is loaded exactly when
            // offline matching will need it.
            if (StringUtils.compareString(downloadState, getIntent().getStringExtra("taskPoolId"))) {
                //离线检测所有的点
                pointLists = new ArrayList<>();
                // pointLists is already an empty list, so a missing or unreadable file leaves it
                // empty and every offline scan is then reported as an incorrect point.
                try {
                    // The offline file is at downloadsPath/<taskPoolId>/task_pool.json, and only
                    // the first data entry's point list is used.
                    FileReader reader = new FileReader(downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") + "/task_pool.json");
                    try {
                        PatrolTaskDetailEntity.DataEntity data = new Gson().fromJson(reader, PatrolTaskDetailEntity.class).getData().get(0);
                        pointLists = data.getOpt_task_con().getPoint_lists();
                    } finally {
                        // Closing in finally releases the file even when Gson throws while
                        // parsing.
                        reader.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * No adapter leads to showNoNfcDialog and a disabled adapter to showNfcSettingsDialog. Only an
     * enabled adapter starts the scan animation and the "move closer" prompt.
     */
    private void initNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, PatrolNFCActivity.class), 0);

            if (!nfcAdapter.isEnabled()) {
                showNfcSettingsDialog();

            } else {
                animationDrawable.start();
                mTvTag.setText(getString(R.string.patrol_closer));
                mTvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            showNoNfcDialog();
        }
    }

    private void showNfcSettingsDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown. The view lookups below depend on that layout being in place.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tv2 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        tvTitle.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        tv1.setText(getString(R.string.need_open_nfc));
        tv2.setText(getString(R.string.open_nfc_now));
        // btn_dialog opens the system NFC settings with request code 3, which onActivityResult
        // checks. btn_dialog1 leaves the screen.
        dialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivityForResult(intent, 3);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Not cancelable, so without NFC hardware the only way out is btn_dialog, which closes both
     * the dialog and the screen.
     */
    private void showNoNfcDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // Uses the same layout as the settings dialog with the text ids swapped: here tv_dialog
        // carries the message and tv_dialog1 is hidden.
        TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tv2 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        tvTitle.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.GONE);
        tv1.setText(getString(R.string.no_nfc));
        dialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Returns from the NFC settings screen. If NFC is now on, the prompt is restored and the
     * dialog dismissed; if it is still off, the dialog stays so the user can retry or leave.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (nfcAdapter.isEnabled()) {
                mTvTag.setText(getString(R.string.patrol_closer));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Callback for ShopApi.qrScan. Only return code "0" with non-empty data can open a screen, and
     * wayType from the launching intent picks the rule. For "4" the point must be in
     * PatrolMyTaskDetailActivity.pointIds, and rbi_way "2" opens AddPatrolTaskActivity while any
     * other value opens PatrolPointDetailActivity. For "3" the point must equal the launching
     * pointId. An empty result returns without any further call.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        LogUtils.d("qrcode", "the result string is " + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        QrScanEntity baseEnity = new Gson().fromJson(result, QrScanEntity.class);
        if ("0".equals(baseEnity.getReturncode()) && baseEnity.getData() != null && baseEnity.getData().size() > 0) {
            Intent intent;
            if ("4".equals(getIntent().getStringExtra("wayType"))) {

                if ("2".equals(baseEnity.getData().get(0).getQr_type())) {
                    if (baseEnity.getData().get(0).getPoint_lists() != null && baseEnity.getData().get(0).getPoint_lists().size() > 0) {

                        // The first returned point that passes the check wins; later points in the
                        // response are not examined.
                        for (int i = 0; i < baseEnity.getData().get(0).getPoint_lists().size(); i++) {
                            //校验
                            String pointId = baseEnity.getData().get(0).getPoint_lists().get(i).getId();
                            if (PatrolMyTaskDetailActivity.pointIds.contains(pointId)) {
                                if ("2".equals(baseEnity.getData().get(0).getPoint_lists().get(i).getRbi_way())) {
                                    intent = new Intent(PatrolNFCActivity.this, AddPatrolTaskActivity.class);
                                    intent.putExtra("pointId", pointId);
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                } else {
                                    intent = new Intent(PatrolNFCActivity.this, PatrolPointDetailActivity.class);
                                    intent.putExtra("pointId", pointId);
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("isSort", false);
                                }
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        // Reached only when no returned point belongs to the task. finishDialog
                        // below still runs.
                        showShortToast(getString(R.string.incorrect_point));
                    }
                    finishDialog();
                    return;
                } else {
                    // A qr_type other than "2" is not a point code, so the user is asked to scan a
                    // point and the screen closes.
                    showShortToast(getString(R.string.scan_correct_point));
                    finish();
                    return;
                }
            } else if ("3".equals(getIntent().getStringExtra("wayType"))) {

                if ("2".equals(baseEnity.getData().get(0).getQr_type())) {
                    if (baseEnity.getData().get(0).getPoint_lists() != null && baseEnity.getData().get(0).getPoint_lists().size() > 0) {

                        for (int i = 0; i < baseEnity.getData().get(0).getPoint_lists().size(); i++) {
                            //校验
                            String pointId = baseEnity.getData().get(0).getPoint_lists().get(i).getId();
                            // Expects a pointId extra whenever wayType is "3", since equals is
                            // called on it directly.
                            if (getIntent().getStringExtra("pointId").equals(pointId)) {
                                intent = new Intent(PatrolNFCActivity.this, AddPatrolTaskActivity.class);
                                intent.putExtra("pointId", pointId);
                                intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        showShortToast(getString(R.string.incorrect_point));
                    }
                    finishDialog();
                    return;
                } else {
                    showShortToast(getString(R.string.scan_correct_point));
                    finish();
                    return;
                }
            } else {
                // Any other wayType takes no action on a successful scan.
                finishDialog();
                return;
            }
        } else if ("002".equals(baseEnity.getReturncode())) {
            showShortToast(getString(R.string.scan_correct_device));
        }
        // Reached for any non-"0" return code, including "002" after its toast, and for a "0" code
        // with null or empty data.
        finishDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_nfc);
        // Binding must happen before initView, which writes to the bound title, tag and animation
        // views.
        ButterKnife.bind(this);
        // Set before initView and read again in readPatrolNFCTag to choose between offline
        // matching and the server lookup.
        downloadState = getIsDownload(this);
        initPatrolDirectory();
        initView();
        initNfc();

    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when the sound cannot be prepared, hence the check
        // before release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        super.onDestroy();
    }

    /**
     * Entry point for each tag delivered by foreground dispatch. The tag intent is passed along
     * explicitly because getIntent() keeps returning the launching intent, whose extras the lookup
     * reads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        //nfc编号
        tagId = "";
        if (tag == null) {
            return;
        }
        byte[] id = tag.getId();
        tagId = StringUtils.byteArrayToHexString(id);
        // In lookup mode the id goes back as the "rfid" extra with result code 1, and no point
        // check runs.
        if (actType == 1) {
            Intent backIntent = new Intent();
            backIntent.putExtra("rfid", tagId);
            setResult(1, backIntent);
            finish();
        } else {
            readPatrolNFCTag(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The platform requires foreground dispatch to be turned off in onPause, before the
        // activity loses the foreground.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists let this activity receive every tag while it is in
            // front, as ACTION_TAG_DISCOVERED. Dispatch is turned on again on each resume because
            // onPause turns it off.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    /**
     * Acts only on the three tag-discovery actions. With NDEF data, the first record of the first
     * message is parsed as a URI; without it, only tagId identifies the tag. Offline the tag goes
     * to handlePointScan; online it goes to ShopApi.qrScan with this activity as callback, so the
     * answer arrives in onComplete.
     */
    public void readPatrolNFCTag(Intent intent) {
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            // 获取 tag 中包含的消息
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) { // 如果先前有写入数据则进入此
                // An empty message array is ignored, and the screen keeps waiting for another tag.
                if(rawMsgs.length<=0){
                    return;
                }
                NdefMessage msgs = (NdefMessage) rawMsgs[0];

                try {
                    // Any exception from parsing or from the calls below is caught and ignored, so
                    // such a tag produces no toast and no screen.
                    NdefUriParser ndefUriParser = NdefUriParser.parse(msgs.getRecords()[0]);
                    // Offline with NDEF data, only wayType "3" and "4" are matched and other
                    // values do nothing. The branch without NDEF data matches for any wayType.
                    if (StringUtils.compareString(downloadState, getIntent().getStringExtra("taskPoolId"))) {
                        //离线检测所有的点
                        if ("3".equals(getIntent().getStringExtra("wayType"))) {
                            handlePointScan(false);
                        } else if ("4".equals(getIntent().getStringExtra("wayType"))) {
                            handlePointScan(false);
                        }
                    } else {
                        //线上扫描处理
                        ShopApi.getInstatnce().qrScan(this, ndefUriParser.getUri()
                                .toString(), "2", "3", tagId, getIntent()
                                .getStringExtra("routeId"), getIntent().getStringExtra("taskPoolId"), this);
                    }

                } catch (Exception e) {
                }
            } else {  // 如果先前没有写入数据则进入此

                // A tag without NDEF messages is matched offline for any wayType, or sent online
                // with an empty URI so the server sees only tagId.
                if (StringUtils.compareString(downloadState, getIntent().getStringExtra("taskPoolId"))) {
                    //离线检测所有的点
                    handlePointScan(false);

                } else {
                    //线上扫描处理
                    ShopApi.getInstatnce().qrScan(this, "", "2", "3", tagId, getIntent()
                            .getStringExtra("routeId"), getIntent().getStringExtra("taskPoolId"), this);
                }
            }
        }
    }

}
