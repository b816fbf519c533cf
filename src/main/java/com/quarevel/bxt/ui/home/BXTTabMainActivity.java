/*
 * Hosts a four-tab main screen: a ViewPager holding home, message, apply and mine fragments, with
 * bottom indicators and a top bar kept in step with swipes and taps. On first resume, and on any
 * later resume where the stored shop id has changed, it pulls lookup data into SpUtils
 * preferences, keyed per user and shop: locations, fault types and lists, and urgency levels.
 * Stored version counters let it skip sets that have not changed, while replacement options are
 * fetched every time. At startup it also asks ShopApi for the latest version, shows an update
 * popup and downloads the APK through the update library. DownloadHandler and onActivityResult
 * cover a handler-driven download and the unknown-sources permission round trip. EventBus events,
 * new intents and HomeFragment badge data drive further UI changes, and several static fields are
 * shared between the activity and its static handler.
 */
package com.quarevel.bxt.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.bean.NoDisturbEventType;
import com.quarevel.bxt.entity.FaultListEntity;
import com.quarevel.bxt.entity.FaultTypeEntity;
import com.quarevel.bxt.entity.FaultUrgencyTypeEntity;
import com.quarevel.bxt.entity.FendianEntity;
import com.quarevel.bxt.entity.HomeRemindEntity;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ReplaceOptionsEntity;
import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.AnnouncementActivity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.NoDisturbActivity;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.projectmanager.ManagerProjectActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.update.UpdateHttpUtil;
import com.quarevel.bxt.utils.update.UpdateProgressDialog;
import com.quarevel.bxt.widgets.ChangeColorIconWithText;
import com.quarevel.bxt.widgets.MarqueTextView;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to its own ViewPager for page changes, handles clicks on the tabs, the no-disturb icon
 * and the center icon, and receives badge data from HomeFragment through DotUpdateListener.
 */
public class BXTTabMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, HomeFragment.DotUpdateListener {

    /**
     * Time in milliseconds of the last back press that showed the toast; onKeyDown compares
     * against it to detect a second press within two seconds.
     */
    private long lastBackPressTime = 0;
    /**
     * Page list in fixed order: home, message, apply, mine. Indexes must match tabIndicators and
     * the cases in updateTabUi, and index 2 is replaced in place on shop change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so it outlives this instance; updateTabUi writes 0 or 1 here when those pages are
     * selected.
     */
    public static int currentTab = 0;
    /**
     * Static dialog created by DownloadHandler on message 0 and used by messages 1 and 2, so a
     * progress or finish message needs a start message to have arrived first.
     */
    private static ProgressDialog progressDialog;
    /**
     * Set by DownloadHandler.installApk and read in onActivityResult for request code 1, after the
     * user returns from the unknown-sources settings screen.
     */
    private static File apkFile;
    private RelativeLayout rootView;
    /**
     * 底部四个Indicator
     */
    public List<ChangeColorIconWithText> tabIndicators = new ArrayList<>();
    public ViewPager viewPager;
    private ImageView backIcon, leftIcon, centerIcon;
    private TextView rightText, rightText1, titleText, unreadMsgText;
    private MarqueTextView leftTitleText;
    private RelativeLayout backRootLayout;
    /**
     * Static and public; reloaded from the "global_shop_info" preferences in initViews, onResume
     * and the shop-change event, and appended to every per-shop cache key.
     */
    public static String shopId;
    public String shopName = "";
    /**
     * lastShopId remembers the shop seen on the previous onResume, so that checkRemoteData runs
     * only when the shop has changed.
     */
    private String isRepair, lastShopId;
    private boolean pendingRefresh = false;
    private PopupWindow updatePopup;
    /**
     * Set true when the server marks the version as mandatory; the update popup's cancel button
     * then finishes the activity instead of just closing.
     */
    private Boolean forceUpdate = false;
    private FrameLayout mainFrame;
    private FragmentStatePagerAdapter pagerAdapter;
    private int hintType;
    AllMessageFragment messageFragment;
    /**
     * Created in onCreate before initViews, because both initViews and versionCallback post
     * delayed work to it.
     */
    private DownloadHandler downloadHandler;
    /**
     * Shared by the repair-limit and upgrade dialogs; the shop-change event dismisses whichever
     * one was created last.
     */
    private AlertDialog shopDialog;
    private List<LoginEntity.DataEntity.MyShopEntity> myShops;
    int noticeNumber = 0;

    /**
     * Handles the version query sent from initViews. It parses the first data entry, flags a
     * forced update, and compares the installed versionCode with version_id. If the installed code
     * is lower, it deletes the old download files and shows the popup after 500 ms. An empty data
     * list or a non-numeric id is caught and ignored.
     */
    private ResponseCallback versionCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            final VersionEntity versionEntity = new Gson().fromJson(result, VersionEntity.class);
            final String pkname = getPackageName();
            try {
                String version_id = versionEntity.getData().get(0).getVersion_id();
                // is_update为1时强制更新
                if ("1".equals(versionEntity.getData().get(0).getIs_update()))
                    forceUpdate = true;
                PackageInfo packageInfo = getPackageManager().getPackageInfo(pkname, PackageManager.GET_CONFIGURATIONS);
                int currentVersionCode = packageInfo.versionCode;
                // version_id is parsed as a float and compared with the int versionCode. For
                // example, versionCode 120 and "121" give 120 < 121.0, so the update flow starts;
                // "120" gives no update.
                float version = Float.parseFloat(version_id);
                if (currentVersionCode < version) {
                    // Clears the cached file named in the "version" preferences and the "info"
                    // file before offering the new version, so a stale partial download is not
                    // reused.
                    downloadHandler.loadFileDelete();
                    // The 500 ms delay lets the activity's window finish attaching before the
                    // popup is anchored to mainFrame and the window is dimmed.
                    downloadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(versionEntity);
                            makeWindowDark();
                        }
                    }, 500);

                }
            } catch (PackageManager.NameNotFoundException | IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String result) {

        }
    };

    /**
     * Stores the raw location JSON for the current user and shop and closes the loading dialog
     * that checkRemoteData opened before this request.
     */
    private ResponseCallback locationCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            FendianEntity entity = new Gson().fromJson(result, FendianEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    // The cache key joins prefix, user id and shop id with no separator. For
                    // example, user "7" and shop "3" give "location_list73".
                    String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                            "");
                    SpUtils.putValue(BXTTabMainActivity.this, "location_list", "location_list" + uid + shopId,
                            result);
                }
            }
            // Runs for both success and non-zero return codes; the error, exception and failure
            // paths below also close the dialog, so it is closed on every outcome except an empty
            // response.
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }
    };

    /**
     * Caches the fault-type list, fetched with type argument "1", under the per-user, per-shop key
     * in the "fault_type" preferences; other outcomes leave the old cache in place.
     */
    private ResponseCallback faultTypeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            FaultTypeEntity entity = new Gson().fromJson(result, FaultTypeEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                            "");
                    SpUtils.putValue(BXTTabMainActivity.this, "fault_type", "fault_type" + uid + shopId, result);
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String result) {

        }
    };
    /**
     * Caches the second fault-list query, fetched with an empty type argument, under a separate
     * "fault_list" key so the two lists do not overwrite each other.
     */
    private ResponseCallback faultListCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            FaultListEntity entity = new Gson().fromJson(result, FaultListEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                            "");
                    SpUtils.putValue(BXTTabMainActivity.this, "fault_list", "fault_list" + uid + shopId, result);
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String result) {

        }
    };
    /**
     * Caches urgency levels per user and shop. A success with data stores the JSON; a success with
     * null data, or return code "002", writes an empty string so old levels are cleared. Any other
     * code leaves the cache untouched.
     */
    private ResponseCallback urgencyCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            FaultUrgencyTypeEntity entity = new Gson().fromJson(result, FaultUrgencyTypeEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                            "");
                    SpUtils.putValue(BXTTabMainActivity.this, "urgency_list", "urgency_list" + uid + shopId, result);
                } else {
                    String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                            "");
                    SpUtils.putValue(BXTTabMainActivity.this, "urgency_list", "urgency_list" + uid + shopId,
                            "");
                }
            } else if ("002".equals(entity.getReturncode())) {
                String uid = SpUtils.getValue(BXTTabMainActivity.this, "user_infor", "user_id",
                        "");
                SpUtils.putValue(BXTTabMainActivity.this, "urgency_list", "urgency_list" + uid + shopId, "");
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String result) {

        }
    };

    /**
     * Unlike the other caches, replacement options are stored under one fixed key with no user or
     * shop id. The same "0" with data, "0" without data, and "002" rules as the urgency cache
     * decide between storing JSON and clearing.
     */
    private ResponseCallback replaceOptionsCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ReplaceOptionsEntity entity = new Gson().fromJson(result, ReplaceOptionsEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    SpUtils.putValue(BXTTabMainActivity.this, "replace_options", "replace_options",
                            result);
                } else {
                    SpUtils.putValue(BXTTabMainActivity.this, "replace_options", "replace_options",
                            "");
                }
            } else if ("002".equals(entity.getReturncode())) {
                SpUtils.putValue(BXTTabMainActivity.this, "replace_options", "replace_options",
                        "");
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String result) {

        }
    };

    /**
     * 版本更新提示弹窗
     */
    private void showUpdateDialog(final VersionEntity versionEntity) {
        // Builds a full-screen, non-focusable popup from the first version entry; the caller dims
        // the window, and the dismiss listener restores it.
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_version_update, null);
        TextView versionName = popView.findViewById(R.id.tv_version);
        versionName.setText(versionEntity.getData().get(0).getVersion_name());
        TextView versionContent = popView.findViewById(R.id.tv_update_content);
        versionContent.setText(versionEntity.getData().get(0).getVersion_content());
        TextView ok = popView.findViewById(R.id.btn_ok);
        TextView cancel = popView.findViewById(R.id.btn_cancel);
        updatePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Touches outside the popup do not close it, so the user must choose one of the two
        // buttons.
        updatePopup.setOutsideTouchable(false);
        updatePopup.showAtLocation(mainFrame, Gravity.CENTER, 0, 0);
        updatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        // Cancel only closes the popup unless the update is mandatory, in which case the activity
        // also finishes.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
                if (forceUpdate)
                    finish();
            }
        });
        // Accept closes the popup, which restores window brightness through the dismiss listener,
        // then starts the library download with the entry's URL and version name.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
                String url = versionEntity.getData().get(0).getDownload();
                String version = versionEntity.getData().get(0).getVersion_name();
                downloadUpdate(url, version);
            }
        });
    }


    /**
     * Picks a download folder and hands the download to UpdateAppManager, mapping its callbacks to
     * UpdateProgressDialog.
     */
    private void downloadUpdate(String url, String version) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(url);
        String path = "";
        boolean sdCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Uses the app's external cache dir when external storage is mounted or not removable. If
        // that call throws or yields an empty path, it falls back to the public Downloads folder;
        // otherwise it uses internal cache.
        if (sdCard || !Environment.isExternalStorageRemovable()) {
            path = null;
            try {
                path = getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            path = getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(path);
        updateAppBean.setNewVersion(version);
        updateAppBean.setHttpManager(new UpdateHttpUtil());
        UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onError(String msg) {
                UpdateProgressDialog.cancel();
                Log.e(logTag, "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onFinish(File file) {
                UpdateProgressDialog.cancel();
                Log.d(logTag, "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d(logTag, "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }

            @Override
            public void onProgress(float progress, long total) {
                //显示下载进度
                UpdateProgressDialog.setProgress(Math.round(progress * 100));
                Log.d(logTag, "onProgress() called with: progress = [" + progress + "], totalSize = [" + total + "]");
            }

            @Override
            public void onStart() {
                //创建 Dialog
                UpdateProgressDialog.showHorizontalProgressDialog(BXTTabMainActivity.this, "下载进度", false);
                Log.d(logTag, "onStart() called");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(logTag, "setMax() called with: totalSize = [" + totalSize + "]");
            }
        });
    }

    /**
     * Static handler driving a message-based download: what 0 opens a horizontal progress dialog
     * sized by the "length" extra, what 1 sets progress from "finish", and what 2 closes the
     * dialog and installs the file whose path is in msg.obj.
     */
    static class DownloadHandler extends Handler {

        private WeakReference<Activity> activityRef;
        private Activity activity;
        private int downloadLength;

        public DownloadHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
            // The activity is read from the weak reference once, at construction, and kept in this
            // field for all later messages.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            int state = msg.what;
            switch (state) {
                case 0:
                    progressDialog = new ProgressDialog(activity);
                    Bundle bundle = msg.getData();
                    downloadLength = bundle.getInt("length");
                    progressDialog.setMessage("正在下载...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the progress dialog deletes the partial download files.
                            loadFileDelete();
                        }
                    });
                    progressDialog.setMax(downloadLength);
                    progressDialog.show();
                    break;
                case 1:
                    Bundle bt = msg.getData();
                    int length = bt.getInt("finish");
                    progressDialog.setProgress(length);
                    break;
                case 2:
                    progressDialog.dismiss();
                    progressDialog = null;
                    String savePath = (String) msg.obj;
                    File file = new File(savePath);
                    try {
                        // Runs chmod 755 on the downloaded file through a shell process and starts
                        // install only when that process exits with status 0.
                        if (Runtime.getRuntime().exec("chmod 755 " + file).waitFor() == 0) {
                            installApk(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Stores the file in the static apkFile, then asks AndPermission for install permission.
         * If a rationale is needed, it opens the unknown-sources settings with request code 1,
         * which onActivityResult answers by launching the installer. If granted, it launches the
         * installer directly.
         */
        private void installApk(final File file) {
            try {
                apkFile = file;
                AndPermission.with(activity).install().file(file)
                        .rationale(new Rationale<File>() {
                            @Override
                            public void showRationale(Context context, File data, RequestExecutor executor) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                activity.startActivityForResult(intent, 1);
                            }
                        })
                        .onGranted(new Action<File>() {
                            @Override
                            public void onAction(File data) {                                 //权限授予
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri apkUri;
                                // From Android 6.0 the APK is shared as a content URI from the
                                // app's FileProvider with a read grant; older versions pass a
                                // plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //在android6.0及以上,使用FileProvider获取Uri
                                    apkUri = FileProvider.getUriForFile(activity, "com.quarevel.bxt.FileProvider", data);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    apkUri = Uri.fromFile(file);
                                }
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                activity.startActivity(intent);
                            }
                        })
                        .onDenied(new Action<File>() {
                            @Override
                            public void onAction(File data) {                                  //权限拒绝
                                Log.i(logTag, "onDenied");
                            }
                        })
                        .start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Deletes the cached file whose name is stored in the "version" preferences, plus a file
         * called "info" in the cache dir; errors are printed and ignored.
         */
        public void loadFileDelete() {
            String down_file = SpUtils.getValue(activity, "version", "version_download_file",
                    "");
            try {
                File file = new File(activity.getCacheDir(), down_file);
                if (file.exists())
                    file.delete();
                file = new File(activity.getCacheDir(), "info");
                if (file.exists())
                    file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Reconfigures the top bar for the selected page. Page 0 shows the shop name, QR and identity
     * icons, and the no-disturb icon when enabled. Page 1 shows the message title with filter and
     * edit icons. Page 2 shows only a title. Page 3 hides the whole top bar.
     */
    private void updateTabUi(int position) {
        switch (position) {
            case 0:
                rootView.setVisibility(View.VISIBLE);
                currentTab = 0;
                backRootLayout.setVisibility(View.VISIBLE);
                // The no-disturb icon is shown only while the stored "disturb_switch" flag is
                // true, defaulting to false when unset.
                Boolean is_no_disturb = SpUtils.getValue(this, "no_disturb", "disturb_switch", false);
                if (is_no_disturb) {
                    leftIcon.setVisibility(View.VISIBLE);
                } else {
                    leftIcon.setVisibility(View.GONE);
                }
                rightText.setVisibility(View.VISIBLE);
                rightText1.setVisibility(View.VISIBLE);
                rightText.setBackgroundResource(R.drawable.qr_code);
                rightText1.setBackgroundResource(R.mipmap.change_identity);
                // Rereads the shop name from preferences each time the home page is shown, so a
                // shop changed elsewhere is reflected.
                shopName = SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                        "shop_store_name", "");
                leftTitleText.setVisibility(View.VISIBLE);
                leftTitleText.setText(shopName);
                titleText.setVisibility(View.GONE);
                break;
            case 1:
                rootView.setVisibility(View.VISIBLE);
                backRootLayout.setVisibility(View.GONE);
                rightText1.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setBackgroundResource(R.mipmap.msg_filter);
                rightText1.setBackgroundResource(R.mipmap.msg_edit);
                currentTab = 1;
                leftTitleText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.message));
                break;
            case 2:
                rootView.setVisibility(View.VISIBLE);
                backRootLayout.setVisibility(View.GONE);
                rightText1.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
                leftTitleText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.tab_apply));
                break;
            case 3:
                rootView.setVisibility(View.GONE);
                rightText1.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
                leftTitleText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * Must run after initViews and after the adapter is set, since it uses views found there and
     * registers the page listener on the ViewPager.
     */
    private void bindListeners() {
        rightText1.setOnClickListener(this);
        rightText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        centerIcon.setOnClickListener(this);
    }


    /**
     * Builds the fragment list and an adapter backed directly by it. getItemPosition returns
     * POSITION_NONE, so notifyDataSetChanged drops and recreates every page; this is what lets the
     * shop-change handler swap in a new ApplyFragment.
     */
    private void initPagerAdapter() {
        initFragments();
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        Boolean is_no_disturb = SpUtils.getValue(this, "no_disturb", "disturb_switch", false);
        if (is_no_disturb) {
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The order of these four add calls defines the page index of each tab.
     */
    private void initFragments() {
        HomeFragment homeFragment = HomeFragment.newInstance(this, new Bundle());
        // HomeFragment reports badge counts back through updateDot on this activity.
        homeFragment.setUpdateDotListener(this);
        messageFragment = AllMessageFragment.newInstance(this, new Bundle());
        ApplyFragment applyFragment = ApplyFragment.newInstance(this, new Bundle());
        MineFragment mineFragment = MineFragment.newInstance(this, new Bundle());
        fragments.add(homeFragment);
        fragments.add(messageFragment);
        fragments.add(applyFragment);
        fragments.add(mineFragment);
    }


    /**
     * SD 卡是否可用
     *
     * @return true 为可用，否则为不可用
     */
    private boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    /**
     * Reads session and shop state, checks the login, finds the current shop's logo and binds the
     * top bar and tab views. It also fires the version request whose callback posts to
     * downloadHandler, so that handler must already exist.
     */
    private void initViews() {
        Integer shop_state = SpUtils.getValue(this, "fendian_all_infor", "shop_state", 0);
        // Shop state 4 shows the blocking upgrade dialog at startup.
        if (shop_state == 4) {
            showUpgradeDialog();
        }
        ShopApi.getInstatnce().getVersion(this, versionCallback);
        isRepair = SpUtils.getValue(this, "fendian_all_infor",
                "is_repair", "1");
        Intent intent = getIntent();
        shopName = intent.getStringExtra("shopName");

        shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        String fendianUserId = SpUtils.getValue(getApplicationContext(), "user_infor",
                "user_id", "");
        String loginKey = SpUtils.getValue(getApplicationContext(), "user_infor", "token", "");
        // A missing shop id, token or user id sends the user to the login screen. finish only
        // schedules closing, so the remaining lines of this method still run.
        if (TextUtils.isEmpty(
                shopId) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(fendianUserId)) {
            Intent jumpIntent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(jumpIntent);
            UiUtils.createShortToast(getApplicationContext(), getString(R.string.login_overtime));
            finish();
        }
        String shopinfo = SpUtils.getValue(this, "user_infor",
                "user_infor_json", "");
        // Gson returns null for an empty stored string, so with no saved login JSON myShops stays
        // null and the logo step below is skipped.
        LoginEntity loginEntity = new Gson().fromJson(shopinfo, LoginEntity.class);
        if(loginEntity!=null){
            myShops = loginEntity.getData().get(0).getMy_shop();
        }

        rootView = findViewById(R.id.root_view);
        backRootLayout = findViewById(R.id.rl_back);
        viewPager = findViewById(R.id.id_viewpager);
        centerIcon = findViewById(R.id.iv_center);
        backIcon = findViewById(R.id.iv_back);
        // Loads the logo of the shop whose id matches the current shop id, or hides the icon when
        // that shop has no logo; with no match the icon keeps its layout visibility.
        if (myShops != null) {
            for (LoginEntity.DataEntity.MyShopEntity entity : myShops) {
                if (shopId.equals(entity.getId())) {
                    if (TextUtils.isEmpty(entity.getShop_logo())) {
                        backIcon.setVisibility(View.GONE);
                    } else {
                        backIcon.setVisibility(View.VISIBLE);
                        BXTImageLoader.setImageView(entity.getShop_logo(), backIcon);
                    }
                }
            }
        }
        leftIcon = findViewById(R.id.iv_left);
        leftIcon.setOnClickListener(this);
        // The "hint" extra is read into hintType, defaulting to 0.
        hintType = getIntent().getIntExtra("hint", 0);
        rightText1 = findViewById(R.id.tv_right_text1);
        rightText1.setBackgroundResource(R.mipmap.change_identity);
        rightText = findViewById(R.id.tv_right_text);
        titleText = findViewById(R.id.tv_topview_title);
        leftTitleText = findViewById(R.id.tv_left_title);
        unreadMsgText = findViewById(R.id.tv_unread_msg);
        mainFrame = findViewById(R.id.ll_main);
        if (shopName != null) {
            leftTitleText.setText(shopName);
        }
        rightText.setBackgroundResource(R.drawable.qr_code);

        resizeCenterIcon();

        ChangeColorIconWithText one = (ChangeColorIconWithText) findViewById(R.id.id_indicator_one);
        tabIndicators.add(one);
        ChangeColorIconWithText two = (ChangeColorIconWithText) findViewById(R.id.id_indicator_two);
        tabIndicators.add(two);
        ChangeColorIconWithText three = (ChangeColorIconWithText) findViewById(R.id.id_indicator_three);
        tabIndicators.add(three);
        ChangeColorIconWithText four = (ChangeColorIconWithText) findViewById(R.id.id_indicator_four);
        tabIndicators.add(four);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);

        // The home indicator starts fully highlighted to match the ViewPager's initial page 0.
        one.setIconAlpha(1.0f);
        downloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }


    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
     * framework behaves as if there were no hardware menu key; any failure, such as the field not
     * existing, is printed and ignored.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares stored old and new version counters per user and shop, and refetches a data set
     * only when they differ. The defaults 0 and 1 mean a user and shop with nothing stored always
     * fetch. The old counter is set to the new one right after the request is sent, not when the
     * response arrives.
     */
    private void checkRemoteData() {
        int oldVersion = SpUtils.getValue(this, "all_version",
                "place_old_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                        "user_id", "") + shopId, 0);
        int newVersion = SpUtils.getValue(this, "all_version",
                "place_new_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                        "user_id", "") + shopId, 1);
        // For example, place_old 3 and place_new 4 trigger the location request with a loading
        // dialog and then store 4 as the old value, so the next call skips it.
        if (oldVersion != newVersion) {
            createLoadingDialog(BXTTabMainActivity.this, getString(R.string.load_ing));
            ShopApi.getInstatnce().GetFendianLocationArray(this, "1", shopId, locationCallback);
            SpUtils.putValue(this, "all_version",
                    "place_old_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                            "user_id", "") + shopId, newVersion);
        }
        int oldVersion1 = SpUtils.getValue(this, "all_version",
                "faulttype_old_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                        "user_id", "") + shopId, 0);
        int newVersion1 = SpUtils.getValue(this, "all_version",
                "faulttype_new_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                        "user_id", "") + shopId, 1);
        // One fault-type counter covers three requests: fault types, the full fault list, and
        // urgency levels.
        if (oldVersion1 != newVersion1) {
            ShopApi.getInstatnce().GetFaultList(this, shopId, "1", "1", faultTypeCallback);
            ShopApi.getInstatnce().GetFaultList(this, shopId, "1", "", faultListCallback);
            ShopApi.getInstatnce().GetUrgencyList(this, shopId, "1", "2", urgencyCallback);
            SpUtils.putValue(this, "all_version",
                    "faulttype_old_version" + SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                            "user_id", "") + shopId, newVersion1);
        }

        // Replacement options are requested on every call, with no version check.
        ShopApi.getInstatnce().GetReplaceOptions(this, replaceOptionsCallback);
    }

    /**
     * Sets the center button to 64 dp high with a 192:175 width ratio; if dip2px returned 192 px,
     * width would be 192 * 192 / 175 = 210 after integer division.
     */
    private void resizeCenterIcon() {
        ViewGroup.LayoutParams params = centerIcon.getLayoutParams();
        params.height = (DensityUtils.dip2px(this, 64));
        params.width = (DensityUtils.dip2px(this, 64) * 192) / 175;
        centerIcon.setLayoutParams(params);
    }

    /**
     * Shown when the center button is tapped while the shop id is "4". Its buttons open project
     * management or still open the new-order screen, and each dismisses the dialog.
     */
    private void showRepairLimitDialog() {
        shopDialog = new AlertDialog.Builder(this).create();
        // show runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        shopDialog.show();
        shopDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        // A transparent background lets the custom layout's own shape show instead of the default
        // dialog frame.
        shopDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView title = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog_title);
        Button left = (Button) shopDialog.getWindow().findViewById(R.id.btn_dialog1);
        Button right = (Button) shopDialog.getWindow().findViewById(R.id.btn_dialog);
        TextView contentLeft = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView contentRight = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog);
        title.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        contentLeft.setVisibility(View.GONE);
        contentRight.setText(UiUtils.ToDBC(getString(R.string.home_order_toast_2)));
        right.setText(R.string.home_order_toast_3);
        left.setText(R.string.home_order_toast_4);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BXTTabMainActivity.this, ManagerProjectActivity.class);
                startActivity(intent);
                shopDialog.dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BXTTabMainActivity.this, AddRepairNewOrderActivity.class);
                startActivity(intent);
                shopDialog.dismiss();
            }
        });
    }


    /**
     * Non-cancelable dialog for shop state 4. Neither button dismisses it; it stays until the
     * shop-change handler dismisses shopDialog after the user switches shop in the project screen.
     */
    private void showUpgradeDialog() {
        shopDialog = new AlertDialog.Builder(this).create();
        shopDialog.show();
        shopDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        shopDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        shopDialog.setCanceledOnTouchOutside(false);
        shopDialog.setCancelable(false);
        TextView title = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog_title);
        Button left = (Button) shopDialog.getWindow().findViewById(R.id.btn_dialog1);
        Button right = (Button) shopDialog.getWindow().findViewById(R.id.btn_dialog);
        TextView contentLeft = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView contentRight = (TextView) shopDialog.getWindow().findViewById(R.id.tv_dialog);
        title.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        contentLeft.setVisibility(View.GONE);
        contentRight.setText("当前项目已升级至4.0版本\n请使用新版APP登录");
        right.setText(R.string.home_order_toast_3);
        left.setText("打开新版");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BXTTabMainActivity.this, ManagerProjectActivity.class);
                startActivity(intent);
            }
        });
        // Opens the store page with an ACTION_VIEW intent, letting the system choose a handler.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri =
                        Uri.parse("https://appgallery.huawei.com/#/app/YOUR_APP_ID?locale=zh_CN&source=appshare&subsource=YOUR_APP_ID&shareTo=weixin&shareFrom=appmarket");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }


    /**
     * Order matters here. The handler is created before initViews, and initViews runs before
     * initPagerAdapter, which uses leftIcon. The adapter is set before bindListeners adds the page
     * listener, and EventBus registration comes last so events only arrive once views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        // -1 marks an unset sound preference, which is then given the default value 2.
        if (SpUtils.getValue(this, "sound",
                "sound", -1) == -1) {
            SpUtils.putValue(this, "sound",
                    "sound", 2);
        }

        // Records that the app has been entered, so the "isFirstIn" flag reads false from now on.
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
        downloadHandler = new DownloadHandler(this);
        disablePermanentMenuKey();
        initViews();
        initPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // 防止限制到的页被销毁
        viewPager.setOffscreenPageLimit(3);
        bindListeners();
        EventBus.getDefault().register(this);

        /**
         * 判断SD卡空间是否不足100M，如果不足100M
         * 弹出提示对话框：（SD卡空间不足）
         * */
        if (isExternalStorageMounted()) {
            // getSDFreeSize returns whole megabytes, so any value from 0 to 99 shows the low-space
            // dialog.
            if (getSDFreeSize() < 100) {
                new AlertDialog.Builder(this).setTitle(R.string.free_space_title)
                        .setMessage(R.string.free_space_content).create().show();
            }
            // Deleting and rebuilding the files under AppPaths.FILE_PATH runs on a plain
            // background thread so onCreate is not blocked; nothing waits for it to finish.
            final File file = new File(AppPaths.FILE_PATH);
            if (file.exists()) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FileUtils.deleteFiles(file);
                        FileUtils.updateFileFromDatabase(getApplicationContext(), file);
                    }
                };
                thread.start();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in onCreate, so EventBus no
        // longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Multiplies free blocks by block size and converts to MB with integer division. For example,
     * 20000 free blocks of 4096 bytes give 81,920,000 / 1024 / 1024 = 78. Older platforms use the
     * int getters.
     */
    public long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize;
        long freeBlocks;
        // 获取单个数据块的大小(Byte)和空闲的数据块的数量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            freeBlocks = sf.getAvailableBlocks();
        }
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    @Subscribe
    public void noDisturbThread(NoDisturbEventType eventType) {
        leftIcon.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When project management reports a changed shop, the home tab is selected without
        // animation.
        if (resultCode == ManagerProjectActivity.RESULT_SHOP_CHANGED) {
            resetOtherTabs();
            tabIndicators.get(0).setIconAlpha(1.0f);
            viewPager.setCurrentItem(0, false);
        }
        // Request code 1 comes from the install rationale that opened the unknown-sources
        // settings. The installer is then launched with the static apkFile, whatever the result
        // code.
        if (requestCode == 1) {
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //在android6.0及以上,使用FileProvider获取Uri
                apkUri = FileProvider.getUriForFile(this, "com.quarevel.bxt.FileProvider", apkFile);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent1.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(ChangeShopEventType changeShopEventType) {
        if (shopDialog != null) {
            shopDialog.dismiss();
        }
        LogUtils.i("ChangeShopEventType", "mainactivity----ChangeShopEventType");
        shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        if (myShops != null) {
            for (LoginEntity.DataEntity.MyShopEntity entity : myShops) {
                if (shopId.equals(entity.getId())) {
                    if (TextUtils.isEmpty(entity.getShop_logo())) {
                        backIcon.setVisibility(View.GONE);
                    } else {
                        backIcon.setVisibility(View.VISIBLE);
                        BXTImageLoader.setImageView(entity.getShop_logo(), backIcon);
                    }
                }
            }
        }
        shopName = SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                "shop_store_name", "");
        leftTitleText.setText(shopName);

        ApplyFragment applyFragment = ApplyFragment.newInstance(this, new Bundle());
        // Index 2 is the apply page as set by initFragments.
        fragments.set(2, applyFragment);
        pagerAdapter.notifyDataSetChanged();
        Integer shop_state = SpUtils.getValue(BXTTabMainActivity.this, "fendian_all_infor", "shop_state", 0);
        if (shop_state == 4) {
            showUpgradeDialog();
        }
    }

    /**
     * Tab taps clear every indicator, highlight the chosen one and jump without smooth scrolling.
     * onPageSelected then updates the top bar. The message tab also asks its fragment to refresh.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.id_indicator_one:
                resetOtherTabs();
                tabIndicators.get(0).setIconAlpha(1.0f);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.id_indicator_two:
                resetOtherTabs();
                tabIndicators.get(1).setIconAlpha(1.0f);
                viewPager.setCurrentItem(1, false);
                if (null != messageFragment) {
                    messageFragment.refresh();
                }
                break;
            case R.id.id_indicator_three:
                resetOtherTabs();
                tabIndicators.get(2).setIconAlpha(1.0f);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.id_indicator_four:
                resetOtherTabs();
                tabIndicators.get(3).setIconAlpha(1.0f);
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.iv_left:
                intent = new Intent(this, NoDisturbActivity.class);
                intent.putExtra("index", true);
                startActivity(intent);
                break;
            case R.id.iv_center:
                // Shop id "4" gets the limit dialog instead of going straight to the new-order
                // screen.
                if ("4".equals(shopId)) {
                    showRepairLimitDialog();
                    return;
                }
                intent = new Intent(this, AddRepairNewOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键

            long currentTime = System.currentTimeMillis(); // 获取系统时间
            if (currentTime - lastBackPressTime < 2 * 1000) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

            } else { // 距上次按返回键超过2秒，提示再按一次
                showShortToast("再按一次返回桌面");
                lastBackPressTime = currentTime;
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (positionOffset > 0) {
            ChangeColorIconWithText left = tabIndicators.get(position);
            ChangeColorIconWithText right = tabIndicators.get(position + 1);
            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int i) {
        ViewGroup.LayoutParams params = centerIcon.getLayoutParams();
        params.height = (DensityUtils.dip2px(this, 64));
        params.width = (DensityUtils.dip2px(this, 64) * 192) / 175;
        centerIcon.setImageResource(R.drawable.tab_home_repair);
        centerIcon.setLayoutParams(params);
        if (i == 0) {
            centerIcon.setPadding(0, 0, 0, 0);
        }
        updateTabUi(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intent mIntent;
        switch (intent.getIntExtra("toMessageList", 0)) {
            case 4352:
                resetOtherTabs();
                tabIndicators.get(1).setIconAlpha(1.0f);
                viewPager.setCurrentItem(1, false);
                break;
            case 4608:
                mIntent = new Intent(this, AnnouncementActivity.class);
                startActivity(mIntent);
                break;
            case 4864:
                String orderId = intent.getStringExtra("about_id");
                String orderType = intent.getStringExtra("about_more");
                // "about_more" must be present for the 4864 case, since equals is called on it
                // directly.
                if (orderType.equals("1")) {
                    mIntent = new Intent(this, AllOrderDetailActivity.class);
                    mIntent.putExtra("order_id", orderId);
                    mIntent.putExtra("intent_type", "5");//入口类型标志
                    startActivity(mIntent);
                } else if (orderType.equals("2")) {

                }
        }
    }

    @Override
    public void onResume() {
        // Sets the application counter to 1 and rereads the shop id. On the first resume
        // lastShopId is null, so the cache check runs; after that it runs only when the shop id
        // differs from the previous resume.
        super.onResume();
        LogUtils.i("Main", "onResume");
        BXTApplication.counter = 1;
        shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");
        if (lastShopId == null || "".equals(lastShopId) || !(shopId.equals(lastShopId))) {
            checkRemoteData();
            lastShopId = shopId;
        }

        // The shop name is refreshed only while the home page is showing, because other pages hide
        // that title.
        if (viewPager.getCurrentItem() == 0) {
            shopName = SpUtils.getValue(BXTTabMainActivity.this, "user_infor",
                    "shop_store_name", "");
            leftTitleText.setText(shopName);
        }
    }

    /**
     * Sets all four indicators to alpha 0, including the one about to be selected, so callers
     * highlight the chosen one afterwards.
     */
    public void resetOtherTabs() {
        for (int i = 0; i < tabIndicators.size(); i++) {
            tabIndicators.get(i).setIconAlpha(0);
        }
    }

    @Override
    public void updateDot(HomeRemindEntity.DataEntity bean) {
        TextView remimdText = findViewById(R.id.tv_home_unread_msg);
        TextView applyText = findViewById(R.id.tv_apply_unread_msg);
        if (applyText != null) {
            if (bean.getApp_show() > 0) {
                applyText.setVisibility(View.VISIBLE);
            } else {
                applyText.setVisibility(View.GONE);
            }
        }
        if (remimdText != null) {
            if (bean.getIndex_show() > 0) {
                remimdText.setVisibility(View.VISIBLE);
            } else {
                remimdText.setVisibility(View.GONE);
            }
        }
        if (bean.getNotice_number() > 0) {
            unreadMsgText.setVisibility(View.VISIBLE);
            noticeNumber = bean.getNotice_number();
            if (noticeNumber > 99) {
                unreadMsgText.setText("99+");
            } else {
                unreadMsgText.setText(String.valueOf(noticeNumber));
            }
        } else {
            unreadMsgText.setVisibility(View.GONE);
        }

    }
}
