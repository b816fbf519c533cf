/*
 * Builds a new approval entrust from an entruster, a start time and an end time, then submits it.
 * The entruster comes back from PatrolDispatchActivity through onActivityResult, and the times
 * come from a popup wheel picker. The timestamp fields are shared state: initData and the popup
 * write them, and the confirm branch of onViewClicked reads them. The ShopApi call is answered in
 * onComplete, which reports the outcome and, on success, posts an ApproveEntrustTempSort event and
 * closes the screen.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApproveEntrustTempSort;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.WheelDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批管理-新建委托
 */

public class NewEntrustActivity extends BaseActivity {

    /**
     * These four views are assigned by NewEntrustActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    TextView mTvTopviewTitle;
    TextView mTvChooseEntruster;
    //选择委托人、委托时间
    TextView mTvStartTime;
    TextView mTvEndTime;

    /**
     * entrusterUid and entrusterName are set only in onActivityResult, so the entruster check on
     * confirm fails until a picker result has come back.
     */
    private String startTimeText,endTimeText,entrusterName,entrusterUid;
    /**
     * All three hold whole seconds as decimal strings. defaultStartTimestamp keeps the value
     * initData gave the start, so confirm can tell whether the user ever picked a start time.
     */
    private String startTimestamp,endTimestamp,defaultStartTimestamp;

    /**
     * Sent with the entruster picker request and matched again in onActivityResult.
     */
    private final int requestCode = 1;

    /**
     * Set in initData and handed to every WheelDatePicker this screen creates.
     */
    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_new_entrust);
        // Binding has to come before initData, because initData writes to the bound title and
        // start-time views.
        ButterKnife.bind(this);
        initData();

    }

    /**
     * Click handler that NewEntrustActivity_ViewBinding attaches to the four clickable views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.rl_choose_entruster://选择委托人
                Intent toEntruster=new Intent(this,PatrolDispatchActivity.class);
                // The picker activity answers with the targetUid and targetUname extras, which
                // onActivityResult reads.
                toEntruster.putExtra("type",4);
                startActivityForResult(toEntruster, requestCode);
                break;
            case R.id.rl_start_time://选择开始时间
                showDateTimePopup(true);
                break;
            case R.id.rl_end_time://选择结束时间
                showDateTimePopup(false);
                break;
            case R.id.tv_confirm://提交

                // The entruster is checked first, then the end time. The start time is not checked
                // because initData always gives it a value.
                if(entrusterUid==null || entrusterUid==""){
                    showShortToast(getString(R.string.approve_select_target));
                }
                else if(endTimestamp==null || endTimestamp==""){
                    showShortToast(getString(R.string.approve_select_endtime));
                }
                else{
                    // Timestamps are strings of whole seconds, so the current milliseconds are
                    // divided by 1000 first, e.g. 1700000000123 ms becomes 1700000000 s. A start
                    // in the current minute or later is accepted; an earlier one is rejected.
                    // An untouched default start is moved to now.
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    // If the start was never picked, both fields are moved to the current time, so
                    // a screen left open for a while is not rejected as starting in the past. For
                    // example, opened at 1700000000 and confirmed at 1700000300, the start sent is
                    // 1700000300.
                    if (startTimestamp.equals(defaultStartTimestamp)) {
                        startTimestamp = defaultStartTimestamp = String.valueOf(nowSeconds);
                    }
                    // Example: now is 1700000030 s, which rounds down to 1699999980. A start
                    // picked as 1699999980 (the same minute) passes, while 1699999920 shows the
                    // tips1 toast.
                    if (nowSeconds / 60 * 60 <= Long.valueOf(startTimestamp)) {//只能选择当前时间之后
                        // The end has to be strictly later than the start, so an end equal to the
                        // start is rejected with the tips toast.
                        if (Long.valueOf(endTimestamp)>Long.valueOf(startTimestamp)){
                            submitEntrust();
                        }else{
                            showShortToast(getString(R.string.approve_entrust_tips));
                        }
                    } else {
                        Long currentTime = System.currentTimeMillis();
                        showShortToast(getString(R.string.approve_entrust_tips1));
                    }
                }

                break;
        }
    }
    /**
     * 弹出日期时间选择框，isStartTime 为 true 时设置开始时间，否则设置结束时间
     */
    private void showDateTimePopup(final Boolean isStartTime) {
        // The window is dimmed here and made light again only by the dismiss listener. That
        // listener runs for OK, Cancel and a touch outside alike.
        makeWindowDark();
        final View parentView = getWindow().getDecorView();
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        final View popDate = LayoutInflater.from(this).inflate(R.layout.pop_date_ymd_select, null);
        final Button btnOk = (Button) popDate.findViewById(R.id.btn_ok);
        final Button btnCancel = (Button) popDate.findViewById(R.id.btn_cancel);
        // The popup is 4/5 of the screen wide and focusable. Together with the transparent
        // background and outside touch, a tap outside it closes it.
        final PopupWindow popupDate = new PopupWindow(popDate, widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupDate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDate.setOutsideTouchable(true);
        final WheelDatePicker picker = new WheelDatePicker(this, popDate, "1",screenWidth);
        popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked value is turned into seconds before the label is updated. On a
                // ParseException the earlier timestamp and label stay as they were, but the popup
                // still closes.
                if (isStartTime) {
                    startTimeText = picker.getCurrentDateAndTime2();
                    try {
                        startTimestamp= DateUtils.ymdhm2Timestamp3(startTimeText);
                        mTvStartTime.setText(DateUtils.long2StringHHmm3(Long.valueOf(startTimestamp)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    endTimeText = picker.getCurrentDateAndTime2();
                    try {
                        endTimestamp = DateUtils.ymdhm2Timestamp3(endTimeText);
                        mTvEndTime.setText(DateUtils.long2StringHHmm3(Long.valueOf(endTimestamp)));
                        // Only the end label changes colour once it is picked, since the start
                        // label has shown a default value from the beginning.
                        mTvEndTime.setTextColor(ContextCompat.getColor(NewEntrustActivity.this,R.color.blue_text));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                popupDate.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDate.dismiss();
            }
        });
        popupDate.showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    private void initData() {
        mTvTopviewTitle.setText(getString(R.string.new_entrust));
        //默认当前时间为开始时间
        startTimeText = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
        startTimestamp = String.valueOf(System.currentTimeMillis()/1000);
        defaultStartTimestamp = startTimestamp;
        mTvStartTime.setText(startTimeText);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    private void submitEntrust(){
        createLoadingDialog(this,getString(R.string.loading));
        // The activity passes itself as the callback, so the reply comes to onComplete, which also
        // closes the loading dialog opened here.
        ShopApi.getInstatnce().addApproveEntrust(this,fendianUserId,entrusterUid,startTimestamp,endTimestamp,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the entruster shown earlier
        // stays selected.
        if(requestCode==this.requestCode && resultCode==RESULT_OK){
            entrusterUid = data.getStringExtra("targetUid");
            entrusterName = data.getStringExtra("targetUname");
            mTvChooseEntruster.setText(entrusterName);
            mTvChooseEntruster.setTextColor(ContextCompat.getColor(this,R.color.blue_text));
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        // The dialog is closed before this check, so an empty reply leaves the screen open with no
        // message.
        if (TextUtils.isEmpty(result))return;
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // A returncode of "0" means success. Any other code shows the failure toast and keeps
            // the screen open, so the user can submit again.
            if ("0".equals(json.optString("returncode"))) {
                showShortToast(getString(R.string.submit_success));
                EventBus.getDefault().post(new ApproveEntrustTempSort());
                finish();
            }else{
                showShortToast(getString(R.string.approve_entrust_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
