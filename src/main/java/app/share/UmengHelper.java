/*
 * Wires the app to the Umeng SDK: it reads the distribution channel from manifest metadata,
 * pre-initialises or fully initialises Umeng with the appkey string resource, and registers WeChat
 * and QQ credentials for sharing.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.jr.module_share.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengHelper {

    /**
     * Returns null when the context is null, the metadata bundle or the UMENG_CHANNEL key is
     * absent, or the package lookup fails.
     */
    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed, or the returned metaData bundle is left null.
                Bundle metaData = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    channelName = metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The value is logged even when null, so callers must handle a null channel.
        Log.d("umengChannelName", "channelName = " + channelName);
        return channelName;
    }

    /**
     * 初始化友盟
     *
     * @param context
     * @param isDebug 是否需要打印日志
     * @param channel
     */
    public static void initUmeng(Context context, boolean isDebug, String channel) {

        // The appkey comes from the same umeng_appkey resource that preInitUmeng uses, so both
        // calls register one app.
        UMConfigure.init(context, context.getString(R.string.umeng_appkey), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置为自动采集页面，页面统计采集程序自动完成
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(isDebug);
        /**微信 */
        PlatformConfig.setWeixin(context.getString(R.string.wx_appid), context.getString(R.string.wx_secret));
        // The authority is the package name plus ".fileprovider", so a provider with exactly that
        // authority must be declared.
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");

        /**QQ  */
        PlatformConfig.setQQZone(context.getString(R.string.qq_appid), context.getString(R.string.qq_secret));
        PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");

    }

    /**
     * 预初始化友盟
     *
     * @param context
     * @param channel
     */
    public static void preInitUmeng(Context context, String channel) {
        UMConfigure.preInit(context, context.getString(R.string.umeng_appkey), channel);
    }

}
