/*
 * Drives the home tab: it shows a rotating banner loaded from the server, a set of menu entries,
 * unread badges and a hotline popup, and it runs a push-to-talk service session. onCreateView
 * registers for EventBus and starts the banner and shop config requests, and onResume asks the
 * server for badge counts measured against the last-visit seconds that onClick stores. Menu
 * visibility follows the stored permission keys and repair flag, and is applied again when a
 * shop-change event arrives. When a badge response carries a talk username, a personnel request
 * follows; then a background thread binds or starts the service and logs in. The service's reject
 * callbacks become messages on a main-looper handler, which on acceptance requests microphone and
 * overlay permission for a floating talk button.
 */
package com.quarevel.bxt.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ShopTelAdapter;
import com.quarevel.bxt.bean.ApplyEventType;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.bean.ShowTalkBean;
import com.quarevel.bxt.entity.GuideImgEntity;
import com.quarevel.bxt.entity.HomeRemindEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ShopConfigEntity;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.energy.QuickMeterActivity;
import com.quarevel.bxt.ui.ordermanager.CoordinationOrderActivity;
import com.quarevel.bxt.ui.ordermanager.ErIreceiveOrderActivity;
import com.quarevel.bxt.ui.ordermanager.IntegralActivity;
import com.quarevel.bxt.ui.ordermanager.MyMaintainOrderActivity;
import com.quarevel.bxt.ui.ordermanager.MyRepairsOrderActivity;
import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;
import com.quarevel.bxt.ui.projectmanager.ManagerProjectActivity;
import com.quarevel.bxt.ui.ptt.ChannelActivity;
import com.quarevel.bxt.ui.ptt.utils.AppPreferences;
import com.quarevel.bxt.ui.ptt.utils.PttServiceUtils;
import com.quarevel.bxt.ui.statistics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.user.ResetPwdActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.RollViewPager;
import com.belletor.pttlib.service.BaseServiceObserver;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.ServerProto;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {


    /**
     * Root layout; both popups are shown centred on it.
     */
    private LinearLayout mainLayout;
    /**
     * Cleared and refilled by createDots each time the banner is rebuilt.
     */
    private LinearLayout dotsLayout;// 小圆点的父布局
    /**
     * Holds a single RollViewPager, which is replaced on every banner response.
     */
    private LinearLayout topNewsLayout;
    private RelativeLayout rlAllOrder;
    private RelativeLayout rlMyOrder;
    private RelativeLayout rlNormalOrder;
    private RelativeLayout rlMyRepairOrder;
    private RelativeLayout rlMyPerformance;
    private RelativeLayout rlSpecialOrder;
    private RelativeLayout rlStatistics;
    private RelativeLayout rlProjectHotline;
    private RelativeLayout rlShortcutReading;
    private TextView tvUnreadNormal;
    private TextView tvUnreadMyMaintain;
    private TextView tvUnreadMyRepair;
    private TextView tvUnreadThing;
    private TextView reminderText;

    /**
     * Dot views made by createDots; RollViewPager receives the same list so it can switch each dot
     * between its focused and normal image.
     */
    private ArrayList<View> dotViews;// 圆点集合
    /**
     * imageUrls, detailUrls and titles are parallel lists filled index by index from one guide
     * response; a banner click at position p reads detailUrls and titles at p, so all three must
     * stay the same length.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> detailUrls = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Null when the device has no NFC; onPause and onResume check it before use.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Reopens the main tab activity, so NFC tags are delivered to it while foreground dispatch is
     * enabled.
     */
    private PendingIntent nfcPendingIntent;

    private PopupWindow phonePopup;
    /**
     * Display width in pixels; the hotline popup takes four fifths of it.
     */
    private int screenWidth;
    /**
     * Read in initData; it is sent with both the banner request and the badge request.
     */
    private String fenUserId = "";

    /**
     * Hotline entries from the shop config; null until that response arrives, and indexed by list
     * position in the call handler.
     */
    private List<ShopConfigEntity.DataEntity.ShopTelEntity> shopTels;

    /**
     * "1" hides the performance entry and "2" shows it; any other value leaves the entry's
     * visibility unchanged.
     */
    private String repairFlag;
    private String permissionKeys;

    private int currentPage = 1;

    /**
     * Receives the first data entry of every successful badge response.
     */
    private DotUpdateListener dotListener;

    /**
     * PTT
     */
    public static int pttState = 1;// 0为已分配对讲账号，1为未分配
    /**
     * Set from the badge response, or replaced from stored preferences when bindPttService finds
     * the service not running.
     */
    private String pttUserId = "";
    private String pttPassword = "YOUR_PTT_PASSWORD";
    /**
     * Gates the disconnect toast; loginPtt sets it to true before each login.
     */
    private boolean showDisconnectToast = true;
    /**
     * Created by bindPttService or loginPtt and reused by releasePttService to stop the service.
     */
    private Intent serviceIntent = null;
    private InterpttService pttService = null;
    /**
     * Replaced by initServiceConnection; cleared when the service disconnects or is released.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Result of the last bindService call; unbindService runs only while this is true.
     */
    private boolean serviceBound = false;

    /**
     * 弱密码标记0为不是,1为是
     */
    private int simplePwdFlag = 0;


    /**
     * The arguments bundle is attached before the fragment is returned, so it is available once
     * the fragment is added.
     */
    public static HomeFragment newInstance(Context context, Bundle args) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Lets the host react to the same badge data that this fragment shows.
     */
    public interface DotUpdateListener {
        void updateDot(HomeRemindEntity.DataEntity data);
    }

    /**
     * Both requests are asynchronous. The banner result comes back to this fragment's own
     * onComplete, because the fragment itself is the ResponseCallback, and the shop config result
     * goes to shopConfigCallback. The shop id is read from the global store, so the request uses
     * whichever shop was stored last.
     */
    public void initData() {
        // 获取轮播图
        fenUserId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        ShopApi.getInstatnce().getGuideImg(getActivity(), fenUserId, "1", HomeFragment.this);
        // 获取店铺配置信息
        String globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        ShopApi.getInstatnce().getShopConfig(getActivity(), globalShopId, shopConfigCallback);
    }

    @Override
    protected void onInitComplete() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("ChangeShopEventType", "home----onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("ChangeShopEventType", "home----onCreateView");
        // Inflated without a parent, so root layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_tab_home, null);

        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        // Request code 0 and no flags; the intent only brings the main activity forward when a tag
        // arrives.
        nfcPendingIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity(), BXTTabMainActivity.class), 0);
        WindowManager w = getActivity().getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // Kept for showHotlinePopup, which sizes its popup from this width.
        screenWidth = metrics.widthPixels;
        // The isRegistered guard stops EventBus from throwing when this is registered twice, for
        // example when the view is recreated while the fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // initViews must run before initEvent, because initEvent dereferences the view fields that
        // initViews assigns.
        initData();
        initViews(view);
        initEvent();

        return view;
    }

    /**
     * Request code 1 comes from the overlay settings screen opened in requestOverlayPermission's
     * rationale. On API 23 and above the grant is checked again. A denial stores ptt_btn false so
     * later calls skip the prompt; a grant installs the floating button. Below API 23 nothing
     * happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getActivity())) {
                    UiUtils.createShortToast(getActivity(), getString(R.string.overlay_permission_is_denied));
                    SpUtils.putValue(getActivity(), "user_infor", "ptt_btn", false);
                } else {
                    setupFloatWindow();
                }
            }
        }
    }

    /**
     * Every menu entry and the reminder text route to onClick, which dispatches on the view id.
     */
    public void initEvent() {
        rlMyOrder.setOnClickListener(this);
        rlNormalOrder.setOnClickListener(this);
        rlMyRepairOrder.setOnClickListener(this);
        rlMyPerformance.setOnClickListener(this);
        rlSpecialOrder.setOnClickListener(this);
        rlStatistics.setOnClickListener(this);
        rlProjectHotline.setOnClickListener(this);
        rlShortcutReading.setOnClickListener(this);
        reminderText.setOnClickListener(this);
        rlAllOrder.setOnClickListener(this);

    }

    private void initViews(View parent) {
        // Defaults are used when nothing is stored: repair flag "1" hides performance, and empty
        // permission keys fail every key check.
        repairFlag = SpUtils.getValue(getActivity(), "fendian_all_infor", "is_repair", "1");
        permissionKeys = SpUtils.getValue(getActivity(), "fendian_all_infor", "permission_keys", "");
        simplePwdFlag = SpUtils.getValue(getActivity(), "user_infor", "is_simple_pwd", 0);
        mainLayout = (LinearLayout) parent.findViewById(R.id.ll_main);
        dotsLayout = (LinearLayout) parent.findViewById(R.id.dots_ll);
        topNewsLayout = (LinearLayout) parent.findViewById(R.id.top_news_viewpager);
        rlAllOrder = (RelativeLayout) parent.findViewById(R.id.rl_all_order);
        rlMyOrder = (RelativeLayout) parent.findViewById(R.id.rl_my_order);
        rlNormalOrder = (RelativeLayout) parent.findViewById(R.id.rl_normal_order);
        rlMyRepairOrder = (RelativeLayout) parent.findViewById(R.id.rl_my_repair_order);
        rlMyPerformance = (RelativeLayout) parent.findViewById(R.id.rl_my_performance);
        rlSpecialOrder = (RelativeLayout) parent.findViewById(R.id.rl_special_order);
        rlStatistics = (RelativeLayout) parent.findViewById(R.id.rl_statisitcs);
        rlShortcutReading = (RelativeLayout) parent.findViewById(R.id.rl_shortcut_reading);
        rlProjectHotline = (RelativeLayout) parent.findViewById(R.id.rl_project_hotline);
        tvUnreadNormal = (TextView) parent.findViewById(R.id.tv_unread_msg_normal);
        tvUnreadMyMaintain = (TextView) parent.findViewById(R.id.tv_unread_msg_my_maintain);
        tvUnreadMyRepair = (TextView) parent.findViewById(R.id.tv_unread_msg_my_repair);
        tvUnreadThing = (TextView) parent.findViewById(R.id.tv_unread_msg_thing);
        reminderText = (TextView) parent.findViewById(R.id.reminder);
        if (simplePwdFlag == 1) {
            // The popup appears 500 ms later, but the window is dimmed at once; the popup's
            // dismiss listener restores it.
            popIsSimplePwdAlter(mainLayout, getActivity(), getActivity(), "");
            makeWindowDark();
        }

        // Applied once while the views are built, and again on each ChangeShopEventType.
        updateMenuVisibility();
    }

    /**
     * Rebuilt after every guide response: one dot per image, then a fresh RollViewPager that swaps
     * the focused dot image as it rolls.
     */
    private void initBanner() {

        // 生成点，添加到LinearLayout上
        createDots(imageUrls.size());
        RollViewPager banner = new RollViewPager(getActivity(), dotViews, R.mipmap.point_facous,
                R.mipmap.point_normal, new RollViewPager.OnPagerClickListener() {
            @Override
            public void onPagerClick(int position) {
                // 根据位置判断点击了哪一个pager
                Intent intent = new Intent(getActivity(), HomePagerDetailActivity.class);
                // The position indexes the parallel lists filled in onComplete, so it must fall
                // within them.
                intent.putExtra("url", detailUrls.get(position));
                intent.putExtra("title", titles.get(position));
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(param);
        // With no images the URI list is left unset, but the pager is still added and started, and
        // zero dots are created.
        if (imageUrls.size() != 0) {
            banner.setUriList(imageUrls);
        }
        banner.startRoll();
        // Clearing first makes a repeated response replace the old banner instead of stacking a
        // second one.
        topNewsLayout.removeAllViews();
        topNewsLayout.addView(banner);
    }

    /**
     * Opens the screen behind each entry. Badge-backed entries first store the current time in
     * whole seconds under their home_remind_num key, e.g. 1,000,123 ms becomes 1000.
     * refreshRemindNum sends that value on the next resume, so each badge counts from the last
     * visit.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_all_order:

                intent = new Intent(getActivity(), TotalOrderActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_my_order:

                SpUtils.putValue(getActivity(), "user_infor", "home_remind_num_my_maintain", System.currentTimeMillis()/1000);
                intent = new Intent(getActivity(), MyMaintainOrderActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_normal_order:

                // Only the daily badge is hidden at once; the others keep their count until the
                // next refresh.
                tvUnreadNormal.setVisibility(View.GONE);
                SpUtils.putValue(getActivity(), "user_infor", "home_remind_num_daily", System.currentTimeMillis()/1000);
                intent = new Intent(getActivity(), ErIreceiveOrderActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_my_repair_order:

                SpUtils.putValue(getActivity(), "user_infor", "home_remind_num_my_repair", System.currentTimeMillis()/1000);
                intent = new Intent(getActivity(), MyRepairsOrderActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_my_performance:

                intent = new Intent(getActivity(), IntegralActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_special_order:

                SpUtils.putValue(getActivity(), "user_infor", "home_remind_num_thing", System.currentTimeMillis()/1000);
                intent = new Intent(getActivity(), CoordinationOrderActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_statisitcs:

                // Read at click time, so the statistics screen gets the shop that was selected
                // last.
                String globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
                intent = new Intent(getActivity(), BusinessStatisticsAvtivity.class);
                intent.putExtra("shopId", globalShopId);
                startActivity(intent);

                break;
            case R.id.rl_project_hotline:
                showHotlinePopup();
                // Dims the window behind the popup; the popup's dismiss listener undoes this.
                makeWindowDark();


                break;
            case R.id.rl_shortcut_reading:

                intent = new Intent(getActivity(), QuickMeterActivity.class);
                startActivity(intent);

                break;
            case R.id.reminder:

                intent = new Intent(getActivity(), ManagerProjectActivity.class);
                startActivity(intent);

                break;


        }
    }

    /**
     * @des 修改密码
     */
    public void popIsSimplePwdAlter(View view, final Activity activity, final Context context, String str) {
        // Builds the weak-password prompt at two thirds of the screen width, e.g. 1080 px gives
        // 720 px. OK opens the password reset screen and Cancel only closes the prompt. Any way of
        // closing it restores the window brightness.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_is_simple_pwd, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(context) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 获取popOptionContent里的控件，然后操作
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        TextView tvPopContent = (TextView) contentView.findViewById(R.id.tv_pop_content);
        RelativeLayout btOk = (RelativeLayout) contentView.findViewById(R.id.btn_ok);
        RelativeLayout btCancel = (RelativeLayout) contentView.findViewById(R.id.btn_cancel);

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResetPwdActivity.class);
                // The reset type is passed through unchanged to ResetPwdActivity.
                intent.putExtra("reset_type", 2);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Delayed because this runs during onCreateView, before the anchor view is attached to a
        // window, and showing a popup against an unattached anchor fails.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }, 500);

        // Covers OK, Cancel and outside touches alike, so the dimming set by the caller is always
        // undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

    }

    /**
     * Reads seven last-visit times in seconds, using 0 for sections never opened, and sends them
     * as decimal strings, e.g. 0 becomes "0". It runs on every resume, so visits made in the
     * opened activities show up when the user returns.
     */
    private void refreshRemindNum() {
        long notice = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_notice", 0L);
        long daily = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_daily", 0L);
        long maintenance = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_maintenance", 0L);
        long myMaintenance = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_my_maintain", 0L);
        long myRepair = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_my_repair", 0L);
        long thing = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_thing", 0L);
        long announcement = SpUtils.getValue(getActivity(), "user_infor", "home_remind_num_announcement", 0L);
        ShopApi.getInstatnce().getHomeOrderNum(getActivity(), String.valueOf(notice), String.valueOf(daily),
                String.valueOf(maintenance), String.valueOf(myMaintenance), String.valueOf(myRepair), String.valueOf(thing), String.valueOf(announcement),
                fenUserId, homeOrderCallback);
    }

    /**
     * Handles the badge response. Only return code "0" updates anything: four badges, the host's
     * dots, the announcement count and the talk setup. Any other code leaves the previous badges
     * in place.
     */
    ResponseCallback homeOrderCallback = new ResponseCallback() {
        @Override
        public void onComplete(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Gson gson = new Gson();
            HomeRemindEntity homeRemindEntity;
            homeRemindEntity = gson.fromJson(data, HomeRemindEntity.class);
            if (homeRemindEntity.getReturncode().equals("0")) {


                // Only the first entry is read; the response is expected to contain at least one.
                HomeRemindEntity.DataEntity dataEntity = homeRemindEntity.getData().get(0);

//                    日常
                if (dataEntity.getDaily_num() > 0) {
                    tvUnreadNormal.setVisibility(View.VISIBLE);
                    tvUnreadNormal.setText(String.valueOf(dataEntity.getDaily_num()));
                } else {
                    tvUnreadNormal.setVisibility(View.GONE);
                }
//                    我的保养
                if (dataEntity.getRepair_num() > 0) {
                    tvUnreadMyMaintain.setVisibility(View.VISIBLE);
                    tvUnreadMyMaintain.setText(String.valueOf(dataEntity.getRepair_num()));
                } else {
                    tvUnreadMyMaintain.setVisibility(View.GONE);
                }
                //                    我的报修
                if (dataEntity.getReport_num() > 0) {
                    tvUnreadMyRepair.setVisibility(View.VISIBLE);
                    tvUnreadMyRepair.setText(String.valueOf(dataEntity.getReport_num()));
                } else {
                    tvUnreadMyRepair.setVisibility(View.GONE);
                }

//                    事务
                if (dataEntity.getTeamwork_num() > 0) {
                    tvUnreadThing.setVisibility(View.VISIBLE);
                    tvUnreadThing.setText(String.valueOf(dataEntity.getTeamwork_num()));
                } else {
                    tvUnreadThing.setVisibility(View.GONE);
                }

                if (dotListener != null) {
                    dotListener.updateDot(dataEntity);
                }

//                    消息
                AppPaths.announcementRemindNum = dataEntity.getAnnouncement_num();
                EventBus.getDefault().post(new ApplyEventType(dataEntity.getAnnouncement_num()));

                SpUtils.putValue(getActivity(), "user_infor", "allptt_power", dataEntity.getAllptt_power());
                // A non-empty username means a talk account exists. The login chain starts only
                // when there is no service, it has not logged in yet, or the connection is gone,
                // so repeated resumes during a live session do not log in again.
                if (!dataEntity.getAllptt_username().equals("")) {
                    pttState = 0;
                    LogUtils.i("pttName", dataEntity.getAllptt_username() + "------");
                    if (pttService == null || !pttService.isLoginOnceOK() || serviceConnection == null) {
                        LogUtils.i("pttName", dataEntity.getAllptt_username() + "******");
                        pttUserId = dataEntity.getAllptt_username();
                        SpUtils.putValue(getActivity(), "user_infor", "intercom_uid", dataEntity.getIntercom_uid());
                        // The personnel list arrives in personalCallback, which performs the
                        // actual bind and login.
                        ShopApi.getInstatnce().getTTPersonals(getActivity(), "", "", personalCallback);
                    }
                } else {
                    // With no account, a credential rejection (handler message 0) disconnects the
                    // service.
                    pttState = 1;
                }
            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            // Closes any loading dialog that is showing, so a failed refresh does not leave one
            // open.
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }
    };
    /**
     * Filled by personalCallback; onUserTalkingChanged reads it to show names instead of ids.
     */
    List<TTPersonalEntity.DataEntity> personalList;

    /**
     * Registered with the service in onServiceConnected and receives its connection, rejection and
     * talking callbacks.
     */
    private BaseServiceObserver serviceObserver = new BaseServiceObserver() {
        @Override
        public void onConnectionStateChanged(InterpttService.ConnState state) throws RemoteException {
            switch (state) {
                case CONNECTION_STATE_DISCONNECTED:
                    // Only the disconnected state is handled, and its toast appears only while
                    // showDisconnectToast is true.
                    if (showDisconnectToast) {
                        PttServiceUtils.showToast(getActivity(), R.string.ptt_disconnect);
                    }
                    break;
            }
        }

        // Turns the reject type into a handler message code so the UI work runs on the main
        // looper. None becomes 4, which the handler treats as an accepted login. ServerFull
        // becomes 1, WrongVersion 2 and WrongClientType 3. The three credential failures all
        // become 0. Any other type returns without sending a message.
        @Override
        public void onRejected(ServerProto.Reject.RejectType rejectType) throws RemoteException {
            Message message = new Message();
            switch (rejectType) {
                case None:
                    message.what = 4;
                    break;
                case ServerFull:
                    message.what = 1;
                    break;
                case WrongVersion:
                    message.what = 2;
                    break;
                case WrongClientType:
                    message.what = 3;
                    break;
                case InvalidUsername:
                    message.what = 0;
                    break;
                case WrongUserPW:
                    message.what = 0;
                    break;
                case AuthenticatorFail:
                    message.what = 0;
                    break;
                default:
                    return;
            }
            messageHandler.sendMessage(message);
        }

        // Replaces the user's nick with the name of the personnel entry whose id matches user.iId
        // as a string, e.g. iId 42 matches "42". If several entries match, the last one wins.
        @Override
        public void onUserTalkingChanged(User user, boolean isTalking) throws RemoteException {
            for (int i = 0; i < personalList.size(); i++) {
                if (personalList.get(i).getAllptt_uid().equals(String.valueOf(user.iId))) {
                    user.nick = personalList.get(i).getName();
                }
            }
        }
    };

    /**
     * Handles the personnel list. With a non-empty list it shows a connecting dialog, then binds
     * and logs in on a new thread. An empty or missing list starts no login.
     */
    private ResponseCallback personalCallback = new ResponseCallback() {
        @Override
        public void onComplete(String data) {
            finishDialog();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Gson gson = new Gson();
            TTPersonalEntity ttPersonalEntity;
            ttPersonalEntity = gson.fromJson(data, TTPersonalEntity.class);
            personalList = ttPersonalEntity.getData();
            // 登陆
            if (personalList != null && personalList.size() > 0) {
                createLoadingDialog(getActivity(), getString(R.string.ptt_connecting));
                new Thread(
                        new Runnable() {
                            public void run() {
                                // Binding comes first: it drops any old binding and builds a fresh
                                // connection, and loginPtt then stores the credentials and binds
                                // again.
                                bindPttService();
                                loginPtt();
                            }
                        }
                ).start();
            }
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
        public void onFailure(String error) {
            finishDialog();
        }
    };

    /**
     * Banner request failures are ignored, so the banner keeps whatever it showed before.
     */
    @Override
    public void onError(NetResultEntity netResultEntity) {
    }

    @Override
    public void onFailure(String error) {

    }

    /**
     * Handles the banner response. The three parallel lists are cleared and then refilled in the
     * same order from each entry, e.g. three entries give three images, links and titles, and
     * three dots once initBanner runs.
     */
    @Override
    public void onComplete(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Gson gson = new Gson();
        GuideImgEntity guideImgEntity;
        guideImgEntity = gson.fromJson(data, GuideImgEntity.class);
        imageUrls.clear();
        detailUrls.clear();
        titles.clear();
        for (GuideImgEntity.DataEntity dataEntity : guideImgEntity.getData()) {
            imageUrls.add(dataEntity.getPic());
            detailUrls.add(dataEntity.getMore());
            titles.add(dataEntity.getTitle());
        }

        initBanner();

    }

    @Override
    public void onException() {

    }

    /**
     * Foreground dispatch is enabled in onResume and disabled here, so NFC is captured only while
     * the screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String globalShopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "current_identity", "");
        // The reminder entry shows only when the stored shop id equals "4".
        reminderText.setVisibility("4".equals(globalShopId) ? View.VISIBLE : View.GONE);
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(getActivity(), nfcPendingIntent, null, null);
        }
        // Badges are refreshed on every resume, using the visit times stored when entries were
        // opened.
        refreshRemindNum();
    }

    /**
     * Disconnecting also unbinds and stops the service; it runs before unregistering and before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        LogUtils.i("ChangeShopEventType", "home----onDestroy");
        disconnectPtt();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * @param dataEntities
     * @des 创建底部指示器
     */
    private void createDots(int dotCount) {
        // A new list is made on each call, so RollViewPager gets only the current dots.
        dotViews = new ArrayList<View>();
        dotsLayout.removeAllViews();


        // 循环加入底部圆点
        for (int i = 0; i < dotCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(getActivity(), 8), DensityUtils.dip2px(getActivity(), 8));
            // The size is converted from 8 dp, but these margins are raw pixels.
            params.setMargins(16, 0, 16, 0);
            View view = new View(getActivity());
            // The first dot starts focused, to match the pager's first page.
            view.setBackgroundResource(i == 0 ? R.mipmap.point_facous : R.mipmap.point_normal);
            view.setLayoutParams(params);
            dotsLayout.addView(view);
            dotViews.add(view);
        }

    }

    /**
     * After a shop switch, the repair flag and permission keys are read again and the menu
     * visibility is reapplied; banner and badges are left alone.
     */
    @Subscribe
    public void onEventMainThread(ChangeShopEventType event) {
        LogUtils.i("ChangeShopEventType", "home----ChangeShopEventType");

        repairFlag = SpUtils.getValue(getActivity(), "fendian_all_infor", "is_repair", "1");
        permissionKeys = SpUtils.getValue(getActivity(), "fendian_all_infor", "permission_keys", "");
        updateMenuVisibility();
    }

    /**
     * Replaces any earlier listener; passing null stops the updates.
     */
    public void setUpdateDotListener(DotUpdateListener listener) {
        dotListener = listener;
    }

    /**
     * Runs on the main looper. It shows the delayed password prompt and turns the reject codes
     * from serviceObserver into UI actions.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Credential rejection disconnects only when no talk account is assigned; the
                    // disconnect runs on its own thread.
                    if (pttState == 1) {
                        new Thread() {
                            @Override
                            public void run() {
                                disconnectPtt();
                            }
                        }.start();
                    }
                    break;
                case 1:
                    PttServiceUtils.showToast(getActivity(), R.string.server_full);
                    break;
                case 2:
                    PttServiceUtils.showToast(getActivity(), R.string.wrong_version);
                    break;
                case 3:
                    PttServiceUtils.showToast(getActivity(), R.string.wrong_client_type);
                    break;
                case 4:
                    // Accepted login: close the dialog, tell subscribers the talk UI can show,
                    // then ask for the microphone. Below API 23 that permission is granted at
                    // install, so the overlay step follows at once.
                    finishDialog();
                    EventBus.getDefault().post(new ShowTalkBean(true));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!AndPermission.hasPermissions(HomeFragment.this.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            AndPermission.with(HomeFragment.this.getActivity())
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO)
                                    .rationale(new PermissionRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            requestOverlayPermission();
                                        }
                                    }
                                    )
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            // A denied microphone permission leads to the settings
                                            // dialog and skips the overlay step.
                                            showSettingDialog(HomeFragment.this.getActivity(), data);
                                        }
                                    }
                                    )
                                    .start();
                        } else {
                            requestOverlayPermission();
                        }
                    } else {
                        requestOverlayPermission();
                    }
                    break;
            }
        }
    };

    /**
     * Drops any existing binding and creates a new intent and connection. If the service is not
     * running, it continues only when auto-login is on and the stored id and password pass
     * validation, and those stored values overwrite the current credentials. The service is then
     * started, because binding with flags 0 does not create it.
     */
    private void bindPttService() {
        if (serviceConnection != null && serviceBound) {
            getActivity().unbindService(serviceConnection);
        }
        serviceBound = false;
        serviceIntent = new Intent(getActivity(), InterpttService.class);
        initServiceConnection();
        if (!PttServiceUtils.isServiceRunning(getActivity(), "com.belletor.pttlib.service.InterpttService")) {
            if (AppPreferences.getInstance(getActivity()).getAutoLogin()) {
                pttUserId = AppPreferences.getInstance(getActivity()).getUserid();
                pttPassword = AppPreferences.getInstance(getActivity()).getPassword();
                if (!PttServiceUtils.validUserId(pttUserId) || !PttServiceUtils.validPwd(pttPassword)) {
                    return;
                }
                getActivity().startService(serviceIntent);
            } else {
                return;
            }
        }
        serviceBound = getActivity().bindService(serviceIntent, serviceConnection, 0);
    }

    /**
     * Stores client type 1, the host and the credentials in preferences, ready for the login that
     * onServiceConnected performs. It then makes sure the service is running and binds to it. A
     * new connection is made only when both the service and the connection are null.
     */
    private void loginPtt() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(getActivity(), InterpttService.class);
        }
        LogUtils.i("pttName", "loginTT" + "******");
        AppPreferences.getInstance(getActivity()).setClientType(1);
        AppPreferences.getInstance(getActivity()).setHost("tt.example");
        showDisconnectToast = true;
        AppPreferences.getInstance(getActivity()).setUserid(pttUserId);
        AppPreferences.getInstance(getActivity()).setPassword(pttPassword);
        if (!PttServiceUtils.isServiceRunning(getActivity(), "com.belletor.pttlib.service.InterpttService")) {
            getActivity().startService(serviceIntent);
        }
        if (pttService == null && serviceConnection == null) {
            initServiceConnection();
        }
        serviceBound = getActivity().bindService(serviceIntent, serviceConnection, 0);

        finishDialog();
    }

    /**
     * On connect, the service instance comes from its local binder. The observer is registered,
     * the notification and floating options are set and the custom key broadcasts are configured.
     * If the service has not logged in and a user id is set, it logs in.
     */
    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                InterpttService.LocalBinder binder = (InterpttService.LocalBinder) service;
                pttService = binder.getService();
                pttService.registerObserver(serviceObserver);
                pttService.stopForeground(true);
                pttService.setShowVoiceSwitch(false);
                pttService.setShowStatusBar(false);
                pttService.setShowChanNameOnFloatWindow(false);
                pttService.setPttKeycode(55);
                pttService.setBroadcastDown("mmi.key.ptt.down");
                pttService.setBroadcastUp("mmi.key.ptt.up");
                pttService.updateCustomPttKeyReceiver();

                if (pttService != null) {
                    if (!pttService.isLoginOnceOK()) {
                        if (pttUserId != null && pttPassword != null && !pttUserId.equals("")) {
                            int ct = AppPreferences.getInstance(pttService).getClientType();
                            // Client type 0 logs in with a null host and type 0; any other type,
                            // such as the 1 stored by loginPtt, uses the stored host.
                            if (ct == 0) {
                                pttService.login(null, 0, pttUserId, pttPassword);
                            } else {
                                String host = AppPreferences.getInstance(getActivity()).getHost();
                                pttService.login(host, ct, pttUserId, pttPassword);
                            }
                        }
                    }
                }


            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceConnection = null;
                pttService = null;
            }
        };
    }

    /**
     * Runs only while the service is bound. The notification intent is pointed at ChannelActivity,
     * and the overlay prompt appears only while ptt_btn is true, which is its default. A denial
     * stores false; after that, only a grant handled in onActivityResult or setupFloatWindow turns
     * it back on.
     */
    private void requestOverlayPermission() {
        Intent notifIntent = new Intent(BXTApplication.getAppContext(), ChannelActivity.class);
        if (pttService != null) {
            pttService.setNotifIntent(notifIntent);
            pttService.stopForeground(true);

            if (SpUtils.getValue(getActivity(), "user_infor", "ptt_btn", true)) {
                AndPermission.with(getContext())
                        .overlay()
                        .rationale(new Rationale<Void>() {
                            @Override
                            public void showRationale(Context context, Void data, final RequestExecutor executor) {
                                // Opens the system overlay settings; the result returns to
                                // onActivityResult with request code 1.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                startActivityForResult(intent, 1);
                            }
                        }
                        )
                        .onGranted(new Action<Void>() {
                            @Override
                            public void onAction(Void data) {
                                setupFloatWindow();
                            }
                        }
                        )
                        .onDenied(new Action<Void>() {
                            @Override
                            public void onAction(Void o) {
                                showToast(getString(R.string.overlay_permission_is_denied));
                                SpUtils.putValue(getActivity(), "user_infor", "ptt_btn", false);
                            }
                        }
                        )
                        .start();
            }
        }
    }

    /**
     * Dereferences pttService, so it must run only after the service is bound. Five button states
     * share one image; only the not-ready and pressed states differ. Storing ptt_btn true lets
     * later logins offer the overlay again.
     */
    private void setupFloatWindow() {
        pttService.setFloatWindow(true);// 开启悬浮窗
        pttService.setBitmapFloatWindowPttBackgroundNoReady(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button_noready));
        pttService.setBitmapFloatWindowPttBackgroundReady(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
        pttService.setBitmapFloatWindowPttBackgroundApplying(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
        pttService.setBitmapFloatWindowPttBackgroundTalking(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
        pttService.setBitmapFloatWindowPttPicUp(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button));
        pttService.setBitmapFloatWindowPttPicDown(BitmapFactory.decodeResource(getResources(), R.mipmap.home_intercom_button_clicked));
        SpUtils.putValue(getActivity(), "user_infor", "ptt_btn", true);
    }

    /**
     * Lists the shop phone numbers in a popup four fifths of the screen wide, e.g. 1080 px gives
     * 864 px. Tapping an entry dials the number at that position; on API 23 and above CALL_PHONE
     * is requested first.
     */
    private void showHotlinePopup() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_tel, null);
        ListView lvSelector = (ListView) contentView.findViewById(R.id.lv_selector);
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_confirm);


        lvSelector.setAdapter(new ShopTelAdapter(getActivity(), shopTels));


        phonePopup = new PopupWindow(contentView, 4 * screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, so only the inflated content is visible.
        phonePopup.setBackgroundDrawable(new ColorDrawable(0));
        phonePopup.setOutsideTouchable(true);

        confirm.setText(getString(R.string.cancel));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePopup.dismiss();
            }
        });

        lvSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AndPermission.hasPermissions(HomeFragment.this.getActivity(), Manifest.permission.CALL_PHONE)) {
                        AndPermission.with(HomeFragment.this.getActivity())
                                .runtime()
                                .permission(Manifest.permission.CALL_PHONE)
                                .rationale(new PermissionRationale())
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + shopTels.get(position).getTel_number()));
                                        startActivity(intent);
                                    }
                                }
                                )
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        showSettingDialog(HomeFragment.this.getActivity(), data);
                                    }
                                }
                                )
                                .start();
                    } else {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + shopTels.get(position).getTel_number()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + shopTels.get(position).getTel_number()));
                    startActivity(intent);
                }

                // Dismissed right after the tap, even while the permission request is still
                // pending; the grant callback still uses the captured position.
                phonePopup.dismiss();

            }
        });

        phonePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        // Dimming is applied by the caller after this; the dismiss listener above undoes it.
        phonePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 根据配置信息更新menu的显示隐藏
     */
    private void updateMenuVisibility() {
        // 全部订单
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "10301")) {
            // Each entry is shown when StatusCodeChecker finds its key in permissionKeys. Key
            // 10200 controls both the daily entry and the my-maintenance entry.
            rlAllOrder.setVisibility(View.VISIBLE);
        } else {
            rlAllOrder.setVisibility(View.GONE);
        }
        // 日常
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "10200")) {
            rlNormalOrder.setVisibility(View.VISIBLE);
        } else {
            rlNormalOrder.setVisibility(View.GONE);
        }

        if (!StatusCodeChecker.getInstance().isHave(permissionKeys, "30100")) {
            StatusCodeChecker.getInstance().isHave(permissionKeys, "30201");
        }
        // 我的保养
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "10200")) {
            rlMyOrder.setVisibility(View.VISIBLE);
        } else {
            rlMyOrder.setVisibility(View.GONE);
        }
          /*
        * 事务
        * */
        if (permissionKeys != null && !StatusCodeChecker.getInstance().isHave(permissionKeys, "10305") && !StatusCodeChecker.getInstance().isHave(permissionKeys, "10310")) {
            // Hidden only when the keys are non-null and contain neither key, so null keys leave
            // this entry visible.
            rlSpecialOrder.setVisibility(View.GONE);
        } else {
            rlSpecialOrder.setVisibility(View.VISIBLE);
        }

        // 我的绩效/积分
        if (repairFlag.equals("1")) {
            rlMyPerformance.setVisibility(View.GONE);
        } else if (repairFlag.equals("2")) {
            rlMyPerformance.setVisibility(View.VISIBLE);
        }

        // Statistics visibility is decided by StatusCodeChecker's statisitcs check, not by a
        // single key.
        if (permissionKeys != null && StatusCodeChecker.getInstance().statisitcs(permissionKeys)) {
            rlStatistics.setVisibility(View.VISIBLE);
        } else {
            rlStatistics.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the shop config response. The raw JSON is saved, the hotline list comes from the
     * first data entry, and the hotline entry is hidden when that list is null or empty. The
     * remaining flags are copied into fendian_all_infor, where other screens read them.
     */
    ResponseCallback shopConfigCallback = new ResponseCallback() {
        @Override
        public void onComplete(String data) {
            finishDialog();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The raw response is saved before parsing, under shop_config_all.
            SpUtils.putValue(getActivity(), "fendian_all_infor", "shop_config_all", data);
            Gson gson = new Gson();
            ShopConfigEntity configEntity;
            configEntity = gson.fromJson(data, ShopConfigEntity.class);
            shopTels = configEntity.getData().get(0).getShop_tel();
            SpUtils.putValue(getActivity(), "fendian_all_infor", "workorder_has_parts", configEntity.getWorkorder_has_parts());

            if (shopTels == null || shopTels.size() == 0) {
                rlProjectHotline.setVisibility(View.GONE);
            } else {
                rlProjectHotline.setVisibility(View.VISIBLE);
            }
            SpUtils.putValue(getActivity(), "fendian_all_infor", "fault_need_img", configEntity.getFault_need_img());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "workorder_img_from", configEntity.getWorkorder_img_from());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "workorder_has_money", configEntity.getWorkorder_has_money());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "order_need_sign", configEntity.getCharge_workorder_need_sign());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "number_decimal", configEntity.getNumber_decimal());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "unit_price_decimal", configEntity.getUnit_price_decimal());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "total_price_decimal", configEntity.getTotal_price_decimal());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "personal_storeroom", configEntity.getPersonal_storeroom());
            SpUtils.putValue(getActivity(), "fendian_all_infor", "repair_need_sign", configEntity.getWorkorder_scene_sign());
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
        public void onFailure(String error) {
            finishDialog();
        }
    };

    /**
     * Tells the service the app is quitting, hides the floating button and releases any held talk
     * press. It asks for a disconnect only when the state is neither disconnected nor connecting,
     * then unbinds and stops the service.
     */
    private void disconnectPtt() {
        if (pttService != null) {
            pttService.appWantQuit();
            pttService.setFloatWindow(false);
            pttService.userPressUp();
            InterpttService.ConnState conState = pttService.getConnectionState();
            if (conState != InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED) {
                if (conState != InterpttService.ConnState.CONNECTION_STATE_CONNECTING) {
                    pttService.disconnect();
                }
            }
        }
        releasePttService();
    }

    /**
     * Unbinds only when the last bind succeeded, then drops the connection. The service is stopped
     * only while an activity is attached, since getActivity returns null after detach.
     */
    private void releasePttService() {
        if (pttService != null) {
            pttService.appWantQuit();
        }
        if (serviceConnection != null) {
            if (serviceBound) {
                getActivity().unbindService(serviceConnection);
            }
            serviceConnection = null;
        }
        if (serviceIntent != null) {
            if (getActivity() != null) {
                getActivity().stopService(serviceIntent);
            }
        }
    }
}
