/*
 * Shows the latest recorded operation for a device, fetched by device id. The mFrom intent extra
 * picks the mode: 1, which is also the default, fills a list of parameter rows, while any other
 * value shows a single state label instead. onCreate binds the views, sets section visibility,
 * then requests the detail behind a loading dialog. onComplete closes the dialog and, on return
 * code "0", hands the entity to showDetail.
 */
package com.quarevel.bxt.ui.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceRunDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

import java.util.List;

/**
 * 设备运行详情
 */
public class DeviceRunDetailActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    LinearLayout mLlDevice;
    TextView mTvDes;
    TextView mTvOperationTime;
    TextView mTvOperationMan;
    LinearLayout mLlDeviceParameters;
    LinearLayout mLlDeviceState;
    TextView mTvDeviceState;
    private String deviceId = "";
    private int fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_run_detil);
        ButterKnife.bind(this);
        initViews();
        requestRunDetail();
    }

    private void initViews() {
        fromPage = getIntent().getIntExtra("mFrom", 1);
        deviceId = getIntent().getStringExtra("deviceId");
        mTvTopviewTitle.setText(R.string.history_detail);

        // Only one of the two sections is visible at a time, and showDetail checks fromPage the
        // same way, so the visible section matches the data written into it.
        if (fromPage == 1) {
            mLlDeviceParameters.setVisibility(View.VISIBLE);
            mLlDeviceState.setVisibility(View.GONE);
        } else {
            mLlDeviceParameters.setVisibility(View.GONE);
            mLlDeviceState.setVisibility(View.VISIBLE);
        }
    }

    private void requestRunDetail() {
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().getDeviceRunDetail(this, deviceId, this);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            DeviceRunDetailEntity deviceRunDetailEntity = new Gson().fromJson(result, DeviceRunDetailEntity.class);
            if (deviceRunDetailEntity.getReturncode().equals("0")) {
                showDetail(deviceRunDetailEntity);
            }
        }
    }

    private void showDetail(DeviceRunDetailEntity deviceRunDetailEntity) {
        // An empty data list leaves the screen as laid out; otherwise only the first entry is
        // shown.
        if (deviceRunDetailEntity.getData().isEmpty()) {
            return;
        }
        mTvOperationTime.setText(deviceRunDetailEntity.getData().get(0).getCreate_time_name());
        mTvOperationMan.setText(deviceRunDetailEntity.getData().get(0).getOpt_name());
        mTvDes.setText(deviceRunDetailEntity.getData().get(0).getOpt_content());

        List<DeviceRunDetailEntity.DataEntity.RecordArrEntity> paramsList = deviceRunDetailEntity.getData().get(0).getRecord_arr();
        // In parameter mode every record appends one inflated row, so a second call would
        // duplicate the rows. In state mode each record overwrites the label, so with records
        // valued "10" and then "20" the label ends at "20".
        for (int i = 0; i < paramsList.size(); i++) {
            if (fromPage == 1) {
                mLlDevice.addView(createParamItemView(this, paramsList.get(i)));
            } else {
                mTvDeviceState.setText(paramsList.get(i).getDevice_param_value());
            }

        }
    }

    /**
     * 特殊处理 设备参数数据
     * */
    View createParamItemView(Context context, DeviceRunDetailEntity.DataEntity.RecordArrEntity recordArrEntity){
        // The row is inflated without a parent, so it takes default layout parameters from the
        // LinearLayout it is later added to.
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_parameter_detail, null);
        TextView mTvParamName = (TextView) view.findViewById(R.id.tv_param_name);
        TextView mTvParamValue = (TextView) view.findViewById(R.id.tv_param_value);
        TextView mTvParamUnit = (TextView) view.findViewById(R.id.tv_param_unit);

        mTvParamName.setText(recordArrEntity.getTitle());
        mTvParamValue.setText(recordArrEntity.getDevice_param_value());
        mTvParamUnit.setText(recordArrEntity.getUnit());

        return view;
    }
}
