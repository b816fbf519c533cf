/*
 * Shows one approval form and lets the user act on it. onCreate reads the approval id and flags
 * from the intent and requests the detail. onComplete then fills the header, builds the dynamic
 * form in mLlContent, and stores the operation options, next-node data and token that later
 * actions reuse. Two tab buttons switch between the form and a process log, which is fetched once
 * through logCallback into processList and shown by ApproveProcessAdapter. The handle button opens
 * EventTypePopup, which lists optLists through OptAdapter; each pick either confirms a delete,
 * uploads the form, or passes the token and node data to another screen.
 */
package com.quarevel.bxt.ui.approve;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveProcessAdapter;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.entity.ApprovalStartResEntity;
import com.quarevel.bxt.entity.ApproveProcessEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.patrol.PatrolStandardActivity;
import com.quarevel.bxt.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批单详情
 */
public class ApproveDetailActivity extends ApprovalBaseActivity implements ApproveProcessAdapter.MemberListClickListener {

    TextView mTvTopviewTitle;
    TextView mTvRightText;
    Button mBtnStayApprove;
    Button mBtnApproved;
    LinearLayout mLlDetailHeader;
    LinearLayout mLlContent;
    TextView mTvApproveName;
    TextView mTvApproveCode;
    TextView mTvApprovePerson;
    TextView mTvApproveDate;
    TextView mTvApproveState;
    LinearLayout mLlMain;
    LinearLayout mLlEmpty;
    LinearLayout mEmptyView;
    TextView mTvCheckStandards;
    View mView;
    RelativeLayout mRlRelation;
    TextView mTvRelation;
    LinearLayout mLlApproveDetail;
    RecyclerView mRyProcess;
    LinearLayout mLlApproveProcess;
    LinearLayout mLlApproveHandle;
    ImageView mIvQrCode;

    /**
     * One entry per string in the approve_order_type array, added in initViews; the list is
     * created empty here so the loop can add to it.
     */
    private List<RoomListEntity.DataEntity> orderTypes = new ArrayList<RoomListEntity.DataEntity>();

    /**
     * Backing list of processAdapter: logCallback appends to this same instance and then notifies
     * the adapter, so it must not be replaced after initViews.
     */
    private List<ApproveProcessEntity.DataEntity> processList;

    /**
     * Operation options from the detail response; OptAdapter and the popup's click handler read it
     * live by position, so row positions match option indexes.
     */
    private List<StartApprovalEntity.DataEntity.OptListsEntity> optLists;
    /**
     * Starts as the detail response's next-node info and is overwritten by the popup handler with
     * the next-node info parsed from a collected form result, before it is passed to
     * ApproveHandleActivity.
     */
    private StartApprovalEntity.DataEntity.NextNodeInfo nextNodeInfo;
    /**
     * Users of the next node, copied from the detail response only when both the node info and its
     * user list are non-null; sent as "userInfo" for option type 1.
     */
    private ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> nextNodeUsers;
    /**
     * Nodes sent as "returnableNode" for option type 3; the first one added is marked clicked and
     * the rest unclicked.
     */
    private ArrayList<StartApprovalEntity.DataEntity.ReturnableNodeEntity> returnableNodes;
    /**
     * Assigned directly from the response, not copied, and forwarded as "childTemList" for option
     * type 15.
     */
    private ArrayList<StartApprovalEntity.DataEntity.childTemListsEntity> childTemLists;
    private ApproveProcessAdapter processAdapter;
    /**
     * Raw uid string from the detail response, sent as "approveUids" for option type 4.
     */
    private String onApprovalUids;
    /**
     * Filled only when the response list is non-null and non-empty; sent as "approveUserInfo" for
     * option type 7.
     */
    private ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> onApprovalUsers;


    /**
     * Read from the intent extra "is_special", defaulting to 0, and passed on to the detail
     * request and the relation screen.
     */
    private int isSpecial;
    /**
     * True while the process log still needs loading; the tab click clears it after starting a
     * request, and logCallback sets it back to true on empty or failed results so the next tab
     * switch retries.
     */
    private Boolean firstLoad = true;
    /**
     * Image address from the detail response; null or empty disables the QR click.
     */
    private String qrCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_detail);
        ButterKnife.bind(this);
        // Must run before requestApprovalDetail, because the detail request sends the approvalId
        // and isSpecial read from the intent here, and the lists filled by the response are
        // created here.
        initViews();
        requestApprovalDetail();
    }

    /**
     * 审批流程记录回调
     */
    private ResponseCallback logCallback = new ResponseCallback() {
        // Handles the process-log response. A non-empty body is parsed, and its data is appended
        // only when returncode is "0". An empty body also resets firstLoad; a non-"0" code does
        // not, so that log is not requested again.
        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                finishDialog();
                firstLoad = true;
                return;
            }
            Gson gson = new Gson();
            ApproveProcessEntity entity = gson.fromJson(result, ApproveProcessEntity.class);
            if ("0".equals(entity.getReturncode())) {
                // Appends instead of replacing, relying on firstLoad to keep the log from loading
                // twice.
                processList.addAll(entity.getData());
                processAdapter.notifyDataSetChanged();
            }
            finishDialog();
        }

        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
            firstLoad = true;
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            finishDialog();
            firstLoad = true;
        }

        @Override
        public void onException() {
            finishDialog();
            firstLoad = true;
        }
    };

    private void initViews() {
        // The intent key here is "approveId", while the relation screen is started with
        // "approvalId".
        approvalId = getIntent().getStringExtra("approveId");
        isSpecial = getIntent().getIntExtra("is_special", 0);
        // An intent "from" value of 1 switches to draft mode: draft title, hidden header, and the
        // different back behaviour in onBackPressed.
        finishAfterSave = getIntent().getIntExtra("from", 0);
        if (finishAfterSave == 1) {
            mTvTopviewTitle.setText(getString(R.string.approve_draft_detail));
            mLlDetailHeader.setVisibility(View.GONE);
        } else {
            mTvTopviewTitle.setText(getString(R.string.approve_detail));
        }
        mRyProcess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRyProcess.setBackgroundResource(R.color.white);
        processList = new ArrayList<ApproveProcessEntity.DataEntity>();
        optLists = new ArrayList<StartApprovalEntity.DataEntity.OptListsEntity>();
        nextNodeUsers = new ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>();
        onApprovalUsers = new ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>();
        returnableNodes = new ArrayList<StartApprovalEntity.DataEntity.ReturnableNodeEntity>();
        processAdapter = new ApproveProcessAdapter(this, processList);
        processAdapter.setOnRecyclerViewListener(this);
        mRyProcess.setAdapter(processAdapter);

        // Each string of the resource array becomes one RoomListEntity.DataEntity, in array order.
        String[] strings = ApproveDetailActivity.this.getResources().getStringArray(R.array.approve_order_type);
        for (String string : strings) {
            orderTypes.add(new RoomListEntity.DataEntity(string));
        }
    }

    /**
     * Click dispatcher for the view ids handled below. Several branches read startEntity, which is
     * set only once the detail response has arrived.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_approve_handle:
                // The keyboard is hidden against mLlMain's window before the popup opens, so the
                // full-screen popup is not covered by the soft input.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                /***隐藏软件盘***/
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mLlMain.getWindowToken(), 0); //强制隐藏键盘
                }
                // The popup's constructor shows the popup itself, so creating it is enough and the
                // instance is not kept.
                new EventTypePopup(ApproveDetailActivity.this, mLlMain);
                break;
            case R.id.tv_right_text:
                // Guards against clicks before the detail response arrives. Only the first data
                // entry's id is sent to the relation screen.
                if (startEntity == null || startEntity.getData() == null) {
                    return;
                }
                intent = new Intent(ApproveDetailActivity.this, RelationApprovalActivity.class);
                intent.putExtra("approvalId", startEntity.getData().get(0).getId());
                intent.putExtra("is_special", isSpecial);
                startActivity(intent);
                break;
            case R.id.tv_check_standards:
                intent = new Intent(ApproveDetailActivity.this, PatrolStandardActivity.class);
                // Only a returncode of "0" with a non-null first entry opens the standards page;
                // otherwise the click does nothing.
                if (startEntity.getReturncode().equals("0")) {
                    StartApprovalEntity.DataEntity entity = startEntity.getData().get(0);
                    if (entity != null) {
                        intent.putExtra("htmlContent", entity.getOperating_conditions_json().getContent());
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                startActivity(intent);
                break;
            // Same action as the right title text: open the related approvals of the first data
            // entry.
            case R.id.rl_relation:
                if (startEntity == null || startEntity.getData() == null) {
                    return;
                }
                intent = new Intent(ApproveDetailActivity.this, RelationApprovalActivity.class);
                intent.putExtra("approvalId", startEntity.getData().get(0).getId());
                intent.putExtra("is_special", isSpecial);
                startActivity(intent);
                break;
            // Switches to the process tab by swapping the button backgrounds and colours and the
            // visible panel. The log request starts only on the first switch, or again after a
            // failed load has reset firstLoad.
            case R.id.btn_approved:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read);
                mBtnStayApprove.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnApproved.setTextColor(ContextCompat.getColor(this, R.color.white));
                mLlApproveDetail.setVisibility(View.GONE);
                mLlApproveProcess.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    requestApproveLog();
                    firstLoad = false;
                }

                break;
            // Switches back to the form tab. The loaded log stays in processList.
            case R.id.btn_stay_approve:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnStayApprove.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read);
                mBtnApproved.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mLlApproveDetail.setVisibility(View.VISIBLE);
                mLlApproveProcess.setVisibility(View.GONE);
                break;

            case R.id.iv_qr_code:
                // A missing QR address makes the icon inert, matching the loading check in
                // onComplete.
                if (qrCode == null || "".equals(qrCode)) {
                    return;
                }
                // PicBrowseActivity receives parallel one-element arrays of images and titles and
                // starts at index 0.
                String[] imgs = new String[1];
                imgs[0] = qrCode;
                String[] titles = new String[1];
                titles[0] = getString(R.string.qrcode);

                intent = new Intent(ApproveDetailActivity.this, PicBrowseActivity.class);
                intent.putExtra("image_index", 0);
                intent.putExtra("images", imgs);
                intent.putExtra("titles", titles);
                startActivity(intent);
                break;
        }
    }

    /**
     * Callback for the detail request, because requestApprovalDetail passes this activity as the
     * callback. The superclass runs first, then the loading dialog closes and approvalMode is set
     * to 1, even for an empty body.
     */
    @Override
    public void onComplete(final String result) {
        super.onComplete(result);
        finishDialog();
        approvalMode = 1;
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        // The parsed entity is kept in startEntity, because the click handlers and the base class
        // read it later.
        startEntity = gson.fromJson(result, StartApprovalEntity.class);
        if ("0".equals(startEntity.getReturncode())) {
            // Only the first data entry is used; a "0" returncode is taken to mean data holds at
            // least one entry.
            StartApprovalEntity.DataEntity entity = startEntity.getData().get(0);
            //填充巡检条件和标准按钮
            updateOperatingConditions(mTvCheckStandards, mView);
            // The lists filled here were created in initViews and are appended to, so the adapters
            // and intents that hold them see the new items.
            optLists.addAll(entity.getOpt_lists());
            if (entity.getNext_node_info() != null && entity.getNext_node_info().getUser_info() != null) {
                nextNodeUsers.addAll(entity.getNext_node_info().getUser_info());
            }

            if (entity.getOn_approval_user_info() != null && entity.getOn_approval_user_info().size() > 0) {
                onApprovalUsers.addAll(entity.getOn_approval_user_info());
            }

            if (entity.getReturnable_node() != null && entity.getReturnable_node().size() > 0) {
                // Marks exactly the first returnable node as clicked. For example, three nodes
                // come out flagged true, false, false, so the handle screen starts with the first
                // one selected.
                for (int i = 0; i < entity.getReturnable_node().size(); i++) {
                    StartApprovalEntity.DataEntity.ReturnableNodeEntity returnable = entity.getReturnable_node().get(i);
                    if (i == 0) {
                        returnable.setClick(true);
                    } else {
                        returnable.setClick(false);
                    }
                    returnableNodes.add(entity.getReturnable_node().get(i));
                }
            }
            childTemLists = entity.getChild_temp_lists();
            nextNodeInfo = entity.getNext_node_info();
            // Token and template id are reused by the upload and the option
            // requests.
            approvalToken = entity.getApproval_token();
            approvalJsonList = entity.getApproval_json();
            mTvApproveName.setText(entity.getName());
            mTvApproveCode.setText(entity.getCode());
            mTvApprovePerson.setText(entity.getUser_name());
            mTvApproveDate.setText(entity.getCreate_date());
            tempId = entity.getApproval_temp_id();
            onApprovalUids = entity.getOn_approval_uids();

            qrCode = entity.getQrcode();
            if (qrCode != null && !"".equals(qrCode)) {
                BXTImageLoader.setImageView(qrCode, mIvQrCode);
            }

            // A next node whose power_approval_type is "1" and whose user_ids are empty stops the
            // set-up here. The tip dialog's button finishes the activity, and the form, state and
            // relation views are not filled.
            if (nextNodeInfo != null && "1".equals(nextNodeInfo.getPower_approval_type()) && TextUtils.isEmpty(nextNodeInfo.getUser_ids())) {
                showTipDialog("审批人异常，请联系管理员！");
                return;
            }
            // Only a non-null empty form list shows the empty view; a null list keeps the content
            // area.
            if (approvalJsonList != null && approvalJsonList.size() == 0) {
                mLlContent.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            //没有执行栏要隐藏底部栏
            if (optLists.size() == 0) {
                mLlApproveHandle.setVisibility(View.GONE);
            }
            mTvApproveState.setText(entity.getState_name());
            // The state badge background follows the numeric state: 1 and 2 each have their own
            // image, and any other value uses the gray one.
            if (entity.getState() == 1) {
                mTvApproveState.setBackgroundResource(R.mipmap.approve_working);
            } else if (entity.getState() == 2) {
                mTvApproveState.setBackgroundResource(R.mipmap.patrol_check_type);
            } else {
                mTvApproveState.setBackgroundResource(R.mipmap.patrol_check_type_gray);
            }
            // The form views must exist in mLlContent before collectFormValues reads them, so
            // these two calls keep this order.
            addFormViews(approvalJsonList, mLlContent, 0, approvalMode, null);
            collectFormValues(mLlContent, 0, approvalJsonList, 1, -1, null);

            String relation_num = entity.getRelation_num();
            // A relation count of "0" hides the relation row; any other value is shown as the
            // row's text.
            if (relation_num.equals("0")) {
                mRlRelation.setVisibility(View.GONE);
            } else {
                mRlRelation.setVisibility(View.VISIBLE);
                mTvRelation.setText(relation_num);
            }
        } else if ("002".equals(startEntity.getReturncode()) || "004".equals(startEntity.getReturncode()) || "014".equals(startEntity.getReturncode())) {
            mLlMain.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full-screen popup listing the operation options. It is shown at the bottom of the given
     * parent as soon as it is built, and it closes after any item click or cancel.
     */
    public class EventTypePopup extends PopupWindow {

        @SuppressWarnings("deprecation")
        public EventTypePopup(final Context context, View parent) {
            // 加载弹出框的布局
            View view = View.inflate(context, R.layout.select_event_pupwindow,
                    null);
            //动画
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            // The fade animation runs on the content view, not as a window animation.
            view.startAnimation(anim);
            //设置弹窗的宽和高
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置点击外部是否可点击
            setOutsideTouchable(false);
            // 设置弹窗的布局界面
            setContentView(view);
            //显示位置
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // 刷新弹窗界面
            update();

            // 设置下拉弹窗列表
            ListView mListEventType = (ListView) view.findViewById(R.id.lv_event_type);
            // The adapter reads the outer optLists, so the rows match the options as they stand
            // when the popup opens.
            mListEventType.setAdapter(new OptAdapter(context));
            TextView mTvEventCanncel = (TextView) view.findViewById(R.id.tv_event_cancel);
            // Option type 13 skips form collection and goes straight to the delete confirmation.
            // Every other type first collects the form and acts in the handler with the collected
            // JSON.
            mListEventType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    //如果是删除直接弹出询问确认
                    if (optLists.get(position).getType() == 13) {
                        showOptConfirmDialog("13");
                        dismiss();
                        return;
                    }

                    collectFormValues(mLlContent, 0, approvalJsonList, 0, optLists.get(position).getType(), new StringHandler() {
                        @Override
                        public void handle(String json) {
                            if (json != null && !"".equals(json)) {
                                // A result of "0_0" stops here with the finish-info toast. Any
                                // other non-empty result refreshes the form values and takes the
                                // next-node info from the first data entry of the parsed result.
                                if ("0_0".equals(json)) {
                                    showShortToast(getString(R.string.please_finish_info));
                                    return;
                                } else {
                                    collectFormValues(mLlContent, 0, approvalJsonList, 1, -1, null);
                                    Gson gson = new Gson();
                                    ApprovalStartResEntity resEntity = gson.fromJson(json, ApprovalStartResEntity.class);
                                    nextNodeInfo = resEntity.getData().get(0).getNext_node_info();
                                }
                            }

                            // Types 8 and 9 open the next-launch screen with the collected JSON
                            // when there is one. With no JSON they upload the form, but only when
                            // every entry of validityFlags is true.
                            if (optLists.get(position).getType() == 8 || optLists.get(position).getType() == 9) {
                                if (json != null && !"".equals(json)) {
                                    Intent intent = new Intent(ApproveDetailActivity.this, LaunchApprovalNextActivity.class);
                                    intent.putExtra("resJson", json);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                } else {
                                    if (!validityFlags.contains(false)) {
                                        createLoadingDialog(ApproveDetailActivity.this, getString(R.string.submiting));
                                        // This upload reuses approvalToken, tempId and formJson,
                                        // which were set from the detail response and the form
                                        // collection.
                                        ShopApi.getInstatnce().upLoadApprovalBook(ApproveDetailActivity.this, approvalId, approvalToken,
                                                fendianUserId, tempId, formJson, uploadApprovalCallback);
                                    } else {
                                        showShortToast(getString(R.string.please_finish_info));
                                    }
                                }
                            } else {
                                Intent intent;
                                // Type 15 opens the child template list. All other types open
                                // ApproveHandleActivity with the id and token, plus a handleType
                                // string equal to the type number and the extras that type needs.
                                if (optLists.get(position).getType() == 15) {
                                    intent = new Intent(ApproveDetailActivity.this, ApproveChildTemListActivity.class);
                                    intent.putExtra("approveId", approvalId);
                                    intent.putExtra("approveToken", approvalToken);
                                    intent.putParcelableArrayListExtra("childTemList", childTemLists);
                                } else {
                                    intent = new Intent(ApproveDetailActivity.this, ApproveHandleActivity.class);
                                    intent.putExtra("approveId", approvalId);
                                    intent.putExtra("approveToken", approvalToken);
                                    switch (optLists.get(position).getType()) {
                                        case 1:
                                            intent.putExtra("nextNodeInfo", nextNodeInfo);
                                            intent.putParcelableArrayListExtra("userInfo", nextNodeUsers);
                                            intent.putExtra("handleType", "1");
                                            break;
                                        case 2:
                                            intent.putExtra("handleType", "2");
                                            break;
                                        case 3:
                                            // Sent with putExtra, not putParcelableArrayListExtra
                                            // as the other lists are.
                                            intent.putExtra("returnableNode", returnableNodes);
                                            intent.putExtra("handleType", "3");
                                            break;
                                        case 5:
                                            intent.putExtra("handleType", "5");
                                            break;
                                        case 7:
                                            intent.putExtra("handleType", "7");
                                            intent.putParcelableArrayListExtra("approveUserInfo", onApprovalUsers);
                                            break;
                                        case 14:
                                            intent.putExtra("handleType", "14");
                                            break;
                                        case 4:
                                            intent.putExtra("handleType", "4");
                                            intent.putExtra("approveUids", onApprovalUids);
                                            break;
                                        case 12:
                                            intent.putExtra("handleType", "12");
                                            break;
                                    }
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    // Runs after collectFormValues returns, for every type except 13, which
                    // dismisses on its own path above.
                    dismiss();
                }
            });

            mTvEventCanncel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onMemberListClick(View view, int position) {
        // The position comes from the process adapter, so it indexes processList; the approvers of
        // that log entry are shown.
        Intent intent = new Intent(ApproveDetailActivity.this, ApprovalPersonActivity.class);
        intent.putParcelableArrayListExtra("persons", processList.get(position).getApproval_user_info());
        intent.putExtra("isFrom", 1);
        startActivity(intent);
    }

    /**
     * List adapter over the outer optLists. Each row shows only the option name, and recycled rows
     * are reused by setting the text again.
     */
    private class OptAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public OptAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return optLists.size();
        }

        @Override
        public Object getItem(int position) {
            return optLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated with a null parent, so the item layout's root layout params
                // are not applied.
                convertView = inflater.inflate(R.layout.item_event_type, null);
            }
            TextView mTvType = (TextView) convertView.findViewById(R.id.tv_event);
            mTvType.setText(optLists.get(position).getName());
            return convertView;
        }
    }

    /**
     * 提交审批单回调
     */
    private ResponseCallback uploadApprovalCallback = new ResponseCallback() {
        // Handles the upload started from the popup. Success opens the next-launch screen with the
        // raw response, just as a pre-collected JSON does. A non-"0" code shows a failure toast
        // and closes this screen, and an empty body only closes the loading dialog.
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.i("jason", result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            ApprovalStartResEntity entity = gson.fromJson(result, ApprovalStartResEntity.class);
            if (entity.getReturncode().equals("0")) {
                Intent intent = new Intent(ApproveDetailActivity.this, LaunchApprovalNextActivity.class);
                intent.putExtra("resJson", result);
                intent.putExtra("from", 1);
                startActivity(intent);
            } else {
                showShortToast(getString(R.string.handle_fail));
                finish();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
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
    };

    /**
     * 收到审批事件后关闭当前页面
     */
    @Subscribe
    public void selectPersonRes(ApprovalFetchEvent event) {
        // Any ApprovalFetchEvent closes this screen, whatever the event holds.
        finish();
    }


    /**
     * Confirmation dialog with both buttons shown. Confirm sends the given option type with the id
     * and token, leaving the six extra arguments empty, and optCallback handles the result.
     */
    private void showOptConfirmDialog(final String optType) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.tips_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog2);
        TextView tvConfirm = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        View v = dialog.getWindow().findViewById(R.id.view);
        title.setText("请确认是否删除");
        v.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createLoadingDialog(ApproveDetailActivity.this, getString(R.string.loading));
                ShopApi.getInstatnce().handleApprovalOpt(ApproveDetailActivity.this, fendianUserId, approvalId, approvalToken,
                        optType, "", "", "", "", "", "", optCallback);

            }
        });
    }

    /**
     * 刪除是否成功回调
     */
    private ResponseCallback optCallback = new ResponseCallback() {
        // Reads only returncode from the raw JSON. "0" shows a delete-success toast and closes
        // this screen; any other code shows a failure toast and keeps it open. Bad JSON is only
        // logged.
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String returnCode = jsonObject.optString("returncode");
                if ("0".equals(returnCode)) {
                    showShortToast(getString(R.string.delete_success));
                    finish();
                } else {
                    showShortToast(getString(R.string.delete_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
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
    };

    /**
     * One-button, non-cancelable dialog. Its confirm button also finishes the activity, so it is
     * meant for states where the screen cannot continue.
     */
    private void showTipDialog(String tips) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.tips_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        title.setText(tips);
        title.setTextSize(15);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }


    private void requestApprovalDetail() {
        createLoadingDialog(this, getString(R.string.loading));
        // The detail request uses this activity as its callback, so the response arrives in
        // onComplete above.
        ShopApi.getInstatnce().getApprovalDetail(this, approvalId, fendianUserId, isSpecial, this);
    }


    private void requestApproveLog() {
        createLoadingDialog(this, getString(R.string.loading));
        // The second argument is sent as an empty string, and logCallback receives the result.
        ShopApi.getInstatnce().getApproveLogList(ApproveDetailActivity.this, approvalId, "", fendianUserId, logCallback);
    }


    @Override
    public void onBackPressed() {
        // In draft mode (intent "from" equal to 1) back sets draftMode to 1 and collects the form
        // without calling super, so the screen does not close here.
        if (finishAfterSave == 1) {
            draftMode = 1;
            collectFormValues(mLlContent, 0, approvalJsonList, 0, -1, null);
        } else {
            super.onBackPressed();
        }
    }
}
