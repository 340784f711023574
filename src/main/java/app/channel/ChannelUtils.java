package app.channel;

import android.content.Context;
import android.text.TextUtils;

import app.share.UmengHelper;

/**
 * The app's distribution channel, as packaged in the manifest meta-data UMENG_CHANNEL.
 */
public class ChannelUtils {

    /**
     * Returns the packaged channel, or defaultChannel when the manifest names none.
     */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = UmengHelper.getChannelName(context);
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
