package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

/**
 * A row of the arrive-time popup of a new-order alert: the last row (custom) swaps the list for
 * the wheels and the confirm button; any other row takes the order with its time.
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseActivity activity;
    private final PopupWindow popup;
    private final ResponseCallback callback;
    private final LinearLayout pickerLayout;
    private final TextView confirmView;
    private final ListView listView;
    private final String orderId;

    TimeItemClickListener(ReceiveNewActivity activity, LinearLayout pickerLayout, TextView confirmView, ListView listView, String orderId) {
        this(activity, activity.timePopup, activity.orderListener, pickerLayout, confirmView, listView, orderId);
    }

    TimeItemClickListener(RobOrderActivity activity, LinearLayout pickerLayout, TextView confirmView, ListView listView, String orderId) {
        this(activity, activity.popupWindow, activity.robApiCallback, pickerLayout, confirmView, listView, orderId);
    }

    private TimeItemClickListener(BaseActivity activity, PopupWindow popup, ResponseCallback callback, LinearLayout pickerLayout,
                                  TextView confirmView, ListView listView, String orderId) {
        this.activity = activity;
        this.popup = popup;
        this.callback = callback;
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
        takeOrder(activity, popup, orderId, ((ToTimeItem) parent.getItemAtPosition(position)).getTime(), callback);
    }

    /** Closes the popup and takes the order for the shop user, arriving at the given time. */
    static void takeOrder(BaseActivity activity, PopupWindow popup, String orderId, String arriveTime, ResponseCallback callback) {
        popup.dismiss();
        ShopApi.getInstatnce().ReceiveOrder(activity, orderId,
                SpUtils.getValue(activity, "fendian_all_infor", "fen_user_id", ""), arriveTime, callback);
    }
}
