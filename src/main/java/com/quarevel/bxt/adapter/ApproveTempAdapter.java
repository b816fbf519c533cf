/*
 * Holds a caller-supplied list of approval template entries and lets callers move one entry to a
 * new index, refreshing attached views afterwards; getDatas returns that same list so the new
 * order can be read.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarevel.bxt.entity.ApproveTempEntity;

import java.util.ArrayList;

public class ApproveTempAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApproveTempEntity.DataEntity> datas;

    /**
     * The list is kept by reference, so moves made through update are visible to whoever passed it
     * in.
     */
    public ApproveTempAdapter(Context context, ArrayList<ApproveTempEntity.DataEntity> datas) {
        this.context = context;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    /**
     * 刷新列表
     *
     * @param fro index of the item to move
     * @param to  index to insert the item at
     */
    public void update(int fro, int to) {
        // The index `to` counts positions after removal: for [A,B,C,D] with fro 0 and to 2, A
        // leaves [B,C,D] and is inserted at 2, giving [B,C,A,D].
        ApproveTempEntity.DataEntity itemto = datas.get(fro);
        datas.remove(fro);
        datas.add(to, itemto);
        notifyDataSetChanged();
    }
    public ArrayList<ApproveTempEntity.DataEntity> getDatas() {
        return datas;
    }
}
