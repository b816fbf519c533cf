/*
 * Shows a fixed three-entry list of meter-reading modes and reports each choice as its name plus
 * the entry's index as a string. init inflates the shared list layout, binds a ChoiceAdapter over
 * modeNames and turns clicks into listener calls. setDefaultItem lets a caller push a choice to
 * the listener by id without a click.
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

public class ViewMeterMode extends RelativeLayout implements Showable {

    /**
     * Public and static, so callers can read the labels without an instance. The array index
     * doubles as the id string reported for each entry.
     */
    public static final String[] modeNames = {"全部", "手动抄表", "自动抄表"};
    private String showText = "";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewMeterMode(Context context) {
        super(context);
        init(context);
    }

    public ViewMeterMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMeterMode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view with attachToRoot set, so the list must be looked up after this
        // call.
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, modeNames, R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Clicks are dropped while no listener is set. Position 1, for example, reports
                // (modeNames[1], "1"), and positions outside 0 to 2 report nothing.
                if (selectListener != null) {
                    if (pos == 0) {
                        selectListener.getValue(modeNames[0], "0");
                    } else if (pos == 1) {
                        selectListener.getValue(modeNames[1], "1");
                    } else if (pos == 2) {
                        selectListener.getValue(modeNames[2], "2");
                    }
                }
            }
        });
    }

    /**
     * Redraws the list, then reports the entry whose id matches, exactly as a click on it would. A
     * listener must already be set and modeId must be non-null, because both are used directly.
     * Ids other than "0", "1" or "2" report nothing.
     */
    public void setDefaultItem(String modeId) {
        adapter.notifyDataSetChanged();

        if (modeId.equals("0")) {
            selectListener.getValue(modeNames[0], "0");
        } else if (modeId.equals("1")) {
            selectListener.getValue(modeNames[1], "1");
        } else if (modeId.equals("2")) {
            selectListener.getValue(modeNames[2], "2");
        }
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

    public interface OnSelectListener {
        void getValue(String value, String id);
    }
}
