/*
 * Shows a paged, filterable list of water meters (request type 2) and keeps its filter state in
 * step with other screens over EventBus. onCreateView inflates the layout once, then builds three
 * dropdown filter tabs and their listeners. A tab pick, a pull-to-refresh, a load-more or an
 * incoming WaterFilterBean sets the filter fields and pageIndex and calls requestEnergyList. The
 * response comes back through this fragment's ResponseCallback methods, which merge rows into
 * energyList and stop the list spinners. postFilterEvent broadcasts the current filters whenever a
 * tab changes or the page becomes visible.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter.UpdateCallback;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.ElectricityToEnergyFilterBean;
import com.quarevel.bxt.bean.Measurement;
import com.quarevel.bxt.bean.MeterListFilterBean;
import com.quarevel.bxt.bean.WaterFilterBean;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.MeasurementLevelEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewMeterMode;
import com.quarevel.bxt.widgets.ViewPayType;
import com.quarevel.bxt.widgets.ViewPrice1;
import com.quarevel.bxt.widgets.xlistview.XListView;
import com.quarevel.bxt.widgets.xlistview.XListView.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 水表列表页面
 */
public class WaterFragment extends BaseFragment implements OnClickListener, UpdateCallback,
        ResponseCallback, XListViewListener {
    /**
     * Dropdown tab bar whose tab indexes follow tabViews, so index 0 is meter mode, 1 is price and
     * 2 is pay type.
     */
    private ExpandTabView expandTabView;
    private ViewMeterMode meterModeView;
    private ViewPrice1 priceView;
    private ViewPayType payTypeView;

    private XListView listView;

    private EnergyMeterListAdapter listAdapter;

    /**
     * Backing list shared with listAdapter. onComplete fills it and notifies the adapter, while
     * onItemClick and update index into it.
     */
    private ArrayList<EnergyListEntity.DataEntity> energyList;

    private View rootView;

    private LinearLayout contentLayout;

    private RelativeLayout searchLayout;

    private String ppath = "";
    private List<Measurement> levelMeasurements;
    private List<Measurement> pathMeasurements;

    /**
     * Next page to request, counted from 1. Refresh and filter changes reset it, and onComplete
     * advances it after each page with data: after page 1 arrives it becomes 2, so load-more asks
     * for page 2.
     */
    private int pageIndex = 1;

    private int pageSize = 5;
    /**
     * Set by onComplete once a parsed response is handled, so lazyLoad stops issuing its own
     * request after that.
     */
    private boolean dataLoaded;

    private ArrayList<View> tabViews = new ArrayList<View>();

    private TextView selectText;

    /**
     * Current filter state. meterModeId and priceClass use "0", and payId uses the empty string,
     * for no selection; that is when a tab shows its default heading. The tab listeners and
     * waterFilter write these, requestEnergyList sends them and postFilterEvent broadcasts them.
     */
    private String meterModeId = "0";
    private String priceClass = "0";
    private String payId = "";
    private String placeId = "";
    private String placeName = "";
    private String ppathName = "";
    private String lableId = "";
    private String lableName = "";
    private String startTime = "";
    private String endTime = "";
    private String statusId = "";
    private String statusName = "";

    /**
     * Compares by reference, so only the exact view instances added in setupTabs match; returns -1
     * for any other view.
     */
    private int indexOfTab(View targetView) {
        int size = tabViews.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (tabViews.get(i) == targetView) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Calls onPressBack on the tab bar first, then retitles only when the view is a registered tab
     * and the title actually differs.
     */
    private void updateTabTitle(View tabView, String newTitle) {
        expandTabView.onPressBack();
        int index = indexOfTab(tabView);
        if (index >= 0 && !expandTabView.getTitle(index).equals(newTitle)) {
            expandTabView.setTitle(newTitle, index);
        }
    }

    /**
     * Walks the tree depth first, joining names with "-": a root "A" passed in as parentName with
     * child "B" and grandchild "C" yields paths "A-B" and "A-B-C". levelMeasurements keeps the
     * bare name, and pathMeasurements keeps the joined path.
     */
    private void addLevelMeasurements(List<BaseTreeBean> beans, String parentName) {
        for (BaseTreeBean bean : beans) {
            String path = parentName + "-" + bean.getName();
            levelMeasurements.add(new Measurement(bean.getId(), bean.getPid(), bean.getName(), bean
                    .getPpath()));
            pathMeasurements.add(new Measurement(bean.getId(), bean.getPid(), path, bean.getPpath()));
            if (bean.getLists() != null && bean.getLists().size() > 0) {
                addLevelMeasurements(bean.getLists(), path);
            }
        }
    }

    /**
     * 初始化视图
     */
    private void bindViews(View view) {
        // Registration happens once per fragment instance, because bindViews only runs when
        // rootView is first inflated; this pairs with the single unregister in onDestroy.
        EventBus.getDefault().register(this);
        selectText = (TextView) view.findViewById(R.id.tv_select);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_frg_background);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);

        expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
        // The listener is never removed, so every layout pass schedules a new 300 ms delayed
        // update that sizes the tab bar margins from the content width.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        contentLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                expandTabView.setMarginLayout(contentLayout.getWidth());
                            }
                        }, 300);
                    }
                });
        meterModeView = new ViewMeterMode(getActivity());
        priceView = new ViewPrice1(getActivity());
        payTypeView = new ViewPayType(getActivity());

        levelMeasurements = new ArrayList<Measurement>();
        pathMeasurements = new ArrayList<Measurement>();
        listView = (XListView) view.findViewById(R.id.lv_energy_list);
        energyList = new ArrayList<EnergyListEntity.DataEntity>();
        // The constant 2 matches the request type sent to the server. The callback routes
        // favourite toggles back to update.
        listAdapter = new EnergyMeterListAdapter(getActivity(), 2, energyList);
        listAdapter.setCallBack(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), EnergyRecordDetailActivity.class);
                // The click position is shifted down by one before indexing energyList, so the row
                // at position 1 opens element 0.
                intent.putExtra("id", energyList.get(position - 1).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        searchLayout.setOnClickListener(this);
    }

    /**
     * The titles must be added in the same order as tabViews, because ExpandTabView pairs them by
     * index.
     */
    private void setupTabs() {
        tabViews.add(meterModeView);
        tabViews.add(priceView);
        tabViews.add(payTypeView);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("抄表方式");
        titles.add("价格类型");
        titles.add("付费方式");
        expandTabView.setValue(titles, tabViews);
    }

    private void setupListeners() {
        meterModeView.setOnSelectListener(new ViewMeterMode.OnSelectListener() {

            @Override
            public void getValue(String showText, String value) {
                LogUtils.i("viewMeterMode", value);
                createLoadingDialog(getActivity(), getString(R.string.loading));
                // Each pick resets paging to page 1 so the reply replaces the list instead of
                // appending to it. The new filter is broadcast before the request goes out.
                pageIndex = 1;
                meterModeId = value;
                postFilterEvent();
                // "0" means no meter mode is chosen, so the tab falls back to its heading instead
                // of showing the option text.
                if (value.equals("0")) {
                    showText = "抄表方式";
                }
                updateTabTitle(meterModeView, showText);
                requestEnergyList();
            }
        });
        priceView.setOnSelectListener(new ViewPrice1.OnSelectListener() {

            @Override
            public void getValue(String showText, String value) {
                LogUtils.i("viewPrice", value);
                createLoadingDialog(getActivity(), getString(R.string.loading));
                pageIndex = 1;
                priceClass = value;
                postFilterEvent();
                if (value.equals("0")) {
                    showText = "价格类型";
                }
                updateTabTitle(priceView, showText);
                requestEnergyList();
            }
        });
        payTypeView.setOnSelectListener(new ViewPayType.OnSelectListener() {

            @Override
            public void getValue(String showText, String value) {
                LogUtils.i("viewPayType", value);
                createLoadingDialog(getActivity(), getString(R.string.loading));
                pageIndex = 1;
                payId = value;
                postFilterEvent();
                // Pay type uses the empty string, not "0", as its no-filter value.
                if (value.equals("")) {
                    showText = "付费方式";
                }
                updateTabTitle(payTypeView, showText);
                requestEnergyList();
            }
        });
        selectText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes any open dropdown, then asks listeners for the full filter screen with an
                // empty MeterListFilterBean.
                expandTabView.dissMissPop();
                EventBus.getDefault().post(new MeterListFilterBean());
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Cached labels are the raw label response string. When none is stored, labels are fetched
        // and labelListener broadcasts the filters once they arrive; otherwise the filters are
        // broadcast right away.
        String labelString = SpUtils.getValue(getActivity(), "energy", "energy_water_lable", "");
        if (TextUtils.isEmpty(labelString)) {
            requestLabelList();
        } else {
            postFilterEvent();
        }
    }

    @Override
    protected void lazyLoad() {
        // Guards against reloading on every lazy-load trigger once any response has been handled.
        if (dataLoaded) {
            return;
        }
        requestEnergyList();
        createLoadingDialog(getActivity(), getString(R.string.loading));
    }

    private void postFilterEvent() {
        ElectricityToEnergyFilterBean filterBean = new ElectricityToEnergyFilterBean();
        // Type 2 tags the event as coming from the water list.
        filterBean.setType(2);
        filterBean.setMeterModeId(meterModeId);
        filterBean.setPriceClass(priceClass);
        filterBean.setPayId(payId);
        filterBean.setPlaceId(placeId);
        filterBean.setPlaceName(placeName);
        filterBean.setPpath(ppath);
        filterBean.setPpathName(ppathName);
        filterBean.setLableId(lableId);
        filterBean.setLableName(lableName);
        filterBean.setDataInputStartTime(startTime);
        filterBean.setDataInputEndTime(endTime);
        filterBean.setDataInputStatusId(statusId);
        filterBean.setDataInputStatusName(statusName);
        EventBus.getDefault().post(filterBean);
    }

    private void requestEnergyList() {
        // Sends paging, the stored user and shop ids, type 2 and every filter field in a fixed
        // positional order. The empty string between ppath and payId is always sent blank. The
        // reply comes back to this fragment's onComplete.
        ShopApi.getInstatnce().GetEnergyList(
                getActivity(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", ""),
                String.valueOf(2),
                SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""),
                meterModeId, priceClass, placeId, ppath, "", payId, lableId, statusId, startTime,
                endTime, this);
    }

    private void requestLabelList() {
        // The reply goes to labelListener, not to this fragment's own callbacks.
        ShopApi.getInstatnce().lableList(getActivity(), String.valueOf(2), labelListener);
    }

    private void finishListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Both spinners are stopped because either a refresh or a load-more may have started the
        // request; the header then shows the time of the last reply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(dateFormat.format(new Date()));
    }

    /**
     * The context parameter is not used; only args are kept.
     */
    public static WaterFragment newInstance(Context context, Bundle args) {
        WaterFragment f = new WaterFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreations, so bindViews, setupTabs
        // and setupListeners run only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.energy_frg_layout, null);
            bindViews(rootView);
            setupTabs();
            setupListeners();
        } else {
            // A reused view still attached to its previous container must be detached first, since
            // an Android view can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_search) {
            expandTabView.dissMissPop();
            Intent intent = new Intent(getActivity(), SearchEnergyMeterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("WaterFragment", "the result string is " + result);
        // An empty reply only stops the spinners; the list and dataLoaded stay as they were.
        if (TextUtils.isEmpty(result)) {
            finishListLoading();
            finishDialog();
            return;
        }
        Gson gson = new Gson();
        EnergyListEntity energyListEntity = gson.fromJson(result, EnergyListEntity.class);
        // On return code "0" with data present, rows are merged. If data is null, nothing changes
        // and dataLoaded stays false.
        if (energyListEntity.getReturncode().equals("0")) {
            if (energyListEntity.getData() != null) {
                dataLoaded = true;
                List<EnergyListEntity.DataEntity> dataEntities = energyListEntity.getData();
                // Page 1 replaces the list, while later pages append: for example, a refresh drops
                // old rows and then adds the first 5.
                if (pageIndex == 1) {
                    energyList.clear();
                }
                energyList.addAll(dataEntities);
                listAdapter.notifyDataSetChanged();
                pageIndex++;
            }
        } else {
            // For code "002" on the first page the list is emptied so stale rows don't remain.
            // Other codes, or "002" on later pages, keep the current rows.
            if (energyListEntity.getReturncode().equals("002") && pageIndex == 1) {
                energyList.clear();
            }
            listAdapter.notifyDataSetChanged();
            dataLoaded = true;
        }
        finishListLoading();
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity netResultEntity) {
        // Every failure path only stops the spinners and dialog; pageIndex is left unchanged, so
        // the next load-more retries the same page.
        finishListLoading();
        finishDialog();
    }

    @Override
    public void onException() {
        finishListLoading();
        finishDialog();
    }

    @Override
    public void onFailure(String failation) {
        finishListLoading();
        finishDialog();
    }

    /**
     * Caches the label response so later onVisible calls skip the fetch. Failures only log, which
     * leaves the cache empty, so the next visibility tries again.
     */
    private ResponseCallback labelListener = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            LogUtils.d("WaterFragment", "getLableListener" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            SpUtils.putValue(getActivity(), "energy", "energy_water_lable", result);
            // Broadcasting after the cache write lets listeners read the stored labels.
            postFilterEvent();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("WaterFragment", "onError");
        }

        @Override
        public void onException() {
            LogUtils.d("WaterFragment", "onException");
        }

        @Override
        public void onFailure(String failation) {
            LogUtils.d("WaterFragment", "onFailure");
        }
    };

    /**
     * Flattens the measurement tree into both lists, with root names starting each path, then
     * reloads the energy list.
     */
    private ResponseCallback levelListener = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            LogUtils.d("WaterFragment", "getLevelList" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson responseGson = new Gson();
            MeasurementLevelEntity meMeasurementLevelEntity = responseGson.fromJson(result,
                    MeasurementLevelEntity.class);
            List<BaseTreeBean> beans = meMeasurementLevelEntity.getData();
            for (BaseTreeBean bean : beans) {
                levelMeasurements.add(new Measurement(bean.getId(), bean.getPid(), bean.getName(),
                        bean.getPpath()));
                pathMeasurements.add(new Measurement(bean.getId(), bean.getPid(), bean.getName(),
                        bean.getPpath()));
                if (bean.getLists() != null && bean.getLists().size() > 0) {
                    addLevelMeasurements(bean.getLists(), bean.getName());
                }
            }
            requestEnergyList();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("WaterFragment", "onError");
        }

        @Override
        public void onException() {
            LogUtils.d("WaterFragment", "onException");
        }

        @Override
        public void onFailure(String failation) {
            LogUtils.d("WaterFragment", "onFailure");
        }
    };

    @Override
    public void update(int position) {
        // Toggles the favourite flag between "0" and "1" in the local row; any other value stays
        // as it is, though the adapter is still refreshed.
        if (energyList.get(position).getIs_collect().equals("0")) {
            energyList.get(position).setIs_collect("1");
        } else if (energyList.get(position).getIs_collect().equals("1")) {
            energyList.get(position).setIs_collect("0");
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onComplete clear the list before adding the new rows.
        pageIndex = 1;
        requestEnergyList();
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as onComplete last advanced it.
        requestEnergyList();
    }

    /**
     * Replaces every filter field with values posted by another screen. It then retitles each tab
     * to match and reloads from page 1.
     */
    @Subscribe
    public void waterFilter(WaterFilterBean bean) {
        meterModeId = bean.getMeterModeId();
        priceClass = bean.getPriceClass();
        payId = bean.getPayId();
        placeId = bean.getPlaceId();
        ppath = bean.getPpath();
        placeName = bean.getPlaceName();
        ppathName = bean.getPpathName();
        lableId = bean.getLableId();
        lableName = bean.getLableName();
        startTime = bean.getDataInputStartTime();
        endTime = bean.getDataInputEndTime();
        statusId = bean.getDataInputStatusId();
        statusName = bean.getDataInputStatusName();
        // Ids outside the listed cases leave that tab's title unchanged.
        if (meterModeId.equals("0")) {
            updateTabTitle(meterModeView, "抄表方式");
        } else if (meterModeId.equals("1")) {
            updateTabTitle(meterModeView, ViewMeterMode.modeNames[1]);
        } else if (meterModeId.equals("2")) {
            updateTabTitle(meterModeView, ViewMeterMode.modeNames[2]);
        }
        if (priceClass.equals("0")) {
            updateTabTitle(priceView, "价格类型");
        } else if (priceClass.equals("1")) {
            updateTabTitle(priceView, ViewPrice1.OPTIONS[1]);
        } else if (priceClass.equals("2")) {
            updateTabTitle(priceView, ViewPrice1.OPTIONS[2]);
        } else if (priceClass.equals("3")) {
            updateTabTitle(priceView, ViewPrice1.OPTIONS[3]);
        }
        if (payId.equals("")) {
            updateTabTitle(payTypeView, "付费方式");
        } else if (payId.equals("1")) {
            updateTabTitle(payTypeView, ViewPayType.OPTIONS[1]);
        } else if (payId.equals("0")) {
            updateTabTitle(payTypeView, ViewPayType.OPTIONS[2]);
        }
        pageIndex = 1;
        createLoadingDialog(getActivity(), getString(R.string.loading));
        requestEnergyList();
    }
}
