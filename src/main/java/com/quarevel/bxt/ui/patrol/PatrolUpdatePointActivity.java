/*
 * Edits one patrol point of a route (its name, its place in the route order, and whether it is
 * checked in by hand, by NFC tag or by QR code) and sends the changes to the server. onCreate
 * binds the views, then loadPointDetail reads the point and the route's point count from the
 * launching intent. It seeds the shared fields (pointMode, rfidCode, qrCode, sortNumber, encode,
 * encodeUseNum, needStationing) that the click handler, the mode popup and the scan results then
 * change. Pressing confirm uses needStationing, pointMode and the count of points sharing the tag
 * to submit at once, ask first through a popup, or refuse. onComplete closes the screen with
 * result 1 when the reply's returncode is "0".
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RouteDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.widgets.WheelView;

import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolUpdatePointActivity extends BaseActivity{

    protected static String TAG = "PatrolUpdatePointActivity";

    /**
     * Root layout that both steps of the confirm popup are shown centred on.
     */
    @BindView(R.id.main_all_layout)
    RelativeLayout mRlAllLayout;
    @BindView(R.id.tv_top_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.rl_patrol_device_name)
    RelativeLayout mRlPatrolDeviceName;
    @BindView(R.id.rl_patrol_device_num)
    RelativeLayout mRlPatrolDeviceNum;
    @BindView(R.id.rl_patrol_device_class)
    RelativeLayout mRlPatrolDeviceClass;
    @BindView(R.id.tv_patrol_area)
    TextView mTvPatrolArea;
    @BindView(R.id.tv_patrol_check_target_1)
    TextView mTvPatrolCheckTarget1;
    @BindView(R.id.tv_patrol_device_name)
    TextView mTvPatrolDeviceName;
    @BindView(R.id.tv_patrol_device_num)
    TextView mTvPatrolDeviceNum;
    @BindView(R.id.tv_patrol_device_class)
    TextView mTvPatrolDeviceClass;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.tv_update_num)
    TextView mTvUpdateNum;
    @BindView(R.id.tv_point_num)
    TextView mTvPointNum;
    @BindView(R.id.et_update_name)
    EditText mEtPointName;
    @BindView(R.id.tv_update_name)
    TextView mTvUpdateName;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.tv_update_mode)
    TextView mTvUpdateMode;
    @BindView(R.id.tv_point_mode)
    TextView mTvPointMode;
    @BindView(R.id.iv_lable)
    ImageView mIvLable;
    @BindView(R.id.tv_update_lable)
    TextView mTvUpdateLable;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    FrameLayout mFlRightText;
    ImageView mIvBack;
    ImageView mIvLeft;
    LinearLayout mLlTitle;
    TextView mTvLable;
    TextView mTvLable1;
    TextView mTvLable2;
    TextView mTvLable3;
    TextView mTvLable4;
    TextView mTvLable5;
    TextView mTvLable6;
    TextView mTvLable7;
    TextView mTvLable8;
    TextView mTvRightText;
    TextView mTvRightText1;

    /**
     * Built by showPopupMenu but not shown there; each caller shows it and darkens the window
     * right after building it.
     */
    private PopupWindow popupWindow;
    private RouteDetailEntity.DataEntity.PointListsEntity pointEntity;
    /**
     * Number of points on the route, from the "pointTotalNum" extra with default 0; it sets the
     * size of pointNumbers.
     */
    private int pointTotal;
    /**
     * One-based position of this point in the route; the picker selects index sortNumber-1, and
     * the value is sent unpadded as a decimal string.
     */
    private int sortNumber;
    /**
     * "0" shows the cancel button and makes confirm check for a shared tag before submitting; any
     * other value hides cancel, labels confirm with read_rfid, and submits without that check.
     */
    private String needStationing = "0";
    /**
     * Zero-padded labels for the order picker; for example, pointTotal 12 gives "001" through
     * "012".
     */
    private String[] pointNumbers = null;
    /**
     * "1" is manual, "2" is NFC and "3" is QR code; with any other value confirm does nothing.
     */
    private String pointMode = "";
    private String rfidCode = "";
    private String qrCode = "";
    /**
     * Count of points using the current tag, kept as a string and parsed with Integer.valueOf on
     * confirm; a non-numeric value throws NumberFormatException there.
     */
    private String encodeUseNum = "";
    /**
     * "0" is sent for a normal submit; only the rl_all_update button of the second popup, which
     * states how many points use the tag, sets "1".
     */
    private String updateMode = "0";
    /**
     * Tag code the point had when loaded; confirm compares rfidCode or qrCode with it to spot an
     * unchanged tag.
     */
    private String encode = "";

    private String pointRemark = "";
    private String pointDescription = "";

    /** 点位弹框 */
    private void showPopupMenu(int flag) {
        // Flag 1 offers submitting with updateMode "0" or moving to the second step; flag 2 shows
        // encodeUseNum and offers submitting with updateMode "1" or cancelling. Any other flag
        // leaves contentView null.
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = null;
        if (flag == 1){
            contentView = inflater.inflate(R.layout.pop_update_point, null);
            TextView tvRoll = (TextView)contentView.findViewById(R.id.tv_1);
            TextView tvAgain = (TextView)contentView.findViewById(R.id.tv_2);
            tvRoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateMode = "0";
                    // The request starts before the dismiss, and the dismiss listener then
                    // restores the window brightness.
                    submitPointRecord();
                    popupWindow.dismiss();
                }
            });
            tvAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The window is nulled and rebuilt, so the next line shows the second-step
                    // popup, not the dismissed one.
                    popupWindow = null;
                    showPopupMenu(2);
                    popupWindow.showAtLocation(mRlAllLayout, Gravity.CENTER,0,0);
                    // The dismiss above already lightened the window through the dismiss listener,
                    // so it is darkened again for the second popup.
                    makeWindowDark();
                }
            });
        }else if (flag==2){
            contentView = inflater.inflate(R.layout.pop_update_point_two, null);
            TextView tvContent = (TextView)contentView.findViewById(R.id.tv_content);
            tvContent.setText("共有"+encodeUseNum+"个点位使用此标签");
            RelativeLayout rlUpdate = (RelativeLayout) contentView.findViewById(R.id.rl_all_update);
            RelativeLayout rlCancel = (RelativeLayout)contentView.findViewById(R.id.rl_cancel);
            rlUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateMode = "1";
                    submitPointRecord();
                    popupWindow.dismiss();
                }
            });
            rlCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
        // Width is two-thirds of screenWidth; for example, 1080 gives 720.
        popupWindow = new PopupWindow(contentView, screenWidth * 2 / 3,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background is set so that touches outside can dismiss the popup on older
        // platform releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Every dismissal path, including outside touches and back, goes through this listener, so
        // brightness always comes back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                makeWindowLight();
            }
        });

    }

    // 设置点位名称是否可编辑
    boolean nameReadOnly = true;
    /**
     * A tap passes nameReadOnly, so it makes a read-only name editable and an editable one
     * read-only again. The flag starts true, so the first tap makes the name editable.
     */
    private void setNameEditable(boolean editable){
        if (editable){
            mEtPointName.setFocusable(true);
            mEtPointName.setFocusableInTouchMode(true);
            // Focus must be enabled before requestFocus, because requestFocus does not work on a
            // view that cannot take focus.
            mEtPointName.requestFocus();
            mEtPointName.setSelection(mEtPointName.getText().length());   // 把光标放在最后
            showSoftInput();
            mEtPointName.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            nameReadOnly = false;
        }else{
            mEtPointName.setFocusable(false);
            mEtPointName.setFocusableInTouchMode(false);
            mEtPointName.setBackgroundResource(R.drawable.shape_white_bg);
            // The keyboard is closed through the field's window token when editing is switched
            // off.
            hideSoftInput(mEtPointName.getWindowToken());
            nameReadOnly = true;
        }
    }

    // 加载点位数据
    private void loadPointDetail(){
        mTvTopviewTitle.setText(getString(R.string.patrol_point_detail));
        Intent intent = getIntent();
        // The intent must carry a serializable "obj" extra; without it pointEntity is null and the
        // calls below throw NullPointerException.
        pointEntity = (RouteDetailEntity.DataEntity.PointListsEntity) intent.getSerializableExtra("obj");
        pointTotal = intent.getIntExtra("pointTotalNum", 0);
        encodeUseNum = pointEntity.getEncode_use_num();
        encode = pointEntity.getEncode();
        // With the default count of 0 the array is empty, so the order picker has no entries.
        pointNumbers = new String[pointTotal];
        needStationing = pointEntity.getNeed_stationing();
        if (needStationing.equals("0")){
            mTvNo.setVisibility(View.VISIBLE);
            mTvConfirm.setText(R.string.confirm);
        }else {
            mTvNo.setVisibility(View.GONE);
            mTvConfirm.setText(R.string.read_rfid);
        }
        // The sort string must be numeric, or parseInt throws NumberFormatException.
        sortNumber = Integer.parseInt(pointEntity.getSort());
        // The "000" pattern pads to at least three digits: 7 gives "007", and 1234 prints in full.
        DecimalFormat df = new DecimalFormat("000");
        String showIndex = df.format(sortNumber);
        mTvPointNum.setText(showIndex);
        for (int i = 0; i < pointTotal;i++){
            // Index i holds the label for position i+1, which is why the picker selects
            // sortNumber-1.
            pointNumbers[i] = df.format(i+1);
        }
        mEtPointName.setText(pointEntity.getName());

        // A device id of "0" labels the target as an area and hides the three device rows.
        if (pointEntity.getDevice_id().equals("0")){
            mTvPatrolCheckTarget1.setText(getString(R.string.patrol_area));
            mRlPatrolDeviceName.setVisibility(View.GONE);
            mRlPatrolDeviceNum.setVisibility(View.GONE);
            mRlPatrolDeviceClass.setVisibility(View.GONE);
        }else {
            mTvPatrolCheckTarget1.setText(getString(R.string.repair_device));
        }

        mTvPatrolArea.setText(pointEntity.getTrue_place());
        mTvPatrolDeviceName.setText(pointEntity.getDevice_name());
        mTvPatrolDeviceNum.setText(pointEntity.getDevice_code_number());
        mTvPatrolDeviceClass.setText(pointEntity.getDevice_type_name());

        /** (1:手动，2:NFC，其他:二维码) */
        if ("1".equals(pointEntity.getRbi_way())){
            pointMode = "1";
            mTvPointMode.setText("手动");
            mIvLable.setImageResource(R.mipmap.point_mode_hand);
            mTvUpdateLable.setVisibility(View.GONE);
        } else if ("2".equals(pointEntity.getRbi_way())){
            pointMode = "2";
            // The point's current tag seeds rfidCode, so a confirm without a new scan keeps it.
            rfidCode = pointEntity.getEncode();
            mTvPointMode.setText("NFC");
            mIvLable.setImageResource(R.mipmap.point_mode_nfc);
            mTvUpdateLable.setVisibility(View.VISIBLE);
        }else{
            pointMode = "3";
            // The point's current code seeds qrCode in the same way as rfidCode for NFC.
            qrCode = pointEntity.getEncode();
            mTvPointMode.setText("二维码");
            mIvLable.setImageResource(R.mipmap.point_mode_ecode);
            mTvUpdateLable.setVisibility(View.VISIBLE);
        }
    }

    // 点位数据提交
    private void submitPointRecord(){
        // The loading dialog opened here is closed by finishDialog in onComplete.
        createLoadingDialog(PatrolUpdatePointActivity.this,getString(R.string.loading));
        // The name is trimmed, sortNumber is sent without padding, and both rfidCode and qrCode
        // are sent whatever the mode.
        ShopApi.getInstatnce().addPointRecord(PatrolUpdatePointActivity.this, pointEntity.getId(),
                pointEntity.getPatrol_route_id(), mEtPointName.getText().toString().trim(),
                pointMode, String.valueOf(sortNumber), rfidCode, qrCode, updateMode,
                PatrolUpdatePointActivity.this);
    }

    /** 选择点位序号 */
    private void showWheelPicker() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View outerView = layoutInflater.inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(pointNumbers));
        // Converts the one-based position to a list index: sort 5 selects index 4, the label
        // "005".
        wv.setSeletion(sortNumber-1);
        wv.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Integer.valueOf already drops the padding ("007" gives 7), and the "0" pattern
                // formats it back as "7" before parsing again.
                DecimalFormat decimalFormat=new DecimalFormat("0");
                String str = decimalFormat.format(Integer.valueOf(item));
                sortNumber = Integer.valueOf(str);
                mTvPointNum.setText(item);
                LogUtils.i(TAG, "[Dialog]selectedIndex: " + (selectedIndex - 2) + ", item: " + item);
            }
        });

        // The dialog has no buttons; the listener has already stored the choice in sortNumber, and
        // it is only sent on the next submit.
        new AlertDialog.Builder(this)
                .setView(outerView)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_update_point_layout);
        // Views must be bound before loadPointDetail, which writes to them.
        ButterKnife.bind(this);

        // 加载数据
        loadPointDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the NFC reader and the QR scanner use request code 1, so the result code tells them
        // apart: 1 carries "rfid" and 2 carries "qrcode". Any other result is ignored.
        if (requestCode == 1){
            if (resultCode == 1){
                rfidCode = data.getStringExtra("rfid");
                mIvLable.setImageResource(R.mipmap.point_mode_nfc);
                // Choosing NFC mode hid cancel and relabelled confirm; a read tag restores both.
                mTvNo.setVisibility(View.VISIBLE);
                mTvConfirm.setText(R.string.confirm);
                return;
            }
            if (resultCode == 2){
                qrCode = data.getStringExtra("qrcode");
                mIvLable.setImageResource(R.mipmap.point_mode_ecode);
            }
        }
    }

    @OnClick({R.id.tv_no,R.id.tv_confirm,R.id.tv_update_num,R.id.tv_update_name,R.id.tv_update_mode,R.id.tv_update_lable})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_confirm:
                // Example with needStationing "0" and manual mode: encodeUseNum "3" opens the
                // first popup, while "1" submits at once with updateMode "0".
                if (needStationing.equals("0")){
                    if (pointMode.equals("1")){
                        if (Integer.valueOf(encodeUseNum) != 1){
                            showPopupMenu(1);
                            popupWindow.showAtLocation(mRlAllLayout, Gravity.CENTER,0,0);
                            makeWindowDark();
                            return;
                        }
                        updateMode = "0";
                        submitPointRecord();
                        return;
                    }
                    if (pointMode.equals("2")){
                        if (Integer.valueOf(encodeUseNum) != 1){
                            // An unchanged tag returns with only a log line, and no message is
                            // shown.
                            if (encode.equals(rfidCode)){
                                LogUtils.i(TAG, "mEncode == rfid");
                                return;
                            }
                            // No tag has been read, so a "no changes made" toast is shown.
                            if (TextUtils.isEmpty(rfidCode)){
                                showShortToast("没做任何修改");
                                return;
                            }
                            showPopupMenu(1);
                            popupWindow.showAtLocation(mRlAllLayout, Gravity.CENTER, 0,0);
                            makeWindowDark();
                            return;
                        }
                        updateMode = "0";
                        // When the tag is not shared and no code is read, control falls through to
                        // the tag-error toast below.
                        if (!TextUtils.isEmpty(rfidCode)){
                            submitPointRecord();
                            return;
                        }
                    }else if (pointMode.equals("3")){
                        if (Integer.valueOf(encodeUseNum) != 1){
                            if (encode.equals(qrCode)){
                                LogUtils.i(TAG, "mEncode == qrcode");
                                return;
                            }
                            if (TextUtils.isEmpty(qrCode)){
                                showShortToast("没做任何修改");
                                return;
                            }
                            showPopupMenu(1);
                            popupWindow.showAtLocation(mRlAllLayout,Gravity.CENTER,0,0);
                            makeWindowDark();
                            return;
                        }
                        updateMode = "0";
                        if (!TextUtils.isEmpty(qrCode)){
                            submitPointRecord();
                            return;
                        }
                    }else {
                        // An unknown mode returns silently.
                        return;
                    }
                }else {
                    // This branch skips the shared-tag popups and leaves updateMode at whatever it
                    // last held, which starts as "0".
                    if (pointMode.equals("1")){
                        submitPointRecord();
                        return;
                    }else if (pointMode.equals("2")){
                        if (!TextUtils.isEmpty(rfidCode)) {
                            submitPointRecord();
                            return;
                        }
                    }else if (pointMode.equals("3")){
                        if (!TextUtils.isEmpty(qrCode)){
                            submitPointRecord();
                            return;
                        }
                    }else {
                        return;
                    }
                }
                // Reached only in NFC or QR mode when the matching code is empty.
                showShortToast("标签异常，请检查标签是否正常");
                break;
            case R.id.tv_update_num:
                // 显示序列选项
                showWheelPicker();
                break;
            case R.id.tv_update_name:
                // Passing the current flag toggles the name between editable and read-only.
                setNameEditable(nameReadOnly);
                break;
            case R.id.tv_update_lable:
                if (pointMode.equals("1")){
                    // Manual mode has no tag to read; the label button is also hidden in this
                    // mode.
                    return;
                }
                if (pointMode.equals("2")){
                    Intent intent = new Intent(PatrolUpdatePointActivity.this, PatrolNFCActivity.class);
                    intent.putExtra("actType",1);
                    startActivityForResult(intent,1);
                    return;
                }else {
                    Intent intent = new Intent(PatrolUpdatePointActivity.this, MipcaActivityCapture.class);
                    intent.putExtra("wayType","5");
                    startActivityForResult(intent, 1);
                    return;
                }
            case R.id.tv_update_mode:
                // The popup shows itself in its constructor, so no reference is kept.
                new PointModePopup(PatrolUpdatePointActivity.this, mTvPointMode);
                break;
        }
    }

    // 点位模式弹框
    public class PointModePopup extends PopupWindow{

        /**
         * The popup fills the screen and is shown at the bottom of the anchor's window. Tapping
         * the ll_top area dismisses it without changing the mode, and each mode button rewrites
         * the shared mode fields before dismissing.
         */
        public PointModePopup(Context context,View view){
            View contentView = View.inflate(context, R.layout.point_mode_pop, null);
            Animation an = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            contentView.startAnimation(an);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(contentView);
            showAtLocation(view, Gravity.BOTTOM,0,0);
            update();
            LinearLayout llParent = (LinearLayout) contentView.findViewById(R.id.ll_top);
            TextView tvHand = (TextView) contentView.findViewById(R.id.tv_hand);
            TextView tvNFC = (TextView) contentView.findViewById(R.id.tv_nfc);
            TextView tvEcode = (TextView) contentView.findViewById(R.id.tv_ecode);

            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvHand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointMode = "1";
                    mIvLable.setImageResource(R.mipmap.point_mode_hand);
                    mTvPointMode.setText("手动");
                    mTvNo.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(R.string.confirm);
                    mTvUpdateLable.setVisibility(View.GONE);
                    // Manual mode clears both codes, so a manual submit sends no tag.
                    qrCode = "";
                    rfidCode = "";
                    dismiss();
                }
            });
            tvNFC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointMode = "2";
                    // The icon stays empty until a tag is read, and confirm shows read_rfid with
                    // cancel hidden until onActivityResult gets result 1. Any earlier rfidCode is
                    // kept.
                    mIvLable.setImageResource(0);
                    mTvPointMode.setText("NFC");
                    mTvNo.setVisibility(View.GONE);
                    mTvConfirm.setText(R.string.read_rfid);
                    mTvUpdateLable.setVisibility(View.VISIBLE);
                    qrCode = "";
                    dismiss();
                }
            });
            tvEcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointMode ="3";
                    mIvLable.setImageResource(R.mipmap.point_mode_ecode);
                    mTvPointMode.setText("二维码");
                    mTvNo.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(R.string.confirm);
                    // QR mode clears rfidCode but keeps any earlier qrCode.
                    rfidCode = "";
                    mTvUpdateLable.setVisibility(View.VISIBLE);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onComplete(String data) {
        // An empty reply only closes the loading dialog and leaves the screen open.
        if (TextUtils.isEmpty(data)){
            finishDialog();
            return;
        }
        JSONObject jsonObject = null;
        // A reply that fails to parse leaves jsonObject null, so the screen stays open.
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null && jsonObject.optString("returncode").equals("0")){
            // Result 1 tells the calling screen that the point was saved.
            setResult(1);
            finish();
        }
        // The loading dialog is closed on every non-empty reply, whether or not it succeeded.
        finishDialog();
    }
}
