/*
 * Records how a repair on an order was handled. It reads the order details from the launching
 * intent and works out the elapsed time since the order's start time. The user picks a fault and
 * an optional special order or cooperation group through child activities and attaches up to three
 * camera photos. SubmitTask then posts all of it from a background thread to the shop's
 * add_processed endpoint. The photos live in a static imageList shared by every instance; it is
 * saved as JSON to SharedPreferences on pause and on state save, restored in onCreate, and cleared
 * on back press or after a successful submission.
 */
package com.quarevel.bxt.ui.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.AddOrderChoseFaultActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.PhotoGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.upload.ProcessUploader;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairProcessActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so a listener set through setCallBack on one instance stays in place for later
	 * instances; it is called only after the server reports success.
	 */
	private static UpdateListener callBack;
	
	/**
	 * Index 1 is shown by fillRepairInfo as the starting status; showChoiceDialog offers both
	 * entries.
	 */
	private String[] repairStatusOptions = {"未修好", "已修好"};

	private String orderId = "";
	private String receiveTime = "";

	private TextView titleView;
	EditText processEdit;
	private RelativeLayout repairStatusLayout;
	private RelativeLayout faultLayout;
	private RelativeLayout completeTimeLayout;
	private RelativeLayout wasteTimeLayout;
	private TextView repairStatusText;
	private TextView faultText;
	private TextView completeTimeText;
	private TextView wasteTimeText;
	private TextView submitButton;
	RelativeLayout orderTypeLayout;
	RelativeLayout repairLogLayout;
	TextView orderTypeText;
	private EditText repairLogEdit;

	/**
	 * "2" picks the submit branch that needs only a fault type; "1" also needs an order type
	 * choice and a non-blank log.
	 */
	String processType = "2";

	String[] orderTypeOptions = {"特殊工单","协作工单"};
	/**
	 * "1" makes submission require specialOrderId and "2" requires groupId; other values submit
	 * nothing when processType is "1".
	 */
	private String orderTypeChoice = "1";
	private String[] waitTimeOptions = {"1小时", "2小时"};
	private String pendingText = "";

	private String photoPath = "";
	private String compressedPath = "";

	private String faultId;              // 故障id
	private String faultTypeName;		// 故障类型名称
	private String faultType;           // 故障类型id
	private String startTime;
	private String faultDetailName;	// 添加工单回传的故障详细名称
	private String faultName;	// 添加工单回传的故障名称

	/**
	 * Whole seconds from startTime to the moment fillRepairInfo runs; elapsedHours is this divided
	 * by 3600 with integer division, so 5400 s gives 1 hour.
	 */
	private long elapsedSeconds;        // 用时时间，秒
	private long elapsedHours;        // 用时时间，小时

	/**
	 * specialOrderId and groupId are kept exclusive: choosing a special order clears groupId and
	 * choosing a group clears specialOrderId.
	 */
	String specialOrderId = "";
	private String specialName = "";
	private String groupId = "";
	private String groupName = "";

	/**
	 * Seconds-since-epoch text captured when the screen is filled in; it is sent as the completion
	 * time, not the time of submission.
	 */
	String timeStamp;

	/**
	 * The shop id is read from preferences once, when the instance is constructed, so a shop
	 * change made later in the app is not seen by an open screen.
	 */
	private final String submitUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_processed&shop_id="
			+ SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
			"global_shop_id", "");

	private TextView takePhotoText;

	private TextView pickPhotoText;

	private TextView cancelText;


	/**
	 * The dialog always preselects index 0, whatever the target text currently shows;
	 * ChoiceClickListener is given the options and the target view.
	 */
	private void showChoiceDialog(String[] options, final TextView targetText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(options, 0,
				new ChoiceClickListener(this, options, targetText));
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * Must run before fillRepairInfo, which reads startTime and writes into these views. Click
	 * listeners go only to the order type, log, status, fault, time-used rows and the submit
	 * button.
	 */
	private void findViews() {
		orderId = getIntent().getStringExtra("orderId");
		receiveTime = getIntent().getStringExtra("receive_time");
		faultTypeName = getIntent().getStringExtra("fault_type_name");
		faultType = getIntent().getStringExtra("fault_type");
		startTime = getIntent().getStringExtra("start_time");

		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.repair_process));

		processEdit = (EditText) findViewById(R.id.et_repair_process);
		repairStatusLayout = (RelativeLayout) findViewById(R.id.rl_repair_status);
		faultLayout = (RelativeLayout) findViewById(R.id.rl_fault);
		completeTimeLayout = (RelativeLayout) findViewById(R.id.rl_complete_time);
		wasteTimeLayout = (RelativeLayout) findViewById(R.id.rl_waste_time);
		repairStatusText = (TextView) findViewById(R.id.tv_repair_status);
		faultText = (TextView) findViewById(R.id.tv_fault);
		completeTimeText = (TextView) findViewById(R.id.tv_complete_time);
		wasteTimeText = (TextView) findViewById(R.id.tv_waste_time);
		submitButton = (TextView) findViewById(R.id.tv_submit);
		orderTypeLayout = (RelativeLayout) findViewById(R.id.rl_order_type);
		repairLogLayout = (RelativeLayout) findViewById(R.id.rl_repair_log);
		orderTypeText = (TextView) findViewById(R.id.tv_order_type);
		repairLogEdit = (EditText) findViewById(R.id.et_repair_log);
		specialTypeLayout = (RelativeLayout) findViewById(R.id.rl_special_type);
		cooperationLayout = (RelativeLayout) findViewById(R.id.rl_cooperation);
		specialTypeText = (TextView) findViewById(R.id.tv_special_type);
		cooperationText = (TextView) findViewById(R.id.tv_cooperation);
		orderTypeLayout.setOnClickListener(this);
		repairLogLayout.setOnClickListener(this);
		repairStatusLayout.setOnClickListener(this);
		faultLayout.setOnClickListener(this);
		wasteTimeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	RelativeLayout specialTypeLayout;
	RelativeLayout cooperationLayout;
	private TextView specialTypeText;
	private TextView cooperationText;

	/**
	 * startTime must be a decimal count of seconds; Long.parseLong throws on null or other text,
	 * which would abort onCreate. Example: now 1000000, start 992800 gives 7200 s and 2 hours.
	 */
	private void fillRepairInfo() {

		// 设置状态为已修好
		repairStatusText.setText(repairStatusOptions[1]);

		// 获得当前时间
		long currentTimeMillis = System.currentTimeMillis();
		// Milliseconds are cut to seconds so the subtraction matches the unit of startTime.
		long currentTime = currentTimeMillis / 1000;

		// 计算时间差
		elapsedSeconds = currentTime - Long.parseLong(startTime);
		elapsedHours = elapsedSeconds / 3600;
		LogUtils.i("RepairProcessActivity", elapsedHours + "");

		String currentClockText = DateUtils.long2StringHHmm(currentTime);
		completeTimeText.setText(currentClockText);

		timeStamp =  "" + currentTime;
		faultText.setText(faultTypeName);

	}

	/**
	 * Static, so photos survive across instances. The adapter holds whichever list object this
	 * refers to when initView runs.
	 */
	public static List<ImageItem> imageList = new ArrayList<ImageItem>();

	/**
	 * Serializes the whole list with fastjson; commit() writes synchronously, so the data is
	 * stored before the activity can be killed.
	 */
	private void saveTempImages() {
		SharedPreferences spPref = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String imageListStr = JSON.toJSONString(imageList);
		spPref.edit().putString("pref_temp_images", imageListStr).commit();
	}

	/**
	 * An absent or empty stored string leaves the current static list as it is, including any
	 * images still held from an earlier instance.
	 */
	private void restoreTempImages() {
		SharedPreferences spPref = getSharedPreferences("myApp",Context.MODE_PRIVATE);
		String tempImages = spPref.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(tempImages)) {
			List<ImageItem> json2Images = JSON.parseArray(tempImages,ImageItem.class);

			imageList = json2Images;
		}
	}

	private void clearTempImages() {
		SharedPreferences spPref = getSharedPreferences("myApp",Context.MODE_PRIVATE);
		spPref.edit().remove("pref_temp_images").commit();
	}

	private boolean isRecreated;

	/**
	 * Stored images come first, then any images passed in the intent are appended on first
	 * creation only.
	 */
	private void loadImageList() {
		restoreTempImages();
		@SuppressWarnings("unchecked")
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		// On recreation the restored list already holds the intent's images, so adding them again
		// would duplicate them.
		if (list != null && !isRecreated) {
			imageList.addAll(list);
		}
	}

	final int getImageCount() {
		return imageList == null ? 0 : imageList.size();
	}

	/**
	 * Example: one image leaves 2 slots; four images would give -1, which is clamped to 0.
	 */
	final int getRemainingImageSlots() {
		// 最多3张图片
		int remaining = 3 - imageList.size();
		return remaining < 0 ? 0 : remaining;
	}

	private void refreshImageGrid() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Appends straight to the list without checking the three-photo limit used for camera results.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		@SuppressWarnings("unchecked")
		List<ImageItem> images = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (images!=null) {
			imageList.addAll(images);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Lets restoreTempImages recover the photos if the process is killed while the activity is
		// in the background.
		saveTempImages();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Results are delivered before onResume, so photos added in onActivityResult show up here.
		refreshImageGrid();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

	/**
	 * Overloads the framework getString(int); calls that pass resource ids, such as
	 * R.string.please_input_all, go to the framework method, not this one.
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


	GridView gridView;
	private PhotoGridAdapter adapter;

	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Binds the adapter to the current list object, which is why onCreate calls loadImageList
		// first: restoreTempImages may swap in a new list.
		adapter = new PhotoGridAdapter(this, imageList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request codes: 2 is the fault chooser, 0 the camera, 1001 the special order list, and
		// 1002 the cooperation group. The choosers report success with result code 22.
		switch (requestCode) {
		case 2: {
			if (resultCode == 22) {
				// 获取添加工单传回的故障类型名称
				faultId = data.getExtras().getString("fault_id");
				faultName = data.getExtras().getString("fault_name");
				// faultType is replaced by the fault detail id, so a submission after choosing
				// sends the detail id rather than the type from the intent.
				faultType = data.getExtras().getString("faultdetail_id");
				faultDetailName = data.getExtras().getString("faultdetail_name");
				faultText.setText(faultName + "/" + faultDetailName);

			}

			break;
		}
		case 0: {
			// A photo taken while three are already attached is dropped.
			if (imageList.size() < 3) {
				// 当前拍的照
				if (resultCode == Activity.RESULT_OK) {
					// photoPath was set by takePhoto before the camera launched, and the camera
					// writes its image to that file.
					if (!TextUtils.isEmpty(photoPath)) {
						Bitmap bmp = BitmapUtils.getSmallBitmap(photoPath);
						int degree = ImageRotateUtils.GetBitmapDegree(photoPath);
						// Rotates the downscaled bitmap by the image's stored orientation, so the
						// saved copy stands upright.
						Bitmap bm = ImageRotateUtils.RotateBitmapByDegree(bmp, degree);

						//创建压缩后的文件夹
						File compressDir = new File(Environment.getExternalStorageDirectory()
								+ "/bxt_image_compress/");
						// mkdir creates only the last directory level, under the external storage
						// root.
						if (!compressDir.exists()) {
							compressDir.mkdir();
						}
						//创建压缩后的照片
						File compressBitmapFile = new File(compressDir, String.valueOf(System.currentTimeMillis()) + ".jpg");

						BitmapUtils.compressBmpToFile(bm, compressBitmapFile);
						//获得压缩后照片的地址
						compressedPath = compressBitmapFile.getPath();
						ImageItem item = new ImageItem();
						item.sourcePath = compressedPath;
						// Only the compressed copy's path is kept; the uploaded files are built
						// from sourcePath.
						imageList.add(item);
					}
				}
			}
			break;
		}
		case 1001: {
			if (resultCode == 22){
				// Shows the special order row, hides the cooperation row and clears groupId, so
				// only one of the two ids goes to the server.
				specialTypeLayout.setVisibility(View.VISIBLE);
				cooperationLayout.setVisibility(View.GONE);
				groupId = "";
				specialOrderId = data.getStringExtra("specialOrderId");
				specialName = data.getStringExtra("specialName");
				specialTypeText.setText(specialName);
			}
			break;
		}
		case 1002: {
			if (resultCode == 22){
				// Mirror of request 1001: shows the group row and clears specialOrderId.
				specialTypeLayout.setVisibility(View.GONE);
				cooperationLayout.setVisibility(View.VISIBLE);
				specialOrderId = "";
				groupId = data.getStringExtra("groupId");
				groupName = data.getStringExtra("groupName");
				cooperationText.setText(groupName);
			}
			break;
		}
			
		}
	}

	@Override
	public void onBackPressed() {
		// Clearing both memory and preferences means the next opening starts with no photos.
		super.onBackPressed();
		imageList.clear();
		clearTempImages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_repair_status: 
			showChoiceDialog(repairStatusOptions, repairStatusText);
			break;
			
		case R.id.rl_fault: {
			//进入选择故障页面
			Intent intent = new Intent (this, AddOrderChoseFaultActivity.class);
			startActivityForResult(intent, 2); 
			break;
		}
		case R.id.tv_submit: {

			// Photos are optional: an empty list still passes every check below and is uploaded as
			// an empty list.
			List<File> fileList = new ArrayList<File>();
			for (int i = 0; i < imageList.size(); i++){
				fileList.add(new File(imageList.get(i).sourcePath));
			}
			if (processType.equals("1")){// 过程1填写，需要添加工单
				if (orderTypeChoice.equals("1")){	// 特殊工单
					if (!TextUtils.isEmpty(faultType)&&fileList != null&&!TextUtils.isEmpty(specialOrderId)&&!TextUtils.isEmpty(repairLogEdit.getText().toString().trim())){ // 验证添加是否都存在
						//		提交内容
						new SubmitTask(processEdit.getText().toString(),repairLogEdit.getText().toString()).execute(fileList);
					}else{
						showShortToast(getString(R.string.please_input_all));
					}
				}else if (orderTypeChoice.equals("2")){ // 协作工单
					if (!TextUtils.isEmpty(faultType)&&fileList != null&&!TextUtils.isEmpty(groupId)&&!TextUtils.isEmpty(repairLogEdit.getText().toString().trim())){
						//		提交内容
						new SubmitTask(processEdit.getText().toString(),repairLogEdit.getText().toString()).execute(fileList);
					}else {
						showShortToast(getString(R.string.please_input_all));
					}

				}
			}else if (processType.equals("2")){// 过程2填写，无需添加工单
				if (!TextUtils.isEmpty(faultType)&&fileList != null){
					// With no order to add, the log text is sent empty.
					new SubmitTask(processEdit.getText().toString(),"").execute(fileList);
				}else {
					showShortToast(getString(R.string.please_input_all));
				}

			}


			break;
			
		}
		case R.id.rl_order_type:{
			// 跳转特殊工单列表界面
			Intent speicalIntent = new Intent(this, SpecialOrderListActivity.class);
			startActivityForResult(speicalIntent,1001);
			break;
		}
			
		}
		
	}
	
	/**
	 * The parameter is the file list, progress is a Long, and the result is the raw response body.
	 * onPreExecute shows the dialog on the UI thread, doInBackground uploads, and onPostExecute
	 * handles the reply.
	 */
	class SubmitTask extends AsyncTask<List<File>, Long, String> {
		private String processText;
		private String logText;

		public SubmitTask(String processText,String logText){
			this.processText = processText;
			this.logText = logText;
		}

		private ProgressDialog progressDialog;

		/**
		 * Only the first list passed to execute is uploaded. Any exception is printed and
		 * swallowed, leaving a null result that onSubmitResult reports as failure. Activity fields
		 * are read here on the background thread.
		 */
		protected String submitInBackground(List<File>... urls) {
			
			String result = null; 
			// The listener is given this task, which it can use to report upload progress.
			UploadProgressListener2 progressListener = new UploadProgressListener2(this);
			try {
				result = ProcessUploader.AddProcessPost(submitUrl, urls[0],
						progressListener,
						orderId,
						SpUtils.getValue(RepairProcessActivity.this,"fendian_all_infor","fen_user_id",""),
						receiveTime,
						timeStamp,
						processType,
						faultType,
						processText,
						String.valueOf(elapsedHours),
						logText,
						specialOrderId,
						groupId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onSubmitResult(String result) {
			LogUtils.i("RepairProcessActivity", result);
			progressDialog.dismiss();

			// On an empty or null response the dialog is still dismissed and a failure message is shown.
			if (!TextUtils.isEmpty(result)) {

				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					showShortToast("提交失败");
					return;
				}
				// optString yields "" when the key is missing, so an unknown or missing code
				// closes the dialog with no message.
				String returncode = jsonObject.optString("returncode");
				if (returncode.equals("0")){
					showShortToast("提交完成");

					// 更新UI
					if (callBack!=null){
						callBack.update();
					}
					// The list is cleared before finish so the next instance does not restore the
					// submitted photos.
					imageList.clear();
					clearTempImages();
					// 发送一条广播
					sendBroadcast(new Intent("com.quarevel.bxt.REFRESH"));
					finish();

				}else if (returncode.equals("006")){
					showShortToast("已经提交过");
				}else if (returncode.equals("041")){
					showShortToast("过程已被填写过");
				}
			} else {
				showShortToast("提交失败");
			}
			
		}

		protected void updateProgress(Long... progress) {
			// Only the first value is used, narrowed to int for the dialog.
			progressDialog.setProgress((int) progress[0].longValue());
		}

		@Override
		protected String doInBackground(List<File>... params) {
		
			return submitInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			
			onSubmitResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Created before the upload begins, so onSubmitResult and updateProgress can rely on
			// it existing.
			progressDialog = new ProgressDialog(RepairProcessActivity.this);
			progressDialog.setMessage("提交中，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Long... values) {

			updateProgress(values);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_process);

		findViews();

		// A non-null bundle means the system is recreating the activity, which loadImageList uses
		// to avoid re-adding the intent's images.
		isRecreated = savedInstanceState != null;
		fillRepairInfo();
		loadImageList();
		initView();
	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		// The camera writes to a timestamped file under the external bxt_image directory.
		// photoPath is kept so that request 0 in onActivityResult can find the picture.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//实例化一个文件
		File photo = new File ( Environment.getExternalStorageDirectory() + "/bxt_image/",
				String.valueOf(System.currentTimeMillis()) + ".jpg");

		// A missing file gets its parent directories made. An existing one with the same name is
		// deleted so the camera writes a fresh file.
		if (!photo.exists()) {
			photo.getParentFile().mkdirs();
		}else if (photo.exists()){
			photo.delete();
		}
		photoPath = photo.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(photo));

		startActivityForResult(intent, 0);
	}

	/**
	 * The constructor both builds and shows the popup, full screen at the bottom of parent. It
	 * stores the option views in the activity's fields, and each listener gets both the popup and
	 * the activity.
	 */
	public class PhotoPopupWindow extends PopupWindow {

		public PhotoPopupWindow(Context context,View parent) {

			View view = View.inflate(context, R.layout.add_photo_pupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			takePhotoText= (TextView) view.findViewById(R.id.tv_take_photo);
			pickPhotoText = (TextView) view.findViewById(R.id.tv_pick_photo);
			cancelText = (TextView) view.findViewById(R.id.tv_cancel);

			takePhotoText.setOnClickListener(new TakePhotoClickListener2(this,RepairProcessActivity.this));

			pickPhotoText.setOnClickListener(new PickPhotoClickListener2(this,RepairProcessActivity.this));

			cancelText.setOnClickListener(new CancelClickListener(this,RepairProcessActivity.this));

		}
	}

	/**
	 * Writes the static field, so the listener applies to every instance of this activity.
	 */
	public void setCallBack(UpdateListener updateListener) {
		callBack = updateListener;
	}

	public static interface UpdateListener {
		void update();
	}
}
