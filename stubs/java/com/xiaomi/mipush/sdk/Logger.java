// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): hands the push SDK's log lines to the app's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface value) {
        logger = value;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
