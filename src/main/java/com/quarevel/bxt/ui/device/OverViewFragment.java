/*
 * Shows one device's overview. Once the view is created, it requests the device details for the
 * deviceId argument and fills in the basic info, the extra parameters, the photos, the managers
 * and the service vendor. It then chains a second request for operation readings, which fills in
 * today's tips, the latest record and a bar chart. The firstLoad flag decides whether an operation
 * response rebuilds that whole section and the parameter option list, or only refreshes the
 * parameter picked from the bottom wheel. A DeviceUpdateBean event clears the appended rows and
 * lists and reruns both requests, and an NFC-reading activity's result starts the bind request.
 */
package com.quarevel.bxt.ui.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceManagePeopleAdapter;
import com.quarevel.bxt.adapter.DevicePhotoAdapter;
import com.quarevel.bxt.bean.BarChartEntity;
import com.quarevel.bxt.bean.CallPhoneEvent;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.bean.OperationLastBean;
import com.quarevel.bxt.entity.DeviceConEntity;
import com.quarevel.bxt.entity.DeviceOperationConEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.RepairMaintenanceNFCActivity;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.wheelviewutil.BottomWheelPopup;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.BarChart;
import com.quarevel.bxt.widgets.BarChart2;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyGridView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备概览Fragment
 */
public class OverViewFragment extends BaseFragment {

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_num)
    TextView mTvDeviceNum;
    @BindView(R.id.tv_now_state)
    TextView mTvNowState;
    @BindView(R.id.tv_device_standard)
    TextView mTvDeviceStandard;
    @BindView(R.id.tv_device_property)
    TextView mTvDeviceProperty;
    @BindView(R.id.tv_device_class)
    TextView mTvDeviceClass;
    @BindView(R.id.tv_arrow_icon)
    TextView mTvArrowIcon;
    /**
     * Collapsible block of extra basic info. setBaseInfoVisible shows or hides it and swaps the
     * arrow icon on mTvArrowIcon.
     */
    @BindView(R.id.ll_base_info_more)
    LinearLayout mLlBaseInfoMore;
    @BindView(R.id.tv_device_location)
    TextView mTvDeviceLocation;
    @BindView(R.id.tv_start_use_time)
    TextView mTvStartUseTime;
    @BindView(R.id.tv_service_area)
    TextView mTvServiceArea;
    @BindView(R.id.tv_purchase_price)
    TextView mTvPurchasePrice;
    @BindView(R.id.tv_deprecition_years)
    TextView mTvDeprecitionYears;
    @BindView(R.id.tv_canzhilv)
    TextView mTvCanzhilv;
    @BindView(R.id.tv_quality_over_time)
    TextView mTvQualityOverTime;
    @BindView(R.id.tv_quality_model)
    TextView mTvQualityModel;
    @BindView(R.id.tv_device_level)
    TextView mTvDeviceLevel;
    @BindView(R.id.tv_bind_state)
    TextView mTvBindState;
    /**
     * Horizontal one-row photo strip whose width and columns are set in setupPhotoGrid from the
     * photo count.
     */
    @BindView(R.id.mGrid)
    MyGridView mGrid;
    @BindView(R.id.iv_arr)
    ImageView mIvArr;
    @BindView(R.id.ll_device_photo)
    LinearLayout mLlDevicePhoto;
    @BindView(R.id.lv_people)
    IndexListView mLvPeople;
    @BindView(R.id.tv_service_shop_name)
    TextView mTvServiceShopName;
    @BindView(R.id.tv_shop_phone)
    TextView mTvShopPhone;
    @BindView(R.id.tv_record_people)
    TextView mTvRecordPeople;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_display)
    TextView mTvDisplay;
    /**
     * Shows the title of the parameter currently displayed. Tapping it opens the bottom wheel
     * built from operationList.
     */
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.chart2)
    BarChart2 mChart2;
    @BindView(R.id.ll_today)
    LinearLayout mLlToday;
    @BindView(R.id.ll_recently_record)
    LinearLayout mLlRecentlyRecord;
    @BindView(R.id.ll_service_business)
    LinearLayout mLlServiceBusiness;
    @BindView(R.id.ll_base_parameter)
    LinearLayout mLlBaseParameter;
    @BindView(R.id.rl_is_bind_nfc)
    RelativeLayout mRlIsBindNfc;
    /**
     * Hidden and shown together with mRlIsBindNfc, so it follows the same permission check.
     */
    @BindView(R.id.bind_view)
    View mBindView;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_chart_unit)
    TextView mTvChartUnit;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.rl_chart_unit)
    RelativeLayout mRlChartUnit;
    @BindView(R.id.mScrollView)
    ScrollView mSvAll;
    /**
     * Visible only when the device's is_offline value is "2". Tapping it opens the offline log for
     * passedDeviceId.
     */
    @BindView(R.id.tv_offline_exception)
    TextView mTvOfflineException;
    /**
     * Today's tip TextViews are appended here on a first load. onEventMainThread empties it before
     * a reload so rows are not duplicated.
     */
    @BindView(R.id.ll_add_view)
    LinearLayout mLlAddView;
    /**
     * One BaseParameterLinearView per base parameter is appended here. It is emptied on reload for
     * the same reason as mLlAddView.
     */
    @BindView(R.id.ll_add_view1)
    LinearLayout mLlAddView1;
    @BindView(R.id.photo_pic)
    View mPhotoPic;

    private DevicePhotoAdapter imageAdapter;
    private DeviceManagePeopleAdapter peopleAdapter;
    /**
     * Photo URLs in the same order as the grid items, so a tapped grid position indexes straight
     * into this array.
     */
    private String[] picUrls = null;
    private String[] picTitles = null;
    private List<String> picList = new ArrayList<>();
    /**
     * True means the next operation response rebuilds the tips, latest record, chart and option
     * list. False means it only refreshes the entry matching selectedParamId. It is reset to true
     * on each device reload and set to false when a wheel option is picked.
     */
    private boolean firstLoad = true;
    /**
     * Wheel options (parameter id and title) built from operation_last on a first load. It is
     * cleared only by onEventMainThread, which keeps one set of options per load.
     */
    private ArrayList<OperationLastBean> operationList = new ArrayList<>();
    /**
     * Parameter id sent with the operation request. It is empty until the user picks an option, so
     * the first request asks without a parameter id.
     */
    private String selectedParamId = "";
    /**
     * Set from the device response and used as the device id in the NFC bind request. It stays
     * null until the first device load succeeds.
     */
    public String entityId;
    public String deviceName;
    /**
     * Read from the "deviceId" argument in onCreateView. It is used for both requests and the
     * offline-log screen.
     */
    private String passedDeviceId = "";
    private String isOffline = "";
    private String isWulian = "";

    /**
     * Loading starts from onCreateView instead, so nothing happens here.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * mContext is not used. The arguments must contain "deviceId", which onCreateView reads with
     * getArguments, so callers need to pass a non-null bundle.
     */
    public static OverViewFragment newInstance(Context mContext, Bundle fragArgs) {
        OverViewFragment f = new OverViewFragment();
        f.setArguments(fragArgs);
        return f;
    }

    /**
     * Lays the photos out in a single row by making the column count equal to the photo count and
     * the grid as wide as all columns. For example, 3 photos at density 2.0 give a width of 3 *
     * 104 * 2 = 624 px with 200 px columns. The 4 dp per column is slack for spacing. NO_STRETCH
     * keeps columns at exactly 100 dp instead of filling extra width.
     */
    private void setupPhotoGrid(List photoPic) {
        int numColumns = photoPic.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int gridviewWidth = (int) (numColumns * (100 + 4) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mGrid.setLayoutParams(params);
        mGrid.setColumnWidth((int) (100 * density));
        // This value is in raw pixels, not dp, so the gap does not scale with density.
        mGrid.setHorizontalSpacing(5); // 间距
        mGrid.setStretchMode(GridView.NO_STRETCH);
        mGrid.setNumColumns(numColumns);
        imageAdapter = new DevicePhotoAdapter(getActivity(), photoPic);
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * Opens the picture browser at the tapped index with the whole URL and title arrays, so it can
     * page through all photos. picUrls is filled in deviceMessageCallback right after the grid is
     * set up, before any tap can happen.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", picUrls);
            intent.putExtra("titles", picTitles);
            startActivity(intent);
        }
    };

    Drawable arrowPullDownIcon;
    Drawable arrowNotSpreadIcon;
    /**
     * Starts true, so the first tap on the arrow expands the section. onClick passes this value to
     * setBaseInfoVisible, so each tap flips it.
     */
    boolean baseInfoHidden = true;
    private String permissionKeys;

    /**
     * setCompoundDrawables draws with each drawable's preset bounds, which is why
     * initPermissionAndDrawables sets them before this can run.
     */
    private void setBaseInfoVisible(boolean visible) {
        if (visible) {
            mTvArrowIcon.setCompoundDrawables(null, null, arrowPullDownIcon, null);
            mLlBaseInfoMore.setVisibility(View.VISIBLE);
            baseInfoHidden = false;
        } else {
            mTvArrowIcon.setCompoundDrawables(null, null, arrowNotSpreadIcon, null);
            mLlBaseInfoMore.setVisibility(View.GONE);
            baseInfoHidden = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root layout params are ignored. The fragment manager
        // attaches the returned view.
        View mContainerView = inflater.inflate(R.layout.frg_overview, null);
        // Unregistering happens only in onDestroy, so the instance stays registered when its view
        // is recreated. The check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        passedDeviceId = bundle.getString("deviceId");
        // Must run before initPermissionAndDrawables and loadDeviceMessage, because both write to
        // the bound views.
        ButterKnife.bind(this, mContainerView);

        initPermissionAndDrawables();

        loadDeviceMessage();
        return mContainerView;
    }

    /**
     * Reloads the whole screen when a device update is posted. Both callbacks append views and
     * options rather than replacing them, so the containers and lists are emptied and firstLoad is
     * restored first; otherwise rows and wheel options would be duplicated.
     */
    @Subscribe
    public void onEventMainThread(DeviceUpdateBean msg) {
        mLlAddView1.removeAllViews();
        mLlAddView.removeAllViews();
        picList.clear();
        operationList.clear();
        firstLoad = true;
        loadDeviceMessage();
    }

    private void initPermissionAndDrawables() {
        // Permission codes come from the shared-preferences store "fendian_all_infor" with an
        // empty default. A missing code hides the NFC row and its divider.
        permissionKeys = SpUtils.getValue(getActivity(), "fendian_all_infor", "permission_keys", "");
        //20400 绑定nfc码
        if (permissionKeys == null || !StatusCodeChecker.getInstance().isHave(permissionKeys, "20400")) {
            mRlIsBindNfc.setVisibility(View.GONE);
            mBindView.setVisibility(View.GONE);
        } else {
            mRlIsBindNfc.setVisibility(View.VISIBLE);
            mBindView.setVisibility(View.VISIBLE);
        }

        arrowNotSpreadIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.patrol_not_spread);
        arrowPullDownIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.patrol_pull_down);
        // Both icons get the pull-down icon's minimum size, so swapping them in setBaseInfoVisible
        // keeps the same size and the text does not shift.
        arrowNotSpreadIcon.setBounds(0, 0, arrowPullDownIcon.getMinimumWidth(), arrowPullDownIcon.getMinimumHeight());
        arrowPullDownIcon.setBounds(0, 0, arrowPullDownIcon.getMinimumWidth(), arrowPullDownIcon.getMinimumHeight());
    }

    @OnClick({R.id.tv_arrow_icon, R.id.tv_choose, R.id.rl_is_bind_nfc, R.id.tv_offline_exception})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_offline_exception:
                Intent intent1 = new Intent(getActivity(), DeviceOfflineAbnormalLogActivity.class);
                intent1.putExtra("deviceId", passedDeviceId);
                startActivity(intent1);
                break;
            case R.id.rl_is_bind_nfc:
                Intent intent = new Intent(getActivity(), RepairMaintenanceNFCActivity.class);
                intent.putExtra("wayType", "7");
                // The result is handled in onActivityResult, which dispatches on the result code
                // rather than on this request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_choose:
                // Finds the position of the current parameter so the wheel opens on it. If nothing
                // matches, such as when selectedParamId is still empty, it stays 0. With ids [a,
                // b, c] and "b" selected, index becomes 1.
                int index = 0;
                for (int i = 0; i < operationList.size(); i++) {
                    if (selectedParamId.equals(operationList.get(i).getId())) {
                        index = i;
                    }
                }

                BottomWheelPopup.alertBottomWheelOption(getActivity(), operationList, index, new BottomWheelPopup.OptionClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Setting firstLoad to false before the request makes operationCallback
                        // update only the chosen parameter. Without it, tips and wheel options
                        // would be appended again.
                        firstLoad = false;
                        selectedParamId = operationList.get(position).getId();
                        loadOperationCon(passedDeviceId, selectedParamId);
                    }
                });
                break;
            case R.id.tv_arrow_icon:
                setBaseInfoVisible(baseInfoHidden);
                break;
        }
    }

    /**
     * Resolves an img src as an integer resource id and sizes the drawable to 20x20 dp. It only
     * works with the src values written by appendIconTag.
     */
    public Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                drawable = getResources().getDrawable(Integer.parseInt(source));
                drawable.setBounds(0, 0,
                        DensityUtils.dip2px(getActivity(), 20.0f),
                        DensityUtils.dip2px(getActivity(), 20.0f));
                return drawable;
            }
        };
        return imgGetter;
    }

    /**
     * Appends an img tag whose src is the decimal resource id of device_wulian, which
     * getImageGetterInstance parses back into that drawable.
     */
    private String appendIconTag(String desc) {
        return desc + "<img src='" + R.mipmap.device_wulian + "'/>";
    }

    /**
     * Handles the device-detail response. On success it fills the screen and then chains
     * loadOperationCon without dismissing the loading dialog. Every other path ends with
     * finishDialog.
     */
    private ResponseCallback deviceMessageCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            if (TextUtils.isEmpty(response)) {
                finishDialog();
                return;
            }
            Gson gson = new Gson();
            DeviceConEntity entity = gson.fromJson(response, DeviceConEntity.class);
            if (entity.getData().isEmpty()) {
                finishDialog();
                return;
            }

            // Only the first element of data is used; an empty list leaves the screen as it was.
            List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> base_params_json = entity.getData().get(0).getBase_params_json();
            List<DeviceConEntity.DataEntity.PicArrEntity> photoPic = entity.getData().get(0).getPic_arr();
            List<DeviceConEntity.DataEntity.ControlUsersArrEntity> controlPeople = entity.getData().get(0).getControl_users_arr();
            isOffline = entity.getData().get(0).getIs_offline();
            // An is_offline value of "2" shows the entry to the offline log. Any other value,
            // including null, hides it.
            if ("2".equals(isOffline)) {
                mTvOfflineException.setVisibility(View.VISIBLE);
            } else {
                mTvOfflineException.setVisibility(View.GONE);
            }
            isWulian = entity.getData().get(0).getIs_wulian();
            // When is_wulian is "2", the name is shown as HTML with the device_wulian icon after
            // it. The name is HTML-encoded first, so characters such as < or & in it are shown as
            // text instead of being parsed as markup.
            if (isWulian.equals("2")) {
                mTvDeviceName.setText(Html.fromHtml(appendIconTag(TextUtils.htmlEncode(entity.getData().get(0).getName())), getImageGetterInstance(), null));
            } else {
                mTvDeviceName.setText(entity.getData().get(0).getName());
            }
            mTvDeviceNum.setText(entity.getData().get(0).getCode_number());
            mTvNowState.setText(entity.getData().get(0).getDevice_current_states_names());
            mTvDeviceStandard.setText(entity.getData().get(0).getUnit_name());
            mTvDeviceProperty.setText(entity.getData().get(0).getAttribute_name());
            mTvDeviceClass.setText(entity.getData().get(0).getTrue_type_name());
            mTvDeviceLocation.setText(entity.getData().get(0).getPlace_true_name());
            mTvStartUseTime.setText(entity.getData().get(0).getStart_time_name());
            mTvServiceArea.setText(entity.getData().get(0).getServer_area());
            // The unit suffixes are appended to the raw strings, for example a price of "1200"
            // shows as "1200元" and a residual rate of "5" shows as "5%".
            mTvPurchasePrice.setText(entity.getData().get(0).getProcurement_price() + "元");
            mTvDeprecitionYears.setText(entity.getData().get(0).getPeriod_of_depreciation() + "年");
            mTvCanzhilv.setText(entity.getData().get(0).getResidual_rate() + "%");
            mTvQualityOverTime.setText(entity.getData().get(0).getExpire_time_name());
            mTvQualityModel.setText(entity.getData().get(0).getModel_number());
            mTvDeviceLevel.setText(entity.getData().get(0).getDevice_level_name());

            // Kept in fields so the NFC bind request and callers of this fragment can use the
            // loaded device's id, name and place.
            entityId = entity.getData().get(0).getId();
            deviceName = entity.getData().get(0).getName();
            placeId = entity.getData().get(0).getPlace_id();
            placeName = entity.getData().get(0).getPlace_true_name();
            if (base_params_json.size() > 0) {
                mLlBaseParameter.setVisibility(View.VISIBLE);
                for (int i = 0; i < base_params_json.size(); i++) {
                    BaseParameterLinearView baseParameterView = new BaseParameterLinearView(getActivity());
                    // Content and unit are joined with no separator, for example content "220" and
                    // unit "V" show as "220V".
                    baseParameterView.setData(base_params_json.get(i).getTitle(), base_params_json.get(i).getContent() + base_params_json.get(i).getUnit());
                    mLlAddView1.addView(baseParameterView);
                }
            } else {
                mLlBaseParameter.setVisibility(View.GONE);
            }
            // An empty rfid shows the "未绑定" label and any other value shows "已绑定". bindNfcCallback
            // sets the latter after a successful bind.
            if (TextUtils.isEmpty(entity.getData().get(0).getRfid())) {
                mTvBindState.setText("未绑定");
            } else {
                mTvBindState.setText("已绑定");
            }
            if (photoPic.size() > 0) {
                mLlDevicePhoto.setVisibility(View.VISIBLE);
                setupPhotoGrid(photoPic);
                mPhotoPic.setVisibility(View.VISIBLE);
            } else {
                mLlDevicePhoto.setVisibility(View.GONE);
                mPhotoPic.setVisibility(View.GONE);
            }
            peopleAdapter = new DeviceManagePeopleAdapter(getActivity(), controlPeople);
            mLvPeople.setAdapter(peopleAdapter);
            // The service business section is hidden when there is no factory info, or when both the
            // factory name and the phone are empty.
            if (entity.getData().get(0).getFactory_info() == null || (TextUtils.isEmpty(entity.getData().get(0).getFactory_info().getFactory_name())) && (TextUtils.isEmpty(entity.getData().get(0).getFactory_info().getMobile()))) {
                mLlServiceBusiness.setVisibility(View.GONE);
            } else {
                mLlServiceBusiness.setVisibility(View.VISIBLE);
                mTvServiceShopName.setText(entity.getData().get(0).getFactory_info().getFactory_name());
                mTvShopPhone.setText(entity.getData().get(0).getFactory_info().getMobile());
            }


            // Both arrays have one slot per photo, even when there are none, so the browser always
            // receives non-null arrays.
            picUrls = new String[photoPic.size()];
            picTitles = new String[photoPic.size()];
            if (photoPic.size() > 0) {
                for (int i = 0; i < photoPic.size(); i++) {
                    picList.add(photoPic.get(i).getPhoto_file());
                    picUrls[i] = photoPic.get(i).getPhoto_file();
                }
            }
            // The second request is only made after the device details have loaded. An empty
            // parameter id asks for the default operation data, and firstLoad is still true here,
            // so the response rebuilds the whole operation section.
            loadOperationCon(passedDeviceId, "");
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String failure) {
            finishDialog();
        }
    };

    public String placeId;
    public String placeName;

    private void loadDeviceMessage() {
        // This dialog is dismissed in operationCallback, after the chained operation request
        // completes, or in deviceMessageCallback when the device request does not succeed.
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().getDeviceMessage(getActivity(), passedDeviceId, deviceMessageCallback);
    }

    /**
     * Handles the operation response for both the first load and a parameter switch. It dismisses
     * the loading dialog first, so the dialog closes even when the response is empty.
     */
    private ResponseCallback operationCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            finishDialog();
            LogUtils.d("OverViewFragment", "Detail getDeviceOperationCon" + response);
            if (TextUtils.isEmpty(response))
                return;
            Gson gson = new Gson();
            DeviceOperationConEntity entity = gson.fromJson(response, DeviceOperationConEntity.class);
            List<DeviceOperationConEntity.DataEntity.OperationTipsEntity> operationTips = entity.getData().getOperation_tips();
            List<DeviceOperationConEntity.DataEntity.OperationLastEntity> operationLast = entity.getData().getOperation_last();
            List<DeviceOperationConEntity.DataEntity.OperationLatelyEntity> operationBar = entity.getData().getOperation_lately();

            if (firstLoad) {
                // Each tip becomes a styled TextView appended to mLlAddView. With no tips, the
                // today section is hidden.
                if (operationTips.size() > 0) {
                    mLlToday.setVisibility(View.VISIBLE);
                    for (int i = 0; i < operationTips.size(); i++) {
                        TextView textView = new TextView(getActivity());
                        textView.setTextAppearance(getActivity(), R.style.detail_value_text_style);
                        textView.setText(operationTips.get(i).getTitle());
                        mLlAddView.addView(textView);
                    }
                } else {
                    mLlToday.setVisibility(View.GONE);
                }

                if (operationLast.size() > 0) {
                    mLlRecentlyRecord.setVisibility(View.VISIBLE);
                    mRlChartUnit.setVisibility(View.VISIBLE);
                    // The first operation_last entry is shown as the latest record, and its title
                    // becomes the label on the chooser.
                    mTvRecordPeople.setText(operationLast.get(0).getOpt_name());
                    mTvTime.setText(operationLast.get(0).getCreate_time_name());
                    // The value is parsed as a double and reformatted with the default locale. The
                    // default NumberFormat groups digits and keeps at most three fraction digits,
                    // so "1234.5678" shows as "1,234.568" in an English locale.
                    mTvDisplay.setText(NumberFormat.getInstance().format(Double.parseDouble(operationLast.get(0).getDevice_param_value())));
                    mTvUnit.setText("单位：" + operationLast.get(0).getDevice_param_unit());
                    mTvChartUnit.setText(operationLast.get(0).getDevice_param_title() + "趋势：单位" + operationLast.get(0).getDevice_param_unit());
                    mTvChoose.setText(operationLast.get(0).getDevice_param_title());
                } else {
                    mLlRecentlyRecord.setVisibility(View.GONE);
                    mRlChartUnit.setVisibility(View.GONE);
                }

                // One bar is built per entry in operation_lately, labelled by its
                // create_time_name. The chart's limits come from the first operation_last entry
                // and are re-read on each pass with the same result. A blank min or max leaves 0.
                if (operationBar.size() > 0) {
                    mChart2.setVisibility(View.VISIBLE);
                    List<BarChartEntity> barChartData = new ArrayList<>();
                    float maxVal = 0f;
                    float minVal = 0f;
                    for (int i = 0; i < operationBar.size(); i++) {
                        float deviceParamValue = Float.parseFloat(operationBar.get(i).getDevice_param_value());
                        if (!TextUtils.isEmpty(operationLast.get(0).getMin_value())) {
                            minVal = Float.valueOf(operationLast.get(0).getMin_value());
                        }
                        if (!TextUtils.isEmpty(operationLast.get(0).getMax_value())) {
                            maxVal = Float.valueOf(operationLast.get(0).getMax_value());
                        }
                        barChartData.add(new BarChartEntity(operationBar.get(i).getCreate_time_name(), new Float[]{deviceParamValue}));
                    }
                    // Three colors and the max and min limits are passed to BarChart2, and
                    // startAnimation then draws the bars.
                    mChart2.setData(barChartData, new int[]{ContextCompat.getColor(getActivity(), R.color.blue_text), ContextCompat.getColor(getActivity(), R.color.red), ContextCompat.getColor(getActivity(), R.color.green)}, "", "", maxVal, minVal);
                    mChart2.startAnimation();
                } else {
                    mChart2.setVisibility(View.GONE);
                }
                // Builds the wheel options only on a first load, in operation_last order, so a
                // wheel position maps to the same index in operationList.
                for (int i = 0; i < operationLast.size(); i++) {
                    OperationLastBean bean = new OperationLastBean();
                    bean.setId(operationLast.get(i).getDevice_param_id());
                    bean.setName(operationLast.get(i).getDevice_param_title());
                    operationList.add(i, bean);
                }
            } else {
                // Only the operation_last entry whose parameter id equals selectedParamId updates
                // the record and labels. The chart uses the operation_lately series returned for
                // that requested parameter, with limits taken from the matching entry.
                for (int i = 0; i < operationLast.size(); i++) {
                    if (selectedParamId.equals(operationLast.get(i).getDevice_param_id())) {
                        mTvRecordPeople.setText(operationLast.get(i).getOpt_name());
                        mTvTime.setText(operationLast.get(i).getCreate_time_name());
                        mTvDisplay.setText(NumberFormat.getInstance().format(Double.parseDouble(operationLast.get(i).getDevice_param_value())));
                        mTvUnit.setText("单位：" + operationLast.get(i).getDevice_param_unit());
                        mTvChartUnit.setText(operationLast.get(i).getDevice_param_title() + "趋势：单位" + operationLast.get(i).getDevice_param_unit());
                        mTvChoose.setText(operationLast.get(i).getDevice_param_title());
                        if (operationBar.size() > 0) {
                            mChart2.setVisibility(View.VISIBLE);
                            List<BarChartEntity> barChartData = new ArrayList<>();
                            float maxVal = 0f;
                            float minVal = 0f;
                            for (int j = 0; j < operationBar.size(); j++) {
                                float deviceParamValue = Float.parseFloat(operationBar.get(j).getDevice_param_value());
                                // The limits are read from the selected operation_last
                                // entry.
                                if (!TextUtils.isEmpty(operationLast.get(i).getMin_value())) {
                                    minVal = Float.valueOf(operationLast.get(i).getMin_value());
                                }
                                if (!TextUtils.isEmpty(operationLast.get(i).getMax_value())) {
                                    maxVal = Float.valueOf(operationLast.get(i).getMax_value());
                                }
                                barChartData.add(new BarChartEntity(operationBar.get(j).getCreate_time_name(), new Float[]{deviceParamValue}));
                            }
                            mChart2.setData(barChartData, new int[]{ContextCompat.getColor(getActivity(), R.color.blue_text), ContextCompat.getColor(getActivity(), R.color.red), ContextCompat.getColor(getActivity(), R.color.green)}, "", "", maxVal, minVal);
                            mChart2.startAnimation();
                        } else {
                            mChart2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("OverViewFragment", "onError");
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("OverViewFragment", "onException");
            finishDialog();
        }

        @Override
        public void onFailure(String failure) {
            LogUtils.d("OverViewFragment", "onFailure");
            finishDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                String code = data.getStringExtra("content");
                ShopApi.getInstatnce().bindDeviceNfc(getActivity(), entityId, code, bindNfcCallback);
                break;
        }
    }

    /**
     * Shows the loading dialog, which operationCallback dismisses. selectedParamId here is the
     * parameter argument, not the field.
     */
    private void loadOperationCon(String deviceId, String selectedParamId) {
        createLoadingDialog(getActivity(), getString(R.string.loading));
        ShopApi.getInstatnce().getDeviceOperationCon(getActivity(), deviceId, selectedParamId, operationCallback);
    }

    /**
     * A returncode of "0" in the JSON response counts as bound and updates the bind label. Any
     * other code, or unparseable JSON, shows the failure toast. An empty response returns before
     * finishDialog runs.
     */
    private ResponseCallback bindNfcCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            if (TextUtils.isEmpty(response))
                return;
            try {
                JSONObject jsonObject = new JSONObject(response);
                String returnCode = jsonObject.getString("returncode");
                if ("0".equals(returnCode)) {
                    showToast("绑定成功");
                    mTvBindState.setText("已绑定");

                } else {
                    showToast("绑定失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("绑定失败");
            }
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            showToast("绑定失败");
        }

        @Override
        public void onException() {
            showToast("绑定失败");
        }

        @Override
        public void onFailure(String failure) {
            showToast("绑定失败");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCallPhone(CallPhoneEvent event) {
        UiUtils.popCallPhoneAlter(mSvAll, getActivity(), getActivity(), event.getPhoneNum(), event.getPhoneNum());
        UiUtils.makeWindowDark(getActivity());
    }
}
