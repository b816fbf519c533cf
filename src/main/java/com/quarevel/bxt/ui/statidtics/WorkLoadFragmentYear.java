/*
 * Requests workload statistics for the period in its startTime and endTime arguments and supplies
 * a list view for the results; the hosting activity uses this one class for its year, month and
 * day views. Creation sends the request with a callback bound to this instance and opens a loading
 * dialog, while onCreateView only inflates the layout and finds the list.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EpWorkLoadEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WorkLoadFragmentYear extends Fragment
{
ListView listView;
EpWorkLoadEntity workLoad;
List<EpWorkLoadEntity.DataEntity> dataList;
/**
 * Bound to this instance when the fragment is built; onCreate passes it along with the request.
 */
private ResponseCallback callback = new WorkLoadCallback(this);

public static WorkLoadFragmentYear newInstance(Context context, Bundle bundle)
{
    WorkLoadFragmentYear f = new WorkLoadFragmentYear();
    f.setArguments(bundle);
    return f;
}

private void bindViews(View rootView)
{
    this.listView = ((ListView)rootView.findViewById(R.id.lv_ep_workload));
}

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    View view = inflater.inflate(R.layout.fragment_workload_fragment_year, container, false);
    bindViews(view);
    
    return view;
}

/**
 * Runs before onCreateView, so the request is already sent before listView exists; arguments
 * without the two keys give null dates.
 */
public void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    String dayTime = getArguments().getString("startTime");
    String yesertady = getArguments().getString("endTime");
    String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_statistic_shop_id", "");
    ShopApi.getInstatnce().getStatisticsWorkloadInformation(getActivity(), this.callback, dayTime, yesertady, shopId, 0);
    
    DialogUtils.createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
}

/**
 * Closes the analytics page timing opened in onResume under the same page name.
 */
public void onPause()
{
    super.onPause();
    MobclickAgent.onPageEnd("WorkLoadFragmentYear");
}

public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("WorkLoadFragmentYear");
}
}
