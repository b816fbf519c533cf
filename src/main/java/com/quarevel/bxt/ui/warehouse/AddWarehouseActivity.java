/*
 * Builds a new or edited warehouse bill and hands it to PartsListActivity. The type extra chooses
 * the form: 1 and 2 give the in and out forms (titles warehouse_add_in and warehouse_add_out), and
 * any other value gives the check form. For a new bill, ShopApi returns the room list through this
 * activity's own onComplete and also returns the custom fields. Picking a room then loads that
 * room's operation types, default approvers, approval flag and sign flag, and picking a type sets
 * the tax rule. For an edit, the room is fixed and the fields come from the bill passed in the
 * intent. Approvers arrive through EventBus, and supplier and person arrive through activity
 * results; submit checks the choices and forwards everything as extras.
 */
package com.quarevel.bxt.ui.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PersonListAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.BillDetailEntity;
import com.quarevel.bxt.entity.CustomParamsListEntity;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.ordermanager.decoration.DividerItemDecoration;
import com.quarevel.bxt.ui.ordermanager.decoration.ItemTouchCallback;
import com.quarevel.bxt.ui.ordermanager.decoration.RecyclerItemClickListener;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.widgets.SingleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建入库出库盘点单
 */
public class AddWarehouseActivity extends BaseActivity {
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;
    @BindView(R.id.tv_warehouse_type)
    TextView mTvWarehouseType;
    @BindView(R.id.tv_warehouse_select)
    TextView mTvWarehouseSelect;
    @BindView(R.id.tv_supplier)
    TextView mTvSupplier;
    @BindView(R.id.tv_back_man)
    TextView mTvBackMan;
    @BindView(R.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R.id.rl_warehouse_type)
    RelativeLayout mRlWarehouseType;
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.rl_supplier)
    RelativeLayout mRlSupplier;
    @BindView(R.id.iv5)
    ImageView mIv5;
    @BindView(R.id.rl_back_man)
    RelativeLayout mRlBackMan;
    /**
     * Although bound to rl_check_man, this is the approver grid RecyclerView that initCheckManView
     * sets up.
     */
    @BindView(R.id.rl_check_man)
    RecyclerView mRvCheckMan;
    @BindView(R.id.et_log)
    EditText mEtLog;
    @BindView(R.id.rl_warehouse_select)
    RelativeLayout mRlWarehouseSelect;
    @BindView(R.id.ll_check_man)
    LinearLayout mLlCheckMan;
    @BindView(R.id.ll_add_warehouse)
    LinearLayout mLlAddWarehouse;
    /**
     * Divider under the type row; partsTypeCallback shows or hides it together with
     * mRlWarehouseType.
     */
    @BindView(R.id.v_back)
    View mVView;
    @BindView(R.id.v_view1)
    View mVView1;
    @BindView(R.id.v_view2)
    View mVView2;
    @BindView(R.id.ll_custom_param)
    LinearLayout mLlCustomParam;
    /**
     * Rooms offered in RoomSelectPopup, filled only by onComplete for the room-list request, so
     * the list stays empty in edit mode where that request is never made.
     */
    private List<RoomListEntity.DataEntity> rooms = new ArrayList<>();
    /**
     * Operation types for the chosen room, listed by WarehouseTypePopup; cleared on each room
     * change and refilled by partsTypeCallback.
     */
    private List<PartsTypeListEntity.DataEntity> partsTypes = new ArrayList<>();
    /**
     * Approvers shown in the grid; their order at submit becomes the order of ids in approvalUids,
     * so dragging cells changes that order.
     */
    private List<ManagerUserListEntity.DataEntity> checkManList = new ArrayList<>();
    private PersonListAdapter checkManAdapter;
    /**
     * Tracks how many leading cells may be dragged; delete and selectPersonRes reset it to
     * checkManList.size() after they change the list.
     */
    private ItemTouchCallback checkManCallback;
    private Vibrator vibrator;
    /**
     * Bill being edited, read from the modifyObj extra; needed whenever isModify is true and
     * forwarded again in a bundle on submit.
     */
    private BillDetailEntity.DataEntity modifyBill;
    /**
     * Custom field definitions: in new mode from customParamsCallback, in edit mode from the bill.
     * Submit reads the custom rows only when this list is non-empty.
     */
    private List<BillDetailEntity.DataEntity.CustomDetail> customDetails = new ArrayList<>();
    /**
     * Filled at submit with one single-entry map per custom field row, then serialized to JSON for
     * the contentJson extra.
     */
    private List<Map<String, Object>> customContentList = new ArrayList<>();
    private Map<String, Object> customParamMap;

    private String roomId = "";
    private String roomName = "";
    private String roomActTypeIds = "";//房间对应的入库列表的depot_actTYpe_id
    /**
     * Selected operation type id; empty means none chosen, which blocks submit unless type is 3.
     */
    private String actTypeId = "";
    private String actTypeName = "";
    /**
     * Person id; both empty and "0" count as no person, for the edit prefill and for the iv5 clear
     * button.
     */
    private String workUid = "";
    private String workUserName = "";
    /**
     * Supplier id; empty and "0" both count as no supplier, as in the edit prefill and the iv4
     * clear button.
     */
    private String factoryId = "";
    private String factoryName = "";
    private String approvalUids = "";//提交时的审批人Uid
    private String content;
    /**
     * 1 and 2 select the in and out forms; any other value gets the check form, which has no
     * supplier or person row, and the loaders and the room popup skip custom fields and types for
     * type 3. Read from the type extra, default 1.
     */
    private int type = 1;
    private String desc = "";
    /**
     * Approval flag from the chosen room; 1 shows the approver grid and, on a new bill, requires
     * at least one approver at submit.
     */
    private int approvalState = 1;
    private String roomApprovalUids = "";//房间对应的默认审批人
    private Boolean isModify;
    /**
     * The chained assignment also sets isModify to false before initData replaces it from the
     * intent.
     */
    private Boolean isModifyDefault = isModify = false;
    private String billId;
    private String billToken;
    private String workOrderId = "";
    /**
     * Copied from the chosen room and forwarded unchanged to PartsListActivity.
     */
    private int isSign = 2;//操作是否需要签收
    private String taxType = "";//2：可抵税
    private String defaultTaxRate = ""; //仓库类型的默认值
    /**
     * Overwritten by each partsTypeCallback response and copied into defaultTaxRate only when a
     * type with tax type "2" is picked.
     */
    private String defaultRate = "";//房间下的默认值
    private String taxSupplier = "";//供应商对应仓库要抵的税

    private Gson gson = new Gson();
    /**
     * Answers the custom-fields request sent by loadRoomList. It closes the loading dialog in
     * every outcome, because onComplete leaves that dialog open for types other than 3.
     */
    ResponseCallback customParamsCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            finishDialog();
            if (!TextUtils.isEmpty(s)) {
                CustomParamsListEntity customParamsListEntity = gson.fromJson(s, CustomParamsListEntity.class);
                // Adds one editable row per field with empty content; an empty list adds no rows.
                if (!(customParamsListEntity == null || customParamsListEntity.getData() == null
                        || customParamsListEntity.getData().getLists().size() <= 0)) {
                    customDetails = customParamsListEntity.getData().getLists();
                    for (int i = 0; i < customDetails.size(); i++) {
                        mLlCustomParam.addView(getCustomView(AddWarehouseActivity.this, customDetails.get(i).getId(),
                                customDetails.get(i).getName(), ""));
                    }
                }
            }
        }

        @Override
        public void onError(NetResultEntity errorResult) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
        }
    };

    /**
     * Answers loadPartsTypes by appending the types, which relies on RoomSelectPopup clearing
     * partsTypes before it asks for a new room's types.
     */
    ResponseCallback partsTypeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String json) {
            finishDialog();
            if (!TextUtils.isEmpty(json)) {
                PartsTypeListEntity partsTypeListEntity = gson.fromJson(json, PartsTypeListEntity.class);
                // A response is used only with returncode "0" and data present; the type row and
                // its divider appear only when at least one type is held.
                if (partsTypeListEntity != null && partsTypeListEntity.getReturncode().equals("0") && partsTypeListEntity.getData() != null) {
                    partsTypes.addAll(partsTypeListEntity.getData());
                    defaultRate = partsTypeListEntity.getDefault_rate();
                    mRlWarehouseType.setVisibility(partsTypes.size() > 0 ? View.VISIBLE : View.GONE);
                    mVView.setVisibility(partsTypes.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public void onError(NetResultEntity errorResult) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
        }
    };

    /**
     * Creates the loading dialog shared by the room and custom-field requests; the room list reply
     * comes back to this activity's onComplete because the activity itself is passed as the
     * callback.
     */
    private void loadRoomList() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId,
                "", "1", "", "1", String.valueOf(type), this);
        // Check bills (type 3) have no custom fields, so only the room request goes out and
        // onComplete must close the dialog itself.
        if (type != 3) {
            ShopApi.getInstatnce().getCustomParamsList(getApplicationContext(), customParamsCallback);
        }
    }

    /**
     * Reads the launch extras and sets up edit mode or new mode, then sets the title and reveals
     * rows by type. It runs before initCheckManView, so the approver grid is not built yet.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 1);
        isModify = getIntent().getBooleanExtra("isModify", false);
        // An absent extra gives null here; submit's TextUtils.isEmpty check treats a null room id
        // like an empty one.
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        billId = getIntent().getStringExtra("billId");
        billToken = getIntent().getStringExtra("billToken");
        workOrderId = getIntent().getStringExtra("mWorkOrderId");
        content = getIntent().getStringExtra("content");
        modifyBill = (BillDetailEntity.DataEntity) getIntent().getSerializableExtra("modifyObj");
        if (!TextUtils.isEmpty(content)) {
            mEtLog.setText(content);
        }
        // Edit mode depends on the modifyObj extra; the getters below are called on it without a
        // null check.
        if (isModify) {
            workUid = modifyBill.getWork_uid();
            workUserName = modifyBill.getWork_user_name();
            roomActTypeIds = modifyBill.getDepot_room_act_type_ids();
            actTypeId = modifyBill.getDepot_act_type_id();
            actTypeName = modifyBill.getDepot_act_type_name();
            // Loads the types for the bill's room so the type can still be changed; unlike
            // loadRoomList, no loading dialog is opened.
            loadPartsTypes(roomActTypeIds);
            switch (type) {
                case 1:
                    factoryId = modifyBill.getFactory_id();
                    factoryName = modifyBill.getFactory_name();
                    taxType = modifyBill.getTax_type();
                    mTvWarehouseType.setText(actTypeName);
                    mTvWarehouseType.setTextColor(getResources().getColor(R.color.file_picker_title));
                    // An empty or "0" person id leaves the person label at its layout default.
                    if (!TextUtils.isEmpty(workUid) && !"0".equals(workUid)) {
                        mTvBackMan.setText(workUserName);
                        mTvBackMan.setTextColor(getResources().getColor(R.color.file_picker_title));
                    }
                    if (!TextUtils.isEmpty(factoryId) && !"0".equals(factoryId)) {
                        mTvSupplier.setText(factoryName);
                        mTvSupplier.setTextColor(getResources().getColor(R.color.file_picker_title));
                        // The delete icon replaces the arrow so that a tap on iv4 clears the
                        // supplier.
                        mIv4.setImageResource(R.mipmap.order_delete_head);
                    }
                    break;
                case 2:
                    mTvWarehouseType.setText(actTypeName);
                    mTvWarehouseType.setTextColor(getResources().getColor(R.color.file_picker_title));
                    if (!TextUtils.isEmpty(workUid) && !"0".equals(workUid)) {
                        mTvBackMan.setText(workUserName);
                        mTvBackMan.setTextColor(getResources().getColor(R.color.file_picker_title));
                    }
                    break;
                case 3:
                    break;
                default:
                    break;
            }
            // Edit rows are prefilled with the content stored on the bill, unlike new rows, which
            // start empty.
            if (type != 3) {
                customDetails = modifyBill.getCustom_detail();
                for (int i = 0; i < customDetails.size(); i++) {
                    mLlCustomParam.addView(getCustomView(this, customDetails.get(i).getId(),
                            customDetails.get(i).getName(), customDetails.get(i).getContent()));
                }
            }
            mTvWarehouseSelect.setText(roomName);
            mTvWarehouseSelect.setTextColor(getResources().getColor(R.color.file_picker_title));
        } else {
            // A new bill starts with no room; types and approvers follow once the room list loads
            // and a room is picked.
            loadRoomList();
        }
        // Rows are made visible per type: type 1 shows supplier and person rows, type 2 only the
        // person row with the warehouse_get_man label, and other values neither.
        switch (type) {
            case 1:
                mTvTopviewTitle.setText(R.string.warehouse_add_in);
                mTvTypeName.setText(R.string.storage_type);
                mRlSupplier.setVisibility(View.VISIBLE);
                mVView1.setVisibility(View.VISIBLE);
                mRlBackMan.setVisibility(View.VISIBLE);
                mVView2.setVisibility(View.VISIBLE);
                mTvPersonName.setText(R.string.warehouse_back_man);
                break;
            case 2:
                mTvTopviewTitle.setText(R.string.warehouse_add_out);
                mTvTypeName.setText(R.string.parts_out_type);
                mRlBackMan.setVisibility(View.VISIBLE);
                mVView2.setVisibility(View.VISIBLE);
                mTvPersonName.setText(R.string.warehouse_get_man);
                break;
            default:
                mTvTopviewTitle.setText(R.string.warehouse_add_check);
                break;
        }
    }

    private void loadPartsTypes(String roomActTypeIds) {
        ShopApi.getInstatnce().getPartsTypeList(getApplicationContext(), type, roomActTypeIds, "1", partsTypeCallback);
    }

    /**
     * Callback for getRoomList, since loadRoomList passes this activity. For type 3 no
     * custom-fields request exists, so the dialog closes here; otherwise customParamsCallback
     * closes it. A returncode other than "0" adds nothing, leaving the room popup empty.
     */
    @Override
    public void onComplete(String json) {
        super.onComplete(json);
        if (type == 3) {
            finishDialog();
        }
        if (!TextUtils.isEmpty(json)) {
            RoomListEntity roomListEntity = gson.fromJson(json, RoomListEntity.class);
            if (roomListEntity != null && "0".equals(roomListEntity.getReturncode())) {
                rooms.addAll(roomListEntity.getData());
            }
        }
    }

    /**
     * Person picked through PatrolDispatchActivity under request code 2; only its first entry is
     * used, and the list is passed back as mPeopleObj so the picker opens with the current choice.
     */
    private List<UpdateExpandChildType> backManList = new ArrayList<>();
    /**
     * Approvers in the picker's UpdateExpandChildType form, kept in step with checkManList and
     * sent as mPeopleObj when the approver picker opens.
     */
    private List<UpdateExpandChildType> checkManSelected = new ArrayList<>();

    /**
     * 审批人选择的拖动列表
     */
    private void initCheckManView() {
        // Gives a 100 ms vibration when a long press starts a drag.
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        checkManAdapter = new PersonListAdapter(checkManList);
        mRvCheckMan.setLayoutManager(new GridLayoutManager(this, 4));
        mRvCheckMan.addItemDecoration(new DividerItemDecoration(this));
        mRvCheckMan.setHasFixedSize(true);
        // Only the first checkManList.size() cells may be dragged; the cell after them is the add
        // entry handled in onItemClick.
        checkManCallback = new ItemTouchCallback(checkManAdapter, checkManList.size());
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(checkManCallback);
        itemTouchHelper.attachToRecyclerView(mRvCheckMan);
        checkManAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                //删除时来更新改变状态
                checkManCallback.setDraggableCount(checkManList.size());
                // Rebuilds checkManSelected from the list after a deletion so the picker reopens
                // with the approvers that remain; the leading 0 is passed as it stands.
                checkManSelected = new ArrayList<>();
                for (int i = 0; i < checkManList.size(); i++) {
                    checkManSelected.add(new UpdateExpandChildType(0, checkManList.get(i).getId(),
                            checkManList.get(i).getHead_pic(), checkManList.get(i).getName()));
                }
            }
        });
        mRvCheckMan.addOnItemTouchListener(new RecyclerItemClickListener(mRvCheckMan) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Position equal to the list size is the cell after the last approver, which opens
                // the picker. Because startActivity is used, the choice returns through
                // selectPersonRes, not onActivityResult.
                if (vh.getLayoutPosition() == checkManList.size()) {
                    Intent intent = new Intent(AddWarehouseActivity.this, PatrolDispatchActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repair", true);
                    if (checkManSelected.size() > 0) {
                        intent.putExtra("mPeopleObj",
                                (Serializable) checkManSelected);
                    }
                    // roomApprovalUids is set only when a room with approval state 1 is picked, so
                    // before that, and in edit mode, the picker shows a toast instead of opening.
                    if (TextUtils.isEmpty(roomApprovalUids)) {
                        showLongToast(getString(R.string.verify_person_error));
                    } else {
                        intent.putExtra("userIds", roomApprovalUids);
                        startActivity(
                                intent);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press on an approver vibrates and then starts a drag; the add cell is
                // excluded.
                if (vh.getLayoutPosition() != checkManList.size()) {
                    vibrator.vibrate(100);
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        mRvCheckMan.setAdapter(checkManAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_add);
        // Binding must precede initData, which writes to bound views, and EventBus registration
        // must happen before a picker can post a selection.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        // Built after initData so the grid starts from the current checkManList.
        initCheckManView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so selectPersonRes stops receiving events once
        // the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_warehouse_select, R.id.tv_submit, R.id.rl_supplier, R.id.rl_back_man, R.id.iv4, R.id.iv5, R.id.rl_warehouse_type})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every click handled here before dispatching by view id.
        hideSoftInput(mEtLog.getWindowToken());
        Intent intent;
        // Stays 2 for the person picker and is set to 3 only for submit; the supplier picker uses
        // 1 directly.
        int requestCode = 2;
        switch (view.getId()) {
            case R.id.rl_warehouse_select:
                // The room is locked in edit mode, and the room list is never loaded there anyway.
                if (isModify) {
                    showShortToast(getString(R.string.warehouse_not_modify));
                    return;
                }
                // The popup shows itself from its constructor, so the created object is not kept.
                new RoomSelectPopup(this, mLlAddWarehouse);
                break;
            case R.id.rl_warehouse_type:
                new WarehouseTypePopup(this, mLlAddWarehouse);
                break;
            case R.id.rl_supplier:
                intent = new Intent(AddWarehouseActivity.this, FactoryListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_back_man:
                intent = new Intent(this, PatrolDispatchActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("repair", true);
                intent.putExtra("mPeopleObj", (Serializable) backManList);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv4:
                // Clearing the supplier also drops taxSupplier, so a later submit with tax type
                // "2" falls back to defaultTaxRate.
                if (!"".equals(factoryId) && !"0".equals(factoryId)) {
                    factoryId = "";
                    factoryName = "";
                    taxSupplier = "";
                    mTvSupplier.setText(getString(R.string.select));
                    mIv4.setImageResource(R.mipmap.right_arrow);
                    mTvSupplier.setTextColor(getResources().getColor(R.color.gray_text));
                }
                break;
            case R.id.iv5:
                // Only the id and label are reset; workUserName and backManList keep the old
                // choice, so the person picker reopens with it.
                if (!"".equals(workUid) && !"0".equals(workUid)) {
                    mTvBackMan.setText(R.string.select);
                    mTvBackMan.setTextColor(getResources().getColor(R.color.gray_text));
                    mIv5.setImageResource(R.mipmap.right_arrow);
                    workUid = "";
                }
                break;
            case R.id.tv_submit:
                // Checks run in order: room, then type (skipped for type 3), then at least one
                // approver for a new bill in a room with approval state 1. The first failure shows
                // a toast and stops submit.
                if (TextUtils.isEmpty(roomId)) {
                    showShortToast(getResources().getString(R.string.please_select_room));
                    return;
                } else if (type != 3 && TextUtils.isEmpty(actTypeId)) {
                    showShortToast(getResources().getString(R.string.please_select_type));
                    return;
                } else {
                    if (approvalState == 1 && !isModify) {
                        // Joins approver ids in grid order with commas, e.g. ids 12, 7 and 30 give
                        // "12,", then "7,", then "30", so "12,7,30". An empty grid gives "" and
                        // fails the check below.
                        StringBuilder sbCheckMan = new StringBuilder();
                        if (checkManList.size() > 0) {
                            for (int i = 0; i < checkManList.size(); i++) {
                                sbCheckMan.append(i < checkManList.size() - 1 ? checkManList.get(i).getId() + "," : checkManList.get(i).getId());
                            }
                            approvalUids = sbCheckMan.toString();
                        } else {
                            approvalUids = "";
                        }
                        if ("".equals(approvalUids)) {
                            showShortToast(getResources().getString(R.string.please_select_approval));
                            return;
                        }
                    }
                }
                desc = mEtLog.getText().toString().trim();
                // A bill getter or a picker result extra can leave these null, so they are
                // normalised to empty strings before being sent.
                if (workUid == null) {
                    workUid = "";
                }
                if (factoryId == null) {
                    factoryId = "";
                }
                intent = new Intent(this, PartsListActivity.class);
                Bundle bundle = new Bundle();
                // The bill travels in this bundle, which is attached only in edit mode.
                bundle.putSerializable("modifyObj", modifyBill);
                intent.putExtra("type", type);
                intent.putExtra("room_id", roomId);
                intent.putExtra("room_name", roomName);
                intent.putExtra("actTypeId", actTypeId);
                intent.putExtra("workUid", workUid);
                intent.putExtra("factoryId", factoryId);
                intent.putExtra("approvalUids", approvalUids);
                intent.putExtra("desc", desc);
                intent.putExtra("isModify", isModify);
                // Target room and target approvers are always sent empty from this screen.
                intent.putExtra("targetRoomId", "");
                intent.putExtra("approvalTargetUids", "");
                intent.putExtra("isSign", isSign);
                intent.putExtra("taxType", taxType);
                // Tax extras are added only for tax type "2". The supplier's rate wins and also
                // sets isSupplier; otherwise defaultTaxRate is sent alone. For example, a supplier
                // rate "13" sends tax "13" with isSupplier true.
                if ("2".equals(taxType)) {
                    if (!TextUtils.isEmpty(taxSupplier)) {
                        intent.putExtra("tax", taxSupplier);
                        intent.putExtra("isSupplier", true);
                    } else {
                        intent.putExtra("tax", defaultTaxRate);

                    }
                }
                if (isModify) {
                    intent.putExtra("billId", billId);
                    intent.putExtra("billToken", billToken);
                    intent.putExtra("mWorkOrderId", workOrderId);
                    intent.putExtras(bundle);
                }
                if (customDetails.size() > 0) {
                    // Each custom row carries its field id under tag_first; its text becomes one
                    // map, e.g. field "5" with text "abc" gives {"5":"abc"}, so two rows give
                    // [{"5":"abc"},{"7":""}].
                    for (int i = 0; i < mLlCustomParam.getChildCount(); i++) {
                        customParamMap = new HashMap<>();
                        View view1 = mLlCustomParam.getChildAt(i);
                        String tag = ((String) view1.getTag(R.id.tag_first));
                        EditText editText = (EditText) view1.findViewById(R.id.et_dai_value);
                        customParamMap.put(tag, editText.getText().toString());
                        customContentList.add(customParamMap);
                    }
                }
                // The contentJson extra is sent even when there are no custom rows.
                intent.putExtra("contentJson", gson.toJson(customContentList));
                requestCode = 3;
                // Opened for a result so that the parts list's return is handled under request
                // code 3 in onActivityResult.
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                factoryId = data.getStringExtra("factoryId");
                factoryName = data.getStringExtra("factoryName");
                // The supplier's tax rate arrives with the choice and takes precedence at submit
                // when the tax type is "2".
                taxSupplier = data.getStringExtra("taxSupplier");
                mTvSupplier.setText(factoryName);
                mIv4.setImageResource(R.mipmap.order_delete_head);
                mTvSupplier.setTextColor(getResources().getColor(R.color.file_picker_title));
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // Expects a non-empty list; its first person becomes the chosen person.
                backManList = (List<UpdateExpandChildType>) data.getSerializableExtra("mPeopleObj");
                mTvBackMan.setText(backManList.get(0).getName());
                mTvBackMan.setTextColor(getResources().getColor(R.color.file_picker_title));
                mIv5.setImageResource(R.mipmap.order_delete_head);
                workUid = backManList.get(0).getId();
            }
        } else if (requestCode == 3) {
            // This screen reports RESULT_OK and closes whenever PartsListActivity returns
            // RESULT_CANCELED, including when it closes without setting a result.
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> list) {
        checkManSelected = list;
        checkManList.clear();
        for (int i = 0; i < list.size(); i++) {
            ManagerUserListEntity.DataEntity dataEntity = new ManagerUserListEntity.DataEntity(list.get(i).getId(),
                    list.get(i).getHead(), list.get(i).getName());
            checkManList.add(dataEntity);
        }
        checkManCallback.setDraggableCount(checkManList.size());
        checkManAdapter.notifyDataSetChanged();
    }

    public View getCustomView(Context context, String id, String name, String content) {
        // Inflates one custom field row; the field id stored under tag_first lets submit pair each
        // row's EditText text with its field.
        View partsView = LayoutInflater.from(context).inflate(R.layout.repair_dai_view, null);
        partsView.setTag(R.id.tag_first, id);
        TextView tvPartsName = (TextView) partsView.findViewById(R.id.tv_dai_name);
        EditText etPartsNum = (EditText) partsView.findViewById(R.id.et_dai_value);
        tvPartsName.setText(name);
        etPartsNum.setText(content);
        return partsView;
    }


    /**
     * 仓库选择
     */
    private class RoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int i) {
            return rooms.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id; the room popup reads rooms by the checked position.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call builds a fresh SingleView and ignores the recycled view; rows map
            // one-to-one to rooms.
            SingleView singleView = new SingleView(AddWarehouseActivity.this);
            singleView.setTitle(rooms.get(position).getName());
            return singleView;
        }
    }

    /**
     * 选择仓库的popup
     */
    public class RoomSelectPopup extends PopupWindow {

        /**
         * Inflates, sizes and shows itself from the constructor, full screen at the bottom of
         * parent; being focusable and outside-touchable lets back or an outside tap dismiss it.
         * Its views are wired after it is shown.
         */
        @SuppressLint("InflateParams")
        public RoomSelectPopup(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.select_device_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView tvCancelDevice = (TextView) view
                    .findViewById(R.id.tv_cancel_devices);
            TextView tvConfirmDevice = (TextView) view
                    .findViewById(R.id.tv_confirm_devices);
            final ListView lvDevices = (ListView) view
                    .findViewById(R.id.lv_devices);
            TextView tvTitleName = (TextView) view
                    .findViewById(R.id.tv_select_title);
            tvTitleName.setText(R.string.choose_room);
            lvDevices.setAdapter(new RoomAdapter());
            tvCancelDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvConfirmDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCheckedItemPosition gives -1 when nothing is checked; confirm then only
                    // dismisses.
                    int checkedItemPosition = lvDevices.getCheckedItemPosition();
                    if (-1 != checkedItemPosition) {
                        roomId = rooms.get(checkedItemPosition).getId();
                        roomName = rooms.get(checkedItemPosition).getName();
                        mTvWarehouseSelect.setText(rooms.get(checkedItemPosition).getName());
                        mTvWarehouseSelect.setTextColor(getResources().getColor(R.color.file_picker_title));
                        // The new room's approval state decides below whether the approver grid
                        // shows and, at submit, whether approvers are required.
                        approvalState = rooms.get(checkedItemPosition).getApproval_state();
                        // Changing the room drops the type list, the chosen type and any chosen
                        // approvers, because they depend on the room. The type label is reset until
                        // the new types arrive.
                        partsTypes.clear();
                        actTypeId = "";
                        actTypeName = "";
                        taxType = "";
                        defaultTaxRate = "";
                        checkManList.clear();
                        checkManSelected.clear();
                        approvalUids = "";
                        checkManAdapter.notifyDataSetChanged();
                        // Taken from the room and forwarded at submit.
                        isSign = rooms.get(checkedItemPosition).getOperate_need_sign();
                        // Check bills (type 3) have no operation types, so no request is made and
                        // the type label is left alone.
                        if (type != 3) {
                            loadPartsTypes(rooms.get(checkedItemPosition).getDepot_act_type_ids());
                            mTvWarehouseType.setText(R.string.select);
                            mTvWarehouseType.setTextColor(getResources().getColor(R.color.gray_text));
                        }
                        // With approval state 1, the room's default approvers fill the grid and
                        // are mirrored into checkManSelected, and roomApprovalUids is passed to
                        // the picker as userIds. With any other state the grid is hidden and
                        // roomApprovalUids keeps its previous value.
                        if (approvalState == 1) {
                            mLlCheckMan.setVisibility(View.VISIBLE);
                            roomApprovalUids = rooms.get(checkedItemPosition).getApproval_uids();//房间对应的审批人Uid
                            checkManList.addAll(rooms.get(checkedItemPosition).getApproval_user_default_name());
                            if (checkManList.size() > 0) {
                                for (int i = 0; i < checkManList.size(); i++) {
                                    checkManSelected.add(new UpdateExpandChildType(0, checkManList.get(i).getId(),
                                            checkManList.get(i).getHead_pic(), checkManList.get(i).getName()));
                                }
                            }
                        } else {
                            mLlCheckMan.setVisibility(View.GONE);
                        }
                    }
                    dismiss();
                }
            });
        }

    }

    /**
     * 入库出库类型选择
     */
    public class WarehouseTypePopup extends PopupWindow {

        /**
         * The same full-screen popup as the room picker, but listing partsTypes; the title follows
         * type, so every type other than 1 uses the parts_out_type title.
         */
        @SuppressLint("InflateParams")
        public WarehouseTypePopup(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.select_device_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView tvCancelDevice = (TextView) view
                    .findViewById(R.id.tv_cancel_devices);
            TextView tvConfirmDevice = (TextView) view
                    .findViewById(R.id.tv_confirm_devices);
            final ListView lvDevices = (ListView) view
                    .findViewById(R.id.lv_devices);
            TextView tvTitleName = (TextView) view
                    .findViewById(R.id.tv_select_title);
            tvTitleName.setText(type == 1 ? R.string.storage_type : R.string.parts_out_type);
            lvDevices.setAdapter(new PartsTypeAdapter());
            tvCancelDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvConfirmDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkedItemPosition = lvDevices.getCheckedItemPosition();
                    if (-1 != checkedItemPosition) {
                        // The checked position indexes partsTypes directly, matching
                        // PartsTypeAdapter's order.
                        actTypeId = partsTypes.get(checkedItemPosition).getId();
                        taxType = partsTypes.get(checkedItemPosition).getTax_type();
                        mTvWarehouseType.setText(partsTypes.get(checkedItemPosition).getName());
                        mTvWarehouseType.setTextColor(getResources().getColor(R.color.file_picker_title));
                        // Only tax type "2" copies the room's default rate into defaultTaxRate;
                        // other tax types leave it unchanged, and submit reads it only for tax
                        // type "2".
                        if ("2".equals(taxType)) {
                            defaultTaxRate = defaultRate;
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    private class PartsTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Mirrors RoomAdapter over partsTypes; its positions are the indexes the type popup's
            // confirm handler uses.
            return partsTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return partsTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call builds a fresh SingleView and ignores the recycled view.
            SingleView singleView = new SingleView(AddWarehouseActivity.this);
            singleView.setTitle(partsTypes.get(position).getName());
            return singleView;
        }
    }
}
