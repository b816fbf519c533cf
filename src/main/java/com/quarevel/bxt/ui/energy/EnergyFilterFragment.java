/*
 * Runs the filter panel shown in a navigation drawer for the energy screens, where the user picks
 * meter reading mode, pricing type, prepay state, place, hierarchy level, a label, and a
 * data-entry time range and status. Each choice is kept in a string field. The radio-group
 * listeners and the update*Buttons methods write these fields, and the EventBus subscribers fill
 * them from the energy screen (everyToThisFilter) and from the place, level and data-entry
 * sub-pages. initViews copies the fields back into the views each time the view is inflated.
 * Sub-pages replace the drawer content on the back stack, and confirm packs the fields into a
 * filter bean picked by type, posts it and closes the drawer.
 */
package com.quarevel.bxt.ui.energy;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyLableAdapter;
import com.quarevel.bxt.bean.DataInputBeanEventBus;
import com.quarevel.bxt.bean.ElectricityFilterBean;
import com.quarevel.bxt.bean.ElectricityToEnergyFilterBean;
import com.quarevel.bxt.bean.GasFilterBean;
import com.quarevel.bxt.bean.HeatFilterBean;
import com.quarevel.bxt.bean.LevelListBeanEventBus;
import com.quarevel.bxt.bean.LocationBeanEventBus;
import com.quarevel.bxt.bean.WaterFilterBean;
import com.quarevel.bxt.entity.EnergyLableEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Only onError, onFailure and onException do anything here; each just closes the progress dialog
 * through finishDialog, and onComplete ignores its payload.
 */
public class EnergyFilterFragment extends BaseFragment implements ResponseCallback {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rb_mode_total)
    RadioButton mRbModeTotal;
    @BindView(R.id.rb_mode_hand)
    RadioButton mRbModeHand;
    @BindView(R.id.rb_mode_auto)
    RadioButton mRbModeAuto;
    @BindView(R.id.rg_mode_group)
    RadioGroup mRgModeGroup;
    @BindView(R.id.rb_money_total)
    RadioButton mRbMoneyTotal;
    @BindView(R.id.rb_money_single)
    RadioButton mRbMoneySingle;
    @BindView(R.id.rb_money_low)
    RadioButton mRbMoneyLow;
    @BindView(R.id.rb_step)
    RadioButton mRbStep;
    @BindView(R.id.rg_money_group)
    RadioGroup mRgMoneyGroup;
    @BindView(R.id.rb_pay_total)
    RadioButton mRbPayTotal;
    @BindView(R.id.rb_pay_prepare)
    RadioButton mRbPayPrepare;
    @BindView(R.id.rb_pay_no_prepare)
    RadioButton mRbPayNoPrepare;
    @BindView(R.id.rg_pay_group)
    RadioGroup mRgPayGroup;
    @BindView(R.id.location_selected)
    TextView mLocationSelected;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_level_list_selected)
    TextView mTvLevelListSelected;
    @BindView(R.id.rl_level_list)
    RelativeLayout mRlLevelList;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.my_scollview)
    ScrollView mMyScollview;
    View rootView;
    @BindView(R.id.tv_lable_selected)
    TextView mTvLableSelected;
    @BindView(R.id.gv_lable_item)
    MyGridView mGvLableItem;
    @BindView(R.id.tv_data_control_name)
    TextView mTvDataControlName;
    @BindView(R.id.tv_have_data_selected)
    TextView mTvHaveDataSelected;
    @BindView(R.id.tv_data_input_selected)
    TextView mTvDataInputSelected;
    @BindView(R.id.rl_data_control)
    RelativeLayout mRlDataControl;
    @BindView(R.id.tv_level_list_name)
    TextView mTvLevelListName;
    @BindView(R.id.level_list_arrow)
    ImageView mLevelListArrow;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.data_control_arrow)
    ImageView mDataControlArrow;
    @BindView(R.id.classArrow)
    ImageView mClassArrow;
    @BindView(R.id.departmentArrow)
    ImageView mDepartmentArrow;
    @BindView(R.id.ll_line_status)
    LinearLayout mLlLineStatus;
    @BindView(R.id.ll_point_status)
    LinearLayout mLlPointStatus;

    /**
     * Both are looked up from the host activity, not from rootView. drawerLayout is closed on
     * confirm and back, and drawer_content is the container that the sub-page fragments replace
     * this fragment in.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    private String meterModeId = "0";// 抄表模式id：0-全部，1-手抄，2-自动
    private String priceClass = "0"; // 计价类型：0-全部，1-单费率，2-峰谷，3-阶梯
    /**
     * The code stores an empty string here for the "all" choice: updatePayButtons(0) and reset
     * both write "", and everyToThisFilter maps an incoming "" back to index 0.
     */
    private String payId = ""; // 是否预付费标识：1-预付费，0-后付费
    private String placeId = ""; // 地点id
    private String ppath = ""; // 层级id
    private String placeName = ""; // 地点名称
    private String ppathName = ""; // 层级名称
    private String lableId = ""; // 标签id
    private String lableName = ""; // 标签名称
    /**
     * These two hold readable dates for display; everyToThisFilter converts incoming timestamps
     * into them with DateUtils.timeStamp2Date.
     */
    private String dataInputStartTime = ""; // 录入时间开始
    private String dataInputEndTime = ""; // 录入时间结束
    /**
     * The raw values kept beside the display dates; confirm sends these, not dataInputStartTime or
     * dataInputEndTime, in the posted bean.
     */
    private String startTimeToStamp = ""; // 时间戳
    private String endTimeToStamp = ""; // 时间戳
    private String dataInputStatusId = ""; // 是否录入标识
    private String dataInputStatusName = ""; // 是否录入名称
    /**
     * Energy kind set by everyToThisFilter. Values 1 to 4 pick both the label preference key in
     * loadLableList and the bean class posted on confirm; any other value posts nothing, but the
     * drawer still closes.
     */
    private int type;
    private EnergyLableAdapter lableAdapter;
    /**
     * The list handed to the label grid adapter. It is only cleared and refilled, never
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<EnergyLableEntity.DataEntity> lableList = new ArrayList<>();

    /**
     * Reads the label list cached as JSON in the "energy" preferences under a key chosen by index
     * (1 electricity, 2 water, 3 gas, 4 heat), parses it and refreshes the grid. everyToThisFilter
     * calls it only for indexes 1 to 4.
     */
    private void loadLableList(int index) {
        String jsonData = "";
        switch (index) {
            case 1:
                jsonData = SpUtils.getValue(getActivity(), "energy", "energy_electricity_lable", "");
                break;
            case 2:
                jsonData = SpUtils.getValue(getActivity(), "energy", "energy_water_lable", "");
                break;
            case 3:
                jsonData = SpUtils.getValue(getActivity(), "energy", "energy_gas_lable", "");
                break;
            case 4:
                jsonData = SpUtils.getValue(getActivity(), "energy", "energy_heat_lable", "");
                break;
        }
        // Gson maps the stored JSON onto EnergyLableEntity, whose getData() supplies the rows that
        // are copied into lableList.
        Gson gson = new Gson();
        EnergyLableEntity lableEntity = gson.fromJson(jsonData, EnergyLableEntity.class);
        // Clearing and refilling in place, rather than assigning a new list, keeps the adapter's
        // reference valid; notifyDataSetChanged then redraws the grid.
        lableList.clear();
        lableList.addAll(lableEntity.getData());
        lableAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new adapter over lableList and restores every text view from the current fields.
     * The fields outlive the view, so when the view is inflated again after a sub-page is popped,
     * the earlier choices reappear.
     */
    private void initViews(View rootView) {
        lableAdapter = new EnergyLableAdapter(getActivity(), lableList);
        mGvLableItem.setAdapter(lableAdapter);
        // A transparent selector stops the grid drawing its own pressed highlight; the adapter's
        // selected position marks the chosen label instead.
        mGvLableItem.setSelector(new ColorDrawable(Color.TRANSPARENT));

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        // An empty name leaves the layout's default text in place rather than writing an empty
        // string.
        if (!placeName.equals("")) {
            mLocationSelected.setText(placeName);
        }
        if (!ppathName.equals("")) {
            mTvLevelListSelected.setText(ppathName);
        }
        // 录入时间为空
        if (TextUtils.isEmpty(dataInputStartTime) && TextUtils.isEmpty(dataInputEndTime)) {
            // The two conditions are exact opposites, so exactly one of these setText calls runs.
            // If only the start is set, say "A", the text becomes "A-", with the empty end after
            // the dash.
            mTvDataInputSelected.setText(getString(R.string.patrol_patrol_all));
        }
        // 录入时间不为空
        if (!TextUtils.isEmpty(dataInputStartTime) || !TextUtils.isEmpty(dataInputEndTime)) {
            mTvDataInputSelected.setText(dataInputStartTime + "-" + dataInputEndTime);
        }
        // 是否录入为空
        if (TextUtils.isEmpty(dataInputStatusName)) {
            mTvHaveDataSelected.setVisibility(View.GONE);
        }
        // 是否录入不为空
        else {
            mTvHaveDataSelected.setVisibility(View.VISIBLE);
            mTvHaveDataSelected.setText(dataInputStatusName);
        }
        // 设置标签是否选中
        lableAdapter.setSelectedPosition(0);
        // Position 0 is selected by default, and the loop moves the highlight to any entry whose
        // id equals lableId. If several entries match, the last one wins; if none match, position
        // 0 stays highlighted.
        for (int i = 0; i < lableList.size(); i++) {
            if (lableId.equals(lableList.get(i).getId())) {
                lableAdapter.setSelectedPosition(i);
                lableAdapter.notifyDataSetChanged();
            }
        }
        // Redraws once more so that the default position 0 also shows when no entry matched and
        // the loop never notified.
        lableAdapter.notifyDataSetChanged();
        // 标签名称为空
        if (TextUtils.isEmpty(lableName)) {
            mTvLableSelected.setText(getString(R.string.patrol_patrol_all));
        }
        // 标签名称不为空
        else {
            mTvLableSelected.setText(lableName);
        }
    }

    /**
     * 更新抄表模式按钮选中状态
     *
     * @param checkedIndex 被选中的索引
     */
    private void updateMeterModeButtons(int checkedIndex) {
        // Index 0, 1 and 2 store meterModeId "0", "1" and "2". Each branch paints the chosen
        // button blue with white text and the other two gray; any other index changes neither the
        // field nor the buttons.
        if (checkedIndex == 0) {

            // 全部状态
            meterModeId = "0";

            // The buttons are styled by hand in every branch because the RadioGroup only tracks
            // the checked state, not these backgrounds and text colours.
            mRbModeTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbModeTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbModeHand.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbModeAuto.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeAuto.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 1) {
            // 手工抄表
            meterModeId = "1";
            mRbModeTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbModeHand.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbModeHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbModeAuto.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeAuto.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 2) {
            // 自动抄表
            meterModeId = "2";
            mRbModeTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbModeHand.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbModeHand.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbModeAuto.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbModeAuto.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * 计价类型
     *
     * @param checkedIndex 被选中的索引
     */
    private void updatePriceClassButtons(int checkedIndex) {
        // Same scheme as updateMeterModeButtons with four buttons: index n stores priceClass as
        // the string of n (2 gives "2", peak and valley) and highlights only the matching button.
        // An index outside 0 to 3 does nothing.
        if (checkedIndex == 0) {
            priceClass = "0";
            mRbMoneyTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbMoneyTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbMoneySingle.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneySingle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneyLow.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyLow.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbStep.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 1) {
            // 单费率
            priceClass = "1";
            mRbMoneyTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneySingle.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbMoneySingle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbMoneyLow.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyLow.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbStep.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 2) {
            // 峰谷
            priceClass = "2";
            mRbMoneyTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneySingle.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneySingle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneyLow.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbMoneyLow.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbStep.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 3) {
            // 阶梯
            priceClass = "3";
            mRbMoneyTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneySingle.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneySingle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbMoneyLow.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbMoneyLow.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbStep.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbStep.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Connects each radio group to its update method and the label grid to the label fields.
     * onCreateView calls it after initViews, so the adapter and the bound views already exist.
     */
    private void setListeners() {
        // 抄表模式
        mRgModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked view id is turned into a button index by comparing it with each
                // button's id. This keeps the update method usable both from here and from
                // everyToThisFilter, which passes indexes directly.
                if (mRbModeTotal.getId() == checkedId) {
                    updateMeterModeButtons(0);
                } else if (mRbModeHand.getId() == checkedId) {
                    updateMeterModeButtons(1);
                } else if (mRbModeAuto.getId() == checkedId) {
                    updateMeterModeButtons(2);
                }
            }
        });

        // 计价类型
        mRgMoneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Four buttons map to indexes 0 to 3 in layout order: total, single rate, peak and
                // valley, and step.
                if (mRbMoneyTotal.getId() == checkedId) {
                    updatePriceClassButtons(0);
                } else if (mRbMoneySingle.getId() == checkedId) {
                    updatePriceClassButtons(1);
                } else if (mRbMoneyLow.getId() == checkedId) {
                    updatePriceClassButtons(2);
                } else if (mRbStep.getId() == checkedId) {
                    updatePriceClassButtons(3);
                }
            }
        });

        // 是否预付费
        mRgPayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Pay buttons map to index 0 all, 1 prepaid and 2 not prepaid. updatePayButtons
                // turns these into payId "", "1" and "0".
                if (mRbPayTotal.getId() == checkedId) {
                    updatePayButtons(0);
                } else if (mRbPayPrepare.getId() == checkedId) {
                    updatePayButtons(1);
                } else if (mRbPayNoPrepare.getId() == checkedId) {
                    updatePayButtons(2);
                }
            }
        });

        // 标签类型
        mGvLableItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the id and the name are taken from the clicked row, so confirm later sends
                // a matching pair. The adapter is told the position so that the highlight follows
                // the click.
                lableId = lableList.get(position).getId();
                lableName = lableList.get(position).getName();
                mTvLableSelected.setText(lableName);
                lableAdapter.setSelectedPosition(position);
                lableAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 更新是否预付费状态
     *
     * @param checkedIndex 被选中的索引
     */
    private void updatePayButtons(int checkedIndex) {
        // The index is not the stored value: 0 stores "", 1 stores "1" and 2 stores "0". For
        // example, tapping "not prepaid" gives index 2 and sends payId "0" on confirm.
        if (checkedIndex == 0) {
            payId = "";
            mRbPayTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbPayTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbPayPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbPayNoPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayNoPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 1) {
            // 是
            payId = "1";
            mRbPayTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbPayPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbPayPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbPayNoPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayNoPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (checkedIndex == 2) {
            // 否
            payId = "0";
            mRbPayTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbPayPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbPayPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbPayNoPrepare.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbPayNoPrepare.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Nothing is loaded here; the panel's data arrives through the EventBus subscribers instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root view gets no layout params from a container;
        // ButterKnife must bind before initViews reads any view field.
        rootView = inflater.inflate(R.layout.frg_energy_filter, null);
        ButterKnife.bind(this, rootView);
        // Registration is skipped when this instance is already registered, for example when the
        // view is inflated again after a sub-page is popped. The handler is only created on this
        // first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // A Handler built with the no-argument constructor is bound to the looper of the
            // thread running onCreateView, so its handleMessage runs there and can touch the
            // views.
            handler = new UpdateHandler();
        }
        // initViews must run before setListeners, because the label click listener uses the
        // lableAdapter that initViews creates.
        initViews(rootView);
        setListeners();
        return rootView;
    }

    /**
     * 拿到选择的地点信息
     */
    @Subscribe
    public void locationShowBus(LocationBeanEventBus locationBeanEventBus) {
        // Receives the place chosen on the location sub-page; the id is kept for confirm and the
        // name is shown.
        placeId = locationBeanEventBus.getPlaceId();
        placeName = locationBeanEventBus.getPlaceName();
        // An empty place name means no place is selected, so the shared "all" text is shown
        // instead.
        if (placeName.equals("")) {
            mLocationSelected.setText(getString(R.string.patrol_patrol_all));
        } else {
            mLocationSelected.setText(placeName);
        }
    }

    /**
     * 拿到选择的层级信息
     */
    @Subscribe
    public void levelListShowBus(LevelListBeanEventBus levelListBeanEventBus) {
        // Receives the hierarchy level chosen on the level sub-page. The level name comes from
        // getPlaceName on this bean and is kept as ppathName.
        ppath = levelListBeanEventBus.getPpath();
        ppathName = levelListBeanEventBus.getPlaceName();
        if (ppathName.equals("")) {
            mTvLevelListSelected.setText(getString(R.string.patrol_patrol_all));
        } else {
            mTvLevelListSelected.setText(ppathName);
        }
    }

    /**
     * 不同的能耗界面，点击筛选传回界面数据
     */
    @Subscribe
    public void everyToThisFilter(ElectricityToEnergyFilterBean everyToThisFilterBus) {
        // Sent by an energy screen when its filter opens. It sets type, loads that type's labels
        // and then overwrites every field and button with that screen's current filter, so the
        // panel reflects its state.
        type = everyToThisFilterBus.getType();
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            loadLableList(type);
        }
        // The three mode strings are read here and applied to the buttons at the end of the
        // method, after the other fields are set.
        String meterMode = everyToThisFilterBus.getMeterModeId();
        String computePriceType = everyToThisFilterBus.getPriceClass();
        String payMode = everyToThisFilterBus.getPayId();
        placeId = everyToThisFilterBus.getPlaceId();
        ppath = everyToThisFilterBus.getPpath();
        placeName = everyToThisFilterBus.getPlaceName();
        ppathName = everyToThisFilterBus.getPpathName();
        // TextUtils.isEmpty treats both null and "" as "all", unlike the equals("") checks in the
        // location and level subscribers.
        if (TextUtils.isEmpty(placeName)) {
            mLocationSelected.setText(getString(R.string.patrol_patrol_all));
        } else {
            mLocationSelected.setText(placeName);
        }
        if (TextUtils.isEmpty(ppathName)) {
            mTvLevelListSelected.setText(getString(R.string.patrol_patrol_all));
        } else {
            mTvLevelListSelected.setText(ppathName);
        }
        // 设置标签是否选中
        lableId = everyToThisFilterBus.getLableId();
        lableName = everyToThisFilterBus.getLableName();

        // Runs after loadLableList, so the id is matched against the freshly loaded labels of this
        // type. The rule is the same as in initViews: default to 0, and the last matching id wins.
        lableAdapter.setSelectedPosition(0);
        for (int i = 0; i < lableList.size(); i++) {
            if (lableId.equals(lableList.get(i).getId())) {
                lableAdapter.setSelectedPosition(i);
                lableAdapter.notifyDataSetChanged();
            }
        }
        lableAdapter.notifyDataSetChanged();
        // 标签名称为空
        if (TextUtils.isEmpty(lableName)) {
            mTvLableSelected.setText(getString(R.string.patrol_patrol_all));
        }
        // 标签名称不为空
        else {
            mTvLableSelected.setText(lableName);
        }
        // 录入时间选则结果
        dataInputStartTime = everyToThisFilterBus.getDataInputStartTime();
        dataInputEndTime = everyToThisFilterBus.getDataInputEndTime();
        // The incoming times are timestamps. They are copied into the stamp fields before being
        // turned into display dates below, so confirm can send them back unchanged.
        startTimeToStamp = dataInputStartTime;
        endTimeToStamp = dataInputEndTime;
        dataInputStatusId = everyToThisFilterBus.getDataInputStatusId();
        dataInputStatusName = everyToThisFilterBus.getDataInputStatusName();
        // Only non-empty values are converted; an empty time stays empty, so the "all" text is
        // chosen below.
        if (!TextUtils.isEmpty(dataInputStartTime)) {
            dataInputStartTime = DateUtils.timeStamp2Date(dataInputStartTime);
        }
        if (!TextUtils.isEmpty(dataInputEndTime)) {
            dataInputEndTime = DateUtils.timeStamp2Date(dataInputEndTime);
        }
        // 录入时间为空
        if (TextUtils.isEmpty(dataInputStartTime) && TextUtils.isEmpty(dataInputEndTime)) {
            mTvDataInputSelected.setText(getString(R.string.patrol_patrol_all));
        }
        // 录入时间不为空
        if (!TextUtils.isEmpty(dataInputStartTime) || !TextUtils.isEmpty(dataInputEndTime)) {
            mTvDataInputSelected.setText(dataInputStartTime + "-" + dataInputEndTime);
        }
        // 是否录入为空
        if (TextUtils.isEmpty(dataInputStatusName)) {
            mTvHaveDataSelected.setVisibility(View.GONE);
        }
        // 是否录入不为空
        else {
            mTvHaveDataSelected.setVisibility(View.VISIBLE);
            mTvHaveDataSelected.setText(dataInputStatusName);
        }

        // 抄表模式
        if (meterMode.equals("0")) {
            // Only "0", "1" and "2" are recognised. Any other string leaves meterModeId and the
            // buttons as they were.
            updateMeterModeButtons(0);
        } else if (meterMode.equals("1")) {
            updateMeterModeButtons(1);
        } else if (meterMode.equals("2")) {
            updateMeterModeButtons(2);
        }
        // "0" to "3" map straight onto indexes 0 to 3. Unknown values keep the previous
        // priceClass.
        if (computePriceType.equals("0")) {
            updatePriceClassButtons(0);
        } else if (computePriceType.equals("1")) {
            updatePriceClassButtons(1);
        } else if (computePriceType.equals("2")) {
            updatePriceClassButtons(2);
        } else if (computePriceType.equals("3")) {
            updatePriceClassButtons(3);
        }
        // This is the reverse of updatePayButtons: "" gives index 0, "1" gives index 1 and "0"
        // gives index 2.
        if (payMode.equals("")) {
            updatePayButtons(0);
        } else if (payMode.equals("1")) {
            updatePayButtons(1);
        } else if (payMode.equals("0")) {
            updatePayButtons(2);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than when the view is destroyed keeps the subscribers
        // alive while a sub-page replaces this fragment's view, so its result still arrives.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created in onCreateView together with the EventBus registration; SendMessageRunnable posts
     * to it from a background thread.
     */
    UpdateHandler handler;

    /**
     * Repaints the data-entry texts from the fields on the handler's thread. It is reached from
     * dataInputShowBus through SendMessageRunnable.
     */
    class UpdateHandler extends Handler {

        public UpdateHandler() {
            super();
        }

        /**
         * Lets a caller choose the looper explicitly; this fragment only uses the no-argument
         * constructor.
         */
        public UpdateHandler(Looper L) {
            super(L);
        }

        // 子类必须重写此方法接受数据
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            // 录入时间为空
            if (TextUtils.isEmpty(dataInputStartTime) && TextUtils.isEmpty(dataInputEndTime)) {
                // These are the same complementary checks as in initViews: the "all" text when
                // both times are empty, otherwise "start-end".
                mTvDataInputSelected.setText(getString(R.string.patrol_patrol_all));
            }
            // 录入时间不为空
            if (!TextUtils.isEmpty(dataInputStartTime) || !TextUtils.isEmpty(dataInputEndTime)) {
                mTvDataInputSelected.setText(dataInputStartTime + "-" + dataInputEndTime);
            }
            // 是否录入为空
            if (TextUtils.isEmpty(dataInputStatusName)) {
                mTvHaveDataSelected.setVisibility(View.GONE);
            }
            // 是否录入不为空
            else {
                mTvHaveDataSelected.setVisibility(View.VISIBLE);
                mTvHaveDataSelected.setText(dataInputStatusName);
            }
        }
    }

    /**
     * Runs on a plain new thread and only sends an empty message, so the view update in
     * UpdateHandler happens on the handler's own thread, not on the thread that started it.
     */
    class SendMessageRunnable implements Runnable {

        @Override
        public void run() {
            // The what value 0 is not checked; any message triggers the same repaint.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 跳转地点选择
     */
    private void showLocationSelect() {
        // Opens the place picker in the drawer container; it reports back through
        // LocationBeanEventBus to locationShowBus.
        FilterLocationSelectFragment filterLocationSelectFragment = new FilterLocationSelectFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is attached empty; no current selection is passed to the picker.
        filterLocationSelectFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Sets enter, exit, pop-enter and pop-exit animations, so the sub-page slides in from the
        // right and slides back out when popped.
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        // replace removes this fragment from drawer_content. With addToBackStack, back returns to
        // it, and its view is inflated again through onCreateView.
        transaction.replace(R.id.drawer_content, filterLocationSelectFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity has saved its state, at the cost
        // of this transaction not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 跳转层级选择
     */
    private void showLevelListSelect() {
        // Opens the level picker with no arguments; the result comes back through
        // levelListShowBus.
        FilterLevelListSelectFragment filterLevelListSelectFragment = new FilterLevelListSelectFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.drawer_content, filterLevelListSelectFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 录入时间跳转
     */
    private void showDataInputSelect() {
        // Opens the data-entry picker with the current choices preset; the result returns through
        // dataInputShowBus.
        Fragment dataInputSelectFragment = new FilterDataInputFragment();
        Bundle bundle = new Bundle();
        // The display dates are passed, not the stamp fields, together with the current status id.
        bundle.putString("startTime", dataInputStartTime);
        bundle.putString("endTime", dataInputEndTime);
        bundle.putString("statusId", dataInputStatusId);
        dataInputSelectFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.drawer_content, dataInputSelectFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 拿到录入时间的选择结果
     */
    @Subscribe
    public void dataInputShowBus(DataInputBeanEventBus dataInputBeanEventBus) {
        // The picker sends both display dates and timestamps, so no conversion is done here,
        // unlike in everyToThisFilter.
        dataInputStartTime = dataInputBeanEventBus.getStartTime();
        dataInputEndTime = dataInputBeanEventBus.getEndTime();
        startTimeToStamp = dataInputBeanEventBus.getStartTimeToStamp();
        endTimeToStamp = dataInputBeanEventBus.getEndTimeToStamp();
        dataInputStatusId = dataInputBeanEventBus.getDataInputStatus();
        dataInputStatusName = dataInputBeanEventBus.getDataInputStatusName();
        // The view is not updated directly; the repaint is sent through SendMessageRunnable and
        // the handler, which runs on the thread that created it in onCreateView.
        SendMessageRunnable runnable = new SendMessageRunnable();
        new Thread(runnable).start();
    }

    /**
     * Handles the buttons bound by ButterKnife. The confirm case deliberately falls through into
     * the back case so that the drawer closes after posting.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_reset, R.id.iv_back, R.id.rl_data_control, R.id.rl_level_list, R.id.rl_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 按下确定键
                // type picks the bean class; all four beans carry the same thirteen fields. A type
                // outside 1 to 4 posts nothing before the drawer closes.
                switch (type) {
                    // 电
                    case 1:
                        ElectricityFilterBean electricityFilterBean = new ElectricityFilterBean();
                        electricityFilterBean.setMeterModeId(meterModeId); // 抄表模式
                        electricityFilterBean.setPriceClass(priceClass);// 计价类型
                        electricityFilterBean.setPayId(payId);// 是否预付费
                        electricityFilterBean.setPlaceId(placeId); // 地点
                        electricityFilterBean.setPlaceName(placeName);
                        electricityFilterBean.setPpath(ppath); // 层级
                        electricityFilterBean.setPpathName(ppathName);
                        electricityFilterBean.setLableId(lableId); // 标签id
                        electricityFilterBean.setLableName(lableName); // 标签名称
                        // The stamp fields, not the display dates, are what the receiving screen
                        // gets as its time range.
                        electricityFilterBean.setDataInputStartTime(startTimeToStamp); // 开始时间戳
                        electricityFilterBean.setDataInputEndTime(endTimeToStamp); // 结束时间戳
                        electricityFilterBean.setDataInputStatusId(dataInputStatusId); // 是否录入ID
                        electricityFilterBean.setDataInputStatusName(dataInputStatusName); // 是否录入名称
                        EventBus.getDefault().post(electricityFilterBean);
                        break;
                    // 水
                    case 2:
                        WaterFilterBean waterFilterBean = new WaterFilterBean();
                        waterFilterBean.setMeterModeId(meterModeId);
                        waterFilterBean.setPriceClass(priceClass);
                        waterFilterBean.setPayId(payId);
                        waterFilterBean.setPlaceId(placeId);
                        waterFilterBean.setPlaceName(placeName);
                        waterFilterBean.setPpath(ppath);
                        waterFilterBean.setPpathName(ppathName);
                        waterFilterBean.setLableId(lableId);
                        waterFilterBean.setLableName(lableName);
                        waterFilterBean.setDataInputStartTime(startTimeToStamp);
                        waterFilterBean.setDataInputEndTime(endTimeToStamp);
                        waterFilterBean.setDataInputStatusId(dataInputStatusId);
                        waterFilterBean.setDataInputStatusName(dataInputStatusName);
                        EventBus.getDefault().post(waterFilterBean);
                        break;
                    // 燃气
                    case 3:
                        GasFilterBean gasFilterBean = new GasFilterBean();
                        gasFilterBean.setMeterModeId(meterModeId);
                        gasFilterBean.setPriceClass(priceClass);
                        gasFilterBean.setPayId(payId);
                        gasFilterBean.setPlaceId(placeId);
                        gasFilterBean.setPlaceName(placeName);
                        gasFilterBean.setPpath(ppath);
                        gasFilterBean.setPpathName(ppathName);
                        gasFilterBean.setLableId(lableId);
                        gasFilterBean.setLableName(lableName);
                        gasFilterBean.setDataInputStartTime(startTimeToStamp);
                        gasFilterBean.setDataInputEndTime(endTimeToStamp);
                        gasFilterBean.setDataInputStatusId(dataInputStatusId);
                        gasFilterBean.setDataInputStatusName(dataInputStatusName);
                        EventBus.getDefault().post(gasFilterBean);
                        break;
                    // 热力
                    case 4:
                        HeatFilterBean heatFilterBean = new HeatFilterBean();
                        heatFilterBean.setMeterModeId(meterModeId);
                        heatFilterBean.setPriceClass(priceClass);
                        heatFilterBean.setPayId(payId);
                        heatFilterBean.setPlaceId(placeId);
                        heatFilterBean.setPlaceName(placeName);
                        heatFilterBean.setPpath(ppath);
                        heatFilterBean.setPpathName(ppathName);
                        heatFilterBean.setLableId(lableId);
                        heatFilterBean.setLableName(lableName);
                        heatFilterBean.setDataInputStartTime(startTimeToStamp);
                        heatFilterBean.setDataInputEndTime(endTimeToStamp);
                        heatFilterBean.setDataInputStatusId(dataInputStatusId);
                        heatFilterBean.setDataInputStatusName(dataInputStatusName);
                        EventBus.getDefault().post(heatFilterBean);
                        break;
                }
                // 确定后继续向下执行，关闭抽屉
            case R.id.iv_back: // 按下返回键
                // Reached both from back and from confirm through the fall-through; this only
                // closes the drawer and leaves the fields unchanged.
                drawerLayout.closeDrawer(drawerContent);
                break;
            // Returns every choice to "all". The update*Buttons calls already set the three mode
            // fields, so the explicit assignments that follow repeat those values.
            case R.id.btn_reset: // 按下重置按钮
                updateMeterModeButtons(0);
                updatePriceClassButtons(0);
                updatePayButtons(0);
                meterModeId = "0";
                priceClass = "0";
                payId = "";
                placeId = "";
                ppath = "";
                // After reset, the place and level names hold the "all" text itself rather than
                // "". initViews then writes that text into the views, because it is not empty.
                placeName = getString(R.string.patrol_patrol_all);
                ppathName = getString(R.string.patrol_patrol_all);
                mLocationSelected.setText(getString(R.string.patrol_patrol_all));
                mTvLevelListSelected.setText(getString(R.string.patrol_patrol_all));
                lableId = "";
                lableName = "";
                mTvLableSelected.setText(getString(R.string.patrol_patrol_all));
                // Resetting the highlight to position 0 matches the default used when lableId
                // finds no entry.
                lableAdapter.setSelectedPosition(0);
                lableAdapter.notifyDataSetChanged();
                dataInputStartTime = "";
                dataInputEndTime = "";
                startTimeToStamp = "";
                endTimeToStamp = "";
                dataInputStatusId = "";
                dataInputStatusName = "";
                mTvDataInputSelected.setText(getString(R.string.patrol_patrol_all));
                // Clearing dataInputStatusName pairs with hiding this view, the same rule
                // initViews uses for an empty status.
                mTvHaveDataSelected.setVisibility(View.GONE);
                break;
            // Each of these three rows opens a sub-page in the drawer container.
            case R.id.rl_location: // 地点选择
                showLocationSelect();
                break;
            case R.id.rl_level_list: // 层级选择
                showLevelListSelect();
                break;
            case R.id.rl_data_control: // 录入时间
                showDataInputSelect();
                break;
        }
    }

    /**
     * Network callbacks from ResponseCallback; the three failure paths each just dismiss the
     * progress dialog.
     */
    @Override
    public void onError(NetResultEntity result) {
        finishDialog();
    }

    @Override
    public void onFailure(String e) {
        finishDialog();
    }

    /**
     * A successful response is ignored, and the dialog is not closed on this path.
     */
    @Override
    public void onComplete(String connent) {
    }

    @Override
    public void onException() {
        finishDialog();
    }
}
