package com.quarevel.bxt.ui.repairmaintenance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.SpUtils;

/**
 * A row of the order detail's arrive-time popup: the last row (custom) swaps the list for the
 * wheels and the confirm button; any other row takes the order with its time.
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
    private final RMOrderDetailActivity activity;
    private final LinearLayout pickerLayout;
    private final TextView confirmView;
    private final ListView listView;
    private final String orderId;

    TimeItemClickListener(RMOrderDetailActivity activity, LinearLayout pickerLayout, TextView confirmView, ListView listView, String orderId) {
        this.activity = activity;
        this.pickerLayout = pickerLayout;
        this.confirmView = confirmView;
        this.listView = listView;
        this.orderId = orderId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == parent.getCount() - 1) {
            pickerLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        takeOrder(activity, orderId, ((ToTimeItem) parent.getItemAtPosition(position)).getTime());
    }

    /** Closes the popup and takes the order for the shop user, arriving at the given time. */
    static void takeOrder(RMOrderDetailActivity activity, String orderId, String arriveTime) {
        activity.popupWindow.dismiss();
        ShopApi.getInstatnce().ReceiveOrder(activity, orderId,
                SpUtils.getValue(activity, "fendian_all_infor", "fen_user_id", ""), arriveTime, activity.repairDetailCallback);
    }
}
