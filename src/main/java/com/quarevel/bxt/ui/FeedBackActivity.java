/*
 * Collects feedback text and submits it through ShopApi, with this activity as the response
 * callback. The submit click validates the text, sends it and shows the loading dialog. onComplete
 * closes the dialog and, on success, finishes the screen. When the screen was opened with extra
 * flag "0" it opens FeedBackListActivity first; otherwise it sets result 0.
 */
package com.quarevel.bxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private EditText contentEditText;

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_topview_title);
        titleTextView.setText(getString(R.string.feed_back));
        contentEditText = (EditText) findViewById(R.id.et_feed_content);
        TextView submit = (TextView) findViewById(R.id.tv_submit);                                    //点击监听提交按钮
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEditText.getText().toString().trim();
                // The text is checked after trimming, so input of only spaces counts as empty and
                // nothing is sent.
                if (content.equals("")) {                                   //判断反馈内容是否为空
                    showShortToast(getString(R.string.feed_not_null));
                } else {
                    // Sends "1", the user id saved in the user_infor preferences and the trimmed
                    // text; the reply arrives in onComplete.
                    ShopApi.getInstatnce().AddComment(FeedBackActivity.this, "1", SpUtils.getValue(FeedBackActivity.this, "user_infor", "user_id", ""), contentEditText.getText().toString().trim(), FeedBackActivity.this);
                    createLoadingDialog(FeedBackActivity.this, "正在提交...");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        initViews();
    }

    /*请求回调*/
    @Override
    public void onComplete(String stringBuffer) {
        LogUtils.d(logTag, "the result string is " + stringBuffer);

        // An empty body returns here, before the loading dialog is closed.
        if (TextUtils.isEmpty(stringBuffer)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(stringBuffer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only returncode "0" counts as success. Any other code, or a body that is not JSON,
        // closes the loading dialog, shows a message and keeps the screen in place.
        if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
            showShortToast(getString(R.string.submit_success));
            finishDialog();
            contentEditText.setText("");
            // Flag "0" comes from FeedBackListActivity after it found no comments and finished
            // itself, so the list is opened again. Otherwise result 0 goes back to the list that
            // started this screen for a result and makes it reload.
            if (getIntent().getStringExtra("flag") != null && !"".equals(getIntent().getStringExtra("flag"))
                    && "0".equals(getIntent().getStringExtra("flag"))) {
                startActivity(new Intent(this, FeedBackListActivity.class));
            } else {
                setResult(0);
            }
            finish();

        } else {
            finishDialog();
            showShortToast("提交失败");
        }
    }
}
