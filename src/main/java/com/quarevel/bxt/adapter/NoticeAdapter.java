/*
 * Shows notices as rows with a title, a summary and a creation-time text taken straight from each
 * entity. The layout inflater is created once in the constructor and reused for every new row. A
 * NoticeCallback can be stored through setCallBack.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NoticeListEntity;

import java.util.List;

/**
 * 公告列表
 */

public class NoticeAdapter extends BaseAdapter {
    protected static String TAG = "OrderMessageListAdapter";
    private Context context;
    /**
     * Must be non-null; getCount and getView index into it directly.
     */
    private List<NoticeListEntity.DataEntity> notices;
    private LayoutInflater inflater;
    private NoticeCallback callback;

    /**
     * Single-method hook that a caller registers through setCallBack.
     */
    public interface NoticeCallback {
        void update();
    }

    public NoticeAdapter(Context context, List<NoticeListEntity.DataEntity> notices) {
        super();
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoticeHolder holder;
        if (convertView == null) {
            holder = new NoticeHolder();
            convertView = inflater.inflate(R.layout.item_announcement_list, null);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.contentView = convertView.findViewById(R.id.tv_content);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            // The holder is kept in the tag so a recycled row reuses its looked-up text views.
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }

        // Row data is read after the holder is resolved, so new and recycled rows are filled in
        // the same way.
        NoticeListEntity.DataEntity data = notices.get(position);
        holder.titleView.setText(data.getTitle());
        holder.contentView.setText(data.getSummary());
        holder.timeView.setText(data.getCreate_time_name());
        return convertView;
    }

    public void setCallBack(NoticeCallback callback) {
        this.callback = callback;
    }

    static class NoticeHolder {
        TextView titleView, contentView, timeView;
    }

}
