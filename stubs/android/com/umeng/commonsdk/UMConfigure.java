// Stand-in for the Umeng SDK (com.umeng.*), a service not rebuilt here: written for this project from its calls; it is not Umeng.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Analytics set-up. Nothing is collected or sent: the service is not here. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;

    public static void preInit(Context context, String appkey, String channel) {
        if (sLogEnabled) {
            Log.d("UMConfigure", "preInit (stand-in, nothing collected), channel " + channel);
        }
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) {
            Log.d("UMConfigure", "init (stand-in, nothing sent), channel " + channel);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
