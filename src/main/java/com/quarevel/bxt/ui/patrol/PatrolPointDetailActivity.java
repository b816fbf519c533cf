/*
 * Displays one patrol point from a patrol task pool and routes the user onward: to neighbouring
 * points, to the check screen that matches the point's check way, or to tag-fault and event
 * reporting. onCreate and onNewIntent load a PatrolPointRecordEntity. If the taskPoolId extra is
 * in downloadState, they read point_record.json from the pool's download folder; otherwise they
 * request it through ShopApi with this activity as the callback. Both paths end in
 * bindPointRecord, which copies the chosen entry into fields (sortEntity, checkWay, deviceId,
 * neighbour ids, rbiModeFlag) that onClick reads later. Event types are fetched separately when
 * the network is up and fill eventTypes, which the event popup lists behind a leading repair
 * entry.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolEventTypeEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.NetworkUtils;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.DeviceDetailActivity;
import com.quarevel.bxt.ui.ordermanager.AddRepairNewOrderActivity;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.FlashlightUtils;
import com.quarevel.bxt.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one patrol point of a task pool. From here the user can go to the previous or next point,
 * start the check for the point's check way, or report a tag fault or an event. Data come from a
 * downloaded point_record.json when the pool id is in downloadState, otherwise from the server.
 */
public class PatrolPointDetailActivity extends BaseActivity {
    /**
     * Log tag passed to LogUtils.printJson for every response this screen logs.
     */
    private static final String TAG = "PatrolPointDetailActivity";

    @BindView(R.id.tv_point_order)
    TextView mTvPointOrder;
    @BindView(R.id.tv_point_name)
    TextView mTvPointName;
    @BindView(R.id.iv_device_detail)
    ImageView mIvDeviceDetail;
    @BindView(R.id.tv_point_place)
    TextView mTvPointPlace;
    @BindView(R.id.tv_check_type)
    TextView mTvCheckType;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.tv_current_point)
    TextView mTvCurrentPoint;
    @BindView(R.id.tv_next_point)
    TextView mTvNextPoint;
    @BindView(R.id.ll_next_point)
    LinearLayout mLlNextPoint;
    @BindView(R.id.tv_last_point)
    TextView mTvLastPoint;
    @BindView(R.id.ll_last_point)
    LinearLayout mLlLastPoint;
    @BindView(R.id.ll_point_detail)
    LinearLayout mLlPointDetail;
    @BindView(R.id.tv_device_num)
    TextView mTvDeviceNum;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_area)
    TextView mTvDeviceArea;
    @BindView(R.id.ll_device_info)
    LinearLayout mLlDeviceInfo;
    @BindView(R.id.tv_check_target)
    TextView mTvCheckTarget;
    @BindView(R.id.tv_patrol_event)
    TextView mTvPatrolEvent;
    @BindView(R.id.ll_extra)
    LinearLayout mLlExtra;
    @BindView(R.id.ll_tag_fault)
    LinearLayout mLlTagFault;
    @BindView(R.id.iv_patrol_flashlight)
    ImageView mIvPatrolFlashlight;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;

    /**
     * Full record of the pool's points. bindPointRecord shows the entry at currentIndex, while
     * offline neighbour navigation and the repair entry of the event popup read this record again.
     */
    private PatrolPointRecordEntity patrolPointRecord;
    /**
     * Taken from rbi_way of the bound entry. "1" and "2" are matched explicitly, and any other
     * value, including null, is handled as the QR code way both when labelling and when starting
     * the check.
     */
    private String checkWay;
    /**
     * pointId starts from the launching intent and is replaced in onNewIntent. The neighbour ids
     * are set only when the bound entry has a previous or next entry; otherwise they keep their
     * earlier value, and their rows are hidden.
     */
    private String pointId, lastPointId, nextPointId;
    /**
     * Filled by eventTypeCallback. When it is filled, index 0 is the local repair placeholder, and
     * EventPopupWindow treats position 0 as repair on that basis.
     */
    private List<PatrolEventTypeEntity.DataEntity> eventTypes;
    private PatrolEventTypeEntity eventTypeEntity;
    /**
     * Fixed two-item list whose order matters. TagFaultPopupWindow maps position 0 to fault id "4"
     * and any other position to "2".
     */
    private List<String> tagFaultOptions;
    private String deviceId;
    /**
     * Set only by the offline lookup, to the last entry whose id equals pointId. Otherwise it
     * keeps its value, which is 0 on first creation.
     */
    private int currentIndex;
    private PatrolPointRecordEntity.DataEntity.SortEntity sortEntity;
    /**
     * True when the bound entry's rbi_mode is "2". In that case the next-point click does nothing,
     * and the previous-point click goes straight to AddPatrolTaskActivity.
     */
    private Boolean rbiModeFlag = false;
    /**
     * Passed to AddPatrolEventActivity. It stays empty until a record without a timeout is bound.
     */
    private String placeName = "";

    /**
     * Must run before any loading, because the offline lookup in onCreate compares entries against
     * the pointId read here.
     */
    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.patrol_point_detail));
        // Starts empty, so an event popup opened before the event-type response arrives shows no
        // rows.
        eventTypes = new ArrayList<>();
        tagFaultOptions = new ArrayList<>();
        tagFaultOptions.add(getString(R.string.tag_lose));
        tagFaultOptions.add(getString(R.string.scan_fail));
        pointId = getIntent().getStringExtra("pointId");
    }

    //上报标签错误对话框
    private void showTagFaultDialog(final String tagFaultId) {
        // Reuses the patrol_download_dialog layout and relabels its title, two text views and two
        // buttons for a tag fault report.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.patrol_download_dialog);
        TextView titleTxt = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView msgTxt = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView contentTxt = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        TextView btnCancel = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView btnConfirm = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog);

        titleTxt.setText(getString(R.string.patrol_tag_fault));
        titleTxt.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.upload_fail, 0, 0, 0);
        msgTxt.setText(getString(R.string.sure_report_tag));
        contentTxt.setText(getString(R.string.click_notice_repair));
        btnCancel.setText(getString(R.string.cancel));
        btnConfirm.setText(getString(R.string.ok));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Confirm branches on the pool's download state. An offline pool hands the fault id to
        // AddPatrolTaskActivity. Otherwise the event is sent to the server, and the outcome is
        // handled in addEventCallback. The dialog is dismissed in both cases.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
                    Intent intent = new Intent(PatrolPointDetailActivity.this, AddPatrolTaskActivity.class);
                    intent.putExtra("pointId", pointId);
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    intent.putExtra("tagFaultId", tagFaultId);
                    startActivity(intent);
                } else {
                    createLoadingDialog(PatrolPointDetailActivity.this, getString(R.string.loading));
                    // Only the point, pool, task, fendianUserId and tagFaultId are filled; every
                    // other event field is sent as an empty string. The loading dialog opened just
                    // above is closed by addEventCallback.
                    ShopApi.getInstatnce().AddNewEvent(PatrolPointDetailActivity.this, pointId, getIntent().getStringExtra("taskPoolId"), getIntent().getStringExtra("taskId"), fendianUserId, "", tagFaultId, "", "", "", addEventCallback);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * One handler serves all bound views and dispatches on view.getId(). An id with no matching
     * case does nothing.
     */
    @OnClick({2131690583, 2131689699, 2131690255, 2131689729, 2131690273, 2131690271, 2131690274, 2131690275,
            2131689705})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles between the device info block and the point detail block, so exactly one of
            // them is visible, and swaps the arrow icon to match.
            case R.id.iv_device_detail:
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

            // deviceId comes from bindPointRecord; it is null if no record has been bound yet.
            case R.id.ll_check_device: { //查看设备
                Intent intent = new Intent(this, DeviceDetailActivity.class);
                intent.putExtra("result", deviceId);
                startActivity(intent);

                break;
            }
            case R.id.ll_next_point://下一个巡检点
                // Moving to the next point is ignored entirely while rbiModeFlag is true.
                if (!rbiModeFlag) {
                    if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
                        // The offline branch scans every entry for nextPointId and decides by that
                        // entry's own current check state. The loop does not stop at a match, so
                        // each matching entry starts an activity.
                        for (int i = 0; i < patrolPointRecord.getData().size(); i++) {
                            if (nextPointId.equals(patrolPointRecord.getData().get(i).getId())) {
                                // A state of "3" opens the task screen with flag=true and closes
                                // this screen. Any other state opens another detail screen on top,
                                // and this one stays in the back stack.
                                if ("3".equals(patrolPointRecord.getData().get(i).getSort().getCurrent().get(0).getCheck_state())) {
                                    Intent intent1 = new Intent(this, AddPatrolTaskActivity.class);
                                    intent1.putExtra("pointId", nextPointId);
                                    intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent1.putExtra("flag", true);
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    Intent intent2 = new Intent(this, PatrolPointDetailActivity.class);
                                    intent2.putExtra("pointId", nextPointId);
                                    intent2.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent2.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent2);
                                }
                            }
                        }
                    } else {
                        // The online branch uses the check state carried in this record's next
                        // entry and accepts "4" as well as "3", without the flag extra. For
                        // example, state "4" online opens AddPatrolTaskActivity, while the same
                        // state offline opens another detail screen.
                        if ("3".equals(sortEntity.getNext().get(0).getCheck_state()) || "4".equals(sortEntity.getNext().get(0).getCheck_state())) {
                            Intent intent1 = new Intent(this, AddPatrolTaskActivity.class);
                            intent1.putExtra("pointId", nextPointId);
                            intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            startActivity(intent1);
                            finish();
                        } else {
                            Intent intent2 = new Intent(this, PatrolPointDetailActivity.class);
                            intent2.putExtra("pointId", nextPointId);
                            intent2.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent2.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            startActivity(intent2);
                        }
                    }
                }
                break;

            case R.id.rl_start_patrol: //开始巡检按钮

                // The check screen is chosen by checkWay from bindPointRecord, so this click needs
                // a bound record.
                if ("1".equals(checkWay)) {//手动巡检
                    Intent intent1 = new Intent(this, AddPatrolTaskActivity.class);
                    intent1.putExtra("pointId", pointId);
                    intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    startActivity(intent1);
                } else if ("2".equals(checkWay)) {//NFC巡检
                    Intent intent = new Intent(this, PatrolNFCActivity.class);
                    // The NFC and QR screens both receive wayType "3" plus routeId from this
                    // screen's intent, which the other branches do not pass.
                    intent.putExtra("wayType", "3");
                    intent.putExtra("pointId", pointId);
                    intent.putExtra("routeId", getIntent().getStringExtra("routeId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    startActivity(intent);
                } else {//二维码巡检
                    Intent intent = new Intent(this, MipcaActivityCapture.class);
                    intent.putExtra("wayType", "3");
                    intent.putExtra("pointId", pointId);
                    intent.putExtra("routeId", getIntent().getStringExtra("routeId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    startActivity(intent);
                }
                break;

            case R.id.ll_tag_fault: //标签错误
                // Constructing the popup shows it immediately, anchored to mLlExtra; no reference
                // is kept.
                new TagFaultPopupWindow(this, mLlExtra);

                break;

            case R.id.ll_last_point:
                // Mirrors the next-point logic with lastPointId and the previous entry. Unlike
                // next, when rbiModeFlag is true it still opens AddPatrolTaskActivity, without the
                // flag extra and without finishing this screen.
                if (!rbiModeFlag) {
                    if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
                        for (int i = 0; i < patrolPointRecord.getData().size(); i++) {
                            if (lastPointId.equals(patrolPointRecord.getData().get(i).getId())) {
                                if ("3".equals(patrolPointRecord.getData().get(i).getSort().getCurrent().get(0).getCheck_state())) {
                                    Intent intent1 = new Intent(this, AddPatrolTaskActivity.class);
                                    intent1.putExtra("pointId", lastPointId);
                                    intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    intent1.putExtra("flag", true);
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    Intent intent2 = new Intent(this, PatrolPointDetailActivity.class);
                                    intent2.putExtra("pointId", lastPointId);
                                    intent2.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                                    intent2.putExtra("taskId", getIntent().getStringExtra("taskId"));
                                    startActivity(intent2);
                                }
                            }
                        }
                    } else {
                        if ("3".equals(sortEntity.getPrevious().get(0).getCheck_state()) || "4".equals(sortEntity.getPrevious().get(0).getCheck_state())) {
                            Intent intent1 = new Intent(this, AddPatrolTaskActivity.class);
                            intent1.putExtra("pointId", lastPointId);
                            intent1.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent1.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            startActivity(intent1);
                            finish();
                        } else {
                            Intent intent2 = new Intent(this, PatrolPointDetailActivity.class);
                            intent2.putExtra("pointId", lastPointId);
                            intent2.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                            intent2.putExtra("taskId", getIntent().getStringExtra("taskId"));
                            startActivity(intent2);
                        }
                    }
                } else {
                    Intent intent2 = new Intent(this, AddPatrolTaskActivity.class);
                    intent2.putExtra("pointId", lastPointId);
                    intent2.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent2.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    startActivity(intent2);
                }
                break;

            case R.id.tv_patrol_event: //有事件
                // Offline pools never show the event list, even if event types were loaded.
                // Online, the popup also needs a live connection at click time and shows whatever
                // eventTypes holds at that moment.
                if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
                    showShortToast(getString(R.string.no_event_info_offline));
                } else {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        new EventPopupWindow(this, mLlExtra);
                    } else {
                        showShortToast(getString(R.string.no_event_info));
                    }
                }

                break;

            case R.id.iv_patrol_flashlight: //闪光灯
                // The flashlight state is released in onDestroy.
                FlashlightUtils.toggleFlash(this, mIvPatrolFlashlight);
                break;
        }
    }

    private void requestPointRecord() {
        // The loading dialog is closed in onComplete. This activity itself is the
        // ResponseCallback, so the response is handled by onComplete below.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getPointRecord(this, pointId, getIntent().getStringExtra("taskPoolId"), this);
    }

    /**
     * Handles the point-record response requested by requestPointRecord. An empty body only closes
     * the dialog and leaves the previously bound record and fields as they were.
     */
    @Override
    public void onComplete(String s) {
        finishDialog();
        LogUtils.printJson(TAG, s);
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            patrolPointRecord = gson.fromJson(s, PatrolPointRecordEntity.class);
            bindPointRecord();
        }
    }

    /**
     * Parses the whole file with Gson in one pass. The reader is closed in finally even when
     * parsing throws, and a failing close is only logged. FileNotFoundException is left to the
     * caller.
     */
    private PatrolPointRecordEntity readPointRecord(String path) throws FileNotFoundException {
        FileReader reader = new FileReader(path);
        try {
            return new Gson().fromJson(reader, PatrolPointRecordEntity.class);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestEventTypes() {
        // No loading dialog is created here, but every outcome of eventTypeCallback still calls
        // finishDialog.
        ShopApi.getInstatnce().getEventType(this, eventTypeCallback);
    }

    /**
     * On returncode "0", a repair placeholder named from home_repair is added first, followed only
     * by server types whose state is "1". For example, three types with states "1", "0", "1" give
     * the list repair, first, third. Entries are appended, so each call adds to what is already
     * there.
     */
    private ResponseCallback eventTypeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            finishDialog();
            LogUtils.printJson(TAG, s);
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                eventTypeEntity = gson.fromJson(s, PatrolEventTypeEntity.class);
                if ("0".equals(eventTypeEntity.getReturncode())) {
                    PatrolEventTypeEntity.DataEntity dataEntity = new PatrolEventTypeEntity.DataEntity();
                    dataEntity.setName(getString(R.string.home_repair));
                    eventTypes.add(dataEntity);

                    for (int i = 0; i < eventTypeEntity.getData().size(); i++) {
                        if ("1".equals(eventTypeEntity.getData().get(i).getState())) {
                            eventTypes.add(eventTypeEntity.getData().get(i));
                        }
                    }
                }
            }
        }

        // On error, exception or failure the dialog is closed and eventTypes is left unchanged, so
        // the popup may show no rows.
        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
        }
    };

    /**
     * Expects the entry at currentIndex to have at least one device_info item and a sort with at
     * least one current item. Both are read with get(0) whatever is_device says.
     */
    private void bindPointRecord() {
        PatrolPointRecordEntity.DataEntity mainEntity = patrolPointRecord.getData().get(currentIndex);
        PatrolPointRecordEntity.DataEntity.DeviceInfoEntity entity = mainEntity.getDevice_info().get(0);
        // These fields are assigned before the timeout check, so they hold the new entry's values
        // even when the screen then closes.
        sortEntity = mainEntity.getSort();
        checkWay = mainEntity.getRbi_way();
        deviceId = mainEntity.getDevice_id();
        if ("2".equals(mainEntity.getRbi_mode())) {
            rbiModeFlag = true;
        } else {
            rbiModeFlag = false;
        }

        // The timeout is judged from the first entry of the record, not from the entry at
        // currentIndex. Timeout state 2 leaves all views unbound and replaces this screen with the
        // task detail screen.
        if (patrolPointRecord.getData().get(0).getTimeout_state() == 2) {
            showShortToast(getString(R.string.task_timeout));
            Intent intent = new Intent(PatrolPointDetailActivity.this, PatrolMyTaskDetailActivity.class);
            // The pool id is passed under the key "taskId".
            intent.putExtra("taskId", getIntent().getStringExtra("taskPoolId"));
            startActivity(intent);
            finish();
        } else {
            mTvPointOrder.setText(String.valueOf(mainEntity.getSort().getCurrent().get(0).getSort()));
            mTvPointName.setText(mainEntity.getName());
            placeName = mainEntity.getPoint_place_name();
            mTvPointPlace.setText(mainEntity.getPoint_place_name());

            //巡检点不包含设备时修改页面
            if (mainEntity.getIs_device() == 1) {
                mIvDeviceDetail.setVisibility(View.VISIBLE);
                mTvCheckTarget.setText(getString(R.string.repair_process_device));
            } else {
                mIvDeviceDetail.setVisibility(View.GONE);
                mTvCheckTarget.setText(getString(R.string.patrol_point_place));
            }

            // A manual check hides the tag-fault entry, since there is no tag to report; NFC and
            // QR show it.
            if ("1".equals(checkWay)) {
                mTvCheckType.setText(getString(R.string.manual));
                mLlTagFault.setVisibility(View.GONE);
            } else if ("2".equals(checkWay)) {
                mLlTagFault.setVisibility(View.VISIBLE);
                mTvCheckType.setText(getString(R.string.nfc_setting));
            } else {
                mTvCheckType.setText(getString(R.string.qrcode));
                mLlTagFault.setVisibility(View.VISIBLE);
            }

            mTvCurrentPoint.setText(String.valueOf(sortEntity.getCurrent().get(0).getSort()));
            // A missing or empty next list hides the row, so the click handler cannot run with a
            // stale nextPointId. The same holds for the previous list below.
            if (mainEntity.getSort().getNext() != null && mainEntity.getSort().getNext().size() > 0) {
                nextPointId = mainEntity.getSort().getNext().get(0).getId();
                mTvNextPoint.setText(String.valueOf(sortEntity.getNext().get(0).getSort()));
                mLlNextPoint.setVisibility(View.VISIBLE);
            } else {
                mLlNextPoint.setVisibility(View.GONE);
            }
            if (mainEntity.getSort().getPrevious() != null && mainEntity.getSort().getPrevious().size() > 0) {
                lastPointId = mainEntity.getSort().getPrevious().get(0).getId();
                mTvLastPoint.setText(String.valueOf(sortEntity.getPrevious().get(0).getSort()));
                mLlLastPoint.setVisibility(View.VISIBLE);
            } else {
                mLlLastPoint.setVisibility(View.GONE);
            }

            // Device rows are filled from the first device_info item even for points without a
            // device; they stay hidden until the toggle is used.
            mTvDeviceNum.setText(entity.getCode_number());
            mTvDeviceName.setText(entity.getName());
            mTvDeviceArea.setText(entity.getServer_area());
        }
    }


    /**
     * Handles the server result of a tag fault report. Both "0" and "006" count as accepted and
     * move on to AddPatrolTaskActivity, closing this screen. Any other code only closes the
     * dialog, and a body that is not JSON is logged.
     */
    private ResponseCallback addEventCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            finishDialog();
            LogUtils.printJson(TAG, s);
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returncode = jsonObject.optString("returncode");
                    if ("0".equals(returncode) || "006".equals(returncode)) {
                        Intent intent = new Intent(PatrolPointDetailActivity.this, AddPatrolTaskActivity.class);
                        // pointId is read from the field, so a point set by onNewIntent is
                        // used.
                        intent.putExtra("pointId", pointId);
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failures only close the loading dialog; the user stays on this screen and can confirm
        // again.
        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String s) {
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initViews touches them, and pointId is read
        // before the offline lookup uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_point_detail);
        ButterKnife.bind(this);
        initViews();
        initPatrolDirectory();
        // Must run before the contains check below and before any click, since all of them branch
        // on downloadState.
        downloadState = getIsDownload(this);
        if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
            try {
                // The offline record is read from downloadsPath/taskPoolId/point_record.json. A
                // missing file is only logged, so patrolPointRecord stays null and nothing is
                // bound.
                patrolPointRecord = readPointRecord(downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") + "/point_record.json");
                // The last entry whose id equals pointId wins. If none matches, currentIndex stays
                // 0 and the first entry is shown.
                for (int i = 0; i < patrolPointRecord.getData().size(); i++) {
                    if (pointId.equals(patrolPointRecord.getData().get(i).getId())) {
                        currentIndex = i;
                    }
                }
                bindPointRecord();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            requestPointRecord();
        }

        // Event types are requested for offline pools too, but only when connected; the event
        // click still refuses to show them offline.
        if (NetworkUtils.isNetworkConnected(this)) {
            requestEventTypes();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the flashlight before the activity is torn down, so a light switched on here
        // does not stay on.
        FlashlightUtils.destroyFlash();
        super.onDestroy();
    }

    /**
     * Reads eventTypes on every call rather than holding a copy, so rows show the list's contents
     * at the time the ListView asks.
     */
    private class EventTypeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public EventTypeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return eventTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return eventTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused; a new one is inflated only when the ListView has none
            // to give.
            if (view == null) {
                view = inflater.inflate(R.layout.item_event_type, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.tv_event);
            txt.setText(eventTypes.get(i).getName());

            return view;
        }
    }

    /**
     * Same row layout and recycling as EventTypeAdapter, but backed by the fixed tagFaultOptions
     * list.
     */
    private class TagFaultAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public TagFaultAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tagFaultOptions.size();
        }

        @Override
        public Object getItem(int i) {
            return tagFaultOptions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_event_type, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.tv_event);
            txt.setText(tagFaultOptions.get(i));

            return view;
        }
    }

    /**
     * Creating it shows a full-screen popup at the bottom of the parent view, backed by
     * EventTypeAdapter. Each item click and the cancel button dismiss it.
     */
    public class EventPopupWindow extends PopupWindow {

        public EventPopupWindow(final Context context, View parentView) {
            View view = View.inflate(context, R.layout.select_event_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            update();

            ListView listView = (ListView) view.findViewById(R.id.lv_event_type);
            listView.setAdapter(new EventTypeAdapter(context));
            TextView txtCancel = (TextView) view.findViewById(R.id.tv_event_cancel);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the local repair placeholder only because eventTypeCallback
                    // always inserts it first. Every other position is a server event type at the
                    // same index.
                    if (i == 0) {//报修
                        Intent intent = new Intent(PatrolPointDetailActivity.this, AddRepairNewOrderActivity.class);
                        intent.putExtra("pointId", pointId);
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        // Device and place data come from the record's first entry, not from
                        // currentIndex. Because i is 0 in this branch, the device name is that
                        // entry's first device_info item.
                        intent.putExtra("deviceId", patrolPointRecord.getData().get(0).getDevice_id());
                        intent.putExtra("deviceName", patrolPointRecord.getData().get(0).getDevice_info().get(i).getName());
                        intent.putExtra("placeId", patrolPointRecord.getData().get(0).getPlace_id());
                        intent.putExtra("placeName", patrolPointRecord.getData().get(0).getPlace_name());
                        startActivity(intent);
                    } else {//事件
                        Intent intent = new Intent(PatrolPointDetailActivity.this, AddPatrolEventActivity.class);
                        intent.putExtra("eventId", eventTypes.get(i).getId());
                        intent.putExtra("eventName", eventTypes.get(i).getName());
                        intent.putExtra("eventDes", eventTypes.get(i).getDesc());
                        intent.putExtra("userIds", eventTypes.get(i).getUser_ids());
                        intent.putExtra("pointId", pointId);
                        intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                        intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                        // placeName is the place name of the bound entry, which is distinct from
                        // the first entry's place_name used for repair above.
                        intent.putExtra("placeName", placeName);
                        startActivity(intent);
                    }


                    EventPopupWindow.this.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventPopupWindow.this.dismiss();
                }
            });
        }
    }

    public class TagFaultPopupWindow extends PopupWindow {

        /**
         * Same popup shape and layout as EventPopupWindow, but it lists tag fault options, and a
         * pick leads to a confirmation dialog rather than a new screen.
         */
        public TagFaultPopupWindow(final Context context, View parentView) {
            View view = View.inflate(context, R.layout.select_event_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            update();

            ListView listView = (ListView) view.findViewById(R.id.lv_event_type);
            listView.setAdapter(new TagFaultAdapter(context));
            TextView txtCancel = (TextView) view.findViewById(R.id.tv_event_cancel);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    /**
                     * 4: TAG_LOSE标签丢失
                     * 2: SCAN_FAIL扫码失败*/
                    String tagFaultId = i == 0 ? "4" : "2";
                    // The fault is only reported once the dialog's OK is pressed. Dismissing the
                    // popup here does not affect the dialog already shown.
                    showTagFaultDialog(tagFaultId);
                    TagFaultPopupWindow.this.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagFaultPopupWindow.this.dismiss();
                }
            });
        }
    }

    /**
     * Reloads this screen for the point in the new intent. getIntent() still returns the launching
     * intent because setIntent is not called, so the pool and task ids stay those of the first
     * launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pointId = intent.getStringExtra("pointId");
        // Offline, currentIndex is not reset before the lookup; if no entry matches the new
        // pointId, the previously shown index is bound again. Online, a fresh request is made and
        // bound in onComplete.
        if (downloadState.contains(getIntent().getStringExtra("taskPoolId"))) {
            try {
                patrolPointRecord = readPointRecord(downloadsPath + File.separator + getIntent().getStringExtra("taskPoolId") + "/point_record.json");
                for (int i = 0; i < patrolPointRecord.getData().size(); i++) {
                    if (pointId.equals(patrolPointRecord.getData().get(i).getId())) {
                        currentIndex = i;
                    }
                }
                bindPointRecord();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            requestPointRecord();
        }
    }

}
