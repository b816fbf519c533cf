package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice tree over the caller's list of top nodes (nodes and items are that list; it
 * shows the visible rows). clicked(position) selects the row with its ancestors and opens or
 * closes its children. Subclasses write a row's label through one of the bind hooks.
 */
public abstract class BaseTreeAdapter extends BaseAdapter {
    protected Context context;
    protected List<BaseTreeBean> nodes;
    protected List<BaseTreeBean> items;
    private final List<BaseTreeBean> roots = new ArrayList<>();
    private final LayoutInflater inflater;

    public BaseTreeAdapter(Context context, List<BaseTreeBean> nodes) {
        this.context = context;
        this.nodes = nodes;
        this.items = nodes;
        roots.addAll(nodes);
        inflater = LayoutInflater.from(context);
    }

    // The label hooks of the subclasses; each falls through to the next, the last shows the name.
    void bindName(TextView tv, BaseTreeBean node) {
        bindText(tv, node);
    }

    void bindText(TextView tv, BaseTreeBean node) {
        fillText(tv, node);
    }

    void fillText(TextView tv, BaseTreeBean node) {
        bindPlace(tv, node);
    }

    void bindPlace(TextView tv, BaseTreeBean node) {
        bindItem(tv, node);
    }

    void bindItem(TextView tv, BaseTreeBean node) {
        tv.setText(node.getName());
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNodeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_node, parent, false);
            holder = new TreeNodeViewHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TreeNodeViewHolder) convertView.getTag();
        }
        BaseTreeBean node = nodes.get(position);
        convertView.setPadding(Math.max(node.getLevel() - 1, 0) * 30, 0, 0, 0);
        holder.labelView.setTextColor(ContextCompat.getColor(context, node.isSelected() ? R.color.blue_text : R.color.black));
        bindName(holder.labelView, node);
        boolean hasChildren = node.getLists() != null && !node.getLists().isEmpty();
        holder.iconView.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
        holder.iconView.setImageResource(node.isExpend() ? R.mipmap.arrow_up : R.mipmap.arrow_down_select);
        return convertView;
    }

    /** Selects the row and its ancestors only, opens or closes its children, and returns it. */
    public BaseTreeBean clicked(int position) {
        BaseTreeBean node = nodes.get(position);
        List<BaseTreeBean> path = new ArrayList<>();
        findPath(roots, node, path);
        unselect(roots);
        for (BaseTreeBean bean : path) {
            bean.setSelected(true);
        }
        if (node.getLists() != null && !node.getLists().isEmpty()) {
            node.setExpend(!node.isExpend());
        }
        List<BaseTreeBean> visible = new ArrayList<>();
        addVisible(roots, visible);
        nodes.clear();
        nodes.addAll(visible);
        notifyDataSetChanged();
        return node;
    }

    private static boolean findPath(List<BaseTreeBean> level, BaseTreeBean target, List<BaseTreeBean> path) {
        for (BaseTreeBean bean : level) {
            path.add(bean);
            if (bean == target || (bean.getLists() != null && findPath(bean.getLists(), target, path))) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    private static void unselect(List<BaseTreeBean> level) {
        for (BaseTreeBean bean : level) {
            bean.setSelected(false);
            if (bean.getLists() != null) {
                unselect(bean.getLists());
            }
        }
    }

    private static void addVisible(List<BaseTreeBean> level, List<BaseTreeBean> visible) {
        for (BaseTreeBean bean : level) {
            visible.add(bean);
            if (bean.isExpend() && bean.getLists() != null) {
                addVisible(bean.getLists(), visible);
            }
        }
    }

    public static class TreeNodeViewHolder {
        public TextView labelView;
        public ImageView iconView;
        public View divider;
    }
}
