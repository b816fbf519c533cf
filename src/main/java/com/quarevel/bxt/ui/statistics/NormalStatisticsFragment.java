/*
 * Shows a fixed menu of four statistics screens and opens the matching activity when a row is
 * tapped. onCreateView builds the row data, attaches it to the list through
 * BusinessStatisticAdapter and then sets the click handler. The click handler maps a row position
 * to an activity class.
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

public class NormalStatisticsFragment extends BaseFragment {
    private ListView listView;
    private List<BusinessStatisticBean> businessList;

    /**
     * Attaches args as the fragment's arguments before returning the fragment.
     */
    public static NormalStatisticsFragment newInstance(Context context, Bundle args) {
        NormalStatisticsFragment fragment = new NormalStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned as the fragment's view.
        View view = inflater.inflate(R.layout.fragment_normal_statistics, null);
        // initBusinessData must run first, because initListView hands businessList to the adapter.
        initBusinessData();
        initListView(view);
        initItemClick();
        return view;
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_business_statistics);
        // A new adapter is created for each view, over the list that was just built.
        BusinessStatisticAdapter businessAdapter = new BusinessStatisticAdapter(getActivity(), businessList);
        listView.setAdapter(businessAdapter);
    }

    /**
     * Each row holds a title, a description and an icon. Rows 0, 2 and 3 reuse the title string as
     * their description. The order of the rows fixes the positions handled in initItemClick.
     */
    private void initBusinessData() {
        businessList = new ArrayList<>();
        businessList.add(new BusinessStatisticBean(getString(R.string.already_finish_precent),
                getString(R.string.already_finish_precent), R.mipmap.statistic1));
        businessList.add(new BusinessStatisticBean(getString(R.string.statistics_zhuanyefenzu),
                getString(R.string.statistics_zhuanyefenzu_des), R.mipmap.statistic2));
        businessList.add(new BusinessStatisticBean(getString(R.string.statistics_guzhangfasheng),
                getString(R.string.statistics_guzhangfasheng), R.mipmap.statistic3));
        businessList.add(new BusinessStatisticBean(getString(R.string.statistics_location),
                getString(R.string.statistics_location), R.mipmap.statistic6));
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent;
                // Positions map to the rows added in initBusinessData. Any other position starts nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), FixOverStatisticsActivity.class);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), ProfessionalGroupActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), FaultOccurActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), LocationStatisticActivity.class);
                        break;
                    default:
                        return;
                }
                // Reached only for positions 0 to 3, because the default case returns first.
                startActivity(intent);
            }
        });
    }
}
