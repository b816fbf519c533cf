/*
 * Lets the user pick repairers for an order and send the order to them with a free-text reason.
 * The order id and the already assigned ids come from the launching intent. Tapping the input
 * opens RepairerListActivity for a result, and the ids and names it returns are stored in
 * dispatchIds and dispatchNames. Confirm sends the dispatch request, and onComplete reads the
 * returncode from the reply.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class RepairDeliverActivity extends BaseActivity {


    TextView mTvTopviewTitle;
    TextView mTvInput;
    EditText mEtReason;
    private String orderId;
    private List alreadyAddedList;
    private String reason = "";
    /**
     * Stays empty until a picker result arrives, and confirm refuses to dispatch while it is
     * empty.
     */
    String dispatchIds = "";
    String dispatchNames = "";

    private void loadIntentData() {
        mTvTopviewTitle.setText(R.string.repair_deliver);
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle = intent.getExtras();
        orderId = bundle.getString("orderId");
        alreadyAddedList = (List) bundle.getSerializable("already_add");//已转给的人员id list
    }

    /**
     * Shared click handler for the input row and the confirm button, which the binding class wires
     * up; it branches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input:
                Intent intent = new Intent(this, RepairerListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("dispatch_type", "3");
                bundle.putInt("fromWhere", 1);
                // Request code 1 must match the check in onActivityResult, or the picked people
                // are never stored.
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddedList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(dispatchIds)) {
                    showShortToast(getString(R.string.please_choose_deliver));
                    return;
                }
                // The reason is trimmed but never required, so an empty reason is sent as-is.
                reason = mEtReason.getText().toString().trim();
                dispatchOrder();
                break;
        }
    }

    private void dispatchOrder() {
        createLoadingDialog(this, getString(R.string.loading));
        // The dialog created here is closed by finishDialog at the top of onComplete.
        ShopApi.getInstatnce().DispatchOrder(this, orderId, fendianUserId, dispatchIds, "3", reason, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, such as backing out of the picker, leaves the earlier
        // selection and label unchanged.
        if (requestCode == 1 && resultCode == 1) {
            ArrayList<String> id_list = data.getStringArrayListExtra("idlist");//返回 选中 人员id 列表
            ArrayList<String> name_list = data.getStringArrayListExtra("namelist");//返回选中人员姓名列表
            dispatchIds = ListUtils.listToString(id_list);
            dispatchNames = ListUtils.listToString(name_list);
            mTvInput.setText(dispatchNames);
        }
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d(logTag, "dispatchOrder" + result);
        // The dialog is dismissed before any early return, so an empty or unparsable reply never
        // leaves it showing.
        finishDialog();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String codeStr = jsonObject.optString("returncode");
        // Only code 0 sets result 1 for the caller. Code 041 closes the screen without it, and any
        // other code keeps the screen open.
        if (codeStr.equals("0")) {
            showBlackBgWhiteTextToast("转单成功");
            setResult(1);
        } else if (codeStr.equals("041")) {
            showBlackBgWhiteTextToast("工单已被抢");
        } else {
            // other return codes keep the screen open
            return;
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_deliver);
        // Binding must run before loadIntentData, because that method writes to mTvTopviewTitle.
        ButterKnife.bind(this);
        loadIntentData();
    }
}
