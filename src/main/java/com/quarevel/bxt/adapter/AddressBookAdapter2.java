/*
 * Shows departments as expandable groups whose children are users, and lets the user pick people
 * by tapping each row's add icon. Selection state is kept on each user entity, so it survives view
 * recycling. Every toggle posts an UpdateExpandChildType event on the default EventBus, 1 when a
 * user is added and 2 when removed, then redraws the list. The current user's id is read from
 * SpUtils once, in the constructor; unless allowSelf is true, that user's row shows a grey icon
 * and taps on it do nothing. Group rows show the department name and an up or down arrow taken
 * from the entity's isExpand flag.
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
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.ApprovalBaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 通讯录adapter
 */
public class AddressBookAdapter2 extends BaseExpandableListAdapter {
    /**
     * Backing list: groups index into it and children index into each department's user_lists, so
     * getChild, getChildrenCount and getChildView all read the same nested lists.
     */
    private List<AddressBookEntity.DataEntitys.DataEntity> departments;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Id compared with each user's id to block picking oneself; stays empty when SpUtils holds no
     * value, and then no real id matches it.
     */
    private String currentUserId = "";
    private Boolean allowSelf = false;

    public AddressBookAdapter2(Context context, List<AddressBookEntity.DataEntitys.DataEntity> departments, Boolean allowSelf) {
        this.context = context;
        this.departments = departments;
        inflater = LayoutInflater.from(context);
        currentUserId = SpUtils.getValue(AddressBookAdapter2.this.context, "fendian_all_infor", "fen_user_id", "");
        this.allowSelf = allowSelf;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departments.get(groupPosition).getUser_lists().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Every field of a recycled row is reset on each bind. The avatar falls back to the default
     * image when head_pic is null or has no "http". The add icon takes one of three states:
     * selected, own row blocked, or selectable.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_patrol_child, null);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_head_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.orderText = (TextView) convertView.findViewById(R.id.tv_have_how_order);
            viewHolder.addView = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ChildViewHolder) convertView.getTag();

        final AddressBookEntity.DataEntitys.DataEntity.UserListEntity user = departments.get(groupPosition).getUser_lists().get(childPosition);
        if (user.getHead_pic() != null && user.getHead_pic().contains("http"))
            BXTImageLoader.setImageView(user.getHead_pic(), viewHolder.headImage);
        else
            viewHolder.headImage.setImageResource(R.mipmap.photo_default);
        viewHolder.nameText.setText(user.getName());
        viewHolder.statusText.setText(user.getDuty_name());
        if (user.isSelected()) {
            viewHolder.addView.setImageResource(R.mipmap.blue_yes_selected);
        } else {
            // The own row is blocked only while it is not already selected and allowSelf is false.
            if (!allowSelf && user.getId().equals(currentUserId)) {
                viewHolder.addView.setImageResource(R.mipmap.gray_no_selected);
                viewHolder.addView.setClickable(false);
            } else {
                viewHolder.addView.setImageResource(R.mipmap.blue_no_selected);
                viewHolder.addView.setClickable(true);
            }
        }
        viewHolder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler checks the self rule again, so a tap on the own row changes
                // nothing when allowSelf is false.
                if (allowSelf || !user.getId().equals(currentUserId)) {
                    //不能添加太多人员
                    if (ApprovalBaseActivity.selectedRadio != null && ApprovalBaseActivity.selectedRadio.equals("1")
                            && PatrolDispatchActivity.selectedPeople != null && PatrolDispatchActivity.selectedPeople.size() > 0) {
                        //如果是审批，选择单人并且已经选中一人就不能在选其他人员
                        if (!user.isSelected()) {
                            // Single-person limit: when ApprovalBaseActivity.selectedRadio is "1"
                            // and PatrolDispatchActivity.selectedPeople has at least one entry,
                            // tapping an unselected user shows this toast and leaves the user
                            // unselected. An already selected user can still be deselected.
                            UiUtils.createToast(context, context.getString(R.string.approval_add_one_person_only));
                            return;
                        }
                    }
                    // The flag is flipped before the event is posted, so the event type matches
                    // the new state: selecting gives 1, deselecting gives 2.
                    user.setSelected(!user.isSelected());
                    if (user.isSelected()) {
                        EventBus.getDefault().post(new UpdateExpandChildType(1, user.getId(), user.getHead_pic(), user.getName()));
                    } else {
                        EventBus.getDefault().post(new UpdateExpandChildType(2, user.getId(), user.getHead_pic(), user.getName()));
                    }
                    // Redraw so the icon matches the new flag.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return departments.get(groupPosition).getUser_lists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return departments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_parent, null);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolder.departmentText = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (GroupViewHolder) convertView.getTag();
        // The arrow follows the entity's isExpand flag, not the isExpanded argument, so the list's
        // caller must keep that flag up to date.
        viewHolder.departmentText.setText(departments.get(groupPosition).getDepartment());
        //判断isExpand是否为true
        if (departments.get(groupPosition).isExpand()) {
            viewHolder.arrowImage.setImageResource(R.mipmap.arrow_up);
        } else {
            viewHolder.arrowImage.setImageResource(R.mipmap.arrow_down);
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

    class GroupViewHolder {
        public TextView departmentText;
        private ImageView arrowImage;
    }

    class ChildViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView statusText;
        public TextView orderText;
        public ImageView addView;
    }

    /**
     * The list is replaced only when the new one is non-null and non-empty; otherwise the old
     * departments stay. No redraw happens here, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<AddressBookEntity.DataEntitys.DataEntity> list) {
        if (list != null && list.size() > 0)
            this.departments = list;
    }
}
