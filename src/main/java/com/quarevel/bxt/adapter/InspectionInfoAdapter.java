package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.entity.WorkDirectionEntity.DataEntity.InspectionInfoEntity;
import com.quarevel.bxt.entity.WorkDirectionEntity.DataEntity.InspectionInfoEntity.CheckArrEntity;

import java.util.List;
import java.util.Map;

/**
 * Check items of a device's maintenance work, one row each: the item's title and one line per
 * check with its value. With a map the values are edited into it under each check_key and the
 * callback gets the map after each change; without one they are only shown.
 */
public class InspectionInfoAdapter extends BaseListAdapter<InspectionInfoEntity, Map> {

    private InspectionInfoCallback callback;

    @SuppressWarnings("unchecked")
    public InspectionInfoAdapter(Context context, List<? extends InspectionInfoEntity> items, Map values) {
        super(context, (List<InspectionInfoEntity>) items, values);
    }

    public void setCallBack(InspectionInfoCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(items.get(position).getCheck_item());
        row.addView(title);
        List<CheckArrEntity> checks = items.get(position).getCheck_arr();
        for (int i = 0; checks != null && i < checks.size(); i++) {
            final CheckArrEntity check = checks.get(i);
            LinearLayout line = new LinearLayout(context);
            TextView name = new TextView(context);
            name.setText(check.getCheck_con() + "：");
            line.addView(name);
            if (extra == null) {
                TextView value = new TextView(context);
                value.setText(check.getDefault_description());
                line.addView(value);
            } else {
                EditText value = new EditText(context);
                Object current = extra.get(check.getCheck_key());
                value.setText(current == null ? "" : current.toString());
                value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        extra.put(check.getCheck_key(), s.toString());
                        if (callback != null) {
                            callback.update(position, extra);
                        }
                    }
                });
                line.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            row.addView(line);
        }
        return row;
    }

    /** Gets the edited values, keyed by check_key. */
    public interface InspectionInfoCallback {
        void update(int position, Map map);
    }
}
