/*
 * Lets the user edit the text of one inspection direction item. bindViews reads the titles, two
 * positions and the current content from the launching intent and fills the views. Submitting
 * passes the trimmed text, with both positions, to the callback and closes the screen.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class RMWorkWriteDirectionctivity extends BaseActivity
{
	private int position, outPosition;
	private String title, itemTitle, itemContent;
	private TextView titleView, directionTitleView, submitView;
	private EditText contentEdit;
	/**
	 * Static, so a callback set through any instance is the one every later screen of this class
	 * uses.
	 */
	private static DirectionCallback callback;

	private void bindViews()
	{
		title = getIntent().getStringExtra("title");
		itemTitle = getIntent().getStringExtra("item_title");
		position = getIntent().getIntExtra("position", 0);
		outPosition = getIntent().getIntExtra("out_position", 0);
		itemContent = getIntent().getStringExtra("item_content");
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		directionTitleView = (TextView) findViewById(R.id.tv_direction_title);
		contentEdit = (EditText) findViewById(R.id.et_direction_content);
		submitView = (TextView) findViewById(R.id.tv_submit);

		titleView.setMaxEms(10);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		titleView.setText(title);
		directionTitleView.setText(itemTitle);
		contentEdit.setText(itemContent);
		submitView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Text that is empty after trimming is rejected with a toast and the screen stays
				// open. Otherwise the trimmed text is sent.
				if (!contentEdit.getText().toString().trim().equals(""))
				{
					callback.update(outPosition, position, contentEdit.getText().toString().trim());
					finish();
				}
				else
				{
					showShortToast(getString(R.string.please_input_content));
				}
			}
		});
	}

	/**
	 * Has to be called before the user submits, because the submit handler calls the callback
	 * directly.
	 */
	public void setCallBack(DirectionCallback directionCallback)
	{
		callback = directionCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_work_write_direction);
		bindViews();
	}

	public interface DirectionCallback
	{
		void update(int outPosition, int position, String content);
	}

}
