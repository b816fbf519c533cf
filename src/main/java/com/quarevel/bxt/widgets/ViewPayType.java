/*
 * Filter panel for payment type, with three fixed rows held in the public OPTIONS array. It
 * inflates the shared list layout, binds OPTIONS through ChoiceAdapter and, on a tap, calls the
 * listener with the row label first and a code second, the reverse argument order of the
 * order-state panels. The "all" row sends an empty code, the second row "1" and the third "0".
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

public class ViewPayType extends RelativeLayout implements Showable {
    private Context context;
    private ChoiceAdapter adapter;
    private ListView listView;
    /**
     * Public so the tap handler and callers can refer to labels by index; changing the order
     * changes which code each label is paired with.
     */
    public static final String[] OPTIONS = new String[]{"全部", "预付费", "非预付费"};
    private String text = "";
    private OnSelectListener listener;

    public ViewPayType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPayType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewPayType(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        // Both drawable arguments are the same selector here, unlike the order panels, which pass
        // choose_item_right first.
        adapter = new ChoiceAdapter(context, OPTIONS, R.drawable.choose_eara_item_selector,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null) {
                    // Worked case: tapping row 2 yields getValue(OPTIONS[2], "0").
                    if (position == 0) {
                        listener.getValue(ViewPayType.OPTIONS[0], "");
                    } else if (position == 1) {
                        listener.getValue(ViewPayType.OPTIONS[1], "1");
                    } else if (position == 2) {
                        listener.getValue(ViewPayType.OPTIONS[2], "0");
                    }
                }
            }
        });
    }

    public String getShowText() {
        return text;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        /**
         * 支付方式
         *
         * @param text
         * @param value
         */
        public void getValue(String text, String value);
    }
}
