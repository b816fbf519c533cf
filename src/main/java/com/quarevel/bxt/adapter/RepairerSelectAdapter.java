package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.UserListEntity;

import java.util.List;

/**
 * The repairers to pick from, one row each with a check box that is ticked when the person's id
 * is among the chosen ids. Ticking or unticking a row tells the callback its position.
 */
public class RepairerSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserListEntity.DataEntity> users;
    private final List chosenIds;
    private CallBack callBack;

    /** Told when a row is ticked (update) or unticked (remove). */
    public interface CallBack {
        void update(int position);

        void remove(int position);
    }

    public RepairerSelectAdapter(Context context, List<UserListEntity.DataEntity> users, List chosenIds) {
        this.context = context;
        this.users = users;
        this.chosenIds = chosenIds;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repairer_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(users.get(position).getName());
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
        checkBox.setChecked(chosenIds.contains(users.get(position).getId()));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    callBack.update(position);
                } else {
                    callBack.remove(position);
                }
            }
        });
        return convertView;
    }
}
