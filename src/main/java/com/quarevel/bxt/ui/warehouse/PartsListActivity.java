/*
 * Lets the user pick materials from a warehouse room and submit them, behaving differently by the
 * int type extra. requestPartsList pages results into the static partsList shown by
 * ShopCarAdapter. Adapter callbacks, EventBus events and the quantity popup move rows into a cart,
 * and updateTotals or setPrise redraws the footer. The cart is the static selectedParts for types
 * 1 to 4 and PickRoomActivity.partsList otherwise. The settlement button serialises that cart to
 * JSON and submits it through one of four ShopApi calls. When signing is required it detours
 * through PatrolSignActivity and a file upload, and partsJson carries the payload across that
 * round trip.
 */
package com.quarevel.bxt.ui.warehouse;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PickRoomPopAdapter;
import com.quarevel.bxt.bean.EventBusCommonBean;
import com.quarevel.bxt.bean.MaterialMaxNumPopEventBus;
import com.quarevel.bxt.bean.PartsFilterBean;
import com.quarevel.bxt.bean.SelectedMaterialDelBean;
import com.quarevel.bxt.entity.BillDetailEntity;
import com.quarevel.bxt.entity.ChooseRoomEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.adapter.PartListAdapter;
import com.quarevel.bxt.ui.warehouse.shopcar.adapter.ShopCarAdapter;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ShopToDetailListener;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.JsonUtil;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 页面名称：选择物料
 */
public class PartsListActivity extends BaseActivity implements View.OnClickListener,
        ProductUpdateListener, ShopToDetailListener, XListView.XListViewListener {
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 搜索
     */
    private ClearEditText searchEdit;
    private TextView searchView;
    /**
     * 扫描二维码
     */
    private ImageView scanView;
    /**
     * 筛选图标
     */
    private TextView filterView;
    /**
     * Anchor view for the centred input and notice popups shown with showAtLocation.
     */
    private RelativeLayout rootLayout;
    /**
     * Paged list: pull-up loading is on and pull-to-refresh is off (set in initView), so
     * onLoadMore is the only gesture that fetches another page.
     */
    private XListView partsListView;
    /**
     * Adapter over the static partsList; its holder-click listener starts the fly-to-cart
     * animation and its callbacks arrive through ProductUpdateListener.
     */
    private ShopCarAdapter partsAdapter;
    /**
     * 库存按钮
     */
    private ImageButton stockButton;
    /**
     * Transparent full-window layer added to the decor view, so flying item images can be placed
     * by window coordinates above all other content and cleared in one call.
     */
    private FrameLayout animLayer;
    /**
     * Number of fly animations in flight; raised in onAnimationStart and lowered in
     * onAnimationEnd, and only when it falls back to zero is the layer cleared.
     */
    private int animCount = 0;
    /**
     * True from the moment the last flight ends until the handler has cleared animLayer;
     * flyItemToCart clears the layer itself if a new flight starts in that gap.
     */
    private boolean animIdle = false;

    /**
     * 购物车中价格
     */
    private TextView priseView;
    /**
     * 购物车图片数量
     */
    private TextView cartCountView;
    /**
     * Submit button, and also the vertical target of the fly animation: its window Y position sets
     * where the flying image lands.
     */
    private TextView settlementView;

    /**
     * 预约数量
     **/
    private TextView cartView;
    /**
     * Shown inside the pop-up cart for types 5 and 6 when PickRoomActivity.partsList is empty.
     */
    private TextView emptyView;

    /**
     * 已选择物料
     */
    private ListView shopProductListView;
    /**
     * Shows PickRoomActivity.partsList in the pop-up cart; notified alongside partsAdapter
     * whenever cart numbers change.
     */
    private PartListAdapter cartAdapter;

    /**
     * 购物车layout
     **/
    private FrameLayout cardLayout;
    /**
     * Together with cardLayout and bgLayout this forms the pop-up cart; tapping bgLayout hides all
     * three.
     */
    private LinearLayout cardShopLayout;
    private View bgLayout;
    private TextView clearCacheView;

    /**
     * 筛选条件
     */
    private DrawerLayout drawerLayout;
    /**
     * Hosts the PartsFilterFragment placed by initData; opened from the filter icon.
     */
    private FrameLayout drawerContent;

    /**
     * Created in uploadListener.onStart for each upload and dismissed once the upload request
     * succeeds.
     */
    private ProgressDialog progressDialog;

    /**
     * These three icons get explicit bounds in initView because setCompoundDrawables draws a
     * drawable using its bounds.
     */
    private Drawable inputIcon;
    private Drawable warnIcon;
    private Drawable askIcon;

    /**
     * Title arrows: dropDown marks the room list as open, defaultDropDown as closed.
     */
    private Drawable defaultDropDown, dropDown;
    /**
     * Built lazily on the first room popup and reused, so it keeps pointing at the same roomList
     * instance.
     */
    private PickRoomPopAdapter roomAdapter;

    /**
     * Next page to request, starting at 1. A new search, filter, scan or room resets it to 1, and
     * a successful reply advances it by one.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, e.g. page 3 with size 5 asks for rows 11 to 15.
     */
    private int pageSize = 5;

    /**
     * roomId and roomName are stamped on every row of partsList; targetRoomId only travels to
     * addBill.
     */
    private String roomId = "", roomName = "", targetRoomId = "";

    private Boolean isModify = false;      //修改单据标志
    /**
     * Pass-through values from the intent that are forwarded unchanged to the bill, order and
     * my-parts requests.
     */
    private String actTypeId = "", workUid = "", factoryId = "", approvalUids = "", approvalTargetUids = "";

    /**
     * When true, or when tax is non-empty, the tax rate for loaded bill rows comes from tax rather
     * than from each row.
     */
    private boolean isSupplier;

    /**
     * 类型
     **/
    private int type = 1;
    /**
     * Remark text forwarded with addBill, modifyBill and addMyParts.
     */
    private String desc = "";

    /**
     * Room picker popup, rebuilt on every showRoomPopup call.
     */
    private PopupWindow roomPopup;

    /**
     * Bill being modified; supplies the room name, depot_parts_ids filter, bill_token and the rows
     * copied into selectedParts.
     */
    private BillDetailEntity.DataEntity billDetail;

    //修改工单获取数据与添加必须的参数
    private String contentJson;
    /**
     * Work order the parts belong to; sent with modifyBill, addOrderParts and the type 5 list
     * request.
     */
    private String workOrderId = "";

    /**
     * Defaults to 1 and is sent as a string to getPickPartsList and addOrderParts.
     */
    private int itemType;

    /**
     * Rows passed in for type 6; initData stamps the current room on them.
     */
    private List<PartListEntity.DataEntity> myParts;
    /**
     * Picks the result code after a successful addOrderParts: 4 when true, 1 otherwise.
     */
    private boolean firstChoose;

    /**
     * Rooms offered in the title popup, loaded once from the cached JSON in loadRoomList.
     */
    private List<ChooseRoomEntity.DataEntity> roomList = new ArrayList<>();

    /**
     * Public static, so the list outlives this instance and is shared with any code that reads it;
     * initView clears it and onComplete refills it page by page.
     */
    public static List<PartListEntity.DataEntity> partsList = new ArrayList<>();
    /**
     * Cart for types 1 to 4, holding the same row objects as partsList where ids match, so edits
     * to one show in the other.
     */
    public static List<PartListEntity.DataEntity> selectedParts = new ArrayList<>();      //购物车已点击的数据

    /**
     * 物料搜索
     **/
    private String keyword = "";

    /**
     * 物料筛选参数
     **/
    private String classId = "";
    /**
     * Only consulted to decide whether the filter icon shows its active state.
     */
    private int filterType = 0;
    private String unitPriceStart = "", unitPriceEnd = "", totalPriceStart = "", totalPriceEnd = "";
    /**
     * isHave starts at "0" and goes to every list request; depotPartsIds limits the list to the
     * bill's parts when modifying.
     */
    private String stockStart = "", stockEnd = "", timeStart = "", timeEnd = "", isHave = "0", depotPartsIds = "";

    /**
     * Rebuilt by every showInputPopup call; the caller must then show it and darken the window.
     */
    private PopupWindow inputPopup;

    /**
     * 1 asks for a signature once and reuses signFileId afterwards, 2 asks on every submit, and
     * any other value submits without signing.
     */
    private int signType = 0;   //签字方式
    /**
     * Id of the uploaded signature file; set from the first file returned by the upload and sent
     * with modifyBill.
     */
    private String signFileId = "";     //签字文件ID

    /**
     * taxType "2" makes initData copy a tax rate onto each row loaded from a bill being modified.
     */
    private String taxType = "";
    private String tax = "";

    /**
     * Message 0 is posted when the last fly animation ends; clearing the layer here, outside the
     * animation callback, removes the finished images and resets animIdle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    // Any exception while removing views is ignored so animIdle is still reset
                    // below.
                    animLayer.removeAllViews();
                } catch (Exception e) {
                }
                animIdle = false;
            }
        }

    };


    /**
     * Handles the addOrderParts reply used by types 5 and above; success closes the screen, and
     * returncode "014" reopens the over-stock notice instead.
     */
    private ResponseCallback addOrderCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String return_code = jsonObject.optString("returncode");
            if (return_code.equals("0")) {
                showBlackBgWhiteTextWithIconToast(1, "提交成功");
                // The caller can tell the two flows apart by the result code: 4 for a first
                // choice, 1 otherwise.
                if (firstChoose) {
                    setResult(4);
                } else {
                    setResult(1);
                }
                finish();
            } else if (return_code.equals("014")) {
                // Popup type 2 is the "cannot exceed current stock" notice; it is shown and the
                // window dimmed, leaving the screen open.
                showInputPopup(2, null);
                inputPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();
            }
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("PartsListActivity", "onException");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onError(NetResultEntity errEntity) {
            LogUtils.d("PartsListActivity", "onError");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onFailure(String backResult) {
            LogUtils.d("PartsListActivity", "onFailure");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }
    };

    /**
     * Handles addBill and addMyParts replies: returncode "0" toasts the server message and
     * finishes with RESULT_OK, any other code toasts returnmsg and keeps the screen open.
     */
    private ResponseCallback addBillCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String return_code = jsonObject.optString("returncode");
            if (return_code.equals("0")) {
                // Every type gets the same handling in both branches: server message, RESULT_OK
                // and finish.
                if (type == 1 || type == 2 || type == 3 || type == 4) {
                    showBlackBgWhiteTextWithIconToast(1, jsonObject.optString("returnmsg"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showBlackBgWhiteTextWithIconToast(1, jsonObject.optString("returnmsg"));
                    setResult(RESULT_OK);
                    finish();
                }

            } else {
                showBlackBgWhiteTextToast(jsonObject.optString("returnmsg"));
            }
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("PartsListActivity", "onException");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onError(NetResultEntity errEntity) {
            LogUtils.d("PartsListActivity", "onError");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onFailure(String backResult) {
            LogUtils.d("PartsListActivity", "onFailure");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }
    };

    /**
     * Handles modifyBill replies; returncode "0" or "051" counts as success, anything else shows
     * the server message and stays.
     */
    private ResponseCallback modifyBillCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String return_code = jsonObject.optString("returncode");
            if (return_code.equals("0") || return_code.equals("051")) {
                showBlackBgWhiteTextWithIconToast(1, "提交成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showBlackBgWhiteTextToast(jsonObject.optString("returnmsg"));
            }
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("PartsListActivity", "onException");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onError(NetResultEntity errEntity) {
            LogUtils.d("PartsListActivity", "onError");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }

        @Override
        public void onFailure(String backResult) {
            LogUtils.d("PartsListActivity", "onFailure");
            finishDialog();
            showBlackBgWhiteTextToast("提交失败");
        }
    };

    /**
     * Progress callbacks for each signature file binary registered in uploadSignFiles.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new horizontal dialog per upload start, so progress can be shown as a bar.
            progressDialog = new ProgressDialog(PartsListActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            // Moves the bar; progressDialog was created in onStart for this upload.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView sets up views and starts the first page request; the loading dialog shown after
        // it is closed by finishDialog in onComplete.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_parts_list);
        initView();
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));
    }

    @Override
    public void onDestroy() {
        // Pairs with the EventBus register in initView so this activity stops receiving filter,
        // scan and cart events once destroyed.
        super.onDestroy();
        //取消eventbus注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Result code 3 marks a back-out; it must be set before super.onBackPressed finishes the
        // activity.
        setResult(3);

        super.onBackPressed();
    }

    /**
     * Adds a match-parent transparent FrameLayout straight to the window decor view and returns
     * it, giving the fly animation a surface that covers the whole window.
     */
    private FrameLayout createPlaceHolderLayer() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayer = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(lp);
        animLayer.setBackgroundResource(android.R.color.transparent);
        decor.addView(animLayer);
        return animLayer;
    }

    /**
     * 初始化view
     */
    private void initView() {

        //注册eventbus
        EventBus.getDefault().register(this);

        // Read before initData, because requestPartsList for type 5 sends it.
        itemType = getIntent().getIntExtra("itemType", 1);

        firstChoose = getIntent().getBooleanExtra("mIsFirstChoose", false);
        contentJson = getIntent().getStringExtra("contentJson");
        if (TextUtils.isEmpty(contentJson)) {
            contentJson = "";
        }

        // Both lists are static, so they are emptied here to start from an empty cart and list.
        selectedParts.clear();
        partsList.clear();

        defaultDropDown = ContextCompat.getDrawable(PartsListActivity.this, R.mipmap.default_drop_down);
        dropDown = ContextCompat.getDrawable(PartsListActivity.this, R.mipmap.drop_down);
        // Bounds equal to the drawables' minimum size; without them setCompoundDrawables would
        // draw nothing.
        defaultDropDown.setBounds(0, 0, defaultDropDown.getMinimumWidth(), defaultDropDown.getMinimumHeight());
        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());


        titleView = (TextView) findViewById(R.id.tv_topview_title);
        searchEdit = (ClearEditText) findViewById(R.id.et_search);
        searchView = (TextView) findViewById(R.id.tv_search);
        scanView = (ImageView) findViewById(R.id.iv_scan_code);
        filterView = (TextView) findViewById(R.id.tv_right_text);
        // Inactive filter icon; filter() switches it to the pressed icon once any condition is
        // set.
        filterView.setBackgroundResource(R.mipmap.patrol_screen_);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        partsListView = (XListView) findViewById(R.id.lv_parts);
        stockButton = (ImageButton) findViewById(R.id.ib_is_stock);
        // Created once here and reused by every fly animation.
        animLayer = createPlaceHolderLayer();

        //购物车
        priseView = (TextView) findViewById(R.id.shoppingPrise);
        cartCountView = (TextView) findViewById(R.id.shoppingNum);
        settlementView = (TextView) findViewById(R.id.settlement);
        cartView = (TextView) findViewById(R.id.shopping_cart);
        emptyView = (TextView) findViewById(R.id.defaultText);
        shopProductListView = (ListView) findViewById(R.id.shopproductListView);
        /* 购物车frameLayout */
        cardLayout = (FrameLayout) findViewById(R.id.cardLayout);
        cardShopLayout = (LinearLayout) findViewById(R.id.cardShopLayout);
        bgLayout = findViewById(R.id.bg_layout);
        clearCacheView = (TextView) findViewById(R.id.tv_clearCache);

        //筛选
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);

        inputIcon = ContextCompat.getDrawable(PartsListActivity.this, R.mipmap.input_material_num);
        warnIcon = ContextCompat.getDrawable(PartsListActivity.this, R.mipmap.wonder_icon);
        askIcon = ContextCompat.getDrawable(PartsListActivity.this, R.mipmap.ask_icon);
        inputIcon.setBounds(0, 0, inputIcon.getMinimumWidth(), inputIcon.getMinimumHeight());
        warnIcon.setBounds(0, 0, warnIcon.getMinimumWidth(), warnIcon.getMinimumHeight());
        askIcon.setBounds(0, 0, askIcon.getMinimumWidth(), askIcon.getMinimumHeight());

        titleView.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        settlementView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        stockButton.setOnClickListener(this);
        scanView.setOnClickListener(this);

        // Load-more only: onRefresh is empty, onLoadMore fetches the next page.
        partsListView.setPullLoadEnable(true);
        partsListView.setPullRefreshEnable(false);
        partsListView.setXListViewListener(this);

        // Returns false so touches still reach the edit text.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key restarts paging with the trimmed keyword; returning false lets
                // the default IME handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    pageIndex = 1;
                    requestPartsList();
                }
                return false;
            }
        });

        partsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 2, 4, 5 and 6 change quantities in the list itself, so row taps do nothing
                // for them.
                if (type == 2 || type == 4 || type == 5 || type == 6) {
                    return;
                }

                Intent addPartsIntent = new Intent(PartsListActivity.this, AddPartsActivity.class);
                // The position minus one is passed as the row index, along with type and tax
                // settings.
                addPartsIntent.putExtra("position", position - 1);
                addPartsIntent.putExtra("type", type);
                addPartsIntent.putExtra("taxType", taxType);
                addPartsIntent.putExtra("tax", tax);
                startActivity(addPartsIntent);
            }
        });

        // Intent data is read in initData, after all views and listeners exist.
        initData();

    }

    /**
     * 初始化
     */
    private void initData() {

        // All extras are read here; any missing string extra leaves its field null, replacing the
        // "" defaults.
        workOrderId = getIntent().getStringExtra("mWorkOrderId"); //string
        roomId = getIntent().getStringExtra("room_id"); //string
        roomName = getIntent().getStringExtra("room_name"); //string
        targetRoomId = getIntent().getStringExtra("targetRoomId"); //string
        // Missing "type" gives 0, which falls into the same branches as 5 and 6 in most checks
        // below.
        type = getIntent().getIntExtra("type", 0);
        actTypeId = getIntent().getStringExtra("actTypeId");
        workUid = getIntent().getStringExtra("workUid");
        factoryId = getIntent().getStringExtra("factoryId");
        approvalUids = getIntent().getStringExtra("approvalUids");
        approvalTargetUids = getIntent().getStringExtra("approvalTargetUids");
        desc = getIntent().getStringExtra("desc");
        isModify = getIntent().getBooleanExtra("isModify", false);
        signType = getIntent().getIntExtra("isSign", 0);
        taxType = getIntent().getStringExtra("taxType");
        tax = getIntent().getStringExtra("tax");
        isSupplier = getIntent().getBooleanExtra("isSupplier", false);

        // Type 5 hides the clear button; setRoomArrow(false) shows the closed arrow and sets
        // dropDownState to true, so the first title tap opens the room list.
        if (type == 5) {
            clearCacheView.setVisibility(View.GONE);
            setRoomArrow(dropDownState);
        }

        // Title shows the room; type 6 and modify mode overwrite it below.
        titleView.setText(roomName);
        if (isModify) {
            // Copy each saved bill row into selectedParts so the cart starts filled with the
            // bill's items.
            billDetail = (BillDetailEntity.DataEntity) getIntent().getSerializableExtra("modifyObj");
            depotPartsIds = billDetail.getDepot_parts_ids();
            if (billDetail != null) {
                //修改时,选中的物料
                for (BillDetailEntity.DataEntity.DataJsonEntity itemData : billDetail.getData_json()) {
                    // New row object per bill line, tagged with the bill's room so onComplete can
                    // match it by id and room.
                    PartListEntity.DataEntity d = new PartListEntity.DataEntity();
                    d.setRoomId(billDetail.getDepot_room_id());
                    d.setRoomName(billDetail.getDepot_room_name());
                    d.setId(String.valueOf(itemData.getDepot_parts_id()));
                    d.setName(itemData.getName());
                    d.setCode(itemData.getCode());
                    d.setModel_number(itemData.getModel_number());
                    // num fills profit, number and count alike, so the row works with both the
                    // count-based and number-based totals.
                    d.setProfit(Double.valueOf(itemData.getNum()));
                    // Empty or "-" prices become 0, so later parsing never meets "-"; e.g. price
                    // "-" gives sale_price "0" and unitPrice 0.0.
                    if (!TextUtils.isEmpty(itemData.getPrice()) && !"-".equals(itemData.getPrice())) {
                        d.setSale_price(itemData.getPrice());
                    } else {
                        d.setSale_price("0");
                    }
                    if (!TextUtils.isEmpty(itemData.getPrice()) && !"-".equals(itemData.getPrice())) {
                        d.setUnitPrice(Double.valueOf(itemData.getPrice()));
                    } else {
                        d.setUnitPrice(0.0);
                    }
                    // Stock is taken from total_num_old.
                    d.setOn_stock_num(itemData.getTotal_num_old());
                    d.setNumber(Double.parseDouble(itemData.getNum()));
                    d.setCount(Double.parseDouble(itemData.getNum()));
                    if (!TextUtils.isEmpty(itemData.getMoney()) && !"-".equals(itemData.getMoney())) {
                        d.setTotalMoney(Double.valueOf(itemData.getMoney()));
                    } else {
                        d.setTotalMoney(0.0);
                    }
                    if (!TextUtils.isEmpty(itemData.getTax_price()) && !"-".equals(itemData.getTax_price())) {
                        d.setTaxPrice(Double.parseDouble(itemData.getTax_price()));
                    } else {
                        d.setTaxPrice(0.0);
                    }
                    if (!TextUtils.isEmpty(itemData.getTax_money()) && !"-".equals(itemData.getTax_money())) {
                        d.setTaxSum(Double.parseDouble(itemData.getTax_money()));
                    } else {
                        d.setTaxSum(0.0);
                    }
                    if ("2".equals(taxType)) {
                        // The tax rate comes from tax when the user is a supplier or tax is set,
                        // otherwise from the row's own tax_rate.
                        d.setTaxRate(Double.parseDouble(isSupplier || !TextUtils.isEmpty(tax) ? tax : itemData.getTax_rate()));
                    }
                    selectedParts.add(d);
                }
            }
        }

        // Type 6 starts with an empty shared cart and gives every passed-in row the current room.
        if (type == 6) {
            titleView.setText(getString(R.string.has_brought_parts));
            PickRoomActivity.partsList.clear();
            myParts = (List<PartListEntity.DataEntity>) getIntent().getSerializableExtra("mMyPartsObj");
            if (myParts != null && myParts.size() > 0) {
                for (PartListEntity.DataEntity m : myParts) {
                    m.setRoomId(roomId);
                    m.setRoomName(roomName);
                }
            }
        }
        // Room list is loaded before any popup can show it.
        loadRoomList(type);
        // The filter drawer gets a fresh PartsFilterFragment with "bool" false, and isHave is
        // reset to "0" to match.
        Fragment fragment = new PartsFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", false);
        isHave = "0";
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();

        // The first page is requested here; its reply lands in onComplete.
        requestPartsList();

        // Types 1 to 4 show selectedParts totals; the rest show PickRoomActivity.partsList prices.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            updateTotals();
        } else {
            setPrise();
        }

        // Main list adapter shares the static partsList, so changes made in onComplete show after
        // notifyDataSetChanged.
        partsAdapter = new ShopCarAdapter(this, partsList, roomId, roomName, type);

        //抛物线中监听添加到购物车逻辑
        partsAdapter.SetOnSetHolderClickListener(new ShopCarAdapter.OnShopCarHolderClickListener() {

            @Override
            public void onHolderClick(Drawable drawable, final int[] start_location) {
                // Called with the tapped item's image and its window position, starting the
                // fly-to-cart animation.
                flyItemToCart(drawable, start_location);
            }

        });

        partsListView.setAdapter(partsAdapter);
        partsAdapter.setCallBackListener(this);

        //领料的区域
        cartAdapter = new PartListAdapter(this, PickRoomActivity.partsList, roomId, roomName, type);
        // Pop-up cart adapter over the shared PickRoomActivity.partsList; its ShopToDetailListener
        // callbacks come back to onUpdateDetailList.
        shopProductListView.setAdapter(cartAdapter);
        cartAdapter.setShopToDetailListener(this);

    }

    /**
     * 加载仓库数据
     */
    private void loadRoomList(int type) {
        // Reads the cached room list JSON through SpUtils; an empty cache, a non-"0" returncode or
        // null data leaves roomList empty. Both branches read the same key.
        ChooseRoomEntity mChooseRoomEntity = null;
        if (type == 5) {
            String jsonString1 = SpUtils.getValue(PartsListActivity.this, "repertory_room_list_name", "repertory_room_list", "");
            if (TextUtils.isEmpty(jsonString1)) {
                return;
            }
            Gson gson1 = new Gson();
            mChooseRoomEntity = gson1.fromJson(jsonString1, ChooseRoomEntity.class);
            if (!mChooseRoomEntity.getReturncode().equals("0") || mChooseRoomEntity.getData() == null) {
                return;
            }
        } else {
            String jsonString = SpUtils.getValue(PartsListActivity.this, "repertory_room_list_name", "repertory_room_list", "");
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            Gson gson = new Gson();
            mChooseRoomEntity = gson.fromJson(jsonString, ChooseRoomEntity.class);
            if (!mChooseRoomEntity.getReturncode().equals("0") || mChooseRoomEntity.getData() == null) {
                return;
            }
        }

        //关联仓库数据
        List<ChooseRoomEntity.DataEntity> data = mChooseRoomEntity.getData();
        // Appends, so calling this again would duplicate rooms; initData calls it once.
        roomList.addAll(data);
    }



    /**
     * Sends the current page, keyword and filters to one of three endpoints by type; the activity
     * itself is the listener, and onComplete handles the list reply.
     */
    private void requestPartsList() {
        if (type == 5) {
            // Type 5 lists pickable parts for the room and work order.
            ShopApi.getInstatnce().getPickPartsList(this, pageIndex, pageSize, fendianUserId,
                    roomId, 1, 1, keyword, classId, "", isHave, workOrderId, String.valueOf(itemType), this);
        } else if (type == 6) {
            // Type 6 lists the user's own parts, with no room or price filters.
            ShopApi.getInstatnce().getMyPartsList(this, pageIndex, pageSize, fendianUserId, 1, 1, keyword, classId, this);
        } else {
            // All other types query the room's stock with every filter field, including
            // depotPartsIds when modifying a bill.
            ShopApi.getInstatnce().getPartsList(this, pageIndex, pageSize, roomId, 1, 1, depotPartsIds, keyword,
                    "", classId, "", isHave, "", timeStart, timeEnd, unitPriceStart, unitPriceEnd, stockStart,
                    stockEnd, totalPriceStart, totalPriceEnd, "", "1", this);
        }
    }

    /**
     * Ends both list spinners and stamps the refresh time as HH:mm, e.g. "14:05".
     */
    private void finishLoading() {
        partsListView.stopRefresh();
        partsListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String datetime = format.format(new Date());
        partsListView.setRefreshTime(datetime);
    }

    /**
     * Left empty: pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * pageIndex was already advanced by the last successful reply, so this asks for the next page.
     */
    @Override
    public void onLoadMore() {
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));
        requestPartsList();
    }

    /**
     * Parses a page of parts, merges it into partsList and, when editing or picking, swaps cart
     * objects into the matching rows. A returncode other than "0" shows the no-more-data toast.
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d("PartsListActivity", "the result string is " + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();

        // Uses Gson, so the reply must be JSON shaped like PartListEntity.
        PartListEntity mPartListEntity = gson.fromJson(result, PartListEntity.class);
        if (mPartListEntity.getReturncode().equals("0")) {
            if (mPartListEntity.getData() != null) {
                partsListView.setVisibility(View.VISIBLE);
                List<PartListEntity.DataEntity> data = mPartListEntity.getData();
                // Page 1 replaces the list, later pages append.
                if (pageIndex == 1) {
                    partsList.clear();
                }
                partsList.addAll(data);
                // Runs over the whole list, not only the new page, so earlier rows also get the
                // current room.
                for (PartListEntity.DataEntity itemEntity : partsList) {
                    itemEntity.setRoomId(roomId);
                    itemEntity.setRoomName(roomName);
                    // Type 1 prices rows at their last purchase price.
                    if (type == 1) {
                        itemEntity.setUnitPrice(itemEntity.getLast_price());
                    }
                }
                // Wherever a bill row matches a listed row by id and room, the list row is
                // replaced by the bill row object, so list and cart share one object and edits
                // show in both.
                if (isModify) {
                    for (int i = 0; i < selectedParts.size(); i++) {
                        for (int j = 0; j < partsList.size(); j++) {
                            if (selectedParts.get(i).getId().equals(partsList.get(j).getId())
                                    && selectedParts.get(i).getRoomId().equals(partsList.get(j).getRoomId())) {
                                partsList.remove(j);
                                partsList.add(j, selectedParts.get(i));
                            }
                        }
                    }
                    // While modifying, the room cannot be changed from the title.
                    titleView.setClickable(false);
                    titleView.setText(billDetail.getDepot_room_name());
                    updateTotals();
                }
                // For items already in the pick cart, fresh pictures, stock and unit are copied
                // onto the cart object, which then replaces the list row.
                if (PickRoomActivity.partsList.size() != 0) {
                    for (int i = 0; i < PickRoomActivity.partsList.size(); i++) {
                        for (int j = 0; j < partsList.size(); j++) {
                            if (PickRoomActivity.partsList.get(i).getId().equals(partsList.get(j).getId())
                                    && PickRoomActivity.partsList.get(i).getRoomId().equals(partsList.get(j).getRoomId())) {
                                PickRoomActivity.partsList.get(i).setPic_arr(partsList.get(j).getPic_arr());
                                PickRoomActivity.partsList.get(i).setOn_stock_num(partsList.get(j).getOn_stock_num());
                                PickRoomActivity.partsList.get(i).setUnit_name(partsList.get(j).getUnit_name());

                                partsList.remove(j);
                                // temp_number remembers the amount already in the cart; the type 5
                                // quantity dialog rejects values below it.
                                PickRoomActivity.partsList.get(i).setTemp_number(PickRoomActivity.partsList.get(i).getNumber());
                                partsList.add(j, PickRoomActivity.partsList.get(i));
                            }
                        }
                    }

                }

                partsAdapter.notifyDataSetChanged();
                // Only advanced on a successful page, so a failed request repeats the same page
                // next time.
                pageIndex++;
            }
        } else {
            // "002" on page 1 empties and hides the list; on later pages the list is kept.
            if (mPartListEntity.getReturncode().equals("002")) {
                if (pageIndex == 1) {
                    partsList.clear();
                    partsListView.setVisibility(View.GONE);
                }
                partsAdapter.notifyDataSetChanged();
            }
            showShortToast(getString(R.string.no_more_data));
        }
        // Spinners and loading dialog close after every reply handled past the empty-string check.
        finishLoading();
        finishDialog();
    }

    private void flyItemToCart(Drawable drawable, final int start_location[]) {
        // When animIdle is true a cleanup is pending, so the layer is cleared here first and the
        // new flight starts on an empty layer.
        if (!animIdle) {
            runFlyAnimation(drawable, start_location);

        } else {
            try {
                animLayer.removeAllViews();
                animIdle = false;
                runFlyAnimation(drawable, start_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animIdle = false;
            }
        }
    }

    /**
     * 抛物线动画
     */
    private void runFlyAnimation(Drawable drawable, final int start_location[]) {
        //最小放大倍数
        final float s_small = 0.6f;
        //先放大后缩小的倍数
        final float s_large = 1.2f;
        // Shrinks from 1.2x to 0.6x around the image centre while it flies.
        Animation scaleAnimation = new ScaleAnimation(s_large, s_small, s_large, s_small,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        // Copy of the tapped item's image, placed at its start point on animLayer.
        ImageView iview = new ImageView(PartsListActivity.this);
        iview.setImageDrawable(drawable);
        final View view = addViewAt(animLayer, iview, start_location);
        view.setAlpha(0.6f);
        final int[] end_location = new int[2];
        // Only the Y of the submit button is used as the landing point.
        settlementView.getLocationInWindow(end_location);//在购物车里的位置

        // X ends 40 px from the window's left edge: with start (300, 800) and the button at Y
        // 1700, endX is -260 and endY is 900.
        int endX = 0 - start_location[0] + 40;
        int endY = end_location[1] - start_location[1];

        // Linear X movement combined with accelerating Y movement below traces a falling curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
                0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());//interpolator 加速度
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        //旋转动画
        Animation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.3f);
        // Half-turn around a point 30% into the image.
        rotateAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator, which the curved path needs.
        AnimationSet set = new AnimationSet(false);
        // The set does not hold its final frame, so the image snaps back when it ends; the handler
        // then removes it.
        set.setFillAfter(false);
        set.addAnimation(rotateAnimation);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        //动画的执行时间
        set.setDuration(500);
        // Runs all four animations together over 500 ms.
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            /** 开始动画 **/
            @Override
            public void onAnimationStart(Animation animation) {
                // Counts overlapping flights so cleanup waits for the last one.
                animCount++;
            } /** 动画结束 **/

            @Override
            public void onAnimationEnd(Animation animation) {
                //android:fillAfter 如果设置为true，控件动画结束时，将保持动画最后时的状态
                animCount--;
                // Only the last finishing flight triggers removal of all flying images.
                if (animCount == 0) {
                    animIdle = true;
                    handler.sendEmptyMessage(0);
                }
                // Bounces the cart icon and count down 4 px, up 2 px and back over 400 ms as the
                // item lands.
                ObjectAnimator.ofFloat(cartView, "translationY", new float[]{0, 4, -2, 0})
                        .setDuration(400)
                        .start();
                ObjectAnimator.ofFloat(cartCountView, "translationY", new float[]{0, 4, -2, 0})
                        .setDuration(400)
                        .start();
            }   //end

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        }); //end

    }

    /**
     * 动画开始位置坐标
     */
    private View addViewAt(ViewGroup parent, View view, int[] start_location) {
        // Places the view on the FrameLayout at the given window position using margins; the view
        // is added first, then given its layout params.
        int x = start_location[0];
        int y = start_location[1];
        parent.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        // 5 px padding on all sides of the flying image.
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onLowMemory() {
        // Drops all flying images on memory pressure and resets animIdle.
        animIdle = true;
        try {
            animLayer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animIdle = false;
        super.onLowMemory();
    }


    @Override
    public void onClick(View v) {
        // Routes clicks for the views registered in initView.
        switch (v.getId()) {
            case R.id.settlement:
                // Types 1 and 3 send count, or profit for type 3, with unit price and tax rate per
                // selected row.
                if (type == 1 || type == 3) {
                    // An empty cart is refused with a toast for types 1 to 4.
                    if (selectedParts.size() == 0) {
                        showShortToast(getString(R.string.material_not_null));
                        return;
                    }
                    List<Map<String, Object>> dataList = new ArrayList<>();
                    for (int i = 0; i < selectedParts.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("depot_parts_id", selectedParts.get(i).getId());
                        //type=3 时数量取盈亏数量profit
                        if (type == 3) {
                            map.put("num", selectedParts.get(i).getProfit());
                            // Losses (negative profit) are sent with an empty price, gains with
                            // the unit price.
                            if (selectedParts.get(i).getProfit() < 0) {
                                map.put("price", "");
                            } else {
                                map.put("price", selectedParts.get(i).getUnitPrice());
                            }
                        } else {
                            map.put("num", selectedParts.get(i).getCount());
                            map.put("price", selectedParts.get(i).getUnitPrice());
                        }
                        // Rate is scaled to a percentage, e.g. 0.13 becomes 13.0.
                        map.put("tax_rate", DoubleUtil.mul(selectedParts.get(i).getTaxRate(), 100));
                        dataList.add(map);
                    }
                    // Kept in the field so the payload survives the signing round trip.
                    partsJson = JsonUtil.list2json(dataList);
                    // Modify mode skips signing and goes straight to modifyBill.
                    if (isModify) {
                        modifyBill(partsJson);
                        return;
                    }
                } else if (type == 2) {
                    if (selectedParts.size() == 0) {
                        showShortToast(getString(R.string.material_not_null));
                        return;
                    }
                    List<Map<String, Object>> listData = new ArrayList<>();
                    for (int i = 0; i < selectedParts.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("depot_parts_id", selectedParts.get(i).getId());
                        // Type 2 sends quantities as negatives by prefixing "-", e.g. number 5.0
                        // gives "-5.0".
                        map.put("num", "-" + selectedParts.get(i).getNumber());
                        map.put("price", "");
                        listData.add(map);
                    }
                    partsJson = JsonUtil.list2json(listData);
                    if (isModify) {
                        modifyBill(partsJson);
                        return;
                    }
                } else if (type == 4) {
                    if (selectedParts.size() == 0) {
                        showShortToast(getString(R.string.material_not_null));
                        return;
                    }
                    List<Map<String, Object>> dataItems = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < selectedParts.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("depot_parts_id", selectedParts.get(i).getId());
                        // Type 4 sends the positive number with an empty price.
                        map.put("num", selectedParts.get(i).getNumber());
                        map.put("price", "");
                        dataItems.add(map);
                    }
                    partsJson = JsonUtil.list2json(dataItems);
                    if (isModify) {
                        modifyBill(partsJson);
                        return;
                    }
                } else if (type == 6) {
                    // Type 6 sends only rows with a non-zero number, then may ask for a signature.
                    List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < PickRoomActivity.partsList.size(); i++) {
                        if (PickRoomActivity.partsList.get(i).getNumber() != 0) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("depot_parts_id", PickRoomActivity.partsList.get(i).getId());
                            map.put("num", PickRoomActivity.partsList.get(i).getNumber());
                            listData.add(map);
                        }
                    }
                    partsJson = JsonUtil.list2json(listData);
                    submitMyParts(partsJson);
                    return;

                } else {
                    // Remaining types send the pick cart with each row's own room; an empty cart
                    // first asks for confirmation.
                    if (PickRoomActivity.partsList.size() > 0) {
                        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < PickRoomActivity.partsList.size(); i++) {
                            LogUtils.i("PartsListActivity下标顺序" + i, "---->>物品Id：" + PickRoomActivity.partsList.get(i).getId()
                                    + "---物品数量：" + PickRoomActivity.partsList.get(i).getNumber()
                                    + "---对应仓库ID：" + PickRoomActivity.partsList.get(i).getRoomId());

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("depot_parts_id", PickRoomActivity.partsList.get(i).getId());
                            map.put("num", PickRoomActivity.partsList.get(i).getNumber());
                            map.put("depot_room_id", PickRoomActivity.partsList.get(i).getRoomId());
                            map.put("price", "");
                            listData.add(map);
                        }

                        // Goes straight to addOrderParts without signing.
                        addOrderParts(JsonUtil.list2json(listData));
                        return;
                    } else {
                        // Popup type 3 asks whether to submit nothing; its OK button calls
                        // addOrderParts with an empty string.
                        showInputPopup(3, null);
                        inputPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                        makeWindowDark();
                        return;
                    }
                }
                // Reached for types 1 to 4 when not modifying; submitBill decides whether a
                // signature comes first.
                submitBill(partsJson);
                break;

            case R.id.tv_right_text:
                drawerLayout.openDrawer(drawerContent);
                break;

            case R.id.tv_topview_title:
                // Types 1 to 4 keep a fixed room; others toggle the room list.
                if (type != 1 && type != 2
                        && type != 3 && type != 4) {
                    setRoomArrow(dropDownState);
                }
                break;

            case R.id.iv_scan_code:
                // Scanner is started with wayType "6"; the scanned name comes back as an
                // EventBusCommonBean to qeScan.
                Intent scanCodeIntent = new Intent(PartsListActivity.this, MipcaActivityCapture.class);
                scanCodeIntent.putExtra("wayType", "6");
                startActivity(scanCodeIntent);
                break;

            case R.id.bg_layout:
                cardLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);
                break;

            case R.id.shopping_cart:
                // Types 5 and 6 toggle the pop-up cart in place; other types open
                // AlreadySelectedActivity.
                if (type == 5 || type == 6) {
                    if (!PickRoomActivity.partsList.isEmpty() && PickRoomActivity.partsList != null) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    // Opening slides the cart up with push_bottom_in and shows the dimming
                    // background.
                    if (cardLayout.getVisibility() == View.GONE) {

                        cardLayout.setVisibility(View.VISIBLE);

                        //获取弹出Cardlayout加载动画
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                        cardShopLayout.setVisibility(View.VISIBLE);
                        //把动画添加到购物车布局对象中
                        cardShopLayout.startAnimation(anim);

                        bgLayout.setVisibility(View.VISIBLE);
                    } else {
                        cardLayout.setVisibility(View.GONE);
                        bgLayout.setVisibility(View.GONE);

                        cardShopLayout.setVisibility(View.GONE);
                    }
                } else {
                    //跳转到已选物料
                    Intent selectedIntent = new Intent(PartsListActivity.this, AlreadySelectedActivity.class);
                    // The scene extra carries the type to the selected-parts screen.
                    Bundle bundle = new Bundle();
                    selectedIntent.putExtra("scene", type);
                    selectedIntent.putExtras(bundle);
                    startActivity(selectedIntent);
                }
                break;

            case R.id.tv_clearCache:
                // Empties the pick cart and reloads from page 1, then redraws the cart and price.
                PickRoomActivity.partsList.clear();
                partsList.clear();
                pageIndex = 1;
                requestPartsList();
                cartAdapter.notifyDataSetChanged();
                setPrise();
                break;
        }

    }

    /**
     * Last built submission payload, reused by onActivityResult and the upload success path after
     * signing.
     */
    String partsJson = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by the signature screen started from submitBill and
        // submitMyParts.
        switch (requestCode) {
            case 1:
                // Result 1 closes this screen with result 1 as well.
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                } else if (resultCode == 2) {
                    // Result 2 reloads page 1 and redraws both lists and the price.
                    pageIndex = 1;
                    requestPartsList();
                    partsAdapter.notifyDataSetChanged();
                    cartAdapter.notifyDataSetChanged();
                    setPrise();
                } else if (resultCode == 65) {
                    // Result 65 carries a signature file path, which is uploaded before
                    // submitting.
                    String mSignPath = data.getStringExtra("sign");
                    List<File> signFileList = new ArrayList<>();
                    File mFile = new File(mSignPath);
                    signFileList.add(mFile);
                    uploadSignFiles(signFileList);
                } else if (resultCode == 66) {
                    // Result 66 submits without a signature file: types 1 to 4 via addBill, type 6
                    // via addMyParts.
                    if (type == 1 || type == 2 || type == 3 || type == 4) {
                        addBill(partsJson);
                    }
                    if (type == 6) {
                        addMyParts(partsJson);
                    }
                }
                break;
        }
    }

    private void uploadSignFiles(List<File> mSignFileList) {
        // POST to the server with the shop id from SpUtils in the query string.
        String imgUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        Request<String> request = NoHttp.createStringRequest(imgUrl, RequestMethod.POST);
        //用户ID
        request.add("user_id", fendianUserId);
        //签字图片
        for (int i = 0; i < mSignFileList.size(); i++) {
            // Each file gets the shared uploadListener and is added as img_files0, img_files1 and
            // so on.
            BasicBinary binary = new FileBinary(mSignFileList.get(i));
            binary.setUploadListener(0, uploadListener);
            request.add("img_files" + i, binary);
        }
        // The two false flags are passed to the base request helper.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson("PartsListActivity", response.get());
                // The progress dialog is closed before the reply is checked.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty reply stops here without submitting.
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                Gson mGson = new Gson();
                EnergyFileEntity mEnergyFileEntity = mGson.fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(mEnergyFileEntity.getReturncode()) && mEnergyFileEntity.getData() != null) {
                    // Only the first returned file id is kept. Once it is stored, sign type 1
                    // submits without asking again. Types 1 to 4 go on to addBill, type 6 to
                    // addMyParts.
                    signFileId = mEnergyFileEntity.getData().get(0).getId();
                    if (type == 1 || type == 2 || type == 3 || type == 4) {
                        addBill(partsJson);
                    }
                    if (type == 6) {
                        addMyParts(partsJson);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Upload failure only toasts; the bill is not submitted.
                showShortToast(getString(R.string.upload_failed));

            }
        }, false, false);
    }

    /**
     * 提交我的物料
     */

    private void addMyParts(String partsJson) {
        // Submits the type 6 selection; the reply goes to addBillCallback.
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));

        ShopApi.getInstatnce().addMyParts(this, approvalUids, fendianUserId, roomId, desc,
                partsJson, addBillCallback);
    }

    private void modifyBill(String partsJson) {
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));
        // Resubmits an edited bill using its bill_token, with the signature file id, remark and
        // work-order content.
        ShopApi.getInstatnce().modifyBill(PartsListActivity.this, fendianUserId, workOrderId,
                billDetail.getBill_token(), actTypeId, workUid, factoryId,
                signFileId, desc, partsJson, contentJson, modifyBillCallback);
    }

    //    加入账单的数组
    private void addBill(String partsJson) {
        // Creates a new bill; type goes as a string along with source and target rooms and
        // approvers.
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));
        ShopApi.getInstatnce().addBill(this, String.valueOf(type), roomId, targetRoomId,
                fendianUserId, workUid, actTypeId, factoryId, desc, approvalUids, approvalTargetUids, partsJson, contentJson, addBillCallback);
    }

    private void submitBill(String partsJson) {
        // With sign type 1 and no stored signature, the signature screen opens and submission
        // resumes in onActivityResult.
        if (signType == 1) {
            if (TextUtils.isEmpty(signFileId)) {
                Intent signIntent = new Intent(PartsListActivity.this, PatrolSignActivity.class);
                signIntent.putExtra("signActivity", 2);
                startActivityForResult(signIntent, 1);
                return;
            }
        } else if (signType == 2) {
            // Sign type 2 opens the signature screen on every submit.
            Intent signIntent = new Intent(PartsListActivity.this, PatrolSignActivity.class);
            signIntent.putExtra("signActivity", 3);
            startActivityForResult(signIntent, 1);
            return;
        }
        // Reached when no signature is needed or type 1 already has one.
        addBill(partsJson);
    }

    /**
     * 需要签字时先跳转签字页，否则直接提交我的物料
     */
    private void submitMyParts(String partsJson) {
        // Same signing rules as submitBill, then addMyParts.
        if (signType == 1) {
            if (TextUtils.isEmpty(signFileId)) {
                Intent signIntent = new Intent(PartsListActivity.this, PatrolSignActivity.class);
                signIntent.putExtra("signActivity", 2);
                startActivityForResult(signIntent, 1);
                return;
            }
        } else if (signType == 2) {
            Intent signIntent = new Intent(PartsListActivity.this, PatrolSignActivity.class);
            signIntent.putExtra("signActivity", 3);
            startActivityForResult(signIntent, 1);
            return;
        }
        addMyParts(partsJson);
    }

    private void addOrderParts(String partJsons) {
        createLoadingDialog(PartsListActivity.this, getString(R.string.loading));
        // Order submission for types 5 and above; an empty string is sent when the user confirms
        // an empty cart.
        ShopApi.getInstatnce().addOrderParts(this, workOrderId, fendianUserId, partJsons, String.valueOf(itemType), addOrderCallback);
    }

    /**
     * Filter event: stores every condition, reloads from page 1 and marks the filter icon as
     * active when any condition is set.
     */
    @Subscribe
    public void filter(PartsFilterBean partsFilterBean) {
        pageIndex = 1;
        classId = partsFilterBean.getPartsClassId();
        filterType = partsFilterBean.getFilterType();
        unitPriceStart = partsFilterBean.getUnitPriceStart();
        unitPriceEnd = partsFilterBean.getUnitPriceEnd();
        totalPriceStart = partsFilterBean.getTotalPriceStart();
        totalPriceEnd = partsFilterBean.getTotalPriceEnd();
        stockStart = partsFilterBean.getStockStart();
        stockEnd = partsFilterBean.getStockEnd();
        timeStart = partsFilterBean.getTimeStart();
        timeEnd = partsFilterBean.getTimeEnd();
        isHave = partsFilterBean.getIsHave();
        requestPartsList();
        // Any non-empty isHave counts as a set condition.
        if (filterType != 0 || !classId.equals("") || !unitPriceStart.equals("")
                || !unitPriceEnd.equals("") || !totalPriceStart.equals("") || !totalPriceEnd.equals("")
                || !stockStart.equals("") || !stockEnd.equals("") || !timeStart.equals("") || !timeEnd.equals("")
                || !isHave.equals("")) {
            filterView.setBackgroundResource(R.mipmap.patrol_screen_pressed);
        }
    }

    /**
     * 刷新物料列表
     */
    @Subscribe
    public void main(PartListEntity.DataEntity part) {
        // Types 1 and 3 put the edited row back at its position in the list and replace or add it
        // in selectedParts.
        if (type == 1 || type == 3) {
            partsList.remove(part.getPosition());
            partsList.add(part.getPosition(), part);
            // contains and equals use the row class's equals, so the edited object replaces the
            // stored one.
            if (selectedParts.contains(part)) {
                for (int i = 0; i < selectedParts.size(); i++) {
                    if (selectedParts.get(i).equals(part)) {
                        selectedParts.remove(i);
                        selectedParts.add(i, part);
                    }
                }
            } else {
                selectedParts.add(part);
            }
        } else if (type == 2 || type == 4) {
            // For types 2 and 4, increaseOrReduce 1 adds the row, 2 drops it when its number
            // reaches 0, and 3 opens the quantity dialog.
            if (part.getIncreaseOrReduce() == 1) {
                if (!selectedParts.contains(part)) {
                    selectedParts.add(part);
                } else {
                    for (PartListEntity.DataEntity s : selectedParts) {
                        if (part.getId() == s.getId()) {
                            s.setNumber(s.getNumber());
                        }
                    }
                }
            } else if (part.getIncreaseOrReduce() == 2) {
                if (selectedParts.contains(part)) {
                    if (part.getNumber() == 0) {
                        selectedParts.remove(part);
                    } else {
                        for (PartListEntity.DataEntity s : selectedParts) {
                            if (part.getId() == s.getId()) {
                                s.setNumber(s.getNumber());
                            }
                        }
                    }
                }
            } else if (part.getIncreaseOrReduce() == 3) {
                // The dialog finishes the update itself, so this returns before the totals refresh
                // below.
                showInputPopup(1, part);
                inputPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();
                return;
            } else {
                return;
            }
        } else {
            //物料下单数量填写
            if (part.getChooseNumType() == 1) {
                // Other types only react when chooseNumType is 1, by opening the quantity dialog.
                showInputPopup(1, part);
                inputPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();
                return;
            } else {
                return;
            }
        }
        updateTotals();
        partsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the shared popup: type 1 edits a row's quantity, type 2 is the over-stock notice,
     * type 3 confirms an empty submission.
     */
    private void showInputPopup(final int popupType, final PartListEntity.DataEntity part) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_input, null);


        // Two-thirds of the screen width, focusable so the number field can take input.
        inputPopup = new PopupWindow(popView, screenWidth * 2 / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        inputPopup.setFocusable(true);
        inputPopup.setOutsideTouchable(true);
        // A background drawable lets outside touches and back dismiss the popup.
        inputPopup.setBackgroundDrawable(new ColorDrawable());

        LinearLayout btnLayout = (LinearLayout) popView.findViewById(R.id.ll_btn);
        RelativeLayout okBtn = (RelativeLayout) popView.findViewById(R.id.btn_ok);
        RelativeLayout cancelBtn = (RelativeLayout) popView.findViewById(R.id.btn_cancel);
        TextView titleView = (TextView) popView.findViewById(R.id.tv_pop_title);
        TextView contentView = (TextView) popView.findViewById(R.id.tv_pop_content);
        final EditText inputView = (EditText) popView.findViewById(R.id.et_input);
        // Numeric keyboard with decimals allowed.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //限制最多两位小数，并规范开头的 0 和小数点
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two decimals are cut, e.g. "1.234" becomes "1.23".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        inputView.setText(s);
                        inputView.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputView.setText(s);
                    inputView.setSelection(2);

                }
                // A leading 0 followed by a digit is cut back to "0", e.g. "05" becomes "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputView.setText(s.subSequence(0, 1));
                        inputView.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        TextView konwBtn = (TextView) popView.findViewById(R.id.tv_know);

        // Quantity mode prefills the current number, e.g. 2.0 shows "2.0", with the cursor at the
        // end.
        if (popupType == 1) {
            titleView.setText("输入物料数量");
            titleView.setCompoundDrawables(inputIcon, null, null, null);
            inputView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            konwBtn.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            inputView.setText(String.valueOf(part.getNumber()));
            inputView.setSelection(String.valueOf(part.getNumber()).length());

            showSoftInput();
        } else if (popupType == 2) {
            titleView.setText("提示");
            titleView.setCompoundDrawables(warnIcon, null, null, null);
            inputView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            konwBtn.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            contentView.setText("填写数量不能超过当前库存");
        } else if (popupType == 3) {
            titleView.setText("提示");
            titleView.setCompoundDrawables(askIcon, null, null, null);
            inputView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            konwBtn.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            contentView.setText("已选择物料为空是否确认提交");
        }

        // Dismissal by any button or outside touch restores window brightness.
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        konwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPopup.dismiss();
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity mode first makes sure the row is in the right cart, then applies the
                // typed value.
                if (popupType == 1) {
                    // Types 2 and 4 use selectedParts; others use the pick cart.
                    if (type == 2 || type == 4) {
                        if (!selectedParts.contains(part)) {
                            selectedParts.add(part);
                        }
                    } else {
                        if (!PickRoomActivity.partsList.contains(part)) {
                            PickRoomActivity.partsList.add(part);
                        }
                    }
                    // Only rows with the same id in the current list are updated.
                    for (PartListEntity.DataEntity s : partsList) {
                        if (part.getId().equals(s.getId())) {
                            // "0" or an empty field removes the row from its cart and zeroes its
                            // numbers.
                            if (inputView.getText().toString().equals("0") || inputView.getText().toString().equals("")) {
                                if (type == 2 || type == 4) {
                                    selectedParts.remove(part);
                                } else {
                                    PickRoomActivity.partsList.remove(part);
                                }
                                s.setNumber(0.0);
                                s.setNew_number(0.0);
                            } else {
                                if (type == 5) {
                                    // Type 5 rejects values below the already picked temp_number.
                                    if (Double.parseDouble(inputView.getText().toString()) < s.getTemp_number()) {
                                        inputPopup.dismiss();
                                        showBlackBgWhiteTextWithIconToast(2, "填写数量不能低于已领数量");
                                        continue;
                                    } else if (Double.parseDouble(inputView.getText().toString()) >
                                            (Double.parseDouble(s.getOn_stock_num()) + s.getTemp_number())) {
                                        // Type 5 limit is stock plus temp_number, e.g. stock "10"
                                        // and temp 3 allow up to 13.
                                        inputPopup.dismiss();
                                        showBlackBgWhiteTextWithIconToast(2, "填写数量不能超过当前库存");
                                        continue;
                                    }
                                } else {
                                    // Other types compare the increase with stock minus
                                    // new_number: number 2, new_number 2 and stock 10 accept 10 (8
                                    // ≤ 8) but reject 11 (9 > 8).
                                    if (Double.parseDouble(inputView.getText().toString()) - s.getNumber() >
                                            (Double.parseDouble(s.getOn_stock_num()) - s.getNew_number())) {
                                        inputPopup.dismiss();
                                        showBlackBgWhiteTextWithIconToast(2, "填写数量不能超过当前库存");
                                        continue;
                                    }
                                }
                                // Accepted values set both number and new_number.
                                s.setNumber(Double.parseDouble(inputView.getText().toString()));
                                s.setNew_number(Double.parseDouble(inputView.getText().toString()));
                            }
                        }
                    }
                    partsAdapter.notifyDataSetChanged();
                    cartAdapter.notifyDataSetChanged();
                    // Types 2 and 4 show selectedParts totals, the rest show the pick cart price.
                    if (type == 2 || type == 4) {
                        updateTotals();
                    } else {
                        setPrise();
                    }
                } else if (popupType == 3) {
                    addOrderParts("");
                }
                // Every OK press closes the popup, accepted or not.
                inputPopup.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPopup.dismiss();
            }
        });
    }

    /**
     * Sums number × sale_price and the numbers over the pick cart and shows them in the footer;
     * sale_price must parse as a double.
     */
    public void setPrise() {
        double priseCount = 0;
        double numCount = 0;
        for (PartListEntity.DataEntity s : PickRoomActivity.partsList) {
            // E.g. 2 × "3.5" plus 1 × "10" gives ¥ 17.00 and a count of 3.0.
            priseCount = DoubleUtil.sum(priseCount, DoubleUtil.mul(s.getNumber(), Double.parseDouble(s.getSale_price())));
            numCount = DoubleUtil.sum(numCount, s.getNumber());
        }

        // A positive count shows it on the cart icon, otherwise the empty icon.
        if (numCount > 0) {
            cartView.setBackgroundResource(R.mipmap.material_select_content_icon);
            cartView.setText(numCount + "\n" + "已选择");
        } else {
            cartView.setBackgroundResource(R.mipmap.material_select_icon);
            cartView.setText("");
        }

        // With no price the footer prompts to tap "+".
        if (priseCount > 0) {
            priseView.setText("¥ " + new DecimalFormat("0.00").format(priseCount));
        } else {
            priseView.setText("点“+”添加物料");
        }
    }

    @Override
    public void onRemovePriduct(PartListEntity.DataEntity part) {
        // A row not in the current list is removed by purging every zero-number row from the pick
        // cart.
        if (!partsList.contains(part)) {
            for (int i = 0; i < PickRoomActivity.partsList.size(); i++) {
                if (PickRoomActivity.partsList.get(i).getNumber() == 0) {
                    PickRoomActivity.partsList.remove(i);
                    // Steps back after a removal so the next row, which shifted down, is not
                    // skipped.
                    i--;
                }
            }
        }
        // Rows in the current list with the same id are removed from the cart by object.
        for (PartListEntity.DataEntity s : partsList) {
            if (part.getId() == s.getId()) {
                PickRoomActivity.partsList.remove(part);
                cartAdapter.notifyDataSetChanged();
                s.setNumber(s.getNumber());
            }
        }
        partsAdapter.notifyDataSetChanged();
        cartAdapter.notifyDataSetChanged();
        setPrise();
    }

    /**
     * True means the next title tap should open the room list.
     */
    private boolean dropDownState = false;

    private void setRoomArrow(boolean show) {
        // true shows the open arrow and the room list and clears the flag; false shows the closed
        // arrow and sets it.
        if (show) {
            titleView.setCompoundDrawables(null, null, dropDown, null);
            titleView.setCompoundDrawablePadding(5);

            dropDownState = false;

            showRoomPopup();
        } else {
            titleView.setCompoundDrawables(null, null, defaultDropDown, null);
            titleView.setCompoundDrawablePadding(5);

            dropDownState = true;
        }

    }

    @Override
    public void onUpdateDetailList(PartListEntity.DataEntity partListEntity, String type) {
        // Here type is the String parameter, not the int field. For "1" and "2" alike, cart rows
        // matching by id take the new number.
        if (type.equals("1")) {
            for (PartListEntity.DataEntity s : PickRoomActivity.partsList) {
                if (partListEntity.getId() == s.getId()) {
                    s.setNumber(partListEntity.getNumber());
                }
            }
        } else if (type.equals("2")) {
            for (PartListEntity.DataEntity s : PickRoomActivity.partsList) {
                if (partListEntity.getId() == s.getId()) {
                    s.setNumber(partListEntity.getNumber());
                }
            }
        }
        partsAdapter.notifyDataSetChanged();
        cartAdapter.notifyDataSetChanged();
        setPrise();
    }

    /**
     * 显示仓库弹出列表
     */
    private void showRoomPopup() {
        // Shows roomList under the title; choosing a room reloads the list from page 1.
        View contentview = LayoutInflater.from(this).inflate(R.layout.choose_room_pop_list, null);
        ListView listView = (ListView) contentview.findViewById(R.id.lv_rooms);

        if (roomAdapter == null) {
            roomAdapter = new PickRoomPopAdapter(PartsListActivity.this, roomList);
        }
        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen room becomes the current one and is stamped on rows of the next
                // reply.
                roomId = roomList.get(position).getId();
                roomName = roomList.get(position).getName();
                titleView.setText(roomList.get(position).getName());
                partsList.clear();
                pageIndex = 1;
                requestPartsList();

                roomAdapter.notifyDataSetChanged();
                roomPopup.dismiss();
            }
        });
        // Popup is 4/9 of the screen wide, shifted left by half the width gap to centre it under
        // the title, e.g. 1080 px screen and 300 px title give 480 px and an offset of -90; it
        // also overlaps upward by 15 dp.
        roomPopup = new PopupWindow(contentview, screenWidth * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        roomPopup.setOutsideTouchable(true);
        roomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleView.setCompoundDrawables(null, null, defaultDropDown, null);
                titleView.setCompoundDrawablePadding(5);

                // Dismissing restores the closed arrow so the next title tap opens the list again.
                dropDownState = true;
            }
        });
        //获取titleView的长度
        int titleViewWidth = titleView.getWidth();
        //计算popview的宽度跟titleView宽度的差
        int x = screenWidth * 4 / 9 - titleViewWidth;
        //弹出popview，使其居中显示
        roomPopup.showAsDropDown(titleView, -x / 2, -DensityUtils.dip2px(this, 15));
    }

    /**
     * 数量超过当前库存时的提示
     */
    @Subscribe
    public void materialMaxNumAlert(MaterialMaxNumPopEventBus materialMaxNumPopEventBus) {
        // Over-stock event: shows popup type 2 centred and dims the window.
        showInputPopup(2, null);
        inputPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        makeWindowDark();
    }

    /**
     * 扫码后按名称搜索物料
     */
    @Subscribe
    public void qeScan(EventBusCommonBean eventBusCommonBean) {
        // The scanned name becomes the search keyword and the list reloads from page 1.
        pageIndex = 1;
        keyword = eventBusCommonBean.getName();
        requestPartsList();
    }

    //实现删除一条或多条购物车的物料Item
    @Subscribe
    public void selectedMaterialDelete(SelectedMaterialDelBean selectedMaterialDelBean) {
        // deleteType 1 removes one selected row by position, deleteType 2 clears all; matching
        // list rows get their quantity and price fields zeroed.
        if (selectedMaterialDelBean.getDeleteType() == 1) {
            for (int i = 0; i < partsList.size(); i++) {
                // The selected row is read by position before it is removed below.
                if (selectedParts.get(selectedMaterialDelBean.getPosition()).getId().equals(partsList.get(i).getId())) {
                    if (type == 2 || type == 4) {
                        partsList.get(i).setNumber(0.0);
                        partsList.get(i).setNew_number(0.0);
                    }
                    partsList.get(i).setCount(0.0);
                    partsList.get(i).setUnitPrice(0.0);
                    partsList.get(i).setTotalMoney(0.0);
                    partsList.get(i).setTaxRate(0.0);
                    partsList.get(i).setTaxPrice(0.0);
                    partsList.get(i).setTaxSum(0.0);
                }
            }
            // Removed after the list reset above, which still needs the row.
            selectedParts.remove(selectedMaterialDelBean.getPosition());
        } else if (selectedMaterialDelBean.getDeleteType() == 2) {
            // Clears the cart and zeroes every list row.
            selectedParts.clear();
            for (PartListEntity.DataEntity m : partsList) {
                if (type == 2 || type == 4) {
                    m.setNumber(0.0);
                    m.setNew_number(0.0);
                }
                m.setCount(0.0);
                m.setUnitPrice(0.0);
                m.setTotalMoney(0.0);
                m.setTaxRate(0.0);
                m.setTaxPrice(0.0);
                m.setTaxSum(0.0);
            }
        }
        updateTotals();
        partsAdapter.notifyDataSetChanged();
    }

    /**
     * numType "1" is an increase, "2" a decrease; afterwards both lists redraw and the footer is
     * recalculated.
     */
    @Override
    public void updateProduct(PartListEntity.DataEntity part, String numType) {
        if (numType.equals("1")) {
            // Types 1 and 3 keep the edited object at its place in selectedParts.
            if (type == 1) {
                for (int i = 0; i < selectedParts.size(); i++) {
                    if (selectedParts.get(i).equals(part)) {
                        selectedParts.remove(i);
                        selectedParts.add(i, part);
                    }
                }
            } else if (type == 2 || type == 4) {
                // Types 2 and 4 add the row when it is not yet selected.
                if (selectedParts.contains(part)) {
                    for (PartListEntity.DataEntity s : selectedParts) {
                        if (part.getId() == s.getId()) {
                            s.setNumber(s.getNumber());
                        }
                    }
                } else {
                    selectedParts.add(part);
                }
            } else if (type == 3) {
                for (int i = 0; i < selectedParts.size(); i++) {
                    if (selectedParts.get(i).equals(part)) {
                        selectedParts.remove(i);
                        selectedParts.add(i, part);
                    }
                }
            } else {
                // Other types add to the pick cart.
                if (PickRoomActivity.partsList.contains(part)) {
                    for (PartListEntity.DataEntity s : PickRoomActivity.partsList) {
                        if (part.getId() == s.getId()) {
                            s.setNumber(s.getNumber());
                        }
                    }
                } else {
                    PickRoomActivity.partsList.add(part);
                }
            }
        } else if (numType.equals("2")) {
            if (type == 1) {
                for (int i = 0; i < selectedParts.size(); i++) {
                    if (selectedParts.get(i).equals(part)) {
                        // A count of 0 clears the unit price and drops the row from the cart.
                        if (part.getCount() == 0) {
                            part.setUnitPrice(0.0);
                            selectedParts.remove(i);
                        }
                    }
                }
            } else if (type == 2 || type == 4) {
                if (selectedParts.contains(part)) {
                    if (part.getNumber() == 0) {
                        selectedParts.remove(part);
                    } else {
                        for (PartListEntity.DataEntity s : selectedParts) {
                            if (part.getId() == s.getId()) {
                                s.setNumber(s.getNumber());
                            }
                        }
                    }
                }
            } else if (type == 3) {
                for (int i = 0; i < selectedParts.size(); i++) {
                    if (selectedParts.get(i).equals(part)) {
                        if (part.getCount() == 0) {
                            part.setUnitPrice(0.0);
                            selectedParts.remove(i);
                        }
                    }
                }
            } else {
                // The pick cart drops the row once its number reaches 0.
                if (PickRoomActivity.partsList.contains(part)) {
                    if (part.getNumber() != 0) {
                        for (PartListEntity.DataEntity s : PickRoomActivity.partsList) {
                            if (part.getId() == s.getId()) {
                                s.setNumber(s.getNumber());
                            }
                        }
                    } else {
                        PickRoomActivity.partsList.remove(part);
                    }
                }
            }
        }

        partsAdapter.notifyDataSetChanged();
        cartAdapter.notifyDataSetChanged();
        // Types 1 to 4 use updateTotals, the rest setPrise.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            updateTotals();
        } else {
            setPrise();
        }
    }

    /**
     * Recalculates quantity and price over selectedParts and writes the cart icon and footer text;
     * type 3 shows the profit sum instead of a price.
     */
    private void updateTotals() {
        double priseCount = 0;
        double numCount = 0;

        // Types 1 and 3 use count × unitPrice.
        if (type == 1 || type == 3) {
            for (PartListEntity.DataEntity s : selectedParts) {
                priseCount = DoubleUtil.sum(priseCount, DoubleUtil.mul(s.getCount(), s.getUnitPrice()));
                numCount = DoubleUtil.sum(numCount, s.getCount());
            }
        } else if (type == 2 || type == 4) {
            // Types 2 and 4 use number × sale_price, which must parse as a double.
            for (PartListEntity.DataEntity s : selectedParts) {
                priseCount = DoubleUtil.sum(priseCount, DoubleUtil.mul(s.getNumber(), Double.parseDouble(s.getSale_price())));
                numCount = DoubleUtil.sum(numCount, s.getNumber());
            }
        }
        if (numCount > 0) {
            cartView.setBackgroundResource(R.mipmap.material_select_content_icon);
            // The icon shows the number of distinct selected rows, not the quantity.
            cartView.setText(selectedParts.size() + "\n" + "种");
            priseView.setText("共" + numCount + "件 ");
        } else {
            cartView.setBackgroundResource(R.mipmap.material_select_icon);
            cartView.setText("");
            priseView.setText("");
        }

        if (priseCount > 0) {
            // Type 1 adds the formatted price under the count, e.g. "共3.0件 \n(¥17.00)".
            if (type == 1) {
                priseView.setText("共" + numCount + "件 \n(" + "¥" + new DecimalFormat("0.00").format(priseCount) + ")");
            } else if (type == 2 || type == 4) {
                priseView.setText("共" + numCount + "件");
            } else {
                // Type 3 shows the profit sum, e.g. +2 and -3 give "盈亏：-1.0件".
                double profit = 0;
                for (int i = 0; i < selectedParts.size(); i++) {
                    profit += selectedParts.get(i).getProfit();
                }
                priseView.setText("盈亏：" + profit + "件");
            }
        } else {
            // With no price, type 3 still shows a non-zero profit and clears the text at 0.
            if (type == 3) {
                double profit = 0;
                for (int i = 0; i < selectedParts.size(); i++) {
                    profit += selectedParts.get(i).getProfit();
                }
                if (profit == 0) {
                    priseView.setText("");
                } else {
                    priseView.setText("盈亏：" + profit + "件");
                }
            }
        }
    }

}
