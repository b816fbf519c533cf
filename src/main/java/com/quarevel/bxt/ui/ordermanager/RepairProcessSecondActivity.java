/*
 * Shows the people who must confirm a finished repair, or verify a paused one, and returns the
 * final list to the caller. onCreate binds the views, registers with EventBus, then reads the
 * intent extras. These extras pick the mode and choose between a read-only grid and an editable
 * grid. In the editable grid the user can reorder people by dragging and can tap a trailing plus
 * cell to open PatrolDispatchActivity. The picker's choice arrives through the EventBus subscriber
 * selectPersonRes, which rebuilds confirmUsers and selectedPeople. Submitting returns confirmUsers
 * with result code 24.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PersonListAdapter;
import com.quarevel.bxt.adapter.ProcessHeadAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.ordermanager.decoration.DividerItemDecoration;
import com.quarevel.bxt.ui.ordermanager.decoration.ItemTouchCallback;
import com.quarevel.bxt.ui.ordermanager.decoration.RecyclerItemClickListener;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RepairProcessSecondActivity extends BaseActivity {


    /**
     * Filled by RepairProcessSecondActivity_ViewBinding during ButterKnife.bind in onCreate, so
     * these views are null before that call.
     */
    TextView mTvTopviewTitle;
    RecyclerView mRvIdentity;
    LinearLayout mRlRepairIdentity;
    TextView mTvSubmit;
    TextView mTvConfirmPerson;
    TextView mTvTips;
    private ProcessHeadAdapter simpleAdapter;
    private PersonListAdapter selectableAdapter;
    private ItemTouchCallback dragCallback;
    private Vibrator vibrator;
    /**
     * Holds the same people as confirmUsers, as UpdateExpandChildType, so the picker can preselect
     * them. selectPersonRes replaces the whole list, and a delete removes the entry at the same
     * index.
     */
    private List<UpdateExpandChildType> selectedPeople = new ArrayList<>();
    /**
     * This same list object is passed to the grid adapter and captured by the listeners in
     * setupIdentityList, which is why selectPersonRes clears and refills it in place instead of
     * replacing it.
     */
    private ArrayList<ManagerUserListEntity.DataEntity> confirmUsers;
    /**
     * isPause selects pause verification over completion confirmation. isCustom selects the
     * read-only grid.
     */
    private Boolean isPause = false, isCustom = false;

    /**
     * User id strings from the intent, handed to the picker as "userIds". When the one for the
     * current mode is empty, the picker is not opened.
     */
    private String verifyUids, confirmUids;
    private Boolean isDefault;


    //程序入口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_process_second);
        // Registration must come before readIntentExtras and any chance to open the picker, so the
        // picker's EventBus result can be delivered here.
        EventBus.getDefault().register(this);
        // Must run before initViews and readIntentExtras, because both write to bound views.
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no selection events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the editable 4-column grid. Positions 0 to data.size()-1 are people and position
     * data.size() is handled as the plus cell. For example, with 3 people a tap on position 3
     * opens the picker, and a long press on 0 to 2 starts a drag.
     */
    private void setupIdentityList(final List<ManagerUserListEntity.DataEntity> data) {
        selectableAdapter = new PersonListAdapter(data);
        mRvIdentity.setLayoutManager(new GridLayoutManager(this, 4));
        mRvIdentity.addItemDecoration(new DividerItemDecoration(this));
        mRvIdentity.setHasFixedSize(true);
        // The callback is told how many items can be dragged. The count is refreshed after a
        // delete and after a new selection arrives, so it follows the list size.
        dragCallback = new ItemTouchCallback(selectableAdapter, data.size());
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(mRvIdentity);
        selectableAdapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                dragCallback.setDraggableCount(data.size());
                // Removing the same index keeps selectedPeople aligned item for item with the list
                // the grid shows.
                selectedPeople.remove(position);
            }
        });
        mRvIdentity.addOnItemTouchListener(new RecyclerItemClickListener(mRvIdentity) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                //点击加号
                if (vh.getLayoutPosition() == data.size()) {
                    Intent patrolIntent = new Intent(RepairProcessSecondActivity.this, PatrolDispatchActivity.class);
                    patrolIntent.putExtra("type", 1);
                    patrolIntent.putExtra("repair", true);
                    // Current choices are sent only when there are any, so the picker can
                    // preselect them.
                    if (selectedPeople.size() > 0)
                        patrolIntent.putExtra("mPeopleObj", (Serializable) selectedPeople);

                    // The allowed user ids depend on the mode: verifyUids when paused, confirmUids
                    // otherwise. If the one needed is empty, a toast is shown and the method
                    // returns without starting the picker.
                    if (isPause) {
                        /**
                         * 此时是暂停审核
                         */
                        if (!TextUtils.isEmpty(verifyUids)) {
                            patrolIntent.putExtra("userIds", verifyUids);
                        } else {
                            showLongToast(getString(R.string.verify_person_error));
                            return;
                        }

                    } else {
                        /**
                         *  此时是完工审核
                         */
                        if (!TextUtils.isEmpty(confirmUids)) {
                            patrolIntent.putExtra("userIds", confirmUids);
                        } else {
                            showLongToast(getString(R.string.confirm_person_error));
                            return;
                        }
                    }

                    startActivity(patrolIntent);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

                // The plus cell is excluded, so only people can be dragged. The 100 ms vibration
                // marks the start of the drag.
                if (vh.getLayoutPosition() != data.size()) {
                    vibrator.vibrate(100);
                    touchHelper.startDrag(vh);
                }
            }
        });
        mRvIdentity.setAdapter(selectableAdapter);
    }

    /**
     * Read-only mode has no touch helper, no click listener and no delete listener, so
     * selectableAdapter and dragCallback stay unset in this mode.
     */
    private void setupSimpleList(List<ManagerUserListEntity.DataEntity> list) {
        simpleAdapter = new ProcessHeadAdapter(list);
        mRvIdentity.setLayoutManager(new GridLayoutManager(this, 4));
        mRvIdentity.addItemDecoration(new DividerItemDecoration(this));
        mRvIdentity.setHasFixedSize(true);
        mRvIdentity.setAdapter(simpleAdapter);
    }

    private void readIntentExtras() {
        verifyUids = getIntent().getStringExtra("verifyUids");
        confirmUids = getIntent().getStringExtra("confirmUids");
        isCustom = getIntent().getBooleanExtra("isCustom", false);
        // The extra key is read as "isDefualt". When it is true, the tips text is shown.
        isDefault = getIntent().getBooleanExtra("isDefualt", false);
        isPause = getIntent().getBooleanExtra("isPause", false);
        //显示不同的title
        if (isPause)
            mTvConfirmPerson.setText(getString(R.string.repair_verify));
        else {
            mTvConfirmPerson.setText(getString(R.string.repair_identify));
        }

        if (isDefault) {
            mTvTips.setVisibility(View.VISIBLE);
        }
        // The extra may be absent. selectedPeople is seeded only when the list has entries,
        // converting each entry's id, head picture and name with a leading 0.
        confirmUsers = getIntent().getParcelableArrayListExtra("confirmUser");
        if (confirmUsers != null && confirmUsers.size() > 0)

        {
            for (int i = 0; i < confirmUsers.size(); i++)
                selectedPeople.add(new UpdateExpandChildType(0, confirmUsers.get(i).getId(), confirmUsers.get(i).getHead_pic(), confirmUsers.get(i).getName()));
        }
        // isCustom chooses the read-only grid. Otherwise the grid with drag, delete and add is
        // used.
        if (isCustom)
            setupSimpleList(confirmUsers);
        else
            setupIdentityList(confirmUsers);
    }

    private void initViews() {
        //振动
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mTvTopviewTitle.setText(getString(R.string.repair_report));
    }

    /**
     * Bound to the submit view by the view binding. It returns the list only if at least one
     * person is present. Otherwise the toast names the mode: verify when paused, confirm
     * otherwise.
     */
    public void onViewClicked() {
        if (confirmUsers != null && confirmUsers.size() > 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("confirmUser", confirmUsers);
            setResult(24, intent);
            finish();
        } else {
            showShortToast(isPause ? getString(R.string.please_select_verify_user) : getString(R.string.please_select_confirm_user));
        }
    }

    /**
     * Priority 1 lets this handler run ahead of lower-priority subscribers. Cancelling delivery at
     * the end keeps those subscribers from also receiving the list.
     */
    @Subscribe(priority = 1)
    public void selectPersonRes(List<UpdateExpandChildType> mList) {

        this.selectedPeople = mList;
        // Refills confirmUsers in place from mList, turning each entry's id, head and name into a
        // DataEntity. The order of mList is kept, and the draggable count and grid are then
        // refreshed to the new size.
        confirmUsers.clear();
        for (int i = 0; i < mList.size(); i++) {
            ManagerUserListEntity.DataEntity entity = new ManagerUserListEntity.DataEntity(mList.get(i).getId(), mList.get(i).getHead(), mList.get(i).getName());
            confirmUsers.add(entity);
        }
        dragCallback.setDraggableCount(confirmUsers.size());
        selectableAdapter.notifyDataSetChanged();
        EventBus.getDefault().cancelEventDelivery(mList);
    }

}
