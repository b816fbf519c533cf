/*
 * Shows a paged list of patrol tasks for the current user and lets the user download an offline
 * package for any task. Pages come from ShopApi.getPatrolLineDetail and arrive in onComplete.
 * There each row is marked downloaded only when its folder under downloadDir holds exactly two
 * files; otherwise its id is pruned from the saved comma-separated list of downloaded ids. A
 * download runs in three steps: the confirm dialog, then getOfflineZip returning a zip_path, then
 * a NoHttp download that is unzipped into a folder named after currentTaskId. pageIndex,
 * currentTaskId and downloadedIds are shared across these callbacks.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolWaitTaskListAdapter;
import com.quarevel.bxt.bean.PatrolOfflineBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.middleware.network.NetworkUtils;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.SslHelper;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolMyTaskListFragment extends BaseFragment implements PatrolWaitTaskListAdapter.DownloadListener2, ResponseCallback, XListView.XListViewListener {
    XListView mLvMypatrolTask;
    ImageView mIvToTop;

    /**
     * Same list instance handed to the adapter in setupList, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<PatrolLineDetailEntity.DataEntity> taskList;
    private PatrolWaitTaskListAdapter taskAdapter;

    private String userId;
    /**
     * Next page to request; refresh and activity results reset it to 1, and it advances only after
     * a page with returncode "0".
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private AlertDialog downloadDialog;
    /**
     * Set by OnDownload and then used for the zip request, the saved file name, the unzip folder
     * and the saved id list, so only one task's download is tracked at a time.
     */
    private String currentTaskId;

    /**
     * Replaced in setupList by the "data" argument from newInstance; the value 3 also enables the
     * cached full-list fetch and the offline list.
     */
    private int taskType = 3;
    private String zipPath;
    private DownloadRequest downloadRequest;
    /**
     * Root folder for task packages, taken from the host activity in onCreateView.
     */
    private String downloadDir = "";
    /**
     * Comma-separated ids of downloaded tasks, e.g. "12,15", mirroring the SharedPreferences value
     * under "is_download" plus user id plus shop id.
     */
    private String downloadedIds = "";

    /**
     * Second download step: on returncode "0" it reads zip_path and starts the file download; any
     * other code only closes the loading dialog.
     */
    private ResponseCallback offlineZipListener = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            finishDialog();
            LogUtils.printJson("download：", s);
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("returncode");
                    if ("0".equals(code)) {
                        // getString throws JSONException when zip_path is absent, which is caught
                        // below, so no download starts.
                        zipPath = jsonObject.getString("zip_path");
                        startDownload();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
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
     * Saves the raw response under "my_task_list" only when returncode is "0"; it never changes
     * the visible list.
     */
    private ResponseCallback taskListListener = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            if (!TextUtils.isEmpty(s)) {
                PatrolLineDetailEntity entity = new Gson().fromJson(s, PatrolLineDetailEntity.class);
                if (entity != null && "0".equals(entity.getReturncode())) {
                    //保存到sp
                    SpUtils.putValue(getActivity(), "my_task_list", "my_task_list", s);
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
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

    @Override
    protected void initData() {
    }

    public void clickToTop() {
        mLvMypatrolTask.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code reloads from page one with a dialog.
        if (resultCode == Activity.RESULT_OK) {
            // Starting again at page one makes onComplete clear the list before adding rows.
            pageIndex = 1;
            loadTaskList(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles page responses from loadTaskList: "0" adds the page, "002" shows the no-more-data
     * toast and empties the list on page one, and any other code only shows the toast.
     */
    @Override
    public void onComplete(String s) {
        finishDialog();
        finishLoading();
        if (!TextUtils.isEmpty(s)) {
            PatrolLineDetailEntity entity = new Gson().fromJson(s, PatrolLineDetailEntity.class);
            if (entity != null) {
                if ("0".equals(entity.getReturncode())) {
                    // Page one replaces the rows; later pages append to them.
                    if (pageIndex == 1) {
                        taskList.clear();
                    }
                    List<PatrolLineDetailEntity.DataEntity> data = entity.getData();

                    // The task counts as downloaded only if its folder downloadDir/<id> holds
                    // exactly two files; any other count, including none, clears the flag.
                    for (int j = 0; j < data.size(); j++) {
                        List temFiles = FileUtils.getTemFiles(downloadDir + File.separator + data.get(j).getId());
                        if (temFiles.size() == 2) {
                            data.get(j).setDownload_state(true);
                        } else {
                            //如果该任务的下载包被删除则应该改变该任务的下载状态
                            data.get(j).setDownload_state(false);
                            // The saved list is rewritten only when StringUtils.compareString
                            // matches this id against downloadedIds.
                            if (StringUtils.compareString(downloadedIds, data.get(j).getId())) {
                                List<String> downLoadedList = new ArrayList<>();
                                // Each id is added and then removed again if it equals the task's
                                // id, so "12,15,20" with task 15 leaves [12, 20]; an empty result
                                // is saved as "".
                                for (String id : downloadedIds.split(",")) {
                                    downLoadedList.add(id);
                                    if (data.get(j).getId().equals(id)) {
                                        downLoadedList.remove(downLoadedList.size() - 1);
                                    }
                                }
                                //更新后保存到sp
                                String downloaded_ids = "";
                                if (downLoadedList.size() > 0) {
                                    downloaded_ids = ListUtils.listToString(downLoadedList);
                                }
                                // The key is built the same way as in onFinish: "is_download"
                                // followed by the stored user id and shop id.
                                SpUtils.putValue(getActivity(), "patrol", "is_download" +
                                                SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "") +
                                                SpUtils.getValue(getActivity(), "global_shop_info",
                                                        "global_shop_id", ""),
                                        downloaded_ids);
                                downloadedIds = downloaded_ids;
                            }
                        }
                    }
                    taskList.addAll(data);
                    taskAdapter.notifyDataSetChanged();
                    // Advancing only here means a failed load-more asks for the same page again.
                    pageIndex++;
                } else if ("002".equals(entity.getReturncode())) {
                    showToast(getString(R.string.no_more_data));
                    if (pageIndex == 1)
                        taskList.clear();
                    taskAdapter.notifyDataSetChanged();
                } else {
                    showToast(getString(R.string.no_more_data));
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(NetResultEntity entity) {
        finishDialog();
        finishLoading();
    }

    @Override
    public void onException() {
        finishDialog();
        finishLoading();
    }

    @Override
    public void onFailure(String error) {
        finishDialog();
        finishLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mypatrol_task, container, false);
        ButterKnife.bind(this, rootView);
        // The host must be a PatrolMyTaskListActivity, or the casts below throw
        // ClassCastException.
        downloadedIds = ((BaseActivity) getActivity()).getIsDownload(getActivity());
        setupList();
        ((PatrolMyTaskListActivity) getActivity()).initPatrolDirectory();
        downloadDir = ((PatrolMyTaskListActivity) getActivity()).downloadsPath;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops an unfinished download together with the fragment.
        if (downloadRequest != null)
            downloadRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the current pageIndex without a dialog.
        loadTaskList(false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadTaskList(false);
    }

    /**
     * Third download step: receives NoHttp callbacks for the request queued in startDownload.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            Logger.e(exception);
            String message = getString(R.string.download_error);
            String err;
            // Chooses a reason text by exception type and inserts it into the download_error
            // template with String.format.
            if (exception instanceof ServerError) {
                err = getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                err = getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                err = getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                err = getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                err = getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                err = getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                err = getString(R.string.download_error_url);
            } else {
                err = getString(R.string.download_error_un);
            }
            err = String.format(Locale.getDefault(), message, err);
            showToast(err);
            finishDialog();
        }

        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers responseHeaders, long allCount) {
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            LogUtils.d("download", "Download finish, file path: " + filePath);
            File zipFile = new File(filePath);
            try {
                // Unzips into downloadDir/<currentTaskId> and deletes the zip; an IOException
                // returns before the id is recorded, so the task stays not downloaded.
                FileUtils.upZipFile(zipFile, downloadDir + File.separator + currentTaskId);
                zipFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
                finishDialog();
                showToast(String.format(Locale.getDefault(), getString(R.string.download_error),
                        getString(R.string.download_error_un)));
                return;
            }

            // Appends currentTaskId to the saved list: "" becomes "15" and "12" becomes "12,15".
            String downloaded = SpUtils.getValue(getActivity(), "patrol", "is_download" +
                    SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "") +
                    SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""), "");
            String downloaded_ids = currentTaskId;
            if (downloaded != null && !"".equals(downloaded))
                downloaded_ids = downloaded + "," + currentTaskId;

            SpUtils.putValue(getActivity(), "patrol", "is_download" +
                            SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "") +
                            SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""),
                    downloaded_ids);

            taskAdapter.notifyDataSetChanged();
            downloadDialog.dismiss();

            // Marks every row whose id equals currentTaskId as downloaded.
            for (int i = 0; i < taskList.size(); i++) {
                if (currentTaskId.equals(taskList.get(i).getId())) {
                    taskList.get(i).setDownload_state(true);
                }
            }

            // Reloads downloadedIds from the activity so the in-memory list includes the id just
            // saved.
            downloadedIds = ((BaseActivity) getActivity()).getIsDownload(getActivity());
            finishDialog();

            showToast("下载成功");
        }

        @Override
        public void onCancel(int what) {
            finishDialog();
            showToast("任务已取消");
        }
    };

    /**
     * 收到离线包事件时，把对应任务标记为未下载。
     */
    @Subscribe
    public void showDownload(PatrolOfflineBean message) {
        String taskId2 = message.getTaskId();
        // Clears the flag on every row with the event's task id; no files or saved ids are changed
        // here.
        for (int i = 0; i < taskList.size(); i++) {
            if (taskId2.equals(taskList.get(i).getId())) {
                taskList.get(i).setDownload_state(false);
            }
        }
        taskAdapter.notifyDataSetChanged();
    }

    public static PatrolMyTaskListFragment newInstance(int s) {
        PatrolMyTaskListFragment fragmentThird = new PatrolMyTaskListFragment();
        Bundle bundle = new Bundle();
        // Stored under "data", which setupList reads back as taskType.
        bundle.putInt("data", s);
        fragmentThird.setArguments(bundle);
        return fragmentThird;
    }

    /**
     * Requests page pageIndex of pageSize rows for taskType; the response goes to this fragment's
     * onComplete.
     */
    private void loadTaskList(Boolean showDialog) {
        if (showDialog)
            createLoadingDialog(getActivity(), getString(R.string.loading));
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        ShopApi.getInstatnce().getPatrolLineDetail(getActivity(), 2, 0, userId,
                String.valueOf(taskType), "", "", "", "", "", "", "2", pageIndex, pageSize, "", "", this);
    }

    /**
     * Offline path: with returncode "0" every cached task is marked downloaded and appended; no
     * paging is applied.
     */
    private void loadCachedTasks(String taskListString) {
        LogUtils.d("PatrolMyTaskListFragment", "the result string is " + taskListString);
        if (!TextUtils.isEmpty(taskListString)) {
            PatrolLineDetailEntity entity = new Gson().fromJson(taskListString, PatrolLineDetailEntity.class);
            if (entity != null) {
                if ("0".equals(entity.getReturncode())) {
                    List<PatrolLineDetailEntity.DataEntity> data = entity.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setDownload_state(true);
                    }
                    taskList.addAll(data);
                } else
                    showToast(getString(R.string.no_more_data));
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupList() {
        taskList = new ArrayList<>();
        taskAdapter = new PatrolWaitTaskListAdapter(getActivity(), taskList, 2, null);
        taskAdapter.setOnDownloadListener(this);
        mLvMypatrolTask.setAdapter(taskAdapter);
        // getArguments() is null unless the fragment was made through newInstance, in which case
        // this line throws NullPointerException.
        taskType = getArguments().getInt("data");

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (taskType == 3) {
                // Online type 3 also fetches the full list for the offline cache alongside page
                // one.
                fetchCachedTaskList();
            }
            loadTaskList(true);
            mLvMypatrolTask.setPullLoadEnable(true);
            mLvMypatrolTask.setPullRefreshEnable(true);
        } else {
            // Offline with any other type leaves the list empty and the pull settings unchanged.
            if (taskType == 3) {
                loadCachedTasks(((PatrolMyTaskListActivity) getActivity()).myTaskListJson);
                mLvMypatrolTask.setPullLoadEnable(false);
                mLvMypatrolTask.setPullRefreshEnable(false);
            }
        }
        mLvMypatrolTask.setXListViewListener(this);
        mLvMypatrolTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PatrolMyTaskDetailActivity.class);
                // position counts the XListView header row, so position - 1 indexes taskList.
                intent.putExtra("taskId", taskList.get(position - 1).getId());
                intent.putExtra("timeout", taskList.get(position - 1).getTimeout());
                intent.putExtra("state", taskType);
                // A RESULT_OK from the detail screen reloads the list in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        mLvMypatrolTask.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The to-top button appears once the first visible item index exceeds 3.
                if (firstVisibleItem > 3) {
                    mIvToTop.setVisibility(View.VISIBLE);
                } else {
                    mIvToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fetchCachedTaskList() {
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        // Uses type "3" with page 0 and size 0; the result goes to taskListListener for caching.
        ShopApi.getInstatnce().getPatrolLineDetail(getActivity(), 2, 0, userId,
                "3", "", "", "", "", "", "", "2", 0, 0, "", "", taskListListener);
    }

    private void finishLoading() {
        // Ends both pull animations and stamps the refresh header with the current time as HH:mm.
        mLvMypatrolTask.stopRefresh();
        mLvMypatrolTask.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLvMypatrolTask.setRefreshTime(format.format(new Date()));
    }

    @Override
    public void OnDownload(int position) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            currentTaskId = taskList.get(position).getId();
            showDownloadDialog();
        } else {
            showToast("当前无网络，请检查是否连接网络");
        }
    }

    /**
     * First download step: cancel only dismisses, while confirm shows a loading dialog and
     * requests the zip path for currentTaskId.
     */
    private void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(getActivity()).create();
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(R.layout.patrol_download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel = (TextView) downloadDialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView affirm = (TextView) downloadDialog.getWindow().findViewById(R.id.btn_dialog);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLoadingDialog(getActivity(), getString(R.string.downloading));
                ShopApi.getInstatnce().getOfflineZip(getActivity(), currentTaskId, offlineZipListener);
                downloadDialog.dismiss();
            }
        });
    }

    private void startDownload() {
        // A request that is running is cancelled and no new one starts; a new request is built
        // only when none exists or the last one finished.
        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
            downloadRequest.cancel();
        } else if (downloadRequest == null || downloadRequest.isFinished()) {
            downloadRequest = NoHttp.createDownloadRequest(zipPath, downloadDir, currentTaskId + ".zip", true, true);
            // Tags the request with this fragment so it can be cancelled by sign.
            downloadRequest.setCancelSign(this);
            SSLContext sslContext = SslHelper.getDefaultSLLContext();
            if (sslContext != null) {
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                downloadRequest.setSSLSocketFactory(sslSocketFactory);
            }
            downloadRequest.setHostnameVerifier(SslHelper.HOSTNAME_VERIFIER);
            // The 0 passed here comes back as the "what" argument of each downloadListener
            // callback.
            DownloadManager.getDownloadInstance().add(0, downloadRequest, downloadListener);
        }
    }

}
