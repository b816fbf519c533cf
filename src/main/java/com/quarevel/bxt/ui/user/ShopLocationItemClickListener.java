package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.entity.LocationEntity;

import java.util.List;

/** A location of ChangeLocationActivity's list opens its projects (ShopChildActivity). */
class ShopLocationItemClickListener implements AdapterView.OnItemClickListener {
    private final ChangeLocationActivity activity;
    private final List<LocationEntity.DataEntity> locations;

    ShopLocationItemClickListener(ChangeLocationActivity activity, List<LocationEntity.DataEntity> locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(activity, locations.get(position));
    }

    static void open(ChangeLocationActivity activity, LocationEntity.DataEntity location) {
        Intent intent = new Intent(activity, ShopChildActivity.class);
        intent.putExtra("id", location.getId());
        intent.putExtra("name", location.getName());
        activity.startActivity(intent);
    }
}
