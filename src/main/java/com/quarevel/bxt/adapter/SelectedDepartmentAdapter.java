/*
 * A tree adapter that labels each item with its department and can join the selected items into
 * one string. The item list and row handling come from BaseTreeAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class SelectedDepartmentAdapter extends BaseTreeAdapter {

    public SelectedDepartmentAdapter(Context context, List<BaseTreeBean> items) {
        super(context, items);
    }

    @Override
    void fillText(TextView textView, BaseTreeBean treeItem) {
        textView.setText(treeItem.getDepartment());
    }

    public String getStr(){
        String selectedNames = "";
        // Appends each selected department and a "/" in list order, then cuts the last slash. For
        // selected "A" and "B" this gives "A/B/" and then "A/B"; with nothing selected it returns
        // "".
        for (BaseTreeBean bean:items){
            if (bean.isSelected()){
                selectedNames += bean.getDepartment() + "/";
            }
        }
        if (!selectedNames.equals("")){
            selectedNames = selectedNames.substring(0,selectedNames.length()-1);
        }
        return selectedNames;
    }
}
