/*
 * Shows a per-item workload list for a time range, filtered by a category chosen from a drop-down
 * popup. onCreate reads the time range and shop id and requests category 0. onCreateView binds the
 * views and builds the popup list. Picking a popup item sends a new request with that item's
 * position as the category. Each successful response refills the shared dataList and sets a new
 * WorkLoadAdapter on the list.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SelectorAdapter;
import com.quarevel.bxt.adapter.WorkLoadAdapter;
import com.quarevel.bxt.entity.EpWorkLoadEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 件数工时
 */
public class WorkLoadFragmentYear extends BaseFragment implements View.OnClickListener {

    private ListView workLoadList; // 数量工时的列表
    /**
     * Created on the first response and then reused: later responses clear it and refill it in
     * place.
     */
    private List<EpWorkLoadEntity.DataEntity> dataList;
    private LinearLayout selectLayout; // 标题和选择栏
    private LinearLayout mainLayout;
    // 选择框
    private PopupWindow selectorPopup;
    private ImageView arrowIcon;
    private TextView selectorText; // 选择文本
    /**
     * The position of each item here is the category value sent with the request.
     */
    private List<String> selectorItems;
    private String startTime = ""; // 开始时间
    private String endTime = ""; // 结束时间
    private String shopId; // 店铺id
    /**
     * Measured in onCreate and passed to each new WorkLoadAdapter.
     */
    private int screenWidth; // 屏幕的宽度

    private ResponseCallback requestCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            EpWorkLoadEntity epWorkLoadEntity = new Gson().fromJson(result,
                    EpWorkLoadEntity.class);
            // Reuses the existing list when there is one, so old rows are dropped before the new
            // ones are added.
            if (dataList == null) {
                dataList = new ArrayList<EpWorkLoadEntity.DataEntity>();
            } else {
                dataList.clear();
            }
            // A null entity or null data leaves the list empty, so the adapter shows no rows.
            if (epWorkLoadEntity != null && epWorkLoadEntity.getData() != null) {
                dataList.addAll(epWorkLoadEntity.getData());
            }

            // Every row starts collapsed after each load, including rows that were open before a
            // refresh.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setOpen(false);
            }

            // A fresh adapter is built for each response from the refilled list, the screen width
            // and the main layout.
            WorkLoadAdapter workLoadAdapter = new WorkLoadAdapter(getActivity(), dataList,
                    screenWidth, mainLayout);
            workLoadList.setAdapter(workLoadAdapter);
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
            // The dialog closes first; a detached fragment then returns before getString, which
            // needs an attached context.
            if(getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
        }

        @Override
        public void onException() {
            finishDialog();
            if(getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            if(getActivity() == null || !isAdded()) return;
            UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
        }
    };

    private void bindViews(View view) {
        workLoadList = (ListView) view.findViewById(R.id.lv_ep_workload);
        selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_arrows);
        selectorText = (TextView) view.findViewById(R.id.tv_selector_text);

        selectLayout.setOnClickListener(this);
    }

    // 初始化下拉选择框的选项
    private void initSelectorItems() {
        // Positions 0, 1 and 2 become the category argument; position 0 matches the category
        // requested in onCreate.
        selectorItems = new ArrayList<String>();
        selectorItems.add(getString(R.string.work_load_all__statistic));
        selectorItems.add(getString(R.string.work_load_normal__statistic));
        selectorItems.add(getString(R.string.work_load_maintenance__statistic));
    }

    // 选择条件
    private void initSelectorPopup() {
        View popView = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_selector, null);
        // The popup fills the parent size and is focusable, so it takes input until it is
        // dismissed.
        selectorPopup = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set together with outside-touchable, so touches outside the
        // content can dismiss the popup.
        selectorPopup.setBackgroundDrawable(new ColorDrawable());
        selectorPopup.setOutsideTouchable(true);
        selectorPopup.setAnimationStyle(R.style.PopupWindowAnimation);

        // Every way of closing the popup restores the arrow and text colour that onClick changed.
        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                selectorText.setTextColor(getResources().getColor(R.color.gray_text));
            }
        });

        final ListView selectorList = (ListView) popView.findViewById(R.id.lv_selector); // 选择条件列表
        // Tapping the empty area of the popup layout dismisses it, just like picking an item.
        LinearLayout emptyLayout = (LinearLayout) popView.findViewById(R.id.ll_main); // 空白部分

        selectorList.setAdapter(new SelectorAdapter(getActivity(), selectorItems));
        selectorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is sent as the category. For example, tapping the third item
                // sends 2.
                selectorText.setText(selectorItems.get(position));
                ShopApi.getInstatnce().getStatisticsWorkloadInformation(getActivity(),
                        requestCallback, startTime, endTime, shopId, position);
                createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                // The popup is dismissed after the request is sent, which also resets the selector
                // styling through the dismiss listener.
                selectorPopup.dismiss();
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorPopup.dismiss();
            }
        });
    }

    public static WorkLoadFragmentYear newInstance(Context context, Bundle bundle) {
        WorkLoadFragmentYear fragment = new WorkLoadFragmentYear();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                // Opens the popup below the select bar and marks the selector as active until the
                // popup is dismissed.
                selectorPopup.showAsDropDown(selectLayout);
                arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
                selectorText.setTextColor(getResources().getColor(R.color.blue_text));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率宽高
        // The width in pixels of the default display, taken from the host activity.
        screenWidth = dm.widthPixels; // 屏幕宽度

        // These are read from the bundle given to newInstance and are reused by every later
        // request from the popup.
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        shopId = SpUtils.getValue(BXTApplication.getAppContext(),
                "global_shop_info", "global_shop_id", "");

        // The first load uses category 0, which matches the first selector item.
        ShopApi.getInstatnce().getStatisticsWorkloadInformation(getActivity(), requestCallback,
                startTime, endTime, shopId, 0);
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_workload_fragment_year, container,
                false);
        bindViews(mFragmentView);
        // The items must exist before initSelectorPopup, because the popup's adapter is built from
        // selectorItems.
        initSelectorItems();
        initSelectorPopup();
        return mFragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so page analytics measure the time the page is
        // visible.
        MobclickAgent.onPageEnd("WorkLoadFragmentYear");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onPageStart("WorkLoadFragmentYear"); //统计页面
    }
}
