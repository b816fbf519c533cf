/*
 * Screen where the user types a reason for closing an order and submits it. initView reads the
 * order id from the launching intent. On submit, it shows a loading dialog and sends the trimmed
 * text, that id and fendianUserId through ShopApi.CloseOrder, passing the activity itself as the
 * callback. onComplete handles the reply: on returncode "0" it shows a toast, sets result code 24
 * and finishes. The loading dialog is dismissed in every outcome.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseCauseActivity extends BaseActivity{

    private TextView titleView;
    private ImageView backIcon;
    private EditText contentEdit;
    private TextView submitView;

    private String orderId;


    @Override
    public void onComplete(String result) {
        // Callback for the close request, where result is the raw reply text.
        LogUtils.d(logTag,"the result string is "+result);
        // An empty reply closes the dialog and returns.
        if (TextUtils.isEmpty(result)){
            finishDialog();
            return;
        }
        // A reply that is not valid JSON leaves jsonObject null. It then skips the success branch
        // and only closes the dialog, with no message to the user.
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(result);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Only returncode "0" counts as success. optString returns an empty string when the key is
        // missing, so equals is never called on null.
        if (jsonObject!=null && jsonObject.optString("returncode").equals("0")){
            showShortToast(getString(R.string.submit_success));
            // Result code 24 lets the launching screen detect that the close succeeded.
            setResult(24);
            finish();
        }
        // Reached on both success and failure, so the loading dialog is dismissed even after
        // finish() has been called.
        finishDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_order_cause);
        initView();
    }

    private void initView() {

        titleView=(TextView)findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.close_cause));
        backIcon=(ImageView)findViewById(R.id.iv_back);
        backIcon.setImageResource(R.drawable.close_btn_selector);
        contentEdit=(EditText)findViewById(R.id.et_close_content);
        submitView=(TextView)findViewById(R.id.tv_submit);




        /**
         * 获取前一个页面传递过来的order_id
         */
        Intent intent=getIntent();
        // Null if the launcher passed no "order_id", and it is sent to CloseOrder as-is.
        orderId=intent.getStringExtra("order_id");

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and just shows
                // the toast.
                String content=contentEdit.getText().toString().trim();
                if (!content.equals("")){
                    createLoadingDialog(CloseCauseActivity.this,"正在提交...");
                    ShopApi.getInstatnce().CloseOrder(CloseCauseActivity.this, orderId, fendianUserId, content, CloseCauseActivity.this);
                }else {
                    showShortToast(getString(R.string.close_not_null));
                }
            }
        });
    }
}
