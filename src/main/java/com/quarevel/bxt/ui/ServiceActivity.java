/*
 * Shows the service agreement in a WebView. onCreate starts the agreement request through ShopApi
 * under a loading dialog and calls showAgreement straight away. When onComplete gets a JSON reply
 * with return code "0", it stores the first data entry's URL in agreementUrl and calls
 * showAgreement again to load that page.
 */
package com.quarevel.bxt.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.OurMessage;
import com.quarevel.bxt.middleware.network.ShopApi;

public class ServiceActivity extends BaseActivity {
    private WebView webView;
    private String agreementUrl;

    /**
     * 获取服务协议
     */
    private void requestAgreement() {
        // The dialog is closed in onComplete when the response arrives.
        this.createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getOsurInformation(ServiceActivity.this, this, "24");//获取服务协议
    }

    /**
     * 显示服务协议
     */
    private void showAgreement() {
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.service_agreement));
        webView = (WebView) findViewById(R.id.wb_service);
        webView.loadUrl(agreementUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书错误时中止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onComplete(String data) {
        if (TextUtils.isEmpty(data)) {
            this.finishDialog();
            return;
        }
        OurMessage ourMessage = new Gson().fromJson(data, OurMessage.class);
        // Any other return code leaves the WebView as it was. The dialog is closed in every case.
        if ("0".equals(ourMessage.getReturncode())) {
            agreementUrl = ourMessage.getData().get(0).getUrl();
            showAgreement();
        }
        this.finishDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        requestAgreement();//请求网页接口
        // This call does not wait for the reply, so agreementUrl may still be unset here. It sets
        // the title and the WebView client, and the call from onComplete loads the agreement.
        showAgreement();//加载显示文本内容
    }
}
