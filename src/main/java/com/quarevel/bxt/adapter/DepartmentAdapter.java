/*
 * Binds a list of tree beans to rows that each show only the bean's true_department value. The
 * adapter keeps a reference to the caller's list, not a copy, so getCount, getItem and getView all
 * read it live. updateListView swaps in a new list and redraws. Rows reuse inflated views through
 * a holder kept in each view's tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTreeBean> departments;

    public DepartmentAdapter(Context context, List<BaseTreeBean> departments) {
        this.context = context;
        this.departments = departments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if the constructor or updateListView was given a null
        // list.
        return departments.size();
    }

    /**
     * Returns the same list object the adapter renders, so edits to it appear after the next
     * notifyDataSetChanged.
     */
    public List<BaseTreeBean> getDepartmentList(){
        return departments;
    }

    @Override
    public Object getItem(int i) {
        return departments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DepartmentViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new DepartmentViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item,null);
            viewHolder.locationName = (TextView)convertView.findViewById(R.id.tv_location_name);
            // Storing the holder in the tag lets a recycled row skip findViewById. The else branch
            // relies on every recycled view having been created here.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (DepartmentViewHolder)convertView.getTag();
        }

        BaseTreeBean bean = departments.get(i);
        viewHolder.locationName.setText(bean.getTrue_department());

        return convertView;
    }

    public void updateListView(List<BaseTreeBean> departments){
        this.departments = departments;
        notifyDataSetChanged();
    }

    static class DepartmentViewHolder{
        TextView locationName;
    }
}
