/*
 * Shows an SOS prompt with two choices. Cancel just closes it; confirm closes it and opens
 * SosNumSettingActivity to enter the number.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class SosSetAlertActivity extends BaseActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sos_alert);
        
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        tvConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish only marks this screen to close, so the following startActivity still
				// opens the number screen.
				finish();
				Intent intent = new Intent(SosSetAlertActivity.this,SosNumSettingActivity.class);
		    	startActivity(intent);
			}
		});
        
    }
    
}
