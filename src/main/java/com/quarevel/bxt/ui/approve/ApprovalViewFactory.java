/*
 * Builds the row views of an approval form from ApprovalJsonEntity items, with public methods for
 * number or money input, text input, QR picture, radio or checkbox list, static text and date
 * selection. Each row stores a kind string under tag_first and the child id under tag_second so
 * the form can read rows back later. Shared helpers apply the common rules: check 1 hides the
 * serial number and indents the row, power 1 makes the row read-only with an icon and a toast on
 * tap, and the required star needs is_checked "1" with power 2. Mode 1 fills in the saved result.
 * The date row opens a popup that dims the window until it is dismissed.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApprovalOptionAdapter;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.DensityUtil;
import com.quarevel.bxt.utils.ToastUtil;
import com.quarevel.bxt.utils.WheelDateTimePicker;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the item views of the approval form.
 */
class ApprovalViewFactory {
	/**
	 * Host activity used for inflating layouts, reading resources, showing toasts, dimming the
	 * window and starting the picture browser; set once by the constructor.
	 */
	private BaseActivity activity;

	public ApprovalViewFactory(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Date/time picker popup
	 */
	private void showDatePopup(final TextView tv_dateTime, final String type, int screenWidth) {
		// The window is dimmed here and made light again only in the dismiss listener, so OK,
		// Cancel and an outside touch all restore it because each ends in dismiss.
		activity.makeWindowDark();
		View headView = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_date_ymd_select, null);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		// The popup takes four fifths of the screen width, e.g. 1080 px gives 864 px, and is
		// focusable so it receives touches before the form.
		final PopupWindow popupWindow = new PopupWindow(view, width * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// The picker drives the wheels inside the inflated popup view, and type decides which
		// values it offers.
		final WheelDateTimePicker wheelDatePicker = new WheelDateTimePicker(activity, view,
				type, screenWidth);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				activity.makeWindowLight();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "1" writes date and time and any other string writes the date only; a null
				// type throws here.
				if (type.equals("1")) {
					tv_dateTime.setText(wheelDatePicker.getCurrentDateAndTime());
				} else {
					tv_dateTime.setText(wheelDatePicker.getCurrentDateD());
				}
				popupWindow.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Anchored to the decor view and centred, so the popup shows over the whole activity.
		popupWindow.showAtLocation(headView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Shows the given view when the field is required (is_checked == 1) and fillable (power == 2)
	 */
	private void showVisibilityIfChecked(String isChecked, TextView view, int power) {
		// The star is shown only when all three conditions hold; otherwise its visibility stays as
		// inflated, and a null isChecked leaves it untouched.
		if (isChecked != null) {
			if ("1".equals(isChecked)) {
				if (power == 2) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/** Whether an option key is among the saved results */
	private boolean matchesSelection(String result, String[] resultArray, String key) {
		// A non-null array means the result held commas, so each part is compared; e.g. result
		// "a,b" gives {"a","b"} and key "b" matches, while result "b" has no array and must equal
		// the key exactly.
		if (resultArray != null) {
			return containsValue(resultArray, key);
		} else {
			return result.equals(key);
		}
	}

	/** Whether the array contains the target value */
	private boolean containsValue(String[] array, String target) {
		// Linear scan with equals, so a null entry in the array throws.
		for (String value : array) {
			if (value.equals(target)) {
				return true;
			}
		}
		return false;
	}

	/** Show the prompt that editing is not allowed */
	void showNoEditToast() {
		ToastUtil.createShortToast(activity, activity.getString(R.string.approval_no_edit));
	}

	/** Apply the hide-serial-number style */
	void applyNumberVisibility(int check, TextView tv_num) {
		// Only 1 hides the number; other values leave it as inflated.
		if (check == 1) {
			tv_num.setVisibility(View.GONE);
		}
	}

	/** Apply the indented style */
	void applyIndent(View view, int check) {
		if (check == 1) {
			// Sets 26 dp of left padding and sets top, right and bottom to zero, replacing any
			// padding from the layout.
			view.setPadding(DensityUtil.dip2px(activity, 26f), 0, 0, 0);
		}
	}

	/** Configure the "not editable" icon and its click handler */
	void showNotEditableIcon(ImageView iv_not_editable, View target) {
		// With a null target only the icon is shown; otherwise tapping the target shows the
		// no-edit toast.
		iv_not_editable.setVisibility(View.VISIBLE);
		if (target != null) {
			target.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { showNoEditToast(); }
			});
		}
	}

	/**
	 * Number (type_param 0) or money input. The tags let the form read the kind and child id back.
	 * With check 1 the number is hidden, the row is indented and mListener runs after each edit.
	 */
	public View getInputNum(int index, final StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, int type_param
			, int childId, final int check, final int mode, final CalculateListener mListener) {
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_input_num, null);
		// "check_number" is used for type_param 0 and "check_money" for every other value.
		view.setTag(R.id.tag_first, type_param == 0 ? "check_number" : "check_money");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
		TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
		EditText et_input = (EditText) view.findViewById(R.id.et_input);
		ImageView iv_not_editable = (ImageView) view.findViewById(R.id.iv_not_editable);
		// A missing decimal_show counts as "1", so decimals are allowed by default.
		String show_decimal = entity.getDecimal_show();
		if (show_decimal == null) {
			show_decimal = "1";
		}
		if (show_decimal.equals("1")) { // 1: allow decimals, otherwise integer only
			et_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// power 1: read-only, otherwise editable
		int power = entity.getPower() != null ? Integer.parseInt(entity.getPower()) : 2;
		if (power == 1) {
			et_input.getKeyListener();
			// Removing the key listener blocks typing while keeping the text visible; a tap shows
			// the toast instead.
			et_input.setKeyListener(null);
			showNotEditableIcon(iv_not_editable, et_input);
		} else {
			et_input.setHint(activity.getString(R.string.please_input));
		}
		if (mode == 1) { // fill in the saved result
			et_input.setText(entity.getResult());
		}
		if (check == 1) {
			// The watcher is added after the saved result is filled in, so the prefill does not
			// trigger a calculation; only later edits on check 1 rows call mListener.
			et_input.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (mListener != null) {
						mListener.calculateRes();
					}
				}
			});
		}
		tv_unit.setVisibility(View.VISIBLE);
		// Money rows always show the yuan unit, while number rows show the unit from the entity.
		tv_unit.setText(type_param == 0 ? entity.getUnit() : "元");
		tv_title.setText(entity.getTitle());
		applyIndent(view, check);
		showVisibilityIfChecked(entity.getIs_checked(), tv_star, power);
		return view;
	}

	public View getInputText(int index, final StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, int childId, final int check,
	                         final int mode) {
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_input_text, null);
		view.setTag(R.id.tag_first, "check_textarea");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
		EditText et_input = (EditText) view.findViewById(R.id.et_input);
		ImageView iv_not_editable = (ImageView) view.findViewById(R.id.iv_not_editable);
		tv_title.setText(entity.getTitle());
		if (mode == 1) { // fill in the saved result
			et_input.setText(entity.getResult());
		}
		// power 1: read-only, otherwise editable
		int power = entity.getPower() == null ? 2 : Integer.parseInt(entity.getPower());
		if (power == 1) {
			et_input.getKeyListener();
			et_input.setKeyListener(null);
			showNotEditableIcon(iv_not_editable, et_input);
		} else {
			// Editable rows show the entity's default content as the hint.
			et_input.setHint(entity.getDefault_content());
		}
		showVisibilityIfChecked(entity.getIs_checked(), tv_star, power);
		applyIndent(view, check);
		return view;
	}

	/**
	 * The saved image is always loaded, but tapping opens the browser only when mode is 1.
	 */
	public View getQrCodePic(int index, final StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, final int childId,
	                         final int check, final int mode) {
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_qrcode_pic, null);
		view.setTag(R.id.tag_first, "check_qrcode");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(entity.getTitle());
		ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
		// The image is loaded in every mode; only the tap handler below depends on mode.
		BXTImageLoader.setImageView(entity.getResult(), iv_qrcode);
		if (mode == 1) {
			iv_qrcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The browser gets one-element image and title arrays and starts at index 0.
					String[] images = {entity.getResult()};
					String[] content = {entity.getTitle()};
					Intent intent = new Intent(activity.getApplicationContext(), PicBrowseActivity.class);
					intent.putExtra("image_index", 0);
					intent.putExtra("images", images);
					intent.putExtra("titles", content);
					activity.startActivity(intent);
				}
			});
		}
		return view;
	}

	public View getRadioType(int index, final StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, int type_param
			, int childId
			, final int check, final int mode) {
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_show_view_select, null);
		// "check_radio" is used only for type_param 1; every other value is treated as a checkbox.
		view.setTag(R.id.tag_first, type_param == 1 ? "check_radio" : "check_checkbox");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		ImageView iv_not_editable = (ImageView) view.findViewById(R.id.iv_not_editable);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
		tv_title.setText(entity.getTitle());
		IndexListView lv_parameter = (IndexListView) view.findViewById(R.id.lv_parameter);
		// set the options
		List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> dataList = entity.getOption();
		if (mode == 1) { // mark the saved result
			String checked = entity.getResult();
			String[] resultArray = null;
			// In mode 1 the saved result must be non-null; a result with commas is split for
			// checkbox matching, a single value leaves the array null.
			if (checked.contains(",")) {
				resultArray = checked.split(",");
			}
			if (type_param == 1) {

				// Radio marks the option whose key equals the whole result, so "a,b" marks none.
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).getKey().equals(checked)) {

						dataList.get(i).setClick(true);
					}
				}
			} else {
				for (int i = 0; i < dataList.size(); i++) {
					if (matchesSelection(checked, resultArray, dataList.get(i).getKey())) {
						dataList.get(i).setClick(true);
					}
				}
			}
		} else {
			// Without a saved result, options with is_default "1" are marked; a null is_default
			// throws.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getIs_default().equals("1")) {
					dataList.get(i).setClick(true);
				}
			}
		}
		// power 1: read-only, otherwise editable
		int power = entity.getPower() == null ? 2 : Integer.parseInt(entity.getPower());
		showVisibilityIfChecked(entity.getIs_checked(), tv_star, power);
		// The adapter receives the marked option list and the power value along with the row type.
		ApprovalOptionAdapter lvDataAdapter = new ApprovalOptionAdapter(
				activity, type_param, dataList, power);
		lv_parameter.setAdapter(lvDataAdapter);
		if (power == 1) {
			// No target is passed, so the radio or checkbox row shows the icon but gets no toast
			// handler.
			showNotEditableIcon(iv_not_editable, null);
		}
		applyIndent(view, check);
		// Mode 1 also hands the result to the adapter: radio gets the whole string, checkbox gets
		// its comma parts, e.g. "a,b" gives ["a","b"] and "a" gives ["a"].
		if (mode == 1) {
			if (type_param == 1) { //radio option
				lvDataAdapter.setCheckRadio(entity.getResult());
			} else {
				lvDataAdapter.setCheckCheckbox(Arrays.asList(entity.getResult().split(",")));
			}
		}
		return view;
	}

	public View getShowText(int index, StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, int childId, int check,
	                        int mode) {
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_show_text, null);
		view.setTag(R.id.tag_first, "check_show");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
		TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
		ImageView iv_not_editable = (ImageView) view.findViewById(R.id.iv_not_editable);
		tv_title.setText(entity.getTitle());
		// Static rows show the entity's content, not its result, and have no input.
		tv_show.setText(entity.getContent());
		applyIndent(view, check);
		int power = entity.getPower() == null ? 2 : Integer.parseInt(entity.getPower());
		showVisibilityIfChecked(entity.getIs_checked(), tv_star, power);
		return view;
	}

	public View getTime(int index, final StartApprovalEntity.DataEntity.ApprovalJsonEntity entity, int childId,
	                    final int check, final int mode, final int screenWidth) {
		// The date row reuses the select-person layout, with tv_input holding the chosen date as
		// text.
		View view = LayoutInflater.from(activity).inflate(R.layout.approval_select_person, null);
		view.setTag(R.id.tag_first, "check_date");
		view.setTag(R.id.tag_second, childId);
		TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(index));
		applyNumberVisibility(check, tv_num);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(entity.getTitle());
		TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
		final TextView tv_input = (TextView) view.findViewById(R.id.tv_input);
		tv_input.setHint(R.string.approval_select_time);
		ImageView iv_not_editable = (ImageView) view.findViewById(R.id.iv_not_editable);
		if (mode == 1) { // fill in the saved result
			tv_input.setText(entity.getResult());
		}
		applyIndent(view, check);
		int power = entity.getPower() == null ? 2 : Integer.parseInt(entity.getPower());
		showVisibilityIfChecked(entity.getIs_checked(), tv_star, power);
		final int editPower = power;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The whole row opens the picker only for power 2; other values such as 3 do
				// nothing on tap.
				if (editPower == 2) {
					showDatePopup(tv_input, entity.getDate_type(), screenWidth);
				}
			}
		});
		if (power == 1) {
			// For power 1 this replaces the row's click listener set above, so a tap shows the
			// toast instead of the picker.
			showNotEditableIcon(iv_not_editable, view);
		}
		return view;
	}
}
