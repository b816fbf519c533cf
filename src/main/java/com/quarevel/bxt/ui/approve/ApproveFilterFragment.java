/*
 * Runs the approval filter panel inside a side drawer, where the user picks a department, a
 * classification, an approval status, one or more approval templates and a start/end date range.
 * onCreate builds the fixed status list and fills the template list from a JSON copy kept by
 * SpUtils. initView then applies the launch arguments and asks ShopApi for the templates of the
 * current classification, and requestCallback re-marks the earlier chosen ones. Classification and
 * department picks arrive as EventBus events, and their label updates are routed through
 * FilterHandler. Confirm posts an ApproveSelectedBean and closes the drawer.
 */
package com.quarevel.bxt.ui.approve;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveModelAdapter;
import com.quarevel.bxt.adapter.DeviceListFilterAdapter;
import com.quarevel.bxt.bean.ApproveClassifyBeanEventBus;
import com.quarevel.bxt.bean.ApproveSelectedBean;
import com.quarevel.bxt.bean.DevicePropertyBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.bean.ResetApproveFilterBean;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.MyGridView;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Call order matters: onCreate must run first so statusList and approveTempList exist, then
 * onCreateView binds views before initView writes to them, and EventBus stays registered from
 * onCreateView until onDestroy.
 */
public class ApproveFilterFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Found in the hosting activity rather than in this layout; confirm and back close
     * drawerContent through it.
     */
    private DrawerLayout drawerLayout;
    /**
     * Also the container into which openClassifyFragment and openDepartmentFragment add their
     * child fragments.
     */
    private FrameLayout drawerContent;
    /**
     * Read from the "callFrom" argument: 1 hides status and send-time range, 2 hides department
     * and templates, and 1 or 3 allows reloading templates after a classification change or a
     * reset.
     */
    private int callFrom = 0;

    /**
     * Hidden when callFrom is 1.
     */
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.gv_busType)
    MyGridView mGvBusType;

    // 起始时间
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    // 结束时间
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    // 整体背景
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    // 整体滚动条
    @BindView(R.id.my_scollview)
    ScrollView mMyScollview;
    // 整体回退
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    // 设备状态显示三角
    @BindView(R.id.iv_deviceArrow)
    ImageView mIvDeviceArrow;
    // 设备状态整体recycleRL
    @BindView(R.id.rl_deviceRunStatus)
    RelativeLayout mRlDeviceRunStatus;
    // 设备状态整体recycleLL
    @BindView(R.id.ll_deviceShow)
    LinearLayout mLlDeviceShow;

    @BindView(R.id.tv_level_list_name)
    TextView mTvLevelListName;
    // 打开所有分类
    @BindView(R.id.rl_all_class)
    RelativeLayout mRlAllClass;
    RelativeLayout mRlAll;
    // 审批模板GridView
    @BindView(R.id.gv_approveName)
    MyGridView mGvApproveName;
    @BindView(R.id.ll_approveName)
    LinearLayout mLlApproveName;
    // 按钮相关
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Hidden when callFrom is 2.
     */
    @BindView(R.id.rl_department)
    RelativeLayout mRlDepartment;
    @BindView(R.id.department_arrow)
    ImageView mDepartmentArrow;
    /**
     * Hidden when callFrom is 1.
     */
    @BindView(R.id.ll_sendTimeRange)
    LinearLayout mLlSendTimeRange;
    @BindView(R.id.tv_department_selected)
    TextView mTvDepartmentSelected;
    @BindView(R.id.tv_class_selected)
    TextView mTvClassSelected;
    @BindView(R.id.tv_status_selected)
    TextView mTvStatusSelected;
    @BindView(R.id.tv_2)
    TextView mTextView2;
    @BindView(R.id.tv_approve_name_selected)
    TextView mTvApproveNameSelected;

    /**
     * Shows statusList; built in initView and refreshed after taps and resets.
     */
    private DeviceListFilterAdapter busTypeAdapter;
    /**
     * Three fixed entries with ids "1", "2" and "3", built in initFilterData; initView relies on
     * this exact order when it maps the "state" argument to an index.
     */
    private List<DevicePropertyBean> statusList;
    /**
     * An empty string stands for no classification, both when loading templates and in the posted
     * bean.
     */
    private String classifyId = "";
    private String classifyName = "";
    /**
     * Holds the latest full template list from the cache or the server; it is reassigned on each
     * load, and its contents are copied into approveTempList.
     */
    List<ApproveTempEntity.DataEntity> allTempList = new ArrayList<>();
    /**
     * Ids of the marked templates. They are seeded from the "mApprovalTempIds" argument, rebuilt
     * on every template tap and cleared on a classification change or a reset.
     */
    private List<String> selectedApproveIds = new ArrayList<>();
    /**
     * Only filled when confirm is pressed, by joining selectedApproveIds with
     * ListUtils.listToString.
     */
    private String approveNameIds = "";
    /**
     * Created in onCreate and afterwards only cleared and refilled, never reassigned, so it stays
     * the same list object that initView passes to approveNameAdapter.
     */
    List<ApproveTempEntity.DataEntity> approveTempList;
    private ApproveModelAdapter approveNameAdapter;
    /**
     * Comma-joined names of the marked templates, with each newly found name put in front, so
     * marks on A then B read "B,A".
     */
    private String selectedApproveNames = "";
    private String statusId = "";//传递给后台审批状态
    private String statusName = "全部";

    private String startTimeDisplay = "";
    private String startDateIso = "";   // 存储 年-月-日 格式用于传递
    private String endTimeDisplay = "";
    private String endDateIso = "";
    /**
     * The raw "state" argument; initView turns null into "" so the equals checks cannot throw.
     */
    private String approveState = "";
    private String departmentId = "";
    private String departmentName = "";

    /**
     * Null until onCreateView runs; both Runnable classes send their messages through it.
     */
    ApproveFilterFragment.FilterHandler handler;

    /**
     * type 1 edits the start date and any other value edits the end date; the picker always opens
     * on today's date, not on a value chosen earlier.
     */
    private void showDatePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new NonStopDatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        // DatePicker months are zero-based, hence m + 1. Picking month index 2,
                        // day 5 of year y gives "y/3/5" and "y-3-5", without the zero padding that
                        // the SimpleDateFormat path in initView adds.
                        if (type == 1) {
                            startTimeDisplay = y + "/" + (m + 1) + "/" + d;
                            startDateIso = y + "-" + (m + 1) + "-" + d;
                            mTvStartTime.setText(startTimeDisplay);
                            updateDateBackground(1);
                        } else {
                            endTimeDisplay = y + "/" + (m + 1) + "/" + d;
                            endDateIso = y + "-" + (m + 1) + "-" + d;
                            mTvEndTime.setText(endTimeDisplay);
                            updateDateBackground(2);
                        }
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Restyles the chosen date label as set (white background, blue text); resetFilters restores
     * the blue-with-white placeholder look.
     */
    private void updateDateBackground(int type) {
        if (type == 1) {
            mTvStartTime.setBackgroundResource(R.drawable.shape_rectangle_white);
            mTvStartTime.setTextColor(getActivity().getResources().getColor(R.color.blue_text));
        } else {
            mTvEndTime.setBackgroundResource(R.drawable.shape_rectangle_white);
            mTvEndTime.setTextColor(getActivity().getResources().getColor(R.color.blue_text));
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes straight to bound views, and
     * getArguments() is used without a null check, so the fragment has to be created with an
     * arguments Bundle.
     */
    private void initView(View rootView) {
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);

        callFrom = getArguments().getInt("callFrom", 0);
        approveState = getArguments().getString("state");
        String startTime = getArguments().getString("startTime");
        String endTime = getArguments().getString("endTime");
        departmentId = getArguments().getString("mDepartmentId");
        departmentName = getArguments().getString("mDepartmentName");
        classifyId = getArguments().getString("mApprovalTypeId");
        classifyName = getArguments().getString("mApprovalTypeName");

        // The id string is split by ListUtils.stringToList and kept, so that onComplete can
        // re-mark these templates once the server list arrives.
        String mApprovalTempIds = getArguments().getString("mApprovalTempIds");
        if (!TextUtils.isEmpty(mApprovalTempIds)) {
            selectedApproveIds.addAll(ListUtils.stringToList(mApprovalTempIds));
        }

        if (TextUtils.isEmpty(approveState)) {
            approveState = "";
        }

        // startTime and endTime arrive as strings of epoch seconds; each one is kept in two forms,
        // a slash form for display and a dash form for the posted bean.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdfIso = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(startTime)) {
            // Seconds are scaled to the milliseconds that Date expects, e.g. "1000" becomes
            // 1,000,000 ms, and the result is formatted in the device time zone.
            startTimeDisplay = sdf.format(new Date(Long.valueOf(startTime) * 1000L));
            mTvStartTime.setText(startTimeDisplay);
            startDateIso = sdfIso.format(new Date(Long.valueOf(startTime) * 1000L));
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTimeDisplay = sdf.format(new Date(Long.valueOf(endTime) * 1000L));
            mTvEndTime.setText(endTimeDisplay);
            endDateIso = sdfIso.format(new Date(Long.valueOf(endTime) * 1000L));
        }

        if (TextUtils.isEmpty(classifyId)) {
            classifyId = "";
        }

        if (TextUtils.isEmpty(departmentId)) {
            departmentId = "";
        }

        // These two labels are written again, from the same fields, by refreshSelectedLabels just
        // below.
        if (TextUtils.isEmpty(departmentName)) {
            mTvDepartmentSelected.setText("全部");
        } else {
            mTvDepartmentSelected.setText(departmentName);
        }

        if (TextUtils.isEmpty(classifyName)) {
            mTvClassSelected.setText("全部");
        } else {
            mTvClassSelected.setText(classifyName);
        }

        // Any callFrom other than 1 or 2, including 3 and the default 0, leaves every section
        // visible.
        if (callFrom == 1) {
            // 不显示状态和发送时间范围
            mLlStatus.setVisibility(View.GONE);
            mLlSendTimeRange.setVisibility(View.GONE);
        } else if (callFrom == 2) {
            // 不显示部门和审批模板
            mRlDepartment.setVisibility(View.GONE);
            mLlApproveName.setVisibility(View.GONE);
        }

        // statusName is still "全部" at this point, so the status label shows that text unless the
        // state block below overwrites it.
        refreshSelectedLabels();

        // statusList must already be filled by initFilterData, which runs in onCreate. A state of "1",
        // "2" or "3" marks index 0, 1 or 2 to match that order. Any other state leaves nothing
        // marked.
        busTypeAdapter = new DeviceListFilterAdapter(getActivity(), statusList);

        mGvBusType.setAdapter(busTypeAdapter);
        // A transparent selector removes the grid's own press highlight.
        mGvBusType.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //状态设置全部选择的标记
        if (approveState.equals("1")) {
            // 审批中
            statusList.get(0).setClicked(true);
            statusId = statusList.get(0).getId();
            mTvStatusSelected.setText(statusList.get(0).getName());
        } else if (approveState.equals("2")) {
            // 已通过
            statusList.get(1).setClicked(true);
            statusId = statusList.get(1).getId();
            mTvStatusSelected.setText(statusList.get(1).getName());
        } else if (approveState.equals("3")) {
            // 未通过
            statusList.get(2).setClicked(true);
            statusId = statusList.get(2).getId();
            mTvStatusSelected.setText(statusList.get(2).getName());
        }

        mGvBusType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice: every status is unmarked first.
                for (DevicePropertyBean bean : statusList) {
                    bean.setClicked(false);
                }
                // Since every flag was just cleared, this toggle always ends with the tapped item
                // marked, so statusId and statusName always take that item's values.
                statusList.get(position).setClicked(!statusList.get(position).isClicked());

                if (!statusList.get(position).isClicked()) {
                    statusId = "";
                    statusName = "";
                } else {
                    statusId = statusList.get(position).getId();
                    statusName = statusList.get(position).getName();
                }

                if (statusId.equals("")) {
                    mTvStatusSelected.setText("全部");
                } else {
                    mTvStatusSelected.setText(statusName);
                }

                busTypeAdapter.notifyDataSetChanged();
            }
        });

        // The adapter receives approveTempList, which at this point holds only the cached
        // templates; the network result replaces its contents later.
        approveNameAdapter = new ApproveModelAdapter(getActivity(), approveTempList);
        mGvApproveName.setAdapter(approveNameAdapter);

        mGvApproveName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice: only the tapped template flips, then ids and names are rebuilt
                // from every marked entry. Marking the first and third of A, B, C gives ids of A
                // and C and the label "C,A".
                approveTempList.get(position).setClicked(!approveTempList.get(position).isClicked());
                selectedApproveIds.clear();
                selectedApproveNames = "";

                for (ApproveTempEntity.DataEntity bean : approveTempList) {
                    if (bean.isClicked()) {
                        selectedApproveIds.add(String.valueOf(bean.getId()));
                        selectedApproveNames = selectedApproveNames.equals("")
                                ? bean.getName()
                                : (bean.getName() + "," + selectedApproveNames);
                    }
                }

                if (selectedApproveNames.equals("")) {
                    mTvApproveNameSelected.setText("全部");
                } else {
                    mTvApproveNameSelected.setText(selectedApproveNames);
                }

                approveNameAdapter.notifyDataSetChanged();
            }
        });

        // Fetches the templates for the current classifyId; the cached list stays on screen until
        // requestCallback receives the response.
        loadApproveTemps(classifyId);
    }

    /**
     * Shows a loading dialog that each branch of requestCallback dismisses first; the other filter
     * arguments go out as empty strings.
     */
    private void loadApproveTemps(String classifyId) {
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().getApproveTempList(getActivity(), "", "", classifyId, "", requestCallback);
    }

    /**
     * Fills statusList and copies the cached template list into approveTempList; if nothing is
     * cached, or its returncode is not "0", the template grid starts empty.
     */
    private void initFilterData() {
        DevicePropertyBean bean1 = new DevicePropertyBean();
        bean1.setId("1");
        bean1.setName("审批中");
        DevicePropertyBean bean2 = new DevicePropertyBean();
        bean2.setId("2");
        bean2.setName("已通过");
        DevicePropertyBean bean3 = new DevicePropertyBean();
        bean3.setId("3");
        bean3.setName("未通过");

        statusList = new ArrayList<>();
        statusList.add(bean1);
        statusList.add(bean2);
        statusList.add(bean3);

        // Reads the JSON string stored under file "approve", key "approve_all_temp_list", with ""
        // as the value when it is absent.
        String resultString = SpUtils.getValue(getActivity(), "approve", "approve_all_temp_list", "");
        if (!TextUtils.isEmpty(resultString)) {
            Gson gson = new Gson();
            ApproveTempEntity entity = gson.fromJson(resultString, ApproveTempEntity.class);
            if ("0".equals(entity.getReturncode())) {
                // 存储全部模板
                allTempList = entity.getData();
                approveTempList.addAll(allTempList);
            }
        }
    }

    /**
     * The child fragment is added over drawer_content rather than replacing it, so this fragment
     * and its state stay underneath, and addToBackStack lets back remove the child again.
     * commitAllowingStateLoss commits even after the activity has saved its state.
     */
    private void openClassifyFragment() {
        Fragment approveClassFragment = new ApproveClassifyFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("callFrom", callFrom);
        approveClassFragment.setArguments(bundle);

        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.add(R.id.drawer_content, approveClassFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the current department so the picker can open on it; the choice comes back through
     * OnDepartmentThread.
     */
    private void openDepartmentFragment() {
        Fragment departmentFragment = new PatrolDepartmentSelectFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        departmentFragment.setArguments(bundle);
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.add(R.id.drawer_content, departmentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * An empty field value shows "全部" as the label.
     */
    private void refreshSelectedLabels() {
        if (TextUtils.isEmpty(departmentName)) {
            mTvDepartmentSelected.setText("全部");
        } else {
            mTvDepartmentSelected.setText(departmentName);
        }
        if (TextUtils.isEmpty(classifyName)) {
            mTvClassSelected.setText("全部");
        } else {
            mTvClassSelected.setText(classifyName);
        }
        if (TextUtils.isEmpty(statusName)) {
            mTvStatusSelected.setText("全部");
        } else {
            mTvStatusSelected.setText(statusName);
        }
        if (TextUtils.isEmpty(selectedApproveNames)) {
            mTvApproveNameSelected.setText("全部");
        } else {
            mTvApproveNameSelected.setText(selectedApproveNames);
        }
    }

    /**
     * Called from the reset button and from a ResetApproveFilterBean event; it touches bound
     * views, so it needs the view to exist.
     */
    private void resetFilters() {
        // 重置所有内部变量和选中态
        departmentId = "";
        classifyId = "";
        classifyName = "";
        statusId = "";
        approveNameIds = "";
        // departmentName becomes "全部" instead of "", so a confirm after a reset posts that text as
        // the department name together with an empty departmentId.
        departmentName = "全部";
        statusName = "全部";
        selectedApproveNames = "";

        if (selectedApproveIds != null) {
            selectedApproveIds.clear();
        }

        // 状态
        for (DevicePropertyBean bean : statusList) {
            bean.setClicked(false);
        }
        busTypeAdapter.notifyDataSetChanged();

        // 审批模板
        for (ApproveTempEntity.DataEntity bean : approveTempList) {
            bean.setClicked(false);
        }
        approveNameAdapter.notifyDataSetChanged();

        // 文字标签
        mTvDepartmentSelected.setText("全部");
        mTvClassSelected.setText("全部");
        mTvStatusSelected.setText("全部");
        mTvApproveNameSelected.setText("全部");

        startTimeDisplay = "";
        startDateIso = "";
        endTimeDisplay = "";
        endDateIso = "";
        mTvStartTime.setText("起始日期");
        mTvEndTime.setText("结束日期");
        mTvStartTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mTvStartTime.setTextColor(getActivity().getResources().getColor(R.color.white));
        mTvEndTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
        mTvEndTime.setTextColor(getActivity().getResources().getColor(R.color.white));

        // Only callFrom 1 or 3 reloads the template list from the cache; for other values the
        // current list stays, with its marks cleared. A cleared classification does not trigger a
        // network reload here.
        if (callFrom == 1 || callFrom == 3) {
            String resultString = SpUtils.getValue(getActivity(), "approve", "approve_all_temp_list", "");
            if (!TextUtils.isEmpty(resultString)) {
                Gson gson = new Gson();
                ApproveTempEntity entity = gson.fromJson(resultString, ApproveTempEntity.class);
                if ("0".equals(entity.getReturncode())) {
                    allTempList.clear();
                    approveTempList.clear();
                    // 存储全部模板
                    allTempList = entity.getData();
                    approveTempList.addAll(allTempList);

                    approveNameAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 回调接口
    private ResponseCallback requestCallback = new ResponseCallback() {
        // Error, exception and failure only dismiss the dialog, leaving the template list as it
        // was.
        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String message) {
            finishDialog();
        }

        // An empty body returns right after the dialog is dismissed, so nothing changes.
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            ApproveTempEntity entity = gson.fromJson(result, ApproveTempEntity.class);
            if ("0".equals(entity.getReturncode())) {
                // The old contents are cleared before the new list is taken, and approveTempList
                // is refilled in place so the object held by the adapter keeps the same identity.
                allTempList.clear();
                approveTempList.clear();
                // 存储全部模板
                allTempList = entity.getData();
                approveTempList.addAll(allTempList);
                selectedApproveNames = "";

                // Every template whose id matches a stored id is marked again and its name is put
                // in front, e.g. stored ids of A and C over the list A, B, C give the label "C,A".
                if (selectedApproveIds.size() > 0 && approveTempList.size() > 0) {
                    for (int i = 0; i < approveTempList.size(); i++) {
                        for (int j = 0; j < selectedApproveIds.size(); j++) {
                            if (approveTempList.get(i).getId().equals(selectedApproveIds.get(j))) {
                                approveTempList.get(i).setClicked(true);
                                selectedApproveNames = selectedApproveNames.equals("") ?
                                        approveTempList.get(i).getName() : (approveTempList.get(i).getName() + "," + selectedApproveNames);
                            }
                        }
                    }
                }

                if (selectedApproveNames.equals("")) {
                    mTvApproveNameSelected.setText("全部");
                } else {
                    mTvApproveNameSelected.setText(selectedApproveNames);
                }
            } else if ("002".equals(entity.getReturncode())) {
                // Returncode "002" empties both lists, and the adapter is then notified below.
                allTempList.clear();
                approveTempList.clear();
            } else {
                // Any other returncode leaves the lists and the adapter untouched.
                return;
            }

            approveNameAdapter.notifyDataSetChanged();
        }
    };

    protected void onLoadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before initFilterData, which fills it from the cache. It is also handed to
        // the adapter in initView.
        approveTempList = new ArrayList<>();
        initFilterData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root are not applied.
        View rootView = inflater.inflate(R.layout.frg_approve_filter, null);
        unbinder = ButterKnife.bind(this, rootView);

        initView(rootView);

        // The handler is created only when this fragment first registers. Registration lasts until
        // onDestroy, so a rebuilt view keeps the same handler.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            handler = new ApproveFilterFragment.FilterHandler();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views; after this, the label writes in resetFilters or handleMessage
        // would hit unbound fields.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread. Only the fields are set
     * here; the view work is handed to FilterHandler.
     */
    @Subscribe
    public void onEventMainThread(ApproveClassifyBeanEventBus event) {
        classifyId = event.getId();
        classifyName = event.getName();

        // The new thread only posts message 0, so the label updates and the reload run on the
        // looper that owns the handler.
        new Thread(new ApproveFilterFragment.ClassifyRefreshRunnable()).start();
    }

    /**
     * Posts message 0, which means the classification changed.
     */
    class ClassifyRefreshRunnable implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Built with the no-argument constructor in onCreateView, so it is bound to that thread's
     * looper, the main thread for fragment callbacks. Message 0 handles a classification change
     * and message 1 a department change.
     */
    class FilterHandler extends Handler {
        public FilterHandler() {

        }

        public FilterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A new classification clears the template selection, because the ids chosen
                // before may not exist in the list for that classification.
                case 0:   // 分类回调刷新
                    selectedApproveIds.clear();
                    selectedApproveNames = "";
                    mTvApproveNameSelected.setText("全部");
                    // 网络刷新ApproveName
                    if (callFrom == 1 || callFrom == 3) {
                        loadApproveTemps(classifyId);
                    }

                    if (TextUtils.isEmpty(classifyName)) {
                        mTvClassSelected.setText("全部");
                    } else {
                        mTvClassSelected.setText(classifyName);
                    }

                    break;
                // Only the department label changes here; departmentId was already set by
                // OnDepartmentThread.
                case 1:
                    // 刷新部门
                    if (TextUtils.isEmpty(departmentName)) {
                        mTvDepartmentSelected.setText("全部");
                    } else {
                        mTvDepartmentSelected.setText(departmentName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class DepartmentRefreshRunnable implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Stores the picked department and hands the label update to FilterHandler through message 1.
     */
    @Subscribe
    public void OnDepartmentThread(PatrolFilterBeanTwo bean) {
        departmentId = bean.getDepartmentId();
        departmentName = bean.getDepartmentName();
        new Thread(new ApproveFilterFragment.DepartmentRefreshRunnable()).start();
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm, R.id.iv_back, R.id.rl_all_class, R.id.rl_department,
            R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        // Reset returns at once and keeps the drawer open.
        switch (view.getId()) {
            case R.id.btn_reset:
                resetFilters();
                return;
            case R.id.btn_confirm:
                // An empty selection posts an empty id string.
                if (selectedApproveIds != null) {
                    if (selectedApproveIds.size() > 0) {
                        approveNameIds = ListUtils.listToString(selectedApproveIds);
                    } else {
                        approveNameIds = "";
                    }
                }

                // Both date forms are posted: the slash form as the display time and the dash form
                // as the ToStamp value. Empty strings mean no date was chosen.
                ApproveSelectedBean bean = new ApproveSelectedBean();
                bean.setDepartmentId(departmentId);
                bean.setDepartmentName(departmentName);
                bean.setClassifyId(classifyId);
                bean.setClassifyName(classifyName);
                bean.setStatus(statusId);
                bean.setApproveNameId(approveNameIds);
                bean.setStartTime(startTimeDisplay);
                bean.setStartTimeToStamp(startDateIso);
                bean.setEndTime(endTimeDisplay);
                bean.setEndTimeToStamp(endDateIso);
                EventBus.getDefault().post(bean);
            // Confirm has no break, so after the bean is posted it runs on into this case and the
            // drawer closes as well.
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.rl_all_class:
                openClassifyFragment();
                break;
            case R.id.rl_department:
                openDepartmentFragment();
                break;
            case R.id.tv_start_time:
                showDatePicker(1);
                break;
            case R.id.tv_end_time:
                showDatePicker(2);
                break;
            default:
                break;
        }
    }

    /**
     * 处理重置Bean事件
     *
     * @param bean ResetApproveFilterBean 重置事件Bean
    */
    @Subscribe
    public void resetFilter(ResetApproveFilterBean bean) {
        // 处理重置逻辑
        resetFilters();
    }
}
