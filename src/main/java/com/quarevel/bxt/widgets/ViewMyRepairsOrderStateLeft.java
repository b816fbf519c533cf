/*
 * Shows a fixed list of seven repair-order states and turns each click into a pair of ints for the
 * listener. init inflates the shared list layout, binds a ChoiceAdapter over stateNames and maps
 * each position to a (mid, sub) pair through a switch. Positions 2 to 6 use the same labels as
 * positions 1 to 5 of ViewMyMaintainOrderStateLeft and report the same pairs.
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

public class ViewMyRepairsOrderStateLeft extends RelativeLayout implements Showable {

    /**
     * Compared with the maintenance list, this one has an extra entry at index 1, which shifts the
     * remaining labels one place down.
     */
    private final String[] stateNames = {"全部", "待接单", "待处理", "处理中", "待确认", "待审核", "已挂单"};
    private String showText = "";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewMyRepairsOrderStateLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewMyRepairsOrderStateLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMyRepairsOrderStateLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout goes into this view with attachToRoot set; the list is looked up afterwards.
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, stateNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (selectListener != null) {
                    // Position 0 reports (0, 0), and position 1 gets its own mid, (1, 0). From
                    // position 2 on, mid is 2 and sub is the position minus one, so position 4
                    // gives (2, 3). This offset keeps the sub values in line with the maintenance
                    // list.
                    switch (pos) {
                        case 0:
                            selectListener.getValue(0, 0);
                            break;
                        case 1:
                            selectListener.getValue(1, 0);
                            break;
                        case 2:
                            selectListener.getValue(2, 1);
                            break;
                        case 3:
                            selectListener.getValue(2, 2);
                            break;
                        case 4:
                            selectListener.getValue(2, 3);
                            break;
                        case 5:
                            selectListener.getValue(2, 4);
                            break;
                        case 6:
                            selectListener.getValue(2, 5);
                            // Positions other than 0 to 6 fall through the switch without a call.
                            break;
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
     * mid picks the group (0, 1 or 2). sub is 0 for the first two entries and otherwise the
     * clicked position minus one.
     */
    public interface OnSelectListener {
        void getValue(int mid, int sub);
    }
}
