/*
 * Shows each node's name as its row text and joins the names of the selected entries of the
 * inherited nodes list with "-", without looking into child lists.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class CheckedTreeNameAdapter extends BaseTreeAdapter {

    public CheckedTreeNameAdapter(Context context, List<BaseTreeBean> datas) {
        super(context, datas);
    }

    @Override
    void bindText(TextView text, BaseTreeBean depot) {
        text.setText(depot.getName());
    }

    public String getStr() {
        String temp = "";
        for (BaseTreeBean bean : nodes) {
            if (bean.isSelected()) {
                temp += bean.getName() + "-";
            }
        }
        // Removes the last "-", so selected "A" and "B" give "A-B"; nothing selected gives "".
        if (!temp.equals("")) {
            return temp.substring(0, temp.length() - 1);
        } else {
            return "";
        }

    }


}
