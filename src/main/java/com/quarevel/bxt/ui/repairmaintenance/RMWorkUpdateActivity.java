/*
 * Edits and resubmits an existing repair-and-maintenance inspection record. onCreate binds the
 * views, starts location updates, asks ShopApi for the record detail and gathers the selected
 * images. onComplete then fills the inspection-info map, the device-state list and the note from
 * the reply. Images come from the camera through onActivityResult, from the picker through
 * onNewIntent, or from the cache folder. They live in the static selectedImages list, which is
 * mirrored to SharedPreferences on pause and on state save. Submitting posts the form fields, the
 * latest coordinates and each local image as one multipart request; a success reply clears the
 * images and finishes with result 22.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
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
import com.quarevel.bxt.entity.RMWorkDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.WorkStandardsActivity;
import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;
import com.quarevel.bxt.ui.repair.ImageZoomActivity;
import com.quarevel.bxt.ui.ordermanager.addphotoutils.adapter.ImageGridAdapter2;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.FileUtils;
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

public class RMWorkUpdateActivity extends BaseActivity implements View.OnClickListener, InspectionInfoAdapter.InspectionInfoCallback
{

	/**
	 * Files in this folder are appended to the image list in initView, and the folder is wiped
	 * after a successful upload.
	 */
	private static final String cacheDir = Environment.getExternalStorageDirectory() + "/BXT_RM_CACHE/";
	private String workOrderId = "";
	private String inspectionItemId = "";
	private String userId = "";
	private String deviceId = "";
	private String recordId;

	private TextView titleView, submitView; // 标题、提交
	private RelativeLayout standardLayout; // 标准
	private EditText noteEdit; // 备注
	private IndexListView deviceListView, repairerListView, deviceStateListView; // 设备，维修人员
	private DeviceStateListAdapter deviceStateAdapter; // 设备状态

	private InspectionInfoAdapter repairerAdapter;

	File cacheFolder;
	List<RMWorkDetailEntity.DeviceStateListEntity> deviceStates;

	/**
	 * Both coordinates stay 0.0 until the first location callback, and that is what gets posted if
	 * no fix has arrived by submit.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private String deviceStateId; // 设备状态id
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver();
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// A message with what 11 closes the screen; any other message is ignored.
				case 11:
					finish();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Maps check key to description text. It is seeded from the record detail, replaced as a whole
	 * by the adapter callback in update, and posted as JSON on submit.
	 */
	Map inspectionInfo = new HashMap();

	private ProgressDialog progressDialog;

	private GridView imageGridView;
	private ImageGridAdapter2 imageAdapter;
	private TextView takePhotoView, pickPhotoView, cancelView;
	private String photoPath = "";
	private String lastImagePath = "";
	private File compressDir;
	/**
	 * Static, so the list outlives this screen and is shared by every instance. It is emptied on
	 * back press and after a successful upload, and the camera path stops adding at 6 entries.
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
	private String[] photoList;
	private String[] thumbPhotoList;
	/**
	 * One listener serves every file part of a submit, all registered with what code 0.
	 */
	private OnUploadListener uploadListener = new OnUploadListener()
	{
		@Override
		public void onCancel(int what)
		{
			showShortToast(getString(R.string.upload_cancel));
		}

		@Override
		public void onError(int what, Exception exception)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			showShortToast(getString(R.string.upload_error));
		}

		@Override
		public void onFinish(int what)
		{
		}

		@Override
		public void onProgress(int what, int progress)
		{
			// Relies on onStart having created the dialog before any progress arrives.
			progressDialog.setProgress(progress);
		}

		@Override
		public void onStart(int what)
		{
			// Each file part fires onStart. When the dialog is already showing it is only reset to
			// 0, so a single dialog covers all files in turn.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.setProgress(0);
				return;
			}
			progressDialog = new ProgressDialog(RMWorkUpdateActivity.this);
			progressDialog.setMessage("提交中，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();

		}
	};
	/**
	 * Built once, when the activity object is constructed, so the shop id read from preferences at
	 * that moment is fixed into the URL.
	 */
	private final String uploadUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Inspection&opt=update_inspection_record&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

	/**
	 * Must run before loadRecordDetail, which sends the recordId read here, and before initView,
	 * which needs the views and folders set up here.
	 */
	private void bindViews()
	{
		recordId = getIntent().getStringExtra("id"); // 检查记录id
		userId = SpUtils.getValue(RMWorkUpdateActivity.this, "fendian_all_infor", "fen_user_id", "");
		deviceId = getIntent().getStringExtra("device_id");
		photoList = getIntent().getStringArrayExtra("photo_list");
		thumbPhotoList = getIntent().getStringArrayExtra("thumb_photo_list");
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
		compressDir = new File(Environment.getExternalStorageDirectory() + "/bxt_image_compress/");
		if (!compressDir.exists())
		{
			compressDir.mkdir();
		}
		cacheFolder = new File(cacheDir);

		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.rm_update_work));
		noteEdit = (EditText) findViewById(R.id.et_rm_note);
		standardLayout = (RelativeLayout) findViewById(R.id.rl_device_standard);
		submitView = (TextView) findViewById(R.id.tv_submit);
		deviceListView = (IndexListView) findViewById(R.id.lv_device);
		repairerListView = (IndexListView) findViewById(R.id.lv_repairer_info);
		deviceStateListView = (IndexListView) findViewById(R.id.lv_device_state);

		standardLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// 控件获取焦点使EditText失去焦点
		standardLayout.setFocusable(true);
		standardLayout.setFocusableInTouchMode(true);
		standardLayout.requestFocus();
	}

	/**
	 * Sends the record id, user, work order, inspection item, device, note, chosen device state
	 * and coordinates as form fields. Each given file is attached as its own binary part.
	 */
	private void uploadRecord(List<File> fileList)
	{
		Request<String> request = NoHttp.createStringRequest(uploadUrl, RequestMethod.POST);
		request.add("id", recordId);
		request.add("user_id", fendianUserId);
		request.add("workorder_id", workOrderId);
		request.add("inspection_item_id", inspectionItemId);
		request.add("device_id", deviceId);
		request.add("notes", noteEdit.getText().toString());
		request.add("device_state", deviceStateId); // 设备状态
		request.add("longitude", String.valueOf(longitude));
		request.add("latitude", String.valueOf(latitude));
		// The map is sent as it stands at submit time, including any edits the adapter pushed
		// through update.
		if (inspectionInfo != null)
		{
			request.add("inspection_info", JsonUtils.map2json(inspectionInfo));
		}
		// Parts are named image0, image1 and so on, in list order, so the first file becomes
		// image0.
		for (int i = 0; i < fileList.size(); i++)
		{
			BasicBinary fileBinary = new FileBinary(fileList.get(i));
			fileBinary.setUploadListener(0, uploadListener);
			request.add("image" + i, fileBinary);
		}
		request(0, request, new ResponseListener<String>()
		{

			@Override
			public void onFailed(int what, Response<String> response)
			{
				if (progressDialog != null && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				showShortToast(getString(R.string.upload_failed));
			}

			@Override
			public void onSucceed(int what, Response<String> response)
			{
				LogUtils.i("RMWorkActivity", response.get());
				// 没有图片时不会弹出上传进度框
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
				// An empty or unparseable body returns without any message, after the dialog has
				// already been dismissed above.
				if (!TextUtils.isEmpty(response.get()))
				{
					JSONObject jsonObject = null;
					try
					{
						jsonObject = new JSONObject(response.get());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if (jsonObject == null)
					{
						return;
					}
					String code = jsonObject.optString("returncode");
					// Code "0" clears in-memory images, stored temp images and the cache folder
					// before finishing. "006" only shows a toast and keeps the screen open. Any
					// other code gives no feedback.
					if (code.equals("0"))
					{
						showShortToast(getString(R.string.submit_success));
						selectedImages.clear();
						clearTempImages();
						FileUtils.deleteFiles(cacheFolder);
						setResult(22);
						finish();
					}
					else if (code.equals("006"))
					{
						showShortToast(getString(R.string.already_submit));
					}
				}
			}
		}, false, false);
	}

	/**
	 * The reply arrives in onComplete, which closes the loading dialog opened here.
	 */
	private void loadRecordDetail()
	{
		ShopApi.getInstatnce().GetRMRecordDetail(RMWorkUpdateActivity.this, recordId, fendianUserId, RMWorkUpdateActivity.this);
		createLoadingDialog(RMWorkUpdateActivity.this, getString(R.string.loading));
	}

	/**
	 * Stores the current list as JSON under one preference key; restoreTempImages reads it back
	 * and clearTempImages removes it.
	 */
	private void saveTempImages()
	{
		SharedPreferences spf = getSharedPreferences("myApp", MODE_PRIVATE);
		String json = JsonUtils.toJson(selectedImages);
		spf.edit().putString("pref_temp_images", json).commit();
	}

	/**
	 * File names are joined directly onto path, so path must end with a separator, as cacheDir
	 * does. A missing folder makes listFiles return null, and then nothing is added.
	 */
	private void loadImagesFromDir(String path)
	{
		File[] files = new File(path).listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				ImageItem item = new ImageItem();
				item.sourcePath = path + files[i].getName();
				selectedImages.add(item);
			}
		}
	}

	/**
	 * When nothing is stored the current list is left as it is. Otherwise the stored list replaces
	 * it instead of being merged.
	 */
	private void restoreTempImages()
	{
		SharedPreferences spf = getSharedPreferences("myApp", MODE_PRIVATE);
		String json = spf.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(json))
		{
			List<ImageItem> list = null;
			try
			{
				list = JsonUtils.fromJsonArray(json, ImageItem.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// If parsing threw, list is still null here and is assigned anyway; getImageCount
			// counts a null list as zero.
			selectedImages = list;
		}
	}

	private void clearTempImages()
	{
		getSharedPreferences("myApp", MODE_PRIVATE).edit().remove("pref_temp_images").commit();
	}

	/**
	 * Used on a fresh start: stored images are restored first, then images passed in the launching
	 * intent are appended after them.
	 */
	private void collectImages()
	{
		// 从临时保存文件中获取已经选中的图片
		restoreTempImages();
		// 获取intent传递过来的参数
		List<ImageItem> imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (imageList != null)
		{
			selectedImages.addAll(imageList);
		}
	}

	private int getImageCount()
	{
		return selectedImages == null ? 0 : selectedImages.size();
	}

	/**
	 * For example, 4 images leave 2 slots; 8 images would give -2, which is clamped to 0.
	 */
	private int getRemainingSlots()
	{
		int size = 6 - selectedImages.size();
		return size < 0 ? 0 : size;
	}

	private void refreshGrid()
	{
		imageAdapter.notifyDataSetChanged();
	}

	public String getString(String s)
	{
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++)
		{
			s.charAt(i);
		}
		return path;
	}

	public void initView()
	{
		imageGridView = (GridView) findViewById(R.id.gridview);
		imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Runs after the list has been rebuilt in onCreate, so cache-folder files are appended to
		// it before the adapter is bound to that same list object.
		loadImagesFromDir(cacheDir);
		imageAdapter = new ImageGridAdapter2(RMWorkUpdateActivity.this, selectedImages, false);
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				int currentCount = getImageCount();
				// A click at an index equal to the image count, one past the last image, opens the
				// photo popup. Any lower index opens the zoom screen at that image.
				if (position == currentCount)
				{
					hideSoftInput(noteEdit.getWindowToken());
					new PhotoPickerPopup(RMWorkUpdateActivity.this, imageGridView);
				}
				else
				{
					Intent intent = new Intent(RMWorkUpdateActivity.this, ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) selectedImages);
					intent.putExtra("current_img_position", position);
					intent.putExtra("intent_type", "6");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Request 0 is the camera capture from takePhoto. The photo is read from photoPath,
	 * downscaled, rotated upright, then written as a new JPEG in compressDir, and that copy is
	 * what gets listed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 0:
				// Skips the capture when 6 images are already listed, when the camera was
				// cancelled, or when no target path was set.
				if (selectedImages.size() < 6 && resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath))
				{
					Bitmap bmp = BitmapUtils.getSmallBitmap(photoPath);
					int degree = ImageRotateUtils.GetBitmapDegree(photoPath);
					bmp = ImageRotateUtils.RotateBitmapByDegree(bmp, degree);
					File file = new File(compressDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
					BitmapUtils.compressBmpToFile(bmp, file);
					lastImagePath = file.getPath();
					ImageItem item = new ImageItem();
					item.sourcePath = lastImagePath;
					selectedImages.add(item);
				}
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Clearing the in-memory list and the stored copy stops a later visit from restoring these
		// images.
		selectedImages.clear();
		clearTempImages();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_device_standard: // 标准
				startActivity(new Intent(RMWorkUpdateActivity.this, WorkStandardsActivity.class));
				break;
			case R.id.tv_submit: // 提交
				// Builds the upload list from every listed image that is a local file.
				List<File> fileList = new ArrayList<File>();
				for (int i = 0; i < selectedImages.size(); i++)
				{
					// Paths containing this fixed remote host prefix are left out, so only local
					// files become upload parts.
					if (selectedImages.get(i).sourcePath.indexOf("http://api.imagehost.example/") == -1)
						fileList.add(new File(selectedImages.get(i).sourcePath));
				}
				uploadRecord(fileList);
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the record-detail reply requested in loadRecordDetail.
	 */
	@Override
	public void onComplete(String result)
	{
		// 拿到json,然后解析
		LogUtils.d("RMWorkActivity", "the result string is " + result);
		if (!TextUtils.isEmpty(result))
		{
			Gson gson = new Gson();
			RMWorkDetailEntity rmWorkDetailEntity = gson.fromJson(result, RMWorkDetailEntity.class);
			if (rmWorkDetailEntity.getReturncode().equals("0"))
			{
				// Only the first data element is read. Each check_key gets its
				// default_description, and a repeated key keeps the last value seen.
				List<RMWorkDetailEntity.DataEntity.InspectionInfoEntity> inspectionInfoList = rmWorkDetailEntity.getData().get(0).getInspection_info();
				for (int i = 0; i < inspectionInfoList.size(); i++)
				{
					for (int j = 0; j < inspectionInfoList.get(i).getCheck_arr().size(); j++)
					{
						inspectionInfo.put(inspectionInfoList.get(i).getCheck_arr().get(j).getCheck_key(), inspectionInfoList.get(i).getCheck_arr().get(j).getDefault_description());
					}

				}
				workOrderId = rmWorkDetailEntity.getData().get(0).getWorkorder_id();
				inspectionItemId = rmWorkDetailEntity.getData().get(0).getInspection_item_id();
				repairerAdapter = new InspectionInfoAdapter(RMWorkUpdateActivity.this, inspectionInfoList, inspectionInfo);
				repairerAdapter.setCallBack(this);
				deviceListView.setAdapter(repairerAdapter);

				deviceStateId = rmWorkDetailEntity.getData().get(0).getDevice_state(); // 初始的设备状态id
				deviceStates = rmWorkDetailEntity.getDevice_state_list(); // 设备状态列表
				deviceStateAdapter = new DeviceStateListAdapter(RMWorkUpdateActivity.this, deviceStates);
				deviceStateListView.setAdapter(deviceStateAdapter);
				deviceStateListView.setChoiceMode(IndexListView.CHOICE_MODE_SINGLE);
				// No break here, so if several states share the id the last match stays selected.
				// No match leaves the adapter's own default selection.
				for (int i = 0; i < deviceStates.size(); i++)
				{
					RMWorkDetailEntity.DeviceStateListEntity deviceState = (RMWorkDetailEntity.DeviceStateListEntity) deviceStateAdapter.getItem(i);
					if (deviceStateId.equals(deviceState.getId()))
					{
						deviceStateAdapter.setSelectedPosition(i);
						deviceStateAdapter.notifyDataSetInvalidated();
					}
				}
				deviceStateListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						deviceStateAdapter.setSelectedPosition(position);
						deviceStateAdapter.notifyDataSetInvalidated();
						// Tapping a state replaces the id that uploadRecord will send.
						deviceStateId = deviceStates.get(position).getId(); // 选中的设备状态id
					}
				});
				noteEdit.setText(rmWorkDetailEntity.getData().get(0).getNotes());
			}
		}
		// Runs whether or not the reply was empty or successful, so the loading dialog always
		// closes.
		finishDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_work);
		bindViews();
		loadRecordDetail();
		// A fresh start also takes images from the launching intent; a recreated screen only
		// restores the stored list.
		if (savedInstanceState == null)
		{
			collectImages();
		}
		else
		{
			restoreTempImages();
		}
		initView();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stopping the client ends the location callbacks that write into this activity's fields.
		if (locationClient != null && locationClient.isStarted())
		{
			locationClient.stop();
			locationClient = null;
		}
	}

	/**
	 * Images delivered in a new intent are each downscaled, rotated by their stored orientation
	 * and recompressed into compressDir. The list receives those copies, not the original paths.
	 * No 6-image cap is applied here; the picker is told how many slots remain.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		List<ImageItem> imageList = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (imageList != null)
		{
			for (int i = 0; i < imageList.size(); i++)
			{
				Bitmap bmp = BitmapUtils.getSmallBitmap(imageList.get(i).sourcePath);
				int degree = ImageRotateUtils.GetBitmapDegree(imageList.get(i).sourcePath);
				bmp = ImageRotateUtils.RotateBitmapByDegree(bmp, degree);
				// The index suffix keeps names distinct when several files are written in the same
				// millisecond, for example 1700_0.jpg and 1700_1.jpg.
				File file = new File(compressDir, String.valueOf(System.currentTimeMillis()) + "_" + i + ".jpg");
				BitmapUtils.compressBmpToFile(bmp, file);
				lastImagePath = file.getPath();
				ImageItem item = new ImageItem();
				item.sourcePath = lastImagePath;
				selectedImages.add(item);
			}
		}
	}

	/**
	 * Persisting on each pause lets the list survive trips to the camera, picker and zoom screens.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		saveTempImages();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshGrid();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

	/**
	 * The popup shows itself from its constructor, so creating it is enough to display it. Its
	 * take, pick and cancel buttons each dismiss it after acting.
	 */
	public class PhotoPickerPopup extends PopupWindow
	{

		public PhotoPickerPopup(Context context, View parent)
		{
			View view = View.inflate(context, R.layout.add_photo_pupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			takePhotoView = (TextView) view.findViewById(R.id.tv_take_photo);
			pickPhotoView = (TextView) view.findViewById(R.id.tv_pick_photo);
			cancelView = (TextView) view.findViewById(R.id.tv_cancel);
			takePhotoView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					takePhoto();
					dismiss();
				}
			});
			pickPhotoView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(RMWorkUpdateActivity.this, ImageBucketChooseActivity.class);
					// Passes the number of free slots so the picker can limit how many images it
					// returns.
					intent.putExtra("can_add_image_size", getRemainingSlots());
					intent.putExtra("type", "6");
					startActivity(intent);
					dismiss();
				}
			});
			cancelView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
		}
	}

	/**
	 * Asks the camera app to write the full-size photo to a timestamped file. Its path is kept in
	 * photoPath for onActivityResult, request code 0.
	 */
	public void takePhoto()
	{
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/bxt_image/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		// A new timestamped name normally does not exist yet, so the parent folder is created; an
		// existing file of that name is deleted first.
		if (!file.exists())
		{
			file.getParentFile().mkdirs();
		}
		else
		{
			if (file.exists())
			{
				file.delete();
			}
		}
		photoPath = file.getPath();
		Uri u = Uri.fromFile(file);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intentFromCapture, 0);
	}

	/**
	 * Callback from the inspection adapter. The given map replaces the field as a whole, so later
	 * submits send the adapter's map.
	 */
	@Override
	public void update(int position, Map inspectionInfo)
	{
		this.inspectionInfo = inspectionInfo;
		LogUtils.i("RMWorkActivity---map--->:", "" + inspectionInfo);
	}

	/**
	 * Each location fix overwrites both coordinates; only the latest fix at submit time is posted.
	 */
	public class LocationReceiver implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

	}
}
