/*
 * Shows one repair or maintenance order and lets the user act on it. onCreate binds the views and
 * shapes the layout from the intent_type extra, then requestDetail asks the server for the order
 * and shows a loading dialog. onComplete parses the JSON reply with Gson and fills the text views,
 * the photo grid and the device list. For some intent types it also fills the repairer list and
 * the progress bar, and it saves the fields that the click handlers later send on. Because
 * onComplete appends to the photo and repairer lists, onActivityResult clears them before asking
 * for the detail again; a broadcast receiver stays registered from initViews until onDestroy.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.adapter.TimeWheelAdapter;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.ConfigInfo;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.ui.repairer.AddRepairerActivity;
import com.quarevel.bxt.ui.repairer.RepairProcessActivity;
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
 * Serves as the click listener for its own views and as the UpdateListener handed to
 * RepairProcessActivity. Most string fields stay null until a detail reply with return code "0"
 * has been parsed.
 */
public class RMOrderDetailActivity extends BaseActivity implements View.OnClickListener, RepairProcessActivity.UpdateListener {


    private TextView titleView;
    private TextView rightTextView;
    private TextView orderNumView;
    private TextView subgroupView;
    private TextView repairTimeView;
    private TextView locationView;
    private TextView faultView;
    private TextView visitMobileView;
    private TextView faultTypeView;
    private TextView faultDescribeView;
    private TextView levelView;
    private TextView repairContentView;
    private TextView endTimeView;
    private TextView repairProcessView;
    private TextView manHoursView;
    private TextView completeTimeView;
    private TextView arrivePlaceView;
    private GridView photoGrid;
    private IndexListView repairerListView;
    private IndexListView deviceListView;
    private RelativeLayout bottomOutLayout;
    private RelativeLayout headInfoLayout;
    private ImageView headImage;
    private TextView nameView;
    private TextView teamView;
    private TextView connectView;
    private LinearLayout deviceListLayout;
    private LinearLayout allFunctionLayout;
    private LinearLayout consumingLayout;
    private LinearLayout completeTimeLayout;
    private LinearLayout orderManageLayout;
    private TextView dispatchTimeView;
    private LinearLayout addPeopleLayout;
    private LinearLayout applyDeviceLayout;
    private LinearLayout repairProcessLayout;
    private ProgressBar progressBar;
    private Circle circleProgress;
    private RepairerAdapter repairerAdapter;
    private DeviceAdapter deviceAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Order id from the order_id extra; it is sent with the detail, start-repair and time requests
     * and passed to the child screens.
     */
    private String orderId;
    /**
     * Value of the intent_type extra, checked against "1" to "5" in initViews and onComplete to
     * choose which sections show. It is compared with intentType.equals, so the extra must be
     * present.
     */
    private String intentType;
    /**
     * Value of the is_repair_state extra; it is only read when intentType is "2", where "2" hides
     * the arrive button and shows the function buttons.
     */
    private String repairStateArg;
    /**
     * all_inspection_state from the last reply; "1" makes the repair-process button show a toast
     * instead of opening the screen.
     */
    private String allInspectionState;
    private RepairProcessActivity repairProcess;
    /**
     * Full-size photo URLs and their titles, kept as parallel arrays rebuilt on each reply: fault
     * photos first, then fixed photos, then evaluation photos.
     */
    String[] photoUrls = null;
    String[] photoTitles = null;
    /**
     * Thumbnail URLs in the same order as photoUrls, shown by PhotoAdapter. onComplete appends to
     * this list, so it has to be cleared before another request.
     */
    List<String> thumbUrls = new ArrayList<String>();
    /**
     * Collects the full-size files of the fault photos only.
     */
    List<String> photoFiles = new ArrayList<String>();
    PopupWindow popupWindow;
    /**
     * Backing list for RepairerAdapter, appended to by onComplete and cleared in onActivityResult.
     */
    List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUserList;
    /**
     * Ids of the repairers named in the reply, passed to AddRepairerActivity under already_add.
     */
    List alreadyAddIds;
    /**
     * Name and out_userid of the first repair_fault_arr entry, used to open the private chat; both
     * stay null until a reply arrives.
     */
    String userName;
    String outUserId;
    /**
     * Read from the extra keyed weibao_btn_satus and handed unchanged to DeviceAdapter.
     */
    private String weibaoBtnStatus;
    /**
     * receiveTime and startTime come from every successful reply; faultType and faultTypeName are
     * set only in the branches that show the repair stage. All four are forwarded to
     * RepairProcessActivity.
     */
    private String receiveTime;
    private String faultType;
    private String faultTypeName;
    private String startTime;
    private View popupView;
    /**
     * Choices for the arrival-time popup, rebuilt by loadTimeItems each time the popup opens.
     */
    List<ToTimeItem> toTimeItems;
    String extraLabel;
    String extraText;
    List pendingList;

    /**
     * initViews must run before requestDetail, because it reads orderId, which the request sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_order_detail);
        initViews();

        requestDetail();

    }

    private void initViews() {
        // Gives RepairProcessActivity this screen as its UpdateListener through setCallBack;
        // update() then closes this screen.
        repairProcess = new RepairProcessActivity();
        repairProcess.setCallBack(this);
        // The receiver listens for the refreshInspectionState action; this registration is paired
        // with the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quarevel.bxt.refreshInspectionState");
        registerReceiver(refreshReceiver, intentFilter);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        circleProgress = (Circle) findViewById(R.id.circle);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        bottomOutLayout = (RelativeLayout) findViewById(R.id.rl_rm_bottom_out_bg);
        titleView.setText(getString(R.string.order_detail));
        rightTextView.setBackgroundResource(R.drawable.qr_code);
        arrivePlaceView = (TextView) findViewById(R.id.tv_arrive_place);
        subgroupView = (TextView) findViewById(R.id.tv_fault_type_blue);
        headInfoLayout = (RelativeLayout) findViewById(R.id.rl_head_info);
        headImage = (ImageView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        teamView = (TextView) findViewById(R.id.tv_team);
        connectView = (TextView) findViewById(R.id.tv_connect);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        repairTimeView = (TextView) findViewById(R.id.tv_to_repair_time);
        locationView = (TextView) findViewById(R.id.tv_location);
        faultView = (TextView) findViewById(R.id.tv_repairer);
        visitMobileView = (TextView) findViewById(R.id.tv_visit_mobile);
        visitMobileView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        visitMobileView.getPaint().setAntiAlias(true);//抗锯齿
        visitMobileView.setOnClickListener(this);
        faultTypeView = (TextView) findViewById(R.id.tv_fault_type);
        faultDescribeView = (TextView) findViewById(R.id.tv_fault_discribe);
        levelView = (TextView) findViewById(R.id.tv_level);
        repairContentView = (TextView) findViewById(R.id.tv_to_repair_content);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        photoGrid = (GridView) findViewById(R.id.gv_show_photo);
        allFunctionLayout = (LinearLayout) findViewById(R.id.ll_all_funciton_btn);
        deviceListLayout = (LinearLayout) findViewById(R.id.ll_device_list);
        consumingLayout = (LinearLayout) findViewById(R.id.ll_consuming);
        completeTimeLayout = (LinearLayout) findViewById(R.id.ll_complete_time);
        orderManageLayout = (LinearLayout) findViewById(R.id.ll_ordermanage);
        dispatchTimeView = (TextView) findViewById(R.id.tv_dispatch_time);
        repairProcessView = (TextView) findViewById(R.id.tv_repair_process_discribe);
        manHoursView = (TextView) findViewById(R.id.tv_consuming);
        completeTimeView = (TextView) findViewById(R.id.tv_complete_time);
        repairerListView = (IndexListView) findViewById(R.id.lv_repairer_info);
        deviceListView = (IndexListView) findViewById(R.id.lv_device);
        addPeopleLayout = (LinearLayout) findViewById(R.id.ll_add_people);
        applyDeviceLayout = (LinearLayout) findViewById(R.id.ll_apply_device);
        repairProcessLayout = (LinearLayout) findViewById(R.id.ll_repair_process);
        addPeopleLayout.setOnClickListener(this);
        repairProcessLayout.setOnClickListener(this);
        repairUserList = new ArrayList<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>();
        alreadyAddIds = new ArrayList();
        // All three extras are read as strings; intentType and, for type "2", repairStateArg are
        // then used with equals without a null check.
        intentType = getIntent().getStringExtra("intent_type");
        repairStateArg = getIntent().getStringExtra("is_repair_state");
        weibaoBtnStatus = getIntent().getStringExtra("weibao_btn_satus");
        // Sets the first layout for each intent type. Types "2" and "5" hide the bottom bar, the
        // process text, the man-hours and the completion time, and type "5" also hides the arrive
        // button and the function buttons.
        if (intentType.equals("1")) {
            orderManageLayout.setVisibility(View.GONE);
        } else if (intentType.equals("2")) {
            if (repairStateArg.equals("2")) {
                arrivePlaceView.setVisibility(View.GONE);
                allFunctionLayout.setVisibility(View.VISIBLE);
            }
            bottomOutLayout.setVisibility(View.GONE);
            repairProcessView.setVisibility(View.GONE);
            consumingLayout.setVisibility(View.GONE);
            completeTimeLayout.setVisibility(View.GONE);
        } else if (intentType.equals("3")) {
            bottomOutLayout.setVisibility(View.GONE);
            allFunctionLayout.setVisibility(View.GONE);
            arrivePlaceView.setVisibility(View.GONE);
        } else if (intentType.equals("4")) {

            // Type "4" starts with order management hidden. onComplete shows it again when the
            // repair state is anything but "1".
            orderManageLayout.setVisibility(View.GONE);
        } else if (intentType.equals("5")) {
            arrivePlaceView.setVisibility(View.GONE);
            allFunctionLayout.setVisibility(View.GONE);
            bottomOutLayout.setVisibility(View.GONE);
            repairProcessView.setVisibility(View.GONE);
            consumingLayout.setVisibility(View.GONE);
            completeTimeLayout.setVisibility(View.GONE);

        }
        // Read before onCreate calls requestDetail, so the first request already carries the order
        // id.
        orderId = getIntent().getStringExtra("order_id");
        // The right-hand title button shows a QR-code image, and its clicks are handled by
        // QrCodeClickListener.
        rightTextView.setOnClickListener(new QrCodeClickListener(this));
        bottomOutLayout.setOnClickListener(this);
        connectView.setOnClickListener(this);
        arrivePlaceView.setOnClickListener(this);
        // Makes the header focusable and requests focus for it, so initial focus lands on the
        // header rather than on a later view.
        headInfoLayout.setFocusable(true);
        headInfoLayout.setFocusableInTouchMode(true);
        headInfoLayout.requestFocus();


    }




    /**
     * Sends the order id and the global shop id stored in preferences, with the activity as the
     * last argument to receive the reply, then opens a loading dialog that onComplete closes.
     */
    final void requestDetail() {
        ShopApi.getInstatnce().GetRepairDetail(this, orderId, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "", this);
        DialogUtils.createLoadingDialog(this, getString(R.string.loading));

    }

    /**
     * Rebuilds toTimeItems from the shop config that is stored as JSON in preferences, reusing the
     * same list and clearing it first. For example, a config whose first entry lists two arrive
     * times gives three items: the two times, each unselected, plus the fixed last item.
     */
    private void loadTimeItems() {
        if (null == toTimeItems) {
            toTimeItems = new ArrayList<ToTimeItem>();
        }
        toTimeItems.clear();
        String value = SpUtils.getValue(getApplicationContext(), "fendian_all_infor", "shop_config_all", "");
        Gson gson = new Gson();
        ConfigInfo configInfo = gson.fromJson(value, ConfigInfo.class);
        // Only the first data entry of the config is read, so the stored config has to hold at
        // least one entry with an arrive_arr list.
        List<ConfigInfo.DataEntity.ArriveArrEntity> arriveArrEntities = configInfo.getData().get(0).getArrive_arr();

        for (int i = 0, l = arriveArrEntities.size(); i < l; i++) {
            ToTimeItem item = new ToTimeItem(arriveArrEntities.get(i).getArrive_time(), false);
            toTimeItems.add(item);
        }
        // One more item with a fixed text label always closes the list, after the configured
        // times.
        toTimeItems.add(new ToTimeItem("自定义", false));
    }


    /**
     * Inflates a new popup each time it is called, fills its list with the arrival-time choices
     * and shows it centred. Item, confirm and cancel clicks go to their own listener classes,
     * which get this activity and the order id.
     */
    private void showTimePopup(String orderId) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.receive_order_pup, null);

        // Passing true makes the popup focusable; the background drawable and setOutsideTouchable
        // let a touch outside the popup dismiss it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);

        // Must run before the adapter is built, because TimeWheelAdapter takes the toTimeItems
        // list.
        loadTimeItems();
        ListView timeListView = (ListView) popupView.findViewById(R.id.lv_to_time);
        final LinearLayout timePickerLayout = (LinearLayout) popupView.findViewById(R.id.ll_time_picker);
        final TimeWheelAdapter timeWheelAdapter = new TimeWheelAdapter(this, toTimeItems);
        timeListView.setAdapter(timeWheelAdapter);
        // The adapter is given the popup root so that initWheelView can find the time-picker views
        // inside it.
        timeWheelAdapter.initWheelView(popupView);

        TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView confirmView = (TextView) popupView.findViewById(R.id.tv_ok);

        //显示在中间
        popupWindow.showAtLocation(cancelView, Gravity.CENTER, 0, 0);

        timeListView.setOnItemClickListener(new TimeItemClickListener(this, timePickerLayout, confirmView, timeListView, orderId));
        confirmView.setOnClickListener(new TimeConfirmListener(this, timeWheelAdapter, orderId));
        cancelView.setOnClickListener(new TimeCancelListener(this, timePickerLayout, confirmView, timeListView));

    }


    /**
     * Request code 1 is the add-repairer screen. Result 22 clears every list that onComplete
     * appends to and then asks for the detail again, so the re-parse does not duplicate photos,
     * ids or repairers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == 22) {
                    repairUserList.clear();
                    alreadyAddIds.clear();
                    thumbUrls.clear();
                    photoFiles.clear();
                    requestDetail();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches clicks on the views that initViews registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect:
                // outUserId and userName come from onComplete; before a reply arrives both are
                // still null.
                RongHelper.startPrivateChat(this, outUserId, userName);
                break;
            case R.id.tv_visit_mobile:
                // Dials only when the number text is not empty. ACTION_CALL places the call at
                // once, which on Android needs the CALL_PHONE permission.
                String comMobile=visitMobileView.getText().toString().trim();
                if(comMobile!=null&&!TextUtils.isEmpty(comMobile)){
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + comMobile)));
                }



                break;
            case R.id.tv_arrive_place:
                // Starts the repair for this order with the fen_user_id stored in preferences;
                // startRepairCallback handles the reply.
                ShopApi.getInstatnce().StartRepair(this, orderId, SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), startRepairCallback);

                break;
            case R.id.ll_add_people:
                Intent intent = new Intent(this, AddRepairerActivity.class);
                // Passes the ids of repairers already on the order, then waits for a result under
                // request code 1, which onActivityResult handles.
                if (null != alreadyAddIds)
                    intent.putStringArrayListExtra("already_add", (ArrayList<String>) alreadyAddIds);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 1);

                break;
            case R.id.ll_repair_process:
                // allInspectionState is set only in onComplete. A value of "1" blocks opening
                // the repair process.
                if ("1".equals(allInspectionState)) {
                    showShortToast(getString(R.string.rm_all_inspection_complete));
                } else {
                    // Sends the receive time, fault type, fault type name and start time saved by
                    // onComplete; a value that onComplete never set is sent as null.
                    Intent intent1 = new Intent(this, RepairProcessActivity.class);
                    intent1.putExtra("orderId", orderId);
                    intent1.putExtra("receive_time", receiveTime);
                    intent1.putExtra("fault_type", faultType);
                    intent1.putExtra("fault_type_name", faultTypeName);
                    intent1.putExtra("start_time", startTime);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_rm_bottom_out_bg:
                // The bottom bar opens the arrival-time popup for this order.
                showTimePopup(orderId);
                break;
        }
    }

    /**
     * These handlers are created along with the activity and are given it as their owner.
     */
    private ResponseCallback startRepairCallback = new StartRepairCallback(this);

    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    AdapterView.OnItemClickListener photoClickListener = new PhotoClickListener(this);

    ResponseCallback repairDetailCallback = new RepairDetailCallback(this);

    /**
     * Unregisters the receiver that initViews registered.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Called back through the UpdateListener link set up in initViews; it closes this order
     * screen.
     */
    @Override
    public void update() {
        finish();
    }

    /**
     * Handles a detail reply. It does nothing when the string is empty or the return code is not
     * "0", and reads only the first data entry. In every case it ends by dismissing the loading
     * dialog.
     */
    @Override
    public void onComplete(String string) {
        LogUtils.d("RMOrderDetailActivity", "the result string is " + string);
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            OrderDetailEntity orderDetailEntity = gson.fromJson(string, OrderDetailEntity.class);
            // The whole screen is filled only when returncode is "0".
            if (orderDetailEntity.getReturncode().equals("0")) {
                //获取相关信息并展示出来
                startTime = orderDetailEntity.getData().get(0).getStart_time();
                allInspectionState = orderDetailEntity.getData().get(0).getAll_inspection_state();
                List<OrderDetailEntity.DataEntity.FaultPicEntity> faultPicEntities = orderDetailEntity.getData().get(0).getFault_pic();
                List<OrderDetailEntity.DataEntity.FixedPicEntity> fixedPicEntities = orderDetailEntity.getData().get(0).getFixed_pic();
                List<OrderDetailEntity.DataEntity.EvaluationPicEntity> evaluationPicEntities = orderDetailEntity.getData().get(0).getEvaluation_pic();
                // A detail without a photo list has no photos of that group.
                faultPicEntities = faultPicEntities == null ? new ArrayList<OrderDetailEntity.DataEntity.FaultPicEntity>() : faultPicEntities;
                fixedPicEntities = fixedPicEntities == null ? new ArrayList<OrderDetailEntity.DataEntity.FixedPicEntity>() : fixedPicEntities;
                evaluationPicEntities = evaluationPicEntities == null ? new ArrayList<OrderDetailEntity.DataEntity.EvaluationPicEntity>() : evaluationPicEntities;
                // Both arrays get one slot per photo in the three groups. For example, 2 fault, 1
                // fixed and 3 evaluation photos give length 6.
                photoUrls = new String[faultPicEntities.size() + fixedPicEntities.size() + evaluationPicEntities.size()];
                photoTitles = new String[faultPicEntities.size() + fixedPicEntities.size() + evaluationPicEntities.size()];
                if (faultPicEntities.size() != 0 || faultPicEntities != null) {
                    // Fault photos fill slots 0 to n-1, titled with the image_baoxiu string plus a
                    // 1-based number, so the second one ends in "2".
                    for (int i = 0; i < faultPicEntities.size(); i++) {
                        thumbUrls.add(faultPicEntities.get(i).getPhoto_thumb_file());
                        photoFiles.add(faultPicEntities.get(i).getPhoto_file());
                        photoUrls[i] = faultPicEntities.get(i).getPhoto_file();
                        photoTitles[i] = getString(R.string.image_baoxiu) + (i + 1);
                    }
                }
                if (fixedPicEntities.size() != 0 || fixedPicEntities != null) {
                    for (int i = 0; i < fixedPicEntities.size(); i++) {
                        thumbUrls.add(fixedPicEntities.get(i).getPhoto_thumb_file());
                        // Fixed photos start right after the fault photos. In the 2/1/3 example
                        // the single fixed photo goes into slot 2.
                        photoUrls[i + faultPicEntities.size()] = fixedPicEntities.get(i).getPhoto_file();
                        photoTitles[i + faultPicEntities.size()] = getString(R.string.image_weixiuok) + (i + 1);
                    }
                }
                if (evaluationPicEntities.size() != 0 || evaluationPicEntities != null) {
                    for (int i = 0; i < evaluationPicEntities.size(); i++) {
                        thumbUrls.add(evaluationPicEntities.get(i).getPhoto_thumb_file());
                        // Evaluation photos follow both earlier groups. In the 2/1/3 example they
                        // take slots 3 to 5.
                        photoUrls[i + faultPicEntities.size() + fixedPicEntities.size()] = evaluationPicEntities.get(i).getPhoto_file();
                        photoTitles[i + faultPicEntities.size() + fixedPicEntities.size()] = getString(R.string.image_pingjia) + (i + 1);
                    }
                }
                //获取头像并设置
                BXTImageLoader.setImageView(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getHead_pic(), headImage);
                // The head picture, chat id, name and department all come from the first
                // repair_fault_arr entry, so the reply must contain one.
                outUserId=orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getOut_userid();
                userName=orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getName();
                nameView.setText(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getName());
                teamView.setText(orderDetailEntity.getData().get(0).getRepair_fault_arr().get(0).getDepartment());

                // Hides the chat button when that person is the logged-in user, whose id is stored
                // in preferences under user_id.
                if(outUserId.equals(SpUtils.getValue(RMOrderDetailActivity.this,"user_infor","user_id",""))){
                    connectView.setVisibility(View.GONE);
                }


                //获取订单编号及设置
                orderNumView.setText(getString(R.string.order_num) + orderDetailEntity.getData().get(0).getOrderid());
                subgroupView.setText(orderDetailEntity.getData().get(0).getSubgroup_name());
                if (!TextUtils.isEmpty(orderDetailEntity.getData().get(0).getRepair_time())) {
                    // Timestamps arrive as numeric strings and are parsed with Long.parseLong;
                    // empty values leave the view unchanged.
                    repairTimeView.setText(getString(R.string.to_repair_time) + DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getRepair_time())));
                }
                if (!TextUtils.isEmpty(orderDetailEntity.getData().get(0).getInspection_end_time())) {
                    endTimeView.setText(getString(R.string.rm_inspection_end_time) + DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getInspection_end_time())));
                }
                if (!TextUtils.isEmpty(orderDetailEntity.getData().get(0).getStores_name())) {
                    // The location reads area/place/store, or area/place when the store name is
                    // empty.
                    locationView.setText(getString(R.string.location_) + orderDetailEntity.getData().get(0).getArea_name() + "/" + orderDetailEntity.getData().get(0).getPlace_name() + "/" + orderDetailEntity.getData().get(0).getStores_name());
                } else {
                    locationView.setText(getString(R.string.location_) + orderDetailEntity.getData().get(0).getArea_name() + "/" + orderDetailEntity.getData().get(0).getPlace_name());
                }
                faultView.setText(orderDetailEntity.getData().get(0).getFault());
                visitMobileView.setText(orderDetailEntity.getData().get(0).getVisitmobile());
                faultTypeView.setText(getString(R.string.fault_type_) + orderDetailEntity.getData().get(0).getFaulttype_name());
                faultDescribeView.setText(getString(R.string.fault_discribe) + orderDetailEntity.getData().get(0).getCause());
                // Urgency "1" shows the level in red and "2" in black; any other value keeps the
                // current colour.
                if (orderDetailEntity.getData().get(0).getUrgent().equals("1")) {
                    levelView.setTextColor(0xffff0000);
                } else if (orderDetailEntity.getData().get(0).getUrgent().equals("2")) {
                    levelView.setTextColor(0xff000000);
                }
                levelView.setText(getString(R.string.level_) + orderDetailEntity.getData().get(0).getUrgent_state());
                repairContentView.setText(getString(R.string.to_repair_content) + orderDetailEntity.getData().get(0).getNotes());
                receiveTime = orderDetailEntity.getData().get(0).getReceive_time();
                //设置Gridview
                photoAdapter = new PhotoAdapter(this, thumbUrls);
                photoGrid.setAdapter(photoAdapter);
                photoGrid.setOnItemClickListener(photoClickListener);
                //初始化设备接单信息。
                List<OrderDetailEntity.DataEntity.DeviceListEntity> devices = orderDetailEntity.getData().get(0).getDevice_list();

                // Each device row also receives the weibao status from the intent and the task
                // type of the order.
                deviceAdapter = new DeviceAdapter(this, devices, weibaoBtnStatus, orderDetailEntity.getData().get(0).getTask_type());

                deviceListView.setAdapter(deviceAdapter);
                //需要显示的维修阶段
                if (intentType.equals("2") || intentType.equals("3") || intentType.equals("5")) {
                    faultType = orderDetailEntity.getData().get(0).getFaulttype();
                    faultTypeName = orderDetailEntity.getData().get(0).getFaulttype_name();
                    // The dispatch time is parsed without an emptiness check, so these types
                    // expect it in the reply.
                    dispatchTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getDispatching_time())));
                    repairProcessView.setText(getString(R.string.repair_process_) + orderDetailEntity.getData().get(0).getWorkprocess());
                    manHoursView.setText(orderDetailEntity.getData().get(0).getMan_hours());
                    if(!TextUtils.isEmpty(orderDetailEntity.getData().get(0).getEnd_time()))
                        completeTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getEnd_time())));
                    List<OrderDetailEntity.DataEntity.RepairUserArrEntity> repairUserArrEntities = orderDetailEntity.getData().get(0).getRepair_user_arr();
                    // Ids are appended, which is why onActivityResult clears alreadyAddIds before
                    // the detail is requested again.
                    for (int i = 0; i < repairUserArrEntities.size(); i++) {
                        alreadyAddIds.add(repairUserArrEntities.get(i).getId());
                    }
                    // The same JSON is parsed a second time as AllOrderDetailEntity, because
                    // repairUserList and RepairerAdapter use that entity type.
                    repairUserList.addAll(gson.fromJson(string, AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr());
                    repairerAdapter = new RepairerAdapter(this, repairUserList);
                    repairerListView.setAdapter(repairerAdapter);

                    String repairState = orderDetailEntity.getData().get(0).getRepairstate();
                    String isRepairing = orderDetailEntity.getData().get(0).getIs_repairing();
                    // The repair state sets the bar and circle together: "1" gives 1, "2" gives
                    // 25, or 50 when is_repairing is "2", "3" gives 75 and "5" gives 100. Other
                    // states leave the progress unchanged.
                    if (repairState.equals("1")) {
                        progressBar.setProgress(1);
                        circleProgress.updateCircleByProgress(1);
                    } else if (repairState.equals("2")) {
                        if (isRepairing.equals("2")) {
                            progressBar.setProgress(50);
                            circleProgress.updateCircleByProgress(50);
                        } else {
                            progressBar.setProgress(25);
                            circleProgress.updateCircleByProgress(25);
                        }

                    } else if (repairState.equals("3")) {
                        progressBar.setProgress(75);
                        circleProgress.updateCircleByProgress(75);
                    } else if (repairState.equals("5")) {

                        progressBar.setProgress(100);
                        circleProgress.updateCircleByProgress(100);
                    }

                } else if (intentType.equals("4")) {
                    // For type "4" the layout depends on the reply: state "1" keeps order
                    // management hidden, and any other state shows it, hides the bottom bar and
                    // the arrive button, and fills the same stage fields.
                    String workFlag = orderDetailEntity.getData().get(0).getRepairstate();
                    String repairFlag = orderDetailEntity.getData().get(0).getIs_repairing();
                    if (workFlag.equals("1")) {
                        orderManageLayout.setVisibility(View.GONE);
                    } else {
                        bottomOutLayout.setVisibility(View.GONE);
                        orderManageLayout.setVisibility(View.VISIBLE);
                        arrivePlaceView.setVisibility(View.GONE);
                        faultType = orderDetailEntity.getData().get(0).getFaulttype();
                        faultTypeName = orderDetailEntity.getData().get(0).getFaulttype_name();
                        // This branch formats the dispatch time with long2String, while the other
                        // branch uses long2StringHHmm.
                        dispatchTimeView.setText(DateUtils.long2String(Long.parseLong(orderDetailEntity.getData().get(0).getDispatching_time())));
                        repairProcessView.setText(getString(R.string.repair_process_) + orderDetailEntity.getData().get(0).getWorkprocess());
                        manHoursView.setText(orderDetailEntity.getData().get(0).getMan_hours());
                        if(!TextUtils.isEmpty(orderDetailEntity.getData().get(0).getEnd_time()))
                        completeTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(orderDetailEntity.getData().get(0).getEnd_time())));
                        List<OrderDetailEntity.DataEntity.RepairUserArrEntity> repairUserArrEntities = orderDetailEntity.getData().get(0).getRepair_user_arr();
                        for (int i = 0; i < repairUserArrEntities.size(); i++) {
                            alreadyAddIds.add(repairUserArrEntities.get(i).getId());
                        }
                        repairUserList.addAll(gson.fromJson(string, AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr());
                        repairerAdapter = new RepairerAdapter(this, repairUserList);
                        repairerListView.setAdapter(repairerAdapter);
                        // Called after the adapter is set, so the helper works with the filled
                        // repairer list.
                        ListViewUtils.setListViewHeightBasedOnChildren(repairerListView);
                        if (workFlag.equals("1")) {
                            progressBar.setProgress(1);
                            circleProgress.updateCircleByProgress(1);
                        } else if (workFlag.equals("2")) {
                            if (repairFlag.equals("2")) {
                                progressBar.setProgress(50);
                                circleProgress.updateCircleByProgress(50);
                            } else {
                                progressBar.setProgress(25);
                                circleProgress.updateCircleByProgress(25);
                            }

                        } else if (workFlag.equals("3")) {
                            progressBar.setProgress(75);
                            circleProgress.updateCircleByProgress(75);
                        } else if (workFlag.equals("5")) {
                            progressBar.setProgress(100);
                            circleProgress.updateCircleByProgress(100);
                        }
                    }

                }

            }

        }
        // The loading dialog is dismissed whatever the response was.
        DialogUtils.finishDialog();
    }
}
