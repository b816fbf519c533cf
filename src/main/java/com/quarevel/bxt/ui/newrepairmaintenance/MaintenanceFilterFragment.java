/*
 * Builds the filter panel inside a drawer for maintenance records, collecting an input method,
 * department, class and one or more device systems, then posting the choice as a
 * MaintenanceFliterBean on EventBus. onCreate requests the device-system list, and onComplete
 * fills systemList and refreshes the grid adapter that initView created. Department and class are
 * picked in child fragments that replace the drawer content and send their results back over
 * EventBus to departFilter and classFilter. The ids kept in the string fields go out on confirm,
 * and reset puts them back to empty and reloads the systems. Registration happens in onCreateView
 * and unregistration in onDestroy, so events are received only between them.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceIndexListsAdapter;
import com.quarevel.bxt.bean.MaintenanceClassBean;
import com.quarevel.bxt.bean.MaintenanceFliterBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.DeviceSystemEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaintenanceFilterFragment extends BaseFragment implements ResponseCallback {
    ImageView mIvBack;
    TextView mTvTaskName;
    TextView mTextView2;
    TextView mTextView3;
    RadioGroup mRgGroup;
    RadioButton mRbAll;
    RadioButton mRbNfc;
    RelativeLayout mRlAll;
    RelativeLayout mRlTask;
    LinearLayout mLlBeginConditions;
    RelativeLayout mRlDepartment;
    RelativeLayout mRlClass;
    RadioButton mRbHand;
    RadioButton mRbQrcode;
    MyGridView mGvSystemItem;
    ScrollView mMyScollview;
    Button mBtnReset;
    Button mBtnConfirm;
    LinearLayout mLlBottom;
    ImageView mDepartmentArrow;
    TextView mDepartmentSelected;
    ImageView mClassArrow;
    TextView mTvClassSelected;
    ImageView mIvClassArrow;
    TextView mSystemSelected;

    /**
     * Input-method code sent with the filter: empty for all, "1" for the hand button, "2" for NFC,
     * "3" for QR code, set by the radio group listener.
     */
    private String rbiWay = "";
    /**
     * An empty id means no restriction; reset and the 全部 choices all put these back to "".
     */
    private String departmentId = "";
    private String classId = "";
    private String belongSystemId = "";
    /**
     * Display names shown in the department and class rows; they fall back to 全部 whenever no
     * specific item is chosen.
     */
    private String departmentName = "全部";
    private String className = "全部";
    /**
     * Index 0 is always a synthetic 全部 entry with an empty id, followed by the systems from the
     * server; the grid click logic relies on that position.
     */
    private List<DeviceSystemEntity.DataEntity> systemList = new ArrayList<>();
    private DeviceIndexListsAdapter systemAdapter;
    /**
     * 调用来源
     */
    private int callFrom = 0;
    /**
     * Both are looked up from the host activity, so the host layout must contain drawer_layout and
     * drawer_content for back and confirm to close the drawer.
     */
    private FrameLayout drawerContent;
    private DrawerLayout drawerLayout;

    @Override
    protected void lazyLoad() {

    }
    /**
     * Passing this as the callback routes the response to onComplete, which also dismisses the
     * dialog shown here.
     */
    private void loadDeviceSystem(boolean isShow) {
        if (isShow) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }
        ShopApi.getInstatnce().getDeviceSystem(getActivity(), this);
    }

    /**
     * Receives the class picked in the class selection fragment; an empty name is shown as 全部.
     */
    @Subscribe()
    public void classFilter(MaintenanceClassBean bean) {
        classId = bean.getClassId();
        className = bean.getClassName();
        if (className.equals("")) {
            className = "全部";
        }
        mTvClassSelected.setText(className);
    }
    /**
     * Receives the department picked in the department selection fragment.
     */
    @Subscribe()
    public void departFilter(PatrolFilterBeanTwo bean) {
        departmentId = bean.getDepartmentId();
        departmentName = bean.getDepartmentName();
        if (departmentName.equals("")) {
            departmentName = "全部";
        }
        // Changing the department clears the class choice, because the class picker is opened with
        // the current department id.
        className = "全部";
        classId = "";
        mDepartmentSelected.setText(departmentName);
        mTvClassSelected.setText(className);
    }
    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onError(NetResultEntity result) {

    }

    @Override
    public void onException() {

    }
    /**
     * Rebuilds systemList from the JSON reply: clears it, inserts the 全部 entry with an empty id at
     * index 0, appends the server data and marks 全部 as clicked. An empty result leaves the list
     * unchanged.
     */
    @Override
    public void onComplete(String result) {
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            DeviceSystemEntity despatchEntity = gson.fromJson(result, DeviceSystemEntity.class);
            systemList.clear();
            DeviceSystemEntity.DataEntity dataEntity = new DeviceSystemEntity.DataEntity();
            dataEntity.setId("");
            dataEntity.setType_name("全部");
            systemList.add(dataEntity);
            systemList.addAll(despatchEntity.getData());
            // Only the new 全部 entry starts out selected; belongSystemId is not changed here, so
            // reset clears it first.
            systemList.get(0).setClicked(true);
            systemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system list is requested before the view exists; its reply feeds the adapter built
        // in initView.
        loadDeviceSystem(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_maintenance_filter, null);
        ButterKnife.bind(this, view);
        // Guards against a second registration when the view is recreated while the fragment
        // instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView() {
        mDepartmentSelected.setText(departmentName);
        mTvClassSelected.setText(className);

        systemAdapter = new DeviceIndexListsAdapter(getActivity(), systemList);
        mGvSystemItem.setAdapter(systemAdapter);
        mGvSystemItem.setSelector(new ColorDrawable(0)); // 去掉GridView选中时的背景
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        // getArguments must be non-null here. callFrom 1 hides the begin conditions, 2 hides the
        // task row, 3 hides both, and any other value shows everything.
        callFrom = getArguments().getInt("callFrom", 0);
        switch (callFrom) {
            case 1:
                mLlBeginConditions.setVisibility(View.GONE);
                break;
            case 2:
                mRlTask.setVisibility(View.GONE);
                break;
            case 3:
                mRlTask.setVisibility(View.GONE);
                mLlBeginConditions.setVisibility(View.GONE);
                break;
        }
        // Each branch sets rbiWay and restyles all four buttons, blue with white text for the
        // checked one and gray for the rest.
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mRbAll.getId() == checkedId) {
                    rbiWay = "";
                    mRbAll.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbNfc.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNfc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbQrcode.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbQrcode.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbHand.getId() == checkedId) {
                    rbiWay = "1";
                    mRbAll.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNfc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbQrcode.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbQrcode.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else if (mRbQrcode.getId() == checkedId) {
                    rbiWay = "3";
                    mRbAll.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNfc.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbQrcode.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbQrcode.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbHand.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbNfc.getId() == checkedId) {
                    rbiWay = "2";
                    mRbAll.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbNfc.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbQrcode.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbQrcode.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                }
            }
        });
        // Tapping 全部 clears every other system; tapping any other item toggles it and turns 全部
        // off.
        mGvSystemItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing 全部 clears belongSystemId and the summary text, which the confirm button
                // sends as "no system filter".
                if (position == 0) {
                    for (DeviceSystemEntity.DataEntity item : systemList) {
                        item.setClicked(false);
                    }
                    systemList.get(0).setClicked(true);
                    belongSystemId = "";
                    mSystemSelected.setText("");
                } else {
                    systemList.get(0).setClicked(false);
                    // Flips only the tapped item, so several systems can be selected at once and a
                    // second tap deselects one.
                    systemList.get(position).setClicked(!systemList.get(position).isClicked());
                    belongSystemId = "";
                    String name = "";
                    // Rebuilds ids and names from every clicked item, prepending each one. With A
                    // (id 5) then B (id 7) clicked, the loop gives belongSystemId "7,5" and the
                    // name "B,A".
                    for (DeviceSystemEntity.DataEntity item : systemList) {
                        if (item.isClicked()) {
                            if (belongSystemId.equals("")) {
                                belongSystemId = item.getId();
                            } else {
                                belongSystemId = item.getId() + "," + belongSystemId;
                            }
                            if (name.equals("")) {
                                name = item.getType_name();
                            } else {
                                name = item.getType_name() + "," + name;
                            }
                        }
                    }
                    mSystemSelected.setText(name);
                }
                systemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregistering in onDestroy matches registration in onCreateView, so events still arrive
     * while only the view is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the panel's clicks by view id; the class and department rows open their pickers in
     * place of the drawer content.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_class:
                openClassSelect();
                break;
            case R.id.rl_department:
                openDepartmentSelect();
                break;
            // Posts the current filter; there is no break, so execution continues into the iv_back
            // case and the drawer closes after posting.
            case R.id.btn_confirm:
                MaintenanceFliterBean bean = new MaintenanceFliterBean();
                bean.setRbiWay(rbiWay);
                bean.setDepartmentId(departmentId);
                bean.setClassId(classId);
                bean.setBelongSystemID(belongSystemId);
                EventBus.getDefault().post(bean);

            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            // Resets every id and name, checks the 全部 radio (which resets rbiWay and the styles
            // through the listener) and reloads the systems so the grid returns to 全部 only.
            case R.id.btn_reset:
                rbiWay = "";
                departmentId = "";
                classId = "";
                belongSystemId = "";
                departmentName = "全部";
                className = "全部";
                mRbAll.setChecked(true);
                mDepartmentSelected.setText(getString(R.string.patrol_patrol_all));
                mTvClassSelected.setText(getString(R.string.patrol_patrol_all));
                mSystemSelected.setText("");
                loadDeviceSystem(true);
                break;
        }
    }
    /**
     * Opens the department picker with the current choice, replacing the drawer content; its
     * answer comes back through departFilter.
     */
    private void openDepartmentSelect() {
        PatrolDepartmentSelectFragment fragment = new PatrolDepartmentSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        ft.replace(R.id.drawer_content, fragment);
        // Adding to the back stack lets back navigation restore this filter fragment with the
        // reverse animations.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }

    /**
     * 选择班组
     */
    private void openClassSelect() {
        MaintenanceClassFragment fragment = new MaintenanceClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        // The department id goes along so the class picker works under the current department; its
        // answer arrives through classFilter.
        bundle.putString("departmentId", departmentId);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        ft.replace(R.id.drawer_content, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }
}
