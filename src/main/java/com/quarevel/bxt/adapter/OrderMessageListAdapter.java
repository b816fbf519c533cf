/*
 * Feeds a ListView with message rows, one per MessageEntity.DataEntity in the list given to the
 * constructor. getView reuses row views through a ViewHolder stored as the view tag and fills in
 * title, description and send time. It then picks an icon from two codes: notice_type selects a
 * category, and event_type, mapped to a zero-based index, selects the image within it. Two values
 * set from outside shape every row: userNum decides whether the shop and source line shows, and
 * editMode decides whether the delete checkbox shows. The checkbox tick is read from each entity's
 * checked flag, not kept in the adapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MessageEntity;
import com.quarevel.bxt.widgets.ExpandableTextView;

import java.util.List;

public class OrderMessageListAdapter extends BaseAdapter {
    protected static String TAG = "OrderMessageListAdapter";
    private Context context;
    /**
     * Held by reference as passed in, so getCount and getView see whatever the caller's list
     * contains at the time they run.
     */
    private List<MessageEntity.DataEntity> messages;
    private LayoutInflater inflater;
    /**
     * Set through setUserNum. While it stays at its default of 0, or at 1, rows hide the project
     * line.
     */
    private int userNum;
    //管理该界面是否处于编辑状态
    private Boolean editMode = false;
    /**
     * Holder for the row being bound, kept as a field and reassigned at the start of every getView
     * call, so its value only means something during that call.
     */
    ViewHolder holder = null;

    /**
     * Stores the list and an inflater built from context. The list must be non-null, since
     * getCount reads its size directly.
     */
    public OrderMessageListAdapter(Context context, List<MessageEntity.DataEntity> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the flag. Rows show or hide their delete checkbox the next time getView binds
     * them.
     */
    public void enterEditMode(Boolean isEditMode) {
        //进入编辑模式
        editMode = isEditMode;
    }

    /**
     * Caches a row's child views so a recycled row needs no findViewById lookups. Only deleteCheck
     * is public; the other fields are package-private.
     */
    public static class ViewHolder {
        ImageView iconView;
        ImageView arrowView;
        TextView timeView;
        TextView projectView;//项目
        TextView titleView;
        ExpandableTextView contentView;
        public CheckBox deleteCheck;
    }

    /**
     * Counts straight from the message list, so the row count changes as soon as that list does.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returns the DataEntity at position typed as Object, so callers must cast it back.
     */
    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Row ids are just positions, so an id moves to a different message when entries before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A count above 1 makes each row show shop and source
     * joined by "-", e.g. shop "A" and source "B" give "A-B".
     */
    public void setUserNum(int usernum) {
        this.userNum = usernum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row: inflate the layout, look up each child once and
        // keep the holder as the tag. A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_msg_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_message);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.projectView = (TextView) convertView.findViewById(R.id.tv_project);
            holder.contentView = (ExpandableTextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.deleteCheck = (CheckBox) convertView.findViewById(R.id.cb_delete);
            //设置Tag
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled view having come from this adapter with a
            // ViewHolder tag set in the branch above.
            holder = (OrderMessageListAdapter.ViewHolder) convertView.getTag();
        }
        // Text is set on every bind, not only after inflation, because a recycled row still shows
        // the previous message's values.
        MessageEntity.DataEntity dataEntity = messages.get(position);
        holder.titleView.setText(dataEntity.getNotice_title());
        holder.contentView.setText(dataEntity.getNotice_desc());
        holder.timeView.setText(dataEntity.getSend_time_name());
        // Both branches set visibility, so the row is correct whatever the previous bind chose.
        // For example, userNum 0 or 1 hides the line, and 2 shows it.
        if (userNum > 1) {
            holder.projectView.setVisibility(View.VISIBLE);
            holder.projectView.setText(dataEntity.getShop_name() + "-" + dataEntity.getSource_name());
        } else {
            holder.projectView.setVisibility(View.GONE);
        }
        // Visibility is assigned in both branches because a recycled row may have been bound while
        // edit mode had the other value.
        if(editMode) {
            holder.deleteCheck.setVisibility(View.VISIBLE);
        }else {
            holder.deleteCheck.setVisibility(View.GONE);
        }
        // The tick comes from the entity and is reset on every bind. Otherwise a recycled row
        // would keep the previous message's check state.
        if(messages.get(position).getChecked()) {
            holder.deleteCheck.setChecked(true);
        }else {
            holder.deleteCheck.setChecked(false);
        }
    // notice_type picks the icon family, and a null value makes this String switch throw
    // NullPointerException. A value outside "1" to "9" leaves arrowView and iconView as the
    // recycled row had them. Every matched case makes arrowView visible, and none hides it.
    switch (dataEntity.getNotice_type()) {
        case "1": {
            holder.arrowView.setVisibility(View.VISIBLE);
            // event_type is first turned into an index one below its code ("1" becomes 0, "3"
            // becomes 2). An unknown code keeps -1, which reaches the default branch below and
            // sets no image, leaving iconView unchanged.
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            // A null event_type makes this String switch throw NullPointerException, the same as
            // for notice_type. The same holds in every family below that reads event_type.
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
            }
            switch (noticeType) {
                case 0:
                    holder.iconView.setImageResource(R.mipmap.message_verify_success);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.mipmap.message_verify_fail);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.mipmap.message_verify);
                    break;
                default:
                    break;
            }
        }
        // This break ends the outer notice_type case. The breaks inside the inner switches only
        // leave those inner switches.
        break;
        // Largest family. Codes "1" to "14" map to 0 to 13, but "18" to "23" map to 14 to 19, so
        // "15", "16" and "17" stay at -1 and set no image. For example, event_type "18" gives 14
        // and selects message_order_verify.
        case "2": {
            holder.arrowView.setVisibility(View.VISIBLE);
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
                case "4":
                    noticeType = 3;
                    break;
                case "5":
                    noticeType = 4;
                    break;
                case "6":
                    noticeType = 5;
                    break;
                case "7":
                    noticeType = 6;
                    break;
                case "8":
                    noticeType = 7;
                    break;
                case "9":
                    noticeType = 8;
                    break;
                case "10":
                    noticeType = 9;
                    break;
                case "11":
                    noticeType = 10;
                    break;
                case "12":
                    noticeType = 11;
                    break;
                case "13":
                    noticeType = 12;
                    break;
                case "14":
                    noticeType = 13;
                    break;
                case "18":
                    noticeType = 14;
                    break;
                case "19":
                    noticeType = 15;
                    break;
                case "20":
                    noticeType = 16;
                    break;
                case "21":
                    noticeType = 17;
                    break;
                case "22":
                    noticeType = 18;
                    break;
                case "23":
                    noticeType = 19;
                    break;
            }
            // From index 14 onward, the index is four less than the event code because of the
            // skipped codes, e.g. "23" gives 19 and message_repair_not_approval.
            switch (noticeType) {
                case 0://工单创建
                    holder.iconView.setImageResource(R.mipmap.message_add_order);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.mipmap.message_get_order);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.mipmap.message_arrive);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.mipmap.message_repair_finish);
                    break;
                case 4://工单派单
                    holder.iconView.setImageResource(R.mipmap.message_designate);
                    break;
                case 5://工单确认
                    holder.iconView.setImageResource(R.mipmap.message_confirm);
                    break;
                case 6:
                    holder.iconView.setImageResource(R.mipmap.message_refute);
                    break;
                case 7://工单取消
                    holder.iconView.setImageResource(R.mipmap.message_order_cancel);
                    break;
                case 8://工单拒单
                    holder.iconView.setImageResource(R.mipmap.message_reject);
                    break;
                case 9:
                    holder.iconView.setImageResource(R.mipmap.message_time_out);
                    break;
                case 10://工单评分结果
                    holder.iconView.setImageResource(R.mipmap.message_evaluation);
                    break;
                case 11://维保新增
                    holder.iconView.setImageResource(R.mipmap.message_new_maintenance);
                    break;
                case 12://维保到期
                // Indexes 12 and 13, i.e. event codes "13" and "14", share
                // message_maintenance_expire by falling through.
                case 13:
                    holder.iconView.setImageResource(R.mipmap.message_maintenance_expire);
                    break;
                case 14://待我审核
                    holder.iconView.setImageResource(R.mipmap.message_order_verify);
                    break;
                case 15:
                    holder.iconView.setImageResource(R.mipmap.message_order_agree);
                    break;
                case 16:
                    holder.iconView.setImageResource(R.mipmap.message_order_refuse);
                    break;
                case 17://工单重新激活
                    holder.iconView.setImageResource(R.mipmap.message_order_restart);
                    break;
                case 18:
                    holder.iconView.setImageResource(R.mipmap.message_order_notify);
                    break;
                case 19://工单未审核
                    holder.iconView.setImageResource(R.mipmap.message_repair_not_approval);
                    break;
                default:
                    break;
            }
        }
        // Ends the work order family; without it, control would fall into the patrol case and
        // overwrite the icon.
        break;
        // Patrol family: codes "1" to "8" map to 0 to 7, and each index has its own image. For
        // example, "8" gives 7 and message_patrol_start.
        case "3": {//巡逻
            holder.arrowView.setVisibility(View.VISIBLE);
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
                case "4":
                    noticeType = 3;
                    break;
                case "5":
                    noticeType = 4;
                    break;
                case "6":
                    noticeType = 5;
                    break;
                case "7":
                    noticeType = 6;
                    break;
                case "8":
                    noticeType = 7;
                    break;
            }
            // Index 2 (event code "3") selects the assignment-dismiss image, distinct from index
            // 0's assignment image.
            switch (noticeType) {
                case 0://巡更指派
                    holder.iconView.setImageResource(R.mipmap.message_patrol_assign);
                    break;
                case 1://巡更接受
                    holder.iconView.setImageResource(R.mipmap.message_patrol_agree);
                    break;
                case 2://巡更指派撤销
                    holder.iconView.setImageResource(R.mipmap.message_patrol_assign_dismiss);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.mipmap.message_patrol_event);
                    break;
                case 4:
                    holder.iconView.setImageResource(R.mipmap.message_patrol_please_fill_in);
                    break;
                case 5:
                    holder.iconView.setImageResource(R.mipmap.message_patrol_please_review);
                    break;
                case 6://巡更结束
                    holder.iconView.setImageResource(R.mipmap.message_patrol_end);
                    break;
                case 7://巡更开始
                    holder.iconView.setImageResource(R.mipmap.message_patrol_start);
                    break;
                default:
                    break;
            }
        }
        break;
        // Spare parts family: codes "1" to "8" map to 0 to 7, and anything else leaves the icon
        // unchanged.
        case "4": {//备件
            holder.arrowView.setVisibility(View.VISIBLE);
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
                case "4":
                    noticeType = 3;
                    break;
                case "5":
                    noticeType = 4;
                    break;
                case "6":
                    noticeType = 5;
                    break;
                case "7":
                    noticeType = 6;
                    break;
                case "8":
                    noticeType = 7;
                    break;
            }
            // Several indexes share images by falling through: 0 and 2 use message_parts_less, 1
            // and 3 use message_parts_more, and 5, 6 and 7 use message_parts_approval_finish. For
            // example, event_type "3" becomes 2 and shows message_parts_less.
            switch (noticeType) {
                case 0://短缺备件
                case 2://库存预警
                    holder.iconView.setImageResource(R.mipmap.message_parts_less);
                    break;
                case 1://积压备件
                case 3://呆滞预警
                    holder.iconView.setImageResource(R.mipmap.message_parts_more);
                    break;
                case 4://申购单待审核
                    holder.iconView.setImageResource(R.mipmap.message_parts_approval);
                    break;
                case 5://申购单审核通过
                case 6://申购单审核拒绝
                case 7://申购单升级
                    holder.iconView.setImageResource(R.mipmap.message_parts_approval_finish);
                    break;
                default:
                    break;
            }
        }
        break;
        // Codes "1" to "6" map to 0 to 5, each with its own maintenance_ image. For example, "5"
        // gives 4 and maintenance_over.
        case "5": {
            holder.arrowView.setVisibility(View.VISIBLE);
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
                case "4":
                    noticeType = 3;
                    break;
                case "5":
                    noticeType = 4;
                    break;
                case "6":
                    noticeType = 5;
                    break;
            }
            switch (noticeType) {
                case 0:
                    holder.iconView.setImageResource(R.mipmap.maintenance_no_accept);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.mipmap.maintenance_assign);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.mipmap.maintenance_assign_refuse);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.mipmap.maintenance_assign_agree);
                    break;
                case 4:
                    holder.iconView.setImageResource(R.mipmap.maintenance_over);
                    break;
                case 5:
                    holder.iconView.setImageResource(R.mipmap.maintenance_fault);
                    break;
                default:
                    break;
            }
        }
        break;
        // Families "6", "7" and "9" show one fixed icon and do not read event_type at all.
        case "6":
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.mipmap.message_defult);
            break;
        case "7":
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.mipmap.message_other);
            break;
        // Approval family: codes "1" to "13" map to 0 to 12, each with its own image. For example,
        // event_type "8" gives 7 and selects approve_back.
        case "8": {//审批
            holder.arrowView.setVisibility(View.VISIBLE);
            int noticeType = -1;
            String eventType = dataEntity.getEvent_type();
            switch (eventType) {
                case "1":
                    noticeType = 0;
                    break;
                case "2":
                    noticeType = 1;
                    break;
                case "3":
                    noticeType = 2;
                    break;
                case "4":
                    noticeType = 3;
                    break;
                case "5":
                    noticeType = 4;
                    break;
                case "6":
                    noticeType = 5;
                    break;
                case "7":
                    noticeType = 6;
                    break;
                case "8":
                    noticeType = 7;
                    break;
                case "9":
                    noticeType = 8;
                    break;
                case "10":
                    noticeType = 9;
                    break;
                case "11":
                    noticeType = 10;
                    break;
                case "12":
                    noticeType = 11;
                    break;
                case "13":
                    noticeType = 12;
                    break;
            }
            // Index 9 and index 10 both concern adoption but select different images,
            // approve_adopt_copy and approve_adopt.
            switch (noticeType) {
                case 0://抄送我
                    holder.iconView.setImageResource(R.mipmap.approve_copy_to);
                    break;
                case 1://发起人撤销
                    holder.iconView.setImageResource(R.mipmap.approve_send);
                    break;
                case 2://审批通过
                    holder.iconView.setImageResource(R.mipmap.approve_agree);
                    break;
                case 3://审批拒绝
                    holder.iconView.setImageResource(R.mipmap.approve_refuse);
                    break;
                case 4://审批退回
                    holder.iconView.setImageResource(R.mipmap.approve_return);
                    break;
                case 5://进入节点待签收
                    holder.iconView.setImageResource(R.mipmap.approve_sign);
                    break;
                case 6://进入节点待审批
                    holder.iconView.setImageResource(R.mipmap.approve_to_sign);
                    break;
                case 7://撤回
                    holder.iconView.setImageResource(R.mipmap.approve_back);
                    break;
                case 8://催办
                    holder.iconView.setImageResource(R.mipmap.approve_reminders);
                    break;
                case 9://已采纳抄送
                    holder.iconView.setImageResource(R.mipmap.approve_adopt_copy);
                    break;
                case 10://已采纳
                    holder.iconView.setImageResource(R.mipmap.approve_adopt);
                    break;
                case 11://完成
                    holder.iconView.setImageResource(R.mipmap.approve_finish);
                    break;
                case 12://下发子流程
                    holder.iconView.setImageResource(R.mipmap.approve_launch_child);
                    break;
                default:
                    break;
            }
        }
        break;
        case "9":
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.mipmap.message_charge);
            break;
    }
        // Returns the inflated or recycled view, now bound to the message at position.
        return convertView;
    }

    /**
     * 退出编辑模式
     *
     * @param isEditMode
     */
    public void quitEditMode(Boolean isEditMode) {
        // Same plain assignment as enterEditMode: the argument, not the method name, decides the
        // mode, so quitEditMode(true) turns edit mode on. Rows pick up the change on their next
        // getView.
        editMode = isEditMode;
    }
}
