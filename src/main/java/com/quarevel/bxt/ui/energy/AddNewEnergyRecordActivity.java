/*
 * Screen for entering a new reading for one meter. It fetches the meter's details and last
 * reading, locks input until the meter is unlocked, collects segment or total readings and photos,
 * and posts the record. onCreate runs initViews and then initData, which requests the meter
 * detail. detailCallback fills the form, chooses four-segment or total-only mode and decides
 * whether input starts unlocked. Readings come back from InputEnergyRecordActivity, and photos
 * from the camera, gallery or signature screen, through onActivityResult. Each photo is uploaded
 * at once and its returned id is kept per slot, and submit checks everything before calling
 * AddMeterRecord.
 */
package com.quarevel.bxt.ui.energy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.AddEnergyEventType;
import com.quarevel.bxt.bean.UnlockEventType;
import com.quarevel.bxt.entity.EnergyDetailEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ImageFileUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.ClickUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view registered in initViews and initData, and onClick
 * dispatches on the view id.
 */
public class AddNewEnergyRecordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Right-hand title text that opens the scan screen to unlock the meter. detailCallback hides
     * it when the meter allows neither scan nor NFC.
     */
    private TextView unlockText;
    private TextView cancelText;
    private TextView submitText;

    //合计
    private Double totalGap = 0.00;
    /**
     * Sum of the four scaled segment usages in four-segment mode, or the entered total times rate
     * in total-only mode. It is the total that submit sends. totalGap above holds this value minus
     * totalNum, and submit rejects it when negative in total-only mode.
     */
    private Double totalUsage = 0.00;

    /**
     * Multiplier from the meter detail. Every value typed for a reading or for prepayment is
     * multiplied by it before it is stored, and displayed totals are divided back by it. For
     * example, at rate 10 a typed 12.5 is stored as 125.
     */
    private int rate;
    /**
     * Unit suffix from the meter detail, appended to every usage and reading text. It stays null
     * until detailCallback runs.
     */
    private String unit;
    /**
     * Path the camera writes to. takePhoto sets it before launching the camera and
     * setCapturedPhoto reads it on return. While it is empty, onActivityResult ignores camera
     * results.
     */
    private String photoPath = "";
    /**
     * Path of the most recent compressed copy in picDir. Each new photo overwrites it, and the
     * path for each slot is kept in imageItems instead.
     */
    private String compressedPath = "";
    /**
     * Five fixed slots created in initData: 0 top (peak period), 1 balance (flat), 2 low (valley),
     * 3 peak (peak segment) and 4 total. Photo handling only replaces entries with set, so the
     * indexes never shift.
     */
    private List<ImageItem> imageItems;
    /**
     * Directory for the compressed photo copies, created in initData if missing.
     */
    private File picDir;
    /**
     * Slot whose upload response is awaited: 0–4 for readings and 15 for the signature. It is a
     * single field, so mHttpListener files each response under the slot of the upload started most
     * recently.
     */
    private int pendingPicIndex;

    /**
     * True when the meter detail reports prepayment 1. Only then does focusPrepaymentInput give
     * focus to the two prepayment fields.
     */
    private Boolean prepaymentEnabled = false;
    /**
     * detailCallback sets this when energy_price_type is not 2. It switches submit checks to the
     * single total reading and makes the total display text open the input screen.
     */
    private Boolean totalOnlyMode = false; //是否是仅显示总示数


    /**
     * Server ids of uploaded photos, one per slot: top for index 0, balance for 1, low for 2, peak
     * for 3 and total for 4. Each stays null until mHttpListener stores an id, and submit turns
     * any id that is still empty into an empty string before sending.
     */
    private String topPicId;
    private String balancePicId;
    private String lowPicId;
    private String peakPicId;
    private String totalPicId;


    private TextView meterNameText;
    private TextView codeNumberText;
    private TextView rateText;

    private TextView timeText;

    /**
     * Texts for the last record's readings and usage. detailCallback fills them once, and nothing
     * changes them afterwards.
     */
    private TextView lastTotalText;
    private TextView lastPeakText;
    private TextView lastFlatText;
    private TextView lastValleyText;
    private TextView lastPeakSegmentText;
    private TextView lastUsageText;

    /**
     * The amount texts show the last record's per-segment amounts. The this* texts show the new
     * reading times rate, and the usage as new minus last, rounded half-up to two decimal places.
     */
    private TextView peakAmountText;
    private TextView flatAmountText;
    private TextView valleyAmountText;
    private TextView peakSegmentAmountText;
    private TextView thisTotalText;
    private TextView thisPeakText;
    private TextView thisFlatText;
    private TextView thisValleyText;
    private TextView thisPeakSegmentText;
    private TextView thisTotalUsageText;
    private TextView thisPeakUsageText;
    private TextView thisFlatUsageText;
    private TextView thisValleyUsageText;
    private TextView thisPeakSegmentUsageText;
    private TextView surplusText;

    /**
     * Read-only copies of the last record's *_see values. singleTotalText is shown only in
     * total-only mode, and the segment copies only in four-segment mode.
     */
    private TextView singleTotalText;
    private TextView singlePeakSegmentText;
    private TextView singleValleyText;
    private TextView singleFlatText;
    private TextView singlePeakText;
    private TextView singleTotalLabel;

    private LinearLayout addNewLayout;
    private LinearLayout totalLayout;
    /**
     * Rows holding the four segment readings. detailCallback shows them in four-segment mode and
     * hides them otherwise, and each row also anchors the photo popup for its slot.
     */
    private LinearLayout topLayout;
    private LinearLayout balanceLayout;
    private LinearLayout lowLayout;
    private LinearLayout peakLayout;
    private LinearLayout prepaymentLayout;
    /**
     * Tappable reading texts. A tap opens InputEnergyRecordActivity and the returned display value
     * is written back here. Top pairs with peakUsage, balance with flatUsage, low with valleyUsage
     * and peak with peakSegmentUsage.
     */
    private TextView topDisplayText;
    private TextView balanceDisplayText;
    private TextView lowDisplayText;
    private TextView peakDisplayText;
    private TextView totalDisplayText;
    /**
     * Prepayment quantity and amount fields. Their watchers keep prepaymentUsage and
     * prepaymentMoney in step with the typed text.
     */
    private EditText prepaymentEdit;
    private EditText prepaymentMoneyEdit;

    /**
     * Meter-type icon chosen by showMeterDetail.
     */
    private ImageView addImageView;
    private ImageView topPicView;
    private ImageView balancePicView;
    private ImageView lowPicView;
    private ImageView peakPicView;
    private ImageView totalPicView;
    /**
     * Made visible when meter_condition contains 3. Submit treats its visibility as the switch
     * that makes the reading photos mandatory.
     */
    private ImageView photoView;
    /**
     * Shown when meter_condition contains 1 (scan) or 2 (NFC) respectively; they are never hidden
     * again afterwards.
     */
    private ImageView scanView;
    private ImageView nfcView;

    /**
     * The type extra from the intent, 0 if missing. Values 1–4 choose the screen colours, and the
     * value is passed on to the input screen.
     */
    private int energyType;
    /**
     * Meter id from the intent. It is used to fetch the detail, as deviceId for unlocking, and in
     * the submitted record.
     */
    private String meterId;

    /**
     * Created anew each time an upload starts. uploadListener.onFinish and mHttpListener each
     * dismiss it if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Last recorded readings, parsed from the detail's last record. They stay null until
     * detailCallback runs, and each gap is the new usage minus the matching value here.
     */
    private Double peakPeriodNum;
    private Double flatSectionNum;
    private Double valleySectionNum;
    private Double peakSegmentNum;
    private Double totalNum;
    /**
     * Current readings, already multiplied by rate. In four-segment mode detailCallback starts
     * each one at its last reading, so a segment that is left untouched has a gap of 0.
     */
    private Double peakUsage = 0.00;
    private Double flatUsage = 0.00;
    private Double valleyUsage = 0.00;
    private Double peakSegmentUsage = 0.00;
    /**
     * New reading minus last reading for each segment, and submit rejects any negative one it
     * checks. A gap changes only when a reading is entered while the matching last segment or the
     * last total is non-zero.
     */
    private Double peakGap = 0.00;
    private Double flatGap = 0.00;
    private Double valleyGap = 0.00;
    private Double peakSegmentGap = 0.00;

    /**
     * Server id of the uploaded signature, stored when pendingPicIndex is 15. Submit requires it
     * only when signatureRequired is set.
     */
    private String signId;
    /**
     * Signature row, made visible when meter_condition contains 4. Tapping signatureContainer
     * opens the signature screen, and signImage and signText switch over once a signature returns.
     */
    private LinearLayout signatureLayout;
    private ImageView signImage;
    private RelativeLayout signatureContainer;
    private TextView signText;
    /**
     * Prepayment quantity times rate, kept up to date by PrepaymentWatcher, while prepaymentMoney
     * is the typed amount as it stands. Both are sent to AddMeterRecord and are 0 while their
     * fields are empty.
     */
    private Double prepaymentUsage = 0.00;
    private Double prepaymentMoney = 0.00;

    /**
     * 1 when the meter has a peak-segment reading. Submit then also requires the peak display text
     * and a non-negative peakSegmentGap, plus peakPicId when photos are required.
     */
    private int isPeakSegment = 0;
    /**
     * Gate for every reading, photo and submit action. It becomes true in detailCallback (when
     * neither scan nor NFC is allowed, or when the isUnlock extra is set) or on an
     * UnlockEventType, and nothing sets it back to false.
     */
    private Boolean unlocked = false;
    /**
     * Passed to the scan screen as its saoyisao and nfc extras.
     */
    private Boolean scanEnabled = false;
    private Boolean nfcEnabled = false;
    /**
     * True when meter_condition contains 4. Submit then refuses to send without signId.
     */
    private Boolean signatureRequired = false;

    /**
     * Parsed meter detail. Its first data entry is serialised into every intent for the input
     * screen, so those taps rely on the detail having loaded.
     */
    private EnergyDetailEntity detailEntity;

    public AddNewEnergyRecordActivity() {
    }

    /**
     * Progress callbacks attached to each file part in uploadImages. Every part is registered with
     * what value 0, and the callbacks ignore it.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            //  获取ProgressDialog对象
            progressDialog = new ProgressDialog(AddNewEnergyRecordActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            //  设置ProgressDialog样式为水平的样式
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Makes the field focusable, requests focus and allows long clicks. setFocusable has to come
     * before requestFocus, because requestFocus has no effect on a view that cannot take focus.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        editText.setLongClickable(true);
    }

    /**
     * Makes a downsampled copy of the camera file at photoPath, rotated by the degree
     * ImageRotateUtils reads from the file, and writes it into picDir. It stores the copy's path
     * in the slot, uploads it and shows it. index must be 0–4, the placeholders created in
     * initData.
     */
    private void setCapturedPhoto(ImageView imageView, int index) {
        Bitmap cameraBitmap = BitmapUtils.getSmallBitmap(photoPath);
        Bitmap bitmap = ImageRotateUtils.RotateBitmapByDegree(cameraBitmap, ImageRotateUtils.GetBitmapDegree(photoPath));
        // Naming the copy by currentTimeMillis gives each photo a new file, and the camera file at
        // photoPath is left where it is.
        File compressedFile = new File(picDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        BitmapUtils.compressBmpToFile(bitmap, compressedFile);
        compressedPath = compressedFile.getPath();
        ImageItem imageItem = new ImageItem();
        imageItem.path = compressedPath;
        // The slot is replaced before uploadPhoto runs, because uploadPhoto reads the file path
        // back out of imageItems by index.
        imageItems.set(index, imageItem);

        uploadPhoto(index);
        BXTImageLoader.setImageView(Uri.fromFile(new File(imageItem.path)).toString(), imageView);
    }

    /**
     * Gallery counterpart of setCapturedPhoto. It resolves the content Uri to a file path, loads a
     * reduced bitmap and writes a compressed copy into picDir, without any rotation. If the bitmap
     * cannot be loaded it shows a toast and leaves the slot, its id and the image view unchanged.
     */
    private void setPickedPhoto(ImageView imageView, Uri image, int index) {
        String picturePath = ImageFileUtils.getRealPathFromURI(this, image); //根据图片的URL获得一个文件名
        Bitmap cameraBitmap = BitmapUtils.getSmallBitmap(picturePath);
        if (cameraBitmap == null) {
            showShortToast("图片不可用,请重新选择");
            return;
        }
        File compressedFile = new File(picDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        BitmapUtils.compressBmpToFile(cameraBitmap, compressedFile);
        compressedPath = compressedFile.getPath();
        ImageItem imageItem = new ImageItem();
        imageItem.path = compressedPath;
        imageItems.set(index, imageItem);
        uploadPhoto(index);
        BXTImageLoader.setImageView(Uri.fromFile(new File(imageItem.path)).toString(), imageView);
    }

    //显示详情信息
    private void showMeterDetail(EnergyDetailEntity.DataEntity data) {

        // Chooses the icon from the detail's energy_type (1–4) and check_price_type (1–6), 24
        // icons in all. Any other value in either field leaves the icon as it was, and only
        // addImageView is touched.
        switch (data.getEnergy_type()) {
            case "1":
                //电表
                switch (data.getCheck_price_type()) {
                    case "1":
                        //手动单一电表
                        addImageView.setImageResource(R.mipmap.electricity_shoudong_danyi);
                        break;
                    case "2":
                        //手动分峰谷
                        addImageView.setImageResource(R.mipmap.electricity_shoudong_fenggu);
                        break;
                    case "3":
                        //手动阶梯
                        addImageView.setImageResource(R.mipmap.electricity_shoudong_jieti);
                        break;
                    case "4":
                        //自动单一
                        addImageView.setImageResource(R.mipmap.electricity_zidong_danyi);
                        break;
                    case "5":
                        //自动分峰谷
                        addImageView.setImageResource(R.mipmap.electricity_zidong_fenggu);
                        break;
                    case "6":
                        //自动阶梯
                        addImageView.setImageResource(R.mipmap.electricity_zidong_jieti);
                        break;
                }
                break;
            case "2":
                //水表
                switch (data.getCheck_price_type()) {
                    case "1":
                        //手动单一
                        addImageView.setImageResource(R.mipmap.water_shoudong_danyi);
                        break;
                    case "2":
                        //手动分峰谷
                        addImageView.setImageResource(R.mipmap.water_shoudong_fenggu);
                        break;
                    case "3":
                        //手动阶梯
                        addImageView.setImageResource(R.mipmap.water_shoudong_jieti);
                        break;
                    case "4":
                        //自动单一
                        addImageView.setImageResource(R.mipmap.water_zidong_danyi);
                        break;
                    case "5":
                        //自动分峰谷
                        addImageView.setImageResource(R.mipmap.water_zidong_fenggu);
                        break;
                    case "6":
                        //自动阶梯
                        addImageView.setImageResource(R.mipmap.water_zidong_jieti);
                        break;
                }
                break;
            case "3":
                //燃气表
                switch (data.getCheck_price_type()) {
                    case "1":
                        //手动单一
                        addImageView.setImageResource(R.mipmap.gas_shoudong_danyi);
                        break;
                    case "2":
                        //手动分峰谷
                        addImageView.setImageResource(R.mipmap.gas_shoudong_fenggu);
                        break;
                    case "3":
                        //手动阶梯
                        addImageView.setImageResource(R.mipmap.gas_shoudong_jieti);
                        break;
                    case "4":
                        //自动单一
                        addImageView.setImageResource(R.mipmap.gas_zidong_danyi);
                        break;
                    case "5":
                        //自动分峰谷
                        addImageView.setImageResource(R.mipmap.gas_zidong_fenggu);
                        break;
                    case "6":
                        //自动阶梯
                        addImageView.setImageResource(R.mipmap.gas_zidong_jieti);
                        break;
                }
                break;
            case "4":
                //热表
                switch (data.getCheck_price_type()) {
                    case "1":
                        //手动单一
                        addImageView.setImageResource(R.mipmap.heat_shoudong_danyi);
                        break;
                    case "2":
                        //手动分峰谷
                        addImageView.setImageResource(R.mipmap.heat_shoudong_fenggu);
                        break;
                    case "3":
                        //手动阶梯
                        addImageView.setImageResource(R.mipmap.heat_shoudong_jieti);
                        break;
                    case "4":
                        //自动单一
                        addImageView.setImageResource(R.mipmap.heat_zidong_danyi);
                        break;
                    case "5":
                        //自动分峰谷
                        addImageView.setImageResource(R.mipmap.heat_zidong_fenggu);
                        break;
                    case "6":
                        //自动阶梯
                        addImageView.setImageResource(R.mipmap.heat_zidong_jieti);
                        break;
                }
                break;
        }

    }


    /**
     * Posts the files as one multipart request to the meter_record_file endpoint, with the shop id
     * from SpUtils (empty if unset) in the query and user_id as a form field. Files are named
     * img_files0, img_files1 and so on, and both callers pass exactly one file. The response goes
     * to mHttpListener, which uses pendingPicIndex to decide which id it fills.
     */
    private void uploadImages(List<File> files) {   //上传多张图片
        String url = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        Request<String> logRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        logRequest.add("user_id", fendianUserId);
        for (int i = 0; i < files.size(); i++) {
            BasicBinary binary = new FileBinary(files.get(i));
            binary.setUploadListener(0, uploadListener);
            logRequest.add("img_files" + i, binary);
        }
        request(0, logRequest, mHttpListener, false, true);
    }

    private ResponseListener<String> mHttpListener = new ResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.i(logTag, response.get());
            // The dialog is closed here as well as in uploadListener.onFinish, and the isShowing
            // check makes a second dismissal do nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty body returns without storing an id, so the slot stays without one and
            // submit asks for the photo again when photos are required.
            if (TextUtils.isEmpty(response.get())) {
                return;
            }
            Gson gson = new Gson();
            EnergyFileEntity entity = gson.fromJson(response.get(), EnergyFileEntity.class);
            // Only the id of the first returned entry is used. A non-zero returncode or null data
            // leaves the id unset, and pendingPicIndex values other than 0–4 and 15 store nothing.
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    switch (pendingPicIndex) {
                        case 0:
                            topPicId = entity.getData().get(0).getId();
                            break;
                        case 1:
                            balancePicId = entity.getData().get(0).getId();
                            break;
                        case 2:
                            lowPicId = entity.getData().get(0).getId();
                            break;
                        case 3:
                            peakPicId = entity.getData().get(0).getId();
                            break;
                        case 4:
                            totalPicId = entity.getData().get(0).getId();
                            break;
                        case 15:
                            signId = entity.getData().get(0).getId();
                            break;
                    }
                }
            }
        }


        // Leaves every id as it was, so the slot keeps whatever id it held before this upload.
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Records the slot before sending so the response can be matched to it. index must be 0–4, the
     * slots created in initData.
     */
    private void uploadPhoto(int index) {   //单张图片上传
        pendingPicIndex = index;
        List<File> files = new ArrayList<>();
        files.add(new File(imageItems.get(index).path));
        uploadImages(files);
    }


    /**
     * Binds the views, sets the title and unlock text, colours the screen by energy type and
     * registers click listeners for the reading texts and photo buttons. It must run before
     * initData, which wires further listeners on fields bound here.
     */
    private void initViews() {
        createLoadingDialog(this, getResources().getString(R.string.load_ing));
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.new_record));
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.top);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.energy_record_bg));
        unlockText = (TextView) findViewById(R.id.tv_right_text1);
        unlockText.setText(getString(R.string.energy_scan_unlock));
        unlockText.setTextSize(16);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_energy_main);
        addNewLayout = (LinearLayout) findViewById(R.id.ll_energy_add_new);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_display);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance_display);
        lowLayout = (LinearLayout) findViewById(R.id.ll_low_display);
        peakLayout = (LinearLayout) findViewById(R.id.ll_peak_display);
        totalLayout = (LinearLayout) findViewById(R.id.ll_total_display);
        prepaymentLayout = (LinearLayout) findViewById(R.id.ll_prepayment);
        signatureLayout = (LinearLayout) findViewById(R.id.ll_energy_signature);
        signatureContainer = (RelativeLayout) findViewById(R.id.rl_signature);
        signText = (TextView) findViewById(R.id.tv_sign);
        signImage = (ImageView) findViewById(R.id.iv_sign);

        addImageView = (ImageView) findViewById(R.id.iv_energy_add_image);

        //下面上传图片的按钮
        topPicView = (ImageView) findViewById(R.id.iv_top_pic);
        balancePicView = (ImageView) findViewById(R.id.iv_balance_pic);
        lowPicView = (ImageView) findViewById(R.id.iv_low_pic);
        peakPicView = (ImageView) findViewById(R.id.iv_peak_pic);
        totalPicView = (ImageView) findViewById(R.id.iv_total_pic);
        photoView = (ImageView) findViewById(R.id.iv_energy_photo);
        scanView = (ImageView) findViewById(R.id.iv_energy_saoyisao);
        nfcView = (ImageView) findViewById(R.id.iv_energy_nfc);

        meterNameText = (TextView) findViewById(R.id.tv_add_meter_name);
        codeNumberText = (TextView) findViewById(R.id.tv_num_value);
        rateText = (TextView) findViewById(R.id.tv_bl_value);
        timeText = (TextView) findViewById(R.id.tv_energy_time_value);
        cancelText = (TextView) findViewById(R.id.tv_energy_cancel);
        submitText = (TextView) findViewById(R.id.tv_energy_submit);

        //分别表示顶端示数、平段、谷端、峰端和总的用量显示框
        topDisplayText = (TextView) findViewById(R.id.tv_top_display_value);
        balanceDisplayText = (TextView) findViewById(R.id.tv_balance_display_value);
        lowDisplayText = (TextView) findViewById(R.id.tv_low_display_value);
        peakDisplayText = (TextView) findViewById(R.id.tv_peak_display_value);
        totalDisplayText = (TextView) findViewById(R.id.tv_total_display_value);
        prepaymentEdit = (EditText) findViewById(R.id.et_prepayment);
        prepaymentMoneyEdit = (EditText) findViewById(R.id.et_prepayment_money);

        //显示上次各分段及总示数
        lastPeakText = (TextView) findViewById(R.id.tv_last_value);
        lastFlatText = (TextView) findViewById(R.id.tv_last_value1);
        lastValleyText = (TextView) findViewById(R.id.tv_last_value2);
        lastPeakSegmentText = (TextView) findViewById(R.id.tv_last_value3);
        lastTotalText = (TextView) findViewById(R.id.tv_last_value4);
        //显示上次各分段的用量
        peakAmountText = (TextView) findViewById(R.id.tv_last_dosage_value);
        flatAmountText = (TextView) findViewById(R.id.tv_last_dosage_value1);
        valleyAmountText = (TextView) findViewById(R.id.tv_last_dosage_value2);
        peakSegmentAmountText = (TextView) findViewById(R.id.tv_last_dosage_value3);
        lastUsageText = (TextView) findViewById(R.id.tv_last_dosage_value4);

        thisPeakText = (TextView) findViewById(R.id.tv_this_value);
        thisFlatText = (TextView) findViewById(R.id.tv_this_value1);
        thisValleyText = (TextView) findViewById(R.id.tv_this_value2);
        thisPeakSegmentText = (TextView) findViewById(R.id.tv_this_value3);
        thisTotalText = (TextView) findViewById(R.id.tv_this_value4);

        thisPeakUsageText = (TextView) findViewById(R.id.tv_this_dosage_value);
        thisFlatUsageText = (TextView) findViewById(R.id.tv_this_dosage_value1);
        thisValleyUsageText = (TextView) findViewById(R.id.tv_this_dosage_value2);
        thisPeakSegmentUsageText = (TextView) findViewById(R.id.tv_this_dosage_value3);

        thisTotalUsageText = (TextView) findViewById(R.id.tv_this_dosage_value4);

        surplusText = (TextView) findViewById(R.id.tv_surplus_elec);

        singleTotalLabel = (TextView) findViewById(R.id.tv_single_key4);
        singleTotalText = (TextView) findViewById(R.id.tv_single_value4);
        singlePeakSegmentText = (TextView) findViewById(R.id.tv_single_value3);
        singleValleyText = (TextView) findViewById(R.id.tv_single_value2);
        singleFlatText = (TextView) findViewById(R.id.tv_single_value1);
        singlePeakText = (TextView) findViewById(R.id.tv_single_value);

        // Types outside 1–4, including the default 0, keep the energy_record_bg title colour set
        // above and the layout's own background.
        energyType = getIntent().getIntExtra("type", 0);

        int color;
        if (energyType == 1) {
            //电表
            color = R.color.electricity_bg;
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, color);
        } else if (energyType == 2) {
            //水表
            color = R.color.water_bg;
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, color);
        } else if (energyType == 3) {
            //气表
            color = R.color.gas_bg;
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, color);
        } else if (energyType == 4) {
            //热表
            color = R.color.heat_bg;
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, color);
        }

        // Only the reading texts and photo buttons get listeners here. Unlock, cancel, submit and
        // the signature area are wired in initData.
        totalDisplayText.setOnClickListener(this);
        peakDisplayText.setOnClickListener(this);
        topDisplayText.setOnClickListener(this);
        balanceDisplayText.setOnClickListener(this);
        lowDisplayText.setOnClickListener(this);
        totalPicView.setOnClickListener(this);
        peakPicView.setOnClickListener(this);
        topPicView.setOnClickListener(this);
        balancePicView.setOnClickListener(this);
        lowPicView.setOnClickListener(this);
    }

    /**
     * Reads meterId, wires the remaining listeners, creates the five photo slots and the picture
     * directory, then requests the meter detail. The detail arrives later in detailCallback, so
     * rate, unit, the last readings and detailEntity stay unset until then.
     */
    private void initData() {
        meterId = getIntent().getStringExtra("meterId");

        unlockText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        signatureContainer.setOnClickListener(this);
        imageItems = new ArrayList<>();
        // Five empty placeholders, so that set(index, ...) works for indexes 0–4 from the very
        // first photo.
        imageItems.add(0, new ImageItem());
        imageItems.add(1, new ImageItem());
        imageItems.add(2, new ImageItem());
        imageItems.add(3, new ImageItem());
        imageItems.add(4, new ImageItem());

        picDir = new File(AppPaths.picturePath);
        // mkdir creates only the final directory level.
        if (!picDir.exists()) {
            picDir.mkdir();
        }
        // GetMeterDetail answers through detailCallback, which also closes the loading dialog
        // created in initViews.
        ShopApi.getInstatnce().GetMeterDetail(this, meterId, fendianUserId, detailCallback);
        //点击空白处影响焦点
        addNewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addNewLayout.setFocusable(true);
                addNewLayout.setFocusableInTouchMode(true);
                addNewLayout.requestFocus();
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so the layout's normal touch
                // handling still runs after focus leaves the edit fields and the keyboard is
                // hidden.
                return false;
            }
        });

        prepaymentEdit.addTextChangedListener(new PrepaymentWatcher());
        prepaymentMoneyEdit.addTextChangedListener(new PrepaymentMoneyWatcher());
    }

    /**
     * Passes each prepayment field's window token to hideSoftInput, so the keyboard closes
     * whichever of the two fields holds it.
     */
    private void hideKeyboard() {
        hideSoftInput(prepaymentEdit.getWindowToken());
        hideSoftInput(prepaymentMoneyEdit.getWindowToken());
    }

    /**
     * Does nothing for a meter without prepayment. It is called once input is unlocked.
     */
    private void focusPrepaymentInput() {//让编辑控件获得焦点
        if (prepaymentEnabled) {
            focusEditText(prepaymentEdit);
            focusEditText(prepaymentMoneyEdit);
        }
    }

    //总示数刷新
    private void refreshTotals() {
        // Used in four-segment mode only. The total is the sum of the four stored usages, already
        // scaled by rate. The display shows it divided back by rate and rounded half-up to two
        // places: for example, 125 + 80 + 40 + 0 = 245 at rate 10 gives 24.50.
        totalUsage = peakUsage + flatUsage + valleyUsage + peakSegmentUsage;
        if (totalUsage == 0) {
            totalDisplayText.setText("0");
        } else {
            BigDecimal decimal = BigDecimal.valueOf(totalUsage / rate).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
            totalDisplayText.setText(decimal + "");
        }
        // With a non-zero last total, the usage is new minus last: for example, 245 − 200 sets
        // totalGap to 45, which is formatted by StringUtils.formatNumber and suffixed with unit. A
        // last total of 0 shows 0 and leaves totalGap unchanged.
        if (totalNum != 0) {
            totalGap = totalUsage - totalNum;
            if (totalGap != 0) {
                BigDecimal decimal1 = BigDecimal.valueOf(totalGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                thisTotalUsageText.setText(StringUtils.formatNumber(decimal1.doubleValue()) + unit);
            } else {
                thisTotalUsageText.setText("0" + unit);
            }
        } else {
            thisTotalUsageText.setText("0" + unit);
        }
    }

    //返回到本页面时候执行的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0–4 are camera captures for slots 0–4, and 5–9 are gallery picks (5
        // total, 6 top, 7 balance, 8 low, 9 peak). 10–14 are readings from
        // InputEnergyRecordActivity and 15 is the signature. These must match the codes used in
        // takePhoto, PhotoPickerPopup and onClick.
        switch (requestCode) {
            case 0:
                // photoPath is set by takePhoto just before the camera starts. An empty path means
                // no capture was prepared, so the result is ignored.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    setCapturedPhoto(topPicView, 0);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    setCapturedPhoto(balancePicView, 1);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    setCapturedPhoto(lowPicView, 2);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    setCapturedPhoto(peakPicView, 3);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    setCapturedPhoto(totalPicView, 4);
                }
                break;
            case 5:
                // Gallery results are not checked for RESULT_OK; they are skipped only when the
                // Intent or its data Uri is missing.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setPickedPhoto(totalPicView, uri, 4);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setPickedPhoto(topPicView, uri, 0);
                    }
                }
                break;
            case 7:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setPickedPhoto(balancePicView, uri, 1);
                    }
                }
                break;
            case 8:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setPickedPhoto(lowPicView, uri, 2);
                    }
                }
                break;
            case 9:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setPickedPhoto(peakPicView, uri, 3);
                    }
                }
                break;
            case 10:   //填写顶端示数
                if (resultCode == 2) {  //二级返回
                    if (data != null) {
                        // The display value is parsed with Double.parseDouble, so the input screen
                        // has to return a number. It is stored times rate: 12.5 at rate 10 becomes
                        // 125.
                        String content = data.getStringExtra("display");
                        topDisplayText.setText(content);
                        peakUsage = Double.parseDouble(content) * rate;
                        // When both the last peak and the last total are 0, the reading counts as
                        // a first reading: the usage shows 0 and peakGap keeps its old value.
                        // Otherwise, with a last peak of 100, peakGap = 125 − 100 = 25, rounded
                        // half-up to two places for display.
                        if (peakPeriodNum == 0 && totalNum == 0) {
                            thisPeakUsageText.setText("0" + unit);
                        } else {
                            peakGap = peakUsage - peakPeriodNum;
                            if (peakGap != 0) {
                                BigDecimal decimal2 = BigDecimal.valueOf(peakGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                                thisPeakUsageText.setText(StringUtils.formatNumber(decimal2.doubleValue()) + unit);
                            } else {
                                thisPeakUsageText.setText("0" + unit);
                            }
                        }
                        thisPeakText.setText(StringUtils.formatNumber(peakUsage) + unit);
                        // Recomputes the total from all four segments after every segment entry.
                        // Codes 11–13 follow the same steps.
                        refreshTotals();
                    }
                }
                break;
            case 11: //填写平段示数
                if (resultCode == 2) {
                    if (data != null) {
                        String content = data.getStringExtra("display");
                        balanceDisplayText.setText(content);
                        // Same steps as code 10 for the flat segment, comparing flatUsage with
                        // flatSectionNum to give flatGap.
                        flatUsage = Double.parseDouble(content) * rate;
                        if (flatSectionNum == 0 && totalNum == 0) {
                            thisFlatUsageText.setText("0" + unit);
                        } else {
                            flatGap = flatUsage - flatSectionNum;
                            if (flatGap != 0) {
                                BigDecimal decimal3 = BigDecimal.valueOf(flatGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                                thisFlatUsageText.setText(StringUtils.formatNumber(decimal3.doubleValue()) + unit);
                            } else {
                                thisFlatUsageText.setText("0" + unit);
                            }
                        }
                        thisFlatText.setText(StringUtils.formatNumber(flatUsage) + unit);
                        refreshTotals();
                    }
                }
                break;
            case 12: //填写谷端示数
                if (resultCode == 2) {
                    if (data != null) {
                        String content = data.getStringExtra("display");
                        lowDisplayText.setText(content);
                        // Same steps for the valley segment, comparing valleyUsage with
                        // valleySectionNum to give valleyGap.
                        valleyUsage = Double.parseDouble(content) * rate;
                        if (valleySectionNum == 0 && totalNum == 0) {
                            thisValleyUsageText.setText("0" + unit);
                        } else {
                            valleyGap = valleyUsage - valleySectionNum;
                            if (valleyGap != 0) {
                                BigDecimal decimal4 = BigDecimal.valueOf(valleyGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                                thisValleyUsageText.setText(StringUtils.formatNumber(decimal4.doubleValue()) + unit);
                            } else {
                                thisValleyUsageText.setText("0" + unit);
                            }
                        }
                        thisValleyText.setText(StringUtils.formatNumber(valleyUsage) + unit);
                        refreshTotals();
                    }
                }
                break;

            case 13: //填写峰端示数
                if (resultCode == 2) {
                    if (data != null) {
                        String content = data.getStringExtra("display");
                        peakDisplayText.setText(content);
                        // Same steps for the peak segment, comparing peakSegmentUsage with
                        // peakSegmentNum to give peakSegmentGap.
                        peakSegmentUsage = Double.parseDouble(content) * rate;
                        if (peakSegmentNum == 0 && totalNum == 0) {
                            thisPeakSegmentUsageText.setText("0" + unit);
                        } else {
                            peakSegmentGap = peakSegmentUsage - peakSegmentNum;
                            if (peakSegmentGap != 0) {
                                BigDecimal decimal5 = BigDecimal.valueOf(peakSegmentGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                                thisPeakSegmentUsageText.setText(StringUtils.formatNumber(decimal5.doubleValue()) + unit);
                            } else {
                                thisPeakSegmentUsageText.setText("0" + unit);
                            }
                        }
                        thisPeakSegmentText.setText(StringUtils.formatNumber(peakSegmentUsage) + unit);
                        refreshTotals();
                    }
                }
                break;
            case 14: //填写仅总示数后返回的
                if (resultCode == 2) {
                    if (data != null) {
                        String content = data.getStringExtra("display");
                        totalDisplayText.setText(content);
                        // In total-only mode the entered total times rate is the total itself, so
                        // refreshTotals is not called and the segment values are left alone.
                        totalUsage = Double.parseDouble(content) * rate;
                        if (totalNum != 0) {
                            totalGap = totalUsage - totalNum;
                            if (totalGap != 0) {
                                BigDecimal decimal1 = BigDecimal.valueOf(totalGap).setScale(2, BigDecimal.ROUND_HALF_UP); //保留2位小数
                                thisTotalUsageText.setText(StringUtils.formatNumber(decimal1.doubleValue()) + unit);
                            } else {
                                thisTotalUsageText.setText("0" + unit);
                            }
                        } else {
                            thisTotalUsageText.setText("0" + unit);
                        }
                        thisTotalText.setText(StringUtils.formatNumber(totalUsage) + unit);
                    }
                }
                break;
            case 15: //签名后返回的
                // Runs for any result code as long as an Intent came back. The sign extra is the
                // path of the saved signature file, which is shown here and then uploaded under
                // pendingPicIndex 15.
                if (data != null) {
                    if (!"".equals(data)) {
                        String path = data.getStringExtra("sign");
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        signImage.setImageBitmap(bitmap);
                        signText.setVisibility(View.GONE);
                        List<File> files = new ArrayList<>();
                        files.add(new File(data.getStringExtra("sign")));
                        pendingPicIndex = 15;
                        uploadImages(files);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text1:
                //解锁
                hideKeyboard();
                // Unlocking happens in MipcaActivityCapture, which is started without expecting a
                // result. This screen learns of success only through an UnlockEventType handled in
                // onEventMainThread. deviceId carries meterId, and the two flags tell the scan
                // screen which methods the meter allows.
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                scanIntent.putExtra("saoyisao", scanEnabled);
                scanIntent.putExtra("nfc", nfcEnabled);
                //扫一扫的过来的都是类型2
                scanIntent.putExtra("wayType", "2");
                scanIntent.putExtra("deviceId", meterId);
                startActivity(scanIntent);
                break;
            case R.id.iv_top_pic://显示选择拍照还是从相册获取
                hideKeyboard();
                // Photo buttons require unlocking first. The popup receives the slot code 10–14
                // and the row layout to anchor to.
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                new PhotoPickerPopup(this, topLayout, 10);
                break;
            case R.id.iv_balance_pic:
                hideKeyboard();
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                new PhotoPickerPopup(this, balanceLayout, 11);
                break;
            case R.id.iv_low_pic:
                hideKeyboard();
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                new PhotoPickerPopup(this, lowLayout, 12);
                break;
            case R.id.iv_peak_pic:
                hideKeyboard();
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                new PhotoPickerPopup(this, peakLayout, 13);
                break;
            case R.id.iv_total_pic:
                hideKeyboard();
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                new PhotoPickerPopup(this, totalLayout, 14);
                break;
            case R.id.tv_top_display_value:
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                // Reading taps pass the meter's first detail entry, the energy type, and a flag
                // equal to the request code that onActivityResult switches on.
                Intent toIntent = new Intent(this, InputEnergyRecordActivity.class);
                toIntent.putExtra("meterRecord", (Serializable) detailEntity.getData().get(0));
                toIntent.putExtra("type", energyType);
                toIntent.putExtra("flag", 10);
                startActivityForResult(toIntent, 10);
                break;
            case R.id.tv_balance_display_value:
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                Intent balanceIntent = new Intent(this, InputEnergyRecordActivity.class);
                balanceIntent.putExtra("meterRecord", (Serializable) detailEntity.getData().get(0));
                balanceIntent.putExtra("type", energyType);
                balanceIntent.putExtra("flag", 11);
                startActivityForResult(balanceIntent, 11);
                break;
            case R.id.tv_low_display_value:
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                Intent lowIntent = new Intent(this, InputEnergyRecordActivity.class);
                lowIntent.putExtra("meterRecord", (Serializable) detailEntity.getData().get(0));
                lowIntent.putExtra("type", energyType);
                lowIntent.putExtra("flag", 12);
                startActivityForResult(lowIntent, 12);
                break;
            case R.id.tv_peak_display_value:
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                Intent peakIntent = new Intent(this, InputEnergyRecordActivity.class);
                peakIntent.putExtra("type", energyType);
                peakIntent.putExtra("flag", 13);
                peakIntent.putExtra("meterRecord", (Serializable) detailEntity.getData().get(0));
                startActivityForResult(peakIntent, 13);
                break;
            case R.id.tv_total_display_value:
                // The total text opens the input screen only in total-only mode. In four-segment
                // mode the total comes from refreshTotals and a tap here does nothing.
                if (totalOnlyMode) {
                    //点击单独的总用量显示区域
                    if (!unlocked) {
                        showShortToast("请先解锁");
                        return;
                    }
                    Intent totalIntent = new Intent(this, InputEnergyRecordActivity.class);
                    totalIntent.putExtra("type", energyType);
                    totalIntent.putExtra("flag", 14);
                    totalIntent.putExtra("meterRecord", (Serializable) detailEntity.getData().get(0));
                    startActivityForResult(totalIntent, 14);
                }
                break;
            case R.id.rl_signature:
                // The signature area opens PatrolSignActivity without checking unlocked.
                Intent signIntent = new Intent(this, PatrolSignActivity.class);
                startActivityForResult(signIntent, 15);
                break;
            case R.id.tv_energy_submit:
                // ClickUtils.isDoubleClick filters out a rapid second tap, so one tap sends only
                // one submit request.
                if (ClickUtils.isDoubleClick()) {
                    break;
                }
                if (!unlocked) {
                    showShortToast("请先解锁");
                    return;
                }
                hideKeyboard();
                // Total-only checks: the display text must be non-empty and the total must not be
                // below the last one. When photos are required (photoView visible), the total
                // photo id must also exist.
                if (totalOnlyMode) {
                    if (TextUtils.isEmpty(totalDisplayText.getText()) || totalGap < 0) {
                        showShortToast("请输入正确的示数");
                        return;
                    } else {
                        if (photoView.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(totalPicId)) {
                                showShortToast("请上传图片");
                                return;
                            }
                        }
                    }
                } else {
                    // Four-segment checks: top, balance and low must have text and a non-negative
                    // gap. For example, a last value of 200 and an entry of 19.5 at rate 10 gives
                    // 195 − 200 = −5, which is rejected.
                    if (TextUtils.isEmpty(topDisplayText.getText()) || peakGap < 0
                            || TextUtils.isEmpty(balanceDisplayText.getText()) || flatGap < 0 || TextUtils.isEmpty(lowDisplayText.getText()) || valleyGap < 0) {
                        showShortToast("请输入正确的示数");
                        return;
                    } else {
                        if (isPeakSegment == 1) {
                            if (TextUtils.isEmpty(peakDisplayText.getText()) || peakSegmentGap < 0) {
                                showShortToast("请输入正确的示数");
                                return;
                            }
                        }
                        // A summed total of 0 is refused only in this mode; total-only mode has no
                        // such check.
                        if (totalUsage == 0) {
                            showShortToast("总示数不能为0");
                            return;
                        }
                        // When photos are required, the three base segment photos are always
                        // needed, and the peak-segment photo only when isPeakSegment is 1.
                        if (photoView.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(topPicId) || TextUtils.isEmpty(balancePicId) || TextUtils.isEmpty(lowPicId)) {
                                showShortToast("请上传图片");
                                return;
                            } else {
                                if (isPeakSegment == 1) {
                                    if (TextUtils.isEmpty(peakPicId)) {
                                        showShortToast("请上传图片");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                if (signatureRequired) {
                    if (TextUtils.isEmpty(signId)) {
                        showShortToast("请上传签名");
                        return;
                    }
                }
                // Null ids become empty strings, so AddMeterRecord receives a string for every
                // photo and signature slot.
                if (TextUtils.isEmpty(totalPicId)) {
                    totalPicId = "";
                }
                if (TextUtils.isEmpty(topPicId)) {
                    topPicId = "";
                }
                if (TextUtils.isEmpty(balancePicId)) {
                    balancePicId = "";
                }
                if (TextUtils.isEmpty(lowPicId)) {
                    lowPicId = "";
                }
                if (TextUtils.isEmpty(peakPicId)) {
                    peakPicId = "";
                }
                if (TextUtils.isEmpty(signId)) {
                    signId = "";
                }
                // submitCallback closes this dialog in every outcome.
                createLoadingDialog(this, getString(R.string.submiting));
                // Usages are sent already scaled by rate, while prepaymentMoney is sent as typed.
                ShopApi.getInstatnce().AddMeterRecord(this, meterId, fendianUserId, totalUsage, peakUsage, flatUsage, valleyUsage, peakSegmentUsage,
                        prepaymentUsage, prepaymentMoney, totalPicId, topPicId, balancePicId, lowPicId, peakPicId, signId, submitCallback);
                break;
            case R.id.tv_energy_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the form from the meter detail. Parsing, the mode choice, the requirement flags from
     * meter_condition and the unlock decision all happen here, and every callback path ends with
     * finishDialog.
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            // An empty result, a non-zero returncode or an empty data list leaves the form and the
            // locked state as they were.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            detailEntity = gson.fromJson(result, EnergyDetailEntity.class);
            if ("0".equals(detailEntity.getReturncode())) {
                if (detailEntity.getData() != null && detailEntity.getData().size() > 0) {
                    showMeterDetail(detailEntity.getData().get(0));
                    rate = detailEntity.getData().get(0).getRate();
                    unit = detailEntity.getData().get(0).getUnit();
                    isPeakSegment = detailEntity.getData().get(0).getIs_peak_segment();
                    // Last readings arrive as strings and are parsed with Double.parseDouble.
                    peakPeriodNum = Double.parseDouble(detailEntity.getData().get(0).getLast().getPeak_period_num());
                    flatSectionNum = Double.parseDouble(detailEntity.getData().get(0).getLast().getFlat_section_num());
                    valleySectionNum = Double.parseDouble(detailEntity.getData().get(0).getLast().getValley_section_num());
                    peakSegmentNum = Double.parseDouble(detailEntity.getData().get(0).getLast().getPeak_segment_num());
                    totalNum = Double.parseDouble(detailEntity.getData().get(0).getLast().getTotal_num());
                    // meter_condition is tested with contains, so codes 1 (scan), 2 (NFC), 3
                    // (photo) and 4 (signature) can be combined in one string. Photo and signature
                    // are only ever switched on here, never off.
                    if (detailEntity.getData().get(0).getMeter_condition().contains("1")) {
                        scanView.setVisibility(View.VISIBLE);
                        scanEnabled = true;
                    } else {
                        scanEnabled = false;
                    }
                    if (detailEntity.getData().get(0).getMeter_condition().contains("2")) {
                        nfcView.setVisibility(View.VISIBLE);
                        nfcEnabled = true;
                    } else {
                        nfcEnabled = false;
                    }
                    if (detailEntity.getData().get(0).getMeter_condition().contains("3")) {
                        photoView.setVisibility(View.VISIBLE);
                    }

                    if (detailEntity.getData().get(0).getMeter_condition().contains("4")) {
                        signatureLayout.setVisibility(View.VISIBLE);
                        signatureRequired = true;
                    }
                    meterNameText.setText(detailEntity.getData().get(0).getMeter_name());
                    codeNumberText.setText(detailEntity.getData().get(0).getCode_number());
                    rateText.setText(rate + "");
                    // Price type 2 selects four-segment mode, and any other value selects
                    // total-only mode.
                    if ("2".equals(detailEntity.getData().get(0).getEnergy_price_type())) {
                        topLayout.setVisibility(View.VISIBLE);
                        balanceLayout.setVisibility(View.VISIBLE);
                        lowLayout.setVisibility(View.VISIBLE);
                        peakLayout.setVisibility(View.VISIBLE);
                        singleTotalLabel.setVisibility(View.GONE);
                        singleTotalText.setVisibility(View.GONE);
                        totalPicView.setVisibility(View.GONE);
                        // Starting each usage at its last reading keeps every gap at 0 until that
                        // segment is re-entered, and gives refreshTotals real values to sum.
                        peakUsage = peakPeriodNum;
                        flatUsage = flatSectionNum;
                        valleyUsage = valleySectionNum;
                        peakSegmentUsage = peakSegmentNum;
                        totalUsage = totalNum;

                        // The *_see values go through Double.valueOf, so the detail must carry
                        // numeric strings for them.
                        singlePeakSegmentText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getPeak_segment_num_see())));
                        singlePeakText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getPeak_period_num_see())));
                        singleFlatText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getFlat_section_num_see())));
                        singleValleyText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getValley_section_num_see())));

                        thisTotalUsageText.setText("0" + unit);
                        thisFlatUsageText.setText("0" + unit);
                        thisValleyUsageText.setText("0" + unit);
                        thisPeakSegmentUsageText.setText("0" + unit);
                        thisPeakUsageText.setText("0" + unit);
                        // A non-zero last value is shown divided back by rate and unrounded: for
                        // example, a last peak of 120 at rate 10 shows 12.0 in topDisplayText and
                        // 120.0 plus unit as this reading. A zero last value shows 0 instead.
                        if (peakPeriodNum == 0) {
                            lastPeakText.setText("0" + unit);
                            topDisplayText.setText("0");
                            thisPeakText.setText("0" + unit);
                        } else {
                            lastPeakText.setText(StringUtils.formatNumber(peakPeriodNum) + unit);
                            topDisplayText.setText(peakUsage / rate + "");
                            thisPeakText.setText(peakUsage + unit);
                        }
                        if (flatSectionNum == 0) {
                            lastFlatText.setText("0" + unit);
                            balanceDisplayText.setText("0");
                            thisFlatText.setText("0" + unit);
                        } else {
                            lastFlatText.setText(StringUtils.formatNumber(flatSectionNum) + unit);
                            balanceDisplayText.setText(flatUsage / rate + "");
                            thisFlatText.setText(flatUsage + unit);
                        }
                        if (valleySectionNum == 0) {
                            lastValleyText.setText("0" + unit);
                            lowDisplayText.setText("0");
                            thisValleyText.setText("0" + unit);
                        } else {
                            lastValleyText.setText(StringUtils.formatNumber(valleySectionNum) + unit);
                            lowDisplayText.setText(valleyUsage / rate + "");
                            thisValleyText.setText(valleyUsage + unit);
                        }
                        if (peakSegmentNum == 0) {
                            lastPeakSegmentText.setText("0" + unit);
                            peakDisplayText.setText("0");
                            thisPeakSegmentText.setText("0" + unit);
                        } else {
                            lastPeakSegmentText.setText(StringUtils.formatNumber(peakSegmentNum) + unit);
                            peakDisplayText.setText(peakSegmentUsage / rate + "");
                            thisPeakSegmentText.setText(peakSegmentUsage + unit);
                        }

                        if (totalNum == 0) {
                            lastTotalText.setText("0" + unit);
                            totalDisplayText.setText("0");
                            thisTotalText.setText("0" + unit);
                        } else {
                            lastTotalText.setText(StringUtils.formatNumber(totalNum) + unit);
                            totalDisplayText.setText(totalUsage / rate + "");
                            thisTotalText.setText(totalUsage + unit);
                        }

                        // The last record's per-segment amounts and its use_amount are parsed the
                        // same way and fill the last-usage column.
                        peakAmountText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getPeak_period_amount())) + unit);
                        flatAmountText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getFlat_section_amount())) + unit);
                        valleyAmountText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getValley_section_amount())) + unit);
                        peakSegmentAmountText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getPeak_segment_amount())) + unit);
                        lastUsageText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getUse_amount())) + unit);

                        // Without the peak segment, the last record's peak-segment photo id is
                        // carried over, and submit does not check that photo in this case.
                        if (isPeakSegment != 1) {
                            peakPicId = detailEntity.getData().get(0).getLast().getPeak_segment_pic();
                        }
                    } else {
                        // Total-only mode hides the four segment rows and shows the total photo
                        // button, and the total display text now opens the input screen.
                        totalOnlyMode = true;
                        topLayout.setVisibility(View.GONE);
                        balanceLayout.setVisibility(View.GONE);
                        lowLayout.setVisibility(View.GONE);
                        peakLayout.setVisibility(View.GONE);
                        totalPicView.setVisibility(View.VISIBLE);
                        // totalUsage starts at the last total, so totalGap stays 0 until a new
                        // total is entered.
                        totalUsage = totalNum;
                        if (totalNum == 0) {
                            lastTotalText.setText("0" + unit);
                            totalDisplayText.setText("0");
                            thisTotalText.setText("0" + unit);
                        } else {
                            lastTotalText.setText(StringUtils.formatNumber(totalNum) + unit);
                            totalDisplayText.setText(totalUsage / rate + "");
                            thisTotalText.setText(totalUsage + unit);
                        }

                        singleTotalText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getTotal_num_see())));
                        thisTotalUsageText.setText("0" + unit);

                        lastUsageText.setText(StringUtils.formatNumber(Double.valueOf(detailEntity.getData().get(0).getLast().getUse_amount())) + unit);
                    }
                    // A null or empty creation time for the last record shows placeholder text
                    // instead.
                    if (detailEntity.getData().get(0).getLast().getCreate_time() == null || "".equals(detailEntity.getData().get(0).getLast().getCreate_time())) {
                        timeText.setText("暂无");
                    } else {
                        timeText.setText(detailEntity.getData().get(0).getLast().getCreate_time());
                    }

                    // Prepayment 1 shows the prepayment row and starts its field at 0. This causes
                    // PrepaymentWatcher to set prepaymentUsage to 0 and surplusText to 0 plus
                    // unit.
                    if (detailEntity.getData().get(0).getPrepayment() == 1) {
                        prepaymentEnabled = true;
                        prepaymentEdit.setText("0");
                        surplusText.setText("0" + unit);
                        prepaymentLayout.setVisibility(View.VISIBLE);
                    } else {
                        prepaymentLayout.setVisibility(View.GONE);
                    }

                    // Meters that allow scan or NFC stay locked unless the caller passed isUnlock
                    // true. Meters that allow neither are unlocked at once and the unlock text is
                    // hidden.
                    if (scanEnabled || nfcEnabled) {
                        //扫一扫或者nfc可用
                        unlockText.setVisibility(View.VISIBLE);
                        boolean unlock = getIntent().getBooleanExtra("isUnlock", false);
                        if (unlock) {
                            //扫过一扫的
                            focusPrepaymentInput();
                            unlocked = true;
                        }
                    } else {
                        //扫一扫或者nfc都不可用
                        unlockText.setVisibility(View.GONE);
                        focusPrepaymentInput();
                        unlocked = true;
                    }
                }
            }
            finishDialog();
        }

        @Override
        public void onFailure(String value) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * On returncode 0 it posts AddEnergyEventType on EventBus and closes the screen. Any other
     * code only shows a retry toast and keeps the form. A body that is not JSON is caught and only
     * its stack trace is printed.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                String returnCode = jsonObject1.optString("returncode");
                if ("0".equals(returnCode)) {
                    EventBus.getDefault().post(new AddEnergyEventType());//发送新增记录成功的通知
                    showShortToast(getString(R.string.create_success));
                    AddNewEnergyRecordActivity.this.finish();
                } else {
                    showShortToast(getString(R.string.try_again_later));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String value) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initViews binds the fields that initData and the callbacks use, and
        // registering with EventBus lets onEventMainThread receive the unlock event.
        setContentView(R.layout.activity_energy_add_new);
        initViews();
        initData();

        EventBus.getDefault().register(this); //为本页面的事件进行注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops UnlockEventType deliveries to this destroyed screen.
        EventBus.getDefault().unregister(this); //取消注册
    }

    //处理点击扫一扫、nfc过来的逻辑
    @Subscribe
    public void onEventMainThread(UnlockEventType unlockEventType) {
        // Handles an UnlockEventType posted on EventBus. It unlocks whatever the meter detail
        // said, focuses the prepayment fields if prepayment is enabled, and confirms with a toast.
        unlocked = true;
        focusPrepaymentInput();
        showShortToast("解锁成功");
    }

    /**
     * Full-screen popup shown at the bottom of parent as soon as it is constructed, where slot
     * 10–14 chooses which of the five photo slots it serves. Take photo calls takePhoto with slot
     * minus 10. Pick photo starts the gallery with request codes 6–9 for slots 10–13 and 5 for
     * slot 14. Every choice, including cancel, dismisses the popup.
     */
    public class PhotoPickerPopup extends PopupWindow {
        public PhotoPickerPopup(Context context, View parent, final int slot) {
            View view = View.inflate(context, R.layout.add_photo_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView tv_take_photo = (TextView) view
                    .findViewById(R.id.tv_take_photo);
            TextView tv_pick_photo = (TextView) view
                    .findViewById(R.id.tv_pick_photo);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (slot) {
                        case 10:
                            takePhoto(0);
                            break;
                        case 11:
                            takePhoto(1);
                            break;
                        case 12:
                            takePhoto(2);
                            break;
                        case 13:
                            takePhoto(3);
                            break;
                        case 14:
                            takePhoto(4);
                            break;
                    }
                    dismiss();
                }
            });
            tv_pick_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_PICK on the external images content Uri returns the chosen image's
                    // Uri in the result data, and setPickedPhoto resolves that Uri to a file.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    switch (slot) {
                        case 10:
                            startActivityForResult(intent, 6);
                            break;
                        case 11:
                            startActivityForResult(intent, 7);
                            break;
                        case 12:
                            startActivityForResult(intent, 8);
                            break;
                        case 13:
                            startActivityForResult(intent, 9);
                            break;
                        case 14:
                            startActivityForResult(intent, 5);
                            break;
                    }
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Asks the camera app to write a full-size image to a new timestamped file in
     * AppPaths.picturePath, and records its path in photoPath for onActivityResult. index 0–4
     * serves as the request code and so becomes the photo slot.
     */
    public void takePhoto(int index) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File temp = new File(AppPaths.picturePath, System.currentTimeMillis() + ".jpg");
        // A missing file gets its parent directories created. An existing file of the same name is
        // deleted, so the camera writes a fresh one.
        if (!temp.exists()) {
            temp.getParentFile().mkdirs();
        } else if (temp.exists()) {
            temp.delete();
        } // 删除旧的temp文件
        photoPath = temp.getPath();

        Uri photoUri;
        // 通过FileProvider创建一个content类型的Uri
        String fileProvider = getPackageName() + ".FileProvider";
        // From Android N, a file Uri passed to another app is refused. So a FileProvider content
        // Uri, with authority package name plus .FileProvider, is used together with read and
        // write grants, while older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, fileProvider, temp);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(temp);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, index);
    }

    // 监听预付款编辑内容改变
    private class PrepaymentWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // StringUtils.getDouble supplies the text to parse, and an empty result resets the
            // quantity to 0. The value is scaled by rate: 3 at rate 10 gives 30, shown with unit
            // in surplusText.
            String str = StringUtils.getDouble(prepaymentEdit, s);
            if (!TextUtils.isEmpty(str)) {
                prepaymentUsage = Double.parseDouble(str) * rate;
            } else {
                prepaymentUsage = 0.00;
            }
            surplusText.setText((prepaymentUsage == 0 ? "0" : StringUtils.formatNumber(prepaymentUsage)) + unit);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 监听预付款金额编辑内容改变
    private class PrepaymentMoneyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only prepaymentMoney changes here; nothing on screen is updated from this field.
            String str = StringUtils.getDouble(prepaymentMoneyEdit, s);
            // The amount is taken as entered, without rate. Empty text resets it to 0.
            if (!TextUtils.isEmpty(str)) {
                prepaymentMoney = Double.parseDouble(str);
            } else {
                prepaymentMoney = 0.00;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
