package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.jr.module_share.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * Static entry points that build and start Umeng share and login requests; each one stores the
 * passed activity in currentActivity first.
 */
public class ShareHelper {

    /**
     * Holds the activity from the most recent call; only fetchUserInfo reads it, right after
     * assigning it.
     */
    private static Activity currentActivity;

    /**
     * Default login listener that only logs. authorize and fetchUserInfo use it only when a caller
     * passes this field, because their parameter of the same name hides it.
     */
    public static UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("data", data.toString());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("data", "" + t.toString());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

    };

    /**
     * @desc 分享的回调
     */
    public static UMShareListener shareListener = new UMShareListener() {
        /**
         * @desc 分享开始的回调
         * @param share_media 平台
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @desc 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        /**
         * @desc 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error may arrive as null, so the message is read only when present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @desc 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    };

    /**
     * @desc 分享网页
     * @param mActivity 当前的activity
     * @param title 标题
     * @param content 内容
     * @param url 跳转的链接（不含http时自动加上https://）
     * @param thumb 缩略图
     * @param Sharetype 分享平台
     */
    public static void shareWebPage(Activity mActivity, String title, String content, String url, Bitmap thumb, SHARE_MEDIA Sharetype) {
        String link = url;
        //目前暂时不管url的格式是否正确
        if (!url.contains("http")) {
            link = "https://" + url;
        }
        currentActivity = mActivity;
        // content is used both as the share text and as the web card description; the thumbnail is
        // built from the given bitmap.
        new ShareAction(mActivity)
                .withText(content)
                .setPlatform(Sharetype)
                .withMedia(new UMWeb(link, title, content, new UMImage(mActivity, thumb)))
                .setCallback(shareListener).share();

    }

    /**
     * @desc 分享网页
     * @param mActivity 当前的activity
     * @param title 标题
     * @param content 内容
     * @param url 跳转的链接（不含http时自动加上https://）
     * @param Sharetype 分享平台
     */
    public static void shareWebPageWithDefaultIcon(Activity mActivity, String title, String content, String url, SHARE_MEDIA Sharetype) {
        String link = url;
        //目前暂时不管url的格式是否正确
        if (!url.contains("http")) {
            link = "https://" + url;
        }
        currentActivity = mActivity;
        // Same as shareWebPage, except the thumbnail is the bundled icon_share drawable.
        new ShareAction(mActivity)
                .withText(content)
                .setPlatform(Sharetype)
                .withMedia(new UMWeb(link, title, content, new UMImage(mActivity, R.drawable.icon_share)))
                .setCallback(shareListener).share();

    }

    /**
     * @desc 分享网页
     * @param mActivity 当前的activity
     * @param title 标题
     * @param content 内容
     * @param url 跳转的链接（不含http时自动加上https://）
     * @param logo 缩略图的url
     * @param Sharetype 分享平台
     */
    public static void shareWebPageWithLogo(Activity mActivity, String title, String content, String url, String logo, SHARE_MEDIA Sharetype) {
        String link = url;
        //目前暂时不管url的格式是否正确
        if (!url.contains("http")) {
            link = "https://" + url;
        }
        currentActivity = mActivity;
        // The thumbnail is loaded from the logo url instead of a local image.
        new ShareAction(mActivity)
                .withText(content)
                .setPlatform(Sharetype)
                .withMedia(new UMWeb(link, title, content, new UMImage(mActivity, logo)))
                .setCallback(shareListener).share();

    }

    /**
     * @desc 分享图片
     * @param mActivity 当前的activity
     * @param text 内容
     * @param bitmap 需要分享的Bitmap
     * @param Sharetype  分享平台
     */
    public static void shareImage(Activity mActivity, String text, Bitmap bitmap, SHARE_MEDIA Sharetype) {
        currentActivity = mActivity;

        UMImage image = new UMImage(mActivity, bitmap);
        // The preview thumbnail is a second image built from the same bitmap, so the share and its
        // preview show the same picture.
        image.setThumb(new UMImage(mActivity, bitmap));

        new ShareAction(mActivity)
                .setPlatform(Sharetype)
                .withText(text)
                .withMedia(image)
                .setCallback(shareListener).share();
    }

    /**
     * @desc 分享图片
     * @param mActivity 当前的activity
     * @param text 内容
     * @param imageUrl 图片的URl
     * @param Sharetype  分享平台
     */
    public static void shareImageUrl(Activity mActivity, String text, String imageUrl, SHARE_MEDIA Sharetype) {
        currentActivity = mActivity;
        new ShareAction(mActivity)
                .setPlatform(Sharetype)
                .withText(text)
                .withMedia(new UMImage(mActivity, imageUrl))
                .setCallback(shareListener).share();
    }

    /**
     * @desc 第三方登录
     * @param mActivity 当前的activity
     * @param Sharetype 要调用那个平台（微信、QQ之类的）
     * @param authListener 回调
     */
    public static void authorize(Activity mActivity, SHARE_MEDIA Sharetype, UMAuthListener authListener) {
        currentActivity = mActivity;
        // Uses the authListener parameter, not the static field of the same name.
        UMShareAPI.get(mActivity).doOauthVerify(mActivity, Sharetype, authListener);
    }

    /**
     * @desc 获取用户信息
     * @param mActivity 当前的activity
     * @param Sharetype 要调用那个平台（微信、QQ之类的）
     * @param authListener 回调
     */
    public static void fetchUserInfo(Activity mActivity, SHARE_MEDIA Sharetype, UMAuthListener authListener) {
        currentActivity = mActivity;
        UMShareConfig config = new UMShareConfig();
        // Asks for authorization before user info is fetched; the config is set on the API
        // instance before the request is made.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);

        umShareAPI.setShareConfig(config);
        // currentActivity was just set to mActivity, so both refer to the same activity here.
        umShareAPI.getPlatformInfo(currentActivity, Sharetype, authListener);
    }

}
