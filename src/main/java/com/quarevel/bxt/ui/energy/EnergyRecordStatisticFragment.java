/*
 * Shows one energy type's monthly usage for a chosen year as a combined bar and line chart, with a
 * detail panel for one selected month. onCreateView reads the fragment arguments, colours the
 * screen by energy type, wires the listeners and requests the year's data; onComplete parses the
 * JSON reply, shows or hides the peak-valley legend, draws the chart and fills the panel with the
 * last month. The year changes through the previous/next labels or a wheel popup, and each path
 * updates the year label before reloading, because the request sends that label's text. The
 * selected year, the fixed current year, the selected month and the loaded record are shared
 * fields, and the month is set only by showMonthDetail.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BarChartBean;
import com.quarevel.bxt.entity.EnergyRecordMonthEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.CombineChart;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 能源信息-能源记录-月统计fragment
 */
public class EnergyRecordStatisticFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {
	private LinearLayout mainLayout;
	private LinearLayout peakValleyLayout;//峰谷图例
	private CombineChart combineChart;
	private TextView checkDayDetailView;
	private TextView allEnergyText;//总用量
	private TextView topAmountText;//峰
	private TextView balanceAmountText;//平
	private TextView lowAmountText;//谷
	private TextView peakAmountText;//尖峰
	private TextView lastYearView;
	private TextView nextYearView;
	private TextView currentDateView;
	private TextView temperatureText;
	private TextView humidityText;

	private WheelView yearWheel;//年份选择轮子
	private NumericWheelAdapter yearAdapter;//年份适配器

	/**
	 * Read from shared preferences in initViews and sent with every record request; an empty
	 * string is used when nothing is stored.
	 */
	private String userId;
	//能源类型
	private int energyType;
	//当前年
	private String currentYear;
	//选中年
	private String year;
	//选中月
	private String month;
	//屏幕的宽度
	private int screenWidth;
	//年份选择pop
	private PopupWindow datePopup;
	//能源记录数据
	private EnergyRecordMonthEntity.DataEntityX energyRecordData;

	/**
	 * Gate for the popup's OK button. It is set to true whenever the popup opens and recomputed
	 * each time a wheel scroll finishes.
	 */
	private boolean yearSelectable = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the root element's XML layout parameters are not applied.
		View rootView = inflater.inflate(R.layout.fragment_energy_statistic, null);
		// initViews must run first: setListeners uses the views it finds, and loadEnergyRecord
		// sends the label text that initViews sets to the current year.
		initViews(rootView);
		setListeners();
		loadEnergyRecord();
		return rootView;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


    private void initViews(View view) {
        // The screen width is kept so the year popup can be sized to four fifths of it.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        checkDayDetailView = (TextView) view.findViewById(R.id.tv_check_day_detail);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        peakValleyLayout = (LinearLayout) view.findViewById(R.id.ll_peak_valley);

        allEnergyText = (TextView) view.findViewById(R.id.tv_all_energy);
        topAmountText = (TextView) view.findViewById(R.id.tv_top_amount);
        balanceAmountText = (TextView) view.findViewById(R.id.tv_balance_amount);
        lowAmountText = (TextView) view.findViewById(R.id.tv_low_amount);
        peakAmountText = (TextView) view.findViewById(R.id.tv_peak_amount);
        temperatureText = (TextView) view.findViewById(R.id.tv_temperature);
        humidityText = (TextView) view.findViewById(R.id.tv_humidity);

        lastYearView = (TextView) view.findViewById(R.id.tv_last_year);
        nextYearView = (TextView) view.findViewById(R.id.tv_next_year);
        // The screen starts on the current year, so the next-year label starts grey; setListeners
        // also makes it unclickable.
        nextYearView.setTextColor(getResources().getColor(R.color.gray_text));
        currentDateView = (TextView) view.findViewById(R.id.tv_current_date);
        // year is the selected year and moves with navigation, while currentYear stays fixed as
        // the upper bound for the next-year label.
        year = DateUtils.getYTime(System.currentTimeMillis());
        currentYear = DateUtils.getYTime(System.currentTimeMillis());
        currentDateView.setText(year);
		combineChart = (CombineChart) view.findViewById(R.id.combine_chart);

		// Holds a colour resource id, not a colour value; the default branch returns, so -1 never
		// reaches the lines after the switch.
		int color = -1;
		// A missing "type" argument reads as 0 and takes the default branch, which skips only the
		// colouring because the chart view is already found.
		energyType = getArguments().getInt("type");
		switch (energyType) {
			case 1://电
				mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.electricity_bg));
				color = R.color.electricity_bg;
				break;
			case 2://水
				mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_bg));
				color = R.color.water_bg;
				break;
			case 3://气
				mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gas_bg));
				color = R.color.gas_bg;
				break;
			case 4://热
				mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.heat_bg));
				color = R.color.heat_bg;
				break;
			default:
				return;
		}
		view.setBackgroundColor(ContextCompat.getColor(getActivity(), color));
		// The status bar gets the same resource as the background.
		StatusBarUtils2.setWindowStatusBarColor(getActivity(), color);
	}


	private void setListeners() {
		checkDayDetailView.setOnClickListener(this);
		lastYearView.setOnClickListener(this);
		nextYearView.setOnClickListener(this);
		currentDateView.setOnClickListener(this);
		// Must come after setOnClickListener, which makes the view clickable again.
		nextYearView.setClickable(false);
		combineChart.setOnItemBarClickListener(new CombineChart.OnItemBarClickListener() {
			@Override
			public void onClick(int index) {
				checkDayDetailView.setVisibility(View.VISIBLE);
				// The bar index maps straight into the loaded list, because showChart builds the
				// bars in the same list order.
				EnergyRecordMonthEntity.DataEntityX.ListsEntity listsEntity = energyRecordData.getLists().get(index);
				showMonthDetail(listsEntity);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_check_day_detail://查看日详情
				Intent intent = new Intent(getActivity(), EnergyRecordDayDetailActivity.class);
				intent.putExtra("id", getArguments().getString("id"));
				// Year, a hyphen and the two-digit month from showMonthDetail; month stays null
				// until some month has been shown.
				intent.putExtra("date", year + "-" + month);
				intent.putExtra("type", energyType);
				//是否解锁
				intent.putExtra("isUnlock", getArguments().getBoolean("isUnlock", false));
				startActivity(intent);
				break;

			case R.id.tv_current_date:
				//只修改year,不能改变currentYear,当前年
				year = currentDateView.getText().toString();
				//弹出年份选择框
				yearSelectable = true;
				showDatePopup();
				makeWindowDark();
				break;

			case R.id.tv_last_year:
				// Going back one year always leaves a later year to return to, so the next-year
				// label is enabled.
				nextYearView.setTextColor(getResources().getColor(R.color.blue_text));
				year = DateUtils.addYears(year, -1);
				nextYearView.setClickable(true);
				currentDateView.setText(year);
				//重新加载能源数据
				loadEnergyRecord();
				break;

			case R.id.tv_next_year:
				year = DateUtils.addYears(year, 1);
				currentDateView.setText(year);
				// Numeric comparison: once navigation reaches currentYear, the next-year label is
				// greyed and disabled again.
				if (Integer.parseInt(year) == Integer.parseInt(currentYear)) {
					nextYearView.setTextColor(getResources().getColor(R.color.gray_text));
					nextYearView.setClickable(false);
				}
				//重新加载能源数据
				loadEnergyRecord();
				break;
		}
	}

	@Override
	public void onComplete(String results) {
		// Closes the loading dialog from loadEnergyRecord before parsing; an empty reply leaves
		// the previous chart untouched.
		finishDialog();
		if (!TextUtils.isEmpty(results)) {
			Gson gson = new Gson();
			EnergyRecordMonthEntity entity = gson.fromJson(results, EnergyRecordMonthEntity.class);
			// Only the first element of the reply's data list is used.
			energyRecordData = entity.getData().get(0);

			// 2:峰谷
			if ("2".equals(entity.getData().get(0).getEnergy_price_type())) {
				peakValleyLayout.setVisibility(View.VISIBLE);
			} else {
				peakValleyLayout.setVisibility(View.GONE);
			}

			//显示统计图
			showChart(energyRecordData);
            // Shows the last month in the list, which matches the bar that showChart marks as
            // clicked; the list is expected to hold at least one month.
            showMonthDetail(energyRecordData.getLists().get(energyRecordData.getLists().size() - 1));
		}
	}

	/**
	 * 显示月详情
	 */
    private void showMonthDetail(EnergyRecordMonthEntity.DataEntityX.ListsEntity item) {
        EnergyRecordMonthEntity.DataEntityX.ListsEntity.DataEntity data = item.getData();
        // Temperature gets the degree suffix and humidity gets a percent sign.
        temperatureText.setText(data.getTemperature() + getString(R.string.degree_centigrade));
        humidityText.setText(data.getHumidity() + "%");
		allEnergyText.setText(StringUtils.formatNumber(data.getUse_amount()));
        topAmountText.setText(getString(R.string.top_amount) + StringUtils.formatNumber(data.getPeak_period_amount()));
        balanceAmountText.setText(getString(R.string.balance_amount) + StringUtils.formatNumber(data.getFlat_section_amount()));
        lowAmountText.setText(getString(R.string.low_amount) + StringUtils.formatNumber(data.getValley_section_amount()));
        peakAmountText.setText(getString(R.string.peak_amount) + StringUtils.formatNumber(data.getPeak_segment_amount()));

		// The month is zero-padded for the day-detail date, so "5" becomes "05" and "12" stays
		// "12"; a non-numeric month throws NumberFormatException.
		month = String.format("%02d", Integer.valueOf(item.getMonth()));
	}

	/**
	 * 显示统计图
	 */
	private void showChart(EnergyRecordMonthEntity.DataEntityX data) {
		// One bar per month plus humidity and temperature line series, all in the list's order.
		List<BarChartBean> items1 = new ArrayList<>();
		ArrayList<Float> items2 = new ArrayList<>();
		List<Float> humis = new ArrayList<>();
		List<Float> temps = new ArrayList<>();
		for (int i = 0; i < data.getLists().size(); i++) {
			EnergyRecordMonthEntity.DataEntityX.ListsEntity listsEntity = data.getLists().get(i);
			// Bar label is the month number plus the month character, and its values are the
			// total, then valley, flat, peak-period and peak-segment amounts.
			items1.add(new BarChartBean(listsEntity.getMonth() + "月", listsEntity.getData().getUse_amount(),
					listsEntity.getData().getValley_section_amount(), listsEntity.getData().getFlat_section_amount(),
					listsEntity.getData().getPeak_period_amount(), listsEntity.getData().getPeak_segment_amount()));
			humis.add(Float.valueOf(listsEntity.getData().getHumidity()));
			temps.add(Float.valueOf(listsEntity.getData().getTemperature()));
		}
		combineChart.setLeftYAxisLabels(data.getUnit());
		// Right-axis labels: three humidity percentages followed by three temperature marks from
		// -50 to 50 degrees.
		String[] rightArray = new String[]{"0%", "50%", "100%", "-50" + getString(R.string.degree_centigrade), "0" + getString(R.string.degree_centigrade), "50" + getString(R.string.degree_centigrade)};
		combineChart.resetBorder();
		// The last argument and the null are passed as given; the price type lets the chart treat
		// peak-valley data differently.
		combineChart.setItems(items1, items2, humis, temps, null, data.getEnergy_price_type(), rightArray, 1);
		combineChart.jumpToCurrent();
		// Marks the last month as clicked, the same month onComplete shows in the panel.
		combineChart.setClicked(data.getLists().size() - 1);
	}


	/**
	 * 选中的年份项变大变黑
	 *
	 * @param adapter     滚轮适配器
	 */
	private void highlightSelectedItem(String currentText, NumericWheelAdapter adapter) {
		// Restyles each item view the adapter has built, matching them by their trimmed text.
		ArrayList<View> list = adapter.getTestViews();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) list.get(i);
			String currentValue = textvew.getText().toString().trim();
			if (currentText.equals(currentValue)) {
				// The selected year is drawn at size 20 in black and all others at 18 in grey.
				textvew.setTextSize(20);//设置最大的字体
				textvew.setTextColor(Color.BLACK);
			} else {
				textvew.setTextSize(18);//设置最小的字体
				textvew.setTextColor(Color.parseColor("#FF585858"));
			}
		}
	}


	private void initYearWheel(View view) {
		Calendar cal = Calendar.getInstance();
		// Local int that shadows the currentYear String field.
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH);

		yearWheel = (WheelView) view.findViewById(R.id.wl_start_year);
		// Item i stands for year 2000 + i, so index 0 is 2000 and index 100 is 2100; every index
		// and year conversion in this class uses that offset.
		yearAdapter = new NumericWheelAdapter(getActivity(), 2000, 2100);
		yearAdapter.setLabel(" ");
		yearAdapter.setTextColor(R.color.black);
		yearAdapter.setTextSize(20);
		yearWheel.setViewAdapter(yearAdapter);
		// The wheel wraps around, so scrolling past 2100 continues from 2000.
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(scrollListener);
		// Starts on the real current year, not on the year shown in the label.
		yearWheel.setCurrentItem(currentYear - 2000);
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) yearAdapter.getItemText(yearWheel.getCurrentItem());
				highlightSelectedItem(currentText, yearAdapter);
			}
		});
		// 设置最大字体
		yearAdapter.setPosition(yearWheel.getCurrentItem());
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// A year is selectable only if it is not later than the current year. Only a finished
			// scroll updates this, so the flag set on opening stays valid until the user scrolls.
			yearSelectable = (yearWheel.getCurrentItem() + 2000) <= Integer.parseInt(DateUtils.getYTime(System.currentTimeMillis()));
		}
	};


	/**
	 * 加载能源记录数据
	 */
	private void loadEnergyRecord() {
		// Any of the four callbacks (onComplete, onFailure, onError, onException) closes this
		// dialog.
		createLoadingDialog(getActivity(), getString(R.string.load_ing));
		// The year sent is the label text, so every caller sets the label before calling.
		ShopApi.getInstatnce().getEnergyRecordMonthList(getActivity(), userId, getArguments().getString("id"),
				currentDateView.getText().toString(), this);
	}


	/**
	 * 选择年份popWindow
	 */
	private void showDatePopup() {
		// A new view, popup and wheel are built on every tap of the year label.
		View dataSelectView = LayoutInflater.from(getActivity()).inflate(R.layout
				.pop_double_time_select, null);
		Button btnCancel = (Button) dataSelectView.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) dataSelectView.findViewById(R.id.btn_ok);
		// Width is 80% of the screen; the last argument makes the popup focusable.
		datePopup = new PopupWindow(dataSelectView, screenWidth * 4 / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 设置点击外部可关闭popupWindow
		datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		datePopup.setOutsideTouchable(true);
		initYearWheel(dataSelectView);

		datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the dimming from makeWindowDark, whether the popup closes by OK, Cancel
				// or an outside touch.
				makeWindowLight();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果选中时间超过现在,不能加载数据
				if (yearSelectable) {
                    // Converts the wheel index back to a year with the same 2000 offset.
                    year = "" + (yearWheel.getCurrentItem() + 2000);
                    currentDateView.setText(String.valueOf(year));
                    //加载能源数据
                    loadEnergyRecord();
                    // The next-year button is enabled only for a year before currentYear.
                    if (yearWheel.getCurrentItem() + 2000 < Integer.valueOf(currentYear)) {
                        nextYearView.setTextColor(getResources().getColor(R.color.blue_text));
                        nextYearView.setClickable(true);
                    } else {
                        nextYearView.setTextColor(getResources().getColor(R.color.gray_text));
                        nextYearView.setClickable(false);
                    }
                    datePopup.dismiss();
                } else {
                    // The popup stays open and the data is not reloaded when the chosen year is
                    // later than the current one.
                    UiUtils.createToast(getActivity(), getString(R.string.is_beyond));
                }
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePopup.dismiss();
			}
		});

		// 设置好参数之后再show
		datePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * args should carry "type" and "id", and may carry "isUnlock" (read with a default of false).
	 */
	public static EnergyRecordStatisticFragment newInstance(Context con, Bundle args) {
		EnergyRecordStatisticFragment fragment = new EnergyRecordStatisticFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onFailure(String msg) {
		// Each failure path only closes the dialog, so the previously loaded record and chart stay
		// on screen.
		finishDialog();
	}

	@Override
	public void onError(NetResultEntity errorMsg) {
		finishDialog();
	}

	@Override
	public void onException() {
		finishDialog();
	}
}
