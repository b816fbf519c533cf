/*
 * Lets the user restart a work order, either as is or by choosing new repairers and giving a
 * reason. Two check boxes act as a one-of-two choice, and the second one reveals the repairer
 * picker and the reason field. The picker is a separate screen started for a result, and its
 * chosen ids and names are kept in fields. On confirm the inputs are checked, a loading dialog
 * opens and the restart request is sent. onComplete then closes the dialog and acts on the
 * returned code.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestartOrderActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    CheckBox mCbItemOne;
    CheckBox mCbItemTwo;
    TextView mTvInput;
    EditText mEtReason;
    RelativeLayout mRlReason;
    private String orderId;
    /**
     * Selected repairer ids, as built by ListUtils.listToString from the picker's result; it stays
     * empty until a selection comes back, and the confirm check relies on that empty default.
     */
    private String dispatchIds = "";
    String dispatchNames = "";
    /**
     * Ids already added, read from the "already_add" extra and passed on unchanged to the picker,
     * where it is cast to ArrayList<String>, so the sender must supply that type.
     */
    private List alreadyAddedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart_order);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        alreadyAddedList = (List) bundle.getSerializable("already_add");
        mTvTopviewTitle.setText(R.string.restart_order);
        // Each listener only reacts to becoming checked, clearing the other box, so at most one
        // box stays checked; option one hides the picker and reason views, option two shows them.
        mCbItemOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbItemTwo.setChecked(false);
                    mTvInput.setVisibility(View.GONE);
                    mRlReason.setVisibility(View.GONE);
                }
            }
        });

        mCbItemTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbItemOne.setChecked(false);
                    mTvInput.setVisibility(View.VISIBLE);
                    mRlReason.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * A CheckBox toggles itself before its click listener runs, so tapping an already checked box
     * turns it off and the setChecked(true) below turns it back on, keeping one option selected.
     */
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cb_item_one:
                mCbItemOne.setChecked(true);
                break;
            case R.id.cb_item_two:
                mCbItemTwo.setChecked(true);
                break;
            case R.id.tv_input:
                intent = new Intent(RestartOrderActivity.this, RepairerListActivity.class);
                bundle.putString("orderId", orderId);
                bundle.putString("dispatch_type", "3");
                bundle.putInt("fromWhere", 1);
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddedList);

                intent.putExtras(bundle);

                // Request code 1 is what onActivityResult matches to read the picked repairers.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm:
                // Option one sends an empty id string. Option two needs both a picked repairer and
                // a non-blank reason, and a toast stops the submit when either is missing.
                if (mCbItemOne.isChecked()) {
                    dispatchIds= "";
                }else {
                    if (TextUtils.isEmpty(dispatchIds)) {
                        showShortToast(getString(R.string.please_choose_deliver));
                        return;
                    }
                    if (TextUtils.isEmpty(mEtReason.getText().toString())) {
                        showShortToast(getString(R.string.please_enter_reason));
                        return;
                    }
                }

                restartOrder();
                break;
        }
    }

    private void restartOrder() {
        createLoadingDialog(this, getString(R.string.loading));
        // The typed reason is sent whichever option is chosen, and the activity passes itself
        // twice to the call.
        ShopApi.getInstatnce().RestartOrder(this,fendianUserId,orderId,dispatchIds,mEtReason.getText().toString(),this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Only result code 1 from the picker is read; any other code leaves the earlier
            // selection and label as they were.
            if (resultCode == 1) {
                ArrayList<String> idList = data.getStringArrayListExtra("idlist");
                ArrayList<String> nameList = data.getStringArrayListExtra("namelist");
                dispatchIds = ListUtils.listToString(idList);
                dispatchNames =ListUtils.listToString(nameList);
                mTvInput.setText(dispatchNames);
            }
        }
    }

    @Override
    public void onComplete(String response) {
        finishDialog();
        LogUtils.d(logTag, response);
        // The dialog is already dismissed, so an empty response just leaves the screen open with
        // no message.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            String returnCode = obj.optString("returncode");
            // Code "0" sets result 1 for the caller and closes; "014" and any other code show a
            // toast and keep the screen open.
            if ("0".equals(returnCode)){
                showShortToast("工单已重启");
                setResult(1);
                finish();
            }else if ("014".equals(returnCode)){
                showShortToast("没有操作权限");
            }
            else {
                showShortToast(getString(R.string.submit_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
