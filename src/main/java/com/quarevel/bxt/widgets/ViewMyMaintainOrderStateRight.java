/*
 * Shows a fixed list of four service-order states and turns each click into a pair of ints for the
 * listener. init inflates the shared list layout, binds a ChoiceAdapter over stateNames and maps
 * each position to a (mid, sub) pair. It reports the same pairs as ViewMyRepairsOrderStateRight,
 * which shows the same four labels.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;

/**
 * 说明：我的服务单的服务单状态弹出视图
 *
 */

public class ViewMyMaintainOrderStateRight extends RelativeLayout implements Showable {

    /**
     * The index decides the pair reported: entry 0 stands alone, and entries 1 to 3 share mid 3.
     */
    private final String[] stateNames = {"全部", "待评价", "已评价", "已取消"};
    private String showText = "";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewMyMaintainOrderStateRight(Context context) {
        super(context);
        init(context);
    }

    public ViewMyMaintainOrderStateRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMyMaintainOrderStateRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view, so findViewById on the next lines can reach the list.
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, stateNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (selectListener != null) {
                    // Position 0 reports (0, 0). Positions 1 to 3 report mid 3 with sub equal to
                    // the position, so position 2 gives (3, 2). Other positions, and clicks with
                    // no listener set, report nothing.
                    if (pos == 0) {
                        selectListener.getValue(0, 0);
                    } else if (pos == 1) {
                        selectListener.getValue(3, 1);
                    } else if (pos == 2) {
                        selectListener.getValue(3, 2);
                    } else if (pos == 3) {
                        selectListener.getValue(3, 3);
                    }
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * mid is 0 for the first entry and 3 for the others. sub is the clicked position.
     */
    public interface OnSelectListener {
        void getValue(int mid, int sub);
    }
}
