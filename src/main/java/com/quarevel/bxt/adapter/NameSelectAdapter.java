/*
 * Works like the fault type tree adapter, but shows node names and joins the selected ones with a
 * hyphen.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class NameSelectAdapter extends BaseTreeAdapter {
    @Override
    void bindItem(TextView item, BaseTreeBean bean) {
        item.setText(bean.getName());
    }

    public NameSelectAdapter(Context context, List<BaseTreeBean> nodes) {
        super(context, nodes);
    }

    /**
     * Selected names X and Y build X-Y-, and the trailing hyphen is cut to give X-Y; no selection
     * gives the empty string.
     */
    public String getStr() {
        String k = "";
        for (BaseTreeBean bean : nodes) {
            if (bean.isSelected()) {
                k += bean.getName() + "-";
            }
        }
        return k.equals("") ? k : k.substring(0, k.length() - 1);
    }

}
