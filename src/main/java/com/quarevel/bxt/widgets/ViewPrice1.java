/*
 * Fixed filter panel for fee types, with four rows in the public OPTIONS array, built on the
 * shared list layout and ChoiceAdapter. A tap, or a call to setDefaultItem, gives the listener a
 * label and a code. The code is the row index as a string, e.g. row 2 gives OPTIONS[2] with "2".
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
 * 费用列表
 * 
 * 
 */
public class ViewPrice1 extends RelativeLayout implements Showable {
	private Context context;
	private ChoiceAdapter adapter;
	private ListView listView;
	/**
	 * The handlers below keep each index and its code in step.
	 */
	public static final String[] OPTIONS = new String[] { "全部", "单一", "峰谷", "阶梯" };
	private String text = "";
	private OnSelectListener listener;

	public ViewPrice1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewPrice1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ViewPrice1(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ChoiceAdapter(context, OPTIONS,
				R.drawable.choose_eara_item_selector,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Taps that arrive before setOnSelectListener are dropped.
				if (listener != null) {
					if (position == 0) {
						listener.getValue(ViewPrice1.OPTIONS[0],"0");
					} else if (position == 1) {
						listener.getValue(ViewPrice1.OPTIONS[1],"1");
					} else if (position == 2) {
						listener.getValue(ViewPrice1.OPTIONS[2],"2");
					} else if (position == 3) {
						listener.getValue(ViewPrice1.OPTIONS[3],"3");
					}
				}
			}
		});
	}

	public String getShowText() {
		return text;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {

	}

	/**
	 * Needs a listener to be set and value to be non-null, because both are used without checks;
	 * values other than "0" to "3" produce no callback. It redraws the list but does not move the
	 * adapter's selection.
	 */
	public void setDefaultItem(String value) {
		adapter.notifyDataSetChanged();
		if(value.equals("0")){
			listener.getValue(ViewPrice1.OPTIONS[0],value);
		}
		else if(value.equals("1")){
			listener.getValue(ViewPrice1.OPTIONS[1],value);
		}
		else if(value.equals("2")){
			listener.getValue(ViewPrice1.OPTIONS[2],value);
		}
		else if(value.equals("3")){
			listener.getValue(ViewPrice1.OPTIONS[3],value);
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		public void getValue(String label,String code);
	}

}
