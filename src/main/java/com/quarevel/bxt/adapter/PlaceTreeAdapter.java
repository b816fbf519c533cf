/*
 * Shows tree entries by their place text and builds a dash-joined string of the selected places.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class PlaceTreeAdapter extends BaseTreeAdapter {

    public PlaceTreeAdapter(Context context, List<BaseTreeBean> items) {
        super(context, items);
    }

    @Override
    void bindPlace(TextView nameView, BaseTreeBean bean) {
        nameView.setText(bean.getPlace());
    }

    public String getStr() {
        String result = "";
        for (BaseTreeBean bean : items) {
            if (bean.isSelected()) {
                result += bean.getPlace() + "-";
            }
        }
        // Strips the trailing dash: selected places A and B give "A-B-", which becomes "A-B". With
        // none selected, the result is "".
        if (!result.equals(""))
            result = result.substring(0, result.length() - 1);
        return result;
    }

}
