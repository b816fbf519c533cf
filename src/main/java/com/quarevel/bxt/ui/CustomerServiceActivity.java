/*
 * Shows the customer service phone number and dials it when tapped. onCreate sets the layout,
 * initViews finds the title and number views, and setClickListeners makes this activity the click
 * handler. onClick reads the number from the text view, so the dialed number is whatever the
 * layout displays.
 */
package com.quarevel.bxt.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.permission.PermissionRationale;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 功能：客服电话界面
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView phoneView;

    private void setClickListeners() {
        phoneView.setOnClickListener(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.customer_service));
        phoneView = (TextView) findViewById(R.id.tv_telephone_nun);
    }

    @Override
    public void onClick(View v) {
        // Only the phone view is handled. Empty text after trimming does nothing; otherwise
        // ACTION_CALL places the call directly, which needs CALL_PHONE.
        int i = v.getId();
        if (i == R.id.tv_telephone_nun) {
            // final so the permission callbacks below can use it.
            final String phoneNumber = phoneView.getText().toString().trim();
            if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
                // Before Android 6.0 the permission is granted at install, so the call starts at
                // once. From 6.0 on it is requested at runtime when missing, and any denial opens
                // the settings dialog from BaseActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AndPermission.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                        AndPermission.with(this)
                                .runtime()
                                .permission(Manifest.permission.CALL_PHONE)
                                .rationale(new PermissionRationale())
                                .onGranted(new Action<List<String>>() {   //成功回调
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                })
                                .onDenied(new Action<List<String>>() { //失败回调
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        CustomerServiceActivity.this.showSettingDialog(CustomerServiceActivity.this, permissions);
                                    }
                                })
                                .start();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service);
        initViews();
        setClickListeners();

    }

}
