/*
 * Collects a text reason for refusing an order and sends it as a rejection request. The "from"
 * extra picks the endpoint: 1, also the default when it is missing, uses RejectDispatchMeOrder and
 * any other value uses rejectMaintenanceOrder. ReceiveNewActivity passes no "from" extra, so it
 * gets the dispatch rejection. On a "0" returncode the screen sets result code 1 and closes, and
 * the caller uses that code to close itself too.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseCauseActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private TextView submitText;
    private EditText feedContentEdit;

    protected static String logTag = "RefuseCauseActivity";
    private String orderId;
    private int fromType;

    private void initViews() {
        fromType = getIntent().getIntExtra("from", 1);
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        titleText.setText(getString(R.string.refuse_cause));
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setBackgroundResource(R.drawable.close_btn_selector);
        feedContentEdit = (EditText) findViewById(R.id.et_feed_content);
        submitText = (TextView) findViewById(R.id.tv_submit);
        orderId = getIntent().getStringExtra("order_id");
        submitText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reason is trimmed, so text of only spaces counts as empty and is refused
                // with a toast instead of being sent.
                if (!feedContentEdit.getText().toString().trim().equals("")) {
                    if (fromType == 1)
                        ShopApi.getInstatnce().RejectDispatchMeOrder(RefuseCauseActivity.this, orderId, fendianUserId,
                                feedContentEdit.getText().toString().trim(), rejectCallback);
                    else
                        ShopApi.getInstatnce().rejectMaintenanceOrder(RefuseCauseActivity.this, orderId, fendianUserId,
                                feedContentEdit.getText().toString().trim(), rejectCallback);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.refuse_not_null));
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_cause);
        initViews();

    }

    private ResponseCallback rejectCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "Detail rejectDispatchMeOrder" + result);
            if (TextUtils.isEmpty(result))
                return;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {

                e.printStackTrace();
                return;
            }
            String returncode = jsonObject.optString("returncode");
            if (returncode.equals("0")) {
                showBlackBgWhiteTextToast("发送成功");
                // Result code 1 is the signal ReceiveNewActivity checks to close its own screen
                // after a rejection.
                setResult(1);
                finish();
            } else {
                showBlackBgWhiteTextToast("拒绝失败");
            }

        }

        // Network failures are only logged; the screen stays open so the user can submit again.
        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d(logTag, "onError");
        }

        @Override
        public void onException() {
            LogUtils.d(logTag, "onException");
        }

        @Override
        public void onFailure(String failmsg) {
            LogUtils.d(logTag, "onFailure");
        }
    };
}
