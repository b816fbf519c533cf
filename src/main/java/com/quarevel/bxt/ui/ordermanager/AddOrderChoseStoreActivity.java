/*
 * Lets the user pick a three-level location (area, then floor, then store) plus a device under the
 * chosen floor, and hands the picks back to the calling activity. On creation it requests the
 * location tree for the shop id saved in preferences. The activity's own onComplete converts the
 * JSON into Area, Place and Store objects through toAreas and fills the area label array. Row
 * clicks open single-choice dialogs whose tapped index maps back into the list the labels were
 * built from. Choosing an area clears floor and store, and choosing a floor clears store. Store
 * and device picks are also written to the shop_infor preferences, and submit returns every id and
 * name in an Intent.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.Area;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.Place;
import com.quarevel.bxt.bean.Store;
import com.quarevel.bxt.entity.ResultEntity;
import com.quarevel.bxt.entity.DeviceListChooseEntity;
import com.quarevel.bxt.entity.FendianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备位置信息以及添加店铺
 */
public class AddOrderChoseStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each row layout is a tap target routed to onClick; the TextView next to it shows the current
     * choice or a prompt string.
     */
    private RelativeLayout shopNameLayout;
    private RelativeLayout floorLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout deviceLayout;
    /**
     * The area picked in the area dialog; the floor row and showPlaceDialog both read its place
     * list, so floor indexes always refer to this area.
     */
    private Area area;
    private TextView shopNameText;
    private TextView floorText;
    private TextView areaText;
    private TextView deviceText;
    private Store store;
    private TextView titleText;

    /**
     * Each id is null before its first pick and an empty string after a higher level resets it;
     * submit checks only area and floor.
     */
    private String areaId; //区域ID
    private String placeId;// 楼层ID
    private String storeId;// 店铺ID
    private String deviceId;// 设备ID

    /**
     * The names travel with the ids into preferences and into the result Intent.
     */
    private String areaName; //区域名称
    private String placeName;// 楼层名称
    private String storeName;// 店铺名称
    private String deviceName;// 设备名称

    /**
     * Raw List, so entries are cast to Area when read; onComplete replaces it wholesale with the
     * parsed tree, and it is indexed in parallel with areaNames.
     */
    private List areas = new ArrayList<Area>();

    private TextView submitText;

    /**
     * The picked floor; an area change swaps in a fresh Place, so the store row no longer sees the
     * old floor's stores.
     */
    private Place place;

    private EditText storeInput;
    /**
     * Each label array is built in the same order as its source list, so a dialog's which index
     * addresses both: areaNames with areas, placeNames with area.getPlace(), storeNames with
     * place.getStores(), deviceNames with devices.
     */
    String[] areaNames;
    String[] placeNames;
    String[] storeNames;
    String[] deviceNames = null;
    private List<DeviceListChooseEntity.DataEntity> devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dianpu_location);

        // Views and the placeholder Area, Place and Store must exist before any click or callback
        // touches them, so initViews runs before the request is sent.
        initViews();
        loadLocations();
    }

    /**
     * The first item is shown checked, but nothing is recorded until the user taps one, so
     * dismissing the dialog leaves deviceId unchanged. The tapped index is applied to devices,
     * which deviceListCallback filled in the same order as the labels.
     */
    private void showDeviceDialog(String[] deviceNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderChoseStoreActivity.this);
        builder.setSingleChoiceItems(deviceNames, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String areaName = deviceNames[which];
                        textView.setText(areaName);
                        deviceId = devices.get(which).getId();
                        deviceName = devices.get(which).getName();
                        // Device id and name are saved at once, apart from the location keys,
                        // which only the store dialog and addStoreCallback write.
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "device_id", deviceId);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "device_name", deviceName);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Picking an area points area at the list entry and takes its id and name. It then clears
     * floor and store, so a floor or store from another area cannot stay selected, and resets
     * their labels to prompt strings.
     */
    private void showAreaDialog(String[] areaNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderChoseStoreActivity.this);
        builder.setSingleChoiceItems(areaNames, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String areaName = areaNames[which];
                        textView.setText(areaName);
                        area = (Area) areas.get(which);
                        areaId = area.getArea_id();
                        AddOrderChoseStoreActivity.this.areaName = area.getArea_name();
                        placeId = "";
                        storeId = "";
                        place = new Place();
                        floorText.setText(getString(R.string.two_loacation_info));
                        shopNameText.setText(getString(R.string.three_loacation_info));
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void initViews() {
        floorLayout = (RelativeLayout) this.findViewById(R.id.rl_floor);
        areaLayout = (RelativeLayout) this.findViewById(R.id.rl_area);
        shopNameLayout = (RelativeLayout) this.findViewById(R.id.rl_shop_name);
        deviceLayout = (RelativeLayout) this.findViewById(R.id.rl_device);
        areaText = (TextView) this.findViewById(R.id.tv_area);
        floorText = (TextView) this.findViewById(R.id.tv_floor);
        shopNameText = (TextView) this.findViewById(R.id.tv_shop_name);
        deviceText = (TextView) this.findViewById(R.id.tv_device);
        titleText = (TextView) this.findViewById(R.id.tv_topview_title);
        submitText = (TextView) this.findViewById(R.id.submit_register);
        storeInput = (EditText) this.findViewById(R.id.et_input_store);

        titleText.setText(getString(R.string.choose_dianpu_location));
        floorLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);

        // Placeholders give the floor and store click handlers objects to query before any pick
        // has been made.
        area = new Area();
        place = new Place();
        store = new Store();
    }

    /**
     * The tapped index is applied to area.getPlace(), the list placeNames came from. Picking a
     * floor clears only the store choice. The store row is hidden when the floor has no stores: a
     * place node without children gets an empty list from toAreas, so size() is 0 and the row
     * disappears.
     */
    private void showPlaceDialog(String[] placeNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderChoseStoreActivity.this);
        builder.setSingleChoiceItems(placeNames, 0,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String placeName = placeNames[which];
                        textView.setText(placeName);
                        List<Place> places = area.getPlace();
                        place = places.get(which);
                        placeId = place.getPlace_id();
                        AddOrderChoseStoreActivity.this.placeName = place.getPlace_name();
                        storeId = "";
                        shopNameText.setText(getString(R.string.three_loacation_info));
                        if (place.getStores().size() == 0) {
                            shopNameLayout.setVisibility(View.GONE);
                        } else {
                            shopNameLayout.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }

                });
        builder.create().show();
    }

    /**
     * Shows a loading dialog, which onComplete closes on both its empty and parsed paths. It then
     * asks for the location tree of the shop id saved under global_shop_info, or an empty string
     * when none is saved. The activity itself is passed as the callback, so the reply arrives in
     * its onComplete.
     */
    private void loadLocations() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi api = ShopApi.getInstatnce();
        String GlobelShopId = SpUtils.getValue(
                BXTApplication.getAppContext(), "global_shop_info",
                "global_shop_id", "");

        //获取位置
        api.GetFendianLocationArray(this, "1", GlobelShopId, this);
    }

    /**
     * Receives the device list for the floor chosen at the time of the click; only a non-empty
     * response opens the device dialog.
     */
    ResponseCallback deviceListCallback = new ResponseCallback() {

        @Override
        public void onError(NetResultEntity error) {

        }

        @Override
        public void onFailure(String errorMessage) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            if (response == null || TextUtils.isEmpty(response)) {
                return;
            }
            Gson gson = new Gson();
            DeviceListChooseEntity entity = gson.fromJson(response, DeviceListChooseEntity.class);

            // devices and deviceNames are filled from the same list in the same loop order, so
            // dialog index i addresses the same device in both.
            devices = entity.getData();

            deviceNames = new String[entity.getData().size()];
            for (int i = 0; i < entity.getData().size(); i++) {
                // Each label joins the device name and its code number with a dash; for example,
                // name Pump and code 07 show as Pump—07.
                deviceNames[i] = entity.getData().get(i).getName() + "\u2014" + entity.getData().get(i).getCode_number();
            }
            showDeviceDialog(deviceNames, deviceText);
        }
    };

    /**
     * The tapped index is applied to place.getStores(), the list storeNames came from. Picking a
     * store writes the whole location, area, floor and store ids and names, to the shop_infor
     * preferences.
     */
    private void showStoreDialog(String[] storeNames, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddOrderChoseStoreActivity.this);
        builder.setSingleChoiceItems(storeNames, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String areaName = storeNames[which];
                        textView.setText(areaName);
                        List<Store> stores = place.getStores();
                        store = stores.get(which);
                        storeId = store.getStores_id();
                        storeName = store.getStores_name();
                        LogUtils.i("AddOrderChoseStoreActivity", "areaID+placeID+storeId:" + areaId + "+" + placeId + "+" + storeId);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "area_id", areaId);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "place_id", placeId);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "stores_id", storeId);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "area_name", AddOrderChoseStoreActivity.this.areaName);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "place_name", placeName);
                        SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "stores_name", storeName);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Each row click builds its label array from the current selection and opens the matching
     * dialog; submit returns the choices.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_device:
                // 获取该位置下的设备列表
                ShopApi.getInstatnce().GetDeviceList(this, SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), placeId, deviceListCallback);
                break;
            case R.id.rl_area:
                // areaNames is filled only by onComplete after a reply with return code 0 and
                // data.
                showAreaDialog(areaNames, areaText);
                break;
            case R.id.rl_floor:
                List<Place> places = area.getPlace();
                // toAreas gives every area a non-null place list, so any area picked from the
                // dialog passes this check.
                if (places != null) { // 请求过位置信息
                    placeNames = new String[places.size()];
                    for (int i = 0; i < places.size(); i++) {
                        Place place = places.get(i);
                        placeNames[i] = place.getPlace_name();
                        LogUtils.i("AddOrderChoseStoreActivity", "---placeName--->>:" + place.getPlace_name());
                    }
                    showPlaceDialog(placeNames, floorText);
                } else {
                    showShortToast("请先选择一级位置");
                }
                break;
            case R.id.rl_shop_name:
                List<Store> stores = place.getStores();
                // toAreas gives every place a non-null store list, so any floor picked from the
                // dialog passes this check.
                if (stores != null) {
                    storeNames = new String[stores.size()];
                    for (int i = 0; i < stores.size(); i++) {
                        Store store = stores.get(i);
                        storeNames[i] = store.getStores_name();
                        LogUtils.i("AddOrderChoseStoreActivity", "---storeName--->>:" + store.getStores_name());
                    }
                    showStoreDialog(storeNames, shopNameText);
                } else {
                    showShortToast("请先选择一二级位置");
                }
                break;
            case R.id.submit_register:
                // Only area and floor are required; store and device may go out empty or null. For
                // example, submitting right after choosing an area and a floor sends an empty
                // stores_id and a null deviceId.
                if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(placeId)) {
                    showShortToast("请填写全部信息");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("area_id", areaId);
                intent.putExtra("area_name", areaName);
                intent.putExtra("place_id", placeId);
                intent.putExtra("place_name", placeName);
                intent.putExtra("stores_id", storeId);
                intent.putExtra("stores_name", storeName);

                intent.putExtra("deviceId", deviceId);
                intent.putExtra("deviceName", deviceName);

                // The caller must match result code 21 to read these extras; finish hands them
                // back to it.
                setResult(21, intent);
                this.finish();
                break;
        }
    }

    /**
     * On return code 0 it takes the store id from getFinish_id, converted with String.valueOf, and
     * the name from pendingStoreName. It then saves the full location under the same shop_infor
     * keys that showStoreDialog uses. Any other return code shows the add-store error toast.
     */
    private ResponseCallback addStoreCallback = new ResponseCallback() {

        @Override
        public void onError(NetResultEntity error) {

        }

        @Override
        public void onFailure(String errorMessage) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d("AddOrderChoseStoreActivity", "the result string is " + response);
            // An empty response leaves ids and preferences untouched.
            if (TextUtils.isEmpty(response))
                return;
            Gson gson = new Gson();
            ResultEntity entity = gson.fromJson(response, ResultEntity.class);
            if (entity.getReturncode().equals("0")) {
                storeId = String.valueOf(entity.getFinish_id());
                storeName = pendingStoreName;
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "area_id", areaId);
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "place_id", placeId);
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "stores_id", storeId);
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "area_name", areaName);
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "place_name", placeName);
                SpUtils.putValue(AddOrderChoseStoreActivity.this, "shop_infor", "stores_name", storeName);
            } else {
                showShortToast(getString(R.string.add_store_errer));
            }
        }
    };
    String pendingStoreName;

    /**
     * Handles the location tree reply requested by loadLocations. The area list and labels change
     * only when the return code is 0 and data is present; otherwise the previous lists stay.
     * finishDialog runs on both the empty and the parsed path.
     */
    @Override
    public void onComplete(String response) {
        LogUtils.d("AddOrderChoseStoreActivity", "the result string is " + response);
        if (TextUtils.isEmpty(response)) {
            finishDialog();
            return;
        }
        Gson gson = new Gson();
        FendianEntity entity = gson.fromJson(response, FendianEntity.class);

        if (entity.getReturncode().equals("0") && entity.getData() != null) {
            List<Area> tempList = toAreas(entity.getData());
            // Replacing the list and then rebuilding areaNames from it keeps the two the same
            // length and order.
            areas = tempList;
            LogUtils.i("AddOrderChoseStoreActivity", "---tempList--->>:" + areas);
            areaNames = new String[areas.size()];
            for (int i = 0; i < areas.size(); i++) {
                Area area = (Area) areas.get(i);
                LogUtils.i("AddOrderChoseStoreActivity", "---areNAME--->>:" + area.getArea_name());
                areaNames[i] = area.getArea_name();
            }
        }
        finishDialog();
    }

    /** The location tree's three levels as areas, their places (floors) and the places' stores. */
    private static List<Area> toAreas(List<BaseTreeBean> tree) {
        // Walks the tree with nested loops. Each root node becomes an Area, its children become
        // Places and their children become Stores; every level takes its id from getId and its
        // name from getPlace. For example, a root with two children, the first of which has three
        // children, yields one Area with two Places holding three and zero Stores. Nodes below the
        // third level are ignored.
        List<Area> areas = new ArrayList<>();
        for (BaseTreeBean areaNode : tree) {
            Area area = new Area();
            area.setArea_id(areaNode.getId());
            area.setArea_name(areaNode.getPlace());
            List<Place> places = new ArrayList<>();
            for (BaseTreeBean placeNode : children(areaNode)) {
                Place place = new Place();
                place.setPlace_id(placeNode.getId());
                place.setPlace_name(placeNode.getPlace());
                List<Store> stores = new ArrayList<>();
                for (BaseTreeBean storeNode : children(placeNode)) {
                    Store store = new Store();
                    store.setStores_id(storeNode.getId());
                    store.setStores_name(storeNode.getPlace());
                    stores.add(store);
                }
                place.setStores(stores);
                places.add(place);
            }
            area.setPlace(places);
            areas.add(area);
        }
        return areas;
    }

    /**
     * Treats a null child list as empty, so leaf nodes produce empty place or store lists rather
     * than null and the loops in toAreas need no null checks. A non-null list is returned as it
     * stands.
     */
    private static List<BaseTreeBean> children(BaseTreeBean node) {
        return node.getLists() == null ? new ArrayList<BaseTreeBean>() : node.getLists();
    }
}
