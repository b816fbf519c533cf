package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.entity.DeviceRecordEntity;

import java.util.List;

/**
 * A device's maintenance records in the old device detail: the work over who did it and when.
 * The host is told through its callback when the records are to be loaded again.
 */
public class DeviceRecordAdapter extends BaseListAdapter<DeviceRecordEntity.DataEntity, Object> {
    private RecordAdapterCallback callBack;

    public interface RecordAdapterCallback {
        void update();
    }

    public DeviceRecordAdapter(Context context, List<DeviceRecordEntity.DataEntity> items) {
        super(context, items);
    }

    public void setCallBack(RecordAdapterCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceRecordEntity.DataEntity record = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getInspection_title());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getUser_name() + " " + record.getTime_name());
        return convertView;
    }
}
