/*
 * Lists a device's records page by page in a pull-to-refresh list and drives the start-work flow
 * for that device. Every record request carries pageIndex, pageSize, deviceId and the optional
 * startTime/endTime range. Each answer arrives in onComplete, which appends or replaces the rows
 * and then asks GetBeginWork for the work directions. Those directions, held in workDirections,
 * decide what the start button and the standards row do. Child screens report back through
 * onActivityResult by result code: 3 from the time picker reloads with a range, 23 from the
 * standards screen opens work or its detail, and 22 closes the host activity.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SelectorAdapter;
import com.quarevel.bxt.adapter.WorkDirectionAdapter;
import com.quarevel.bxt.adapter.DeviceRecordAdapter;
import com.quarevel.bxt.bean.WBEventType;
import com.quarevel.bxt.entity.DeviceRecordEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.WorkDirectionEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own callback for record requests, list pull events, clicks and adapter callbacks.
 * The begin-work request uses the separate workCallback so that its response is never parsed as
 * records.
 */
public class DeviceRecordFragment extends BaseFragment implements View.OnClickListener,DeviceRecordAdapter.RecordAdapterCallback, ResponseCallback,
        XListView.XListViewListener {

    //根布局
    private LinearLayout selectLayout;
    /**
     * Row that opens the first work direction's operating standards without starting any work.
     */
    private RelativeLayout standardsLayout;
    //下拉选项
    private TextView selectorText;
    private ImageView arrowIcon;
    //下来ListView
    private PopupWindow selectorPopup;
    /**
     * The two filter labels; the popup's item position doubles as the filter choice, 0 for all
     * records and 1 for a time range, so their order matters.
     */
    private List<String> selectorItems;

    //当前工单
    private PopupWindow workListPopup;
    private XListView listView;
    private DeviceRecordAdapter recordAdapter;
    /**
     * Next page to request, counting from 1. A successful page with data moves it forward;
     * refresh, filter changes, update and initData reset it to 1, and page 1 replaces the list
     * instead of appending to it. Example: after pages 1 and 2 load it is 3; a pull-to-refresh
     * sets it to 1, and the next success clears records, adds page 1 and leaves it at 2.
     */
    private int pageIndex = 1;
    /**
     * Sent as text because the request takes every paging value as a string, which is also why
     * pageIndex is concatenated with "".
     */
    private String pageSize = "5";
    private String deviceId = "";
    private String orderId = "";
    /**
     * Backing list shared with recordAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private List<DeviceRecordEntity.DataEntity> records = new ArrayList<DeviceRecordEntity.DataEntity>();
    /**
     * Empty strings mean no time range. They are set from the time picker's result and cleared by
     * the all filter.
     */
    private String startTime = "";
    private String endTime = "";

    //开始按钮
    private RelativeLayout rmWorkLayout;
    private TextView statusText;

    /**
     * Read from shared preferences in initViews and sent with each begin-work request.
     */
    private String userId = "";
    /**
     * Null until a begin-work response with return code 0 arrives. The start button, the standards
     * row, the list popup and result code 23 all read it, and the popup adapter is given this same
     * list.
     */
    List<WorkDirectionEntity.DataEntity> workDirections;

    /**
     * Finds the views and wires the records list. It must run before anything touches listView,
     * recordAdapter or the start button.
     */
    private void initViews(View view) {
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");

        selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
        standardsLayout = (RelativeLayout)view.findViewById(R.id.rl_work_standards);
        selectorText = (TextView) view.findViewById(R.id.tv_selector_text);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_arrows);
        listView = (XListView) view.findViewById(R.id.lv_current_order);

        rmWorkLayout = (RelativeLayout)view.findViewById(R.id.rl_rm_work);
        statusText = (TextView)view.findViewById(R.id.tv_textciolor);

        recordAdapter = new DeviceRecordAdapter(getActivity(), records);
        listView.setAdapter( recordAdapter);
        recordAdapter.setCallBack(this);
        listView.setAdapter(recordAdapter);
        // Both pull directions are on, and they land in onRefresh and onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                // The list's pull-to-refresh header takes position 0, so the record for a tapped
                // row sits one index lower.
                intent.putExtra("id", records.get(position - 1).getId());
                intent.putExtra("device_id", deviceId);
                startActivity(intent);

            }
        });

    }

    /**
     * Requests page pageIndex with the current range, and the answer comes back to onComplete or
     * to one of this fragment's failure callbacks. Pull gestures pass false because the list
     * already shows its own indicator.
     */
    private void loadRecords(boolean showLoading) {
        ShopApi.getInstatnce().getDeviceRecordList(getActivity(), pageIndex + "", pageSize, deviceId, startTime, endTime, this);
        if (showLoading) {
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }
    }

    private void initSelectorItems() {
        selectorItems = new ArrayList<String>();
        selectorItems.add("全部");
        selectorItems.add("时间筛选");
    }

    /**
     * The filter row and the start button go to onClick. The standards row gets its own listener,
     * which shows only the first direction's standards with startActivity, so it never returns a
     * result.
     */
    private void bindClickListeners() {
        selectLayout.setOnClickListener(this);
        rmWorkLayout.setOnClickListener(this);

        standardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or empty here means there are no standards to show.
                if (workDirections != null && workDirections.size() != 0){
                    Intent intent = new Intent(getActivity(),WorkStandardsActivity.class);
                    intent.putExtra("title",workDirections.get(0).getOperating_condition_title());
                    intent.putExtra("content",workDirections.get(0).getOperating_condition_content());
                    startActivity(intent);
                }else {
                    // Shown whenever no direction is loaded, which includes the case where the
                    // begin-work request failed or returned another code.
                    showToast("维保人才可查看规范");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_record, null);
        // initSelectorItems must run before initSelectorPopup, whose adapter is built from
        // selectorItems at once. initViews must run before bindClickListeners, which uses the
        // views it finds.
        initSelectorItems();
        initViews(view);
        initSelectorPopup();

        bindClickListeners();

        return view;
    }

    /**
     * Handles only the begin-work response. Return code 0 stores the directions, while 002 greys
     * the start label and turns off the start button's clicks and leaves workDirections as it was.
     * Failures are ignored, so the earlier state stays.
     */
    private ResponseCallback workCallback = new ResponseCallback() {

        @Override
        public void onFailure(String response) {

        }

        @Override
        public void onError(NetResultEntity resultEntity) {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("DeviceRecordFragment", "the result string is " + response);
            if (!TextUtils.isEmpty(response)) {
                WorkDirectionEntity workDirectionEntity = new Gson().fromJson(response, WorkDirectionEntity.class);
                if (workDirectionEntity.getReturncode().equals("0")) {
                    workDirections = workDirectionEntity.getData();
                } else if (workDirectionEntity.getReturncode().equals("002")) {
                    statusText.setTextColor(getResources().getColor(R.color.add_order_btn_bg));
                    // Runs after bindClickListeners, whose setOnClickListener made the layout
                    // clickable, so this switch-off is what holds.
                    rmWorkLayout.setClickable(false);
                }

                finishDialog();
            }

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Reads deviceId and orderId from the arguments set through newInstance and loads page 1 with
     * a dialog. A missing deviceId falls back to "1", while orderId is passed on as it comes.
     */
    @Override
    protected void initData() {
        deviceId = getArguments().getString("deviceId");
        orderId = getArguments().getString("orderId");
        if (deviceId == null) {
            deviceId = "1";
        }
        pageIndex = 1;
        loadRecords(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches on resultCode only and ignores requestCode; every child here is started with 0
     * except the time picker, which uses 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 comes from TimeSelectorActivity with a start and an end timestamp, and the list
        // restarts at page 1 under the new range.
        if (resultCode == 3) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            pageIndex = 1;
            ShopApi.getInstatnce().getDeviceRecordList(getActivity(), pageIndex + "", pageSize, deviceId, startTime, endTime, this);
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }else if (resultCode == 22){
            EventBus.getDefault().post(new WBEventType());
            getActivity().finish();
        }else if (resultCode == 23){
            // State "0" starts the work for a result; "1" and "2" open the detail of the
            // direction's own work order; any other state does nothing. With one direction the
            // returned position is ignored and 0 is used. Otherwise the returned position indexes
            // workDirections.
            if (workDirections.size() != 0){
                if (workDirections.size() == 1){
                    if (workDirections.get(0).getInspection_state().equals("0")) {
                        Intent intent = new Intent(getActivity(), RMWorkActivity.class);
                        intent.putExtra("device_id", deviceId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("position",0);
                        startActivityForResult(intent, 0);
                    } else if (workDirections.get(0).getInspection_state().equals("1")) {
                        Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                        intent.putExtra("id", workDirections.get(0).getId());
                        intent.putExtra("device_id", deviceId);
                        startActivity(intent);
                    } else if (workDirections.get(0).getInspection_state().equals("2")) {
                        Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                        intent.putExtra("id", workDirections.get(0).getId());
                        intent.putExtra("device_id", deviceId);
                        startActivity(intent);
                    }
                }else{
                    // Falls back to 0 when the result carries no position.
                    int position = data.getIntExtra("position",0);
                    if (workDirections.get(position).getInspection_state().equals("0")) {
                        Intent intent = new Intent(getActivity(), RMWorkActivity.class);
                        intent.putExtra("device_id", deviceId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("position",position);
                        startActivityForResult(intent, 0);
                    } else if (workDirections.get(position).getInspection_state().equals("1")) {
                        Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                        intent.putExtra("id", workDirections.get(position).getId());
                        intent.putExtra("device_id", deviceId);
                        startActivity(intent);
                    } else if (workDirections.get(position).getInspection_state().equals("2")) {
                        Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                        intent.putExtra("id", workDirections.get(position).getId());
                        intent.putExtra("device_id", deviceId);
                        startActivity(intent);
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // The arrow and the text colour switch to the open look here, and the popup's
                // dismiss listener switches them back.
                selectorPopup.showAsDropDown(selectLayout);
                arrowIcon.setBackgroundResource(R.mipmap.arrow_up_blue);
                selectorText.setTextColor(getResources().getColor(R.color.blue_text));
                break;

            case R.id.rl_rm_work:
                // Nothing happens while directions are null or empty, which includes the time
                // before the begin-work response arrives.
                if (workDirections != null && workDirections.size() != 0) {
                    if (workDirections.size() == 1){
                        String title = workDirections.get(0).getOperating_condition_title();
                        // With one direction, a non-empty standards title is shown first. Its read
                        // button returns 23, which onActivityResult turns into the same state
                        // dispatch as below, using index 0.
                        if (title != null && !"".equals(title)) {
                            Intent intent = new Intent(getActivity(), WorkStandardsActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("content", workDirections.get(0).getOperating_condition_content());
                            startActivityForResult(intent, 0);
                        } else {
                            // Without a title the standards step is skipped: state 0 starts work,
                            // 1 and 2 open the direction's detail, and other states do nothing.
                            if (workDirections.get(0).getInspection_state().equals("0")) {
                                Intent intent = new Intent(getActivity(), RMWorkActivity.class);
                                intent.putExtra("device_id", deviceId);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("position",0);
                                startActivityForResult(intent, 0);
                            } else if (workDirections.get(0).getInspection_state().equals("1")) {
                                Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                                intent.putExtra("id", workDirections.get(0).getId());
                                intent.putExtra("device_id", deviceId);
                                startActivity(intent);
                            } else if (workDirections.get(0).getInspection_state().equals("2")) {
                                Intent intent = new Intent(getActivity(), RMWorkDetailActivity.class);
                                intent.putExtra("id", workDirections.get(0).getId());
                                intent.putExtra("device_id", deviceId);
                                startActivity(intent);
                            }
                        }
                    }else{
                        // With several directions, the user first picks one in the list popup.
                        showWorkListPopup();
                    }


                }

                break;
        }
    }


    //停止上啦刷新和下啦加载
    private void finishLoading() {
        // Both indicators are stopped because this runs after each response, whichever gesture
        // started the request. The refresh header then shows the current time as hours and
        // minutes.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(format.format(new Date()));
    }

    /**
     * Parses a record page. Code 0 with data appends the page, replacing the list on page 1, and
     * advances pageIndex, while 0 with null data changes nothing. Code 002 shows a no-more-data
     * toast and empties the list only on page 1, so a range with no records shows an empty list
     * while a load-more past the end keeps the rows. Any other code shows the same toast and keeps
     * the list.
     */
    @Override
    public void onComplete(String response) {
        finishDialog();
        // The begin-work request runs only for a non-empty response.
        if (!TextUtils.isEmpty(response)) {
            DeviceRecordEntity deviceRecordEntity = new Gson().fromJson(response, DeviceRecordEntity.class);
            if (deviceRecordEntity.getReturncode().equals("0")) {
                if (deviceRecordEntity.getData() != null) {
                    List<DeviceRecordEntity.DataEntity> data = deviceRecordEntity.getData();
                    if (pageIndex == 1) {
                        records.clear();
                    }
                    records.addAll(data);
                    recordAdapter.notifyDataSetChanged();
                    pageIndex++;
                }
            } else if (deviceRecordEntity.getReturncode().equals("002")) {
                showToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    records.clear();
                }
                recordAdapter.notifyDataSetChanged();
            }else {
                showToast(getString(R.string.no_more_data));

                recordAdapter.notifyDataSetChanged();
            }
            //获取开始工作的状态
            ShopApi.getInstatnce().GetBeginWork(getActivity(), userId, deviceId, orderId, workCallback);
        }
        // Runs even for an empty response, so the pull indicators stop either way.
        finishLoading();
    }

    /**
     * Failure paths close the dialog and the indicators but leave pageIndex and records unchanged,
     * so the next pull asks for the same page again.
     */
    @Override
    public void onFailure(String response) {
        finishDialog();
        finishLoading();
    }

    @Override
    public void onError(NetResultEntity resultEntity) {
        finishDialog();
        finishLoading();
    }

    @Override
    public void onException() {
        finishDialog();
        finishLoading();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadRecords(false);
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as the last successful page left it, with no reset.
        loadRecords(false);
    }

    /**
     * The bundle becomes the arguments that initData reads for deviceId and orderId.
     */
    public static DeviceRecordFragment newInstance(Context context, Bundle bundle) {
        DeviceRecordFragment deviceRecordFragment = new DeviceRecordFragment();
        deviceRecordFragment.setArguments(bundle);
        return deviceRecordFragment;
    }


    @Override
    public void update() {
        // Reloads page 1 with a dialog and keeps the current time range.
        pageIndex = 1;
        loadRecords(true);
    }

    //显示当前工单列表项的点击事件
    private void showWorkListPopup() {
        // Builds a new popup on each call and shows it centred in the start button's window.
        // Picking a row opens WorkStandardsActivity with only the row position. That position
        // comes back with result code 23 and indexes workDirections, since the adapter is built on
        // that same list.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.begin_work_list_pup, null);
        // The popup fills the screen and takes focus. Outside touch is off, so
        // only Cancel or picking an item closes it.
        workListPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        workListPopup.setBackgroundDrawable(new BitmapDrawable());
        workListPopup.setOutsideTouchable(false);
        workListPopup.setAnimationStyle(R.style.popupAnimation);

        ListView listView = (ListView) view.findViewById(R.id.lv_project);
        TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);

        workListPopup.showAtLocation(rmWorkLayout, Gravity.CENTER, 0, 0);
        WorkDirectionAdapter adapter = new WorkDirectionAdapter(getActivity(), workDirections);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WorkStandardsActivity.class);
                intent.putExtra("position",position);
                startActivityForResult(intent,0);
                workListPopup.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workListPopup.dismiss();
            }
        });
    }

//初始化下来ListVIew
    private void initSelectorPopup() {
        // Built once, in onCreateView, and onClick only shows it.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_selector, null);
        selectorPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that the outside-touch setting can dismiss the popup.
        selectorPopup.setBackgroundDrawable(new ColorDrawable());
        selectorPopup.setOutsideTouchable(true);
        selectorPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setBackgroundResource(R.mipmap.arrow_down);
                selectorText.setTextColor(getResources().getColor(R.color.gray_text));
            }
        });

        ListView selectorView = (ListView) view.findViewById(R.id.lv_selector);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        SelectorAdapter adapter = new SelectorAdapter(getActivity(), selectorItems);
        selectorView.setAdapter(adapter);

        selectorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label shows the choice even for the time filter, before any range is picked.
                selectorText.setText(selectorItems.get(position));
                switch (position) {
                    case 0:
                        // The all choice clears the range and reloads page 1 straight away.
                        pageIndex = 1;
                        startTime = "";
                        endTime = "";
                        ShopApi.getInstatnce().getDeviceRecordList(getActivity(), pageIndex + "", pageSize, deviceId, startTime, endTime, DeviceRecordFragment.this);
                        createLoadingDialog(getActivity(), getString(R.string.dialog_toast));
                        selectorPopup.dismiss();
                        break;
                    case 1:
                        // The time filter uses request code 2, but onActivityResult acts on result
                        // code 3 only.
                        Intent intent = new Intent(getActivity(), TimeSelectorActivity.class);
                        startActivityForResult(intent,2);
                        selectorPopup.dismiss();
                        break;
                }
            }
        });

        // A tap on ll_main closes the popup without changing the filter.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorPopup.dismiss();
            }
        });
    }
}
