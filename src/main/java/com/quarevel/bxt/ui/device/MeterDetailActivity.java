/*
 * Shows the detail of one meter reading record. onCreate binds the layout's views, reads the
 * record id from the launching intent and starts a network request through ShopApi while a loading
 * dialog is shown. onComplete then parses the JSON reply with Gson and fills the views from the
 * first element of its data list. setPriceTypeImage chooses the type icon from the meter's
 * check_price_type value. The record id field is the only state carried from onCreate to the
 * request.
 */
package com.quarevel.bxt.ui.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MeterDetailEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

public class MeterDetailActivity extends BaseActivity {

    /**
     * These fields are filled by MeterDetailActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate. Each one stays null until then, and unbind sets it back to null.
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
    ImageView mIvPicType;
    TextView mTvWatch;
    TextView mTvNumKey;
    TextView mTvWatchNum;
    TextView mTvBlKey;
    TextView mTvBl;
    TextView mTvLocationKey;
    TextView mTvLocation;
    RelativeLayout mRlTop;
    TextView mTvMeterTime;
    TextView mTvMeterPeople;
    TextView mTvTotal;
    TextView mTvThisValue1;
    TextView mTvGd;
    TextView mTvThisValue2;
    TextView mTvPd;
    TextView mTvThisValue3;
    TextView mTvFd;
    TextView mTvThisValue4;
    TextView mTvJf;
    TextView mTvThisValue5;
    ImageView mIvSign;
    LinearLayout mLlSign;

    private String recordId = "";// 抄表记录id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks up every
        // view by id in the window's decor view and throws if any of them is missing.
        setContentView(R.layout.act_meter_detail);
        ButterKnife.bind(this);
        // The title field is set only by bind, so this line must follow it.
        mTvTopviewTitle.setText(getString(R.string.meter_detail));
        // getStringExtra returns null when the intent has no "record_id" extra. That null replaces
        // the empty-string default and is passed to the request unchanged.
        recordId = getIntent().getStringExtra("record_id");
        // Called last, so that recordId is already set when the request is built.
        loadRecordDetail();

    }

    /**
     * Compares check_price_type with String.equals, so a null value throws NullPointerException. A
     * value that matches no branch leaves mIvPicType with whatever image it already had. For
     * example, "1" enters the first outer branch and then its first inner branch, which sets
     * electricity_shoudong_danyi.
     */
    private void setPriceTypeImage(MeterDetailEntity.DataEntity.MeterConEntity pptype) {
        if (pptype.getCheck_price_type().equals("1")) {//电表
            if (pptype.getCheck_price_type().equals("1")) {
                mIvPicType.setImageResource(R.mipmap.electricity_shoudong_danyi);
            } else if (pptype.getCheck_price_type().equals("2")) {
                mIvPicType.setImageResource(R.mipmap.electricity_shoudong_fenggu);

            } else if (pptype.getCheck_price_type().equals("3")) {
                mIvPicType.setImageResource(R.mipmap.electricity_shoudong_jieti);

            } else if (pptype.getCheck_price_type().equals("4")) {
                mIvPicType.setImageResource(R.mipmap.electricity_zidong_danyi);

            } else if (pptype.getCheck_price_type().equals("5")) {
                mIvPicType.setImageResource(R.mipmap.electricity_zidong_fenggu);

            } else if (pptype.getCheck_price_type().equals("6")) {
                mIvPicType.setImageResource(R.mipmap.electricity_zidong_jieti);

            }

        } else if (pptype.getCheck_price_type().equals("2")) {
            if (pptype.getCheck_price_type().equals("1")) {
                mIvPicType.setImageResource(R.mipmap.water_shoudong_danyi);

            } else if (pptype.getCheck_price_type().equals("2")) {
                mIvPicType.setImageResource(R.mipmap.water_shoudong_fenggu);
            } else if (pptype.getCheck_price_type().equals("3")) {
                mIvPicType.setImageResource(R.mipmap.water_shoudong_jieti);
            } else if (pptype.getCheck_price_type().equals("4")) {
                mIvPicType.setImageResource(R.mipmap.water_zidong_danyi);
            } else if (pptype.getCheck_price_type().equals("5")) {
                mIvPicType.setImageResource(R.mipmap.water_zidong_fenggu);
            } else if (pptype.getCheck_price_type().equals("6")) {
                mIvPicType.setImageResource(R.mipmap.water_zidong_jieti);
            }

        } else if (pptype.getCheck_price_type().equals("3")) {
            if (pptype.getCheck_price_type().equals("1")) {
                mIvPicType.setImageResource(R.mipmap.gas_shoudong_danyi);

            } else if (pptype.getCheck_price_type().equals("2")) {
                mIvPicType.setImageResource(R.mipmap.gas_shoudong_fenggu);
            } else if (pptype.getCheck_price_type().equals("3")) {
                mIvPicType.setImageResource(R.mipmap.gas_shoudong_jieti);
            } else if (pptype.getCheck_price_type().equals("4")) {
                mIvPicType.setImageResource(R.mipmap.gas_zidong_danyi);
            } else if (pptype.getCheck_price_type().equals("5")) {
                mIvPicType.setImageResource(R.mipmap.gas_zidong_fenggu);
            } else if (pptype.getCheck_price_type().equals("6")) {
                mIvPicType.setImageResource(R.mipmap.gas_zidong_jieti);
            }

        } else if (pptype.getCheck_price_type().equals("4")) {
            if (pptype.getCheck_price_type().equals("1")) {
                mIvPicType.setImageResource(R.mipmap.heat_shoudong_danyi);

            } else if (pptype.getCheck_price_type().equals("2")) {
                mIvPicType.setImageResource(R.mipmap.heat_shoudong_fenggu);
            } else if (pptype.getCheck_price_type().equals("3")) {
                mIvPicType.setImageResource(R.mipmap.heat_shoudong_jieti);
            } else if (pptype.getCheck_price_type().equals("4")) {
                mIvPicType.setImageResource(R.mipmap.heat_zidong_danyi);
            } else if (pptype.getCheck_price_type().equals("5")) {
                mIvPicType.setImageResource(R.mipmap.heat_zidong_fenggu);
            } else if (pptype.getCheck_price_type().equals("6")) {
                mIvPicType.setImageResource(R.mipmap.heat_zidong_jieti);
            }

        }

    }

    /**
     * Description：抄表记录详情
     */
    private void loadRecordDetail() {
        // The dialog is opened before the request, so that finishDialog in onComplete has a dialog
        // to close.
        createLoadingDialog(this, getString(R.string.loading));
        // The activity is passed both as context and as listener, and the reply is handled in
        // onComplete.
        ShopApi.getInstatnce().getMeterRecordDetail(this, recordId, this);
    }

    /**
     * Handles the request's reply. finishDialog runs first, so the loading dialog closes even when
     * the reply is empty and the method returns without touching any view.
     */
    @Override
    public void onComplete(String jsonData) {
        finishDialog();
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        Gson gson = new Gson();
        // Requires a non-empty data list. Every lookup below reads element 0, so only the first
        // record is shown.
        final MeterDetailEntity meterDetailEntity = gson.fromJson(jsonData, MeterDetailEntity.class);
        setPriceTypeImage(meterDetailEntity.getData().get(0).getMeter_con());


        // The signature is loaded only when at least one signature photo exists, and only the
        // first photo's file is used. Otherwise mIvSign keeps the image it already had.
        if (meterDetailEntity.getData().get(0).getUser_sign_pic_arr().size() > 0) {
            BXTImageLoader.setImageView(meterDetailEntity.getData().get(0).getUser_sign_pic_arr().get(0).getPhoto_file(), mIvSign);
        }
        mTvWatch.setText(meterDetailEntity.getData().get(0).getMeter_con().getMeter_name());
        mTvWatchNum.setText(meterDetailEntity.getData().get(0).getMeter_con().getCode_number());
        mTvBl.setText(meterDetailEntity.getData().get(0).getMeter_con().getRate());
        mTvLocation.setText(meterDetailEntity.getData().get(0).getMeter_con().getPlace_name());
        // Each label is a literal string or a string resource joined to the raw value. A null
        // value shows as the text "null", because that is how Java string concatenation renders
        // null.
        mTvMeterTime.setText("抄表时间："+meterDetailEntity.getData().get(0).getCreate_time());
        mTvMeterPeople.setText(getString(R.string.meter_reader)+meterDetailEntity.getData().get(0).getOpt_name());
        mTvTotal.setText(getString(R.string.total_amount)+meterDetailEntity.getData().get(0).getUse_amount());
        mTvGd.setText("谷段用量："+meterDetailEntity.getData().get(0).getValley_section_amount());
        mTvPd.setText("平段用量："+meterDetailEntity.getData().get(0).getFlat_section_amount());
        mTvFd.setText("峰段用量："+meterDetailEntity.getData().get(0).getPeak_period_amount());
        mTvJf.setText("尖峰用量："+meterDetailEntity.getData().get(0).getPeak_segment_amount());
        mTvThisValue1.setText(getString(R.string.this_date_value)+meterDetailEntity.getData().get(0).getTotal_num());
        mTvThisValue2.setText(getString(R.string.this_date_value)+meterDetailEntity.getData().get(0).getValley_section_num());
        mTvThisValue3.setText(getString(R.string.this_date_value)+meterDetailEntity.getData().get(0).getFlat_section_num());
        mTvThisValue4.setText(getString(R.string.this_date_value)+meterDetailEntity.getData().get(0).getPeak_period_num());
        mTvThisValue5.setText(getString(R.string.this_date_value)+meterDetailEntity.getData().get(0).getPeak_segment_num());


    }

}
