package com.quarevel.bxt.ui.patrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolEventAdapter;
import com.quarevel.bxt.adapter.PatrolOptionAdapter;
import com.quarevel.bxt.adapter.PatrolPointAdapter;
import com.quarevel.bxt.adapter.PhotoGridAdapter;
import com.quarevel.bxt.entity.AddPointRecordEntity;
import com.quarevel.bxt.entity.AddPointRecordEntityRes;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolEventListsEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.entity.PatrolTaskDetailEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.NetworkUtils;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.device.DeviceSurveyActivity;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.ui.ordermanager.ImageZoomActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ClickUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPatrolTaskActivity extends BaseActivity {

    /**
     * Index of the photo slot the user last tapped, shared by every instance because it is static.
     * It is set before the picker or zoom screen starts, and read when that screen returns and
     * when an upload response of type 0 or 2 arrives, so a later tap on another slot changes where
     * a late response lands.
     */
    private static int currentImageIndex;
    @BindView(R.id.view_standard)
    View mView;
    @BindView(R.id.tv_top_title_msg)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_top_right_text1)
    TextView mTvRightText1;
    @BindView(R.id.tv_point_order)
    TextView mTvPointOrder;
    @BindView(R.id.tv_point_name)
    TextView mTvPointName;
    @BindView(R.id.iv_leak)
    ImageView mIvLeakImg;
    @BindView(R.id.tv_point_checkout_des)
    TextView mTvMissDes;
    @BindView(R.id.tv_point_place)
    TextView mTvPointPlace;
    @BindView(R.id.tv_check_type)
    TextView mTvCheckType;
    @BindView(R.id.tv_check_target)
    TextView mTvCheckTarget;
    @BindView(R.id.tv_device_num)
    TextView mTvDeviceNum;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_area)
    TextView mTvDeviceArea;
    @BindView(R.id.rl_standard)
    RelativeLayout mRlStandard;
    @BindView(R.id.ll_add_patrol)
    LinearLayout mLlAddPatrol;
    @BindView(R.id.ll_partrol_submit)
    LinearLayout mLlPartrolSubmit;
    @BindView(R.id.ll_check_project)
    LinearLayout mLlCheckProject;
    @BindView(R.id.tv_last_point)
    TextView mTvLastPoint;
    @BindView(R.id.ll_next_point)
    LinearLayout mLlNextPoint;
    @BindView(R.id.iv_device_detail)
    ImageView mIvDeviceDetail;
    @BindView(R.id.ll_device_info)
    LinearLayout mLlDeviceInfo;
    @BindView(R.id.ll_point_detail)
    LinearLayout mLlPointDetail;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_miss)
    LinearLayout mLlMiss;
    @BindView(R.id.ll_miss_des)
    LinearLayout mLlMissDes;
    @BindView(R.id.ll_event)
    LinearLayout mLlEvent;
    //巡更缺陷
    @BindView(R.id.lv_patrol_event)
    IndexListView mPatrolEvent;


    /**
     * Runs the offline zip upload on the thread of the looper it was created on (onCreate, so the
     * main thread). saveOfflineRecords posts the message from its worker thread, and msg.obj must
     * carry the List<File> to upload.
     */
    private static class UploadHandler extends Handler {
        private WeakReference<Activity> activityRef;
        private Activity activity;

        public UploadHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
            // The activity is read from the weak reference once, here, and that value is the one
            // handleMessage uses.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            List<File> files = null;
            if (msg.obj != null) {
                // Unchecked cast: the only sender shown, saveOfflineRecords, puts a list holding
                // the single zip file here.
                files = (List<File>) msg.obj;
            }
            // Upload type 3 marks the offline zip, which uploadFiles' response handler treats as a
            // whole-task submit and not as a photo upload.
            if (activity != null) {
                ((AddPatrolTaskActivity) activity).uploadFiles(3, files,
                        AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Patrol&opt=upload_offline_zip");
            }
        }
    }

    /**
     * Created in onCreate before any submit can happen, because saveOfflineRecords posts to it.
     */
    private UploadHandler uploadHandler;

    /**
     * Id of the point on screen. It is read from the launch intent and replaced in onNewIntent,
     * and it names the offline record file point_data_<pointId>.json.
     */
    private String pointId;
    /**
     * Passed through unchanged into the offline AddPointRecordEntityRes written by
     * saveOfflineRecords.
     */
    private String tagFaultId;
    private String deviceId;
    /**
     * Task pool id. It keys the download list check, the downloads/<id> and upload/<id> folders,
     * and the offline multipart field name.
     */
    private String taskPoolId;
    /**
     * Latest ids returned by the image upload endpoint, for a single photo (type 0), a signature
     * (type 1) and the last id of a batch (type 2). The lists and maps below are what submit
     * actually reads.
     */
    private String firstFileId, lastFileId, signFileId;
    /**
     * Scratch value used while building a record: comma-joined photo ids or timestamps, or one
     * signature id or timestamp.
     */
    private String picIdsText;
    /**
     * Millisecond time of the last offline signature. It also names that signature's
     * pic_<millis>.txt file.
     */
    private String signTimeText;
    /**
     * Scratch result string for the check item being read during submit. It is overwritten for
     * every child view.
     */
    private String tempValue;
    /**
     * Point count stored in preferences under "point_num" plus user id plus shop id, 0 if absent.
     * After a successful offline upload, the task counts as finished once the task's upload folder
     * holds this many files.
     */
    private int pointNum;

    /**
     * One PhotoGridAdapter per photo item, kept so refreshAdapters can notify them all after
     * picker, zoom or resume.
     */
    private List<PhotoGridAdapter> photoAdapters = new ArrayList<>();
    /**
     * Image items per photo slot, in the same index order as photoTags, imageFileIds and
     * imageTimestamps. A new slot is added to all four lists together in initAddPhotoView.
     */
    private List<ArrayList<ImageItem>> imageLists = new ArrayList<>();
    /**
     * Server file ids per photo slot, used online. Type 0 and type 2 upload responses fill it, and
     * the zoom delete result trims it.
     */
    private List<List<String>> imageFileIds = new ArrayList<>();
    /**
     * Millisecond timestamps per photo slot, used offline. Each one names a pic_<millis>.txt
     * Base64 file and is what the submitted record lists for that slot.
     */
    private List<List<Long>> imageTimestamps = new ArrayList<>();
    /**
     * Tags "tag" + item index, one per photo slot. findIndexByTag maps a view's RecyclerView tag
     * back to its slot through this list.
     */
    private List<String> photoTags = new ArrayList<>();
    /**
     * Signature image and hint views keyed by the item's sort number, so a signature result can
     * update the item that was tapped.
     */
    private Map<Integer, ImageView> signImageViews = new HashMap<>();
    private Map<Integer, TextView> signTipViews = new HashMap<>();
    /**
     * Online signature file id per sort number, filled by the type 1 upload response using the
     * signIndex current when the response arrives.
     */
    private Map<Integer, String> signFileIdMap = new HashMap<>();
    /**
     * Offline signature timestamp per sort number. Submit writes it as the item's pic ids, and
     * buildOnlineCheckViews reads it back as pic_<value>.txt.
     */
    private Map<Integer, String> signTimeMap = new HashMap<>();

    Gson gson = new Gson();
    private PatrolPointRecordEntity pointRecord;
    /**
     * Check items of the point on screen. Both view builders iterate it, and applyCheckStyle and
     * indexOfItem look items up in it.
     */
    private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> checkJsonList;
    /**
     * Task data from task_pool.json, loaded only in offline mode. Its first entry's end_time
     * (seconds) drives the missed-point rule, and its point list gets rewritten on an offline
     * submit.
     */
    private PatrolTaskDetailEntity taskDetail;
    private ProgressDialog loadingDialog;
    private File photoDir;
    /**
     * Records for the current submit, one per recognised child view. The list is cleared at the
     * start of each submit attempt.
     */
    private List<AddPointRecordEntity> addRecords;
    /**
     * Sort info of the point on screen: previous, current and next entries. Navigation reads ids
     * and check states from it.
     */
    private PatrolPointRecordEntity.DataEntity.SortEntity currentSort;
    /**
     * True when the task was downloaded and the screen was opened with from 1. It switches data
     * loading, photo and signature storage, submit and navigation to the local-file paths.
     */
    private boolean offline = false;
    /**
     * One flag per validated item in the last submit. Any false blocks the request.
     */
    private List<Boolean> checkResults = new ArrayList<>();
    private AlertDialog taskFinishedDialog;

    /**
     * Base64 contents and matching file names, paired by index, for offline photos and signatures.
     * writeOfflineFiles writes each pair into the task folder and its _temp copy.
     */
    private List<String> signBase64List = new ArrayList<>();
    private List<String> signNameList = new ArrayList<>();
    /**
     * Index of the point within pointRecord.getData(). handlePointRecord sets it offline; online
     * it stays at its current value (0 at first), matching the index 0 the online callback
     * displays.
     */
    private int pointIndex;
    /**
     * Launch source from the "from" extra, default 1. Only 1 allows offline mode and the automatic
     * opening of the standard page, and 2 leaves the point navigation row's visibility untouched.
     */
    private int fromType = 1;
    /**
     * Type of the most recent upload call. Responses use their own captured type, not this field.
     */
    private int uploadType;
    private ImagePicker imagePicker;

    /**
     * Refreshes the cached task line list: on returncode "0" the raw JSON is stored in
     * preferences. Failures only call finishDialog.
     */
    private ResponseCallback lineDetailCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                PatrolLineDetailEntity listsEntity = new Gson().fromJson(
                        result, PatrolLineDetailEntity.class);
                // The cache is written only for a parsed, successful reply, so a failed call keeps
                // the previous cached list.
                if (listsEntity != null && "0".equals(listsEntity.getReturncode())) {
                    SpUtils.putValue(AddPatrolTaskActivity.this, "my_task_list", "my_task_list", result);
                }
            }
        }

        @Override
        public void onFailure(String result) {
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
     * Attached to every file part of an upload. Only cancel and error react; start, progress and
     * finish do nothing.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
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
            // On an error, finishDialog is called before the toast, so the submit does not leave
            // the loading dialog up.
            finishDialog();
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Receives the online point record. It displays entry 0 of the returned data and then decides
     * whether to show the inspection standard entry.
     */
    private ResponseCallback pointRecordCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(logTag, result);
            if (TextUtils.isEmpty(result)) return;
            pointRecord = gson.fromJson(result, PatrolPointRecordEntity.class);
            if ("0".equals(pointRecord.getReturncode())) {
                // Online data is shown at index 0 without searching for pointId; the offline path
                // searches instead (handlePointRecord).
                showPointDetail(pointRecord, 0);
                //判断是否有巡检标准
                showStandardEntry();
            }
        }

        @Override
        public void onFailure(String result) {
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
    private List<PatrolEventListsEntity.DataEntity> eventList;
    private PatrolEventAdapter eventAdapter;
    /**
     * Appends the events of a submitted point and shows the event section when there is at least
     * one. The list is cleared in onNewIntent before a reload, so events from another point are
     * not mixed in.
     */
    private ResponseCallback eventListCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.printJson(logTag, result);
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            PatrolEventListsEntity listsEntity = new Gson().fromJson(
                    result, PatrolEventListsEntity.class);
            if (listsEntity.getReturncode().equals("0")) {
                // The event section stays hidden when the server returns no events.
                if (listsEntity.getData().size() > 0) {
                    eventList.addAll(listsEntity.getData());
                    mLlEvent.setVisibility(View.VISIBLE);
                }
            }
            // Runs for every non-empty reply, including a non-zero return code, so the list view
            // matches eventList.
            eventAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String result) {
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
     * Sort number of the signature item tapped last. createSignView sets it before starting the
     * sign screen, and both onActivityResult and the type 1 upload response read it.
     */
    private int signIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patrol_task);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        uploadHandler = new UploadHandler(this);
        ButterKnife.bind(this);
        initViews();
        //判断是否下载了该任务，如果下载了，调用离线接口
        downloadState = getIsDownload(this);
        // Offline is chosen only when a download-state value exists, a task pool id was passed,
        // the screen was opened with from 1, and StringUtils.compareString accepts the pair.
        if (downloadState != null && taskPoolId != null && fromType == 1) {
            if (StringUtils.compareString(downloadState, taskPoolId)) {
                offline = true;
            }
        }
        //初始化巡检文件夹
        initPatrolDirectory();
        LogUtils.i("isOffLine", "" + offline);
        // Runs after the offline flag is settled, because it picks local files or the server from
        // that flag.
        loadPointData();
    }

    /**
     * Reads the launch extras, prepares the event list and its click handling, and makes sure the
     * photo folder exists.
     */
    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.patrol_standard));
        //先设置为影藏,待加载数据后，如果有缺陷，就设置为显示
        mLlEvent.setVisibility(View.GONE);
        fromType = getIntent().getIntExtra("from", 1);
        pointId = getIntent().getStringExtra("pointId");
        taskPoolId = getIntent().getStringExtra("taskPoolId");
        tagFaultId = getIntent().getStringExtra("tagFaultId");
        // Preference key example: user "u1" in shop "s9" reads "point_numu1s9". When there is no
        // shop id, the shop part is empty.
        pointNum = SpUtils.getValue(this, "patrol", "point_num" + fendianUserId +
                SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), 0);
        addRecords = new ArrayList<>();
        eventList = new ArrayList<>();
        eventAdapter = new PatrolEventAdapter(this, eventList);
        mPatrolEvent.setAdapter(eventAdapter);
        // Event type 3 opens the new repair order screen without extras. Any other type opens the
        // event detail with the event id.
        mPatrolEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatrolEventListsEntity.DataEntity dataEntity = eventList.get(position);


                Intent intent;
                if (dataEntity.getEvent_type() == 3) {
                    intent = new Intent(AddPatrolTaskActivity.this, AddRepairNewOrderActivity.class);
                } else {
                    intent = new Intent(AddPatrolTaskActivity.this, PatrolEventDetailActivity.class);
                    intent.putExtra("id", dataEntity.getId());
                }

                startActivity(intent);
            }
        });
        // mkdir creates only the last folder level, so the parent of AppPaths.photoPath must
        // already exist. onActivityResult uses mkdirs for the same path.
        photoDir = new File(AppPaths.photoPath);
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
    }

    /**
     * 点记录列表
     * 如果是离线的状态下，读取本地缓存数据：point_record.json，task_pool.json
     * 否则，走接口返回点记录
     */
    private void loadPointData() {
        // The dialog opened here is closed by handlePointRecord, by the file-not-found branch, or
        // by pointRecordCallback.
        createLoadingDialog(this, getString(R.string.loading));
        // Offline, both downloads/<taskPoolId>/point_record.json and task_pool.json must exist. A
        // missing file is printed, the dialog is closed and the activity finishes.
        if (offline) {
            Gson gson = new Gson();
            FileReader pointFileReader = null;
            FileReader tastFileReader = null;
            try {
                pointFileReader = new FileReader(downloadsPath + File.separator
                        + taskPoolId + "/point_record.json");
                tastFileReader = new FileReader(downloadsPath + File.separator
                        + taskPoolId + "/task_pool.json");
                // Gson reads the readers directly. A file that exists but is malformed is not
                // caught here.
                pointRecord = gson.fromJson(pointFileReader, PatrolPointRecordEntity.class);
                taskDetail = gson.fromJson(tastFileReader, PatrolTaskDetailEntity.class);
                //获取点序号
                handlePointRecord(pointRecord);
                //判断是否有巡检标准
                showStandardEntry();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                finishDialog();
                showShortToast(getString(R.string.offline_wrong));
                finish();
            } finally {
                // Both readers are closed even when only the first one opened; closeQuietly
                // ignores null.
                closeQuietly(pointFileReader);
                closeQuietly(tastFileReader);
            }
        } else {
            // The reply arrives asynchronously in pointRecordCallback, which does the display work
            // that the offline path does inline.
            ShopApi.getInstatnce().getPointRecord(this, pointId, taskPoolId, pointRecordCallback);
        }
    }

    /**
     * Finds pointId in the local point list and shows it. When ids repeat, the last match wins.
     * With no match, pointIndex keeps its previous value.
     */
    private void handlePointRecord(PatrolPointRecordEntity pointRecord) {
        for (int i = 0; i < pointRecord.getData().size(); i++) {
            if (pointRecord.getData().get(i).getId().equals(pointId)) {
                pointIndex = i;
            }
        }
        // The dialog is closed before display, because showPointDetail may finish the activity.
        finishDialog();
        showPointDetail(pointRecord, pointIndex);
    }

    /**
     * Fills the header and chooses one of four layouts: timed out (redirect), missed, already
     * submitted (read-only plus events), or open for input. The offline branch has one extra
     * missed rule based on the task end time.
     */
    private void showPointDetail(PatrolPointRecordEntity pointRecord, int pointIndex) {
        PatrolPointRecordEntity.DataEntity data = null;
        // With no data list the method does nothing and the screen stays as laid out.
        if (pointRecord.getData() == null) {
            data = null;
        } else {
            data = pointRecord.getData().get(pointIndex);
        }
        if (data != null) {
            // Timeout state 2 sends the user to the task detail, passing the task pool id as
            // "taskId", and closes this screen.
            if (data.getTimeout_state() == 2) {
                showShortToast(getString(R.string.task_timeout));
                Intent intent = new Intent(this, PatrolMyTaskDetailActivity.class);
                intent.putExtra("taskId", getIntent().getStringExtra("taskPoolId"));
                startActivity(intent);
                finish();
            } else {
                // Requires at least one device info entry, even for points that are not devices;
                // the device fields below come from it.
                PatrolPointRecordEntity.DataEntity.DeviceInfoEntity deviceInfoEntity = data.getDevice_info().get(0);

                currentSort = data.getSort();
                deviceId = data.getDevice_id();
                //点排序的显示
                mTvPointOrder.setText(String.valueOf(currentSort.getCurrent().get(0).getSort()));
                mTvPointName.setText(data.getName());
                mTvPointPlace.setText(data.getPoint_place_name());
                if (data.getIs_device() == 1) {
                    mTvCheckTarget.setText(getString(R.string.repair_device));
                    mIvDeviceDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvDeviceDetail.setVisibility(View.GONE);
                    mTvCheckTarget.setText(getString(R.string.patrol_point_place));
                }
                // Check method: "1" shows manual, "2" shows NFC, and any other value shows QR
                // code.
                if ("1".equals(data.getRbi_way())) {
                    mTvCheckType.setText(getString(R.string.manual));
                } else if ("2".equals(data.getRbi_way())) {
                    mTvCheckType.setText(getString(R.string.nfc_setting));
                } else {
                    mTvCheckType.setText(getString(R.string.qrcode));
                }

                mTvDeviceNum.setText(deviceInfoEntity.getCode_number());
                mTvDeviceName.setText(deviceInfoEntity.getName());
                mTvDeviceArea.setText(deviceInfoEntity.getServer_area());

                //有上一个/下一个点时才显示切换按钮
                if (null != data.getSort().getPrevious() && data.getSort().getPrevious().size() > 0) {
                    mTvLastPoint.setVisibility(View.VISIBLE);
                } else {
                    mTvLastPoint.setVisibility(View.GONE);
                }
                if (null != data.getSort().getNext() && data.getSort().getNext().size() > 0) {
                    mLlNextPoint.setVisibility(View.VISIBLE);
                } else {
                    mLlNextPoint.setVisibility(View.GONE);
                }
                // Offline, a point counts as missed when the current time in seconds is past the
                // task end_time and its local state is still "2". For example, end_time "5000" and
                // now 5001 with state "2" shows the missed layout.
                if (offline) {
                    long mSystemTime = System.currentTimeMillis() / 1000;
                    // This reads this.pointRecord at this.pointIndex, not the data argument, so
                    // both must refer to the same point.
                    if (mSystemTime > Long.valueOf(taskDetail.getData().get(0).getEnd_time()) &&
                            "2".equals(this.pointRecord.getData().get(this.pointIndex).getSort().getCurrent().get(0).getCheck_state())) {//未巡检
                        mLlMissDes.setVisibility(View.VISIBLE);
                        mLlMiss.setVisibility(View.VISIBLE);
                        // Opening from an event hides point navigation. Otherwise it is shown
                        // unless fromType is 2.
                        if (getIntent().getBooleanExtra("isEvent", false)) {
                            mLlPoint.setVisibility(View.GONE);
                        } else {
                            if (fromType != 2) {
                                mLlPoint.setVisibility(View.VISIBLE);
                            }
                        }
                        mLlCheckProject.setVisibility(View.GONE);
                        mLlPartrolSubmit.setVisibility(View.GONE);
                        mIvLeakImg.setVisibility(View.VISIBLE);
                        mTvMissDes.setText(data.getMiss_desc());
                    } else if ("5".equals(currentSort.getCurrent().get(0).getCheck_state())) {
                        //遗漏
                        mIvLeakImg.setVisibility(View.VISIBLE);
                        mTvMissDes.setText(data.getMiss_desc());
                        mLlMissDes.setVisibility(View.VISIBLE);
                        mLlMiss.setVisibility(View.VISIBLE);
                        if (getIntent().getBooleanExtra("isEvent", false)) {
                            mLlPoint.setVisibility(View.GONE);
                        } else {
                            if (fromType != 2) {
                                mLlPoint.setVisibility(View.VISIBLE);
                            }
                        }
                        mLlCheckProject.setVisibility(View.GONE);
                        mLlPartrolSubmit.setVisibility(View.GONE);
                    } else {
                        mIvLeakImg.setVisibility(View.GONE);
                        mLlMissDes.setVisibility(View.GONE);
                        mLlMiss.setVisibility(View.GONE);
                        mLlCheckProject.setVisibility(View.VISIBLE);
                        // With no check items, the project area becomes visible but stays empty
                        // and no submit button is shown.
                        if (data.getPatrol_check_json() != null && data.getPatrol_check_json().size() > 0) {
                            checkJsonList = data.getPatrol_check_json();
                            //构建控件
                            if ("3".equals(currentSort.getCurrent().get(0).getCheck_state()) ||
                                    "4".equals(currentSort.getCurrent().get(0).getCheck_state())) {
                                mLlPartrolSubmit.setVisibility(View.GONE);
                                if (getIntent().getBooleanExtra("isEvent", false)) {
                                    mLlPoint.setVisibility(View.GONE);
                                } else {
                                    if (fromType != 2) {
                                        mLlPoint.setVisibility(View.VISIBLE);
                                    }
                                }
                                //已提交，展示提交结果及缺陷
                                mLlAddPatrol.removeAllViews();
                                // Events are filtered by the task pool id from the launch intent
                                // and the current sort entry's id. Only those two filters are set.
                                ShopApi.getInstatnce().getEventLists(getApplicationContext(), "", "",
                                        "", "", getIntent().getStringExtra("taskPoolId"),
                                        currentSort.getCurrent().get(0).getId(), "", eventListCallback);
                                buildOnlineCheckViews();
                            } else {
                                // Any other state opens the input form and hides point navigation
                                // until submit.
                                mLlPartrolSubmit.setVisibility(View.VISIBLE);
                                mLlPoint.setVisibility(View.GONE);
                                buildOfflineCheckViews();
                            }
                        }
                    }
                } else {
                    // Online there is no end-time rule; only state "5" shows the missed layout.
                    if ("5".equals(currentSort.getCurrent().get(0).getCheck_state())) {
                        //遗漏
                        mIvLeakImg.setVisibility(View.VISIBLE);
                        mTvMissDes.setText(data.getMiss_desc());
                        mLlMissDes.setVisibility(View.VISIBLE);
                        mLlMiss.setVisibility(View.VISIBLE);
                        if (getIntent().getBooleanExtra("isEvent", false)) {
                            mLlPoint.setVisibility(View.GONE);
                        } else {
                            if (fromType != 2) {
                                mLlPoint.setVisibility(View.VISIBLE);
                            }
                        }
                        mLlCheckProject.setVisibility(View.GONE);
                        mLlPartrolSubmit.setVisibility(View.GONE);
                    } else {
                        mIvLeakImg.setVisibility(View.GONE);
                        mLlMissDes.setVisibility(View.GONE);
                        mLlMiss.setVisibility(View.GONE);
                        mLlCheckProject.setVisibility(View.VISIBLE);
                        if (data.getPatrol_check_json() != null && data.getPatrol_check_json().size() > 0) {
                            checkJsonList = data.getPatrol_check_json();
                            //构建控件
                            if ("3".equals(currentSort.getCurrent().get(0).getCheck_state()) ||
                                    "4".equals(currentSort.getCurrent().get(0).getCheck_state())) {
                                mLlPartrolSubmit.setVisibility(View.GONE);
                                if (getIntent().getBooleanExtra("isEvent", false)) {
                                    mLlPoint.setVisibility(View.GONE);
                                } else {
                                    if (fromType != 2) {
                                        mLlPoint.setVisibility(View.VISIBLE);
                                    }
                                }
                                //已提交，展示提交结果及缺陷
                                mLlAddPatrol.removeAllViews();
                                ShopApi.getInstatnce().getEventLists(getApplicationContext(), "", "",
                                        "", "", getIntent().getStringExtra("taskPoolId"),
                                        currentSort.getCurrent().get(0).getId(), "", eventListCallback);
                                buildOnlineCheckViews();
                            } else {
                                mLlPartrolSubmit.setVisibility(View.VISIBLE);
                                mLlPoint.setVisibility(View.GONE);
                                buildOfflineCheckViews();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据巡检标准配置显示入口，需要时自动打开巡检标准
     */
    private void showStandardEntry() {
        // Expects operating_conditions_json on the selected point, with is_have and is_checked
        // set.
        String isHave = pointRecord.getData().get(pointIndex).getOperating_conditions_json().getIs_have();
        String isChecked = pointRecord.getData().get(pointIndex).getOperating_conditions_json().getIs_checked();
        // is_have "0" hides both the standard row and its divider.
        if (isHave.equals("0")) {
            mRlStandard.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else {
            mRlStandard.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            // The standard opens automatically only when it is marked is_checked "1" and the
            // screen was opened with from 1; otherwise the user taps the row.
            if ("1".equals(isChecked) && fromType == 1) {
                Intent intent = new Intent(this, PatrolStandardActivity.class);
                intent.putExtra("htmlContent", pointRecord.getData().get(pointIndex).getOperating_conditions_json().getContent());
                startActivity(intent);
            }
        }
    }

    /**
     * Maps a photo item's view to its slot: the RecyclerView tag set in initAddPhotoView is looked
     * up in photoTags.
     */
    private int findIndexByTag(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        String tag = (String) recyclerView.getTag();
        for (int i = 0; i < photoTags.size(); i++) {
            if (photoTags.get(i).equals(tag)) {
                return i;
            }
        }
        // An unknown tag falls back to slot 0.
        return 0;
    }

    /**
     * Number of images in the adapter's slot. The grid's cell at this position is the add button,
     * so a click there opens the picker.
     */
    private int getPhotoCount(PhotoGridAdapter mAdapter) {
        return imageLists.get(mAdapter.getPosition()) == null ? 0 : imageLists.get(mAdapter.getPosition()).size();
    }

    /**
     * Inflates an input view for a photo item. The "check_pic" tag is what the submit loop matches
     * on.
     */
    private View createFourView(Context context, String is_check, String num, String title) {
        View view2 = LayoutInflater.from(context).inflate(R.layout.patrol_enter_view_four, null);
        view2.setTag("check_pic");
        TextView tv_num = (TextView) view2.findViewById(R.id.tv_num);
        TextView tv_watch_num = (TextView) view2.findViewById(R.id.tv_watch_num);
        tv_watch_num.setText(title);
        tv_num.setText(num);
        showStarIfFlagged(is_check, (TextView) view2.findViewById(R.id.tv_star));

        return view2;
    }

    /**
     * 上传文件
     */
    private void uploadFiles(int what, List<File> files, String apiUrl) {
        String url = apiUrl + "&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(),
                "global_shop_info", "global_shop_id", "");
        // Shop id comes from global preferences; an empty value still adds "&shop_id=".
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", fendianUserId);
        // uploadType holds the type of the most recent call, while the response listener acts on
        // the type captured for its own request. 0 appends one id to the current photo slot. 1
        // stores a signature id under signIndex. 2 replaces the current slot's ids with the whole
        // batch. 3 is the offline zip.
        uploadType = what;
        final int requestType = what;
        if (offline) {
            request.add("task_pool_id", taskPoolId);
        }
        // Part names: online, each file is "img_files" + index, so two photos send img_files0 and
        // img_files1. Offline, every part is named after taskPoolId.
        for (int i = 0; i < files.size(); i++) {
            BasicBinary binary = new FileBinary(files.get(i));
            binary.setUploadListener(0, uploadListener);
            request.add(offline ? taskPoolId : "img_files" + i, binary);
        }
        // Sent through the base class request helper with this listener; the two false flags are
        // passed as given.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    finishDialog();
                    return;
                }
                // Offline zip reply. On success, the temp folder and the zip are deleted, then the
                // task is either closed out or the flow moves to the next point.
                if (requestType == 3) {
                    try {
                        JSONObject json = new JSONObject(response.get());
                        if (json.optString("returncode").equals("0")) {
                            //zip上传成功后应该删除temp目录和任务数据文件夹，并从本地定义的已下载的文件中删除该ID
                            String tempfileName = uploadPath + taskPoolId + "_temp";
                            String zipfileName = uploadPath + taskPoolId + ".zip";
                            File temp = new File(tempfileName);
                            File zip = new File(zipfileName);
                            if (temp.exists()) {
                                FileUtils.deleteDir(temp);
                            }
                            if (zip.exists()) {
                                FileUtils.deleteDir(zip);
                            }
                            //判断任务上传目录下文件数量是否等于点数量，如果等于，就删除任务的下载和上传文件夹
                            if (FileUtils.getTemFiles(uploadPath + taskPoolId).size() == pointNum) {
                                //如果点记录数量等于文件夹下文件的数量，只在上传提交时候删除文件夹
                                String downloadsFilename = downloadsPath + File.separator + taskPoolId;
                                String uploadFilename = uploadPath + taskPoolId;
                                File downes = new File(downloadsFilename);
                                File upes = new File(uploadFilename);
                                if (downes.exists()) {
                                    FileUtils.deleteDir(downes);
                                }
                                if (upes.exists()) {
                                    FileUtils.deleteDir(upes);
                                }
                                // Removes this task from the comma-separated download list. For
                                // example "a,b,c" without "b" keeps [a, c], which
                                // ListUtils.listToString turns back into one string; the result is
                                // empty if this was the only task.
                                List<String> needTaskIds = new ArrayList<>();
                                for (int i = 0; i < downloadState.split(",").length; i++) {
                                    if (!taskPoolId.equals(downloadState.split(",")[i])) {
                                        needTaskIds.add(downloadState.split(",")[i]);
                                    }
                                }
                                String result = "";
                                if (needTaskIds.size() > 0) {
                                    result = ListUtils.listToString(needTaskIds);
                                }
                                // The pruned list and the removed point_num use the same
                                // user-plus-shop key suffix that onCreate and initViews read.
                                SpUtils.putValue(AddPatrolTaskActivity.this, "patrol", "is_download" + fendianUserId +
                                        SpUtils.getValue(AddPatrolTaskActivity.this, "global_shop_info", "global_shop_id", ""), result);
                                SpUtils.remove(AddPatrolTaskActivity.this, "patrol", "point_num" + fendianUserId +
                                        SpUtils.getValue(AddPatrolTaskActivity.this, "global_shop_info", "global_shop_id", ""));

                                showTaskFinishedDialog();
                            } else {
                                //多次提交
                                //首先获取巡更任务接口数据
                                ShopApi.getInstatnce().getPatrolLineDetail(AddPatrolTaskActivity.this, 2, 0, fendianUserId,
                                        "3", "", "", "", "", "", "",
                                        "2", 0, 0, "", "", lineDetailCallback);

                                //，并跳转到下个点记录（如果有的话）
                                navigateToNextPoint();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every successful reply, type 3 included, is also parsed as EnergyFileEntity. The
                // switch below acts only on types 0 to 2.
                gson = new Gson();
                EnergyFileEntity energyFileEntity = gson.fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(energyFileEntity.getReturncode())) {
                    if (null != energyFileEntity.getData()) {
                        switch (requestType) {
                            case 0:
                                // Type 0 appends the first returned id to the current slot.
                                firstFileId = energyFileEntity.getData().get(0).getId();
                                imageFileIds.get(currentImageIndex).add(firstFileId);
                                break;
                            case 1:
                                // Type 1 stores the signature id under signIndex as it is when the
                                // reply arrives.
                                signFileId = energyFileEntity.getData().get(0).getId();
                                signFileIdMap.put(signIndex, signFileId);
                                break;
                            case 2:
                                // Type 2 replaces the slot's ids with all returned ids in order.
                                // onActivityResult uploads the slot's whole image list each time,
                                // so the ids line up with the images.
                                imageFileIds.get(currentImageIndex).clear();
                                for (int i = 0; i < energyFileEntity.getData().size(); i++) {
                                    lastFileId = energyFileEntity.getData().get(i).getId();
                                    imageFileIds.get(currentImageIndex).add(lastFileId);
                                }
                                break;
                        }
                    }
                }
                finishDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                if (requestType == 3) {
                    if (!AddPatrolTaskActivity.this.isFinishing()) {
                        showUploadFailDialog();
                    }
                } else {
                    showShortToast(getString(R.string.upload_failed));
                }
            }
        }, false, false);
    }

    /**
     * Only sets the star to visible. Views are freshly inflated, so an unflagged item keeps the
     * layout's own visibility.
     */
    private void showStarIfFlagged(String isCheck, TextView tv_star) {
        if ("1".equals(isCheck)) {
            tv_star.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the saved offline record of the current point and returns its entry with the given
     * sort number. It returns null when the file is missing, unreadable or has no match. It is
     * called once per check item.
     */
    private AddPointRecordEntity findRecordBySort(int sort) {
        Gson gson = new Gson();
        try {
            // File path: uploadPath + taskPoolId + separator + point_data_<pointId>.json, the same
            // file saveOfflineRecords writes.
            String recordPath = uploadPath + taskPoolId + File.separator +
                    "point_data_" + pointId + ".json";
            if (new File(recordPath).exists()) {
                FileReader reader = new FileReader(recordPath);
                AddPointRecordEntityRes recordEntityRes;
                try {
                    recordEntityRes = gson.fromJson(reader, AddPointRecordEntityRes.class);
                } finally {
                    closeQuietly(reader);
                }
                Type listType = new TypeToken<ArrayList<AddPointRecordEntity>>() {
                }.getType();
                // record_json holds a JSON array encoded as a string, because saveOfflineRecords
                // serialises addRecords before wrapping it, so it is parsed a second time here.
                List<AddPointRecordEntity> list = gson.fromJson(recordEntityRes.getRecord_json(), listType);
                for (AddPointRecordEntity recordEntity : list) {
                    if (recordEntity.getSort() == sort) {
                        return recordEntity;
                    }
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a whole file and decodes it as GB2312 text. It returns null on any IOException,
     * including a missing file.
     */
    private String readFileGb2312(String filePath) {
        File file = new File(filePath);
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer size comes from available(), and one read call fills it.
            byte[] b = new byte[fis.available()];
            fis.read(b);
            fis.close();
            return new String(b, "GB2312");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only items with is_checked "1" are required, and only the empty string counts as missing. A
     * missing item gets the highlight background with 10 px margins (pixels, not dp) and returns
     * false. The item is found by the sort number in the view's tv_num, and i is used when none
     * matches.
     */
    boolean applyCheckStyle(String type, String value, View view, int i) {
        if ("1".equals(checkJsonList.get(indexOfItem(view, i)).getIs_checked())
                && "".equals(value)) {
            view.setBackgroundResource(R.drawable.shape_patrol_work_book_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int px = 10;
            params.setMargins(px, px, px, px);
            view.setLayoutParams(params);
            return false;
        } else {
            // A passing item gets a white background, which clears an earlier highlight; the
            // margins set by a failed attempt remain.
            view.setBackgroundResource(R.color.white);
            return true;
        }
    }

    /**
     * Finds a check item by the sort number shown in the view's tv_num. For example, a view
     * showing "3" matches the item whose sort is 3.
     */
    private int indexOfItem(View view, int i) {
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        if (tvNum != null) {
            String num = tvNum.getText().toString().trim();
            for (int j = 0; j < checkJsonList.size(); j++) {
                if (num.equals(String.valueOf(checkJsonList.get(j).getSort()))) {
                    return j;
                }
            }
        }
        // Used when the view has no tv_num or no item matches.
        return i;
    }

    /**
     * Closes a reader and logs a failure instead of throwing; null is ignored.
     */
    private void closeQuietly(FileReader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线保存点记录：写入 point_data_x.json，更新本地 point_record.json 和 task_pool.json，
     * 有网络时压缩为zip上传，否则直接跳到下一个点
     */
    private void saveOfflineRecords() {
        // The file writing runs on a new thread. Message passing returns the zip upload to the
        // handler's looper thread.
        new Thread() {
            public void run() {
                // Record content: the JSON of addRecords, pointId, tagFaultId and the current time
                // in seconds.
                AddPointRecordEntityRes pointRecordEntityRes = new AddPointRecordEntityRes(gson.toJson(addRecords), pointId, tagFaultId,
                        String.valueOf(System.currentTimeMillis() / 1000));
                String content = gson.toJson(pointRecordEntityRes);
                LogUtils.printJson(logTag, content);
                // The same record goes to the task's upload folder (counted for completion, read
                // by findRecordBySort) and to the _temp copy, which is deleted with the zip after
                // a successful upload.
                FileUtils.createJsonFile(content, uploadPath, taskPoolId, "point_data_" + pointId + ".json");
                FileUtils.createJsonFile(content, uploadPath, taskPoolId + "_temp", "point_data_" + pointId + ".json");
                //在downloads/taskPoolId下面取出对应点，修改状态，然后重新生成
                pointRecord.getData().get(pointIndex).getSort().getCurrent().get(0).setCheck_state("3");

                // The old file is deleted and then recreated from pointRecord.
                File dloadFile = new File(downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") + File.separator + "point_record.json");
                if (dloadFile.exists()) {
                    dloadFile.delete();
                }
                FileUtils.createJsonFile(gson.toJson(pointRecord), downloadsPath + File.separator, taskPoolId,
                        "point_record.json");

                //获取当前时间HH:mm
                String currenTime = DateUtils.long2StringHHmm2(System.currentTimeMillis() / 1000);
                //task_pool.json中标记该点已巡检并记录时间
                for (int i = 0; i < taskDetail.getData().get(0).getOpt_task_con().getPoint_lists().size(); i++) {
                    if (pointId.equals(taskDetail.getData().get(0).getOpt_task_con().getPoint_lists().get(i).getPoint_id())) {
                        taskDetail.getData().get(0).getOpt_task_con().getPoint_lists().get(i).setCheck_state(3);
                        taskDetail.getData().get(0).getOpt_task_con().getPoint_lists().get(i).setCheck_time_name(currenTime);
                    }
                }

                File dloadFile2 = new File(downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") + File.separator + "task_pool.json");
                if (dloadFile2.exists()) {
                    dloadFile2.delete();
                }
                FileUtils.createJsonFile(gson.toJson(taskDetail), downloadsPath + File.separator, taskPoolId, "task_pool.json");
                // Base64 photo and signature files are written after the JSON files and before
                // zipping, so the zip includes them.
                writeOfflineFiles();
                // Without a network the data stays on disk and the flow moves on; a later submit
                // zips again.
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    navigateToNextPoint();
                } else {
                    //压缩为zip
                    File file = FileUtils.zipFile(taskPoolId, uploadPath);
                    List<File> objs = new ArrayList<>();
                    objs.add(file);
                    Message message = Message.obtain();
                    message.obj = objs;
                    uploadHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Moves on after a submit. If there is a next point, its check state picks the screen: "1" or
     * "2" opens the point detail and closes this one, and any other state reopens this activity
     * with flag true. With no next point, the task detail opens.
     */
    private void navigateToNextPoint() {
        Intent intent = null;
        if (currentSort.getNext() != null && currentSort.getNext().size() > 0) {
            // Offline, the next point's state is read from the local point list, which may hold
            // states changed by earlier offline submits.
            if (offline) {
                for (int j = 0; j < pointRecord.getData().size(); j++) {
                    if (currentSort.getNext().get(0).getId().equals(pointRecord.getData().get(j).getId())) {
                        //下一个点
                        if ("1".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())
                                || "2".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())) {
                            intent = new Intent(this, PatrolPointDetailActivity.class);
                            intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                            intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(this, AddPatrolTaskActivity.class);
                            intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                            intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            intent.putExtra("flag", true);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                if ("1".equals(currentSort.getNext().get(0).getCheck_state())
                        || "2".equals(currentSort.getNext().get(0).getCheck_state())) {
                    intent = new Intent(this, PatrolPointDetailActivity.class);
                    intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(this, AddPatrolTaskActivity.class);
                    intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
            }
        } else {
            //当前点是最后一个点，则返回详情列表
            intent = new Intent(this, PatrolMyTaskDetailActivity.class);
            intent.putExtra("taskId", getIntent().getStringExtra("taskPoolId"));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Tells the user the whole task is complete; its button opens the task detail and closes this
     * screen.
     */
    private void showTaskFinishedDialog() {
        taskFinishedDialog = new AlertDialog.Builder(this).create();
        taskFinishedDialog.show();
        // The custom layout replaces the window content after show(); the views below are then
        // looked up in that window.
        taskFinishedDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        taskFinishedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_dialog = (TextView) taskFinishedDialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tv_dialog1 = (TextView) taskFinishedDialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView title = (TextView) taskFinishedDialog.getWindow().findViewById(R.id.tv_dialog_title);
        title.setVisibility(View.VISIBLE);
        tv_dialog1.setVisibility(View.GONE);
        tv_dialog.setText(getString(R.string.task_finish));
        taskFinishedDialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskFinishedDialog.dismiss();
                Intent intent = new Intent(AddPatrolTaskActivity.this, PatrolMyTaskDetailActivity.class);
                intent.putExtra("taskId", getIntent().getStringExtra("taskPoolId"));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sets up the photo grid for one photo item. The item gets a slot in the four parallel lists
     * the first time its tag appears.
     */
    public void initAddPhotoView(View view, int category, PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity entity) {
        String tag = "tag" + category;
        // category is the item's index in checkJsonList, so for example the item at index 4 uses
        // tag "tag4".
        if (!photoTags.contains(tag)) {
            photoTags.add(tag);
            ArrayList<ImageItem> data = new ArrayList<>();
            List<String> fileIds = new ArrayList<>();
            List<Long> fileIds_offline = new ArrayList<>();
            imageLists.add(data);
            imageFileIds.add(fileIds);
            imageTimestamps.add(fileIds_offline);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        recyclerView.setTag(tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is bound to the last slot in imageLists and stores that index as its
        // position; clicks and getPhotoCount use that position.
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, imageLists.get(imageLists.size() - 1), 1, 0, null, null);
        adapter.setPosition(imageLists.size() - 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A click on the cell just past the last image (the add cell) opens the picker;
                // any other cell opens the zoom view at that image.
                if (position == getPhotoCount(adapter)) {
                    //点击添加按钮，选择图片
                    currentImageIndex = adapter.getPosition();
                    // Up to 6 images, no cropping. The current images are passed in, so the
                    // picker's result is the complete new selection.
                    imagePicker.setSelectLimit(6);
                    imagePicker.setCrop(false);
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", (Serializable) imageLists.get(currentImageIndex));
                    // pic_type "1" adds the TAKE extra to the picker intent; otherwise the extra
                    // is omitted.
                    if ("1".equals(entity.getPic_type())) {
                        intent.putExtra("TAKE", true);
                    }
                    startActivityForResult(intent, 100);
                } else {
                    currentImageIndex = adapter.getPosition();
                    Intent intent = new Intent(AddPatrolTaskActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", (Serializable) imageLists.get(adapter.getPosition()));
                    intent.putExtra("image_list_id", (Serializable) imageFileIds.get(adapter.getPosition()));
                    intent.putExtra("image_list_id_off", (Serializable) imageTimestamps.get(adapter.getPosition()));
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("intent_type", "7");
                    // The zoom view gets the images and both id lists. Deletions come back with
                    // result code 1000.
                    startActivityForResult(intent, 101);
                }
            }
        });
        // Kept for refreshAdapters. Calling this again for the same view adds another adapter to
        // the list.
        photoAdapters.add(adapter);
    }

    /**
     * Handles three independent results, checked one after another: a signature (request 1),
     * picked images (request 100 with the picker's result code) and deletions from zoom (result
     * 1000). All adapters are refreshed at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature file path comes in the "sign" extra; the decoded bitmap goes to the view
        // registered for signIndex, and its hint is hidden.
        if (requestCode == 1 && data != null && !"".equals(data)) {
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("sign"));
            signImageViews.get(signIndex).setImageBitmap(bitmap);
            signTipViews.get(signIndex).setVisibility(View.GONE);
            String content;
            if (offline) {
                //离线先转为Base64，提交时再写入本地
                content = FileUtils.Bitmap2StrByBase64(bitmap);
                long mSystemTime = System.currentTimeMillis();
                // File name example: a signature taken at millis 1234 becomes pic_1234.txt, and
                // 1234 is what the record lists.
                String fileName = "pic_" + mSystemTime + ".txt";
                signTimeText = String.valueOf(mSystemTime);
                signTimeMap.put(signIndex, signTimeText);
                signBase64List.add(content);
                signNameList.add(fileName);
            } else {
                List<File> objs = new ArrayList<>();
                objs.add(new File(data.getStringExtra("sign")));
                uploadFiles(1, objs,
                        AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file");
            }
        }
        // Picker result: the slot's images and offline timestamps are replaced by the new
        // selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                imageLists.get(currentImageIndex).clear();
                imageTimestamps.get(currentImageIndex).clear();
                imageLists.get(currentImageIndex).addAll(images);
                List<File> photoFiles = new ArrayList<>();
                for (int i = 0; i < imageLists.get(currentImageIndex).size(); i++) {
                    // Each image is shrunk, written as a new JPEG named by the current millis, and
                    // the item is pointed at that file, so later uploads and zoom use the
                    // compressed copy.
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(imageLists.get(currentImageIndex).get(i).path);
                    File photoFile = new File(AppPaths.photoPath);
                    if (!photoFile.exists()) {
                        photoFile.mkdirs();
                    }
                    photoFile = new File(photoFile, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    BitmapUtils.compressBmpToFile(bitmap, photoFile);
                    imageLists.get(currentImageIndex).get(i).path = photoFile.getPath();
                    // Offline, the compressed file is read back, Base64-encoded and queued for
                    // writeOfflineFiles, and its millis becomes the slot's timestamp.
                    if (offline) {
                        String content = FileUtils.Bitmap2StrByBase64(BitmapFactory.decodeFile(photoFile.getPath()));
                        long mSystemTime = System.currentTimeMillis();
                        String fileName = "pic_" + mSystemTime + ".txt";
                        imageTimestamps.get(currentImageIndex).add(mSystemTime);
                        signBase64List.add(content);
                        signNameList.add(fileName);
                    }
                    photoFiles.add(photoFile);
                }
                // Online, the whole slot uploads as type 2, whose reply replaces the slot's ids.
                if (!offline) {
                    uploadFiles(2, photoFiles,
                            AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file");
                }
                refreshAdapters();
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }
        // Zoom delete result: each listed position is removed from the images and from non-empty
        // id and timestamp lists.
        if (resultCode == 1000) {//删除图片后返回
            if (data != null) {

                //要删除的PositionS
                ArrayList<Integer> deletePositions = data.getIntegerArrayListExtra("deletePositions");
                for (int i = 0; i < deletePositions.size(); i++) {
                    // Removal is by element, applied in list order to lists that shrink as they
                    // go, so each later position is read against the already shortened list.
                    imageLists.get(currentImageIndex).remove(imageLists.get(currentImageIndex).get(deletePositions.get(i)));
                    if (imageFileIds.get(currentImageIndex).size() > 0) {
                        imageFileIds.get(currentImageIndex).remove(imageFileIds.get(currentImageIndex).get(deletePositions.get(i)));
                    }
                    if (imageTimestamps.get(currentImageIndex).size() > 0) {
                        imageTimestamps.get(currentImageIndex).remove(imageTimestamps.get(currentImageIndex).get(deletePositions.get(i)));
                    }
                }
            }
        }

        // Runs for every result, including ones handled by none of the branches above.
        refreshAdapters();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One handler for the bound buttons: point navigation, device toggle, standard page, device
     * overview and submit.
     */
    @OnClick({R.id.iv_device_detail, R.id.ll_check_device, R.id.ll_partrol_submit, R.id.rl_standard,
            R.id.tv_last_point, R.id.tv_next_point})
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous point. Offline, a missed point (past end_time with state "2") or a
            // submitted one ("3") reopens this activity; other states open the point detail and
            // close this screen.
            case R.id.tv_last_point://上一个点
                Intent intent;
                if (offline) {
                    long mSystemTime = System.currentTimeMillis() / 1000;
                    for (int j = 0; j < pointRecord.getData().size(); j++) {
                        if (currentSort.getPrevious().get(0).getId().equals(pointRecord.getData().get(j).getId())) {
                            if (mSystemTime > Long.valueOf(taskDetail.getData().get(0).getEnd_time()) &&
                                    "2".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())) {
                                intent = new Intent(this, AddPatrolTaskActivity.class);
                                intent.putExtra("pointId", currentSort.getPrevious().get(0).getId());
                                intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            } else {
                                //上一个点
                                if ("3".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())) {
                                    intent = new Intent(this, AddPatrolTaskActivity.class);
                                    intent.putExtra("pointId", currentSort.getPrevious().get(0).getId());
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent.putExtra("flag", true);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(this, PatrolPointDetailActivity.class);
                                    intent.putExtra("pointId", currentSort.getPrevious().get(0).getId());
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                } else {
                    if ("3".equals(currentSort.getPrevious().get(0).getCheck_state())
                            || "4".equals(currentSort.getPrevious().get(0).getCheck_state())
                            || "5".equals(currentSort.getPrevious().get(0).getCheck_state())) {
                        intent = new Intent(this, AddPatrolTaskActivity.class);
                        intent.putExtra("pointId", currentSort.getPrevious().get(0).getId());
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, PatrolPointDetailActivity.class);
                        intent.putExtra("pointId", currentSort.getPrevious().get(0).getId());
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Next point, with the same state rules as the previous button, applied to the next
            // entry.
            case R.id.tv_next_point://下一个点
                if (offline) {
                    long mSystemTime = System.currentTimeMillis() / 1000;
                    for (int j = 0; j < pointRecord.getData().size(); j++) {
                        if (currentSort.getNext().get(0).getId().equals(pointRecord.getData().get(j).getId())) {
                            //下一个点
                            if (mSystemTime > Long.valueOf(taskDetail.getData().get(0).getEnd_time()) &&
                                    "2".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())) {
                                intent = new Intent(this, AddPatrolTaskActivity.class);
                                intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                                intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            } else {
                                //下一个点
                                if ("3".equals(pointRecord.getData().get(j).getSort().getCurrent().get(0).getCheck_state())) {
                                    intent = new Intent(this, AddPatrolTaskActivity.class);
                                    intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent.putExtra("flag", true);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(this, PatrolPointDetailActivity.class);
                                    intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                } else {
                    if ("3".equals(currentSort.getNext().get(0).getCheck_state())
                            || "4".equals(currentSort.getNext().get(0).getCheck_state())
                            || "5".equals(currentSort.getNext().get(0).getCheck_state())) {
                        intent = new Intent(this, AddPatrolTaskActivity.class);
                        intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, PatrolPointDetailActivity.class);
                        intent.putExtra("pointId", currentSort.getNext().get(0).getId());
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Switches between device info and point detail, and flips the arrow icon to match.
            case R.id.iv_device_detail://设备详情显示与隐藏
                if (mLlDeviceInfo.getVisibility() == View.GONE) {
                    mIvDeviceDetail.setImageResource(R.mipmap.patrol_device_not_spread);
                    mLlDeviceInfo.setVisibility(View.VISIBLE);
                    mLlPointDetail.setVisibility(View.GONE);
                } else {
                    mIvDeviceDetail.setImageResource(R.mipmap.patrol_device_pull_down);
                    mLlDeviceInfo.setVisibility(View.GONE);
                    mLlPointDetail.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the inspection standard HTML of the point at pointIndex.
            case R.id.rl_standard:
                //跳转到巡检标准详情
                intent = new Intent(this, PatrolStandardActivity.class);
                intent.putExtra("htmlContent", pointRecord.getData().get(pointIndex).getOperating_conditions_json().getContent());
                startActivity(intent);
                break;
            // Opens the device overview for the device id taken from the point data.
            case R.id.ll_check_device:
                //查看设备概况
                intent = new Intent(this, DeviceSurveyActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
                break;
            // Submit: each child of mLlAddPatrol is matched by its view tag, turned into an
            // AddPointRecordEntity and, for most types, checked against the required flag. The
            // request is sent only when no check failed.
            case R.id.ll_partrol_submit:
                //巡检提交表单
                if (ClickUtils.isDoubleClick()) {
                    break;
                }
                checkResults.clear();
                addRecords.clear();
                //1.循环检查所有子选项信息是否完善
                for (int i = 0; i < mLlAddPatrol.getChildCount(); i++) {
                    // applyCheckStyle receives the child index but finds the item by its sort
                    // number, so item types that add no view don't shift the pairing.
                    View childView = mLlAddPatrol.getChildAt(i);
                    AddPointRecordEntity recordEntity = null;
                    //2.根据每个子选项生成该点记录
                    //判断正常异常值
                    if ("check_judge".equals(childView.getTag())) {
                        CheckBox ckAbnormal = (CheckBox) childView.findViewById(R.id.ck_abnormal);
                        if (ckAbnormal.isChecked()) {
                            tempValue = "2";
                        } else {
                            tempValue = "1";
                        }
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                    } else if ("check_number".equals(childView.getTag())) {
                        //判断数字输入值
                        EditText tv_watch_num = (EditText) childView
                                .findViewById(R.id.et_watch_num);
                        // A non-empty value must pass applyNumberStyle, otherwise submit stops
                        // with a toast. An empty value goes on to the required check.
                        if (!TextUtils.isEmpty(tv_watch_num.getText())) {
                            tempValue = tv_watch_num.getText().toString();
                            if (!applyNumberStyle(tempValue, childView)) {
                                showShortToast(getString(R.string.please_finish_number));
                                return;
                            }
                            //补全以"."开头或结尾的数字
                            if (tempValue.indexOf(".") == 0) {
                                tempValue = "0" + tempValue;
                            }
                            if (".".equals(tempValue.substring(tempValue.length() - 1))) {
                                tempValue += "0";
                            }
                        } else {
                            tempValue = "";
                        }
                        if (applyCheckStyle("check_number", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                    } else if ("check_params".equals(childView.getTag())) {
                        List<String> params = new ArrayList<>();
                        boolean paramMissing = false;
                        for (int z = 0; z < ((LinearLayout) childView).getChildCount(); z++) {
                            View enchildView = ((LinearLayout) childView).getChildAt(z);
                            if (enchildView instanceof LinearLayout) {
                                for (int k = 0; k < ((LinearLayout) enchildView).getChildCount(); k++) {
                                    View e = ((LinearLayout) enchildView).getChildAt(k);
                                    EditText tv_watch_num = (EditText) e
                                            .findViewById(R.id.et_watch_num);
                                    if (!TextUtils.isEmpty(tv_watch_num.getText())) {
                                        try {
                                            // Each value is normalised through Double, so "3"
                                            // becomes "3.0". An empty field shows a toast, and
                                            // stops the submit when another field has a value.
                                            params.add(Double.valueOf(Double.parseDouble(tv_watch_num.getText().toString())).toString());
                                        } catch (NumberFormatException e1) {
                                            showShortToast(getString(R.string.enter_correct_number));
                                            return;
                                        }
                                    } else {
                                        showShortToast(getString(R.string.enter_number));
                                        tempValue = "";
                                        paramMissing = true;
                                    }
                                }
                            }
                        }
                        if (paramMissing && params.size() > 0) {
                            return;
                        }
                        // When every field is empty, the empty list is joined and passed on;
                        // applyCheckStyle fails a required item only if the joined string is
                        // empty.
                        tempValue = ListUtils.listToString(params);
                        if (applyCheckStyle("check_params", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                    } else if ("check_pic".equals(childView.getTag())) {
                        int index = findIndexByTag(childView);
                        if (offline) {
                            List<Long> fileIds = imageTimestamps.get(index);
                            if (fileIds.size() <= 0) {
                                picIdsText = "";
                            } else {
                                picIdsText = ListUtils.listToString(fileIds);
                            }
                        } else {
                            List<String> fileIds = imageFileIds.get(index);
                            if (fileIds.size() <= 0) {
                                picIdsText = "";
                            } else {
                                picIdsText = ListUtils.listToString(fileIds);
                            }
                        }


                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, "", picIdsText);
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_pic", picIdsText, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    } else if ("check_assign".equals(childView.getTag())) {
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        if (offline) {
                            if (signTimeMap.get(num) != null) {
                                picIdsText = signTimeMap.get(num);
                            } else {
                                picIdsText = "";
                            }
                        } else {
                            if (signFileIdMap.get(num) != null) {
                                picIdsText = signFileIdMap.get(num);
                            } else {
                                picIdsText = "";
                            }
                        }
                        recordEntity = new AddPointRecordEntity(num, "", picIdsText);
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_assign", picIdsText, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    } else if ("check_desc".equals(childView.getTag())) {
                        EditText tv_watch_num = (EditText) childView
                                .findViewById(R.id.et_remark);
                        tempValue = tv_watch_num.getText().toString();
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                    } else if ("check_radio".equals(childView.getTag())) {//单选
                        IndexListView listView = (IndexListView) childView.findViewById(R.id.lv_parameter);
                        PatrolOptionAdapter adapter = (PatrolOptionAdapter) listView.getAdapter();
                        tempValue = adapter.getCheckRadio();
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_radio", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    } else if ("check_checkbox".equals(childView.getTag())) {//多选
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());

                        IndexListView listView = (IndexListView) childView.findViewById(R.id.lv_parameter);
                        PatrolOptionAdapter adapter = (PatrolOptionAdapter) listView.getAdapter();
                        tempValue = ListUtils.listToString(adapter.getCheckCheckbox());
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_checkbox", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    } else if ("check_show".equals(childView.getTag())) {
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        TextView tvNotice = (TextView) childView.findViewById(R.id.tv_notice);
                        tempValue = tvNotice.getText().toString();
                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_show", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    } else if ("check_textarea".equals(childView.getTag())) {//多行输入框
                        int num = Integer.parseInt(((TextView) childView
                                .findViewById(R.id.tv_num)).getText().toString().trim());
                        EditText etTextArea = (EditText) childView.findViewById(R.id.et_text_area);
                        tempValue = etTextArea.getText().toString();

                        recordEntity = new AddPointRecordEntity(num, tempValue,
                                "");
                        addRecords.add(recordEntity);
                        if (applyCheckStyle("check_textarea", tempValue, childView, i)) {
                            checkResults.add(true);
                        } else {
                            checkResults.add(false);
                        }
                    }
                }
                //检查所有必填项目是否填写完成
                if (!checkResults.contains(false)) {
                    createLoadingDialog(this, getString(R.string.submiting));
                    // Offline goes through saveOfflineRecords. Online sends the records as JSON,
                    // and this activity is the listener whose onComplete handles the reply.
                    if (offline) {
                        saveOfflineRecords();
                    } else {
                        ShopApi.getInstatnce().AddNewPointRecord(this, pointId, getIntent().getStringExtra("taskPoolId"),
                                getIntent().getStringExtra("taskId"), fendianUserId, gson.toJson(addRecords), this);
                    }


                } else {
                    showShortToast(getString(R.string.please_finish_info));
                }
                break;
        }
    }

    /**
     * Checks a typed number with StringUtils.isNumber, using the same highlight and margins as
     * applyCheckStyle when it fails and a white background when it passes.
     */
    Boolean applyNumberStyle(String value, View childView) {
        if (!StringUtils.isNumber(value)) {
            childView.setBackgroundResource(R.drawable.shape_patrol_work_book_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int px = 10;
            params.setMargins(px, px, px, px);
            childView.setLayoutParams(params);
            return false;
        } else {
            childView.setBackgroundResource(R.color.white);
            return true;
        }
    }

    /**
     * Reply to the online point submit.
     */
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        LogUtils.printJson(logTag, response);
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
                String returnCode = json.optString("returncode");
                String patrolOver = json.optString("patrol_over");
                // Success with patrol_over "1" means every point of the task is done; otherwise
                // the flow moves on to the next point.
                if ("0".equals(returnCode)) {
                    if ("1".equals(patrolOver)) {
                        //提交完成，app跳转到巡更任务列表，并弹出提示框提示，此任务全部点已提交完成
                        showTaskFinishedDialog();
                    } else {
                        //没有巡完，跳入下一点
                        navigateToNextPoint();
                    }
                } else if ("051".equals(returnCode)) {
                    showShortToast(getString(R.string.task_timeout));
                    this.finish();
                } else if ("006".equals(returnCode)) {
                    showShortToast(getString(R.string.no_repeat_submit));
                    this.finish();
                } else {
                    showShortToast(getString(com.quarevel.bxt.R.string.submit_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, including an empty reply or a JSON error.
        finishDialog();
    }

    /**
     * Reloads the screen for another point when it arrives with flag true. setIntent is not
     * called, so getIntent() still returns the first launch intent, and extras read from it
     * (taskPoolId, taskId, isEvent, image_list) keep their original values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without flag true leave the screen unchanged.
        if (intent.getBooleanExtra("flag", false)) {
            pointId = intent.getStringExtra("pointId");
            taskPoolId = intent.getStringExtra("taskPoolId");
            eventList.clear();
            mLlEvent.setVisibility(View.GONE);
            loadPointData();
        }
    }

    /**
     * Notifies every photo adapter, so all grids match their slot lists.
     */
    private void refreshAdapters() {
        for (PhotoGridAdapter adapter : photoAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a signature item tagged "check_assign" and registers its image and hint views under
     * the sort number.
     */
    View createSignView(String is_check, int num, String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.patrol_enter_view_five, null);
        final RelativeLayout rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        view.setTag("check_assign");
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_watch_num = (TextView) view.findViewById(R.id.tv_watch_num);
        tv_watch_num.setText(title);
        final ImageView iv_sign = (ImageView) view.findViewById(R.id.iv_sign);
        TextView tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        signImageViews.put(num, iv_sign);
        signTipViews.put(num, tv_sign);
        tv_num.setText(String.valueOf(num));
        showStarIfFlagged(is_check, (TextView) view.findViewById(R.id.tv_star));
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort number is stored before the sign screen opens, so the request 1 result
                // and the upload response know which item to update.
                signIndex = num;

                Intent intent = new Intent(AddPatrolTaskActivity.this, PatrolSignActivity.class);
                intent.putExtra("sign_title", title);
                startActivityForResult(intent, 1);
            }
        });
        return view;
    }

    /**
     * 构建已提交巡检项目的展示控件，离线时优先展示本地保存的记录
     */
    private void buildOnlineCheckViews() {
        // For each item, offline with a saved local record, the view is drawn from that record;
        // otherwise it is drawn from the server data on the item.
        for (int i = 0; i < checkJsonList.size(); i++) {
            PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity patrolCheckJsonListEntity = checkJsonList.get(i);
            if (offline) {
                //离线
                AddPointRecordEntity pointRecordEntity = findRecordBySort(patrolCheckJsonListEntity.getSort());
                if (null != pointRecordEntity) {
                    // check_type is mapped to a number, and unknown types stay -1. Types 8 (device
                    // state) and 9 (file) have no case below, so they get no view.
                    int type = -1;
                    switch (patrolCheckJsonListEntity.getCheck_type()) {
                        case "check_judge":
                            type = 0;
                            break;
                        case "check_number":
                            type = 1;
                            break;
                        case "check_params":
                            type = 2;
                            break;
                        case "check_pic":
                            type = 3;
                            break;
                        case "check_assign":
                            type = 4;
                            break;
                        case "check_desc":
                            type = 5;
                            break;
                        case "check_radio":
                            type = 6;
                            break;
                        case "check_checkbox":
                            type = 7;
                            break;
                        case "check_device_state":
                            type = 8;
                            break;
                        case "check_file":
                            type = 9;
                            break;
                        case "check_show":
                            type = 10;
                            break;
                        case "check_textarea":
                            type = 11;
                            break;
                    }
                    View view = null;
                    View view1 = null;
                    switch (type) {
                        case 0:
                            view1 = PatrolViewFactory.getInstance().getViewOne(this, String
                                            .valueOf(patrolCheckJsonListEntity.getSort()),
                                    patrolCheckJsonListEntity.getTitle(), pointRecordEntity.getResult());
                            mLlAddPatrol.addView(view1);
                            break;
                        case 1:
                            view = PatrolViewFactory.getInstance().getViewTow(this, String
                                            .valueOf(patrolCheckJsonListEntity.getSort()),
                                    checkJsonList.get(i).getTitle(), pointRecordEntity.getResult(),
                                    patrolCheckJsonListEntity.getUnit(), patrolCheckJsonListEntity.getMax_value(),
                                    patrolCheckJsonListEntity.getMin_value());
                            mLlAddPatrol.addView(view);
                            break;
                        case 2:


                            view1 = PatrolViewFactory.getInstance().createShowViewThree(this, String.valueOf(patrolCheckJsonListEntity.getSort()),
                                    checkJsonList.get(i).getCheck_object(), pointRecordEntity);
                            mLlAddPatrol.addView(view1);
                            break;
                        // The record's pic ids are comma-separated timestamps, each naming a
                        // pic_<id>.txt file in the task folder, for example "11,12" reads
                        // pic_11.txt and pic_12.txt.
                        case 3:
                            //遍历文件夹taskId中是否存在该文件，并将内容读出
                            String picDirPath = uploadPath + taskPoolId + File.separator;
                            String[] files = pointRecordEntity.getPicIds().split(",");
                            List<Bitmap> bitmaps = new ArrayList<>();
                            List<String> filePaths = new ArrayList<>();
                            for (String file : files) {
                                String fileName = "pic_" + file + ".txt";
                                String filePath = picDirPath + fileName;
                                filePaths.add(filePath);
                                try {
                                    String content = readFileGb2312(filePath);
                                    Bitmap bitmap = FileUtils.decode(content);
                                    bitmaps.add(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            view = PatrolViewFactory.getInstance().createShowViewFour(this,
                                    String.valueOf(patrolCheckJsonListEntity.getSort()),
                                    patrolCheckJsonListEntity.getTitle(),bitmaps,filePaths);
                            mLlAddPatrol.addView(view);
                            break;
                        // Signature: a single id names one pic_<id>.txt. A missing file gives a
                        // null bitmap, and the view is still added.
                        case 4:
                            try {
                                //遍历文件夹taskId中是否存在该文件，并将内容读出
                                String imgPath = uploadPath + taskPoolId + File.separator;
                                String fileName = "pic_" + pointRecordEntity.getPicIds() + ".txt";
                                String picFilePath = imgPath + fileName;
                                String content = readFileGb2312(picFilePath);
                                Bitmap bitmap = null;
                                if (content != null) {
                                    bitmap = FileUtils.decode(content);
                                }
                                List<String>signFilePaths=new ArrayList<>();
                                signFilePaths.add(picFilePath);
                                view = PatrolViewFactory.getInstance().createShowViewFive(this, String.valueOf(patrolCheckJsonListEntity.getSort()),
                                        bitmap,signFilePaths);
                                mLlAddPatrol.addView(view);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        // The remark view uses the result on the check item, not the local record.
                        case 5:
                            view1 = PatrolViewFactory.getInstance().getViewSix(this, String
                                            .valueOf(patrolCheckJsonListEntity.getSort()),
                                    patrolCheckJsonListEntity.getResult());
                            mLlAddPatrol.addView(view1);
                            break;
                        // Options are shown in mode 1 (the second-to-last argument), with the
                        // local record passed in; check_checkbox below uses option type 2.
                        case 6:
                            view1 = PatrolViewFactory.getInstance().getEnterViewSeven(this, 1,
                                    offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,1,pointRecordEntity);
                            mLlAddPatrol.addView(view1);
                            break;
                        case 7:
                            view1 = PatrolViewFactory.getInstance().getEnterViewSeven(this, 2,
                                    offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,1,pointRecordEntity);
                            mLlAddPatrol.addView(view1);
                            break;
                        case 10:
                            view1 = PatrolViewFactory.getInstance().getEnterViewTen(this, String
                                            .valueOf(patrolCheckJsonListEntity.getSort()),
                                    patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getContent());
                            mLlAddPatrol.addView(view1);
                            break;
                        case 11:
                            view1 = PatrolViewFactory.getInstance().getEnterViewElevenShow(this, String.valueOf(patrolCheckJsonListEntity.getSort())
                                    , patrolCheckJsonListEntity.getTitle(), pointRecordEntity.getResult());
                            mLlAddPatrol.addView(view1);
                            break;
                    }
                    // Skips the server-data rendering below, so each item is drawn once.
                    continue;
                }
            }
            //本地没有记录时按接口数据展示
            View view = null;
            // Reached online, or offline when no local record exists for this sort number.
            View view1 = null;
            if (patrolCheckJsonListEntity == null) {
                continue;
            }
            switch (patrolCheckJsonListEntity.getCheck_type()) {
                case "check_judge":
                    view1 = PatrolViewFactory.getInstance().getViewOne(this, String
                                    .valueOf(patrolCheckJsonListEntity.getSort()),
                            patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getResult());
                    mLlAddPatrol.addView(view1);
                    break;
                case "check_number":
                    view = PatrolViewFactory.getInstance().getViewTow(this, String
                                    .valueOf(patrolCheckJsonListEntity.getSort()),
                            checkJsonList.get(i).getTitle(), patrolCheckJsonListEntity.getResult(),
                            patrolCheckJsonListEntity.getUnit(), patrolCheckJsonListEntity.getMax_value(),
                            patrolCheckJsonListEntity.getMin_value());
                    mLlAddPatrol.addView(view);
                    break;
                case "check_params":
                    view1 = PatrolViewFactory.getInstance().getViewThree(this, String.valueOf(patrolCheckJsonListEntity.getSort()),
                            checkJsonList.get(i).getCheck_object());
                    mLlAddPatrol.addView(view1);
                    break;
                case "check_pic":
                    // Server photos and signatures are drawn only when pic_arr holds at least one
                    // entry.
                    if (patrolCheckJsonListEntity.getPic_arr() != null && patrolCheckJsonListEntity.getPic_arr().size() > 0) {
                        view = PatrolViewFactory.getInstance().getViewFour(this, String
                                        .valueOf(patrolCheckJsonListEntity.getSort()),
                                patrolCheckJsonListEntity.getTitle(), checkJsonList.get(i).getPic_arr());
                        mLlAddPatrol.addView(view);
                    }
                    break;
                case "check_assign":
                    if (patrolCheckJsonListEntity.getPic_arr() != null && patrolCheckJsonListEntity.getPic_arr().size() > 0) {
                        view = PatrolViewFactory.getInstance().getViewFive(this, String
                                        .valueOf(patrolCheckJsonListEntity.getSort()),
                                checkJsonList.get(i).getPic_arr(), patrolCheckJsonListEntity.getTitle());
                        mLlAddPatrol.addView(view);
                    }
                    break;
                case "check_desc":
                    view1 = PatrolViewFactory.getInstance().getViewSix(this, String
                                    .valueOf(patrolCheckJsonListEntity.getSort()),
                            patrolCheckJsonListEntity.getResult());
                    mLlAddPatrol.addView(view1);
                    break;
                case "check_radio":
                    view = PatrolViewFactory.getInstance().getEnterViewSeven(this, 1,
                            offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,1,null);
                    mLlAddPatrol.addView(view);
                    break;
                case "check_checkbox":
                    view = PatrolViewFactory.getInstance().getEnterViewSeven(this, 2,
                            offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,1,null);
                    mLlAddPatrol.addView(view);
                    break;
                case "check_show":
                    view1 = PatrolViewFactory.getInstance().getEnterViewTen(this, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getContent());
                    mLlAddPatrol.addView(view1);
                    break;
                case "check_textarea":
                    view1 = PatrolViewFactory.getInstance().getEnterViewElevenShow(this, String.valueOf(patrolCheckJsonListEntity.getSort())
                            , patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getResult());
                    mLlAddPatrol.addView(view1);
                    break;
            }
        }
    }

    /**
     * 构建待填写的巡检项目
     */
    private void buildOfflineCheckViews() {
        // Builds the input views for an open point, one per supported check type, in checkJsonList
        // order. The submit loop reads these views back by their tags.
        for (int i = 0; i < checkJsonList.size(); i++) {
            PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity patrolCheckJsonListEntity = checkJsonList.get(i);
            View view = null;
            if ("check_judge".equals(patrolCheckJsonListEntity.getCheck_type())) {
                view = PatrolViewFactory.getInstance().getEnterViewOne(this, String
                        .valueOf(patrolCheckJsonListEntity.getSort()), checkJsonList.get(i).getTitle());
                mLlAddPatrol.addView(view);
            } else if ("check_number".equals(patrolCheckJsonListEntity.getCheck_type())) {
                view = PatrolViewFactory.getInstance().getEnterViewTwo(this, patrolCheckJsonListEntity.getIs_checked(), String
                        .valueOf(patrolCheckJsonListEntity.getSort()), checkJsonList.get(i).getTitle(),
                        patrolCheckJsonListEntity.getUnit(), patrolCheckJsonListEntity.getMin_value(),
                        patrolCheckJsonListEntity.getMax_value());
                mLlAddPatrol.addView(view);
            } else if ("check_pic".equals(patrolCheckJsonListEntity.getCheck_type())) {
                // The photo view is added to the layout before its grid is set up.
                view = createFourView(this, patrolCheckJsonListEntity.getIs_checked(), String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity.getTitle());
                mLlAddPatrol.addView(view);
                // Adds any images passed in the "image_list" extra to the slot at
                // currentImageIndex, before this item's slot is set up.
                loadPassedImages();
                // The item's index i becomes its slot tag, "tag" + i.
                initAddPhotoView(view, i, patrolCheckJsonListEntity);
            } else if ("check_assign".equals(patrolCheckJsonListEntity.getCheck_type())) {
                view = createSignView(patrolCheckJsonListEntity.getIs_checked(), patrolCheckJsonListEntity.getSort(), patrolCheckJsonListEntity.getTitle());
                mLlAddPatrol.addView(view);
            } else if ("check_desc".equals(patrolCheckJsonListEntity.getCheck_type())) {
                view = PatrolViewFactory.getInstance().getEnterViewSix(this, String.valueOf(patrolCheckJsonListEntity.getSort()));
                mLlAddPatrol.addView(view);
            } else if ("check_params".equals(patrolCheckJsonListEntity.getCheck_type())) {
                // A parameter item with no check_object adds no view, so submit records nothing
                // for it.
                if (patrolCheckJsonListEntity.getCheck_object() != null && patrolCheckJsonListEntity.getCheck_object().size() > 0) {
                    view = PatrolViewFactory.getInstance().getEnterViewThree(this, patrolCheckJsonListEntity.getIs_checked(), String
                            .valueOf(patrolCheckJsonListEntity.getSort()), checkJsonList.get(i));
                    mLlAddPatrol.addView(view);
                }
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_radio")) {
                view = PatrolViewFactory.getInstance().getEnterViewSeven(this, 1,
                        offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,2,null);
                mLlAddPatrol.addView(view);
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_checkbox")) {
                view = PatrolViewFactory.getInstance().getEnterViewSeven(this, 2,
                        offline, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity,2,null);
                mLlAddPatrol.addView(view);
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_device_state")) {
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_file")) {
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_show")) {
                view = PatrolViewFactory.getInstance().getEnterViewTen(this, String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getContent());
                mLlAddPatrol.addView(view);
            } else if (patrolCheckJsonListEntity.getCheck_type().equals("check_textarea")) {
                view = PatrolViewFactory.getInstance().getEnterViewEleven(this, patrolCheckJsonListEntity.getIs_checked(), String.valueOf(patrolCheckJsonListEntity.getSort()), patrolCheckJsonListEntity.getTitle(), patrolCheckJsonListEntity.getDefault_content());
                mLlAddPatrol.addView(view);
            }
        }
    }

    /**
     * Writes each queued Base64 string under its paired pic_<millis>.txt name, into both the task
     * folder and its _temp copy.
     */
    private void writeOfflineFiles() {
        if (signBase64List.size() > 0) {
            for (int i = 0; i < signBase64List.size(); i++) {
                FileUtils.createJsonFile(signBase64List.get(i), uploadPath, taskPoolId, signNameList.get(i));
                FileUtils.createJsonFile(signBase64List.get(i), uploadPath, taskPoolId + "_temp", signNameList.get(i));
            }
        }
    }

    /**
     * Image items passed by the launching screen in "image_list" are appended to the current photo
     * slot.
     */
    @SuppressWarnings("unchecked")
    private void loadPassedImages() {
        List<ImageItem> imageItems = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (imageItems != null) {
            imageLists.get(currentImageIndex).addAll(imageItems);
        }
    }

    /**
     * Shown after a failed offline zip upload. It cannot be dismissed by cancelling, and its
     * button continues to the next point with the local data kept.
     */
    public void showUploadFailDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.upload_fail_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView ok = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                navigateToNextPoint();
            }
        });
    }

    /**
     * Refreshes the photo grids when the screen comes back, for example after the picker or zoom
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
