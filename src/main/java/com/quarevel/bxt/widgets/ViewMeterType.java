/*
 * Shows a fixed list of five meter types and reports each choice as its name plus the entry's
 * index as a string. init inflates the shared list layout, binds a ChoiceAdapter over typeNames
 * and turns clicks into listener calls, which are skipped while no listener is set.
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

public class ViewMeterType extends RelativeLayout implements Showable {

    /**
     * Order matters: each entry's index is the id it reports, from "0" for the first to "4" for
     * the last.
     */
    private final String[] typeNames = {"默认", "电能表", "水表", "燃气表", "热能表"};
    private String showText = "";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewMeterType(Context context) {
        super(context);
        init(context);
    }

    public ViewMeterType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMeterType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view here, and the list is found only after this call.
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, typeNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Position 3, for example, reports (typeNames[3], "3"). Positions beyond 4 and
                // clicks made with no listener report nothing.
                if (selectListener != null) {
                    if (pos == 0) {
                        selectListener.getValue(typeNames[0], "0");
                    } else if (pos == 1) {
                        selectListener.getValue(typeNames[1], "1");
                    } else if (pos == 2) {
                        selectListener.getValue(typeNames[2], "2");
                    } else if (pos == 3) {
                        selectListener.getValue(typeNames[3], "3");
                    } else if (pos == 4) {
                        selectListener.getValue(typeNames[4], "4");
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
     * Receives the clicked type's label and its index as a decimal string.
     */
    public interface OnSelectListener {
        void getValue(String value, String id);
    }
}
