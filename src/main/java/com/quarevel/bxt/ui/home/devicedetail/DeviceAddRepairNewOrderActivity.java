/*
 * Collects and submits a new repair order for the device whose id arrives in the launching intent.
 * Setup reads cached user and location values through SpUtils, wires the form rows to one click
 * handler, and builds a photo grid over the shared static selectedImages list. The store, fault
 * type and repairer picker screens report back through onActivityResult with request codes 1, 2
 * and 3, and the camera reports with code 0. The selected photos are written to SharedPreferences
 * as JSON on pause and on state save, then reloaded on creation so they survive recreation.
 * Submitting runs SubmitTask, which uploads the photo files and form fields off the main thread;
 * on success it saves the chosen area and place, clears the photos and finishes.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.AddOrderChoseFaultActivity;
import com.quarevel.bxt.ui.ordermanager.AddOrderChoseStoreActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.PhotoGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.upload.UploadUtils;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every form row registered in initData and dispatches by view id.
 */
public class DeviceAddRepairNewOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    private TextView phoneView;
    private TextView apartmentView;
    private TextView dianpuView;
    private TextView faultView;
    private TextView repairButton;
    EditText describeEdit;
    private TextView submitView;
    private ImageButton greenSlideButton;
    RadioButton emergencyButton;
    RadioButton generalButton;
    ColorStateList blueColor;
    ColorStateList grayColor;
    ColorStateList blackColor;
    TextView repairersText;
    PopupWindow popupWindow;
    private RadioGroup levelGroup;
    private TextView titleView;
    private RelativeLayout dianpuLayout;
    private RelativeLayout departmentLayout;
    private RelativeLayout faultLayout;
    RelativeLayout repairersLayout;
    private TextView takePhotoView;
    private TextView pickPhotoView;
    private TextView cancelPhotoView;
    private View popupView;
    GridView gridView;
    private PhotoGridAdapter photoAdapter;//图片九宫格 适配器
    /**
     * Ids and names from the repairer picker (request code 3); a non-empty id list adds
     * repair_user_ids to the upload.
     */
    List alreadyAddIds;
    List alreadyAddNames;
    private EditText noteEdit;
    String fendianUserId;
    String userName;
    private String deviceId;
    private String areaId,areaName;
    private String placeId,placeName;
    private String storesId,storesName;
    private String faultId,faultName;
    private String faultDetailId,faultDetailName;
    /**
     * Sent as the urgent upload field; it starts at "2", which matches generalButton being checked
     * in initData.
     */
    String repairLevel = "2";
    private boolean greenSlideSelected = true;
    /**
     * Set in onCreate when a saved bundle exists. loadImageList then skips the intent's
     * image_list, because the restored JSON already holds those photos and appending them again
     * would duplicate them.
     */
    private boolean recreated;

    private List unusedList;

    /**
     * Must run after setContentView because it looks up views, and before loadOrderInfo, which
     * writes into those views. It ends with loadImageList before initView, so the adapter is built
     * over the restored list object.
     */
    private void initData() {
        fendianUserId=SpUtils.getValue(this,"fendian_all_infor","fen_user_id","");
        userName=SpUtils.getValue(this,"user_infor","name","");
        deviceId = getIntent().getStringExtra("device_id");
        titleView = (TextView)findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.new_repair_order));
        nameView = (TextView)findViewById(R.id.tv_show_name);
        phoneView = (TextView)findViewById(R.id.tv_show_phonenum);
        apartmentView = (TextView)findViewById(R.id.tv_show_apartment);
        dianpuView = (TextView)findViewById(R.id.tv_dianpu);
        faultView = (TextView)findViewById(R.id.tv_fault);
        describeEdit = (EditText)findViewById(R.id.et_discribe);
        repairButton = (TextView)findViewById(R.id.tv_i_repair);
        submitView = (TextView)findViewById(R.id.tv_submit);

        greenSlideButton = (ImageButton)findViewById(R.id.ib_green_slide);
        departmentLayout = (RelativeLayout)findViewById(R.id.rl_department);
        faultLayout = (RelativeLayout)findViewById(R.id.rl_fault);
        dianpuLayout = (RelativeLayout)findViewById(R.id.rl_dianpu);
        levelGroup = (RadioGroup)findViewById(R.id.rg_level);
        emergencyButton = (RadioButton)findViewById(R.id.rb_emergency);
        generalButton = (RadioButton)findViewById(R.id.rb_general);
        noteEdit = (EditText)findViewById(R.id.et_note);
        repairersText = (TextView)findViewById(R.id.tv_repairers);
        repairersLayout = (RelativeLayout)findViewById(R.id.rl_repairers);

        // The colors are loaded here so that setDianpuLocked has them ready whenever it is called.
        blackColor = getResources().getColorStateList(R.color.black);
        alreadyAddIds = new ArrayList();
        alreadyAddNames = new ArrayList();
        unusedList = new ArrayList();
        // Checked to match the initial repairLevel of "2", and colored blue as the active choice.
        generalButton.setChecked(true);
        blueColor = getResources().getColorStateList(R.color.blue_text);
        grayColor = getResources().getColorStateList(R.color.gray_text);
        generalButton.setTextColor(blueColor);



        levelGroup.setOnCheckedChangeListener(new RadioLevelListener(this));
        faultLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        repairButton.setOnClickListener(this);
        dianpuLayout.setOnClickListener(this);
        loadImageList();
        initView();
    }
    /**
     * When locked, the store row ignores taps and its text turns gray; when unlocked, taps work
     * again and the text is black. The ib_green_slide branch of onClick calls this with the
     * button's new selected state.
     */
    private void setDianpuLocked(boolean locked) {
        if (locked) {
            dianpuLayout.setClickable(false);
            dianpuView.setTextColor(grayColor);
        } else {
            dianpuLayout.setClickable(true);
            dianpuView.setTextColor(blackColor);
        }
    }

    /***界面载入角色信息**/
    private void loadOrderInfo() {
        String userName = SpUtils.getValue(this, "user_infor", "name", "");
        String userLoginName = SpUtils.getValue(this, "user_infor", "user_name", "");
        String departmentName = SpUtils.getValue(this, "fendian_all_infor", "department_name", "");
        areaName = SpUtils.getValue(this, "fendian_all_infor", "area_name", "");
        placeName = SpUtils.getValue(this, "fendian_all_infor", "place_name", "");
        String storesName = SpUtils.getValue(this, "fendian_all_infor", "stores_name", "");
        // 填充布局
        nameView.setText(userName);
        phoneView.setText(userLoginName);
        apartmentView.setText(departmentName);
        // When no area is cached, the store text stays as laid out and the row is made clickable
        // so the user can pick one.
        if(!TextUtils.isEmpty(areaName)){
            dianpuView.setText(areaName + "/" + placeName + "/" + storesName);
        }else {
            dianpuLayout.setClickable(true);
        }

        // 区域，地点来自最近一次保存的值
        areaId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "area_id", "");
        // These cached ids go into the upload unchanged unless request code 1 replaces them with a
        // new store pick.
        placeId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "place_id", "");
        storesId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "stores_id", "");
    }

    ////////////////////////////////////////////
/*** 照片处理逻辑 ****/

    private final String baseUrl = ShopApi.ADD_FAULT_URL + "&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

    /**
     * Set by takePhoto before the camera starts and read back under request code 0. It is saved
     * under photo_path so it survives recreation while the camera is open.
     */
    private java.lang.String photoPath = "";   // 照片存放地址
    /**
     * Holds the compressed copy's path; only this path, not the raw camera file, goes into
     * selectedImages.
     */
    private java.lang.String compressedPath = "";   // 压缩后照片存放地址


    // 临时保存已选照片
    private void saveTempImages() {
        // Serializes the whole static list with fastjson under pref_temp_images. commit writes
        // synchronously, so the value is stored before this method returns.
        SharedPreferences preferences = getSharedPreferences("myApp", MODE_PRIVATE);
        String tempImages = JSON.toJSONString(selectedImages); //将对象转换为json数组
        preferences.edit().putString("pref_temp_images", tempImages).commit();
    }

    /**
     * Replaces selectedImages with a new list parsed from the stored JSON. If nothing is stored,
     * the existing static list is left as it is.
     */
    private void restoreTempImages() {
        SharedPreferences preferences = getSharedPreferences("myApp", MODE_PRIVATE);
        String tempImages = preferences.getString("pref_temp_images", null);
        if (!TextUtils.isEmpty(tempImages)) {
            selectedImages = JSON.parseArray(tempImages, ImageItem.class);  //将json数组转换为对象
        }
    }

    /**
     * Used on back and after a successful submit, together with selectedImages.clear(), so the
     * next form starts with no photos.
     */
    private void clearTempImages() {
        SharedPreferences preferences = getSharedPreferences("myApp", MODE_PRIVATE);
        preferences.edit().remove("pref_temp_images").commit();
    }

    // 已选照片列表
    public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    // 恢复暂存的照片并加入传入的照片列表
    private void loadImageList() {
        // The restore runs first, so the intent's images are appended to the restored list rather
        // than replaced by it.
        restoreTempImages();
        List<ImageItem> imageItems = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (imageItems != null && !recreated) {
            selectedImages.addAll(imageItems);  // 添加传递过来的队列
        }
    }

    /**
     * Treats a null list as zero photos.
     */
    final int getImageCount() {
        return selectedImages != null ? selectedImages.size() : 0;
    }

    /**
     * Three photos is the cap, which request code 0 also checks. Example: 2 selected gives 1 slot;
     * 4 selected (possible through appended intent lists) gives 3-4 = -1, which is clamped to 0.
     */
    final int getRemainingImageSlots() {
        int max = 3 - selectedImages.size();
        return max < 0 ? 0 : max;
    }

    /**
     * Called from onResume, so photos added in onActivityResult or onNewIntent appear once the
     * activity comes back to the front.
     */
    private void refreshImageGrid() {
        // 更新图片Grid
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates a new full-screen, focusable popup on every call and allows outside touches to
     * dismiss it. Its first and second entries and its cancel entry each get a listener built with
     * this activity.
     */
    private void showIncreasePopup(){
        LayoutInflater inflaterPup = (LayoutInflater)DeviceAddRepairNewOrderActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflaterPup.inflate(R.layout.is_increase_pup, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        TextView tv_sb = (TextView) popupView.findViewById(R.id.tv_1);
        TextView tv_ly = (TextView) popupView.findViewById(R.id.tv_2);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        popupWindow.showAtLocation(tv_sb, Gravity.CENTER,0,0);
        tv_sb.setOnClickListener(new FaultPopupClickListener(DeviceAddRepairNewOrderActivity.this));
        tv_ly.setOnClickListener(new PickPhotoClickListener(DeviceAddRepairNewOrderActivity.this));
        tv_cancel.setOnClickListener(new CancelPopupClickListener(DeviceAddRepairNewOrderActivity.this));
    }

    public String getString(String num) {
        String result = null;
        if (num == null) {
            result = "";
        } else {
            int j = num.length();
            for (int i = j - 1; i > 0; i++) {
                char ch = num.charAt(i);
            }
        }
        return result;
    }

    /**
     * The adapter receives the current static list object. Because restoreTempImages assigns a new
     * list, this must run after loadImageList, or the grid would show a list that is no longer
     * used.
     */
    public void initView() {
        //----------界面------------
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector hides the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //--------加载界面-----------------
        photoAdapter = new PhotoGridAdapter(this, selectedImages);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    // 相册选择实现 返回队列地址事件
    // 拍照事件同一 下放队列
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 0:   //拍摄照片
                Bitmap bitmap = null;
                // Once three photos are selected, a new camera result is ignored; the raw file is
                // left at photoPath and is not added.
                if (selectedImages.size() < 3) {
                    if (resultCode == RESULT_OK) {
                        // 刷新照片
                        if(!TextUtils.isEmpty(photoPath)){
                            // Loads a reduced bitmap, rotates it by the degree read from the file,
                            // then writes a compressed copy named by the current milliseconds into
                            // bxt_image_compress.
                            bitmap = BitmapUtils.getSmallBitmap(photoPath);
                            // 判断照片是否需要旋转
                            int degree = ImageRotateUtils.GetBitmapDegree(photoPath);
                            // 旋转拍摄照片
                            bitmap = ImageRotateUtils.RotateBitmapByDegree(bitmap, degree);
                            File destDir = new File(Environment.getExternalStorageDirectory() + "/bxt_image_compress/");
                            if (!destDir.exists()) {
                                // mkdir creates only the last directory level, under the external
                                // storage root.
                                destDir.mkdir();
                            }
                            File targetFile = new File(destDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                            BitmapUtils.compressBmpToFile(bitmap, targetFile);
                            compressedPath = targetFile.getPath();

                            ImageItem imageItem = new ImageItem();
                            imageItem.sourcePath = compressedPath;
                            selectedImages.add(imageItem);
                        }
                    }
                }
                break;

            case 1:  ////选择了片区
                // 21 is the result code that carries the store selection. Any other code leaves
                // the previous area, place and store values untouched.
                if (resultCode == 21) {
                    areaId = data.getExtras().getString("area_id");
                    areaName = data.getExtras().getString("area_name");
                    placeId = data.getExtras().getString("place_id");
                    placeName = data.getExtras().getString("place_name");
                    storesId = data.getExtras().getString("stores_id");
                    storesName = data.getExtras().getString("stores_name");
                    // 填充布局
                    if (storesName == null || "".equals(storesName)) {
                        dianpuView.setText(areaName + "/" + placeName);
                    } else {
                        dianpuView.setText(areaName + "/" + placeName + "/" + storesName);
                    }
                }
                break;

            case 2:  ////选择了故障类型
                // Result code 22 carries both fault ids and names; the view shows them as
                // fault/detail.
                if (resultCode == 22) {

                    faultId = data.getExtras().getString("fault_id");
                    faultName = data.getExtras().getString("fault_name");
                    faultDetailId = data.getExtras().getString("faultdetail_id");
                    faultDetailName = data.getExtras().getString("faultdetail_name");
                    faultView.setText(faultName+"/"+faultDetailName);
                }
                break;

            case 3: //选择维修人员
                // Also uses result code 22. The old lists are cleared and then replaced by the
                // returned ones, and the text shows the list's toString, for example [a, b].
                if (resultCode == 22) {
                    repairersLayout.setVisibility(View.VISIBLE);
                    alreadyAddIds.clear();
                    alreadyAddNames.clear();
                    alreadyAddIds = data.getStringArrayListExtra("already_add_id");
                    alreadyAddNames = data.getStringArrayListExtra("already_add_name");
                    LogUtils.i("DeviceAddRepairNewOrderActivity>>id&name", alreadyAddIds + "--" + alreadyAddNames);
                    String names = alreadyAddNames.toString();
                    repairersText.setText(names);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the static photo list and the stored JSON so the next form starts empty.
        super.onBackPressed();
        selectedImages.clear();
        clearTempImages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_green_slide:
                // Flips the button's selected state; the store lock and greenSlideSelected both
                // follow the new value.
                boolean slideSelected = !greenSlideButton.isSelected();
                greenSlideButton.setSelected(slideSelected);
                setDianpuLocked(slideSelected);
                greenSlideSelected = slideSelected;
                break;
            //选择店铺
            case R.id.rl_dianpu:
                Intent intent=new Intent(this, AddOrderChoseStoreActivity.class);
                // Request code 1 routes the picker's result to the store handling in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            //选择故障类型
            case R.id.rl_fault:
                Intent intent1=new Intent(this, AddOrderChoseFaultActivity.class);
                // Request code 2 routes the picker's result to the fault type handling.
                startActivityForResult(intent1, 2);
                break;
            // Builds one File per selected photo path. A fault detail and a non-blank description
            // are both required; the description is sent untrimmed, and the remark is empty.
            case R.id.tv_submit://提交工单动作
                //确定提交按钮

                final List<File> files = new ArrayList<File>();
                for (int j = 0; j < selectedImages.size(); j++) {
                    files.add(new File(selectedImages.get(j).sourcePath));
                }
                //对故障类型和描述的判断
                if (TextUtils.isEmpty(faultDetailId) || TextUtils.isEmpty(describeEdit.getText().toString().trim())) {
                    showShortToast(getString(R.string.please_input_all));
                } else {
                    new SubmitTask(describeEdit.getText().toString(), "").execute(files);
                }
                break;
            //我要维修的按钮
            case R.id.tv_i_repair:
                // Opens the repair popup built in showIncreasePopup.
                showIncreasePopup();
                break;
        }
    }

    /**
     * Shows a progress dialog before the upload, updates it through updateProgress and dismisses
     * it in onPostExecute. As an inner class, it reads the activity's form fields on the
     * background thread at upload time.
     */
    class SubmitTask extends AsyncTask<List<File>, Long, String> {

        private ProgressDialog progressDialog;
        private String description;
        private String remark;

        public SubmitTask(String description, String remark) {
            this.remark = remark;
            this.description = description;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(DeviceAddRepairNewOrderActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(List<File>... files) {
            // The listener is given this task, whose updateProgress is the route to
            // publishProgress.
            UploadProgressListener callback = new UploadProgressListener(this);
            String result = null;
            try {
                // The two calls differ only in a trailing repair_user_ids pair, added when
                // repairers were picked and joined with commas; for example, ids 5 and 9 become
                // 5,9. Any exception is printed and leaves result null.
                if (alreadyAddIds.size() == 0) {
                    result = UploadUtils.upload(baseUrl, files[0], callback, "urgent", repairLevel, "notes", remark, "cause", description, "area_id", areaId, "place_id", placeId, "stores_id", storesId, "fault_type", faultId, "faulttype_id", faultDetailId, "device_ids", deviceId, "fault_id", fendianUserId);
                } else {
                    result = UploadUtils.upload(baseUrl, files[0], callback, "urgent", repairLevel, "notes", remark, "cause", description, "area_id", areaId, "place_id", placeId, "stores_id", storesId, "fault_type", faultId, "faulttype_id", faultDetailId, "device_ids", deviceId, "fault_id", fendianUserId, "repair_user_ids", TextUtils.join(",", alreadyAddIds));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * publishProgress is protected in AsyncTask, so this package-visible wrapper lets the
         * listener report progress.
         */
        void updateProgress(Long... values) {
            publishProgress(values);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Only the first value is used, narrowed to an int for the horizontal progress bar.
            progressDialog.setProgress(values[0].intValue());
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.i("DeviceAddRepairNewOrderActivity", result);
            progressDialog.dismiss();
            // An exception in doInBackground yields a null result. In that case the dialog is
            // dismissed and a failure message is shown.
            if (!TextUtils.isEmpty(result)) {
                // 解析json
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("提交失败");
                    return;
                }
                // "0" means success and "006" means a duplicate order. Any other code shows no
                // message and keeps the form open.
                String returncode = jsonObject.optString("returncode");
                if (returncode.equals("0")) {
                    showShortToast("提交成功");
                    // Stores area and place so that loadOrderInfo shows them as defaults on the
                    // next order.
                    SpUtils.putValue(DeviceAddRepairNewOrderActivity.this, "fendian_all_infor", "area_id", areaId);
                    SpUtils.putValue(DeviceAddRepairNewOrderActivity.this, "fendian_all_infor", "place_id", placeId);
                    SpUtils.putValue(DeviceAddRepairNewOrderActivity.this, "fendian_all_infor", "area_name", areaName);
                    SpUtils.putValue(DeviceAddRepairNewOrderActivity.this, "fendian_all_infor", "place_name", placeName);
                    // Result code 1 tells the launching activity that an order was created.
                    setResult(1);
                    selectedImages.clear();
                    clearTempImages();
                    finish();
                }else if(returncode.equals("006")){
                    String error = "请不要重复新建工单";
                    showShortToast(error);
                }
            } else {
                showShortToast("提交失败");
            }
        }
    }

    /**
     * The popup is shown from its constructor, so creating one is enough to display it at the
     * bottom of parent. It reassigns the activity's take, pick and cancel view fields to the views
     * in this popup.
     */
    public class AddPhotoPopup extends PopupWindow{
        public AddPhotoPopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.add_photo_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            takePhotoView = (TextView) view.findViewById(R.id.tv_take_photo);
            pickPhotoView = (TextView) view.findViewById(R.id.tv_pick_photo);
            cancelPhotoView = (TextView) view.findViewById(R.id.tv_cancel);
            // 监听事件
            takePhotoView.setOnClickListener(new TakePhotoClickListener(this, DeviceAddRepairNewOrderActivity.this));
            pickPhotoView.setOnClickListener(new PickPhotoPopupClickListener(this, DeviceAddRepairNewOrderActivity.this));
            cancelPhotoView.setOnClickListener(new CancelPhotoPopupClickListener(this, DeviceAddRepairNewOrderActivity.this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Appends the images from the new intent to the static list; onResume then refreshes the
        // grid. The three-photo cap is not checked here.
        super.onNewIntent(intent);
        // 相册选择后 添加到选中队列里面
        List<ImageItem> imageItems = (List<ImageItem>) intent.getSerializableExtra("image_list");
        if (imageItems != null) {
            selectedImages.addAll(imageItems);  // 添加传递过来的队列
        }
    }

    // 拍照页面实现
    public void takePhoto() {
        // The target file in bxt_image is named by the current milliseconds. If a file with that
        // name exists, it is deleted; otherwise the parent directories are created. photoPath is
        // set before launch so request code 0 can find the image.
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 用File把文件地址和文件名字取出来进行分拆
        File file = new File(Environment.getExternalStorageDirectory() + "/bxt_image/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        photoPath = file.getPath();       // 获得图片的完整地址
        Uri imageUri = Uri.fromFile(file);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(getImageByCamera, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Keeps the camera target path across recreation, since the camera result can arrive in a
        // new instance.
        state.putString("photo_path", photoPath);
        saveTempImages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored list current even when no state save happens.
        saveTempImages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid after any list change made while the activity was in the background.
        refreshImageGrid();
    }

    ////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout comes first, then the recreation flag and photo path from
        // the bundle, then initData and loadOrderInfo. recreated must be set before initData
        // because loadImageList reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_add_new_order);
        if (savedInstanceState != null) {
            recreated = true;
            photoPath = savedInstanceState.getString("photo_path", "");
        }
        initData();
        loadOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
