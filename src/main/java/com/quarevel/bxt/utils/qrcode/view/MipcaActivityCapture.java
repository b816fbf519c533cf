/*
 * Runs a camera barcode scanner and an NFC tag reader on one screen, then routes each decoded text
 * according to the caller's "wayType" extra. onCreate sets up the camera manager, the flash toggle
 * and the NFC pending intent. onResume opens the camera once the preview surface exists, either at
 * once or through surfaceCreated, and onPause closes it and drops the CaptureHandler, which
 * delivers results to handleDecode. Decoded text either goes to the server through ShopApi.qrScan,
 * whose reply arrives in scanCallback, or, for a patrol task whose files are local, is matched
 * against a task_pool.json point list without a network call. Fields such as decodedText, deviceId
 * and placeId carry data from the scan and the server reply to the popup and the next screens.
 */
package com.quarevel.bxt.utils.qrcode.view;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.EventBusCommonBean;
import com.quarevel.bxt.bean.UnlockEventType;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.entity.QrScanEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.ApproveDetailActivity;
import com.quarevel.bxt.ui.approve.LaunchApprovalActivity;
import com.quarevel.bxt.ui.device.DeviceSurveyActivity;
import com.quarevel.bxt.ui.device.LabelGeneralActivity;
import com.quarevel.bxt.ui.energy.EnergyRecordDetailActivity;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.ui.patrol.AddPatrolTaskActivity;
import com.quarevel.bxt.ui.patrol.PatrolMyTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolPointDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.NdefUriParser;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.qrcode.camera.CameraManager;
import com.quarevel.bxt.utils.qrcode.decoding.CaptureHandler;
import com.quarevel.bxt.utils.qrcode.decoding.InactivityTimer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫二维码，加了些判断用来验证二维码是否可用，二维码内容的格式要和后台约束好
 */
@SuppressWarnings("deprecation")
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Created by initCamera only when null and cleared in onPause after quitSynchronously, so each
     * resume builds a fresh handler for the newly opened camera; getHandler may therefore return
     * null.
     */
    private CaptureHandler captureHandler;
    private TextView titleView;//标题标签
    private ViewfinderView viewfinder;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether the
     * camera can be opened at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume together with characterSet, and passed unchanged to the
     * CaptureHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onResume from the ringer mode; when false, initBeepSound builds no player and
     * playBeepAndVibrate plays no sound.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * An even count means the next tap turns the flash on and an odd count means off; e.g. after
     * three taps the flash went on, off, on, and the count is 3.
     */
    private int lightClickCount;
    private ImageButton lightButton;
    private FrameLayout scanFrame;
    /**
     * Null on devices without NFC; onResume and onPause both check it before use.
     */
    public NfcAdapter nfcAdapter;
    public PendingIntent nfcPendingIntent;
    /**
     * Kept as a field because scanCallback runs after the network reply and still needs the raw
     * text to pass on to LabelGeneralActivity.
     */
    private String decodedText;          //二维码扫描的临时字符串
    /**
     * Filled from the server reply in scanCallback together with the place and meter fields, and
     * read later by ScanOptionPopup's click handlers when building the next screen's intent.
     */
    private String deviceId;
    private String meterId;
    private String deviceName;
    private String placeId;
    private String placeName;

    /**
     * Sets up the views, the flash toggle, the inactivity timer and the NFC intent, but does not
     * open the camera; that waits for onResume and the preview surface.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_capture);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        initPatrolDirectory();
        scanFrame = (FrameLayout) findViewById(R.id.fl_scan);
        titleView = findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.rich_scan));
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // 闪光灯事件监听
        lightButton = (ImageButton) findViewById(R.id.btn_light);
        lightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tap parity picks the action, so no separate on/off flag is kept; the null checks
                // skip the flash when the CameraManager singleton is absent.
                if (lightClickCount % 2 == 0) {
                    if (CameraManager.get() != null) {
                        CameraManager.get().openFlash();
                    }
                } else {
                    if (CameraManager.get() != null) {
                        CameraManager.get().stopFlash();
                    }
                }
                lightClickCount++;
            }
        });

        // Starts false so that the first onResume registers for surfaceCreated instead of opening
        // the camera on a surface that does not yet exist.
        hasSurface = false;
        // Told of each decode in handleDecode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);

        // Compared in handleDecode with the taskPoolId extra to decide whether a patrol task is
        // matched offline against local files.
        downloadState = getIsDownload(MipcaActivityCapture.this);

        //判断是否支持nfc功能，并且注册，跳转到当前activity
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The pending intent targets this same activity, so once foreground dispatch is enabled in
        // onResume, a discovered tag comes back here through onNewIntent.
        nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MipcaActivityCapture.class), 0);
    }

    /**
     * setIntent is not called, so getIntent() inside readNFCTag still returns the launching
     * intent: the wayType and nfc extras come from the caller, while the tag data comes from this
     * new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        //将返回的intent交给readNFCTag进行处理
        readNFCTag(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断系统是否支持nfc
        if (nfcAdapter != null) {
            // Null filters and tech lists let the dispatch catch any tag while this screen is in
            // front; onPause disables it again.
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
        }
        {
            // A caller may pass an already read tag URI as "uriRecord"; it is looked up with the
            // same arguments as the default NFC path in readNFCTag. Since the check sits in
            // onResume, it runs each time the screen resumes with the same launch intent.
            String uriRecord = getIntent().getStringExtra("uriRecord");
            if (uriRecord != null && !"".equals(uriRecord)) {
                ShopApi.getInstatnce().qrScan(this, uriRecord, "2", "1", "", "", "", scanCallback);
            }
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface the camera opens now; otherwise this activity registers as the
        // callback and surfaceCreated opens the camera once the surface exists.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers type was required for camera preview surfaces on early Android
            // versions; later versions set the type themselves and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only the normal ringer mode allows the beep; silent and vibrate modes turn it off before
        // initBeepSound runs.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // Vibration is switched on regardless of the ringer mode.
        vibrate = true;

    }

    /**
     * @param intent 处理系统intent
     */
    public void readNFCTag(Intent intent) {
        // Only an NDEF_DISCOVERED intent is handled; any other action shows a toast and closes the
        // screen.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage message = null;
            if (raw != null) {
                // An empty message array ends handling with no feedback; only the first message
                // and its first record are read.
                if (raw.length <= 0) {
                    return;
                }
                message = (NdefMessage) raw[0];
                byte[] msgbyte = message.toByteArray();
                int length = msgbyte.length;
            }
            try {
                // The first record is parsed as a URI record, and its URI text is what the server
                // lookup receives.
                NdefUriParser parser = NdefUriParser.parse(message.getRecords()[0]);
                String uri = parser.getUri().toString();

                // With wayType "2" a tag is accepted only if the caller set the "nfc" extra; the
                // lookup then sends "2" as its fourth argument, while other wayTypes send "1".
                // Every NFC lookup sends "2" as the third argument, where camera scans in
                // handleDecode send "1".
                if ("2".equals(getIntent().getStringExtra("wayType"))) {
                    if (getIntent().getBooleanExtra("nfc", false)) {//门锁nfc方式开锁
                        ShopApi.getInstatnce().qrScan(this, uri, "2", "2", "", "", "", scanCallback);
                    } else {
                        Toast.makeText(MipcaActivityCapture.this, getString(R.string.no_nfc_unlock), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    ShopApi.getInstatnce().qrScan(this, uri, "2", "1", "", "", "", scanCallback);
                }
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(MipcaActivityCapture.this,
                    getString(R.string.nonsupport_nfc_tag), Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Foreground dispatch is disabled only while the adapter is enabled; the handler is
        // stopped and set to null so the next initCamera builds a new one, and then the camera
        // driver is closed.
        super.onPause();
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        }
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and releases the beep player built by initBeepSound; the
        // player is nulled so no later call reuses the released object.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Resets the inactivity timer and gives beep and vibration feedback before the result is
        // routed.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        decodedText = result.getText();
        LogUtils.i("qrcode", decodedText);
        // Read from the launching intent; an absent extra matches none of the values below and
        // falls to the final else branch.
        String wayType = getIntent().getStringExtra("wayType");
        // The offline branch is taken only when a taskPoolId extra is present and
        // StringUtils.compareString matches it against downloadState; every other case goes to the
        // server.
        if (decodedText != null) {
            //判断是否下载了  可以实现点位巡检了
            if (TextUtils.isEmpty(getIntent().getStringExtra("taskPoolId")) ||
                    !StringUtils.compareString(downloadState, getIntent().getStringExtra("taskPoolId"))) {//在线状态扫码
                //	判断是不是需要请求接口开锁的
                if ("2".equals(wayType)) {
                    // A camera unlock needs the caller's "saoyisao" extra set to true; without it
                    // the screen closes with a toast.
                    if (!getIntent().getBooleanExtra("saoyisao", false)) {
                        Toast.makeText(MipcaActivityCapture.this, getString(R.string.no_scan_unlock), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    // Each server call passes the raw text, "1", and a value chosen by wayType:
                    // "2" for wayTypes 2 and 0, "3" for 3, 4 and 5, "4" for 7, "5" for 8, "6" for
                    // 9 and "1" otherwise. The reply is handled in scanCallback.
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "2", "",
                            "", "", scanCallback);
                } else if ("4".equals(wayType) || "3".equals(wayType) || "5".equals(wayType)) {
                    // Only this call sends the routeId and taskPoolId extras, as the sixth and
                    // seventh arguments.
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "3", "",
                            getIntent().getStringExtra("routeId"),
                            getIntent().getStringExtra("taskPoolId"), scanCallback);
                } else if ("6".equals(wayType)) {
                    // wayType "6" skips the server: the raw text is posted to EventBus subscribers
                    // with an empty first field, and the screen closes.
                    EventBus.getDefault().post(new EventBusCommonBean("", decodedText));
                    finish();
                } else if ("7".equals(wayType)) {
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "4", "",
                            "",
                            "", scanCallback);
                } else if ("0".equals(wayType)) {
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "2", "",
                            "",
                            "", scanCallback);
                } else if ("8".equals(wayType)) {
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "5", "",
                            "",
                            "", scanCallback);
                } else if ("9".equals(wayType)) {
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "6", "",
                            "",
                            "", scanCallback);
                } else {
                    ShopApi.getInstatnce().qrScan(this, decodedText, "1", "1", "",
                            "",
                            "", scanCallback);
                }
            } else {
                // Starts empty so that, if the file cannot be found, the loop below finds no match
                // and the wrong-point toast is shown.
                List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> pointLists =
                        new ArrayList<>();
                FileReader taskPoolReader = null;
                try {
                    // The path is downloadsPath, then the taskPoolId folder, then task_pool.json;
                    // e.g. taskPoolId "17" reads downloadsPath + "/17/task_pool.json".
                    taskPoolReader = new FileReader
                            (downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") +
                                    "/" +
                                    "task_pool.json");
                    // Only the first DataEntity in the file is read, and its point list replaces
                    // the empty list.
                    PatrolTaskDetailEntity.DataEntity dataEntity = new Gson().fromJson(taskPoolReader,
                            PatrolTaskDetailEntity.class).getData().get(0);
                    pointLists = dataEntity.getOpt_task_con().getPoint_lists();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed in finally, so it is released whether parsing succeeds
                    // or throws.
                    if (taskPoolReader != null) {
                        try {
                            taskPoolReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The text is read like a query string: the part after "qr_content=" up to the
                // next "&" is decoded by StringUtils.customDecode, and the part after "qr_type="
                // up to "&" is the type. For "x?qr_type=1&qr_content=A7" the type is "1" and the
                // code comes from "A7". If "qr_content=" is absent or ends the text, split yields
                // one part and the invalid-code toast is shown.
                String[] contentParts = decodedText.split("qr_content=");
                if (contentParts.length != 1 && contentParts[1] != null) {
                    String qrcode = StringUtils.customDecode(contentParts[1].split("&" +
                            "")[0]);
                    String[] typeParts = decodedText.split("qr_type=");
                    // A missing qr_type shows a toast and returns without closing the screen.
                    if (typeParts.length < 2 || typeParts[1] == null) {
                        Toast.makeText(MipcaActivityCapture.this, getString(R.string.incorrect_qrcode), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String qrType = typeParts[1].split("&")[0];
                    LogUtils.d("1111111111111", qrType + "************" + qrcode +"************"+ decodedText);
                    // Only wayTypes "3" and "4" are matched offline; for any other wayType the
                    // branch ends here with no action and the screen stays open.
                    if ("3".equals(wayType) || "4".equals(wayType)) {//如果是临时巡检和巡检计划
                        for (int i = 0; i < pointLists.size(); i++) {
                            // Type "1" matches a point by exact device id; type "2" checks the
                            // point's identical ids with StringUtils.compareString. The first
                            // match in list order wins.
                            if ("1".equals(qrType)) {//通过二维码设备id来找到点位
                                if (pointLists.get(i).getDevice_id().equals(qrcode)) {
                                    Intent intent1 = new Intent(MipcaActivityCapture.this, AddPatrolTaskActivity.class);
                                    intent1.putExtra("pointId", pointLists.get(i).getPoint_id());
                                    intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent1);
                                    finish();
                                    return;
                                }

                            } else if ("2".equals(qrType)) {
                                if (StringUtils.compareString(pointLists.get(i).getIdentical_ids(), qrcode)) {
                                    Intent intent;
                                    // When the caller fixed a pointId, a type "2" match on a
                                    // different point is refused and the screen closes; with no
                                    // pointId, any matching point opens AddPatrolTaskActivity.
                                    if (getIntent().getStringExtra("pointId") != null) {
                                        if (pointLists.get(i).getPoint_id().equals(getIntent().getStringExtra("pointId"))) {
                                            intent = new Intent(MipcaActivityCapture.this, AddPatrolTaskActivity
                                                    .class);
                                        } else {
                                            showShortToast(getString(R.string.incorrect_point));
                                            finish();
                                            return;
                                        }
                                    } else {
                                        intent = new Intent(MipcaActivityCapture.this, AddPatrolTaskActivity.class);
                                    }
                                    intent.putExtra("pointId", pointLists.get(i).getPoint_id());
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            }
                        }
                        // Reached only when no point matched, including an empty list left by a
                        // missing file.
                        showShortToast(getString(R.string.incorrect_point));
                        finish();
                    }

                } else {
                    Toast.makeText(MipcaActivityCapture.this, getString(R.string.incorrect_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(MipcaActivityCapture.this, getString(R.string.incorrect_qrcode), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An IOException from opening the driver returns silently, while a RuntimeException shows the
     * permission dialog, whose button closes the screen. Either way no handler is built, so
     * decoding starts only after a successful open, and at most one handler exists until onPause
     * clears it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.permission))
                    .setNegativeButton(getString(R.string.confirm), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }).show();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated surfaceCreated from reopening the camera while the surface is
        // known to exist.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of opening the camera
        // on a destroyed one.
        hasSurface = false;
    }

    /**
     * Full-screen popup that scanCallback shows for a reply with qr_type "1" when wayType is
     * neither "0" nor "2". It offers device details, a new repair order or cancel, and each choice
     * closes both the popup and this activity. It reads deviceId, deviceName, placeId and
     * placeName, which scanCallback fills before creating it.
     */
    public class ScanOptionPopup extends PopupWindow {
        private TextView cancelView;           //取消按钮
        private LinearLayout deviceDetailLayout;//设备详情
        private LinearLayout deviceRepairLayout;//添加维修

        public ScanOptionPopup(Context context, View parent) {

            View view = View.inflate(context, R.layout.scan_code_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            //set custom width
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // set custom height
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The constructor shows the popup itself, so creating an instance is enough to display
            // it; scanCallback keeps no reference to it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            cancelView = (TextView) view.findViewById(R.id.tv_cancel_scan);
            deviceDetailLayout = (LinearLayout) view.findViewById(R.id.ll_device_detail);
            deviceRepairLayout = (LinearLayout) view.findViewById(R.id.ll_device_repair);
            deviceDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MipcaActivityCapture.this, DeviceSurveyActivity
                            .class);
                    // Only the device id is passed to the details screen; the repair handler below
                    // also sends the place and the two-line device name.
                    intent.putExtra("deviceId", deviceId);
                    startActivity(intent);
                    dismiss();
                    finish();
                }
            });
            deviceRepairLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MipcaActivityCapture.this, AddRepairNewOrderActivity.class);
                    intent.putExtra("placeId", placeId);
                    intent.putExtra("placeName", placeName);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    startActivity(intent);
                    dismiss();
                    finish();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    finish();
                }
            });
        }

    }


    /**
     * 初始化beep sound.
     */
    private void initBeepSound() {
        // Runs on every resume but builds the player only once, and only when beeps are allowed;
        // on an IOException the player is released and left null, so playBeepAndVibrate skips the
        // sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The packaged raw resource is read through its file descriptor with start offset
                // and length; the descriptor is closed once the player has its data source.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Volume 0.10 on both channels plays the beep at a tenth of the music stream's
                // level.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    /**
     * 播放声音
     */
    private void playBeepAndVibrate() {
        // Sound needs both the ringer check and a prepared player; vibration lasts 200 ms.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    /**
     * Returns null while no camera is open, e.g. before surfaceCreated or after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    @Override
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * The exception, failure and error callbacks all show the same toast and close the screen;
     * onComplete branches on wayType much as handleDecode does.
     */
    ResponseCallback scanCallback = new ResponseCallback() {

        @Override
        public void onException() {
            showShortToast(getString(R.string.scan_fail));
            finish();
        }

        @Override
        public void onFailure(String result) {
            showShortToast(getString(R.string.scan_fail));
            finish();
        }


        @Override
        public void onError(NetResultEntity neResultEntity) {
            showShortToast(getString(R.string.scan_fail));
            finish();
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("qrcode", "the result string is " + response);
            // An empty reply returns without a toast and without closing the screen.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            QrScanEntity entity = new Gson().fromJson(response, QrScanEntity.class);
            // Success needs returncode "0" and a non-empty data list, and only the first data
            // entry is used. Returncode "002" shows a device toast; any other code does nothing
            // and leaves the screen open.
            if ("0".equals(entity.getReturncode()) && entity.getData() != null &&
                    entity.getData().size() > 0) {
                String wayType = getIntent().getStringExtra("wayType");

                // wayType "4" takes the first reply point whose id is in
                // PatrolMyTaskDetailActivity.pointIds; rbi_way "3" opens AddPatrolTaskActivity,
                // and any other value opens PatrolPointDetailActivity with isSort set to false.
                if ("4".equals(wayType)) {//判断巡检任务配置的点位
                    if (entity.getData().get(0).getPoint_lists() != null && entity.getData().get(0)
                            .getPoint_lists().size() > 0) {
                        for (int i = 0; i < entity.getData().get(0).getPoint_lists().size(); i++) {
                            String containPointId = entity.getData().get(0).getPoint_lists().get(i).getId();
                            if (PatrolMyTaskDetailActivity.pointIds.contains(containPointId)) {
                                Intent intent;
                                if ("3".equals(entity.getData().get(0).getPoint_lists().get(i).getRbi_way())) {
                                    intent = new Intent(MipcaActivityCapture.this, AddPatrolTaskActivity.class);
                                    intent.putExtra("pointId", containPointId);
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                } else {
                                    intent = new Intent(MipcaActivityCapture.this, PatrolPointDetailActivity.class);
                                    intent.putExtra("pointId", containPointId);
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("isSort", false);
                                }
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        showShortToast(getString(R.string.incorrect_point));
                        finish();
                        return;
                    } else {
                        // An empty or missing point list returns without a toast and without
                        // closing the screen.
                        return;
                    }
                }

                // wayType "3" compares each reply point with the pointId extra of the launching
                // intent, which must be present because equals is called on it.
                if ("3".equals(wayType)) {//判断的是巡检任务详情配置的点位

                    if (entity.getData().get(0).getPoint_lists() != null && entity.getData().get(0)
                            .getPoint_lists().size() > 0) {

                        for (int i = 0; i < entity.getData().get(0).getPoint_lists().size(); i++) {
                            String containPointId = entity.getData().get(0).getPoint_lists().get(i).getId();
                            if (getIntent().getStringExtra("pointId").equals(containPointId)) {

                                Intent intent = new Intent(MipcaActivityCapture.this, AddPatrolTaskActivity.class);
                                intent.putExtra("pointId", containPointId);
                                intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        showShortToast(getString(R.string.incorrect_point));
                        finish();
                        return;
                    } else {
                        return;
                    }
                } else if ("5".equals(wayType)) {//保修报修功能获取qid
                    // wayType "5" expects at least one reply point and returns the first point's
                    // id to the caller with result code 2; the finish after the branches then
                    // closes the screen.
                    deviceId = entity.getData().get(0).getPoint_lists().get(0).getId();

                    Intent intent = new Intent();
                    intent.putExtra("qrcode", deviceId);
                    setResult(2, intent);
                } else if ("7".equals(wayType)) {
                    // wayType "7" hands the reply's encode value back to the caller with result
                    // code 2.
                    String content = entity.getData().get(0).getEncode();
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(2, intent);
                } else if ("1".equals(wayType)) {//判断是审批的二维码还是标签二维码
                    // Reply qr_type "4" starts LaunchApprovalActivity with the id and name of the
                    // first qr_more entry, "5" opens ApproveDetailActivity with qr_content as the
                    // approval id, and any other type passes the raw scanned text to
                    // LabelGeneralActivity.
                    if ("4".equals(entity.getData().get(0).getQr_type())) {//临时二维码

                        Intent intent1 = new Intent(MipcaActivityCapture.this, LaunchApprovalActivity.class);
                        intent1.putExtra("tempId", entity.getData().get(0).getQr_more().get(0).getId());
                        intent1.putExtra("tempName", entity.getData().get(0).getQr_more().get(0).getName());
                        startActivity(intent1);
                    } else if ("5".equals(entity.getData().get(0).getQr_type())) {//跳转到审批详情
                        Intent intent1 = new Intent(MipcaActivityCapture.this, ApproveDetailActivity.class);
                        intent1.putExtra("approveId", entity.getData().get(0).getQr_content());
                        startActivity(intent1);
                    } else {//标签二维码
                        Intent intent1 = new Intent(MipcaActivityCapture.this, LabelGeneralActivity.class);
                        intent1.putExtra("content", decodedText);
                        startActivity(intent1);
                    }
                } else if ("8".equals(wayType)) {
                    // Same as wayType "1", except that every type other than "4" is treated as an
                    // approval id.
                    if ("4".equals(entity.getData().get(0).getQr_type())) {//临时二维码

                        Intent intent1 = new Intent(MipcaActivityCapture.this, LaunchApprovalActivity.class);
                        intent1.putExtra("tempId", entity.getData().get(0).getQr_more().get(0).getId());
                        intent1.putExtra("tempName", entity.getData().get(0).getQr_more().get(0).getName());
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(MipcaActivityCapture.this, ApproveDetailActivity.class);
                        intent1.putExtra("approveId", entity.getData().get(0).getQr_content());
                        startActivity(intent1);
                    }
                } else if ("9".equals(wayType)) {
                    // wayType "9" opens device details with qr_content as the device id, whatever
                    // the reply's qr_type.
                    Intent intent1 = new Intent(MipcaActivityCapture.this, DeviceSurveyActivity.class);
                    intent1.putExtra("deviceId", entity.getData().get(0).getQr_content());
                    startActivity(intent1);
                } else {//判断其他界面扫码的情况是不是正确
                    // Only reply qr_type "1" is accepted here; the device, place and meter values
                    // saved next feed the popup, the unlock check or the energy screen.
                    if ("1".equals(entity.getData().get(0).getQr_type())) {
                        int unLock = entity.getMeter_lock();
                        deviceId = entity.getData().get(0).getQr_content();
                        meterId = entity.getMeter_id();
                        if (entity.getData().get(0).getQr_more() != null && entity.getData().get(0).getQr_more().size() > 0) {
                            // The name and code number of the first qr_more entry are joined on
                            // two lines; e.g. "Pump" and "A-01" give "Pump\nA-01".
                            deviceName = entity.getData().get(0).getQr_more().get(0).getName() + "\n" + entity.getData().get(0).getQr_more().get(0)
                                    .getCode_number();
                            placeId = entity.getData().get(0).getQr_more().get(0).getPlace_id();
                            placeName = entity.getData().get(0).getQr_more().get(0).getPlace_name();
                        }

                        //电表开锁更新电表列表的情况
                        if ("2".equals(getIntent().getStringExtra("wayType"))) {
                            // wayType "2" requires the reply's meter id to equal the deviceId
                            // extra; a match posts UnlockEventType, and either outcome closes the
                            // screen.
                            if (getIntent().getStringExtra("deviceId").equals(meterId)) {//判断是否扫码的是指定的设备
                                EventBus.getDefault().post(new UnlockEventType());
                                MipcaActivityCapture.this.finish();

                            } else {
                                showShortToast(getString(R.string.scan_correct_meter));
                                finish();
                            }
                            return;
                        }

                        //单独的二维码扫描功能
                        if (!"0".equals(wayType)) {
                            // Every remaining wayType except "0" shows the option popup after 100
                            // ms instead of closing; the popup's buttons then finish the activity.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    new ScanOptionPopup(MipcaActivityCapture.this, scanFrame);
                                }
                            }, 100);
                            return;
                        }

                        // From here on only wayType "0" remains; a meter_lock of 0 or an empty or
                        // null meter id rejects the scan and closes the screen.
                        if (unLock == 0) {
                            showShortToast(getString(R.string.scan_correct_meter));
                            finish();
                            return;
                        }

                        if ("".equals(meterId) || meterId == null) {
                            showShortToast(getString(R.string.scan_correct_meter));
                            finish();
                            return;
                        } else {
                            Intent intent;

                            // scann_type picks which character meter_condition must contain to
                            // allow unlocking: type "1" needs "1" and type "2" needs "2", while
                            // any other type always sets isUnlock. E.g. scann_type "2" with
                            // condition "1,2" sets isUnlock, and with condition "1" it does not.
                            if ("1".equals(entity.getData().get(0).getScann_type())) {
                                intent = new Intent(MipcaActivityCapture.this, EnergyRecordDetailActivity.class);
                                if (entity.getData().get(0).getMeter_condition().contains("1")) {
                                    intent.putExtra("isUnlock", true);
                                }
                            } else if ("2".equals(entity.getData().get(0).getScann_type())) {
                                intent = new Intent(MipcaActivityCapture.this, EnergyRecordDetailActivity.class);
                                if (entity.getData().get(0).getMeter_condition().contains("2")) {
                                    intent.putExtra("isUnlock", true);
                                }
                            } else {
                                intent = new Intent(MipcaActivityCapture.this, EnergyRecordDetailActivity.class);
                                intent.putExtra("isUnlock", true);
                            }
                            intent.putExtra("id", meterId);
                            // meter_type must be a decimal integer string, because parseInt throws
                            // otherwise.
                            intent.putExtra("type", Integer.parseInt(entity.getMeter_type()));
                            MipcaActivityCapture.this.startActivity(intent);
                        }
                    } else {
                        showShortToast(getString(R.string.scan_correct_qrcode));
                        finish();
                        return;
                    }
                }
                // Reached by wayTypes "5", "7", "1", "8", "9" and, after the energy screen starts,
                // "0"; the scanner closes once the result or the next screen is set.
                finish();
            } else if ("002".equals(entity.getReturncode())) {// 扫码成功，巡检扫码是扫描的任务点
                showShortToast(getString(R.string.scan_correct_device));
                finish();
            }
        }
    };
}
