/*
 * Base screen that the activities below extend. Each instance is recorded in a shared static list,
 * and onCreate reads branch user and repair flags from preferences. It owns the loading dialog
 * that the network callbacks close. Requests go through request, which tags them and applies SSL
 * settings before queuing them with DownloadManager. Responses return through the ResponseCallback
 * methods: the error ones dismiss both loading dialogs, and onComplete is left for subclasses.
 * Between onResume and onPause it routes NFC tags to the visible screen, and it also offers toast,
 * window dimming, keyboard and runtime permission helpers.
 */
package com.quarevel.bxt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.ErrorCodes;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.SslHelper;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class BaseActivity extends AppCompatActivity implements ResponseCallback {

    /**
     * Tag for LogUtils output. It is static, so every subclass logs under this one value, and
     * assigning it from any screen changes it for all of them.
     */
    protected static String logTag = "BaseActivity";
    /**
     * Shared by all instances. onCreate adds the activity and onDestroy removes it, so the list
     * holds screens created and not yet destroyed; removeActivity walks it.
     */
    private static ArrayList<Activity> activityStack = new ArrayList<>();//Activity缓存栈集合
    /**
     * Branch user id read from the fendian_all_infor preferences in onCreate, or an empty string
     * when absent. It is part of the download key and the patrol folder path.
     */
    public String fendianUserId;
    public String repairFlag;//分店是否有维修权限
    /**
     * True unless repairFlag is exactly "1"; for example, an empty or missing flag gives true.
     */
    public Boolean isNotRepair;
    public String downloadState;
    /**
     * Null on devices without NFC, which is why onResume and onPause check it before use.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Intent the system fires for a detected tag while this screen has foreground dispatch; it is
     * built in onCreate.
     */
    public PendingIntent nfcPendingIntent;
    /**
     * Pixel size of the default display, measured once in onCreate.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Set by initPatrolDirectory. uploadPath ends with a separator and downloadsPath does not.
     */
    public String downloadsPath;
    public String uploadPath;

    /**
     * One loading dialog per activity, non-null while it shows. finishDialog resets it so the next
     * createLoadingDialog builds a new one.
     */
    private Dialog loadingDialog;
    /**
     * Time of the last click accepted by isFastDoubleClick, or 0 before the first.
     */
    private long lastClickTime;
    /**
     * Set to this activity in onCreate and used by JJKPopUpIndication and the black toast helpers.
     */
    private Context activityContext;

    /**
     * Calls finish on each tracked activity. finish only schedules destruction, so the removal in
     * onDestroy happens later and does not shift indices during this loop.
     */
    public static void removeActivity() {
        if (activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                activityStack.get(i).finish();
            }
        }
    }

    /**
     * Maps server codes to a localized toast and shows nothing when either code is null. The
     * toasts use the context saved in onCreate, not the context argument.
     */
    public void JJKPopUpIndication(Context context, String backCode, String errorCode) {
        if (backCode == null || errorCode == null)
            return;
        // These first three checks form their own chain, so after one matches, the second chain
        // below still runs and can show another toast for errorCode.
        if (backCode.equalsIgnoreCase(ErrorCodes.alreadyRegisteredPhone)) {
            UiUtils.createToast(activityContext, getString(R.string.number_registered));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.tooFrequentRequest)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_number_frequent));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.notRegisteredUser)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_not_registered_user));
        }
        if (backCode.equalsIgnoreCase(ErrorCodes.notBusinessUser)) {
            Toast.makeText(activityContext, getString(R.string.usercenter_not_business_user), Toast.LENGTH_SHORT).show();
        } else if (backCode.equalsIgnoreCase(ErrorCodes.wrongPhoneNumber)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_wrong_number));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.notRegisteredPhone)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_number_notregistered));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.wrongPassword)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_wrong_password));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.alreadyBindPhone)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_bind_number));
        } else if (backCode.equalsIgnoreCase(ErrorCodes.vcodeSizeError)) {
            UiUtils.createToast(activityContext, getString(R.string.err_jjk3n3007));
        } else if (errorCode.equalsIgnoreCase(ErrorCodes.jjk3n1001Code)) {
            UiUtils.createToast(activityContext, getString(R.string.err_jjk3n1001));
        } else if (errorCode.equalsIgnoreCase(ErrorCodes.invalidTokenCode)) {
            UiUtils.createToast(activityContext, getString(R.string.usercenter_token_invalid));
        } else if (errorCode.equalsIgnoreCase(ErrorCodes.wrongVcodeCode)) {         //出错提示
            UiUtils.createToast(activityContext, R.string.err_jjk3n3007);
        }
    }

    /**
     * Returns the input as is, or the empty string when it is null.
     */
    protected String nullToEmpty(String string) {
        return string != null ? string : "";
    }

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED
     * open.
     */
    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showShortToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    /**
     * 功能：提示一个绿色类型的自定义toast
     * 参数：Context 上下文；tip 显示的语句
     */
    public void createGreenToast(Context context, String tip) {
        // Inflated against the view with id toast_view in this screen. The Toast is built on the
        // context argument, stretched across the width and centered vertically.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_green_toast, (ViewGroup) this.findViewById(R.id.toast_view));
        Toast toast = new Toast(context);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
        tipTextView.setText(tip);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The view is inflated and its loading animation started on every call, but the dialog is
     * created and shown only when none exists. A second call before finishDialog therefore keeps
     * the first dialog with its first tip.
     */
    public void createLoadingDialog(Context context, String tip) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout dialogLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView loading_img = (ImageView) dialogView.findViewById(R.id.img);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.tipTextView);

        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
        // 使用ImageView显示动画
        loading_img.startAnimation(loadingAnimation);
        tipTextView.setText(tip);

        if (loadingDialog == null) {
            // Outside touches don't close it. finishDialog, which the error callbacks and
            // onDestroy call, dismisses it.
            loadingDialog = new Dialog(context, R.style.MyDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            loadingDialog.show();
        }
    }

    /**
     * 功能：提示一个红色类型的自定义toast
     * 参数：Context 上下文；tip 显示的语句
     */
    public void createRedToast(Context context, String tip) {
        // Same build as createGreenToast, using the red layout.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_red_toast, (ViewGroup) this.findViewById(R.id.toast_view));
        Toast toast = new Toast(context);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
        tipTextView.setText(tip);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Does nothing when no dialog is showing, so the callbacks and onDestroy can all call it.
     */
    public void finishDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Takes a View so a layout can bind it directly as an onClick handler; it acts like the back
     * key.
     */
    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Reads the "patrol" preference whose key joins "is_download", the branch user id and the
     * global shop id with no separator; user "12" and shop "7" give "is_download127". It returns
     * the empty string when unset and caches the value in downloadState.
     */
    public String getIsDownload(Context context) {
        downloadState = SpUtils.getValue(context, "patrol", "is_download" + fendianUserId + SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), "");
        return downloadState;

    }

    /**
     * Builds per-user, per-shop folders under the FileUtils root; user 12 and shop 7 give
     * root/hellouf/12/7/helloufDownloads and root/hellouf/12/7/helloufUpload/. Only the downloads
     * folder is created here, and fendianUserId must already be loaded by onCreate.
     */
    public void initPatrolDirectory() {
        String userShopPath = fendianUserId + File.separator + SpUtils.getValue(this, "global_shop_info", "global_shop_id", "");
        downloadsPath = FileUtils.getRootPath().getAbsolutePath() + File.separator + "hellouf" + File.separator + userShopPath + File.separator + "helloufDownloads";
        uploadPath = FileUtils.getRootPath().getAbsolutePath() + File.separator + "hellouf" + File.separator + userShopPath + File.separator + "helloufUpload" + File.separator;
        FileUtils.initDirectory(downloadsPath);

    }

    /**
     * Returns true for a click within 4000 ms of the last accepted one. lastClickTime moves only
     * when a click is accepted: accepted at 10000, rejected at 11500 and 13900, accepted at 14000.
     * The first click is accepted since lastClickTime starts at 0, and a clock step back (timeD <=
     * 0) is accepted too.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 4000) {
            return true;  //return true 就是不允许点击
        } else {
            lastClickTime = time;
            return false;   //return false就是允许点击
        }
    }

    /**
     * Sets the window alpha to 0.5 with FLAG_DIM_BEHIND; makeWindowLight restores alpha 1 and
     * clears the flag.
     */
    public void makeWindowDark() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;  //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    public void makeWindowLight() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1; //0.0-1.0
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    /**
     * No-op here; subclasses override it to parse the response body.
     */
    @Override
    public void onComplete(String resultString) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any setContentView, and subclasses call that only
        // after super.onCreate returns.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityContext = this;
        activityStack.add(this);
        //友盟推送消息初始化
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        
        // These values are cached at creation, so later preference changes are not seen until the
        // activity is created again.
        fendianUserId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
        repairFlag = SpUtils.getValue(this, "fendian_all_infor", "is_repair", "");//运营分店权限
        isNotRepair = !"1".equals(repairFlag);
        //得到屏幕的长宽
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Request code 0 and no flags; onResume passes this intent, which targets BaseActivity, to
        // enableForegroundDispatch.
        nfcPendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, BaseActivity.class),
                0
        );
    }

    @Override
    protected void onDestroy() {
        // Dismisses this screen's dialog so it does not outlive the window, then drops the
        // activity from the shared list.
        super.onDestroy();
        finishDialog();
        activityStack.remove(this);
    }

    @Override
    public void onError(NetResultEntity resultString) {
        // Every failure path dismisses the loading dialog started with the request: this screen's
        // own, or the shared DialogUtils one that some screens open instead.
        LogUtils.d(logTag, "onError:" + resultString);
        finishDialog();
        DialogUtils.finishDialog();
    }


    @Override
    public void onException() {
        // Same cleanup as onError, with no payload to log.
        LogUtils.d(logTag, "onException:");
        finishDialog();
        DialogUtils.finishDialog();
    }


    @Override
    public void onFailure(String resultString) {
        LogUtils.d(logTag, "onFailure:" + resultString);
        finishDialog();
        DialogUtils.finishDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session timing, paired with the call in onResume.
        MobclickAgent.onPause(this);
        // Foreground dispatch has to be released before the activity leaves the foreground. It is
        // skipped when NFC is missing or switched off.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        } //设置不能使用nfc功能
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Enabled whenever an adapter exists, even with NFC off. Null filters and tech lists act
        // as a wildcard, so every tag is delivered to this screen.
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(
                    this, nfcPendingIntent,
                    null, null);
        } //设置可以使用nfc功能
    }

    /**
     * Uses this activity as the cancel sign and applies the SSL socket factory when SslHelper
     * supplies a context. The hostname verifier is always set. The request is then queued on
     * DownloadManager with the what id, listener, and loading and cache flags.
     */
    public <T> void request(int what, Request<T> request, ResponseListener<T> listener, boolean isLoading, boolean isCanCache) {
        request.setCancelSign(this);
        SSLContext sslcontext = SslHelper.getDefaultSLLContext();
        if (sslcontext != null) {
            request.setSSLSocketFactory(sslcontext.getSocketFactory()); //设置ssl证书
        }
        request.setHostnameVerifier(SslHelper.hostnameVerifier); //域名验证
        DownloadManager.getRequestInstance().add(this, what, request, listener, isLoading, isCanCache);
    }

    /***************权限相关******* start************************************************************************************/
    public void requestPermission(String... permissions) {
        // Shows a plain "success" or "failure" toast. On denial, when AndPermission reports a
        // permission as always denied, it opens showSettingDialog, since asking again would not
        // show the system prompt.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationale())
                .onGranted(new Action<List<String>>() {   //成功回调
                    @Override
                    public void onAction(List<String> permissions) {
                        BaseActivity.this.showShortToast("success");
                    }
                })
                .onDenied(new Action<List<String>>() { //失败回调
                    @Override
                    public void onAction(List<String> permissions) {
                        BaseActivity.this.showShortToast("failure");
                        if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, permissions)) {
                            showSettingDialog(BaseActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 设置权限
     */
    public void setPermission() {
        // Opens the app's system permission settings. On return only a toast is shown; permissions
        // are not checked again here.
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        BaseActivity.this.showShortToast(BaseActivity.this.getString(R.string.message_setting_comeback));
                    }
                })
                .start();
    }

    /**
     * Display setting dialog.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Turns permission ids into readable names, one per line, in the message. The dialog is
        // not cancelable, so back and outside touches don't close it, only its buttons.
        final List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context).setCancelable(false).setTitle("提示").setMessage(message).setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setPermission();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }
    /***************权限相关******* end************************************************************************************/

    public void showSoftInput() {
        // toggleSoftInput flips the keyboard state, so calling it while the keyboard is visible
        // can hide it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showUploadFailDialog(Context context) {
        // The window's content view is set after show(), because showing the AlertDialog installs
        // its own layout. The transparent background lets the custom layout's shape show, and only
        // its button dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.upload_fail_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView btn1 = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 功能：提示一个黑底白字带图标的自定义toast
     * 参数：whichIcon 哪一种提示的图标1代表成功；2代表错误；message 显示的语句
     */
    public void showBlackBgWhiteTextWithIconToast(int whichIcon, String message) {
        // whichIcon 1 sets the success icon and 2 the wonder icon; any other value leaves the
        // layout's default image. The toast is centered on screen.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_black_bg_white_text_with_icon_toast, (ViewGroup) this.findViewById(R.id.toast_view));
        Toast toast = new Toast(activityContext);
        ImageView iconImageView = (ImageView) layout.findViewById(R.id.iv_icon);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
        switch (whichIcon) {
            case 1:
                iconImageView.setImageResource(R.mipmap.submit_green_icon);
                break;
            case 2:
                iconImageView.setImageResource(R.mipmap.wonder_icon);
                break;
        }
        tipTextView.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 功能：提示一个黑底白字的自定义toast
     * 参数：message 显示的语句
     */
    public void showBlackBgWhiteTextToast(String message) {
        // Same as showBlackBgWhiteTextWithIconToast without the icon.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_black_bg_white_text_toast, (ViewGroup) this.findViewById(R.id.toast_view));
        Toast toast = new Toast(activityContext);
        TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
        tipTextView.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
