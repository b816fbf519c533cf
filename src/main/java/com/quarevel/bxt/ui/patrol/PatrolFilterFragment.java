/*
 * Collects filter choices for patrol lists in a panel inside the host activity's navigation
 * drawer. The choices are check order, task assignment, point requirement, line status,
 * department, patrol type and line name. Patrol types for the current department are requested
 * through ShopApi and arrive in onComplete, which refills the list the grid adapter shares. Radio
 * group listeners and the grid click handler keep the chosen values in fields, and Confirm packs
 * them into a PatrolFilterBean posted on EventBus before closing the drawer. A department choice
 * comes back as a PatrolFilterBeanTwo event, which clears the type selection and reloads types;
 * the callFrom argument decides which sections are visible and which bean shape Confirm builds.
 */
package com.quarevel.bxt.ui.patrol;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolTypeListAdapter;
import com.quarevel.bxt.bean.PatrolFilterBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolTypeListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own ResponseCallback, so every patrol type request started by loadPatrolTypes
 * reports back to onComplete, onFailure, onException or onError below.
 */
public class PatrolFilterFragment extends BaseFragment implements ResponseCallback {


    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and must not be used
     * before it runs; the radio buttons come in groups of three whose listeners in bindListeners
     * restyle them.
     */
    @BindView(R.id.tv_2)
    TextView mTextView2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_point_status)
    LinearLayout mLlPointStatus;
    @BindView(R.id.rb_total)
    RadioButton mRbTotal;
    @BindView(R.id.rb_order_check)
    RadioButton mRbOrderCheck;
    @BindView(R.id.rb_no_order_check)
    RadioButton mRbNoOrderCheck;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.rb_task_total)
    RadioButton mRbTaskTotal;
    @BindView(R.id.ll_task_status)
    LinearLayout mLlTaskStatus;
    @BindView(R.id.rb_assigning)
    RadioButton mRbAssigning;
    @BindView(R.id.rb_no_assigning)
    RadioButton mRbNoAssigning;
    @BindView(R.id.rg_task_group)
    RadioGroup mRgTaskGroup;
    @BindView(R.id.rb_point_total)
    RadioButton mRbPointTotal;
    @BindView(R.id.rb_need_point)
    RadioButton mRbNeedPoint;
    @BindView(R.id.rb_no_need_point)
    RadioButton mRbNoNeedPoint;
    @BindView(R.id.rg_point_group)
    RadioGroup mRgPointGroup;
    @BindView(R.id.rb_line_total)
    RadioButton mRbLineTotal;
    @BindView(R.id.rb_use)
    RadioButton mRbUse;
    @BindView(R.id.rb_forbidden)
    RadioButton mRbForbidden;
    @BindView(R.id.rg_line_group)
    RadioGroup mRgLineGroup;
    @BindView(R.id.ll_line_status)
    LinearLayout mLlLineStatus;
    @BindView(R.id.gv_patrol_item)
    MyGridView mGvPatrolItem;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.rl_department)
    RelativeLayout mRlDepartment;
    @BindView(R.id.et_line_name)
    EditText mEtLineName;
    @BindView(R.id.tv_class_selected)
    TextView mClassSelected;
    @BindView(R.id.tv_department_selected)
    TextView mDepartmentSelected;
    @BindView(R.id.iv_department_arrow)
    ImageView mDepartmentArrow;
    @BindView(R.id.iv_class_arrow)
    ImageView mClassArrow;

    /**
     * The drawer and its content frame are looked up in the host activity, not in this fragment's
     * view, so the activity layout must contain drawer_layout and drawer_content for the back and
     * confirm buttons to close it.
     */
    private FrameLayout drawerContent;
    private DrawerLayout drawerLayout;
    private PatrolTypeListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so it is only cleared and
     * refilled in place; each entry's clicked flag holds the grid selection until the list is
     * reloaded.
     */
    private List<PatrolTypeListEntity.DataEntity> dataList = new ArrayList<>();

    /**
     * Read from the arguments in initView; 0, 1 and 41 each hide a different set of sections, any
     * other value shows all of them, and only 41 changes the bean built on Confirm.
     */
    private int callFrom = 0;

    private int patrolOrder; //0=全部，1=允许不按顺序检点, 2=按顺序检点
    /**
     * Comma-joined ids of the clicked patrol types, built in reverse list order; empty means no
     * type is chosen.
     */
    private String patrolTypeId = "";
    /**
     * Empty until a department event arrives and again after reset, and passed as is to the patrol
     * type request.
     */
    private String departmentId = "";
    /**
     * Set to the patrol_select_all string in onCreate and written to the department label by
     * initView whenever the view is rebuilt.
     */
    private String departmentName = "";
    private String taskStatus = ""; // 不填，全部； 1  未指定人员，2：已指定人员
    /**
     * The point group's total button sets this to "0", while the initial value and reset leave it
     * empty.
     */
    private String needPoint="";//当巡查页面时，不用这个属性，这个页面默认是空值
    private String lineStatus="";//不填，全部；1：启用，2：禁用


    @Override
    protected void initData() {

    }

    /**
     * Builds the adapter over the shared dataList and uses a fully transparent ColorDrawable as
     * the grid selector, so no default highlight is drawn on touch.
     */
    private void initView(View view) {
        adapter = new PatrolTypeListAdapter(getActivity(), dataList);
        mGvPatrolItem.setAdapter(adapter);
        mGvPatrolItem.setSelector(new ColorDrawable(0));
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);


        // Restores the department label from the field, which matters when the view is recreated
        // on return from the department selector.
        mDepartmentSelected.setText(departmentName);

        // getArguments() must be non-null here and in onCreate. With 0 the task, point and line
        // sections are hidden; with 1 only the task section of these three stays; with 41 point
        // and line stay but task is hidden.
        callFrom = getArguments().getInt("callFrom", 0);
        if (callFrom == 0) {
            mLlTaskStatus.setVisibility(View.GONE);
            mLlPointStatus.setVisibility(View.GONE);
            mLlLineStatus.setVisibility(View.GONE);
        } else if (callFrom == 1) {
            mLlPointStatus.setVisibility(View.GONE);
            mLlLineStatus.setVisibility(View.GONE);
        } else if (callFrom == 41) {
            mLlTaskStatus.setVisibility(View.GONE);
        }

        // Making the back icon focusable and requesting focus puts initial focus on it rather than
        // on the line-name EditText.
        mIvBack.setFocusable(true);
        mIvBack.setFocusableInTouchMode(true);
        mIvBack.requestFocus();


    }

    /**
     * The loading dialog is optional, yet every callback path calls finishDialog either way;
     * departmentId is sent as given, and is empty at start and after reset.
     */
    private void loadPatrolTypes(boolean isLoading, String departmentId) {
        if (isLoading) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }
        ShopApi.getInstatnce().getPatrolTypeList(getActivity(), departmentId, PatrolFilterFragment.this);
    }

    /**
     * Each of the four radio groups maps its three buttons to a filter value and repaints them, so
     * the checked one is blue with white text and the other two are gray. The listeners also fire
     * when reset calls setChecked on a button that was not already checked.
     */
    private void bindListeners() {
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mRbTotal.getId() == checkedId) {
                    patrolOrder = 0;
                    mRbTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbOrderCheck.getId() == checkedId) {
                    // The order-check button maps to 2 and the no-order-check button to 1,
                    // matching the codes in the patrolOrder field comment rather than the button
                    // order.
                    patrolOrder = 2;
                    mRbTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbNoOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbNoOrderCheck.getId() == checkedId) {
                    patrolOrder = 1;
                    mRbTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoOrderCheck.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbNoOrderCheck.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });

        mRgTaskGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mRbTaskTotal.getId() == checkedId) {
                    taskStatus = "";
                    mRbTaskTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbTaskTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbAssigning.getId() == checkedId) {
                    // The assigning button stores "2" and the unassigned button "1", following the
                    // codes in the taskStatus field comment.
                    taskStatus = "2";
                    mRbTaskTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbTaskTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbNoAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbNoAssigning.getId() == checkedId) {
                    taskStatus = "1";
                    mRbTaskTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbTaskTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoAssigning.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbNoAssigning.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
        mRgPointGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unlike the task and line groups, the total choice here stores "0" rather than an
                // empty string.
                if (mRbPointTotal.getId() == checkedId) {
                    needPoint = "0";
                    mRbPointTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbPointTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbNeedPoint.getId() == checkedId) {
                    needPoint = "1";
                    mRbPointTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbPointTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbNoNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNoNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbNoNeedPoint.getId() == checkedId) {
                    needPoint = "2";
                    mRbPointTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbPointTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbNoNeedPoint.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbNoNeedPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
        mRgLineGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mRbLineTotal.getId() == checkedId) {
                    lineStatus = "";
                    mRbLineTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbLineTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbUse.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbUse.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbForbidden.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbForbidden.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbUse.getId() == checkedId) {
                    lineStatus = "1";
                    mRbLineTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbLineTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbUse.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbUse.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    mRbForbidden.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbForbidden.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                } else if (mRbForbidden.getId() == checkedId) {
                    lineStatus = "2";
                    mRbLineTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbLineTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbUse.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                    mRbUse.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    mRbForbidden.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    mRbForbidden.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });

        mGvPatrolItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped entry, then rebuilds both the id string and the label from
                // the whole list, prepending each clicked entry. Example: with entries of ids 3, 7
                // and 9 where the first and last are clicked, patrolTypeId becomes "9,3" and the
                // names come out in the same reversed order. If none are clicked, both strings are
                // empty and the label shows blank text, not the all label.
                dataList.get(position).setClicked(!dataList.get(position).isClicked());
                String selectedItem = "";
                patrolTypeId = "";
                for (PatrolTypeListEntity.DataEntity item : dataList) {
                    if (item.isClicked()) {
                        if (patrolTypeId.equals("")) {
                            patrolTypeId = item.getId();
                        } else {
                            patrolTypeId = item.getId() + "," + patrolTypeId;
                        }
                        if (selectedItem.equals("")) {
                            selectedItem = item.getName();
                        } else {
                            selectedItem = item.getName() + "," + selectedItem;
                        }
                    }
                }
                mClassSelected.setText(selectedItem);
                // Redraws the grid so the adapter shows the toggled clicked flag.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Passes the current department id and name to the selector and replaces the drawer content
     * with it. The transaction goes on the back stack so back returns to this fragment. The four
     * animations are enter, exit, pop-enter and pop-exit, and commitAllowingStateLoss lets the
     * commit go ahead even after the activity has saved its state.
     */
    private void openDepartmentSelect() {
        Fragment patrolDepartmentSelectFragment = new PatrolDepartmentSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        patrolDepartmentSelectFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.drawer_content, patrolDepartmentSelectFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label string is set before loading. The first request uses the empty departmentId
        // and shows a dialog only if the isLoading argument is true; getBoolean gives false when
        // the key is absent.
        departmentName = getString(R.string.patrol_select_all);
        loadPatrolTypes(getArguments().getBoolean("isLoading"), departmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_patrol_filter, null);
        ButterKnife.bind(this, v);
        // onCreateView can run again for the same instance when it returns from the back stack,
        // while unregistering happens only in onDestroy, and EventBus rejects registering a
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both steps need the views bound above; initView also creates the adapter that the grid
        // click handler later notifies.
        initView(v);
        bindListeners();
        return v;
    }

    /**
     * Runs on the posting thread, the EventBus default, and touches views, so the event must be
     * posted on the main thread. The fragment stays subscribed while it sits on the back stack
     * behind the selector. getDepartmentName() must not be null because equals is called on it
     * below.
     */
    @Subscribe
    public void filter(PatrolFilterBeanTwo patrolFilterBeanTwo) {
        departmentId = patrolFilterBeanTwo.getDepartmentId();
        departmentName = patrolFilterBeanTwo.getDepartmentName();
        // The old type selection is dropped because the type list is reloaded for the new
        // department; an empty name shows the all label on both lines.
        patrolTypeId = "";
        mClassSelected.setText(getString(R.string.patrol_patrol_all));
        if (departmentName.equals("")) {
            mDepartmentSelected.setText(getString(R.string.patrol_patrol_all));
            mClassSelected.setText(getString(R.string.patrol_patrol_all));
        } else {
            mDepartmentSelected.setText(departmentName);
        }
        loadPatrolTypes(true, departmentId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_department, R.id.btn_confirm, R.id.btn_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.rl_department:
                openDepartmentSelect();
                break;
            case R.id.btn_confirm:
                // With 41 the bean carries line name, point and line status, order, type and
                // department but no taskStatus. The other branch uses the four-argument
                // constructor with order, type, department and taskStatus. Both post first and
                // then close the drawer.
                if (callFrom == 41) {
                    PatrolFilterBean patrolFilterBean = new PatrolFilterBean();
                    patrolFilterBean.setLineName(mEtLineName.getText().toString().trim());
                    patrolFilterBean.setNeedPoint(needPoint);
                    patrolFilterBean.setLineStatus(lineStatus);
                    patrolFilterBean.setPatrolOrder(patrolOrder);
                    patrolFilterBean.setPatrolTypeId(patrolTypeId);
                    patrolFilterBean.setDepartmentId(departmentId);
                    EventBus.getDefault().post(patrolFilterBean);
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    EventBus.getDefault().post(new PatrolFilterBean(patrolOrder, patrolTypeId, departmentId, taskStatus));
                    drawerLayout.closeDrawer(drawerContent);
                }
                break;
            case R.id.btn_reset:
                // setChecked fires each group's listener only when the state changes, which
                // restyles the buttons and resets patrolOrder to 0 and taskStatus to empty.
                // needPoint is assigned afterwards, so the "0" set by the point listener becomes
                // empty.
                mRbTotal.setChecked(true);
                mRbTaskTotal.setChecked(true);
                mRbPointTotal.setChecked(true);
                mRbLineTotal.setChecked(true);
                needPoint="";
                lineStatus="";

                // The labels show patrol_patrol_all while departmentName gets patrol_select_all,
                // the same value onCreate uses.
                mDepartmentSelected.setText(getString(R.string.patrol_patrol_all));
                mClassSelected.setText(getString(R.string.patrol_patrol_all));
                departmentName = getString(R.string.patrol_select_all);
                mEtLineName.setText("");
                patrolTypeId = "";
                departmentId = "";
                // Reloading with an empty department replaces every list entry, so all clicked
                // flags are cleared as well.
                loadPatrolTypes(true, departmentId);
                break;
        }
    }

    @Override
    public void onComplete(String json) {
        // A null or empty body leaves the current list unchanged. getData() must not return null,
        // or addAll fails. Clearing and refilling in place keeps the adapter pointed at the same
        // list.
        finishDialog();
        if (!TextUtils.isEmpty(json)) {
            PatrolTypeListEntity patrolTypeListEntity = new Gson().fromJson(json, PatrolTypeListEntity.class);
            dataList.clear();
            dataList.addAll(patrolTypeListEntity.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String str) {
        // Failure, exception and error all only close the dialog and keep the existing type list.
        finishDialog();
    }

    @Override
    public void onException() {
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity netResultEntity) {
        finishDialog();
    }
}
