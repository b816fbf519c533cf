/*
 * Shows a ranked list of fault types for one shop over a time range, each row giving its rank,
 * fault type name, percentage and a bar whose width follows that percentage. onCreate reads the
 * start time, end time and rank type from the arguments, reads the shop id from shared
 * preferences, sends the request and shows a loading dialog. onCreateView inflates the layout,
 * wires the list and records the screen width. The response callback parses the JSON into
 * faultEntity and hands its data list to the inner adapter. Tapping a row opens a full-screen
 * popup with that row's details, titled by the rank type.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticFaultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FaultOccurFragmentNew extends BaseFragment {
    private LinearLayout mainLayout;
    private ListView faultListView;
    private PopupWindow popupWindow;
    /**
     * Last parsed response. The item click handler indexes its data list by the clicked row
     * position, which lines up because the adapter is built from this same list.
     */
    private StatisticFaultEntity faultEntity;
    /**
     * Screen width in pixels, set in onCreateView and read by the adapter to size each row's
     * percent bar.
     */
    private int screenWidth;
    /**
     * Selects the popup title: 1 gives the year title, 2 the month title, any other value the day
     * title. onCreate overwrites it from "currentSelected", falling back to 1.
     */
    private int rankType = 1;
    private TextView noDataText;


    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // The loading dialog is closed before parsing, so it goes away even when the result
            // has no data.
            finishDialog();
            Gson gson = new Gson();
            faultEntity = gson.fromJson(result, StatisticFaultEntity.class);
            // The adapter is attached before the return code is checked, so the list always shows
            // the newly parsed data, even if that data is empty.
            FaultOccurAdapter faultOccurAdapter = new FaultOccurAdapter(getActivity(), faultEntity.getData());
            faultListView.setAdapter(faultOccurAdapter);
            // Return code "002" only produces the no-data toast. Any other code with an empty list
            // reveals the inline no-data text instead.
            if (faultEntity.getReturncode().equals("002")){
                UiUtils.createToast(getActivity(), getString(R.string.receive_no_data));
                finishDialog();
            }else if (faultEntity.getData().size()==0){
                noDataText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
            // getString needs the fragment to be attached to an activity, so the error toast is
            // skipped once the fragment has been detached.
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            }
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            }
        }

        @Override
        public void onException() {
            finishDialog();
            if (getActivity() != null && isAdded()) {
                UiUtils.createToast(getActivity(), getString(R.string.receive_data_error));
            }
        }
    };



    /**
     * Dismisses and drops any popup already open, so at most one detail popup exists at a time. It
     * then fills a new popup from the given item.
     */
    private void showFaultDetail(final int position, StatisticFaultEntity.DataEntity item) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        try {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_fault_occur_detail, null);
            //数据
            String waxPosition = position + 1 + "";
            String faultType = item.getFaulttype_name();

            // The fault count is followed by the unit string, and the percentage by "%". Fault
            // number 12 with percent 25 gives "12" plus the unit, and "25%".
            String count = item.getFault_num() + getString(R.string.dan);
            String per = item.getPercent() + "%";

            //新建PopupWindow对象
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Gives the focusable popup a background and makes it outside-touchable, so touches
            // outside its content dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pop_ll_background);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            if (rankType==1){
                title.setText(getString(R.string.year_rank));
            }else if (rankType==2){
                title.setText(getString(R.string.month_rank));
            }else {
                title.setText(getString(R.string.day_rank));
            }
            TextView sort = (TextView) view.findViewById(R.id.tv_paiming_des);
            TextView fault_type = (TextView) view.findViewById(R.id.tv_guzhang_leixing_des);
            TextView fault_count = (TextView) view.findViewById(R.id.tv_baoxiu_des);
            TextView cost = (TextView) view.findViewById(R.id.tv_bili_des);
            Button cancel = (Button) view.findViewById(R.id.btn_cancel);

            sort.setText(waxPosition);
            fault_type.setText(faultType);
            fault_count.setText(count);
            cost.setText(per);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Shown at the bottom centre of the window that holds mainLayout. With MATCH_PARENT
            // size it covers the whole window.
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // A tap on the popup's background layout dismisses it, the same as the cancel button.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while inflating or filling the popup is printed and swallowed, so no
            // popup appears.
            e.printStackTrace();
        }

    }

    private void initViews(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        faultListView = (ListView) view.findViewById(R.id.lv_fault_occur);
        noDataText = (TextView) view.findViewById(R.id.tv_toast_no_data);
        faultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFaultDetail(position, faultEntity.getData().get(position));

            }
        });
    }

    public FaultOccurFragmentNew() {

    }


    /**
     * The context parameter is not used. The bundle is expected to carry "startTime", "endTime"
     * and optionally "currentSelected".
     */
    public static FaultOccurFragmentNew newInstance(Context context, Bundle arg) {
        FaultOccurFragmentNew fragment = new FaultOccurFragmentNew();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("FaultOccurFragmentYear");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FaultOccurFragmentYear");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as newInstance does. Otherwise getArguments returns null
        // here.
        String startTime = getArguments().getString("startTime");
        String endTime = getArguments().getString("endTime");
        rankType = getArguments().getInt("currentSelected",1);
        // Reads the shop id from preferences, using an empty string when none is stored.
        String globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        ShopApi.getInstatnce().getStatisticsFaultInformation(getActivity(), requestCallback, startTime, endTime, globalShopId);
        // Each callback branch calls finishDialog, which closes this dialog.
        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault_occur_fragment_year, container, false);
        initViews(view);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display size in pixels. Only the width is kept, for the percent bars.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds fault items to list rows, reusing recycled row views through a ViewHolder stored as
     * the view's tag.
     */
    class FaultOccurAdapter extends BaseListAdapter<StatisticFaultEntity.DataEntity, ListView> {
        private LayoutInflater inflater;

        public FaultOccurAdapter(Context context, List<StatisticFaultEntity.DataEntity> list) {
            super(context, list);
            this.inflater = LayoutInflater.from(getActivity());
        }

        /**
         * The usable width is the screen width minus the pixel value DensityUtils.dip2px gives for
         * 40. The bar width is percent × usable width / 100, truncated. With a 1080 px screen, 120
         * px of margin and 25 percent: 960 × 25 / 100 = 240 px.
         */
        private void bindPercentBar(StatisticFaultEntity.DataEntity item, ViewHolder viewHolder) {
            if (item != null) {
                int totalWidth = screenWidth - DensityUtils.dip2px(context, 40.0F);
                ViewGroup.LayoutParams layoutParams = viewHolder.percentBar.getLayoutParams();
                layoutParams.width = (int) (item.getPercent() * totalWidth / 100.0);

                viewHolder.percentBar.setLayoutParams(layoutParams);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view is inflated and its child views looked up only when no recycled view
            // is offered. Otherwise the cached holder is taken from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_fragment_fault_occur, null);
                viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_des);
                viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_num_key);
                viewHolder.percentBar = (TextView) convertView.findViewById(R.id.tv_percent);
                viewHolder.percentNumText = (TextView) convertView.findViewById(R.id.tv_percent_num);
                viewHolder.percentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_percent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            StatisticFaultEntity.DataEntity item = items.get(position);
            viewHolder.descText.setText(item.getFaulttype_name());
            // The rank shown is the position plus one, matching the number in the detail popup.
            viewHolder.numText.setText(String.valueOf(position + 1));
            viewHolder.percentNumText.setText(item.getPercent() + "%");
            bindPercentBar(item, viewHolder);
            return convertView;
        }

        /**
         * Caches the row's child views so that findViewById runs once per inflated row, not on
         * every bind.
         */
        class ViewHolder {
            TextView descText;
            TextView numText;
            TextView percentBar;
            RelativeLayout percentLayout;
            TextView percentNumText;
        }

    }

}
