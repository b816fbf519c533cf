/*
 * Shows one patrol route's task lines for a given date and lets the user drill into a single
 * checkpoint's recorded results and events. The route summary header comes from intent extras. The
 * line list is paged through ShopApi, with the activity itself as the callback, so its onComplete
 * and error overrides fill lineList. Tapping a point in a line copies that line's points into
 * pointList, records selectedLinePosition and requests point detail through pointDetailCallback,
 * which fills the sliding detail panel. setupViews must run before loadLineDetail because it
 * builds the adapters and eventList that both callbacks write into.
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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolLineAdapter;
import com.quarevel.bxt.adapter.PatrolPointAdapter;
import com.quarevel.bxt.adapter.TaskPointEventAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.entity.TaskPointDetailEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.ScaleView;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity serves as the XListView listener for pull-to-refresh and load-more. It is also
 * passed as the callback in loadLineDetail, so its onComplete, onError, onException and onFailure
 * overrides receive the line-list response.
 */
public class LineDetailActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Row holding the missed-check description; only the fallback check_state branch of
     * fillPointDetail makes it visible.
     */
    @BindView(R.id.ll_patrol_miss_des)
    RelativeLayout mRlPatrolMissDes;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_line_name)
    TextView mTvLineName;
    /**
     * Shown while the point detail panel is open; onClick checks its visibility when deciding
     * whether to close the panel.
     */
    @BindView(R.id.iv_cancel)
    LinearLayout mFloatView;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_message_main)
    LinearLayout mLlMessageMain;
    @BindView(R.id.mv_patrol_action_line)
    View mActionLine;
    @BindView(R.id.tv_order_num_des)
    TextView mOrderNumDes;
    @BindView(R.id.tv_checkpoint)
    TextView mPointNameDes;
    @BindView(R.id.tv_location_des)
    TextView mLocationDes;
    /**
     * Paged list of line tasks; it is hidden while the point panel is open and shown again by
     * hidePatrolContent.
     */
    @BindView(R.id.lv_line_task)
    XListView mLvLineTask;
    @BindView(R.id.tv_patrol_miss_des)
    TextView mTvPatrolMissDes;
    /**
     * Expanded route header; it is always toggled opposite to mLlLineUnfold.
     */
    @BindView(R.id.ll_linear_status)
    LinearLayout mLlLineStatus;
    /**
     * Collapsed header strip shown in place of mLlLineStatus.
     */
    @BindView(R.id.ll_line_unfold)
    LinearLayout mLlLineUnfold;
    /**
     * Scrollable point detail panel, animated in on a point tap and out in hidePatrolContent.
     */
    @BindView(R.id.ll_patrol_content)
    ScrollView mLlPatrolContent;
    /**
     * Event list under the point detail; it is hidden together with its title and divider when the
     * point has no events.
     */
    @BindView(R.id.lv_patrol_action)
    IndexListView mPatrolAction;
    @BindView(R.id.tv_check_type)
    TextView mPatrolType;
    @BindView(R.id.tv_check_point_time)
    TextView mCheckPointTimeDes;
    @BindView(R.id.tv_action_title)
    TextView mActionTitle;
    /**
     * Horizontal strip of the points of the currently selected line.
     */
    @BindView(R.id.recycleview_title)
    RecyclerView mRecycleView;

    /**
     * First visible row seen by the previous onScroll call; a larger new value means the list
     * moved down.
     */
    private int lastFirstVisibleItem;
    /**
     * True only during touch scrolling or a fling, so onScroll can tell user scrolling from layout
     * passes.
     */
    private boolean isScrolling;
    private PatrolPointAdapter pointAdapter;
    private PatrolLineAdapter lineAdapter;
    /**
     * Backing list of lineAdapter; page 1 replaces its contents and later pages append to it.
     */
    private List<PatrolLineDetailEntity.DataEntity> lineList;
    /**
     * Backing list of pointAdapter, refilled from the tapped line's point_lists.
     */
    private List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> pointList;
    /**
     * Next page to request. It starts at 1, is incremented only after a successful page and is
     * reset by onRefresh.
     */
    private int pageNum = 1;
    private String date;
    /**
     * Index into lineList of the line whose point was last tapped. The point strip and the
     * missed-check description both read it.
     */
    private int selectedLinePosition;
    private TaskPointEventAdapter eventAdapter;
    /**
     * Backing list of eventAdapter; it is created in setupViews and refilled by
     * pointDetailCallback.
     */
    private List<TaskPointDetailEntity.DataEntity.EventListsEntity> eventList;
    ScaleView scaleView;
    TextView tvLineOrder;
    private String routeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_line_detail);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_line_detail));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The lists are created before setupViews because the adapters keep these exact instances
        // and only see later changes through notifyDataSetChanged.
        lineList = new ArrayList<>();
        pointList = new ArrayList<>();
        routeId = getIntent().getStringExtra("routeId");
        date = getIntent().getStringExtra("date");
        // Views and adapters are set up first, so the response from loadLineDetail always finds
        // lineAdapter and tvLineOrder ready.
        setupViews();
        loadLineDetail(true);
    }

    /**
     * Shared by both point-click paths. Every outcome dismisses the loading dialog, so a failed
     * request never leaves it on screen.
     */
    private ResponseCallback pointDetailCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(logTag,result);
            // An empty body leaves the panel showing whatever the previous point filled in.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            TaskPointDetailEntity pointDetailEntity = gson.fromJson(result, TaskPointDetailEntity.class);
            // Only return code "0" updates the panel, and only the first data entry is used.
            if ("0".equals(pointDetailEntity.getReturncode())) {
                fillPointDetail(pointDetailEntity.getData().get(0));
                List<TaskPointDetailEntity.DataEntity.EventListsEntity> listsEntities = pointDetailEntity.getData().get(0).getEvent_lists();
                // Clearing and refilling keeps the same list instance that eventAdapter holds.
                eventList.clear();
                eventList.addAll(listsEntities);
                // The list, its divider and its title are shown or hidden together, so an empty
                // event list leaves no stray heading.
                if (eventList.size() > 0) {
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
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }
    };

    /**
     * 填充巡更任务详情
     */
    private void fillPointDetail(TaskPointDetailEntity.DataEntity detailEntity) {
        // Fills the panel's fixed fields from the point detail; sort is passed as text.
        mOrderNumDes.setText(detailEntity.getSort());
        mPointNameDes.setText(detailEntity.getPoint_name());
        mLocationDes.setText(detailEntity.getPoint_place_name());
        // Way "1" shows the manual-check label, "2" shows NFC and any other value shows the QR
        // label; a null way keeps the previous text.
        String rbi_way = detailEntity.getRbi_way();
        if (rbi_way != null) {
            if (rbi_way.equals("1")) {
                mPatrolType.setText(getString(R.string.patrol_check_hand));
            } else if (rbi_way.equals("2")) {
                mPatrolType.setText("NFC");
            } else {
                mPatrolType.setText(getString(R.string.patrol_check_qr));
            }
        }
        int check_state = detailEntity.getCheck_state();
        // Colour and miss row are reset first so a red missed state from an earlier point does not
        // carry over to this one.
        mCheckPointTimeDes.setTextColor(ContextCompat.getColor(this, R.color.black));
        mRlPatrolMissDes.setVisibility(View.GONE);
        // States 1 and 2 show fixed labels, 3 and 4 show the server's check time text, and every
        // other value is shown as a missed check in red.
        if (check_state == 1) {
            mCheckPointTimeDes.setText(getString(R.string.patrol_no_start));
        } else if (check_state == 2) {
            mCheckPointTimeDes.setText(getString(R.string.patrol_working));
        } else if (check_state == 3 || check_state == 4) {
            mCheckPointTimeDes.setText(detailEntity.getCheck_time_name());
            mRlPatrolMissDes.setVisibility(View.GONE);
        } else {
            mCheckPointTimeDes.setTextColor(ContextCompat.getColor(this, R.color.patrol_leak_check_red));
            mCheckPointTimeDes.setText(getString(R.string.patrol_leak_check));
            mRlPatrolMissDes.setVisibility(View.VISIBLE);
            // The miss description comes from the selected line in lineList, not from the point
            // detail, so selectedLinePosition must already be set.
            mTvPatrolMissDes.setText(lineList.get(selectedLinePosition).getMiss_desc());
        }
        // The results section is shown only when there is at least one check entry.
        if (detailEntity.getPatrol_check_json() != null && detailEntity.getPatrol_check_json().size() > 0) {
            mLlMessageMain.setVisibility(View.VISIBLE);
        } else {
            mLlMessageMain.setVisibility(View.GONE);
        }
        // Old rows are removed before rebuilding so results from the previous point do not
        // accumulate; a null list stops here with the section empty.
        mLlMessage.removeAllViews();
        if (detailEntity.getPatrol_check_json() == null) {
            return;
        }
        // Each check entry becomes one factory-built row chosen by its check_type, numbered by its
        // sort value.
        for (final PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity jsonEntity : detailEntity.getPatrol_check_json()) {
            switch (jsonEntity.getCheck_type()) {
                //检测是否需要判断合格的title
                case "check_judge":
                    mLlMessage.addView(PatrolViewFactory.getInstance().getViewOne(this,
                            String.valueOf(jsonEntity.getSort()), jsonEntity.getTitle(), jsonEntity.getResult()));
                    break;
                //检测输入框
                case "check_number":
                    mLlMessage.addView(PatrolViewFactory.getInstance().
                            getViewTow(this, String.valueOf(jsonEntity.getSort()),
                                    jsonEntity.getTitle(), jsonEntity.getResult(),
                                    jsonEntity.getUnit(), jsonEntity.getMax_value(), jsonEntity.getMin_value()));
                    break;
                case "check_params":
                    mLlMessage.addView(PatrolViewFactory.getInstance()
                            .getViewThree(this, String.valueOf(jsonEntity.getSort()), jsonEntity.getCheck_object()));
                    break;
                //检查图片检测
                case "check_pic":
                    mLlMessage.addView(PatrolViewFactory.getInstance()
                            .getViewFour(this,String.valueOf(jsonEntity.getSort()), jsonEntity.getTitle(), jsonEntity.getPic_arr()));
                    break;
                case "check_assign":
                    mLlMessage.addView(PatrolViewFactory.getInstance()
                            .getViewFive(this, String.valueOf(jsonEntity.getSort()), jsonEntity.getPic_arr(), jsonEntity.getTitle()));
                    break;
                //检测文本
                case "check_desc":
                    mLlMessage.addView(PatrolViewFactory.getInstance()
                            .getViewSix(this, String.valueOf(jsonEntity.getSort()), jsonEntity.getResult()));
                    break;
                case "check_textarea":
                    mLlMessage.addView(PatrolViewFactory.getInstance()
                            .getEnterViewElevenShow(this, String.valueOf(jsonEntity.getSort()),
                                    jsonEntity.getTitle(), jsonEntity.getResult()));
                    break;
                //单选检测
                case "check_radio":
                    // Radio and checkbox rows use the same factory method and differ only in the
                    // second argument, 1 versus 2.
                    mLlMessage.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 1, false,
                            String.valueOf(jsonEntity.getSort()), jsonEntity, 1, null));
                    break;
                //多选检测
                case "check_checkbox":
                    mLlMessage.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 2, false,
                            String.valueOf(jsonEntity.getSort()), jsonEntity, 1, null));
                    break;
                //文本展示
                case "check_show":
                    mLlMessage.addView(PatrolViewFactory.getInstance().getEnterViewTen(this,
                            String.valueOf(jsonEntity.getSort()), jsonEntity.getTitle(), jsonEntity.getContent()));
                    break;
                //设施状态
                case "check_device_state":
                    mLlMessage.addView(PatrolViewFactory.getInstance().createShowViewEight(this,
                            String.valueOf(jsonEntity.getSort())));
                    break;
                // File checks and unrecognised types add no row, so their sort numbers are skipped
                // in the display.
                case "check_file":
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only onCreate shows the loading dialog; refresh and load-more rely on the list's own
     * indicators.
     */
    private void loadLineDetail(boolean showLoading) {
        if (showLoading)
            createLoadingDialog(this, getString(R.string.load_ing));
        // Requests page pageNum with page size 5 for this routeId and date; the response arrives
        // in this activity's onComplete.
        ShopApi.getInstatnce().getPatrolLineDetail(this, 1, 0, "", "",routeId, "", "", date, "", "", "2", pageNum, 5, "", "", this);
    }

    private void setupViews() {
        // The expanded header starts hidden.
        mLlLineStatus.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The point strip scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(layoutManager);
        pointAdapter = new PatrolPointAdapter(this, pointList);
        mRecycleView.setAdapter(pointAdapter);
        lineAdapter = new PatrolLineAdapter(this, lineList);
        mLvLineTask.setAdapter(lineAdapter);
        // A point tap inside a line hides the line list, shows the cancel view, collapses the
        // header, fills the strip with that line's points, requests the tapped point's detail and
        // slides the panel in.
        lineAdapter.setOnPointClickListener(new PatrolLineAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(View view, int linePosition, int pointPosition) {
                mFloatView.setVisibility(View.VISIBLE);
                mLvLineTask.setVisibility(View.GONE);
                if (mLlLineStatus.getVisibility() == View.VISIBLE) {
                    mLlLineStatus.setVisibility(View.GONE);
                }
                if (mLlLineUnfold.getVisibility() == View.GONE) {
                    mLlLineUnfold.setVisibility(View.VISIBLE);
                }
                // When the line has no point_lists the strip stays empty.
                pointList.clear();
                if (lineList.get(linePosition).getOpt_task_con().getPoint_lists() != null) {
                    pointList.addAll(lineList.get(linePosition).getOpt_task_con().getPoint_lists());
                }
                pointAdapter.notifyDataSetChanged();
                // Set before the request so pointDetailCallback reads the miss description of this
                // line.
                selectedLinePosition = linePosition;
                String line_id = lineList.get(linePosition).getId();
                String point_id = lineList.get(linePosition).getOpt_task_con().getPoint_lists().get(pointPosition).getPoint_id();
                createLoadingDialog(LineDetailActivity.this, getString(R.string.load_ing));
                ShopApi.getInstatnce().getTaskPoolPointDetail(getApplicationContext(), line_id, point_id, pointDetailCallback);
                mLlPatrolContent.setVisibility(View.VISIBLE);
                mLlPatrolContent.setAnimation(AnimationUtils.loadAnimation(LineDetailActivity.this, R.anim.patrol_line_detail_show_anim));
            }
        });
        // A tap on the strip reuses selectedLinePosition, since the strip always holds that line's
        // points, and passes the tapped position to the adapter before loading that point.
        pointAdapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pointPosition) {
                pointAdapter.setPointClick(pointPosition);
                createLoadingDialog(LineDetailActivity.this, getString(R.string.load_ing));
                String line_id = lineList.get(selectedLinePosition).getId();
                String point_id = lineList.get(selectedLinePosition).getOpt_task_con().getPoint_lists().get(pointPosition).getPoint_id();
                createLoadingDialog(LineDetailActivity.this, getString(R.string.load_ing));
                ShopApi.getInstatnce().getTaskPoolPointDetail(getApplicationContext(), line_id, point_id, pointDetailCallback);
            }
        });
        mLvLineTask.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            // While the user scrolls down, an expanded header with the strip hidden is swapped for
            // the collapsed strip. For example, a first visible row of 2 changing to 3 during a
            // touch scroll collapses it. Scrolling up never expands it; only tapping the strip
            // does.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrolling) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        if (mLlLineStatus.getVisibility() == View.VISIBLE && mLlLineUnfold.getVisibility() == View.GONE) {
                            mLlLineStatus.setAnimation(AnimationUtils.loadAnimation(LineDetailActivity.this, R.anim.pophidden_anim));
                            mLlLineStatus.setVisibility(View.GONE);
                            mLlLineUnfold.setAnimation(AnimationUtils.loadAnimation(LineDetailActivity.this, R.anim.popshow_anim));
                            mLlLineUnfold.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (firstVisibleItem == lastFirstVisibleItem)
                    return;
                lastFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle clears the flag, so onScroll calls caused by layout do not collapse the
                // panel.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    isScrolling = true;
                else
                    isScrolling = false;

            }
        });
        // Fills the route header from intent extras once, before any data loads.
        bindLineHeader();
        // Both pull directions are enabled and routed to onRefresh and onLoadMore.
        mLvLineTask.setPullLoadEnable(true);
        mLvLineTask.setPullRefreshEnable(true);
        mLvLineTask.setXListViewListener(this);
        // Created here, before any point tap can trigger pointDetailCallback, which clears and
        // fills it.
        eventList = new ArrayList<>();
        eventAdapter = new TaskPointEventAdapter(this, eventList);
        mPatrolAction.setAdapter(eventAdapter);
        // Event type "3" opens the order detail, with event_more as the order id and intent type
        // "7"; any other type opens the event detail by its id.
        mPatrolAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskPointDetailEntity.DataEntity.EventListsEntity listsEntity = eventList.get(position);
                Intent intent;
                if(listsEntity.getEvent_type().equals("3")){
                    intent = new Intent(LineDetailActivity.this, AllOrderDetailActivity.class);
                    intent.putExtra("order_id", listsEntity.getEvent_more());
                    intent.putExtra("intent_type", "7");
                }else{
                    intent = new Intent(LineDetailActivity.this, PatrolEventDetailActivity.class);
                    intent.putExtra("id", listsEntity.getId());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Missing integer extras default to 0. The scales array is passed straight to the ScaleView.
     */
    private void bindLineHeader() {
        String lineName = getIntent().getStringExtra("lineName");
        String departName = getIntent().getStringExtra("departName");
        String checkItem = getIntent().getStringExtra("checkItem");
        int sum_num = getIntent().getIntExtra("sum_num", 0);
        int alreadyFinish = getIntent().getIntExtra("alreadyFinish", 0);
        int working = getIntent().getIntExtra("working", 0);
        int leak = getIntent().getIntExtra("leak", 0);
        int noStart = getIntent().getIntExtra("noStart", 0);
        int abnormal = getIntent().getIntExtra("abnormal", 0);
        double[] scales = getIntent().getDoubleArrayExtra("scales");
        tvLineOrder = (TextView) findViewById(R.id.tv_line_order);
        TextView tvLineName = (TextView) findViewById(R.id.tv_line_name);
        TextView tvDepartment = (TextView) findViewById(R.id.tv_line_department);
        TextView tvItem = (TextView) findViewById(R.id.tv_line_item);
        TextView tvSum = (TextView) findViewById(R.id.tv_patrol_total);
        TextView tvAlreadyFinish = (TextView) findViewById(R.id.tv_already_finish);
        TextView tvAbnormal = (TextView) findViewById(R.id.tv_abnormal);
        TextView tvWorking = (TextView) findViewById(R.id.tv_working);
        TextView tvLeak = (TextView) findViewById(R.id.tv_leak);
        TextView tvNoStart = (TextView) findViewById(R.id.tv_no_start);
        tvLineName.setText(lineName);
        tvDepartment.setText(departName);
        tvItem.setText(checkItem);
        tvSum.setText(String.valueOf(sum_num));
        tvAlreadyFinish.setText(String.valueOf(alreadyFinish));
        tvWorking.setText(String.valueOf(working));
        tvLeak.setText(String.valueOf(leak));
        tvNoStart.setText(String.valueOf(noStart));
        // The text starts with "( ", and the icon span below replaces the space at index 1.
        String text = "( " + getString(R.string.patrol_abnormal) + abnormal + ")";
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.patrol_abnormal, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The image replaces index 1, the space after "(", so the icon sits inside the brackets.
        span.setSpan(imageSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours a fixed range starting at index 4 whose length is the digit count of abnormal;
        // for abnormal = 12 that is indices 4 to 6.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 4, 4 + ("" + abnormal).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAbnormal.setText(span);
        scaleView = (ScaleView) findViewById(R.id.scale_view);
        scaleView.setScales(scales);
        // The line name appears both in the header and in the panel's title view.
        mTvLineName.setText(lineName);
    }

    /**
     * A tap on the unfold strip expands the header. If the panel or cancel view is showing, it
     * then falls through to the cancel case, so the panel also closes; otherwise it stops there. A
     * tap on the cancel view only closes the panel.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_line_unfold:
                mLlLineUnfold.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pophidden_anim));
                mLlLineUnfold.setVisibility(View.GONE);
                mLlLineStatus.setVisibility(View.VISIBLE);
                if (mLlPatrolContent.getVisibility() != View.VISIBLE && mFloatView.getVisibility() != View.VISIBLE) {
                    break;
                }
            case R.id.iv_cancel:
                hidePatrolContent();

        }
    }

    /**
     * Reverses the point-tap layout by hiding the panel and cancel view and bringing back the line
     * list.
     */
    private void hidePatrolContent() {
        mLlPatrolContent.setVisibility(View.GONE);
        mLlPatrolContent.setAnimation(AnimationUtils.loadAnimation(LineDetailActivity.this, R.anim.patrol_line_detail_hide_anim));
        mFloatView.setVisibility(View.GONE);
        mLvLineTask.setVisibility(View.VISIBLE);
    }

    /**
     * The base handling runs first; the refresh and load-more indicators are then stopped so the
     * list does not stay in a loading state after a failed page.
     */
    @Override
    public void onError(NetResultEntity resultString) {
        super.onError(resultString);
        finishRefreshing();
    }

    @Override
    public void onException() {
        super.onException();
        finishRefreshing();
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        finishRefreshing();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onComplete clear lineList before adding the fresh rows.
        pageNum = 1;
        loadLineDetail(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNum, which the last successful page already advanced.
        loadLineDetail(false);
    }

    private void finishRefreshing() {
        mLvLineTask.stopRefresh();
        mLvLineTask.stopLoadMore();
        // Stamps the list with the current time as hours and minutes, for example 14:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        mLvLineTask.setRefreshTime(dateFormat.format(new Date()));
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // Dialog and indicators are stopped before parsing, so an empty body still resets them.
        finishDialog();
        finishRefreshing();
        if (TextUtils.isEmpty(result))
            return;
        Gson gson = new Gson();
        PatrolLineDetailEntity lineDetailEntity = gson.fromJson(result, PatrolLineDetailEntity.class);
        // On success, page 1 replaces the rows and later pages append. pageNum advances only here,
        // so a failed page is requested again on the next pull; for example, the first success
        // moves pageNum from 1 to 2 for the next load-more.
        if (lineDetailEntity.getReturncode().equals("0")) {
            if (pageNum == 1)
                lineList.clear();
            lineList.addAll(lineDetailEntity.getData());
            lineAdapter.notifyDataSetChanged();
            pageNum++;
            //不按序
            if (lineDetailEntity.getData().get(0).getRbi_mode().equals("1")) {
                tvLineOrder.setVisibility(View.VISIBLE);
                tvLineOrder.setText(getString(R.string.patrol_patrol_no_order));
                tvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.patrol_disorderly),
                        null, null, null);
                //按序
            } else if (lineDetailEntity.getData().get(0).getRbi_mode().equals("2")) {
                tvLineOrder.setVisibility(View.VISIBLE);
                tvLineOrder.setText(getString(R.string.patrol_patrol_well_order));
                tvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.patrol_orderly),
                        null, null, null);
            }
        } else if (lineDetailEntity.getReturncode().equals("002")) {
            showShortToast(getString(R.string.no_more_data));
            if (pageNum == 1) {
                lineList.clear();
                lineAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other code shows the same message and leaves the list and pageNum as they were.
            showShortToast(getString(R.string.no_more_data));
        }

    }
}
