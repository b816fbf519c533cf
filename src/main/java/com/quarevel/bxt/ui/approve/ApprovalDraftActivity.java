/*
 * Shows approval drafts as a paged list with pull-to-refresh and load-more, fetched through
 * ShopApi.getApproveList and parsed with Gson. mPageNum is shared by every path that loads:
 * refresh, an ApprovalFetchEvent and a successful delete reset it to 1, and load-more raises it.
 * The list callback clears mDraftList on page 1, otherwise appends to it, and then notifies the
 * adapter. A tap opens ApproveDetailActivity for drafts whose is_update is 0, and a long press
 * asks for confirmation, deletes through handleApprovalOpt and reloads the first page. The
 * EventBus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.quarevel.bxt.ui.approve;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.entity.ApprovalDraftEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalDraftActivity extends BaseActivity {

    RecyclerView mRlDraft;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvTopviewTitle;
    /**
     * The 1-based page requested next; onLoadFailed moves it back after a failed load-more but
     * never below 1.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Built in initViews over mDraftList itself, so changing that list and calling
     * notifyDataSetChanged is how rows appear or vanish.
     */
    private BaseQuickAdapter mDraftAdapter;
    private List<ApprovalDraftEntity.DataEntity> mDraftList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_draft);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loadApprovals(true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page mPageNum with mPageSize rows, with the fixed string arguments passed as they
     * stand. Only the first load and the reloads after a delete or an event show the blocking
     * loading dialog, because pull gestures already show the refresh layout's own indicator.
     */
    private void loadApprovals(Boolean isFrist) {
        if (isFrist) {
            createLoadingDialog(ApprovalDraftActivity.this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getApproveList(ApprovalDraftActivity.this, "", fendianUserId, "5", "", "",
                "", "", "", "", "", mPageNum, mPageSize, mApproveListCallback);
    }

    private ResponseCallback mApproveListCallback = new ResponseCallback() {
        @Override
        public void onComplete(String data) {
            // Both indicators are stopped on every completion, because this one callback serves
            // both refresh and load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            finishDialog();
            // An empty body leaves both the list and mPageNum as they were.
            if (TextUtils.isEmpty(data)) return;
            Gson gson = new Gson();
            ApprovalDraftEntity draftEntity = gson.fromJson(data, ApprovalDraftEntity.class);
            if ("0".equals(draftEntity.getReturncode())) {
                // Page 1 replaces the list and later pages append to it: a refresh returning 8
                // drafts shows 8, and a load-more adding 10 more shows 18.
                if (mPageNum == 1) {
                    mDraftList.clear();
                }
                mDraftList.addAll(draftEntity.getData());
            } else {
                // A non-zero returncode on page 1 also empties the list, so a refresh that finds
                // nothing leaves no stale drafts on screen.
                showShortToast(getString(R.string.no_more_data));
                if (mPageNum == 1) {
                    mDraftList.clear();
                }
            }
            mDraftAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String error) {
            onLoadFailed();
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            onLoadFailed();
        }

        @Override
        public void onException() {
            onLoadFailed();
        }

        // Undoes the increment made by load-more, so after page 3 fails mPageNum is 2 and the next
        // load-more asks for page 3 again; a failed page 1 stays at 1.
        private void onLoadFailed() {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            if (mPageNum > 1) mPageNum--;
            finishDialog();
        }
    };

    /**
     * Asks for confirmation, then calls handleApprovalOpt with the given operation type and the
     * draft's id and token; the reply arrives in mDeleteCallback.
     */
    private void showDeleteDialog(final String type, final String approvalId, final String approvalToken) {
        final AlertDialog dialog = new AlertDialog.Builder(ApprovalDraftActivity.this).create();
        dialog.show();
        // The custom layout is set on the window only after show(), because the dialog builds its
        // own content when first shown and would otherwise replace it.
        dialog.getWindow().setContentView(R.layout.tips_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog2);
        TextView tvConfirm = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        final View tvMiddleLine = dialog.getWindow().findViewById(R.id.view);
        tvTitle.setText("请确认是否删除");
        // The divider and the cancel button are made visible here so that the dialog offers both
        // cancel and confirm.
        tvMiddleLine.setVisibility(View.VISIBLE);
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
                // The confirm dialog closes first, and the loading dialog stays up until
                // mDeleteCallback calls finishDialog().
                dialog.dismiss();
                createLoadingDialog(ApprovalDraftActivity.this, getString(R.string.loading));
                ShopApi.getInstatnce().handleApprovalOpt(ApprovalDraftActivity.this.getApplicationContext(),
                        fendianUserId, approvalId, approvalToken, type, "", "", "", "",
                        "", "", mDeleteCallback);
            }
        });
    }

    private ResponseCallback mDeleteCallback = new ResponseCallback() {
        @Override
        public void onComplete(String data) {
            finishDialog();
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject object = new JSONObject(data);
                if ("0".equals(object.optString("returncode"))) {
                    showShortToast(getString(R.string.delete_success));
                    // After a delete the list restarts from page 1 with the loading dialog, so the
                    // removed draft disappears and paging begins again.
                    mPageNum = 1;
                    loadApprovals(true);
                } else {
                    showShortToast(getString(R.string.delete_fail));
                }
            } catch (JSONException e) {
                // A body that is not JSON only logs the stack trace; no toast is shown.
                e.printStackTrace();
            }
        }

        // Transport failures only close the loading dialog and leave the list as it was.
        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.approve_draft));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always goes back to page 1, so the callback replaces the list rather
                // than appending to it.
                mPageNum = 1;
                loadApprovals(false);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent; onLoadFailed reverts it if that page
                // fails.
                mPageNum++;
                loadApprovals(false);
            }
        });

        mDraftAdapter = new BaseQuickAdapter<ApprovalDraftEntity.DataEntity, BaseViewHolder>(R.layout.item_approval_draft,mDraftList) {
            @Override
            protected void convert(BaseViewHolder helper, ApprovalDraftEntity.DataEntity item) {
                // Each row shows the template icon, the draft name and its creation date.
                BXTImageLoader.setImageView(item.getApproval_temp_icon(),(ImageView)helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_class_name,item.getName());
                helper.setText(R.id.tv_date,item.getCreate_date());
            }
        };


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(this);
        mRlDraft.addItemDecoration(itemDecoration);
        mRlDraft.setLayoutManager(layoutManager);
        mRlDraft.setAdapter(mDraftAdapter);
        mDraftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDraftList directly, which is the adapter's own data list.
                ApprovalDraftEntity.DataEntity dataEntity = mDraftList.get(position);
                // drafts whose template has been updated can only be deleted, not edited
                if (dataEntity.getIs_update() == 0) {
                    Intent intent = new Intent(ApprovalDraftActivity.this.getApplicationContext(), ApproveDetailActivity.class);
                    intent.putExtra("approveId", dataEntity.getId());
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else {
                    UiUtils.createShortToast(ApprovalDraftActivity.this, "审批模板更新了，只能删除草稿不能编辑");
                }
            }
        });
        mDraftAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                String approvalId = mDraftList.get(position).getId();
                String approvalToken = mDraftList.get(position).getApproval_token();
                // "13" is the operation type used to delete a draft
                showDeleteDialog("13",approvalId,approvalToken);
                // Returning true consumes the long press, so the item click does not also open the
                // draft.
                return true;
            }
        });

    }

    /**
     * Any ApprovalFetchEvent reloads with the loading dialog, starting again from page 1 so the
     * list is replaced.
     */
    @Subscribe
    public void refresh(ApprovalFetchEvent event) {
        mPageNum = 1;
        loadApprovals(true);
    }
}
