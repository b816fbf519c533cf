/*
 * Lets the user type a new reading for one meter and hands it back to the caller. onCreate binds
 * the views, then initView reads the meter record, flag and type from the Intent and tints the
 * screen, and fillData works out the previous reading for the slot chosen by flag. A tap on submit
 * checks the input against that previous reading. A plausible value is returned at once with
 * result code 2 under the "display" extra. A usage of at least 1.5 times the previous usage first
 * goes through a confirmation popup that returns the same result.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyDetailEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StringUtils;

public class InputEnergyRecordActivity extends BaseActivity {
    /**
     * Filled by InputEnergyRecordActivity_ViewBinding when ButterKnife.bind runs in onCreate, so
     * they are null before that call.
     */
    TextView mTvTopviewTitle;
    LinearLayout mLlEnergyMain;
    RelativeLayout mRootView;
    TextView mTvNumValue;
    TextView mTvBlValue;
    TextView mTvLastValue;
    TextView mTvName;
    EditText mEtDisplayValue;
    TextView mTvAddMeterName;
    TextView mTvFlag;

    /**
     * Set from the "meterRecord" Intent extra in initView; fillData dereferences it, so the caller
     * must supply it.
     */
    private EnergyDetailEntity.DataEntity meterRecord;
    /**
     * flag picks which previous reading fillData uses (10 to 14), type picks the colour scheme (1
     * to 4), and rate is the meter's multiplier that converts between stored numbers and displayed
     * readings.
     */
    private int flag;
    private int type;
    private int rate;

    /**
     * Previous reading in display units (stored number divided by rate) and previous usage; only
     * flags 10 to 14 assign them, and onViewClicked compares the new input against both.
     */
    private Double lastNum;
    private Double lastAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_input_record);
        // Binding must come first because initView and fillData write to the bound views.
        ButterKnife.bind(this);
        initView();
        fillData();
    }

    private void initView() {
        mTvTopviewTitle.setText(R.string.energy_input_record);
        meterRecord = (EnergyDetailEntity.DataEntity) getIntent().getSerializableExtra("meterRecord");
        flag = getIntent().getIntExtra("flag", 0);
        type = getIntent().getIntExtra("type", 0);
        // Types 1 to 4 each tint the main layout, the root view and the status bar with one
        // colour; any other type keeps the layout's own colours.
        if (type == 1) {
            mLlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.electricity_bg);
        } else if (type == 2) {
            mLlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.water_bg);
        } else if (type == 3) {
            mLlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.gas_bg);
        } else if (type == 4) {
            mLlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.heat_bg);
        }
        mEtDisplayValue.addTextChangedListener(new InputEnergyRecordActivity.DecimalTextWatcher());
        mEtDisplayValue.setFocusable(true);
        mEtDisplayValue.requestFocus();
        mEtDisplayValue.setFocusableInTouchMode(true);
    }


    private void fillData() {
        rate = meterRecord.getRate();

        mTvAddMeterName.setText(meterRecord.getMeter_name());
        mTvNumValue.setText(meterRecord.getCode_number());
        mTvBlValue.setText(String.valueOf(meterRecord.getRate()));

        if ("2".equals(meterRecord.getEnergy_price_type())) {
            mTvFlag.setText(getString(R.string.fenggu));
        }
        // Each flag reads one slot of the previous record: its number is divided by rate to match
        // what the user types, and its amount is kept as is. For example, a stored number of
        // "1500" with rate 10 shows 150.0 as the previous reading.
        switch (flag) {
            case 10:
                lastNum = Double.parseDouble(meterRecord.getLast().getPeak_period_num()) / rate;
                lastAmount = meterRecord.getLast().getPeak_period_amount();
                mTvLastValue.setText(String.valueOf(lastNum));
                mTvName.setText(getString(R.string.top_display));
                break;
            case 11:
                lastNum = Double.parseDouble(meterRecord.getLast().getFlat_section_num()) / rate;
                lastAmount = meterRecord.getLast().getFlat_section_amount();
                mTvLastValue.setText(String.valueOf(lastNum));
                mTvName.setText(getString(R.string.balance_display));
                break;
            case 12:
                lastNum = Double.parseDouble(meterRecord.getLast().getValley_section_num()) / rate;
                lastAmount = meterRecord.getLast().getValley_section_amount();
                mTvLastValue.setText(String.valueOf(lastNum));
                mTvName.setText(getString(R.string.low_display));
                break;
            case 13:
                lastNum = Double.parseDouble(meterRecord.getLast().getPeak_segment_num()) / rate;
                lastAmount = meterRecord.getLast().getPeak_segment_amount();
                mTvLastValue.setText(String.valueOf(lastNum));
                mTvName.setText(getString(R.string.peak_display));
                break;
            case 14:
                lastNum = Double.parseDouble(meterRecord.getLast().getTotal_num()) / rate;
                lastAmount = meterRecord.getLast().getUse_amount();
                mTvLastValue.setText(String.valueOf(lastNum));
                mTvName.setText(getString(R.string.total_display1));
                break;
        }
    }

    private PopupWindow popupWindow;

    private void showConfirmPopup(final String text) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_energy_tips, null);

        TextView tv_text = (TextView) popView.findViewById(R.id.tv_text);
        TextView tv_ok = (TextView) popView.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);

        tv_text.setText(text);

        // Full-screen and focusable, so the popup takes touches and key events while it is shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Every way the popup closes, including OK and cancel, restores the window that the submit
        // path dimmed with makeWindowDark.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mLlEnergyMain, Gravity.CENTER, 0, 0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // OK returns the confirmed reading exactly as the direct submit path does: result code 2
        // with the text under "display", then finish.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.putExtra("display", text);
                setResult(2, intent);
                finish();
            }
        });
    }


    /**
     * Reached through the generated binding for the cancel and submit views; both paths hide the
     * keyboard first so it does not linger after finish.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_energy_cancel:
                hideSoftInput(mEtDisplayValue.getWindowToken());
                finish();
                break;
            case R.id.tv_energy_submit:
                hideSoftInput(mEtDisplayValue.getWindowToken());
                if (TextUtils.isEmpty(mEtDisplayValue.getText())) {
                    showShortToast("请输入示数");
                    return;
                }
                double display = Double.parseDouble(mEtDisplayValue.getText().toString().trim());
                // Usage since the last reading in stored units, which is rate times the
                // difference. With rate 10, lastNum 100 and an input of 120, result is 1200 - 1000
                // = 200.
                double result = (double) rate * display - (double) lastNum * rate;
                // A reading below the previous one gives negative usage and is refused with a
                // toast, leaving the screen open.
                if (result < 0) {
                    showShortToast("您输入的示数有误，不能小于上期示数");

                    return;
                } else if (lastNum != 0 && !(lastAmount * 1.5 > result)) {
                    // 用量不低于上期用量的1.5倍时需弹窗确认
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // A second tap while the confirmation is shown does nothing, so only one
                        // popup and one dimming exist at a time.
                        return;
                    }
                    // Continuing the example, a lastAmount of 100 gives a limit of 150, which is
                    // not above 200, so the popup asks for confirmation. With lastAmount 150 the
                    // limit is 225 and the reading is returned directly. A lastNum of 0 skips this
                    // check.
                    showConfirmPopup(String.valueOf(display));
                    makeWindowDark();
                    return;
                } else {
                    // Within the limit, the reading goes back as the text of the parsed double, so
                    // an input of "120" returns "120.0".
                    Intent intent = new Intent();
                    intent.putExtra("display", String.valueOf(display));
                    setResult(2, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Passes each text change, together with the field itself, to StringUtils.getDouble; the
     * before and after callbacks do nothing.
     */
    private class DecimalTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            StringUtils.getDouble(mEtDisplayValue, charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
