/*
 * Shows a two-tab list of patrol tasks and tracks offline task data saved on the device that is
 * waiting to be uploaded. Each tab hosts a PatrolMyTaskListFragment, built with argument 3 or 4.
 * onResume splits downloadState into task ids, counts the files in each id's "_temp" folder under
 * uploadPath, and shows an upload badge when the count is above zero. onClick, which the view
 * binding wires to the top-right button, zips every existing temp folder and posts them all in one
 * request. On a non-Wi-Fi connection it first asks the user to confirm. The success handler then
 * matches the ids against the cached task list JSON. For each task it either deletes the task's
 * local folders or marks its uploaded points in task_pool.json and asks for a fresh line list.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.NetworkUtils;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.yolanda.nohttp.BasicBinary;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的路线
 */
public class PatrolMyTaskListActivity extends BaseActivity {

    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.btn_is_underway)
    Button mBtnIsUnderway;
    @BindView(R.id.btn_is_finish)
    Button mBtnIsFinish;

    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.rl_warning)
    RelativeLayout mRlWarning;
    private FragmentManager fragmentManager;

    /**
     * Held in a field so the button listeners created inside showOfflineUploadDialog can dismiss
     * it.
     */
    private AlertDialog offlineDialog;
    /**
     * Task ids from downloadState split on commas, for example "12,15" gives ["12","15"]. It is
     * set only in onResume and read by both upload paths. Arrays.asList makes it a fixed-size
     * list.
     */
    private List<String> pendingTaskIds;
    /**
     * Parsed from myTaskListJson in the success handler. When that JSON is empty, the value parsed
     * on an earlier upload stays in place.
     */
    private PatrolLineDetailEntity lineDetail;
    /**
     * Read once in initData. patrolLineCallback writes fresh results only to preferences, so this
     * field keeps the value read at creation.
     */
    public String myTaskListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_my_task);
        // Binding must run before initData and the listeners, because both use the bound views.
        ButterKnife.bind(this);

        initData();
        initClickListeners();
        initPatrolDirectory();

        // The first fragment uses argument 3, which matches the underway tab being selected by
        // default. Both tab buttons later replace it with 3 or 4.
        PatrolMyTaskListFragment patrolMaintainListFragment = PatrolMyTaskListFragment.newInstance(3);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fl_content, patrolMaintainListFragment, "myMaintainFragment").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化数据

        downloadState = getIsDownload(PatrolMyTaskListActivity.this);
        // Re-read on every resume so that the badge and the upload paths see ids saved while this
        // screen was in the background.
        pendingTaskIds = Arrays.asList(downloadState.split(","));

        // Sums the temp files across all ids. For example, 2 files for id 12 and 3 for id 15 give
        // 5. A total of 150 is shown as "99".
        int todayTempCount = 0;
        for (int i = 0; i < pendingTaskIds.size(); i++) {
            todayTempCount = todayTempCount + FileUtils.getTemFiles(uploadPath + pendingTaskIds.get(i) + "_temp").size();
        }

        if (todayTempCount > 0) {
            mTvPoint.setText(todayTempCount > 99 ? "99" : todayTempCount + "");
            mTvRightText.setBackgroundResource(R.mipmap.patrol_upload);
            mTvRightText.setVisibility(View.VISIBLE);
            mRlWarning.setVisibility(View.VISIBLE);
            mTvPoint.setVisibility(View.VISIBLE);
        } else {
            mTvRightText.setVisibility(View.GONE);
            mRlWarning.setVisibility(View.GONE);
            mTvPoint.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mTvTopviewTitle.setText(getString(R.string.patrol_my_task));
        // Cached line list JSON, with an empty string as the default when nothing has been stored
        // yet.
        myTaskListJson = SpUtils.getValue(this, "my_task_list", "my_task_list", "");
    }

    private void initClickListeners() {
        // Each tab swaps the pressed and normal backgrounds and text colours of both buttons, then
        // replaces the fragment in fl_content. The two tabs use different fragment tags.
        mBtnIsUnderway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnIsUnderway.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnIsUnderway.setTextColor(ContextCompat.getColor(PatrolMyTaskListActivity.this, R.color.white));
                mBtnIsFinish.setBackgroundResource(R.mipmap.already_read);
                mBtnIsFinish.setTextColor(ContextCompat.getColor(PatrolMyTaskListActivity.this, R.color.blue_text));
                PatrolMyTaskListFragment patrolMaintainListFragment = PatrolMyTaskListFragment.newInstance(3);
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fl_content, patrolMaintainListFragment, "myMaintainFragment1").commit();

            }
        });

        mBtnIsFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnIsUnderway.setBackgroundResource(R.mipmap.no_read);
                mBtnIsUnderway.setTextColor(ContextCompat.getColor(PatrolMyTaskListActivity.this, R.color.blue_text));
                mBtnIsFinish.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnIsFinish.setTextColor(ContextCompat.getColor(PatrolMyTaskListActivity.this, R.color.white));
                PatrolMyTaskListFragment patrolMaintainListFragment = PatrolMyTaskListFragment.newInstance(4);
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fl_content, patrolMaintainListFragment, "myMaintainFragment2").commit();
            }
        });
    }

    /**
     * 上传时不在无线局域网环境的提示
     */
    private void showOfflineUploadDialog() {
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown and would replace a layout set earlier.
        offlineDialog = new AlertDialog.Builder(this).create();
        offlineDialog.show();
        offlineDialog.getWindow().setContentView(R.layout.patrol_download_dialog);
        offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialogTitle = (TextView) offlineDialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView dialogText = (TextView) offlineDialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView dialogText2 = (TextView) offlineDialog.getWindow().findViewById(R.id.tv_dialog);
        TextView dialogCancel = (TextView) offlineDialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView dialogOK = (TextView) offlineDialog.getWindow().findViewById(R.id.btn_dialog);

        dialogTitle.setText("上传任务数据");
        dialogTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.patrol_upload_offline, 0, 0, 0);
        dialogText.setText("您现在不在无线局域网环境，");
        dialogText2.setText("继续操作会消耗较多流量");
        dialogCancel.setText(getString(R.string.cancel));
        dialogOK.setText(getString(R.string.ok));
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineDialog.dismiss();
            }
        });
        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming runs the same zip-and-upload as onClick. This dialog is dismissed at
                // once, and the loading dialog stays until the request callbacks close it.
                createLoadingDialog(PatrolMyTaskListActivity.this, getString(R.string.uploading));
                List<File> filesList = new ArrayList<>();
                for (int i = 0; i < pendingTaskIds.size(); i++) {
                    String tempDirPath = uploadPath + pendingTaskIds.get(i) + "_temp";
                    File taskDir = new File(tempDirPath);
                    if (taskDir.exists()) {
                        File zipFile = FileUtils.zipFile(pendingTaskIds.get(i), uploadPath);
                        filesList.add(zipFile);
                    }
                }
                uploadFiles(filesList, AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Patrol&opt=upload_offline_zip");
                offlineDialog.dismiss();
            }
        });
    }

    /**
     * 右上角上传按钮
     */
    public void onClick() {
        // On Wi-Fi the upload starts directly; otherwise the user must confirm the data-usage
        // dialog first.
        if (NetworkUtils.isWifi(PatrolMyTaskListActivity.this)) {
            createLoadingDialog(this, getString(R.string.uploading));

            List<File> filesList = new ArrayList<>();
            // Only ids whose "_temp" folder exists are zipped, so ids with no saved data add
            // nothing to the request.
            for (int i = 0; i < pendingTaskIds.size(); i++) {
                String tempDirPath = uploadPath + pendingTaskIds.get(i) + "_temp";
                File taskDir = new File(tempDirPath);
                if (taskDir.exists()) {
                    File zipFile = FileUtils.zipFile(pendingTaskIds.get(i), uploadPath);
                    filesList.add(zipFile);
                }
            }
            uploadFiles(filesList, AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Patrol&opt=upload_offline_zip");
        } else {
            showOfflineUploadDialog();
        }
    }

    /**
     * 下载刷新路线的回调
     */
    private ResponseCallback patrolLineCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                PatrolLineDetailEntity patrolLineDetailEntity = gson.fromJson(result, PatrolLineDetailEntity.class);
                if (patrolLineDetailEntity != null) {
                    if ("0".equals(patrolLineDetailEntity.getReturncode())) {
                        //正确数据回来
                        SpUtils.putValue(PatrolMyTaskListActivity.this, "my_task_list", "my_task_list", result);
                    }
                }
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity errorMessage) {
            finishDialog();
        }
    };

    /**
     * 批量上传
     */
    private void uploadFiles(List<File> fileList, String url) {
        // The shop id is read from preferences on each call and appended together with the test
        // flag.
        String uploadUrl = url + "&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "") + "&test=1";
        Request<String> request = NoHttp.createStringRequest(uploadUrl, RequestMethod.POST);
        request.add("user_id", fendianUserId);
        for (int i = 0; i < fileList.size(); i++) {
            BasicBinary binary = new FileBinary(fileList.get(i));
            // Every file shares uploadListener with what 0, so a cancel or error on any one file
            // closes the loading dialog.
            binary.setUploadListener(0, uploadListener);
            // Each zip becomes a form part named by its file name up to the first dot, for example
            // "12.zip" is sent under "12".
            request.add(fileList.get(i).getName().substring(0, fileList.get(i).getName().indexOf(".")), binary);
        }
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                showUploadFailDialog(PatrolMyTaskListActivity.this);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());
                // An empty body closes the loading dialog and returns here.
                if (TextUtils.isEmpty(response.get())) {
                    finishDialog();
                    return;
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(response.get());
                    String returnCode = jsonObject1.optString("returncode");
                    // Both "0" and "006" take the success path. Any other code skips straight to
                    // finishDialog with no toast.
                    if (returnCode.equals("0") || returnCode.equals("006")) {
                        if (!TextUtils.isEmpty(myTaskListJson)) {
                            Gson gson = new Gson();
                            lineDetail = gson.fromJson(myTaskListJson, PatrolLineDetailEntity.class);
                        }
                        List<String> uploadOKID = new ArrayList<>();
                        List<PatrolLineDetailEntity.DataEntity> patrolTaskList = new ArrayList<>();
                        List<String> keptDownloadIds = new ArrayList<>();
                        // Ids are split again from downloadState, the same value pendingTaskIds
                        // was built from in onResume.
                        String[] isDownId = downloadState.split(",");
                        for (String anIsDownId : isDownId) {
                            uploadOKID.add(anIsDownId);
                        }

                        //根据上传的任务ID找到我的路线任务
                        if (lineDetail != null && "0".equals(lineDetail.getReturncode())) {
                            // Collects the cached tasks whose id matches an uploaded id; ids with
                            // no matching task are not added.
                            for (int j = 0; j < lineDetail.getData().size(); j++) {
                                for (int i = 0; i < uploadOKID.size(); i++) {
                                    if (uploadOKID.get(i).equals(lineDetail.getData().get(j).getId())) {
                                        patrolTaskList.add(lineDetail.getData().get(j));
                                    }
                                }
                            }
                            boolean taskCompleted = false;
                            // The temp folder and zip of every id are deleted first, whether the
                            // task ends up finished or still pending.
                            for (int k = 0; k < uploadOKID.size(); k++) {
                                String tempDirPath = uploadPath + uploadOKID.get(k) + "_temp";
                                String zipPath = uploadPath + uploadOKID.get(k) + ".zip";
                                File tempDir = new File(tempDirPath);
                                File zipFile = new File(zipPath);
                                if (tempDir.exists()) {
                                    FileUtils.deleteDir(tempDir);
                                }
                                if (zipFile.exists()) {
                                    FileUtils.deleteDir(zipFile);
                                }
                                for (int i = 0; i < patrolTaskList.size(); i++) {
                                    if (patrolTaskList.get(i).getId().equals(uploadOKID.get(k))) {
                                        // The task's unfinished point count from the cached list
                                        // is compared with the number of files saved under
                                        // uploadPath plus the id. For example, 4 points with 4
                                        // files finishes the task, while 4 points with 3 files
                                        // keeps the id pending.
                                        int unfinishedPointCount = patrolTaskList.get(i).getOpt_task_con().getUnfinish_start();
                                        int savedFileCount = FileUtils.getTemFiles(uploadPath + uploadOKID.get(k)).size();
                                        if (savedFileCount != unfinishedPointCount) {
                                            keptDownloadIds.add(uploadOKID.get(k));
                                        }
                                        // When finished, the task's downloaded folder and upload
                                        // folder are both removed, and taskCompleted triggers the
                                        // state rewrite below.
                                        if (FileUtils.getTemFiles(uploadPath + uploadOKID.get(k)).size() == unfinishedPointCount) {
                                            //文件上传结束后就删除
                                            String downLoadPath = downloadsPath + File.separator + uploadOKID.get(k);
                                            String uploadPath2 = uploadPath + uploadOKID.get(k);
                                            File file1 = new File(downLoadPath);
                                            File file2 = new File(uploadPath2);
                                            if (file1.exists()) {
                                                FileUtils.deleteDir(file1);
                                            }
                                            if (file2.exists()) {
                                                FileUtils.deleteDir(file2);
                                            }
                                            taskCompleted = true;

                                        } else {
                                            // Asks for a fresh line list, handled by
                                            // patrolLineCallback. This runs once for each task
                                            // that stays pending.
                                            ShopApi.getInstatnce().getPatrolLineDetail(PatrolMyTaskListActivity.this, 2, 0, fendianUserId, "3",
                                                    "", "", "", "", "", "", "2", 0, 0, "", "", patrolLineCallback);
                                            //上传后,把已经上传成功的更改一下状态
                                            Gson gson = new Gson();
                                            try {
                                                // Point ids are taken from the saved file names by
                                                // getTempFileIds.
                                                List<String> uploadIds = getTempFileIds(uploadPath + uploadOKID.get(k));
                                                // Without a task_pool.json, the rewrite for this
                                                // task is skipped and the next matching task is
                                                // checked.
                                                if (!new File(downloadsPath + File.separator + uploadOKID.get(k) + "/task_pool.json").exists()) {
                                                    continue;
                                                }
                                                FileReader fileReader1 = new FileReader(downloadsPath + File.separator + uploadOKID.get(k) + "/task_pool.json");
                                                PatrolTaskDetailEntity taskPool = gson.fromJson(fileReader1, PatrolTaskDetailEntity.class);
                                                fileReader1.close();
                                                //遍历点位
                                                for (int m = 0; m < taskPool.getData().get(0).getOpt_task_con().getPoint_lists().size(); m++) {
                                                    //遍历已上传的点位ID
                                                    for (int j = 0; j < uploadIds.size(); j++) {
                                                        if (uploadIds.get(j).equals(taskPool.getData().get(0).getOpt_task_con().getPoint_lists().get(m).getPoint_id())) {
                                                            taskPool.getData().get(0).getOpt_task_con().getPoint_lists().get(m).setCheck_state(3);
                                                            taskPool.getData().get(0).getOpt_task_con().getPoint_lists().get(m).setSubmitState(3);
                                                        }
                                                    }
                                                }
                                                // The old task_pool.json is deleted before the
                                                // updated entity is written back under the same task
                                                // folder.
                                                File taskPool1 = new File(downloadsPath + File.separator + uploadOKID.get(k) + File.separator + "task_pool.json");
                                                if (taskPool1.exists()) {
                                                    taskPool1.delete();
                                                }
                                                FileUtils.createJsonFile(gson.toJson(taskPool), downloadsPath + File.separator, uploadOKID.get(k), "task_pool.json");
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                                showShortToast("上传失败文件未找到");
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // The stored state changes only when at least one task finished. If
                            // every task stayed pending, is_download and point_num are left as
                            // they were.
                            if (taskCompleted) {
                                // The state is rewritten from the ids gathered in the loop above.
                                // When none were gathered, it becomes "".
                                String isDownloadIds = "";
                                if (keptDownloadIds.size() > 0) {
                                    isDownloadIds = ListUtils.listToString(keptDownloadIds);
                                }
                                // Both preference keys end in the user id followed by the shop id,
                                // so each user and shop pair keeps its own download state.
                                SpUtils.putValue(PatrolMyTaskListActivity.this, "patrol", "is_download"
                                        + fendianUserId + SpUtils.getValue(PatrolMyTaskListActivity.this, "global_shop_info", "global_shop_id", ""), isDownloadIds);
                                SpUtils.remove(PatrolMyTaskListActivity.this, "patrol", "point_num"
                                        + fendianUserId + SpUtils.getValue(PatrolMyTaskListActivity.this, "global_shop_info", "global_shop_id", ""));
                            }

                            // The success toast and hiding of the badge happen even when some
                            // tasks stayed pending. onResume recounts the temp files the next time
                            // the screen returns.
                            showShortToast("上传成功");
                            //隐藏上传提示
                            mTvRightText.setVisibility(View.GONE);
                            mRlWarning.setVisibility(View.GONE);
                            mTvPoint.setVisibility(View.GONE);
                        } else {
                            showShortToast("上传失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("操作失败");
                }

                // Closes the loading dialog on every path except the empty body case above.
                finishDialog();
            }
        }, false, false);

    }

    /**
     * 上传进度监听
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
     * Returns the id part of each file name: the text before the first dot, then the part after
     * the last underscore. For example, "p_3_57.jpg" gives "57". A name with no underscore keeps
     * its whole stem, and a null or empty file list gives an empty list.
     */
    private List<String> getTempFileIds(String path) {
        List<String> uploadIds = new ArrayList<>();
        List<File> list = FileUtils.getTemFiles(path);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String fileName = list.get(i).getName();
                String fileName2 = fileName.substring(0, fileName.indexOf("."));
                String fileName3 = fileName2.substring(fileName2.lastIndexOf("_") + 1, fileName2.length());
                uploadIds.add(fileName3);
            }
        }
        return uploadIds;
    }


}
