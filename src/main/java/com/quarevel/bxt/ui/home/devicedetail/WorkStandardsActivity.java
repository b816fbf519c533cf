/*
 * Shows a title and a text passed in the intent. Its read button finishes with result code 23 and
 * the position it was given, which DeviceRecordFragment uses to pick a work direction.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class WorkStandardsActivity extends BaseActivity {
    private TextView titleView;
    private TextView contentView;

    private Button readButton;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_standards);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        // Falls back to 0 when the caller passes no position, as on the single-direction path,
        // which sends only title and content. The list popup path sends only a position, which
        // leaves both texts empty.
        position = getIntent().getIntExtra("position",0);

        titleView = (TextView)findViewById(R.id.tv_topview_title);
        contentView = (TextView)findViewById(R.id.tv_content);

        titleView.setText(title);
        contentView.setText(content);
        readButton = (Button)findViewById(R.id.btn_already_read);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position",position);
                setResult(23,intent);
                finish();
            }
        });
    }
}
