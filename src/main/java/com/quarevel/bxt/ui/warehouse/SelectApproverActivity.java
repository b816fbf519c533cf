/*
 * Collects the details of a warehouse bill (warehouse, approvers, custom parameter values and a
 * remark) and then either submits the bill or hands the details to PartsListActivity. The Intent
 * extras read in initData pick the path. For types 2 and 6 the warehouse list is loaded and chosen
 * in RoomPickerPopup. For types 1 and 3, submitting gathers approver ids and custom values, may go
 * through a signing screen and a signature upload, and ends in submitBill. The approvalUsers list
 * feeds the grid adapter and the drag limit, and EventBus delivers replacement approver lists. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.quarevel.bxt.ui.warehouse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.quarevel.bxt.adapter.PersonListAdapter;
import com.quarevel.bxt.bean.ApprovalUpdateEvent;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.BillDetailEntity;
import com.quarevel.bxt.entity.CustomParamsListEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.ordermanager.decoration.DividerItemDecoration;
import com.quarevel.bxt.ui.ordermanager.decoration.ItemTouchCallback;
import com.quarevel.bxt.ui.ordermanager.decoration.RecyclerItemClickListener;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.SingleView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库设置选择仓库/审核人员界面
 */
public class SelectApproverActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    LinearLayout mLlAddWarehouse;
    TextView mTvWarehouseSelect;
    TextView mTvWarehouseType;
    RelativeLayout mRlWarehouseType;
    RecyclerView mRvCheckMan;
    LinearLayout mLlCheckMan;
    LinearLayout mLlCustomParam;
    EditText mEtLog;
    TextView mTvTypeName;
    View mVView;
    /**
     * Filled by the room-list response in onComplete. RoomAdapter and the popup's confirm button
     * read it by list position, so until the load finishes the popup shows no rooms.
     */
    private List<RoomListEntity.DataEntity> roomList = new ArrayList<>();
    private Vibrator vibrator;
    /**
     * Replaced by the custom-parameter response. Its size decides whether submitting reads values
     * back from the rows in mLlCustomParam.
     */
    private List<BillDetailEntity.DataEntity.CustomDetail> customDetails = new ArrayList<>();
    /**
     * Holds one single-entry map per custom-parameter row, mapping the row's id to its entered
     * text, and is sent as JSON by submitBill. For example, rows with ids "7" and "9" holding "a"
     * and "b" give [{"7":"a"},{"9":"b"}].
     */
    private List<Map<String, Object>> customParamList = new ArrayList<>();
    /**
     * roomId stays empty until a room is confirmed in the popup, and the non-1/3 submit path
     * refuses to continue without it. selectedUids comes from the "selectUids" extra or from the
     * chosen room and must be non-empty to open the approver picker. approvalUids is the
     * comma-joined id string built at submit time.
     */
    private String roomId = "", roomName = "", actTypeId = "", actTypeName = "", selectedUids = "", approvalUids = "";
    /**
     * type comes from the "type" extra and defaults to 1. approvalState is replaced by the chosen
     * room's approval_state, and only the value 1 makes an approver mandatory on the room path.
     */
    private int type, approvalState = 1;//默认为1，为1时需要审批人员
    private String desc = "";//备注信息
    private String billId = "", billToken = "";
    private Map<String, Object> customParamMap;
    /**
     * Read from the "isSign" extra with default 2. The values 1 and 2 send submission through
     * PatrolSignActivity, and any other value submits directly.
     */
    private int allowSign = 2;
    /**
     * Set from the upload response just before submitBill runs. It stays empty when the bill is
     * submitted without a signature.
     */
    private String signFileId = "";//签名照片id
    private PersonListAdapter checkManAdapter;
    private ItemTouchCallback checkManCallback;
    /**
     * Backs the approver grid and sizes the drag callback. It is emptied and refilled in place
     * rather than reassigned, and each change is followed by an adapter refresh and
     * setDraggableCount.
     */
    private List<ManagerUserListEntity.DataEntity> approvalUsers;
    private Gson gson = new Gson();
    /**
     * Mirrors the chosen approvers for PatrolDispatchActivity. By default it holds only the first
     * approver, and an EventBus event replaces it wholesale.
     */
    private List<UpdateExpandChildType> selectedPeople = new ArrayList<>();
    private String content;
    /**
     * Result code set on this activity when the server accepts the bill.
     */
    private static int RESULT_APPROVED = 293;
    private List<PartListEntity.DataEntity> partsList;//添加配件
    /**
     * Request code for the signing screen, matched in onActivityResult.
     */
    private static int REQUEST_SIGN = 291;
    /**
     * Created in uploadListener.onStart, advanced in onProgress, and dismissed either in onFinish
     * or in the upload success handler.
     */
    private ProgressDialog progressDialog; // 上传等待框
    //请求加载自定义参数
    com.quarevel.bxt.middleware.network.ResponseCallback customParamsCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            // Each branch of this callback first closes the loading dialog opened by
            // loadCustomParams, whether or not a usable response arrived.
            finishDialog();
            if (!TextUtils.isEmpty(response)) {
                CustomParamsListEntity customParamsListEntity = gson.fromJson(response, CustomParamsListEntity.class);
                if (customParamsListEntity != null) {
                    if (customParamsListEntity.getData() != null) {
                        if (customParamsListEntity.getData().getLists().size() > 0) {
                            // Each parameter becomes one inflated row whose tag carries its id.
                            // The submit path later reads the rows back in child order to build
                            // customParamList.
                            customDetails = customParamsListEntity.getData().getLists();
                            for (int i = 0; i < customDetails.size(); i++) {
                                mLlCustomParam.addView(getCustomView(SelectApproverActivity.this, customDetails.get(i).getId(), customDetails.get(i).getName()));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    /**
     * Handles the result of submitBill. It parses returncode and returnmsg with optString, so
     * missing keys become empty strings. A response that is not valid JSON only prints the stack
     * trace and leaves the screen open.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            finishDialog();
            if (!TextUtils.isEmpty(response)) {
                String return_code, return_msg;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    return_code = jsonObject.optString("returncode");
                    return_msg = jsonObject.optString("returnmsg");
                    // The server message is shown for every parsed response. Only returncode "0"
                    // sets RESULT_APPROVED, posts ApprovalUpdateEvent for other screens and closes
                    // this one.
                    showShortToast(return_msg);
                    if (return_code.equals("0")) {
                        setResult(RESULT_APPROVED);
                        EventBus.getDefault().post(new ApprovalUpdateEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    /**
     * Attached to each uploaded file with what = 0. It shows a horizontal progress dialog for the
     * signature upload and reports cancel and error through toasts.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            progressDialog = new ProgressDialog(SelectApproverActivity.this);
            progressDialog.setMessage("上传签名中，请稍后...");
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
            // The success handler in uploadFiles also dismisses this dialog. The null and
            // isShowing checks make whichever call runs second do nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Posts the files as a multipart request together with user_id. A "0" returncode with data
     * takes the first returned file id as signFileId and then calls submitBill, so a successful
     * upload leads straight into submission. A failed request only shows a toast and the bill is
     * not sent.
     */
    private void uploadFiles(List<File> files) {
        // The shop_id query value is read through SpUtils under the
        // "global_shop_info"/"global_shop_id" keys, with an empty string when it is unset.
        final String url = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // 获取请求对象
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", fendianUserId);
        for (int i = 0; i < files.size(); i++) {
            // 添加到请求对象
            FileBinary imgBin = new FileBinary(files.get(i));
            imgBin.setUploadListener(0, uploadListener);
            // Field names carry the list index, so the single signature file built in
            // onActivityResult is sent as "img_files0".
            request.add("img_files" + i, imgBin);
        }
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get()))
                    return;
                EnergyFileEntity fileEntity = gson.fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(fileEntity.getReturncode()) && fileEntity.getData() != null) {
                    // Only the first returned id is kept, which matches the single file that
                    // onActivityResult passes in.
                    signFileId = fileEntity.getData().get(0).getId();
                    submitBill();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    /**
     * The activity itself is the callback handed to getRoomList in loadRoomList, so this override
     * receives the room list. A non-"0" returncode leaves roomList unchanged, and a successful one
     * appends to it.
     */
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        finishDialog();
        if (TextUtils.isEmpty(response))
            return;
        RoomListEntity roomListEntity = gson.fromJson(response, RoomListEntity.class);
        if (roomListEntity != null) {
            if ("0".equals(roomListEntity.getReturncode())) {
                roomList.addAll(roomListEntity.getData());
            }
        }
    }

    /**
     * The type argument is "1" when the screen type is 6 and "2" when it is 2, as set in initData.
     * The other arguments are fixed for every call.
     */
    private void loadRoomList(String type) {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId, "", "1", "", "1", type, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_approver);
        ButterKnife.bind(this);
        // Registration happens before initData so that approver lists posted while this screen is
        // alive reach selectPersonRes.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // String extras that are absent come back as null. A null roomName or actTypeName just
        // leaves the TextViews empty.
        type = getIntent().getIntExtra("type", 1);
        roomName = getIntent().getStringExtra("roomName");
        actTypeName = getIntent().getStringExtra("actTypeName");
        billId = getIntent().getStringExtra("billId");
        billToken = getIntent().getStringExtra("billToken");
        selectedUids = getIntent().getStringExtra("selectUids");
        content = getIntent().getStringExtra("content");
        allowSign = getIntent().getIntExtra("isSign", 2);
        partsList = (List<PartListEntity.DataEntity>) getIntent().getSerializableExtra("mMyPartsObj");
        // If "approval_users" is absent, the list defaults to an empty one, so the size checks
        // below and the grid adapter always get a non-null list.
        approvalUsers = (List<ManagerUserListEntity.DataEntity>) getIntent().getSerializableExtra("approval_users");
        if (approvalUsers == null)
            approvalUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            mEtLog.setText(content);
        }
        // Types 6 and 2 use the room-picker path and load rooms, and type 2 also fixes actTypeId
        // to "4". Every other type loads custom parameters and shows the warehouse-type row and
        // the approver section with the room and action type taken from the Intent. The type label
        // reads storage type only for type 1.
        if (type == 6) {
            mTvTopviewTitle.setText(R.string.parts_also);
            mTvTypeName.setText(R.string.parts_also_type);
            loadRoomList("1");
        } else if (type == 2) {
            mTvTopviewTitle.setText(R.string.parts_picking);
            mTvTypeName.setText(R.string.parts_picking_type);
            actTypeId = "4";
            loadRoomList("2");
        } else {
            loadCustomParams();
            mVView.setVisibility(View.VISIBLE);
            mRlWarehouseType.setVisibility(View.VISIBLE);
            mLlCheckMan.setVisibility(View.VISIBLE);
            mTvTopviewTitle.setText(R.string.select_approver);
            mTvTypeName.setText(type == 1 ? R.string.storage_type : R.string.parts_out_type);
            mTvWarehouseSelect.setText(roomName);
            mTvWarehouseType.setText(actTypeName);
            mTvWarehouseSelect.setTextColor(getResources().getColor(R.color.file_picker_title));
            mTvWarehouseType.setTextColor(getResources().getColor(R.color.file_picker_title));
            // Only the first approver is seeded into selectedPeople, so that is the list handed to
            // PatrolDispatchActivity until an event replaces it.
            if (approvalUsers.size() > 0)
                selectedPeople.add(new UpdateExpandChildType(0, approvalUsers.get(0).getId(), approvalUsers.get(0).getHead_pic(), approvalUsers.get(0).getName()));
        }
        // Runs on every path, after approvalUsers is guaranteed non-null.
        setupCheckManList();
    }

    private void loadCustomParams() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getCustomParamsList(getApplicationContext(), customParamsCallback);
    }

    /**
     * The grid has four columns. The position equal to approvalUsers.size(), just past the last
     * approver, acts as the picker cell. For example, with two approvers a tap at position 2 opens
     * PatrolDispatchActivity, while positions 0 and 1 can be long-pressed to drag.
     */
    private void setupCheckManList() {
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        checkManAdapter = new PersonListAdapter(approvalUsers);
        mRvCheckMan.setLayoutManager(new GridLayoutManager(this, 4));
        mRvCheckMan.addItemDecoration(new DividerItemDecoration(this));
        mRvCheckMan.setHasFixedSize(true);
        // The drag callback gets the approver count here and is updated through setDraggableCount
        // whenever that count changes.
        checkManCallback = new ItemTouchCallback(checkManAdapter, approvalUsers.size());
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(checkManCallback);
        itemTouchHelper.attachToRecyclerView(mRvCheckMan);
        checkManAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int layoutPosition) {
                // Runs after the adapter's delete and takes the new approvalUsers size as the drag
                // limit. selectedPeople may hold fewer entries than the grid (for example only the
                // first approver), so the entry at the same index is removed only when that index
                // exists.
                checkManCallback.setDraggableCount(approvalUsers.size());
                if (layoutPosition < selectedPeople.size())
                    selectedPeople.remove(layoutPosition);
            }
        });
        mRvCheckMan.addOnItemTouchListener(new RecyclerItemClickListener(mRvCheckMan) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The Intent is built first, but the picker opens only when selectedUids is
                // non-empty. Those ids are passed as "userIds", and the current selection is
                // attached only when there is one.
                if (vh.getLayoutPosition() == approvalUsers.size()) {
                    Intent intent = new Intent(SelectApproverActivity.this, PatrolDispatchActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repair", true);
                    if (selectedPeople.size() > 0)
                        intent.putExtra("mPeopleObj", (Serializable) selectedPeople);
                    if(TextUtils.isEmpty(selectedUids)){
                        showLongToast(getString(R.string.verify_person_error));
                        return;
                    }
                    intent.putExtra("userIds", selectedUids);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press vibrates for 100 ms and starts a drag on an approver cell. The
                // picker cell past the last approver is excluded.
                if (vh.getLayoutPosition() != approvalUsers.size()) {
                    vibrator.vibrate(100);
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        mRvCheckMan.setAdapter(checkManAdapter);
    }

    public void onViewClicked(View view) {
        // The keyboard is hidden before either action, so a toast or a new screen is not covered
        // by it.
        hideSoftInput(mEtLog.getWindowToken());
        switch (view.getId()) {
            case R.id.rl_warehouse_select:
                // For types 1 and 3 the warehouse comes from the Intent and cannot be changed
                // here.
                if (type == 3 || type == 1) {//移库/入库
                    showShortToast(getString(R.string.warehouse_not_modify));
                } else {
                    new RoomPickerPopup(SelectApproverActivity.this, mLlAddWarehouse);
                }
                break;
            case R.id.tv_submit:
                desc = mEtLog.getText().toString().trim();
                // Types 1 and 3 submit the bill from this screen. Approver ids are joined with
                // commas and no trailing comma, so ids "5", "8" and "12" give "5,8,12". An empty
                // result blocks submission with a toast.
                if (type == 3 || type == 1) {//移库/入库
                    StringBuilder stringBuilder1 = new StringBuilder();
                    if (approvalUsers.size() > 0) {
                        for (int i = 0; i < approvalUsers.size(); i++) {
                            if (i < approvalUsers.size() - 1) {
                                stringBuilder1.append(approvalUsers.get(i).getId()).append(",");
                            } else {
                                stringBuilder1.append(approvalUsers.get(i).getId());
                            }
                        }
                        approvalUids = stringBuilder1.toString();
                    } else {
                        approvalUids = "";
                    }
                    if (!"".equals(approvalUids)) {//审核人员为必填项
                        if (customDetails.size() > 0) {
                            // Clearing first keeps a repeated submit from adding a second copy of
                            // every parameter. Each row's id comes from its tag and its value from
                            // its EditText.
                            customParamList.clear();
                            for (int i = 0; i < mLlCustomParam.getChildCount(); i++) {
                                customParamMap = new HashMap<>();
                                View dai_view = mLlCustomParam.getChildAt(i);
                                String first = (String) dai_view.getTag(R.id.tag_first);
                                EditText dai_value = (EditText) dai_view.findViewById(R.id.et_dai_value);
                                customParamMap.put(first, dai_value.getText().toString());
                                customParamList.add(customParamMap);
                            }
                        }
                        // With signing enabled, submission continues in onActivityResult after the
                        // signing screen returns. Otherwise the bill is sent now with an empty
                        // signFileId.
                        if (allowSign == 1 || allowSign == 2) {//允许签名或者强制签名
                            Intent intent = new Intent(this, PatrolSignActivity.class);
                            intent.putExtra("signActivity", 4);
                            intent.putExtra("allowSign", allowSign);
                            startActivityForResult(intent, REQUEST_SIGN);
                        } else {//不允许签名
                            submitBill();
                        }
                    } else {
                        showShortToast(getResources().getString(R.string.please_select_approval));
                    }
                } else {
                    // This path needs a confirmed room. Approvers are required only when the
                    // room's approvalState is 1. For other states, approvalUids stays the empty
                    // string set when the room was confirmed.
                    if (!"".equals(roomId)) {
                        if (approvalState == 1) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (approvalUsers.size() > 0) {
                                for (int i = 0; i < approvalUsers.size(); i++) {
                                    if (i < approvalUsers.size() - 1) {
                                        stringBuilder.append(approvalUsers.get(i).getId()).append(",");
                                    } else {
                                        stringBuilder.append(approvalUsers.get(i).getId());
                                    }
                                }
                                approvalUids = stringBuilder.toString();
                            } else {
                                approvalUids = "";
                            }
                            if ("".equals(approvalUids)) {
                                showShortToast(getResources().getString(R.string.please_select_approval));
                                return;
                            }
                        }
                        // Passes every collected value to PartsListActivity, with empty supplier,
                        // target-room and target-approver ids. The parts list is attached only for
                        // type 6.
                        Intent intent = new Intent(this, PartsListActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("type", type);              // 类型
                        intent.putExtra("room_id", roomId);          // 仓库Id
                        intent.putExtra("room_name", roomName);      // 仓库名Name
                        intent.putExtra("actTypeId", actTypeId);     // 移库类型
                        intent.putExtra("approvalUids", approvalUids);      // 审批人员
                        intent.putExtra("desc", desc);               // 备注
                        intent.putExtra("workUid", fendianUserId);   //  提交人id
                        intent.putExtra("factoryId", "");            //  供应商id
                        intent.putExtra("targetRoomId", "");         //  目标仓库id
                        intent.putExtra("approvalTargetUids", "");
                        if (type == 6) {
                            bundle.putSerializable("mMyPartsObj", (Serializable) partsList);
                        }
                        intent.putExtras(bundle);
                        // Request code 1 is matched in onActivityResult, where RESULT_CANCELED
                        // closes this screen with RESULT_OK.
                        startActivityForResult(intent, 1);
                    } else {
                        showShortToast(getResources().getString(R.string.please_select_room));
                    }
                }
                break;
        }
    }

    /**
     * Sends the fields filled by the submit path and, if a signature was uploaded, signFileId.
     * With no custom parameters, customParamList serializes as "[]".
     */
    private void submitBill() {
        createLoadingDialog(this, getString(R.string.submiting));
        //自定义参数转成json提交
        ShopApi.getInstatnce().submitBillFormal(this, billId, fendianUserId, billToken, desc, approvalUids, signFileId, gson.toJson(customParamList), submitCallback);
    }

    /**
     * 自定义参数
     */
    public View getCustomView(Context context, String id, String name) {
        // The row is inflated with no parent. Its tag under R.id.tag_first holds the parameter id,
        // which the submit path reads back to key the entered value.
        View view = LayoutInflater.from(context).inflate(R.layout.repair_dai_view, null);
        view.setTag(R.id.tag_first, id);
        TextView dai_name = (TextView) view.findViewById(R.id.tv_dai_name);//自定义参数名称
        dai_name.setText(name);
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is PartsListActivity. Request REQUEST_SIGN is the signing screen: result
        // 65 with data uploads the file whose path is in the "sign" extra, and submission follows
        // only if that upload succeeds. Result 66 submits without a signature, and other results
        // do nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == REQUEST_SIGN) {
            if (resultCode == 65) {
                if (data != null && !"".equals(data)) {
                    List<File> files = new ArrayList<>();
                    files.add(new File(data.getStringExtra("sign")));
                    uploadFiles(files);
                }
            } else if (resultCode == 66) {
                submitBill();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering approver lists to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 审批人更新
     */
    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> event) {
        // Replaces selectedPeople with the posted list and rebuilds approvalUsers in place from
        // each entry's id, head and name. It then updates the drag limit and redraws the grid, so
        // the grid and the picker selection match again.
        selectedPeople = event;
        approvalUsers.clear();
        for (int i = 0; i < event.size(); i++) {
            ManagerUserListEntity.DataEntity entity = new ManagerUserListEntity.DataEntity(event.get(i).getId(), event.get(i).getHead(), event.get(i).getName());
            approvalUsers.add(entity);
        }
        checkManCallback.setDraggableCount(approvalUsers.size());
        checkManAdapter.notifyDataSetChanged();
    }

    /**
     * 仓库选择列表
     */
    public class RoomPickerPopup extends PopupWindow {

        /**
         * Shows a full-screen, focusable popup at the bottom of parent that lists roomList. Cancel
         * just dismisses it. Confirm applies the checked room, and when no room is checked it only
         * dismisses.
         */
        public RoomPickerPopup(Context context, View parent) {
            final View view = View.inflate(context, R.layout.select_device_pupwindow, null);
            Animation rvAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            view.startAnimation(rvAnimation);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
            TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel_devices);
            TextView confirmTV = (TextView) view.findViewById(R.id.tv_confirm_devices);
            final ListView listView = (ListView) view.findViewById(R.id.lv_devices);
            ((TextView) view.findViewById(R.id.tv_select_title)).setText(R.string.choose_room);
            listView.setAdapter(new RoomAdapter());
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCheckedItemPosition returns -1 when nothing is checked, and that case
                    // skips every change.
                    int checkedItemPosition = listView.getCheckedItemPosition();
                    if (-1 != checkedItemPosition) {
                        roomId = roomList.get(checkedItemPosition).getId();
                        roomName = roomList.get(checkedItemPosition).getName();
                        mTvWarehouseSelect.setText(roomList.get(checkedItemPosition).getName());
                        mTvWarehouseSelect.setTextColor(getResources().getColor(R.color.file_picker_title));
                        // Choosing a room discards the previous approvers, selection and
                        // approvalUids. If the room's state is 1, the approver section is shown
                        // and filled with the room's default approvers and approval uids, and only
                        // the first default approver is seeded into selectedPeople. Any other
                        // state hides the section.
                        approvalState = roomList.get(checkedItemPosition).getApproval_state();
                        approvalUsers.clear();
                        selectedPeople.clear();
                        approvalUids = "";
                        checkManAdapter.notifyDataSetChanged();
                        if (approvalState == 1) {// 1 - 显示, 其他 - 不显示审批人员
                            mLlCheckMan.setVisibility(View.VISIBLE);
                            selectedUids = roomList.get(checkedItemPosition).getApproval_uids();
                            approvalUsers.addAll(roomList.get(checkedItemPosition).getApproval_user_default_name());
                            if (approvalUsers.size() > 0)
                                selectedPeople.add(new UpdateExpandChildType(0, approvalUsers.get(0).getId(), approvalUsers.get(0).getHead_pic(), approvalUsers.get(0).getName()));
                        } else {
                            mLlCheckMan.setVisibility(View.GONE);
                        }
                        // The drag limit is updated on both branches, including to zero when the
                        // section is hidden.
                        checkManCallback.setDraggableCount(approvalUsers.size());
                    }
                    dismiss();
                }
            });

        }

    }

    /**
     * Builds a new SingleView for each row without reusing convertView, and uses the position as
     * the item id. The popup maps the checked position back into roomList through that id.
     */
    private class RoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return roomList.size();
        }

        @Override
        public Object getItem(int position) {
            return roomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingleView singleView = new SingleView(SelectApproverActivity.this);
            singleView.setTitle(roomList.get(position).getName());
            return singleView;
        }
    }

}
