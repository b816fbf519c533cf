/*
 * Shows each tree node's fault type, and joins the fault types of selected nodes into one
 * slash-separated string.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class FaultTypeAdapter extends BaseTreeAdapter {

    public FaultTypeAdapter(Context context, List<BaseTreeBean> nodes) {
        super(context, nodes);
    }

    @Override
    void bindItem(TextView item, BaseTreeBean bean) {
        item.setText(bean.getFaulttype());
    }

    /**
     * Walks the nodes in order. With A and B selected, the text grows to A/B/ and the final slash
     * is cut to give A/B; no selection returns the empty string.
     */
    public String getStr() {
        String k = "";
        for (BaseTreeBean bean : nodes) {
            if (bean.isSelected()) {
                k += bean.getFaulttype() + "/";
            }

        }
        //返回自定拼接好的结果内容
        return k.equals("") ? k : k.substring(0, k.length() - 1);
    }
}
