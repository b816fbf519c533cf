/*
 * Builds a new warehouse transfer bill, or edits an existing one, by collecting a source and a
 * target room, an approver list for each side and a note, then handing them to PartsListActivity.
 * onCreate reads the intent extras, sets up two draggable four-column approver grids and starts
 * the room-list request, whose JSON reply arrives in onComplete and fills roomList. The room
 * popups read roomList and, on confirm, reset that side's approvers to the room's defaults and
 * store its sign and approval flags. The in grid gets its picked people through onActivityResult
 * with request code 1, and the out grid through the EventBus subscriber. The submit click
 * validates the choices and forwards everything with request code 3, whose cancelled result closes
 * this screen.
 */
package com.quarevel.bxt.ui.warehouse;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PersonListAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.entity.RoomListEntity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @des 新增调拨单
 */
public class AddWarehouseAllocationActivity extends BaseActivity {

    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_warehouse_out)
    TextView mTvWarehouseOut;
    @BindView(R.id.rl_warehouse_out)
    RelativeLayout mRlWarehouseOut;
    @BindView(R.id.tv_warehouse_in)
    TextView mTvWarehouseIn;
    @BindView(R.id.rl_warehouse_in)
    RelativeLayout mRlWarehouseIn;
    @BindView(R.id.rv_out_check_man)
    RecyclerView mRvOutCheckMan;
    @BindView(R.id.rv_in_check_man)
    RecyclerView mRvInCheckMan;
    @BindView(R.id.et_log)
    EditText mEtLog;
    @BindView(R.id.ll_add_warehouse)
    LinearLayout mLlAddWarehouse;
    @BindView(R.id.ll_check_out_man)
    LinearLayout mLlCheckOutMan;
    @BindView(R.id.ll_check_in_man)
    LinearLayout mLlCheckInMan;

    /**
     * Each adapter is given its check-men list once; later code changes that same list object in
     * place (clear, add, addAll) and then notifies the adapter to redraw the grid.
     */
    private PersonListAdapter outCheckManAdapter, inCheckManAdapter;
    private Vibrator vibrator;
    /**
     * These are the drag callbacks for the two grids; after a delete or a picker result, each one
     * gets setDraggableCount with the new list size.
     */
    private ItemTouchCallback outCheckManHelper, inCheckManHelper;
    /**
     * Filled only by onComplete, which appends to it. RoomAdapter reads it at display time, so a
     * popup opened before the reply arrives lists no rooms.
     */
    private List<RoomListEntity.DataEntity> roomList = new ArrayList<>();
    /**
     * These are the people shown in the out and in grids. buildApproverIds joins their ids in list
     * order into the uid strings sent on submit.
     */
    private List<ManagerUserListEntity.DataEntity> outCheckMen = new ArrayList<>();
    private List<ManagerUserListEntity.DataEntity> inCheckMen = new ArrayList<>();
    /**
     * initIntentData overwrites the four room fields with extras, which are null when absent; the
     * submit checks use TextUtils.isEmpty, which treats null and "" alike. outUserIds and
     * inUserIds hold a chosen room's approval_uids and are passed to the picker. outApprovalUids
     * and inApprovalUids hold the comma-joined ids of a grid.
     */
    private String outRoomId = "", outRoomName = "", inRoomId = "", inRoomName = "", outApprovalUids = "",
            inApprovalUids = "", desc = "", outUserIds = "", inUserIds = "", billId, billToken, content;
    /**
     * A value of 1 means the chosen room needs approvers: its grid section is shown and submit
     * refuses an empty list. Any other value hides the section and skips the check.
     */
    private int outApprovalState = 1, inApprovalState = 1;
    /**
     * True when editing an existing bill. In that mode the rooms can't be changed, the approver
     * checks are skipped, and billId and billToken are forwarded on submit.
     */
    private Boolean isModify = false;
    /**
     * These are the operate_need_sign values of the chosen rooms, combined into a single isSign
     * extra on submit. Both start at 2 until a room is picked.
     */
    private int outNeedSign = 2, inNeedSign = 2;
    /**
     * These are the picker-side copies of each grid's people, sent to the picker as mPeopleObj.
     * Each entry built in this class uses 0 as its first constructor argument.
     */
    private List<UpdateExpandChildType> outSelectedPeople = new ArrayList<>();
    private List<UpdateExpandChildType> inSelectedPeople = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_add_allocation);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so selectPersonRes can receive posted
        // lists for as long as this screen lives.
        EventBus.getDefault().register(this);
        initIntentData();
        // A loading dialog stays up until the reply reaches onComplete, which closes it.
        loadRoomList();
    }

    private void initIntentData() {
        mTvTopviewTitle.setText(R.string.warehouse_add_allocation);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // In modify mode the caller supplies both rooms plus the bill's id and token. Without
        // these extras the room fields become null.
        isModify = getIntent().getBooleanExtra("isModify", false);
        outRoomId = getIntent().getStringExtra("roomId");
        outRoomName = getIntent().getStringExtra("roomName");
        inRoomId = getIntent().getStringExtra("targetRoomId");
        inRoomName = getIntent().getStringExtra("targetRoomName");
        billId = getIntent().getStringExtra("billId");
        billToken = getIntent().getStringExtra("billToken");
        content = getIntent().getStringExtra("content");
        // An existing description prefills the note field, in either mode.
        if (!TextUtils.isEmpty(content))
            mEtLog.setText(content);
        // Room names are shown only in modify mode. A new bill keeps the layout's own text and
        // colour until a room is picked in a popup.
        if (isModify) {
            mTvWarehouseOut.setText(outRoomName);
            mTvWarehouseIn.setText(inRoomName);
            mTvWarehouseOut.setTextColor(getResources().getColor(R.color.file_picker_title));
            mTvWarehouseIn.setTextColor(getResources().getColor(R.color.file_picker_title));
        }

        inCheckManAdapter = new PersonListAdapter(inCheckMen);
        inCheckManHelper = new ItemTouchCallback(inCheckManAdapter, inCheckMen.size());
        initOutCheckMen();
        initInCheckMen();
    }

    private void initOutCheckMen() {
        outCheckManAdapter = new PersonListAdapter(outCheckMen);
        // Four people per row. The add cell comes after the last person, at position
        // outCheckMen.size(), which is what the click checks below compare against.
        mRvOutCheckMan.setLayoutManager(new GridLayoutManager(this, 4));
        mRvOutCheckMan.addItemDecoration(new DividerItemDecoration(this));
        mRvOutCheckMan.setHasFixedSize(true);
        outCheckManHelper = new ItemTouchCallback(outCheckManAdapter, outCheckMen.size());
        // The touch helper is also captured by the long-click listener below, which starts drags
        // by hand.
        ItemTouchHelper touchHelper = new ItemTouchHelper(outCheckManHelper);
        touchHelper.attachToRecyclerView(mRvOutCheckMan);
        outCheckManAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                // The drag callback gets the list size after the delete, the same count it was
                // built with. outSelectedPeople is rebuilt from the grid, in its dragged order.
                outCheckManHelper.setDraggableCount(outCheckMen.size());
                outSelectedPeople = new ArrayList<>();
                for (int i = 0; i < outCheckMen.size(); i++) {
                    outSelectedPeople.add(new UpdateExpandChildType(0, outCheckMen.get(i).getId(),
                            outCheckMen.get(i).getHead_pic(), outCheckMen.get(i).getName()));
                }
            }
        });
        mRvOutCheckMan.addOnItemTouchListener(new RecyclerItemClickListener(mRvOutCheckMan) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // the trailing "add" cell opens the person picker
                if (vh.getLayoutPosition() == outCheckMen.size()) {
                    Intent intent = new Intent(AddWarehouseAllocationActivity.this, PatrolDispatchActivity.class);
                    // A selection is passed only when it is non-empty.
                    if (outSelectedPeople.size() > 0) {
                        intent.putExtra("mPeopleObj", (Serializable) outSelectedPeople);
                    }
                    // outUserIds comes only from a chosen room's approval_uids. It stays empty
                    // until an approving out room is picked, and always in modify mode where no
                    // popup runs, so the click then just shows a toast.
                    if (TextUtils.isEmpty(outUserIds)) {
                        showLongToast(getString(R.string.verify_person_error));
                        return;
                    }
                    intent.putExtra("userIds", outUserIds);
                    intent.putExtra("repair", true);
                    intent.putExtra("type", 1);
                    // The out picker is started with type 1 and no result request. In this class,
                    // the out grid is refilled only by selectPersonRes.
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press on a person cell, but not on the add cell, vibrates for 100 ms and
                // starts a drag.
                if (vh.getLayoutPosition() != outCheckMen.size()) {
                    vibrator.vibrate(100);
                    touchHelper.startDrag(vh);
                }
            }
        });
        mRvOutCheckMan.setAdapter(outCheckManAdapter);
    }

    private void initInCheckMen() {
        inCheckManAdapter = new PersonListAdapter(inCheckMen);
        mRvInCheckMan.setLayoutManager(new GridLayoutManager(this, 4));
        mRvInCheckMan.addItemDecoration(new DividerItemDecoration(this));
        mRvInCheckMan.setHasFixedSize(true);
        inCheckManHelper = new ItemTouchCallback(inCheckManAdapter, inCheckMen.size());
        ItemTouchHelper touchHelper = new ItemTouchHelper(inCheckManHelper);
        touchHelper.attachToRecyclerView(mRvInCheckMan);
        inCheckManAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                // As in the out grid, the draggable count and inSelectedPeople are rebuilt from
                // inCheckMen after a delete.
                inCheckManHelper.setDraggableCount(inCheckMen.size());
                inSelectedPeople = new ArrayList<>();
                for (int i = 0; i < inCheckMen.size(); i++) {
                    inSelectedPeople.add(new UpdateExpandChildType(0, inCheckMen.get(i).getId(),
                            inCheckMen.get(i).getHead_pic(), inCheckMen.get(i).getName()));
                }
            }
        });
        mRvInCheckMan.addOnItemTouchListener(new RecyclerItemClickListener(mRvInCheckMan) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // the trailing "add" cell opens the person picker
                if (vh.getLayoutPosition() == inCheckMen.size()) {
                    Intent intent = new Intent(AddWarehouseAllocationActivity.this, PatrolDispatchActivity.class);
                    if (inSelectedPeople.size() > 0) {
                        intent.putExtra("mPeopleObj", (Serializable) inSelectedPeople);
                    }
                    // inUserIds is set only when an approving in room is chosen; until then the
                    // add cell only shows the error toast.
                    if (TextUtils.isEmpty(inUserIds)) {
                        showLongToast(getString(R.string.verify_person_error));
                        return;
                    }
                    intent.putExtra("userIds", inUserIds);
                    intent.putExtra("repair", true);
                    intent.putExtra("type", 7);
                    // The in picker uses type 7 and request code 1, which onActivityResult matches
                    // to refill the in grid.
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                if (vh.getLayoutPosition() != inCheckMen.size()) {
                    vibrator.vibrate(100);
                    touchHelper.startDrag(vh);
                }
            }
        });
        mRvInCheckMan.setAdapter(inCheckManAdapter);
    }

    private void loadRoomList() {
        createLoadingDialog(this, getString(R.string.loading));
        // The reply reaches onComplete, the callback this activity overrides and passes in as the
        // final argument.
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId, "", "1", "", "1", "4", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the in picker. Any non-null data replaces the in list, whatever the result
        // code. The returned ids, heads and names become new DataEntity items in the picker's
        // order, and then the draggable count and the grid are refreshed.
        if (data != null && requestCode == 1) {
            inSelectedPeople = (List<UpdateExpandChildType>) data.getSerializableExtra("mPeopleObj");
            inCheckMen.clear();
            for (int i = 0; i < inSelectedPeople.size(); i++) {
                ManagerUserListEntity.DataEntity item = new ManagerUserListEntity.DataEntity(inSelectedPeople.get(i).getId(),
                        inSelectedPeople.get(i).getHead(), inSelectedPeople.get(i).getName());
                inCheckMen.add(item);
            }
            inCheckManHelper.setDraggableCount(inCheckMen.size());
            inCheckManAdapter.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == RESULT_CANCELED) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // The dialog closes before any parsing, so an empty or failed reply still clears it.
        finishDialog();
        if (TextUtils.isEmpty(result))
            return;
        RoomListEntity roomListEntity = new Gson().fromJson(result, RoomListEntity.class);
        if (roomListEntity == null)
            return;
        // Only returncode "0" adds rooms. Any other code leaves roomList as it was, with no
        // message shown.
        if ("0".equals(roomListEntity.getReturncode())) {
            roomList.addAll(roomListEntity.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_submit, R.id.rl_warehouse_out, R.id.rl_warehouse_in})
    public void onViewClicked(View view) {
        // The keyboard is hidden on every handled click, before a popup or the next screen opens.
        hideSoftInput(mEtLog.getWindowToken());
        switch (view.getId()) {
            case R.id.tv_submit:
                // The checks run in order: out room set, in room set, rooms differ. The first
                // failure shows a toast and stops. For example, both ids being "12" gives
                // in_out_not_same.
                if (TextUtils.isEmpty(outRoomId)) {
                    showShortToast(getResources().getString(R.string.please_select_out_room));
                } else if (TextUtils.isEmpty(inRoomId)) {
                    showShortToast(getResources().getString(R.string.please_select_in_room));
                } else if (outRoomId.equals(inRoomId)) {
                    showShortToast(getResources().getString(R.string.in_out_not_same));
                } else {
                    // Approver ids are rebuilt and required only for a new bill whose room needs
                    // approval. In modify mode both uid strings keep their empty starting value
                    // and are forwarded empty.
                    if (outApprovalState == 1 && !isModify) {
                        buildApproverIds(outCheckMen, 1);
                        if ("".equals(outApprovalUids)) {
                            showShortToast(getResources().getString(R.string.please_select_out_approver));
                            return;
                        }
                    }
                    if (inApprovalState == 1 && !isModify) {
                        buildApproverIds(inCheckMen, 2);
                        if ("".equals(inApprovalUids)) {
                            showShortToast(getResources().getString(R.string.please_select_in_approver));
                            return;
                        }
                    }
                    // The note is trimmed, so a note of only spaces is sent as "".
                    desc = mEtLog.getText().toString().trim();
                    Intent intent = new Intent(this, PartsListActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("room_id", outRoomId);
                    intent.putExtra("targetRoomId", inRoomId);
                    intent.putExtra("room_name", outRoomName);
                    intent.putExtra("approvalUids", outApprovalUids);
                    intent.putExtra("approvalTargetUids", inApprovalUids);
                    intent.putExtra("actTypeId", "");
                    intent.putExtra("workUid", "");
                    intent.putExtra("factoryId", "");
                    intent.putExtra("desc", desc);
                    // isSign is 1 if either room needs a sign, 0 only if both are 0, and 2
                    // otherwise. For example, out 0 and in 2 gives 2, and out 1 and in 0 gives 1.
                    // In modify mode no room is picked, so both stay 2 and isSign is 2.
                    if (outNeedSign == 1 || inNeedSign == 1) {
                        intent.putExtra("isSign", 1);
                    } else if (outNeedSign == 0 && inNeedSign == 0) {
                        intent.putExtra("isSign", 0);
                    } else {
                        intent.putExtra("isSign", 2);
                    }
                    // Only an edit carries the bill's id and token; a new bill sends neither
                    // extra.
                    if (isModify) {
                        intent.putExtra("billId", billId);
                        intent.putExtra("billToken", billToken);
                    }
                    // Request code 3 links this screen's result to the cancel branch of
                    // onActivityResult.
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.rl_warehouse_out:
                // Rooms are fixed while editing. Otherwise the popup shows itself from its
                // constructor, with type 1 for the out side.
                if (isModify) {
                    showShortToast(getString(R.string.warehouse_not_modify));
                } else
                    new WarehouseSelectPopup(this, mLlAddWarehouse, 1);
                break;
            case R.id.rl_warehouse_in:
                if (isModify) {
                    showShortToast(getString(R.string.warehouse_not_modify));
                } else
                    new WarehouseSelectPopup(this, mLlAddWarehouse, 2);
                break;
        }
    }

    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> upper) {
        // Any list posted to this subscriber replaces the out selection. The posted list itself
        // becomes outSelectedPeople, and its ids, heads and names are copied into new DataEntity
        // items for the grid.
        outSelectedPeople = upper;
        outCheckMen.clear();
        for (int i = 0; i < upper.size(); i++) {
            ManagerUserListEntity.DataEntity item = new ManagerUserListEntity.DataEntity(upper.get(i).getId(),
                    upper.get(i).getHead(), upper.get(i).getName());
            outCheckMen.add(item);
        }
        // The draggable count must follow the new size before the grid is redrawn, as in the
        // in-picker branch.
        outCheckManHelper.setDraggableCount(outCheckMen.size());
        outCheckManAdapter.notifyDataSetChanged();
    }

    /**
     * 批量处理id
     */
    private void buildApproverIds(List<ManagerUserListEntity.DataEntity> dataList, int type) {
        // Joins ids with commas and no trailing comma. For example, ids 12, 7 and 30 give
        // "12,7,30", a single id 5 gives "5", and an empty list gives "", which the submit check
        // treats as no approver. Type 1 writes outApprovalUids; any other type writes
        // inApprovalUids.
        StringBuilder stringBuilder = new StringBuilder();
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                stringBuilder.append(i < dataList.size() - 1 ? dataList.get(i).getId() + "," : dataList.get(i).getId());
            }
            if (type == 1)
                outApprovalUids = stringBuilder.toString();
            else
                inApprovalUids = stringBuilder.toString();
        } else {
            if (type == 1)
                outApprovalUids = "";
            else
                inApprovalUids = "";
        }
    }

    /**
     * Lists roomList by name. Each row is a new SingleView with no view reuse, and the item id is
     * just the position.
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
            SingleView singleView = new SingleView(AddWarehouseAllocationActivity.this);
            singleView.setTitle(roomList.get(position).getName());
            return singleView;
        }
    }

    public class WarehouseSelectPopup extends PopupWindow {
        public WarehouseSelectPopup(Context context, View parent, int type) {
            // The constructor inflates, animates and shows the popup at the bottom of the parent,
            // full width and height, so creating it is enough to display it.
            View view = View.inflate(context, R.layout.select_device_pupwindow, null);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            view.startAnimation(animation);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel_devices);
            TextView confirm = (TextView) view.findViewById(R.id.tv_confirm_devices);
            final ListView listView = (ListView) view.findViewById(R.id.lv_devices);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_select_title);
            // Type 1 selects the out title; any other value selects the in title.
            tvTitle.setText(type == 1 ? R.string.warehouse_out_allocation : R.string.warehouse_in_allocation);

            // The adapter reads roomList at display time, so rooms that arrived after loading are
            // listed.
            listView.setAdapter(new RoomAdapter());

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A value of -1 means no row is checked; the popup then just closes and
                    // nothing changes.
                    int checkedItemPosition = listView.getCheckedItemPosition();
                    if (-1 != checkedItemPosition) {
                        // Choosing a room resets that side. The sign flag, id, name and approval
                        // state are taken from the room, the approver uid string is cleared, and
                        // the grid and the picker copy are emptied before any refill.
                        if (type == 1) {
                            outNeedSign = roomList.get(checkedItemPosition).getOperate_need_sign();
                            outRoomId = roomList.get(checkedItemPosition).getId();
                            outRoomName = roomList.get(checkedItemPosition).getName();
                            mTvWarehouseOut.setText(roomList.get(checkedItemPosition).getName());
                            mTvWarehouseOut.setTextColor(getResources().getColor(R.color.file_picker_title));
                            outApprovalState = roomList.get(checkedItemPosition).getApproval_state();
                            outApprovalUids = "";
                            outCheckMen.clear();
                            outSelectedPeople.clear();
                            outCheckManAdapter.notifyDataSetChanged();
                            // When the room doesn't need approval, its approver section is hidden
                            // and left empty, so submit skips the approver check for that side.
                            if (outApprovalState != 1) {
                                mLlCheckOutMan.setVisibility(View.GONE);
                            } else {
                                mLlCheckOutMan.setVisibility(View.VISIBLE);
                                // The room's approval_uids are later passed to the picker as its
                                // userIds, and its default approvers fill the grid.
                                outUserIds = roomList.get(checkedItemPosition).getApproval_uids();
                                outCheckMen.addAll(roomList.get(checkedItemPosition).getApproval_user_default_name());
                                for (int i = 0; i < outCheckMen.size(); i++) {
                                    // Every default approver goes into outSelectedPeople,
                                    // with 0 as the first constructor argument.
                                    outSelectedPeople.add(new UpdateExpandChildType(0, outCheckMen.get(i).getId(),
                                            outCheckMen.get(i).getHead_pic(), outCheckMen.get(i).getName()));
                                }
                            }
                        } else {
                            // This is the same reset for the target side, using the in fields,
                            // grid and section.
                            inNeedSign = roomList.get(checkedItemPosition).getOperate_need_sign();
                            inRoomId = roomList.get(checkedItemPosition).getId();
                            mTvWarehouseIn.setText(roomList.get(checkedItemPosition).getName());
                            mTvWarehouseIn.setText(roomList.get(checkedItemPosition).getName());
                            mTvWarehouseIn.setTextColor(getResources().getColor(R.color.file_picker_title));
                            inApprovalState = roomList.get(checkedItemPosition).getApproval_state();
                            inApprovalUids = "";
                            inCheckMen.clear();
                            inSelectedPeople.clear();
                            inCheckManAdapter.notifyDataSetChanged();
                            if (inApprovalState != 1) {
                                mLlCheckInMan.setVisibility(View.GONE);
                            } else {
                                mLlCheckInMan.setVisibility(View.VISIBLE);
                                // The in picker is enabled only from here, once an approving
                                // target room is chosen.
                                inUserIds = roomList.get(checkedItemPosition).getApproval_uids();
                                inCheckMen.addAll(roomList.get(checkedItemPosition).getApproval_user_default_name());
                                for (int i = 0; i < inCheckMen.size(); i++) {
                                    inSelectedPeople.add(new UpdateExpandChildType(0, inCheckMen.get(i).getId(),
                                            inCheckMen.get(i).getHead_pic(), inCheckMen.get(i).getName()));
                                }
                            }
                        }
                    }
                    // The popup is dismissed whether or not a row was checked.
                    dismiss();
                }
            });
        }
    }
}
