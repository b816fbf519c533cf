/*
 * Shows one patrol line's details and its ordered list of points, looked up by the id passed in
 * from the list screen. onCreate reads the id and prepares icons in initData, shows a loading
 * dialog and calls requestDetail. onComplete parses the JSON into routeDetail, and bindRouteDetail
 * fills the views from the first element of its data and builds the point adapter. Tapping the
 * line name toggles the detail panel. The edit button and each point row open editors with request
 * code 1, and when one returns result 1 the detail reloads and result 1 is passed on to the list
 * screen.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolSettingPointListAdapter;
import com.quarevel.bxt.entity.RouteDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class PatrolPointSettingDetailActivity extends BaseActivity {


    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    TextView mTvRightText1;
    TextView mTvRightText;
    LinearLayout mLlTop;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    RelativeLayout mRootView;
    TextView mTvTotalNum;
    TextView mTvLineOrder;
    TextView mTvNeedPointNum;
    ImageView mIvNeedPointNum;

    TextView mTvHand;
    TextView mTvNfc;
    TextView mTvQrCode;
    ListView mLvPointList;
    TextView mTvUpdateLine;
    TextView mTvLable;
    TextView mTvLineName;
    ImageView mIvIconStatus;
    TextView mTvStatus;
    TextView mTvPatrolType;
    TextView mTvPatrolLineDepartment;
    TextView mTvTaskDes;
    ImageView mIvHand;
    ImageView mIvNfc;
    ImageView mIvQrCode;
    TextView mTextView4;
    LinearLayout mLlDetailInfo;
    TextView mTvPatrolLineName;

    private String id;
    private PatrolSettingPointListAdapter pointListAdapter;
    /**
     * These icons get their bounds in initData; setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    Drawable enlargeDr,pullDr,orderlyIcon,disorderlyIcon;
    /**
     * Last parsed reply; onClick reads it to prefill the line editor, so it is null until the
     * first reply arrives.
     */
    RouteDetailEntity routeDetail;

    /**
     * Starts collapsed; onClick passes this flag to toggleDetail, so each tap flips the panel.
     */
    boolean detailCollapsed = true;

    private void bindRouteDetail(RouteDetailEntity routeDetailEntity) {
        // Every field below comes from the first entry of the reply's data list.
        mTvLineName.setText(routeDetailEntity.getData().get(0).getName());
        mTvPatrolLineName.setText(routeDetailEntity.getData().get(0).getName());
        // State "1" gets the start_using icon; every other value gets forbidden.
        mIvIconStatus.setImageResource(routeDetailEntity.getData().get(0).getState().equals("1") ? R.mipmap.start_using : R.mipmap.forbidden);
        mTvStatus.setText(routeDetailEntity.getData().get(0).getState_name());
        mTvPatrolType.setText(routeDetailEntity.getData().get(0).getPatrol_type_name());
        mTvPatrolLineDepartment.setText(routeDetailEntity.getData().get(0).getDepartment_name());
        mTvTaskDes.setText(routeDetailEntity.getData().get(0).getDesc());
        // Appending "" turns the value into a string for setText.
        mTvTotalNum.setText(routeDetailEntity.getData().get(0).getPoint_num() + "");
        // Mode "1" shows the disorderly icon and "2" the orderly one; any other value leaves
        // whatever icon was set before.
        if (routeDetailEntity.getData().get(0).getRbi_mode().equals("1")) {
            mTvLineOrder.setCompoundDrawables(disorderlyIcon, null, null, null);
        } else if (routeDetailEntity.getData().get(0).getRbi_mode().equals("2")) {
            mTvLineOrder.setCompoundDrawables(orderlyIcon, null, null, null);
        }
        mTvLineOrder.setText(routeDetailEntity.getData().get(0).getRbi_name());
        mTvNeedPointNum.setText(routeDetailEntity.getData().get(0).getNeed_stationing());
        mTvHand.setText(routeDetailEntity.getData().get(0).getRbi_manual());
        mTvNfc.setText(routeDetailEntity.getData().get(0).getRbi_nfc());
        mTvQrCode.setText(routeDetailEntity.getData().get(0).getRbi_ecode() + "");

        final List<RouteDetailEntity.DataEntity.PointListsEntity> pointLists = routeDetailEntity.getData().get(0).getPoint_lists();

        // The first point draws no top line and the last no bottom line, so the connecting line
        // stops at both ends; with one point both flags clear on the same item.
        pointLists.get(0).setDrawTopLine(false);
        pointLists.get(pointLists.size() - 1).setDrawBottomLine(false);
        pointListAdapter = new PatrolSettingPointListAdapter(this, pointLists);
        mLvPointList.setAdapter(pointListAdapter);

        mLvPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PatrolPointSettingDetailActivity.this, PatrolUpdatePointActivity.class);
                // The point is passed as a Serializable together with the total point count.
                intent.putExtra("obj", (Serializable) pointLists.get(position));
                intent.putExtra("pointTotalNum", pointLists.size());
                startActivityForResult(intent, 1);

            }
        });


        // The dialog is closed only after a reply has been bound.
        finishDialog();
    }

    /**
     * true expands the panel with the pull icon, false collapses it with the spread icon;
     * detailCollapsed is kept in step for the next tap.
     */
    private void toggleDetail(boolean showDetail) {
        if (showDetail) {
            mTvLineName.setCompoundDrawables(null, null, pullDr, null);
            mLlDetailInfo.setVisibility(View.VISIBLE);
            detailCollapsed = false;
        } else {
            mTvLineName.setCompoundDrawables(null, null, enlargeDr, null);
            mLlDetailInfo.setVisibility(View.GONE);
            detailCollapsed = true;
        }
    }

    private void initData() {
        id = getIntent().getStringExtra("id");


        mTvTopviewTitle.setText(getString(R.string.patrol_line_detail));

        // enlargeDr takes the pull icon's size so swapping the two icons keeps the same space
        // beside the name.
        enlargeDr = getResources().getDrawable(R.mipmap.patrol_not_spread);
        pullDr = getResources().getDrawable(R.mipmap.patrol_pull_down);
        enlargeDr.setBounds(0, 0, pullDr.getMinimumWidth(), pullDr.getMinimumHeight());
        pullDr.setBounds(0, 0, pullDr.getMinimumWidth(), pullDr.getMinimumHeight());
        disorderlyIcon = getResources().getDrawable(R.mipmap.patrol_disorderly);
        orderlyIcon = getResources().getDrawable(R.mipmap.patrol_orderly);
        disorderlyIcon.setBounds(0, 0, disorderlyIcon.getMinimumWidth(), disorderlyIcon.getMinimumHeight());
        orderlyIcon.setBounds(0, 0, orderlyIcon.getMinimumWidth(), orderlyIcon.getMinimumHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_point_setting_detail_layout);
        ButterKnife.bind(this);
        initData();

        createLoadingDialog(this, getString(R.string.loading));

        requestDetail();
    }

    private void requestDetail() {
        // This activity is the listener for the reply, handled in onComplete.
        ShopApi.getInstatnce().getRouteDetail(this, id, "1", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an editor reports a change, the detail reloads and result 1 tells the list screen
        // to reload too.
        if (requestCode==1&&resultCode==1){
            requestDetail();

            setResult(1);

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_line_name:
                // Passing the collapsed flag as showDetail expands when collapsed and collapses
                // when expanded.
                toggleDetail(detailCollapsed);
                break;
            case R.id.tv_update_line:
                Intent intent = new Intent(PatrolPointSettingDetailActivity.this, PatrolUpdateLineActivity.class);
                // The editor is prefilled with the current id, state, mode, name and description
                // from the last reply.
                intent.putExtra("id", routeDetail.getData().get(0).getId());
                intent.putExtra("useState", routeDetail.getData().get(0).getState());
                intent.putExtra("orderState", routeDetail.getData().get(0).getRbi_mode());
                intent.putExtra("lineName", routeDetail.getData().get(0).getName());
                intent.putExtra("lineDes", routeDetail.getData().get(0).getDesc());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        // An empty reply closes the dialog and leaves the views as they were.
        if (TextUtils.isEmpty(result)) {
            finishDialog();
            return;
        }

        // routeDetail is replaced on every reply, so the line editor always gets the latest
        // values.
        routeDetail = new Gson().fromJson(result, RouteDetailEntity.class);
        bindRouteDetail(routeDetail);


    }
}
