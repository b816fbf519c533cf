/*
 * A two-entry variant of the work-order sort list, offering only time order and own-group first.
 * Each constructor inflates view_distance into this view and binds the items through a
 * ChoiceAdapter. Clicks go to a TimeOrderTwoItemClickListener holding this view. The label is kept
 * in showText, and the callback is kept in selectListener.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;

/**
 * 工单排序方式的选择列表
 */
public class ViewTimeOrderTwo extends RelativeLayout implements Showable{

	private Context context;
	private ListView listView;

	private ChoiceAdapter adapter;
	/**
	 * The row positions follow this array, so index 1 is the own-group entry here, not the fourth
	 * as in the four-item list.
	 */
	final String [] items= {"时间排序","本组优先"};
	/**
	 * Returned unchanged by getShowText, and is "" until a same-package class sets it.
	 */
	String showText ="";
	public ViewTimeOrderTwo(Context context) {
		super(context);
		init(context);
	}

	public ViewTimeOrderTwo(Context context, AttributeSet xrtibutes) {
		super(context, xrtibutes);
		init(context);
	}

	public ViewTimeOrderTwo(Context context, AttributeSet xrtibutes, int style) {
		super(context, xrtibutes, style);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so findViewById on it finds the inflated list.
		inflater.inflate(R.layout.view_distance, this, true);
		listView = (ListView)findViewById(R.id.listView);

		adapter=new ChoiceAdapter(context, items,R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		listView.setAdapter(adapter);
		//itemClick 监听
		adapter.setOnItemClickListener(new TimeOrderTwoItemClickListener(this));
	}


	public String getShowText(){
		return showText;

	}

	/**
	 * Null until a listener is registered. Its package visibility lets same-package classes use
	 * it.
	 */
	TimeOrderTwoSelectListener selectListener;
	public void setOnSelectListener(TimeOrderTwoSelectListener listener){
		this.selectListener = listener;
	}
	public interface TimeOrderTwoSelectListener {
		/**
		 * The position is given as a String rather than an int.
		 */
		public void getValue(String position,String showText);
	}



	@Override
	public void show() {

	}


	@Override
	public void hide() {

	}
}
