/*
 * Binds a user to a store by walking a three-level choice: area, then place (floor), then store.
 * onCreate reads the shop id and requests the location tree; onComplete converts that reply into
 * Area, Place and Store beans in areas and builds areaNames. Each row click builds its name array
 * from the current selection held in area or place and opens a single-choice dialog backed by a
 * listener that holds this activity. Submit needs all three ids to be set and then sends the store
 * id with bindCallback. The order is fixed: a floor list exists only after an area is chosen, and
 * a store list only after a place is chosen.
 */
package com.quarevel.bxt.ui.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.Area;
import com.quarevel.bxt.bean.Place;
import com.quarevel.bxt.bean.Store;
import com.quarevel.bxt.entity.StoreLocationEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseShangpuLocationActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView submitView;
    TextView floorView;
    TextView shopNameView;
    private TextView areaView;
    private RelativeLayout shopNameLayout;
    private RelativeLayout floorLayout;
    private RelativeLayout areaLayout;
    private EditText storeInput;
    private String shopId;
    /**
     * Raw list of Area beans, filled only by onComplete, which is why entries are cast to Area
     * when read.
     */
    List areas = new ArrayList<>();
    /**
     * area, place and store hold the current selections; initViews sets them to empty beans, so
     * getPlace and getStores can be called before any choice is made.
     */
    Area area;
    Place place;
    Store store;
    /**
     * The place and store name arrays are rebuilt each time their dialog opens; areaNames is built
     * once, in onComplete.
     */
    String[] placeNames;
    String[] areaNames;
    String[] storeNames = null;
    String selectedShopName;
    /**
     * areaId, placeId and storeId gate submission: each must be non-empty before
     * UpdateStoreMessage runs.
     */
    String areaId;
    String placeId;
    String storeId;
    String shopName;
    String floorName;
    String storeName;


    private void initViews() {
        // shopId is read here and used by loadFendianLocations, so initViews has to run before it.
        shopId = getIntent().getStringExtra("global_shop_id");
        floorLayout = (RelativeLayout) findViewById(R.id.rl_floor);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        shopNameLayout = (RelativeLayout) findViewById(R.id.rl_shop_name);
        areaView = (TextView) findViewById(R.id.tv_area);
        floorView = (TextView) findViewById(R.id.tv_floor);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        submitView = (TextView) findViewById(R.id.submit_register);
        storeInput = (EditText) findViewById(R.id.et_input_store);
        titleView.setText(getString(R.string.bind_dianpu_location));
        floorLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        area = new Area();
        place = new Place();
        store = new Store();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_dianpu_location);
        initViews();
        loadFendianLocations();
    }


    private void showAreaDialog(final String[] areaNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 is only shown as checked when the dialog opens; the listener acts when an item
        // is tapped.
        builder.setSingleChoiceItems(areaNames, 0, new AreaChoiceListener(this, areaNames, textView));
        builder.create().show();
    }

    /**
     * The bind reply goes to BindStoreCallback, while onComplete handles only the location tree.
     */
    private ResponseCallback bindCallback = new BindStoreCallback(this);


    private void loadFendianLocations() {
        // Passes a fixed "1" and the shop id, with the activity as callback, so the reply arrives
        // in onComplete.
        ShopApi.getInstatnce().GetStoreLocations(this, "1", shopId, this);
    }

    private void showPlaceDialog(final String[] placeNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(placeNames, 0, new PlaceChoiceListener(this, placeNames, textView));
        builder.create().show();
    }

    private void showStoreDialog(final String[] storeNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(storeNames, 0, new StoreChoiceListener(this, storeNames, textView));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_area:
                showAreaDialog(areaNames, areaView);
                break;
            case R.id.rl_floor:
                List<Place> places = area.getPlace();
                // A null place list means no area has been chosen yet, so the user is told to pick
                // the first level first.
                if(places == null) {
                    showShortToast("请先选择一级位置");
                    break;
                }
               // Built from the current area on every open, so changing the area changes the floor
               // choices. Example: places [A, B] give ["A", "B"], and dialog index 1 means B.
               placeNames = new String[places.size()];
                for(int i = 0; i< places.size();i++) {
                    Place tempPlace = places.get(i);
                    placeNames[i] = tempPlace.getPlace_name();
                    LogUtils.i("ChooseShangpuLocationActivity","---placeName--->>:"+tempPlace.getPlace_name());
                }
                showPlaceDialog(placeNames, floorView);
                break;
            case R.id.rl_shop_name:
                List<Store> stores = place.getStores();
                // A null store list means no place has been chosen, so the user is told to pick
                // the first and second levels first.
                if(stores == null) {
                    showShortToast("请先选择一二级位置");
                    break;
                }
                storeNames = new String[stores.size()];
                for(int i = 0; i< stores.size();i++) {
                    Store tempStore = stores.get(i);
                    storeNames[i] = tempStore.getStores_name();
                    LogUtils.i("ChooseShangpuLocationActivity","---storeName--->>:"+tempStore.getStores_name());
                }
                // The dialog is shown even when it is empty; for an empty but non-null store list,
                // storeNames has length 0 and the toast below explains it.
                showStoreDialog(storeNames, shopNameView);

                if(storeNames.length == 0) {
                    showShortToast(getString(R.string.no_address_info));
                }
                break;
            case R.id.submit_register:
                // 如果用户选择信息不为空,则显示绑定中
                if(TextUtils.isEmpty(areaId) || TextUtils.isEmpty(placeId)
                        || TextUtils.isEmpty(storeId)) {
                    showShortToast("请填写全部信息");
                    break;
                }
                // Reads the user id from the "fendian_all_infor" preferences, with "" if none is
                // stored. Only storeId goes into the request; the area and place ids serve only as
                // checks.
                String user_id = SpUtils.getValue(ChooseShangpuLocationActivity.this,
                        "fendian_all_infor", "fen_user_id", "");
                ShopApi.getInstatnce().UpdateStoreMessage(this, user_id, storeId, bindCallback);
                // The loading dialog opens after the request is sent; it is not closed in this
                // class.
                DialogUtils.createLoadingDialog(ChooseShangpuLocationActivity.this, "正在绑定...");
                break;
        }
    }

    @Override
    public void onComplete(String jsonStr) {
        LogUtils.d("ChooseShangpuLocationActivity","the result string is " + jsonStr);
        if(!TextUtils.isEmpty(jsonStr)) {
            StoreLocationEntity fendianEntity = new Gson().fromJson(jsonStr, StoreLocationEntity.class);
            // Here returncode is a string and is compared to "0".
            if(fendianEntity.getReturncode().equals("0")) {
                if(fendianEntity.getData() != null) {
                    List<StoreLocationEntity.DataEntity> data = fendianEntity.getData();
                    // Copies the reply into beans level by level. Example: one area holding one
                    // place with stores s1 and s2 gives one Area whose place list has one Place
                    // with two Store beans.
                    for(int i = 0; i< data.size();i++) {
                        List<StoreLocationEntity.DataEntity.PlaceEntity> place = data.get(i).getPlace();
                        Area tempAreaBean = new Area();
                        tempAreaBean.setArea_name(data.get(i).getArea_name());
                        tempAreaBean.setArea_id(data.get(i).getArea_id());
                        List<Place> tempPlaceList = new ArrayList<>();
                        for(int k = 0; k< place.size();k++) {
                            List<StoreLocationEntity.DataEntity.PlaceEntity.StoresEntity> stores = place.get(k).getStores();
                            Place tempPlaceBean = new Place();
                            tempPlaceBean.setPlace_id(place.get(k).getPlace_id());
                            tempPlaceBean.setPlace_name(place.get(k).getPlace_name());
                            List<Store> tempStorestList = new ArrayList<>();
                            for(int j = 0; j< stores.size();j++) {
                                Store tempStoreBean = new Store();
                                tempStoreBean.setStores_id(stores.get(j).getStores_id());
                                tempStoreBean.setStores_name(stores.get(j).getStores_name());
                                tempStorestList.add(tempStoreBean);
                            }
                            tempPlaceBean.setStores(tempStorestList);
                            tempPlaceList.add(tempPlaceBean);
                        }
                        tempAreaBean.setPlace(tempPlaceList);
                        // Each reply appends to areas; the list is not cleared first.
                        areas.add(tempAreaBean);
                    }
                    LogUtils.i("ChooseShangpuLocationActivity","---tempList--->>:"+areas);
                    // areaNames follows areas index by index, so dialog position i refers to
                    // areas.get(i).
                    areaNames = new String[areas.size()];
                    for(int i = 0; i< areas.size();i++) {
                       Area tempArea = (Area) areas.get(i);
                        LogUtils.i("ChooseShangpuLocationActivity","---areNAME--->>:"+tempArea.getArea_name());
                        areaNames[i] = tempArea.getArea_name();
                    }
                }
            }
        }
    }

}
