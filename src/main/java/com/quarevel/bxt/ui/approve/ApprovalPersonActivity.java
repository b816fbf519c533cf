/*
 * Shows a read-only grid of the approval persons passed in the "persons" extra, under a header
 * that states their count in a highlighted colour. Each cell shows a person's name, origin name
 * and head picture. Unless the "isFrom" extra is 1, tapping the picture opens PersonalInformation
 * for that person and the shop id stored in preferences.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseFooterAdapter;
import com.quarevel.bxt.adapter.CommonViewHolder;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;

public class ApprovalPersonActivity extends BaseActivity {

    TextView mTvPersonNum;
    RecyclerView mRlPersonShow;
    TextView mTvConfirm;
    TextView mTvTopviewTitle;
    /**
     * Read from the "isFrom" extra with a default of 0; only the value 1 turns off the profile
     * link on each head picture.
     */
    int mFromType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_person);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(R.string.approval_person);
        initData();
        initListeners();
    }

    private void initListeners() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the screen and sets no result.
                finish();
            }
        });
    }

    private void initData() {
        mFromType = getIntent().getIntExtra("isFrom",0);
        // Callers must supply this extra, because its size is read straight away below.
        final ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>  persons = getIntent().getParcelableArrayListExtra("persons");

        String temp = getString(R.string.approval_select_person_show, persons.size());
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(temp);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.blue_text));
        // the person count starts after a fixed 5-character prefix
        int start = 5;
        // The span covers as many characters as the count has digits: 12 persons gives start 5 and
        // end 7, which colours both digits.
        int end = start + String.valueOf(persons.size()).length();
        sBuilder.setSpan(span,start,end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPersonNum.setText(sBuilder);

        // Four people per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        mRlPersonShow.setLayoutManager(layoutManager);

        BaseFooterAdapter<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>
                personAdapter = new BaseFooterAdapter<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>(this,
                        R.layout.item_approval_person_show,
                        persons,mRlPersonShow) {
            @Override
            public void convert(CommonViewHolder holder, final StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity entity) {
                holder.setText(R.id.tv_name,entity.getName());
                holder.setText(R.id.tv_from,entity.getFrom_name());
                BXTImageLoader.setImageView(entity.getHead_pic(),(ImageView) holder.getView(R.id.iv_header));

                if(mFromType!=1){
                    holder.setOnClickListener(R.id.iv_header, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ApprovalPersonActivity.this, PersonalInformation.class);
                            intent.putExtra("userId", entity.getId());
                            // The shop id comes from the "global_shop_info" preferences under
                            // "global_shop_id", with an empty string when none is stored.
                            intent.putExtra("shopId", SpUtils.getValue(context, "global_shop_info", "global_shop_id", ""));
                            startActivity(intent);
                        }
                    });
                }

            }
        };

        mRlPersonShow.setAdapter(personAdapter);
    }
}
