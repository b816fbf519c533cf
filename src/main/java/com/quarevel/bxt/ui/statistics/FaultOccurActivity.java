/*
 * Shows a numbered list of fault types for a shop over the inherited time range, with a bar for
 * each row and a detail popup when a row is tapped. onCreate sets up the views and calls
 * requestFaultStatistics, which sends the request through ShopApi and opens a loading dialog. The
 * shared callback closes the dialog, parses the JSON with Gson into faultEntity and puts a new
 * FaultOccurAdapter on the list. The row click handler reads faultEntity's data by list position,
 * so it depends on the adapter having been built from that same list. Tapping the date label opens
 * the inherited date picker, and loadData either updates that label or sends the request again.
 */
package com.quarevel.bxt.ui.statistics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticFaultEntity;
import com.quarevel.bxt.entity.StatisticFaultEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.util.List;

public class FaultOccurActivity extends BaseNormalStatisticActivity {

    /**
     * Measures the widest percent label. onCreate starts it as a plain Paint so it is never null,
     * and each getView swaps in the count view's paint before measuring.
     */
    private Paint textPaint;
    private TextView chooseTimeView;
    /**
     * Holds the last parsed response. It is null until the first request completes, and row clicks
     * read their entries from it.
     */
    private StatisticFaultEntity faultEntity;
    private ListView listView;
    private TextView noDataView;
    /**
     * Holds at most one detail popup; showDetailPopup dismisses the old one before it builds a new
     * one.
     */
    private PopupWindow popupWindow;
    private LinearLayout mainLayout;
    /**
     * One callback serves every request made by requestFaultStatistics. Each outcome closes the
     * loading dialog opened there.
     */
    private ResponseCallback callback = new ResponseCallback() {

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(FaultOccurActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
            UiUtils.createToast(FaultOccurActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            Gson gson = new Gson();
            // A new adapter is set on every response, even for return code 002, so the list shows
            // whatever the newest payload holds.
            faultEntity = gson.fromJson(result, StatisticFaultEntity.class);
            FaultOccurAdapter faultOccurAdapter = new FaultOccurAdapter(FaultOccurActivity.this, faultEntity.getData());
            listView.setAdapter(faultOccurAdapter);

            // Return code 002 shows the no-data toast and returns before noDataView is touched, so
            // that label keeps its previous visibility.
            if (faultEntity.getReturncode().equals("002")) {
                UiUtils.createToast(FaultOccurActivity.this, getString(R.string.receive_no_data));
                finishDialog();
                return;
            }
            // Otherwise the no-data label is visible only when the returned list is empty.
            noDataView.setVisibility(faultEntity.getData().size() == 0 ? View.VISIBLE : View.GONE);

        }

        @Override
        public void onFailure(String reason) {
            finishDialog();
            UiUtils.createToast(FaultOccurActivity.this, getString(R.string.receive_data_error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_fault_fragment);
        textPaint = new Paint();
        initViews();
        requestFaultStatistics();
    }

    private void requestFaultStatistics() {
        // The request goes out before the dialog opens, and every callback branch calls
        // finishDialog to close it again.
        ShopApi.getInstatnce().getStatisticsFaultInformation(this, callback, startTime, endTime, shopId);
        createLoadingDialog(this, getString(R.string.dialog_toast));
    }

    private void initViews() {

        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.statistics_guzhangfasheng));

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        listView = (ListView) findViewById(R.id.lv_fault_occur);
        noDataView = (TextView) findViewById(R.id.tv_toast_no_data);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The list position indexes faultEntity's data directly, which matches the adapter
                // that onComplete built from the same list.
                showDetailPopup(position, faultEntity.getData().get(position));

            }
        });

        chooseTimeView = (TextView) findViewById(R.id.tv_choose_time);
        chooseTimeView.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
        chooseTimeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The inherited date picker popup is prepared and centred over the main layout,
                // and the rest of the window is dimmed behind it.
                showDatePicker();
                datePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();
            }
        });
    }

    /**
     * Builds a full-screen popup for one row. The ranking is position plus one, so position 0
     * shows 1. The count is the fault number followed by the R.string.dan suffix. The title is the
     * year text when selectedTab is 1, the month text when it is 2, and the day text for any other
     * value.
     */
    private void showDetailPopup(int position, DataEntity dataEntity) {
        // Dismiss and drop any earlier popup so that two detail popups are never stacked.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        try {

            View popView = LayoutInflater.from(this).inflate(R.layout.pop_fault_occur_detail, null);

            String ranking = (position + 1) + "";
            String faultType = dataEntity.getFaulttype_name();
            String faultNum = dataEntity.getFault_num() + getString(R.string.dan);

            popupWindow = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
            // PopupWindow reacts to outside touches and back presses only when it has a background
            // drawable, so a transparent one is set. The last constructor argument makes the popup
            // focusable.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            LinearLayout backLayout = (LinearLayout) popView.findViewById(R.id.pop_ll_background);
            TextView titleView = (TextView) popView.findViewById(R.id.tv_title);
            titleView.setText(selectedTab == 1 ? getString(R.string.year_rank) : (selectedTab == 2 ? getString(R.string.month_rank) : getString(R.string.day_rank)));

            TextView rankingView = (TextView) popView.findViewById(R.id.tv_paiming_des);
            TextView faultTypeView = (TextView) popView.findViewById(R.id.tv_guzhang_leixing_des);
            TextView faultNumView = (TextView) popView.findViewById(R.id.tv_baoxiu_des);
            Button canelBtn = (Button) popView.findViewById(R.id.btn_cancel);
            rankingView.setText(ranking);
            faultTypeView.setText(faultType);
            faultNumView.setText(faultNum);
            canelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // A tap on the background layout closes the popup, the same as the cancel button.
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds its rows from BaseListAdapter's items list. Each row shows the number (position plus
     * one), the fault type name, its count, and a bar whose width follows the entry's percent.
     */
    private class FaultOccurAdapter extends BaseListAdapter<DataEntity, ListView> {

        private LayoutInflater inflater;

        public FaultOccurAdapter(Context context, List<DataEntity> data) {
            super(context, data);
            this.inflater = LayoutInflater.from(FaultOccurActivity.this);
        }

        /**
         * Sizes the percent bar. The space for bars is the screen width minus 40dp, minus the
         * width of the label "100.0%" drawn in textPaint, and the bar takes percent/100 of that
         * space. Example: screenWidth 1080, 40dp at 120 px and a 90 px label leave 870 px, so 25
         * percent gives 217 px.
         */
        private void bindItem(DataEntity entity, ViewHolder holder) {

            if (entity == null) {
                return;
            }

            int endWidth = (int) textPaint.measureText("100.0%");
            int totalWidth = screenWidth - DensityUtils.dip2px(context, 40) - endWidth;
            ViewGroup.LayoutParams params = holder.percentView.getLayoutParams();
            params.width = (int) (totalWidth * entity.getPercent() / 100);
            holder.percentView.setLayoutParams(params);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once for each newly inflated row and cached in its tag. Recycled
            // rows take them back from the tag instead of searching again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_fragment_fault_occur, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_des);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_num_key);
                holder.percentView = (TextView) convertView.findViewById(R.id.tv_percent);
                holder.percentNumView = (TextView) convertView.findViewById(R.id.tv_percent_num);
                holder.percentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_percent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DataEntity entity = items.get(position);
            holder.nameView.setText(entity.getFaulttype_name());
            holder.numView.setText(String.valueOf(position + 1));
            holder.percentNumView.setText(String.valueOf(entity.getFault_num()));

            // The count view's paint is used so that bindItem measures "100.0%" at the same text
            // size the row actually draws.
            textPaint = holder.percentNumView.getPaint();
            bindItem(entity, holder);
            return convertView;
        }

        class ViewHolder {

            TextView nameView;
            TextView numView;
            TextView percentView;
            TextView percentNumView;
            RelativeLayout percentLayout;
        }
    }

    /**
     * Index 1 only copies dateString into the date label. Any other index sends a new fault
     * request using the base class's startTime, endTime and shopId.
     */
    @Override
    protected void loadData(int index) {
        if (index == 1) {
            chooseTimeView.setText(dateString);
        } else {
            requestFaultStatistics();
        }

    }
}
