/*
 * Static helpers that build and show the app's hint and update dialogs through DialogManager.
 * Every showHintDialog overload fills in default title, button text, listeners and flags, and ends
 * in the eleven-argument version, which inflates pop_hint and wires each button to dismiss first
 * and then call its listener. upgrade(Context, boolean) asks OkGoUtils for version data and
 * compares it with the installed version code. For a newer version it shows pop_upgradle, whose
 * confirm button starts an Updater download that swaps the button for a progress bar while the
 * download runs. upgrade(Context, FragmentManager) shows a SimpleDialog with fixed text that
 * downloads from mUrl.
 */
package com.cj.frame.mylibrary.wicket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.bean.VersionBean;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.AppUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.view.MyButton;
import com.cj.frame.mylibrary.view.MyImageView;

import app.common.lib.core.callback.DialogManager;
import app.common.lib.core.callback.SimpleDialog;
import app.updater.lib.core.Updater;
import app.updater.listener.DownloadListener;

import java.io.File;

public class WicketConfig {
    /**
     * Fixed download location, read only by upgrade(Context, FragmentManager); the server-driven
     * upgrade uses the URL from VersionBean instead.
     */
    private static String mUrl="https://updates.example/app/release/app-release.apk";
    /**
     * Uses the default title and confirm text with no cancel listener, and passes isBackCancel
     * false, so the back key cannot close the dialog; isShowCancel alone decides whether the close
     * icon appears.
     */
    public static void showHintDialog(Context mContext,String tips,OnConfirmListener confirmListener,boolean isShowCancel){
          showHintDialog(mContext, "提示",tips,"确定",confirmListener,null,false,isShowCancel);
    }

    /**
     * The close icon is hidden and the back key is blocked, so the caller-labelled confirm button
     * is the only way out of this dialog.
     */
    public static void showHintLoginDialog(Context mContext,String tips,String confirm,OnConfirmListener confirmListener){
        showHintDialog(mContext, "提示",tips,confirm,confirmListener,null,false,false);
    }
    /**
     * Passes the same listener as confirm and cancel, so tapping confirm or the close icon runs
     * the same callback.
     */
    public static void showHintSameDialog(Context mContext,String tips,OnConfirmListener confirmListener){
        showHintDialog(mContext, "提示",tips,"确定",confirmListener,confirmListener,false,true);
    }
    /**
     * The only shortcut that shows the left button; the back key and the close icon both stay
     * enabled, but closing by icon calls no listener.
     */
    public static void showHintTwoDialog(Context mContext,String title,String tips,String confirm,String left_confirm,OnConfirmListener confirmListener,OnConfirmLeftListener leftconfirmListener){
        showHintDialog(mContext, title,tips,confirm,confirmListener,null,leftconfirmListener,true,left_confirm,true,true);
    }
    /**
     * The dialog text is fixed. On confirm, the download starts with notification and auto-install
     * turned on, and only after that is the fragment dismissed.
     */
    public static void upgrade(Context mContext, FragmentManager mFragmentManager){
        SimpleDialog dialogFragment = new SimpleDialog();
        dialogFragment.setTitle("简单DialogFragment升级")
                .setConfirmText("升级")
                .setContent("1、新增某某功能、\n" + "2、修改某某问题、\n" +"3、优化某某BUG、")
                .setConfirmListener(view -> {
                    new Updater.Builder()
                            .setUrl(mUrl)
                            .setNotificationEnabled(true)
                            .setAutoInstall(true)
                            .setContext(mContext)
                            .start();
                    DialogManager.INSTANCE.dismissDialogFragment( mFragmentManager);
                });
        DialogManager.INSTANCE.showDialogFragment( mFragmentManager, dialogFragment);
    }
    /**
     * Has no listeners, shows the close icon and lets the back key dismiss, so it only shows
     * information.
     */
    public static void showHintDialog(Context mContext,String tips){
        showHintDialog(mContext, "提示",tips,"确定",null,null,true,true);
    }

    public static void showHintDialog(Context mContext,String title,String tips){
        showHintDialog(mContext, title,tips,"确定",null,null,true,true);
    }

    /**
     * isBackCancel is false here, so the user must tap confirm or the close icon.
     */
    public static void showHintDialog(Context mContext,String tips,OnConfirmListener confirmListener){
        showHintDialog(mContext, "提示",tips,"确定",confirmListener,null,false,true);
    }
    public static void showHintDialog(Context mContext,String title,String tips,OnConfirmListener confirmListener){
        showHintDialog(mContext, title,tips,"确定",confirmListener,null,false,true);
    }

    /**
     * cancelListener runs only when the close icon is tapped, after the dialog has been dismissed.
     */
    public static void showHintDialog(Context mContext,String tips,OnConfirmListener confirmListener,OnConfirmListener cancelListener){
        showHintDialog(mContext, "提示",tips,"确定",confirmListener,cancelListener,false,true);
    }
    public static void showHintDialog(Context mContext,String title,String tips,String confirm,OnConfirmListener confirmListener){
        showHintDialog(mContext, title,tips,confirm,confirmListener,null,false,true);
    }
    /**
     * isshow only controls the "already latest" and error toasts; when it is false, the user sees
     * nothing unless a newer version exists.
     */
    public static void upgrade(Context mContext,boolean isshow){
        OkGoUtils.getInstance().version(mContext, isshow, new NetWorkDataProcessingCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean, String urlType, String msg) {
                // Strict comparison: a server version code equal to or lower than the installed
                // one goes to the else branch, so a matching version shows no dialog.
                if(versionBean.getVersionCode()>AppUtils.getVersionCode(mContext)){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.pop_upgradle, null);
                    TextView title=view.findViewById(R.id.pop_title);
                    title.setText(versionBean.getTitle());
                    TextView tips=view.findViewById(R.id.pop_msg);
                    tips.setText(versionBean.getContent());
                    MyImageView imageView=view.findViewById(R.id.pop_diss);
                    imageView.setOnClickListener(view2 -> {
                        DialogManager.INSTANCE.dismissDialog();
                    });
                    // a forced update hides the close icon and blocks dismissing the dialog
                    boolean isForced=versionBean.getEnforce()==1;
                    imageView.setVisibility(isForced? View.GONE:View.VISIBLE);
                    MyButton confirm=view.findViewById(R.id.pop_confirm);
                    ProgressBar progressBar=view.findViewById(R.id.progressBar);
                    // Each tap builds and starts a new Updater; if one is already running,
                    // onDownloading(true) shows a toast telling the user not to start it again.
                    confirm.setOnClickListener(view2 -> {
                        new Updater.Builder()
                                .setUrl(versionBean.getDownloadurl())
                                .setFileName("Updater.apk")
                                .setNotificationEnabled(true)
                                .setContext(mContext)
                                .setDownloadListener(new DownloadListener() {
                                    @Override
                                    public void onDownloading(boolean isDownloading) {
                                        if(isDownloading){
                                            DialogUtils.showShortToast(mContext,"已经在下载中,请勿重复下载。");
                                        }
                                    }

                                    @Override
                                    public void onStart(String url) {
                                        // Hides the button and resets the bar to zero at each
                                        // start, so a retry after a cancel or error does not begin
                                        // at the earlier progress.
                                        confirm.setVisibility(View.GONE);
                                        progressBar.setProgress(0);
                                        progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // INVISIBLE keeps the bar's space in the layout while the
                                        // button comes back with a resume label; onError does the
                                        // same with a retry label.
                                        progressBar.setVisibility(View.INVISIBLE);
                                        confirm.setVisibility(View.VISIBLE);
                                        confirm.setText("继续下载");
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        confirm.setVisibility(View.VISIBLE);
                                        confirm.setText("重新下载");
                                    }

                                    @Override
                                    public void onFinish(File file) {
                                        // A forced update keeps the dialog open after the
                                        // download, because it has no close icon and the back key
                                        // is blocked for it.
                                        if(!isForced){
                                            DialogManager.INSTANCE.dismissDialog();
                                        }

                                    }

                                    @Override
                                    public void onProgress(long progress, long total, boolean isChange) {
                                        // The bar is updated only when isChange is set, and its
                                        // max is reset to total each time; for example, progress
                                        // 512000 of total 1024000 fills half the bar.
                                        if(isChange){
                                            progressBar.setMax((int) total);
                                            progressBar.setProgress((int) progress);
                                        }
                                    }
                                })
                                .start();
                    });
                    // The third argument lets the back key cancel only optional updates.
                    DialogManager.INSTANCE.showDialog(mContext,view, !isForced);
                }else{
                    if(isshow){
                        DialogUtils.showShortToast(mContext,"你当前已经是最新版本了！");
                    }
                }
            }

            @Override
            public void onError(String urlType, String msg) {
                // The server's message is shown as is, and only when the user asked for the check.
                if(isshow){
                    DialogUtils.showShortToast(mContext,msg);
                }
            }
        });
    }
    public static void showHintDialog(Context mContext,String title,String tips,String confirm,OnConfirmListener confirmListener,OnConfirmListener cancelListener){
          showHintDialog(mContext, title,tips,confirm,confirmListener,cancelListener,false,true);
    }

    public static void showHintDialog(Context mContext,String title,String tips,String confirm,OnConfirmListener confirmListener,OnConfirmListener cancelListener,boolean isBackCancel){
        showHintDialog(mContext, title,tips,confirm,confirmListener,cancelListener,isBackCancel,true);
    }
    /**
     * Fills in the left-button arguments: no listener, hidden, and an empty label.
     */
    public static void showHintDialog(Context mContext,String title,String tips,String confirm,OnConfirmListener confirmListener,OnConfirmListener cancelListener,boolean isBackCancel,boolean isShowCancel){
        showHintDialog(mContext, title,tips,confirm,confirmListener,cancelListener,null,false,"",isBackCancel,isShowCancel);
    }
    /**
     * Each of the three buttons dismisses the dialog first and then calls its listener if it is
     * not null, so a null listener just closes the dialog. R.layout.pop_hint must contain every id
     * looked up here.
     */
    public static void showHintDialog(Context mContext,String title,String tips,String confirm,OnConfirmListener confirmListener,
                                      OnConfirmListener cancelListener,OnConfirmLeftListener leftListener,boolean isShowLeft,String left_confirm,boolean isBackCancel,boolean isShowCancel){
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_hint, null);
        TextView text_title= view.findViewById(R.id.pop_title);
        text_title.setText(title);
        TextView text_tips=  view.findViewById(R.id.pop_msg);
        text_tips.setText(tips);
        MyImageView imageView=view.findViewById(R.id.pop_diss);
        // GONE removes the close icon from the layout entirely rather than leaving an empty gap.
        imageView.setVisibility(isShowCancel?View.VISIBLE:View.GONE);
        imageView.setOnClickListener(view2 -> {
            DialogManager.INSTANCE.dismissDialog();
            if(cancelListener!=null){
                cancelListener.OnComplet();
            }
        });
        Button confirm_left=view.findViewById(R.id.pop_confirm_left);
        confirm_left.setText(left_confirm);
        confirm_left.setVisibility(isShowLeft?View.VISIBLE:View.GONE);
        confirm_left.setOnClickListener(view1 -> {
            DialogManager.INSTANCE.dismissDialog();
            if(leftListener!=null){
                leftListener.OnLeftComplet();
            }
        });
        Button button=view.findViewById(R.id.pop_confirm);
        button.setText(confirm);
        button.setOnClickListener(view1 -> {
            DialogManager.INSTANCE.dismissDialog();
            if(confirmListener!=null){
                confirmListener.OnComplet();
            }
        });
        // isBackCancel is passed through as DialogManager's third argument, the same position that
        // upgrade uses to control back-key cancelling.
        DialogManager.INSTANCE.showDialog(mContext,view,isBackCancel);
    }


    /**
     * Used both for confirm clicks and for close-icon callbacks, depending on which argument it is
     * passed as.
     */
    public interface OnConfirmListener{
        void OnComplet();
    }
    public interface OnConfirmLeftListener{
        void OnLeftComplet();
    }


}
