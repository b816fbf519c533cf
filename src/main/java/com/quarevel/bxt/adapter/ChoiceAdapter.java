package com.quarevel.bxt.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Single-choice text list of the filter panels: the chosen row gets the selected background, the
 * others the normal one, and a tap chooses the row and tells the listener.
 */
public class ChoiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;
    private final int selectedBackground;
    private final int normalBackground;
    private float textSize = 15;
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public ChoiceAdapter(Context context, List<String> items, int selectedBackground, int normalBackground) {
        this.context = context;
        this.items = items;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
    }

    public ChoiceAdapter(Context context, String[] items, int selectedBackground, int normalBackground) {
        this(context, Arrays.asList(items), selectedBackground, normalBackground);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        row.setText(items.get(position));
        row.setBackgroundResource(position == selectedPosition ? selectedBackground : normalBackground);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return row;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
