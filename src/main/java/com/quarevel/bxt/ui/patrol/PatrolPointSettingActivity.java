/*
 * Shows a paged, pull-to-refresh list of patrol lines, lets the user filter it from a side drawer,
 * and opens a line's detail screen on tap. requestLines sends the current filter fields with page
 * and pageSize to ShopApi, and onComplete parses the JSON reply, either replacing or extending
 * dataList and then advancing page. Filter values arrive over EventBus in updateFilter, which
 * restarts at page 1, as do pull-to-refresh and a detail screen returning result 1. Load-more
 * reuses the current page. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolPointSettingAdapter;
import com.quarevel.bxt.bean.PatrolFilterBean;
import com.quarevel.bxt.entity.PatrolPointSettingEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatrolPointSettingActivity extends BaseActivity implements XListView.XListViewListener {


    ImageView             mIvBack;
    ImageView             mIvLeft;
    TextView              mTvTopviewTitle;
    ImageView             mIvSelect;
    LinearLayout          mLlTitle;
    TextView              mTvRightText1;
    TextView              mTvRightText;
    TextView              mTvPoint;
    FrameLayout           mFlRightText;
    RelativeLayout        mRootView;
    XListView             mLvTaskLine;
    LinearLayout          mLlMain;
    FrameLayout           mDrawerContent;
    DrawerLayout          mDrawerLayout;
    private ArrayList<PatrolPointSettingEntity.DataEntity> dataList;
    private PatrolPointSettingAdapter adapter;
    /**
     * Next page to request, counted from 1; only a successful "0" reply with data advances it, so
     * a failed load-more asks for the same page again.
     */
    private int page = 1;

    /**
     * Rows requested per call; with 5, the second load asks for rows 6 to 10.
     */
    private int pageSize = 5;

    /**
     * Filter criteria start empty or 0 and are sent unchanged on every request until updateFilter
     * replaces them.
     */
    private String lineName = "";
    private String needPoint = "";
    private String lineStatus = "";
    private int patrolOrder = 0;
    private String patrolTypeId = "";
    private String departmentId = "";

    /**
     * 展示过滤条件
     */
    private void showFilterFragment(int callFrom) {

        // The fragment gets empty department fields plus the caller code and loading flag chosen
        // here.
        Bundle args = new Bundle();
        args.putString("departmentId", "");
        args.putString("departmentName", "");
        args.putInt("callFrom", callFrom);
        args.putBoolean("isLoading", false);
        Fragment fragment = new PatrolFilterFragment();
        fragment.setArguments(args);
        // replace puts the fragment into drawer_content, the same container onClick opens as the
        // drawer.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();

    }

    private void initView() {
        dataList = new ArrayList<>();

        mTvTopviewTitle.setText(getString(R.string.patrol_setting));
        mTvRightText.setBackgroundResource(R.mipmap.patrol_screen);
        mTvRightText.setTextSize(14);
        mTvRightText.setText(getString(R.string.screening));
        mTvRightText.setGravity(Gravity.CENTER);
        // The filter fragment is placed in the drawer before the list is wired, so it is already
        // there when the drawer is first opened.
        showFilterFragment(41);
        // The adapter holds dataList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows in place; dataList must not be reassigned.
        adapter=new PatrolPointSettingAdapter(this,dataList);
        mLvTaskLine.setAdapter(adapter);

        mLvTaskLine.setPullLoadEnable(true);
        mLvTaskLine.setPullRefreshEnable(true);
        // This activity receives the list's onRefresh and onLoadMore gestures.
        mLvTaskLine.setXListViewListener(this);

        mLvTaskLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PatrolPointSettingActivity.this,PatrolPointSettingDetailActivity.class);
                // position 0 is the list header
                intent.putExtra("id",dataList.get(position-1).getId());
                // Request code 1 is matched in onActivityResult to reload the list when the detail
                // reports a change.
                startActivityForResult(intent,1);

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_point_setting_layout);
        ButterKnife.bind(this);
        // Registration lets updateFilter receive filter events; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        // The loading dialog is closed by finishDialog in onComplete.
        createLoadingDialog(this,getString(R.string.loading));
        requestLines();
    }


    private void requestLines() {
        // The activity is passed as the last argument as well, the listener whose onComplete,
        // onFailure and onException handle the reply.
        ShopApi.getInstatnce().getAllLine(this,lineName,needPoint,lineStatus,patrolOrder,patrolTypeId,departmentId,page,pageSize,this);
    }

    @Override
    public void onComplete(String result) {
        // An empty reply stops the indicators and dialog without touching the rows or page.
        if(TextUtils.isEmpty(result)) {
          finishRefresh();
          finishDialog();
          return;
        }

        PatrolPointSettingEntity pl=new Gson().fromJson(result,PatrolPointSettingEntity.class);
        // Code "0" with data: on page 1 the old rows are cleared first, e.g. 5 rows arrive, page
        // becomes 2, and the next load-more appends page 2. Null data leaves rows and page
        // unchanged.
        if (pl.getReturncode().equals("0")){
            if (pl.getData()!=null){

                List<PatrolPointSettingEntity.DataEntity> ls=pl.getData();

                if (page==1){
                    dataList.clear();
                }
                dataList.addAll(ls);
                adapter.notifyDataSetChanged();
                page++;

            }

        }else if (pl.getReturncode().equals("002")){

            // Code "002": on the first page the old rows are cleared, so a filter with no matches
            // shows an empty list; on later pages the rows stay and page is not advanced.
            showShortToast(getString(R.string.no_more_data));
            if (page==1)
            dataList.clear();
            adapter.notifyDataSetChanged();


        }else{
            // Any other code shows the same toast and leaves rows and page as they were.
            showShortToast(getString(R.string.no_more_data));
            adapter.notifyDataSetChanged();
        }

        // Every non-empty reply ends here, stopping the list indicators and the loading dialog.
        finishRefresh();
        finishDialog();
    }

    /**
     * 刷新完成
     */
   private void finishRefresh(){
       // Both indicators are stopped because this one method ends both refresh and load-more.
       mLvTaskLine.stopRefresh();
       mLvTaskLine.stopLoadMore();
       // The refresh stamp shows hour and minute only, e.g. "14:05".
       SimpleDateFormat   sdf = new SimpleDateFormat("HH:mm");
       mLvTaskLine.setRefreshTime(sdf.format(new Date()));


   }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        // After the base handling, the indicators are stopped so the user can pull again.
        finishRefresh();
    }

    @Override
    public void onException() {
        super.onException();
        finishRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onComplete clear the old rows before adding the new ones.
        this.page=1;
        requestLines();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen sets result 1 after one of its edits returns a change, so the list
        // reloads from the first page.
        if (requestCode==1&&resultCode==1) {
            page = 1;
            requestLines();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which onComplete already advanced past the last loaded one.
        requestLines();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering filter events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 过滤巡查线路
     */
    @Subscribe
    public void updateFilter(PatrolFilterBean patrolLineFilterBean){
       // Every filter field is replaced, so criteria left blank in the event also clear here.
       lineName=patrolLineFilterBean.getLineName();
       needPoint=patrolLineFilterBean.getNeedPoint();
       lineStatus=patrolLineFilterBean.getLineStatus();
       patrolOrder=patrolLineFilterBean.getPatrolOrder();
       patrolTypeId=patrolLineFilterBean.getPatrolTypeId();
       departmentId=patrolLineFilterBean.getDepartmentId();

        createLoadingDialog(this,getString(R.string.loading));
        // Back to page 1 so the filtered results replace the old rows rather than append to them.
        page = 1;
        requestLines();


    }

    public void onClick(){
        // Opens the drawer that holds the filter fragment; clicks on tv_right_text are routed here
        // by the view binding.
        mDrawerLayout.openDrawer(mDrawerContent);
    }

}
