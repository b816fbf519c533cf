/*
 * Edits the user's display name. The field is prefilled from the "name" extra and cleared by the
 * delete icon. The name is sent with changePersonalMessage only if it is non-empty after trimming.
 * The activity is its own request callback: on returncode "0" or "011", it returns the name with
 * result code 17, stores it in user_infor/name and finishes. Other return codes close the dialog
 * and leave the screen open.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameActivity extends BaseActivity {

    private EditText nameEdit;
    private ImageView deleteIcon;
    private TextView saveTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        initViews();
        setListeners();
    }

    private void initViews() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        TextView titleTextView = (TextView) findViewById(R.id.tv_topview_title);
        titleTextView.setText(getString(R.string.change_name));

        saveTextView = (TextView) findViewById(R.id.tv_right_text);
        saveTextView.setText(getString(R.string.save));
        nameEdit = (EditText) findViewById(R.id.et_name);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        // A missing or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
    }

    private void setListeners() {

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed, so a name made only of spaces is rejected as empty.
                submitName(nameEdit.getText().toString().trim());

            }


        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
    }

    private void submitName(String name) {
        if (!TextUtils.isEmpty(name)) {
            String userId = SpUtils.getValue(this, "user_infor", "user_id", "");
            createLoadingDialog(this, getString(R.string.loading));//显示dialog
            // The name goes in the third argument, and the phone argument stays empty. userId is
            // "" if nothing is stored.
            ShopApi.getInstatnce().changePersonalMessage(this, userId, name, "", "", this);
        } else {
            showShortToast("姓名不能为空！");
        }
    }


    @Override
    public void onComplete(String response) {
        super.onComplete(response);

        // The dialog is closed before the empty-response check, so an empty reply still dismisses
        // it.
        finishDialog();//关闭dialog

        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(response);
            // A missing returncode throws. The exception is caught and printed, and the screen
            // stays open.
            String returncode = object.getString("returncode");

            if (returncode.equals("0") || returncode.equals("011")) {
                Intent userNameIntent = new Intent();
                // The name is read from the field again when the reply arrives, and that same
                // value is both returned and stored.
                userNameIntent.putExtra("name", nameEdit.getText().toString().trim());
                setResult(17, userNameIntent);
                SpUtils.putValue(ChangeNameActivity.this, "user_infor", "name", nameEdit.getText().toString().trim());
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s) {
        super.onFailure(s);
    }
}
