/*
 * Lets the user set a new password in one of two modes, chosen by the reset_type extra. Mode 1
 * resets with a key, id and username passed in the intent. Mode 2 changes the stored user's
 * password and also asks for the old one. initViews hides or shows the old-password row by mode,
 * attaches a show/hide toggle to each password field and sets up the field validators. Tapping the
 * button validates the inputs and sends the request with this activity as the callback. onComplete
 * then either clears stored branch data and returns to login, or saves the new password and
 * closes.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the reset_type extra, defaulting to 0. Only 1 and 2 lead to a request being sent.
     */
    private int resetType; // 0 1 2

    private ClearEditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private View oldPwdLine, newPwdLine, confirmPwdLine;
    private CheckBox oldPwdCheck, newPwdCheck, confirmPwdCheck;
    private TextView oldPwdTip, newPwdTip, confirmPwdTip;
    RelativeLayout oldPwdLayout;
    private Boolean oldPwdVisible = false;
    private Boolean newPwdVisible = false;
    private Boolean confirmPwdVisible = false;

    /**
     * type says which of the three fields the toggle belongs to. When checked, the field shows its
     * text and the checkbox takes the open_text icon; when unchecked, the text is masked and the
     * icon is unopen_text.
     */
    private void bindPwdToggle(final int type, final CheckBox checkBox, final ClearEditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (type == 1) {
                    oldPwdVisible = isChecked;
                } else if (type == 2) {
                    newPwdVisible = isChecked;
                } else if (type == 3) {
                    confirmPwdVisible = isChecked;
                }
                // The length is read before the input type changes and then restored with
                // setSelection, so the cursor ends up after the last character.
                int pos = editText.getText().length();
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    if (type == 1) {
                        oldPwdVisible = false;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.open_text));
                    } else if (type == 2) {
                        newPwdVisible = false;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.open_text));
                    } else if (type == 3) {
                        confirmPwdVisible = false;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.open_text));
                    }
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    if (type == 1) {
                        oldPwdVisible = true;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.unopen_text));
                    } else if (type == 2) {
                        newPwdVisible = true;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.unopen_text));
                    } else if (type == 3) {
                        confirmPwdVisible = true;
                        checkBox.setButtonDrawable(ContextCompat.getDrawable(ResetPwdActivity.this, R.mipmap.unopen_text));
                    }
                }
                editText.setSelection(pos);
            }
        });
    }

    private void initViews() {
        TextView tvTopViewTitle = (TextView) findViewById(R.id.tv_topview_title);
        tvTopViewTitle.setText(getString(R.string.reset_pwd));

        TextView resetPwdButton = (TextView) findViewById(R.id.tv_reset_pwd);

        oldPwdLayout = (RelativeLayout) findViewById(R.id.rl_old_pwd);
        oldPwdEdit = (ClearEditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.et_confirm_pwd);

        oldPwdLine = findViewById(R.id.view_line_old_phonenum);
        newPwdLine = findViewById(R.id.view_line_new_phonenum);
        confirmPwdLine = findViewById(R.id.view_line_new_phonenum_again);

        oldPwdCheck = (CheckBox) findViewById(R.id.cb_old);
        newPwdCheck = (CheckBox) findViewById(R.id.cb_new);
        confirmPwdCheck = (CheckBox) findViewById(R.id.cb_new_again);

        oldPwdTip = (TextView) findViewById(R.id.tv1);
        newPwdTip = (TextView) findViewById(R.id.tv2);
        confirmPwdTip = (TextView) findViewById(R.id.tv3);

        // A missing extra gives 0, which leaves the old-password row at its layout default.
        resetType = getIntent().getIntExtra("reset_type", 0);
        if (resetType == 1) {
            oldPwdLayout.setVisibility(View.GONE);
        } else if (resetType == 2) {
            oldPwdLayout.setVisibility(View.VISIBLE);
        }

        // The numbers 1 to 3 pair each checkbox with its own field: old, new and confirm.
        bindPwdToggle(1, oldPwdCheck, oldPwdEdit);
        bindPwdToggle(2, newPwdCheck, newPwdEdit);
        bindPwdToggle(3, confirmPwdCheck, confirmPwdEdit);
        initValidators();
        resetPwdButton.setOnClickListener(this);
    }

    /**
     * Each field is given its underline view and tip label. The confirm field also receives the
     * new-password field.
     */
    private void initValidators() {
        oldPwdEdit.setData(this, oldPwdLine);
        oldPwdEdit.setTextIsVisible(2, oldPwdTip);
        newPwdEdit.setData(this, newPwdLine);
        newPwdEdit.setTextIsVisible(1, newPwdTip);
        confirmPwdEdit.setData(this, confirmPwdLine);
        confirmPwdEdit.setValidPwd(3, newPwdEdit, confirmPwdEdit, confirmPwdTip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_pwd:
                String tostString = null;
                if (resetType == 1) {

                } else if (resetType == 2) {
                    // In mode 2, an empty old password stops here, before the new-password checks.
                    if (TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())) {
                        tostString = getString(R.string.input_ord_pwd);
                        showShortToast(tostString);
                        return;
                    }
                }
                // Next, the new password, the confirmation and their equality are checked in that
                // order. Values are trimmed, so "abc " and "abc" count as equal.
                if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
                    tostString = getString(R.string.input_new_pwd);
                    showShortToast(tostString);
                } else if (TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
                    tostString = getString(R.string.confirm_new_pwd);
                    showShortToast(tostString);
                } else if (newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim()) == false) {
                    tostString = getString(R.string.two_time_not_equal);
                    showShortToast(tostString);
                    return;
                } else {
                    if (resetType == 1) {
                        // Mode 1 takes the id, username and key from the intent and sends an empty
                        // old password.
                        String id = getIntent().getStringExtra("id");
                        String username = getIntent().getStringExtra("username");
                        String key = getIntent().getStringExtra("key");
                        ShopApi.getInstatnce().ResetPwd(ResetPwdActivity.this, 1, key, id, username, "", confirmPwdEdit.getText().toString().trim(), this);
                    } else if (resetType == 2) {
                        // Mode 2 reads the user id and name from the user_infor preferences,
                        // defaulting to empty strings, and refuses a new password equal to the old
                        // one.
                        if (!oldPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim()))
                            ShopApi.getInstatnce().ResetPwd(ResetPwdActivity.this, 2, "", SpUtils.getValue(this, "user_infor", "user_id", ""), SpUtils.getValue(this, "user_infor", "user_name", ""), oldPwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim(), this);
                        else {
                            tostString = getString(R.string.old_new_pwd_same);
                            showShortToast(tostString);
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("ResetPwdActivity", "the result string is " + result);
        if(TextUtils.isEmpty(result)){
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString returns an empty string for absent fields. A reply without returncode
        // therefore falls to the else branch and shows returnmsg, which may be empty.
        String returncode = jsonObject.optString("returncode");
        String returnmsg = jsonObject.optString("returnmsg");

        if (returncode.equals("0")) {
            if (resetType == 1) {
                showShortToast("重置密码成功");
                //重置密码成功后清除分店数据并进入登录界面
                SpUtils.clear(this,
                        "fendian_all_infor");
                removeActivity();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (resetType == 2) {
                // The new password is read from the confirm field, which the click handler
                // required to equal the new-password field.
                SpUtils.putValue(this,
                        "user_infor", "user_pwd", confirmPwdEdit.getText().toString().trim());
                showShortToast("重置密码成功");
                finish();
            }
        } else {
            showShortToast(returnmsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd);
        initViews();
    }

}
