/*
 * Labels each tree node with its name and can join the names of all selected nodes into one
 * dash-separated string.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class TreeNameAdapter extends BaseTreeAdapter {
    public TreeNameAdapter(Context context, List<BaseTreeBean> nodes) {
        super(context, nodes);
    }

    @Override
    void bindName(TextView tv, BaseTreeBean nodes) {
        tv.setText(nodes.getName());
    }

    //获取选中对象的名字
    public String getStr(){
        String str="";
        for (BaseTreeBean node:nodes
             ) {
           if(node.isSelected()){
               str = str + node.getName() + "-";
           }
        }
        // Drops the trailing dash, so selecting "A" and "C" gives "A-C". With nothing selected,
        // the result stays an empty string.
        if(!str.equals("")){
            str=str.substring(0,str.length()-1);
        }
       return str;
    }
}
