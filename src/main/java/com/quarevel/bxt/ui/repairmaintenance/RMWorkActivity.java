/*
 * Records the maintenance of one device within a work order and submits it with photos. On
 * creation it reads the device id, list position and order id from the intent, starts a location
 * client and asks the server for the work detail; onComplete fills the inspection item list and
 * the single-choice device state list, and seeds inspectionInfoMap with default descriptions.
 * Photos come from the camera or a picker, are downscaled, rotated and rewritten into a compress
 * directory, and collect in the static selectedImages list, which is saved to preferences on pause
 * and restored on recreation. Submitting posts a multipart request, and the reply's last_state
 * decides whether the screen closes or offers to submit the whole order.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceStateListAdapter;
import com.quarevel.bxt.adapter.InspectionInfoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.AllOrderDetailEntity.DataEntity.RepairUserArrEntity;
import com.quarevel.bxt.entity.WorkDirectionEntity;
import com.quarevel.bxt.entity.WorkDirectionEntity.DataEntity.InspectionInfoEntity;
import com.quarevel.bxt.entity.WorkDirectionEntity.DeviceStateListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.WorkStandardsActivity;
import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;
import com.quarevel.bxt.ui.repair.ImageZoomActivity;
import com.quarevel.bxt.ui.ordermanager.addphotoutils.adapter.ImageGridAdapter2;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.JsonUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修作业类 包含设备情况，备注，图片等信息的详细填写
 */
public class RMWorkActivity extends BaseActivity implements OnClickListener, InspectionInfoAdapter.InspectionInfoCallback {

    /**
     * Anchor view for the whole-order confirm popup, which is centered over it.
     */
    private LinearLayout rootLayout;

    /**
     * deviceListView shows inspection items, deviceStateListView shows the selectable device
     * states, and repairerListView is filled only by repairUserCallback.
     */
    private IndexListView deviceListView, repairerListView, deviceStateListView;

    private DeviceStateListAdapter deviceStateAdapter;

    /**
     * Inspection items of the device at devicePosition, taken from the work detail response; their
     * check entries seed inspectionInfoMap.
     */
    List<InspectionInfoEntity> inspectionInfoList;

    List<DeviceStateListEntity> deviceStateList;

    /**
     * Start empty and are filled by onComplete, so anything sent before the detail response
     * arrives carries empty strings; the operating condition pair is forwarded to the standards
     * screen.
     */
    private String workOrderId = "", inspectionItemId = "", deviceId = "", operatingConditionTitle = "", operatingConditionContent = "";

    /**
     * Started in bindViews and stopped and nulled in onDestroy.
     */
    public LocationClient locationClient = null;

    /**
     * 定位得到的经纬度，随维修记录一起提交
     */
    private double latitude = 0.0, longitude = 0.0;

    private EditText noteEditText;// 备注

    /**
     * Index into the response's data list that selects this device's entry, from the intent extra
     * "position" (default 0).
     */
    private int devicePosition;

    /**
     * 已拍摄图片存储路径
     */
    private String photoPath = "", lastImagePath = "";

    /**
     * Order id from the intent, sent with the work detail request.
     */
    private String orderId;

    /**
     * Writes latitude and longitude on every fix, so the upload carries the most recent one.
     */
    public BDLocationListener locationListener = new WorkLocationListener();

    /**
     * 图片压缩后的保存路径
     */
    private File compressDir;

    /**
     * Kept as a field so the popup's own button handlers can dismiss it.
     */
    private PopupWindow confirmPopup;

    /**
     * Null until the user taps a device state; submit is refused while it is empty.
     */
    private String selectedDeviceStateId;

    /**
     * Must run after setContentView, since it looks up views, and before loadWorkDetail, which
     * sends the deviceId and orderId read here.
     */
    private void bindViews() {

        deviceId = getIntent().getStringExtra("device_id");

        devicePosition = getIntent().getIntExtra("position", 0);

        orderId = getIntent().getStringExtra("orderId");

        rootLayout = (LinearLayout) findViewById(R.id.ll_all_layout);

        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.rm_work));

        noteEditText = (EditText) findViewById(R.id.et_rm_note);

        RelativeLayout deviceStandardLayout = (RelativeLayout) findViewById(R.id.rl_device_standard);

        TextView submitTextView = (TextView) findViewById(R.id.tv_submit);

        deviceListView = (IndexListView) findViewById(R.id.lv_device);

        repairerListView = (IndexListView) findViewById(R.id.lv_repairer_info);

        deviceStateListView = (IndexListView) findViewById(R.id.lv_device_state);

        // Directory for rewritten photos; mkdir creates only this last level under external
        // storage.
        compressDir = new File(Environment.getExternalStorageDirectory() + "/bxt_image_compress/");

        if (!compressDir.exists()) {

            compressDir.mkdir();
        }

        /**
         * 百度定位对象初始化
         */
        locationClient = new LocationClient(getApplicationContext());// 创建定位客户端

        locationClient.registerLocationListener(locationListener);// 注册监听函数

        // Fixes arrive asynchronously through locationListener, so until the first one the
        // coordinates stay 0.0 and an early submit sends 0.0 for both.
        locationClient.start();// 开始定位

        deviceStandardLayout.setOnClickListener(this);

        submitTextView.setOnClickListener(this);

        // Making this layout focusable and giving it focus keeps the initial focus away from the
        // note field.
        deviceStandardLayout.setFocusable(true);

        deviceStandardLayout.setFocusableInTouchMode(true);

        deviceStandardLayout.requestFocus();
    }

    /**
     * 显示提交整个工单的确认弹窗
     * 
     * @param title 标题
     * @param content 内容
     * @param cancelText 取消按钮文字
     * @param determineText 确定按钮文字
     */
    private void showConfirmPopup(String title, String content, String cancelText, String determineText) {

        // Inflated with a null parent because the view is hosted by a PopupWindow, not attached to
        // a layout.
        View contentView = LayoutInflater.from(RMWorkActivity.this).inflate(R.layout.custom_pup, null);

        TextView titleTv = (TextView) contentView.findViewById(R.id.head_title);

        titleTv.setText(title);

        TextView contentTv = (TextView) contentView.findViewById(R.id.tv_content);

        contentTv.setText(content);

        EditText cancelWhyEditText = (EditText) contentView.findViewById(R.id.et_reject_cause);

        // 直接提交
        Button submitNowBtn = (Button) contentView.findViewById(R.id.btn_ok);

        // 稍后提交
        Button submitLaterBtn = (Button) contentView.findViewById(R.id.btn_cancel);

        submitLaterBtn.setText(cancelText);

        submitNowBtn.setText(determineText);

        // Popup width is four fifths of screenWidth, e.g. 1080 px gives 864 px; the final true
        // makes it focusable.
        confirmPopup = new PopupWindow(contentView, screenWidth * 4 / 5, LayoutParams.WRAP_CONTENT, true);

        confirmPopup.setFocusable(true);

        // A background drawable, here transparent, is what lets a PopupWindow react to outside
        // touches and the back key.
        confirmPopup.setBackgroundDrawable(new ColorDrawable(0));

        confirmPopup.setOutsideTouchable(true);

        confirmPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

        // The caller darkens the window after showing the popup, so every way of closing it
        // restores the brightness here.
        confirmPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                RMWorkActivity.this.makeWindowLight();
            }
        });

        // "Later" button: the device record is already accepted, so local images and their saved
        // copy are discarded and result code 22 is returned without submitting the order.
        submitLaterBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmPopup.dismiss();

                selectedImages.clear();

                clearSavedImages();

                RMWorkActivity.this.setResult(22);

                RMWorkActivity.this.finish();
            }
        });

        // "Now" button: submits the whole order by workOrderId; inspectionCallback handles the
        // reply and closes the loading dialog.
        submitNowBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmPopup.dismiss();

                ShopApi.getInstatnce().AddProcessedInspection(RMWorkActivity.this, workOrderId, fendianUserId, inspectionCallback);

                // The loading dialog opened here is closed by finishDialog in inspectionCallback.
                createLoadingDialog(RMWorkActivity.this, "提交中...");
            }
        });
    }

    /**
     * Builds one multipart POST holding the user, order, inspection item, device, note, chosen
     * state, coordinates, the inspection map as JSON and one part per image, then handles the
     * server's reply.
     */
    private void uploadInspection(List<File> files) {

        Request request = NoHttp.createStringRequest(uploadUrl, RequestMethod.POST);

        request.add("user_id", fendianUserId);

        request.add("workorder_id", workOrderId);

        request.add("inspection_item_id", inspectionItemId);

        request.add("device_id", deviceId);

        request.add("notes", noteEditText.getText().toString());

        // onClick calls this only when selectedDeviceStateId is non-empty.
        request.add("device_state", selectedDeviceStateId);

        request.add("longitude", String.valueOf(longitude));

        request.add("latitude", String.valueOf(latitude));

        // The map holds either the defaults seeded in onComplete or the map last handed back
        // through update.
        if (inspectionInfoMap != null) {

            request.add("inspection_info", JsonUtils.map2json(inspectionInfoMap));

        }
        int length = files.size();

        for (int i = 0; i < length; i++) {

            BasicBinary fileBinary = new FileBinary(files.get(i));

            // Every image part reports progress to the same uploadListener under what 0.
            fileBinary.setUploadListener(0, uploadListener);

            // Parts are keyed by index, e.g. three photos become image0, image1 and image2.
            request.add("image" + i, fileBinary);
        }

        request(0, request, new ResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {

                LogUtils.i("RMWorkActivity", response.get());

                // Closes the progress dialog here as well, in case the upload listener's finish
                // callback has not done so.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }

                if (!TextUtils.isEmpty(response.get())) {

                    JSONObject jsonObject = null;

                    try {

                        // A body that is not valid JSON becomes an empty object, so both codes
                        // read as "" and no branch below runs.
                        jsonObject = new JSONObject(response.get());

                    } catch (JSONException e) {

                        e.printStackTrace();

                        jsonObject = new JSONObject();
                    }

                    String returnCode = jsonObject.optString("returncode");

                    String lastState = jsonObject.optString("last_state");

                    // Only returncode "0" and "006" get a reaction; any other code leaves the
                    // screen unchanged with no message.
                    if (returnCode.equals("0")) {

                        // last_state 1：提交成功 2：所有设备已完成维保，可提交整个工单
                        if (lastState.equals("1")) {

                            showShortToast(getString(R.string.submit_success));

                            selectedImages.clear();

                            clearSavedImages();

                            RMWorkActivity.this.setResult(22);

                            RMWorkActivity.this.finish();

                        } else if (lastState.equals("2")) {

                            // 提交整个工单的确认弹窗
                            showConfirmPopup("提交工单", "此维保工单中的设备已全部维保\n是否提交整个工单？", "稍后提交", "直接提交");

                            // Darkened after showing; the popup's dismiss listener undoes it.
                            makeWindowDark();
                        }

                    } else if (returnCode.equals("006")) {

                        showShortToast(getString(R.string.already_submit));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

                // Only a toast; the entered data and images stay, so the user can submit again.
                showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    /**
     * 根据设备Id加载检查项目
     */
    private void loadWorkDetail() {

        // This activity is the callback, so the reply arrives in onComplete(String), which closes
        // the loading dialog opened next.
        ShopApi.getInstatnce().GetBeginWork(this, fendianUserId, deviceId, orderId, this);

        createLoadingDialog(RMWorkActivity.this, getString(R.string.loading));
    }


    /** region 图片选择部分*/

    /**
     * 已添加的图片
     */
    public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    /**
     * Shows selectedImages followed by an extra add tile at index getImageCount().
     */
    private GridView imageGridView;

    private ImageGridAdapter2 imageGridAdapter;

    /**
     * Raw map from check_key to description; seeded in onComplete and replaced as a whole by
     * update.
     */
    Map inspectionInfoMap = new HashMap<>();

    /**
     * 保存已选图片列表
     */
    private void saveImages() {

        SharedPreferences sharedPreference = getSharedPreferences("myApp", Context.MODE_PRIVATE);

        String jsonImages = JsonUtils.toJson(selectedImages);

        sharedPreference.edit().putString("pref_temp_images", jsonImages).apply();
    }

    /**
     * Replaces the whole list with the stored one only when a non-empty value is stored; with
     * nothing stored the current list is kept.
     */
    private void restoreSavedImages() {

        SharedPreferences sharedPreferences = getSharedPreferences("myApp", Context.MODE_PRIVATE);

        String temp = sharedPreferences.getString("pref_temp_images", null);

        List<ImageItem> saved = null;

        if (!TextUtils.isEmpty(temp)) {

            try {
                saved = JsonUtils.fromJsonArray(temp, ImageItem.class);
            } catch (Exception e) {

                e.printStackTrace();
            }

            selectedImages = saved;
        }
    }

    /**
     * Called on every path in this class that also clears selectedImages, so a later launch does
     * not restore stale images.
     */
    private void clearSavedImages() {

        SharedPreferences sharedPreferences = getSharedPreferences("myApp", Context.MODE_PRIVATE);

        sharedPreferences.edit().remove("pref_temp_images").apply();
    }

    /**
     * Saved images are restored first and the intent's image_list is appended after them, so saved
     * ones come first in the grid.
     */
    private void loadIntentImages() {

        restoreSavedImages();

        @SuppressWarnings("unchecked") List<ImageItem> intentSelected = (List<ImageItem>) getIntent()
                .getSerializableExtra("image_list");

        if (null != intentSelected) {
            selectedImages.addAll(intentSelected);
        }
    }

    /**
     * Returns 0 for a null list; the grid position equal to this count is the add tile.
     */
    private int getImageCount() {

        return selectedImages == null ? 0 : selectedImages.size();
    }

    /**
     * Caps the total at 6 and never returns less than 0, e.g. 4 images give 2 and 7 give 0.
     */
    private int getRemainingSlots() {

        int remaining = 6 - selectedImages.size();

        return remaining < 0 ? 0 : remaining;
    }

    /**
     * Runs from onResume, which the platform calls after onActivityResult and onNewIntent, so
     * images added there show up.
     */
    private void refreshImageGrid() {

        imageGridAdapter.notifyDataSetChanged();
    }

    public String getString(String s) {

        String path = null;

        if (s == null) {

            return "";
        }

        for (int i = s.length() - 1; i > 0; i--) {

            s.charAt(i);
        }
        return path;
    }

    /**
     * The adapter receives the list object selectedImages points to at this moment, so onCreate
     * calls this only after images are restored or loaded.
     */
    public void initView() {

        imageGridView = (GridView) findViewById(R.id.gridview);

        imageGridView.setSelector(new ColorDrawable(0));

        imageGridAdapter = new ImageGridAdapter2(RMWorkActivity.this, selectedImages, false);

        imageGridView.setAdapter(imageGridAdapter);

        imageGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the add tile hides the keyboard raised by the note field before the
                // source popup opens; any other position opens that image in the zoom screen.
                if (position == getImageCount()) {
                    RMWorkActivity.this.hideSoftInput(noteEditText.getWindowToken());

                    new PhotoSourcePopup(RMWorkActivity.this, imageGridView);

                } else {

                    Intent mIntent = new Intent(RMWorkActivity.this, ImageZoomActivity.class);

                    // The whole list goes to the zoom screen with the tapped index and intent_type
                    // "5".
                    mIntent.putExtra("image_list", (Serializable) selectedImages);

                    mIntent.putExtra("current_img_position", position);

                    mIntent.putExtra("intent_type", "5");

                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * 选择图片的弹出窗口
     *
     */
    public class PhotoSourcePopup extends PopupWindow {

        /**
         * The constructor shows the popup at once: full-screen, anchored at the bottom of parent,
         * with a fade-in on its content.
         */
        public PhotoSourcePopup(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.add_photo_pupwindow, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            setWidth(LayoutParams.MATCH_PARENT);

            setHeight(LayoutParams.MATCH_PARENT);

            setFocusable(true);

            setOutsideTouchable(true);

            setContentView(view);

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            update();
            TextView tv_tk_pic = (TextView) view.findViewById(R.id.tv_take_photo);

            TextView tv_pk_pic = (TextView) view.findViewById(R.id.tv_pick_photo);

            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            // 拍照
            tv_tk_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // takePhoto starts the camera; the popup closes right after launching it.
                    takePhoto();

                    dismiss();
                }
            });

            // 从相册中选择
            tv_pk_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent(RMWorkActivity.this, ImageBucketChooseActivity.class);

                    // The picker is told how many images may still be added, based on the limit of
                    // 6.
                    mIntent.putExtra("can_add_image_size", getRemainingSlots());

                    mIntent.putExtra("type", "5");

                    startActivity(mIntent);

                    dismiss();
                }
            });

            // 取消
            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        }
    }

    /**
     * Request code 0 is the camera launch in takePhoto. The shot at photoPath is downscaled,
     * rotated by its stored degree and written as a new JPEG named by the current time in
     * milliseconds in compressDir; the new file, not the original, is added to the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 0:

                // With 6 images already selected, or when the camera is cancelled, the shot is not
                // added.
                if (selectedImages.size() < 6 && resultCode == RESULT_OK) {

                    // photoPath is set only by takePhoto, so with an empty path nothing is added.
                    if (!TextUtils.isEmpty(photoPath)) {

                        Bitmap compressBitmap = BitmapUtils.getSmallBitmap(photoPath);

                        int rotateDegree = ImageRotateUtils.GetBitmapDegree(photoPath);

                        Bitmap rotateBitmap = ImageRotateUtils.RotateBitmapByDegree(compressBitmap, rotateDegree);

                        File file = new File(compressDir, String.valueOf(System.currentTimeMillis()) + ".jpg");

                        BitmapUtils.compressBmpToFile(rotateBitmap, file);

                        lastImagePath = file.getPath();

                        ImageItem photo = new ImageItem();

                        photo.sourcePath = lastImagePath;

                        selectedImages.add(photo);
                    }
                }
                break;
        }
    }

    /**
     * The parent handling of the back key runs first and no result is set, so the caller gets the
     * default cancelled result while the images and their saved copy are dropped.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        selectedImages.clear();

        clearSavedImages();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Every selected image's sourcePath becomes a file part; the upload goes ahead only
            // once a device state is chosen.
            case R.id.tv_submit:// 提交

                List<File> files = new ArrayList<File>();

                for (int i = 0; i < selectedImages.size(); i++) {

                    files.add(new File(selectedImages.get(i).sourcePath));
                }

                if (!TextUtils.isEmpty(selectedDeviceStateId)) {

                    uploadInspection(files);

                } else {

                    showShortToast("请选择设备状态");
                }

                break;

            // Title and content come from the work detail and are still empty strings if it has
            // not loaded.
            case R.id.rl_device_standard:// 设备标准

                Intent deviceStandardIntent = new Intent(RMWorkActivity.this, WorkStandardsActivity.class);

                deviceStandardIntent.putExtra("title", operatingConditionTitle);

                deviceStandardIntent.putExtra("content", operatingConditionContent);

                startActivity(deviceStandardIntent);

                break;
        }
    }

    /**
     * 处理维修作业详情的返回结果
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onComplete(String result) {

        // Parses the work detail with Gson and, on returncode "0", reads this device's entry at
        // devicePosition, which must be inside the data list.
        LogUtils.d("RMWorkActivity", "the result string is " + result);

        if (!TextUtils.isEmpty(result)) {

            WorkDirectionEntity workDirectionModel = new Gson().fromJson(result, WorkDirectionEntity.class);

            if (workDirectionModel.getReturncode().equals("0")) {

                operatingConditionTitle = workDirectionModel.getData().get(devicePosition).getOperating_condition_title();

                operatingConditionContent = workDirectionModel.getData().get(devicePosition).getOperating_condition_content();

                inspectionInfoList = workDirectionModel.getData().get(devicePosition).getInspection_info();

                deviceStateList = workDirectionModel.getDevice_state_list();

                workOrderId = workDirectionModel.getData().get(devicePosition).getId();

                inspectionItemId = workDirectionModel.getData().get(devicePosition).getInspection_item_id();

                // Flattens every check of every item into the map, e.g. items with checks a, b and
                // c give {a, b, c} mapped to their default descriptions; a repeated check_key
                // keeps the last value.
                for (int i = 0; i < inspectionInfoList.size(); i++) {

                    for (int j = 0; j < inspectionInfoList.get(i).getCheck_arr().size(); j++) {

                        inspectionInfoMap.put(inspectionInfoList.get(i).getCheck_arr().get(j).getCheck_key(),
                                inspectionInfoList.get(i).getCheck_arr().get(j).getDefault_description());
                    }
                }

                // 设置设备检查项目列表
                InspectionInfoAdapter deviceInspectionMenuAdapter = new InspectionInfoAdapter(this, inspectionInfoList,
                        inspectionInfoMap);

                // The adapter reports edits through update(int, Map), which replaces
                // inspectionInfoMap.
                deviceInspectionMenuAdapter.setCallBack(this);

                deviceListView.setAdapter(deviceInspectionMenuAdapter);

                // 设备状态adapter
                deviceStateAdapter = new DeviceStateListAdapter(RMWorkActivity.this, deviceStateList);

                deviceStateListView.setAdapter(deviceStateAdapter);

                // Single choice: a tap stores that state's id for the upload and invalidates the
                // list so only the new row shows as selected.
                deviceStateListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

                deviceStateListView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        deviceStateAdapter.setSelectedPosition(position);

                        deviceStateAdapter.notifyDataSetInvalidated();

                        selectedDeviceStateId = deviceStateList.get(position).getId();

                    }
                });
            }
        }
        // Closes the loading dialog from loadWorkDetail, whether or not the reply could be used.
        finishDialog();
    }

    /**
     * 用户点击后进行拍照
     */
    public void takePhoto() {

        // The file is named by the current time in milliseconds under bxt_image; the directory is
        // created when the file is new, and a file of the same name is deleted.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(Environment.getExternalStorageDirectory() + "/bxt_image/", String.valueOf(System.currentTimeMillis()) + ".jpg");

        if (!file.exists()) {

            File dir = new File(file.getParent());

            dir.mkdirs(); // 递归创建目录

        } else if (file.exists()) {

            file.delete();
        }
        // The camera writes to this path, and onActivityResult reads it back under request code 0.
        photoPath = file.getPath();// 保存拍照输出路径，拍照返回后据此压缩生成新图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Order matters: views must exist for bindViews, and images must be in the list before
        // initView hands it to the adapter.
        setContentView(R.layout.rm_work);
        bindViews();
        loadWorkDetail();
        // On a fresh start intent images are appended to the saved ones; on recreation only the
        // saved list is restored, so intent images are not added a second time.
        if (savedInstanceState == null) {
            loadIntentImages();
        } else {
            restoreSavedImages();
        }
        initView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops location updates and drops the client so no more fixes arrive after destruction.
        if (locationClient != null && locationClient.isStarted()) {

            locationClient.stop();

            locationClient = null;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Runs when this activity receives a new intent carrying image_list; each image is
        // downscaled, rotated and rewritten into compressDir.
        super.onNewIntent(intent);
        // 复用页面时压缩并添加新选择的图片
        @SuppressWarnings("unchecked") List<ImageItem> imageList = (List<ImageItem>) intent.getSerializableExtra("image_list");

        if (imageList != null) {

            for (int i = 0; i < imageList.size(); i++) {

                Bitmap compressBitmap = BitmapUtils.getSmallBitmap(imageList.get(i).sourcePath);

                int rotateDegree = ImageRotateUtils.GetBitmapDegree(imageList.get(i).sourcePath);

                Bitmap rotateBitmap = ImageRotateUtils.RotateBitmapByDegree(compressBitmap, rotateDegree);

                // The loop index is added to the millisecond name, so files made in the same
                // millisecond differ, e.g. T_0.jpg and T_1.jpg.
                File file = new File(compressDir, String.valueOf(System.currentTimeMillis()) + "_" + i + ".jpg");

                BitmapUtils.compressBmpToFile(rotateBitmap, file);

                lastImagePath = file.getPath();

                ImageItem photo = new ImageItem();

                photo.sourcePath = lastImagePath;

                selectedImages.add(photo);
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Persists the list whenever the screen leaves the foreground, e.g. while the camera or
        // picker is open.
        saveImages();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Redraws the grid so images added while the screen was paused appear.
        refreshImageGrid();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Also saves here, so the list restored in onCreate matches the state at recreation.
        saveImages();
    }

    /**
     * 文件上传回调
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        // Creates a new horizontal progress dialog each time an image part starts.
        @Override
        public void onStart(int what) {
            uploadDialog = new ProgressDialog(RMWorkActivity.this);
            uploadDialog.setMessage("提交中，请稍后...");
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.show();
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            // uploadDialog is set in onStart, which runs before any progress report for that part;
            // the bar's default maximum is 100.
            uploadDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            // Closes the bar when a part finishes; the request's success handler also closes it.
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            // Shows a toast only; the dialog and the image list stay as they are.
            showShortToast(getString(R.string.upload_error));
        }
    };
    /**
     * 上传用户选中的图片进度框
     */
    private ProgressDialog uploadDialog;

    /**
     * Adapter callback: the int argument is not used and the map replaces the current one, so the
     * next upload sends it.
     */
    @Override
    public void update(int i, Map map) {

        inspectionInfoMap = map;

        LogUtils.i("RMWorkActivity---map--->:", inspectionInfoMap + "");
    }

    /**
     * 上传维修记录的地址
     */
    private final String uploadUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port"
            + "&module=Inspection&opt=add_inspection_record&shop_id="
            + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

    /**
     * 提交整个工单的回调
     */
    private ResponseCallback inspectionCallback = new ResponseCallback() {

        // On returncode "0" the whole order is accepted: images and their saved copy are cleared
        // and the screen closes with result code 22; other codes only show a failure toast.
        @Override
        public void onComplete(String reqString) {

            LogUtils.d("RMWorkActivity", "addProcessedInspection" + reqString);

            if (!TextUtils.isEmpty(reqString)) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(reqString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String returnCode = jsonObject.optString("returncode");

                if (returnCode.equals("0")) {

                    showBlackBgWhiteTextToast("提交成功");

                    selectedImages.clear();

                    clearSavedImages();

                    RMWorkActivity.this.setResult(22);

                    RMWorkActivity.this.finish();

                } else {
                    showBlackBgWhiteTextToast("提交失败");
                }
                // Closes the loading dialog opened by the "now" button; this call is reached only
                // when the reply body is non-empty.
                finishDialog();
            }
        }

        @Override
        public void onError(NetResultEntity resultEntity) {

            LogUtils.d("RMWorkActivity", "onError");

            finishDialog();

            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onFailure(String returnString) {

            LogUtils.d("RMWorkActivity", "onFailure");

            finishDialog();

            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onException() {

            LogUtils.d("RMWorkActivity", "onException");

            finishDialog();

            showBlackBgWhiteTextToast("提交失败");
        }
    };

    /**
     * 百度定位信息部分
     */
    public class WorkLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            latitude = location.getLatitude();

            longitude = location.getLongitude();

        }
    }

    /**
     * 加载维修人员列表的回调
     */
    private ResponseCallback repairUserCallback = new ResponseCallback() {

        @Override
        public void onComplete(String reqString) {

            LogUtils.d("RMWorkActivity", "the result string is " + reqString);

            if (!TextUtils.isEmpty(reqString)) {

                AllOrderDetailEntity orderDetailEntity = new Gson().fromJson(reqString, AllOrderDetailEntity.class);

                if (orderDetailEntity.getReturncode().equals("0")) {

                    List<RepairUserArrEntity> repairUser = orderDetailEntity.getData().get(0).getRepair_user_arr();
                    // 设置维修人员列表
                    RepairerAdapter repairUserAdapter = new RepairerAdapter(RMWorkActivity.this, repairUser);
                    repairerListView.setAdapter(repairUserAdapter);
                }
            }
            // Runs for any non-empty or empty reply that reaches this point, closing the loading
            // dialog.
            finishDialog();
        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String returnString) {

        }

        @Override
        public void onError(NetResultEntity error) {

        }
    };
}
