/*
 * Sets up process-wide services when the app starts. On class load the static block registers
 * default header and footer factories for pull-to-refresh layouts. onCreate then stores the
 * application context and instance in static fields, registers for push only in the main process,
 * and initialises the network inspector, the NoHttp client, the image loader, analytics, push
 * logging and the WeChat API handle. The static accessors return null until onCreate has run.
 * Helper methods read the running-process list to tell which process this is, and read a stored
 * preference to tell whether the user is a repairer.
 */
package com.quarevel.bxt;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.cache.DBCacheStore;

import java.util.List;

import okhttp3.OkHttpClient;

public class BXTApplication extends MultiDexApplication {
    /**
     * Resolved once when the class loads, from the external storage root at that moment. onCreate
     * hands this "BXTImageLoader" folder to BXTImageLoader as its cache path.
     */
    private static final String imageCachePath = Environment
            .getExternalStorageDirectory().getPath() + "/BXTImageLoader";
    public static IWXAPI wxApi;
    public static int counter = 0;
    /**
     * Assigned first thing in onCreate, so the initialisers that follow, the image loader among
     * them, can already read it; null before that.
     */
    public static Context appContext;
    private static BXTApplication instance;

    private String channel = "channel_2";

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Called for each refresh layout that has no header of its own. Besides returning
                // the classic header, it sets that layout's primary colours from R.color.stroke
                // and black.
                layout.setPrimaryColorsId(R.color.stroke, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context).setArrowResource(R.mipmap.xlistview_arrow);
            }
        });
          //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context)
                        .setArrowDrawable(null);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;

        /**
         *小米推送
         * */
        if (shouldInit()) {
            // Application.onCreate runs in every process of the app, so shouldInit limits push
            // registration to the main process and keeps secondary processes from registering
            // again.
            MiPushClient.registerPush(BXTApplication.this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        Stetho.initializeWithDefaults(this);
        new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        /**
         * 初始化Nohttp
         */
        NoHttp.initialize(this, new NoHttp.Config()
                .setConnectTimeout(AppPaths.TIMEOUT)// 设置全局连接超时时间
                .setReadTimeout(AppPaths.TIMEOUT) // 设置全局服务器响应超时时间
                .setCacheStore(new DBCacheStore(this).setEnable(true))
                .setNetworkExecutor(new OkHttpNetworkExecutor()));

        /**
         * 清空临时图片缓存
         */
        clearTempImages();
        /**
         * 初始化全局imageLoader
         */
        BXTImageLoader.InitImageLoader(appContext, imageCachePath);

        /**
         * 友盟
         * */
        // 初始化组件化基础库
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Push SDK log lines go to logcat at debug level under the fixed tag "com.quarevel.bxt". The
        // tag passed to setTag is ignored.
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("com.quarevel.bxt", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("com.quarevel.bxt", content);
            }
        });


        // The handle is created and then registered under the same app id, and it is kept in a
        // static field for other screens to use.
        BXTApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        BXTApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BXTApplication getInstance() {
        return instance;
    }

    /** Gives the screen the app's theme; called before it sets its layout. */
    public void setMyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable for everything onCreate sets up.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 清除临时图片缓存
     */
    private void clearTempImages() {
        // Only the "pref_temp_images" key is removed, and commit() writes
        // it synchronously during startup.
        SharedPreferences settings = getSharedPreferences("myApp", MODE_PRIVATE);
        settings.edit().remove("pref_temp_images").commit();
    }

    /**
     * Returns true only when the running-process list has an entry with this process's pid whose
     * name also equals the package name, which is the main process. A secondary process has a name
     * that differs from the package name, so it gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是维修师
     */
    public boolean isRepairer() {
        // Only "1", which is also the default passed to SpUtils, gives false. "2", any other
        // string, and null all give true.
        String isRepair = SpUtils.getValue(appContext, "fendian_all_infor", "is_repair", "1");
        if (isRepair != null) {
            if (isRepair.equals("1")) {
                return false;
            } else if (isRepair.equals("2")) {
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 获取当前运行的进程名
     */
    public static String getCurProcessName(Context context) {
        // Returns the name of the first running-process entry whose pid matches this process, or
        // null when none matches. Unlike shouldInit, it does not compare the name against the
        // package name.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
