/*
 * Static Android UI helpers: toasts, unit conversion, a cached status bar height, window dimming,
 * three centered popups, and permission dialogs. Each popup inflates its own layout, sizes the
 * window to two thirds of the screen width, shows it centered over the given view, and calls
 * makeWindowLight on dismiss, which resets the activity window alpha that makeWindowDark lowers.
 * The call popup checks the CALL_PHONE runtime permission on Android M and later before dialing,
 * and falls back to showSettingDialog when the user denies it. The status bar height is computed
 * once and then kept in two static fields.
 */
package com.quarevel.bxt.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.user.ResetPwdActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.lang.reflect.Field;
import java.util.List;

public class UiUtils {

    private static Toast toast;
    /**
     * Once this is true, getStatusBarHeight returns statusBarHeight directly and skips the
     * reflection lookup.
     */
    private static boolean statusBarHeightCached;
    private static int statusBarHeight;

    //全角转换为半角
    public static String ToDBC(String input) {
        // Full-width characters 65281..65374 are shifted down by 65248 into ASCII 33..126, so
        // full-width 'Ａ' (65313) becomes 'A' (65); all other characters are kept; a null input
        // throws NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space (12288) lies outside the shifted block, so it is mapped to an
            // ASCII space on its own.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String colorToString(int color) {
        // Masking with 0xFFFFFF drops the alpha byte so exactly six uppercase hex digits remain,
        // e.g. 0xFF336699 gives "#336699".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * 创建短Toast
     * @param context
     * @param msg
     */
    public static void  createShortToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void createToast(Context context, int messageId) {
        // Resolves the string resource and delegates, so both overloads show a LENGTH_LONG toast.
        createToast(context, context.getResources().getString(messageId));
    }

    public static void createToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than a context's, and the int cast truncates: at
        // density 1.5, 25dp gives 37.5 and returns 37.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 获取手机状态栏高度
     * @return
     */
    public static int getStatusBarHeight() {
        if (statusBarHeightCached){
            return statusBarHeight;
        }

        try {
            // Reads the platform's internal status_bar_height dimension id through reflection; any
            // exception, such as a missing class or field, falls through to the 25dp default.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = BXTApplication.getAppContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            statusBarHeight = dpToPx(25);
        }
        // Set after both branches, so the 25dp fallback is cached as well and the reflection is
        // never retried.
        statusBarHeightCached = true;
        return statusBarHeight;
    }
    /**
     * popupWindow设置窗口变暗
     * @param activity
     */
    public static void makeWindowDark(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Half alpha on the activity window dims the whole page behind the popup; makeWindowLight
        // sets it back to 1.0.
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }
    /**
     * popupWindow设置窗口变亮(透明)
     * @param activity
     */
    public static void makeWindowLight(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
    }
    /**
     * @param contentView 视图，无所谓，有视图就行
     * @param activity  要变暗的页面
     * @param ctx  上下文
     * @param content 弹窗内容
     * @param phoneNumber 电话号码
     */
    public static void popCallPhoneAlter(View contentView, Activity activity, Context ctx, String content, String phoneNumber){

        // Inflated with a null root, so the popup's size comes from the PopupWindow constructor:
        // two thirds of the screen width (720 px on a 1080 px screen) and wrap-content height.
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_call_phone, null);
        //1. 构造一个PopupWindow，参数依次是加载的View，宽高
        final PopupWindow popWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(ctx)*2/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //2. 给view渲染控件
        popWindow.setFocusable(true);
        // A non-null background drawable lets outside touches dismiss the popup on older Android
        // versions.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        TextView tv_title = view.findViewById(R.id.tv_pop_content);
        RelativeLayout btnYes = view.findViewById(R.id.btn_ok);
        RelativeLayout btnNo = view.findViewById(R.id.btn_cancel);
        tv_title.setText(content);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, permissions are granted at install, so the call is placed
                // directly; from M on, the runtime permission is checked first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AndPermission.hasPermissions(ctx, Manifest.permission.CALL_PHONE)) {
                        // The request runs asynchronously: the popup is dismissed right away at
                        // the end of onClick, and the call starts later in onGranted. A denial
                        // shows showSettingDialog with the denied permissions.
                        AndPermission.with(ctx).runtime().permission(Manifest.permission.CALL_PHONE).rationale(new PermissionRationale())
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                        ctx.startActivity(intent);
                                    }
                                }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showSettingDialog(ctx, permissions);
                            }
                        }).start();
                    }else {
                        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        ctx.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    ctx.startActivity(intent);
                }

                // Dismissing fires the dismiss listener, which restores the window alpha.
                popWindow.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //3. 设置窗口的显示位置
        popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        //4. 弹窗消失时调用的方法，使主界面恢复原状
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the activity argument, not ctx, so the caller must pass the activity it
                // dimmed.
                makeWindowLight(activity);
            }
        });
    }

    public static void setPermission(Context context) {
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        // Shown whenever the user returns from the settings screen; the permission
                        // itself is not checked again here.
                        createShortToast(context, "授权成功");
                    }
                })
                .start();
    }

    public static void showSettingDialog(final Context context, List<String> permissions) {
        // The human-readable names of the denied permissions are joined one per line into the
        // message resource.
        final String tipMessage = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        // Not cancelable, so the user must pick a button: the positive one opens the app's
        // permission settings through setPermission, and the negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setTitle("提示")
                .setMessage(tipMessage).setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission(context);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * popupWindow，手机号、密码状态提示框，只有确定按钮
     * @param contentView contentView 视图，无所谓，有视图就行
     * @param activity  要变暗的页面
     * @param ctx  上下文
     * @param content 弹窗内容
     */
    public static void popPhonePwdStatusAlter(View contentView, Activity activity, Context ctx, String content){

        // Same construction as the call popup, but this layout has only a confirm button, which
        // just dismisses.
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_phonenum_pwd_status, null);
        final PopupWindow popWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(ctx)*2/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        TextView tv_title = view.findViewById(R.id.tv_pop_content);
        RelativeLayout btnYes = view.findViewById(R.id.btn_ok);
        tv_title.setText(content);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight(activity);
            }
        });
    }
    /**
     * popupWindow确认、取消提示框
     * @param contentView contentView 视图，无所谓，有视图就行
     * @param activity  要变暗的页面
     * @param ctx  上下文
     * @param content 弹窗内容
     */
    public static void popIsSimplePwdAlter(View contentView, Activity activity, Context ctx, String content){

        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_is_simple_pwd, null);
        final PopupWindow popWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(ctx)*2/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        TextView tv_title = view.findViewById(R.id.tv_pop_content);
        RelativeLayout btnYes = view.findViewById(R.id.btn_ok);
        RelativeLayout btnNo = view.findViewById(R.id.btn_cancel);
        tv_title.setText(content);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ResetPwdActivity with a reset_type extra of 2 before closing the popup.
                Intent intent = new Intent(ctx, ResetPwdActivity.class);
                intent.putExtra("reset_type",2);
                ctx.startActivity(intent);
                popWindow.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight(activity);
            }
        });
    }

    /**
     * 改变子视图margin
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setMargins(View view, int left, int top, int right,
                                   int bottom) {
        // Margins apply only when the parent supplies MarginLayoutParams; otherwise the call does
        // nothing at all.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(
                    left, top, right, bottom);
            // Changing the params object alone does not trigger a layout pass, so requestLayout is
            // needed for the new margins to take effect.
            view.requestLayout();
        }
    }

    public static int spToPx(float sp) {
        // Like dpToPx, but the sp unit also scales by the system font scale, and the result is
        // truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static void showDialog(FragmentManager fm, DialogFragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();

        // Removing any fragment already tagged "dialog" in the same transaction that show commits
        // leaves at most one such dialog on screen.
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.show(ft, "dialog");
    }
}
