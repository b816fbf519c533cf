/*
 * Shows one order template's point-setting details and lets the user choose how a point is
 * recorded: manual ("1"), NFC ("2") or QR code ("3"). The user then submits that choice. initViews
 * reads the DataEntity passed as the "obj" extra and uses it to seed pointMode and the labels.
 * PointModePopup changes pointMode and clears the scan values of the other modes, and
 * onActivityResult stores an RFID or QR value returned by the scanning screens. submitPoint sends
 * orderId, pointMode, rfidValue and ecodeContent, and onComplete closes the screen with result 1
 * only when the reply's returncode is "0".
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.OrderTemplateEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.PatrolNFCActivity;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

public class BeginConditionsSettingActivity extends BaseActivity {

    /**
     * Package-private so the generated binding class can assign them; null until ButterKnife.bind
     * in onCreate and again after unbind.
     */
    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    TextView mTvName;
    TextView mTvNeedSet;
    TextView mTvText;
    TextView mTvTargetInfo;
    TextView mTvNeedSet2;
    TextView mTvLable7;
    TextView mTvPointMode;
    TextView mTvUpdateMode;
    TextView mTvLable8;
    ImageView mIvLable;
    TextView mTvUpdateLable;
    TextView mTvNo;
    TextView mTvConfirm;
    RelativeLayout mRlAllLayout;

    /**
     * Template received as the "obj" extra; only its id, texts, is_put flag and rbi_way are read.
     */
    private OrderTemplateEntity.DataEntity orderData;
    /**
     * Set to exactly "1", "2" or "3" by initViews and by every popup choice, so the string
     * comparisons in onViewClicked always find a case.
     */
    private String pointMode = "";//1 手动 2 NFC 3 二维码
    /**
     * Both scan values start empty and are sent as empty strings when the current mode has
     * captured nothing.
     */
    private String rfidValue = "";
    private String ecodeContent = "";
    /**
     * Copied from the template's id and sent with every submission.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_begin_conditions_setting);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.begin_conditions_setting));
        // The caller must put a DataEntity under "obj"; getId on the next line needs it to be
        // non-null.
        orderData = (OrderTemplateEntity.DataEntity) getIntent().getSerializableExtra("obj");
        orderId = orderData.getId();
        mTvName.setText(orderData.getOrder_name());
        mTvTargetInfo.setText(orderData.getTarget_desc());
        // An is_put of 1 selects the first label; any other value selects the second.
        mTvNeedSet.setText(orderData.getIs_put() == 1 ? "不需布" : "需布点");
        //当前设定的方式
        if ("1".equals(orderData.getRbi_way())) {
            pointMode = "1";
            mTvNeedSet2.setText("手动");
            mTvPointMode.setText("手动");
            mIvLable.setImageResource(R.mipmap.point_mode_hand);
            // Manual mode has nothing to scan, so the button that captures a tag or code is
            // hidden.
            mTvUpdateLable.setVisibility(View.GONE);
        } else if ("2".equals(orderData.getRbi_way())) {
            pointMode = "2";
            mTvNeedSet2.setText("NFC");
            mTvPointMode.setText("NFC");
            mIvLable.setImageResource(R.mipmap.point_mode_nfc);
            // NFC and QR modes keep that button visible so a tag or code can be captured.
            mTvUpdateLable.setVisibility(View.VISIBLE);
        } else {
            // Any rbi_way other than "1" or "2", null included, lands here as QR code mode.
            pointMode = "3";
            mTvNeedSet2.setText("二维码");
            mTvPointMode.setText("二维码");
            mIvLable.setImageResource(R.mipmap.point_mode_ecode);
            mTvUpdateLable.setVisibility(View.VISIBLE);
        }
    }

    //提交
    private void submitPoint() {
        // The loading dialog stays up until onComplete calls finishDialog.
        createLoadingDialog(this, getString(R.string.loading));
        // Sends whatever is current; for example, manual mode sends pointMode "1" with rfidValue
        // and ecodeContent both "".
        ShopApi.getInstatnce().tendPointPut(this, orderId, pointMode, rfidValue, ecodeContent, this);
    }

    /**
     * 设置按钮点击事件
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_mode:
                // The popup shows itself from its constructor, so no reference to it is kept.
                new BeginConditionsSettingActivity.PointModePopup(this, mTvPointMode);
                break;
            case R.id.tv_update_lable:
                // Manual mode has no scanner to open, so a tap does nothing; initViews and the
                // manual choice also hide this button.
                if (pointMode.equals("1")) {
                } else if (pointMode.equals("2")) {
                    Intent intent = new Intent(this, PatrolNFCActivity.class);
                    // Request code 1 is shared with the QR scanner; onActivityResult reads an
                    // "rfid" extra when the result code is 1.
                    intent.putExtra("actType", 1);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(BeginConditionsSettingActivity.this, MipcaActivityCapture.class);
                    // onActivityResult stores the "content" extra as ecodeContent when the result
                    // code is 2.
                    intent.putExtra("wayType", "7");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_confirm:
                submitPoint();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both scanners use request code 1, so the result code decides which value is stored; any
        // other result code, such as a cancel, changes nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    // Restores the NFC icon that the popup cleared, and shows the No button and
                    // the confirm label again, which the NFC choice had hidden and relabelled.
                    rfidValue = data.getStringExtra("rfid");
                    mIvLable.setImageResource(R.mipmap.point_mode_nfc);
                    mTvNo.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(R.string.confirm);
                    break;
                case 2:
                    // For a QR result only the content and the icon are set, because the QR choice
                    // already restored the buttons.
                    ecodeContent = data.getStringExtra("content");
                    mIvLable.setImageResource(R.mipmap.point_mode_ecode);
                    break;
            }
        }
    }

    /**
     * 方式选择popwindow
     */
    public class PointModePopup extends PopupWindow {

        /**
         * Builds a full-screen, focusable, outside-touchable popup and shows it at the bottom of
         * the anchor's window right away; the handlers below write straight into the enclosing
         * activity's fields.
         */
        public PointModePopup(final Context context, View anchor) {
            View view = View.inflate(context, R.layout.point_mode_pop, null);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            view.startAnimation(animation);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();

            LinearLayout llTop = (LinearLayout) view.findViewById(R.id.ll_top);
            TextView tvHand = (TextView) view.findViewById(R.id.tv_hand);
            TextView tvNfc = (TextView) view.findViewById(R.id.tv_nfc);
            TextView tvEcode = (TextView) view.findViewById(R.id.tv_ecode);

            // The top area is a tap-away zone that dismisses the popup and leaves the mode as it
            // was.
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Manual mode clears both scan values, since nothing needs capturing.
            tvHand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointMode = "1";
                    mIvLable.setImageResource(R.mipmap.point_mode_hand);
                    mTvPointMode.setText("手动");
                    mTvNo.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(R.string.confirm);
                    mTvUpdateLable.setVisibility(View.GONE);
                    ecodeContent = "";
                    rfidValue = "";
                    dismiss();
                }
            });
            tvNfc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointMode = "2";
                    // Resource 0 blanks the icon until a tag is read; rfidValue is kept, so a tag
                    // read earlier is still sent on confirm.
                    mIvLable.setImageResource(0);
                    mTvPointMode.setText("NFC");
                    mTvNo.setVisibility(View.GONE);
                    mTvConfirm.setText(R.string.read_rfid);
                    mTvUpdateLable.setVisibility(View.VISIBLE);
                    ecodeContent = "";
                    dismiss();
                }
            });
            tvEcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QR mode drops any earlier RFID value but keeps ecodeContent from an earlier
                    // scan.
                    pointMode = "3";
                    mIvLable.setImageResource(R.mipmap.point_mode_ecode);
                    mTvPointMode.setText("二维码");
                    mTvNo.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(R.string.confirm);
                    rfidValue = "";
                    mTvUpdateLable.setVisibility(View.VISIBLE);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onComplete(String response) {
        // An empty reply only closes the dialog, and the screen stays open.
        if (TextUtils.isEmpty(response)) {
            finishDialog();
            return;
        }
        JSONObject obj = null;
        try {
            // A reply that cannot be parsed leaves obj null, which the next line treats like a
            // non-zero code.
            obj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String code = obj != null ? obj.optString("returncode") : "";
        // Result 1 tells the caller the setting was saved; any other code leaves the screen open.
        if (code.equals("0")) {
            setResult(1);
            finish();
        }
        // Also runs after finish, so every path through this method dismisses the dialog.
        finishDialog();
    }
}
