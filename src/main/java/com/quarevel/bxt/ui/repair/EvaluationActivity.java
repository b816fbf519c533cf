/*
 * Collects three ratings, a text note and up to three photos for one work order, then posts them
 * together through UploadUtils. Photos come from the camera, where onActivityResult scales,
 * rotates and recompresses the shot, or from the album picker, which delivers lists under
 * "image_list" through the starting intent or onNewIntent. The static selectedImages list is
 * shared with the grid adapter. It is written to SharedPreferences in onPause and
 * onSaveInstanceState and read back in onCreate, so selections survive recreation. Submitting runs
 * PostEvaluationTask, which shows a progress dialog, uploads, and on return code "0" clears the
 * photos, notifies listeners, sets result 22 and finishes.
 */
package com.quarevel.bxt.ui.repair;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.PhotoGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.upload.UploadUtils;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ImageRotateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	private RatingBar speedRatingBar, professionalRatingBar, serviceAttitudeRatingBar;
	private TextView titleView;
	private EditText serviceNoteEdit;
	private TextView submitView;
	private String orderId;
	String userName; // 用户名用于标识是哪个用户评论
	String fenUserId;
	private TextView takePhotoView, pickPhotoView, cancelPhotoView;
	private String tempPhotoPath = "";
	/**
	 * 保存图片的路径
	 */
	private String savedImagePath = "";
	/**
	 * Keys "speed", "professional" and "serve" map to string scores. All three start at "5" in
	 * initViewsAndData, and onRatingChanged replaces one value per bar change.
	 */
	Map ratings = new HashMap();
	GridView gridView; // 网格显示缩略图
	private PhotoGridAdapter imageAdapter; // 缩略图展示的Adapter
	/**
	 * Static, so the list outlives any one activity instance. The adapter is handed this same list
	 * object in initView.
	 */
	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();
	/**
	 * Built once per instance, when the object is created. It reads the shop id stored at that
	 * moment, or "" if none is stored.
	 */
	private final String postUrl = ShopApi.EVALUATION_URL
			+ "&shop_id="
			+ SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

	/**
	 * Static, so a callback set through setCallBack on one instance is seen by the task of any
	 * instance. It is only invoked after a successful post.
	 */
	private static UpdateCallback updateCallback;

	private void initViewsAndData() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.evaluation));
		speedRatingBar = (RatingBar) findViewById(R.id.ratingBar_speed);
		professionalRatingBar = (RatingBar) findViewById(R.id.ratingBar_professional);
		serviceAttitudeRatingBar = (RatingBar) findViewById(R.id.ratingBar_service_attitude);
		submitView = (TextView) findViewById(R.id.tv_submit);
		serviceNoteEdit = (EditText) findViewById(R.id.et_service_note);
		speedRatingBar.setOnRatingBarChangeListener(this);
		professionalRatingBar.setOnRatingBarChangeListener(this);
		serviceAttitudeRatingBar.setOnRatingBarChangeListener(this);
		submitView.setOnClickListener(this);

		orderId = getIntent().getStringExtra("orderId");
		userName = SpUtils.getValue(this, "user_infor", "name", "");
		fenUserId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		// A bar the user never touches is posted with these defaults.
		ratings.put("speed", "5");
		ratings.put("professional", "5");
		ratings.put("serve", "5");

	}

	/**
	 * 保存缩略图到SharedPreferences文件
	 */
	private void saveImagesToPrefs() {
		SharedPreferences prefs = getSharedPreferences("myApp", MODE_PRIVATE);
		String json = JSON.toJSONString(selectedImages);
		// commit writes synchronously, so the stored list is in place by the time onPause returns.
		prefs.edit().putString("pref_temp_images", json).commit();
	}

	/**
	 * 从SharedPreferences文件读取保存缩略图数据
	 */
	private void loadImagesFromPrefs() {
		SharedPreferences prefs = getSharedPreferences("myApp", MODE_PRIVATE);
		String json = prefs.getString("pref_temp_images", null);
		// A null or empty entry leaves the current list as it is.
		if (!TextUtils.isEmpty(json)) {
			// parseArray yields a new list object, which replaces the static reference.
			selectedImages = JSON.parseArray(json, ImageItem.class);
		}
	}

	/** 清楚保存在文件中的数据 */
	private void clearSavedImages() {
		getSharedPreferences("myApp", MODE_PRIVATE).edit().remove("pref_temp_images").commit();
	}

	/**
	 * 获取缩略图
	 */
	private void restoreImages() {
		// Stored images come first and the intent's list is appended after them, with no duplicate
		// check. For example, 1 stored plus 2 passed in gives 3.
		loadImagesFromPrefs();
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (list != null) {
			this.selectedImages.addAll(list);
		}
	}

	/**
	 * 已选图片数目 [0, 3]
	 */
	final int getImageCount() {
		return (this.selectedImages == null) ? 0 : this.selectedImages.size();
	}

	/**
	 * 还能添加的图片数目 [0, 3]
	 */
	final int getRemainingImageSlots() {
		// Example: one photo selected gives 2 slots. Lists added through intents can push the size
		// above 3, and then the result is clamped to 0.
		int r = 3 - this.selectedImages.size();

		if (r < 0) {
			r = 0;
		}

		return r;
	}

	/**
	 * 用adapter展示采集的图片
	 */
	private void refreshImageAdapter() {
		this.imageAdapter.notifyDataSetChanged();
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";

		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * 初始化
	 */
	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the pressed highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new PhotoGridAdapter(EvaluationActivity.this, selectedImages);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Positions inside the list are photos and ask for delete confirmation. Any later
				// position opens the photo popup.
				if (position < selectedImages.size()) {
					new AlertDialog.Builder(EvaluationActivity.this)
							.setTitle("删除照片")
							.setMessage("确定删除这张照片吗?")
							.setNegativeButton("取消", null)
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// position is captured final from the click. The grid is
									// redrawn right after removal.
									selectedImages.remove(position);
									refreshImageAdapter();
								}
							}).show();

				}
				else {
					// The popup shows itself in its constructor, so no reference is kept.
					new PhotoPickPopup(EvaluationActivity.this, view);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		switch (requestCode) {
			// Code 0 is the request code takePhoto uses.
			case 0:// 照相的请求吗
				// The shot is kept only if fewer than three photos are selected, the camera
				// returned OK and takePhoto recorded a path. With three photos already selected, a
				// new shot is dropped.
				if (selectedImages.size() < 3 && resultCode == RESULT_OK && !TextUtils.isEmpty(tempPhotoPath)) {

					Bitmap b1 = BitmapUtils.getSmallBitmap(tempPhotoPath);
					// The rotation stored with the file is read so the bitmap is turned upright
					// before it is written again.
					int digree = ImageRotateUtils.GetBitmapDegree(tempPhotoPath);
					b1 = ImageRotateUtils.RotateBitmapByDegree(b1, digree);
					File small = new File(Environment
							.getExternalStorageDirectory()
							+ "/bxt_image_compress/");
					if (!small.exists()) {
						// mkdir creates only the last directory level, under the external storage
						// root.
						small.mkdir();
					}
					// A millisecond timestamp names the compressed copy. The copy, not the camera
					// original, is what gets uploaded.
					File tempFile = new File(small, System.currentTimeMillis() + ".jpg");
					BitmapUtils.compressBmpToFile(b1, tempFile);
					savedImagePath = tempFile.getPath();
					ImageItem item = new ImageItem();
					item.sourcePath = savedImagePath;
					// The grid is not refreshed here. onResume, which follows a returned result,
					// calls refreshImageAdapter.
					selectedImages.add(item);

				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving with back discards the selection both in memory and in preferences.
		selectedImages.clear();
		clearSavedImages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_submit:
				// One File per selected image, in list order.
				List<File> fileList = new ArrayList<File>();
				for (int i = 0; i < selectedImages.size(); i++) {
					File file = new File(selectedImages.get(i).sourcePath);
					fileList.add(file);
				}

				// The note text goes to the task constructor. The file list is the single varargs
				// element, read as fileList[0].
				new PostEvaluationTask(serviceNoteEdit.getText().toString()).execute(new List[] { fileList });
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation);
		initViewsAndData();
		// A fresh start merges stored images with any passed in the intent. On recreation only the
		// stored list is read, which already includes what the intent added earlier.
		if (savedInstanceState == null) {
			restoreImages();
		} else {
			loadImagesFromPrefs();
		}
		// Must run after the list is restored, because loadImagesFromPrefs may replace the list
		// object and the adapter keeps the one it receives here.
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lists delivered with a new intent are appended. The grid updates in onResume.
		List<ImageItem> list = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (list != null) {
			this.selectedImages.addAll(list);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lets a later onCreate reload the selection through loadImagesFromPrefs.
		saveImagesToPrefs();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
			case R.id.ratingBar_speed:
				// The bar's integer progress is stored, not the float rating passed in.
				int speed = speedRatingBar.getProgress();
				ratings.put("speed", "" + speed);
				break;
			case R.id.ratingBar_professional:
				int professional = professionalRatingBar.getProgress();
				ratings.put("professional", "" + professional);
				break;
			case R.id.ratingBar_service_attitude:
				int serveAttitude = serviceAttitudeRatingBar.getProgress();
				ratings.put("serve", "" + serveAttitude);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows images added by onActivityResult or onNewIntent while the screen was away.
		refreshImageAdapter();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveImagesToPrefs();
	}

	// 监听评价后，刷新评价列表的回掉
	public void setCallBack(UpdateCallback updateCallback) {
		// Writes the static field, so the callback is shared by all instances.
		this.updateCallback = updateCallback;
	}

	/**
	 * 调用相机拍照，照片保存到 /bxt_image/ 目录
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/bxt_image/", String
				.valueOf(System.currentTimeMillis()) + ".jpg");
		// Parent directories are created when the file is new. An existing file of that name is
		// deleted so the camera writes a fresh one.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		}
		else if (file.exists()) {
			file.delete();
		}
		// Kept so onActivityResult can find the shot, since the camera writes to the EXTRA_OUTPUT
		// path.
		tempPhotoPath = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 0);
	}

	public interface UpdateCallback {
		public void update();
	}

	/** popupwindow */
	public class PhotoPickPopup extends PopupWindow {
		public PhotoPickPopup(Context context, View parent) {
			View content = View.inflate(context, R.layout.add_photo_pupwindow, null);
			Animation showAnima = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
			content.startAnimation(showAnima);
			// Fills the whole window and is shown anchored at the bottom.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(content);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// The three buttons are stored in fields of the enclosing activity.
			takePhotoView = (TextView) content.findViewById(R.id.tv_take_photo);
			pickPhotoView = (TextView) content.findViewById(R.id.tv_pick_photo);
			cancelPhotoView = (TextView) content.findViewById(R.id.tv_cancel);
			takePhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					takePhoto();
					PhotoPickPopup.this.dismiss();
				}
			});
			pickPhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EvaluationActivity.this, ImageBucketChooseActivity.class);
					// Tells the picker how many images still fit, for example 2 when one is
					// selected.
					intent.putExtra("can_add_image_size", getRemainingImageSlots());
					// ImageBucketChooseActivity forwards this value as "intent_type".
					intent.putExtra("type", "evauation");
					startActivity(intent);
					PhotoPickPopup.this.dismiss();
				}
			});
			cancelPhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PhotoPickPopup.this.dismiss();
				}
			});
		}
	}

	/**
	 * Runs the upload off the main thread, with a horizontal progress dialog that is opened in
	 * onPreExecute and closed in onPostExecute.
	 */
	class PostEvaluationTask extends AsyncTask<List<File>, Long, String> {

		private String shopId;
		private ProgressDialog progressDialog;

		public PostEvaluationTask(String shopId) {
			this.shopId = shopId;
		}

		protected String postEvaluation(List<File>... fileList) {
			UploadImageHandler h = new UploadImageHandler(PostEvaluationTask.this);
			String result = null;
			try {
				// The task's text (held as shopId) is the evaluation note.
				result = UploadUtils.upload(postUrl,
						fileList[0],
						h,
						"user_id", fenUserId,
						"speed_result", (String) ratings.get("speed"),
						"professional_result", (String) ratings.get("professional"),
						"serve_result", (String) ratings.get("serve"),
						"workorder_id", orderId,
						"name", userName,
						"praise_notes", shopId);
			} catch (Exception e) {
				// Any failure leaves the result null, so handlePostResult shows an error message.
				e.printStackTrace();
			}
			return result;
		}

		protected void handlePostResult(String result) {
			LogUtils.i(logTag, result);
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The window of a recreated activity is already gone.
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(result)) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An unparsable reply returns without any toast.
				if (obj == null) {
					return;
				}
				// A missing field yields "", which matches neither branch, so no message is shown.
				String returnCode = obj.optString("returncode");
				if (returnCode.equals("0")) {

					showShortToast("评价成功");
					if (updateCallback != null) {
						updateCallback.update();
					}
					// Clearing before finish means the onPause that finish triggers saves an empty
					// list.
					selectedImages.clear();
					clearSavedImages();
					// Result code 22 tells the starting screen that the evaluation was posted.
					EvaluationActivity.this.setResult(22);
					EvaluationActivity.this.sendBroadcast(new Intent("com.quarevel.bxt.refreshEvaluation"));
					EvaluationActivity.this.finish();
				} else if (returnCode.equals("006")) {
					showShortToast("already submit");
				}
			} else {
				showShortToast("提交失败，请重试");
			}
		}

		protected void updateProgress(Long... progress) {
			// Only the first value is used, cut to int.
			progressDialog.setProgress(progress[0].intValue());
		}

		@Override
		protected String doInBackground(List<File>... params) {
			return postEvaluation(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handlePostResult(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(EvaluationActivity.this);
			progressDialog.setMessage("提交中，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			updateProgress(progress);
		}

	}
}
