/*
 * Settings screen for the signed-in user, where most rows open another screen and three share one
 * bottom confirmation popup. The popup's OK action depends on dialogType: 1 logs out through
 * ShopApi, and 2 starts clearCacheTask on a worker thread, which reports back to messageHandler
 * with message 1000. When HomeFragment.pttState is 0, onCreate starts and binds InterpttService.
 * toggleFloatWindow then uses that bound service to show or hide its floating push-to-talk window,
 * once AndPermission has granted the overlay permission. onDestroy unbinds the service and
 * dismisses the popup.
 */
package com.quarevel.bxt.ui.user;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.NoDisturbActivity;
import com.quarevel.bxt.ui.SoundSettingActivity;
import com.quarevel.bxt.ui.home.HomeFragment;
import com.quarevel.bxt.ui.ptt.utils.PttServiceUtils;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.InterpttService.LocalBinder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on every row registered in bindClickListeners arrive in onClick, because the activity
 * registers itself as their listener.
 */
public class SettingActivity extends BaseActivity implements OnClickListener{
	private RelativeLayout resetPwdLayout,clearCacheLayout,clearChatLogLayout,sosLayout,noDisturbLayout,soundSettingLayout,pttBtnLayout;
	private TextView quitText;
	private LinearLayout mainLayout;
	private ImageButton pttButton;
	/**
	 * The quit, clear-cache and clear-chat-log rows all share affirmPopup. dialogType tells its OK
	 * button which action to run.
	 */
	private PopupWindow affirmPopup,passwordPopup;
	/**
	 * Screen width in pixels, measured in initViews. The password popup takes four fifths of it,
	 * so 1080 gives 864.
	 */
	private int popupWidth;
	//清除缓存
	private ProgressBar clearCacheProgress;
	private TextView cacheNumText;
	/**
	 * Per-user, per-shop subfolder (fendianUserId + separator + global shop id). It is deleted
	 * under the hellouf root when the cache is cleared.
	 */
	private String shopFolder;
	//弹框类型，1：退出，2：清除缓存，3：清除聊天记录
	private int dialogType = 0;
	/**
	 * Created during construction, so it runs on the main thread. The cache-clearing worker
	 * reaches the views only by sending message 1000 here.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				clearCacheProgress.setVisibility(View.GONE);
				cacheNumText.setText("");
				showShortToast("清除成功");
				FileUtils.updateFileFromDatabase(getApplicationContext(), compressFile);
			}
			super.handleMessage(msg);
		}
		
	};
		
	/**
	 * Started on a new thread by the affirm popup's OK when dialogType is 2. Since it runs off the
	 * UI thread, it ends by posting message 1000 instead of touching views.
	 */
	Runnable clearCacheTask = new Runnable() {
		public void run() {
			FileUtils.deleteFiles(compressFile);// 清除图片缓存
			FileUtils.deleteFiles(headPicCacheFile);// 清除头像缓存
			BXTImageLoader.clearAllCache();//清除imageloader的缓存
			// The shop folder resolves to root/hellouf/<user id>/<shop id>. It and the edit folder
			// are removed only if they exist.
			File file = new File(FileUtils.getRootPath().getAbsolutePath() + File.separator + "hellouf" + File.separator + shopFolder);
			if(file.exists()){
				FileUtils.deleteDir(file);
			}
			File file2 = new File(FileUtils.getRootPath().getAbsolutePath() + File.separator + "hellouf" + File.separator + "edit");
			if(file2.exists()){
				FileUtils.deleteDir(file2);
			}
			// The patrol keys join a prefix, fendianUserId and the current shop id, so only this
			// user's flags for the active shop are reset. The download flag is blanked, while the
			// point count is removed.
			SpUtils.putValue(SettingActivity.this, "patrol", "is_download" + fendianUserId + SpUtils.getValue(SettingActivity.this, "global_shop_info", "global_shop_id", ""), "");//清除巡检地图是否下载标志
			SpUtils.remove(SettingActivity.this, "patrol", "point_num" + fendianUserId + SpUtils.getValue(SettingActivity.this, "global_shop_info", "global_shop_id", ""));//清除巡检 点个数
			messageHandler.sendEmptyMessage(1000);
		}};
	
	/**缓存文件*///imageloader的缓存
	File imageLoaderFile;
	/**头像缓存文件*/
	File headPicCacheFile;
	/**图片压缩文件*/
	File compressFile;
	private Thread clearCacheThread;
	/**
	 * External-storage cache folders. refreshCacheSize wraps them in the File fields used both for
	 * sizing and for deletion.
	 */
	private static final String imageCompressPath = Environment.getExternalStorageDirectory() + "/BXTImageCompress/";
	private static final String headPicCachePath = Environment.getExternalStorageDirectory() + "/BXTHeadPicCache/";
	private static final String imageLoaderPath = Environment.getExternalStorageDirectory() + "/BXTImageLoader/";
	/**
	 * Total bytes across the three cache folders, as computed by refreshCacheSize.
	 */
	long cacheSize;
	
	/**
	 * Set in onServiceConnected and cleared on disconnect. toggleFloatWindow checks it for null,
	 * so before the service connects a toggle still flips the button and the saved preference.
	 */
	private InterpttService interpttService;
	private ServiceConnection serviceConnection = null;
	private Intent serviceIntent = null;
	/**
	 * True when bindService reported success. onDestroy unbinds only in that case.
	 */
	private boolean serviceBound = false;//service是否bind
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the overlay settings screen opened by the rationale. On return
		// the toggle runs again, and it rechecks canDrawOverlays itself.
		if (requestCode == 1) {
			toggleFloatWindow();
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.rl_reset_pwd:
			intent = new Intent(this,ResetPwdActivity.class);
			intent.putExtra("reset_type", 2);
			startActivity(intent);
			break;
		case R.id.rl_clear_cache:
			// dialogType must be set before the popup shows, because the OK handler reads it at
			// click time. The popup's dismiss listener undoes the dimming.
			dialogType = 2;
			affirmPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			makeWindowDark();
			break;
		case R.id.rl_clear_chat_log:
			dialogType = 3;
			affirmPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			makeWindowDark();
			break;
		case R.id.rl_sos:
			intent = new Intent(this,SosNumSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_no_disturb:
			intent = new Intent(this, NoDisturbActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_sound_setting:
			intent = new Intent(this,SoundSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_quit:
			dialogType = 1;
			affirmPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			makeWindowDark();
			break;
		case R.id.ib_ptt_btn:
			// Requests the draw-over-other-apps permission. On grant the float window is toggled;
			// on denial only a toast appears and the button keeps its state.
			AndPermission
					.with(this)
					.overlay()
					.rationale(
							new Rationale<Void>() {
								@Override
								public void showRationale(Context context,
										Void data,
										RequestExecutor executor) {
									// The rationale ignores the executor and opens the system
									// overlay settings directly. The result comes back to
									// onActivityResult with code 1.
									Intent intent = new Intent(
											Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
									startActivityForResult(intent, 1);
								}
							}).onGranted(new Action<Void>() {
						@Override
						public void onAction(Void data) {
							toggleFloatWindow();
						}
					}).onDenied(new Action<Void>() {
						@Override
						public void onAction(Void data) {
							showShortToast(getString(R.string.overlay_permission_is_denied));
						}
					}).start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inverts the current selection, saves it and shows or hides the service's floating window to
	 * match. Example: a selected button gives state false, so activityShowing(true) and
	 * setFloatWindow(false) are sent. On Android 6.0 and later without overlay permission, state
	 * is forced to false, so a click can then only turn the window off.
	 */
	private void toggleFloatWindow() {
		boolean state = !pttButton.isSelected();
		SpUtils.putValue(this, "user_infor", "ptt_btn", state);// 手机上直接设置 ptt按键是否开启
		pttButton.setSelected(state);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				LogUtils.i(".....", "fail");
				// The button, the saved preference and the service calls below all fall back to off.
				state = false;
				SpUtils.putValue(this, "user_infor", "ptt_btn", state);
				pttButton.setSelected(false);
			} else {
				LogUtils.i(".....", "success");
			}
		}

		if (state) {
			if(interpttService != null){
				interpttService.activityShowing(false);
				interpttService.setFloatWindow(true);
			}
		} else {
			if(interpttService != null){
				interpttService.activityShowing(true);
				interpttService.setFloatWindow(false);
			}
		}
	}
	
	/**
	 * Must run after setContentView because it looks up views. It reads the saved PTT state, which
	 * defaults to true when unset, and measures the existing cache.
	 */
	private void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		shopFolder = fendianUserId + File.separator + SpUtils.getValue(this, "global_shop_info", "global_shop_id", "");
		popupWidth = dm.widthPixels;
		resetPwdLayout = (RelativeLayout) findViewById(R.id.rl_reset_pwd);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		clearChatLogLayout = (RelativeLayout) findViewById(R.id.rl_clear_chat_log);
		sosLayout = (RelativeLayout) findViewById(R.id.rl_sos);
		noDisturbLayout = (RelativeLayout) findViewById(R.id.rl_no_disturb);
		soundSettingLayout = (RelativeLayout) findViewById(R.id.rl_sound_setting);
		pttBtnLayout = findViewById(R.id.rl_ptt_btn);
		TextView titleText = (TextView) findViewById(R.id.tv_topview_title);
		quitText = (TextView) findViewById(R.id.tv_quit);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		clearCacheProgress = (ProgressBar) findViewById(R.id.pb_clear_cache);
		cacheNumText = (TextView) findViewById(R.id.tv_cache_num);
		pttButton = findViewById(R.id.ib_ptt_btn);
		
		boolean state = SpUtils.getValue(this, "user_infor", "ptt_btn", true);
		pttButton.setSelected(state);		
		//搜索已经缓存的文件夹大小
		refreshCacheSize();
		titleText.setText(getString(R.string.mine_setting));
		// The SOS number row is offered only for this one device model; on any other model it is
		// removed from the layout.
		if(DeviceUtils.getModel().equals("F100BASE")) {
			sosLayout.setVisibility(View.VISIBLE);
		}else {
			sosLayout.setVisibility(View.GONE);
		}
	}

	private void bindClickListeners() {
		resetPwdLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		clearChatLogLayout.setOnClickListener(this);
		sosLayout.setOnClickListener(this);
		noDisturbLayout.setOnClickListener(this);
		soundSettingLayout.setOnClickListener(this);
		quitText.setOnClickListener(this);
		// The PTT button is bound even if its row stays hidden. onCreate makes that row visible
		// only when the PTT state is 0.
		pttButton.setOnClickListener(this);
	}

	/**
	 *  搜索已经缓存的文件夹大小
	 */
	private void refreshCacheSize() {
		imageLoaderFile = new File(imageLoaderPath);
		headPicCacheFile = new File(headPicCachePath);
		compressFile = new File(imageCompressPath);
		// Each folder adds FileUtils.getFolderSize only when File.length() is nonzero, and
		// length() is also 0 for a missing folder. For example, 2 MB of compressed images, no head
		// pictures and 3 MB of loader cache gives 5 MB.
		cacheSize = (compressFile.length() == 0 ? 0 : FileUtils.getFolderSize(compressFile))
				+ (headPicCacheFile.length() == 0 ? 0 : FileUtils.getFolderSize(headPicCacheFile))
				+ (imageLoaderFile.length() == 0 ? 0 : FileUtils.getFolderSize(imageLoaderFile));
		LogUtils.i("total_cache", cacheSize + "");
		// A zero total leaves the label as the layout set it.
		if(cacheSize!=0){
			cacheNumText.setText(FileUtils.FormetFileSize(cacheSize));
		}
	}
	
	/**
	 * 设置单例Dialog实例
	 */
	private void initAffirmPopup() {
		// Builds the single full-width confirmation popup. Setting a background drawable together
		// with outside-touchable lets a tap outside dismiss it, and every dismissal relights the
		// window.
		View pView = LayoutInflater.from(this).inflate(R.layout.pop_affirm, null);
		affirmPopup = new PopupWindow(pView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		affirmPopup.setFocusable(true);
		affirmPopup.setOutsideTouchable(true);
		affirmPopup.setBackgroundDrawable(new ColorDrawable());
		Button okBtn = (Button) pView.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) pView.findViewById(R.id.btn_cancel);	
		affirmPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				makeWindowLight();				
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				// For logout the popup stays open under a loading dialog. exitLoginCallback closes
				// that dialog and acts on the server reply.
				if(dialogType == 1){
					createLoadingDialog(SettingActivity.this, getString(R.string.load_ing));
					ShopApi.getInstatnce().ExitLogin(SettingActivity.this, SpUtils.getValue(SettingActivity.this, "user_infor", "user_id", ""), exitLoginCallback);
				}else if(dialogType == 2){
					affirmPopup.dismiss();
					// The size label is hidden and the spinner shown until the worker's message
					// 1000 arrives.
					cacheNumText.setVisibility(View.GONE);
					clearCacheProgress.setVisibility(View.VISIBLE);
					clearCacheThread = new Thread(clearCacheTask);
					clearCacheThread.start();
				}else if(dialogType == 3){
					
				}
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				affirmPopup.dismiss();
			}
		});
	}
	
	/**
	 * Each outcome first closes the loading dialog. Only an onComplete body whose returncode is
	 * "0" counts as a logout. An empty body just returns, and any other reply shows a failure
	 * toast.
	 */
	private ResponseCallback exitLoginCallback = new ResponseCallback() {
		
		@Override
		public void onFailure(String result) {
			finishDialog();
			LogUtils.d(logTag, "onFailure");
			UiUtils.createToast(SettingActivity.this, getString(R.string.exit_fail_check_network_open));
		}
		
		@Override
		public void onException() {
			finishDialog();
			LogUtils.d(logTag, "onException");
			UiUtils.createToast(SettingActivity.this, "退出失败请稍后再试");
		}
		
		@Override
		public void onError(NetResultEntity entity) {
			finishDialog();
			LogUtils.d(logTag, "onError");
			UiUtils.createToast(SettingActivity.this, "退出失败请稍后再试");
		}
		
		@Override
		public void onComplete(String result) {
			finishDialog();
			LogUtils.d(logTag, "the result string is " + result);
			if (TextUtils.isEmpty(result))
				return;
			JSONObject obj = null;
			try {
				// Unparsable JSON leaves obj null, which falls through to the failure toast.
				obj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(obj != null && obj.optString("returncode").equals("0")){
				//退出登录：删除账户密码信息
				SpUtils.remove(SettingActivity.this, "user_infor", "user_pwd");//用户密码
				SpUtils.remove(SettingActivity.this, "user_infor", "openid");
				SpUtils.remove(SettingActivity.this, "user_infor", "user_head");
				SpUtils.remove(SettingActivity.this, "global_shop_info", "global_shop_id");//默认选中的店铺
				SpUtils.clear(SettingActivity.this, "fendian_all_infor");//分店信息
				SpUtils.clear(SettingActivity.this, "no_disturb");
				SpUtils.remove(SettingActivity.this, "global_shop_info", "global_temp_shop_id");//默认选中的临时店铺
				cancelNotifications();
				BaseActivity.removeActivity();
				Intent goToMain = new Intent(SettingActivity.this,LoginActivity.class);
				startActivity(goToMain);
			}else{
				UiUtils.createToast(SettingActivity.this, "退出失败请稍后再试");
			}
		}
	};
	
	/**
	 * On Android 8.0 and later the whole channel_1 channel is deleted, which also removes its
	 * notifications. Earlier versions cancel only the notification posted under the id
	 * R.string.app_name.
	 */
	private void cancelNotifications() {
		//取消通知栏的通知
		NotificationManager notifyMgr = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyMgr.deleteNotificationChannel("channel_1");
        } else {
        	notifyMgr.cancel(R.string.app_name);
        }
	}
	
	/**
	 * 验证原密码的弹框
	 */
	private void initPasswordPopup() {
		View pView = LayoutInflater.from(this).inflate(R.layout.pop_affirm_password, null);
		// Depends on popupWidth, which initViews sets; onCreate runs initViews before this method.
		passwordPopup = new PopupWindow(pView, popupWidth * 4 / 5, LayoutParams.WRAP_CONTENT, true);
		passwordPopup.setFocusable(true);
		passwordPopup.setOutsideTouchable(true);
		passwordPopup.setBackgroundDrawable(new ColorDrawable());
		Button okBtn = (Button) pView.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) pView.findViewById(R.id.btn_cancel);	
		final EditText passwordEdit = (EditText) pView.findViewById(R.id.et_input_password);
		passwordPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				makeWindowLight();				
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {		
			
			@Override
			public void onClick(View clickedView) {
				// Verifies the old password by logging in again with the stored user name, the
				// typed password and the saved push regid. An empty entry stops at a prompt.
				String userName,password;
				userName = SpUtils.getValue(SettingActivity.this, "user_infor", "user_name", "");
				password = passwordEdit.getText().toString().trim();
				if(TextUtils.isEmpty(password)){
					UiUtils.createToast(SettingActivity.this, "请输入原密码");
					return;
				}
				String regid = SpUtils.getValue(SettingActivity.this, "xiaomi_push", "regid", "");
				ShopApi.getInstatnce().UserLogin(SettingActivity.this, userName, password, "" , regid, verifyCallback);
				createLoadingDialog(SettingActivity.this, getResources().getString(R.string.is_verify));
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				passwordPopup.dismiss();
			}
		});
	}
	
	/**
	 * Only onComplete acts. A reply with returncode "0" opens ResetPwdActivity with reset_type 2
	 * and closes the password popup; any other code shows a wrong-password toast.
	 */
	private ResponseCallback verifyCallback = new ResponseCallback() {	
		
		@Override
		public void onFailure(String result) {
		}
		
		@Override
		public void onException() {
		}
		
		@Override
		public void onError(NetResultEntity entity) {
		}
		
		@Override
		public void onComplete(String result) {
			finishDialog();		
			if (result == null || TextUtils.isEmpty(result))
				return;
			Gson gson = new Gson();
			LoginEntity login = gson.fromJson(result, LoginEntity.class);
			String resultCode = login.getReturncode();
			if(resultCode.equals("0")){
				//允许跳转至更改密码界面
				Intent intent = new Intent(SettingActivity.this, ResetPwdActivity.class);
				intent.putExtra("reset_type", 2);
				startActivity(intent);
				passwordPopup.dismiss();
			}else{
				UiUtils.createToast(SettingActivity.this, "密码不正确");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		// Order matters here: views must exist before startPttService and bindClickListeners use
		// them, and initViews must set popupWidth before initPasswordPopup.
		initViews();
		// pttState is a static field of HomeFragment. When it is 0 the service is started and
		// bound and the PTT row is shown; otherwise the row keeps its layout visibility.
		if (HomeFragment.pttState == 0) {
			startPttService();
			pttBtnLayout.setVisibility(View.VISIBLE);
		}
		bindClickListeners();
		initAffirmPopup();
		initPasswordPopup();
	}

	/**
	 * Starts InterpttService only if it is not already running, then binds with flags 0, so the
	 * bind itself does not create the service. The loading dialog stays up until
	 * onServiceConnected closes it.
	 */
	private void startPttService() {
		createLoadingDialog(SettingActivity.this, getString(R.string.load_ing));
		serviceIntent = new Intent(this, InterpttService.class);
		if (!PttServiceUtils.isServiceRunning(this, "com.belletor.pttlib.service.InterpttService")) {
			startService(serviceIntent);
		}
		createServiceConnection();
		serviceBound = bindService(serviceIntent, serviceConnection, 0);
	}

	private void createServiceConnection() {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
				finishDialog();
				LocalBinder binder = (LocalBinder) serviceBinder;
				interpttService = binder.getService();
				
				// Hands the service a bitmap for each floating-button state. The no-ready image is
				// used for not ready, the plain button for ready, applying, talking and released,
				// and the clicked image for pressed.
				interpttService.setBitmapFloatWindowPttBackgroundNoReady(
						BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button_noready));
				interpttService
						.setBitmapFloatWindowPttBackgroundReady(BitmapFactory
								.decodeResource(getResources(), R.mipmap.home_intercom_button));
				interpttService.setBitmapFloatWindowPttBackgroundApplying(
						BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
				interpttService.setBitmapFloatWindowPttBackgroundTalking(
						BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
				interpttService.setBitmapFloatWindowPttPicUp(
						BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
				interpttService.setBitmapFloatWindowPttPicDown(
						BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button_clicked));

			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// The connection is kept so onDestroy can still unbind.
				interpttService = null;
			}
		};
	}

	@Override
	protected void onDestroy() {
		// Unbinds whenever the binding succeeded, connected or not.
		if (serviceConnection != null) {
			if (serviceBound) {
				unbindService(serviceConnection);
				serviceBound = false;
			}
			serviceConnection = null;
		}
		// Dismissing here keeps the popup window from staying attached to a destroyed activity.
		affirmPopup.dismiss();
		super.onDestroy();
	}
}
