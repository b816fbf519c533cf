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
 * Single-choice tree list over BaseTreeBean rows. Tapping a row (clicked) selects it together
 * with its ancestors, so the selected rows spell its path, and opens or closes its children.
 * Subclasses say which field of the bean a row shows.
 */
public abstract class BaseTreeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /** The rows shown: the caller's own list, refilled in place. */
    List<BaseTreeBean> nodes;
    /** The same list under the name some subclasses use. */
    List<BaseTreeBean> items;
    private final List<BaseTreeBean> roots = new ArrayList<>();

    public BaseTreeAdapter(Context context, List<BaseTreeBean> nodes) {
        this.context = context;
        this.nodes = nodes;
        this.items = nodes;
        roots.addAll(nodes);
        inflater = LayoutInflater.from(context);
    }

    /** Shows the bean's label in the row's text. */
    abstract void bindItem(TextView item, BaseTreeBean bean);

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
            holder = new TreeNodeViewHolder();
            convertView = inflater.inflate(R.layout.item_node, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TreeNodeViewHolder) convertView.getTag();
        }
        BaseTreeBean node = nodes.get(position);
        bindItem(holder.labelView, node);
        holder.labelView.setPadding(Math.max(node.getLevel() - 1, 0) * 30, 0, 0, 0);
        holder.labelView.setTextColor(ContextCompat.getColor(context, node.isSelected() ? R.color.blue_text : R.color.black));
        boolean hasChildren = node.getLists() != null && !node.getLists().isEmpty();
        holder.iconView.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
        holder.iconView.setImageResource(node.isExpend() ? R.mipmap.arrow_up : R.mipmap.arrow_down_select);
        return convertView;
    }

    /** Selects the row at the position with its path, opens or closes its children, and returns it. */
    public BaseTreeBean clicked(int position) {
        BaseTreeBean node = nodes.get(position);
        for (BaseTreeBean root : roots) {
            markPath(root, node);
        }
        if (node.getLists() != null && !node.getLists().isEmpty()) {
            node.setExpend(!node.isExpend());
        }
        List<BaseTreeBean> shown = new ArrayList<>();
        for (BaseTreeBean root : roots) {
            addShown(root, shown);
        }
        nodes.clear();
        nodes.addAll(shown);
        notifyDataSetChanged();
        return node;
    }

    /** Marks the nodes on the way from this subtree's root to the target; true when the target is inside. */
    private boolean markPath(BaseTreeBean from, BaseTreeBean target) {
        boolean onPath = from == target;
        if (from.getLists() != null) {
            for (BaseTreeBean child : from.getLists()) {
                onPath |= markPath(child, target);
            }
        }
        from.setSelected(onPath);
        return onPath;
    }

    private void addShown(BaseTreeBean node, List<BaseTreeBean> shown) {
        shown.add(node);
        if (node.isExpend() && node.getLists() != null) {
            for (BaseTreeBean child : node.getLists()) {
                addShown(child, shown);
            }
        }
    }

    static class TreeNodeViewHolder {
        TextView labelView;
        ImageView iconView;
        View divider;
    }
}
