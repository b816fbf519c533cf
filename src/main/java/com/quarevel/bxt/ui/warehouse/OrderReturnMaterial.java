/*
 * Lets the user return parts that were taken for a work order. setupList reads the work order id,
 * item type and taken parts from the starting intent. It turns each part into a
 * PartListEntity.DataEntity row in partList and keeps the taken amount in quantityList; both lists
 * go to ReturnMaterialAdapter. Amount changes reported through updateProduct are written into
 * partList. The submit button calls onViewClicked, which sends every row with a non-zero amount
 * through addOrderParts; on return code "0" the screen sets result 1 and closes.
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ReturnMaterialAdapter;
import com.quarevel.bxt.entity.AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;
import com.quarevel.bxt.utils.JsonUtil;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReturnMaterial extends BaseActivity implements ProductUpdateListener, XListView.XListViewListener {

  TextView mTvTopviewTitle;
  ImageView mIvSelect;
  LinearLayout mLlTitle;
  XListView mLvParts;
  TextView mTvSubmit;

  private List<OrderPartsEntity> orderParts;//已领取的物料
  ReturnMaterialAdapter adapter;
  /**
   * Defaults to 1 when the intent carries no itemType. It is sent as a string with the submission.
   */
  private int itemType;
  private String workOrderId;
  private List<DataEntity> partList;
  /**
   * Parallel to partList, index for index, and holds each amount as received; updateProduct
   * changes only partList.
   */
  private List<Double> quantityList;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The two lists are created before setupList fills them; the intent values read there replace
    // these itemType and workOrderId defaults.
    itemType = 1;
    workOrderId = "";
    partList = new ArrayList<>();
    quantityList = new ArrayList<>();
    setContentView(R.layout.act_order_return_material);
    ButterKnife.bind(this);

    setupList();
  }

  private void setupList() {
    mTvTopviewTitle.setText(R.string.order_return);
    // Both pulls are off because the list holds only what the intent brought, which is why
    // onRefresh and onLoadMore are empty.
    mLvParts.setPullLoadEnable(false);
    mLvParts.setPullRefreshEnable(false);
    mLvParts.setXListViewListener(this);
    workOrderId = getIntent().getStringExtra("mWorkOrderId");
    itemType = getIntent().getIntExtra("itemType", 1);
    // Unchecked cast: the caller must put a serializable List of OrderPartsEntity under "list". A
    // null or empty list leaves partList empty, and submit then only shows a toast.
    orderParts = (List<OrderPartsEntity>) getIntent().getSerializableExtra("list");
    if (orderParts != null && orderParts.size() > 0) {
      for (OrderPartsEntity entity : orderParts) {
        DataEntity ptl = new DataEntity();
        ptl.setRoomId(entity.getDepot_room_id());
        ptl.setRoomName(entity.getDepot_room_name());
        ptl.setId(entity.getDepot_parts_id());
        ptl.setName(entity.getName());
        ptl.setCode(entity.getCode());
        ptl.setModel_number(entity.getModel_number());
        ptl.setSale_price(entity.getSale_price());
        ptl.setOn_stock_num(entity.getStock());
        // num arrives as a string and must parse as a double, e.g. "2" becomes 2.0. It is parsed
        // once for the row and again for quantityList.
        ptl.setNumber(Double.parseDouble(entity.getNum()));
        partList.add(ptl);
        quantityList.add(Double.parseDouble(entity.getNum()));
      }
    }
    adapter = new ReturnMaterialAdapter(this, partList, quantityList, 5);
    // Registers this activity so that amount changes come back through updateProduct.
    adapter.setCallBackListener(this);
    mLvParts.setAdapter(adapter);
  }

  /**
   * Builds one map per row from partList's current amounts, so edits made through updateProduct
   * are what get sent.
   */
  public void onViewClicked() {
    if (partList.size() > 0) {
      List<Map<String, Object>> listparam = new ArrayList<Map<String, Object>>();
      for (int i = 0; i < partList.size(); i++) {
        LogUtils.i(logTag + "下标顺序" + i, "---->>物品Id：" + partList.get(i).getId() + "---物品数量：" + partList.get(i).getNumber() + "---对应仓库ID：" + partList.get(i).getRoomId());
        Map<String, Object> param_one = new HashMap<String, Object>();
        param_one.put("depot_parts_id", partList.get(i).getId());
        param_one.put("num", partList.get(i).getNumber());
        param_one.put("depot_room_id", partList.get(i).getRoomId());
        param_one.put("price", "");
        // Zero rows are skipped, e.g. rows with amounts 2.0 and 0.0 produce a one-element array
        // holding only the first part.
        if (partList.get(i).getNumber() != 0.0) {
          listparam.add(param_one);
        }
      }
      // JsonUtil.list2json turns the maps into the JSON array string sent as the parts argument.
      String parts = JsonUtil.list2json(listparam);
      submitParts(parts);
    } else {
      // An empty list shows a toast and sends no request.
      showBlackBgWhiteTextToast("无可还物料");
    }
  }

  /**
   * Copies the new amount into each row with the same part id and the same room id, so one part
   * held in two rooms is tracked as two separate rows.
   */
  @Override
  public void updateProduct(DataEntity part, String add) {
    adapter.notifyDataSetChanged();
    for (int i = 0; i < partList.size(); i++) {
      if (partList.get(i).getId().equals(part.getId()) && partList.get(i).getRoomId().equals(part.getRoomId())) {
        partList.get(i).setNumber(part.getNumber());
      }
    }
  }

  private void submitParts(String parts) {
    // Each path through submitCallback closes this dialog.
    createLoadingDialog(OrderReturnMaterial.this, getString(R.string.loading));
    // The item type goes as a string, e.g. 1 becomes "1"; the reply is handled by submitCallback.
    ShopApi.getInstatnce().addOrderParts(this, workOrderId, fendianUserId, parts, String.valueOf(itemType), submitCallback);
  }

  /**
   * Every error path closes the dialog and shows a failure toast; the screen stays open so the
   * user can submit again.
   */
  private ResponseCallback submitCallback = new ResponseCallback() {

    @Override
    public void onException() {
      LogUtils.d(logTag, "onException");
      finishDialog();
      showBlackBgWhiteTextToast("提交失败");
    }

    @Override
    public void onFailure(String result) {
      LogUtils.d(logTag, "onFailure");
      finishDialog();
      showBlackBgWhiteTextToast("提交失败");
    }

    @Override
    public void onError(NetResultEntity result) {
      LogUtils.d(logTag, "onError");
      finishDialog();
      showBlackBgWhiteTextToast("提交失败");
    }

    @Override
    public void onComplete(String result) {
      if (TextUtils.isEmpty(result)) {
        finishDialog();
        showBlackBgWhiteTextToast("提交失败");
        return;
      }

      JSONObject jsonObject = null;
      // A reply that is not JSON is only logged; jsonObject stays null and the success branch is
      // skipped.
      try {
        jsonObject = new JSONObject(result);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      // optString gives an empty string for a missing key, so a reply without returncode is not
      // treated as success.
      if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
        showBlackBgWhiteTextWithIconToast(1, "提交成功");
        // Result code 1 is set before finish so the calling screen receives it in
        // onActivityResult.
        OrderReturnMaterial.this.setResult(1);
        finish();
      }

      // Runs on the success path too, after finish, so the dialog is closed on every path through
      // onComplete.
      finishDialog();

    }
  };

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {

  }

}
