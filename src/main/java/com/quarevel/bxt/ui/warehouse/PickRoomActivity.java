/*
 * Lets the user pick a warehouse room for collecting parts on a work order, then passes that
 * choice to PartsListActivity. onCreate turns the already collected parts from the intent into
 * PartListEntity rows in the static partsList, then asks ShopApi for the room list with this
 * activity as the callback. onComplete parses the reply, caches the raw JSON and fills the list
 * view, and a tapped room opens the parts list for request 1. Depending on the result code that
 * comes back, this screen either closes or redirects to the bill records screen, and onDestroy
 * empties partsList.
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
import com.quarevel.bxt.adapter.PickRoomAdapter;
import com.quarevel.bxt.entity.AlreadyGetMaterialEntity;
import com.quarevel.bxt.entity.ChooseRoomEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 领料 选择仓库页面
 */

public class PickRoomActivity extends BaseActivity {
    ImageView mIvBack;
    TextView mTvTopviewTitle;
    ListView mListView;

    private PickRoomAdapter adapter;
    private String workOrderId = "";
    private int itemType;
    private List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity> orderParts;

    /**
     * Static, so it outlives this instance and other classes can see it; it is only cleared in
     * onDestroy, and initData appends to it without clearing first.
     */
    public static List<PartListEntity.DataEntity> partsList = new ArrayList<PartListEntity.DataEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quarevel.bxt.R.layout.act_choose_room);
        ButterKnife.bind(this);

        initData();

        loadRoomList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        partsList.clear();
    }

    private void initData(){
        mTvTopviewTitle.setText(getString(R.string.choose_room));

        // Falls back to 1 when the extra is absent.
        itemType = getIntent().getIntExtra("itemType",1);
        workOrderId = getIntent().getStringExtra("mWorkOrderId");

        // Unchecked cast; if the extra is missing the result is null and the loop below is
        // skipped.
        orderParts = (List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity>) getIntent()
                .getSerializableExtra("list");

        if (orderParts != null && orderParts.size() > 0){
            for (AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity entity : orderParts){
                PartListEntity.DataEntity dataEntity = new PartListEntity.DataEntity();
                dataEntity.setRoomId(entity.getDepot_room_id());
                dataEntity.setRoomName(entity.getDepot_room_name());
                dataEntity.setId(entity.getDepot_parts_id());
                dataEntity.setName(entity.getName());
                dataEntity.setCode(entity.getCode());
                dataEntity.setModel_number(entity.getModel_number());
                dataEntity.setSale_price(entity.getSale_price());
                dataEntity.setOn_stock_num(entity.getStock());
                // getNum must hold a decimal number string such as "2.5", or parseDouble throws
                // NumberFormatException; number and temp_number start out equal.
                dataEntity.setNumber(Double.parseDouble(entity.getNum()));
                dataEntity.setTemp_number(Double.parseDouble(entity.getNum()));

                partsList.add(dataEntity);
            }
        }
    }

    private void loadRoomList(){
        createLoadingDialog(this,getString(com.quarevel.bxt.R.string.loading));
        // The trailing this registers the activity as the callback, so the reply arrives in
        // onComplete while the loading dialog is showing.
        ShopApi.getInstatnce().getPickRoomList(this, fendianUserId, workOrderId, String.valueOf(itemType), this);
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("PickRoomActivity", "the result string is " + result);
        // An empty reply only closes the dialog and leaves the list empty.
        if (TextUtils.isEmpty(result)) {
            finishDialog();
            return;
        }

        Gson gson = new Gson();
        final ChooseRoomEntity roomListEntity = gson.fromJson(result, ChooseRoomEntity.class);

        // The raw JSON is cached before the return code is checked;
        // RepertoryChangeActivity.loadRoomData reads this same name and key.
        SpUtils.putValue(this, "repertory_room_list_name", "repertory_room_list", result);

        // "0" means success; "002" and every other code show the same no-data toast.
        if (roomListEntity.getReturncode().equals("0")) {
            if (roomListEntity.getData() != null) {
                final List<ChooseRoomEntity.DataEntity> rooms = roomListEntity.getData();
                adapter = new PickRoomAdapter(this, rooms);
                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PickRoomActivity.this, PartsListActivity.class);
                        intent.putExtra("mWorkOrderId", workOrderId);
                        intent.putExtra("type", 5);
                        // rooms is the same list the adapter shows, so position indexes the tapped
                        // room directly.
                        intent.putExtra("room_id", rooms.get(position).getId());
                        intent.putExtra("room_name", rooms.get(position).getName());
                        intent.putExtra("itemType", itemType);
                        intent.putExtra("mIsFirstChoose", true);
                        // Request code 1 is matched in onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });

            }
        } else if (roomListEntity.getReturncode().equals("002")) {
            showShortToast(getString(com.quarevel.bxt.R.string.no_more_data));
        } else {

            showShortToast(getString(com.quarevel.bxt.R.string.no_more_data));
        }
        finishDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 is passed on to this activity's caller before closing; result 4 opens the bill
        // records list, passes 4 on and closes.
        if (requestCode == 1){
            if (resultCode == 1){
                setResult(1);
                finish();
            }
            if (resultCode == 4){
                Intent intent = new Intent(PickRoomActivity.this, BillListActivity.class);
                intent.putExtra("title", getString(com.quarevel.bxt.R.string.parts_bill_record));
                intent.putExtra("workerId", workOrderId);
                intent.putExtra("itemType", itemType);

                intent.putExtra("from", 4);
                intent.putExtra("type", 7);

                startActivityForResult(intent, 1);
                setResult(4);
                finish();
            }
        }
    }
}
