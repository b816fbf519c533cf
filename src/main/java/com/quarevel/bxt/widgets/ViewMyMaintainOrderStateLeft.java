/*
 * Shows a fixed list of six service-order states and turns each click into a pair of ints for the
 * listener. init inflates the shared list layout, binds a ChoiceAdapter over stateNames and maps
 * each clicked position to a (mid, sub) pair.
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

public class ViewMyMaintainOrderStateLeft extends RelativeLayout implements Showable {

    /**
     * The position in this array decides the pair reported. Index 0 stands alone, and indexes 1 to
     * 5 share one mid value.
     */
    private final String[] stateNames = {"全部", "待处理", "处理中", "待确认", "待审核", "已挂单"};
    private String showText = "";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewMyMaintainOrderStateLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewMyMaintainOrderStateLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMyMaintainOrderStateLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view so that the list can be found right after.
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, stateNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (selectListener != null) {
                    // Position 0 reports (0, 0). Positions 1 to 5 report mid 2 with sub equal to
                    // the position, so position 3 gives (2, 3).
                    if (pos == 0) {
                        // The same label gets the same pair here as in
                        // ViewMyRepairsOrderStateLeft; for example the second label in this list
                        // reports (2, 1) in both views.
                        selectListener.getValue(0, 0);
                    } else if (pos == 1) {
                        selectListener.getValue(2, 1);
                    } else if (pos == 2) {
                        selectListener.getValue(2, 2);
                    } else if (pos == 3) {
                        selectListener.getValue(2, 3);
                    } else if (pos == 4) {
                        selectListener.getValue(2, 4);
                    } else if (pos == 5) {
                        selectListener.getValue(2, 5);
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
     * mid is 0 for the first entry and 2 for the rest. sub is 0 for the first entry and otherwise
     * the clicked position.
     */
    public interface OnSelectListener {
        void getValue(int mid, int sub);
    }
}
