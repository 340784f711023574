/*
 * Builds Android intents and starts screens of this app, system settings pages, other apps and the
 * shared web view. Data travels as extras in a Bundle under fixed keys ("title", "url", "obj",
 * "value", "pay", "cvn", "date"), which the receiving screens must read under the same names. Many
 * methods cast the context to Activity (or FragmentActivity), so callers must pass one and not an
 * application context. Login, purchase and membership state read from LoginInfoStore decide which
 * screen some methods open.
 */
package app.common.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.ui.web.WebViewActivity;
import com.cj.frame.mylibrary.utils.AppInfoUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.cj.frame.mylibrary.utils.ValidationUtils;

import app.common.callback.LoginInfoStore;
import app.channel.ChannelUtils;

import java.io.Serializable;
import java.util.List;

public class IntentHelper {

    /**
     * Opens the system app-details page for a fixed package URI, started for result with request
     * code 101; the cast needs an Activity context.
     */
    public static void openAppDetailSettings(Context context) {
        Uri uri = Uri.parse("package:com.dorvelix.ccsuperbrain");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    /**
     * Walks every installed package and returns true on the first case-insensitive match of either
     * package name; it returns false for a null list or no match.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String packageName = list.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite") || packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when at least one activity resolves the intent; openQqChat checks this first because
     * starting an unresolvable intent throws ActivityNotFoundException.
     */
    public static boolean hasActivityFor(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    /**
     * Returns obj to the caller under key "value" with result code 101, which differs from
     * Activity.RESULT_OK (-1), so the receiving onActivityResult must test for 101.
     */
    public static void setResultAndFinish(Context context, Serializable obj) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", obj);
        intent.putExtras(bundle);
        ((Activity) context).setResult(101, intent);
        ((Activity) context).finish();
    }

    public static void openFilePicker(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The Activity cast is inside the try, so a wrong context type also ends in the toast and
        // not a crash.
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            DialogUtils.showLongToast(context, "没有正确打开文件管理器");
        }
    }

    public static void callPhone(Context context, String phoneNum) {
        // Without CALL_PHONE granted, the user is sent to the general settings screen; no runtime
        // permission request is made here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            openSettings(context);
        } else {
            if (ValidationUtils.isEmpty(phoneNum))
                DialogUtils.showLongToast(context, "手机号为空");
            else {
                // ACTION_DIAL only opens the dialer with the number filled in, for example "123"
                // becomes "tel:123"; the call is not placed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the phone-number picker with request code 0x30 (48); the caller's onActivityResult
     * must match 48, and the context must be a FragmentActivity.
     */
    public static void pickPhoneContact(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        ((FragmentActivity) context).startActivityForResult(intent, 0x30);
    }

    public static void shareText(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static void restartToMain(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.ccsuperbrain.MainActivity");
        // CLEAR_TOP removes any activities above an existing main screen in its task, and NEW_TASK
        // lets the start work from the given context; the caller is then finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Opens the login screen with the same flags and replaces the default transition with a
     * bottom-to-top slide; the caller stays open.
     */
    public static void goToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.ccsuperbrain.ui.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.bottom_to_top, R.anim.activity_stay);
    }

    public static void openHomeForChannel(Context context) {
        Intent intent = new Intent();
        //使用ChannelUtils获取渠道来源
        String channelId = ChannelUtils.getChannel(context, "default");
        // Substring match on the channel id, so a channel such as "dy_mensa" or "ks_ruiwen"
        // counts; an unknown channel falls back to "default", which matches none and leads to the
        // main screen.
        boolean ruiwenVersion = channelId.contains("ruiwen") || channelId.contains("sitanfu") || channelId.contains("danmai") || channelId.contains("mensa") || channelId.contains("mensapro");
        // 测试渠道包在用户未购买且非会员时打开对应的智商测试页
        if (ruiwenVersion && (!LoginInfoStore.INSTANCE.isBuy() && !LoginInfoStore.INSTANCE.isVip())) {
            intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.ccsuperbrain.ui.CCHomeTestActivity");
            Bundle bundle = new Bundle();
            // Needs an exact channel id; an id that passes the substring test but is not listed,
            // such as "xx_ruiwen", takes default and the test screen opens with an empty bundle.
            // Trace: "dy_mensapro" contains "mensa", and for a user neither bought nor VIP it gets
            // the advanced test title and URL_IQ_TEST_MENSA_PRO.
            switch (channelId) {
                case "dy_sitanfu":
                case "ks_sitanfu":
                    bundle.putSerializable("title", "斯坦福-比奈智商测试");
                    bundle.putSerializable("url", HttpCode.URL_IQ_TEST_SITANFU);
                    break;
                case "ks_mensa":
                case "dy_mensa":
                    bundle.putSerializable("title", "门萨智商测试");
                    bundle.putSerializable("url", HttpCode.URL_IQ_TEST_MENSA);
                    break;
                case "ks_mensapro":
                case "dy_mensapro":
                    bundle.putSerializable("title", "门萨智商测试进阶版");
                    bundle.putSerializable("url", HttpCode.URL_IQ_TEST_MENSA_PRO);
                    break;
                case "ks_danmai":
                case "dy_danmai":
                    bundle.putSerializable("title", "丹麦门萨权威IQ测试");
                    bundle.putSerializable("url", HttpCode.URL_IQ_TEST_DANMAI_MENSA);
                    break;
                case "ks_ruiwen":
                case "dy_ruiwen":
                    bundle.putSerializable("title", "瑞文（2021）- 智商（IQ）测试");
                    bundle.putSerializable("url", HttpCode.URL_IQ_TEST_RUIWEN);
                    break;
                default:
                    break;
            }
            intent.putExtras(bundle);
        } else {
            intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.ccsuperbrain.MainActivity");
        }
        // The flags apply to both branches, and the caller is finished after the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void openAppMarket(Context context) {
        try {
            // The market scheme is resolved by an installed store app; with none, startActivity
            // throws and the catch shows the toast.
            Uri uri = Uri.parse("market://details?id=" + AppInfoUtils.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    public static void openChannelActivity(Context context, String title, String url, String cvn, String date) {
        Intent intent = new Intent();
        // Targets a fixed package name and not the running app's package, and passes all four
        // values as String extras.
        intent.setClassName("com.dorvelix.ccsuperbrain", "com.dorvelix.ccsuperbrain.ui.generation.OpenTheChannelActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("url", url);
        bundle.putSerializable("cvn", cvn);
        bundle.putSerializable("date", date);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityWithMemberCheck(Context context, Class<?> activity) {
        // Only the three screens named here, matched by simple class name, need a login; any other
        // class opens directly. Example: SetActivity while logged out goes to goToLogin instead. A
        // class with the same simple name in another package is gated too.
        if (LoginInfoStore.INSTANCE.isLoggedIn() || (!activity.getSimpleName().equals("MemberCenterActivity") && !activity.getSimpleName().equals("MyTestActivity") && !activity.getSimpleName().equals("SetActivity"))) {
            Intent intent = new Intent(context, activity) ;
            context.startActivity(intent);
        } else {
            goToLogin(context);
        }
    }

    /**
     * Starts the activity, under the same login gate as startActivityWithMemberCheck.
     */
    public static void startActivity(Context context, Class<?> activity) {
        startActivityWithMemberCheck(context, activity);
    }

    /**
     * Leaves the first-run guide for the home screen of this channel; the guide finishes.
     */
    public static void leaveGuide(Context context) {
        openHomeForChannel(context);
    }

    /**
     * The scanner hands the scanned text back to the screen that started it (result code 101,
     * key "value") and finishes.
     */
    public static void openScanResult(Context context, String result) {
        setResultAndFinish(context, result);
    }

    public static void startActivityWithObject(Context context, Class<?> activity, Object obj) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        // A non-Serializable obj throws ClassCastException here before anything starts; a null obj
        // passes the cast.
        bundle.putSerializable("obj", (Serializable) obj);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityWithObjects(Context context, Class<?> activity, Object... objs) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        // The whole varargs array is stored as one value under "obj", the same key
        // startActivityWithObject uses, so the receiver must know whether it gets an array or a
        // single object.
        bundle.putSerializable("obj", objs);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts for result with no extras; requestCode must be the value the caller checks in
     * onActivityResult.
     */
    public static void startActivityForResultOf(Context context, Class<?> activity, int requestCode) {
        Intent intent = new Intent(context, activity);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResultWithObject(Context context, Class<?> activity, int requestCode, Object obj) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", (Serializable) obj);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openQqChat(Context context) {
        // com.tencent.mobileqq
        // com.tencent.qqlite
        if (isQqInstalled(context)) {
            // Opens a chat through a custom URI scheme handled by the installed app, with the
            // fixed contact id in the query.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
            if (hasActivityFor(context, intent)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Also the fallback callPhone uses when the call permission is missing; nothing is caught, so
     * a missing settings screen would throw.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public static void openSoundSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        context.startActivity(intent);
    }
    public static void sendSms(Context context, String smsBody) {
        // ACTION_VIEW with the sms MIME type and a "sms_body" extra asks a messaging app to open a
        // draft with that text; a missing handler throws, since nothing is caught.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    public static void openMember2Activity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getApplicationInfo().packageName, "com.dorvelix.ccsuperbrain.ui.mine.Member2Activity");
        // Same CLEAR_TOP | NEW_TASK flags as the main and login screens, but the caller is not
        // finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The web view reads "title" and "url"; the two methods below add one more extra each under
     * "obj" or "pay".
     */
    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openWebViewWithObject(Context context, String title, String url, Object obj) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("url", url);
        // Same Serializable cast rule as startActivityWithObject: a non-Serializable obj fails
        // before the web view starts.
        bundle.putSerializable("obj", (Serializable) obj);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openWebViewWithPay(Context context, String title, String url, String pay) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("url", url);
        // The "pay" value is passed as a String for the web view to read; this method does no
        // payment handling itself.
        bundle.putSerializable("pay", pay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the launcher activity of a fixed component in another app with NEW_TASK.
     */
    public static void openWeChat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showShortToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
