/*
 * Splash screen that ends in either the guide or the login screen. onCreate first closes itself if
 * it is a duplicate launcher start. It then shows and stores the app version, scales the
 * background and animates two text images in turn. When the background animation ends, it makes
 * sure storage permission is granted on API 23 and up and then calls navigateNext. navigateNext
 * reads a first-launch flag and posts a delayed message to the Handler, which opens the chosen
 * screen. Handler codes: 1000 opens login, 1001 opens the guide, 1002 reveals the second text
 * image.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class LoadingActivity extends BaseActivity {

	private RelativeLayout backgroundLayout;//背景
	private ImageView textImageOne,textImageTwo;//展示字样

	boolean isFirstLaunch = false;//是否第一次进入
	Animation textAnimation = null;//文本动画

	/**
	 * Created on the main thread, so every message is handled on the UI thread and may touch views
	 * directly.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1000:
					openLoginActivity();
					break;
				case 1001:
					openGuideActivity();
					break;
				case 1002:
					textImageTwo.setVisibility(View.VISIBLE);
					Animation textAnimationTwo = AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.anim_loading_ziti2);
					textImageTwo.startAnimation(textAnimationTwo);
					break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 权限申请成功跳转
	 */
	private void navigateNext(){
		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		// When the key has never been written the default true applies, so a fresh install goes to
		// the guide.
		isFirstLaunch = preferences.getBoolean("isFirstIn", true);

		// 延时1秒钟
		if (!isFirstLaunch) {
			// For example, when the flag is false, message 1000 arrives 1000 ms later and
			// openLoginActivity runs; when it is true, 1001 opens the guide instead.
			messageHandler.sendEmptyMessageDelayed(1000, 1000);
		} else {
			messageHandler.sendEmptyMessageDelayed(1001, 1000);
		}
	}
	/**
	 * 登录
	 */
	private void openLoginActivity() {
		Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	private void openGuideActivity() {
		Intent intent = new Intent(LoadingActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance that is not the task root and came from a launcher MAIN intent closes at
		// once. The early return skips all setup, so no messages are posted and no animation
		// starts.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)&&Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		}
		setContentView(View.inflate(LoadingActivity.this, R.layout.loading, null));

		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
		textImageOne = (ImageView) findViewById(R.id.iv_1);
		textImageTwo = (ImageView) findViewById(R.id.iv_2);


		TextView loadingVersion = (TextView) findViewById(R.id.tv_version);

		String packageName = getPackageName();
		String versionName = null;
		try {
			// Package info is fetched twice, once for the name and once for the code. If the
			// lookup throws, the version label keeps its layout text and nothing is stored.
			versionName = getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
			String versionCode = String.valueOf(getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode);
			SpUtils.putValue(this, "version", "version_code", versionCode.toString());
			loadingVersion.setText("V" + versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// 获取屏幕宽度
		ScreenUtils.ScreenSize(this);

		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
		backgroundLayout.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The first text image animates as the background starts and is hidden when it
				// ends, leaving room for the second image that message 1002 shows.
				textAnimation = AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.anim_loading_ziti1);
				textImageOne.startAnimation(textAnimation);
				textAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						textImageOne.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runtime permissions apply only from Android M. Below that, or when storage is
				// already granted, navigation goes ahead without a prompt.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndPermission.hasPermissions(LoadingActivity.this, Permission.Group.STORAGE)) {
					requestPermission(Permission.Group.STORAGE);
				} else {
					navigateNext();
				}

			}
		});

		// This runs apart from the animations: the second text image appears one second after
		// onCreate, whatever state the animations are in.
		messageHandler.sendEmptyMessageDelayed(1002, 1000);

	}
	@Override
	public void requestPermission(String... permissions) {
		// Only the granted path calls navigateNext. On denial a toast shows, plus a settings
		// dialog when the denial is permanent, and no navigation message is posted.
		AndPermission.with(this)
				.runtime()
				.permission(permissions)
				.rationale(new PermissionRationale())
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						navigateNext();
					}
				})
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						showLongToast("必须允许所有权限才可运行程序，请退出重新授权");
						// 这些权限被用户总是拒绝。
						if (AndPermission.hasAlwaysDeniedPermission(LoadingActivity.this, permissions)) {
							// 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
							showSettingDialog(LoadingActivity.this, permissions);
						}
					}
				})
				.start();
	}

	@Override
	protected void onDestroy() {
		// Dropping all pending messages keeps a delayed 1000, 1001 or 1002 from starting an
		// activity or touching views after this screen is gone, for example when the user leaves
		// during the one-second wait.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
