/*
 * Shows one patrol task with its header data and its list of check points. From here the user can
 * open a point, start a scan, upload offline results or submit a note for missed points. On each
 * resume the task is either read from a task_pool.json file under downloadsPath (when
 * downloadState matches taskPoolId) or fetched from the server, and both routes end in
 * bindTaskDetail, which fills the views, the point list and the static pointIds list. Files under
 * uploadPath set each point's submit state and the finishedOffset that shifts the finished count
 * and the one clickable position in ordered mode. Uploads zip those files and post them; on
 * success they delete local folders, rewrite the stored download id string, and then either send
 * the missed-point note or rewrite the task file.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolPointListAdapter;
import com.quarevel.bxt.bean.PatrolGetTaskBean;
import com.quarevel.bxt.bean.PatrolOfflineBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolEventTypeEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.NetworkUtils;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras "taskId" (kept as taskPoolId), "comFrom", "timeout" and "state", each
 * with a default when absent. The server task-detail reply arrives in onComplete, because
 * requestTaskDetail passes this activity as the listener.
 */
public class PatrolMyTaskDetailActivity extends BaseActivity {
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_right_text1)
    TextView mTvRightText1;
    @BindView(R.id.rl_line_detail)
    RelativeLayout mRlTaskDetail;
    @BindView(R.id.iv_line_detail)
    ImageView mIvLineDetail;
    @BindView(R.id.ll_task_detail)
    LinearLayout mLlTaskDetail;
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.tv_plan_time)
    TextView mTvPlanTime;
    @BindView(R.id.tv_task_name)
    TextView mTvTaskName;
    @BindView(R.id.tv_line_order)
    TextView mTvLineOrder;
    @BindView(R.id.tv_abnormal)
    TextView mTvAbnormal;
    @BindView(R.id.tv_point_count)
    TextView mTvPointCount;
    @BindView(R.id.tv_already_finish)
    TextView mTvAlreadyFinish;
    @BindView(R.id.tv_working)
    TextView mTvWorking;
    @BindView(R.id.tv_leak)
    TextView mTvLeak;
    @BindView(R.id.tv_leak1)
    TextView mTvLeak1;
    @BindView(R.id.tv_not_start)
    TextView mTvNotStart;
    @BindView(R.id.tv_check_person)
    TextView mTvCheckPerson;
    @BindView(R.id.ll_check_person)
    LinearLayout mLlCheckPerson;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_patrol_type)
    TextView mTvPatrolType;
    @BindView(R.id.tv_execute_person)
    TextView mTvExecutePerson;
    @BindView(R.id.tv_task_des)
    TextView mTvTaskDes;
    @BindView(R.id.lv_point_list)
    ListView mLvPointList;
    @BindView(R.id.rl_warning)
    RelativeLayout mRlWarning;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.iv_to_top)
    ImageView mIvToTop;
    @BindView(R.id.ll_miss_description)
    LinearLayout mLlMissDes;
    @BindView(R.id.et_miss_des)
    EditText mEtMissDes;
    @BindView(R.id.ll_miss_button)
    LinearLayout mLlMissButton;
    @BindView(R.id.ll_point_count)
    LinearLayout mLlPointCount;
    @BindView(R.id.rl_point_leak)
    RelativeLayout mRlPointLeak;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.ll_extra)
    LinearLayout mLlExtra;
    /**
     * Filled only by eventTypeCallback: a local entry named with the home_repair string comes
     * first, followed by the server event types whose state is "1".
     */
    private List<PatrolEventTypeEntity.DataEntity> eventTypeList;
    /**
     * Starts false and is set to true in bindTaskDetail whenever rbi_mode is not "1". When true,
     * item clicks only open the next point in sequence.
     */
    private Boolean isOrdered = false;
    private PatrolEventTypeEntity eventTypeEntity;
    /**
     * Key for the server requests, the local download and upload folders, the upload form field
     * and the stored download id string.
     */
    private String taskPoolId;
    /**
     * Set only when onResume reads task_pool.json. The expired-task check in item clicks reads it,
     * and the partial-upload path edits it and writes it back to disk.
     */
    private PatrolTaskDetailEntity taskDetail;
    /**
     * Static, so every instance of this activity shares it. onCreate resets it, and each
     * bindTaskDetail call clears it and refills it with the point ids in list order.
     */
    public static List<String> pointIds;
    /**
     * Point data from the latest bindTaskDetail call. Item clicks index into its point list by
     * ListView position, so a click before any bind has nothing to read.
     */
    private PatrolLineDetailEntity.DataEntity.OptTaskConEntity optTaskCon;
    /**
     * Copied from unfinish_start in onResume. After an upload succeeds, the count of files in the
     * upload folder is compared with it to decide whether the task is fully uploaded.
     */
    private int unfinishStart;
    private int comFrom = 1; // 为2时返回会发送PatrolGetTaskBean
    /**
     * Scratch value for the onResume loop: 0 means no local file for the point, 1 means a file
     * also exists in the _temp folder, 2 means a file exists only in the main upload folder.
     */
    private int pointSubmitState = 0;
    private int finishedOffset; // 文件夹中图片个数的偏移量
    /**
     * ListView scroll position. It is saved whenever scrolling goes idle and is restored after
     * later task-detail replies, so a refresh keeps the user's place.
     */
    private Parcelable listScrollState;
    private String taskId;// 任务id
    private String routeId;// 线路id
    /**
     * A new popup is built on every showScanPopup call; this field keeps the latest one so its own
     * click handlers can dismiss it.
     */
    private PopupWindow scanPopup;
    private AlertDialog downloadDialog;
    /**
     * Point ids parsed from file names in the upload folder by hasPointFile. The partial-upload
     * path uses them to mark points as submitted.
     */
    private List<String> localPointIds;
    /**
     * On returncode "0", a local repair entry is added first, then each server type whose state is
     * "1". For example, server states "1", "0", "1" give three list entries. Every other outcome
     * only closes the loading dialog.
     */
    private ResponseCallback eventTypeCallback = new ResponseCallback() {
        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(logTag, result);
            if (TextUtils.isEmpty(result)) return;
            Gson gson = new Gson();
            eventTypeEntity = gson.fromJson(result, PatrolEventTypeEntity.class);
            if ("0".equals(eventTypeEntity.getReturncode())) {
                PatrolEventTypeEntity.DataEntity entity = new PatrolEventTypeEntity.DataEntity();
                entity.setName(getString(R.string.home_repair));
                eventTypeList.add(entity);

                for (int i = 0; i < eventTypeEntity.getData().size(); i++) {
                    if ("1".equals(eventTypeEntity.getData().get(i).getState())) {
                        eventTypeList.add(eventTypeEntity.getData().get(i));
                    }
                }
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }
    };
    /**
     * Handles the reply to the missed-point note. Only returncode "0" shows success, sets
     * RESULT_OK and closes the screen; any other code or a JSON error leaves the screen open with
     * the dialog closed.
     */
    private ResponseCallback leakExplainCallback = new ResponseCallback() {
        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(logTag, result);
            if (TextUtils.isEmpty(result)) return;
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.optString("returncode"))) {
                    showShortToast(getString(R.string.submit_success));
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }
    };
    /**
     * On returncode "0", stores the raw reply with SpUtils under the "my_task_list" file and key.
     * Its onComplete does not close the loading dialog; the upload success path closes that dialog
     * itself.
     */
    private ResponseCallback lineDetailCallback = new ResponseCallback() {
        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                PatrolLineDetailEntity patrolLineDetailEntity = gson.fromJson(result, PatrolLineDetailEntity.class);
                if (patrolLineDetailEntity != null && "0".equals(patrolLineDetailEntity.getReturncode())) {
                    SpUtils.putValue(PatrolMyTaskDetailActivity.this, "my_task_list", "my_task_list", result);
                }
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }
    };
    /**
     * Attached to every uploaded file. Only cancel and error react, by closing the dialog and
     * showing a toast; start, progress and finish do nothing.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onCancel(int what) {
            finishDialog();
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {

        }

        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onError(int what, Exception exception) {
            finishDialog();
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Cuts each file name at its first '.' and takes the part after the last '_' as a point id.
     * For example, "img_20_p7.jpg" gives "p7". With isInitPointId true, every id scanned up to and
     * including the match is added to localPointIds; because the scan stops at the first match,
     * later files are not recorded on that call. A missing or empty folder returns false.
     */
    private Boolean hasPointFile(String path, String pointId, Boolean isInitPointId) {
        List<File> temFiles = FileUtils.getTemFiles(path);
        if (temFiles != null && temFiles.size() > 0) {
            for (int i = 0; i < temFiles.size(); i++) {
                String imageName = temFiles.get(i).getName();
                String replaceImageName = imageName.substring(0, imageName.indexOf("."));
                String fileName = replaceImageName.substring(replaceImageName.lastIndexOf("_") + 1,
                        replaceImageName.length());
                if (isInitPointId) {
                    localPointIds.add(fileName);
                }
                if (pointId.equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives the reply to requestTaskDetail. Returncode "0" binds the data; any other code shows
     * task_cancel and closes the screen. The first reply stores the list position and later
     * replies restore the saved one.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        LogUtils.printJson(logTag, result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            // An empty result skips binding but still reaches the scroll-state step below.
            PatrolTaskDetailEntity patrolTaskDetail = gson.fromJson(result, PatrolTaskDetailEntity.class);
            if ("0".equals(patrolTaskDetail.getReturncode())) {
                bindTaskDetail(patrolTaskDetail); // 绑定任务详情数据
            } else {
                showShortToast(getString(R.string.task_cancel));
                finish();
            }
        }

        if (listScrollState == null) {
            //保存listView状态
            listScrollState = mLvPointList.onSaveInstanceState();
        } else {
            mLvPointList.onRestoreInstanceState(listScrollState);
        }
    }

    /**
     * ButterKnife must bind before initViews touches the views. Event types are requested only
     * when a network is connected, so offline they stay limited to whatever was loaded before.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_mytask_detail);
        ButterKnife.bind(this);
        pointIds = new ArrayList<>();
        initViews();
        if (NetworkUtils.isNetworkConnected(this)) {
            requestEventType();
        }
        initPatrolDirectory(); //创建巡更的目录
    }

    /**
     * A timeout extra of 1 (the default) shows the point counters; any other value shows the
     * missed-point block, with its description box and buttons, instead.
     */
    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.patrol_task_detail));

        eventTypeList = new ArrayList<>();
        localPointIds = new ArrayList<>();
        taskPoolId = getIntent().getStringExtra("taskId");
        comFrom = getIntent().getIntExtra("comFrom", 1);
        if (1 == getIntent().getIntExtra("timeout", 1)) { // 没有超时
            mLlPointCount.setVisibility(View.VISIBLE);
            mRlPointLeak.setVisibility(View.GONE);
            mLlMissDes.setVisibility(View.GONE);
            mLlMissButton.setVisibility(View.GONE);
        } else { // 超时
            mLlPointCount.setVisibility(View.GONE);
            mRlPointLeak.setVisibility(View.VISIBLE);
            mLlMissDes.setVisibility(View.VISIBLE);
            mLlMissButton.setVisibility(View.VISIBLE);
        }
        // Saves the scroll state each time scrolling stops. The back-to-top button is shown once
        // the first visible row index is above 3, that is, from the fifth row on.
        mLvPointList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    listScrollState = mLvPointList.onSaveInstanceState();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 3) {
                    mIvToTop.setVisibility(View.VISIBLE);
                } else {
                    mIvToTop.setVisibility(View.GONE);
                }
            }
        });
        // Points in check state 3, 4 or 5 always open AddPatrolTaskActivity. For a downloaded task
        // past its end time, state 2 also opens it. Otherwise an ordered task opens
        // PatrolPointDetailActivity only at the next position in sequence, while an unordered task
        // opens it for any point.
        mLvPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                if (StringUtils.compareString(downloadState, taskPoolId)) { // 任务已下载离线包
                    // Compares the current time in seconds with end_time from taskDetail. This
                    // branch runs only for downloaded tasks, where onResume is the place that
                    // loads taskDetail from the file.
                    if (System.currentTimeMillis() / 1000 > Long.valueOf(taskDetail.getData().get(0).getEnd_time())) { // 任务已过期
                        if (optTaskCon.getPoint_lists().get(position).getCheck_state() == 2) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                            intent.putExtra("taskPoolId", taskPoolId);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            return;
                        }
                    }
                    if (isOrdered) {
                        if (optTaskCon.getPoint_lists().get(position).getCheck_state() == 3
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 4
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 5) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                            intent.putExtra("taskPoolId", taskPoolId);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            return;
                        }
                        // The next allowed position is the server finish count plus the number of
                        // local result files. For example, finish "2" with one local file makes
                        // only position 3 clickable; any other row shows the patrol_order toast.
                        if (position == Integer.parseInt(optTaskCon.getFinish()) + finishedOffset) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, PatrolPointDetailActivity.class);
                        } else {
                            showShortToast(getString(R.string.patrol_order));
                            return;
                        }
                    } else { // 任务乱序
                        if (optTaskCon.getPoint_lists().get(position).getCheck_state() == 3
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 4
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 5) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                            intent.putExtra("taskPoolId", taskPoolId);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            return;
                        }
                        intent = new Intent(PatrolMyTaskDetailActivity.this, PatrolPointDetailActivity.class);
                    }
                } else { // 任务未下载离线包
                    if (isOrdered) {
                        if (optTaskCon.getPoint_lists().get(position).getCheck_state() == 3
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 4
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 5) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                            intent.putExtra("taskPoolId", taskPoolId);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            return;
                        }
                        if (position == Integer.parseInt(optTaskCon.getFinish()) + finishedOffset) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, PatrolPointDetailActivity.class);
                        } else {
                            showShortToast(getString(R.string.patrol_order));
                            return;
                        }
                    } else { // 任务乱序
                        if (optTaskCon.getPoint_lists().get(position).getCheck_state() == 3
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 4
                                || optTaskCon.getPoint_lists().get(position).getCheck_state() == 5) {
                            intent = new Intent(PatrolMyTaskDetailActivity.this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                            intent.putExtra("taskPoolId", taskPoolId);
                            intent.putExtra("taskId", taskId);
                            startActivity(intent);
                            return;
                        }
                        intent = new Intent(PatrolMyTaskDetailActivity.this, PatrolPointDetailActivity.class);
                    }
                }
                // Shared extras for PatrolPointDetailActivity; only this route also passes
                // routeId.
                intent.putExtra("pointId", optTaskCon.getPoint_lists().get(position).getPoint_id());
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskPoolId", taskPoolId);
                intent.putExtra("routeId", routeId);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取巡更任务详情
     */
    private void requestTaskDetail() {
        // Shows the loading dialog first. onComplete or the base class's error path is expected to
        // close it. The "2" argument is passed through unchanged.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getPatrolTaskDetail(this, taskPoolId, "2", this);
    }

    /**
     * 获取事件类型
     */
    private void requestEventType() {
        // Starts no dialog of its own; each callback outcome still calls finishDialog.
        ShopApi.getInstatnce().getEventType(this, eventTypeCallback);
    }

    /**
     * Expects at least one data entry and at least one point. The first point draws no top line
     * and the last draws no bottom line; with a single point, both flags are cleared on that one
     * item.
     */
    private void bindTaskDetail(PatrolTaskDetailEntity patrolTaskDetail) {
        PatrolTaskDetailEntity.DataEntity dataEntity = patrolTaskDetail.getData().get(0);
        optTaskCon = patrolTaskDetail.getData().get(0).getOpt_task_con();
        optTaskCon.getPoint_lists().get(0).setDrawTopLine(false);
        optTaskCon.getPoint_lists().get(optTaskCon.getPoint_lists().size() - 1).setDrawBottomLine(false);
        taskId = dataEntity.getPatrol_task_id();
        routeId = dataEntity.getPatrol_route_id();
        pointIds.clear();
        for (int i = 0; i < optTaskCon.getPoint_lists().size(); i++) {
            pointIds.add(optTaskCon.getPoint_lists().get(i).getPoint_id());
        }
        // A new adapter is set on each bind, so the list always reflects the entity just passed
        // in.
        PatrolPointListAdapter pointListApmInspectAdapter = new PatrolPointListAdapter(this, optTaskCon.getPoint_lists());
        mLvPointList.setAdapter(pointListApmInspectAdapter);
        mTvOrderCode.setText(dataEntity.getOrderid());
        mTvPlanTime.setText(dataEntity.getStart_time_name() + "—" + dataEntity.getEnd_time_name());
        mTvTaskName.setText(dataEntity.getTask_name());
        // rbi_mode "1" is the unordered case. The scan button appears only when the task state is
        // "3" and the timeout extra is 1; otherwise it is hidden.
        if ("1".equals(dataEntity.getRbi_mode())) { // 乱序
            mTvLineOrder.setText(getString(R.string.patrol_patrol_no_order));
            mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.patrol_disorderly),
                    null, null, null);
            if ("3".equals(dataEntity.getState()) && getIntent().getIntExtra("timeout", 1) == 1) {
                mTvRightText1.setBackgroundResource(R.mipmap.patrol_scan);
                mTvRightText1.setVisibility(View.VISIBLE);
            } else {
                mTvRightText1.setVisibility(View.GONE);
            }
        } else { // 有序
            isOrdered = true;
            mTvLineOrder.setText(getString(R.string.patrol_patrol_well_order));
            mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.patrol_orderly),
                    null, null, null);
        }
        // Builds "( " + label + count + ")". Index 1 (the space) later becomes the abnormal icon.
        StringBuilder builder = new StringBuilder(
                "( " + getString(R.string.patrol_abnormal) + optTaskCon.getCompleted_no() + ")");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder.toString());
        // 设置异常图标
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.patrol_abnormal, null);
        // The icon needs explicit bounds, or ImageSpan would draw it at zero size.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        spannableStringBuilder.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors from index 4 for as many characters as the count has. This matches the count only
        // when the label is two characters long. For example, label "AB" and count 12 give "(
        // AB12)", with indices 4 to 6 colored.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)),
                4, (4 + (optTaskCon.getCompleted_no() + "").length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAbnormal.setText(spannableStringBuilder);
        mTvPointCount.setText(optTaskCon.getSum_num());
        // Local result files not yet reflected by the server move from in-progress to finished.
        // For example, finish "3", unfinish_start 5 and an offset of 2 show 5 finished and 3 in
        // progress.
        int finishCount = Integer.valueOf(optTaskCon.getFinish()) + finishedOffset;
        mTvAlreadyFinish.setText(String.valueOf(finishCount));
        mTvWorking.setText(String.valueOf(optTaskCon.getUnfinish_start() - finishedOffset));
        mTvLeak.setText(String.valueOf(optTaskCon.getMiss()));
        mTvLeak1.setText(String.valueOf(optTaskCon.getMiss()));
        mTvNotStart.setText(String.valueOf(optTaskCon.getUnfinish_end()));
        // Only the first approver's name is shown; with no approvers, the row is hidden.
        if (dataEntity.getApproval_user_arr() != null && dataEntity.getApproval_user_arr().size() > 0) {
            mLlCheckPerson.setVisibility(View.VISIBLE);
            mTvCheckPerson.setText(dataEntity.getApproval_user_arr().get(0).getName());
        } else {
            mLlCheckPerson.setVisibility(View.GONE);
        }
        mTvDepartment.setText(dataEntity.getDepartment_name());
        mTvPatrolType.setText(dataEntity.getType_name());
        mTvExecutePerson.setText(dataEntity.getPatrol_user_name());
        mTvTaskDes.setText(dataEntity.getTask_desc());
    }

    /**
     * The default handling finishes the screen first; when opened with comFrom 2, a
     * PatrolGetTaskBean event is then posted on the default EventBus.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (comFrom == 2) {
            EventBus.getDefault().post(new PatrolGetTaskBean());
        }
    }

    /**
     * Each case may set resId to a string resource, and that message is shown as a toast once
     * after the switch.
     */
    public void onClick(View view) {
        int resId = -1;
        switch (view.getId()) {
            case R.id.iv_to_top:
                mLvPointList.setSelection(0);
                mIvToTop.setVisibility(View.GONE);
                break;
            case R.id.rl_line_detail:
                // Toggles between the collapsed summary row and the expanded detail block,
                // swapping the arrow icon to match.
                if (mRlTaskDetail.getVisibility() == View.GONE) {
                    mIvLineDetail.setImageResource(R.mipmap.patrol_pull_down);
                    mRlTaskDetail.setVisibility(View.VISIBLE);
                    mLlTaskDetail.setVisibility(View.GONE);
                } else {
                    mIvLineDetail.setImageResource(R.mipmap.patrol_not_spread);
                    mRlTaskDetail.setVisibility(View.GONE);
                    mLlTaskDetail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_miss_cancel:
                finish();
                break;
            // An empty note only shows miss_not_empty. For a downloaded task with pending files in
            // the _temp folder, the zip is uploaded first and the note is sent only after that
            // upload succeeds. Without pending files, the local data is deleted and the note is
            // sent at once. A task that was never downloaded just sends the note.
            case R.id.tv_miss_submit:
                if (!TextUtils.isEmpty(mEtMissDes.getText())) {
                    createLoadingDialog(this, getString(R.string.submiting));
                    if (StringUtils.compareString(downloadState, taskPoolId)) {
                        // FileUtils.getTemFiles results are checked for null in hasPointFile but
                        // not here.
                        if (FileUtils.getTemFiles(uploadPath + taskPoolId + "_temp").size() > 0) {
                            // 提交离线包数据
                            uploadOfflineZip(true);
                        } else {
                            // 删除下载的任务数据
                            String holeDlPath = downloadsPath + File.separator + taskPoolId;
                            // Removes both the downloaded task folder and the upload folder for
                            // this task before the note goes out.
                            String holeUlPath = uploadPath + taskPoolId;
                            File deleteDlPath = new File(holeDlPath);
                            File deleteUlPath = new File(holeUlPath);
                            if (deleteDlPath.exists()) {
                                FileUtils.deleteDir(deleteDlPath);
                            }
                            if (deleteUlPath.exists()) {
                                FileUtils.deleteDir(deleteUlPath);
                            }

                            // 删除下载任务的id,更新本地id串
                            List<String> downloadIds = new ArrayList<>();
                            // Rebuilds the id list without taskPoolId. For example, "a,b,c" with
                            // taskPoolId "b" leaves [a, c]; each added item is dropped again by
                            // index when it matches.
                            for (int i = 0; i < downloadState.split(",").length; i++) {
                                downloadIds.add(downloadState.split(",")[i]);
                                if (taskPoolId.equals(downloadState.split(",")[i])) {
                                    downloadIds.remove(i);
                                }
                            }
                            String newDownldState = "";
                            // If no other ids remain, newDownldState keeps its empty initial
                            // value, and that value is what gets stored.
                            if (downloadIds.size() > 0) {
                                newDownldState = ListUtils.listToString(downloadIds);
                            }
                            // The stored key is "is_download" followed by the user id and the shop
                            // id, so each user and shop keeps its own list of downloaded tasks.
                            SpUtils.putValue(this, "patrol", "is_download" + fendianUserId +
                                    SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), newDownldState);
                            ShopApi.getInstatnce().AddLeakExplain(this, taskPoolId, fendianUserId,
                                    mEtMissDes.getText().toString(), leakExplainCallback);
                        }
                    } else { // 未下载的任务点击提交按钮
                        ShopApi.getInstatnce().AddLeakExplain(this, taskPoolId, fendianUserId,
                                mEtMissDes.getText().toString(), leakExplainCallback);
                    }
                } else {
                    resId = R.string.miss_not_empty;
                }
                break;
            // On Wi-Fi the upload starts at once; on another connection a confirmation dialog asks
            // first; with no connection the check_network toast is shown.
            case R.id.tv_right_text:
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (NetworkUtils.isWifi(this)) {
                        createLoadingDialog(this, getString(R.string.uploading));
                        uploadOfflineZip(false);
                    } else {
                        showDownloadDialog();
                    }
                } else {
                    resId = R.string.check_network;
                }
                break;
            case R.id.tv_right_text1:
                showScanPopup();
                break;
        }
        if (resId != -1) {
            showShortToast(getString(resId));
        }
    }

    /**
     * Zips the task's upload data with FileUtils.zipFile and posts it. isUploadLeak decides what
     * happens after success: send the missed-point note, or tidy and refresh the signed points.
     */
    private void uploadOfflineZip(Boolean isUploadLeak) {
        File zipFile = FileUtils.zipFile(taskPoolId, uploadPath);
        List<File> files = new ArrayList<>();
        files.add(zipFile);
        String zipUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Patrol&opt=upload_offline_zip";
        uploadFiles(files, zipUrl, isUploadLeak);
    }

    /**
     * 上传离线包数据
     *
     * @param files
     * @param url
     * @param isUploadLeak
     */
    private void uploadFiles(List<File> files, String url, final Boolean isUploadLeak) {
        // The shop id goes in the query string, while user_id and task_pool_id go in as form
        // fields.
        Request<String> request = NoHttp.createStringRequest(url + "&shop_id="
                + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), RequestMethod.POST);
        request.add("user_id", fendianUserId);
        request.add("task_pool_id", taskPoolId);
        // Each file is added under the taskPoolId key and uses upload listener slot 0.
        for (int i = 0; i < files.size(); i++) {
            FileBinary fileBinary = new FileBinary(files.get(i));
            fileBinary.setUploadListener(0, uploadListener);
            request.add(taskPoolId, fileBinary);
        }

        // request is the base-class send method; the two false flags are passed through unchanged.
        // A failure closes the dialog and shows the upload-fail dialog.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                showUploadFailDialog(PatrolMyTaskDetailActivity.this);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());
                // An empty body only closes the dialog, without any toast.
                if (TextUtils.isEmpty(response.get())) {
                    finishDialog();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String returnCode = jsonObject.optString("returncode");
                    // Both "0" and "006" count as success and lead to the same cleanup.
                    if (returnCode.equals("0") || returnCode.equals("006")) {
                        // 删除临时zip包
                        String temZipPath = uploadPath + taskPoolId + "_temp";
                        String zipPath = uploadPath + taskPoolId + ".zip";
                        File deleteTemZipPath = new File(temZipPath);
                        File deleteZipPath = new File(zipPath);
                        if (deleteTemZipPath.exists()) {
                            FileUtils.deleteDir(deleteTemZipPath);
                        }
                        if (deleteZipPath.exists()) {
                            FileUtils.deleteDir(deleteZipPath);
                        }
                        // 上传成功后判断是提交漏检的数据还是签到签退的数据
                        if (isUploadLeak) {
                            // 删除下载的任务数据
                            String holeDlPath = downloadsPath + File.separator + taskPoolId;
                            // Missed-point route: removes all local data for the task and its id
                            // from the stored download list, then sends the note;
                            // leakExplainCallback closes the dialog and the screen.
                            String holeUlPath = uploadPath + taskPoolId;
                            File deleteDlPath = new File(holeDlPath);
                            File deleteUlPath = new File(holeUlPath);
                            if (deleteDlPath.exists()) {
                                FileUtils.deleteDir(deleteDlPath);
                            }
                            if (deleteUlPath.exists()) {
                                FileUtils.deleteDir(deleteUlPath);
                            }

                            // 删除下载任务的id,更新本地id串
                            List<String> downloadIds = new ArrayList<>();
                            // Same index-based removal as in the submit case. For example, "x,y"
                            // with taskPoolId "x" stores just "y".
                            for (int i = 0; i < downloadState.split(",").length; i++) {
                                downloadIds.add(downloadState.split(",")[i]);
                                if (taskPoolId.equals(downloadState.split(",")[i])) {
                                    downloadIds.remove(i);
                                }
                            }
                            String newDownldState = "";
                            if (downloadIds.size() > 0) {
                                newDownldState = ListUtils.listToString(downloadIds);
                            }
                            SpUtils.putValue(PatrolMyTaskDetailActivity.this, "patrol", "is_download" + fendianUserId +
                                    SpUtils.getValue(PatrolMyTaskDetailActivity.this, "global_shop_info", "global_shop_id", ""), newDownldState);
                            // The note text is read at this point, after the upload has finished.
                            ShopApi.getInstatnce().AddLeakExplain(PatrolMyTaskDetailActivity.this, taskPoolId, fendianUserId,
                                    mEtMissDes.getText().toString(), leakExplainCallback);
                        } else {
                            // 判断是否提交完全部已完成的图片
                            List<File> temPointFiles = FileUtils.getTemFiles(uploadPath + taskPoolId);
                            // When the files in the upload folder equal the unfinish_start count
                            // from the last resume, the task counts as fully uploaded. For
                            // example, unfinishStart 4 with 4 files goes down this branch.
                            if (temPointFiles.size() == unfinishStart) { // 上传完成
                                // 删除下载的任务数据
                                String holeDlPath = downloadsPath + File.separator + taskPoolId;
                                String holeUlPath = uploadPath + taskPoolId;
                                File deleteDlPath = new File(holeDlPath);
                                File deleteUlPath = new File(holeUlPath);
                                if (deleteDlPath.exists()) {
                                    FileUtils.deleteDir(deleteDlPath);
                                }
                                if (deleteUlPath.exists()) {
                                    FileUtils.deleteDir(deleteUlPath);
                                }

                                // 删除下载任务的id,更新本地id串
                                List<String> downloadIds = new ArrayList<>();
                                // Here the rebuild simply skips every entry equal to taskPoolId
                                // instead of removing it by index.
                                for (String isDownload : downloadState.split(",")) {
                                    if (!isDownload.equals(taskPoolId)) {
                                        downloadIds.add(isDownload);
                                    }
                                }
                                String newDownldState = "";
                                if (downloadIds.size() > 0) {
                                    newDownldState = ListUtils.listToString(downloadIds);
                                }
                                SpUtils.putValue(PatrolMyTaskDetailActivity.this, "patrol", "is_download" + fendianUserId +
                                        SpUtils.getValue(PatrolMyTaskDetailActivity.this, "global_shop_info", "global_shop_id", ""), newDownldState);
                                // The point_num value stored in onResume is dropped together with
                                // the download data.
                                SpUtils.remove(PatrolMyTaskDetailActivity.this, "patrol", "point_num" + fendianUserId +
                                        SpUtils.getValue(PatrolMyTaskDetailActivity.this, "global_shop_info", "global_shop_id", ""));
                            } else { // 未上传完成
                                // Not all points are uploaded yet: the line-detail list is
                                // refreshed into the my_task_list cache, and every arguments is
                                // passed through unchanged.
                                ShopApi.getInstatnce().getPatrolLineDetail(PatrolMyTaskDetailActivity.this, 2, 0,
                                        fendianUserId, "3", "", "", "", "",
                                        "", "", "2", 0, 0, "", "", lineDetailCallback);
                                Gson gson = new Gson();
                                for (int i = 0; i < taskDetail.getData().get(0)
                                        .getOpt_task_con().getPoint_lists().size(); i++) {
                                    // Every point whose id appears in localPointIds gets check
                                    // state 3 and submit state 3, so after the rebind below it is
                                    // routed to AddPatrolTaskActivity.
                                    for (int j = 0; j < localPointIds.size(); j++) {
                                        if (localPointIds.get(j).equals(taskDetail.getData().get(0)
                                                .getOpt_task_con().getPoint_lists().get(i).getPoint_id())) {
                                            taskDetail.getData().get(0)
                                                    .getOpt_task_con().getPoint_lists().get(i).setCheck_state(3);
                                            taskDetail.getData().get(0)
                                                    .getOpt_task_con().getPoint_lists().get(i).setSubmitState(3);
                                        }
                                    }
                                }
                                // The old task_pool.json is deleted before the edited taskDetail
                                // is written in its place, so the next resume reads the marked
                                // states.
                                File deleteOldTaskPoolJson = new File(downloadsPath +
                                        File.separator + taskPoolId + File.separator + "task_pool.json");
                                if (deleteOldTaskPoolJson.exists()) {
                                    deleteOldTaskPoolJson.delete();
                                }
                                // 生成新的task_pool.json文件
                                FileUtils.createJsonFile(gson.toJson(taskDetail), downloadsPath + File.separator, taskPoolId, "task_pool.json");
                                // 重新刷新界面
                                bindTaskDetail(taskDetail);
                            }
                            // Both branches hide the upload button, the warning and the badge,
                            // because the _temp folder they count was deleted above.
                            mTvRightText.setVisibility(View.GONE);
                            mRlWarning.setVisibility(View.GONE);
                            mTvPoint.setVisibility(View.GONE);
                            showShortToast("上传成功");
                            finishDialog();
                        }
                    } else {
                        // Any other return code closes the dialog and shows submit_fail; no local
                        // file is touched.
                        finishDialog();
                        showShortToast(getString(R.string.submit_fail));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is handled like a failed return code.
                    e.printStackTrace();
                    finishDialog();
                    showShortToast(getString(R.string.submit_fail));
                }
            }
        }, false, false);
    }

    /**
     * Only calls super, so getIntent keeps returning the intent that created the screen and its
     * extras stay the same.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // downloadState is read again on each resume and the offset is reset. As a result, the
        // online route shows the server counts without any local shift.
        downloadState = getIsDownload(this);
        finishedOffset = 0;
        // A state extra of 4 always loads the task from the server, whether or not it was
        // downloaded.
        if (getIntent().getIntExtra("state", 3) == 4) {
            requestTaskDetail();
            return;
        }
        if (StringUtils.compareString(downloadState, taskPoolId)) { // 是已下载的任务
            try {
                Gson gson = new Gson();
                File file = new File(downloadsPath + File.separator + taskPoolId + "/task_pool.json");
                // A missing or empty task file shows offline_wrong and closes the screen before
                // Gson reads anything.
                if (!file.exists()) {
                    showShortToast(getString(R.string.offline_wrong));
                    finish();
                    return;
                }
                if (file.exists() && file.length() == 0) {
                    showShortToast(getString(R.string.offline_wrong));
                    finish();
                    return;
                }
                // The reader is closed in finally, so a Gson error does not leave the file open.
                FileReader reader = new FileReader(downloadsPath + File.separator + taskPoolId + "/task_pool.json");
                try {
                    taskDetail = gson.fromJson(reader, PatrolTaskDetailEntity.class);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A null result means the file held no usable task. A PatrolOfflineBean is posted
                // for taskPoolId and the screen closes.
                if (taskDetail != null) { // 任务有效
                    // When end_time in seconds has passed, the server copy is fetched if a network
                    // is connected; otherwise the timeout dialog ends the screen.
                    if (System.currentTimeMillis() / 1000 > Long.valueOf(taskDetail.getData().get(0).getEnd_time())) {
                        if (NetworkUtils.isNetworkConnected(this)) {
                            requestTaskDetail();
                        } else { // 无网络
                            showTimeoutDialog();
                        }
                    } else {
                        // For each point, the main upload folder is scanned with isInitPointId
                        // true, which fills localPointIds. The _temp folder is scanned with false,
                        // so only the main folder adds ids.
                        for (int i = 0; i < taskDetail.getData().get(0)
                                .getOpt_task_con().getPoint_lists().size(); i++) {
                            if (hasPointFile(uploadPath + taskPoolId,
                                    taskDetail.getData().get(0)
                                            .getOpt_task_con().getPoint_lists().get(i).getPoint_id(), true)) {
                                if (hasPointFile(uploadPath + taskPoolId + "_temp",
                                        taskDetail.getData().get(0)
                                                .getOpt_task_con().getPoint_lists().get(i).getPoint_id(), false)) { // 上传中
                                    pointSubmitState = 1;
                                } else { // 已提交
                                    pointSubmitState = 2;
                                }
                            } else { // 未提交
                                pointSubmitState = 0;
                            }
                            taskDetail.getData().get(0)
                                    .getOpt_task_con().getPoint_lists().get(i).setSubmitState(pointSubmitState);
                        }
                        // 获取本地已完成未提交的数据
                        if (FileUtils.getTemFiles(uploadPath + taskPoolId + "_temp").size() > 0) {
                            // The badge shows the number of pending files, capped at "99". For
                            // example, 120 files show 99.
                            mTvPoint.setText(FileUtils.getTemFiles(uploadPath + taskPoolId + "_temp").size() > 99
                                    ? "99" : FileUtils.getTemFiles(uploadPath + taskPoolId + "_temp").size() + "");
                            mTvRightText.setBackgroundResource(R.mipmap.patrol_upload);
                            mTvRightText.setVisibility(View.VISIBLE);
                            mRlWarning.setVisibility(View.VISIBLE);
                            mTvPoint.setVisibility(View.VISIBLE);
                        } else {
                            mTvRightText.setVisibility(View.GONE);
                            mRlWarning.setVisibility(View.GONE);
                            mTvPoint.setVisibility(View.GONE);
                        }

                        // Stored under "point_num" plus the user and shop ids; the full-upload
                        // branch later removes this value.
                        unfinishStart = Integer.valueOf(taskDetail.getData().get(0)
                                .getOpt_task_con().getUnfinish_start());
                        // 缓存未完成任务点的数量
                        SpUtils.putValue(this, "patrol", "point_num" + fendianUserId +
                                SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), unfinishStart);
                        // 获取图片文件夹个数的偏移量
                        finishedOffset = FileUtils.getTemFiles(uploadPath + taskPoolId).size();
                        // finishedOffset is set to the file count of the main upload folder just
                        // before this bind, which reads it for the counters and for ordered
                        // clicks.
                        bindTaskDetail(taskDetail);
                    }
                } else { // 任务无效
                    EventBus.getDefault().post(new PatrolOfflineBean(taskPoolId));
                    showShortToast(getString(R.string.offline_wrong));
                    finish();
                }
            } catch (FileNotFoundException e) {
                // Raised when the file disappears between the existence check and opening the
                // reader; it is handled like an invalid task.
                e.printStackTrace();
                EventBus.getDefault().post(new PatrolOfflineBean(taskPoolId));
                showShortToast("离线包失效");
                finish();
            }
        } else { // 非下载的任务
            // A task that was not downloaded always comes from the server, so onComplete binds it.
            requestTaskDetail();
        }
    }

    /**
     * Builds a new focusable popup each time and shows it 15 pixels below the scan button. Both
     * options start a scanner with wayType "4" and the task, route and pool ids, then dismiss the
     * popup.
     */
    private void showScanPopup() {
        LayoutInflater mMenuInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = mMenuInflater.inflate(R.layout.pop_scan_item, null);
        scanPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager
                .LayoutParams.WRAP_CONTENT, true);
        scanPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scanPopup.setOutsideTouchable(true);
        scanPopup.showAsDropDown(mTvRightText1, 0, 15);
        TextView tvQrcode = (TextView) popupView.findViewById(R.id.tv_qrcode);
        TextView tvNfc = (TextView) popupView.findViewById(R.id.tv_nfc);
        tvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolMyTaskDetailActivity.this, MipcaActivityCapture.class);
                intent.putExtra("wayType", "4");
                intent.putExtra("routeId", routeId);
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskPoolId", taskPoolId);
                startActivity(intent);
                scanPopup.dismiss();
            }
        });
        tvNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatrolMyTaskDetailActivity.this, PatrolNFCActivity.class);
                intent.putExtra("wayType", "4");
                intent.putExtra("routeId", routeId);
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskPoolId", taskPoolId);
                startActivity(intent);
                scanPopup.dismiss();
            }
        });
    }

    /**
     * The custom layout is set on the window after show(), and the views are then looked up from
     * that window. Cancel only dismisses the dialog.
     */
    private void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(this).create();
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(R.layout.patrol_download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_dialog_title = (TextView) downloadDialog.getWindow().findViewById(R.id.tv_dialog_title);
        final TextView tv_dialog1 = (TextView) downloadDialog.getWindow().findViewById(R.id.tv_dialog1);
        final TextView tv_dialog = (TextView) downloadDialog.getWindow().findViewById(R.id.tv_dialog);
        TextView btn_dialog1 = (TextView) downloadDialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView btn_dialog = (TextView) downloadDialog.getWindow().findViewById(R.id.btn_dialog);

        tv_dialog_title.setText(getString(R.string.upload_task_data));
        tv_dialog_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.patrol_upload_offline, 0, 0, 0);
        tv_dialog1.setText(getString(R.string.no_network_continue));
        tv_dialog.setText(getString(R.string.more_flow));
        btn_dialog1.setText(getString(R.string.cancel));
        btn_dialog.setText(getString(R.string.ok));
        btn_dialog1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
            }
        });
        // Confirming on a non-Wi-Fi connection starts the same signed-point upload as the Wi-Fi
        // route, with isUploadLeak false.
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进行任务提交
                createLoadingDialog(PatrolMyTaskDetailActivity.this, getString(R.string.uploading));
                uploadOfflineZip(false);
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * Shown when an expired downloaded task cannot reach the server. Its only button dismisses the
     * dialog and closes the screen.
     */
    private void showTimeoutDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.upload_fail_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_text = (TextView) dialog.getWindow().findViewById(R.id.tv_text);
        TextView tv_text1 = (TextView) dialog.getWindow().findViewById(R.id.tv_text1);
        TextView cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        tv_title.setText(getString(R.string.toast));
        tv_text.setText(getString(R.string.timeout_please));
        tv_text1.setText(getString(R.string.submit_leak_point));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
