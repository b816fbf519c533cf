/*
 * A tree adapter that labels each item with its type name and can join the selected items into one
 * string. The item list and row handling come from BaseTreeAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class SelectedTypeAdapter extends BaseTreeAdapter {

    public SelectedTypeAdapter(Context context, List<BaseTreeBean> items) {
        super(context, items);
    }

    @Override
    void fillText(TextView textView, BaseTreeBean treeItem) {
        textView.setText(treeItem.getType_name());
    }

    public String getStr(){
        String selectedNames = "";
        // Joins the selected type names with "-" in list order and drops the trailing one. For "X"
        // and "Y" the result is "X-Y"; with nothing selected it stays "".
        for (BaseTreeBean bean:items){
            if (bean.isSelected()){
                selectedNames += bean.getType_name() + "-";
            }
        }
        if (!selectedNames.equals("")){
            selectedNames = selectedNames.substring(0,selectedNames.length()-1);
        }
        return selectedNames;
    }
}
