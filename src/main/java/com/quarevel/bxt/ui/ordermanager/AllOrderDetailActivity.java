/*
 * Shows one work order fetched from the server and runs the actions the server offers for it.
 * loadOrderDetail sends the detail request with the activity itself as the callback. onComplete
 * parses the reply into orderEntity and many cached fields, fills the views, runs
 * updateStatusButtons and updateVisibilityByState, and then requests the action list.
 * handleButtonListener turns that list into buttons through buildHandleButtons, and a tap goes to
 * handleButtonClick, which starts a server call, a confirmation popup or a child screen. Every
 * reload after the first goes clearOrderData then loadOrderDetail, because onComplete appends to
 * the shared lists instead of replacing them; finishing with result 1 tells the caller the order
 * changed.
 */
package com.quarevel.bxt.ui.ordermanager;

import com.quarevel.bxt.AppPaths;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ConfirmAdapter;
import com.quarevel.bxt.adapter.DeviceListAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.bean.ApprovalUpdateEvent;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.HandleButtonEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.warehouse.AlreadyGetMaterialActivity;
import com.quarevel.bxt.ui.warehouse.BillListActivity;
import com.quarevel.bxt.ui.warehouse.PickRoomActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.widgets.CircleImageView;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.StepView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the static views wired in initViews come through the activity's own onClick switch;
 * the detail reply arrives through the onComplete override, since loadOrderDetail passes the
 * activity as the callback.
 */
public class AllOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView headImageView;
    private TextView nameText;
    private TextView teamText;
    private TextView positionText;
    private TextView connectText;
    private TextView callPhoneText;
    private ImageView daiImageView;
    private TextView orderNumText;
    private TextView toRepairTimeText;
    private TextView faultTypeText;
    private TextView locationText;
    private TextView faultDescribeText;
    private ImageView clockImageView;
    private LinearLayout appointmentLayout;
    private TextView appointmentTimeText;
    private LinearLayout connectCustomerLayout;
    private LinearLayout connectCustomerDescLayout;
    private TextView connectCustomerText;
    private TextView connectCustomerDescText;

    private LinearLayout faultPhotoLayout;
    private GridView faultPhotoGrid;
    private LinearLayout deviceListLayout;
    private IndexListView deviceListView;
    private LinearLayout repairersLayout;
    private GridView repairersGrid;
    private LinearLayout repairRecordLayout;

    private FrameLayout mainFrame;
    private RelativeLayout allOrderLayout;
    private RelativeLayout lookRecordLayout;
    private TextView topTitleView;
    private TextView rightTextView;
    private PopupWindow actionPopup;
    /**
     * Bill code from the latest detail reply; when it is non-empty, handleButtonListener shows the
     * record entry lookRecordLayout.
     */
    private String billCode;


    private PhotoAdapter faultPhotoAdapter;
    private RepairerAdapter repairersAdapter;
    private DeviceListAdapter deviceListAdapter;

    private String orderId;

    /**
     * Read once from preferences in initViews; only the value 1 lets an assigned repairer see the
     * get-material entry in states "2" and "3".
     */
    private int hasParts;
    /**
     * Turned true in onComplete when the detail carries stores_json, and forwarded as is_store to
     * RepairProcessActivity.
     */
    private Boolean hasStore = false;
    /**
     * Value of is_wjy_relation; 1, together with a non-empty store_detail, makes handleButtonClick
     * send relation_customer instead of store_json.
     */
    private int isRelation;

    //工单状态
    private String repairState;
    /**
     * Set by the popup just before FaultConfirmOrder, "1" for confirm and "2" for reject;
     * faultConfirmListener reads it to choose between reloading and finishing.
     */
    private String confirmType;
    private String intentType;
    /**
     * Optional extra, set to an empty string in initViews when missing, so the confirm request and
     * EvaluationActivity get "" rather than null.
     */
    private String affairsId = "";

    private LinearLayout bottomButtonsLayout;
    private LinearLayout moreButtonsLayout;
    private Button leftButton;
    private Button rightButton;

    private String placeId;
    private String placeName;
    private String faultTypeId;
    private String faultTypeName;
    private String faultTypePid;
    private String workProcess;
    private String deviceName;
    private String deviceIds;
    private String faultUserId, faultOutUserId;
    private String faultUserName;
    AllOrderDetailEntity orderEntity;
    /**
     * From the detail reply; "0" lets key 8 confirm straight away, while "1" and "2" first open
     * PatrolSignActivity with signActivity 2 or 3.
     */
    private String chargeNeedSign = "0";
    /**
     * Decimal text from the server. In the get-material checks only the exact text "0.00" counts
     * as no parts chosen; the used-material checks parse it with Double.parseDouble and compare it
     * with zero.
     */
    private String partsNum = ""; //领料多少个
    private String isSale = "";
    private String partsSaleMoney = "";

    private String workingHours = "";
    private String workingHoursType = "";
    private String manHoursStr = "";
    private String manhourMoney = "";
    private String saleDesc = "";
    /**
     * One-slot array created when confirm rows exist; each row tap overwrites slot 0 before the
     * picture browser opens.
     */
    private String[] signPicUrls = null;
    private String pauseState = "";

    /**
     * Count of unsubmitted bills from the detail; above zero, key 6 opens the go-submit popup
     * instead of RepairProcessActivity.
     */
    private int billInDraft = 0;

    List<AllOrderDetailEntity.DataEntity.ConfirmJson> confirmList;
    List<AllOrderDetailEntity.DataEntity.FaultPicEntity> faultPics;
    List<AllOrderDetailEntity.DataEntity.FixedPicEntity> fixedPics;
    List<AllOrderDetailEntity.DataEntity.EvaluationPicEntity> evaluationPics;
    List<AllOrderDetailEntity.DataEntity.ReplaceJson> replaceList;
    List<AllOrderDetailEntity.DataEntity.UserSignPicEntity> signPics;
    AllOrderDetailEntity.DataEntity.StoresJson storesJson;
    /**
     * Backing list of repairersAdapter, created once in initViews; clearOrderData empties it and
     * onComplete refills it from repairUsers, so it stays the same list object.
     */
    List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairers;
    /**
     * List exactly as returned by the latest detail; it is passed to RepairerListActivity for keys
     * 3 and 4.
     */
    List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUsers;
    List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity> dispatchUsers;
    /**
     * Ids of the repair users plus the dispatch users other than the reporting user, appended in
     * onComplete with no de-duplication; sent as already_add to the dispatch, deliver and restart
     * screens.
     */
    private List alreadyAddIds;

    /**
     * Full-size URLs and numbered titles for the picture browser, rebuilt in onComplete at the
     * size of each photo list so a grid position indexes them directly.
     */
    private String[] faultPhotoUrls = null;
    private String[] faultPhotoTitles = null;
    private String[] repairAfterUrls = null;
    private String[] repairAfterTitles = null;
    private String[] evaluationUrls = null;
    private String[] evaluationTitles = null;

    /**
     * Thumbnail and file lists that onComplete appends to; the thumbnail lists back the three
     * PhotoAdapters, so clearOrderData must empty them before a reload.
     */
    private List<String> faultThumbs = new ArrayList<String>();
    private List<String> faultFiles = new ArrayList<String>();
    private List<String> repairAfterThumbs = new ArrayList<String>();
    private List<String> repairAfterFiles = new ArrayList<String>();
    private List<String> evaluationThumbs = new ArrayList<String>();
    private List<String> evaluationFiles = new ArrayList<String>();


    private StepView stepView;
    private LinearLayout currentStatusLayout;
    private TextView statusText;
    private RelativeLayout logAreaLayout;
    private TextView orderProcessText;
    private TextView orderProcessTimeText;
    private TextView receiveOrderTimeText; //接单时间
    private TextView arriveTimeText; //到场时间
    private TextView repairEndTimeText; //维修结束时间
    private TextView orderCostTimeText; //工单时长
    private TextView repairLocationText; //故障位置
    private TextView faultTrueTypeText; //真实故障类型
    private TextView repairStatusText; //工单结果
    private TextView repairProcessDescribeText;
    private TextView notationText;
    private LinearLayout repairAfterPhotoLayout;//工单维修后图布局
    private GridView repairAfterPhotoGrid;//工单维修后图
    private RelativeLayout useMaterialLayout; //使用物料布局
    private TextView materialNumText; //领料数量


    private LinearLayout costLayout; //是有偿服务是显示
    private TextView workHourText; //工时
    private TextView hourCostText; //工时费
    private TextView materialCostText; //物料费
    private TextView costDescText; //费用备注
    private TextView totalMoneyText; //总金额

    private LinearLayout signLayout; //客户确认布局
    private IndexListView signListView; //列表
    private LinearLayout signImageLayout; //图片布局
    private ImageView signImageView; //图片
    private LinearLayout myEvaluationLayout; //我的评价
    private TextView evaluationPeopleText; //评价人
    private TextView evaluationTimeText; //评价时间

    private TextView getMaterialText;

    private RatingView speedRatingView;
    private RatingView professionalRatingView;
    private RatingView serviceRatingView;
    private TextView evaluationText;
    private LinearLayout evaluationPhotoLayout;
    private GridView evaluationPhotoGrid;
    private PhotoAdapter repairAfterPhotoAdapter;
    private PhotoAdapter evaluationPhotoAdapter;
    private ConfirmAdapter confirmAdapter;
    private String customerPhone = "";
    private String signFileId = "";

    /**
     * initViews must run before loadOrderDetail, because it reads orderId from the intent extras
     * and the detail request sends that id.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_order_detail);
        EventBus.getDefault().register(this);
		initViews();
        loadOrderDetail();
	}

    /**
     * Removes the subscription made in onCreate; without it the bus keeps a reference to the
     * destroyed activity and keeps delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ApprovalUpdateEvent reloads the order, and the event's content is not read. With the
     * default EventBus thread mode this runs on the posting thread, and it touches views through
     * clearOrderData.
     */
    @Subscribe
    public void selectPersonRes(ApprovalUpdateEvent event){
        clearOrderData();
        loadOrderDetail();
    }


    /**
     * Binds every view, reads the settings and intent extras, and wires the click listeners; no
     * order data is shown until onComplete fills it.
     */
    private void initViews() {
        repairers = new ArrayList<>();
        alreadyAddIds = new ArrayList();
        // Both settings come from the fendian_all_infor preferences with default 0; hasParts gates
        // the get-material entry.
        hasParts = SpUtils.getValue(this, "fendian_all_infor", "workorder_has_parts", 0);
        needSign = SpUtils.getValue(this, "fendian_all_infor", "order_need_sign", 0);
        currentStatusLayout = (LinearLayout) findViewById(R.id.ll_current_order_status);
        logAreaLayout = (RelativeLayout) findViewById(R.id.rl_log_area);
        orderProcessText = (TextView) findViewById(R.id.tv_order_process);
        orderProcessTimeText = (TextView) findViewById(R.id.tv_order_process_time);
        stepView = (StepView) findViewById(R.id.stepView);
        allOrderLayout = (RelativeLayout) findViewById(R.id.rl_all_order_layout);
        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        clockImageView = (ImageView) findViewById(R.id.iv_clock);
        faultPhotoGrid = (GridView) findViewById(R.id.gv_fault_photo);
        repairersGrid = (GridView) findViewById(R.id.gv_repairers);
        repairAfterPhotoGrid = (GridView) findViewById(R.id.gv_repair_after_photo) ;
        evaluationPhotoGrid = (GridView) findViewById(R.id.gv_evaluation_photo);
        appointmentLayout = (LinearLayout) findViewById(R.id.ll_appointment_time);
        appointmentTimeText = (TextView) findViewById(R.id.tv_appointment_time);
        connectCustomerLayout = (LinearLayout) findViewById(R.id.ll_connect_customer);
        connectCustomerDescLayout = (LinearLayout) findViewById(R.id.ll_connect_customer_des);
        connectCustomerText = (TextView) findViewById(R.id.tv_connect_customer);
        connectCustomerDescText = (TextView) findViewById(R.id.tv_connect_customer_des);
        useMaterialLayout = (RelativeLayout) findViewById(R.id.rl_use_material);
        materialNumText = (TextView) findViewById(R.id.tv_show_material_num);

        costLayout = (LinearLayout) findViewById(R.id.ll_is_cost);
        workHourText = (TextView) findViewById(R.id.tv_work_hour);
        hourCostText = (TextView) findViewById(R.id.tv_hour_cost);
        materialCostText = (TextView) findViewById(R.id.tv_material_cost);
        costDescText = (TextView) findViewById(R.id.tv_cost_des);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);

        signLayout = (LinearLayout) findViewById(R.id.ll_sign);
        signListView = (IndexListView) findViewById(R.id.lv_sign);
        signImageLayout = (LinearLayout) findViewById(R.id.ll_sign_image);
        signImageView = (ImageView) findViewById(R.id.iv_sign);

        receiveOrderTimeText = (TextView) findViewById(R.id.tv_receive_order_time);
        arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time);
        repairEndTimeText = (TextView) findViewById(R.id.tv_repair_end_time);
        orderCostTimeText = (TextView) findViewById(R.id.tv_order_cost_time);
        repairLocationText = (TextView) findViewById(R.id.tv_repair_location);
        faultTrueTypeText = (TextView) findViewById(R.id.tv_fault_true_type);
        repairStatusText = (TextView) findViewById(R.id.tv_repair_status);
        evaluationTimeText = (TextView) findViewById(R.id.tv_evaluation_time) ;
        evaluationPeopleText = (TextView) findViewById(R.id.tv_evaluation_people);

        speedRatingView = (RatingView) findViewById(R.id.ratingBar_speed);
        professionalRatingView = (RatingView) findViewById(R.id.ratingBar_professional);
        serviceRatingView = (RatingView) findViewById(R.id.ratingBar_service_attitude);
        evaluationText = (TextView) findViewById(R.id.tv_evaluation);
        topTitleView = (TextView) findViewById(R.id.tv_topview_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);

        bottomButtonsLayout = (LinearLayout) findViewById(R.id.ll_bottom_out_bg);
        moreButtonsLayout = (LinearLayout) findViewById(R.id.ll_more);
        lookRecordLayout = (RelativeLayout) findViewById(R.id.rl_look_record);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        topTitleView.setText(getString(R.string.order_detail));
        rightTextView.setBackgroundResource(R.drawable.qr_code);
        rightTextView.setVisibility(View.GONE);

        headImageView = (CircleImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        teamText = (TextView) findViewById(R.id.tv_team);
        connectText = (TextView) findViewById(R.id.tv_connect);
        callPhoneText = (TextView) findViewById(R.id.tv_call_phone);
        daiImageView = (ImageView) findViewById(R.id.iv_dai);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        toRepairTimeText = (TextView) findViewById(R.id.tv_to_repair_time);
        locationText = (TextView) findViewById(R.id.tv_location);
        positionText = (TextView) findViewById(R.id.tv_position);
        faultTypeText = (TextView) findViewById(R.id.tv_fault_type);
        faultDescribeText = (TextView) findViewById(R.id.tv_fault_discribe);
        deviceListLayout = (LinearLayout) findViewById(R.id.ll_device_list);
        faultPhotoLayout = (LinearLayout) findViewById(R.id.ll_fault_photo);

        repairersLayout = (LinearLayout) findViewById(R.id.ll_repairers);
        repairRecordLayout = (LinearLayout) findViewById(R.id.ll_repair_record);
        repairAfterPhotoLayout = (LinearLayout) findViewById(R.id.ll_repair_after_photo);
        myEvaluationLayout = (LinearLayout) findViewById(R.id.ll_my_evaluation);
        evaluationPhotoLayout = (LinearLayout) findViewById(R.id.ll_evaluation_photo);

        repairProcessDescribeText = (TextView) findViewById(R.id.tv_repair_process_discribe);
        notationText = (TextView) findViewById(R.id.tv_notation);
        deviceListView = (IndexListView) findViewById(R.id.lv_device);
        getMaterialText = (TextView) findViewById(R.id.tv_get_material);

        // intent_type is forwarded to DeviceListAdapter and to the action list request; order_id
        // identifies the order in every request this screen sends.
        intentType = getIntent().getStringExtra("intent_type");
        orderId = getIntent().getStringExtra("order_id");
        affairsId = getIntent().getStringExtra("affairsId");
        if (TextUtils.isEmpty(affairsId)) {
            affairsId = "";
        }

        // The scanner is started with request code 0, which onActivityResult ignores because it
        // only handles request code 1; the entry itself is hidden just above.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllOrderDetailActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, 0);
            }
        });
        // These views are dispatched by view id in the activity's onClick switch.
        connectText.setOnClickListener(this);
        callPhoneText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        getMaterialText.setOnClickListener(this);
        useMaterialLayout.setOnClickListener(this);
        bottomButtonsLayout.setOnClickListener(this);
        logAreaLayout.setOnClickListener(this);
        lookRecordLayout.setOnClickListener(this);
        signImageView.setOnClickListener(this);
        // Puts the initial focus on the title view instead of any other focusable view.
        topTitleView.setFocusable(true);
        topTitleView.setFocusableInTouchMode(true);
        topTitleView.requestFocus();
    }

    /**
     * Sends the detail request for orderId in the shop stored in global_shop_info, with the
     * activity as the callback, then opens the loading dialog; the reply lands in onComplete and
     * the dialog is closed later by handleButtonListener.
     */
    private void loadOrderDetail() {
        ShopApi.getInstatnce().GetRepairDetail(this, orderId, SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""),
                "1", this);
        createLoadingDialog(this, getString(R.string.loading));
    }

    /**
     * Sets the get-material entry, the used-material row and the cost block from repairState,
     * partsNum, isSale, pauseState and the repairer list, so it must run after onComplete has
     * filled those. State values other than "1" to "6" change nothing.
     */
    private void updateStatusButtons(String repairState) {
        switch (repairState) {
            case "1":
                getMaterialText.setVisibility(View.GONE);
                useMaterialLayout.setVisibility(View.GONE);
                costLayout.setVisibility(View.GONE);
                break;
            case "2":
                // The entry is shown or hidden only when the current user is among the repairers;
                // otherwise it keeps whatever visibility the layout or an earlier load left.
                for (int i = 0; i < repairers.size(); i++) {
                    if (repairers.get(i).getId().equals(fendianUserId)) {
                        if (hasParts == 1) {
                            getMaterialText.setVisibility(View.VISIBLE);
                        } else {
                            getMaterialText.setVisibility(View.GONE);
                        }
                    }
                }
                // For example, partsNum "3.00" gives the chosen background with "3.00" above the
                // label, while "0.00" gives the empty pick background and no text.
                if (!"0.00".equals(partsNum)) {
                    getMaterialText.setBackgroundResource(R.mipmap.get_material_default);
                    getMaterialText.setText(partsNum + "\n" +"已选择");
                } else {
                    getMaterialText.setBackgroundResource(R.mipmap.get_material);
                    getMaterialText.setText("");
                }
                break;
            case "3":
                for (int i = 0; i < repairers.size(); i++) {
                    if (repairers.get(i).getId().equals(fendianUserId)) {
                        if (hasParts == 1) {
                            getMaterialText.setVisibility(View.VISIBLE);
                        } else {
                            getMaterialText.setVisibility(View.GONE);
                        }
                    }
                }

                if (!"0.00".equals(partsNum)) {
                    getMaterialText.setBackgroundResource(R.mipmap.get_material_default);
                    getMaterialText.setText(partsNum + "\n" +"已选择");
                } else {
                    getMaterialText.setBackgroundResource(R.mipmap.get_material);
                    getMaterialText.setText("");
                }
                // With pauseState "1" the method returns here, so the cost block and the
                // used-material row keep their earlier visibility.
                if(pauseState.equals("1")){
                    return;
                }
                if (isSale.equals("1")) { //是否同意有偿维修
                    costLayout.setVisibility(View.VISIBLE);
                } else {
                    costLayout.setVisibility(View.GONE);
                }
                // For example, "2.50" shows the used-material row and "0.00" hides it; text that
                // is not a number makes parseDouble throw NumberFormatException.
                if(Double.parseDouble(partsNum) > 0){  //大于0显示出来
                    useMaterialLayout.setVisibility(View.VISIBLE);
                }else{
                    useMaterialLayout.setVisibility(View.GONE);
                }
                break;
            // States "4" to "6" share the same rules: no get-material entry, the used-material row
            // when partsNum is above zero, and the cost block when isSale is "1".
            case "4":
                getMaterialText.setVisibility(View.GONE);
                if(Double.parseDouble(partsNum) > 0){  //大于0显示出来
                    useMaterialLayout.setVisibility(View.VISIBLE);
                }else{
                    useMaterialLayout.setVisibility(View.GONE);
                }
                if (isSale.equals("1")) {  //有偿
                    costLayout.setVisibility(View.VISIBLE);
                }else{
                    costLayout.setVisibility(View.GONE);
                }
                break;
            case "5":
                getMaterialText.setVisibility(View.GONE);
                if(Double.parseDouble(partsNum) > 0){  //大于0显示出来
                    useMaterialLayout.setVisibility(View.VISIBLE);
                }else{
                    useMaterialLayout.setVisibility(View.GONE);
                }
                if (isSale.equals("1")) { //isSale 是否同意有偿维修
                    costLayout.setVisibility(View.VISIBLE);
                }else{
                    costLayout.setVisibility(View.GONE);
                }
                break;
            case "6":
                getMaterialText.setVisibility(View.GONE);
                if(Double.parseDouble(partsNum) > 0){  //大于0显示出来
                    useMaterialLayout.setVisibility(View.VISIBLE);
                }else{
                    useMaterialLayout.setVisibility(View.GONE);
                }
                if (isSale.equals("1")) {
                    costLayout.setVisibility(View.VISIBLE);
                }else{
                    costLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds the bottom action bar from handleButtons. The first four slots are always added with
     * weight 1; a slot with no action stays a blank, unclickable view, so the labelled ones keep a
     * quarter width. For example, two actions give two labels and two blanks. With more than four
     * actions a "···" button is added as a fifth slot and the rest go to moreButtonsLayout, so six
     * actions give four in the bar and two in the overflow row.
     */
    private void buildHandleButtons() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        // Vertical padding of 12dp, converted to pixels for the current screen density and shared
        // by every generated button.
        int vPadding = DensityUtils.dip2px(this, 12f);

        final TextView moreButton = new TextView(this);
        moreButton.setPadding(0, vPadding, 0, vPadding);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setTextSize(16.0F);
        moreButton.setTextColor(ContextCompat.getColor(this, R.color.patrol_gray));
        moreButton.setBackgroundResource(R.drawable.shape_orderdetail_btn);
        moreButton.setLayoutParams(param);
        moreButton.setText("···");
        moreButton.setTag(Integer.valueOf(1));
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // moreVisible holds the next intended state: true means this tap shows the
                // overflow row, and toggleMoreButtons flips the flag.
                toggleMoreButtons(moreVisible);
            }
        });

        for (int i = 0; i < 4; i++) {
            final TextView buttonView = new TextView(this);
            buttonView.setPadding(0, vPadding, 0, vPadding);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setTextSize(16.0F);
            if (i < handleButtons.getData().size()) {
                // is_common 1 gets the highlighted style, 2 the unavailable style and any other
                // value the plain style; the style is only visual, because the blocking happens in
                // handleButtonClick.
                if (handleButtons.getData().get(i).getIs_common() == 1) { //重点提醒操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn2);
                } else if (handleButtons.getData().get(i).getIs_common() == 2) { //暂未开放操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.patrol_gray));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn3);
                } else {  //普通操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.patrol_gray));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn);
                }
                buttonView.setLayoutParams(param);
                buttonView.setText(handleButtons.getData().get(i).getButton_name());
                // The tag carries the action's button_key, which the click listener passes to
                // handleButtonClick as the switch key.
                buttonView.setTag(Integer.valueOf(handleButtons.getData().get(i).getButton_key()));
                buttonView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleButtonClick(((Integer) v.getTag()).intValue(), v);
                    }
                });
            }

            // Added even when a slot is empty, which keeps the bar split into four equal parts.
            bottomButtonsLayout.addView(buttonView);
        }

        // Only lists longer than four get the "···" button and the overflow row; indexes 4 and up
        // go there in server order.
        if(handleButtons.getData().size() > 4){
            bottomButtonsLayout.addView(moreButton);
            for (int i=4; i<handleButtons.getData().size(); i++){
                final TextView buttonView = new TextView(this);
                buttonView.setPadding(0, vPadding, 0, vPadding);
                buttonView.setGravity(Gravity.CENTER);
                buttonView.setTextSize(16.0F);
                if (handleButtons.getData().get(i).getIs_common() == 1) { //重点提醒操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn2);
                } else if (handleButtons.getData().get(i).getIs_common() == 2) { //暂未开放操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.patrol_gray));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn3);
                } else {  //普通操作
                    buttonView.setTextColor(ContextCompat.getColor(this, R.color.patrol_gray));
                    buttonView.setBackgroundResource(R.drawable.shape_orderdetail_btn);
                }
                buttonView.setLayoutParams(param);
                buttonView.setText(handleButtons.getData().get(i).getButton_name());
                buttonView.setTag(Integer.valueOf(handleButtons.getData().get(i).getButton_key()));
                buttonView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleButtonClick(((Integer) v.getTag()).intValue(), v);
                    }
                });
                moreButtonsLayout.addView(buttonView);
            }
        }
    }

    /**
     * True means the next tap on the "···" button shows moreButtonsLayout; toggleMoreButtons
     * stores the opposite value after each toggle.
     */
    boolean moreVisible = true;

    /**
     * Shows or hides the overflow row with the matching animation and stores the opposite value in
     * moreVisible, so successive taps alternate.
     */
    private void toggleMoreButtons(boolean show) {
        if (show) {
            moreButtonsLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(AllOrderDetailActivity.this,
                    R.anim.view_bottom_show);
            moreButtonsLayout.startAnimation(anim);
            moreVisible = false;
        } else {
            moreButtonsLayout.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(AllOrderDetailActivity.this,
                    R.anim.view_bottom_hide);
            moreButtonsLayout.startAnimation(anim);
            moreVisible = true;
        }
    }


    /**
     * Sets the repairer, repair record, after-repair photo and evaluation sections from
     * repairState. It reads fixedPics and evaluationPics, so it may only run after onComplete has
     * assigned them. State "3" with pauseState "1" hides the record and photo sections; states "4"
     * to "6" always show repairers and the record, and only "6" shows the evaluation.
     */
    private void updateVisibilityByState(String repairState) {
        switch (repairState) {
            case "1" :
                repairersLayout.setVisibility(View.GONE);
                repairRecordLayout.setVisibility(View.GONE);
                repairAfterPhotoLayout.setVisibility(View.GONE);
                myEvaluationLayout.setVisibility(View.GONE);
                evaluationPhotoLayout.setVisibility(View.GONE);
                break;
            case "2" :
                // In states "2" and "3" the repairer section depends on the list, so an order with
                // no repairers yet shows none.
                if (repairers.size() > 0) {
                    repairersLayout.setVisibility(View.VISIBLE);
                } else {
                    repairersLayout.setVisibility(View.GONE);
                }
                repairRecordLayout.setVisibility(View.GONE);
                repairAfterPhotoLayout.setVisibility(View.GONE);
                myEvaluationLayout.setVisibility(View.GONE);
                evaluationPhotoLayout.setVisibility(View.GONE);
                break;
            case "3" :
                if (repairers.size() > 0) {
                    repairersLayout.setVisibility(View.VISIBLE);
                } else {
                    repairersLayout.setVisibility(View.GONE);
                }
                if(pauseState.equals("1")){
                    repairRecordLayout.setVisibility(View.GONE);
                    repairAfterPhotoLayout.setVisibility(View.GONE);
                }else{
                    repairRecordLayout.setVisibility(View.VISIBLE);
                    if (fixedPics.size() > 0) {
                        repairAfterPhotoLayout.setVisibility(View.VISIBLE);
                    } else {
                        repairAfterPhotoLayout.setVisibility(View.GONE);
                    }
                }
                myEvaluationLayout.setVisibility(View.GONE);
                evaluationPhotoLayout.setVisibility(View.GONE);
                break;
            case "4" :
                repairersLayout.setVisibility(View.VISIBLE);
                repairRecordLayout.setVisibility(View.VISIBLE);
                if (fixedPics.size() > 0) {
                    repairAfterPhotoLayout.setVisibility(View.VISIBLE);
                } else {
                    repairAfterPhotoLayout.setVisibility(View.GONE);
                }
                myEvaluationLayout.setVisibility(View.GONE);
                evaluationPhotoLayout.setVisibility(View.GONE);
                break;
            case "5" :
                repairersLayout.setVisibility(View.VISIBLE);
                repairRecordLayout.setVisibility(View.VISIBLE);
                if (fixedPics.size() > 0) {
                    repairAfterPhotoLayout.setVisibility(View.VISIBLE);
                } else {
                    repairAfterPhotoLayout.setVisibility(View.GONE);
                }
                myEvaluationLayout.setVisibility(View.GONE);
                evaluationPhotoLayout.setVisibility(View.GONE);
                break;
            case "6" :
                repairersLayout.setVisibility(View.VISIBLE);
                repairRecordLayout.setVisibility(View.VISIBLE);
                if (fixedPics.size() > 0) {
                    repairAfterPhotoLayout.setVisibility(View.VISIBLE);
                } else {
                    repairAfterPhotoLayout.setVisibility(View.GONE);
                }
                myEvaluationLayout.setVisibility(View.VISIBLE);
                if (evaluationPics.size() > 0) {
                    evaluationPhotoLayout.setVisibility(View.VISIBLE);
                } else {
                    evaluationPhotoLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Latest action list; buildHandleButtons reads it, and handleButtonClick reads it again on
     * every tap.
     */
    HandleButtonEntity handleButtons;
    /**
     * Receives the action list for the current user. Every path closes the loading dialog
     * opened by loadOrderDetail.
     */
    private ResponseCallback handleButtonListener = new ResponseCallback() {

        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
            finishDialog();

        }

        @Override
        public void onFailure(String str) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            LogUtils.d("AllOrderDetailActivity", "onError");
            finishDialog();
        }

        // An empty body returns after closing the dialog, without building any buttons.
        @Override
        public void onComplete(String response) {
            finishDialog();
            LogUtils.d("AllOrderDetailActivity", "handleButton" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            Gson gson = new Gson();
            handleButtons = gson.fromJson(response, HandleButtonEntity.class);
            // With actions, the bar is shown and the record entry follows billCode.
            if (handleButtons.getData().size() > 0) {
                bottomButtonsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(billCode)) {
                    lookRecordLayout.setVisibility(View.VISIBLE);
                }else{
                    lookRecordLayout.setVisibility(View.GONE);
                }
            } else {
                // Without actions, the bar is hidden and the record entry is pinned to the bottom
                // of its parent to take the bar's place. The rule is added to the existing layout
                // params and stays there on later loads.
                bottomButtonsLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(billCode)) {
                    lookRecordLayout.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) lookRecordLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }else{
                    lookRecordLayout.setVisibility(View.GONE);
                }
            }

            // Runs even for an empty list; the four blank slots then sit inside the hidden bar.
            buildHandleButtons(); //封装 动态button
        }

    };

    /**
     * Dispatches a tapped action by its button_key. Every child screen except the deliver screen
     * is started with request code 1, so its result comes back through onActivityResult.
     */
    private void handleButtonClick(int key, View v) {
        // any not yet available operation blocks the buttons and shows its description
        for (int i =0; i<handleButtons.getData().size(); i++){
            if (handleButtons.getData().get(i).getIs_common() == 2) {
                showShortToast(handleButtons.getData().get(i).getDesc());
                return;
            }
        }
        Intent intent;
        Bundle bundle;
        switch (key) {
            // Key 1 only asks for confirmation; the cancel request itself is sent from the popup's
            // OK button.
            case 1:   //取消工单
                showConfirmPopup(1, "取消工单", "确定取消此工单？", "取消", "确定");
                makeWindowDark();
                break;
            // Accepting sends the current user's id; receiveOrderListener closes the dialog and
            // finishes on success.
            case 2:   //接单
                ShopApi.getInstatnce().ReceiveOrder(this, orderId, fendianUserId, receiveOrderListener);
                createLoadingDialog(this, "接单中...");
                break;
            // Keys 3 and 4 open the same repairer picker and differ only in dispatch_type "1" or
            // "2"; both pass the current repair users, the dispatch users and the ids already
            // added.
            case 3:
                intent = new Intent(this, RepairerListActivity.class);
                bundle = new Bundle();
                bundle.putParcelableArrayList("repairUserObj", (ArrayList) repairUsers);
                bundle.putParcelableArrayList("dispatchUserObj", (ArrayList) dispatchUsers);
                bundle.putString("orderId", orderId);
                bundle.putString("dispatch_type", "1");
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddIds);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case 4:
                intent = new Intent(this, RepairerListActivity.class);
                bundle = new Bundle();
                bundle.putParcelableArrayList("repairUserObj", (ArrayList) repairUsers);
                bundle.putParcelableArrayList("dispatchUserObj", (ArrayList) dispatchUsers);
                bundle.putString("orderId", orderId);
                bundle.putString("dispatch_type", "2");
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddIds);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            // Starting the repair goes through startRepairListener, which reloads the order in
            // place on success.
            case 5:
                ShopApi.getInstatnce().StartRepair(this, orderId, fendianUserId, startRepairListener);
                createLoadingDialog(this, "加载中...");
                break;
            case 6:
                //草稿箱中还有未提交的单据时先去提交
                if (billInDraft > 0) {
                    makeWindowDark();
                    showConfirmPopup(6, "有领料单据或还料单据未提交！", "", "取消", "去提交");
                } else {
                    // Hands the cached order data to the repair report screen. Extras are looked
                    // up by exact key, so spellings such as falultId and faltTypeId must stay as
                    // written to match what the receiving screen reads.
                    intent = new Intent(this, RepairProcessActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("falultId", faultUserId);
                    intent.putExtra("deviceIds", deviceIds);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("placeId", placeId);
                    intent.putExtra("placeName", placeName);
                    intent.putExtra("faltTypeId", faultTypeId);
                    intent.putExtra("faltTypeName", faultTypeName);
                    intent.putExtra("faltTypePid", faultTypePid);
                    intent.putExtra("workprocess", workProcess);
                    intent.putExtra("partsNum", partsNum);
                    intent.putExtra("partsSaleMoney", partsSaleMoney);
                    intent.putExtra("workHour", workingHours);
                    intent.putExtra("sale", isSale);
                    intent.putExtra("workHourType", workingHoursType);
                    intent.putExtra("manhour_money", manhourMoney);
                    intent.putExtra("is_store", hasStore);
                    intent.putExtra("isRelation", isRelation);
                    intent.putExtra("isCustomConfirm", orderEntity.getData().get(0).getIs_workorder_confirm());
                    // Customer info goes as relation_customer when the order is linked and has a
                    // store_detail entry; otherwise store_json is sent if stores_json is present,
                    // and neither extra is sent when both checks fail.
                    if (isRelation == 1 && orderEntity.getData().get(0).getStore_detail().size() > 0) {
                        intent.putExtra("relation_customer", (Serializable) orderEntity.getData().get(0).getStore_detail().get(0));
                    } else if (orderEntity.getData().get(0).getStores_json() != null) {
                        intent.putExtra("store_json", (Serializable) orderEntity.getData().get(0).getStores_json());
                    }
                    intent.putExtra("sale_desc", saleDesc); //费用备注
                    startActivityForResult(intent, 1);
                }
                break;
            // Key 7 opens the popup with a reason field; its OK button sends FaultConfirmOrder
            // with confirmType "2".
            case 7:
                showConfirmPopup(4, "驳回原因", "", "取消", "确定");
                makeWindowDark();
                break;
            case 8:
                // A signature that is already uploaded, or a charge that needs none, leads
                // straight to the confirm popup. Otherwise "1" and "2" open the signing screen in
                // two modes, whose result codes 65 and 66 come back to onActivityResult; any other
                // value does nothing.
                if (!TextUtils.isEmpty(signFileId) || chargeNeedSign.equals("0")) {
                    showConfirmPopup(2, "确认工单", "是否确认当前工单已经结束？", "再看看", "确认");
                    makeWindowDark();
                } else if (chargeNeedSign.equals("1")) {
                    intent = new Intent(this, PatrolSignActivity.class);
                    intent.putExtra("signActivity", 2);
                    startActivityForResult(intent, 1);
                } else if (chargeNeedSign.equals("2")) {
                    intent = new Intent(this, PatrolSignActivity.class);
                    intent.putExtra("signActivity", 3);
                    startActivityForResult(intent, 1);
                }
                break;
            // The evaluation screen gets the same affairsId that the confirm request uses.
            case 9:
                intent = new Intent(this, EvaluationActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("affairsId", affairsId);
                startActivityForResult(intent, 1);
                break;
            // The deliver screen is started with startActivity, so its outcome does not come back
            // here and the order is not reloaded when it closes.
            case 10:
                intent = new Intent(this, RepairDeliverActivity.class);
                bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddIds);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Key 11 opens the reason popup of type 5, whose OK button rejects a pause request.
            case 11:
                showConfirmPopup(5, "驳回原因", "", "取消", "确定");
                makeWindowDark();
                break;
            // Key 12 agrees to a pause request; pauseVerifyAction is set first so that
            // pauseVerifyListener can choose the agreed message.
            case 12:
                pauseVerifyAction = 1;
                ShopApi.getInstatnce().workOrderPauseVerify(this, orderId, fendianUserId, "1", "", pauseVerifyListener);
                final String loading = getString(R.string.loading);
                createLoadingDialog(this, loading);
                break;
            case 13:
                intent = new Intent(this, RestartOrderActivity.class);
                bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putStringArrayList("already_add", (ArrayList<String>) alreadyAddIds);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Handles the accept reply. Return code "0" finishes with result 1 so the caller refreshes,
     * "041" finishes without a result, and any other code keeps the screen open; the dialog is
     * then closed.
     */
    private ResponseCallback receiveOrderListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail receiveOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String returnCode = obj.optString("returncode");
            if (returnCode.equals("0")) {
                showBlackBgWhiteTextToast("接单成功");
                setResult(1);
                finish();
            } else if(returnCode.equals("041")){
                showBlackBgWhiteTextToast("工单已被抢");
                finish();
            }
            finishDialog();
        }
    };

    /**
     * Handles a dispatch reply: "0" and "041" show their toast and finish the screen without a
     * result, and any other code returns and leaves it open. No dialog is closed here.
     */
    private ResponseCallback dispatchOrderListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail dispatchOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String returnCode = obj.optString("returncode");
            if (returnCode.equals("0")) {
                showBlackBgWhiteTextToast("指派成功");
            } else if (returnCode.equals("041")) {
                showBlackBgWhiteTextToast("工单已被抢");
            } else {
                return;
            }
            finish();
        }
    };


    /**
     * Handles the cancel reply: "0" finishes with result 1, and any other code shows a failure
     * toast. The popup path that sends this request opens no loading dialog, so none is closed.
     */
    private ResponseCallback closeOrderListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail closeOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj.optString("returncode").equals("0")) {
                showBlackBgWhiteTextToast("工单取消成功！");
                setResult(1);
                finish();
            } else {
                showBlackBgWhiteTextToast("取消失败");
            }
        }
    };

    /**
     * Handles both the confirm and the reject replies, which are told apart by the confirmType set
     * when the request was sent.
     */
    private ResponseCallback faultConfirmListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail faultConfirmOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(response);
                String returnCode = obj.optString("returncode");
                obj.optInt("repairstate");
                if (returnCode.equals("0")) {

                    // Confirm ("1") keeps the screen open and reloads it to show the new state;
                    // reject ("2") finishes with result 1.
                    if (confirmType.equals("1")) {
                        finishDialog();
                        clearOrderData();
                        loadOrderDetail();

                    } else if (confirmType.equals("2")) {
                        setResult(1);
                        finishDialog();
                        finish();
                    }
                } else {
                    showShortToast("提交失败,请稍后再试");
                    finishDialog();
                }
            } catch (JSONException e) {
                finishDialog();
                e.printStackTrace();
            }

        }
    };

    /**
     * On "0" it sets result 1 so the caller refreshes whenever this screen later closes, then
     * clears and reloads the order in place.
     */
    private ResponseCallback startRepairListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail startRepair" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj.optString("returncode").equals("0")) {
                setResult(1);
                clearOrderData();
                loadOrderDetail();
            }
            finishDialog();
        }
    };

    /**
     * Handles accepting a dispatched order: "0" and "041" finish without a result, and any other
     * code shows a failure toast and stays.
     */
    private ResponseCallback receiveDispatchListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail receiveDispatchMeOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String returnCode = obj.optString("returncode");
            if (returnCode.equals("0")) {
                showBlackBgWhiteTextToast("接单成功");
                finish();
            } else if(returnCode.equals("041")){
                showBlackBgWhiteTextToast("工单已被抢");
                finish();
            }else {
                showBlackBgWhiteTextToast("接单失败");
            }
            finishDialog();
        }
    };

    /**
     * Handles rejecting a dispatched order: "0" finishes, and anything else shows a toast and
     * stays; no dialog is closed.
     */
    private ResponseCallback rejectDispatchListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("AllOrderDetailActivity", "onError");
        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AllOrderDetailActivity", "Detail rejectDispatchMeOrder" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj.optString("returncode").equals("0")) {
                showShortToast("success");
                finish();
            } else {
                showShortToast("fail");
            }
        }
    };

    /**
     * Empties everything that onComplete and buildHandleButtons append to, so a reload does not
     * double the buttons, repairers, added ids or photo thumbnails. Scalar fields such as partsNum
     * are left for onComplete to overwrite.
     */
    private void clearOrderData() {
        // These hold the generated action buttons; without this the next buildHandleButtons would
        // add a second set next to the old one.
        bottomButtonsLayout.removeAllViews();
        moreButtonsLayout.removeAllViews();
        repairers.clear();
        alreadyAddIds.clear();
        faultThumbs.clear();
        faultFiles.clear();
        repairAfterThumbs.clear();
        repairAfterFiles.clear();
        evaluationThumbs.clear();
        evaluationFiles.clear();
    }

    /**
     * 1-based index, as text, of the last progress entry with state 1; onComplete sets it.
     */
    String progressStep = "";
    /**
     * Only request code 1 is handled. Result 1 is passed up and the screen finishes; 2, 3 and 4
     * reload the order; 65 and 66 come from the signing screen and lead to the confirm popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(1);
                finish();
            } else if (resultCode == 2 || resultCode == 3 || resultCode == 4) {
                clearOrderData();
                loadOrderDetail();
            } else if (resultCode == 65) {
                // Result 65 with no data returns without uploading or showing the popup.
                if(data != null) {
                    if("".equals(data)){
                        return;
                    }
                }else{
                    return;
                }

                BitmapFactory.decodeFile(data.getStringExtra("sign"));
                List<File> files = new ArrayList<>();
                files.add(new File(data.getStringExtra("sign")));
                // The sign extra is a file path, and the upload runs asynchronously. signFileId is
                // set only when the upload succeeds, so the confirm popup shown next sends
                // whatever signFileId holds at the moment OK is tapped.
                uploadSignFiles(files);
                showConfirmPopup(2, "确认工单", "是否确认当前工单已经结束？", "再看看", "确认");
                makeWindowDark();
            } else if (resultCode == 66) {
                // Result 66 shows the confirm popup without an upload, so the confirm request
                // sends the current signFileId, which stays empty unless an earlier upload set it.
                showConfirmPopup(2, "确认工单", "是否确认当前工单已经结束？", "再看看", "确认");
                makeWindowDark();
            }
        }
    }


    /**
     * Posts the files as one multipart request to the file endpoint for the current shop, with
     * fields img_files0, img_files1 and so on, each reporting progress to uploadListener. On
     * success with return code "0" and data present, the first returned id becomes signFileId; on
     * failure only a toast is shown and signFileId keeps its old value.
     */
    private void uploadSignFiles(List<File> file){
        Request<String> request = NoHttp.createStringRequest(AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id="
                + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), RequestMethod.POST);
        request.add("user_id", fendianUserId);
        for(int i=0; i<file.size(); i++){
            FileBinary binary = new FileBinary(file.get(i));
            binary.setUploadListener(0, uploadListener);
            request.add("img_files"+i, binary);
        }
        // Both result handlers dismiss the progress dialog that uploadListener.onStart created,
        // but only if it exists and is showing.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.upload_failed));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson("AllOrderDetailActivity", response.get());
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                Gson gson = new Gson();
                EnergyFileEntity energyFileEntity = gson.fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(energyFileEntity.getReturncode())) {
                    if (energyFileEntity.getData() != null){
                        signFileId = energyFileEntity.getData().get(0).getId();

                    }
                }
            }
        }, false, false);
    }

    /**
     * Cases that break build an intent, which the shared startActivity at the end launches; cases
     * that return start their own screen or popup, or do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rl_log_area :  //logs界面
                intent = new Intent(this, OrderLogsActivity.class);
                intent.putExtra("orderId", orderId);
                break;
            case R.id.rl_look_record :
                intent = new Intent(this, BillListActivity.class);
                intent.putExtra("title", getString(R.string.parts_bill_record));
                intent.putExtra("workerId", orderId);
                intent.putExtra("itemType", 1);
                intent.putExtra("from", 4);
                intent.putExtra("type", 7);
                break;
            case R.id.rl_use_material :
                intent = new Intent(this, AlreadyGetMaterialActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("updateOrLook", 2);
                break;
            // onComplete hides signImageLayout when signPics is null or empty, so after a load
            // this tap is reachable only when index 0 exists.
            case R.id.iv_sign :
                String[] images = {signPics.get(0).getPhoto_file()};
                Intent intent2 = new Intent(this, PicBrowseActivity.class);
                intent2.putExtra("images", images);
                startActivity(intent2);
                return;
            // Tapping the bar's background shows the overflow row directly, with no animation and
            // no change to moreVisible.
            case R.id.ll_bottom_out_bg :
                moreButtonsLayout.setVisibility(View.VISIBLE);
                return;
            // Offers a call to the reporting user's mobile number, cached from the detail reply in
            // onComplete.
            case R.id.tv_call_phone :
                UiUtils.popCallPhoneAlter(mainFrame, this, this, customerPhone, customerPhone);
                UiUtils.makeWindowDark(this);
                return;
            case R.id.tv_get_material :
                // Uses the same "0.00" rule as updateStatusButtons: chosen parts open the
                // taken-material list with updateOrLook 1, and no parts open the room picker.
                // Request code 1 lets results 2 to 4 reload the order.
                if (!"0.00".equals(partsNum)) {
                    intent = new Intent(this, AlreadyGetMaterialActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("updateOrLook", 1);
                } else {
                    intent = new Intent(this, PickRoomActivity.class);
                    intent.putExtra("mWorkOrderId", orderId);
                    intent.putExtra("itemType", 1);
                }

                startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
        startActivity(intent);



    }

    /**
     * Created by uploadListener.onStart and dismissed by the result handlers in uploadSignFiles;
     * it is null until the first upload starts.
     */
    private ProgressDialog progressDialog;
    /**
     * Shows a centred modal popup whose OK action depends on type: 1 cancels the order, 2 confirms
     * it, 3 opens the evaluation, 4 rejects the confirmation with a reason, 5 rejects a pause
     * request with a reason, and 6 opens the bill list. Callers pair it with makeWindowDark, and
     * the dismiss listener calls makeWindowLight.
     */
    private void showConfirmPopup(final int type, String head, String content, String cancel, final String ok) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_pup, null);
        TextView headText = (TextView) view.findViewById(R.id.head_title);
        headText.setText(head);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        final EditText etReason = (EditText) view.findViewById(R.id.et_reject_cause);
        // Types 4 and 5 replace the message text with the reason input.
        if (4 == type || 5 == type) {
            tvContent.setVisibility(View.GONE);
            etReason.setVisibility(View.VISIBLE);
        }
        Button okButton = (Button) view.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setText(cancel);
        okButton.setText(ok);
        // Width is four fifths of screenWidth and height is WRAP_CONTENT (-2); for example, a
        // screen 1080 pixels wide gives a popup 864 pixels wide.
        actionPopup = new PopupWindow(view, screenWidth * 4 / 5, -2, true);
        actionPopup.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, which also runs the dismiss listener.
        actionPopup.setBackgroundDrawable(new ColorDrawable(0));
        actionPopup.setOutsideTouchable(true);
        actionPopup.showAtLocation(allOrderLayout, Gravity.CENTER, 0, 0);
        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For type 3 the cancel button leaves the screen with result 1 instead of just
                // closing the popup.
                if (3 == type) {
                    setResult(1);
                    finish();
                } else {
                    actionPopup.dismiss();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the type checks, so for types 4 and 5 an empty
                // reason still closes it and only the toast remains.
                actionPopup.dismiss();
                // Type 1 sends the cancel request without a loading dialog, and closeOrderListener
                // handles the reply.
                if (1 == type) {
                    ShopApi.getInstatnce().CloseOrder(AllOrderDetailActivity.this, orderId, fendianUserId, closeOrderListener);
                } else if (2 == type) {
                    confirmType = "1";
                    createLoadingDialog(AllOrderDetailActivity.this, "请稍后...");
                    ShopApi.getInstatnce().FaultConfirmOrder(AllOrderDetailActivity.this, orderId, fendianUserId, confirmType, "", affairsId, signFileId, faultConfirmListener);
                } else if (3 == type) {
                    Intent intent = new Intent(AllOrderDetailActivity.this, EvaluationActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, 1);
                } else if (4 == type) {
                    // The reason is required; the same text is sent as the rejection reason, with
                    // confirmType "2" and an empty signature id.
                    if(TextUtils.isEmpty(etReason.getText().toString())){
                        showBlackBgWhiteTextToast("请填写驳回原因");
                        return;
                    }
                    confirmType = "2";
                    createLoadingDialog(AllOrderDetailActivity.this, "请稍后...");
                    ShopApi.getInstatnce().FaultConfirmOrder(AllOrderDetailActivity.this, orderId, fendianUserId, confirmType, etReason.getText().toString(), affairsId, "",faultConfirmListener);
                }else if(5 == type){
                    // The pause rejection also requires a reason; pauseVerifyAction 2 makes
                    // pauseVerifyListener show the rejected message.
                    if(!TextUtils.isEmpty(etReason.getText().toString())) {
                        pauseVerifyAction = 2;
                        ShopApi.getInstatnce().workOrderPauseVerify(AllOrderDetailActivity.this, orderId, fendianUserId, "2", etReason.getText().toString(), pauseVerifyListener);
                        createLoadingDialog(AllOrderDetailActivity.this, getString(R.string.loading));
                    }else{
                        showBlackBgWhiteTextToast("请填写驳回原因");
                        return;
                    }
                }else if(6 == type){
                    // Opens the bill list with the same extras as the record entry in onClick, but
                    // under request code 1 so its result is handled.
                    Intent intent = new Intent(AllOrderDetailActivity.this, BillListActivity.class);
                    intent.putExtra("title", getString(R.string.parts_bill_record));
                    intent.putExtra("workerId", orderId);
                    intent.putExtra("itemType", 1);
                    intent.putExtra("from", 4);
                    intent.putExtra("type", 7);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    // 1: pause request agreed, 2: pause request rejected
    private int pauseVerifyAction = 0;
    /**
     * Handles the reply to agreeing to or rejecting a pause request. On "0" it chooses the toast
     * from pauseVerifyAction (1 for agree, any other value for reject) and reloads; other codes
     * only close the dialog.
     */
    private ResponseCallback pauseVerifyListener = new ResponseCallback() {
        @Override
        public void onException() {
            LogUtils.d("AllOrderDetailActivity", "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String str) {
            LogUtils.d("AllOrderDetailActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            LogUtils.d("AllOrderDetailActivity", "onError");
            finishDialog();
        }

        @Override
        public void onComplete(final String response) {
            LogUtils.d("AllOrderDetailActivity", "处理挂单申请 listener" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj.optString("returncode").equals("0")) {
                    if(pauseVerifyAction==1) {
                        showBlackBgWhiteTextToast("已同意挂单");
                    }else{
                        showBlackBgWhiteTextToast("已拒绝");
                    }
                  clearOrderData();
                  loadOrderDetail();
            }
            finishDialog();
        }
    };


    /**
     * Drives the progress dialog for the signature upload. The dialog is created in onStart and
     * dismissed in uploadSignFiles's onSucceed or onFailed.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        // A new ProgressDialog is created each time an upload starts, replacing the one the field
        // held before.
        @Override
        public void onStart(int what) {
            progressDialog = new ProgressDialog(AllOrderDetailActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        // Only valid after onStart has created the dialog for this upload.
        @Override
        public void onProgress(int what, int progress) {
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }
    };
    private int needSign = 0;

    /**
     * Opens the browser at the tapped position over all fault photos; the arrays are index-aligned
     * with faultThumbs, which feeds the grid.
     */
    AdapterView.OnItemClickListener faultPhotoClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AllOrderDetailActivity.this, PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", faultPhotoUrls);
            intent.putExtra("titles", faultPhotoTitles);
            startActivity(intent);
        }
    };

    /**
     * Same as the fault photos, over the after-repair URLs and titles built in onComplete.
     */
    AdapterView.OnItemClickListener repairAfterClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AllOrderDetailActivity.this, PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", repairAfterUrls);
            intent.putExtra("titles", repairAfterTitles);
            startActivity(intent);
        }
    };

    /**
     * Same as the fault photos, over the evaluation URLs and titles built in onComplete.
     */
    AdapterView.OnItemClickListener evaluationPhotoClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AllOrderDetailActivity.this, PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", evaluationUrls);
            intent.putExtra("titles", evaluationTitles);
            startActivity(intent);
        }
    };


    /**
     * Last log entry of the order, whose content and date fill the process line.
     */
    AllOrderDetailEntity.DataEntity.LastLogEntity lastLog;
    /**
     * Receives the detail reply for loadOrderDetail, with the whole order held in the first data
     * entry. Fields are cached for handleButtonClick and the views are filled. updateStatusButtons
     * and updateVisibilityByState run only after everything they read is set, and the action list
     * is requested last.
     */
    @Override
    public void onComplete(String response) {
        LogUtils.d("AllOrderDetailActivity", response);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        Gson gson = new Gson();
        orderEntity = gson.fromJson(response, AllOrderDetailEntity.class);
        // Any return code other than "0" leaves the screen as it was.
        if (orderEntity.getReturncode().equals("0")) {
            // These cached strings drive the switches in updateStatusButtons and
            // updateVisibilityByState and the checks in handleButtonClick.
            repairState = orderEntity.getData().get(0).getRepairstate();
            pauseState=  orderEntity.getData().get(0).getPause_state();
            statusText.setText(orderEntity.getData().get(0).getRepairstate_name());
            chargeNeedSign = orderEntity.getData().get(0).getCharge_workorder_need_sign(); //签字
            partsNum = orderEntity.getData().get(0).getParts_num();
            isSale = orderEntity.getData().get(0).getIs_sale();
            partsSaleMoney = orderEntity.getData().get(0).getParts_sale_money();

            manHoursStr = orderEntity.getData().get(0).getMan_hours_str();
            workingHours = orderEntity.getData().get(0).getWorking_hours();
            workingHoursType = orderEntity.getData().get(0).getWorking_hours_type();
            manhourMoney= orderEntity.getData().get(0).getManhour_money();
            billInDraft = orderEntity.getData().get(0).getBill_in_draft();

            repairUsers = orderEntity.getData().get(0).getRepair_user_arr();
            // Every repair user id is recorded as already added, before the dispatch users are
            // considered further down.
            for (int i = 0; i < repairUsers.size(); i++) {
                alreadyAddIds.add(repairUsers.get(i).getId());
            }
            // Appended rather than assigned, so repairersAdapter and updateStatusButtons read the
            // same list object; on reloads clearOrderData empties it first.
            repairers.addAll(repairUsers);
                //StepView
            List<AllOrderDetailEntity.DataEntity.ProgressEntity> progressList = orderEntity.getData().get(0).getProgress();
            // Step labels, in the order the server sends them.
            String[] words = new String[progressList.size()];
                for (int i=0; i<words.length; i++){
                    words[i] = progressList.get(i).getWord();
                }
            List<String> data = Arrays.asList(words);
            stepView.setSteps(data);
            // Each entry with state 1 selects its 1-based step, so the last one wins. For states
            // [1, 1, 0], steps 1 and then 2 are selected and progressStep ends as "2".
            for (int i = 0; i<progressList.size(); i++){
                    if (progressList.get(i).getState() == 1){
                        stepView.selectedStep(i+1);
                        progressStep = (i+1) + "";
                    }
                }
            signPics = orderEntity.getData().get(0).getScene_sign_pic();
            // A null or empty list hides the signature layout; otherwise the first picture is
            // loaded into it.
            if (signPics != null && signPics.size() > 0) {
                    signImageLayout.setVisibility(View.VISIBLE);
                    BXTImageLoader.setImageView(signPics.get(0).getPhoto_file(), signImageView);
                } else {
                    signImageLayout.setVisibility(View.GONE);
                }

                lastLog = orderEntity.getData().get(0).getLast_log();
                orderProcessText.setText(lastLog.getContent());
                orderProcessTimeText.setText(lastLog.getCreate_date());

                // Any replace_json entries show the daiImageView marker and are listed ahead of
                // the cause in the fault text.
                replaceList = orderEntity.getData().get(0).getReplace_json();
                if (replaceList.size() > 0) {
                    daiImageView.setVisibility(View.VISIBLE);
                } else {
                    daiImageView.setVisibility(View.GONE);
                }
                // Only the first reporting user is shown and cached, so fault_user_arr must have
                // at least one entry.
                BXTImageLoader.setImageView(orderEntity.getData().get(0).getFault_user_arr().get(0).getHead_pic(), headImageView);
                customerPhone = orderEntity.getData().get(0).getFault_user_arr().get(0).getMobile();
                headImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllOrderDetailActivity.this, PersonalInformation.class);
                        intent.putExtra("userId", orderEntity.getData().get(0).getFault_user_arr().get(0).getId());
                        intent.putExtra("shopId", SpUtils.getValue(AllOrderDetailActivity.this, "global_shop_info", "global_shop_id", ""));
                        startActivity(intent);
                    }
                });
                nameText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getName());
                teamText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getDepartment_name());
                positionText.setText(orderEntity.getData().get(0).getFault_user_arr().get(0).getDuty_name());
                faultUserId = orderEntity.getData().get(0).getFault_user_arr().get(0).getId();
                faultUserName = orderEntity.getData().get(0).getFault_user_arr().get(0).getName();
                faultOutUserId = orderEntity.getData().get(0).getFault_user_arr().get(0).getOut_userid();
                // When the current user reported the order, the contact and call entries are
                // hidden.
                if (faultUserId.equals(fendianUserId)) {
                    connectText.setVisibility(View.GONE);
                    callPhoneText.setVisibility(View.GONE);
                }
                orderNumText.setText(orderEntity.getData().get(0).getOrderid());
                toRepairTimeText.setText(orderEntity.getData().get(0).getFault_time_name());
                // Values other than "1" and "2" leave the appointment row as it was.
                if (orderEntity.getData().get(0).getIs_appointment().equals("1")) { //是否预约 1 否 2 是
                    appointmentLayout.setVisibility(View.GONE);
                } else if (orderEntity.getData().get(0).getIs_appointment().equals("2")) {
                    appointmentLayout.setVisibility(View.VISIBLE);
                    appointmentTimeText.setText(orderEntity.getData().get(0).getAppointment_time_name());
                }
                faultTypeText.setText(orderEntity.getData().get(0).getFaulttype_name());
                storesJson = orderEntity.getData().get(0).getStores_json();
                // With stores_json, the location shows the store_location label, the store name
                // and the room name on three lines; otherwise it shows place_name.
                if (storesJson != null) {
                    hasStore = true;
                    locationText.setText(getResources().getString(R.string.store_location) +
                            "\n" +storesJson.getStores_name() + "\n" + storesJson.getRoom_name());
                } else {
                    locationText.setText(orderEntity.getData().get(0).getPlace_name());
                }
                isRelation = orderEntity.getData().get(0).getIs_wjy_relation();
                // Each replace entry becomes "name : content" on its own line before the cause;
                // one entry with name A, content B and cause C gives "A : B\nC".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < replaceList.size(); i++) {
                    stringBuilder.append(replaceList.get(i).getName() + " : " + replaceList.get(i).getContent());
                    stringBuilder.append("\n");
                }
                faultDescribeText.setText(stringBuilder + orderEntity.getData().get(0).getCause());
                faultDescribeText.setTextIsSelectable(true);
                // Phone numbers in the text become tappable links, and the text can also be
                // selected.
                Linkify.addLinks(faultDescribeText, Linkify.PHONE_NUMBERS);
                faultDescribeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + faultDescribeText));
                        startActivity(intent);

                    }
                });

                // Visibility set here is only a first pass; updateVisibilityByState later sets the
                // after-repair and evaluation sections again by state.
                faultPics = orderEntity.getData().get(0).getFault_pic();
                if (faultPics.size() == 0) {
                    faultPhotoLayout.setVisibility(View.GONE);
                } else {
                    faultPhotoLayout.setVisibility(View.VISIBLE);
                }
                fixedPics = orderEntity.getData().get(0).getFixed_pic();
                if (fixedPics.size() == 0) {
                    repairAfterPhotoLayout.setVisibility(View.GONE);
                }
                evaluationPics = orderEntity.getData().get(0).getEvaluation_pic();
                if (evaluationPics.size() == 0) {
                    evaluationPhotoLayout.setVisibility(View.GONE);
                }
                // The first store_detail entry fills the customer name and description rows.
                if (orderEntity.getData().get(0).getStore_detail().size() > 0) {
                    connectCustomerLayout.setVisibility(View.VISIBLE); //客户布局
                    connectCustomerDescLayout.setVisibility(View.VISIBLE); //客户描述布局
                    connectCustomerText.setText(orderEntity.getData().get(0).getStore_detail().get(0).getStores_name());
                    connectCustomerDescText.setText(orderEntity.getData().get(0).getStore_detail().get(0).getInfo());
                } else {
                    connectCustomerLayout.setVisibility(View.GONE);
                    connectCustomerDescLayout.setVisibility(View.GONE);
                }
                // Each array is sized to its list, so position i in a grid matches index i here.
                faultPhotoUrls = new String[faultPics.size()];
                faultPhotoTitles = new String[faultPics.size()];
                repairAfterUrls = new String[fixedPics.size()];
                repairAfterTitles = new String[fixedPics.size()];
                evaluationUrls = new String[evaluationPics.size()];
                evaluationTitles = new String[evaluationPics.size()];
                if (faultPics.size() != 0 || faultPics != null) {
                    for (int i=0; i<faultPics.size(); i++) {
                        faultThumbs.add(faultPics.get(i).getPhoto_thumb_file());
                        faultFiles.add(faultPics.get(i).getPhoto_file());
                        faultPhotoUrls[i] = faultPics.get(i).getPhoto_file();
                        // A title is the label string plus a 1-based number, so index 0 gets the
                        // label followed by 1.
                        faultPhotoTitles[i] = getString(R.string.image_baoxiu) + (i + 1);
                    }
                }
                if (fixedPics.size() != 0 || fixedPics != null) {
                    for (int i=0; i<fixedPics.size(); i++) {
                        repairAfterThumbs.add(fixedPics.get(i).getPhoto_thumb_file());
                        repairAfterFiles.add(fixedPics.get(i).getPhoto_file());
                        repairAfterUrls[i] = fixedPics.get(i).getPhoto_file();
                        repairAfterTitles[i] = getString(R.string.image_weixiuok) + (i +1);
                    }
                }
                if (evaluationPics.size() != 0 || evaluationPics != null) {
                    for (int i=0; i<evaluationPics.size(); i++) {
                        evaluationThumbs.add(evaluationPics.get(i).getPhoto_thumb_file());
                        evaluationFiles.add(evaluationPics.get(i).getPhoto_file());
                        evaluationUrls[i] = evaluationPics.get(i).getPhoto_file();
                        evaluationTitles[i] = getString(R.string.image_pingjia) + (i + 1);
                    }
                }

                // New adapters are created on every load, each over its thumbnail list.
                faultPhotoAdapter = new PhotoAdapter(AllOrderDetailActivity.this, faultThumbs);
                faultPhotoGrid.setAdapter(faultPhotoAdapter);
                faultPhotoGrid.setOnItemClickListener(faultPhotoClickListener);
                repairAfterPhotoAdapter = new PhotoAdapter(AllOrderDetailActivity.this, repairAfterThumbs);
                repairAfterPhotoGrid.setAdapter(repairAfterPhotoAdapter);
                repairAfterPhotoGrid.setOnItemClickListener(repairAfterClickListener);
                evaluationPhotoAdapter = new PhotoAdapter(AllOrderDetailActivity.this, evaluationThumbs);
                evaluationPhotoGrid.setAdapter(evaluationPhotoAdapter);
                evaluationPhotoGrid.setOnItemClickListener(evaluationPhotoClickListener);

                List<AllOrderDetailEntity.DataEntity.DeviceListsEntity> deviceLists = orderEntity.getData().get(0).getDevice_lists();
                if (deviceLists.size() == 0) {
                    deviceListLayout.setVisibility(View.GONE);
                } else {
                    deviceListLayout.setVisibility(View.VISIBLE);
                }
                // deviceName and deviceIds are set only when there is exactly one device, as name
                // and code on two lines; with none or several they keep their previous values,
                // which are null on the first load.
                if (deviceLists != null && deviceLists.size() == 1){
                    deviceName = deviceLists.get(0).getName() + "\n" + deviceLists.get(0).getCode_number();
                    deviceIds = deviceLists.get(0).getId();
                }

                placeId = orderEntity.getData().get(0).getPlace_id();
                placeName = orderEntity.getData().get(0).getPlace_name();
                faultTypeId = orderEntity.getData().get(0).getFaulttype_id();
                faultTypeName = orderEntity.getData().get(0).getFaulttype_name();
                faultTypePid = orderEntity.getData().get(0).getFaulttype_pid();
                deviceListAdapter = new DeviceListAdapter(AllOrderDetailActivity.this, deviceLists, "2", orderEntity.getData().get(0).getTask_type(),
                        orderId, intentType);
                deviceListView.setAdapter(deviceListAdapter);

                // The grid and its click handler both read repairers, so a tapped position matches
                // the list.
                repairersAdapter = new RepairerAdapter(AllOrderDetailActivity.this, repairers);
                repairersGrid.setAdapter(repairersAdapter);

                repairersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(AllOrderDetailActivity.this, PersonalInformation.class);
                        intent.putExtra("userId", repairers.get(position).getId());
                        intent.putExtra("shopId", SpUtils.getValue(AllOrderDetailActivity.this, "global_shop_info", "global_shop_id", ""));
                        startActivity(intent);
                    }
                });

                // Dispatch users are added to alreadyAddIds unless they are the reporting user.
                dispatchUsers = orderEntity.getData().get(0).getDispatch_user_arr();
                for (int i = 0; i<dispatchUsers.size(); i++) {
                    if (!dispatchUsers.get(i).getId().equals(faultUserId)) {
                        alreadyAddIds.add(dispatchUsers.get(i).getId());
                    }
                }
                workProcess = orderEntity.getData().get(0).getWorkprocess();

                // The report object supplies the times, the real place, the real fault type, the
                // result and the process text, so it must be present in the reply.
                receiveOrderTimeText.setText(orderEntity.getData().get(0).getReport().getAccept_time_name());
                arriveTimeText.setText(orderEntity.getData().get(0).getReport().getStart_time_name());
                repairEndTimeText.setText(orderEntity.getData().get(0).getReport().getEnd_time_name());
                orderCostTimeText.setText(orderEntity.getData().get(0).getReport().getLabor_time_name());
                repairLocationText.setText(orderEntity.getData().get(0).getReport().getReal_place_name());
                faultTrueTypeText.setText(orderEntity.getData().get(0).getReport().getReal_faulttype_name());
                repairStatusText.setText(orderEntity.getData().get(0).getReport().getReal_repairstate_name());
                repairProcessDescribeText.setText(orderEntity.getData().get(0).getReport().getWorkprocess());
                // The notation line shows only when opt_content is non-empty: opt_name followed by
                // opt_data, then opt_content on the next line.
                if(!TextUtils.isEmpty(orderEntity.getData().get(0).getInstructions_info().getOpt_content())){
                    notationText.setVisibility(View.VISIBLE);
                    notationText.setText(orderEntity.getData().get(0).getInstructions_info().getOpt_name() +
                    orderEntity.getData().get(0).getInstructions_info().getOpt_data() + "\n"+
                    orderEntity.getData().get(0).getInstructions_info().getOpt_content());
                }else{
                    notationText.setVisibility(View.GONE);
                }

                // Runs after repairers, partsNum, isSale and pauseState have been set above.
                updateStatusButtons(repairState); //更新调用接口后生成布局

                //设置我的评价人
                if(orderEntity.getData().get(0).getEvaluation_user_arr().size() > 0) {
                    // Only the first evaluator's name is shown; with no evaluator the text keeps
                    // its previous value.
                    evaluationPeopleText.setText(orderEntity.getData().get(0).getEvaluation_user_arr().get(0).getName());
                }
                 //评价信息
                speedRatingView.setRating(orderEntity.getData().get(0).getPraise().getSpeed());
                professionalRatingView.setRating(orderEntity.getData().get(0).getPraise().getProfessional());
                serviceRatingView.setRating(orderEntity.getData().get(0).getPraise().getServe());
                evaluationTimeText.setText(orderEntity.getData().get(0).getEvaluation_time_name());
                evaluationText.setText(orderEntity.getData().get(0).getEvaluation_notes());
                 //费用信息
                materialNumText.setText(partsNum);
                // workHourText shows man_hours_str, while workingHours, which is sent to the
                // repair screen, is a separate field.
                workHourText.setText(manHoursStr);
                hourCostText.setText(manhourMoney + "元");
                materialCostText.setText(orderEntity.getData().get(0).getParts_sale_money() + "元");
                costDescText.setText(orderEntity.getData().get(0).getSale_desc());
                // The total is the sum of both parsed amounts: "50.00" and "12.50" give 62.5
                // followed by the currency suffix, because a double prints without trailing zeros.
                totalMoneyText.setText((Double.parseDouble(manhourMoney) + Double.parseDouble(orderEntity.getData().get(0).getParts_sale_money())) + "元");
                // Kept for key 6, which forwards it as sale_desc.
                saleDesc = orderEntity.getData().get(0).getSale_desc();
                 //客户确认
                confirmList = orderEntity.getData().get(0).getConfirm_json();
                // With confirm rows, the sign section is shown and each row opens its signature
                // picture; with none, the section's visibility is left unchanged.
                if(confirmList.size() > 0){
                    signLayout.setVisibility(View.VISIBLE);
                    signPicUrls = new String[1];
                    confirmAdapter = new ConfirmAdapter(this, confirmList);
                    signListView.setAdapter(confirmAdapter);
                    signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            signPicUrls[0] = confirmList.get(position).getSign_pic_url();
                            Intent intent = new Intent(AllOrderDetailActivity.this, PicBrowseActivity.class);
                            intent.putExtra("images", signPicUrls);
                            startActivity(intent);
                        }
                    });
                }

            // Set before the action list request, because handleButtonListener reads it to decide
            // on the record entry.
            billCode = orderEntity.getData().get(0).getBill_code();

            // Runs here because fixedPics and evaluationPics are assigned above.
            updateVisibilityByState(repairState); //更新调用接口后生成布局
            // Requested last, so the action buttons match the state just loaded; its listener also
            // closes the loading dialog opened by loadOrderDetail.
            ShopApi.getInstatnce().HandleButton(this, fendianUserId, orderId, intentType, handleButtonListener);

            }
        }

}
