package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.UserListEntity;

import java.util.List;

/**
 * Users to pick for an order: a tap on a row's mark asks the screen to add the user (update) or,
 * when the user's id is already among selectedIds, to take it out (remove).
 */
public class UserListAdapter extends BaseListAdapter<UserListEntity.DataEntity, ListView> {

    private List selectedIds;
    private UserListAdapterListener callBack;

    public UserListAdapter(Context context, List<UserListEntity.DataEntity> items, List selectedIds) {
        super(context, items);
        this.selectedIds = selectedIds;
    }

    public void setCallBack(UserListAdapterListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_order_dispatch_child, parent, false);
        }
        UserListEntity.DataEntity user = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getName());
        final boolean chosen = selectedIds.contains(user.getId());
        ImageView mark = (ImageView) convertView.findViewById(R.id.iv_add);
        mark.setImageResource(chosen ? R.mipmap.blue_yes_selected : R.mipmap.blue_no_selected);
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen) {
                    callBack.remove(position);
                } else {
                    callBack.update(position);
                }
            }
        });
        return convertView;
    }

    public interface UserListAdapterListener {
        void update(int position);

        void remove(int position);
    }
}
