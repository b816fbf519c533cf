/*
 * Lists storage rooms so the user can pick one and then choose parts from it in PartsListActivity.
 * onCreate reads itemType, seeds the static selectedParts list from the parts passed in the "list"
 * extra, then requests the rooms. onComplete caches the raw response in shared preferences and
 * fills the list. When PartsListActivity returns result code 1, this screen passes the same code
 * back and closes. selectedParts is public and static, so it is shared process-wide, and onDestroy
 * clears it.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChooseRoomAdapter;
import com.quarevel.bxt.entity.AlreadyGetMaterialEntity;
import com.quarevel.bxt.entity.ChooseRoomEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomActivity extends BaseActivity{
    ImageView mIvBack;
    TextView mTvTopviewTitle;
    ListView mListView;

    private ChooseRoomAdapter roomAdapter;
    // 工单ID
    private String workOrderId = "";
    // 领料单详情配件列表
    private List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity> orderParts;

    /**
     * Passed unchanged to PartsListActivity. It defaults to 1.
     */
    private int itemType;

    /**
     * 当前确定的选择的配件（跨页面）
     */
    public static List<PartListEntity.DataEntity> selectedParts = new ArrayList<>();

    private void initData() {
        mTvTopviewTitle.setText(getString(R.string.choose_room));
        workOrderId = getIntent().getStringExtra("mWorkOrderId");
        // The extra must hold a serializable list of OrderPartsEntity. If the extra is absent,
        // orderParts is null and nothing is added.
        orderParts = (List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity>) getIntent().getSerializableExtra("list");
        if (orderParts != null && orderParts.size() > 0) {
            for (AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity item : orderParts
            ) {
                PartListEntity.DataEntity parts = new PartListEntity.DataEntity();
                parts.setRoomId(item.getDepot_room_id());
                parts.setRoomName(item.getDepot_room_name());
                parts.setId(item.getDepot_parts_id());
                parts.setName(item.getName());
                parts.setCode(item.getCode());
                parts.setModel_number(item.getModel_number());
                parts.setSale_price(item.getSale_price());
                parts.setOn_stock_num(item.getStock());
                // The quantity arrives as a string: "2" becomes 2.0, and a non-numeric value
                // throws NumberFormatException here.
                parts.setNumber(Double.parseDouble(item.getNum()));
                // Entries are appended, not replaced, so the list depends on onDestroy having
                // cleared it after any earlier visit.
                selectedParts.add(parts);
            }
        }
    }

    private void loadRooms(){
        createLoadingDialog(this,getString(R.string.loading));
        ShopApi.getInstatnce().getRoomList(this,fendianUserId,"","1","2","","",this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the PartsListActivity launch. Its result code 1 is forwarded so
        // whoever started this screen also gets 1.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("ChooseRoomActivity", "the result string is " + result);
        if (TextUtils.isEmpty(result)) {
            finishDialog();
            return;
        }
        ChooseRoomEntity roomEntity = new Gson().fromJson(result, ChooseRoomEntity.class);
        // The response is cached before the return code is checked, so error responses are stored
        // as well.
        SpUtils.putValue(this, "repertory_room_list_name", "repertory_room_list",
                result);
        if (roomEntity.getReturncode().equals("0")) {
            if (roomEntity.getData() != null) {
                final List<ChooseRoomEntity.DataEntity> roomList = roomEntity.getData();
                roomAdapter = new ChooseRoomAdapter(this, roomList);
                mListView.setAdapter(roomAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ChooseRoomActivity.this, PartsListActivity.class);
                        intent.putExtra("mWorkOrderId", workOrderId);
                        // Reads from the final roomList captured when this result arrived, so a
                        // later response does not change which room a row maps to.
                        intent.putExtra("room_id", roomList.get(position).getId());
                        intent.putExtra("room_name", roomList.get(position).getName());
                        intent.putExtra("itemType", itemType);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        } else {
            if(roomEntity.getReturncode().equals("002")){
            }
            showShortToast(getString(R.string.no_more_data));
        }
        // Reached on every non-empty response, success or not, so the dialog always closes.
        finishDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_room);
        ButterKnife.bind(this);
        itemType = getIntent().getIntExtra("itemType",1);
        initData();
        loadRooms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here drops the shared selection whenever this screen is destroyed, including
        // after it forwards the result.
        selectedParts.clear();
    }
}
