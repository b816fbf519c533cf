/*
 * Shows a selectable list of factories inside a fragment and hands the chosen one back through
 * EventBus. onCreateView binds the views, builds the adapter over the shared factories list, and
 * requests the list from ShopApi with this fragment as the callback. onComplete parses the JSON
 * reply and appends its entries. Tapping a row records its id and name and marks only that entity
 * as clicked, which the adapter paints blue. Confirm pops the fragment and posts a new DataEntity
 * built from the recorded id and name, while back only pops.
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.FactoryListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FactoryFragment extends BaseFragment implements ResponseCallback {

    ImageView mIvBack;
    TextView mTvTitle;
    RecyclerView mRvFactoryList;
    TextView mTvConfirm;
    ProgressBar mProgress;
    Unbinder binding;
    /**
     * The adapter reads this list, so it must be changed in place and followed by a notify call.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<FactoryListEntity.DataEntity> factories = new ArrayList<>();

    private BaseQuickAdapter adapter;
    /**
     * Both keep their initial values until a row is tapped, so confirming first posts an entity
     * built from them unchanged.
     */
    private String selectedFactoryId = "";
    private String selectedFactoryName = "";

    @Override
    protected void initData() {

    }

    private void setupRecyclerView(View v) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFactoryList.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<FactoryListEntity.DataEntity, BaseViewHolder>(R.layout.item_factory_list_fragment, factories) {
            @Override
            protected void convert(BaseViewHolder helper, FactoryListEntity.DataEntity item) {
                helper.setText(R.id.tv_factory_name, item.getFactory_name());
                // The clicked flag on each entity chooses the colour, so the highlight follows the
                // data and stays correct when rows are recycled.
                helper.setTextColor(R.id.tv_factory_name,  item.isClicked() ? ContextCompat.getColor(FactoryFragment.this.getContext(),R.color.blue_text): ContextCompat.getColor(FactoryFragment.this.getContext(),R.color.black));
            }


        };

        mRvFactoryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedFactoryId = factories.get(position).getId();
                selectedFactoryName = factories.get(position).getFactory_name();
                // only the tapped factory stays marked as selected
                for (int i=0;i<factories.size();i++) {
                    FactoryListEntity.DataEntity entity=factories.get(i);
                    if(position==i){
                        entity.setClicked(true);
                    }else {
                        entity.setClicked(false);
                    }
                }
                // Every row is rebound because the previously selected row, wherever it is, must
                // lose its blue colour.
                FactoryFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.tv_confirm:
                // The back stack is popped synchronously, so the fragment is already off the stack
                // when the selection is posted.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                EventBus.getDefault().post(new FactoryListEntity.DataEntity(selectedFactoryId, selectedFactoryName));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory_list, null);
        // Binding must happen before setupRecyclerView, which uses mRvFactoryList. The returned
        // Unbinder is kept for onDestroyView.
        binding = ButterKnife.bind(this, view);
        setupRecyclerView(view);
        loadFactories();
        return view;
    }

    private void loadFactories() {
        // The fragment itself is the callback, so the reply arrives in onComplete or in one of the
        // three failure methods below.
        ShopApi.getInstatnce().getFactoryList(getContext(), "", 0, 0, this);
    }

    @Override
    public void onComplete(String result) {
        // Each of the four callbacks hides the progress bar first, so it disappears whatever the
        // outcome.
        mProgress.setVisibility(View.GONE);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        FactoryListEntity factoryListEntity = gson.fromJson(result, FactoryListEntity.class);
        // Only a return code of "0" counts as success, and any other code is ignored without
        // feedback. Entries are appended to those already in the list.
        if ("0".equals(factoryListEntity.getReturncode())) {
            if (factoryListEntity.getData() != null) {
                factories.addAll(factoryListEntity.getData());
                adapter.notifyDataSetChanged();
            } else {
                showToast(getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners. Calling unbind a second
        // time on the same binding throws.
        binding.unbind();
    }

    @Override
    public void onFailure(String message) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onException() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(NetResultEntity error) {
        mProgress.setVisibility(View.GONE);
    }
}
