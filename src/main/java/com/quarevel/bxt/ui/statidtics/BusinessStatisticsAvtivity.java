/*
 * Shows a fixed menu of five business-statistics entries. It also stores the intent's shopId in
 * shared preferences under "global_statistic_shop_id". initData must run before initView, because
 * the adapter is built from beans. setListeners must run after initView, because it needs the list
 * and right-hand text views.
 */
package com.quarevel.bxt.ui.statidtics;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BusinessStatisticAdapter;
import com.quarevel.bxt.bean.BusinessStatisticBean;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessStatisticsAvtivity extends BaseActivity {

	private TextView titleView;
	private TextView rightTextView;
	private ListView listView;
	private BusinessStatisticAdapter businessStatisticsAdapter;
	private List<BusinessStatisticBean> beans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_statistics);
		// Order matters: beans, then views and adapter, then listeners on those views.
		initData();
		initView();
		setListeners();
	}

	private void setListeners() {
		// Row taps go to StatisticsItemClickListener; the "more" text in the title bar goes to
		// StatisticsMoreClickListener.
		listView.setOnItemClickListener(new StatisticsItemClickListener(this));
		rightTextView.setOnClickListener(new StatisticsMoreClickListener(this));

	}

	private void initData() {
		// Saved on every creation, so the latest shop id passed in overwrites the earlier one.
		SpUtils.putValue(this, "global_shop_info", "global_statistic_shop_id",  getIntent().getStringExtra("shopId"));
		
		// Each entry holds a title, a description and two mipmap images; list order follows the
		// order of these adds.
		beans = new ArrayList();
		beans.add(new BusinessStatisticBean(getString(R.string.statistics_weixiuwancheng),
				getString(R.string.statistics_weixiuwancheng_des),
				R.mipmap.statistic1,R.mipmap.statistic101));
		beans.add(new BusinessStatisticBean(getString(R.string.statistics_zhuanyefenzu),
				getString(R.string.statistics_zhuanyefenzu_des),
				R.mipmap.statistic2,R.mipmap.statistic102));
		beans.add(new BusinessStatisticBean(getString(R.string.statistics_guzhangfasheng),
				getString(R.string.statistics_guzhangfasheng_des),
				R.mipmap.statistic3,R.mipmap.statistic103));
		beans.add(new BusinessStatisticBean(getString(R.string.statistics_weixiuyuangongzuoliang),
				getString(R.string.statistics_weixiuyuangongzuoliang_des),
				R.mipmap.statistic4,R.mipmap.statistic104));
		beans.add(new BusinessStatisticBean(getString(R.string.statistics_weixiu_pingjia),
				getString(R.string.statistics_weixiu_pingjia_des),
				R.mipmap.statistic5,R.mipmap.statistic105));
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightTextView = (TextView)findViewById(R.id.tv_right_text);
		listView = (ListView) findViewById(R.id.lv_business_statistics);
		titleView.setText(getString(R.string.business_statistics));
		rightTextView.setText(getString(R.string.get_more));
		// The adapter receives the bean list built by initData.
		businessStatisticsAdapter = new BusinessStatisticAdapter(this, beans);
		listView.setAdapter(businessStatisticsAdapter);

	}

}
