/*
 * Runs a filter panel inside a drawer. Users pick device property, level, IoT status and run
 * states from grids, and choose a place and a type on separate pages. Confirm posts the result as
 * a DeviceSelectedBean on EventBus and closes the drawer. onCreate builds the fixed option lists
 * and parses cached run-state JSON; onCreateView then wires the grid listeners before creating the
 * adapters, because the listeners swap in the run-state lists the adapters must wrap. Each grid
 * click flips an item's clicked flag and rebuilds comma-joined id and name strings, the shared
 * fields that Confirm, Reset and UiHandler read. Place and type return as EventBus events that
 * store the values and send a message to uiHandler, which redraws the labels on the main thread.
 */
package com.quarevel.bxt.ui.device;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceListFilterAdapter;
import com.quarevel.bxt.adapter.DeviceStateAdapter;
import com.quarevel.bxt.bean.DeviceClassicLevelBeanEventBus;
import com.quarevel.bxt.bean.DevicePropertyBean;
import com.quarevel.bxt.bean.DeviceSelectedBean;
import com.quarevel.bxt.bean.LocationBeanEventBus;
import com.quarevel.bxt.entity.DeviceStateEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.energy.FilterLocationSelectFragment;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 设备列表筛选页
 */
public class DeviceListFilterFragment extends BaseFragment implements ResponseCallback {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_device_location)
    TextView mTvDeviceLocation;
    @BindView(R.id.rl_device_location)
    RelativeLayout mRlAll;
    @BindView(R.id.gv_device_property)
    MyGridView mGvDeviceProperty;
    @BindView(R.id.gv_device_level)
    MyGridView mGvDeviceLevel;

    @BindView(R.id.gv_device_run_status)
    MyGridView mGvDeviceRunStatus;
    @BindView(R.id.rl_device_institution_property_classify)
    RelativeLayout mRlDeviceInstitutionPropertyClassify;
    @BindView(R.id.tv_classic_selected)
    TextView mTvClassicSelected;
    @BindView(R.id.tv_device_property_selected)
    TextView mTvDevicePropertySelected;
    @BindView(R.id.tv_device_level_selected)
    TextView mTvDeviceLevelSelected;
    @BindView(R.id.tv_device_run_status_selected)
    TextView mTvDeviceRunStatusSelected;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_device_run_status)
    LinearLayout mLlDeviceRunStatus;
    @BindView(R.id.iv_device_arrow)
    ImageView mIvDeviceArrow;
    @BindView(R.id.ll_device_show)
    LinearLayout mLlDeviceShow;
    @BindView(R.id.rl_device_run_status)
    RelativeLayout mRlDeviceRunStatus;
    @BindView(R.id.gv_meter_run_status)
    MyGridView mGvMeterRunStatus;
    @BindView(R.id.ll_meter_run_status)
    LinearLayout mLlMeterRunStatus;
    @BindView(R.id.iv_meter_arrow)
    ImageView mIvMeterArrow;
    @BindView(R.id.ll_meter_show)
    LinearLayout mLlMeterShow;
    @BindView(R.id.rl_meter_run_status)
    RelativeLayout mRlMeterRunStatus;
    @BindView(R.id.tv_meter_name)
    TextView mTvMeterName;
    @BindView(R.id.gv_institution_run_status)
    MyGridView mGvInstitutionRunStatus;
    @BindView(R.id.tv_institution_run_status_selected)
    TextView mTvInstitutionRunStatusSelected;
    @BindView(R.id.iv_institution_arrow)
    ImageView mIvInstitutionArrow;
    @BindView(R.id.ll_institution_show)
    LinearLayout mLlInstitutionShow;
    @BindView(R.id.ll_institution_run_status)
    LinearLayout mLlInstitutionRunStatus;
    @BindView(R.id.rl_institution_run_status)
    RelativeLayout mRlInstitutionRunStatus;
    @BindView(R.id.tv_institution_name)
    TextView mTvInstitutionName;
    @BindView(R.id.gv_instrumented_status)
    MyGridView mGvInstrumentedStatus;
    @BindView(R.id.ll_instrumented_status)
    LinearLayout mLlInstrumentedStatus;
    @BindView(R.id.tv_instrumented_selected)
    TextView mTvInstrumentedSelected;
    @BindView(R.id.tv_meter_run_status_selected)
    TextView mTvMeterRunStatusSelected;
    @BindView(R.id.tv_level_list_name)
    TextView mTvLevelListName;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.my_scollview)
    ScrollView mMyScollview;

    Unbinder unbinder;
    private List<DevicePropertyBean> propertyList; //设备、计量表、设施
    /**
     * Level options, filled in loadFilterData with ids 3, 2, 1 in display order; like
     * propertyList, the list exists before onCreateView hands it to an adapter.
     */
    private List<DevicePropertyBean> levelList;
    private List<DevicePropertyBean> instrumentedList;
    /**
     * Each adapter wraps its list object directly, so a listener flips clicked flags on the list
     * items and then calls notifyDataSetChanged to redraw.
     */
    DeviceListFilterAdapter propertyAdapter;
    DeviceListFilterAdapter levelAdapter;
    DeviceListFilterAdapter instrumentedAdapter;

    /**
     * These wrap the three run-state lists as they stand when initAdapters runs, which is after
     * initListeners has replaced them.
     */
    DeviceStateAdapter deviceStateAdapter, meterStateAdapter, institutionStateAdapter;

    /**
     * Created together with EventBus registration in onCreateView; the no-argument constructor
     * binds it to that thread's Looper, which is the main thread.
     */
    UiHandler uiHandler;
    /**
     * runIds holds the joined run-state ids that Confirm sends, or the literal "all" when no run
     * state is picked.
     */
    private String runIds = "", selectedDeviceRunIdText = "", selectedMeterRunIdText = "", selectedInstitutionRunIdText = "";
    /**
     * One list for each kind of run state. A grid click rebuilds its list, resetSelections clears
     * all three, and Confirm concatenates them in device, meter, institution order.
     */
    private List<String> selectedDeviceRunIds, selectedMeterRunIds, selectedInstitutionRunIds;
    /**
     * Comma-joined ids of the clicked options, newest list position first: clicking property ids 1
     * and 3 gives "3,1". An empty string means nothing is chosen, and Confirm sends "all" for
     * empty property and level.
     */
    private String propertyIds = "", levelIds = "", instrumentedIds = "";

    /**
     * Filled from the EventBus results of the type and place pages, passed back into those pages
     * as arguments, and cleared by Reset.
     */
    private String typeId = "", typeName = "", placeId = "", placeName = "";

    /**
     * Label text for each group. The click listeners rebuild these from the clicked items, and
     * UiHandler shows 全部 for any that are empty.
     */
    String propertyNames = "全部", levelNames = "全部", deviceRunNames = "全部", meterRunNames = "全部", institutionRunNames = "全部", instrumentedNames = "全部";

    /**
     * Each flag is true while that run-state section's body is hidden; the toggle methods both
     * read and set them.
     */
    boolean deviceCollapsed = false, meterCollapsed = false, institutionCollapsed = false;

    /**
     * Parsed in loadFilterData. It stays null when no cached JSON exists, and then initListeners
     * attaches no run-state grid listeners.
     */
    private DeviceStateEntity stateEntity;
    private List<DeviceStateEntity.DataEntity> stateDataList;


    /**
     * These start as empty lists, so initAdapters has a list to wrap even when no cached state
     * exists.
     */
    private List<DeviceStateEntity.DataEntity.ListsEntity> deviceStateLists = new ArrayList<>(), meterStateLists = new ArrayList<>(), institutionStateLists = new ArrayList<>(); //设备、计量表、设施运行状态

    /**
     * Looked up from the host activity rather than this fragment's view; the back button and
     * Confirm close drawerContent through it.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root of frg_device_filter are
        // not applied.
        View view = inflater.inflate(R.layout.frg_device_filter, null);
        unbinder = ButterKnife.bind(this, view);
        // initListeners must run before initAdapters. It replaces the run-state lists with ones
        // built from stateDataList, and the adapters created next must hold those same list
        // objects, which the click listeners index by position.
        initListeners();
        initAdapters();
        // The check stops a second onCreateView on the same instance from registering again, which
        // EventBus rejects with an exception; uiHandler is therefore created only on the first
        // pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册
            uiHandler = new UiHandler();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the option lists and stateEntity exist by the time
        // the listeners and adapters are set up.
        loadFilterData();
    }

    /**
     * Left empty; the option lists are built in onCreate instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreateView but happens in onDestroy, so the
        // subscription outlives the view between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }

    //加载数据集合
    private void loadFilterData() {
        /*设备属性*/
        DevicePropertyBean propertyBean = new DevicePropertyBean();
        // Property ids 1, 2 and 3 are what the property listener and UiHandler test with
        // contains() to show the matching device, meter and institution run-state sections.
        propertyBean.setId("1");
        propertyBean.setName("设备");
        DevicePropertyBean propertyBean2 = new DevicePropertyBean();
        propertyBean2.setId("2");
        propertyBean2.setName("计量表");
        DevicePropertyBean propertyBean3 = new DevicePropertyBean();
        propertyBean3.setId("3");
        propertyBean3.setName("设施");
        propertyList = new ArrayList<>();
        propertyList.add(propertyBean);
        propertyList.add(propertyBean2);
        propertyList.add(propertyBean3);

        /*等级*/
        DevicePropertyBean levelBean = new DevicePropertyBean();
        // Level ids run 3, 2, 1, so the grid lists them from high to low; the ids are sent
        // unchanged in levelIds.
        levelBean.setId("3");
        levelBean.setName("高");
        DevicePropertyBean levelBean2 = new DevicePropertyBean();
        levelBean2.setId("2");
        levelBean2.setName("中");
        DevicePropertyBean levelBean3 = new DevicePropertyBean();
        levelBean3.setId("1");
        levelBean3.setName("低");
        levelList = new ArrayList<>();
        levelList.add(levelBean);
        levelList.add(levelBean2);
        levelList.add(levelBean3);

        /*是否物联*/
        DevicePropertyBean instrumentedBean = new DevicePropertyBean();
        // IoT status ids are 2 for the first option and 1 for the second. Confirm sends an empty
        // value when both are selected.
        instrumentedBean.setId("2");
        instrumentedBean.setName("物联");
        DevicePropertyBean instrumentedBean2 = new DevicePropertyBean();
        instrumentedBean2.setId("1");
        instrumentedBean2.setName("非物联");
        instrumentedList = new ArrayList<>();
        instrumentedList.add(instrumentedBean);
        instrumentedList.add(instrumentedBean2);

        // Created here so that Confirm and resetSelections can use them even before any run-state
        // click.
        selectedDeviceRunIds = new ArrayList<>();
        selectedMeterRunIds = new ArrayList<>();
        selectedInstitutionRunIds = new ArrayList<>();

        // Reads the run-state options cached under device_state_json in the device preferences. An
        // empty result leaves stateEntity null and all three run-state grids empty.
        String spJson = SpUtils.getValue(getActivity(), "device", "device_state_json", "");
        if (TextUtils.isEmpty(spJson)) {

            return;
        }
        Gson gson = new Gson();
        // A malformed cached string makes fromJson throw, and the exception propagates out of
        // onCreate.
        stateEntity = gson.fromJson(spJson, DeviceStateEntity.class);

        // stateDataList is only iterated in initListeners, and only after the return code has been
        // checked to be "0".
        stateDataList = stateEntity.getData();

    }

    private void initListeners() {
        // These views belong to the host activity's layout, not this fragment's; both fields are
        // null if that layout lacks drawer_layout or drawer_content.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        // Each flag is true while its section is collapsed. The flags start false, so passing
        // their inverse opens each section expanded.
        toggleDeviceSection(!deviceCollapsed);
        // On a later view creation for the same instance, the flags keep their last values, so
        // these calls reapply the stored expanded or collapsed state instead of expanding every
        // section.
        toggleMeterSection(!meterCollapsed);
        toggleInstitutionSection(!institutionCollapsed);
        mGvDeviceProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flip the tapped item's flag, then rebuild ids and names from the whole list
                // rather than patching the existing strings.
                propertyList.get(position).setClicked(!propertyList.get(position).isClicked());
                propertyIds = "";
                propertyNames = "";
                for (DevicePropertyBean bean : propertyList) {
                    if (bean.isClicked()) {
                        // Each match is prepended, so ids come out in reverse list order: with
                        // items 1, 2 and 3 all clicked, the loop yields "1", then "2,1", then
                        // "3,2,1".
                        propertyIds = propertyIds.equals("") ? bean.getId() : bean.getId() + "," + propertyIds;
                        propertyNames = propertyNames.equals("") ? bean.getName() : bean.getName() + "," + propertyNames;
                    }
                }
                // No property chosen means no restriction on property, so every run-state section
                // is shown.
                if (propertyIds.equals("")) {
                    mTvDevicePropertySelected.setText("全部");
                    mLlDeviceRunStatus.setVisibility(View.VISIBLE);
                    mLlMeterRunStatus.setVisibility(View.VISIBLE);
                    mLlInstitutionRunStatus.setVisibility(View.VISIBLE);
                } else {
                    mTvDevicePropertySelected.setText(propertyNames);
                    // Only the run-state sections whose id is in the selection stay visible: with
                    // "3,1", the device and institution sections show and the meter section goes.
                    if (propertyIds.contains("1")) {
                        mLlDeviceRunStatus.setVisibility(View.VISIBLE);
                    } else {
                        mLlDeviceRunStatus.setVisibility(View.GONE);
                    }
                    if (propertyIds.contains("2")) {
                        mLlMeterRunStatus.setVisibility(View.VISIBLE);
                    } else {
                        mLlMeterRunStatus.setVisibility(View.GONE);
                    }
                    if (propertyIds.contains("3")) {
                        mLlInstitutionRunStatus.setVisibility(View.VISIBLE);
                    } else {
                        mLlInstitutionRunStatus.setVisibility(View.GONE);
                    }
                }
                // Changing property also clears every run-state choice and re-expands the three
                // section bodies through resetSelections.
                resetSelections();
                propertyAdapter.notifyDataSetChanged();
            }
        });

        mGvDeviceLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rebuild pattern as the property grid; the level choice affects only its own
                // label and levelIds.
                levelList.get(position).setClicked(!levelList.get(position).isClicked());
                levelIds = "";
                levelNames = "";
                for (DevicePropertyBean bean : levelList) {
                    if (bean.isClicked()) {
                        levelIds = levelIds.equals("") ? bean.getId() : bean.getId() + "," + levelIds;
                        levelNames = levelNames.equals("") ? bean.getName() : bean.getName() + "," + levelNames;
                    }
                }
                if (levelIds.equals(""))
                    mTvDeviceLevelSelected.setText("全部");
                else
                    mTvDeviceLevelSelected.setText(levelNames);

                levelAdapter.notifyDataSetChanged();
            }
        });

        mGvInstrumentedStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rebuild pattern. With both options clicked, the loop yields "1,2", which
                // Confirm turns into an empty value.
                instrumentedList.get(position).setClicked(!instrumentedList.get(position).isClicked());
                instrumentedIds = "";
                instrumentedNames = "";
                for (DevicePropertyBean bean : instrumentedList) {
                    if (bean.isClicked()) {
                        instrumentedIds = instrumentedIds.equals("") ? bean.getId() : bean.getId() + "," + instrumentedIds;
                        instrumentedNames = instrumentedNames.equals("") ? bean.getName() : bean.getName() + "," + instrumentedNames;
                    }
                }
                if (instrumentedIds.equals(""))
                    mTvInstrumentedSelected.setText("全部");
                else
                    mTvInstrumentedSelected.setText(instrumentedNames);

                instrumentedAdapter.notifyDataSetChanged();
            }
        });

        // Run-state listeners are attached only when cached state was parsed and its return code
        // is "0"; otherwise the three run-state grids have no click handling.
        if (stateEntity != null && "0".equals(stateEntity.getReturncode())) {

            // Entries are matched by type: 1 is device, 2 is meter and 3 is institution. Other
            // types are skipped, and a repeated type replaces the earlier list.
            for (int i = 0; i < stateDataList.size(); i++) {
                if (stateDataList.get(i).getType() == 1) {
                    //设备运行状态
                    List<DeviceStateEntity.DataEntity.ListsEntity> listsBeanList = stateDataList.get(i).getLists();
                    // A fresh list replaces the field, which is why initAdapters must run after
                    // this loop. addAll copies the entity references, so the clicked flags live on
                    // ListsEntity objects shared with stateDataList.
                    deviceStateLists = new ArrayList<>();
                    deviceStateLists.addAll(listsBeanList);

                    // Registered inside the loop, so this grid gets a listener only when a type 1
                    // entry exists.
                    mGvDeviceRunStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            deviceStateLists.get(position).setClicked(!deviceStateLists.get(position).isClicked());
                            selectedDeviceRunIdText = "";
                            deviceRunNames = "";
                            // A new list is built on every click, so it holds exactly the items
                            // that are clicked after this tap.
                            selectedDeviceRunIds = new ArrayList<>();
                            for (DeviceStateEntity.DataEntity.ListsEntity bean : deviceStateLists) {
                                if (bean.isClicked()) {
                                    selectedDeviceRunIdText = selectedDeviceRunIdText.equals("") ? bean.getId() + "" : bean.getId() + "," + selectedDeviceRunIdText;
                                    // Appending "" stores the id in its string form, which is what
                                    // Confirm joins into runIds.
                                    selectedDeviceRunIds.add(bean.getId() + "");
                                    deviceRunNames = deviceRunNames.equals("") ? bean.getName() : bean.getName() + "," + deviceRunNames;
                                }
                            }
                            if (deviceRunNames.equals(""))
                                mTvDeviceRunStatusSelected.setText("全部");
                            else
                                mTvDeviceRunStatusSelected.setText(deviceRunNames);
                            LogUtils.i("DeviceListFilterFragment", "runId1:====" + selectedDeviceRunIds);
                            deviceStateAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (stateDataList.get(i).getType() == 2) {
                    //计量表运行状态

                    List<DeviceStateEntity.DataEntity.ListsEntity> listsBeanList = stateDataList.get(i).getLists();
                    // Replaced for the same reason as deviceStateLists; it must happen before
                    // initAdapters wraps meterStateLists.
                    meterStateLists = new ArrayList<>();
                    meterStateLists.addAll(listsBeanList);

                    mGvMeterRunStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            meterStateLists.get(position).setClicked(!meterStateLists.get(position).isClicked());
                            selectedMeterRunIdText = "";
                            meterRunNames = "";
                            // Rebuilt on each click from the clicked flags, so an item tapped
                            // twice drops out again.
                            selectedMeterRunIds = new ArrayList<>();
                            for (DeviceStateEntity.DataEntity.ListsEntity bean : meterStateLists) {
                                if (bean.isClicked()) {
                                    selectedMeterRunIds.add(bean.getId() + "");
                                    meterRunNames = meterRunNames.equals("") ? bean.getName() : bean.getName() + "," + meterRunNames;
                                }
                            }
                            if (meterRunNames.equals(""))
                                mTvMeterRunStatusSelected.setText("全部");
                            else
                                mTvMeterRunStatusSelected.setText(meterRunNames);
                            LogUtils.i("DeviceListFilterFragment", "runId2:====" + selectedMeterRunIds);
                            meterStateAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (stateDataList.get(i).getType() == 3) {
                    //设施运行状态

                    List<DeviceStateEntity.DataEntity.ListsEntity> listsBeanList = stateDataList.get(i).getLists();
                    // Replaced for the same reason as the other two run-state lists, so that
                    // institutionStateAdapter wraps this object.
                    institutionStateLists = new ArrayList<>();
                    institutionStateLists.addAll(listsBeanList);

                    mGvInstitutionRunStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            institutionStateLists.get(position).setClicked(!institutionStateLists.get(position).isClicked());
                            selectedInstitutionRunIdText = "";
                            institutionRunNames = "";
                            // Rebuilt on each click from the clicked institution items; Confirm
                            // appends it last.
                            selectedInstitutionRunIds = new ArrayList<>();
                            for (DeviceStateEntity.DataEntity.ListsEntity bean : institutionStateLists) {
                                if (bean.isClicked()) {
                                    selectedInstitutionRunIds.add(bean.getId() + "");
                                    institutionRunNames = institutionRunNames.equals("") ? bean.getName() : bean.getName() + "," + institutionRunNames;
                                }
                            }
                            if (institutionRunNames.equals(""))
                                mTvInstitutionRunStatusSelected.setText("全部");
                            else
                                mTvInstitutionRunStatusSelected.setText(institutionRunNames);
                            LogUtils.i("DeviceListFilterFragment", "runId3:====" + selectedInstitutionRunIds);
                            institutionStateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }


    //初始化adapter
    private void initAdapters() {
        //设备属性adapter
        propertyAdapter = new DeviceListFilterAdapter(getActivity(), propertyList);
        // A transparent selector removes the grid's default press highlight.
        mGvDeviceProperty.setAdapter(propertyAdapter);
        mGvDeviceProperty.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //等级adapter
        levelAdapter = new DeviceListFilterAdapter(getActivity(), levelList);
        mGvDeviceLevel.setAdapter(levelAdapter);
        mGvDeviceLevel.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //物联状态adapter
        instrumentedAdapter = new DeviceListFilterAdapter(getActivity(), instrumentedList);
        mGvInstrumentedStatus.setAdapter(instrumentedAdapter);
        mGvInstrumentedStatus.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设备运行状态
        deviceStateAdapter = new DeviceStateAdapter(getActivity(), deviceStateLists);
        mGvDeviceRunStatus.setAdapter(deviceStateAdapter);
        mGvDeviceRunStatus.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //计量表运行状态
        meterStateAdapter = new DeviceStateAdapter(getActivity(), meterStateLists);
        mGvMeterRunStatus.setAdapter(meterStateAdapter);
        mGvMeterRunStatus.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设施运行状态
        institutionStateAdapter = new DeviceStateAdapter(getActivity(), institutionStateLists);
        mGvInstitutionRunStatus.setAdapter(institutionStateAdapter);
        mGvInstitutionRunStatus.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the selection state in the fields stays on the instance.
        unbinder.unbind();
    }

    /**
     * ButterKnife attaches this handler to each listed id when the view is bound in onCreateView.
     */
    @OnClick({R.id.rl_device_location, R.id.rl_device_institution_property_classify, R.id.btn_reset, R.id.btn_confirm,
            R.id.iv_back, R.id.ll_device_run_status, R.id.rl_meter_run_status, R.id.rl_institution_run_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.btn_confirm:
                // Run-state ids are merged in device, meter, institution order.
                List<String> runIdList = new ArrayList<>();
                runIdList.addAll(selectedDeviceRunIds);
                runIdList.addAll(selectedMeterRunIds);
                runIdList.addAll(selectedInstitutionRunIds);
                // ListUtils.listToString joins the ids; when no run state is picked, the literal
                // "all" is sent instead.
                if (runIdList.size() > 0) runIds = ListUtils.listToString(runIdList);
                else runIds = "all";
                LogUtils.i("DeviceListFilterFragment", "runId:====" + runIds);
                // Empty property and level filters are sent as "all". propertyIds is put back to
                // "" after posting, while levelIds keeps "all" until the next level click rebuilds
                // it.
                if (TextUtils.isEmpty(propertyIds)) propertyIds = "all";
                if (TextUtils.isEmpty(levelIds)) levelIds = "all";
                DeviceSelectedBean deviceSelectedBean = new DeviceSelectedBean();
                deviceSelectedBean.setPropertyId(propertyIds);
                deviceSelectedBean.setLevelId(levelIds);
                deviceSelectedBean.setTypeId(typeId);
                deviceSelectedBean.setPlaceId(placeId);
                deviceSelectedBean.setRunId(runIds);
                // Both IoT options chosen, for example "1,2", is sent as "", the same as none
                // chosen, and the field keeps "" afterwards.
                if (instrumentedIds.contains(",")) instrumentedIds = "";
                deviceSelectedBean.setInstrumented(instrumentedIds);
                // Posted before the drawer closes, so subscribers to DeviceSelectedBean receive
                // the whole filter in one event.
                EventBus.getDefault().post(deviceSelectedBean);
                // Restored so that UiHandler's emptiness check still treats property as
                // unselected.
                if (propertyIds.equals("all")) propertyIds = "";
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.btn_reset:
                // Names are emptied rather than set to 全部; the text views are set directly below,
                // and UiHandler maps empty names back to the default label.
                propertyNames = "";
                levelNames = "";
                deviceRunNames = "";
                meterRunNames = "";
                institutionRunNames = "";
                instrumentedNames = "";
                propertyIds = "";
                levelIds = "";
                typeId = "";
                typeName = "";
                runIds = "";
                instrumentedIds = "";

                // With no property selected, every run-state section is visible again, matching
                // the empty-selection case of the property listener.
                mLlDeviceRunStatus.setVisibility(View.VISIBLE);
                mLlMeterRunStatus.setVisibility(View.VISIBLE);
                mLlInstitutionRunStatus.setVisibility(View.VISIBLE);

                for (DevicePropertyBean bean : propertyList) {
                    bean.setClicked(false);
                }
                mTvDevicePropertySelected.setText("全部");
                propertyAdapter.notifyDataSetChanged();

                for (DevicePropertyBean bean : levelList) {
                    bean.setClicked(false);
                }
                mTvDeviceLevelSelected.setText(getString(R.string.patrol_patrol_all));
                levelAdapter.notifyDataSetChanged();

                for (DevicePropertyBean bean : instrumentedList) {
                    bean.setClicked(false);
                }
                mTvInstrumentedSelected.setText(getString(R.string.patrol_patrol_all));
                instrumentedAdapter.notifyDataSetChanged();

                mTvClassicSelected.setText(getString(R.string.patrol_patrol_all));
                placeId = "";
                placeName = "";
                mTvDeviceLocation.setText(getString(R.string.patrol_patrol_all));

                // Also clears the run-state choices and expands the three sections.
                resetSelections();
                break;
            case R.id.rl_device_location:
                //跳转到位置选择页面
                openFilterPage(1);
                break;
            case R.id.rl_device_institution_property_classify:
                //跳转到属性分类页面
                openFilterPage(0);
                break;
            case R.id.ll_device_run_status:
                toggleDeviceSection(deviceCollapsed);
                break;
            case R.id.rl_meter_run_status:
                toggleMeterSection(meterCollapsed);
                break;
            case R.id.rl_institution_run_status:
                toggleInstitutionSection(institutionCollapsed);
                break;
        }
    }

    private void openFilterPage(int position) {
        Fragment fragment;
        // 1 opens place selection and any other value opens the type page; each page receives the
        // current choice as its arguments.
        if (position == 1) {
            fragment = new FilterLocationSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("placeId", placeId);
            bundle.putString("placeName", placeName);
            bundle.putBoolean("flag", true);
            fragment.setArguments(bundle);
        } else {
            fragment = new DeviceClassicLevelFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTypeId", typeId);
            bundle.putString("mTypeName", typeName);
            fragment.setArguments(bundle);
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in
                , R.anim.right_out);
        // Replaces whatever occupies drawer_content and records the transaction on the back stack,
        // so Back restores the previous content.
        transaction.replace(R.id.drawer_content, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity has saved its state, so the
        // transaction can be lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * true expands the section and clears its collapsed flag, false collapses it and sets the flag.
     * A click passes the collapsed flag, so it expands a collapsed section and collapses an open one.
     */
    private void toggleDeviceSection(boolean devicestatus) {
        if (devicestatus) {
            mIvDeviceArrow.setBackgroundResource(R.mipmap.patrol_drop_down);
            mLlDeviceShow.setVisibility(View.VISIBLE);
            deviceCollapsed = false;
        } else {
            mIvDeviceArrow.setBackgroundResource(R.mipmap.patrol_next_arrow);
            mLlDeviceShow.setVisibility(View.GONE);
            deviceCollapsed = true;
        }
    }

    /**
     * Same contract as toggleDeviceSection, applied to the meter section's arrow, body and
     * meterCollapsed.
     */
    private void toggleMeterSection(boolean metertatus) {
        if (metertatus) {
            mIvMeterArrow.setBackgroundResource(R.mipmap.patrol_drop_down);
            mLlMeterShow.setVisibility(View.VISIBLE);
            meterCollapsed = false;
        } else {
            mIvMeterArrow.setBackgroundResource(R.mipmap.patrol_next_arrow);
            mLlMeterShow.setVisibility(View.GONE);
            meterCollapsed = true;
        }
    }

    /**
     * Same contract as toggleDeviceSection, applied to the institution section's arrow, body and
     * institutionCollapsed.
     */
    private void toggleInstitutionSection(boolean institutatus) {
        if (institutatus) {
            mIvInstitutionArrow.setBackgroundResource(R.mipmap.patrol_drop_down);
            mLlInstitutionShow.setVisibility(View.VISIBLE);
            institutionCollapsed = false;
        } else {
            mIvInstitutionArrow.setBackgroundResource(R.mipmap.patrol_next_arrow);
            mLlInstitutionShow.setVisibility(View.GONE);
            institutionCollapsed = true;
        }
    }

    /**
     * Setting each flag to true and then passing it in expands the section and clears the flag:
     * deviceCollapsed true leads to toggleDeviceSection(true), which shows the body and sets
     * deviceCollapsed to false.
     */
    private void resetSelections(){
        deviceCollapsed = true;
        meterCollapsed = true;
        institutionCollapsed = true;
        toggleDeviceSection(deviceCollapsed);
        toggleMeterSection(meterCollapsed);
        toggleInstitutionSection(institutionCollapsed);

        // The clicked flags live on the list items, so clearing them and notifying the adapters
        // removes the highlights.
        for (DeviceStateEntity.DataEntity.ListsEntity bean : deviceStateLists) {
            bean.setClicked(false);
        }
        for (DeviceStateEntity.DataEntity.ListsEntity bean : meterStateLists) {
            bean.setClicked(false);
        }
        for (DeviceStateEntity.DataEntity.ListsEntity bean : institutionStateLists) {
            bean.setClicked(false);
        }
        // Cleared in place; the next grid click replaces each list with a new one anyway.
        selectedDeviceRunIds.clear();
        selectedMeterRunIds.clear();
        selectedInstitutionRunIds.clear();
        deviceRunNames = "";
        meterRunNames = "";
        institutionRunNames = "";
        mTvDeviceRunStatusSelected.setText("全部");
        mTvMeterRunStatusSelected.setText("全部");
        mTvInstitutionRunStatusSelected.setText("全部");

        deviceStateAdapter.notifyDataSetChanged();
        meterStateAdapter.notifyDataSetChanged();
        institutionStateAdapter.notifyDataSetChanged();
    }

    /**
     * The EventBus subscribers start this on a new thread; it does no UI work itself and only
     * sends message 0 to uiHandler.
     */
    class RefreshTask implements Runnable {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * handleMessage ignores the message contents and redraws every label and section from the
     * fragment's fields.
     */
    class UiHandler extends Handler {
        /**
         * Binds to the Looper of the constructing thread, which is the main thread when called
         * from onCreateView.
         */
        public UiHandler() {

        }

        /**
         * Binds to the given Looper instead of the current thread's.
         */
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty place or type falls back to the patrol_patrol_all string, and an empty
            // group name falls back to 全部.
            if (TextUtils.isEmpty(placeName)) mTvDeviceLocation.setText(getString(R.string.patrol_patrol_all));
            else mTvDeviceLocation.setText(placeName);

            if (TextUtils.isEmpty(typeName)) mTvClassicSelected.setText(getString(R.string.patrol_patrol_all));
            else mTvClassicSelected.setText(typeName);

            if (TextUtils.isEmpty(propertyNames)) mTvDevicePropertySelected.setText("全部");
            else mTvDevicePropertySelected.setText(propertyNames);

            if (TextUtils.isEmpty(levelNames)) mTvDeviceLevelSelected.setText("全部");
            else mTvDeviceLevelSelected.setText(levelNames);

            if (TextUtils.isEmpty(deviceRunNames)) mTvDeviceRunStatusSelected.setText("全部");
            else mTvDeviceRunStatusSelected.setText(deviceRunNames);

            if (TextUtils.isEmpty(meterRunNames)) mTvMeterRunStatusSelected.setText("全部");
            else mTvMeterRunStatusSelected.setText(meterRunNames);

            if (TextUtils.isEmpty(institutionRunNames)) mTvInstitutionRunStatusSelected.setText("全部");
            else mTvInstitutionRunStatusSelected.setText(institutionRunNames);

            // Same visibility rule as the property listener, but run-state choices are kept. Each
            // visible section is expanded by the set-true-then-toggle sequence, and hidden
            // sections keep their flags.
            if (TextUtils.isEmpty(propertyIds)) {
                mLlDeviceRunStatus.setVisibility(View.VISIBLE);
                mLlMeterRunStatus.setVisibility(View.VISIBLE);
                mLlInstitutionRunStatus.setVisibility(View.VISIBLE);

                deviceCollapsed = true;
                meterCollapsed = true;
                institutionCollapsed = true;
                toggleDeviceSection(deviceCollapsed);
                toggleMeterSection(meterCollapsed);
                toggleInstitutionSection(institutionCollapsed);
            } else {
                if (propertyIds.contains("1")) {
                    mLlDeviceRunStatus.setVisibility(View.VISIBLE);
                    deviceCollapsed = true;
                    toggleDeviceSection(deviceCollapsed);
                } else {
                    mLlDeviceRunStatus.setVisibility(View.GONE);
                }
                if (propertyIds.contains("2")) {
                    mLlMeterRunStatus.setVisibility(View.VISIBLE);
                    meterCollapsed = true;
                    toggleMeterSection(meterCollapsed);
                } else {
                    mLlMeterRunStatus.setVisibility(View.GONE);
                }
                if (propertyIds.contains("3")) {
                    mLlInstitutionRunStatus.setVisibility(View.VISIBLE);
                    institutionCollapsed = true;
                    toggleInstitutionSection(institutionCollapsed);
                } else {
                    mLlInstitutionRunStatus.setVisibility(View.GONE);
                }
            }


        }
    }

    @Subscribe
    public void locationShowBus(LocationBeanEventBus bus) {
        // Null fields in the event leave the stored place unchanged; the label is redrawn later
        // through RefreshTask and uiHandler.
        if (bus.getPlaceId() != null) placeId = bus.getPlaceId();
        if (bus.getPlaceName() != null) placeName = bus.getPlaceName();
        new Thread(new RefreshTask()).start();
    }

    @Subscribe
    public void onEventMainThread(DeviceClassicLevelBeanEventBus bus) {
        typeId = bus.getId();
        typeName = bus.getName();
        new Thread(new RefreshTask()).start();
    }

    /**
     * The ResponseCallback methods have empty bodies, so results delivered through this interface
     * cause no action here.
     */
    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onError(NetResultEntity resultEntity) {

    }

    @Override
    public void onException() {

    }
}
