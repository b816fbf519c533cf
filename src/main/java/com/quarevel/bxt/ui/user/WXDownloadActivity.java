package com.quarevel.bxt.ui.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

/**
 * Shown from the login screen when WeChat is not installed: WeChat's download page.
 */
public class WXDownloadActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        ((TextView) findViewById(R.id.tv_topview_title)).setText(R.string.wx_download);
        WebView webView = (WebView) findViewById(R.id.wv_detail);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://weixin.qq.com/");
    }
}
