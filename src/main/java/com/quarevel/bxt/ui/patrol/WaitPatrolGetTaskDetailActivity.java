/*
 * Shows one patrol task that the user may accept or assign, then lets them open it or download its
 * offline package after accepting. onCreate reads the task id and the "from" flag from the intent
 * and requests the task detail; the activity itself is the callback, so the answer fills the
 * screen in onComplete. Accepting chains several calls: the accept request, then on success the
 * line detail request, whose result is cached before a dialog offers to open or download the task.
 * Downloading chains getOfflineZip, a download of taskId.zip into downloadsPath, and an unzip. The
 * zip_path and download request are kept in fields between steps. One loading dialog spans each
 * chain, and each callback path that ends the chain calls finishDialog.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolGetTaskDetailPointListAdapter;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.SslHelper;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单详情
 */
public class WaitPatrolGetTaskDetailActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    TextView mPlanDate;
    ImageView mIvLineDetail;
    RelativeLayout mRlLineDetail;
    TextView mTvDepartment;
    TextView mTvPatrolType;
    TextView mTvTaskDes;
    LinearLayout mLlLineDetail;
    TextView mPlanTime;
    TextView mTvPlanTime;
    TextView mTvLineOrder;
    TextView mTvTaskName;
    LinearLayout mLlTaskDetail;
    ListView mLvPointList;
    TextView mTvAppointTask;
    TextView mTvGetTask;
    LinearLayout mLlAppointTask;
    LinearLayout mLlButton;

    /**
     * True while the line detail panel is hidden and the task detail panel is shown; onClick flips
     * it on every click of the header.
     */
    private boolean lineDetailCollapsed = true;
    private String taskId = "";
    /**
     * Chooses the accept call: 0, which is also the intent default, uses acceptTask and any other
     * value uses acceptAssignTask.
     */
    private int taskFrom;
    /**
     * Filled only when an accept succeeds, from the saved fen_user_id, and used for the line
     * detail request that follows.
     */
    private String userId;
    /**
     * Comes from the last task detail response and is handed to the dispatch screen; it stays
     * empty until that response arrives.
     */
    private String acceptUids = "";
    private AlertDialog downloadDialog;
    /**
     * Set by offlineZipListener from the zip_path key just before startDownload reads it as the
     * download URL.
     */
    private String zipPath;
    /**
     * Kept so startDownload can tell a running download from a finished one, and so onDestroy can
     * cancel it.
     */
    private DownloadRequest downloadRequest;

    /**
     * taskType goes into the line detail request as the string "3".
     */
    private int pageIndex = 0, pageSize = 10, taskType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_wait_task_detail);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_task_detail));
        // getStringExtra gives null when the extra is absent, so the "" default is lost in that
        // case.
        taskId = getIntent().getStringExtra("taskId");
        taskFrom = getIntent().getIntExtra("from", 0);
        loadTaskDetail();
        initPatrolDirectory();
    }


    private void loadTaskDetail() {
        createLoadingDialog(this, getString(R.string.loading));
        // The second this is the callback, so the response lands in the onComplete override of
        // this class.
        ShopApi.getInstatnce().getPatrolTaskDetail(this, taskId, "", this);
    }

    /**
     * Receives clicks from the header row and from the appoint and get task buttons, all wired by
     * the view binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_line_detail:
                // The flag flips on every click, so clicks alternate between the two panels.
                // The line detail starts collapsed, so the first click shows it and hides the task
                // detail.
                if (lineDetailCollapsed) {
                    mIvLineDetail.setImageResource(R.mipmap.patrol_pull_down);
                    mLlLineDetail.setVisibility(View.VISIBLE);
                    mLlTaskDetail.setVisibility(View.GONE);
                } else {
                    mIvLineDetail.setImageResource(R.mipmap.patrol_not_spread);
                    mLlLineDetail.setVisibility(View.GONE);
                    mLlTaskDetail.setVisibility(View.VISIBLE);
                }
                lineDetailCollapsed = !lineDetailCollapsed;
                break;
            case R.id.tv_appoint_task:
                Intent intent = new Intent(this, PatrolDispatchActivity.class);
                intent.putExtra("task_id", taskId);
                // acceptUids is still empty here if the task detail has not loaded yet.
                intent.putExtra("userIds", acceptUids);
                startActivity(intent);
                break;
            case R.id.tv_get_task:
                // The accept callbacks close this dialog on failure. On success it stays up until
                // lineDetailListener finishes.
                createLoadingDialog(this, getString(R.string.loading));
                if (taskFrom == 0) {
                    ShopApi.getInstatnce().acceptTask(this, fendianUserId, taskId, acceptTaskListener);
                } else {
                    ShopApi.getInstatnce().acceptAssignTask(this, fendianUserId, taskId, acceptTaskListener);
                }
                break;
        }
    }

    @Override
    public void onComplete(String content) {
        super.onComplete(content);
        finishDialog();
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            // The code expects at least one element in data and at least one point in the point
            // list. An empty list makes get(0) throw.
            PatrolTaskDetailEntity gsonEntity = gson.fromJson(content, PatrolTaskDetailEntity.class);
            PatrolTaskDetailEntity.DataEntity detailEntity = gsonEntity.getData().get(0);
            acceptUids = detailEntity.getAccept_uids();
            //线路详情信息
            List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> pointListsEntities
                    = detailEntity.getOpt_task_con().getPoint_lists();
            // The first point draws no line above it and the last point draws no line below it.
            // With a single point, both flags are cleared on the same item.
            pointListsEntities.get(0).setDrawTopLine(false);
            pointListsEntities.get(pointListsEntities.size() - 1).setDrawBottomLine(false);
            PatrolGetTaskDetailPointListAdapter adapter = new PatrolGetTaskDetailPointListAdapter(this,
                    pointListsEntities);
            mLvPointList.setAdapter(adapter);
            mTvPlanTime.setText(detailEntity.getStart_time_name());
            mTvTaskName.setText(detailEntity.getTask_name());
            // rbi_mode "1" shows the no-order label and icon; every other value, null included,
            // shows the ordered ones.
            if ("1".equals(detailEntity.getRbi_mode())) {
                mTvLineOrder.setText(getString(R.string.patrol_patrol_no_order));
                mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap
                        .patrol_disorderly), null, null, null);
            } else {
                mTvLineOrder.setText(getString(R.string.patrol_patrol_well_order));
                mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap
                        .patrol_orderly), null, null, null);
            }
            mTvDepartment.setText(detailEntity.getDepartment_name());
            mTvPatrolType.setText(detailEntity.getType_name());
            mTvTaskDes.setText(detailEntity.getTask_desc());
            // The assign row starts hidden and is only ever made visible here, when compareString
            // returns true for the manager ids and the current user.
            if (StringUtils.compareString(detailEntity.getManage_user_ids(), fendianUserId)) {
                mLlAppointTask.setVisibility(View.VISIBLE);
            }
            String acceptUids = detailEntity.getAccept_uids();
            if (StringUtils.compareString(detailEntity.getAccept_uids(), fendianUserId)) {
                mTvGetTask.setVisibility(View.VISIBLE);
            }
            // The buttons stay only when state is "1" and timeout_state is not "2". Either
            // condition failing hides the whole button row.
            if (!"1".equals(detailEntity.getState()) || "2".equals(detailEntity.getTimeout_state())) {
                mLlButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the accept response. On returncode "0" the loading dialog is left open for the line
     * detail request, and every other outcome closes it.
     */
    private ResponseCallback acceptTaskListener = new ResponseCallback() {
        @Override
        public void onComplete(String content) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getString throws JSONException when returncode is absent, so a reply without
                    // it goes to the catch and closes the dialog.
                    String returncode = jsonObject.getString("returncode");
                    if (returncode.equals("0")) {
                        showShortToast(getString(R.string.patrol_accept_success));
                        // The line detail request is made for the user id read from saved
                        // preferences, not from fendianUserId.
                        userId = SpUtils.getValue(WaitPatrolGetTaskDetailActivity.this, "fendian_all_infor",
                                "fen_user_id", "");
                        ShopApi.getInstatnce().getPatrolLineDetail(WaitPatrolGetTaskDetailActivity.this, 2,
                                0, userId, String.valueOf(taskType), "", "", "", "", "", "",
                                "2", 0, 0, "", "", lineDetailListener);
                        // Posts ApprovalFetchEvent on the default EventBus for any subscribers
                        // once the accept has succeeded.
                        EventBus.getDefault().post(new ApprovalFetchEvent());
                    } else if (returncode.equals("006")) {
                        finishDialog();
                        showShortToast(getString(R.string.patrol_already_accept));
                    } else {
                        finishDialog();
                        showShortToast(getString(R.string.patrol_accept_failed));
                    }
                } catch (JSONException e) {
                    finishDialog();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String code) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };
    /**
     * Caches the refreshed list and then moves on to the download choice.
     */
    private ResponseCallback lineDetailListener = new ResponseCallback() {
        @Override
        public void onComplete(String content) {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                PatrolLineDetailEntity lineDetailEntity
                        = gson.fromJson(content, PatrolLineDetailEntity.class);
                // The raw response is stored under my_task_list only when returncode is "0". Other
                // replies leave the earlier cache untouched.
                if (lineDetailEntity != null && "0".equals(lineDetailEntity.getReturncode())) {
                    SpUtils.putValue(WaitPatrolGetTaskDetailActivity.this, "my_task_list", "my_task_list",
                            content);
                }
            }
            // The download dialog appears whenever this callback completes, even if the content
            // was empty or the cache was not written.
            showDownloadDialog();
            finishDialog();
        }

        @Override
        public void onFailure(String code) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Builds a dialog with two choices. One opens PatrolMyTaskDetailActivity without downloading,
     * the other starts the offline zip download.
     */
    private void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(WaitPatrolGetTaskDetailActivity.this)
                .create();
        // show() comes before setContentView on the window because the dialog installs its own
        // layout when it is shown; setting the content afterwards replaces it.
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(R.layout.patrol_download_dialog);
        // A ColorDrawable of 0 is transparent, so only the custom layout's own background is
        // visible.
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvBack = (TextView) downloadDialog.getWindow()
                .findViewById(R.id.btn_dialog1);
        TextView tvDownload = (TextView) downloadDialog.getWindow()
                .findViewById(R.id.btn_dialog);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaitPatrolGetTaskDetailActivity.this,
                        PatrolMyTaskDetailActivity.class);
                intent.putExtra("taskId", taskId);
                // comFrom 2 is the same value onFinish passes after a download, so both paths open
                // the task detail screen the same way.
                intent.putExtra("comFrom", 2);
                startActivity(intent);
                downloadDialog.dismiss();
                finish();
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here stays up through offlineZipListener and the
                // download until one of their exit paths closes it.
                createLoadingDialog(WaitPatrolGetTaskDetailActivity.this, getString(R.string.downloading));
                ShopApi.getInstatnce().getOfflineZip(WaitPatrolGetTaskDetailActivity.this, taskId,
                        offlineZipListener);
                downloadDialog.dismiss();
            }
        });
    }

    private ResponseCallback offlineZipListener = new ResponseCallback() {
        @Override
        public void onComplete(String content) {
            LogUtils.printJson(logTag, content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optString gives "" for a missing returncode, which counts as a failure.
                    // getString on zip_path throws instead, which leads to the catch.
                    String returnCode = jsonObject.optString("returncode");
                    if ("0".equals(returnCode)) {
                        zipPath = jsonObject.getString("zip_path");
                        startDownload();
                    } else {
                        showShortToast("下载失败，请稍后再试");
                        finishDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("下载失败，请稍后再试");
                    finishDialog();
                }
            }
        }

        @Override
        public void onFailure(String code) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Handles three cases. A running request is cancelled, which leads to onCancel. No request, or
     * a finished one, starts a new download. A request that exists but has neither started nor
     * finished falls through both branches, and nothing happens.
     */
    private void startDownload() {
        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
            downloadRequest.cancel();
        } else if (downloadRequest == null || downloadRequest.isFinished()) {
            downloadRequest = NoHttp.createDownloadRequest(zipPath, downloadsPath,
                    taskId + ".zip", true, true);
            // The cancel sign ties the request to this activity, so NoHttp can cancel it by that
            // sign.
            downloadRequest.setCancelSign(this);
            //添加SSL证书
            SSLContext sslContext = SslHelper.getDefaultSLLContext();
            if (sslContext != null) {
                downloadRequest.setSSLSocketFactory(sslContext.getSocketFactory());
            }
            downloadRequest.setHostnameVerifier(SslHelper.hostnameVerifier);
            // what 0 is the id NoHttp passes back to every downloadListener callback.
            DownloadManager.getDownloadInstance().add(0, downloadRequest, downloadListener);
        }
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders,
                            long allCount) {
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
        }

        // Builds the comma list of downloaded task ids under a key made of is_download,
        // fendianUserId and the shop id. For example, a stored "12,15" with taskId 20 gives
        // "12,15,20", and an empty value gives "20". An id already in the list is appended again.
        @Override
        public void onFinish(int what, String filePath) {
            LogUtils.d(logTag, "Download finish, file path: " + filePath);
            String value = SpUtils.getValue(WaitPatrolGetTaskDetailActivity.this, "patrol",
                    "is_download" + fendianUserId + SpUtils.getValue(WaitPatrolGetTaskDetailActivity.this,
                            "global_shop_info",
                            "global_shop_id", ""), "");
            String newValue = taskId;
            if (value != null && !"".equals(value)) {
                newValue = value + "," + taskId;
            }
            // The id is recorded only after a successful unzip. The zip is deleted and the task
            // opened only after a successful unzip into
            // downloadsPath/taskId. On IOException the zip is kept and this screen stays open.
            File file = new File(filePath);
            try {
                // The id is recorded, the zip deleted and the task opened only after the unzip
                // into downloadsPath/taskId succeeds. On IOException the zip is kept and this
                // screen stays open.
                FileUtils.upZipFile(file, downloadsPath + File.separator + taskId);
                SpUtils.putValue(WaitPatrolGetTaskDetailActivity.this, "patrol",
                        "is_download" + fendianUserId + SpUtils.getValue(WaitPatrolGetTaskDetailActivity.this,
                                "global_shop_info",
                                "global_shop_id", ""), newValue);
                file.delete();
                Intent intent = new Intent(WaitPatrolGetTaskDetailActivity.this,
                        PatrolMyTaskDetailActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("comFrom", 2);
                startActivity(intent);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast("下载失败，请稍后再试");
            }
            finishDialog();
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // Each branch picks a reason text that then fills the download_error format. A
            // TimeoutError, for example, puts download_error_timeout into that template.
            Logger.e(exception);
            String message = getString(R.string.download_error);
            if (exception instanceof ServerError) {
                message = getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                message = getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                message = getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                message = getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                message = getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                message = getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                message = getString(R.string.download_error_url);
            } else {
                message = getString(R.string.download_error_un);
            }
            message = String.format(Locale.getDefault(),
                    getString(R.string.download_error), message);
            showShortToast(message);
            finishDialog();
        }

        // Reached when startDownload cancels a running request or when onDestroy cancels one.
        @Override
        public void onCancel(int what) {
            finishDialog();
            showShortToast("任务已取消");
        }
    };

    @Override
    protected void onDestroy() {
        // Any existing request is cancelled here, whether it is running or not, before the
        // activity is torn down.
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
        super.onDestroy();
    }
}
