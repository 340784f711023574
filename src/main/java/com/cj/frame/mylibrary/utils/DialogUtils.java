/*
 * Builds and shows UI feedback: toasts, a full-screen loading dialog from the library's
 * dialog_loading layout, two-button AlertDialogs and a spinner ProgressDialog. A log helper
 * re-serialises JSON text. Each method needs a Context that can host windows, and the dialog
 * methods return their dialog so the caller can dismiss it later. The loading dialogs all use the
 * same setup: MyDialog style, no cancel on outside touch, the fullscreen window flag and zero dim.
 * They differ in whether Back can cancel them and whether tipTextView shows a message.
 * showProgressDialog returns its dialog without showing it.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cj.frame.mylibrary.R;

import org.json.JSONTokener;

public class DialogUtils {

    public static void showShortToast(Context ctx, String text) {
        Toast toast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
        // Concatenation turns a null text into "null" rather than failing.
        toast.setText("" + text);
        toast.show();
    }

    public static void showLongToast(Context ctx, String text) {
        Toast toast = Toast.makeText(ctx, "", Toast.LENGTH_LONG);
        toast.setText("" + text);
        toast.show();
    }

    public static void showLog(String tag, String text) {
        try {
            // nextValue reads the first JSON value; logging its toString gives compact JSON for
            // objects and arrays. Any parse failure is caught and printed, and then nothing is
            // logged.
            JSONTokener jsonParser = new JSONTokener(text);

            LogUtils.v(tag, jsonParser.nextValue().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Dialog showDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The fullscreen flag lets the dialog window cover the status bar area.
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind fully visible; setAttributes applies the
        // change.
        lp.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog showDialog(Context context, DialogInterface.OnKeyListener onKeyListener) {
        Dialog dialog = showDialog(context);
        // This dialog stays cancelable, so a listener that returns false for Back still lets the
        // dialog close.
        dialog.setOnKeyListener(onKeyListener);
        return dialog;
    }

    public static Dialog showCancelDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks the Back key, so only a dismiss call by the caller
        // closes this dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog showCancelDialog(Context context, String message) {
        Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();
        // tipTextView is made visible only in this variant; the layout is already inflated by
        // setContentView, so findViewById finds it.
        TextView tv_message = loadingDialog.findViewById(R.id.tipTextView);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(message);
        return loadingDialog;
    }

    public static AlertDialog showHintDialog(final Context context, String message, String positiveText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Tapping either button runs its listener and then closes the dialog; show() builds and
        // displays the dialog in one call.
        return new AlertDialog.Builder(context).setTitle("").setMessage(message).setPositiveButton(positiveText, positiveListener).setNegativeButton("", negativeListener).show();

    }

    public static void showHintDialog(final Context context, String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(context).setTitle("").setMessage(message).setPositiveButton("", clickListener)
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {//进度条对话框
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, including Back. With outside touches ignored
                // as well, only the caller can dismiss this dialog.
                return true;
            }
        });
        return progressDialog;
    }
}
