/*
 * Lets the user enter an SOS phone number. onCreate fills the field from the saved
 * user_infor/sos_num value. Tapping the right title text, wired by
 * SosNumSettingActivity_ViewBinding, calls onViewClicked, which saves the field and closes the
 * screen.
 */
package com.quarevel.bxt.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

public class SosNumSettingActivity extends BaseActivity{

    /**
     * Package-private so that ButterKnife.bind, through SosNumSettingActivity_ViewBinding, can
     * assign them.
     */
    TextView mTvRightText;
    EditText mEtRegisterPhone;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sos_num_set);
        ButterKnife.bind(this);
        mTvRightText.setText(getString(R.string.confirm));

        String phoneNum = SpUtils.getValue(this, "user_infor", "sos_num", "");
        if(!TextUtils.isEmpty(phoneNum)) {
        	mEtRegisterPhone.setText(phoneNum);
        }
    }

    public void onViewClicked() {
    	// Saves the text exactly as typed, so an empty entry replaces any earlier number.
    	SpUtils.putValue(this, "user_infor", "sos_num", mEtRegisterPhone.getText().toString());
        finish();
    }

}
