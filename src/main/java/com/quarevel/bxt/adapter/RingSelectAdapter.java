/*
 * Lists two ring-tone choices, with a check image marking the selected one. The constructor reads
 * the stored sound setting to decide which row starts checked and records that row in checkedMap,
 * keyed by position. getView draws a row as checked only when the map holds a value for its
 * position.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RingSelectAdapter extends BaseAdapter {

    public List<String> ringNames;
    /**
     * A missing key means unchecked. Any stored value, even false, draws check_true in getView.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * Points at the holder of the most recently bound row, because getView reassigns it on every
     * call.
     */
    public RingViewHolder holder;

    Context context;

    public RingSelectAdapter(Context context) {
        this.context = context;
        // A stored value of 2 checks row 1. Any other value, including the default 0 when nothing
        // is stored, checks row 0.
        int soundValue = SpUtils.getValue(this.context, "sound", "sound", 0);
        if (soundValue == 2) {

            checkedMap.put(1, true);
        } else {
            checkedMap.put(0, true);
        }
        // Must run in the constructor because getCount reads ringNames.
        initRingNames();

    }

    @Override
    public int getCount() {
        return ringNames.size();
    }

    @Override
    public Object getItem(int position) {
        return ringNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Positions 0 and 1 in this list match the keys used in checkedMap, so the order matters.
     */
    public void initRingNames() {
        ringNames = new ArrayList<String>();
        ringNames.add("跟随系统");
        ringNames.add("优服经典铃声");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_iamgebutton_adapter, null);
            holder = new RingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RingViewHolder) convertView.getTag();
        }
        holder.checkImage
                .setBackgroundResource(checkedMap.get(position) == null ? R.mipmap.check_false
                        : R.mipmap.check_true);
        holder.ringNameText.setText(ringNames.get(position));
        return convertView;
    }

    public static class RingViewHolder {
        TextView ringNameText;
        public ImageView checkImage;

        public RingViewHolder(View convertView) {
            ringNameText = (TextView) convertView
                    .findViewById(R.id.select_imagebtn_ring_tv);
            checkImage = (ImageView) convertView
                    .findViewById(R.id.select_imagebtn_btn);
        }
    }
}
