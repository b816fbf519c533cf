/*
 * Builds comma-separated summaries of the checked nodes in a tree, as names or as ids, for a tree
 * adapter whose row label is the node name. getStr and getIds each walk the inherited visibleNodes
 * list and recurse depth-first through each node's child lists, so a checked child is listed right
 * after its parent. For each selected node, both append the value and a comma unless
 * StringUtils.compareString matches it against the text built so far, then drop the final comma.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.utils.StringUtils;

import java.util.List;

public class CheckedTreeAdapter extends BaseTreeAdapter2 {

    public CheckedTreeAdapter(Context context, List<BaseTreeBean> datas) {
        super(context, datas);
    }

    @Override
    void bindLabel(TextView label, BaseTreeBean node) {
        //加载数据
        label.setText(node.getName());
    }

    /**
     * Depth-first walk of bean's children that appends each selected child's name before
     * descending into it. Callers must pass a bean whose getLists() is non-null, because the loop
     * reads it without a check.
     */
    private void appendSelectedNames(BaseTreeBean bean, StringBuilder builder) {
        for (BaseTreeBean temp : bean.getLists()) {
            if (temp.isSelected() && !StringUtils.compareString(builder.toString(), temp.getName())) {
                builder.append(temp.getName()).append(",");
            }
            if (temp.getLists() != null && temp.getLists().size() > 0) {
                appendSelectedNames(temp, builder);
            }
        }

    }

    /**
     * Same walk as appendSelectedNames but collecting ids, so getIds lists nodes in the same order
     * as getStr.
     */
    private void appendSelectedIds(BaseTreeBean bean, StringBuilder builder) {
        for (BaseTreeBean temp : bean.getLists()) {
            if (temp.isSelected() && !StringUtils.compareString(builder.toString(), temp.getId())) {
                builder.append(temp.getId()).append(",");
            }
            if (temp.getLists() != null && temp.getLists().size() > 0) {
                appendSelectedIds(temp, builder);
            }
        }
    }

    public String getStr() {
        StringBuilder builder = new StringBuilder("");

        for (BaseTreeBean bean : visibleNodes) {
            if (bean.isSelected() && !StringUtils.compareString(builder.toString(), bean.getName())) {
                builder.append(bean.getName()).append(",");
            }
            if (bean.getLists() != null && bean.getLists().size() > 0) {
                appendSelectedNames(bean, builder);
            }
        }
        // Drops the trailing comma, e.g. "A,B," becomes "A,B". With nothing selected the builder
        // stays empty and "" is returned.
        if (!builder.toString().equals("")) {
            return builder.toString().substring(0, builder.toString().length() - 1);
        } else {
            return "";
        }
    }


    public String getIds() {
        StringBuilder builder = new StringBuilder("");

        for (BaseTreeBean bean : visibleNodes) {
            if (bean.isSelected() && !StringUtils.compareString(builder.toString(), bean.getId())) {
                builder.append(bean.getId()).append(",");
            }
            if (bean.getLists() != null && bean.getLists().size() > 0) {
                appendSelectedIds(bean, builder);
            }
        }
        // Same trimming as in getStr: "3,7," yields "3,7", and an empty builder yields "".
        if (!builder.toString().equals("")) {
            return builder.toString().substring(0, builder.toString().length() - 1);
        } else {
            return "";
        }
    }

}
