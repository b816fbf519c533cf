/*
 * Shows the approvals linked to one approval in three sections: parents (pid), children and
 * quotes. They are fetched in one ShopApi request for the id in the approvalId extra. onComplete
 * gives each section its own adapter and makes a section visible when its list has entries.
 * Tapping a row in any section opens ApproveDetailActivity with that row's id and the is_special
 * flag passed on.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveAdapter;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.RelationApprovalEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.List;

//审批的关联审批列表（父级、子级、引用）
public class RelationApprovalActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    IndexListView mLvParent;
    LinearLayout mLlParent;
    IndexListView mLvChildren;
    LinearLayout mLlChildren;
    IndexListView mLvQuote;
    LinearLayout mLlQuote;

    /**
     * Read from the is_special extra (0 when absent) and only passed on to the detail screens.
     */
    private int isSpecial;//是否专项审批
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_approval);
        ButterKnife.bind(this);

        mTvTopviewTitle.setText(R.string.relation_approval);
        loadRelationData();
    }

    private void loadRelationData() {
        createLoadingDialog(this,getString(R.string.load_ing));

        //加载被关联的数据
        isSpecial = getIntent().getIntExtra("is_special",0);
        String id = getIntent().getStringExtra("approvalId");
        ShopApi.getInstatnce().getRelationApprovalList(this,fendianUserId,id,this);

    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();

        if(TextUtils.isEmpty(result))return;
        RelationApprovalEntity approvalEntity = new Gson().fromJson(result,RelationApprovalEntity.class);

        final List<ApproveEntity.DataEntity> parents = approvalEntity.getData().getPid();
        final List<ApproveEntity.DataEntity> children = approvalEntity.getData().getChildren();
        final List<ApproveEntity.DataEntity> quotes = approvalEntity.getData().getQuote();
        // Sections are only ever made visible here; a section with no entries keeps whatever
        // visibility the layout gives it.
        if(parents!=null && parents.size()>0){
            mLlParent.setVisibility(View.VISIBLE);
        }
        if(children!=null && children.size()>0){
            mLlChildren.setVisibility(View.VISIBLE);
        }
        if(quotes!=null && quotes.size()>0){
            mLlQuote.setVisibility(View.VISIBLE);
        }
        // Adapters are created even for a null or empty list, and each row click looks up its id
        // in the same list its adapter was given.
        ApproveAdapter parentAdapter = new ApproveAdapter(this,parents);
        ApproveAdapter childrenAdapter = new ApproveAdapter(this,children);
        ApproveAdapter quoteAdapter = new ApproveAdapter(this,quotes);

        mLvParent.setAdapter(parentAdapter);
        mLvChildren.setAdapter(childrenAdapter);
        mLvQuote.setAdapter(quoteAdapter);

        mLvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toApprovalDetail = new Intent(RelationApprovalActivity.this, ApproveDetailActivity.class);
                // The position is used as it is, because these lists add no header row.
                toApprovalDetail.putExtra("approveId", parents.get(i).getId());
                toApprovalDetail.putExtra("is_special",isSpecial);

                startActivity(toApprovalDetail);
            }
        });
        mLvChildren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toApprovalDetail = new Intent(RelationApprovalActivity.this, ApproveDetailActivity.class);
                toApprovalDetail.putExtra("approveId", children.get(i).getId());
                toApprovalDetail.putExtra("is_special",isSpecial);

                startActivity(toApprovalDetail);
            }
        });
        mLvQuote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toApprovalDetail = new Intent(RelationApprovalActivity.this, ApproveDetailActivity.class);
                toApprovalDetail.putExtra("approveId", quotes.get(i).getId());
                toApprovalDetail.putExtra("is_special",isSpecial);

                startActivity(toApprovalDetail);
            }
        });
    }
}
