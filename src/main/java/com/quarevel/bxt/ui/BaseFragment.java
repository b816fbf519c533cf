package com.quarevel.bxt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

/**
 * Base of the app's fragments: a loading dialog, toasts and window dimming like BaseActivity's,
 * its ResponseCallback (failures close the dialog), and hooks. onPrepare and onViewReady run once
 * the view exists; initData, loadData, loadInitialData and onInitComplete once the host activity
 * is created; onVisible (then onFragmentShow and lazyLoad) whenever the fragment is shown with its
 * view, so a pager tab loads when it is first shown.
 */
public class BaseFragment extends Fragment implements ResponseCallback {
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Context mContext;
    /** True while the fragment's view exists. */
    protected boolean isPrepared;
    /** The current shop's id, read when the fragment attaches. */
    protected String shopId;
    /** The search keyword of the order lists; empty until a search sets it. */
    protected String listKeyword = "";

    private Dialog loadingDialog;

    protected void onPrepare() {
    }

    protected void onViewReady() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadInitialData() {
    }

    protected void onInitComplete() {
    }

    protected void onFragmentShow() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        onFragmentShow();
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        shopId = SpUtils.getValue(context, "global_shop_info", "global_shop_id", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        onPrepare();
        onViewReady();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        loadData();
        loadInitialData();
        onInitComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && isPrepared) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishDialog();
    }

    /** Shows one loading dialog with the tip; while it is open, later calls do nothing. */
    public void createLoadingDialog(Context context, String tip) {
        if (loadingDialog != null || context == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout dialogLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView loadingImage = (ImageView) dialogView.findViewById(R.id.img);
        ((TextView) dialogView.findViewById(R.id.tipTextView)).setText(tip);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_dialog));
        loadingDialog = new Dialog(context, R.style.MyDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    public void finishDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Dims the host window while a popup is shown; makeWindowLight undoes it. */
    public void makeWindowDark() {
        setWindowAlpha(0.5f, true);
    }

    public void makeWindowLight() {
        setWindowAlpha(1f, false);
    }

    private void setWindowAlpha(float alpha, boolean dim) {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(layoutParams);
    }

    protected void hideSoftInput(IBinder token) {
        Activity activity = getActivity();
        if (token != null && activity != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** BaseActivity's dialog that leads to the settings page for permissions denied for good. */
    public void showSettingDialog(Context context, List<String> permissions) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSettingDialog(context, permissions);
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToast(String message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onComplete(String result) {
    }

    @Override
    public void onError(NetResultEntity result) {
        LogUtils.d(TAG, "onError:" + result);
        finishDialog();
    }

    @Override
    public void onFailure(String msg) {
        LogUtils.d(TAG, "onFailure:" + msg);
        finishDialog();
    }

    @Override
    public void onException() {
        LogUtils.d(TAG, "onException");
        finishDialog();
    }
}
