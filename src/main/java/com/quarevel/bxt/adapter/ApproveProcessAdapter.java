/*
 * Renders an approval workflow as a vertical list of nodes, one row per DataEntity, with a marker
 * whose connecting lines and colors depend on each node's position and state. Each bound row shows
 * the node name and state, the sign type and joined approver names, and, when the node has opinion
 * records, a nested OptionListAdapter that lists them. The nested adapter collapses more than two
 * records to the first and last, and writes the expand flag back into the shared entity so
 * rebinding keeps it. Clicks on the approver area are reported through MemberListClickListener
 * with the node position.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveProcessEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.widgets.ApprovePointMarker;
import com.quarevel.bxt.widgets.CircleImageView;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.List;

public class ApproveProcessAdapter extends RecyclerView.Adapter<ApproveProcessAdapter.NodeViewHolder> {

    /**
     * Held by reference, not copied: the outer adapter reads nodes from it, and each
     * OptionListAdapter writes expand flags into its elements.
     */
    private List<ApproveProcessEntity.DataEntity> entities;
    private Context context;

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches the approver click
     * handler only when this is non-null.
     */
    private MemberListClickListener listener;

    //当前数据
    private ApproveProcessEntity.DataEntity currentEntity;

    public ApproveProcessAdapter(Context context, List<ApproveProcessEntity.DataEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        // One row per node, with no header or footer rows.
        return entities.size();
    }

    @Override
    public void onBindViewHolder(NodeViewHolder holder, final int position) {

        currentEntity = entities.get(position);

        //控制流程点上下连线的显示
        ApprovePointMarker marker = holder.marker;

        // The first node draws no line above it and the last draws none below, so a single-node
        // list draws neither.
        if (position == 0) {
            marker.setDrawTopLine(false);
        } else {
            marker.setDrawTopLine(true);
        }

        if (position == entities.size() - 1) {
            holder.marker.setDrawBottomLine(false);
        } else {
            holder.marker.setDrawBottomLine(true);
        }

        //控制流程点颜色为蓝色
        holder.marker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));

        //控制流程线颜色为蓝色
        holder.marker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));

        //显示当前流程名称
        holder.nodeNameView.setText(currentEntity.getNode_name());

        //审批的状态
        if (!TextUtils.isEmpty(currentEntity.getState_name())) {
            // A non-empty state name is shown in parentheses, e.g. "(abc)"; the switch below can
            // still clear it.
            holder.stateView.setText("(" + currentEntity.getState_name() + ")");
        } else {
            holder.stateView.setText("");
        }

        //控制流程的控件显示
        if (position != entities.size() - 1 && "0".equals(entities.get(position + 1).getState())) {
            holder.marker.setLineStyle(true);
        } else {
            holder.marker.setLineStyle(false);
        }

        // Runs after the default blue colors and the state text are set, so each case only
        // overrides what differs; the default case also overrides the line style chosen above.
        switch (currentEntity.getState()) {
            case "0"://虚线
                // State "0" replaces the blue circle with approval_process_line and blanks the
                // state text set earlier.
                holder.marker.setCircleColor(ContextCompat.getColor(context, R.color.approval_process_line));
                holder.stateView.setText("");//0的时候显示null所以隐藏掉
                break;
            case "1"://等待执行
                // These cases change only the state text color; the circle and line stay blue.
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.wheel_view));
                break;
            case "2"://当前审批
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.patrol_text));
                break;
            case "16"://进入子流程
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.patrol_working_yellow));
                break;
            case "5"://跳过
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.patrol_gray));
                break;
            case "8"://发起
            // Both "8" and "9" share one text color.
            case "9"://提交
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.approval_state_faqi));
                break;
            case "3"://退回
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.approval_state_back));
                break;
            default:
                //默认虚线
                holder.marker.setCircleColor(ContextCompat.getColor(context, R.color.approval_process_line));
                holder.marker.setLineStyle(true);
                break;
        }

        //会签或者或签
        if ("1".equals(currentEntity.getApproval_way_type())) {
            holder.memberLayout.setVisibility(View.VISIBLE);
            holder.signatureTypeView.setText(context.getString(R.string.approve_orsign));
            holder.signatureNumView.setVisibility(View.VISIBLE);
            holder.signatureNumView.setText("(" + currentEntity.getApproval_way_user_num() + ")");
        } else if ("0".equals(currentEntity.getApproval_way_type())) {
            holder.memberLayout.setVisibility(View.VISIBLE);
            holder.signatureTypeView.setText(context.getString(R.string.approve_countersign));
            holder.signatureNumView.setVisibility(View.GONE);
        } else {
            holder.memberLayout.setVisibility(View.GONE);
        }

        //会签人名字展示和箭头是否展示
        if (currentEntity.getApproval_user_info() != null && currentEntity.getApproval_user_info().size() > 0) {

            //通过util类转化成逗号分隔的String类型
            List<String> list = new ArrayList<>();
            // Collects one name per approver; the names are joined by ListUtils and split back on
            // commas before display.
            for (int i = 0; i < currentEntity.getApproval_user_info().size(); i++) {
                list.add(currentEntity.getApproval_user_info().get(i).getName());
            }
            String[] splitStr = ListUtils.listToString(list).split(",");

            //拼接字符串为 姓名,姓名
            StringBuilder stringBuilder = new StringBuilder();
            // One name gives "A "; two or more give only the first two as "A,B ", and the total is
            // added below when there are more than two.
            if (splitStr.length == 1) {
                stringBuilder.append(splitStr[0] + " ");
            } else {
                for (int i = 0; i < splitStr.length; i++) {
                    if (i < splitStr.length) {
                        if (i == 0) {
                            stringBuilder.append(splitStr[i]);
                            stringBuilder.append(",");
                        } else if (i == 1) {
                            stringBuilder.append(splitStr[i] + " ");
                        }
                    }
                }
            }


            // With more than two names the approval_select_person_res string, formatted with the
            // total count, is appended after "A,B ".
            if (splitStr.length > 2) {
                String advancedString = stringBuilder.toString() + context.getString(R.string.approval_select_person_res, splitStr.length);
                SpannableStringBuilder styleBuilder = new SpannableStringBuilder(advancedString);
                // Colors the count digits, which the span takes to end one character before the
                // string's end: with 12 names and a 30-char string, start = 30 - 1 - 2 = 27 and
                // end = 29, so characters 27 and 28.
                styleBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_text)), advancedString.length() - 1 - String.valueOf(splitStr.length).length(), advancedString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.signatureMemberView.setText(styleBuilder);
            } else {
                holder.signatureMemberView.setText(stringBuilder.toString());
            }

            holder.arrowView.setVisibility(View.VISIBLE);

            if (listener != null) {
                // The handler reports the position captured when this row was bound.
                holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onMemberListClick(view, position);
                    }
                });
            }

        } else {
            // With no approvers, power type "1" leaves the member text empty; any other value
            // shows the select_approval_people prompt.
            if ("1".equals(currentEntity.getApproval_power_type())) {
                holder.signatureMemberView.setText("");
            } else {
                holder.signatureMemberView.setText(context.getString(R.string.select_approval_people));
            }
            // INVISIBLE keeps the arrow's space so the row layout does not shift, and the click
            // handler is removed.
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.memberLayout.setOnClickListener(null);
        }

        if (currentEntity.getOpt_lists() != null && currentEntity.getOpt_lists().size() > 0) {

            // A new nested adapter is created on every bind and given this node's index, so it
            // reads its records straight from entities.
            OptionListAdapter adapter = new OptionListAdapter(position);
            holder.memberListView.setAdapter(adapter);

            holder.memberListLayout.setVisibility(View.VISIBLE);

        } else {
            // The records section is hidden when the list is null or empty.
            holder.memberListLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_approve_process, parent, false);
        return new NodeViewHolder(view);
    }

    /**
     * Looks up each child view of an inflated row once, so later binds reuse the references.
     */
    class NodeViewHolder extends RecyclerView.ViewHolder {

        //画的圆
        ApprovePointMarker marker;
        //节点
        TextView nodeNameView;
        //状态
        TextView stateView;
        //会签,或签
        TextView signatureTypeView;
        //选择会签人
        TextView signatureMemberView;
        RelativeLayout memberLayout;
        //或签功能
        TextView signatureNumView;
        //会签人列表
        RelativeLayout memberListLayout;
        IndexListView memberListView;
        //会签人右箭头
        ImageView arrowView;

        public NodeViewHolder(View itemView) {
            super(itemView);
            marker = (ApprovePointMarker) itemView.findViewById(R.id.maker);
            nodeNameView = (TextView) itemView.findViewById(R.id.tv_node_name);
            stateView = (TextView) itemView.findViewById(R.id.tv_node_state);
            signatureTypeView = (TextView) itemView.findViewById(R.id.tv_signature_type);
            signatureMemberView = (TextView) itemView.findViewById(R.id.tv_signature_member);
            memberLayout = (RelativeLayout) itemView.findViewById(R.id.rl_member);
            signatureNumView = (TextView) itemView.findViewById(R.id.tv_signature_num);
            memberListLayout = (RelativeLayout) itemView.findViewById(R.id.rl_member_list);
            memberListView = (IndexListView) itemView.findViewById(R.id.lv_member_list);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }


    /**
     * 审批人员列表
     */
    public class OptionListAdapter extends BaseAdapter {

        /**
         * Holds only the records currently shown, which is a subset of the node's opt_lists when
         * collapsed.
         */
        private List<ApproveProcessEntity.DataEntity.OptListsEntity> optLists = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * Index of the node in entities; getView's own position parameter shadows it and means the
         * row index in optLists.
         */
        private int position;

        public OptionListAdapter(int position) {
            this.inflater = LayoutInflater.from(context);
            this.position = position;

            // Must run before the list asks for getCount, or the adapter would report zero rows.
            updateVisibleOptions();
        }

        /**
         * More than two records while not expanded keep only the first and last, e.g. 5 records
         * show items 0 and 4; expanded, or two or fewer, show all.
         */
        private void updateVisibleOptions() {
            optLists.clear();
            int size = entities.get(position).getOpt_lists().size();
            if (size > 2 && !entities.get(position).getExpand()) {
                optLists.add(entities.get(position).getOpt_lists().get(0));
                optLists.add(entities.get(position).getOpt_lists().get(size - 1));

            } else {
                optLists.addAll(entities.get(position).getOpt_lists());
            }
        }


        @Override
        public int getCount() {
            return optLists.size();
        }

        @Override
        public Object getItem(int position) {
            return optLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ChildViewHolder childHolder;

            if (convertView == null) {

                // Rows are inflated once and reused via the view tag, which carries their
                // ChildViewHolder.
                convertView = inflater.inflate(R.layout.item_approve_process_child, null);
                childHolder = new ChildViewHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }

            //子条目数据
            final ApproveProcessEntity.DataEntity.OptListsEntity optListsEntity = optLists.get(position);

            //加载用户头像
            BXTImageLoader.setImageView(optListsEntity.getUser_info().getHead_pic(), childHolder.avatar);
            //用户姓名
            childHolder.nameView.setText(optListsEntity.getUser_info().getName());

            //备注和意见状态
            if (optListsEntity.getReason() != null && !"".equals(optListsEntity.getReason())) {
                // A non-empty reason is appended to the log text as "log: reason"; otherwise only
                // the log text is shown.
                childHolder.remarksView.setText(optListsEntity.getLog() + ": " + optListsEntity.getReason());
            } else {
                childHolder.remarksView.setText(optListsEntity.getLog());
            }

            //显示时间
            childHolder.timeView.setText(optListsEntity.getCreate_date());

            //显示部门
            childHolder.departmentView.setText("(" + optListsEntity.getUser_info().getFrom_name() + ")");

            //是否显示代行隐藏掉
            if ("".equals(optListsEntity.getEntrust_user_info().getName())) {
                // The proxy label is hidden when the entrusted user's name is the empty string and
                // shown with the 【代】 prefix otherwise.
                childHolder.agentView.setVisibility(View.GONE);
            } else {
                childHolder.agentView.setText("【代】 " + optListsEntity.getEntrust_user_info().getName());
                childHolder.agentView.setVisibility(View.VISIBLE);
            }

            // With more than two records, only row 0 shows the expand icon; collapsed, it shows
            // the dashed line and approve_open, and expanded, it hides the line and shows
            // approve_close.
            if (entities.get(this.position).getOpt_lists().size() > 2) {
                if (position == 0) {
                    //展开收起选项
                    childHolder.expandIcon.setVisibility(View.VISIBLE);

                    if (!entities.get(this.position).getExpand()) {
                        //虚线显示
                        childHolder.dashedLine.setVisibility(View.VISIBLE);
                        //图标改变
                        childHolder.expandIcon.setImageResource(R.mipmap.approve_open);
                    } else {
                        //隐藏
                        childHolder.dashedLine.setVisibility(View.INVISIBLE);
                        //图标改变
                        childHolder.expandIcon.setImageResource(R.mipmap.approve_close);
                    }
                } else if (position == optLists.size() - 1) {
                    //虚线隐藏
                    childHolder.dashedLine.setVisibility(View.GONE);
                    //展开收起图标隐藏
                    childHolder.expandIcon.setVisibility(View.GONE);

                } else {
                    //隐藏掉
                    childHolder.expandIcon.setVisibility(View.GONE);
                    //虚线隐藏
                    childHolder.dashedLine.setVisibility(View.INVISIBLE);
                }
            } else {
                // With a single record, both decorations are gone; with two, row 1 hides both and
                // row 0 keeps the dashed line's space as INVISIBLE.
                if (entities.get(this.position).getOpt_lists().size() == 1) {
                    //隐藏掉
                    childHolder.expandIcon.setVisibility(View.GONE);
                    //虚线隐藏
                    childHolder.dashedLine.setVisibility(View.GONE);
                } else {
                    if (position == 1) {
                        //虚线隐藏
                        childHolder.dashedLine.setVisibility(View.GONE);
                        //展开收起图标隐藏
                        childHolder.expandIcon.setVisibility(View.GONE);
                    } else {
                        //隐藏掉
                        childHolder.expandIcon.setVisibility(View.GONE);
                        //虚线隐藏
                        childHolder.dashedLine.setVisibility(View.INVISIBLE);
                    }
                }
            }

            //点击展开收起
            childHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                // The handler is set on every row's expandLayout, so tapping it in any row toggles
                // the node.
                @Override
                public void onClick(View view) {
                    // Flips the expand flag stored on the node entity so the state survives a
                    // rebind of the outer row.
                    if (entities.get(OptionListAdapter.this.position).getExpand()) {
                        entities.get(OptionListAdapter.this.position).setExpand(false);
                    } else {
                        entities.get(OptionListAdapter.this.position).setExpand(true);
                    }

                    // The visible list must be rebuilt before notifying, or the list would redraw
                    // the old subset.
                    updateVisibleOptions();

                    // Refreshes only this nested list; the outer RecyclerView is not notified.
                    notifyDataSetChanged();

                }
            });

            return convertView;
        }

        /**
         * Caches the child views of one record row; it is stored as that row view's tag.
         */
        class ChildViewHolder {
            //用户头像
            CircleImageView avatar;
            //虚线
            ImageView dashedLine;
            //展开或者收起
            ImageView expandIcon;
            //姓名
            TextView nameView;
            //部门
            TextView departmentView;
            //是否代行
            TextView agentView;
            //审批的状态 有备注的情况显示 状态: 备注 无 状态显示
            TextView remarksView;
            //时间
            TextView timeView;
            RelativeLayout expandLayout;

            public ChildViewHolder(View view) {
                //用户头像
                avatar = (CircleImageView) view.findViewById(R.id.civ_head);
                //虚线
                dashedLine = (ImageView) view.findViewById(R.id.iv_dashed);
                //展开或者收起
                expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
                //姓名
                nameView = (TextView) view.findViewById(R.id.tv_name);
                //部门
                departmentView = (TextView) view.findViewById(R.id.tv_department);
                //是否代行
                agentView = (TextView) view.findViewById(R.id.tv_dai);
                //审批的状态 有备注的情况显示 状态: 备注 无 状态显示
                remarksView = (TextView) view.findViewById(R.id.tv_remarks);
                //时间
                timeView = (TextView) view.findViewById(R.id.tv_time);
                //收起展开
                expandLayout = (RelativeLayout) view.findViewById(R.id.rl_expand);
            }
        }

    }

    /**
     * Sets the listener the rows read when binding; rows already bound keep their earlier handler
     * state until rebound.
     */
    public void setOnRecyclerViewListener(MemberListClickListener listener) {
        this.listener = listener;
    }

    public interface MemberListClickListener {
        /**
         * Here position is the node's adapter position at bind time, usable as an index into the
         * list passed to the constructor.
         */
        public void onMemberListClick(View view, int position);
    }
}
