package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ToTimeItem;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The arrive-time rows of the take-order popup, the chosen row marked. initWheelView puts three
 * wheels into the popup's time picker, for the month, the day and the hour, each starting at the
 * current time.
 */
public class TimeWheelAdapter extends BaseAdapter {
    private final Context context;
    private final List<ToTimeItem> items;
    private int currentIndex;
    public TimeWheel mMonth;
    public TimeWheel mDay;
    public TimeWheel mHour;

    public TimeWheelAdapter(Context context, List<ToTimeItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Fills the popup's ll_time_picker with the month, day and hour wheels. */
    public void initWheelView(View popupView) {
        LinearLayout picker = (LinearLayout) popupView.findViewById(R.id.ll_time_picker);
        Calendar now = Calendar.getInstance();
        mMonth = new TimeWheel(picker, 1, 12, "月", now.get(Calendar.MONTH) + 1);
        mDay = new TimeWheel(picker, 1, 31, "日", now.get(Calendar.DAY_OF_MONTH));
        mHour = new TimeWheel(picker, 0, 23, "", now.get(Calendar.HOUR_OF_DAY));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setText(items.get(position).getTime());
        row.setTextColor(position == currentIndex ? Color.rgb(0x2b, 0x8c, 0xe8) : Color.DKGRAY);
        return row;
    }

    /** One wheel of the picker: the labels it shows and the index it stands on. */
    public static class TimeWheel {
        public final List<ToTimeItem> mWheelItems = new ArrayList<ToTimeItem>();
        public int mCurrentIndex;

        TimeWheel(LinearLayout parent, int min, int max, String unit, int current) {
            NumericWheelAdapter adapter = new NumericWheelAdapter(parent.getContext(), min, max);
            adapter.setLabel(unit);
            for (int value = min; value <= max; value++) {
                mWheelItems.add(new ToTimeItem(value + unit, true));
            }
            WheelView wheel = new WheelView(parent.getContext());
            wheel.setViewAdapter(adapter);
            wheel.setCyclic(true);
            mCurrentIndex = current - min;
            wheel.setCurrentItem(mCurrentIndex);
            wheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mCurrentIndex = newValue;
                }
            });
            parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
