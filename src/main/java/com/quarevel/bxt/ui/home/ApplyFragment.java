/*
 * Builds and drives the home screen's application grid, a GridView of module entries plus a
 * project image. onCreateView reads the permission keys and hidden-module codes from preferences,
 * starts the OA permission request, fills the list through loadMenuItems and wires the click
 * handlers. The shared items list and its adapter are the state that every later step changes. The
 * OA reply rebuilds the list, the apply-message reply sets the project image and link, and
 * EventBus events add the intercom entry or update the announcement badge. After each rebuild the
 * more entry is last and the announcement entry, when permitted, is first; the click and badge
 * code depend on those positions.
 */
package com.quarevel.bxt.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.HomeApplyGridAdapter;
import com.quarevel.bxt.bean.ApplyEventType;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.bean.ShowTalkBean;
import com.quarevel.bxt.entity.ApplyMessageEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.OAPermissionEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.AnnouncementActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.ProjectBriefActivity;
import com.quarevel.bxt.ui.approve.ApproveMainActivity;
import com.quarevel.bxt.ui.device.DeviceIndexActivity;
import com.quarevel.bxt.ui.energy.EnergyMeterListActivity;
import com.quarevel.bxt.ui.energy.QuickMeterActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceModuleActivity;
import com.quarevel.bxt.ui.patrol.PatrolModuleActivity;
import com.quarevel.bxt.ui.ptt.ChannelActivity;
import com.quarevel.bxt.ui.statistics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.statistics.energystatistic.EnergyStatisticActivity;
import com.quarevel.bxt.ui.warehouse.MyPickingActivity;
import com.quarevel.bxt.ui.warehouse.WarehouseModuleActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the callback for the apply-message request started in initData, where only
 * onComplete acts.
 */
public class ApplyFragment extends BaseFragment implements ResponseCallback {

    private GridView gridView;
    private ImageView projectImage;
    /**
     * Link opened by the project image. It stays empty until an apply-message reply supplies one,
     * and while it is empty the image click does nothing.
     */
    private String projectUrl = "";
    private List<GridViewItem> items;
    private HomeApplyGridAdapter adapter;
    /**
     * Raw permission-key string from preferences. StatusCodeChecker looks up codes such as 50100
     * in it to decide which entries appear.
     */
    private String permissionKeys;
    /**
     * Return code of the OA permission reply. It is null until that reply arrives, and "0" makes
     * loadMenuItems add the OA entry.
     */
    private String returnCode;
    /**
     * Taken from the first data entry of a successful OA reply and handed on to OADetailActivity.
     */
    private String otherLoginUrl;
    /**
     * Type passed to the energy statistic screen. It cycles from 0 to 3 on each open; see the grid
     * click handler.
     */
    private int statisticType = 0;
    /**
     * Codes of the modules hidden for this shop, read from preferences. Each gated entry in
     * loadMenuItems is checked against it with StringUtils.compareString.
     */
    private String unshowItems;

    /**
     * Mirror of the personal_storeroom preference, where 0 hides the my-picking entry. It stays 1
     * until initData reads the stored value.
     */
    private int personalStoreroom = 1;
    /** Part of the key of the per-shop flag that marks the "more" entry as not yet visited. */
    private String firstSuffix = "_more_";

    public static ApplyFragment newInstance(Context context, Bundle bundle) {
        ApplyFragment fragment = new ApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Expects items and adapter to exist already. personal_storeroom 0 removes the my-picking
        // entry (toWhere 15). A later loadMenuItems call from oaCallback leaves it out too while
        // personal_storeroom is 0.
        personalStoreroom = SpUtils.getValue(getActivity(), "fendian_all_infor", "personal_storeroom", 1);
        if (personalStoreroom == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getToWhere() == 15) {
                    items.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
        ShopApi.getInstatnce().getApplyMessage(getActivity(), this);
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.gv_apply);
        projectImage = (ImageView) view.findViewById(R.id.iv_project_pic);
        gridView.setAdapter(adapter);
    }

    /**
     * Receives the OA permission reply. On a successful reply (returncode "0") it stores the login
     * link and rebuilds the grid, which is how the OA entry appears after the first build in
     * onCreateView left it out. The error, failure and exception outcomes do nothing, so the OA
     * entry then stays absent.
     */
    private ResponseCallback oaCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                OAPermissionEntity oaPermissionEntity = gson.fromJson(result, OAPermissionEntity.class);
                returnCode = oaPermissionEntity.getReturncode();
                if (returnCode.equals("0")) {
                    List<OAPermissionEntity.DataEntity> data = oaPermissionEntity.getData();
                    // Only the first data entry is read. Its other_login_url feeds both the OA
                    // entry and the OA screen intent.
                    otherLoginUrl = data.get(0).getOther_login_url();
                    // Rebuilding clears the list, so an intercom entry added earlier by showTalkie
                    // is not in the new list.
                    loadMenuItems(permissionKeys);
                }
            }
        }

        @Override
        public void onError(NetResultEntity failureEntity) {

        }

        @Override
        public void onFailure(String failureMessage) {

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Handles the apply-message reply requested in initData. An empty body or an empty data list
     * leaves the image and projectUrl as they were; otherwise the first data entry supplies both.
     */
    @Override
    public void onComplete(String result) {
        if (result != null && !TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            ApplyMessageEntity messageEntity = gson.fromJson(result, ApplyMessageEntity.class);
            if (messageEntity.getData() == null || messageEntity.getData().isEmpty()) {
                return;
            }
            ApplyMessageEntity.DataEntity data = messageEntity.getData().get(0);
            // A missing or empty picture leaves the image view untouched, but the url is still
            // copied. A null url then makes the image click do nothing, because TextUtils.isEmpty
            // treats null as empty.
            if (data.getPic() != null && !"".equals(data.getPic())) {
                BXTImageLoader.setImageView(data.getPic(), projectImage);
            }
            projectUrl = data.getUrl();
        }
    }

    /**
     * Rebuilds the whole grid from the permission keys, the OA return code, unshowItems and
     * personalStoreroom. The order of the adds fixes the grid order. When the 50100 key is present
     * the announcement entry lands at index 0, which onResume and upDateRemindNum rely on. An
     * entry gated by unshowItems is left out when StringUtils.compareString(unshowItems, code) is
     * true, and some of these entries also need a permission key. Each GridViewItem carries a
     * toWhere number that the click handler switches on.
     */
    private void loadMenuItems(String permissionKeys) {

        // Starting from an empty list means repeated calls from onCreateView and oaCallback do not
        // duplicate entries.
        items.clear();

        // 首页公告
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "50100")) {
            items.add(new GridViewItem(1, getString(R.string.announcement), R.drawable.apply_project_notice_selector));
        }

        // 业务统计
        if (permissionKeys != null && StatusCodeChecker.getInstance().statisitcs(permissionKeys)) {
            items.add(new GridViewItem(2, getString(R.string.business_statistics), R.drawable.apply_statistic_selector));
        }

        // OA系统
        if (returnCode != null && returnCode.equals("0")) {
            items.add(new GridViewItem(3, getString(R.string.oa_system), R.mipmap.oa, otherLoginUrl));
        }

        // 抄表
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "80601")) {
            items.add(new GridViewItem(4, getString(R.string.energy_record), R.mipmap.apply_energy_reading));
            // One permission key, 80601, gates both the meter-list entry and the quick-meter
            // entry.
            items.add(new GridViewItem(5, getString(R.string.fast_record), R.mipmap.apply_shortcut_reading));
        }

        // 能耗统计
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "80700")) {
            items.add(new GridViewItem(6, getString(R.string.energy_statistic), R.mipmap.apply_energy_statistic));
        }

        // 巡查模块
        if (!StringUtils.compareString(unshowItems, "12")) {
            items.add(new GridViewItem(7, getString(R.string.polling_module), R.mipmap.apply_patrol));
        }

        // 仓库模块
        if (!StringUtils.compareString(unshowItems, "13")) {
            // Code 13 hides both this warehouse entry and the my-picking entry below it.
            items.add(new GridViewItem(8, getString(R.string.warehouse_module), R.mipmap.apply_warehouse));
        }

        // 我的领料
        if (!StringUtils.compareString(unshowItems, "13")) {
            // My-picking also needs personal_storeroom to be non-zero and the 100700 key to be
            // present.
            if (personalStoreroom != 0 && StatusCodeChecker.getInstance().isHave(permissionKeys, "100700")) {
                items.add(new GridViewItem(15, getString(R.string.my_picking), R.mipmap.apply_my_warehouse));
            }
        }

        // 维保模块
        if (!StringUtils.compareString(unshowItems, "5")) {
            items.add(new GridViewItem(9, getString(R.string.maintenance_module), R.mipmap.apply_device_maintenance));
        }

        // 设备模块
        if (!StringUtils.compareString(unshowItems, "6")) {
            if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "20101")) {
                items.add(new GridViewItem(11, getString(R.string.device_module), R.mipmap.apply_device_module));
            }
        }

        // 审批模块
        if (!StringUtils.compareString(unshowItems, "14")) {
            items.add(new GridViewItem(12, getString(R.string.approve_model), R.mipmap.approve));
        }

        // 到户/上门服务
        if (StringUtils.compareString(unshowItems, "15")) {
        } else {
            // Reached only when code 15 is not hidden, since the empty branch above hides both
            // service entries. Each entry is then added only when its own key, 120100 or 120200,
            // is present.
            if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "120100")) {
                items.add(new GridViewItem(13, getString(R.string.wjy_household), R.mipmap.wjy_household, ""));
            }
            if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "120200")) {
                items.add(new GridViewItem(14, getString(R.string.wjy_housekeeper), R.mipmap.wjy_housekeeper, ""));
            }
        }

        // 保险服务
        if (!StringUtils.compareString(unshowItems, "17")) {
            items.add(new GridViewItem(16, getString(R.string.bx_service), R.mipmap.baoxian));
        }

        // 显示更多
        items.add(new GridViewItem(Boolean.valueOf(SpUtils.getValue(context, "user_infor", "is_first" + firstSuffix + SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""), true))));

        // The more entry added just above always ends the list. Its first flag is read from the
        // user_infor key "is_first" + "_more_" + shop id, for example "is_first_more_42" for shop
        // 42. The default is true, so a shop whose more page was never visited is flagged.
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the project-image click and the grid item clicks. Both read the current items list at
     * click time, so they follow later rebuilds and inserts.
     */
    private void setListeners() {
        projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until an apply-message reply has set a non-empty link.
                if (!TextUtils.isEmpty(projectUrl)) {
                    Intent intent = new Intent(getActivity(), ProjectBriefActivity.class);
                    intent.putExtra("title", getString(R.string.project_brief));
                    intent.putExtra("url", projectUrl);
                    startActivity(intent);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the more entry, because loadMenuItems appends it last and
                // showTalkie inserts before it.
                if (position == items.size() - 1) {//更多
                    // On the first visit for this shop, the flag is cleared both in preferences,
                    // under the same key loadMenuItems reads, and on the item. Its marker
                    // therefore disappears at once and stays gone after later rebuilds.
                    if (items.get(items.size() - 1).getFirst()) {
                        SpUtils.putValue(context, "user_infor", "is_first" + firstSuffix + SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""), false);
                        items.get(items.size() - 1).setFirst(false);
                        adapter.notifyDataSetChanged();
                    }
                    Intent intent = new Intent(getActivity(), ApplyMoreActivity.class);
                    startActivity(intent);
                } else {
                    // Dispatches on the entry's toWhere number rather than its position, so
                    // missing or reordered entries do not shift the targets.
                    switch (items.get(position).getToWhere()) {
                        case 1://首页公告
                            // Stores the current time in whole seconds under
                            // home_remind_num_announcement. For example, 12345 ms becomes 12.
                            SpUtils.putValue(getActivity(), "user_infor", "home_remind_num_announcement", System.currentTimeMillis() / 1000L);
                            Intent intent = new Intent(getActivity(), AnnouncementActivity.class);
                            startActivity(intent);
                            break;
                        case 2://业务统计
                            // Passes the current shop id, which is empty when none is stored.
                            String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
                            Intent StatisticIntent = new Intent(getActivity(), BusinessStatisticsAvtivity.class);
                            StatisticIntent.putExtra("shopId", shopId);
                            startActivity(StatisticIntent);
                            break;
                        case 3:
                            Intent intentOA = new Intent(getActivity(), OADetailActivity.class);
                            // otherLoginUrl is set only by a successful OA reply, which is the
                            // same condition that adds this entry.
                            intentOA.putExtra("url", otherLoginUrl);
                            startActivity(intentOA);
                            break;
                        case 4:
                            Intent intentMeterList = new Intent(getActivity(), EnergyMeterListActivity.class);
                            startActivity(intentMeterList);
                            break;
                        case 5:
                            Intent intentShortCut = new Intent(getActivity(), QuickMeterActivity.class);
                            startActivity(intentShortCut);
                            break;
                        case 6:
                            Intent intentEnergyStatics = new Intent(getActivity(), EnergyStatisticActivity.class);
                            intentEnergyStatics.putExtra("mType", statisticType);
                            startActivity(intentEnergyStatics);
                            // After the current type is passed, it advances, so repeated opens
                            // pass 0, 1, 2, 3 and the fifth open passes 0 again.
                            if (statisticType < 3) {
                                statisticType++;
                            } else {
                                statisticType = 0;
                            }
                            break;
                        case 7://巡检模块
                            Intent s = new Intent(getActivity(), PatrolModuleActivity.class);
                            startActivity(s);
                            break;
                        case 8://仓库
                            Intent wim = new Intent(getActivity(), WarehouseModuleActivity.class);
                            startActivity(wim);
                            break;
                        case 9://维保
                            Intent mmm = new Intent(getActivity(), MaintenanceModuleActivity.class);
                            startActivity(mmm);
                            break;
                        case 10://对讲

                            // Only pttState 0 opens the intercom. Any other value shows a toast
                            // telling the user to contact the administrator.
                            if (HomeFragment.pttState == 0) {
                                // From Android 6.0, RECORD_AUDIO is a runtime permission, so it is
                                // checked and requested if missing. On grant the channel screen
                                // opens; on denial a settings dialog lists the denied permissions.
                                // Earlier versions grant it at install time, so the screen opens
                                // directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (AndPermission.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                        Intent mmm1 = new Intent(getActivity(), ChannelActivity.class);
                                        startActivity(mmm1);
                                    } else {
                                        AndPermission
                                                .with(getActivity())
                                                .runtime()
                                                .permission(Manifest.permission.RECORD_AUDIO)
                                                .rationale(new PermissionRationale())
                                                .onGranted(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        Intent intent2 = new Intent(getActivity(), ChannelActivity.class);
                                                        startActivity(intent2);
                                                    }
                                                })
                                                .onDenied(new Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        showSettingDialog(getActivity(), permissions);
                                                    }
                                                })
                                                .start();
                                    }
                                } else {
                                    Intent mmm1 = new Intent(getActivity(), ChannelActivity.class);
                                    startActivity(mmm1);
                                }
                            } else {
                                showToast("您已没有对讲的权限请联系管理员");
                            }
                            break;
                        case 11://设备
                            Intent dim = new Intent(getActivity(), DeviceIndexActivity.class);
                            startActivity(dim);
                            break;
                        case 12://审批
                            Intent approve = new Intent(getActivity(), ApproveMainActivity.class);
                            startActivity(approve);
                            break;
                        case 13:
                            // Entries 13 and 14 open the same screen and are told apart by the
                            // from extra, 1 or 2.
                            Intent intent_wuyou = new Intent(getActivity(), WJYDetailActivity.class);
                            intent_wuyou.putExtra("from", 1);
                            startActivity(intent_wuyou);
                            break;
                        case 14:
                            Intent intent_shangmen = new Intent(getActivity(), WJYDetailActivity.class);
                            intent_shangmen.putExtra("from", 2);
                            startActivity(intent_shangmen);
                            break;
                        case 15:
                            Intent intent_myPicking = new Intent(getActivity(), MyPickingActivity.class);
                            startActivity(intent_myPicking);
                            break;
                        case 16:
                            Intent baoxian = new Intent(getActivity(), BXDetailActivity.class);
                            // Fixed policy page address with its query parameters, passed to the
                            // detail screen as the url extra.
                            String urlBX = "https://m.sinosafe.com.cn/" +
                                    "micro-plat/app/policy-common-comp-page.html?productId=0916_jgx&isMulti=1&issueChannel=3&outDf=dtbf&salesCode=YOUR_SALES_CODE&refereeId=YOUR_REFEREE_ID" +
                                    "&extenterpCode=YOUR_ENTERPRISE_CODE&name=%E5%BC%A0%E4%B8%89&phone=13800000000";
                            baoxian.putExtra("url", urlBX);
                            startActivity(baoxian);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order here matters. Preferences are read and the list and adapter are created before
        // loadMenuItems fills them and initViews attaches the adapter. The OA request only starts
        // here, so this first build has no OA entry.
        View view = inflater.inflate(R.layout.fragment_tab_applay, null);
        // The check keeps a re-created view from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        permissionKeys = SpUtils.getValue(getActivity(), "fendian_all_infor", "permission_keys", "");
        unshowItems = SpUtils.getValue(getActivity(), "fendian_all_infor", "unshow_item", "");
        items = new ArrayList<GridViewItem>();
        adapter = new HomeApplyGridAdapter(getActivity(), items);
        String userId = SpUtils.getValue(getActivity(), "user_infor", "user_id", "");
        ShopApi.getInstatnce().getOAPermission(getActivity(), userId, oaCallback);
        loadMenuItems(permissionKeys);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Failed outcomes of the apply-message request are ignored, which leaves the project image and
     * link unset.
     */
    @Override
    public void onError(NetResultEntity failureEntity) {

    }

    @Override
    public void onFailure(String failureMessage) {

    }

    @Override
    public void onException() {

    }

    /**
     * Refreshes the announcement badge on index 0 from AppPaths.announcementRemindNum each time
     * the fragment resumes. A count of 0 hides the marker, and any other count is shown as text.
     * With an empty list it returns without notifying the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "50100")) {
            if (AppPaths.announcementRemindNum == 0) {
                if (items.size() > 0) {
                    items.get(0).setIsNewsExit(false);
                } else {
                    return;
                }
            } else {
                if (items.size() > 0) {
                    items.get(0).setIsNewsExit(true);
                    items.get(0).setTexNum(AppPaths.announcementRemindNum + "");
                } else {
                    return;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    //显示对讲
    @Subscribe
    public void showTalkie(ShowTalkBean showTalkBean) {
        // Scans for an existing intercom entry (toWhere 10), so repeated events do not add
        // duplicates.
        boolean ishave = false;
        for (GridViewItem item : items) {
            if (item.getToWhere() == 10) {
                ishave = true;
            }
        }
        if (showTalkBean.isShow() && !ishave) {
            // Inserting at size - 1 keeps the more entry last, which the click handler needs. A
            // false event adds nothing and does not remove an entry that is already present.
            items.add(items.size() - 1, new GridViewItem(10, getString(R.string.digital_intercom), R.mipmap.apply_walkie_talkie));
        }
        adapter.notifyDataSetChanged();
    }

    //更新公告提醒数
    @Subscribe
    public void upDateRemindNum(ApplyEventType applyEventType) {
        // Same badge logic as onResume, but the count comes from the event. It assumes the
        // announcement entry is at index 0, which loadMenuItems ensures whenever 50100 is present.
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "50100")) {
            int announcementNum = applyEventType.getAnnouncementNum();
            if (announcementNum == 0) {
                items.get(0).setIsNewsExit(false);
            } else {
                items.get(0).setIsNewsExit(true);
                items.get(0).setTexNum(announcementNum + "");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
