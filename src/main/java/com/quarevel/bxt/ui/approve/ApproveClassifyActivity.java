/*
 * Shows a list of approval templates that the user can filter by type, reorder by dragging, or tap
 * to start an approval. onCreate binds views, fills the list from a network request whose JSON
 * reply arrives in onComplete, and sets up the drag list with an adapter over tempList. A filter
 * chosen in the drawer's ApproveClassifyFragment comes back as an ApproveClassifyBeanEventBus
 * event; filter then clears the list and loads it again. The right title button switches between
 * normal mode and sort mode. Leaving sort mode sends the new id order to the server, and
 * sortCallback restores normal mode only when the server reports success.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveTempAdapter;
import com.quarevel.bxt.bean.ApproveClassifyBeanEventBus;
import com.quarevel.bxt.bean.UpdateApproveTempSort;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.DragListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批分类
 */
public class ApproveClassifyActivity extends BaseActivity {
    ImageView mIvBack;
    RelativeLayout mRlBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    LinearLayout mLlSearch;
    TextView mTvFilter;
    LinearLayout mLlSearchBg;
    DragListView mDragListView;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;

    /**
     * Type id sent with every template request; empty until the drawer posts a choice, and posting
     * an empty id sets it back to empty.
     */
    private String filterId = "";
    /**
     * True while the list is locked and rows show an arrow; false in sort mode, where rows show a
     * drag handle and dragging is unlocked.
     */
    boolean normalMode = true;

    ClassifyTempAdapter tempAdapter;
    private ArrayList<ApproveTempEntity.DataEntity> tempList; //审批模板

    /**
     * The template ids joined by ListUtils.listToString in their on-screen order, sent by
     * submitSort.
     */
    private String sortIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_classify);
        ButterKnife.bind(this);
        // Registered before the first load so a filter event from the drawer fragment is never
        // missed; onDestroy removes the registration.
        EventBus.getDefault().register(this);

        // initViews creates tempList, and setupDragList hands that same list to the adapter, so
        // later clear and addAll calls show up after notifyDataSetChanged.
        initViews();
        loadTempList();
        setupDragList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the event bus keeps a reference to the finished activity and would still
        // call filter on it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each case matches one of the three views whose clicks the binding class sends here;
            // any other id does nothing.
            case R.id.ll_search:
                startActivity(new Intent(ApproveClassifyActivity.this, ApproveClassifySearchActivity.class));
                break;
            case R.id.tv_filter:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.tv_right_text:
                // Passing the current mode means the first tap enters sort mode and the second tap
                // submits the order.
                toggleSortMode(normalMode);
                break;
        }
    }

    @Override
    public void onComplete(final String result) {
        super.onComplete(result);
        finishDialog();

        // The loading dialog is closed before this check, so an empty reply still dismisses it and
        // leaves the list unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        ApproveTempEntity approveTempEntity = new Gson().fromJson(result, ApproveTempEntity.class);
        String code = approveTempEntity.getReturncode();
        // A returncode of "0" means success; new templates are appended, which is why filter
        // clears the list before it reloads.
        if ("0".equals(code)) {
            List<ApproveTempEntity.DataEntity> templates = approveTempEntity.getData();
            tempList.addAll(templates);
            tempAdapter.notifyDataSetChanged();     //更新UI
        } else {
            // The adapter is still notified, so a list cleared by filter is redrawn empty before
            // the no-data toast appears.
            tempAdapter.notifyDataSetChanged();      //更新ui
            showShortToast(getString(R.string.receive_no_data));  //没有数据
        }
    }

    /**
     * type is passed as the fragment's callFrom; the value 4 makes the fragment close the drawer
     * instead of popping the back stack.
     */
    private void showClassifyFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("callFrom", type);
        ApproveClassifyFragment fragment = new ApproveClassifyFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    /**
     * Runs for each ApproveClassifyBeanEventBus posted by the drawer fragment's confirm or cancel
     * button; cancel posts an empty id, which clears the filter.
     */
    @Subscribe
    public void filter(ApproveClassifyBeanEventBus bus) {
        filterId = bus.getId();
        tempList.clear();
        loadTempList();
    }

    /**
     * The icon and row images depend on normalMode, so the adapter is notified after the flag
     * changes to redraw each row with the other image.
     */
    private void toggleSortMode(boolean inNormalMode) {
        if (inNormalMode) {
            mTvRightText.setBackgroundResource(R.mipmap.approve_classify_sort_finish);
            normalMode = false;
            mDragListView.setLock(false);
            tempAdapter.notifyDataSetChanged();
        } else {
            // Reading the list back from the adapter picks up the order left by dragging. Example:
            // after dragging rows [A, B, C] into [C, A, B], ids become [C's id, A's id, B's id].
            tempList = tempAdapter.getDatas();
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                ids.add(tempList.get(i).getId());
            }
            sortIds = ListUtils.listToString(ids);
            // normalMode stays false here; sortCallback switches it back only after the server
            // accepts the order.
            submitSort();
        }
    }

    private void initViews() {
        mTvTopviewTitle.setText("审批类型");
        mTvRightText.setBackgroundResource(R.mipmap.approve_classify_sort);

        tempList = new ArrayList<>();

        // Locked closed, the drawer cannot be swiped open; it opens only through openDrawer when
        // the filter text is tapped.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        showClassifyFragment(4);
    }

    private void loadTempList() {
        createLoadingDialog(ApproveClassifyActivity.this, getString(R.string.loading));
        // Passing this as the callback sends the reply to onComplete above.
        ShopApi.getInstatnce().getApproveTempList(this, fendianUserId, "", filterId, "", this);
    }

    /**
     * Kept apart from the activity's own onComplete so the sort reply is not parsed as a template
     * list.
     */
    private ResponseCallback sortCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("returncode");
                // On any returncode other than "0" the screen stays in sort mode, so the user can
                // tap again to retry.
                if ("0".equals(code)) {
                    mTvRightText.setBackgroundResource(R.mipmap.approve_classify_sort);
                    normalMode = true;
                    mDragListView.setLock(true);
                    tempAdapter.notifyDataSetChanged();
                    // Tells other subscribers that the template order changed on the server.
                    EventBus.getDefault().post(new UpdateApproveTempSort());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    private void submitSort() {
        createLoadingDialog(ApproveClassifyActivity.this, getString(R.string.loading));
        // Sends the shop user id, the user_id read from the user_infor preferences (empty if
        // unset) and sortIds.
        ShopApi.getInstatnce().approveTempSort(this,
                fendianUserId,
                SpUtils.getValue(ApproveClassifyActivity.this, "user_infor",
                        "user_id", ""), sortIds, sortCallback);
    }

    private void setupDragList() {
        tempAdapter = new ClassifyTempAdapter(ApproveClassifyActivity.this, tempList);
        mDragListView.setDragListAdapter(tempAdapter);
        mDragListView.setDragger(R.id.iv_move);
        // Starts locked to match normalMode being true; toggleSortMode and sortCallback change the
        // lock together with the flag.
        mDragListView.setLock(true);
        mDragListView.setItemFloatColor("#3cafff");
        mDragListView.setItemFloatAlpha(0.65f);

        mDragListView.setMyDragListener(new DragListView.MyDragListener() {
            @Override
            public void onDragFinish(int fromPosition, int currentPosition) {

            }
        });
        mDragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApproveClassifyActivity.this, LaunchApprovalActivity.class);
                // position indexes tempList directly, so the row tapped and the id and name sent
                // to LaunchApprovalActivity stay in step.
                intent.putExtra("tempId", tempList.get(position).getId());
                intent.putExtra("tempName", tempList.get(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Draws each template as a drag_list_item row whose iv_move image also serves as the drag
     * handle set through setDragger.
     */
    class ClassifyTempAdapter extends ApproveTempAdapter {

        public ClassifyTempAdapter(Context context, ArrayList<ApproveTempEntity.DataEntity> tempList) {
            super(context, tempList);
        }

        @Override
        public int getCount() {
            return tempList.size();
        }

        @Override
        public Object getItem(int i) {
            return tempList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View item = LayoutInflater.from(ApproveClassifyActivity.this).inflate(R.layout.drag_list_item, null);
            TextView tvName = (TextView) item.findViewById(R.id.tv_name);
            ImageView moveImage = (ImageView) item.findViewById(R.id.iv_move);
            tvName.setText(tempList.get(i).getName());
            // The row image follows normalMode, so a mode switch needs notifyDataSetChanged to
            // update rows already on screen.
            moveImage.setImageResource(normalMode ? R.mipmap.right_arrow : R.mipmap.change_order);

            return item;
        }
    }
}
