package com.quarevel.bxt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.quarevel.bxt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 服务,保活。
 */
public class MyService extends Service {
    Handler handler = new Handler();
    int retryCount;

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it only runs when started.
        return null;
    }

    /**
     * 初始化操作
     */
    @Override
    public void onCreate() {
        Log.i("MyService", "onCreate");
        try {
            // Each time the service is created, the bundled gs_daemon resource is copied into the
            // files directory and marked executable.
            InputStream isNative = getResources().openRawResource(R.raw.gs_daemon);
            //data文件
            File cacheDir = new File("/data/data/com.quarevel.bxt/files");

            if (!cacheDir.exists()) {
                //创建一个文件夹
                cacheDir.mkdirs();
            }

            //在此文件夹下创建gs_daemon文件
            File daemon = new File(cacheDir, "gs_daemon");
            // Any old copy is removed so the file holds exactly the bundled bytes.
            if (daemon.exists()) {
                daemon.delete();
            }

            //拷贝gs_daemon到data/data/com.quarevel.bxt/files中
            FileOutputStream osNative = new FileOutputStream(daemon);
            byte[] buf = new byte[1024];
            int len;
            while ((len = isNative.read(buf)) > 0) {
                osNative.write(buf, 0, len);
            }
            osNative.close();
            isNative.close();

            //为文件添加可执行权限
            daemon.setExecutable(true);

            daemon.getPath();

            File logpath = new File("/data/data/com.example.servicetest/files/log");
            if (!logpath.exists()) {
                logpath.mkdirs();
            }

            //开启守护进程
            DaemonHelper.run(MyService.this, getClass(), true, 60);
        } catch (IOException e) {
            // An IO failure anywhere above also skips starting the daemon through
            // DaemonHelper.run.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command spawns a new thread, so repeated starts run several DaemonRunnable
        // instances side by side.
        new Thread(new DaemonRunnable(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }

}
