/*
 * Shows one patrol task that is waiting for approval and lets the user pass or reject it. onCreate
 * binds the views, prepares the event list and the scroll listener, then asks for the task; the
 * activity's own onComplete gets that reply, keeps it in taskDetail, fills the summary, builds the
 * horizontal point strip and loads the first point. Each point request returns through
 * pointDetailCallback, which fills the point section, the check records built by
 * PatrolViewFactory, and the shared eventLists behind eventAdapter. The pass and fail buttons post
 * a decision through approveCallback, which closes the screen with a result code on success.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolPointAdapter2;
import com.quarevel.bxt.adapter.TaskPointEventAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.entity.TaskPointDetailEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.ScaleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitPatrolApproveTaskDetailActivity extends BaseActivity {
    private static final String TAG = "WaitPatrolApproveTaskDetailActivity";

    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.ll_line_unfold)
    LinearLayout mLlLineUnfold;
    @BindView(R.id.tv_line_unfold_name)
    TextView mTvLineUnfoldName;
    @BindView(R.id.scale_view)
    ScaleView mScaleView;
    @BindView(R.id.tv_line_order)
    TextView mTvLineOrder;
    @BindView(R.id.tv_line_name)
    TextView mTvLineName;
    @BindView(R.id.tv_line_department)
    TextView mTvLineDepartment;
    @BindView(R.id.tv_line_item)
    TextView mTvLineItem;
    @BindView(R.id.tv_patrol_total)
    TextView mTvPatrolTotal;
    @BindView(R.id.tv_already_finish)
    TextView mTvAlreadyFinish;
    @BindView(R.id.tv_abnormal)
    TextView mTvAbnormal;
    @BindView(R.id.tv_leak)
    TextView mTvLeak;
    @BindView(R.id.tv_execution_time_des)
    TextView mTvExecutionTimeDes;
    @BindView(R.id.tv_execution_person_des)
    TextView mTvExecutionPersonDes;
    @BindView(R.id.ll_line_detail)
    LinearLayout mLlLineDetail;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.order_num_des)
    TextView mOrderNumDes;
    @BindView(R.id.point_name_des)
    TextView mPointNameDes;
    @BindView(R.id.location_des)
    TextView mLocationDes;
    @BindView(R.id.patrol_type)
    TextView mPatrolType;
    @BindView(R.id.check_point_time_des)
    TextView mCheckPointTimeDes;
    @BindView(R.id.action_title)
    TextView mActionTitle;
    @BindView(R.id.action_line)
    View mActionLine;
    @BindView(R.id.patrol_action)
    IndexListView mPatrolAction;
    @BindView(R.id.tv_already_approve)
    TextView mTvAlreadyApprove;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.nested_scroll_view)
    ScrollView mNested;
    @BindView(R.id.ll_message_main)
    LinearLayout mLlMessageMain;
    @BindView(R.id.ll_approve)
    LinearLayout mLlApprove;
    @BindView(R.id.tv_task_des)
    TextView mTvTaskDes;
    @BindView(R.id.rl_patrol_miss_des)
    RelativeLayout mRlPatrolMissDes;
    @BindView(R.id.tv_patrol_miss_des)
    TextView mTvPatrolMissDes;
    /**
     * Replaced in onCreate by the "taskId" intent extra, so it is null there if the extra is
     * absent; it is used both to load the task and to approve it.
     */
    private String taskId = "";
    /**
     * Holds the same list object as eventLists, so the list must be changed in place and never
     * reassigned, or the adapter would keep showing the old one.
     */
    private TaskPointEventAdapter eventAdapter;
    private List<TaskPointDetailEntity.DataEntity.EventListsEntity> eventLists;
    /**
     * Null until the task reply arrives; loadPointDetail and fillPointDetail both read it, so no
     * point can be loaded before the task reply.
     */
    private PatrolTaskDetailEntity.DataEntity taskDetail;
    /**
     * Starts true, which treats the line detail panel as hidden at launch; both the header tap and
     * a drag on the scroll view flip it.
     */
    private boolean lineDetailCollapsed = true;
    /**
     * Built anew on each task reply from that task's point list; its click listener drives every
     * later point load.
     */
    private PatrolPointAdapter2 pointAdapter;

    /**
     * Reply handler for a single point's detail; every outcome, success or not, closes the loading
     * dialog first.
     */
    private ResponseCallback pointDetailCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(TAG, result);
            // An empty reply returns early and leaves the previous point's data on screen.
            if (TextUtils.isEmpty(result))
                return;
            TaskPointDetailEntity taskPointDetailEntity = new Gson().fromJson(result, TaskPointDetailEntity.class);
            // Only returncode "0" updates the screen, and only the first data element is used; any
            // other code is ignored without a message.
            if ("0".equals(taskPointDetailEntity.getReturncode())) {
                fillPointDetail(taskPointDetailEntity.getData().get(0));
                List<TaskPointDetailEntity.DataEntity.EventListsEntity> event_lists = taskPointDetailEntity.getData().get(0).getEvent_lists();
                // Clearing and refilling keeps the list instance that eventAdapter holds, so
                // notifyDataSetChanged sees the new events.
                eventLists.clear();
                eventLists.addAll(event_lists);
                // With no events the title, divider and list are all hidden, so the section takes
                // no space; the adapter is refreshed only when it has rows.
                if (eventLists.size() > 0) {
                    mPatrolAction.setVisibility(View.VISIBLE);
                    mActionLine.setVisibility(View.VISIBLE);
                    mActionTitle.setVisibility(View.VISIBLE);
                    eventAdapter.notifyDataSetChanged();
                } else {
                    mPatrolAction.setVisibility(View.GONE);
                    mActionLine.setVisibility(View.GONE);
                    mActionTitle.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Fills the collapsible header and the summary block from the task; opt_task_con carries the
     * per-task counts used for the numbers and the scale bar.
     */
    private void fillTaskDetail(PatrolTaskDetailEntity.DataEntity data) {
        PatrolLineDetailEntity.DataEntity.OptTaskConEntity opt_task_con = data.getOpt_task_con();
        //线路名称
        mTvLineUnfoldName.setText(data.getTask_name());
        mTvLineName.setText(data.getTask_name());
        //所属部门
        mTvLineDepartment.setText(data.getDepartment_name());
        //所属项目
        mTvLineItem.setText(data.getType_name());
        //描述
        mTvTaskDes.setText(data.getTask_desc());
        //巡检点总数
        mTvPatrolTotal.setText(String.valueOf(opt_task_con.getSum_num()));
        //已巡检
        mTvAlreadyFinish.setText(String.valueOf(opt_task_con.getFinish()));
        //点位缺失
        mTvLeak.setText(String.valueOf(opt_task_con.getMiss()));
        //异常问题
        int completed_no = data.getOpt_task_con().getCompleted_no();
        // The text is "(", a space, the label, then the number; with completed_no 12 the tail is
        // "12". The spans below depend on these fixed positions.
        String abnormal_tag = "( " + getString(R.string.patrol_abnormal) + completed_no + ")";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(abnormal_tag);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.patrol_abnormal, null);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The icon replaces the single character at index 1, the space after "(", so the bracket
        // stays visible and the icon sits inside it.
        stringBuilder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The black span starts at index 4, which is where the digits begin only when the label is
        // two characters long; for 12 it covers indexes 4 to 6. SPAN_EXCLUSIVE_INCLUSIVE makes
        // text added at its end take the colour too.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, 4 + (completed_no + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAbnormal.setText(stringBuilder);
        // Sum_num and finish arrive as strings and are parsed, while the other counts are ints; a
        // non-numeric string here throws NumberFormatException.
        double sum_num = Double.parseDouble(opt_task_con.getSum_num());
        double[] weight = new double[4];
        // A zero total skips the division and leaves every weight at 0.0 rather than NaN. With a
        // total of 10, unfinish_end 2, miss 1, unfinish_start 3 and finish 4, the array is [0.2,
        // 0.1, 0.3, 0.4], in that fixed order.
        if (sum_num != 0) {
            weight[0] = ((double) opt_task_con.getUnfinish_end()) / sum_num;
            weight[1] = ((double) opt_task_con.getMiss()) / sum_num;
            weight[2] = ((double) opt_task_con.getUnfinish_start()) / sum_num;
            weight[3] = ((double) Integer.parseInt(opt_task_con.getFinish())) / sum_num;
        }
        mScaleView.setScales(weight);
        //任务执行时间
        mTvExecutionTimeDes.setText(data.getStart_time_name() + " - " + data.getEnd_time_name());
        //执行人
        List<PatrolTaskDetailEntity.DataEntity.PatrolUserArrEntity> patrol_user_arr = data.getPatrol_user_arr();
        // Only the first executor's name is shown, and the list must have at least one entry.
        mTvExecutionPersonDes.setText(patrol_user_arr.get(0).getName());
    }

    /**
     * 填充点位具体信息
     */
    private void fillPointDetail(TaskPointDetailEntity.DataEntity data) {
        // Rbi_way "1" shows manual check, "2" shows NFC, and any other non-null value shows QR; a
        // null value leaves the text the previous point set.
        mOrderNumDes.setText(data.getSort());
        mPointNameDes.setText(data.getPoint_name());
        mLocationDes.setText(data.getPoint_place_name());
        if (data.getRbi_way() != null) {
            if (data.getRbi_way().equals("1")) {
                mPatrolType.setText(getString(R.string.patrol_check_hand));
            } else if (data.getRbi_way().equals("2")) {
                mPatrolType.setText("NFC");
            } else {
                mPatrolType.setText(getString(R.string.patrol_check_qr));
            }
        }

        //巡检时间
        int check_state = data.getCheck_state();
        // Colour and the missed-point row are reset before each point, because the same views are
        // reused for every point; without this a red label or a miss note from a missed point
        // would carry over.
        mCheckPointTimeDes.setTextColor(ContextCompat.getColor(this, R.color.black));
        mRlPatrolMissDes.setVisibility(View.GONE);
        // Check_state 1 is not started and 2 is in progress, 3 or 4 show the check time, and any
        // other value is drawn as a missed point in red. The miss note comes from the task's
        // miss_desc, not from the point data.
        if (check_state == 1) {
            mCheckPointTimeDes.setText(getString(R.string.patrol_no_start));
        } else if (check_state == 2) {
            mCheckPointTimeDes.setText(getString(R.string.patrol_working));
        } else if (check_state == 3 || check_state == 4) {
            mCheckPointTimeDes.setText(data.getCheck_time_name());
        } else {
            mCheckPointTimeDes.setText(getString(R.string.patrol_leak_check));
            mCheckPointTimeDes.setTextColor(ContextCompat.getColor(this, R.color.patrol_leak_check_red));
            mRlPatrolMissDes.setVisibility(View.VISIBLE);
            mTvPatrolMissDes.setText(taskDetail.getMiss_desc());
        }

        // The record section shows only when there is at least one check record.
        if (data.getPatrol_check_json() != null && data.getPatrol_check_json().size() > 0) {
            mLlMessageMain.setVisibility(View.VISIBLE);
        } else {
            mLlMessageMain.setVisibility(View.GONE);
        }

        // Old record views are removed first so points do not pile up; a null record list returns
        // after clearing and leaves the section empty.
        mLlMessage.removeAllViews();
        if (data.getPatrol_check_json() == null) {
            return;
        }
        View one;
        for (PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity check : data.getPatrol_check_json()) {
            // The first switch turns the record's type string into an index and the second builds
            // the matching view. Unknown types become -1 and add nothing, and a null check_type
            // makes the string switch throw NullPointerException.
            int checkState = -1;
            switch (check.getCheck_type()) {
                case "check_judge":
                    checkState = 0;
                    break;
                case "check_number":
                    checkState = 1;
                    break;
                case "check_params":
                    checkState = 2;
                    break;
                case "check_pic":
                    checkState = 3;
                    break;
                case "check_assign":
                    checkState = 4;
                    break;
                case "check_desc":
                    checkState = 5;
                    break;
                case "check_radio":
                    checkState = 6;
                    break;
                case "check_checkbox":
                    checkState = 7;
                    break;
                case "check_device_state":
                    checkState = 8;
                    break;
                case "check_file":
                    checkState = 9;
                    break;
                case "check_show":
                    checkState = 10;
                    break;
                case "check_textarea":
                    checkState = 11;
                    break;
                default:
                    checkState = -1;
                    break;
            }
            switch (checkState) {
                case 0:
                    // Every record view is labelled with the record's sort value turned into a
                    // string.
                    one = PatrolViewFactory.getInstance().getViewOne(this, String.valueOf(check.getSort()), check.getTitle(), check.getResult());
                    mLlMessage.addView(one);
                    break;
                case 1:
                    View two = PatrolViewFactory.getInstance().getViewTow(this, String.valueOf(check.getSort()), check.getTitle(), check.getResult(), check.getUnit(), check.getMax_value(), check.getMin_value());
                    mLlMessage.addView(two);
                    break;
                case 2:
                    View three = PatrolViewFactory.getInstance().getViewThree(this, String.valueOf(check.getSort()),
                            check.getCheck_object());
                    mLlMessage.addView(three);
                    break;
                case 3:
                    View four = PatrolViewFactory.getInstance().getViewFour(this, String.valueOf(check.getSort()), check.getTitle(), check.getPic_arr());
                    mLlMessage.addView(four);
                    break;
                case 4:
                    View five = PatrolViewFactory.getInstance().getViewFive(this, String.valueOf(check.getSort()),
                            check.getPic_arr(),check.getTitle());
                    mLlMessage.addView(five);
                    break;
                case 5:
                    View six = PatrolViewFactory.getInstance().getViewSix(this, String.valueOf(check.getSort()),
                            check.getResult());
                    mLlMessage.addView(six);
                    break;
                case 6:
                    // Radio and checkbox records share one factory method and differ only in the
                    // second argument, 1 for radio and 2 for checkbox; the other arguments are the
                    // same.
                    View seven = PatrolViewFactory.getInstance().getEnterViewSeven(this, 1, false, String.valueOf(check.getSort()),
                            check, 1, null);
                    mLlMessage.addView(seven);
                    break;
                case 7:
                    View eight = PatrolViewFactory.getInstance().getEnterViewSeven(this, 2, false, String.valueOf(check.getSort()),
                            check, 1, null);
                    mLlMessage.addView(eight);
                    break;
                case 8:
                    // The device-state view gets only the sort number and none of the record's
                    // content.
                    View afterEight = PatrolViewFactory.getInstance().createShowViewEight(this, String.valueOf(check.getSort()));
                    mLlMessage.addView(afterEight);
                    break;
                //文件不展示
                case 9:
                    // File records map to an index but add no view, so they never appear here.
                    break;
                case 10:
                    View ten = PatrolViewFactory.getInstance().getEnterViewTen(this, String.valueOf(check.getSort()),
                            check.getTitle(),check.getContent());
                    mLlMessage.addView(ten);
                    break;
                case 11:
                    View eleven = PatrolViewFactory.getInstance().getEnterViewElevenShow(this, String.valueOf(check.getSort()),
                            check.getTitle(),check.getResult());
                    mLlMessage.addView(eleven);
                    break;
            }
        }
    }

    /**
     * 加载点位巡检现场最新数据
     */
    private void loadPointDetail(int position) {
        // Position indexes the task's point list, which must hold that many points. The request
        // carries the task id and the point id, and its reply goes to pointDetailCallback.
        String task_id = taskDetail.getId();
        String point_id = taskDetail.getOpt_task_con().getPoint_lists().get(position).getPoint_id();
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().getTaskPoolPointDetail(getApplicationContext(), task_id, point_id, pointDetailCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything touches them, and initListeners must create
        // eventLists and eventAdapter before loadTaskDetail starts the request that leads to the
        // first point reply.
        setContentView(R.layout.activity_patrol_wait_approve_task_detail);

        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_task_detail));
        taskId = getIntent().getStringExtra("taskId");
        initListeners();
        loadTaskDetail();
    }

    /**
     * 收缩属性详情列表
     */
    @OnClick(R.id.ll_line_unfold)
    public void onClick() {
        // A click on the collapsed detail shows it and clears the flag; a click on the open
        // detail hides it again.
        if (lineDetailCollapsed) {
            // The arrow icon changes with the panel: pull-down while it is open, not-spread while
            // it is closed.
            mTvLineUnfoldName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.mipmap.patrol_pull_down), null);
            mLlLineDetail.setVisibility(View.VISIBLE);
        } else {
            mTvLineUnfoldName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.mipmap.patrol_not_spread), null);
            mLlLineDetail.setVisibility(View.GONE);
        }
        lineDetailCollapsed = !lineDetailCollapsed;
    }

    private void initListeners() {
        // The point strip scrolls sideways; its adapter is attached later, once the task reply
        // supplies the points.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        eventLists = new ArrayList<>();
        eventAdapter = new TaskPointEventAdapter(this, eventLists);
        mPatrolAction.setAdapter(eventAdapter);
        mPatrolAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Event_type "3" opens order detail, passing event_more as the order id and "7" as
                // intent_type; every other type opens the event detail by the event's id.
                TaskPointDetailEntity.DataEntity.EventListsEntity entity = eventLists.get(position);
                Intent intent;
                if (entity.getEvent_type().equals("3")) {
                    intent = new Intent(WaitPatrolApproveTaskDetailActivity.this, AllOrderDetailActivity.class);
                    intent.putExtra("order_id", entity.getEvent_more());
                    intent.putExtra("intent_type", "7");

                } else {
                    intent = new Intent(WaitPatrolApproveTaskDetailActivity.this, PatrolEventDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                }
                startActivity(intent);
            }
        });
        mNested.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag on the scroll view while the panel is open hides it with the popshow
                // animation, swaps the arrow back and flips the flag, so the next header tap opens
                // it again.
                if (event.getAction() == MotionEvent.ACTION_MOVE && mLlLineDetail.getVisibility() == View.VISIBLE) {
                    mLlLineDetail.setAnimation(AnimationUtils.loadAnimation(WaitPatrolApproveTaskDetailActivity.this, R.anim.popshow_anim));
                    mTvLineUnfoldName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(WaitPatrolApproveTaskDetailActivity.this, R.mipmap.patrol_not_spread), null);
                    mLlLineDetail.setVisibility(View.GONE);
                    lineDetailCollapsed = !lineDetailCollapsed;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
    }

    @Override
    public void onComplete(String result) {
        // Reply to the task request; loadTaskDetail passes this activity as the callback, so the
        // reply arrives here after the base class handles it. Only an empty body is checked, with
        // no returncode test.
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            PatrolTaskDetailEntity patrolTaskDetailEntity = new Gson().fromJson(result, PatrolTaskDetailEntity.class);
            taskDetail = patrolTaskDetailEntity.getData().get(0);
            // The approval state arrives as a string: 1 shows the passed label, 2 the rejected
            // label, and any other number shows the approve buttons instead. A non-numeric value
            // throws NumberFormatException.
            int approval_state = Integer.parseInt(taskDetail.getApproval_state());
            if (approval_state == 1) {//1 审核通过
                mTvAlreadyApprove.setVisibility(View.VISIBLE);
                mTvAlreadyApprove.setText(getString(R.string.patrol_already_approve_ok));
                mLlApprove.setVisibility(View.GONE);
            } else if (approval_state == 2) {//2未通过
                mTvAlreadyApprove.setVisibility(View.VISIBLE);
                mTvAlreadyApprove.setText(getString(R.string.patrol_already_approve_no));
                mLlApprove.setVisibility(View.GONE);
            } else {//未审核
                mTvAlreadyApprove.setVisibility(View.GONE);
                mLlApprove.setVisibility(View.VISIBLE);
            }
            // The summary is filled, then the first point is requested; the task must have at
            // least one point, because index 0 is used both here and for the selected mark.
            fillTaskDetail(taskDetail);
            loadPointDetail(0);
            // The first point is marked before the adapter is built, so the strip opens with it
            // selected, matching the detail that is loading.
            taskDetail.getOpt_task_con().getPoint_lists().get(0).setClicked(true);
            pointAdapter = new PatrolPointAdapter2(this, taskDetail.getOpt_task_con().getPoint_lists());
            mRecycleView.setAdapter(pointAdapter);
            pointAdapter.setOnItemClickListener(new PatrolPointAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped position goes to the adapter first, then the detail for that
                    // position is requested; each tap sends a new request.
                    pointAdapter.setPointClick(position);
                    createLoadingDialog(WaitPatrolApproveTaskDetailActivity.this, getString(R.string.load_ing));
                    loadPointDetail(position);
                }
            });
        }
    }

    private void loadTaskDetail() {
        // The empty third argument is sent as given; passing this as the callback routes the reply
        // to onComplete above.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getPatrolTaskDetail(this, taskId, "", this);
    }

    /**
     * Handles the pass or fail reply. On returncode "0" it shows a toast, sets refreshResultCode
     * as the result and finishes. Any other code keeps the screen open with the dialog closed, and
     * a parse error, including a missing returncode, is only printed.
     */
    private ResponseCallback approveCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("returncode").equals("0")) {
                        showShortToast(getString(R.string.approve_success));
                        // The result code lets the screen that started this one know the task list
                        // needs a refresh.
                        setResult(PatrolWaitTaskListFragment.refreshResultCode);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    @OnClick({R.id.tv_no_pass, R.id.tv_ok_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_pass:
                createLoadingDialog(this, getString(R.string.load_ing));
                // "2" rejects and "1" passes, the same values the approval state uses in
                // onComplete. fendianUserId is not declared in this class and is inherited.
                ShopApi.getInstatnce().approveTask(this, fendianUserId, taskId, "2", approveCallback);
                break;
            case R.id.tv_ok_pass:
                createLoadingDialog(this, getString(R.string.load_ing));
                ShopApi.getInstatnce().approveTask(this, fendianUserId, taskId, "1", approveCallback);
                break;
        }
    }
}
