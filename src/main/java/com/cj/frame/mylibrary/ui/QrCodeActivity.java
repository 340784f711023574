/*
 * Runs a live QR scanning screen and lets the user pick an album image to decode instead. initData
 * wires the scanner delegate and starts the camera and scanning; a successful scan vibrates and
 * hands the text after its last slash to IntentHelper.openScanResult. The title bar's right action
 * opens the album through PhotoUtil, and the chosen path goes to decodeImage. decodeImage decodes
 * on a background AsyncTask and reports the result the same way a live scan does. Permission and
 * activity results are forwarded to PhotoUtil so the album pick can complete, and onDestroy
 * releases the scanner and cancels a pending decode.
 */
package com.cj.frame.mylibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.PhotoUtil;

import app.common.qrcode.QrImageDecoder;

import app.common.navigation.IntentHelper;

public class QrCodeActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0x1;
    public ZXingView zxingView;
    private PhotoUtil photoUtil;

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public boolean hasLoadingLayout() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public String getDefaultTitle() {
        // The right-hand title text "相册" is the control whose id act_title_main_right
        // onViewClicked checks to open the album.
        return setRightText("二维码扫描", "相册");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        zxingView = findViewById(R.id.zxingview);
        // photoUtil must be created here before any permission or activity result is forwarded to
        // it.
        photoUtil = new PhotoUtil(context,false);
        photoUtil.setCutPic(false);

        zxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                LogUtils.e("二维码扫描结果", "result:" + result);
                // An empty result skips vibration and navigation and calls zxingView.startSpot() instead.
                if(!TextUtils.isEmpty(result)) {
                    vibrate();
                    // Only the part after the last slash is passed on; "a/b/c123" becomes "c123",
                    // and text with no slash is passed whole because lastIndexOf gives -1 and +1
                    // makes 0.
                    IntentHelper.openScanResult(context, result.substring(result.lastIndexOf("/")+1,result.length()));
                }
                else
                    zxingView.startSpot();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                Toast.makeText(context, "打开相机错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }
        });
        zxingView.startCamera();
        // After the default start, the camera is started again with the front-facing camera id.
        zxingView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        zxingView.showScanRect();
        zxingView.startSpot();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        zxingView.onDestroy();
        // Cancelling keeps onPostExecute from running, so it cannot show a toast or navigate after
        // this activity is gone.
        if (decodeTask != null)
            decodeTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on so PhotoUtil can continue its album request after the user
        // answers.
        photoUtil.onRequestMyPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album selection comes back here, and PhotoUtil handles it.
        photoUtil.onActivityMyResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if (view.getId() == R.id.act_title_main_right) {
            photoUtil.openPhotoAlbum(this::decodeImage);
        }
    }

    /**
     * Holds only the most recent decode; a new album pick replaces the reference, so onDestroy
     * cancels just the latest task.
     */
    private AsyncTask decodeTask;

    private void decodeImage(String imagePath) {
        zxingView.showScanRect();
        // The file is decoded off the main thread, and the result is handled on the main thread in
        // onPostExecute.
        decodeTask = new AsyncTask<Void, Void, String>() {

            @Override
            public String doInBackground(Void... params) {
                return QrImageDecoder.decodeFile(imagePath);
            }

            @Override
            public void onPostExecute(String result) {
                // A null or empty decode result means no QR code was found, so only a toast is
                // shown.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(QrCodeActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                } else {
                    vibrate();
                    // The same trimming as a live scan applies, keeping the text after the last
                    // slash.
                    IntentHelper.openScanResult(context, result.substring(result.lastIndexOf("/")+1));
                }
            }
        }.execute();
    }

    /**
     * 振动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds to confirm a successful decode.
        vibrator.vibrate(200);
    }
}
