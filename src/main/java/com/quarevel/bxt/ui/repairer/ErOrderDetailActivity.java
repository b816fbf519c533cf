/*
 * Shows one repair order's details and lets the user act on it. onCreate binds the views, uses the
 * "intent_type" extra to choose which sections are visible, then requests the order detail with
 * this activity as the callback. onComplete parses the JSON into OrderDetailEntity and fills the
 * header, location, photo grid and device list. For some intent types it also fills the process
 * section, the repairer list and a progress value. Buttons accept the order (through a popup for
 * choosing the arrival time), start the repair, add repairers, open the process screen, chat or
 * dial. thumbUrls, photoUrls, repairUsers and alreadyAddedIds only grow across responses, so
 * onActivityResult clears them before it requests the detail again.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.entity.ConfigInfo;
import com.quarevel.bxt.entity.ConfigInfo.DataEntity.ArriveArrEntity;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.DeviceListEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.EvaluationPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.FaultPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.FixedPicEntity;
import com.quarevel.bxt.entity.OrderDetailEntity.DataEntity.RepairUserArrEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.ListViewUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.Circle;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 父布局设置了focusable属性后，窗口打开时默认焦点落在父布局的子控件A上
 * 此时需要手动让父布局获得焦点，就可以避免焦点落在A上
 * 将Activity的root view变成可获得焦点的，即设置focusable和focusableInTouchmode
 * 然后requestFocus
 */

public class ErOrderDetailActivity extends BaseActivity implements View.OnClickListener, RepairProcessActivity.UpdateListener {

    private TextView tvTitle;
    private TextView tvRightText;
    private TextView tvReceiveOrder;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvArrivePlace;

    private ProgressBar progress;
    private Circle circle;


    private RelativeLayout rlHeadInfo;
    private ImageView ivhead;
    private TextView tvName;
    private TextView tvDepartment;
    private TextView tvConnect;
    private TextView tvLocation;
    private TextView tvRepair;
    private TextView tvVisitMobile;
    private TextView tvFaultType;
    private TextView tvFaultDescription;
    private TextView tvLevel;
    private TextView tvRepairContent;
    private TextView tvRepairProcess;
    private TextView tvConsuming;
    private TextView tvCompleteTime;

    private GridView gvPhotoFault;
    private LinearLayout llFunction;
    private LinearLayout llDevice;
    /**
     * Repairers shown in lvRepairer, parsed as AllOrderDetailEntity items because RepairerAdapter
     * takes that type; it is appended to per response and cleared before a reload.
     */
    List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUsers;
    private LinearLayout llProcess;
    private LinearLayout llConsuming;
    private LinearLayout llCompleteTime;
    /**
     * Popup created anew by each showReceivePopup call; its item and OK handlers dismiss it before
     * sending the receive request.
     */
    PopupWindow window;
    private View view;

    /**
     * Arrival time taken from a preset list entry in the receive popup and sent with ReceiveOrder.
     */
    String presetArriveTime;
    /**
     * Arrival time built from the three wheel selections when the custom entry is used.
     */
    String customArriveTime;

    /**
     * Receive time from the last detail response, passed on to RepairProcessActivity.
     */
    private String receiveTime;
    /**
     * Arrival time choices for the popup: the configured times followed by one custom entry, which
     * must stay last.
     */
    List<ToTimeItem> items;

    private PhotoAdapter photoAdapter;

    private DeviceAdapter deviceApdater;
    private RepairerAdapter repairerAdapter;

    private String orderId;
    /**
     * Value of the "intent_type" extra, "1" to "5"; it decides the visible sections in initViews
     * and which branch onComplete fills.
     */
    private String intentType;
    /**
     * Read only when intentType is "2"; a value of "2" swaps the arrive button for the function
     * buttons.
     */
    private String repairStateFlag;
    private LinearLayout llOrderProcess;
    private TextView tvDispatchTime;
    private IndexListView lvRepairer;
    private IndexListView lvDevice;

    /**
     * Created in initViews and given this activity as its update listener, so update() can close
     * this screen.
     */
    private RepairProcessActivity repairProcessActivity;
    /**
     * Start time from the last detail response, forwarded to RepairProcessActivity.
     */
    private String startTime;
    private LinearLayout addLayout;
    private LinearLayout applyDeviceLayout;
    /**
     * Ids of repairers already on the order, sent to AddRepairerActivity as "already_add"; it is
     * filled only in the process branches of onComplete.
     */
    private List alreadyAddedIds;
    List unusedList;
    /**
     * Full-size photo URLs in fault, fixed, evaluation order, with photoTitles at matching
     * indices; both are reallocated on every successful response.
     */
    String photoFiles[] = null;
    String photoTitles[] = null;
    /**
     * Thumbnail URLs in the same order as photoFiles, so a grid position indexes photoFiles
     * directly; photoUrls is filled from fault photos only.
     */
    List<String> thumbUrls = new ArrayList<String>();
    List<String> photoUrls = new ArrayList<String>();
    /**
     * Fault type and its name, set only in the process branches of onComplete and forwarded to
     * RepairProcessActivity.
     */
    private String faultType;
    private String faultTypeName;
    /**
     * Id of the first repair_fault_arr entry, passed to PersonalInformation when the head image is
     * tapped.
     */
    private String userId;
    private TextView tvfaultType;
    /**
     * Chat target id and name from the first repair_fault_arr entry, used by the connect button.
     */
    String chatUserId;
    String chatUserName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the request, because onComplete reads intentType and writes to
        // the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.er_order_detail);
        initViews();
        requestOrderDetail();
    }


    private void initViews() {
        // This instance is never started; it only carries this activity as its callback.
        repairProcessActivity = new RepairProcessActivity();
        repairProcessActivity.setCallBack(this);
        progress = (ProgressBar) findViewById(R.id.progress);
        circle = (Circle) findViewById(R.id.circle);
        tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        tvReceiveOrder = (TextView) findViewById(R.id.tv_receive_order);
        tvTitle.setText(getString(R.string.order_detail));
        tvArrivePlace = (TextView) findViewById(R.id.tv_arrive_place);
        tvfaultType = (TextView) findViewById(R.id.tv_fault_type_blue);

        rlHeadInfo = (RelativeLayout) findViewById(R.id.rl_head_info);
        ivhead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDepartment = (TextView) findViewById(R.id.tv_team);
        tvConnect = (TextView) findViewById(R.id.tv_connect);
        tvNumber = (TextView) findViewById(R.id.tv_order_num);
        tvTime = (TextView) findViewById(R.id.tv_to_repair_time);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvRepair = (TextView) findViewById(R.id.tv_repairer);
        tvVisitMobile = (TextView) findViewById(R.id.tv_visit_mobile);
        // The visit mobile text is underlined and clickable; tapping it dials the number shown.
        tvVisitMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVisitMobile.getPaint().setAntiAlias(true);
        tvVisitMobile.setOnClickListener(this);
        tvFaultType = (TextView) findViewById(R.id.tv_fault_type);
        tvFaultDescription = (TextView) findViewById(R.id.tv_fault_discribe);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvRepairContent = (TextView) findViewById(R.id.tv_to_repair_content);
        gvPhotoFault = (GridView) findViewById(R.id.gv_show_photo);
        llFunction = (LinearLayout) findViewById(R.id.ll_all_funciton_btn);
        llDevice = (LinearLayout) findViewById(R.id.ll_device_list);
        llConsuming = (LinearLayout) findViewById(R.id.ll_consuming);
        llCompleteTime = (LinearLayout) findViewById(R.id.ll_complete_time);
        llOrderProcess = (LinearLayout) findViewById(R.id.ll_ordermanage);
        tvDispatchTime = (TextView) findViewById(R.id.tv_dispatch_time);
        tvRepairProcess = (TextView) findViewById(R.id.tv_repair_process_discribe);
        tvConsuming = (TextView) findViewById(R.id.tv_consuming);
        tvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);

        lvRepairer = (IndexListView) findViewById(R.id.lv_repairer_info);
        lvDevice = (IndexListView) findViewById(R.id.lv_device);
        addLayout = (LinearLayout) findViewById(R.id.ll_add_people);

        applyDeviceLayout = (LinearLayout) findViewById(R.id.ll_apply_device);
        llProcess = (LinearLayout) findViewById(R.id.ll_repair_process);

        addLayout.setOnClickListener(this);
        llProcess.setOnClickListener(this);
        ivhead.setOnClickListener(this);

        repairUsers = new ArrayList<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>();
        alreadyAddedIds = new ArrayList();

        // Both extras are compared with equals, so "intent_type" must always be present and
        // "is_repair_state" must be present when intentType is "2"; a missing one throws a
        // NullPointerException here.
        intentType = getIntent().getStringExtra("intent_type");
        repairStateFlag = getIntent().getStringExtra("is_repair_state");
        // "1" and "4" hide the process section. "2" hides the receive button and the process
        // details, and "3" and "5" hide other subsets. Any other value keeps the layout defaults.
        if (intentType.equals("1")) {
            llOrderProcess.setVisibility(View.GONE);
        } else if (intentType.equals("2")) {
            if (repairStateFlag.equals("2")) {
                tvArrivePlace.setVisibility(View.GONE);
                llFunction.setVisibility(View.VISIBLE);
            }
            tvReceiveOrder.setVisibility(View.GONE);
            tvRepairProcess.setVisibility(View.GONE);
            llConsuming.setVisibility(View.GONE);
            llCompleteTime.setVisibility(View.GONE);
        } else if (intentType.equals("3")) {
            tvReceiveOrder.setVisibility(View.GONE);
            llFunction.setVisibility(View.GONE);
            tvArrivePlace.setVisibility(View.GONE);
        } else if (intentType.equals("4")) {
            llOrderProcess.setVisibility(View.GONE);
        } else if (intentType.equals("5")) {
            tvArrivePlace.setVisibility(View.GONE);
            llFunction.setVisibility(View.GONE);
            tvReceiveOrder.setVisibility(View.GONE);
            tvRepairProcess.setVisibility(View.GONE);
            llConsuming.setVisibility(View.GONE);
            llCompleteTime.setVisibility(View.GONE);

        }
        orderId = getIntent().getStringExtra("order_id");
        tvReceiveOrder.setOnClickListener(this);
        tvConnect.setOnClickListener(this);
        tvArrivePlace.setOnClickListener(this);
        // Per the class comment, the header takes focus so the initial focus does not land on a
        // child control.
        rlHeadInfo.setFocusable(true);
        rlHeadInfo.setFocusableInTouchMode(true);
        rlHeadInfo.requestFocus();
    }

    private void requestOrderDetail() {
        // The response arrives in this activity's onComplete, which closes the loading dialog
        // opened just below, whatever the result.
        ShopApi.getInstatnce().GetRepairDetail(this, orderId, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), this);
        DialogUtils.createLoadingDialog(this, getString(R.string.loading));
    }

    private void loadArriveTimes() {
        // items is reused by each popup, so it is cleared to keep repeated openings from
        // duplicating entries.
        if (items == null) {
            items = new ArrayList<ToTimeItem>();
        }
        items.clear();

        // The stored shop config JSON must already be saved; only the arrive_arr of its first data
        // entry is used.
        String value = SpUtils.getValue(getApplicationContext(), "fendian_all_infor", "shop_config_all", "");
        List<ArriveArrEntity> arriveArrList = new Gson().fromJson(value, ConfigInfo.class).getData().get(0).getArrive_arr();
        for (ArriveArrEntity arriveArrEntity : arriveArrList) {
            items.add(new ToTimeItem(arriveArrEntity.getArrive_time(), false));
        }

        // The custom entry is appended last and onItemClick tests for the last index. For example,
        // three configured times give four items, and position 3 opens the wheel picker.
        items.add(new ToTimeItem("自定义", false));
    }

    private void showReceivePopup(final String oid) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view is kept in a field and searched below for the list, the picker and the
        // buttons.
        view = inflater.inflate(R.layout.receive_order_pup, null);
        // 设置PopupWindow的View
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A background drawable plus outside-touchable lets a touch outside the content dismiss
        // the focusable popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.popupAnimation);

        loadArriveTimes();

        final ListView lvTimes = (ListView) view.findViewById(R.id.lv_to_time);
        final LinearLayout llTimePicker = (LinearLayout) view.findViewById(R.id.ll_time_picker);
        final TimeWheelAdapter timeAdapter = new TimeWheelAdapter(this, items);
        lvTimes.setAdapter(timeAdapter);

        // Sets up the month, day and hour wheels inside the popup view, which the OK handler reads
        // back through timeAdapter.
        timeAdapter.initWheelView(view);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        // The popup is centred and shown before the listeners are attached; they are not needed
        // until the user taps.
        window.showAtLocation(tvCancel, Gravity.CENTER, 0, 0);
        lvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                //最后一项自定义弹出时间选择器
                if (items.indexOf(items.get(position)) == items.size() - 1) {
                    // The custom entry swaps the list for the wheel picker and shows OK; nothing
                    // is sent until OK is tapped.
                    llTimePicker.setVisibility(View.VISIBLE);
                    tvOk.setVisibility(View.VISIBLE);
                    lvTimes.setVisibility(View.GONE);
                    return;
                }

                //点选其他时间项后，关闭时间选择器
                tvOk.setVisibility(View.GONE);
                llTimePicker.setVisibility(View.GONE);
                lvTimes.setVisibility(View.VISIBLE);

                // The popup is dismissed before the request, and the user id comes from
                // "user_infor". receiveOrderCallback closes the activity on success.
                presetArriveTime = items.get(position).getTime();
                window.dismiss();

                ShopApi.getInstatnce().ReceiveOrder(ErOrderDetailActivity.this, oid, SpUtils.getValue(ErOrderDetailActivity.this, "user_infor", "user_id", ""), presetArriveTime, receiveOrderCallback);

            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each wheel's item at its current index gives one part. The parts are joined in
                // month, day, hour order and "时" is appended, so parts m, d and h become
                // m+d+h+"时".
                String month = timeAdapter.mMonth.mWheelItems.get(
                        timeAdapter.mMonth.mCurrentIndex).getTime();
                String day = timeAdapter.mDay.mWheelItems.get(
                        timeAdapter.mDay.mCurrentIndex).getTime();
                String hour = timeAdapter.mHour.mWheelItems.get(
                        timeAdapter.mHour.mCurrentIndex).getTime();
                customArriveTime = month + day + hour + "时";
                LogUtils.d("ItemDetail", customArriveTime);

                // The request uses the same order id and user id as the preset path; only the time
                // string differs.
                window.dismiss();
                ShopApi.getInstatnce().ReceiveOrder(ErOrderDetailActivity.this, oid, SpUtils.getValue(ErOrderDetailActivity.this, "user_infor", "user_id", ""), customArriveTime, receiveOrderCallback);
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 时间选择器打开时先返回列表，否则关闭弹窗
                if (llTimePicker.getVisibility() == View.VISIBLE) {
                    llTimePicker.setVisibility(View.GONE);
                    lvTimes.setVisibility(View.VISIBLE);
                    tvOk.setVisibility(View.GONE);
                    return;
                }
                window.dismiss();
            }
        });
    }

    /**
     * Handles the StartRepair request from the arrive button. Return code "0" shows a success
     * toast and finishes; any other code or error path shows the failure toast.
     */
    private ResponseCallback startRepairCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            // An empty result yields a null code, so neither toast appears and the screen stays
            // open.
            String returnCode = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, NetResultEntity.class).getReturncode();
            LogUtils.d("ParamTest", "the return code is " + returnCode);
            if (returnCode != null && !TextUtils.isEmpty(returnCode)) {
                if (returnCode.equals("0")) {
                    Toast.makeText(ErOrderDetailActivity.this, "恭喜您，已经成功执行该操作！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(NetResultEntity result) {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(String msg) {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException() {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles ReceiveOrder from both popup paths the same way startRepairCallback does: finish on
     * "0", failure toast otherwise, and silence on an empty result.
     */
    ResponseCallback receiveOrderCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            // The body is parsed only for its return code; the rest of the response is ignored.
            String returnCode = TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, NetResultEntity.class).getReturncode();
            LogUtils.d("ParamTest", "the return code is " + returnCode);
            if (returnCode != null && !TextUtils.isEmpty(returnCode)) {
                if (returnCode.equals("0")) {
                    Toast.makeText(ErOrderDetailActivity.this, "恭喜您，已经成功执行该操作！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(NetResultEntity result) {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(String msg) {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException() {
            Toast.makeText(ErOrderDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The grid position indexes photoFiles and photoTitles directly, because thumbUrls was filled
     * in the same group order. PicBrowseActivity receives both whole arrays plus the starting
     * index.
     */
    AdapterView.OnItemClickListener photoItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            Intent intent = new Intent(ErOrderDetailActivity.this, PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", photoFiles);
            intent.putExtra("titles", photoTitles);
            startActivity(intent);
        }
    };

    @Override
    public void onComplete(String returnStr) {
        LogUtils.d("ErOrderDetailActivity", "the result string is " + returnStr);
        // An empty response skips all parsing, but the loading dialog is still closed at the end.
        if (!(TextUtils.isEmpty(returnStr))) {
            OrderDetailEntity order = new Gson().fromJson(returnStr, OrderDetailEntity.class);
            String resultCode = order.getReturncode();
            if (resultCode.equals("0")) {
                startTime = order.getData().get(0).getStart_time();
                List<FaultPicEntity> faultFiles = order.getData().get(0).getFault_pic();
                List<FixedPicEntity> fixedFiles = order.getData().get(0).getFixed_pic();
                List<EvaluationPicEntity> evaluateFiles = order.getData().get(0).getEvaluation_pic();
                // A detail without a photo list has no photos of that group.
                faultFiles = faultFiles == null ? new ArrayList<FaultPicEntity>() : faultFiles;
                fixedFiles = fixedFiles == null ? new ArrayList<FixedPicEntity>() : fixedFiles;
                evaluateFiles = evaluateFiles == null ? new ArrayList<EvaluationPicEntity>() : evaluateFiles;

                // Sizes the arrays for all three groups. For example, 2 fault, 1 fixed and 3
                // evaluation photos give 6 slots: fault at 0–1, fixed at 2, evaluation at 3–5.
                // Titles restart at 1 within each group.
                int count = faultFiles.size() + fixedFiles.size() + evaluateFiles.size();

                photoFiles = new String[count];
                photoTitles = new String[count];
                if (faultFiles.size() != 0 || faultFiles != null) {
                    // thumbUrls and photoUrls are appended to, not replaced, which is why
                    // onActivityResult clears them before reloading.
                    for (int i = 0; i < faultFiles.size(); i++) {
                        thumbUrls.add(faultFiles.get(i).getPhoto_thumb_file());
                        photoUrls.add(faultFiles.get(i).getPhoto_file());
                        photoFiles[i] = faultFiles.get(i).getPhoto_file();
                        photoTitles[i] = getString(R.string.image_baoxiu) + (i + 1);
                    }
                }

                if (fixedFiles.size() != 0 || fixedFiles != null) {
                    for (int i = 0; i < fixedFiles.size(); i++) {
                        thumbUrls.add(fixedFiles.get(i).getPhoto_thumb_file());
                        // The offset faultFiles.size() places fixed photos right after the fault
                        // photos.
                        photoFiles[i + faultFiles.size()] = fixedFiles.get(i).getPhoto_file();
                        photoTitles[i + faultFiles.size()] = getString(R.string.image_weixiuok) + (i + 1);
                    }
                }

                if (evaluateFiles.size() != 0 || evaluateFiles != null) {
                    for (int i = 0; i < evaluateFiles.size(); i++) {
                        thumbUrls.add(evaluateFiles.get(i).getPhoto_thumb_file());
                        // Evaluation photos follow both earlier groups; the offset sums their
                        // sizes.
                        photoFiles[i + faultFiles.size() + fixedFiles.size()] = evaluateFiles.get(i).getPhoto_file();
                        photoTitles[i + faultFiles.size() + fixedFiles.size()] = getString(R.string.image_pingjia) + (i + 1);
                    }
                }

                // repair_fault_arr must hold at least one entry; its first entry supplies the head
                // image, chat id, name, user id and department.
                BXTImageLoader.setImageView(order.getData().get(0).getRepair_fault_arr().get(0).getHead_pic(), ivhead);
                chatUserId = order.getData().get(0).getRepair_fault_arr().get(0).getOut_userid();
                chatUserName = order.getData().get(0).getRepair_fault_arr().get(0).getName();
                userId = order.getData().get(0).getRepair_fault_arr().get(0).getId();
                tvName.setText(order.getData().get(0).getRepair_fault_arr().get(0).getName());
                tvDepartment.setText(order.getData().get(0).getRepair_fault_arr().get(0).getDepartment());
                // The connect button is hidden when the chat id equals the user_id stored under
                // "user_infor".
                if (chatUserId.equals(SpUtils.getValue(this, "user_infor", "user_id", ""))) {
                    tvConnect.setVisibility(View.GONE);
                }
                tvNumber.setText(order.getData().get(0).getOrderid());
                tvfaultType.setText(order.getData().get(0).getSubgroup_name());
                // An empty repair_time leaves tvTime as laid out; otherwise it must parse as a
                // long.
                if (!TextUtils.isEmpty(order.getData().get(0).getRepair_time())) {
                    tvTime.setText(DateUtils.long2StringHHmm(Long.parseLong(order.getData().get(0).getRepair_time())));
                }

                // Location reads "area/place/store", or "area/place" when the store name is empty.
                if (!TextUtils.isEmpty(order.getData().get(0).getStores_name())) {
                    tvLocation.setText(order.getData().get(0).getArea_name() + "/" + order.getData().get(0).getPlace_name() + "/" + order.getData().get(0).getStores_name());
                } else {
                    tvLocation.setText(order.getData().get(0).getArea_name() + "/" + order.getData().get(0).getPlace_name());
                }


                tvRepair.setText(order.getData().get(0).getFault());
                tvVisitMobile.setText(order.getData().get(0).getVisitmobile());
                tvFaultType.setText(order.getData().get(0).getFaulttype_name());
                tvFaultDescription.setText(getString(R.string.fault_discribe) + order.getData().get(0).getCause());
                // Urgent "1" colours the level red and "2" black; any other value keeps the
                // current colour.
                if (order.getData().get(0).getUrgent().equals("1")) {
                    tvLevel.setTextColor(Color.RED);
                } else if (order.getData().get(0).getUrgent().equals("2")) {
                    tvLevel.setTextColor(Color.BLACK);
                }
                tvLevel.setText(order.getData().get(0).getUrgent_state());
                tvRepairContent.setText(getString(R.string.to_repair_content) + order.getData().get(0).getNotes());
                receiveTime = order.getData().get(0).getReceive_time();

                // The adapter is built only after all three groups have added their thumbnails, so
                // the grid shows every photo.
                photoAdapter = new PhotoAdapter(this, thumbUrls);
                gvPhotoFault.setAdapter(photoAdapter);

                gvPhotoFault.setOnItemClickListener(photoItemClickListener);

                List<DeviceListEntity> devices = order.getData().get(0).getDevice_list();
                deviceApdater = new DeviceAdapter(this, devices, "2", order.getData().get(0).getTask_type());
                lvDevice.setAdapter(deviceApdater);

                // Types "2", "3" and "5" always fill the process section. dispatching_time is
                // parsed without an emptiness check, so it must be numeric here.
                if (intentType.equals("2") || intentType.equals("3") || intentType.equals("5")) {
                    faultType = order.getData().get(0).getFaulttype();
                    faultTypeName = order.getData().get(0).getFaulttype_name();

                    tvDispatchTime.setText(DateUtils.long2StringHHmm(Long.parseLong(order.getData().get(0).getDispatching_time())));
                    tvRepairProcess.setText(getString(R.string.repair_process_) + order.getData().get(0).getWorkprocess());
                    tvConsuming.setText(order.getData().get(0).getMan_hours());
                    if(!TextUtils.isEmpty(order.getData().get(0).getEnd_time())){
                        tvCompleteTime.setText(DateUtils.long2StringHHmm(Long.parseLong(order.getData().get(0).getEnd_time())));
                    }

                    List<RepairUserArrEntity> repairers = order.getData().get(0).getRepair_user_arr();
                    // Ids come from the OrderDetailEntity parse. The displayed list is a second
                    // parse of the same string into AllOrderDetailEntity.
                    for (int i = 0; i < repairers.size(); i++) {
                        alreadyAddedIds.add(repairers.get(i).getId());
                    }
                    repairUsers.addAll(new Gson().fromJson(returnStr, AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr());

                    repairerAdapter = new RepairerAdapter(this, repairUsers);
                    lvRepairer.setAdapter(repairerAdapter);

                    String repairState = order.getData().get(0).getRepairstate();
                    String repairingState = order.getData().get(0).getIs_repairing();
                    // Progress mapping, applied to both the bar and the circle: state "1" gives 1,
                    // "2" gives 50 when is_repairing is "2" and 25 otherwise, "3" gives 75 and "5"
                    // gives 100. Any other state leaves both unchanged.
                    if (repairState.equals("1")) {
                        progress.setProgress(1);
                        circle.updateCircleByProgress(1);
                    } else if (repairState.equals("2")) {
                        if (repairingState.equals("2")) {
                            progress.setProgress(50);
                            circle.updateCircleByProgress(50);
                        } else {
                            progress.setProgress(25);
                            circle.updateCircleByProgress(25);
                        }
                    } else if (repairState.equals("3")) {
                        progress.setProgress(75);
                        circle.updateCircleByProgress(75);
                    } else if (repairState.equals("5")) {
                        progress.setProgress(100);
                        circle.updateCircleByProgress(100);
                    }

                } else if (intentType.equals("4")) {
                    if (!TextUtils.isEmpty(returnStr)) {
                        // For type "4", state "1" keeps the process section hidden. Any other
                        // state hides the receive and arrive buttons and shows the section filled
                        // like the branch above.
                        String repairState = order.getData().get(0).getRepairstate();
                        String repairingState = order.getData().get(0).getIs_repairing();
                        if (repairState.equals("1")) {
                            llOrderProcess.setVisibility(View.GONE);
                        } else {
                            tvReceiveOrder.setVisibility(View.GONE);
                            llOrderProcess.setVisibility(View.VISIBLE);
                            tvArrivePlace.setVisibility(View.GONE);

                            faultType = order.getData().get(0).getFaulttype();
                            faultTypeName = order.getData().get(0).getFaulttype_name();

                            // Unlike the other branch, the dispatch time here is formatted with
                            // long2String, not long2StringHHmm.
                            tvDispatchTime.setText(DateUtils.long2String(Long.parseLong(order.getData().get(0).getDispatching_time())));
                            tvRepairProcess.setText(getString(R.string.repair_process_) + order.getData().get(0).getWorkprocess());
                            tvConsuming.setText(order.getData().get(0).getMan_hours());
                            if(!TextUtils.isEmpty(order.getData().get(0).getEnd_time())){
                                tvCompleteTime.setText(DateUtils.long2StringHHmm(Long.parseLong(order.getData().get(0).getEnd_time())));
                            }

                            List<RepairUserArrEntity> repairers = order.getData().get(0).getRepair_user_arr();
                            for (int i = 0; i < repairers.size(); i++) {
                                alreadyAddedIds.add(repairers.get(i).getId());
                            }
                            repairUsers.addAll(new Gson().fromJson(returnStr, AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr());

                            repairerAdapter = new RepairerAdapter(this, repairUsers);
                            lvRepairer.setAdapter(repairerAdapter);
                            // The list height is set from its children once the adapter is
                            // attached, so every repairer row is measured.
                            ListViewUtils.setListViewHeightBasedOnChildren(lvRepairer);

                            if (repairState.equals("1")) {
                                progress.setProgress(1);
                                circle.updateCircleByProgress(1);
                            } else if (repairState.equals("2")) {
                                if (repairingState.equals("2")) {
                                    progress.setProgress(50);
                                    circle.updateCircleByProgress(50);
                                } else {
                                    progress.setProgress(25);
                                    circle.updateCircleByProgress(25);
                                }
                            } else if (repairState.equals("3")) {
                                progress.setProgress(75);
                                circle.updateCircleByProgress(75);
                            } else if (repairState.equals("5")) {
                                progress.setProgress(100);
                                circle.updateCircleByProgress(100);
                            }

                        }
                    }
                }
            }

        }
        // The loading dialog opened in requestOrderDetail is closed for every response string,
        // empty or not.
        DialogUtils.finishDialog();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the add-people button. Only result code 22 reloads the detail,
        // after clearing the four lists that onComplete appends to, so entries are not shown
        // twice.
        switch (requestCode) {
            case 1:
                if (resultCode == 22) {
                    repairUsers.clear();
                    alreadyAddedIds.clear();
                    thumbUrls.clear();
                    photoUrls.clear();
                    requestOrderDetail();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // Uses the same stored shop id key as the detail request.
                String shopId = SpUtils.getValue(BXTApplication.getAppContext(),
                        "global_shop_info", "global_shop_id", "");
                Intent intentInfor = new Intent(ErOrderDetailActivity.this, PersonalInformation.class);
                intentInfor.putExtra("userId", userId);
                intentInfor.putExtra("shopId", shopId);
                startActivity(intentInfor);
                break;
            case R.id.tv_connect:
                RongHelper.startPrivateChat(this, chatUserId, chatUserName);
                break;
            case R.id.tv_receive_order:
                showReceivePopup(orderId);
                break;
            case R.id.tv_visit_mobile:
                // The number is read from the displayed text, so nothing happens before a response
                // fills it. ACTION_CALL dials directly and needs the CALL_PHONE permission.
                String phoneNum = tvVisitMobile.getText().toString().trim();
                if (phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    startActivity(it);
                }
                break;
            case R.id.tv_arrive_place:
                // The outcome is handled by startRepairCallback, which closes this screen on
                // return code "0".
                ShopApi.getInstatnce().StartRepair(this, orderId, SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), startRepairCallback);
                break;
            case R.id.ll_add_people:
                Intent intentAdd = new Intent(ErOrderDetailActivity.this, AddRepairerActivity.class);
                // alreadyAddedIds was created as an ArrayList in initViews, so the cast holds.
                if (alreadyAddedIds != null) {
                    intentAdd.putStringArrayListExtra("already_add", (ArrayList<String>) alreadyAddedIds);
                }
                intentAdd.putExtra("orderId", orderId);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intentAdd, 1);
                break;
            case R.id.ll_repair_process:
                // Started without a result. receiveTime, faultType, faultTypeName and startTime
                // are null if no successful response has filled them.
                Intent intentProcess = new Intent(ErOrderDetailActivity.this, RepairProcessActivity.class);
                intentProcess.putExtra("orderId", orderId);
                intentProcess.putExtra("receive_time", receiveTime);
                intentProcess.putExtra("fault_type", faultType);
                intentProcess.putExtra("fault_type_name", faultTypeName);
                intentProcess.putExtra("start_time", startTime);
                startActivity(intentProcess);
                break;
            default:
                break;
        }
    }


    @Override
    public void update() {
        finish();
    }
}
