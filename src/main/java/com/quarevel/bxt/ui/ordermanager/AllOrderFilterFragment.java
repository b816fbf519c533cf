/*
 * Drives the filter pane inside the order list's drawer: it collects a time range, location,
 * department, business groups, order result, cost mode, parts mode and reasons, then posts them as
 * one AllOrderFilterBean on EventBus. Time comes back through onActivityResult, while location and
 * department arrive as EventBus events from selection fragments this pane pushes onto
 * drawer_content. Group chips are built from JSON cached in shared preferences, and reason chips
 * come from an asynchronous ShopApi call. Radio groups and chip taps write straight into the
 * string fields that confirm reads, so those fields are the single shared filter state.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.AllOrderFilterBean;
import com.quarevel.bxt.bean.LocationBeanEventBus;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ReasonListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.energy.FilterLocationSelectFragment;
import com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment;
import com.quarevel.bxt.ui.warehouse.PartsTimeSelectActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工单查询   (  全部工单 界面的  筛选界面  ）
 */
public class AllOrderFilterFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.rl_order_location)
    RelativeLayout mRlOrderLocation;
    @BindView(R.id.tv_order_result)
    TextView mTvOrderResult;
    @BindView(R.id.tv_order_location)
    TextView mTvOrderLocation;
    @BindView(R.id.rl_order_department)
    RelativeLayout mRlOrderDepartment;
    @BindView(R.id.tv_order_department)
    TextView mTvOrderDepartment;
    @BindView(R.id.rl_order_result)
    RelativeLayout mRlOrderResult;
    Unbinder unbinder;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    @BindView(R.id.iv_up_order_result)
    ImageView mIvUpOrderResult;
    @BindView(R.id.rg_order_result)
    RadioGroup mRgOrderResult;
    @BindView(R.id.rb_order_result_all)
    RadioButton mRbOrderResultAll;
    @BindView(R.id.iv_up_cost)
    ImageView mIvUpCost;
    @BindView(R.id.rg_cost)
    RadioGroup mRgCost;
    @BindView(R.id.rb_cost_all)
    RadioButton mRbCostAll;
    @BindView(R.id.iv_up_material)
    ImageView mIvUpMaterial;
    @BindView(R.id.rg_material)
    RadioGroup mRgMaterial;
    @BindView(R.id.rb_material_all)
    RadioButton mRbMaterialAll;
    @BindView(R.id.rv_reason)
    RecyclerView mRvReason;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.arrow_major_group)
    ImageView mArrowMajorGroup;
    @BindView(R.id.tv_major_group)
    TextView mTvMajorGroup;
    @BindView(R.id.rl_major_group)
    RelativeLayout mRlMajorGroup;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.rl_cost)
    RelativeLayout mRlCost;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.rl_material)
    RelativeLayout mRlMaterial;
    @BindView(R.id.tv_material)
    TextView mTvMaterial;
    @BindView(R.id.rv_group)
    RecyclerView mRvGroup;
    private BaseQuickAdapter groupAdapter;
    private BaseQuickAdapter reasonAdapter;
    /**
     * Empty string means no restriction for that criterion; the radio handlers put "" back
     * whenever the first, "all" option is chosen.
     */
    private String startTime = "", endTime = "", orderResultValue = "",
            costValue = "", materialValue = "";
    /**
     * groupIds and reasonIds hold comma-joined ids rebuilt from the clicked chips on each tap;
     * reasonIds can also hold "all", set when the third order result option is chosen.
     */
    private String departmentId = "", departmentName = "", locationId = "", locationName = "", groupIds = "", reasonIds = "";
    private List<HQGroupEntity.DataEntity> groupList = new ArrayList<>();
    private List<ReasonListEntity.DataEntity> reasonList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must run before initViews and bindRadioListeners, because both touch the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_all_order_filter, null);
        unbinder = ButterKnife.bind(this, view);
        // The guard keeps the view from being recreated into a second register call, which
        // EventBus rejects for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadReasonList();
        bindRadioListeners();
        return view;
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, so the setText below
     * relies on the post coming from the main thread.
     */
    @Subscribe
    public void locationShowBus(LocationBeanEventBus event) {
        // Only the id reaches the confirmed filter; the name just labels the row.
        locationId = event.getPlaceId();
        locationName = event.getPlaceName();
        mTvOrderLocation.setText(locationName);
    }

    @Subscribe
    public void onDepartmentThread(PatrolFilterBeanTwo bean) {
        // Kept with the name so a later showSelectFragment(2) can hand the current choice back to
        // the department picker.
        departmentId = bean.getDepartmentId();
        departmentName = bean.getDepartmentName();
        mTvOrderDepartment.setText(departmentName);
    }


    @Override
    protected void initData() {

    }

    private void initViews() {
        // Drawer views belong to the host activity, so this pane depends on an activity layout
        // that has drawer_layout and drawer_content.
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        drawerContent = getActivity().findViewById(R.id.drawer_content);
        // Both chip lists use two columns.
        GridLayoutManager groupLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvGroup.setLayoutManager(groupLayoutManager);
        GridLayoutManager reasonLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvReason.setLayoutManager(reasonLayoutManager);

    }

    private void loadReasonList() {
        // Falls back to an empty shop id when nothing is stored; the request is still sent.
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // Groups come from local storage and are ready at once, while reasons wait for
        // reasonCallback.
        loadGroupList();
        ShopApi.getInstatnce().GetReasonList(getContext(), shopId, "collection", reasonCallback);
    }

    private void loadGroupList() {
        String groupString = SpUtils.getValue(mContext, "fendian_all_infor", "subgroup", "");
        // Expects the stored value to be HQGroupEntity JSON whose data list feeds the group chips.
        HQGroupEntity entity = new Gson().fromJson(groupString, HQGroupEntity.class);
        groupList.clear();
        groupList.addAll(entity.getData());
        // 设置可以选择
        groupAdapter = new BaseQuickAdapter<HQGroupEntity.DataEntity, BaseViewHolder>(R.layout.item_patrol_type_list, groupList) {
            @Override
            protected void convert(BaseViewHolder helper, HQGroupEntity.DataEntity item) {
                TextView tv_typedetail = helper.getView(R.id.tv_patrol_type);
                tv_typedetail.setText(item.getSubgroup());
                setTextStyle(tv_typedetail, item.isClicked());

                tv_typedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the tapped item by its current adapter position, then rebuilds
                        // groupIds from all clicked items.
                        getData().get(helper.getAdapterPosition()).setClicked(!getData().get(helper.getAdapterPosition()).isClicked());
                        groupIds = "";
                        for (HQGroupEntity.DataEntity item : getData()) {
                            if (item.isClicked()) {
                                if (groupIds.equals("")) {
                                    // 等于空 赋值
                                    groupIds = item.getId();
                                } else {
                                    // Each later hit is put in front, so items with ids 3 then 7
                                    // in list order give "7,3".
                                    groupIds = item.getId() + "," + groupIds;
                                }
                            }
                        }


                        // Full refresh redraws every chip through setTextStyle with its new
                        // clicked flag.
                        notifyDataSetChanged();
                    }
                });

            }
        };
        mRvGroup.setAdapter(groupAdapter);

    }

    // 工单原因
    ResponseCallback reasonCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            // Each callback path closes the loading dialog, whatever the outcome.
            finishDialog();
            // An empty reply leaves the previous reason list and adapter as they were.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            ReasonListEntity entity = new Gson().fromJson(response, ReasonListEntity.class);
            reasonList.clear();
            reasonList.addAll(entity.getData());

            reasonAdapter = new BaseQuickAdapter<ReasonListEntity.DataEntity, BaseViewHolder>(R.layout.item_patrol_type_list, reasonList) {
                @Override
                protected void convert(BaseViewHolder helper, ReasonListEntity.DataEntity item) {
                    TextView tv_typedetail = helper.getView(R.id.tv_patrol_type);
                    tv_typedetail.setText(item.getParam_value());
                    setTextStyle(tv_typedetail, item.isClicked());
                    tv_typedetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle-and-rebuild as the group chips; if the last chip is
                            // cleared, reasonIds becomes "" instead of "all".
                            getData().get(helper.getAdapterPosition()).setClicked(!getData().get(helper.getAdapterPosition()).isClicked());
                            reasonIds = "";
                            for (ReasonListEntity.DataEntity item : getData()) {
                                if (item.isClicked()) {
                                    if (reasonIds.equals("")) {
                                        // 等于空 赋值
                                        reasonIds = item.getId();
                                    } else {
                                        reasonIds = item.getId() + "," + reasonIds;
                                    }
                                }
                            }
                            LogUtils.i("collectionId", reasonIds);
                            notifyDataSetChanged();

                        }
                    });

                }
            };
            // The reply can arrive after onDestroyView has unbound the views, leaving this field
            // null; the adapter is then dropped.
            if (mRvReason == null) {
                return;
            }
            mRvReason.setAdapter(reasonAdapter);


        }

        @Override
        public void onFailure(String error) {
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
    };
    /**
     * These flags count taps rather than mirroring visibility: false means the next tap hides the
     * section, true means it shows it.
     */
    boolean orderResultExpanded = false;// 工单结果
    boolean costExpanded = false;// 费用方式
    boolean materialExpanded = false;// 配件方式
    boolean majorGroupExpanded = false;// 事业专业

    /**
     * 工单结果 、费用方式、配件方式、事业专业的展开点击 事件
     *
     * @param type       1 工单结果，2 费用方式，3 配件方式，4 事业专业
     * @param isExpanded 当前展开状态
     */
    private void toggleFilterSection(int type, boolean isExpanded) {
        // type picks which arrow and content view the toggle acts on; any other value changes
        // nothing.
        ImageView arrowImageView = null;
        ViewGroup contentLayout = null;

        if (type == 1) {
            arrowImageView = mIvUpOrderResult;
            contentLayout = mRgOrderResult;
            // The stored flag is applied before it flips: with false, the arrow becomes arrow_up
            // and the content is hidden, then the flag becomes true, so the next tap shows it and
            // sets it back to false.
            setExpandState(orderResultExpanded, arrowImageView, contentLayout);
            orderResultExpanded = !isExpanded;
        } else if (type == 2) {
            arrowImageView = mIvUpCost;
            contentLayout = mRgCost;
            setExpandState(costExpanded, arrowImageView, contentLayout);
            costExpanded = !isExpanded;
        } else if (type == 3) {
            arrowImageView = mIvUpMaterial;
            contentLayout = mRgMaterial;
            setExpandState(materialExpanded, arrowImageView, contentLayout);
            materialExpanded = !isExpanded;
        } else if (type == 4) {
            arrowImageView = mArrowMajorGroup;
            contentLayout = mRvGroup;
            setExpandState(majorGroupExpanded, arrowImageView, contentLayout);
            // Group chips sit in mRvGroup, so this section hides a RecyclerView rather than a
            // RadioGroup.
            majorGroupExpanded = !isExpanded;

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events arriving while the fragment is
        // alive even when its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so any bound field is null after this.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.btn_reset, R.id.btn_confirm, R.id.rl_start_time, R.id.rl_order_location, R.id.rl_order_department,
            R.id.rl_order_result, R.id.rl_all, R.id.rl_cost, R.id.rl_material, R.id.rl_major_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the drawer without applying anything; fields already edited stay for the
                // next opening.
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.btn_reset:
                // 设置默认值
                resetFilters();
                break;
            case R.id.btn_confirm:
                // 提交筛选结果
                AllOrderFilterBean filterBean = new AllOrderFilterBean(startTime, endTime, locationId, departmentId, groupIds, orderResultValue, costValue, materialValue, reasonIds);
                EventBus.getDefault().post(filterBean);
                drawerLayout.closeDrawer(drawerContent);
                break;

            case R.id.rl_start_time:
                // 跳转到申请时间选择界面
                Intent intent = new Intent(getActivity(), PartsTimeSelectActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_order_location:
                // 1 opens the location picker, whose result comes back through locationShowBus.
                showSelectFragment(1);
                break;
            case R.id.rl_order_department:
                // 2 opens the department picker, whose result comes back through
                // onDepartmentThread.
                showSelectFragment(2);
                break;
            case R.id.rl_order_result:
                toggleFilterSection(1, orderResultExpanded);
                break;
            case R.id.rl_cost:
                toggleFilterSection(2, costExpanded);
                break;
            case R.id.rl_material:
                toggleFilterSection(3, materialExpanded);
                break;
            case R.id.rl_major_group:
                toggleFilterSection(4, majorGroupExpanded);
                break;
        }

    }

    /**
     * 切换组件展开/收缩状态
     *
     * @param isExpanded 当前展开状态
     * @param arrow      箭头图标
     * @param content    内容布局
     */
    private void setExpandState(boolean isExpanded, ImageView arrow, ViewGroup content) {
        // true gives arrow_down and a visible section; false gives arrow_up and a hidden one.
        arrow.setImageResource(isExpanded ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        content.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }


    /**
     *  展示部门选择... 地区选择的城市选择
     * @param index  1  代表地区    2  代表部门
     */
    private void showSelectFragment(int index) {
        Fragment selectFragment = null;
        Bundle bundle = null;
        // Any index other than 1 falls to the department branch.
        if (index == 1) {
            selectFragment = new FilterLocationSelectFragment();
            // The location picker gets an empty bundle, so the current location is not handed to
            // it.
            bundle = new Bundle();

        } else {
            selectFragment = new PatrolDepartmentSelectFragment();
            bundle = new Bundle();
            bundle.putString("departmentId", departmentId);
            bundle.putString("departmentName", departmentName);
        }

        selectFragment.setArguments(bundle);
        FragmentTransaction transaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        // Added over the drawer content, not replacing it, so this pane and its state stay below
        // the picker.
        transaction.add(R.id.drawer_content, selectFragment);
        transaction.addToBackStack(null);// 设置点击返回能够回到之前的界面
        // Commits even after the activity state is saved; in that case the transaction can be lost
        // when the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with request code 1 is taken; a cancelled or other result leaves the
        // time range as it was.
        if (requestCode == 1 && resultCode == 2) {
            startTime = data.getStringExtra("timeStart");
            endTime = data.getStringExtra("timeEnd");
            String timeName = data.getStringExtra("timeName");
            // The text shows the picker's display name, while startTime and endTime carry the
            // values sent on confirm.
            mTvStartTime.setText(timeName);
        }
    }

    /**
     * 重置所有筛选条件到默认状态
     */
    private void resetFilters() {
        startTime = "";
        mTvStartTime.setText("");
        endTime = "";
        orderResultValue = "";
        // Checking the "all" buttons goes through the radio listeners when the choice changes; for
        // order result, that also hides the reason list and clears reasonIds.
        mRbOrderResultAll.setChecked(true);
        costValue = "";
        mRbCostAll.setChecked(true);
        materialValue = "";
        mRbMaterialAll.setChecked(true);
        departmentId = "";
        departmentName = "";
        mTvOrderDepartment.setText("");
        locationId = "";
        locationName = "";
        mTvOrderLocation.setText("");
        groupIds = "";
        // Reason chips keep their clicked flags here; only the group chips are cleared.
        for (HQGroupEntity.DataEntity item : groupList) {
            item.setClicked(false);
            // Called once per item, so a list of n groups refreshes n times; an empty list skips
            // the refresh.
            groupAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置文本状态样式
     *
     * @param v       文本控件
     * @param isClick 是否选中
     */
    private void setTextStyle(TextView v, boolean isClick) {
        // Chips and radio options use the same blue and white pair for selected and gray pair for
        // unselected, so both kinds of control look alike.
        if (isClick) {
            v.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            v.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            v.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            v.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        }
    }

    /**
     * 绑定单选组监听器
     */
    private void bindRadioListeners() {
        // Each lambda only tags the group with its filter type, so one handler serves all three.
        mRgOrderResult.setOnCheckedChangeListener((group, checkedId) ->
                onRadioChecked(group, checkedId, 1));

        mRgCost.setOnCheckedChangeListener((group, checkedId) ->
                onRadioChecked(group, checkedId, 2));

        mRgMaterial.setOnCheckedChangeListener((group, checkedId) ->
                onRadioChecked(group, checkedId, 3));
    }

    /**
     * 处理单选事件
     *
     * @param group       单选组对象
     * @param checkedId   选中项ID
     * @param filterType  筛选类别标识：1 工单结果，2 费用方式，3 配件方式
     */
    private void onRadioChecked(RadioGroup group, int checkedId, int filterType) {
        // 遍历所有子项进行状态更新
        for (int i = 0; i < group.getChildCount(); i++) {
            // Casts each child, so the groups must hold only RadioButtons, and the child index is
            // the option code.
            RadioButton option = (RadioButton) group.getChildAt(i);

            // 根据当前子项是否为选中状态设置样式
            if (option.getId() == checkedId) {
                option.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                option.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                // 根据不同 filterType 更新对应变量值，0 表示“全部”
                switch (filterType) {
                    case 1: // 工单结果
                        // Child index maps to a result code: 0 gives "", 1 gives "2", and 2 or
                        // more gives "1".
                        orderResultValue = i == 0 ? "" : i == 1 ? "2" : "1";

                        // Only the third option opens reasons; it starts from "all" with every
                        // reason chip cleared, until the user taps a chip.
                        if (i == 2) {
                            reasonIds = "all";
                            for (ReasonListEntity.DataEntity reason : reasonList) {
                                reason.setClicked(false);
                            }
                            // Reasons may not have loaded yet, so the adapter can still be null.
                            if (reasonAdapter != null) {
                                reasonAdapter.notifyDataSetChanged();
                            }
                            // 设置可以选择
                            mTvReason.setVisibility(View.VISIBLE);
                            mRvReason.setVisibility(View.VISIBLE);
                        } else {
                            mTvReason.setVisibility(View.GONE);
                            mRvReason.setVisibility(View.GONE);
                            reasonIds = "";
                        }
                        break;
                    case 2: // 费用方式
                        // The index itself is the code, e.g. the third button (index 2) gives "2".
                        costValue = i == 0 ? "" : String.valueOf(i);
                        break;
                    case 3: // 配件方式
                        // Same rule as cost: index 0 gives "", otherwise the index as text.
                        materialValue = i == 0 ? "" : String.valueOf(i);
                        break;
                }

            } else {
                // 未选中项恢复默认样式
                option.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                // Restyling every other child keeps exactly one option highlighted in each group.
                option.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
            }
        }
    }
}
