/*
 * Builds a horizontal bar of toggle buttons, each tied to a content view that drops down in one
 * shared popup under the bar. setValue must run first to build the buttons and content wrappers. A
 * button tap records that tab as the selection, and refreshTabState then opens, switches or closes
 * the popup. Switching while the popup is open dismisses it and reopens it with the new content
 * from the dismiss callback. Back handling, a tap on the popup background and dissMissPop all
 * close it and uncheck the active button, and content that implements Showable is told when it is
 * shown or hidden.
 */
package com.quarevel.bxt.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;

import java.util.ArrayList;

/**
 * 切换条件的选择tab
 * 
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * One wrapper per content view, in tab order; a wrapper's list position equals the tag of its
	 * button.
	 */
	private ArrayList<RelativeLayout> contentLayouts = new ArrayList<RelativeLayout>();
	private ArrayList<CustomToggleButton> tabButtons = new ArrayList<CustomToggleButton>();

	private PopupWindow popupWindow;
	private Context context;
	private int popupWidth;
	private int popupHeight;
	/**
	 * Tab position of selectedButton, read from that button's tag.
	 */
	private int selectedIndex;
	private final int initialValue = 0;
	private CustomToggleButton selectedButton;
	private OnButtonClickListener buttonClickListener;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 刷新ToggleButton状态
	 */
	private void refreshTabState() {
		// The popup is built on the first tap, which needs setValue to have run, and is sized to
		// the whole display; a touch outside it dismisses it.
		if (popupWindow == null) { // 首次使用时创建弹出窗口
			popupWindow = new PopupWindow(contentLayouts.get(selectedIndex), popupWidth, popupHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
		}
		// 设定tab选中的Button文字的颜色
		if (selectedButton.isChecked()) {
			selectedButton.setTextColor(getResources().getColorStateList(R.color.blue_text));
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				// Another tab was open: hide its content, then dismiss with this view as listener
				// so onDismiss opens the newly selected tab.
				View previous = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
				if (previous instanceof Showable) {
					((Showable) previous).hide();
				}
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}

		} else {
			selectedButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hidePopupContent();
			}
		}
	}

	private void init(Context context) {
		this.context = context;

		// In the layout editor this returns before the Activity cast below.
		if (isInEditMode()) {
			return;
		}
		// The context must be an Activity for this cast; the popup size comes from the display.
		popupWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() ;
		popupHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	private void showPopup(int index) {
		// Show is sent to the content at selectedIndex while the popup content comes from index;
		// every caller passes selectedIndex, so both match.
		View v = contentLayouts.get(selectedIndex).getChildAt(0);
		if (v instanceof Showable) {
			((Showable) v).show();
		}
		if (popupWindow.getContentView() != contentLayouts.get(index)) {
			popupWindow.setContentView(contentLayouts.get(index));
		}
		showAsDropDown(popupWindow, this, 0, 0);
	}

	public void setMarginLayout(int width) {
		popupWidth = width;
	}

	private void hidePopupContent(){
		View v = contentLayouts.get(selectedIndex).getChildAt(0);
		if (v instanceof Showable) {
			((Showable) v).hide();
		}
	}

	public void dissMissPop(){
		// There is nothing to close before any tab has been tapped.
		if(selectedButton == null){
			return ;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		hidePopupContent();
		selectedButton.setChecked(false);
		selectedButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
	}

	public String getTitle(int position) {
		// An out-of-range position and missing text both give an empty string.
		if (position < tabButtons.size()) {
			if (tabButtons.get(position).getText() == null) {
				return "";
			}
			return tabButtons.get(position).getText().toString();
		}
		return "";
	}

	public void setTitle(String valueText, int position) {
		if (position < tabButtons.size()) {
			tabButtons.get(position).setText(valueText);
		}
	}

	public void setTitle(String valueText) {

	}

	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		// The listener is removed so that later dismissals, from outside touches or back, do not
		// reopen the popup.
		popupWindow.setOnDismissListener(null);
	}
	/**
	 * 对返回按钮事件处理
	 */
	public boolean onPressBack() {
		// Returns true when the back press closed the popup, so the caller can skip its own back
		// handling.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hidePopupContent();
			if (selectedButton != null) {
				selectedButton.setChecked(false);
				selectedButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 初始化tab按钮及对应的弹出内容
	 */
	public void setValue(ArrayList<String> valueTexts, ArrayList<View> views) {
		if (context == null) {
			return;
		}
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titles = valueTexts;
		for (int i = 0; i < views.size(); i++) {
			RelativeLayout r = new RelativeLayout(context);
			// Content takes 70% of the display height; on a 1920-pixel display it is 1344 pixels
			// high.
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (popupHeight*0.7));
			r.addView(views.get(i), rl);

			contentLayouts.add(r);
			r.setTag(initialValue);

			CustomToggleButton tButton = (CustomToggleButton)mInflater.inflate(R.layout.toggle_button, this, false);
			addView(tButton);

			TextView imageView = new TextView(context);
			imageView.setBackgroundResource(R.drawable.choosebar_line);
			LinearLayout.LayoutParams fillP = new LayoutParams(2,LayoutParams.MATCH_PARENT);
			// Dividers go only between buttons, so three tabs give five children.
			if (i < views.size() - 1) {
				addView(imageView,fillP);
			}

			tabButtons.add(tButton);
			// The tag is the tab position that is read back on a tap; titles must have at least as
			// many entries as views.
			tButton.setTag(i);
			tButton.setText(titles.get(i));
			// A tap that reaches the wrapper outside its content closes the popup, as back does.
			r.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			r.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomToggleButton tButton = (CustomToggleButton) v;
					// Only one button stays checked: the previous one is unchecked and greyed
					// before the switch.
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
						selectedButton.setTextColor(getResources().getColorStateList(R.color.gray_text));
					}
					selectedButton = tButton;
					selectedIndex = (Integer) selectedButton.getTag();
					refreshTabState();
					// The listener hears only taps that leave the button checked, not taps that
					// close it.
					if (buttonClickListener != null && tButton.isChecked()) {
						buttonClickListener.onClick(selectedIndex);
					}
				}
			});
		}
	}

	public void showAsDropDown(PopupWindow mPopupWindow, View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			// From Android 7.0 on, the height is set to the screen space below the anchor's
			// visible bottom; with a bottom edge at 300 on a 1920-pixel screen, that is 1620
			// pixels.
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			mPopupWindow.setHeight(height);
		}
		mPopupWindow.showAsDropDown(anchor, xoff, yoff);
	}


	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}

	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

}
