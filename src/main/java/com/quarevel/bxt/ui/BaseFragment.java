package com.quarevel.bxt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Base of the app's fragments: BaseActivity's loading dialog, toasts and window dimming, and the
 * hooks its subclasses override. Once the view exists it calls onViewReady, initData, loadData,
 * loadInitialData and onInitComplete; each time it is shown it calls onVisible, whose first call
 * runs lazyLoad.
 */
public class BaseFragment extends Fragment implements ResponseCallback {
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Context mContext;
    /** True once the view has been created. */
    protected boolean isPrepared;
    /** True while the fragment is shown to the user. */
    protected boolean isVisible;
    private boolean lazyLoaded;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        isVisible = getUserVisibleHint();
        onViewReady();
        initData();
        loadData();
        loadInitialData();
        onInitComplete();
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        lazyLoaded = false;
        finishDialog();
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

    /** Called when the prepared fragment is shown; the first call runs lazyLoad. */
    protected void onVisible() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    /** Shows the loading dialog with the tip; while one is open, later calls change nothing. */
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
        loadingDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    public void finishDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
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

    /** Dims the activity's window, as BaseActivity.makeWindowDark does. */
    public void makeWindowDark() {
        setWindowAlpha(0.5f);
    }

    public void makeWindowLight() {
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    protected void hideSoftInput(IBinder token) {
        if (token != null && getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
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
