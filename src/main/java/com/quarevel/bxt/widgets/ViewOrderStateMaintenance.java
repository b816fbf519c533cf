/*
 * Drop-down filter panel listing four maintenance order states. It inflates a shared list layout,
 * fills it through ChoiceAdapter and, when a row is tapped, passes a code and the row label to the
 * listener set with setOnSelectListener. The codes are not the row indexes: rows 1, 2 and 3 report
 * "3", "2" and "1", so reordering items also needs a matching change to the switch.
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
 * 订单state维保工单
 * 
 * 
 */
public class ViewOrderStateMaintenance extends RelativeLayout implements
		Showable {
	private Context context;
	private ChoiceAdapter adapter;
	private ListView listView;
	private OnSelectListener listener;
	/**
	 * Row order here drives both the display and the switch below; index 0 is the "all" entry and
	 * is reported as code "0".
	 */
	private final String[] items = new String[] {  "全部", "正常", "即将到期", "已过期"};
	private String text = "";

	public ViewOrderStateMaintenance(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewOrderStateMaintenance(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ViewOrderStateMaintenance(Context context) {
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
		adapter.setTextSize(17);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Taps that arrive before a listener is set are dropped, not queued.
				if (listener != null) {
					switch (position) {
					case 0:
						listener.getValue("0", items[0]);
						break;
					case 1:
						listener.getValue("3", items[1]);
						break;
					case 2:
						listener.getValue("2", items[2]);
						break;
					case 3:
						listener.getValue("1", items[3]);
						break;
					
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * Nothing in this class assigns text, so this returns the empty string.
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
