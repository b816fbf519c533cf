/*
 * Supplies a list view with one row per address-book entry, each row showing only the entry's shop
 * name. Rows are recycled: a new row is inflated with its text view cached in a holder stored as
 * the view's tag, and later calls reuse that holder. updateListView swaps the whole backing list
 * and asks the list to redraw. getList hands back that same list object, so edits made through it
 * show after the next notifyDataSetChanged.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddressBookEntity;

import java.util.List;

public class AddressBookAdapter  extends BaseAdapter {

    private List<AddressBookEntity.DataEntitys> items = null;
    private Context context;

    public AddressBookAdapter(Context context, List<AddressBookEntity.DataEntitys> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since size is read with no null check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they do not stay with an entry when the list is
        // replaced.
        return position;
    }

    public List<AddressBookEntity.DataEntitys> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AddressBookEntity.DataEntitys data = items.get(position);

        DepartmentViewHolder view;
        if (null == convertView) {
            view = new DepartmentViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_address_book_home, null);
            view.departmentView = (TextView) convertView.findViewById(R.id.tv_department);

            // Storing the holder as the tag is what lets the else branch skip findViewById on
            // recycled rows.
            convertView.setTag(view);
        } else {
            view = (DepartmentViewHolder) convertView.getTag();
        }
        // 绑定数据
        view.departmentView.setText(items.get(position).getShop_name());
        return convertView;
    }

    /**
     * 更新其节点
     *
     * @param nodes
     */
    public void updateListView(List<AddressBookEntity.DataEntitys> nodes) {
        // The given list is kept by reference rather than copied, so the caller and the adapter
        // share it from here on.
        this.items = nodes;

        // 通知数据改变
        notifyDataSetChanged();
    }

    /**
     * 表格项
     *
     */
    final static class DepartmentViewHolder {
        TextView departmentView;
    }
}
