// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk), not rebuilt here: written for this project from its calls; it is not the SDK.
package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Reads the channel that the packaging step writes into an installed APK. No such channel is
 * written into the app here, so there is never one to read: the channel is empty.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
