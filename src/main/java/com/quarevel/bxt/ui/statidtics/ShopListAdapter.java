package com.quarevel.bxt.ui.statidtics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.bean.MyShopBean;

import java.util.List;

/** The user's projects on BusinessStatisticsShopListAvtivity: name and address of each. */
class ShopListAdapter extends BaseListAdapter<MyShopBean, ListView> {

    ShopListAdapter(Context context, List<MyShopBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics_shop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(items.get(position).getShop_name());
        ((TextView) convertView.findViewById(R.id.tv_shop_address)).setText(items.get(position).getShop_address());
        return convertView;
    }
}
