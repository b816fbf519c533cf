/*
 * Collects a new repair order (location, fault, urgency, description and up to three photos) and
 * posts it to the server as a multipart upload with progress. onCreate binds the views, restores
 * saved photos and merges any "image_list" extra into the static selectedImages list, then fills
 * user and location defaults from SpUtils preferences. The location picker, fault picker and
 * camera report back through onActivityResult with request codes 1, 2 and 0. Pausing or saving
 * state writes selectedImages as JSON to the "myApp" preferences so the grid survives a relaunch.
 * Back navigation and a successful submit clear both the list and that saved copy.
 */
package com.quarevel.bxt.ui.repair;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.PhotoGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.upload.MyProgressCallback1;
import com.quarevel.bxt.ui.repair.upload.UploadUtils;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRepairNewOrderActivity extends BaseActivity implements OnClickListener {

	private ImageButton ibGreenSlide;
	/**
	 * 科室
	 */
	private RelativeLayout rlDepartment;
	/**
	 * 所属故障
	 */
	private RelativeLayout rlFault;
	/**
	 * 所属店铺
	 */
	private RelativeLayout rlDianpu;
	/**
	 * 紧急程度选择器
	 */
	private RadioGroup rg_level;
	/**
	 * The checked level's text turns blue and the other turns black, in the RadioGroup listener
	 * set up in initViews.
	 */
	RadioButton rb_emergency, rb_general;
	/**
	 * 科室
	 */
	private TextView tvShowApartment;
	/**
	 * 名称
	 */
	private TextView tvShowName;
	/**
	 * 联系电话
	 */
	private TextView tvShowPhone;
	/**
	 * TopView
	 */
	private TextView tvTitle;
	/**
	 * 描述
	 */
	EditText etDescribe;
	/**
	 * 备注
	 */
	private EditText etNote;
	/**
	 * 提交
	 */
	private TextView tvSubmit;
	/**
	 * 所属店铺
	 */
	private TextView tvDianpu;
	/**
	 * 店铺Id
	 */
	private String storesId;
	/**
	 * 店铺名称
	 */
	private String storesName;
	/**
	 * 所属故障
	 */
	private TextView tvFault;
	/**
	 * 故障Id
	 */
	private String faultId;
	/**
	 * 故障名称
	 */
	private String faultName;
	/**
	 * 故障详情Id
	 */
	private String faultDetailId;
	/**
	 * 故障详情名称
	 */
	private String faultDetailName;
	GridView gridView;
	/**
	 * 当前选择的图片
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
	/**
	 * Built in initView over selectedImages and refreshed on every onResume, so images added by
	 * the camera, the picker or onNewIntent show up when the screen returns.
	 */
	private PhotoGridAdapter photoAdapter;
	private TextView tvTakePhoto;
	private TextView tvPickPhoto;
	private TextView tvCancelPhoto;
	/**
	 * Black marks the unchecked level and the unlocked store row, blue the checked level, and gray
	 * the locked store row.
	 */
	ColorStateList colorBlack, colorBlue, colorGray;

	/**
	 * 区域Id
	 */
	private String areaId;
	/**
	 * 区域名称
	 */
	private String areaName;
	/**
	 * 位置Id
	 */
	private String placeId;
	/**
	 * 位置名称
	 */
	private String placeName;
	/**
	 * 设备ID
	 */
	private String deviceId;
	/**
	 * 设备name
	 */
	private String deviceName;
	/**
	 * Urgency sent for the general level; the emergency level sends "1".
	 */
	String orderType = "2";
	/**
	 * 紧急程度(默认为一般)
	 */
	private boolean isGeneralLevel = true;
	/**
	 * Set by takePhoto before the camera starts; onActivityResult case 0 reads the captured file
	 * from here and does nothing while it is empty.
	 */
	private String tempPhotoPath = "";
	/**
	 * Path of the most recent compressed camera image, which is also stored as that image's
	 * sourcePath.
	 */
	private String photoPath = "";
	/**
	 * The shop id is read from preferences once, when the instance is constructed, so a later
	 * change to the stored shop does not reach an activity that is already open.
	 */
	private final String addOrderUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_fault&shop_id="
			+ SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

	/**
	 * loadIntentImages must run before initView because restoreTempImages may replace
	 * selectedImages with a new list object, and the adapter has to wrap the final list, not the
	 * old one.
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_topview_title);
		tvTitle.setText(getString(R.string.new_repair_order));
		tvShowName = (TextView) findViewById(R.id.tv_show_name);
		tvShowPhone = (TextView) findViewById(R.id.tv_show_phonenum);
		tvShowApartment = (TextView) findViewById(R.id.tv_show_apartment);
		tvDianpu = (TextView) findViewById(R.id.tv_dianpu);
		tvFault = (TextView) findViewById(R.id.tv_fault);
		etDescribe = (EditText) findViewById(R.id.et_discribe);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		ibGreenSlide = (ImageButton) findViewById(R.id.ib_green_slide);
		rlDepartment = (RelativeLayout) findViewById(R.id.rl_department);
		rlFault = (RelativeLayout) findViewById(R.id.rl_fault);
		rlDianpu = (RelativeLayout) findViewById(R.id.rl_dianpu);
		rg_level = (RadioGroup) findViewById(R.id.rg_level);
		rb_emergency = (RadioButton) findViewById(R.id.rb_emergency);
		rb_general = (RadioButton) findViewById(R.id.rb_general);
		etNote = (EditText) findViewById(R.id.et_note);

		colorBlack = getResources().getColorStateList(R.color.black);
		// Checked before the listener is registered below, so onCheckedChanged does not fire here
		// and the blue text has to be set by hand on the next lines.
		rb_general.setChecked(true);
		colorBlue = getResources().getColorStateList(R.color.blue_text);
		colorGray = getResources().getColorStateList(R.color.gray_text);
		rb_general.setTextColor(colorBlue);
		rg_level.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_general:
					isGeneralLevel = true;
					rb_general.setTextColor(colorBlue);
					rb_emergency.setTextColor(colorBlack);
					break;
				case R.id.rb_emergency:
					isGeneralLevel = false;
					rb_emergency.setTextColor(colorBlue);
					rb_general.setTextColor(colorBlack);
					break;
				}
			}
		});
		rlFault.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		rlDianpu.setOnClickListener(this);

		loadIntentImages();

		initView();
	}

	/**
	 * True disables taps on the store row and grays its text; false enables taps and restores
	 * black text.
	 */
	private void setDianpuLocked(boolean zhidingleixing) {
		if (zhidingleixing) {
			rlDianpu.setClickable(false);
			tvDianpu.setTextColor(colorGray);
		} else {
			rlDianpu.setClickable(true);
			tvDianpu.setTextColor(colorBlack);
		}
	}

	/************************************************************************/
	// 读取工单执行分店信息
	/************************************************************************/
	private void loadUserInfo() {
		// The phone shown is read from the "user_name" key of "user_infor".
		String userName = SpUtils.getValue(this, "user_infor", "name", "");
		String phone = SpUtils.getValue(this, "user_infor", "user_name", "");
		String departmentName = SpUtils.getValue(this, "fendian_all_infor", "department_name", "");

		areaName = SpUtils.getValue(this, "fendian_all_infor", "area_name", "");
		placeName = SpUtils.getValue(this, "fendian_all_infor", "place_name", "");
		storesName = SpUtils.getValue(this, "fendian_all_infor", "stores_name", "");
		deviceId = SpUtils.getValue(this, "shop_infor", "device_id", "");
		deviceName = SpUtils.getValue(this, "shop_infor", "device_name", "");

		tvShowName.setText(userName);
		tvShowPhone.setText(phone);
		tvShowApartment.setText(departmentName);
		// With stored names such as area "A", place "B" and store "C" the row reads "A/B/C". With
		// no stored area the row is left tappable so a location can be picked.
		if (!TextUtils.isEmpty(areaName)) {
			tvDianpu.setText(areaName + "/" + placeName + "/" + storesName);
		} else {
			rlDianpu.setClickable(true);
		}
		// These stored ids are what submit validates, so with no stored place_id the order cannot
		// be sent until a location is picked.
		areaId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "area_id", "");
		placeId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "place_id", "");
		storesId = SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "stores_id", "");

	}

	/**
	 * 保存当前选择的图片到本地
	 */
	private void saveTempImages() {
		// Serializes the whole list with fastjson; commit writes synchronously before returning.
		SharedPreferences pref = getSharedPreferences("myApp", MODE_PRIVATE);
		String result = JSON.toJSONString(selectedImages);
		pref.edit().putString("pref_temp_images", result).commit();
	}

	/**
	 * 从本地恢复当前选择的图片
	 */
	@SuppressWarnings("unchecked")
	private void restoreTempImages() {
		SharedPreferences pref = getSharedPreferences("myApp", MODE_PRIVATE);
		String result = pref.getString("pref_temp_images", null);
		// A missing or empty saved value keeps the current list. Otherwise the static list is
		// replaced by a newly parsed one.
		if (!TextUtils.isEmpty(result)) {
			selectedImages = JSON.parseArray(result, ImageItem.class);
		}
	}

	/**
	 * 清空保存到本地的当前选择的图片
	 */
	private void clearTempImages() {
		SharedPreferences pref = getSharedPreferences("myApp", MODE_PRIVATE);
		pref.edit().remove("pref_temp_images").commit();
	}

	/**
	 * 添加GridView图片
	 */
	@SuppressWarnings("unchecked")
	private void loadIntentImages() {
		// The saved list is restored first and the extra is appended after it. addAll does not
		// check for duplicates, so an image present in both appears twice.
		restoreTempImages();
		Intent intent = getIntent();
		List<ImageItem> images = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (images != null) {
			selectedImages.addAll(images);
		}
	}

	/**
	 * Returns 0 when the list is null.
	 */
	final int getImageCount() {
		return selectedImages == null ? 0 : selectedImages.size();
	}

	/**
	 * The limit is three images. For example, 2 selected gives 1 free slot, and 4 would give -1,
	 * which is clamped to 0.
	 */
	final int getRemainingSlots() {
		int maxImageCount = 3;
		int remain = maxImageCount - selectedImages.size();
		if (remain < 0) {
			remain = 0;
		}
		return remain;
	}

	private void refreshPhotoGrid() {
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Overloads Activity.getString(int) by parameter type, so calls that pass a resource id still
	 * reach the framework method.
	 */
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this, selectedImages);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell right after the last image opens the add-photo popup while slots
				// remain. With 2 images, tapping position 2 opens the popup and tapping 0 or 1
				// opens the zoom screen at that image.
				if (position == getImageCount() && getRemainingSlots() > 0) {
					new PhotoPopupWindow(AddRepairNewOrderActivity.this, view);
				} else {
					Intent intent = new Intent(AddRepairNewOrderActivity.this, ImageZoomActivity.class);
					intent.putExtra("intent_type", "1");
					intent.putExtra("current_img_position", position);
					// The zoom screen receives the entire list plus the tapped position.
					intent.putExtra("image_list", (Serializable) selectedImages);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == 21) {
				areaId = data.getExtras().getString("area_id");
				areaName = data.getExtras().getString("area_name");
				placeId = data.getExtras().getString("place_id");
				placeName = data.getExtras().getString("place_name");
				storesId = data.getExtras().getString("stores_id");
				storesName = data.getExtras().getString("stores_name");
				deviceId = data.getExtras().getString("deviceId");
				deviceName = data.getExtras().getString("deviceName");
				// When both the store id and store name are empty, only area and place are shown,
				// for example "A/B" instead of "A/B/C".
				if (TextUtils.isEmpty(storesId) && TextUtils.isEmpty(storesName)) {
					tvDianpu.setText(areaName + "/" + placeName);
				} else {
					tvDianpu.setText(areaName + "/" + placeName + "/" + storesName);
				}
			}
			break;
		case 2:
			if (resultCode == 22) {
				faultId = data.getExtras().getString("fault_id");
				faultName = data.getExtras().getString("fault_name");
				faultDetailId = data.getExtras().getString("faultdetail_id");
				faultDetailName = data.getExtras().getString("faultdetail_name");
				// Shows fault and detail names joined by "/"; submit later requires faultDetailId.
				tvFault.setText(faultName + "/" + faultDetailName);
			}
			break;
		case 0:// 照相
			// A capture is ignored once three images are already selected, which keeps the list
			// within the three-slot limit.
			if (selectedImages.size() < 3 && resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(tempPhotoPath)) {
					// The photo is loaded scaled down, then rotated by the degree read from the
					// file, so the saved copy is upright.
					Bitmap bm = BitmapUtils.getSmallBitmap(tempPhotoPath);
					int desgree = ImageRotateUtils.GetBitmapDegree(tempPhotoPath);
					bm = ImageRotateUtils.RotateBitmapByDegree(bm, desgree);

					// mkdir creates only the last directory level; the external storage root is
					// expected to exist already.
					String baseDir = Environment.getExternalStorageDirectory() + "/bxt_image_compress/";
					// 检查该文件夹是否存在
					File baseDirFile = new File(baseDir);
					if (!baseDirFile.exists()) {
						baseDirFile.mkdir();
					}
					// Named by the current milliseconds, so successive captures get distinct
					// files.
					File imageFile = new File(baseDirFile, System.currentTimeMillis() + ".jpg");
					BitmapUtils.compressBmpToFile(bm, imageFile);
					photoPath = imageFile.getPath();

					ImageItem imageItem = new ImageItem();
					imageItem.sourcePath = photoPath;
					// The grid is not refreshed here; the onResume that follows this result calls
					// notifyDataSetChanged.
					selectedImages.add(imageItem);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Constructing the window also shows it, full screen at the bottom of the given view, and
	 * points the activity's tvTakePhoto, tvPickPhoto and tvCancelPhoto fields at its buttons.
	 */
	public class PhotoPopupWindow extends PopupWindow {

		public PhotoPopupWindow(Context context, View parent) {

			View view = View.inflate(context, R.layout.add_photo_pupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
			tvPickPhoto = (TextView) view.findViewById(R.id.tv_pick_photo);
			tvCancelPhoto = (TextView) view.findViewById(R.id.tv_cancel);
			tvTakePhoto.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 拍照
					takePhoto();
					// takePhoto has already launched the camera, so the popup is closed behind it.
					dismiss();
				}
			});

			// 相册选择图片
			tvPickPhoto.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The album picker gets the free slot count as its limit and is started
					// without a request code. Its images come back through the "image_list" extra
					// read in onNewIntent or loadIntentImages, not through onActivityResult.
					Intent intent = new Intent(AddRepairNewOrderActivity.this, ImageBucketChooseActivity.class);
					// 设置最多选择几张图片
					intent.putExtra("can_add_image_size", getRemainingSlots());
					intent.putExtra("type", "add_order");
					startActivity(intent);
					dismiss();
				}
			});

			// 取消
			tvCancelPhoto.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches taps from the store row, fault row and submit button, which initViews
		// registers.
		switch (v.getId()) {
		// 绿色滑块选择
		case R.id.ib_green_slide:
			// Flips the slider's selected state, locks the store row while it is selected, and
			// makes the same value the urgency flag.
			boolean zhidingleixing = !ibGreenSlide.isSelected();
			ibGreenSlide.setSelected(zhidingleixing);
			setDianpuLocked(zhidingleixing);
			isGeneralLevel = zhidingleixing;
			break;
		// 位置
		case R.id.rl_dianpu:
			// Request code 1 pairs with result code 21 in onActivityResult.
			Intent intent1 = new Intent(AddRepairNewOrderActivity.this, AddOrderChoseStoreActivity.class);
			startActivityForResult(intent1, 1);
			break;
		case R.id.rl_fault:// 故障
			// Request code 2 pairs with result code 22 in onActivityResult.
			Intent intent = new Intent(AddRepairNewOrderActivity.this, AddOrderChoseFaultActivity.class);
			startActivityForResult(intent, 2);
			break;
		// 提交
		case R.id.tv_submit:
			// A File is built for every selected image before validation, in list order.
			List<File> files = new ArrayList<File>();
			for (int i = 0; i < selectedImages.size(); i++) {
				File f = new File(selectedImages.get(i).sourcePath);
				files.add(f);
			}

			// Only fault detail, place and a non-blank trimmed description are required. Store,
			// device and fault ids may be empty.
			if (TextUtils.isEmpty(faultDetailId)
					|| TextUtils.isEmpty(placeId) || TextUtils.isEmpty(etDescribe.getText().toString().trim())) {
				showShortToast(getString(R.string.please_input_all));
			} else {
				// The untrimmed description is sent, and the remark is an empty string.
				new PhotoUploadTask(etDescribe.getText().toString(), "").execute(files);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 照相
	 */
	public void takePhoto() {
		// A new file under bxt_image, named by the current milliseconds, receives the camera
		// output. If it is new its directories are created, and if it already exists it is deleted
		// first.
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imageFile = new File(Environment.getExternalStorageDirectory() + "/bxt_image/",
				System.currentTimeMillis() + ".jpg");
		if (!imageFile.exists()) {
			imageFile.getParentFile().mkdirs();
		} else {
			if (imageFile.exists()) {
				imageFile.delete();
			}
		}
		// Recorded before the camera starts so onActivityResult can find the file.
		tempPhotoPath = imageFile.getPath();
		Uri imageFileUri = Uri.fromFile(imageFile);
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		startActivityForResult(takePhotoIntent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_order);
		initViews();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		@SuppressWarnings("unchecked")
		List<ImageItem> images = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (images != null) {
			selectedImages.addAll(images);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		selectedImages.clear();
		clearTempImages();
	}

	/**
	 * Runs the upload off the main thread, reports progress as a Long percentage, and returns the
	 * raw response text, or null if the upload threw.
	 */
	class PhotoUploadTask extends AsyncTask<List<File>, Long, String> {

		private ProgressDialog progressDialog;
		// 描述
		private String description;
		// 备注
		private String remark;

		public PhotoUploadTask(String description, String remark) {
			super();
			this.remark = remark;
			this.description = description;
		}

		@Override
		protected String doInBackground(List<File>... files) {
			String json = null;
			try {
				MyProgressCallback1 myProgressCallback = new MyProgressCallback1() {
					@Override
					public void onProgressCallback(long current, long total) {
						if (total > 0) {
							// For example, current 512 of total 2048 publishes 25. A total of 0 is
							// skipped, so there is no division by zero.
							publishProgress((current * 100L) / total);
						}
					}
				};
				json = UploadUtils.post(addOrderUrl, files[0], myProgressCallback, isGeneralLevel ? orderType : "1", remark, description,
						areaId, placeId, storesId, deviceId, faultId, faultDetailId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json;
		}

		/**
		 * Runs on the UI thread through onPostExecute. An empty result or unparseable JSON closes
		 * the dialog and leaves the screen open with no message.
		 */
		protected void onUploadResult(String result) {
			LogUtils.i("AddRepairNewOrderActivity", result);
			progressDialog.dismiss();
			if (!TextUtils.isEmpty(result)) {
				JSONObject responseObj = null;
				try {
					responseObj = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String returncode = responseObj.optString("returncode");
				// On "0", the chosen location is stored as the default for the next order, result
				// 1 is set, the photos are cleared and the screen closes. "006" shows a
				// duplicate-order message, and other codes do nothing.
				if (returncode.equals("0")) {
					showShortToast("提交成功");
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "area_id", areaId);
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "place_id", placeId);
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "stores_id", storesId);
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "area_name", areaName);
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "place_name", placeName);
					SpUtils.putValue(AddRepairNewOrderActivity.this, "fendian_all_infor", "stores_name", storesName);
					AddRepairNewOrderActivity.this.setResult(1);
					selectedImages.clear();
					// 清空保存到本地的图片列表
					clearTempImages();
					AddRepairNewOrderActivity.this.finish();

				} else if (returncode.equals("006")) {
					showShortToast("请不要重复新建工单");
				}
			}
		}

		protected void updateProgress(Long... progress) {
			// The percentage, 0 to 100, fits the dialog's horizontal bar.
			progressDialog.setProgress(progress[0].intValue());
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog exists before any
			// progress or result arrives.
			progressDialog = new ProgressDialog(AddRepairNewOrderActivity.this);
			progressDialog.setMessage("提交中，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			onUploadResult(result);
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			updateProgress(progress);
		}

	}

}
