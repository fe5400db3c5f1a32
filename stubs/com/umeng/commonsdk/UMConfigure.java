/* Stand-in for the push SDK's configuration: keeps the appkey and secret that init is given. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit;
    public static String appkey;
    public static String secret;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appkey, String channel) {
        log("preInit appkey=" + appkey + " channel=" + channel);
    }

    /**
     * In this stub init only stores appkey and secret and sets isInit; the SDK's init also starts
     * its services.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String secret) {
        UMConfigure.appkey = appkey;
        UMConfigure.secret = secret;
        isInit = true;
        log("init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void log(String line) {
        if (logEnabled) Log.i("UMConfigure", line);
    }
}
