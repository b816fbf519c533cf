/*
 * Screen for entering a position name, where the title bar's right text acts as the save button.
 * It starts gray and unclickable, becomes white and clickable once the name text changes, and on
 * click returns the trimmed name as extra "dutyName" with result code 20 and finishes. onCreate
 * sets the layout, then initViews finds the views, then bindListeners attaches handlers, which
 * needs the views found first.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class AddPositionActivity extends BaseActivity {
	private TextView rightTextView;
	private EditText nameEditText;

	private void bindListeners() {

		nameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on any change, including deleting all text, and nothing here turns the
				// button back off.
				rightTextView.setClickable(true);
				rightTextView.setTextColor(getResources().getColor(R.color.white));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rightTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("dutyName", nameEditText.getText().toString().trim());
				setResult(20,intent);
				finish();
			}
		});
		
		// setOnClickListener makes a view clickable, so clickability has to be switched off after
		// the listener is attached.
		rightTextView.setClickable(false);
	}

	private void initViews() {
		rightTextView = (TextView) findViewById(R.id.tv_right_text);
		rightTextView.setText(getString(R.string.save));
		rightTextView.setTextColor(getResources().getColor(
				R.color.gray_text));
		nameEditText = (EditText) findViewById(R.id.et_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_position);
		initViews();
		bindListeners();
	}
}
