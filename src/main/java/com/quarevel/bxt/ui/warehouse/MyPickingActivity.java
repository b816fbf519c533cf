/*
 * Shows the user's picked parts as a paged list and opens related screens from its buttons.
 * onCreate binds the views, turns on load-more but not pull-refresh, and requests page 1;
 * onLoadMore raises pageNumber and requests the next page of pageSize rows. Replies reach
 * onComplete, which replaces the rows on page 1 and appends them on later pages, or onFailure.
 * partsList is the list handed to the adapter, and each change to it is followed by
 * notifyDataSetChanged. Every screen opened from here uses request code 1, and returning from one
 * reloads from page 1.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PartListAdapter;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.entity.PartListEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的备料列表 
 */
public class MyPickingActivity extends BaseActivity implements XListView.XListViewListener {

  TextView mTvTopviewTitle;
  TextView mTvRightText;
  XListView mLvParts;
  LinearLayout mLlGetNull;

  /**
   * Page index starting at 1. onLoadMore raises it before loading, and the failure paths lower it
   * again so a failed page is asked for once more.
   */
  private int pageNumber = 1;
  private int pageSize = 5;
  PartListAdapter adapter;
  List<DataEntity> partsList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_picking);
    // ButterKnife.bind finds MyPickingActivity_ViewBinding and fills the view fields, so no view
    // field may be touched before this line.
    ButterKnife.bind(this);
    mTvTopviewTitle.setText(R.string.has_brought_parts);
    mTvRightText.setBackgroundResource(R.mipmap.using_the_record);
    adapter = new PartListAdapter(this, partsList);
    mLvParts.setAdapter(adapter);
    mLvParts.setPullLoadEnable(true);
    // Pull-to-refresh stays off, which is why onRefresh is empty; new rows come only from
    // load-more or from a reload in onActivityResult.
    mLvParts.setPullRefreshEnable(false);
    mLvParts.setXListViewListener(this);
    loadParts();
  }

  private void loadParts() {
    // The loading dialog opened here is closed by finishDialog in onComplete.
    createLoadingDialog(this, getString(R.string.loading));
    // The activity itself is passed as the callback, so the reply arrives in onComplete or
    // onFailure below.
    ShopApi.getInstatnce().getMyPartsList(this, pageNumber, pageSize, fendianUserId, 1, 1, "", "", this);
  }

  /**
   * Stops both the header and the footer spinner, because the same method ends a first load and a
   * load-more. It then stamps the current time as HH:mm, e.g. 14:05.
   */
  private void finishRefreshing() {
    mLvParts.stopRefresh();
    mLvParts.stopLoadMore();
    SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
    mLvParts.setRefreshTime(sd.format(new Date()));
  }

  public void onViewClicked(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.tv_right_text:
        //使用记录
        intent = new Intent(this, BillListActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("type", 6);
        intent.putExtra("title", getString(R.string.parts_use_detail));
        break;
      case R.id.btn_bill_record:
        intent = new Intent(this, BillListActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("type", 5);
        intent.putExtra("title", getString(R.string.parts_bill_record));
        //备料单记录
        break;
      case R.id.btn_picking:
        intent = new Intent(this, SelectApproverActivity.class);
        intent.putExtra("type", 2);
        //备料
        break;
      case R.id.btn_also:
        intent = new Intent(this, SelectApproverActivity.class);
        Bundle b = new Bundle();
        // partsList is an ArrayList, so the cast to Serializable holds. The whole loaded list is
        // sent, with rows from every page loaded so far.
        b.putSerializable("mMyPartsObj", (Serializable) partsList);
        intent.putExtra("type", 6);
        intent.putExtras(b);
        //申请还料
        break;
      default:
        break;
    }
    // All four buttons share request code 1, which onActivityResult matches to reload the list.
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any return from request 1 reloads the list, whatever the result code, starting again from
    // page 1.
    if (requestCode == 1) {
      pageNumber = 1;
      loadParts();
    }
  }

  @Override
  public void onComplete(String result) {
    LogUtils.d(logTag, "the result string is " + result);
    if (TextUtils.isEmpty(result)) {
      finishRefreshing();
      finishDialog();
      return;
    }
    Gson gson = new Gson();
    PartListEntity entity = gson.fromJson(result, PartListEntity.class);
    // A code other than "0" or a missing data list hides the list and shows the empty view on
    // page 1; on a later page the loaded rows stay and the page counter steps back.
    if (entity.getReturncode().equals("0") && entity.getData() != null) {
      mLvParts.setVisibility(View.VISIBLE);
      mLlGetNull.setVisibility(View.GONE);
      List<DataEntity> partsListTemp = entity.getData();
      // Page 1 replaces the rows, so a reload from onActivityResult does not show them twice.
      if (pageNumber == 1)
        partsList.clear();
      partsList.addAll(partsListTemp);
      adapter.notifyDataSetChanged();
    } else if (pageNumber > 1) {
      // E.g. a load-more raised pageNumber from 2 to 3; an empty reply drops it back to 2, so the
      // next load-more asks for page 3 again.
      pageNumber--;
    } else {
      mLvParts.setVisibility(View.GONE);
      mLlGetNull.setVisibility(View.VISIBLE);
    }
    finishRefreshing();
    finishDialog();
  }

  @Override
  public void onFailure(String resultString) {
    super.onFailure(resultString);
    finishRefreshing();
    // On page 1 the counter stays at 1 and the rows already shown are kept; the spinners still
    // stop.
    if (pageNumber > 1) {
      pageNumber--;
    }
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onLoadMore() {
    // Raises the page first; onComplete or onFailure lowers it again if the page brings nothing.
    pageNumber++;
    loadParts();
  }

}
