/*
 * Lists three device-statistics entries (soundness rate, operation, prevention). Tapping the first
 * opens the soundness statistics screen; tapping the other two only shows a toast. The entries are
 * first built with text only in onCreateView. loadData asks ShopApi for the first-level
 * maintenance statistics with this fragment as callback. On a non-empty reply the same three
 * entries are rebuilt carrying the parsed result and the adapter is notified; on error, failure or
 * exception only the dialog is closed and the list stays as it was.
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
import com.quarevel.bxt.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备状态
 */
public class DeviceStateFragment extends BaseFragment implements ResponseCallback{

    private ListView listView;
    /**
     * Shared by initItems, the adapter and onComplete; its order (soundness, operation,
     * prevention) must match the positions handled in the click listener.
     */
    private List<BusinessStatisticBean> items;
    private BusinessStatisticAdapter adapter;
    /**
     * Screen width in pixels, measured in initItems and handed to the adapter.
     */
    private int screenWidth;

    private void initListView(View view){
        listView = (ListView)view.findViewById(R.id.lv_business_statistics);
        adapter = new BusinessStatisticAdapter(getActivity(), items,screenWidth);
        listView.setAdapter(adapter);
    }

    private void initItems() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        screenWidth = localDisplayMetrics.widthPixels;
        // The list is created only on the first call; later calls append to the existing list.
        if(items == null){
            items = new ArrayList<BusinessStatisticBean>();
        }
        items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_wanhaolv), getString(R.string.statistics_shebei_wanhaolv_des)));
        items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_yunxing), getString(R.string.statistics_shebei_yunxing_des)));
        items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_yufang), getString(R.string.statistics_shebei_yufang_des)));
    }

    private void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order in which items was filled.
                switch (i){
                    case 0://完好率
                        Intent maIntent = new Intent(getActivity(), DeviceOkStatisticActivity.class);
                        startActivity(maIntent);
                        break;
                    case 1://运行
                        UiUtils.createToast(getActivity(),"开发中，敬请期待...");
                        break;
                    case 2://预防
                        UiUtils.createToast(getActivity(),"开发中，敬请期待...");
                        break;
                }
            }
        });
    }

    public static DeviceStateFragment newInstance(Context context, Bundle args) {
        DeviceStateFragment fragment = new DeviceStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        //获取维保系统统计一级信息
        ShopApi.getInstatnce().getMaintenanceStatisticFirstInformation(getActivity(),this);
    }

    @Override
    public void onComplete(String jsonString) {
        finishDialog();
        // A null or empty reply keeps the current entries, yet the adapter is still notified
        // below.
        if(jsonString != null && !TextUtils.isEmpty(jsonString)){
            // Cleared so the parsed entries replace the text-only ones instead of being appended
            // after them.
            items.clear();
            MaintenanceStatisticFirstEntity firstEntity = new Gson().fromJson(jsonString,MaintenanceStatisticFirstEntity.class);
            // All three entries carry the same parsed result object.
            items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_wanhaolv), getString(R.string.statistics_shebei_wanhaolv_des),firstEntity));
            items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_yunxing), getString(R.string.statistics_shebei_yunxing_des),firstEntity));
            items.add(new BusinessStatisticBean(getString(R.string.statistics_shebei_yufang), getString(R.string.statistics_shebei_yufang_des),firstEntity));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(NetResultEntity result) {
        finishDialog();
    }

    @Override
    public void onFailure(String error) {
        finishDialog();
    }

    @Override
    public void onException() {
        finishDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_state_statistics,null);
        // initItems must come first: it measures screenWidth and fills items, and initListView
        // passes both to the adapter. The click listener needs the listView that initListView
        // looks up.
        initItems();
        initListView(view);
        setItemClickListener();
        return view;
    }
}
