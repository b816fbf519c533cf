/*
 * Filter panel for choosing an order type. It inflates the shared list layout, shows three rows
 * through ChoiceAdapter and passes each tap to the registered OnSelectListener as a code plus a
 * label. Unlike the state panels, the code equals the row index, so row 2 reports "2" with the
 * third label.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;

/***
 * 订单类型
 * 
 * 
 */
public class ViewOrderType extends RelativeLayout implements
		Showable {
	private Context context;
	private ChoiceAdapter adapter;
	private ListView listView;
	private OnSelectListener listener;
	/**
	 * Positions 0 to 2 here match codes "0" to "2" in the switch; a new row needs a matching case,
	 * or its taps are ignored.
	 */
	private final String[] items = new String[] { "全部", "日常工单", "维保工单"};
	private String text = "";

	public ViewOrderType(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewOrderType(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ViewOrderType(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ChoiceAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		// Text size 17 matches the other single-list filter panels.
		adapter.setTextSize(17);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				if (listener != null) {
					switch (position) {
					case 0:
						listener.getValue("0", items[0]);
						break;
					case 1:
						listener.getValue("1", items[1]);
						break;
					case 2:
						listener.getValue("2", items[2]);
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Returns the initial empty string, since text is not updated.
	 */
	public String getShowText() {
		return text;
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		public void getValue( String value, String text);
	}

}
