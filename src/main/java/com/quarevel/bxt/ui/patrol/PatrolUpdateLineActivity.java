/*
 * Lets the user edit an existing patrol route. initData fills the name and description fields and
 * styles the two button pairs from the launching Intent's extras, and the select methods keep
 * orderCheckCode and useCode in step with the highlighted button. A confirm click sends those
 * codes, with the trimmed text, to ShopApi.editPatrolRoute. onComplete closes the screen with
 * result 1 only when the reply's returncode is "0".
 */
package com.quarevel.bxt.ui.patrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolUpdateLineActivity extends BaseActivity {
    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    RelativeLayout mRootView;
    EditText mEtLineName;
    EditText mEtLineDes;
    RadioButton mRbOrderCheck;
    RadioButton mRbNoOrderCheck;
    RadioButton mRbUse;
    RadioButton mRbNoUse;
    TextView mTvNo;
    TextView mTvConfirm;
    RadioGroup mRgOrderOrNoorder;
    RadioGroup mRgUseOrNouse;

    private String orderCheckCode = "2";//是否需要顺序巡查
    private String useCode = "1";//是否启用[1=启用 2=不启用]

    private String lineName;
    private String lineDes;
    private String lineId;
    private String initialUseState;
    private String initialOrderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_update_line_layout);
        // Must come after setContentView so the views exist, and before initData, which writes to
        // them.
        ButterKnife.bind(this);
        initData();
        initHook();
    }

    private void initData() {
        mTvTopviewTitle.setText(getString(R.string.update_point_info));

        lineId = getIntent().getStringExtra("id");
        lineName = getIntent().getStringExtra("lineName");
        lineDes = getIntent().getStringExtra("lineDes");
        initialUseState = getIntent().getStringExtra("useState");
        initialOrderState = getIntent().getStringExtra("orderState");

        mEtLineName.setText(lineName);
        mEtLineDes.setText(lineDes);

        // Only the exact string "1" counts as enabled; any other value, e.g. "0", gives the
        // not-enabled styling and useCode "2". Setup only recolours the buttons and sets the
        // codes; it never calls check on a radio button.
        if (initialUseState.equals("1")) {
            selectUseState();
        } else {
            selectNoUseState();
        }
        // Same rule for ordering: "1" gives orderCheckCode "1" with mRbNoOrderCheck highlighted,
        // and anything else gives "2" with mRbOrderCheck highlighted.
        if (initialOrderState.equals("1")) {
            selectOrderCheck();
        } else {
            selectNoOrderCheck();
        }

        // Checking mRbOrderCheck yields code "2" and checking mRbNoOrderCheck yields "1", the same
        // pairing initData uses, so the code sent matches the highlighted button.
        mRgOrderOrNoorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatrolUpdateLineActivity.this.mRbOrderCheck.getId() == checkedId) {
                    selectNoOrderCheck();
                } else if (mRbNoOrderCheck.getId() == checkedId) {
                    selectOrderCheck();
                }
            }
        });

        mRgUseOrNouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatrolUpdateLineActivity.this.mRbUse.getId() == checkedId) {
                    selectUseState();
                } else if (mRbNoUse.getId() == checkedId) {
                    selectNoUseState();
                }
            }
        });

    }

    /**
     * Each select method sets its code and recolours both buttons of the pair together: the chosen
     * one gets the blue shape with white text, the other gets gray with gray text.
     */
    private void selectUseState() {
        useCode = "1";
        mRbUse.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mRbUse.setTextColor(getResources().getColor(R.color.white));
        mRbNoUse.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
        mRbNoUse.setTextColor(getResources().getColor(R.color.gray_text));
    }

    private void selectNoUseState() {
        useCode = "2";
        mRbUse.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
        mRbUse.setTextColor(getResources().getColor(R.color.gray_text));
        mRbNoUse.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mRbNoUse.setTextColor(getResources().getColor(R.color.white));
    }

    private void selectNoOrderCheck() {
        orderCheckCode = "2";
        mRbOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mRbOrderCheck.setTextColor(getResources().getColor(R.color.white));
        mRbNoOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
        mRbNoOrderCheck.setTextColor(getResources().getColor(R.color.gray_text));
    }

    private void selectOrderCheck() {
        orderCheckCode = "1";
        mRbOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
        mRbOrderCheck.setTextColor(getResources().getColor(R.color.gray_text));
        mRbNoOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mRbNoOrderCheck.setTextColor(getResources().getColor(R.color.white));
    }


    private void initHook() {

    }

    /**
     * tv_no closes the screen without setting a result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_confirm:
                // The dialog shown here is closed by finishDialog on each return path of
                // onComplete. The text is trimmed, so " Route A " is sent as "Route A".
                createLoadingDialog(this, getString(R.string.loading));
                ShopApi.getInstatnce().editPatrolRoute(this, lineId, mEtLineName.getText().toString().trim(), mEtLineDes.getText().toString().trim(),
                        orderCheckCode, useCode, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(String res) {
        // An empty reply closes the loading dialog and returns.
        if (TextUtils.isEmpty(res)) {
            finishDialog();
            return;
        }
        // A body that is not valid JSON leaves obj null, so the screen stays open and only the
        // dialog closes.
        JSONObject obj = null;

        try {
            obj = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing returncode reads as "" through optString and fails this test, like any value
        // other than "0", so the user's edits stay on screen.
        if (obj != null && obj.optString("returncode").equals("0")) {
            setResult(1);
            finish();
        }
        finishDialog();
    }
}
