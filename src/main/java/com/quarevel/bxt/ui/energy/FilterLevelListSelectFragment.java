/*
 * Shows a flat list of measurement levels cached in shared preferences. It reports the chosen
 * level's id, name and ppath on the default EventBus as a LevelListBeanEventBus, then pops itself
 * off the back stack. initLevelList parses the cached JSON, and its item listener records the last
 * tapped row in three fields. Confirm posts those fields as they stand, and cancel posts three
 * empty strings.
 */
package com.quarevel.bxt.ui.energy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.NameSelectAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.LevelListBeanEventBus;
import com.quarevel.bxt.entity.MeasurementLevelEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 能耗管理-筛选-层级选择
 */

public class FilterLevelListSelectFragment extends BaseFragment implements ResponseCallback {
    /**
     * Set by FilterLevelListSelectFragment_ViewBinding during ButterKnife.bind in onCreateView.
     */
    ImageView mIvBack;
    ListView mLvLevelList;
    Button mBtnCancel;
    Button mBtnConfirm;
    ProgressBar mProgress;

    /**
     * Created only when cached level data exists; otherwise it stays null.
     */
    private NameSelectAdapter levelAdapter;

    /**
     * The current selection, empty until a row is tapped. Confirming with no tap posts the same
     * empty values as cancel.
     */
    private String placeId = "";
    private String placeName = "";
    private String ppath = "";

    private List<BaseTreeBean> levelList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_filter_level_list_select, null);
        ButterKnife.bind(this, view);

        initLevelList();

        return view;
    }

    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onException() {

    }

    @Override
    public void onError(NetResultEntity result) {

    }

    /**
     * Back leaves without posting, cancel posts an empty selection, and confirm posts whichever
     * row was tapped last.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.btn_cancel:
                placeId = "";
                placeName = "";
                ppath = "";
                LevelListBeanEventBus eventBus2 = new LevelListBeanEventBus();
                eventBus2.setPlaceId(placeId);
                eventBus2.setPlaceName(placeName);
                eventBus2.setPpath(ppath);
                EventBus.getDefault().post(eventBus2);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.btn_confirm:
                LevelListBeanEventBus eventBus = new LevelListBeanEventBus();
                eventBus.setPlaceId(placeId);
                eventBus.setPlaceName(placeName);
                eventBus.setPpath(ppath);
                EventBus.getDefault().post(eventBus);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    /**
     * Reads the level JSON stored under measurement_level in the location_list preferences and
     * parses it with Gson into a MeasurementLevelEntity.
     */
    private void initLevelList() {
        String levelListEntity = SpUtils.getValue(getActivity(), "location_list",
                "measurement_level", "");
        LogUtils.d("FilterLevelListSelectFragment", levelListEntity);
        // With no cached data the list gets no adapter and no item listener, so it stays empty and
        // confirm can only post empty values.
        if (TextUtils.isEmpty(levelListEntity)) return;
        Gson gson = new Gson();
        MeasurementLevelEntity entity = gson.fromJson(levelListEntity, MeasurementLevelEntity.class);
        levelList.addAll(entity.getData());
        // Every bean is marked visible before it reaches the adapter.
        for (BaseTreeBean eb : levelList) {
            eb.setVisible(true);
        }
        levelAdapter = new NameSelectAdapter(getActivity(), levelList);
        mLvLevelList.setAdapter(levelAdapter);

        mLvLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection comes from the bean the adapter returns for the tapped position.
                // Each tap overwrites the previous one.
                BaseTreeBean levelBean1 = levelAdapter.clicked(position);
                placeId = levelBean1.getId();
                ppath = levelBean1.getPpath();
                placeName = levelBean1.getName();
            }
        });
    }
}
