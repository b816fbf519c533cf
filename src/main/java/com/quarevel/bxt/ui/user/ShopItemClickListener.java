package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.entity.LocationEntity;

import java.util.List;

/** A project of ShopChildActivity's list opens the identity screen to join it. */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopChildActivity activity;
    private final List<LocationEntity.DataEntity> shops;

    ShopItemClickListener(ShopChildActivity activity, List<LocationEntity.DataEntity> shops) {
        this.activity = activity;
        this.shops = shops;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, IdentityAuthActivity.class);
        intent.putExtra("global_shop_id", shops.get(position).getId());
        intent.putExtra("address", shops.get(position).getName());
        activity.startActivity(intent);
    }
}
