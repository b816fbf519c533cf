/*
 * Shows staff grouped by subgroup in an expandable list so the user can pick people to dispatch an
 * order to. Each group row shows the subgroup name and an arrow driven by the group entity's own
 * expand flag. Each child row shows a user's avatar, duty type, current order load and an add
 * button. Tapping the add button flips that user's isSelected flag and reports the change through
 * the SelectListener. Users whose ids are in the passed-in selectedIds list are drawn grey and
 * left unchanged, and the current user id read at construction can never be picked.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.UserListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.util.List;

/**
 * 选择员工 adapter
 */
public class DispatchUserAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserListEntity.DataEntity> dataList;
    /**
     * Ids passed in by the caller and compared with each user's id through contains; matching
     * users show a grey icon, and tapping them leaves isSelected unchanged.
     */
    private List selectedIds;  //被选中状态的userId的集合
    /**
     * Must be set through setCallBack before any add button is tapped, since the click handler
     * calls it without a null check.
     */
    private SelectListener callback;
    /**
     * Filled once in the constructor, so a later change in preferences is not seen until a new
     * adapter is built.
     */
    private String currentUserId = "";


    public DispatchUserAdapter(Context context, List<UserListEntity.DataEntity> dataList, List selectedIds) {
        this.context = context;
        this.dataList = dataList;
        this.selectedIds = selectedIds;
        inflater = LayoutInflater.from(context);
        currentUserId = SpUtils.getValue(context, "fendian_all_infor", "fen_user_id", "");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getUser_lists().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_order_dispatch_child, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.orderCountText = (TextView) convertView.findViewById(R.id.tv_have_how_order);
            holder.addButton = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Children are read straight from the group's user list, so positions must match the list
        // the adapter currently holds.
        final UserListEntity.DataEntity.UserListsEntity user = dataList.get(groupPosition).getUser_lists().get(childPosition);

        // Only a value containing http is handed to the image loader; null or any other value gets
        // the default photo, which also replaces an image left on a recycled view.
        if (user.getHead_pic() != null && user.getHead_pic().contains("http")) {
            BXTImageLoader.setImageView(user.getHead_pic(), holder.headImage);
        } else {
            holder.headImage.setImageResource(R.mipmap.photo_default);
        }

        holder.nameText.setText(user.getName());
        holder.statusText.setText(user.getOn_duty());//值班类型
        // A work number of "0" shows the idle label; any other value, e.g. "3", is shown inside
        // the current-orders text.
        if (user.getWork_number().equals("0")) {
            holder.orderCountText.setText("空闲");
        } else {
            holder.orderCountText.setText("当前有" + user.getWork_number() + "单");
        }

        // Users picked on this screen show the blue tick; otherwise ids in selectedIds show grey
        // and unclickable, and the rest show blue and clickable.
        if (user.isSelected()) {
            holder.addButton.setImageResource(R.mipmap.blue_yes_selected);
        } else {
            if (selectedIds.contains(user.getId())) {
                holder.addButton.setImageResource(R.mipmap.gray_no_selected);
                holder.addButton.setClickable(false);
            }

            if (selectedIds.contains(user.getId())) {
                holder.addButton.setImageResource(R.mipmap.gray_no_selected);
                holder.addButton.setClickable(false);
            } else {
                holder.addButton.setImageResource(R.mipmap.blue_no_selected);
                holder.addButton.setClickable(true);
            }
        }

        // The listener is replaced on each bind because rows are recycled; it captures this bind's
        // user and positions.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getId().equals(currentUserId)) {
                    UiUtils.createShortToast(context, "不能选择自己");
                    return;
                }
                // The callback runs before the flag flips, so remove is called for a user
                // currently ticked and update for one not yet ticked; e.g. tapping an unticked
                // user calls update, then sets isSelected to true.
                if (!selectedIds.contains(user.getId())) {//当前选中的id不在被选中的id集合中
                    if (user.isSelected()) {
                        callback.remove(groupPosition, childPosition);
                    } else {
                        callback.update(groupPosition, childPosition);
                    }
                    user.setIsSelected(!user.isSelected());

                }
                // Redraws every row so the icon reflects the new flag; this also runs when the tap
                // changed nothing.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).getUser_lists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_parent, null);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.departmentText = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.departmentText.setText(dataList.get(groupPosition).getSubgroup());
        // The arrow follows the group entity's isExpand flag, not the isExpanded argument, so
        // whatever expands groups must keep that flag in step.
        if (dataList.get(groupPosition).isExpand()) {
            holder.arrowImage.setImageResource(R.mipmap.arrow_up);
        } else {
            holder.arrowImage.setImageResource(R.mipmap.arrow_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setCallBack(SelectListener callback) {
        this.callback = callback;
    }

    public interface SelectListener {
        void update(int groupPosition, int childPosition);

        void remove(int groupPosition, int childPosition);
    }

    /**
     * Null or empty input is ignored and the old list kept; nothing is refreshed here, so callers
     * need notifyDataSetChanged afterwards.
     */
    public void setData(List<UserListEntity.DataEntity> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList = dataList;
    }

    class ChildViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView statusText;
        public TextView orderCountText;
        public ImageView addButton;
    }

    class GroupViewHolder {
        private ImageView arrowImage;
        public TextView departmentText;
    }
}
