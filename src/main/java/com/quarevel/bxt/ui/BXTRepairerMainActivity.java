package com.quarevel.bxt.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.GridViewAdapter;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.bean.MyShopBean;
import com.quarevel.bxt.cache.ShopCache;
import com.quarevel.bxt.entity.LetterTypeEntity;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.ui.repair.OrderMessageListActivity;
import com.quarevel.bxt.ui.ordermanager.OrderManActivity;
import com.quarevel.bxt.ui.repairer.ErMyOrderListFragmentActivity;
import com.quarevel.bxt.ui.repairer.PerformanceActivity;
import com.quarevel.bxt.ui.repairer.SpecialOrderListActivity;
import com.quarevel.bxt.ui.statidtics.BusinessStatisticsAvtivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.HttpUtil;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.MyGridView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 接单端主页
 */
public class BXTRepairerMainActivity extends BaseActivity implements
        View.OnClickListener {

    /** 设置 */
    private TextView tvSet;
    /** 抢单*/
    private ImageView imQiangdan;
    
    Handler handler = new Handler() {
    };
    /** 返回按钮 */
    private ImageView ivHomeBackList;
    private LinearLayout llMain;

    private String shopName;
    private String globalShopId;

    private TextView tvTitle;
    
    private MyGridView gridMain;
    List<GridViewItem> menuItems;
    PopupWindow updatePopup;

    private int screenWidth;
    /** 返回键处理 0：再按一次退出程序，其他：直接关闭当前页 */
    private static int isBackDouble = 0;
    private long lastBackPressTime = 0;


    GridViewAdapter adapter;

    ProgressDialog progressDialog;
    String isVerify;
    String roleCon;
    /** 延时注册未读消息监听 */
    private Handler delayHandler = new Handler(){
        
    };

    private void initViews() {
    	roleCon = SpUtils.getValue(BXTRepairerMainActivity.this, "fendian_all_infor", "role_con", "");
        RongHelper.connectRong(SpUtils.getValue(BXTRepairerMainActivity.this,"rong_yun","im_token",""));
    	RongHelper.setUserInfoProvider(this);
        gridMain = (MyGridView) findViewById(R.id.gv_main_item);
        adapter = new GridViewAdapter(this, menuItems);
        gridMain.setAdapter(adapter);
        tvSet = (TextView) findViewById(R.id.tv_set);
        imQiangdan = (ImageView) findViewById(R.id.im_qiangdan);
        ivHomeBackList = (ImageView) findViewById(R.id.iv_home_back_list);
        tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        llMain = (LinearLayout) findViewById(R.id.ll_main);

        if (isBackDouble != 0) {
            ivHomeBackList.setVisibility(View.VISIBLE);
        }
        ivHomeBackList.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        imQiangdan.setOnClickListener(this);
        gridMain.setOnItemClickListener(itemClickListener);
        final Conversation.ConversationType[] conversationType = new Conversation.ConversationType[6];
        conversationType[0] = Conversation.ConversationType.PRIVATE;
        conversationType[1] = Conversation.ConversationType.DISCUSSION;
        conversationType[2] = Conversation.ConversationType.GROUP;
        conversationType[3] = Conversation.ConversationType.SYSTEM;
        conversationType[4] = Conversation.ConversationType.APP_PUBLIC_SERVICE;
        conversationType[5] = Conversation.ConversationType.PUBLIC_SERVICE;
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(unreadCountListener, conversationType);
            }
        },500);

    }
    /**版本更新Dialog*/
    private void showVersionDialog(final VersionEntity mVersionEntity) {
        View updatePopu = LayoutInflater.from(this).inflate(
                R.layout.pop_version_update, null);
        TextView tvVersionNumber = (TextView) updatePopu
                .findViewById(R.id.tv_version);
        tvVersionNumber.setText(mVersionEntity.getData().get(0)
                .getVersion_name());
        TextView tvUpdateContent = (TextView) updatePopu
                .findViewById(R.id.tv_update_content);
        tvUpdateContent.setText(mVersionEntity.getData().get(0)
                .getVersion_content());

        Button btnOK = (Button) updatePopu.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) updatePopu.findViewById(R.id.btn_cancel);
        updatePopup = new PopupWindow(updatePopu, screenWidth * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        updatePopup.setFocusable(true);
        updatePopup.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        updatePopup.setOutsideTouchable(true);
        updatePopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
        updatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
                SpUtils.putValue(BXTRepairerMainActivity.this,
                        "version", "update_need_update", false);
                clearUpdateCache();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
                if (mVersionEntity != null) {
                    final File file = new File(getCacheDir(), SpUtils.getValue(
                            BXTRepairerMainActivity.this, "version",
                            "version_download_file",
                            "update.apk"));

                    if (file.exists()) {
                        try {
                            installApk(file);
                            SpUtils.putValue(
                                    BXTRepairerMainActivity.this, "version",
                                    "update_need_update", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    private void installApk(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 有的机型需要加入这个flag，否则startActivity找不到相应的activity
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                apkUri = FileProvider.getUriForFile(this, "com.quarevel.bxt.FileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**条目点击*/
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent;
            if (isVerify == null) {
                isVerify = "0";
            }
            boolean verifyBoolean = isVerify.equals("1");
            switch (position) {
                case 0:// 接单

                    if (verifyBoolean) {
                        startActivity(new Intent(BXTRepairerMainActivity.this,
                                ErMyOrderListFragmentActivity.class));
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }
                    break;

                case 1:// 管理
                    if (verifyBoolean) {
                        startActivity(new Intent(BXTRepairerMainActivity.this,
                                OrderManActivity.class));
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }
                    break;

                case 2:// 沟通

                    if (verifyBoolean) {
                        RongHelper.startConversationList(BXTRepairerMainActivity.this);
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                    	
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }
                    break;

                case 3:// 绩效
                    if (verifyBoolean) {
                        intent = new Intent(BXTRepairerMainActivity.this,
                                PerformanceActivity.class);
                        startActivity(intent);
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }

                    break;

                case 4:// 特殊订单
                    if (verifyBoolean) {
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SpecialOrderListActivity.class);
                        startActivity(intent);
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }

                    break;

                case 5:// 经营统计
                    if (verifyBoolean) {
                        intent = new Intent(BXTRepairerMainActivity.this,
                                BusinessStatisticsAvtivity.class);
                        String LocalUrls = SpUtils.getValue(
                                BXTRepairerMainActivity.this, "global", "url_root",
                                "");
                        String ROOT_URL = LocalUrls;
                        String url = HttpUtil.API_BUSINESS_STATISTICS;
                        url = url.replace("ROOT_URL", ROOT_URL);
                        String shop_id = SpUtils.getValue(
                                BXTRepairerMainActivity.this,
                                "fendian_all_infor",// 取出分店id
                                "all_infor_id", "");

                        String hash_key = "app=" + "1" + "&"// 1:接口版本
                                + "android=" + "v2" + "&" + "sticker=" + "1" + "&"
                                + "shop_id=" + shop_id + SpUtils.getValue(BXTRepairerMainActivity.this, "global_shop_info", "global_shop_id", "");
                        String hash = HttpUtil.getMD5(hash_key);// 生成签名
                        url = url.replace("APP", "1").replace("VERSION", "v2")
                                .replace("SHOP_ID", shop_id + SpUtils.getValue(BXTRepairerMainActivity.this, "global_shop_info", "global_shop_id", ""))
                                .replace("STICKER", "1").replace("HASH", hash);// 将参数和签名填入url
                        intent.putExtra("loadUrl", url);
                        startActivity(intent);

                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }

                    break;

                case 6:// 消息
                    if (verifyBoolean) {
                        intent = new Intent(BXTRepairerMainActivity.this,
                                OrderMessageListActivity.class);
                        startActivity(intent);
                    } else {
                    	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                        intent = new Intent(BXTRepairerMainActivity.this,
                                SettingActivity.class);
                        startActivity(intent);

                    }

                    break;

                case 7:// 反馈
                    intent = new Intent(BXTRepairerMainActivity.this,
                            FeedBackActivity.class);
                    startActivity(intent);
                    break;

                case 8:// 关于我们
                    intent = new Intent(BXTRepairerMainActivity.this,
                            AboutUsActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }

        }
    };

    @SuppressWarnings("deprecation")
    private void initData() {
        menuItems = new ArrayList<GridViewItem>();
        menuItems.add(new GridViewItem(getString(R.string.home_jiedan),
                R.drawable.jiedan_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_repair),
                R.drawable.guanli_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_communication),
                R.drawable.home_communication_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_jixiao),
                R.drawable.jixiao_selector, false));
        menuItems.add(new GridViewItem(
                getString(R.string.home_sepcial_order),
                R.drawable.home_sepcial_order_selector, false));
        menuItems.add(new GridViewItem(
                getString(R.string.home_business_statistic),
                R.drawable.home_business_statistic_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_message),
                R.drawable.home_message_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_fankui),
                R.drawable.home_fankui_selector, false));
        menuItems.add(new GridViewItem(getString(R.string.home_guanyu),
                R.drawable.about_selector, false));

        String user_name = SpUtils.getValue(this, "user_infor", "user_name",
                "");// 取出用户名
        String user_password = SpUtils.getValue(this, "user_infor",
                "user_pwd", "");// 取出密码
        String clientid = SpUtils.getValue(this, "getui_push", "clientid", "");// 取clientid
        String xiaomi_regId = SpUtils.getValue(this, "xiaomi_push", "regid",
                "");// 取出小米regId
        ShopApi.getInstatnce().UserLogin(this, user_name, user_password,
                clientid, xiaomi_regId, this);// 调用登录接口
        globalShopId = SpUtils.getValue(BXTApplication.getAppContext(),"global_shop_info","global_shop_id","");

        /** 检查版本更新 */
        ShopApi.getInstatnce().getVersion(BXTRepairerMainActivity.this,
                versionCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_back_list:
                onBackPressed();
                break;

            case R.id.tv_set:// 设置
                startActivity(new Intent(BXTRepairerMainActivity.this,
                        SettingActivity.class));
                break;
            case R.id.im_qiangdan:// 抢单

                if (isVerify.equals("1")) {
                    startActivity(new Intent(BXTRepairerMainActivity.this,
                            ErMyOrderListFragmentActivity.class));
                } else {
                	DialogUtils.createToast(BXTRepairerMainActivity.this, getString(R.string.no_permissions_now));
                    Intent intent = new Intent(BXTRepairerMainActivity.this,
                            SettingActivity.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(String result) {//回调方法（结果）
        LogUtils.d("---------BXTRepairerMainActivity---------", "用户登录接口：" + result);
        if (!TextUtils.isEmpty(result)) {
            SpUtils.putValue(this, "user_infor", "user_infor_json", result);
            try {
                LoginEntity loginEntity = new Gson().fromJson(result,
                        LoginEntity.class);
                if (loginEntity.getReturncode().equals("0")) {
                    SpUtils.putValue(BXTRepairerMainActivity.this, "user_infor",
                            "shops_ids",
                            loginEntity.getData().get(0).getShop_ids().size());
                    List<LoginEntity.DataEntity.MyShopEntity> shops = loginEntity.getData().get(0)
                            .getMy_shop();
                    for (int i = 0; i < shops.size(); i++) {

                        MyShopBean bean = new MyShopBean();
                        bean.setId(shops.get(i).getId());
                        bean.setShop_name(shops.get(i).getShop_name());
                        ShopCache.add(bean);

                    }
                    shopName = shops.get(0).getShop_name();
                   
                    tvTitle.setText(shopName);

                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    // 检查版本更新接口
    private ResponseCallback versionCallback = new ResponseCallback() {

        @Override
        public void onException() {

        }

        @Override
        public void onError(NetResultEntity result) {

        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    VersionEntity versionEntity = new Gson().fromJson(result, VersionEntity.class);
                    if (versionEntity.getReturncode().equals("0")) {
                        dimWindow();
                        showVersionDialog(versionEntity);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairer_main);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        if (getIntent().getIntExtra("toMessageList", 0) == 0x1100) {
            startActivity(new Intent(this,
                    OrderMessageListActivity.class));
        }
        isBackDouble = getIntent().getIntExtra("isBackDouble", 0);

        ShopCache.clear();// 清空店铺信息

        initData();
        initViews();
        showNotification();

    }

    private void showNotification() {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.appicon,
                getString(R.string.app_name), System.currentTimeMillis());
        Intent it = new Intent(BXTRepairerMainActivity.this,
                BXTRepairerMainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        notification.flags = Notification.FLAG_ONGOING_EVENT;// 常驻通知栏
        PendingIntent pendingIntent = PendingIntent.getActivity(
                BXTRepairerMainActivity.this, 0, it, 0);
        notification.setLatestEventInfo(getApplicationContext(),
                getString(R.string.app_name),
                getString(R.string.information), pendingIntent);
        mNM.notify(R.string.app_name, notification);
    }

    /**
     * 删除已下载安装包以及info文件
     */
    final void clearUpdateCache() {
        String file = SpUtils
                .getValue(this, "version", "version_download_file",
                        "");
        try {
            File install = new File(getCacheDir(), file);
            if (install.exists()) {
                install.delete();
            }
            File infoFile = new File(getCacheDir(), "info");
            if (infoFile.exists()) {
                infoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void dimWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    final void restoreWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);

    }

    @Override
    public void onResume() {
        super.onResume();
        isVerify = SpUtils.getValue(this, "fendian_all_infor", "is_verify",
                "");
        String id = SpUtils.getValue(BXTRepairerMainActivity.this,
                "user_infor", "user_id", "");
        ShopApi.getInstatnce().LetterType(this, id, letterTypeCallback);



    }
    
    private ResponseCallback letterTypeCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            LogUtils.d("--------工单消息列表接口", result);
            if (!TextUtils.isEmpty(result)) {
                try {

                    LetterTypeEntity letterType = new Gson().fromJson(
                            result, LetterTypeEntity.class);
                    if (letterType.getReturncode().equals("0")) {
                        if (Integer.valueOf(letterType.getData().get(0).getInner_letter()) != 0) {
                            String total = String.format("您有%s条新消息，点击查看",
                                    letterType.getData().get(0).getInner_letter());

                            AlertDialog.Builder builder = new AlertDialog.Builder(BXTRepairerMainActivity.this,
                                    AlertDialog.THEME_HOLO_DARK);


                            builder.setTitle("点击查看");

                            builder.setMessage(total);

                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            Intent intent = new Intent(BXTRepairerMainActivity.this, OrderMessageListActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            dialog.dismiss();

                                        }
                                    });
                            builder.show();

                        }

                    }


                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.d("-------消息列表-----", msg);
        }

        @Override
        public void onError(NetResultEntity result) {

        }

        @Override
        public void onException() {

        }
    };
    
    /**
     * 返回键：isBackDouble为0时两秒内再按一次退出程序，否则关闭当前页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackDouble == 0) {
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime >= 2000) {
                    showShortToast("再按一次返回桌面");
                    lastBackPressTime = now;
                    return true;
                }else {
                    removeActivity();
                    MobclickAgent.onKillProcess(this);
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**接收消息未读的回调*/
    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        
        @Override
        public void onMessageIncreased(int count) {
            DialogUtils.createToast(BXTRepairerMainActivity.this, "恭喜您，有"+count+"条新消息");

        }
    };
}
