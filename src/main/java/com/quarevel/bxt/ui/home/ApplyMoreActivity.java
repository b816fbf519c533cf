/*
 * Shows the shop's extra-applications web page in a WebView, opened from the grid's more entry.
 * onCreate sets the layout, binds the view fields through ApplyMoreActivity_ViewBinding,
 * configures the WebView and loads the page for the stored shop id. Links then stay inside the
 * same WebView, and the back key walks its history. The header buttons either close the screen or
 * offer a support call.
 */
package com.quarevel.bxt.ui.home;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.lang.reflect.InvocationTargetException;

public class ApplyMoreActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    WebView mWvApplyMore;
    ProgressBar mProgressBar;
    LinearLayout mLlMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_more);

        // Binding must come before the next two calls, because they use the bound fields.
        ButterKnife.bind(this);

        initWebSettings();
        loadHomePage();

    }

    private void initWebSettings() {
        mTvTopviewTitle.setText(getString(R.string.apply_more));
        mWvApplyMore.getSettings().setJavaScriptEnabled(true);
        mWvApplyMore.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvApplyMore.getSettings().setAllowFileAccess(true);
        mWvApplyMore.getSettings().setDefaultTextEncodingName("UTF-8");
        mWvApplyMore.getSettings().setLoadWithOverviewMode(true);
        mWvApplyMore.getSettings().setUseWideViewPort(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvApplyMore.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadHomePage() {
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

        // The shop id comes from preferences. When none is stored, the query ends with an empty
        // shop_id.
        String mUrl = "https://api.service.example/index.php?c=Wap&m=more&shop_id=" + shopId;

        mWvApplyMore.loadUrl(mUrl);

        mWvApplyMore.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar after each finished page. Nothing shows it again, so later
                // navigations run without it.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels that load rather than continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this WebView and reports it as handled, so navigation builds
                // a history that onKeyDown can step back through.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history. Only when no history is left does it
        // fall through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvApplyMore.canGoBack()) {
            mWvApplyMore.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_contact:
                // Opens the call dialog anchored on the main layout, then dims the window behind
                // it.
                UiUtils.popCallPhoneAlter(mLlMain, this, this, "400 000 0000","4000000000");
                UiUtils.makeWindowDark(this);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the WebView through reflection, as onResume below resumes it. A missing
            // method or a failing call is printed, and the lifecycle continues.
            mWvApplyMore.getClass().getMethod("onPause").invoke(mWvApplyMore, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mWvApplyMore.getClass().getMethod("onResume").invoke(mWvApplyMore, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
