/*
 * Shows the spare parts already drawn for one work order and launches the screens that add,
 * return, pick or review them. onCreate reads the order id, display mode and item type from the
 * intent, then requests the parts list. onComplete parses the reply, switches between the list,
 * the empty panel and the button bar, and then asks for the pick-room list, whose callback saves
 * the raw JSON and closes the loading dialog. Before the add or picking screens open, the current
 * parts are copied into the static PickRoomActivity.partsList shared with those screens. Every
 * child screen is started with request code 1, so onActivityResult can reload or close.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderPartsAdapter;
import com.quarevel.bxt.entity.AlreadyGetMaterialEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * 已领配件列表
 */

public class AlreadyGetMaterialActivity extends BaseActivity {
  ImageView mIvBack;
  TextView mTvTopviewTitle;
  SwipeMenuRecyclerView mSwipeMenuRecyclerView;
  TextView mIvAddMaterail;
  TextView mTvUpdateMaterial;
  LinearLayout mLlCenter;
  RelativeLayout mRlAddMaterial;
  TextView mTvRightText;
  RelativeLayout mRlLookRecord;
  TextView mBtnAlso;
  TextView mBtnPicking;
  LinearLayout mLlButton;

  private String orderId = "";
  /**
   * In mode 1 the return/picking buttons show when parts exist and the empty panel shows when none
   * do. Mode 2 hides the buttons. Mode 0, the default, leaves the button bar's visibility as it
   * was when parts exist.
   */
  private int updateOrLookMode;
  /**
   * When 1, onBackPressed attaches the depot parts count under "num".
   */
  private int fromActivity;
  /**
   * Sent as a string with each request and forwarded to each child screen; defaults to 1 when the
   * extra is absent.
   */
  private int itemType = 1;
  private OrderPartsAdapter adapter;
  //配件列表
  List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity> orderParts;
  /**
   * Kept so onBackPressed can read the depot parts count from its first data entry.
   */
  AlreadyGetMaterialEntity materialResult;

  /**
   * Sets the title and copies the launch extras into fields. getStringExtra yields null when
   * "orderId" is absent, which replaces the empty-string default.
   */
  private void readIntentExtras() {
    mTvTopviewTitle.setText(getString(R.string.already_get_material));
    orderId = getIntent().getStringExtra("orderId");
    updateOrLookMode = getIntent().getIntExtra("updateOrLook", 0);
    fromActivity = getIntent().getIntExtra("fromWitchAct", 0);
    itemType = getIntent().getIntExtra("itemType", 1);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_already_get_material);
    ButterKnife.bind(this);

    // The extras must be read before loading, because the request sends orderId and itemType.
    readIntentExtras();
    loadMaterials();
  }


  //获取列表
  private void loadMaterials() {
    // The dialog opened here is closed by onComplete on an empty reply; otherwise it is closed by
    // roomListCallback after the follow-up request.
    createLoadingDialog(this, getString(R.string.loading));
    ShopApi.getInstatnce().getReductionOrderParts(this, orderId, String.valueOf(itemType), this);
  }

  @Override
  public void onBackPressed() {
    // Both branches return result code 3; only a launch with fromWitchAct 1 attaches the count. A
    // null or empty parts list sends "0" without reading materialResult.
    if (fromActivity == 1) {
      Intent intent = new Intent();
      intent.putExtra("num", orderParts != null && orderParts.size() > 0
          ? materialResult.getData().get(0).getDepot_parts_num() : "0");
      setResult(3, intent);
    } else {
      setResult(3);
    }
    super.onBackPressed();
  }

  /**
   * Converts each loaded part into the picked-parts form and appends it to the static list shared
   * with PickRoomActivity. Callers clear that list first, since repeated calls would otherwise
   * duplicate entries. Both number and temp_number start from the part's num parsed as a double,
   * so "2.5" becomes 2.5, and a non-numeric num throws NumberFormatException.
   */
  private void copyOrderPartsToPicked() {
    if (orderParts == null) {
      return;
    }
    for (AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity parts : orderParts) {
      PartListEntity.DataEntity partsTemp = new PartListEntity.DataEntity();
      partsTemp.setRoomId(parts.getDepot_room_id());
      partsTemp.setRoomName(parts.getDepot_room_name());
      partsTemp.setId(parts.getDepot_parts_id());
      partsTemp.setName(parts.getName());
      partsTemp.setCode(parts.getCode());
      partsTemp.setModel_number(parts.getModel_number());
      partsTemp.setSale_price(parts.getSale_price());
      partsTemp.setOn_stock_num(parts.getStock());
      partsTemp.setNumber(Double.parseDouble(parts.getNum()));
      partsTemp.setTemp_number(Double.parseDouble(parts.getNum()));
      partsTemp.setUnit_name(parts.getUnit_name());
      PickRoomActivity.partsList.add(partsTemp);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1 is used, and every screen started from onClick returns here. Codes: 1
    // reloads and opens the bill record, 2 closes and passes 2 upward, RESULT_OK rebuilds the shared
    // picked list, 4 reloads.
    if (requestCode == 1) {
      //重新获取列表并打开领用记录
      if (resultCode == 1) {
        // Both lists are emptied before the reload so stale parts are neither shown nor copied
        // again.
        if (orderParts != null) {
          orderParts.clear();
        }
        PickRoomActivity.partsList.clear();
        loadMaterials();
        Intent intent1 = new Intent(this, BillListActivity.class);
        intent1.putExtra("title", getString(R.string.parts_bill_record));
        intent1.putExtra("workerId", orderId);
        intent1.putExtra("itemType", itemType);
        intent1.putExtra("from", 4);
        intent1.putExtra("type", 7);
        // The bill record also uses request code 1, so its result comes back through this same
        // method.
        startActivityForResult(intent1, 1);
      }

      if (resultCode == 2) {
        setResult(2);
        finish();
      }

      if (resultCode == RESULT_OK) {
        PickRoomActivity.partsList.clear();
        // Rebuilt from orderParts as last loaded, without sending a new request.
        copyOrderPartsToPicked();
      }

      if (resultCode == 4) {
        if (orderParts != null) {
          orderParts.clear();
        }
        PickRoomActivity.partsList.clear();
        loadMaterials();
      }
    }
  }

  /**
   * Stores the raw pick-room list JSON in shared preferences. The loading dialog from
   * loadMaterials is dismissed on every path of this callback. The failure paths also log.
   */
  private ResponseCallback roomListCallback = new ResponseCallback() {
    // Each failure path only logs and closes the dialog, leaving any previously saved room list in
    // preferences.
    @Override
    public void onFailure(String responseString) {
      LogUtils.d("AlreadyGetMaterialActivity", "onFailure");
      finishDialog();
    }

    @Override
    public void onError(NetResultEntity netResult) {
      LogUtils.d("AlreadyGetMaterialActivity", "onError");
      finishDialog();
    }

    @Override
    public void onException() {
      LogUtils.d("AlreadyGetMaterialActivity", "onException");
      finishDialog();
    }

    @Override
    public void onComplete(String responseString) {
      // An empty reply stores nothing, so the previously saved list remains.
      if (TextUtils.isEmpty(responseString)) {
        finishDialog();
        return;
      }

      // Saved under the preference name "repertory_room_list_name" and key "repertory_room_list".
      // Readers get the raw JSON string, not a parsed object.
      SpUtils.putValue(AlreadyGetMaterialActivity.this, "repertory_room_list_name", "repertory_room_list", responseString);

      finishDialog();

    }
  };

  @Override
  public void onComplete(String responseString) {
    LogUtils.d("AlreadyGetMaterialActivity", "the result string is " + responseString);

    if (TextUtils.isEmpty(responseString)) {
      finishDialog();
      return;
    }

    Gson gson = new Gson();
    materialResult = gson.fromJson(responseString, AlreadyGetMaterialEntity.class);

    // Return code "0" with data shows either the list or the empty state, and "002" gets the same
    // empty state. Any other code only shows a toast and leaves the views as they were.
    if (materialResult.getReturncode().equals("0")) {
      if (materialResult.getData() != null) {
        // Only the first data entry is read. Its order_parts becomes the list that the adapter,
        // onClick and onBackPressed all use.
        orderParts = materialResult.getData().get(0).getOrder_parts();
        if (orderParts.size() > 0) {
          mLlCenter.setVisibility(View.GONE);
          mSwipeMenuRecyclerView.setVisibility(View.VISIBLE);
          if (updateOrLookMode == 1) {
            mLlButton.setVisibility(View.VISIBLE);
          } else if (updateOrLookMode == 2) {
            mLlButton.setVisibility(View.GONE);
          }
          // A new adapter and layout manager are set on every successful load, so a reload after a
          // child screen replaces the previous list.
          adapter = new OrderPartsAdapter(this, orderParts);
          mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
          mSwipeMenuRecyclerView.setAdapter(adapter);
        } else {
          // The empty panel appears only in mode 1; in other modes the list, panel and buttons are
          // all hidden.
          if (updateOrLookMode != 1) {
            mLlCenter.setVisibility(View.GONE);
          } else {
            mLlCenter.setVisibility(View.VISIBLE);
          }
          mSwipeMenuRecyclerView.setVisibility(View.GONE);
          mLlButton.setVisibility(View.GONE);
        }
      }
    } else if (materialResult.getReturncode().equals("002")) {
      if (updateOrLookMode != 1) {
        mLlCenter.setVisibility(View.GONE);
      } else {
        mLlCenter.setVisibility(View.VISIBLE);
      }
      mSwipeMenuRecyclerView.setVisibility(View.GONE);
      mLlButton.setVisibility(View.GONE);
    } else {
      showShortToast(getString(R.string.no_more_data));
    }
    // Runs after every non-empty reply, whatever its return code. On these paths the loading
    // dialog is dismissed by roomListCallback, not by this method.
    ShopApi.getInstatnce().getPickRoomList(this, fendianUserId, orderId, String.valueOf(itemType), roomListCallback);
  }


  //菜单创建器
  private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
      // Adds one red delete item to the right-side menu, dp_70 wide and as tall as the row.
      int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

      SwipeMenuItem deleteItem = new SwipeMenuItem(AlreadyGetMaterialActivity.this)
          .setBackground(R.drawable.selector_red)
          .setText("删除")
          .setTextColor(Color.WHITE)
          .setWidth(width)
          .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
    }
  };

  //菜单点击监听
  private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
      // Closes the menu, then only toasts the row position and menu index for the swiped side; no
      // part is removed.
      menuBridge.closeMenu();

      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
      int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

      if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
        Toast.makeText(AlreadyGetMaterialActivity.this,
            "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT)
            .show();
      } else if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
        Toast.makeText(AlreadyGetMaterialActivity.this,
            "list第" + adapterPosition + "; 右侧菜单第" + menuPosition, Toast.LENGTH_SHORT)
            .show();
      }
    }
  };

  /**
   * Builds the intent for the clicked view and starts it with request code 1. Any id without a
   * case returns before anything is started.
   */
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.rl_add_material:
        // The shared list is rebuilt from the current parts, so the pick-room screen opens with
        // them already in it.
        PickRoomActivity.partsList.clear();
        copyOrderPartsToPicked();
        intent = new Intent(AlreadyGetMaterialActivity.this, PickRoomActivity.class);
        intent.putExtra("mWorkOrderId", orderId);
        intent.putExtra("itemType", itemType);
        break;
      case R.id.rl_look_record:
        intent = new Intent(this, BillListActivity.class);
        intent.putExtra("title", getString(R.string.parts_bill_record));
        intent.putExtra("workerId", orderId);
        intent.putExtra("itemType", itemType);
        intent.putExtra("from", 4);
        intent.putExtra("type", 7);
        break;
      case R.id.btn_also:
        intent = new Intent(this, OrderReturnMaterial.class);
        Bundle bundle1 = new Bundle();
        // The list is passed as a Serializable, so its runtime class must implement Serializable
        // for the cast to succeed.
        bundle1.putSerializable("list", (Serializable) orderParts);
        intent.putExtras(bundle1);
        intent.putExtra("mWorkOrderId", orderId);
        intent.putExtra("itemType", itemType);
        break;
      case R.id.btn_picking:
        // With parts already drawn, picking goes straight to the parts list for the room of the
        // last part; with three parts, the room at index 2 is used. With none, it goes to room
        // selection first.
        if (orderParts.size() > 0) {
          intent = new Intent(AlreadyGetMaterialActivity.this, PartsListActivity.class);
          PickRoomActivity.partsList.clear();
          copyOrderPartsToPicked();
          intent.putExtra("room_id", orderParts.get(orderParts.size() - 1).getDepot_room_id());
          intent.putExtra("room_name", orderParts.get(orderParts.size() - 1).getDepot_room_name());
          intent.putExtra("type", 5);
          intent.putExtra("mWorkOrderId", orderId);
          intent.putExtra("itemType", itemType);
        } else {
          intent = new Intent(AlreadyGetMaterialActivity.this, PickRoomActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("list", (Serializable) orderParts);
          intent.putExtras(bundle);
          intent.putExtra("mWorkOrderId", orderId);
          intent.putExtra("itemType", itemType);
        }
        break;
      default:
        return;
    }
    startActivityForResult(intent, 1);
  }

}
