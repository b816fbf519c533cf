/*
 * Shows a tree as a flat, indented list with multi-select and expand/collapse. `allNodes` is a
 * copy of the initial list and is the ordered source from which the rows are rebuilt.
 * `visibleNodes` is the caller's own list and holds the rows now shown. Tapping a row's select
 * area calls `click`, which flips the node's selection, records it in `clickeNodes` and pushes the
 * selection down to all its descendants. Tapping the arrow calls `toggleExpand`, which rebuilds
 * `visibleNodes` in place. Subclasses supply the label text through `bindLabel`.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeAdapter2 extends BaseAdapter {
    Context context;
    /**
     * This is the caller's list itself; `toggleExpand` clears and refills it, so the caller sees
     * the same changes.
     */
    List<BaseTreeBean> visibleNodes;
    List<BaseTreeBean> allNodes = new ArrayList<>();
    /**
     * Nodes currently toggled on by `click`, in the order they were clicked.
     */
    List<BaseTreeBean> clickeNodes = new ArrayList<>();
    LayoutInflater inflater;

    abstract void bindLabel(TextView tv, BaseTreeBean treeNode);

    public BaseTreeAdapter2(Context context, List<BaseTreeBean> datas) {
        visibleNodes = datas;
        this.allNodes.addAll(datas);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets `expend` to false on every descendant, depth first, and leaves `parent` itself
     * unchanged; `parent.getLists()` must be non-null.
     */
    public void collapseDescendants(BaseTreeBean parent) {
        for (BaseTreeBean n : parent.getLists()) {
            n.setExpend(false);

            if (n.getLists() != null && n.getLists().size() > 0) {

                collapseDescendants(n);

            }
        }
    }


    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder = null;
        if (convertView == null) {
            holder = new TreeViewHolder();
            convertView = inflater.inflate(R.layout.item_base_tree_multiple, null);


            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
            holder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);

            holder.selectImage = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TreeViewHolder) convertView.getTag();
        }

        BaseTreeBean node = this.visibleNodes.get(position);

        // Indentation is (level - 1) * 30 px of left padding: level 1 gets 0 and level 3 gets 60.
        holder.selectImage.setPadding((node.getLevel() - 1) * 30, 0, 0, 0);
        if (node.isSelected()) {
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
            holder.selectImage.setImageResource(R.mipmap.null_selected);
        } else {
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.selectImage.setImageResource(R.mipmap.null_select);
        }


        bindLabel(holder.labelView, node);

        // Only top-level rows show the divider.
        if (node.getLevel() == 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        // The arrow appears only for nodes with children; INVISIBLE rather than GONE keeps its
        // space so labels stay aligned.
        if (node.getLists() != null && node.getLists().size() > 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView
                    .setImageResource(node.isExpend() ? R.mipmap.arrow_up : R.mipmap.arrow_down_select);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }


        // Listeners are rebound with the current position; `click` and `toggleExpand` look that
        // index up in `visibleNodes` when the tap happens.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                click(position);


            }
        });


        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand(position);
            }
        });

        return convertView;
    }

    public void addToClick(BaseTreeBean nodes) {
        clickeNodes.add(nodes);
    }


    public void removeToClick(BaseTreeBean nodes) {
        clickeNodes.remove(nodes);
    }

    /**
     * Flips both `clicked` and `selected`, adds the node to or removes it from `clickeNodes`,
     * copies the new selection to all descendants, then refreshes; the returned list is always a
     * new, empty list.
     */
    public List<BaseTreeBean> click(int position) {
        BaseTreeBean node = visibleNodes.get(position);

        node.setClicked(!node.isClicked());
        node.setSelected(!node.isSelected());


        List<BaseTreeBean> dd = new ArrayList<>();


        if (node.isClicked()) {


            addToClick(node);

        } else {
            removeToClick(node);
        }

        //递归选中
        setSelected(node);

        notifyDataSetChanged();

        return dd;
    }

    //全选或全部不选
    public void setSelected(BaseTreeBean node) {
        if (node.getLists() == null) {
            return;
        }
        for (BaseTreeBean n : node.getLists()) {
            n.setClicked(n.isClicked());
            n.setSelected(node.isSelected());
            setSelected(n);
        }
    }

    /**
     * Walks upward from `node`. Any visible node of a lower level whose id equals `node`'s pid is
     * set to selected only if all its children are selected, and the walk repeats from it. For
     * example, children A (selected) and B (not selected) leave the parent unselected. `getPid()`
     * must be non-null.
     */
    public void maopao(BaseTreeBean node) {
        for (BaseTreeBean t : visibleNodes) {
            if (node.getLevel() > t.getLevel()) {
                if (node.getPid().equals(t.getId())) {
                    boolean allChildrenSelected = true;
                    for (BaseTreeBean n : t.getLists()) {
                        if (!n.isSelected()) {
                            allChildrenSelected = false;
                        }
                    }
                    t.setSelected(allChildrenSelected);

                    maopao(t);
                }
            }
        }

    }


    static class TreeViewHolder {
        TextView labelView;
        ImageView iconView;
        ImageView selectImage;
        View dividerView;
        LinearLayout selectLayout;
    }

    /**
     * Flips `expend` on the tapped node and then rebuilds the rows from `allNodes` in order.
     * Visible nodes are kept, each expanded node is followed by its children, and collapsed nodes
     * have their descendants reset to collapsed.
     */
    private void toggleExpand(int position) {


        BaseTreeBean n = visibleNodes.get(position);

        n.setExpend(!n.isExpend());

        List<BaseTreeBean> newLists = new ArrayList<BaseTreeBean>();


        for (BaseTreeBean t : allNodes) {
            if (t.isVisible()) {
                newLists.add(t);
            }
            if (t.isExpend()) {
                addChildren(newLists, t);
            } else if (t.getLists() != null) {
                collapseDescendants(t);
            }

        }


        // The same list object is refilled rather than replaced, so the reference the caller
        // passed in stays current.
        this.visibleNodes.clear();
        this.visibleNodes.addAll(newLists);
        this.notifyDataSetChanged();
    }

    /**
     * Marks each child visible and appends it. It recurses into expanded children and collapses
     * the descendants of collapsed ones, so a later expand shows one level at a time.
     * `t.getLists()` must be non-null.
     */
    private void addChildren(List<BaseTreeBean> newLists, BaseTreeBean t) {
        for (BaseTreeBean kk : t.getLists()) {
            kk.setVisible(true);
            newLists.add(kk);
            if (kk.isExpend() && kk.getLists() != null) {
                addChildren(newLists, kk);
            } else if (kk.getLists() != null) {
                collapseDescendants(kk);
            }
        }
    }

}
