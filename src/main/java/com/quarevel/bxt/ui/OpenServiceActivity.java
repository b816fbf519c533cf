/*
 * Shows the open-service screen; tapping the open button starts a phone call to a fixed number.
 * onCreate must run initViews before initListeners, since openButton is null until it is looked
 * up.
 */
package com.quarevel.bxt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.R;

public class OpenServiceActivity extends BaseActivity implements View.OnClickListener {
    
    /**标题栏*/
    private TextView tvTitle;
    /**立即开通按钮*/
    private TextView openButton;

    /**
     * 添加监听
     */
    private void initListeners() {
        openButton.setOnClickListener(this);
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        openButton = (TextView) findViewById(R.id.tv_immediately_open);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_immediately_open:
        	// ACTION_CALL dials at once instead of opening the dialer, so it needs the CALL_PHONE
        	// permission.
        	Intent t = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
        	startActivity(t);
            break;
            
        default:
            break;
        }
        
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_service);
        // findViewById finds these views only after setContentView has inflated the layout.
        initViews();
        initListeners();
    }

}
