/*
 * Shows the about screen: the installed version name, a QR code image fetched from the server, and
 * rows that open the guide, the service page or a version check. A version check goes through
 * versionCallback; if the server's first version id is numerically above the installed
 * versionCode, old cached download files are deleted and a full-screen popup offers the update
 * while the window is darkened. Confirming the popup starts a download through UpdateAppManager,
 * with a horizontal progress dialog fed by the download callbacks. DownloadHandler holds a second,
 * message-driven download dialog and install path, and it hands the APK to onActivityResult
 * through the static apkFile when the unknown-sources settings screen must be opened first.
 */
package com.quarevel.bxt.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.OurMessage;
import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.user.GuideActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.update.UpdateHttpUtil;
import com.quarevel.bxt.utils.update.UpdateProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained in initViews and used only in onComplete, to load the QR code image into
     * qrCodeView.
     */
    private ImageLoader imageLoader;
    private int screenWidth;
    /**
     * Built in onCreate around this activity; its messages drive the static downloadDialog and the
     * install step.
     */
    private DownloadHandler handler;
    /**
     * Static so the static DownloadHandler can create, update and dismiss it; it is set back to
     * null after a what == 2 message.
     */
    private static ProgressDialog downloadDialog;
    private ImageView qrCodeView;
    /**
     * Set by installApk before the install permission is requested, and read again in
     * onActivityResult, because the settings screen returns there with no file attached.
     */
    private static File apkFile;
    /**
     * Kept as a field so the popup's own button listeners can dismiss it.
     */
    private PopupWindow updatePopup;
    /**
     * Anchor view for showing the update popup centred in the window.
     */
    private LinearLayout mainLayout;
    /**
     * Made visible in onClick when a check starts; each of the four versionCallback outcomes hides
     * it again.
     */
    private ProgressBar updateProgressBar;

    /**
     * Receives the version-check response; success, error, failure and exception all hide the
     * spinner first, so it stops whatever the outcome.
     */
    private ResponseCallback versionCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            updateProgressBar.setVisibility(View.GONE);
            // An empty response ends the check silently, with no toast.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            final VersionEntity version = gson
                    .fromJson(result, VersionEntity.class);
            String packageName = getPackageName();
            // Only the first entry of the data list is read; an empty list would throw here.
            String versionId = version.getData().get(0).getVersion_id();
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        packageName,
                        PackageManager.GET_CONFIGURATIONS);
                int currentVersion = packageInfo.versionCode;
                // The id is parsed as a float and compared with the integer versionCode. For
                // example, installed code 12 against id "13" offers the update, while "12" or
                // "12.0" shows the up-to-date toast.
                float newVersion = Float.parseFloat(versionId);
                //当前版本小于新版本的情况
                if (currentVersion < newVersion) {
                    // Old download and info files are removed before the new version is offered.
                    deleteCachedFiles();
                    showUpdatePopup(version);
                    // Darkening follows the popup's appearance; the dismiss listener calls
                    // makeWindowLight, so cancel, confirm and an outside tap all restore the
                    // window.
                    makeWindowDark();
                } else {
                    UiUtils.createToast(AboutUsActivity.this, "已是最新版本");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(NetResultEntity netResult) {
            updateProgressBar.setVisibility(View.GONE);
            UiUtils.createToast(AboutUsActivity.this, "检查更新失败");
        }

        @Override
        public void onFailure(String error) {
            updateProgressBar.setVisibility(View.GONE);
            UiUtils.createToast(AboutUsActivity.this, "检查更新失败");
        }

        @Override
        public void onException() {
            updateProgressBar.setVisibility(View.GONE);
            UiUtils.createToast(AboutUsActivity.this, "检查更新失败");
        }
    };

    /**
     * Builds the update popup from the first version entry, filling in its name and change text,
     * and wires its two buttons.
     */
    private void showUpdatePopup(final VersionEntity version) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_version_update, null);
        TextView versionText = (TextView) view.findViewById(R.id.tv_version);
        versionText.setText(version.getData().get(0).getVersion_name());
        TextView updateContent = (TextView) view.findViewById(R.id.tv_update_content);
        updateContent.setText(version.getData().get(0).getVersion_content());
        TextView okButton = (TextView) view.findViewById(R.id.btn_ok);
        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        // The final true makes the popup focusable; with a transparent background and outside
        // touch enabled, a tap outside dismisses it and fires the dismiss listener.
        updatePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        updatePopup.setFocusable(true);
        updatePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updatePopup.setOutsideTouchable(true);
        updatePopup.showAtLocation(mainLayout,
                Gravity.CENTER, 0, 0);
        updatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePopup.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first restores the window before the download dialog opens.
                updatePopup.dismiss();
                String downUrl = version.getData().get(0).getDownload();
                // The version name is what is passed on as the new-version label for the download.
                String fid = version.getData().get(0).getVersion_name();
                downloadApk(downUrl, fid);
            }
        });
    }

    /**
     * Chooses a directory for the APK, then starts the download through UpdateAppManager with
     * UpdateHttpUtil as the HTTP layer.
     */
    private void downloadApk(String downloadUrl, String newVersion) {

        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(downloadUrl);
        String targetPath = "";

        // The external cache directory is preferred when external storage is mounted or not
        // removable. If getExternalCacheDir fails, the exception is caught and targetPath stays
        // empty, so the public Downloads directory is used instead. Otherwise the internal cache
        // directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            try {
                targetPath = getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(targetPath)) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }

        } else {
            targetPath = getCacheDir().getAbsolutePath();

        }
        updateAppBean.setTargetPath(targetPath);
        updateAppBean.setNewVersion(newVersion);
        updateAppBean.setHttpManager(new UpdateHttpUtil());
        UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                // The dialog is opened as not cancellable; onFinish and onError close it.
                UpdateProgressDialog.showHorizontalProgressDialog(AboutUsActivity.this, "下载进度", false);
                Log.d("AboutUsActivity", "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // Progress arrives as a fraction and is turned into a whole percent: 0.456 becomes
                // 45.6 and rounds to 46.
                int round = Math.round(100.0f * progress);
                UpdateProgressDialog.setProgress(round);
                Log.d("AboutUsActivity", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");

            }

            @Override
            public void setMax(long totalSize) {
                Log.d("AboutUsActivity", "setMax() called with: totalSize = [" + totalSize + "]");

            }

            @Override
            public boolean onFinish(File file) {
                UpdateProgressDialog.cancel();
                Log.d("AboutUsActivity", "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                UpdateProgressDialog.cancel();
                Log.e("AboutUsActivity", "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d("AboutUsActivity", "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }

    /**
     * The response arrives in this activity's onComplete below, which shows the QR image.
     */
    private void loadQrCode() {
        ShopApi.getInstatnce().getOsurInformation(this,
                this, "1");
    }

    /**
     * Binds the views, shows the installed version name and title, and makes this activity the
     * click listener for the three option rows.
     */
    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        RelativeLayout checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_check_update);
        RelativeLayout newFunctionLayout = (RelativeLayout) findViewById(R.id.rl_new_function);
        RelativeLayout serviceLayout = (RelativeLayout) findViewById(R.id.rl_service);
        TextView topviewTitle = (TextView) findViewById(R.id.tv_topview_title);
        TextView versionNameText = (TextView) findViewById(R.id.tv_version_name);
        String packageName = getPackageName();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_CONFIGURATIONS);
            // The name is shown with a "V" prefix, so 2.1.0 appears as V2.1.0. If the lookup
            // fails, the text is left as the layout set it.
            String versionName = packageInfo.versionName;
            versionNameText.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        topviewTitle.setText(getString(R.string.about_us));
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        updateProgressBar = (ProgressBar) findViewById(R.id.pb_check_update);
        checkUpdateLayout.setOnClickListener(this);
        newFunctionLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
    }

    /**
     * Deletes the download file whose name is recorded under "version"/"version_download_file",
     * along with the "info" file, both from the internal cache directory. Files that are missing
     * are skipped, and any exception is only printed.
     */
    private void deleteCachedFiles() {
        String apkLocalFileName = SpUtils.getValue(this,
                "version", "version_download_file", "");
        try {
            File file = new File(getCacheDir(), apkLocalFileName);
            if (file.exists()) {
                file.delete();
            }
            File infoFile = new File(getCacheDir(), "info");
            if (infoFile.exists()) {
                infoFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 matches the startActivityForResult call in installApk's rationale. On return from
        // the unknown-sources settings, installation of apkFile is launched whatever resultCode
        // is.
        if (requestCode == 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From M upward the file is shared as a FileProvider content URI with read permission
            // granted; below that, a plain file URI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Uri uri = FileProvider.getUriForFile(this, "com.quarevel.bxt.FileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }

    }

    /**
     * Dispatches clicks from the three rows bound in initViews.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_check_update:
                ShopApi.getInstatnce().getVersion(this, versionCallback);
                // The spinner is shown after the request is issued; versionCallback hides it when
                // the response comes back.
                updateProgressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_new_function:
                intent = new Intent(this, GuideActivity.class);
                intent.putExtra("isFromAbout", true);
                startActivity(intent);
                break;
            case R.id.rl_service:
                intent = new Intent(this, ServiceActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the QR information response; only return code "0" loads the first item's image, and
     * any other code leaves the view unchanged.
     */
    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        OurMessage comMessage = gson.fromJson(result, OurMessage.class);
        if ("0".equals(comMessage.getReturncode())) {
            imageLoader.displayImage(comMessage.getData().get(0).getImg_url(), qrCodeView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // The handler is created before initViews and loadQrCode run.
        handler = new DownloadHandler(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        initViews();
        loadQrCode();
    }


    /**
     * Message handler for a download dialog. what 0 creates the dialog with its maximum taken from
     * the "length" extra, what 1 sets progress from "finish", and what 2 dismisses it and installs
     * the file whose path is in msg.obj.
     */
    static class DownloadHandler extends Handler {
        private int downloadLength;
        private WeakReference<Activity> activityRef;
        private Activity activity;

        public DownloadHandler(Activity activity) {
            super();
            this.activityRef = new WeakReference<Activity>(activity);
            // Resolved once here; every later use goes through this field.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case 0:
                    downloadDialog = new ProgressDialog(activity);
                    downloadLength = msg.getData().getInt("length");
                    downloadDialog.setMessage("正在下载...");
                    downloadDialog.setCanceledOnTouchOutside(false);
                    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // Cancelling the dialog deletes the partly downloaded files.
                    downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            loadFileDelete();
                        }
                    });
                    downloadDialog.setMax(downloadLength);
                    downloadDialog.show();

                    break;

                case 1:
                    int finishLength = msg.getData().getInt("finish");
                    downloadDialog.setProgress(finishLength);
                    break;
                case 2:
                    downloadDialog.dismiss();
                    downloadDialog = null;
                    String apkStr = (String) msg.obj;
                    File files = new File(apkStr);
                    try {
                        // Runs chmod 755 on the file and waits for it; install is attempted only
                        // when the exit code is 0.
                        Process p = Runtime.getRuntime()
                                .exec("chmod 755 " + files);
                        int iii = p.waitFor();
                        if (iii == 0)
                            installApk(files);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        /**
         * Same cleanup as deleteCachedFiles, reached through the handler's activity.
         */
        public void loadFileDelete() {
            String apkLocalFileName = SpUtils.getValue(activity,
                    "version", "version_download_file", "");
            try {
                File file = new File(activity.getCacheDir(), apkLocalFileName);
                if (file.exists()) {
                    file.delete();
                }
                File infoFile = new File(activity.getCacheDir(), "info");
                if (infoFile.exists()) {
                    infoFile.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //安装更新的新版本的应用程序
        private void installApk(final File file) {
            // Asks AndPermission for install rights for the file. If granted, a view intent for
            // the package archive is started; if denied, the refusal is only logged.
            try {
                // Stored first so onActivityResult can still find the file after the settings
                // screen.
                apkFile = file;
                AndPermission
                        .with(activity)
                        .install()
                        .file(file)
                        .rationale(new Rationale<File>() {

                            @Override
                            public void showRationale(Context context, File data, final RequestExecutor executor) {
                                // Opens the unknown app sources settings with request code 1. The
                                // executor is not resumed, so installation continues in the
                                // activity's onActivityResult.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                activity.startActivityForResult(intent, 1);
                            }
                        })
                        .onGranted(new Action<File>() {
                            @Override
                            public void onAction(File data) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Uri uri = FileProvider.getUriForFile(activity, "com.quarevel.bxt.FileProvider", data);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file),
                                            "application/vnd.android.package-archive");
                                }
                                activity.startActivity(intent);

                            }
                        })
                        .onDenied(new Action<File>() {
                            @Override
                            public void onAction(File data) {
                                Log.i("AboutUsActivity", "onDenied");
                            }
                        })
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
