/*
 * Lists the child entries of the location whose id and name arrive as Intent extras "id" and
 * "name". onCreate sets the title to the name and requests GetShops for that parent, with this
 * activity as callback. onComplete parses the reply into LocationEntity. On returncode 0 with
 * data, it fills the list through LocationAdapter and hands the same list to
 * ShopItemClickListener.
 */
package com.quarevel.bxt.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.LocationAdapter;
import com.quarevel.bxt.entity.LocationEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;

import java.util.List;

public class ShopChildActivity  extends BaseActivity implements View.OnClickListener{
    private ListView listView;
    private LocationAdapter shopAdapter;
    private String parentId;
    private TextView titleView;
    private String parentName;


    private void initViews(){
        parentId = getIntent().getStringExtra("id");
        parentName = getIntent().getStringExtra("name");
        listView = (ListView) findViewById(R.id.lv_location_child);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(parentName);
    }

    private void loadShops() {
        // Only the parent id is given; the five other filters are sent as empty strings.
        ShopApi.getInstatnce().GetShops(ShopChildActivity.this,parentId,"","","","","",this);

    }
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_child);
        initViews();
        loadShops();
    }

    /* (non-Javadoc)
     * @see com.quarevel.bxt.middleware.net.ApiCallback#onComplete(java.lang.String)
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d("ChangeLocationActivity", "the result string is " + result);
        // An empty or null reply leaves the list empty.
        if(!TextUtils.isEmpty(result)){
            LocationEntity locationChildEntity = new Gson().fromJson(result, LocationEntity.class);
            // A nonzero returncode or null data also leaves the list without an adapter, and the
            // reply is not shown to the user.
            if(locationChildEntity.getReturncode() == 0 && locationChildEntity.getData() != null) {
                List<LocationEntity.DataEntity> dataEntities = locationChildEntity.getData();
                shopAdapter = new LocationAdapter(ShopChildActivity.this, dataEntities);
                listView.setAdapter(shopAdapter);
                // The listener gets the same list as the adapter, so a tapped position maps to the
                // entry shown at that row.
                listView.setOnItemClickListener(new ShopItemClickListener(ShopChildActivity.this,dataEntities));
            }

        }
    }

    @Override
    public void onClick(View v) {

    }

}
