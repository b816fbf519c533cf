/*
 * Lists projects, each with a nested IndexListView of its identities. The constructor reads the
 * globally selected shop id and the current user id from shared preferences. An identity row whose
 * shop and user both match shows the current-identity icon; every other identity row shows a
 * change button that calls UpdateListener.update with the shop id, the shop name and the
 * identity's user id. Tapping anywhere on an identity row reports the shop id and name through
 * IdentityClickListener. The inner IdentityAdapter reads the outer adapter's inflater, ids and
 * listeners.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ShopListEntity.DataEntity;
import com.quarevel.bxt.entity.ShopListEntity.DataEntity.SubListsEntity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.List;

/**
 * 项目列表
 */

public class ShopListAdapter extends BaseListAdapter<DataEntity, ListView> {

    private LayoutInflater inflater;
    private IdentityClickListener identityListener;
    private UpdateListener updateListener;
    /**
     * Read once in the constructor, so later preference changes need a new adapter.
     */
    private String globalShopId, fenUserId;

    public interface IdentityClickListener {
        void identityClick(String shopId, String shopName);
    }

    public ShopListAdapter(Context context, List<DataEntity> items, UpdateListener listener) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.updateListener = listener;
        globalShopId = SpUtils.getValue(context, "global_shop_info", "global_shop_id", "");
        fenUserId = SpUtils.getValue(context, "fendian_all_infor", "fen_user_id", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopHolder holder;
        if (convertView == null) {
            holder = new ShopHolder();
            convertView = inflater.inflate(R.layout.item_manager_project, null);
            holder.nameView = convertView.findViewById(R.id.tv_project_name);
            holder.identityList = convertView.findViewById(R.id.lv_identity);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }

        final DataEntity shop = items.get(position);
        holder.nameView.setText(shop.getName());
        // A fresh nested adapter is built on every bind, so a recycled row shows this shop's
        // identities.
        final IdentityAdapter identityAdapter = new IdentityAdapter(context,
                shop.getSub_lists(),
                shop.getName(),
                shop.getId());
        holder.identityList.setAdapter(identityAdapter);
        // identityListener is read at tap time, so one set after binding still takes effect. The
        // tapped identity's position is not reported.
        holder.identityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (identityListener != null) {
                    identityListener.identityClick(shop.getId(), shop.getName());
                }
            }
        });
        return convertView;
    }


    public void setOnIdentityClickListener(IdentityClickListener listener) {
        identityListener = listener;
    }

    class ShopHolder {
        private TextView nameView;
        private IndexListView identityList;

    }

    private class IdentityHolder {
        private TextView nameView, changeView;
        private ImageView currentIcon;
    }

    /**
     * An inner, non-static class, so it can use the outer inflater, globalShopId, fenUserId and
     * updateListener.
     */
    private class IdentityAdapter extends BaseListAdapter<SubListsEntity, ListView> {

        private String shopName, shopId;

        IdentityAdapter(Context context, List<SubListsEntity> items, String shopName, String shopId) {
            super(context, items);
            this.shopName = shopName;
            this.shopId = shopId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IdentityHolder holder;
            if (convertView == null) {
                holder = new IdentityHolder();
                convertView = inflater.inflate(R.layout.item_identity, null);
                holder.nameView = convertView.findViewById(R.id.tv_project_name);
                holder.changeView = convertView.findViewById(R.id.tv_change_to);
                holder.currentIcon = convertView.findViewById(R.id.iv_current_identity);
                convertView.setTag(holder);
            } else {
                holder = (IdentityHolder) convertView.getTag();
            }

            final SubListsEntity entity = items.get(position);
            final String userId = entity.getUser_id();
            // Both ids must match. The same user in another shop still gets the change button. A
            // null user id throws here.
            if (shopId.equals(globalShopId) && userId.equals(fenUserId)) {
                holder.changeView.setVisibility(View.GONE);
                holder.currentIcon.setVisibility(View.VISIBLE);
            } else {
                holder.changeView.setVisibility(View.VISIBLE);
                holder.currentIcon.setVisibility(View.GONE);
            }
            holder.nameView.setText(entity.getSource_name());
            holder.changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateListener is read at tap time and skipped when null.
                    if (updateListener != null) {
                        // Passes the row's own shop and the identity's user id, not the ones
                        // currently stored in preferences.
                        updateListener.update(shopId, shopName, userId);
                    }
                }
            });
            return convertView;
        }
    }

    public interface UpdateListener {
        void update(String shopId, String shopName, String userId);
    }
}
