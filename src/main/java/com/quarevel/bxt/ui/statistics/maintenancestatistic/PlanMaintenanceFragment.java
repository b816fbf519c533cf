/*
 * A statistics menu with three fixed entries that open the completion-rate, per-group and
 * per-system maintenance screens. onCreateView fills the list with placeholder entries and binds
 * the adapter. loadData requests the summary statistics, and onComplete rebuilds the same three
 * entries with the parsed entity attached. The adapter holds statisticItems, so onComplete changes
 * that list in place and then notifies the adapter. The failure callbacks only close the dialog,
 * leaving the placeholders shown.
 */
package com.quarevel.bxt.ui.statistics.maintenancestatistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BusinessStatisticAdapter;
import com.quarevel.bxt.bean.BusinessStatisticBean;
import com.quarevel.bxt.entity.MaintenanceStatisticFirstEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 计划维保
 */
public class PlanMaintenanceFragment extends BaseFragment implements ResponseCallback {

    private ListView listView;

    /**
     * Handed to the adapter. Entries 0, 1 and 2 must stay in the order the click listener maps to
     * screens.
     */
    private List<BusinessStatisticBean> statisticItems;
    private BusinessStatisticAdapter adapter;

    /**
     * Screen width in pixels, set in initItems and passed to the adapter, so initItems must run
     * before bindViews.
     */
    private int screenWidth;

    private void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_business_statistics);

        adapter = new BusinessStatisticAdapter(getActivity(), statisticItems, screenWidth);
        listView.setAdapter(adapter);

    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Positions follow the entry order used in initItems and onComplete; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), MaintenanceFinishRateActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), MaintenanceGroupActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), MaintenanceSystemGroupActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Reads the display width for the adapter. The list is created only once, and a view built
     * again (a pager page or a back-stack entry coming back) starts it from the placeholders.
     */
    private void initItems() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        if (statisticItems == null) {
            statisticItems = new ArrayList<>();
        }
        statisticItems.clear();
        statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_wancheng), getString(R.string.statistics_weibao_wancheng_des)));
        statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_zhuanye), getString(R.string.statistics_weibao_zhuanye_des)));
        statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_fenxitong), getString(R.string.statistics_weibao_fenxitong_des)));
    }

    /**
     * Attaches the given bundle as the new fragment's arguments.
     */
    public static PlanMaintenanceFragment newInstance(Context context, Bundle bundle) {
        PlanMaintenanceFragment fragment = new PlanMaintenanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The reply comes back through this fragment's onComplete, onFailure, onException or
        // onError.
        ShopApi.getInstatnce().getMaintenanceStatisticFirstInformation(getActivity(), this);
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        if (result != null && !TextUtils.isEmpty(result)) {
            // Rebuilds the same three titles as the placeholders, each now carrying the whole
            // parsed entity. This relies on onCreateView having already created statisticItems and
            // the adapter.
            statisticItems.clear();
            Gson gson = new Gson();
            MaintenanceStatisticFirstEntity entity = gson.fromJson(result, MaintenanceStatisticFirstEntity.class);
            statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_wancheng), getString(R.string.statistics_weibao_wancheng_des), entity));
            statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_zhuanye), getString(R.string.statistics_weibao_zhuanye_des), entity));
            statisticItems.add(new BusinessStatisticBean(getString(R.string.statistics_weibao_fenxitong), getString(R.string.statistics_weibao_fenxitong_des), entity));
        }

        // Notifies even when the result was empty, so the existing entries are redrawn unchanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        View rootView = inflater.inflate(R.layout.fragment_plan_maintenance_statistics, null);

        initItems();

        bindViews(rootView);

        setItemClickListener();

        return rootView;
    }

    @Override
    public void onFailure(String error) {
        // Only closes the dialog; the list keeps whatever entries it already had.
        finishDialog();
    }

    @Override
    public void onException() {
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity entity) {
        finishDialog();
    }
}
