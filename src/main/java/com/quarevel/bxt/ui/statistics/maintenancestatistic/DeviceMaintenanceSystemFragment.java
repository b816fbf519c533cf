/*
 * Lists device types with maintenance data for a date and opens a device list for the tapped type.
 * onCreateView finds the list and the notice text and sets the item click. loadData shows a
 * loading dialog and asks ShopApi for the types for the "date" argument, with the fragment itself
 * as the callback. onComplete fills the list when returncode is "0" and shows the notice when it
 * is "002"; with any other code the screen stays as it was.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceSystemAdapter;
import com.quarevel.bxt.entity.DeviceTypeEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMaintenanceSystemFragment extends BaseFragment implements ResponseCallback {
private ListView listView;
private TextView toastText;
/**
 * Copy of the shown rows, used to map a tapped position back to its type id.
 */
private List<DeviceTypeEntity.DataEntity> dataList;
private int screenWidth;

private void initViews(View view) {
dataList = new ArrayList<DeviceTypeEntity.DataEntity>();
DisplayMetrics dm = new DisplayMetrics();
getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
screenWidth = dm.widthPixels;// 当期屏幕宽度
listView = (ListView) view.findViewById(R.id.lv_content);
toastText = (TextView) view.findViewById(R.id.tv_toast);
}

private void bindListeners() {
listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
Intent intent = new Intent(getActivity(), MaintenanceDeviceListActivity.class);
// The position matches dataList because the adapter and dataList are filled from the same reply.
intent.putExtra("typeIds", dataList.get(position).getType_id());
startActivity(intent);
}
});
}

/**
 * The bundle becomes the fragment's arguments; loadData reads its "date" entry.
 */
public static DeviceMaintenanceSystemFragment newInstance(Context context, Bundle bundle) {
DeviceMaintenanceSystemFragment fragment = new DeviceMaintenanceSystemFragment();
fragment.setArguments(bundle);
return fragment;
}

@Override
protected void loadData() {
createLoadingDialog(getActivity(), getString(R.string.load_ing));
String date = getArguments().getString("date");
// A missing date is sent as empty text.
date = (date == null) ? "" : date;
ShopApi.getInstatnce().getMaintenanceDeviceType(getActivity(), date, this);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_device_maintenance_system, null);
initViews(view);
bindListeners();
return view;
}

/**
 * Each failure path only closes the loading dialog, and the list keeps its previous content.
 */
@Override
public void onException() {
finishDialog();
}

@Override
public void onError(NetResultEntity error) {
finishDialog();
}

@Override
public void onFailure(String message) {
finishDialog();
}

@Override
public void onComplete(String result) {
finishDialog();
if (result != null && !TextUtils.isEmpty(result)) {
try {
JSONObject jsonObject = new JSONObject(result);
String code = jsonObject.getString("returncode");
if (code.equals("0")) {
toastText.setVisibility(View.GONE);
Gson gson = new Gson();
DeviceTypeEntity deviceType = gson.fromJson(result, DeviceTypeEntity.class);
DeviceSystemAdapter adapter = new DeviceSystemAdapter(getActivity(), deviceType.getData(),
screenWidth);
listView.setAdapter(adapter);
// dataList is refilled rather than replaced, so the click listener keeps using the same list
// object.
dataList.clear();
dataList.addAll(deviceType.getData());
} else if (code.equals("002")) {
toastText.setVisibility(View.VISIBLE);
}
} catch (JSONException e) {
e.printStackTrace();
}
}
}
}
