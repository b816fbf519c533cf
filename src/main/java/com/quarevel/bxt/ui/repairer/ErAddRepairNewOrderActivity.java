/*
 * Builds the repairer's new repair order screen and submits it. It shows the user's name, phone,
 * department and stored location from preferences. The user picks a store and fault on child
 * screens opened for a result, attaches up to three photos, and posts everything as one upload.
 * Photos live in the static imageItems list that the grid adapter shows; the list is written to
 * preferences on pause and on save-state, read back on create, and cleared on back or after a
 * successful submit. onActivityResult routes replies by request code into fields that
 * SubmitOrderTask reads when it uploads off the main thread and parses a JSON returncode.
 */
package com.quarevel.bxt.ui.repairer;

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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.AddOrderChoseFaultActivity;
import com.quarevel.bxt.ui.ordermanager.AddOrderChoseStoreActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.PhotoGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.upload.UploadUtils;
import com.quarevel.bxt.middleware.network.ShopApi;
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
 * 维修工新建工单
 *
 */
public class ErAddRepairNewOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout departmentLayout, faultLayout, storeLayout;
	private RadioGroup levelGroup;
	private TextView apartmentText;
	TextView repairersText;
	private TextView iRepairView, submitView;
	EditText descriptionEdit;
	private ImageButton slideButton;
	private TextView takePhotoText, pickPhotoText, cancelPhotoText;
	RelativeLayout repairersLayout;
	private PhotoGridAdapter photoAdapter;
	GridView gridView;
	private EditText noteEdit;
	ColorStateList blueTextColor, defaultTextColor, grayTextColor;
	PopupWindow popupWindow;
	/**
	 * Sent as the "urgent" upload field; it starts as "2" while findViews checks the general
	 * button by default.
	 */
	String repairLevel = "2";
	private String areaId, areaName, placeId, placeName, storesId, storesName,
			faultId, faultName, faultDetailId, faultDetailName;
	RadioButton emergencyButton, generalButton;
	/**
	 * Replaced by the lists returned for request code 3; while empty, postOrder leaves the
	 * repair_user_ids field out of the upload.
	 */
	List alreadyAddIds;// 已添加的工程师的id
	List alreadyAddNames;// 已添加的工程师的姓名
	String fenUserId, userName;
	private String deviceId, deviceName;
	/**
	 * Mirrors the slide button's selected state after each toggle in onClick.
	 */
	private boolean slideSelected = true;
	/**
	 * Static, so it outlives a single activity instance; the grid adapter is built on whatever
	 * list this field holds when initView runs.
	 */
	public static List<ImageItem> imageItems = new ArrayList<ImageItem>();
	/**
	 * takePhoto sets tempPhotoPath before the camera starts, and request code 0 reads it back to
	 * find the captured file; photoPath holds the compressed copy.
	 */
	private String tempPhotoPath = "", photoPath = "";
	/**
	 * Built once per instance when the field is initialised, reading the shop id from preferences
	 * at that moment; an unset id yields an empty shop_id value.
	 */
	private final String orderUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_fault&shop_id="
			+ SpUtils.getValue(BXTApplication.getAppContext(),
					"global_shop_info", "global_shop_id",
					"");
	private View popupView;
	private TextView nameText, phoneText, storeText, faultText;
	private TextView titleText;

	/**
	 * Binds views, sets the default level and text colours, registers click handlers, then
	 * restores photos and builds the grid.
	 */
	private void findViews() {
		// 取出用户Id
		fenUserId = SpUtils.getValue(this,
				"fendian_all_infor", "fen_user_id", "");
		userName = SpUtils.getValue(this,
				"user_infor", "name", "");
		titleText = (TextView) findViewById(R.id.tv_topview_title);
		titleText.setText(getString(R.string.new_repair_order));
		nameText = (TextView) findViewById(R.id.tv_show_name);
		phoneText = (TextView) findViewById(R.id.tv_show_phonenum);
		apartmentText = (TextView) findViewById(R.id.tv_show_apartment);
		storeText = (TextView) findViewById(R.id.tv_dianpu);
		faultText = (TextView) findViewById(R.id.tv_fault);
		descriptionEdit = (EditText) findViewById(R.id.et_discribe);
		iRepairView = (TextView) findViewById(R.id.tv_i_repair);
		submitView = (TextView) findViewById(R.id.tv_submit);
		slideButton = (ImageButton) findViewById(R.id.ib_green_slide);
		departmentLayout = (RelativeLayout) findViewById(R.id.rl_department);
		faultLayout = (RelativeLayout) findViewById(R.id.rl_fault);
		storeLayout = (RelativeLayout) findViewById(R.id.rl_dianpu);
		levelGroup = (RadioGroup) findViewById(R.id.rg_level);
		emergencyButton = (RadioButton) findViewById(R.id.rb_emergency);
		generalButton = (RadioButton) findViewById(R.id.rb_general);
		noteEdit = (EditText) findViewById(R.id.et_note);
		repairersText = (TextView) findViewById(R.id.tv_repairers);
		repairersLayout = (RelativeLayout) findViewById(R.id.rl_repairers);
		// 文字颜色
		defaultTextColor = getResources().getColorStateList(R.color.black);
		//已添加的工程师的id和名字
		alreadyAddIds = new ArrayList<String>();
		alreadyAddNames = new ArrayList<String>();
		// 默认一般为选中状态
		generalButton.setChecked(true);
		blueTextColor = getResources().getColorStateList(R.color.blue_text);
		grayTextColor = getResources().getColorStateList(R.color.gray_text);
		generalButton.setTextColor(blueTextColor);
		// Tap handling for the fault row, store row, submit button and photo button all goes
		// through onClick below.
		levelGroup.setOnCheckedChangeListener(new LevelCheckedListener(this));
		faultLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		iRepairView.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		// loadImageList must run before initView, because restoreTempImages can replace the
		// imageItems reference and the adapter has to wrap the final list.
		loadImageList();
		initView();
	}

	/**
	 * 设置店铺是否能选择
	 * 
	 * @param locked
	 */
	private void setStoreLocked(boolean locked) {
		if (locked) {
			storeLayout.setClickable(false);
			storeText.setTextColor(grayTextColor);
		} else {
			storeLayout.setClickable(true);
			storeText.setTextColor(defaultTextColor);
		}
	}

	/**
	 * 获取要上传的用户信息
	 */
	private void loadUserInfo() {
		String userName = SpUtils.getValue(this,
				"user_infor", "name", "");
		String phoneNum = SpUtils.getValue(this,
				"user_infor", "user_name", "");
		String deparName = SpUtils.getValue(this,
				"fendian_all_infor", "department_name", "");
		areaName = SpUtils.getValue(this,
				"fendian_all_infor", "area_name", "");
		placeName = SpUtils.getValue(this,
				"fendian_all_infor", "place_name", "");
		String storeName = SpUtils.getValue(this,
				"fendian_all_infor", "stores_name", "");
		deviceId = SpUtils.getValue(this,
				"shop_infor", "device_id", "");
		deviceName = SpUtils.getValue(this,
				"shop_infor", "device_name", "");
		// 给控件赋值
		nameText.setText(userName);
		phoneText.setText(phoneNum);
		apartmentText.setText(deparName);
		if (!TextUtils.isEmpty(areaName))
			storeText.setText(areaName + "/" + placeName + "/" + storeName);
		else
			storeLayout.setClickable(true);
		// The ids come through the application context, while the names above use the activity;
		// both read the same preference file name.
		areaId = SpUtils.getValue(BXTApplication.getAppContext(),
				"fendian_all_infor", "area_id", "");
		placeId = SpUtils.getValue(BXTApplication.getAppContext(),
				"fendian_all_infor", "place_id", "");
		storesId = SpUtils.getValue(BXTApplication.getAppContext(),
				"fendian_all_infor", "stores_id", "");
	}

	/**
	 * 存储图片
	 */
	private void saveTempImages() {
		SharedPreferences sf = getSharedPreferences("myApp", MODE_PRIVATE);
		String imagesJson = JSON.toJSONString(imageItems);
		sf.edit().putString("pref_temp_images", imagesJson)
				.commit();
	}

	/**
	 * 恢复图片
	 */
	private void restoreTempImages() {
		SharedPreferences sf = getSharedPreferences("myApp", MODE_PRIVATE);
		String imagesJson = sf.getString(
				"pref_temp_images", null);
		if (!TextUtils.isEmpty(imagesJson)) {
			imageItems = JSON.parseArray(imagesJson, ImageItem.class);
		}
	}

	/**
	 * 删除暂存的数据
	 */
	private void clearTempImages() {
		SharedPreferences sf = getSharedPreferences("myApp", MODE_PRIVATE);
		sf.edit().remove("pref_temp_images").commit();
	}

	/**
	 * Set in onCreate before findViews; true when the activity is rebuilt from saved state, whose
	 * photos already include the intent's ones.
	 */
	private boolean isRecreated;

	/**
	 * 获取传入的图片数据
	 */
	private void loadImageList() {
		// Saved photos are restored first, and photos passed in the intent are appended after
		// them on first creation only.
		restoreTempImages();
		List<ImageItem> imageList = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");
		if (imageList != null && !isRecreated) {
			imageItems.addAll(imageList);
		}
	}

	/**
	 * A null list counts as zero photos.
	 */
	final int getImageCount() {
		return imageItems == null ? 0 : imageItems.size();
	}

	/**
	 * Three photo slots: one photo leaves 2, and a list of 3 or more leaves 0, never a negative
	 * count.
	 */
	final int getRemainingCount() {
		int count = 3 - imageItems.size();
		return count < 0 ? 0 : count;
	}

	/**
	 * 刷新界面
	 */
	private void refreshPhotoGrid() {
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 弹出选择框
	 */
	private void showIncreasePopup() {
		LayoutInflater m_LayoutInflater;
		m_LayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = m_LayoutInflater.inflate(R.layout.is_increase_pup, null);
		final int H = WindowManager.LayoutParams.MATCH_PARENT;
		final int W = WindowManager.LayoutParams.MATCH_PARENT;
		popupWindow = new PopupWindow(popupView, W, H, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		TextView takePhotoView = (TextView) popupView.findViewById(R.id.tv_1);
		TextView pickPhotoView = (TextView) popupView.findViewById(R.id.tv_2);
		TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
		popupWindow.showAtLocation(takePhotoView, Gravity.CENTER, 0, 0);
		takePhotoView.setOnClickListener(new IncreaseTakePhotoListener(this));
		pickPhotoView.setOnClickListener(new IncreasePickPhotoListener(this));
		cancelView.setOnClickListener(new IncreaseCancelListener(this));
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			return "";
		}
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this, imageItems);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera reply. With three photos already attached the result is dropped, so the list
		// never grows past three this way.
		case 0:
			if (imageItems.size() >= 3) {
				return;
			}
			if (resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(tempPhotoPath)) {
					// The captured file is downscaled, rotated by the degree ImageRotateUtils
					// reports for it, and compressed into bxt_image_compress under a millisecond
					// timestamp name; the copy's path is what gets uploaded. The grid is redrawn
					// later in onResume.
					Bitmap smallBitmap = BitmapUtils.getSmallBitmap(tempPhotoPath);
					int rotateDegree = ImageRotateUtils
							.GetBitmapDegree(tempPhotoPath);
					smallBitmap = ImageRotateUtils.RotateBitmapByDegree(
							smallBitmap, rotateDegree);
					File file = new File(Environment
							.getExternalStorageDirectory() + "/bxt_image_compress/");
					if (!file.exists()) {
						file.mkdir();
					}
					file = new File(file, String.valueOf(System
							.currentTimeMillis()) + ".jpg");
					BitmapUtils.compressBmpToFile(smallBitmap, file);
					photoPath = file.getPath();
					ImageItem imageItem = new ImageItem();
					imageItem.sourcePath = photoPath;
					imageItems.add(imageItem);
				}
			}
			break;
		case 1:
			// Store chooser reply, taken only with result code 21. An empty stores_name shows just
			// "area/place", for example "A/B"; otherwise "A/B/C".
			if (resultCode == 21) {
				areaId = data.getExtras().getString("area_id");
				areaName = data.getExtras().getString("area_name");
				placeId = data.getExtras().getString("place_id");
				placeName = data.getExtras().getString("place_name");
				storesId = data.getExtras().getString("stores_id");
				storesName = data.getExtras().getString("stores_name");
				deviceId = data.getExtras().getString("deviceId");
				deviceName = data.getExtras().getString("deviceName");
				if (storesName != null && !"".equals(storesName))// 当店铺名不为空的时候
					storeText.setText(areaName + "/" + placeName + "/"
							+ storesName);
				else
					storeText.setText(areaName + "/" + placeName);
			}
			break;
		case 2:
			// Fault chooser reply with result code 22; shown as "fault/detail", and faultDetailId
			// is one of the fields submit requires.
			if (resultCode == 22) {
				faultId = data.getExtras().getString("fault_id");
				faultName = data.getExtras().getString("fault_name");
				faultDetailId = data.getExtras().getString("faultdetail_id");
				faultDetailName = data.getExtras().getString("faultdetail_name");
				faultText.setText(faultName + "/" + faultDetailName);
			}
			break;
		case 3:// 从添加工程师界面返回时
			// Engineer list reply; the lists are replaced by the returned ones and shown in
			// List.toString form, for example "[a, b]".
			if (resultCode == 22) {
				repairersLayout.setVisibility(View.VISIBLE);
				alreadyAddIds.clear();
				alreadyAddNames.clear();
				// 取出已添加的工程师的id和姓名
				alreadyAddIds = data
						.getStringArrayListExtra("already_add_id");
				alreadyAddNames = data
						.getStringArrayListExtra("already_add_name");
				LogUtils.i("ErAddRepairNewOrderActivity>>id&name",
						alreadyAddIds + "--" + alreadyAddNames);
				String nameString = alreadyAddNames.toString();
				repairersText.setText(nameString);
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Clearing both the list and its stored copy means the next new order starts with no
		// photos.
		super.onBackPressed();
		imageItems.clear();
		clearTempImages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_green_slide:
			// The toggle flips its own selected state and passes the new value on to
			// setStoreLocked.
			boolean selected = !slideButton.isSelected();
			slideButton.setSelected(selected);
			setStoreLocked(selected);
			slideSelected = selected;
			break;
		case R.id.rl_dianpu:
			Intent storeChoicePage = new Intent(this,
					AddOrderChoseStoreActivity.class);
			startActivityForResult(storeChoicePage,
					1);
			break;
		case R.id.rl_fault:
			Intent faultChoicePage = new Intent(this,
					AddOrderChoseFaultActivity.class);
			startActivityForResult(faultChoicePage,
					2);
			break;
		case R.id.tv_submit: {

			// File paths are collected before validation, so this runs even when the form is then
			// rejected.
			List<File> sourceFiles = new ArrayList<File>();
			for (int i = 0, size = imageItems.size(); i < size; i++) {
				sourceFiles.add(new File(imageItems.get(i).sourcePath));
			}
			// Requires a fault detail, a place and a non-blank description; the remark is always
			// sent empty from here.
			if (TextUtils.isEmpty(faultDetailId) || TextUtils.isEmpty(placeId)
					|| TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
				showShortToast(getString(R.string.please_input_all));
			} else {
				// 提交订单
				new SubmitOrderTask(descriptionEdit.getText().toString(), "").execute(sourceFiles);
			}
		}
			break;
		case R.id.tv_i_repair:
			showIncreasePopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.er_add_new_order);
		// Must be set before findViews, because loadImageList reads it.
		isRecreated = savedInstanceState != null;
		findViews();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Appends the intent's photos without the isRecreated check; the grid picks them up in
		// onResume.
		List<ImageItem> imageList = (List<ImageItem>) intent
				.getSerializableExtra("image_list");
		if (imageList != null) {
			imageItems.addAll(imageList);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on every pause keeps the photo list across camera and chooser trips in case the
		// process is killed.
		saveTempImages();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPhotoGrid();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

	/**
	 * 转入照相页面照相
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File out = new File(Environment.getExternalStorageDirectory()
				+ "/bxt_image/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		if (!out.exists()) {
			out.getParentFile().mkdirs();
		} else {
			if (out.exists()) {
				out.delete();
			}
		}
		tempPhotoPath = out.getPath();
		Uri uri = Uri.fromFile(out);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, 0);
	}

	/**
	 * 图片添加popwindow
	 * 
	 */
	public class PhotoPopupWindow extends PopupWindow {

		public PhotoPopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.add_photo_pupwindow,
					null);
			Animation alphaIn = AnimationUtils.loadAnimation(context,
					R.anim.fade_ins);
			view.startAnimation(alphaIn);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			takePhotoText = (TextView) view.findViewById(R.id.tv_take_photo);
			pickPhotoText = (TextView) view.findViewById(R.id.tv_pick_photo);
			cancelPhotoText = (TextView) view.findViewById(R.id.tv_cancel);
			// 点击拍照
			takePhotoText.setOnClickListener(new TakePhotoClickListener(this,
					ErAddRepairNewOrderActivity.this));
			// 点击选择相册
			pickPhotoText.setOnClickListener(new PickPhotoClickListener(this,
					ErAddRepairNewOrderActivity.this));
			// 点击取消
			cancelPhotoText.setOnClickListener(new CancelPhotoClickListener(
					this, ErAddRepairNewOrderActivity.this));
		}
	}

	/**
	 * 提交订单
	 * 
	 */
	class SubmitOrderTask extends AsyncTask<List<File>, Long, String> {

		private ProgressDialog progressDialog;
		private String remark, description;

		public SubmitOrderTask(String description, String remark) {
			this.remark = remark;
			this.description = description;
		}

		/**
		 * Only the first file list is used. Both upload calls send the same fields; the second
		 * adds repair_user_ids joined by commas, for example ids "5" and "9" become "5,9". Any
		 * exception is printed and yields null.
		 */
		protected String postOrder(List<File>... images) {
			String returnString = null;
			UploadProgressListener uploadProgressListener = new UploadProgressListener(
					this);
			try {
				String result;
				if (alreadyAddIds.size() == 0) {
					result = UploadUtils.upload(orderUrl, images[0],
							uploadProgressListener, "urgent", repairLevel, "notes", remark, "cause", description,
							"area_id", areaId, "place_id", placeId, "stores_id", storesId, "device_ids", deviceId,
							"fault_type", faultId, "faulttype_id", faultDetailId, "fault_id", fenUserId);
				} else {
					result = UploadUtils.upload(orderUrl, images[0],
							uploadProgressListener, "urgent", repairLevel, "notes", remark, "cause", description,
							"area_id", areaId, "place_id", placeId, "stores_id", storesId, "device_ids", deviceId,
							"fault_type", faultId, "faulttype_id", faultDetailId, "fault_id", fenUserId,
							"repair_user_ids", TextUtils.join(",", alreadyAddIds));
				}

				returnString = result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnString;
		}

		/**
		 * A null result shows a failure toast. Returncode "0" saves the chosen area and place to
		 * preferences, where loadUserInfo reads them as the next order's defaults; it then sets
		 * result 1, clears the photos and finishes.
		 */
		protected void onPostOrderResult(String result) {
			LogUtils.i("ErAddRepairNewOrderActivity", result);
			progressDialog.dismiss();
			if (result == null) {
				showShortToast("提交失败");
				return;
			}
			// Empty or non-JSON replies only dismiss the dialog. Codes other than "0" and
			// "006" give no message.
			if (!TextUtils.isEmpty(result)) {
				JSONObject resultJson = null;
				try {
					resultJson = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (resultJson == null) {
					return;
				}
				String code = resultJson.optString("returncode");
				if (code.equals("0")) {// 返回码为0，提交成功
					showShortToast("提交成功");
					// 保存所选的区域和位置
					SpUtils.putValue(ErAddRepairNewOrderActivity.this,
							"fendian_all_infor",
							"area_id", areaId);
					SpUtils.putValue(ErAddRepairNewOrderActivity.this,
							"fendian_all_infor",
							"place_id", placeId);
					SpUtils.putValue(ErAddRepairNewOrderActivity.this,
							"fendian_all_infor",
							"area_name", areaName);
					SpUtils.putValue(ErAddRepairNewOrderActivity.this,
							"fendian_all_infor",
							"place_name", placeName);
					setResult(1);
					imageItems.clear();
					clearTempImages();
					finish();
				} else if (code.equals("006")) {// 返回码为006, 请不要重复新建工单
					showShortToast("请不要重复新建工单");
				}
			}
		}

		/**
		 * Passes the first reported value to the dialog, truncated to int.
		 */
		protected void updateProgress(Long... progress) {
			progressDialog.setProgress(progress[0].intValue());
		}

		@Override
		protected String doInBackground(List<File>... params) {
			return postOrder(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onPostOrderResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground; the dialog made here is the one
			// onPostOrderResult dismisses.
			progressDialog = new ProgressDialog(
					ErAddRepairNewOrderActivity.this);
			progressDialog.setMessage("提交中，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			updateProgress(values);
		}
	}
}
