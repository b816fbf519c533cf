/*
 * Collects the repair report for one work order (status, pause reason, fault type, place or linked
 * store, device, labour and material cost, people to confirm or verify, photos and an on-site
 * signature) and posts it to the server as one multipart request. onCreate reads intent extras and
 * saved shop settings, lays out the form, then loads approver, reason and device lists through
 * ShopApi callbacks. Pickers report back through onActivityResult request codes or EventBus
 * subscribers, each writing shared fields such as place_id, store_id, repairState and reasonKey.
 * Submitting validates those fields, may detour through RepairProcessSecondActivity for approvers,
 * then ImageCompressTask shrinks the photos before submitRepair sends everything.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ImagePickerAdapter;
import com.quarevel.bxt.adapter.PersonListAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.CommonLocationEntity;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ReasonListEntity;
import com.quarevel.bxt.entity.StoreLocationListEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.device.UpdateDeviceInfoActivity;
import com.quarevel.bxt.ui.ordermanager.decoration.DividerItemDecoration;
import com.quarevel.bxt.ui.ordermanager.decoration.ItemTouchCallback;
import com.quarevel.bxt.ui.ordermanager.decoration.RecyclerItemClickListener;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.ui.warehouse.AlreadyGetMaterialActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.SingleView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 填写工单页面
 */
public class RepairProcessActivity extends BaseActivity {

    EditText mEtCostDes;
    EditText mEtHourCost;
    EditText mEtRepairLog;
    EditText mEtWorkOurs;
    ImageButton mIbIsCost;
    ImageButton mIbRelation;
    ImageView mIvDeviceRight;
    ImageView mIvRelationRight;
    ImageView mIvSign;
    LinearLayout mLlDevice;
    LinearLayout mLlIsCost;
    LinearLayout mLlMain;
    LinearLayout mLlWorkHour;
    RelativeLayout mRlDeviceStatus;
    RelativeLayout mRlIsCost;
    RelativeLayout mRlRelation;
    RelativeLayout mRlRelationCustomer;
    LinearLayout mRlRepairIdentity;
    RelativeLayout mRlRepairReason;
    RelativeLayout mRlRepairStatus;
    RelativeLayout mRlUseMaterial;
    RecyclerView mRvIdentity;
    TextView mTvConfirmPerson;
    TextView mTvDevice;
    TextView mTvDeviceStatus;
    TextView mTvFault;
    TextView mTvHourCalculate;
    TextView mTvMaterialCost;
    TextView mTvMaterialNum;
    TextView mTvRelation;
    TextView mTvRepairPlace;
    TextView mTvRepairReason;
    TextView mTvRepairStatus;
    TextView mTvSign;
    TextView mTvSubmit;
    TextView mTvTopviewTitle;
    TextView mTvTotalMoney;
    TextView mTvWorkHourUnit;
    View mVCost;
    View mVRelation;
    View mVRelationCustomer;
    View mVView;
    View mVView1;

    GridView imageGrid;
    /**
     * Filled by reasonCallback; ReasonPopup attaches its adapter only when this is non-empty, and
     * a confirmed row supplies reasonKey, the shown label and the pause flag that sets isVerify.
     */
    private List<ReasonListEntity.DataEntity> reasonOptions;//原因选项
    /**
     * Users whose type is "1" go here and all others into otherUsers; userCallback comma-joins
     * each group's ids into confirm_user_ids and verify_user_ids respectively.
     */
    private List<ManagerUserListEntity.DataEntity> primaryUsers;
    private List<ManagerUserListEntity.DataEntity> otherUsers;
    /**
     * Comma-joined ids, e.g. users 5 and 8 give "5,8"; the person picker on the grid receives this
     * string when isVerify is set, and confirm_user_ids otherwise.
     */
    private String verify_user_ids;
    private String confirm_user_ids;
    /**
     * Comma-joined ids of the chosen people, built from selectedUsers just before submission or
     * from the approver screen's result, and sent under the same key.
     */
    private String pause_verify_uids;
    private String faultId;
    private String faultTypeName;
    /**
     * Required at submit; taken from the faltTypeId extra only when a fault name came in and its
     * pid isn't "0", otherwise from SearchFaultTypeActivity's result.
     */
    private String faultType_id;
    private String faultTypePid;
    /**
     * The value "0" is treated like empty: the submit check then asks for a place unless a store
     * was chosen, and the device list isn't fetched for it.
     */
    private String place_id;
    private String placeName;
    private String workProcess;
    /**
     * Material count and sale amount arrive as strings; a count parsing to 0 hides the material
     * row, and the sale amount is added into the displayed total.
     */
    private String parts_num;
    private String partsSaleMoney;
    private List<String> statusOptions;//状态选项
    private List<String> workHourOptions;//工时计算
    private ImagePickerAdapter imageAdapter;
    /**
     * Shared with imageAdapter, so it is only changed in place (clear, addAll, remove) and then
     * notified; ImageCompressTask rewrites each item's path to its compressed copy.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private File imageDir;
    private String order_id = "";
    private ProgressDialog progressDialog;
    /**
     * Most photos the picker lets the user choose, set on the picker before each launch in
     * initView.
     */
    private final int selectLimit = 3;
    private int screenWidth;
    private String store_id = "";
    private String store_json = "";
    /**
     * "1" means the cost section is on and its fields are sent, "2" means off; loadIntentData
     * replaces this default with the sale extra.
     */
    private String sale_flag = "2";
    /**
     * Holds the opposite of the current cost state: setCostEnabled stores the negation of its
     * argument here, so the toggle button passing isCost back flips the section on each tap.
     */
    boolean isCost = false;
    private String unshowItem;
    private Boolean isStore;
    private AllOrderDetailEntity.DataEntity.StoreDetail relationStore;//关联企业
    private int relation_type;//判断是否关联企业 1：关联企业 2：不关联企业
    /**
     * Places of the linked store, refilled by placeCallback and handed to SearchLocation1Activity
     * only while relation_type is 1.
     */
    private ArrayList<CommonLocationEntity.DataEntity> storePlaces;
    /**
     * The list object given to the person grid's adapter; StatusPopup, ReasonPopup and
     * selectPersonRes clear and refill it in place so notifyDataSetChanged shows the change.
     */
    private ArrayList<ManagerUserListEntity.DataEntity> selectedUsers;
    private List<DeviceListEntity.DataEntity> devices;
    /**
     * Type "1" users marked as default; each status or reason confirmation resets the chosen
     * people back to this list.
     */
    private List<ManagerUserListEntity.DataEntity> defaultUsers;
    /**
     * The same people as the grid in the UpdateExpandChildType form; it is passed to the dispatch
     * picker as mPeopleObj when non-empty.
     */
    private List<UpdateExpandChildType> selectedPersons = new ArrayList<>();
    private Vibrator vibrator;
    private PersonListAdapter personAdapter;
    private ItemTouchCallback callback;
    private String device_id;
    private String device_name;
    private Boolean isVerify = false;//保证流程是否需要审批
    private String repairState;//维修状态
    private String reasonKey;//获取对应原因的key
    private String reasonValue;//获取对应的原因
    private String workHour = "";//工时
    private String workHourType = "";//工时计算方式 1：小时 2:分钟
    private String manhour_money = "";//人工费
    private String sale_desc = "";
    private String deviceStateName = "";//设备状态名称
    private String deviceStateId = "";//设备状态id

    private ImagePicker imagePicker;
    private String signPath;//签名的图片路径
    private AllOrderDetailEntity.DataEntity.StoresJson storesJson;//首次打开带过来的json对象
    /**
     * Built once when the activity object is created, so it carries the shop id saved at that
     * moment.
     */
    private final String submitUrl =
            AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_processed&shop_id=" +
                    SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

    /**
     * Set only after the signature upload succeeds; submit stops when needSignSetting is "1" and
     * this is still empty.
     */
    private String sceneSignId = "";//现场签名id
    private int isCustomConfirm;//是否自定义审批人 1：是
    private String imgFromSetting;//维修图片来源设置，1：只能拍照
    private String hasMoneySetting;//是否显示报价 1：显示
    private String needSignSetting;//维修时现场签名是否为必填 0：不需要 1：必填

    /**
     * 显示失败弹窗
     */
    private PopupWindow failurePopup;

    /**
     * Dims the window, then shows a centred dialog whose width is two thirds of screenWidth (1080
     * px gives 720). The PopupWindow is created on the first call only; the OK button dismisses it
     * and the dismiss listener calls makeWindowLight to undo the dimming.
     */
    private void showFailurePopup(String title, String content) {
        makeWindowDark();
        View popupView = LayoutInflater.from(RepairProcessActivity.this).inflate(R.layout.pop_delete_bill_failed, null);
        if (failurePopup == null) {
            failurePopup = new PopupWindow(popupView, screenWidth * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            failurePopup.setFocusable(true);
            failurePopup.setOutsideTouchable(true);
            failurePopup.setBackgroundDrawable(new ColorDrawable());
        }
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_pop_content);
        tv_content.setText(content);
        RelativeLayout btn_ok = (RelativeLayout) popupView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failurePopup.dismiss();
            }
        });
        failurePopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
        failurePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
    }

    /**
     * The order matters: views are bound before loadIntentData writes to them, loadIntentData
     * fills sale_flag, parts_num and other extras that setupViews reads, setupViews creates the
     * lists the loadRemoteData callbacks append to, and EventBus registration lets getStore and
     * selectPersonRes receive events until onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_process);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The picker is a shared instance; initView sets its limit and crop again before each
        // launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        loadIntentData();
        setupViews();
        initView();
        loadRemoteData();
    }

    /**
     * Builds the four-column person grid on the given list object, which the adapter and delete
     * handler share, so later in-place edits to it appear after notifyDataSetChanged. Each outcome
     * of userCallback calls this once, the failure paths with whatever selectedUsers holds.
     */
    private void setupIdentityList(final List<ManagerUserListEntity.DataEntity> data) {
        final List<ManagerUserListEntity.DataEntity> listEntities = data;
        personAdapter = new PersonListAdapter(listEntities);
        mRvIdentity.setLayoutManager(new GridLayoutManager(this, 4));
        mRvIdentity.addItemDecoration(new DividerItemDecoration(this));
        mRvIdentity.setHasFixedSize(true);
        // The drag callback is given the current person count; the delete handler and
        // selectPersonRes update it when the count changes.
        callback = new ItemTouchCallback(personAdapter, listEntities.size());
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRvIdentity);
        personAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int pos) {
                // The drag callback is told the new count so its movable range stays in step with
                // the list after a removal; selectedPersons is rebuilt from the grid, in its order.
                callback.setDraggableCount(listEntities.size());
                selectedPersons = new ArrayList<>();
                for (int i = 0; i < listEntities.size(); i++) {
                    selectedPersons.add(new UpdateExpandChildType(0, listEntities.get(i).getId(),
                            listEntities.get(i).getHead_pic(), listEntities.get(i).getName()));
                }
            }
        });

        mRvIdentity.addOnItemTouchListener(new RecyclerItemClickListener(mRvIdentity) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

                // A layout position equal to the list size is the cell after the last person, so
                // long-pressing it neither vibrates nor drags; a real person vibrates for 100 ms
                // and starts a drag.
                if (vh.getLayoutPosition() != listEntities.size()) {
                    vibrator.vibrate(100);
                    helper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping the cell after the last person opens PatrolDispatchActivity to choose
                // people, passing the current picks as mPeopleObj when there are any; it is
                // started without a request code, so nothing comes back through onActivityResult.
                if (vh.getLayoutPosition() == listEntities.size()) {
                    Intent intent = new Intent(RepairProcessActivity.this, PatrolDispatchActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repair", true);
                    if (selectedPersons.size() > 0) {
                        intent.putExtra("mPeopleObj", (Serializable) selectedPersons);
                    }
                    String userId;
                    // The id pool offered depends on isVerify, set by the confirmed reason: the
                    // verify pool (users not of type "1") or the confirm pool (type "1" users). An
                    // empty pool shows an error toast and the picker isn't opened.
                    if (isVerify) {
                        if (TextUtils.isEmpty(verify_user_ids)) {
                            showLongToast(getString(R.string.verify_person_error));
                            return;
                        }
                        userId = verify_user_ids;
                    } else {
                        if (TextUtils.isEmpty(confirm_user_ids)) {
                            showLongToast(getString(R.string.confirm_person_error));
                            return;
                        }
                        userId = confirm_user_ids;
                    }
                    intent.putExtra("userIds", userId);
                    startActivity(intent);

                }

            }


        });
        mRvIdentity.setAdapter(personAdapter);
    }

    /**
     * Uploads the signature image by itself, ahead of submission, as img_files0, img_files1 and so
     * on. On returncode "0" with data, the first returned id becomes sceneSignId, which
     * submitRepair later sends as scene_sign; a reply with another code or no data shows a retry
     * toast and leaves sceneSignId unchanged.
     */
    private void uploadSignature(List<File> sceneFiles) {
        Request<String> stringRequest = NoHttp.createStringRequest(AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id=" +
                        SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),
                RequestMethod.POST);
        stringRequest.add("user_id", fendianUserId);
        for (int i = 0; i < sceneFiles.size(); i++) {
            FileBinary fileBinary = new FileBinary(sceneFiles.get(i));
            // The shared upload listener opens and advances progressDialog; both callbacks below
            // dismiss it.
            fileBinary.setUploadListener(0, listener);
            stringRequest.add("img_files" + i, fileBinary);
        }
        request(0, stringRequest, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.upload_failed));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson("RepairProcessActivity", response.get());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                EnergyFileEntity fileEntity = new Gson().fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(fileEntity.getReturncode())) {
                    if (fileEntity.getData() != null) {
                        sceneSignId = fileEntity.getData().get(0).getId();
                    } else {
                        finishDialog();
                        showShortToast("签名上传失败，请重试");
                    }
                } else {
                    finishDialog();
                    showShortToast("签名上传失败，请重试");
                }

            }
        }, false, false);
    }

    /**
     * Shows or hides the cost section and sets sale_flag to "1" or "2", then stores the opposite
     * flag in isCost. Trace: setupViews passes true, so the section shows and isCost becomes
     * false; the first tap on ib_is_cost passes false, hiding it and setting isCost true; the next
     * tap shows it again.
     */
    private void setCostEnabled(boolean isCost) {
        if (isCost) {
            mIbIsCost.setSelected(true);
            mLlIsCost.setVisibility(View.VISIBLE);
            sale_flag = "1";
            this.isCost = false;
        } else {
            mIbIsCost.setSelected(false);
            mLlIsCost.setVisibility(View.GONE);
            sale_flag = "2";
            this.isCost = true;
        }
    }

    /**
     * 加载传递值
     */
    private void loadIntentData() {
        //屏幕宽
        DisplayMetrics dm = new DisplayMetrics();
        // screenWidth later sizes the failure popup.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        order_id = getIntent().getStringExtra("orderId");
        // Extra keys are read exactly as spelled, including falultId and faltTypeName; a caller
        // using another spelling leaves the field null.
        faultId = getIntent().getStringExtra("falultId");
        faultTypeName = getIntent().getStringExtra("faltTypeName");
        faultTypePid = getIntent().getStringExtra("faltTypePid");
        device_id = getIntent().getStringExtra("deviceIds");
        device_name = getIntent().getStringExtra("deviceName");
        place_id = getIntent().getStringExtra("placeId");
        placeName = getIntent().getStringExtra("placeName");
        workProcess = getIntent().getStringExtra("workprocess");
        parts_num = getIntent().getStringExtra("partsNum");
        partsSaleMoney = getIntent().getStringExtra("partsSaleMoney");
        sale_flag = getIntent().getStringExtra("sale");

        workHour = getIntent().getStringExtra("workHour");
        workHourType = getIntent().getStringExtra("workHourType");
        manhour_money = getIntent().getStringExtra("manhour_money");
        sale_desc = getIntent().getStringExtra("sale_desc");
        isStore = getIntent().getBooleanExtra("is_store", false);
        isCustomConfirm = getIntent().getIntExtra("isCustomConfirm", 0);//获取是否自定义
        // Without the isRelation extra, relation_type defaults to 2, the not-linked case.
        relation_type = getIntent().getIntExtra("isRelation", 2);
        relationStore = (AllOrderDetailEntity.DataEntity.StoreDetail) getIntent().getSerializableExtra("relation_customer");
        // Three shop settings, each defaulting to "0": the photo source rule, whether cost entry
        // is offered, and whether the on-site signature is required at submit.
        imgFromSetting = SpUtils.getValue(RepairProcessActivity.this, "fendian_all_infor", "workorder_img_from", "0");
        hasMoneySetting = SpUtils.getValue(RepairProcessActivity.this, "fendian_all_infor", "workorder_has_money", "0");
        needSignSetting = SpUtils.getValue(RepairProcessActivity.this, "fendian_all_infor", "repair_need_sign", "0");

        mTvTopviewTitle.setText(getString(R.string.repair_report));
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        unshowItem = SpUtils.getValue(this, "fendian_all_infor", "unshow_item", "");
        // When StringUtils.compareString(unshowItem, "15") holds, the linked-customer switch is
        // shown, and a caller that passed relation_type 1 with a store preselects it, shows the
        // customer row and fetches that store's places into storePlaces. Otherwise any store_json
        // extra supplies store_id.
        if (StringUtils.compareString(unshowItem, "15")) {
            mRlRelation.setVisibility(View.VISIBLE);
            mVRelation.setVisibility(View.VISIBLE);
            if (relation_type == 1 && relationStore != null) {//代表是企业关联 主动跳转
                store_id = relationStore.getId();
                mIbRelation.setSelected(true);
                mTvRelation.setText(relationStore.getStores_name());
                mVRelationCustomer.setVisibility(View.VISIBLE);
                mRlRelationCustomer.setVisibility(View.VISIBLE);

                ShopApi.getInstatnce().getCommonLocation(RepairProcessActivity.this, 1, 100, relationStore.getId(), SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "", placeCallback);
            } else {
                mIbRelation.setSelected(false);
            }
        } else {
            storesJson = (AllOrderDetailEntity.DataEntity.StoresJson) getIntent().getSerializableExtra("store_json");//获取store_json数据
            if (storesJson != null) {
                store_id = storesJson.getStores_id();
                Gson gson = new Gson();
                // store_json is the serialized store object, sent as stores_json on submit.
                store_json = gson.toJson(storesJson);
            }
        }

        // Cost entry is offered only when workorder_has_money is "1"; submitRepair checks the same
        // setting before sending cost fields.
        if ("1".equals(hasMoneySetting)) {
            mRlIsCost.setVisibility(View.VISIBLE);
            mVCost.setVisibility(View.VISIBLE);
        } else {
            mRlIsCost.setVisibility(View.GONE);
            mVCost.setVisibility(View.GONE);
        }

        // With custom approvers the button reads next step and the inline person grid is hidden,
        // because approvers are then chosen on RepairProcessSecondActivity.
        if (isCustomConfirm == 1) {
            mTvSubmit.setText(getString(R.string.next_step));
            mRlRepairIdentity.setVisibility(View.GONE);
        }

        mEtWorkOurs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only hours mode (workHourType "1") accepts decimals, so only it is filtered: a
                // lone "." is cleared and other text goes through StringUtils.getDecimal with 1,
                // where the labour-cost watcher uses 2.
                if (!TextUtils.isEmpty(s.toString()) && "1".equals(workHourType)) {
                    if (".".equals(s.toString())) {
                        mEtWorkOurs.setText("");
                    } else {
                        StringUtils.getDecimal(mEtWorkOurs, s.toString(), 1);
                    }
                }

            }
        });
    }

    /**
     * Posts every collected field plus the given compressed files as image0, image1 and so on to
     * submitUrl. It runs only from ImageCompressTask, after onViewClicked's validation or the
     * approver result in onActivityResult has set pause_verify_uids.
     */
    private void submitRepair(List<File> file) {

        Request<String> submitRequest = NoHttp.createStringRequest(submitUrl, RequestMethod.POST);
        // In linked-customer mode with the link switched off (relation_type 2), a store id left
        // from an earlier choice is dropped before sending.
        if (StringUtils.compareString(unshowItem, "15") && relation_type == 2) {
            store_id = "";
        }
        submitRequest.add("user_id", fendianUserId);
        submitRequest.add("workorder_id", order_id);
        submitRequest.add("state", repairState);
        submitRequest.add("faulttype_id", faultType_id);
        submitRequest.add("place_id", place_id);
        submitRequest.add("collection_id", reasonKey);
        submitRequest.add("workprocess", mEtRepairLog.getText().toString());
        submitRequest.add("scene_sign", sceneSignId);
        // Working hours, their type, labour money and the cost description are sent only when the
        // shop setting allows cost entry and the section is switched on; otherwise none of those
        // five keys is added.
        if ("1".equals(hasMoneySetting) && "1".equals(sale_flag)) {
            submitRequest.add("is_sale", sale_flag);
            submitRequest.add("working_hours", workHour);
            submitRequest.add("working_hours_type", workHourType);
            submitRequest.add("manhour_money", manhour_money);
            submitRequest.add("sale_desc", mEtCostDes.getText().toString());
        }
        submitRequest.add("pause_verify_uids", pause_verify_uids);
        submitRequest.add("stores_id", store_id);
        submitRequest.add("stores_json", store_json);
        submitRequest.add("device_ids", device_id);
        // relation_type goes out as its number, 1 for linked and 2 for not linked.
        submitRequest.add("is_wjy_relation", relation_type);
        submitRequest.add("version", SpUtils.getValue(this, "version", "version_code", ""));
        for (int i = 0; i < file.size(); i++) {
            FileBinary fileBinary = new FileBinary(file.get(i));
            fileBinary.setUploadListener(0, listener);
            submitRequest.add("image" + i, fileBinary);
        }
        request(0, submitRequest, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.upload_failed));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                finishDialog();
                LogUtils.i("RepairProcessActivity", response.get());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.get());
                    String returnCode = object.optString("returncode");
                    // Only "0" closes the screen, with result code 2 for the caller; "006", "041"
                    // and "014" show their messages and leave the form open, and any other code
                    // shows nothing.
                    switch (returnCode) {
                        case "0":
                            showShortToast(getString(R.string.submit_success));
                            setResult(2);
                            finish();
                            break;
                        case "006":
                            showShortToast(getString(R.string.already_submit));
                            break;
                        case "041":
                            showShortToast(getString(R.string.process_has_write));
                            break;
                        case "014":
                            showFailurePopup(getResources().getString(R.string.submit), "有领料或还料单据还未提交！");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false, false);
    }

    /**
     * Splits the manager user list by type: type "1" users feed confirm_user_ids and, when marked
     * default, defaultUsers and selectedPersons; all others feed verify_user_ids. The defaults
     * then become the grid's first people, and the loading dialog opened in loadRemoteData is
     * closed here. Failure paths still build the grid so its add cell is usable.
     */
    private ResponseCallback userCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairProcessActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ManagerUserListEntity entity = new Gson().fromJson(result, ManagerUserListEntity.class);
            if ("0".equals(entity.getReturncode()) && entity.getData() != null) {
                for (int i = 0; i < entity.getData().size(); i++) {
                    if ("1".equals(entity.getData().get(i).getType())) {
                        primaryUsers.add(entity.getData().get(i));
                        if ("1".equals(entity.getData().get(i).getIs_default())) {
                            defaultUsers.add(entity.getData().get(i));
                            selectedPersons.add(new UpdateExpandChildType(0, entity.getData().get(i).getId(), entity.getData().get(i).getHead_pic(), entity.getData().get(i).getName()));

                        }
                    } else {
                        otherUsers.add(entity.getData().get(i));
                    }
                }
                StringBuilder confirmStringBuilder = new StringBuilder();
                StringBuilder verifyStringBuilder = new StringBuilder();
                // Ids are comma-joined with no trailing comma: primary users 3, 7 and 9 give
                // "3,7,9". An empty group leaves its string unset, which the grid's picker reports
                // as an error.
                if (primaryUsers.size() > 0) {
                    for (int i = 0; i < primaryUsers.size(); i++) {
                        if (i < primaryUsers.size() - 1) {
                            confirmStringBuilder.append(primaryUsers.get(i).getId()).append(",");
                        } else {
                            confirmStringBuilder.append(primaryUsers.get(i).getId());
                        }
                    }
                    confirm_user_ids = confirmStringBuilder.toString();
                }
                if (otherUsers.size() > 0) {
                    for (int i = 0; i < otherUsers.size(); i++) {
                        if (i < otherUsers.size() - 1) {
                            verifyStringBuilder.append(otherUsers.get(i).getId()).append(",");
                        } else {
                            verifyStringBuilder.append(otherUsers.get(i).getId());
                        }
                    }
                    verify_user_ids = verifyStringBuilder.toString();
                }
            }

            // selectedUsers is the list object the grid adapter keeps, so later resets refill this
            // same list.
            selectedUsers.addAll(defaultUsers);
            setupIdentityList(selectedUsers);


            finishDialog();
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            setupIdentityList(selectedUsers);
            finishDialog();
        }

        @Override
        public void onException() {
            setupIdentityList(selectedUsers);
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            setupIdentityList(selectedUsers);
            finishDialog();
            showShortToast(errorMessage);
        }
    };
    /**
     * Answer to GetConfirmUsers when approvers are custom. A "0" reply with data opens
     * RepairProcessSecondActivity with isCustom true and the server's users; a "0" reply with null
     * data opens nothing; any other code opens it with isCustom false and the current
     * selectedUsers, adding isDefualt for "505". Request code 5 brings the chosen approvers back
     * to onActivityResult.
     */
    private ResponseCallback confirmUserCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairProcessActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ManagerUserListEntity userListEntity = new Gson().fromJson(result, ManagerUserListEntity.class);
            Intent intent;
            if ("0".equals(userListEntity.getReturncode())) {
                if (userListEntity.getData() != null) {
                    intent = new Intent(RepairProcessActivity.this, RepairProcessSecondActivity.class);
                    intent.putExtra("isPause", isVerify);
                    intent.putExtra("isCustom", true);
                    intent.putExtra("verifyUids", verify_user_ids);
                    intent.putExtra("confirmUids", confirm_user_ids);
                    ArrayList<ManagerUserListEntity.DataEntity> users = userListEntity.getData();
                    intent.putParcelableArrayListExtra("confirmUser", users);
                    startActivityForResult(intent, 5);
                }
            } else {
                intent = new Intent(RepairProcessActivity.this, RepairProcessSecondActivity.class);
                intent.putExtra("isPause", isVerify);
                intent.putExtra("isCustom", false);
                if ("505".equals(userListEntity.getReturncode())) {
                    intent.putExtra("isDefualt", true);
                }
                intent.putExtra("verifyUids", verify_user_ids);
                intent.putExtra("confirmUids", confirm_user_ids);
                intent.putParcelableArrayListExtra("confirmUser", selectedUsers);
                startActivityForResult(intent, 5);
            }
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            finishDialog();
            showShortToast(errorMessage);
        }
    };

    /**
     * Stores the pause reasons for ReasonPopup; on failure reasonOptions stays the empty list from
     * setupViews, so the popup gets no adapter.
     */
    private ResponseCallback reasonCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairProcessActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ReasonListEntity reasonListEntity = new Gson().fromJson(result, ReasonListEntity.class);
            if ("0".equals(reasonListEntity.getReturncode()) && reasonListEntity.getData() != null) {
                reasonOptions = reasonListEntity.getData();
            }
        }

        @Override
        public void onError(NetResultEntity resultEntity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };

    /**
     * Shows the device row only when the place has devices; otherwise the list is emptied and the
     * row hidden, so DevicePopup can't list an earlier place's devices.
     */
    private ResponseCallback deviceCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairProcessActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            DeviceListEntity entity = new Gson().fromJson(result, DeviceListEntity.class);
            if ("0".equals(entity.getReturncode()) && entity.getData() != null && entity.getData().size() > 0) {
                mLlDevice.setVisibility(View.VISIBLE);
                devices = entity.getData();
            } else {
                devices.clear();
                mLlDevice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(NetResultEntity resultEntity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };
    /**
     * Replaces storePlaces with the linked store's places; a non-"0" or empty reply leaves it
     * empty, and the location picker then receives an empty list while relation_type is 1.
     */
    private ResponseCallback placeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairProcessActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            CommonLocationEntity locationEntity = new Gson().fromJson(result, CommonLocationEntity.class);
            storePlaces.clear();
            if ("0".equals(locationEntity.getReturncode()) && locationEntity.getData() != null && locationEntity.getData().size() > 0) {
                storePlaces.addAll(locationEntity.getData());
            } else {
                storePlaces.clear();
            }


        }

        @Override
        public void onError(NetResultEntity resultEntity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };

    /**
     * Starts three independent requests. The loading dialog opened here is closed by userCallback;
     * the reason and device callbacks don't touch it. Devices are fetched only when the intent
     * brought a real place id, not empty or "0".
     */
    private void loadRemoteData() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().GetManagerUsers(this, fendianUserId, faultId, userCallback);
        ShopApi.getInstatnce().GetReasonList(this,
                SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "collection", reasonCallback);
        if (place_id != null && !"".equals(place_id) && !"0".equals(place_id)) {
            ShopApi.getInstatnce().GetDeviceList(this,
                    SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), place_id, deviceCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Unregistering pairs with the registration in onCreate so EventBus stops delivering to a
     * finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Lays out the material, cost, status, place, fault and device rows from what loadIntentData
     * stored, and creates the option lists that the remote callbacks and popups use. It runs
     * before loadRemoteData, whose callbacks add to those lists.
     */
    private void setupViews() {
        // A parts count parsing to zero, such as "0" or "0.00", hides the material row; a null or
        // empty count still shows it.
        if (parts_num != null && !"".equals(parts_num) && Double.valueOf(parts_num) == 0) {
            mRlUseMaterial.setVisibility(View.GONE);
            mVView1.setVisibility(View.GONE);
        } else {
            mRlUseMaterial.setVisibility(View.VISIBLE);
            mVView1.setVisibility(View.VISIBLE);
            mTvMaterialNum.setText(parts_num);
        }
        mTvMaterialCost.setText(partsSaleMoney);
        mEtHourCost.addTextChangedListener(new HourCostWatcher());
        // Cost was on for this order: restore its description, switch the section on and choose
        // hour (decimal) or minute (whole number) entry; any other type clears the work hours.
        if ("1".equals(sale_flag)) {
            mEtCostDes.setText(sale_desc);
            isCost = true;
            setCostEnabled(isCost);
            if ("1".equals(workHourType)) {
                mEtWorkOurs.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mLlWorkHour.setVisibility(View.VISIBLE);
                mTvHourCalculate.setText(R.string.hour_calculate);
                mTvWorkHourUnit.setText(R.string.hour);
            } else if ("2".equals(workHourType)) {
                mEtWorkOurs.setInputType(InputType.TYPE_CLASS_NUMBER);
                mLlWorkHour.setVisibility(View.VISIBLE);
                mTvHourCalculate.setText(R.string.minute_calculate);
                mTvWorkHourUnit.setText(R.string.minute);
            } else {
                workHour = "";
                workHourType = "";
            }
            if (!TextUtils.isEmpty(workHour) && !"0".equals(workHour)) {
                mEtWorkOurs.setText(workHour);
            }
            // The total is labour plus material as doubles with the unit appended: manhour_money
            // "30" and partsSaleMoney "12.5" show "42.5元". Setting mEtHourCost also fires the
            // HourCostWatcher added above. With labour "0" the total uses the typed labour field,
            // or the material amount alone when that field is empty.
            if (!"0".equals(manhour_money)) {
                mEtHourCost.setText(manhour_money);
                mTvTotalMoney.setText(Double.parseDouble(manhour_money) + Double.parseDouble(partsSaleMoney) + "元");
            } else {
                if (mEtHourCost.getText().toString().equals("")) {
                    mTvTotalMoney.setText(partsSaleMoney + "元");
                } else {
                    mTvTotalMoney.setText(Double.parseDouble(mEtHourCost.getText().toString()) + Double.parseDouble(partsSaleMoney) + "元");
                }
            }
        } else {
            // Cost off: the cost fields are cleared so nothing from the caller is carried into a
            // later submission.
            workHour = "";
            workHourType = "";
            manhour_money = "";
            isCost = false;
            setCostEnabled(isCost);
        }


        reasonOptions = new ArrayList<>();
        primaryUsers = new ArrayList<>();
        otherUsers = new ArrayList<>();
        defaultUsers = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        devices = new ArrayList<>();
        statusOptions = new ArrayList<>();
        workHourOptions = new ArrayList<>();
        storePlaces = new ArrayList<>();
        // Status row 0 maps to repairState "2" and row 1 to "1" in StatusPopup; work-hour rows 0,
        // 1 and 2 map to workHourType "", "1" and "2" in WorkHourPopup.
        statusOptions.add(getString(R.string.order_ok));
        statusOptions.add(getString(R.string.order_no));
        workHourOptions.add(getString(R.string.system_calculate));
        workHourOptions.add(getString(R.string.hour_calculate));
        workHourOptions.add(getString(R.string.minute_calculate));

        // ImageCompressTask writes compressed photos into this directory, so it is created here if
        // missing.
        imageDir = new File(AppPaths.rootDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        mTvRepairStatus.setText(statusOptions.get(0));
        // The form starts on the first status, matching repairState "2", which needs no reason at
        // submit.
        repairState = "2";
        // For an order not tied to a store, a place id of "0" is emptied so the submit check asks
        // for a place; store orders show the passed place name either way.
        if (!isStore) {
            if (place_id != null && !"0".equals(place_id)) {
                mTvRepairPlace.setText(placeName);
            } else if ("0".equals(place_id)) {
                place_id = "";
            }
        } else {
            mTvRepairPlace.setText(placeName);
        }
        mEtRepairLog.setText(workProcess);
        if (faultTypeName != null && !"".equals(faultTypeName) && !"0".equals(faultTypePid)) {
            faultType_id = getIntent().getStringExtra("faltTypeId");
            mTvFault.setText(faultTypeName);
        }
        // A device passed in shows its name and swaps the arrow for the delete icon; tapping that
        // icon clears the device in onViewClicked.
        if (device_id != null && !"".equals(device_id)) {
            mTvDevice.setText(device_name);
            mLlDevice.setVisibility(View.VISIBLE);
            mIvDeviceRight.setImageResource(R.mipmap.order_delete_head);
        }
    }

    /**
     * Count of picked photos; initView treats the grid position equal to it as the add cell.
     */
    private int getImageCount() {
        return imageItems == null ? 0 : imageItems.size();
    }


    /**
     * Click handler for the form rows; all four text fields drop the soft keyboard first. Rows
     * open pickers, whose results arrive in onActivityResult by request code, or popups, and
     * tv_submit runs the validation chain before submission.
     */
    public void onViewClicked(View view) {
        hideSoftInput(mEtRepairLog.getWindowToken());
        hideSoftInput(mEtHourCost.getWindowToken());
        hideSoftInput(mEtCostDes.getWindowToken());
        hideSoftInput(mEtWorkOurs.getWindowToken());
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_sign:
                intent = new Intent(this, PatrolSignActivity.class);
                intent.putExtra("signActivity", 1);
                startActivityForResult(intent, 65);
                break;

            // The relation switch only shows or hides the customer row and sets relation_type; any
            // chosen store_id is kept, and submitRepair drops it when relation_type is 2.
            case R.id.ib_relation: {
                boolean selected = !mIbRelation.isSelected();
                if (selected) {
                    mVRelationCustomer.setVisibility(View.VISIBLE);
                    mRlRelationCustomer.setVisibility(View.VISIBLE);
                    relation_type = 1;
                } else {
                    mVRelationCustomer.setVisibility(View.GONE);
                    mRlRelationCustomer.setVisibility(View.GONE);
                    relation_type = 2;
                }
                mIbRelation.setSelected(selected);
                break;
            }
            case R.id.rl_relation_customer://点击后进入到关联企业列表
                intent = new Intent(RepairProcessActivity.this, StoreRelationActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.iv_device_right://清空设备条目
                if (!TextUtils.isEmpty(device_id)) {
                    device_id = "";
                    device_name = "";
                    mTvDevice.setText(getString(R.string.select));
                    mIvDeviceRight.setImageResource(R.mipmap.right_arrow);
                }
                break;
            // The second put of updateOrLook replaces the first, so AlreadyGetMaterialActivity
            // receives 2. Its answer returns under request 66: result 3 updates the material count
            // and result 2 finishes this screen as well.
            case R.id.rl_use_material:
                intent = new Intent(this, AlreadyGetMaterialActivity.class);
                intent.putExtra("orderId", order_id);
                intent.putExtra("updateOrLook", 1);
                intent.putExtra("fromWitchAct", 1);
                intent.putExtra("updateOrLook", 2);
                startActivityForResult(intent, 66);
                break;

            // Passing isCost, which holds the opposite of the current state, flips the cost
            // section.
            case R.id.ib_is_cost:
                setCostEnabled(isCost);
                break;
            case R.id.rl_device_status:
                intent = new Intent(this, UpdateDeviceInfoActivity.class);
                intent.putExtra("deviceId", device_id);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_fault:
                Intent faultTypeIntent = new Intent(RepairProcessActivity.this, SearchFaultTypeActivity.class);
                faultTypeIntent.putExtra("faltTypeId", faultType_id);
                faultTypeIntent.putExtra("faltTypeName", faultTypeName);
                faultTypeIntent.putExtra("faltTypePid", faultTypePid);
                startActivityForResult(faultTypeIntent, 2);
                break;
            case R.id.rl_repair_location:
                Intent searchIntent = new Intent(this, SearchLocation1Activity.class);
                // Only a linked customer passes its own place list; otherwise the location screen
                // gets no storePlace extra.
                if (relation_type == 1) {
                    searchIntent.putExtra("storePlace", storePlaces);
                }
                startActivityForResult(searchIntent, 1);
                break;
            case R.id.rl_repair_status:
                new StatusPopup(this, mRlRepairStatus);
                break;
            case R.id.rl_repair_reason:
                new ReasonPopup(this, mRlRepairStatus);
                break;
            case R.id.rl_device_name:
                new DevicePopup(this, mLlDevice);
                break;
            case R.id.rl_hour_calculate:
                new WorkHourPopup(this, mLlIsCost);
                break;
            case R.id.tv_submit:
                // A missing place is accepted only outside linked-customer mode and only when a
                // store was chosen; e.g. after getStore sets store_id and empties place_id, this
                // step passes.
                if (TextUtils.isEmpty(place_id) || "0".equals(place_id)) {
                    if (StringUtils.compareString(unshowItem, "15") || TextUtils.isEmpty(store_id)) {
                        showShortToast(getString(R.string.please_input_place));
                        return;
                    }
                }
                if (TextUtils.isEmpty(faultType_id)) {
                    showShortToast(getString(R.string.please_input_order_type));
                    return;
                }
                // A switched-on link needs an actual store chosen through the customer row.
                if (StringUtils.compareString(unshowItem, "15") && relation_type == 1 && TextUtils.isEmpty(store_id)) {
                    showShortToast(getString(R.string.please_input_relation));
                    return;
                }
                if (TextUtils.isEmpty(repairState)) {
                    showShortToast(getString(R.string.please_input_order_type));
                    return;
                }
                // Status "1" requires a reason confirmed in ReasonPopup.
                if ("1".equals(repairState)) {
                    if (TextUtils.isEmpty(reasonKey)) {
                        showShortToast(getString(R.string.please_input_order_reason));
                        return;
                    }
                }
                // Any photo setting other than "0" makes at least one photo mandatory.
                if (!"0".equals(imgFromSetting)) {
                    if (imageItems.size() == 0) {
                        showShortToast(getString(R.string.please_add_img));
                        return;
                    }
                }
                // With cost on and a work-hour mode chosen, the typed hours must be present and
                // non-zero, so "0" or "0.0" is rejected, and become workHour; labour money is
                // taken only when non-zero, otherwise the earlier value stays. With cost off the
                // three cost fields are blanked.
                if ("1".equals(sale_flag)) {
                    if (!TextUtils.isEmpty(workHourType)) {
                        if (TextUtils.isEmpty(mEtWorkOurs.getText().toString().trim())
                                || Double.valueOf(mEtWorkOurs.getText().toString().trim()) == 0) {
                            showShortToast(getString(R.string.please_input_ours));
                            return;
                        }
                        workHour = mEtWorkOurs.getText().toString().trim();
                    }
                    if (!TextUtils.isEmpty(mEtHourCost.getText().toString().trim())
                            && Double.valueOf(mEtHourCost.getText().toString().trim()) != 0) {
                        manhour_money = mEtHourCost.getText().toString().trim();
                    }
                } else {
                    manhour_money = "";
                    workHour = "";
                    workHourType = "";
                }
                // This check reads sceneSignId, which uploadSignature fills only when its reply
                // arrives; a signature still uploading fails it.
                if ("1".equals(needSignSetting) && TextUtils.isEmpty(sceneSignId)) {
                    showShortToast(getString(R.string.repair_sign_must));
                    return;
                }

                // Custom approvers: candidates are fetched first, confirmUserCallback opens the
                // approver screen, and submission continues from its result. Without a link and
                // for an order not tied to a store, the store id is sent empty.
                if (isCustomConfirm == 1) {
                    createLoadingDialog(this, getString(R.string.loading));
                    if (relation_type == 2 && !isStore) {
                        ShopApi.getInstatnce().GetConfirmUsers(RepairProcessActivity.this, fendianUserId, order_id, place_id,
                                faultType_id, "", confirmUserCallback);
                    } else {
                        ShopApi.getInstatnce().GetConfirmUsers(RepairProcessActivity.this, fendianUserId, order_id, place_id,
                                faultType_id, store_id, confirmUserCallback);
                    }
                } else {

                    // Inline approvers: the grid's people are comma-joined into pause_verify_uids,
                    // and an empty grid stops submission with a message naming the role isVerify
                    // selects.
                    StringBuilder ids = new StringBuilder();
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            if (i < selectedUsers.size() - 1) {
                                ids.append(selectedUsers.get(i).getId()).append(",");
                            } else {
                                ids.append(selectedUsers.get(i).getId());
                            }
                        }
                        pause_verify_uids = ids.toString();
                    } else {
                        pause_verify_uids = "";
                    }
                    if (TextUtils.isEmpty(pause_verify_uids)) {
                        showShortToast(getString(isVerify ? R.string.please_select_verify_user : R.string.please_select_confirm_user));
                        return;
                    }
                    // Compression runs off the main thread and calls submitRepair when it
                    // finishes.
                    ImageCompressTask compressTask = new ImageCompressTask(this);
                    compressTask.execute();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Backs StatusPopup's list straight from statusOptions; each row is a fresh SingleView and
     * convertView isn't reused.
     */
    private class StatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statusOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return statusOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView view = new SingleView(RepairProcessActivity.this);
            view.setTitle(statusOptions.get(position));
            return view;
        }
    }


    /**
     * Result code 4 is set before finishing so the caller can tell a back-out from the 2 a
     * successful submit returns.
     */
    @Override
    public void onBackPressed() {
        setResult(4);
        super.onBackPressed();
    }


    /**
     * 压缩所选图片后提交工单
     */
    private class ImageCompressTask extends AsyncTask<Void, Void, Integer> {
        private Context context;

        ImageCompressTask(Context context) {
            this.context = context;

        }

        /**
         * For each picked photo, loads a reduced bitmap, writes it as a JPEG named by the current
         * millisecond into AppPaths.rootDir, and points the ImageItem at the new file. Items
         * change in place, so the grid and the submission that follows use the compressed copies.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            for (int i = 0; i < imageItems.size(); i++) {
                Bitmap bitmap = BitmapUtils.getSmallBitmap(imageItems.get(i).path);
                File file1 = new File(AppPaths.rootDir);
                File file = new File(file1, String.valueOf(System.currentTimeMillis()) + ".jpg");//将要保存图片的路径
                BitmapUtils.compressBmpToFile(bitmap, file);
                imageItems.get(i).path = file.getPath();
            }
            return null;
        }

        /**
         * Runs on the main thread from onPostExecute; an empty imageItems list submits with no
         * image parts. The Integer argument isn't read.
         */
        protected void uploadImages(Integer num) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < imageItems.size(); i++) {
                fileList.add(new File(imageItems.get(i).path));
            }
            submitRepair(fileList);
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute(Integer num) {
            uploadImages(num);
        }

    }

    /**
     * Lists each reason's param_value; a row's index is the index ReasonPopup reads back from
     * reasonOptions.
     */
    private class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reasonOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return reasonOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView view = new SingleView(RepairProcessActivity.this);
            view.setTitle(reasonOptions.get(position).getParam_value());
            return view;
        }

    }

    /**
     * Rows show device name and code number on two lines, the same text DevicePopup stores as
     * device_name.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView view = new SingleView(RepairProcessActivity.this);
            view.setTitle(devices.get(position).getName() + "\n" + devices.get(position).getCode_number());
            return view;
        }
    }

    /**
     * Lists the three work-hour modes in the order WorkHourPopup maps to workHourType.
     */
    private class WorkHourAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return workHourOptions.size();
        }

        @Override
        public Object getItem(int i) {
            return workHourOptions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView view = new SingleView(RepairProcessActivity.this);
            view.setTitle(workHourOptions.get(position));
            return view;
        }
    }

    /**
     * Each request code pairs with one expected result code from its screen; other result codes
     * for that request are ignored. After the switch, photo-picker and photo-deletion results are
     * handled whatever the request, and the photo grid is refreshed at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1://报修地点
                // A new place clears the device choice and reloads devices for it; outside
                // linked-customer mode it also drops any store picked earlier so the place is used
                // instead.
                if (resultCode == 21) {
                    if (!StringUtils.compareString(unshowItem, "15")) {
                        store_id = "";
                        store_json = "";
                    }
                    place_id = data.getStringExtra("place_id");
                    placeName = data.getStringExtra("place_name");
                    mIvDeviceRight.setImageResource(R.mipmap.right_arrow);
                    mTvRepairPlace.setText(placeName);
                    device_id = "";
                    device_name = "";
                    mTvDevice.setText(getString(R.string.select));
                    mIvDeviceRight.setImageResource(R.mipmap.right_arrow);
                    ShopApi.getInstatnce().GetDeviceList(RepairProcessActivity.this,
                            SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), place_id, deviceCallback);

                }
                break;
            case 2://故障类型
                if (resultCode == 22) {
                    faultType_id = data.getStringExtra("fault_id");
                    faultTypePid = data.getStringExtra("faltTypePid");
                    String faultName = data.getStringExtra("fault_name");
                    mTvFault.setText(faultName);
                }
                break;
            case 3:
                // A device status without an id clears both fields so no half-set status is kept.
                if (resultCode == 23) {//设备状态
                    deviceStateName = data.getStringExtra("deviceState");
                    deviceStateId = data.getStringExtra("deviceStateId");
                    if (deviceStateId != null && !"".equals(deviceStateId)) {
                        mTvDeviceStatus.setText(deviceStateName);
                    } else {
                        deviceStateName = "";
                        deviceStateId = "";
                    }
                }
                break;
            case 4://关联客户
                // A linked store was chosen: its places are reloaded into storePlaces for the
                // location picker.
                if (resultCode == 22) {
                    store_id = data.getStringExtra("stores_id");
                    String stores_name = data.getStringExtra("stores_name");
                    mTvRelation.setText(stores_name);
                    ShopApi.getInstatnce().getCommonLocation(RepairProcessActivity.this, 1, 100, store_id, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), "", placeCallback);
                }
                break;
            case 5://选择审批人
                // Approvers from RepairProcessSecondActivity replace selectedUsers and are
                // comma-joined into pause_verify_uids (ids 4 and 6 give "4,6"), then compression
                // and submission start at once.
                if (resultCode == 24) {
                    selectedUsers = data.getParcelableArrayListExtra("confirmUser");
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        if (i < selectedUsers.size() - 1) {
                            ids.append(selectedUsers.get(i).getId()).append(",");
                        } else {
                            ids.append(selectedUsers.get(i).getId());
                        }
                    }
                    pause_verify_uids = ids.toString();
                    ImageCompressTask compressTask = new ImageCompressTask(this);
                    compressTask.execute();
                }
                break;
            case 65://现场签名
                // The signature file is previewed at once and uploaded separately; its server id
                // arrives later in sceneSignId.
                if (resultCode == 65) {
                    if (data != null && !"".equals(data)) {
                        signPath = data.getStringExtra("sign");
                        if (signPath != null && !"".equals(signPath)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(signPath);
                            mIvSign.setImageBitmap(bitmap);
                            mTvSign.setVisibility(View.GONE);
                            List<File> signFile = new ArrayList<>();
                            File file = new File(signPath);
                            signFile.add(file);
                            uploadSignature(signFile);

                        }
                    }
                }
                break;
            case 66://领料界面
                if (resultCode == 3) {
                    String num = data.getStringExtra("num");
                    mTvMaterialNum.setText(num);
                }
                if (resultCode == 2) {
                    finish();
                }
                break;
            default:
        }
        // Picker results under request 100 replace the whole photo list with the picker's
        // selection, since initView passed the current items in.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imageItems.clear();
                imageItems.addAll(selectedImages);
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }
        // Deletion results carry positions; each is looked up in imageItems and removed by object.
        if (resultCode == 1000 && data != null) {
            //删除返回
            ArrayList<Integer> list = data.getIntegerArrayListExtra("deletePositions");
            for (int i = 0; i < list.size(); i++) {
                imageItems.remove(imageItems.get(list.get(i)));

            }
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A store chosen in the location flow replaces place and device. place_id becomes empty, so
     * submit relies on store_id instead.
     */
    @Subscribe
    public void getStore(StoreLocationListEntity.StoresDataEntity storesDataEntity) {
        devices.clear();
        device_id = "";
        device_name = "";
        mTvDevice.setText(getString(R.string.select));
        mIvDeviceRight.setImageResource(R.mipmap.right_arrow);
        place_id = "";
        placeName = "";
        mLlDevice.setVisibility(View.GONE);
        // isStore true makes tv_submit send store_id to GetConfirmUsers even when relation_type is
        // 2.
        isStore = true;
        Gson gson = new Gson();
        store_id = storesDataEntity.getStores_id();
        store_json = gson.toJson(storesDataEntity);
        // The place label stacks the store label, store name and room, adding the owner's phone on
        // a fourth line when present.
        if (!TextUtils.isEmpty(storesDataEntity.getOwner_tel())) {
            mTvRepairPlace.setText(getResources().getString(R.string.store_location) + "\n" + storesDataEntity.getStores_name() + "\n" + storesDataEntity.getRoom_name() + "\n" + storesDataEntity.getOwner_tel());

        } else {
            mTvRepairPlace.setText(getResources().getString(R.string.store_location) + "\n" + storesDataEntity.getStores_name() + "\n" + storesDataEntity.getRoom_name());
        }

    }

    /**
     * 工时计算方式选择框
     */
    public class WorkHourPopup extends PopupWindow implements View.OnClickListener {
        private TextView cancel;
        private TextView confirm;
        private ListView listView;

        /**
         * Shows full-screen from the bottom as soon as it is constructed. Tapping a row sets
         * workHourType at once (row 0 "", row 1 "1" hours, row 2 "2" minutes); confirm then lays
         * out the hours field for that type and clears any hours already entered.
         */
        public WorkHourPopup(Context context, View anchor) {
            View view = View.inflate(context, R.layout.select_wrokhour_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();

            cancel = (TextView) view.findViewById(R.id.tv_cancel_result);
            confirm = (TextView) view.findViewById(R.id.tv_confirm_result);
            listView = (ListView) view.findViewById(R.id.lv_result);
            listView.setAdapter(new WorkHourAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int i = listView.getCheckedItemPosition();
                    if (-1 != i) {//返回-1代表没有选中条目
                        if (i == 0) {
                            workHourType = "";
                        } else if (i == 1) {
                            workHourType = "1";
                        } else {
                            workHourType = "2";
                        }

                    }

                }
            });
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }

        /**
         * A click on any view other than cancel or confirm returns without dismissing; confirm
         * with the system option hides the hours field.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.tv_cancel_result) {
                if (id != R.id.tv_confirm_result) {
                    return;
                }
                if ("1".equals(workHourType)) {
                    mEtWorkOurs.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    mLlWorkHour.setVisibility(View.VISIBLE);
                    mTvHourCalculate.setText(R.string.hour_calculate);
                    mTvWorkHourUnit.setText(R.string.hour);
                } else if ("2".equals(workHourType)) {
                    mEtWorkOurs.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mLlWorkHour.setVisibility(View.VISIBLE);
                    mTvHourCalculate.setText(R.string.minute_calculate);
                    mTvWorkHourUnit.setText(R.string.minute);
                } else {
                    mLlWorkHour.setVisibility(View.GONE);
                    mTvHourCalculate.setText(R.string.system_calculate);

                }
                workHour = "";
                mEtWorkOurs.setText(workHour);
            }
            dismiss();
        }
    }

    /**
     * 设备选择
     */
    public class DevicePopup extends PopupWindow {
        /**
         * Lists the current devices; confirm copies the checked row into device_id and a two-line
         * device_name and swaps in the delete icon, and with nothing checked just closes.
         */
        public DevicePopup(Context context, View anchor) {
            View view = View.inflate(context, R.layout.select_device_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel_devices);
            TextView confirm = (TextView) view.findViewById(R.id.tv_confirm_devices);
            final ListView listView = (ListView) view.findViewById(R.id.lv_devices);
            listView.setAdapter(new RepairProcessActivity.DeviceAdapter());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DevicePopup.this.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int i = listView.getCheckedItemPosition();
                    if (-1 != i) {//返回-1代表没有选中条目
                        device_id = devices.get(i).getId();
                        device_name = devices.get(i).getName() + "\n" + devices.get(i).getCode_number();
                        mTvDevice.setText(device_name);
                        mIvDeviceRight.setImageResource(R.mipmap.order_delete_head);
                    }
                    DevicePopup.this.dismiss();
                }
            });
        }
    }

    /**
     * 故障原因选择框
     */
    public class ReasonPopup extends PopupWindow {
        private ListView listView;
        private TextView cancel;
        private TextView confirm;

        /**
         * Without loaded reasons the list gets no adapter, so confirm finds nothing checked. A
         * reason whose pause flag is "1" switches the people to verification (isVerify true),
         * which changes both the label and the id pool the person picker uses.
         */
        public ReasonPopup(Context context, View anchor) {
            View view = View.inflate(context, R.layout.select_reason_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();
            listView = (ListView) view.findViewById(R.id.lv_reason);
            if (reasonOptions != null && reasonOptions.size() > 0) {
                listView.setAdapter(new ReasonAdapter());
            }
            cancel = (TextView) view.findViewById(R.id.tv_cancel_reason);
            confirm = (TextView) view.findViewById(R.id.tv_confirm_reason);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReasonPopup.this.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = listView.getCheckedItemPosition();
                    if (-1 != i) {//返回-1代表没有选中条目
                        reasonKey = reasonOptions.get(i).getParam_key();
                        reasonValue = reasonOptions.get(i).getParam_value();
                        mTvRepairReason.setText(reasonValue);
                        if ("1".equals(reasonOptions.get(i).getPause())) {
                            mTvConfirmPerson.setText(R.string.repair_verify);
                            isVerify = true;
                        } else {
                            mTvConfirmPerson.setText(R.string.repair_identify);
                            isVerify = false;
                        }
                        // Changing the reason resets the people to the defaults. Every default is
                        // put into selectedPersons.
                        selectedPersons.clear();
                        selectedUsers.clear();
                        selectedUsers.addAll(defaultUsers);
                        for (int j = 0; j < selectedUsers.size(); j++) {
                            selectedPersons.add(new UpdateExpandChildType(0, selectedUsers.get(j).getId(), selectedUsers.get(j).getHead_pic(), selectedUsers.get(j).getName()));
                        }
                        if (personAdapter != null) {
                            personAdapter.notifyDataSetChanged();
                        }
                        // The person grid that status "1" hides in StatusPopup reappears once a
                        // reason is confirmed, unless approvers are custom.
                        if (isCustomConfirm != 1) {
                            mRlRepairIdentity.setVisibility(View.VISIBLE);
                        }
                    }
                    ReasonPopup.this.dismiss();
                }
            });
        }
    }

    /**
     * 维修状态选择框
     */
    public class StatusPopup extends PopupWindow implements View.OnClickListener {
        private ListView listView;
        private TextView cancel;
        private TextView confirm;

        /**
         * Row 0 sets repairState "2" and row 1 sets "1" as soon as a row is tapped; confirm then
         * updates the form to match.
         */
        public StatusPopup(Context context, View anchor) {
            View view = View.inflate(context, R.layout.select_result_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            update();

            cancel = (TextView) view.findViewById(R.id.tv_cancel_result);
            confirm = (TextView) view.findViewById(R.id.tv_confirm_result);
            listView = (ListView) view.findViewById(R.id.lv_result);
            listView.setAdapter(new StatusAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int i = listView.getCheckedItemPosition();
                    if (-1 != i) {
                        if (i == 0) {
                            repairState = "2";
                        } else {
                            repairState = "1";
                        }
                    }

                }
            });

            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }

        // 为按钮绑定事件监听器
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.tv_cancel_result) {
                if (id != R.id.tv_confirm_result) {
                    return;
                }
                // Status "1" shows the reason row and hides the person grid until a reason is
                // confirmed; status "2" hides the reason row, clears reasonKey and returns to
                // confirmation.
                if ("1".equals(repairState)) {
                    mTvRepairStatus.setText(statusOptions.get(1));
                    mRlRepairReason.setVisibility(View.VISIBLE);
                    mVView.setVisibility(View.VISIBLE);
                    mRlRepairIdentity.setVisibility(View.GONE);
                } else {
                    mTvRepairStatus.setText(statusOptions.get(0));
                    mRlRepairReason.setVisibility(View.GONE);
                    mVView.setVisibility(View.GONE);
                    mTvConfirmPerson.setText(R.string.repair_identify);
                    isVerify = false;
                    reasonKey = "";
                    reasonValue = "";
                    mTvRepairReason.setText(R.string.approval_please_select);
                    if (isCustomConfirm != 1) {
                        mRlRepairIdentity.setVisibility(View.VISIBLE);
                    }
                }
                // Either way the people reset to defaultUsers, refilled in place on selectedUsers
                // so the grid adapter sees them.
                selectedPersons.clear();
                selectedUsers.clear();
                selectedUsers.addAll(defaultUsers);
                for (int j = 0; j < defaultUsers.size(); j++) {
                    selectedPersons.add(new UpdateExpandChildType(0, defaultUsers.get(j).getId(), defaultUsers.get(j).getHead_pic(), defaultUsers.get(j).getName()));
                }
                if (personAdapter != null) {
                    personAdapter.notifyDataSetChanged();
                }
            }
            dismiss();
        }

    }


    /**
     * Receives a list of people posted over EventBus. selectedPersons takes the posted list and
     * selectedUsers is refilled in place with ids, head pictures and names, so the grid shows
     * them; the drag callback gets the new count.
     */
    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> childTypeList) {
        selectedPersons = childTypeList;
        selectedUsers.clear();
        for (int i = 0; i < childTypeList.size(); i++) {
            ManagerUserListEntity.DataEntity user = new ManagerUserListEntity.DataEntity(childTypeList.get(i).getId(), childTypeList.get(i).getHead(), childTypeList.get(i).getName());
            selectedUsers.add(user);
        }
        callback.setDraggableCount(selectedUsers.size());
        personAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the total whenever the labour cost changes: the filtered labour value plus the
     * material cost shown on screen, e.g. 30 and 12.5 give "42.5元". Empty labour shows the
     * material amount alone without the unit; empty material text counts as 0.
     */
    class HourCostWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = StringUtils.getDecimal(mEtHourCost, s.toString(), 2);
            if (TextUtils.isEmpty(temp)) {
                mTvTotalMoney.setText(partsSaleMoney);
                return;
            }
            Double sale = Double.parseDouble(temp);
            // Keeps the cursor at the end of the labour text after each change.
            mEtHourCost.setSelection(mEtHourCost.getText().toString().length());
            Double saleMoneyNum;
            String saleMoney = mTvMaterialCost.getText().toString();
            if (!TextUtils.isEmpty(saleMoney)) {
                saleMoneyNum = Double.valueOf(saleMoney);
            } else {
                saleMoneyNum = 0.0;
            }
            Double allSale = sale + saleMoneyNum;
            mTvTotalMoney.setText(allSale + "元");
        }
    }


    /**
     * 初始化拍照控件
     */
    public void initView() {
        imageGrid = (GridView) findViewById(R.id.gridview);
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImagePickerAdapter(RepairProcessActivity.this, imageItems);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == getImageCount()) { //添加一个GridView,点击后，项目中再次添加照片
                    imagePicker.setSelectLimit(selectLimit);
                    imagePicker.setCrop(false);
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", imageItems);
                    if ("1".equals(imgFromSetting)) {
                        intent.putExtra("TAKE", true);
                    }
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(RepairProcessActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", imageItems);
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("intent_type", "3");
                    startActivityForResult(intent, 101);
                }
            }
        });
    }


    /**
     * Shared by the signature and submit uploads. onStart opens a horizontal progress dialog
     * unless one is already showing, onProgress moves it, and the request callbacks dismiss it;
     * cancel and error only show toasts.
     */
    private OnUploadListener listener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(RepairProcessActivity.this);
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
}
