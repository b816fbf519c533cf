/*
 * Shows a list of two statistics entries and opens the matching statistics activity when one is
 * tapped. onCreateView builds the entries, binds them to the list and then attaches the click
 * handler.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BusinessStatisticAdapter;
import com.quarevel.bxt.bean.BusinessStatisticBean;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkStatusFragment extends BaseFragment {

    private ListView listView;

    private List<BusinessStatisticBean> statusList;

    /**
     * Needs statusList to be filled already, so initStatusData has to run first.
     */
    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_business_statistics);
        BusinessStatisticAdapter adapter = new BusinessStatisticAdapter(getActivity(), statusList);
        listView.setAdapter(adapter);
    }

    private void initStatusData() {
        statusList = new ArrayList<>();
        // The workload entry uses the same string as both its title and its description.
        statusList.add(new BusinessStatisticBean(getString(R.string.work_load_normal__statistic),
                getString(R.string.work_load_normal__statistic), R.mipmap.statistic4));
        statusList.add(new BusinessStatisticBean(getString(R.string.statistics_weixiu_pingjia),
                getString(R.string.statistics_weixiu_pingjia_des), R.mipmap.statistic5));
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent;
                // Positions follow the order in which initStatusData adds the entries: 0 opens the
                // workload screen and 1 opens the appraisal screen.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), WorkLoadStatisticsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), FixAppraiseStatisticsActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public static WorkStatusFragment newInstance(Context context, Bundle args) {
        WorkStatusFragment fragment = new WorkStatusFragment();
        // The given Bundle becomes the fragment's arguments, so it is kept when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not taken
        // from the container.
        View view = inflater.inflate(R.layout.fragment_work_status_statistics, null);
        initStatusData();
        initListView(view);
        setItemClickListener();
        return view;
    }
}
