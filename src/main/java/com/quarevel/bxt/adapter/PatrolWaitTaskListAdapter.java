/*
 * Fills ListView rows with patrol tasks from the inherited items list, and lets the caller pick
 * tasks and read back the picks. getView colors each row by its timeout value, shows the executor
 * or approver name depending on mode, shows a download icon for some approver rows, and draws
 * either a selection mark or a plain heading icon. setStartApprove and setStopApprove switch
 * selectMode and redraw. While it is on, tapping a row flips the entity's choose flag, redraws and
 * calls ChangeListener, after which the caller can read the counts and id strings. Download taps
 * pass the row position to the DownloadListener2 given through setOnDownloadListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity.DataEntity;

import java.util.List;

public class PatrolWaitTaskListAdapter extends BaseListAdapter<PatrolLineDetailEntity.DataEntity,ListView> {

    /**
     * May stay null; a download tap is then ignored.
     */
    private DownloadListener2 downloadListener;
    /**
     * Starts false; decides both the order code icon and whether a tap on the select area toggles
     * the row.
     */
    private boolean selectMode;
    private LayoutInflater inflater;
    /**
     * Called after every selection toggle so the caller can refresh counts taken from this
     * adapter.
     */
    private ChangeListener changeListener;
    /**
     * Any value other than 1 or 2 hides the person row and the download icon.
     */
    private int mode;//1为执行人；2为审批人

    /**
     * The inflater is taken from the given context; selection mode starts off and no download
     * listener is set until setOnDownloadListener.
     */
    public PatrolWaitTaskListAdapter(Context pContext, List<PatrolLineDetailEntity.DataEntity> pData, int pMode,ChangeListener pChangeListener) {
        super(pContext, pData);
        this.inflater = LayoutInflater.from(pContext);
        this.changeListener = pChangeListener;
        this.mode = pMode;
    }

    /**
     * 获取选中且有漏巡的任务id，逗号拼接
     */
    public String getHasMissTaskIds() {
        String temp = "";
        for (int i = 0; i < items.size(); i++) {
            DataEntity entity = items.get(i);
            // An entry is skipped when it is not chosen, has no missed points, or its id is
            // already listed; the leading comma keeps id 12 from matching inside "112,". Example:
            // chosen ids 5 (miss 2), 7 (miss 0), 5 (miss 1) give "5,".
            if (!entity.isChoose() || entity.getOpt_task_con().getMiss() <= 0 || ("," + temp).contains("," + entity.getId() + ",")) {
                continue;
            }
            temp = temp + entity.getId() + ",";
        }
        // Returning early keeps substring from running with an end index of -1 when nothing
        // matched.
        if (temp.equals("")) {
            return temp;
        }
        // Drops the trailing comma, so "5,9," becomes "5,9".
        return temp.substring(0, temp.length() - 1);
    }

    /**
     * @return 获取选中的有漏巡的条数
     */
    public int getMissSelectNum() {
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            DataEntity entity = items.get(i);
            // Unlike getHasMissTaskIds, duplicates are not removed here, so two chosen entries
            // with the same id count twice.
            if (entity.isChoose() && entity.getOpt_task_con().getMiss() > 0) {
                num++;
            }
        }
        return num;

    }

    /**
     * 获得选中的条数
     */
    public int getSelectNum() {
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            // Counts every chosen entry, including ones that repeat an id.
            if (items.get(i).isChoose()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 获得任务id拼接字符串，逗号隔开
     */
    public String getTaskIds() {
        String temp = "";
        for (int i = 0; i < items.size(); i++) {
            DataEntity entity = items.get(i);
            // Same comma-wrapped duplicate check as in getHasMissTaskIds, without the missed-point
            // test.
            if (!entity.isChoose() || ("," + temp).contains("," + entity.getId() + ",")) {
                continue;
            }
            temp = temp + entity.getId() + ",";
        }
        if (temp.equals("")) {
            return temp;
        }
        return temp.substring(0, temp.length() - 1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row keeps its holder in the view tag, so the lookups happen once per inflated
        // row.
        if (convertView == null) {
            // Inflated without a parent, so the row is created detached and the list attaches it.
            convertView = inflater.inflate(R.layout.item_patrol_wait_task, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Timeout 2 grays the texts and shows the timeout label; any other value restores the
        // normal colors. Both branches set the same views, so a recycled row never keeps a
        // previous row's colors.
        if (items.get(position).getTimeout() == 2) {

            vh.mTvOrderCode.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mPlanTime.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvTime.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTaskName.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mPatrolType.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mLineDepartment.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTaskDes.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvTaskName.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvPartolType.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvLineDepartment.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvTaskDes.setTextColor(ContextCompat.getColor(context,R.color.gray));
            vh.mTvTimeout.setVisibility(View.VISIBLE);
        } else {
            vh.mTvOrderCode.setTextColor(ContextCompat.getColor(context,R.color.blue_text));
            vh.mPlanTime.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvTime.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTaskName.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mPatrolType.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mLineDepartment.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTaskDes.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvTaskName.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvPartolType.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvLineDepartment.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvTaskDes.setTextColor(ContextCompat.getColor(context,R.color.black));
            vh.mTvTimeout.setVisibility(View.GONE);
        }

        // Either list may be null or empty; both are checked before the first name is read.
        List<DataEntity.ApprovalUserArrEntity> approval_user_arr = items.get(position).getApproval_user_arr();//审批人
        List<DataEntity.PatrolUserArrEntity> patrol_user_arr = items.get(position).getPatrol_user_arr();//执行人

        // Hidden up front so that only states 4 and 5 with a non-empty list show the person, and a
        // recycled row does not keep a name from another task.
        vh.mTvCheckPerson.setVisibility(View.GONE);
        vh.mCheckPerson.setVisibility(View.GONE);
        // Executor mode labels the row with the first patrol user; only index 0 is shown even when
        // several exist.
        if (mode == 1) {//执行人
            if ("4".equals(items.get(position).getState()) || "5".equals(items.get(position).getState())) {
                vh.mTvCheckPerson.setVisibility(View.VISIBLE);
                vh.mCheckPerson.setVisibility(View.VISIBLE);
                if (patrol_user_arr != null && patrol_user_arr.size() > 0) {
                    vh.mCheckPerson.setText(context.getString(R.string.patrol_execute_person));
                    vh.mTvCheckPerson.setText(items.get(position).getPatrol_user_arr().get(0).getName());
                } else {
                    vh.mCheckPerson.setVisibility(View.GONE);
                    vh.mTvCheckPerson.setVisibility(View.GONE);
                }
            }

        } else if (mode == 2) {//审批人
            // Approver mode repeats the same rule but reads the first approval user and uses the
            // check_man label.
            if ("4".equals(items.get(position).getState()) || "5".equals(items.get(position).getState())) {
                vh.mTvCheckPerson.setVisibility(View.VISIBLE);
                vh.mCheckPerson.setVisibility(View.VISIBLE);
                if (approval_user_arr != null && approval_user_arr.size() > 0) {
                    vh.mCheckPerson.setText(context.getString(R.string.check_man));
                    vh.mTvCheckPerson.setText(items.get(position).getApproval_user_arr().get(0).getName());
                } else {
                    vh.mCheckPerson.setVisibility(View.GONE);
                    vh.mTvCheckPerson.setVisibility(View.GONE);
                }
            }
        } else {
            vh.mTvCheckPerson.setVisibility(View.GONE);
            vh.mCheckPerson.setVisibility(View.GONE);
        }
        if (mode == 2) {
            // The icon appears only when timeout is 1, state is "3" and the task is not yet
            // downloaded; for example timeout 2 with state "3" hides it.
            if (items.get(position).getTimeout() == 1 && "3".equals(items.get(position).getState()) && !items.get(position).getDownload_state()) {
                vh.mIvDownload.setVisibility(View.VISIBLE);
            } else {
                vh.mIvDownload.setVisibility(View.GONE);
            }
        } else {
            vh.mIvDownload.setVisibility(View.GONE);
        }

        // Set again on each bind so the captured position belongs to the row now shown in this
        // recycled view.
        vh.mIvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.OnDownload(position);
                }
            }
        });

        // Shown as "start - end" from the two time names.
        vh.mTvTime.setText(items.get(position).getStart_time_name() + " - " + items.get(position).getEnd_time_name());
        vh.mTvOrderCode.setText(items.get(position).getOrderid());
        vh.mTvTaskName.setText(items.get(position).getTask_name());
        vh.mTvPartolType.setText(items.get(position).getType_name());
        vh.mTvLineDepartment.setText(items.get(position).getDepartment_name());
        vh.mTvTaskDes.setText(items.get(position).getTask_desc());

        // rbi_mode "1" selects the no-order text; any other value, null included, selects the
        // in-order text. Within each, timeout 2 picks the timeout icon.
        if ("1".equals(items.get(position).getRbi_mode())) {
            vh.mTvLineOrder.setText(context.getText(R.string.patrol_patrol_no_order));
            if (items.get(position).getTimeout() == 2) {
                vh.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_disorder_timeout), null, null, null);
            } else {
                vh.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_disorderly), null, null, null);
            }
        } else {
            vh.mTvLineOrder.setText(context.getString(R.string.patrol_patrol_well_order));
            if (items.get(position).getTimeout() == 2) {
                vh.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_order_timeout), null, null, null);
            } else {
                vh.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_orderly), null, null, null);
            }
        }
        // The state label is visible only for state "2".
        if (items.get(position).getState().equals("2")) {
            vh.mTvState.setVisibility(View.VISIBLE);
        } else {
            vh.mTvState.setVisibility(View.GONE);
        }
        // In selection mode the order code's left icon shows whether the task is chosen; otherwise
        // it shows the heading icon.
        if (selectMode) {
            if (items.get(position).isChoose()) {
                vh.mTvOrderCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_choice), null, null, null);
            } else {
                vh.mTvOrderCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_no_choice), null, null, null);
            }
            // Clicks are handled on the select area, not on the whole row.
            vh.mRlSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the listener from an earlier bind stays
                    // attached after setStopApprove; this keeps such taps from changing anything.
                    if (selectMode) {
                        items.get(position).setChoose(!items.get(position).isChoose());
                        // Redraws first so the choice icon updates, then tells the caller, whose
                        // counts already reflect the flipped flag.
                        notifyDataSetChanged();
                        if (changeListener != null) {
                            changeListener.OnChange();
                        }
                    }
                }
            });
        } else {
            vh.mTvOrderCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_heading), null, null, null);
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns download taps off.
     */
    public void setOnDownloadListener(DownloadListener2 pDownloadListener) {
        downloadListener = pDownloadListener;
    }

    /**
     * Turns on selection and redraws so every visible row shows its choice icon.
     */
    public void setStartApprove() {
        selectMode = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves each entity's choose flag as it was; only the icons and tap handling change.
     */
    public void setStopApprove() {
        selectMode = false;
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind from the row view, through the matching binding class.
     */
    static class ViewHolder {
        TextView mPlanTime;
        TextView mTvTime;
        TextView mTvOrderCode;
        TextView mTvTaskName;
        TextView mTvLineOrder;
        TextView mTvPartolType;
        TextView mTvState;
        TextView mTvLineDepartment;
        TextView mTvTaskDes;
        RelativeLayout mRlSelect;
        TextView mTaskName;
        TextView mPatrolType;
        TextView mLineDepartment;
        TextView mTaskDes;
        TextView mTvTimeout;
        TextView mTvCheckPerson;
        TextView mCheckPerson;
        ImageView mIvDownload;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the caller to react after a row's selection flips.
     */
    public interface ChangeListener {
        void OnChange();
    }

    /**
     * Receives the adapter position of the row whose download icon was tapped.
     */
    public interface DownloadListener2 {
        void OnDownload(int position);
    }
}
