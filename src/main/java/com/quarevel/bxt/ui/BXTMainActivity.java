package com.quarevel.bxt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.quarevel.bxt.R;
import com.quarevel.bxt.cache.ShopCache;
import com.quarevel.bxt.adapter.GridViewAdapter;
import com.quarevel.bxt.bean.GridViewItem;
import com.quarevel.bxt.bean.MyShopBean;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.entity.VersionEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.ui.repair.AddRepairNewOrderActivity;
import com.quarevel.bxt.ui.repair.OrderMessageListActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.utils.DialogUtils;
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
 * This is the home screen: a feature grid plus a title with the first shop's name. Creating it
 * repeats the login and checks for a new version.
 */
public class BXTMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView settingText;
    private ImageView repairImage;
    private MyGridView mainGrid;
    private ImageView backImage;
    /**
     * This is static, so the value from the latest onCreate outlives the instance. A non-zero
     * value shows the back arrow and makes Back finish at once instead of asking for a second
     * press.
     */
    private static int isBackDouble = 0;


    private TextView titleText;

    private long lastBackTime = 0;
    List<GridViewItem> gridItems;
    GridViewAdapter gridAdapter;
    private String shopName;
    String verifyState;

    private Handler handler = new Handler();

    LinearLayout mainLayout;
    PopupWindow versionPopup;
    int screenWidth;
    ProgressDialog progressDialog;

    Handler versionHandler = new VersionHandler(this);
    String roleCon;

    private void initViews() {
        roleCon = SpUtils.getValue(this, "fendian_all_infor", "role_con", "");

        String rong_token = SpUtils.getValue(this, "rong_yun", "im_token", "");
        RongHelper.connectRong(rong_token);

        RongHelper.setUserInfoProvider(this);

        mainGrid = (MyGridView) findViewById(R.id.gv_main_item);
        gridAdapter = new GridViewAdapter(this, gridItems);

        mainGrid.setAdapter(gridAdapter);

        settingText = (TextView) findViewById(R.id.tv_set);
        repairImage = (ImageView) findViewById(R.id.im_to_repair);
        backImage = (ImageView) findViewById(R.id.iv_home_back_list);
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        if (isBackDouble != 0) {
            backImage.setVisibility(View.VISIBLE);
        }
        backImage.setOnClickListener(this);
        settingText.setOnClickListener(this);
        repairImage.setOnClickListener(this);
        mainGrid.setOnItemClickListener(gridItemClickListener);

        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,                 //会话类型，这里给出的是单聊
                Conversation.ConversationType.DISCUSSION,             //讨论组
                Conversation.ConversationType.GROUP,                 //群组
                Conversation.ConversationType.SYSTEM,                //系统
                Conversation.ConversationType.APP_PUBLIC_SERVICE,    //公共服务号
                Conversation.ConversationType.PUBLIC_SERVICE,       //订阅号
        };
        handler.postDelayed(new ConversationTypesRunnable(this, conversationTypes), 500);

    }

    private AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);
    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener = new UnreadCountChangedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        Intent mintent = getIntent();
        int isToMessageList = mintent.getIntExtra("toMessageList", 0);
        // Only 0x1100 opens the order message list on top of this screen. 0x1200 and the default 0
        // do nothing here.
        if (isToMessageList == 0x1100) {
            Intent sendIntent = new Intent(this, OrderMessageListActivity.class);
            startActivity(sendIntent);
        }

        isBackDouble = getIntent().getIntExtra("isBackDouble", 0);
        // The list is cleared before loadData starts the login, whose onComplete refills it.
        // Without this, each recreation would append the shops again.
        ShopCache.shopList.clear();
        // loadData must run before initViews: it builds gridItems, which initViews hands to the
        // adapter.
        loadData();
        initViews();
    }

    void showVersionDialog(VersionEntity versionInfor) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_version_update, null);
        TextView version = (TextView) view.findViewById(R.id.tv_version);
        // At least one entry is expected in the version data; only entry 0 is shown.
        version.setText(versionInfor.getData().get(0).getVersion_name());
        TextView updateContent = (TextView) view.findViewById(R.id.tv_update_content);

        updateContent.setText(versionInfor.getData().get(0).getVersion_content());

        Button btnOK = (Button) view.findViewById(R.id.btn_ok);
        Button btnCannel = (Button) view.findViewById(R.id.btn_cancel);

        // The popup is four fifths of the screen width, for example 864 px on a 1080 px screen.
        versionPopup = new PopupWindow(view, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        versionPopup.setFocusable(true);
        // 0x0000 is fully transparent. A background drawable is what lets outside touches and Back
        // dismiss the popup.
        versionPopup.setBackgroundDrawable(new ColorDrawable(0x0000));
        versionPopup.setOutsideTouchable(true);
        versionPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        versionPopup.setOnDismissListener(new PopupDismissListener(this));
        btnCannel.setOnClickListener(new CancelClickListener(this));
        btnOK.setOnClickListener(new UpdateClickListener(this, versionInfor));

    }

    void installApk(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                apkUri = FileProvider.getUriForFile(this, "com.quarevel.bxt.FileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据加载
     */
    private void loadData() {
        gridItems = new ArrayList<>();
        gridItems.add(new GridViewItem(getString(R.string.home_baoxiu), R.drawable.baoxiu_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.my_order), R.drawable.home_my_order, false));
        gridItems.add(new GridViewItem(getString(R.string.home_communication), R.drawable.home_communication_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_pingjia), R.drawable.pingjia_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_sepcial_order), R.drawable.home_sepcial_order_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_business_statistic), R.drawable.home_business_statistic_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_message), R.drawable.home_message_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_fankui), R.drawable.home_fankui_selector, false));
        gridItems.add(new GridViewItem(getString(R.string.home_guanyu), R.drawable.about_selector, false));

        String user_phone = SpUtils.getValue(this, "user_infor", "user_name", "");
        String user_pwd = SpUtils.getValue(this, "user_infor", "user_pwd", "");
        String push_tag = SpUtils.getValue(this, "getui_push", "clientid", "");
        String xm_push = SpUtils.getValue(this, "xiaomi_push", "regid", "");

        // This logs in again with the stored credentials and both push IDs. Because this activity
        // is the callback, the result arrives in onComplete.
        ShopApi.getInstatnce().UserLogin(this, user_phone, user_pwd, push_tag, xm_push, this);
        ShopApi.getInstatnce().getVersion(this, versionCallback);
    }

    // 版本检查的回调
    private ResponseCallback versionCallback = new VersionCallback(this);


    /**
     * 清除缓存
     */
    final void clearUpdateCache() {
        String fileName = SpUtils.getValue(this, "version", "version_download_file", "");
        try {
            File downFile = new File(getCacheDir(), fileName);
            if (downFile.exists()) {
                downFile.delete();
            }

            File file = new File(getCacheDir(), "info");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is paired with restoreBackground. An alpha of 0.5 halves the window's opacity while it
     * is dimmed.
     */
    final void dimBackground() {
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
    }

    final void restoreBackground() {
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_back_list:
                onBackPressed();
                break;
            case R.id.tv_set:
                startActivity(new Intent(BXTMainActivity.this, SettingActivity.class));
                break;
            case R.id.im_to_repair:
                // verifyState is loaded in onResume, which always runs before a click can arrive.
                // Only "1" allows a new repair order; any other value, including the "" default,
                // sends the user to settings.
                if (verifyState.equals("1")) {
                    startActivity(new Intent(BXTMainActivity.this, AddRepairNewOrderActivity.class));
                } else {
                    DialogUtils.createToast(BXTMainActivity.this, getString(R.string.no_permissions_now));
                    startActivity(new Intent(BXTMainActivity.this, SettingActivity.class));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 登录完成后的回调函数
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d("---------BXTMainActivity---------", "the result string is " + result);
        if (!TextUtils.isEmpty(result)) {
            SpUtils.putValue(this, "user_infor", "user_infor_json", result);

            Gson gson = new Gson();
            LoginEntity loginInfor = gson.fromJson(result, LoginEntity.class);
            if (loginInfor.getReturncode().equals("0")) {
                // PushDemoReceiver reads this count to choose which screen a notification opens.
                SpUtils.putValue(BXTMainActivity.this, "user_infor", "shops_ids", loginInfor.getData().get(0).getShop_ids().size());
                List<LoginEntity.DataEntity.MyShopEntity> mlist = loginInfor.getData().get(0).getMy_shop();
                for (int i = 0; i < mlist.size(); i++) {
                    MyShopBean bean = new MyShopBean();
                    bean.setId(mlist.get(i).getId());
                    bean.setShop_name(mlist.get(i).getShop_name());
                    ShopCache.shopList.add(bean);
                }
                // The title takes the first shop, so my_shop must not be empty when returncode is
                // "0".
                shopName = mlist.get(0).getShop_name();
                titleText.setText(shopName);
            }
        }
    }

    // 连续返回退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isBackDouble==0){
                long currentTime = System.currentTimeMillis();
                // Two Back presses within 2000 ms exit the app. Presses at t=0 and t=1500 exit;
                // presses at t=0 and t=2500 only show the hint again.
                if (currentTime - lastBackTime >= 2000) {
                    showShortToast("再按一次返回桌面");
                    lastBackTime = currentTime;
                    return true;
                } else {
                    removeActivity();
                    // Analytics is told before the process is killed, because nothing runs after
                    // killProcess.
                    MobclickAgent.onKillProcess(BXTMainActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change to is_verify takes effect when the user returns
        // from settings.
        verifyState = SpUtils.getValue(this, "fendian_all_infor", "is_verify", "");

        // If a login has already filled the shop cache, the title is restored from it.
        if (ShopCache.shopList != null && ShopCache.shopList.size() > 0) {
            shopName = ShopCache.shopList.get(0).getShop_name();
            titleText.setText(shopName);
        }

        String userId = SpUtils.getValue(BXTMainActivity.this, "user_infor", "user_id", "");
        // Letter types are requested again on every resume.
        ShopApi.getInstatnce().LetterType(this, userId, letterTypeCallback);

    }

    private ResponseCallback letterTypeCallback = new LetterTypeCallback(this);

}
