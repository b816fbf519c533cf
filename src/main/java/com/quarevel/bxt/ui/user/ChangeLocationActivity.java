/*
 * Shows shops the user can switch to: one list from a plain shop request and a search list
 * filtered from the same results. onCreate binds the views and starts a LocationClient in
 * initViews, then calls loadShops; the reply comes back in onComplete, which appends to the shared
 * locations list and fills locationList. Each location fix reaches LocationReceiver, which stores
 * the coordinates and requests nearby shops, with the reply going to a separate
 * NearbyShopsCallback. filterLocations reads locations and pushes matches into the search adapter.
 * onClick toggles the slide button and the visibility of bdLocationList together.
 */
package com.quarevel.bxt.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BdLocationAdapter;
import com.quarevel.bxt.adapter.LocationAdapter;
import com.quarevel.bxt.adapter.LocationAdapter2;
import com.quarevel.bxt.entity.LocationEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListViewUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class ChangeLocationActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView hintView;
    TextView cancelView;
    private ImageButton slideButton;
    ListView bdLocationList;
    private ListView locationList;
    private ListView searchResultList;
    BdLocationAdapter bdLocationAdapter;
    private LocationAdapter locationAdapter;
    private LocationAdapter2 searchAdapter;
    /**
     * Mirrors the slide button's selected state; it starts true, so initViews shows the button as
     * selected.
     */
    private boolean slideSelected = true;
    /**
     * Latitude and longitude hold the last fix and stay 0.0 until LocationReceiver first runs.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();// 定位监听器
    ProgressBar loadingBar;
    LinearLayout contentLayout;
    LinearLayout searchLayout;
    EditText searchInput;
    RelativeLayout rootLayout;
    /**
     * Shared list: onComplete appends every loaded shop here, the search adapter is created from
     * it, and filterLocations scans it.
     */
    List<LocationEntity.DataEntity> locations = new ArrayList<>();
    private PinyinHelper sellingHelper;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        hintView = (TextView) findViewById(R.id.tv_hint);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        titleView.setText(getString(R.string.sub_shop));
        slideButton = (ImageButton) findViewById(R.id.ib_green_slide);
        bdLocationList = (ListView) findViewById(R.id.lv_bdlocation);
        locationList = (ListView) findViewById(R.id.lv_location);
        searchResultList = (ListView) findViewById(R.id.lv_location_search);
        loadingBar = (ProgressBar) findViewById(R.id.gress_loading);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        searchInput = (EditText) findViewById(R.id.et_search);
        slideButton.setOnClickListener(this);
        slideButton.setSelected(slideSelected);
        // The listener is registered before start() so that the first fix already reaches
        // LocationReceiver.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

        // At this point locations is still empty; search results reach the adapter later through
        // updateListView in filterLocations.
        searchAdapter = new LocationAdapter2(ChangeLocationActivity.this, locations);
        searchResultList.setAdapter(searchAdapter);

        searchInput.setOnClickListener(new SearchInputClickListener(this));

        cancelView.setOnClickListener(new CancelSearchClickListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        searchResultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        // filterLocations depends on this helper, so filtering must not run before initViews has
        // finished.
        sellingHelper = PinyinHelper.getInstance();
    }


    private void setBdLocationVisible(boolean isVisble) {
        if (isVisble) {
            bdLocationList.setVisibility(View.VISIBLE);
        } else {
            bdLocationList.setVisibility(View.GONE);
        }
    }

    /**
     * Replies to the coordinate-based request in LocationReceiver go here rather than to
     * onComplete, which handles only loadShops.
     */
    private ResponseCallback shopCallback = new NearbyShopsCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_location_layout);
        initViews();
        // loadShops runs after initViews because onComplete writes into locationList, which
        // initViews binds.
        loadShops();
    }


    private void loadShops() {
        // Sends fixed arguments and no coordinates, with the activity as callback, so the reply
        // arrives in onComplete.
        ShopApi.getInstatnce().GetShops(this, "0", "", "", "", "1", "", this);
    }

    /**
     * Builds the search result list from locations. If the query is empty, every loaded shop is
     * shown. Otherwise a shop is kept when its name contains the query or when the helper's
     * getSelling form of the name starts with the query. The hint appears only when nothing
     * matches.
     */
    final void filterLocations(String query) {
        // The hint is hidden first so that a "no result" hint from an earlier query does not stay
        // visible after a hit.
        hintView.setVisibility(View.GONE);
        List<LocationEntity.DataEntity> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            // An empty query hands the adapter the shared locations list itself instead of a
            // filtered copy.
            tempList = locations;
        } else {
            tempList.clear();
            for (LocationEntity.DataEntity shop : locations) {
                String name = shop.getName();
                // Example: the name "North Gate" with the query "Gate" is kept by the substring
                // test, whatever getSelling returns for it.
                if (name.indexOf(query.toString()) != -1 ||
                        sellingHelper.getSelling(name).startsWith(query.toString())) {
                    tempList.add(shop);
                }
            }
        }
        searchAdapter.updateListView(tempList);
        // Example: with three loaded shops and none matching, tempList has size 0, so the hint
        // becomes visible.
        if (tempList.size() == 0) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped only if it was started; the reference is then cleared so that
        // nothing reuses the stopped client.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_green_slide:
                // Each tap flips the state: selected becomes unselected and the list is hidden,
                // and the next tap restores both; slideSelected follows each change.
                if (!slideButton.isSelected()) {
                    slideButton.setSelected(true);
                    setBdLocationVisible(true);
                    slideSelected = true;
                } else {
                    slideButton.setSelected(false);
                    setBdLocationVisible(false);
                    slideSelected = false;
                }
                break;
        }
    }

    /**
     * Runs on every fix: it overwrites the stored coordinates, sends a new nearby-shops request
     * and shows the loading bar.
     */
    public class LocationReceiver implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Longitude is passed before latitude, as the third and fourth arguments.
            ShopApi.getInstatnce().GetShops(ChangeLocationActivity.this, "", "", String.valueOf(longitude),
                    String.valueOf(latitude), "", "", shopCallback);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onComplete(String jsonStr) {
        LogUtils.d("ChangeLocationActivity", "the result string is " + jsonStr);
        // An empty reply, a non-zero returncode or null data all leave the lists unchanged.
        if (!TextUtils.isEmpty(jsonStr)) {
            LocationEntity locationEntity = new Gson().fromJson(jsonStr, LocationEntity.class);
            if (locationEntity.getReturncode() == 0) {
                if (locationEntity.getData() != null) {
                    List<LocationEntity.DataEntity> data = locationEntity.getData();
                    // New shops are appended to the shared list used by search, while the main
                    // list's adapter is built from this reply's data alone.
                    locations.addAll(data);
                    locationAdapter = new LocationAdapter(this, data);
                    locationList.setAdapter(locationAdapter);
                    // Called after setAdapter so that the helper works with the adapter just set.
                    ListViewUtils.setListViewHeightBasedOnChildren(locationList);
                    // The click listener gets the same data list as the adapter, so a clicked
                    // position maps to the same entry.
                    locationList.setOnItemClickListener(new ShopLocationItemClickListener(this, data));
                }
            }
        }

    }

}
