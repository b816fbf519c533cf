/*
 * Shows a paged, pull-to-refresh list of energy meter entries for type code 4 and keeps that list
 * in step with a set of filters. Filter values come from three drop-down tab views or from a
 * HeatFilterBean received over EventBus. Each change stores the value in fields, resets to page 1
 * and calls requestEnergyList, whose result arrives in onComplete and fills energyList. The
 * current filter state is shared outward by posting an ElectricityToEnergyFilterBean. The view
 * tree is inflated once and cached, and the EventBus registration made in initViews is undone in
 * onDestroy.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.ElectricityToEnergyFilterBean;
import com.quarevel.bxt.bean.HeatFilterBean;
import com.quarevel.bxt.bean.Measurement;
import com.quarevel.bxt.bean.MeterListFilterBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, adapter update callback, network callback for the list request
 * and pull-refresh listener, so all four kinds of event land on this one instance and share its
 * fields.
 */
public class HeatFragment extends BaseFragment implements View.OnClickListener,
        EnergyMeterListAdapter.UpdateCallback, ResponseCallback,
        XListView.XListViewListener{
    /**
     * Cached after the first inflation so that later onCreateView calls reuse the same views and
     * filter state instead of building new ones.
     */
    private View rootView;
    private LinearLayout backgroundLayout;//背景布局
    private RelativeLayout searchLayout;//搜索布局
    private TextView selectText;
    private ExpandTabView expandTabView;

    private ViewMeterMode meterModeView;
    private ViewPrice1 priceView;
    private ViewPayType payTypeView;

    /**
     * 设备树
     */
    private List<Measurement> measurements;
    /**
     * Holds the same ids as measurements, but each name is the hyphen-joined path from its
     * top-level node, as built by addMeasurementTree.
     */
    private List<Measurement> pathMeasurements;


    private XListView listView;
    private EnergyMeterListAdapter adapter;
    /**
     * This is the same list instance the adapter was given, so it is changed in place and then the
     * adapter is notified; it is never replaced.
     */
    private ArrayList<EnergyListEntity.DataEntity> energyList;

    /**
     * Set only in onComplete, after the server answers; from then on lazyLoad skips its first-load
     * request.
     */
    private boolean dataLoaded;
    /**
     * The next page to request; onComplete moves it forward only after a page of data is added, so
     * a failed request retries the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 5;

    /**
     * The order here matches the tab titles passed to expandTabView, and setFilterTitle uses a
     * view's position in this list as its tab index.
     */
    private ArrayList<View> filterViews = new ArrayList<View>();

    private String treePath = "";
    /**
     * Here "0" for meter mode and price class, and "" for pay type, mean no filter is chosen;
     * these are the values that bring back the default tab titles.
     */
    private String meterModeId = "0";
    private String priceClass = "0";
    private String payId = "";
    private String placeId = "";
    private String placeName = "";

    private String ppathName = "";

    private String labelId = "";
    private String labelName = "";

    private String inputStartTime = "";
    private String inputEndTime = "";

    private String inputStatusId = "";
    private String inputStatusName = "";



    public static HeatFragment newInstance(Context context, Bundle bundle) {

        HeatFragment fragment = new HeatFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * If no label list is cached yet, it is fetched first and the filter event is posted from
     * labelCallback once the result is saved; otherwise the filter state is posted at once.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (TextUtils.isEmpty(SpUtils.getValue(getActivity(), "energy", "energy_heat_lable", ""))) {
            requestLabelList();
        }else {
            postFilterEvent();
        }
    }

    /**
     * Runs the first list request only while nothing has loaded yet; the loading dialog is closed
     * again by any of the network callbacks.
     */
    @Override
    protected void lazyLoad() {
        if (dataLoaded) return;
        requestEnergyList();
        createLoadingDialog(getActivity(), getString(R.string.loading));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The first call builds the views and wires the filters and listeners; later calls return
        // the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.energy_frg_layout, null);
            initViews(rootView);
            setupFilterTabs();
            setupListeners();
        } else {
            // A view can have only one parent, so the cached root is removed from its old
            // container before Android attaches it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Compares by reference, not equals, and returns -1 when the view is not one of the registered
     * filter views.
     */
    private int indexOfFilterView(View filterView){
        for (int i = 0 ; i < filterViews.size() ;i++){
            if (filterViews.get(i) == filterView){
                return i;
            }
        }
        return -1;
    }

    /**
     * Closes any open drop-down first, then changes the tab text only if it differs; a view not in
     * filterViews is ignored.
     */
    private void setFilterTitle(View filterView,String title){
        expandTabView.onPressBack();
        int index = indexOfFilterView(filterView);
        if (index >= 0){
            if (!expandTabView.getTitle(index).equals(title)){
                expandTabView.setTitle(title,index);
            }
        }
    }

    /**
     * Walks the tree depth first and extends the path at each level. Example: with path "A", child
     * "B" and grandchild "C", pathMeasurements gets "A-B" and then "A-B-C", while measurements
     * gets the bare names "B" and "C".
     */
    private void addMeasurementTree(List<BaseTreeBean> beans,String path){
       for (BaseTreeBean bean : beans){
           String newPath = path + "-" +bean.getName();
           measurements.add(new Measurement(bean.getId(),bean.getPid(),bean.getName(),bean.getPpath()));
           pathMeasurements.add(new Measurement(bean.getId(),bean.getPid(),newPath,bean.getPpath()));
           if (bean.getLists() != null && bean.getLists().size() > 0){
               addMeasurementTree(bean.getLists(),newPath);
           }
       }
    }

    /**
     * Receives the label list; an empty result is dropped without caching, so onVisible will ask
     * for it again next time.
     */
    private ResponseCallback labelCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("HeatFragment","getLableListener"+ result);
            if (TextUtils.isEmpty(result)) return;
            // The raw JSON is cached under the same key onVisible checks, so a non-empty save
            // stops later label requests.
            SpUtils.putValue(getActivity(), "energy", "energy_heat_lable", result);
            postFilterEvent();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("HeatFragment","onError");
        }

        @Override
        public void onException() {
            LogUtils.d("HeatFragment","onException");
        }

        @Override
        public void onFailure(String result) {
            LogUtils.d("HeatFragment","onFailure");
        }
    };

    /**
     * Parses the level tree into both lists; top-level nodes keep their plain name as the path,
     * and their children are added through addMeasurementTree with that name as the prefix.
     */
    private ResponseCallback levelCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("HeatFragment","getLevelList"+ result);
            if (TextUtils.isEmpty(result)) return;
            Gson gson = new Gson();
            MeasurementLevelEntity levelEntity = gson.fromJson(result, MeasurementLevelEntity.class);
            List<BaseTreeBean> beans = levelEntity.getData();
            for (BaseTreeBean bean : beans) {
                measurements.add(new Measurement(bean.getId(),
                        bean.getPid(),
                        bean.getName(),bean.getPpath()));
                pathMeasurements.add(new Measurement(bean.getId(),
                        bean.getPid(),
                        bean.getName(),bean.getPpath()));
                if (bean.getLists() != null && bean.getLists().size() > 0){
                    addMeasurementTree(bean.getLists(),bean.getName());
                }
            }
            // The list request is made only after both trees are filled.
            requestEnergyList();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("HeatFragment","onError");
        }

        @Override
        public void onException() {
            LogUtils.d("HeatFragment","onException");
        }

        @Override
        public void onFailure(String result) {
            LogUtils.d("HeatFragment","onFailure");
        }
    };

    private void initViews(View rootView) {
        EventBus.getDefault().register(this);
        selectText = (TextView) rootView.findViewById(R.id.tv_select);
        backgroundLayout = (LinearLayout)rootView.findViewById(R.id.ll_frg_background);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        expandTabView = (ExpandTabView)rootView.findViewById(R.id.expandtab_view);

        // Runs on every layout pass; each time it queues a task that, after 300 ms, gives the tab
        // view the background's current width.
        backgroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backgroundLayout.postDelayed(new Runnable() {
                    public void run() {
                        expandTabView.setMarginLayout(backgroundLayout.getWidth());
                    }
                }, 300);
            }
        });

        meterModeView = new ViewMeterMode(getActivity());
        priceView = new ViewPrice1(getActivity());
        payTypeView = new ViewPayType(getActivity());

        measurements = new ArrayList<Measurement>();
        pathMeasurements = new ArrayList<Measurement>();

        listView = (XListView) rootView.findViewById(R.id.lv_energy_list);
        energyList = new ArrayList<EnergyListEntity.DataEntity>();
        // The adapter works on energyList directly and calls back into update when an item's
        // collect state is toggled.
        adapter = new EnergyMeterListAdapter(getActivity(),4,energyList);
        adapter.setCallBack(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                Intent intent = new Intent(getActivity(), EnergyRecordDetailActivity.class);
                // The list position is taken as one higher than the data index, so position 1
                // reads energyList entry 0.
                intent.putExtra("id", energyList.get(position - 1).getId());
                intent.putExtra("type",4);
                startActivity(intent);
            }
        });
        listView.setPullLoadEnable(true);//加载更多开启
        listView.setPullRefreshEnable(true);//刷新开启
        listView.setXListViewListener(this);
        searchLayout.setOnClickListener(this);
    }

    /**
     * 下拉筛选
     */
    private void setupFilterTabs() {
        // These three views become the drop-down contents; the three titles below are added in the
        // same order.
        filterViews.add(meterModeView);
        filterViews.add(priceView);
        filterViews.add(payTypeView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("\u6284\u8868\u65b9\u5f0f");
        mTextArray.add("\u4ef7\u683c\u7c7b\u578b");
        mTextArray.add("\u4ed8\u8d39\u65b9\u5f0f");
        expandTabView.setValue(mTextArray, filterViews);
    }

    /**
     * 初始化监听器。
     */
    private void setupListeners(){
        // Each selector follows the same steps: reset to page 1, store the new id, post the filter
        // state, set the tab title, then request the list.
        meterModeView.setOnSelectListener(new ViewMeterMode.OnSelectListener() {
            @Override
            public void getValue(String meterName, String meterId) {
                LogUtils.i("viewMeterMode",meterId);
                createLoadingDialog(getActivity(),getString(R.string.loading));
                pageIndex = 1;
                meterModeId = meterId;
                postFilterEvent();
                String title = "";
                // The no-filter id brings back the tab's default title; any other id shows the
                // chosen option's name.
                if (meterId.equals("0")){
                    title = "\u6284\u8868\u65b9\u5f0f";
                }else {
                    title = meterName;
                }
                setFilterTitle(meterModeView,title);
                requestEnergyList();
            }
        });
        priceView.setOnSelectListener(new ViewPrice1.OnSelectListener() {
            @Override
            public void getValue(String priceName, String priceId) {
                LogUtils.i("viewPrice",priceId);
                createLoadingDialog(getActivity(),getString(R.string.loading));
                pageIndex = 1;
                priceClass = priceId;
                postFilterEvent();
                String title = "";
                if (priceId.equals("0")){
                    title = "\u4ef7\u683c\u7c7b\u578b";
                }else {
                    title = priceName;
                }
                setFilterTitle(priceView,title);
                requestEnergyList();
            }
        });
        payTypeView.setOnSelectListener(new ViewPayType.OnSelectListener() {
            @Override
            public void getValue(String payName, String payId) {
                LogUtils.i("viewPayType",payId);
                createLoadingDialog(getActivity(),getString(R.string.loading));
                pageIndex = 1;
                HeatFragment.this.payId = payId;
                postFilterEvent();
                String title = "";
                // For pay type the no-filter value is the empty string, not "0".
                if (payId.equals("")){
                    title = "\u4ed8\u8d39\u65b9\u5f0f";
                }else {
                    title = payName;
                }
                setFilterTitle(payTypeView,title);
                requestEnergyList();
            }
        });
        // Closes any open drop-down and posts an empty MeterListFilterBean for whatever subscriber
        // handles the full filter screen.
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandTabView.dissMissPop();
                EventBus.getDefault().post(new MeterListFilterBean());
            }
        });
    }

    /**
     * Packs every current filter field, with type 4, into one event so subscribers get the whole
     * state, not just the field that changed.
     */
    private void postFilterEvent() {
        ElectricityToEnergyFilterBean bean = new ElectricityToEnergyFilterBean();
        bean.setType(4);
        bean.setMeterModeId(meterModeId);
        bean.setPriceClass(priceClass);
        bean.setPayId(payId);
        bean.setPlaceId(placeId);
        bean.setPlaceName(placeName);
        bean.setPpath(treePath);
        bean.setPpathName(ppathName);
        bean.setLableId(labelId);
        bean.setLableName(labelName);
        bean.setDataInputStartTime(inputStartTime);
        bean.setDataInputEndTime(inputEndTime);
        bean.setDataInputStatusId(inputStatusId);
        bean.setDataInputStatusName(inputStatusName);
        EventBus.getDefault().post(bean);
    }

    /**
     * 获取热表列表数据
     */
    private void requestEnergyList(){
        // The user id and shop id are read from stored values on each call. The empty string sits
        // between treePath and payId in the argument order, and the reply comes back to this
        // fragment's own ResponseCallback methods.
        ShopApi.getInstatnce().GetEnergyList(getActivity(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                SpUtils.getValue(getActivity(),"fendian_all_infor", "fen_user_id",""),
                String.valueOf(4),
                SpUtils.getValue(getActivity(),"global_shop_info", "global_shop_id",""),
                meterModeId,
                priceClass,
                placeId,
                treePath,
                "",
                payId,
                labelId,
                inputStatusId,
                inputStartTime,
                inputEndTime,
                this);
    }

    /**
     * 获取筛选标签集合
     */
    private void requestLabelList() {
        // Routed to labelCallback rather than this fragment, so the label reply never reaches the
        // list-handling onComplete.
        ShopApi.getInstatnce().lableList(getActivity(),
                String.valueOf(4),
                labelCallback);
    }

    /**
     * 完成刷新
     */
    private void finishRefresh(){
        // Both indicators are stopped because the same reply can finish either a pull-down refresh
        // or a load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(sdf.format(new Date()));
    }

    /**
     * Takes a whole new filter state from an EventBus event. All ids must be non-null, since
     * equals is called on them below.
     */
    @Subscribe
    public void heatFilter(HeatFilterBean heatFilterBean){
        meterModeId = heatFilterBean.getMeterModeId();
        priceClass = heatFilterBean.getPriceClass();
        payId = heatFilterBean.getPayId();
        placeId = heatFilterBean.getPlaceId();
        treePath = heatFilterBean.getPpath();
        placeName = heatFilterBean.getPlaceName();
        ppathName = heatFilterBean.getPpathName();
        labelId = heatFilterBean.getLableId();
        labelName = heatFilterBean.getLableName();
        inputStartTime = heatFilterBean.getDataInputStartTime();
        inputEndTime = heatFilterBean.getDataInputEndTime();
        inputStatusId = heatFilterBean.getDataInputStatusId();
        inputStatusName = heatFilterBean.getDataInputStatusName();

        // Meter mode ids "1" and "2" map to the same index in modeNames; any other id leaves the
        // tab title as it was.
        if (meterModeId.equals("0")) {
            setFilterTitle(meterModeView,"\u6284\u8868\u65b9\u5f0f");
        } else if (meterModeId.equals("1")) {
            setFilterTitle(meterModeView,ViewMeterMode.modeNames[1]);
        }else if (meterModeId.equals("2")) {
            setFilterTitle(meterModeView,ViewMeterMode.modeNames[2]);
        }
        if (priceClass.equals("0")) {
            setFilterTitle(priceView,"\u4ef7\u683c\u7c7b\u578b");
        } else if (priceClass.equals("1")) {
            setFilterTitle(priceView,ViewPrice1.OPTIONS[1]);
        }else if (priceClass.equals("2")) {
            setFilterTitle(priceView,ViewPrice1.OPTIONS[2]);
        }else if (priceClass.equals("3")) {
            setFilterTitle(priceView,ViewPrice1.OPTIONS[3]);
        }

        // Pay ids do not map by number: "1" uses OPTIONS[1] while "0" uses OPTIONS[2], and ""
        // gives the default title.
        if (payId.equals("")){
            setFilterTitle(payTypeView,"\u4ed8\u8d39\u65b9\u5f0f");
        } else if (payId.equals("1")) {
            setFilterTitle(payTypeView,ViewPayType.OPTIONS[1]);
        }else if (payId.equals("0")){
            setFilterTitle(payTypeView,ViewPayType.OPTIONS[2]);
        }

        // A new filter always starts again from page 1, so the next success replaces the list
        // instead of appending.
        pageIndex = 1;
        createLoadingDialog(getActivity(), getString(R.string.loading));
        requestEnergyList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_search:
                expandTabView.dissMissPop();
                Intent intent = new Intent(getActivity(),SearchEnergyMeterActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void update(int position) {
        // Flips "0" to "1" and back; any other value is left as is, but the adapter is still
        // refreshed.
        if (energyList.get(position).getIs_collect().equals("0")) {
            energyList.get(position).setIs_collect("1");
        } else if (energyList.get(position).getIs_collect().equals("1")) {
            energyList.get(position).setIs_collect("0");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty reply only stops the indicators and the dialog, leaving the list and page index
     * unchanged.
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d("HeatFragment","the result string is "+result);
        if (TextUtils.isEmpty(result)) {
            finishRefresh();
            finishDialog();
            return;
        }
        Gson gson = new Gson();
        EnergyListEntity energyListEntity = gson.fromJson(result, EnergyListEntity.class);
        // Example: on page 1 a return code "0" with five items clears the list, adds the five and
        // sets pageIndex to 2, so the next load-more asks for page 2 and appends.
        if (energyListEntity.getReturncode().equals("0")) {
            if (energyListEntity.getData() != null) {
                dataLoaded = true;
                List<EnergyListEntity.DataEntity> dataList = energyListEntity.getData();
                if(pageIndex == 1) {
                    energyList.clear();
                }
                energyList.addAll(dataList);
                adapter.notifyDataSetChanged();
                pageIndex++;
            }
        } else {
            // Return code "002" on page 1 empties the list, so a filter with no matches shows
            // nothing; on later pages the loaded items stay.
            if (energyListEntity.getReturncode().equals("002") && pageIndex == 1) {
                energyList.clear();
            }
            adapter.notifyDataSetChanged();
            // Any server answer counts as loaded, so lazyLoad will not retry even after a non-"0"
            // code.
            dataLoaded = true;
        }
        finishRefresh();
        finishDialog();
    }

    /**
     * All three failure paths only stop the indicators and the dialog; pageIndex is not changed,
     * so the next request asks for the same page.
     */
    @Override
    public void onError(NetResultEntity netResultEntity) {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onException() {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onFailure(String result) {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onComplete clear the old items before adding the new first page.
        pageIndex = 1;
        requestEnergyList();
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as it stands, which onComplete has already moved past the last page it
        // loaded.
        requestEnergyList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, which runs only once because the view is
        // cached.
        EventBus.getDefault().unregister(this);
    }
}
