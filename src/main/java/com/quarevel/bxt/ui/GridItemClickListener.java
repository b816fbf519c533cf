package com.quarevel.bxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.ui.repair.AddRepairNewOrderActivity;
import com.quarevel.bxt.ui.repair.EvaluationListActivity;
import com.quarevel.bxt.ui.repair.MyOrderListFragmentActivity;
import com.quarevel.bxt.ui.repair.OrderMessageListActivity;
import com.quarevel.bxt.ui.repairer.SpecialOrderListActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * A tile of BXTMainActivity's grid opens its screen, in the order loadData lists the tiles.
 * Feedback and about open for everyone; the others need a verified user (is_verify "1") and
 * otherwise send the user to settings, as the repair button does.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final BXTMainActivity activity;

    GridItemClickListener(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 7) {
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
            return;
        }
        if (position == 8) {
            activity.startActivity(new Intent(activity, AboutUsActivity.class));
            return;
        }
        if (!"1".equals(activity.verifyState)) {
            DialogUtils.createToast(activity, activity.getString(R.string.no_permissions_now));
            activity.startActivity(new Intent(activity, SettingActivity.class));
            return;
        }
        Class<?> screen;
        switch (position) {
            case 0:
                screen = AddRepairNewOrderActivity.class;
                break;
            case 1:
                screen = MyOrderListFragmentActivity.class;
                break;
            case 2:
                RongHelper.startConversationList(activity);
                return;
            case 3:
                screen = EvaluationListActivity.class;
                break;
            case 4:
                screen = SpecialOrderListActivity.class;
                break;
            case 5:
                screen = BusinessStatisticsAvtivity.class;
                break;
            default:
                screen = OrderMessageListActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
