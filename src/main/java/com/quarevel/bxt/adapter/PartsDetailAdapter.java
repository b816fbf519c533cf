/*
 * Lists title and content pairs for a parts detail screen from one of two lists, chosen once by
 * listType in the constructor. With listType 1 the rows come from diyList, using each entry's
 * title and content. Any other value uses depotList, showing each depot room name with its area
 * names. getCount, getItem and getView all branch on the same flag, so only the chosen list is
 * ever read.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartsDetailEntity;

import java.util.List;

public class PartsDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PartsDetailEntity.DataEntity.DiyJsonEntity> diyList;
    private int listType;//1:自定义信息, 其他:仓库信息
    private List<PartsDetailEntity.DataEntity.DepotRoomAreaListsEntity> depotList;

    public PartsDetailAdapter(Context context, List<PartsDetailEntity.DataEntity.DiyJsonEntity> diyList, List<PartsDetailEntity.DataEntity.DepotRoomAreaListsEntity> depotList, int listType) {
        this.inflater = LayoutInflater.from(context);
        this.diyList = diyList;
        this.depotList = depotList;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // For example, listType 2 with three depot entries gives a count of 3, whatever diyList
        // holds. The chosen list must be non-null.
        return listType == 1 ? diyList.size() : depotList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a diy or a depot entity depending on listType, so callers must know the flag
        // before casting.
        return listType == 1 ? diyList.get(position) : depotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, but both TextViews are looked up again on every call
        // because no holder is stored as a tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parts_detail_msg, null);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
        String title = "";
        String content = "";
        // Both text values are set on every bind, so a recycled row never keeps the previous row's
        // title or content.
        if (listType == 1) {
            PartsDetailEntity.DataEntity.DiyJsonEntity diyJsonEntity = diyList.get(position);
            title = diyJsonEntity.getTitle();
            content = diyJsonEntity.getContent();
        } else {
            PartsDetailEntity.DataEntity.DepotRoomAreaListsEntity depotRoomAreaListsEntity = depotList.get(position);
            title = depotRoomAreaListsEntity.getDepot_room_name();
            content = depotRoomAreaListsEntity.getArea_names();
        }
        titleView.setText(title);
        contentView.setText(content);
        return convertView;
    }
}
