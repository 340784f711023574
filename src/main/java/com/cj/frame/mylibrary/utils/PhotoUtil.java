/*
 * Picks an image from the gallery or camera for an Activity, optionally crops it, and hands the
 * resulting file path to an OnUrlListener. A flow starts from showImgPop or openPhotoAlbum, which
 * store the listener. pickFromGallery and checkCameraPermission then check the runtime permission
 * and request it if missing. Otherwise they create an AlbumUtils that opens the album, or opens
 * the camera and keeps its output path in mTakePhotoUrl. The host Activity must forward its
 * permission and activity results to onRequestMyPermissionsResult and onActivityMyResult, which
 * resume the flow, start the crop step and finally call the listener. The context must be an
 * Activity, since it is cast for permission requests and image conversion.
 */
package com.cj.frame.mylibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.view.MyButton;

import app.common.lib.core.callback.CallbackState;
import app.common.navigation.IntentHelper;

import java.io.FileNotFoundException;

public class PhotoUtil {
    private AlertDialog mAlertDialog;
    private OnUrlListener onUrlListener;
    private Context context;
    /**
     * Request codes shared by the launch calls and the result dispatch; they must stay distinct so
     * the two result methods can tell the camera, album, crop and permission flows apart.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 21;
    private static final int REQUEST_CALL_ALBUM = 17;
    private static final int REQUEST_CALL_SHEAR = 19;
    private static final int REQUEST_CALL_CAMERA = 18;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 20;
    /**
     * Set when the popup is shown or a result is handled; onStop reads it to decide whether to
     * clear CallbackState.pending.
     */
    private boolean isActive;
    /**
     * Created anew on each launch and reused by the result handlers, so results can only be
     * handled after a launch from this same object.
     */
    private AlbumUtils mAlbumUtils;
    private boolean isHeadImg = true;//默认是头像
    /**
     * Path returned by AlbumUtils.openCamera, read back when the REQUEST_CALL_CAMERA result
     * arrives.
     */
    private String mTakePhotoUrl;

    private boolean isCutPic = true;//默认裁剪图片
    /**
     * Zero means unset; the custom size is used only when both are nonzero.
     */
    private int outputX = 0, outputY = 0;//裁剪尺寸

    public PhotoUtil(Context context) {
        this.context = context;
    }

    public PhotoUtil(Context context, boolean isHeadImg) {
        this.context = context;
        this.isHeadImg = isHeadImg;
    }

    /**
     * Opens the camera only when CAMERA is granted; otherwise it requests the permission and
     * returns, and onRequestMyPermissionsResult calls this again after a grant, which then passes
     * the check.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, "是否开启相机权限", REQUEST_CAMERA_PERMISSION);
                return;
            }
        }
        mAlbumUtils = new AlbumUtils(context);
        mTakePhotoUrl = mAlbumUtils.openCamera(REQUEST_CALL_CAMERA);
    }

    /**
     * Same pattern as checkCameraPermission, for READ_EXTERNAL_STORAGE and the album.
     */
    private void pickFromGallery() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int readPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "Storage read permission is needed to pick files.", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }

        mAlbumUtils = new AlbumUtils(context);
        mAlbumUtils.openAlbum(REQUEST_CALL_ALBUM);
    }

    /**
     * When the system says a rationale is due, a dialog explains first and the request goes out
     * only if the user taps OK; Cancel has no listener, so the flow just stops there. Otherwise
     * the request is made directly, and its answer comes back through the host's permission
     * callback under requestCode.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            showAlertDialog("Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                        }
                    }, "OK", null, "Cancel");
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }


    /**
     * 在需要操作的Activity对应的方法中复写
     */
    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code and ignores unknown codes. Album and camera results go
        // either to the crop step under REQUEST_CALL_SHEAR or straight to the listener; with
        // cropping on, the crop result is what reaches the listener.
        switch (requestCode) {
            case REQUEST_CALL_ALBUM:
                if (data == null) {
                    return;
                }
                isActive = true;
                try {
                    Uri selectedImage = data.getData();
                    if (isCutPic) {//是否裁剪

                        // With setOutput(300, 200) the crop asks for 300x200; with setOutput(300,
                        // 0) the zero sends it to the defaults, 481x480 for a head image and
                        // 1280x720 otherwise.
                        if (outputY != 0 && outputX != 0) {//如果传递了参数，则使用
                            mAlbumUtils.cutPhoto(selectedImage, REQUEST_CALL_SHEAR, outputX, outputY);
                        } else {//使用默认方法裁剪
                            if (isHeadImg) {
                                mAlbumUtils.cutPhoto(selectedImage, REQUEST_CALL_SHEAR, 481, 480);
                            } else {
                                mAlbumUtils.cutPhoto(selectedImage, REQUEST_CALL_SHEAR, 1280, 720);
                            }
                        }

                    } else {
                        // Without cropping, the selected image goes through getAngleBitmap and
                        // bitmapToUri, and the real path of that new URI is reported.
                        onUrlListener.geturl(mAlbumUtils.getImageRealPath(AlbumUtils.bitmapToUri((Activity) context, AlbumUtils.getAngleBitmap(context, selectedImage))));
                    }
                } catch (Exception e) {
                    // Any failure in the album branch is only logged, and the listener is not
                    // called.
                    e.printStackTrace();
                }
                break;
            case REQUEST_CALL_CAMERA:
                // The result code is checked rather than data
                // because the photo is written to mTakePhotoUrl, not returned in the Intent.
                if (resultCode == Activity.RESULT_CANCELED) {//取消拍摄回调
                    return;
                }
                isActive = true;

                if (isCutPic) {
                    try {

                        // insertImage copies the file at mTakePhotoUrl into the MediaStore and
                        // returns its content URI as a string; it throws FileNotFoundException
                        // when the file is missing, which is caught below.
                        Uri originalUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), mTakePhotoUrl, null, null));
                        Uri outUri = AlbumUtils.bitmapToUri((Activity) context, AlbumUtils.getAngleBitmap(context, originalUri));

                        if (outputY != 0 && outputX != 0) {//如果传递了参数，则使用
                            mAlbumUtils.cutPhoto(outUri, REQUEST_CALL_SHEAR, outputX, outputY);
                        } else {//使用默认方法裁剪
                            if (isHeadImg) {
                                mAlbumUtils.cutPhoto(outUri, REQUEST_CALL_SHEAR, 481, 480);
                            } else {
                                mAlbumUtils.cutPhoto(outUri, REQUEST_CALL_SHEAR, 1280, 720);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without cropping, the camera file path is reported as it is, with no
                    // MediaStore insert.
                    onUrlListener.geturl(mTakePhotoUrl);
                }

                break;
            case REQUEST_CALL_SHEAR:
                // A null Intent ends the flow; otherwise the cropped image is read from
                // AlbumUtils' temp URI, not from data.
                if (data == null) {
                    return;
                }
                onUrlListener.geturl(mAlbumUtils.getImageRealPath(mAlbumUtils.getTempPicUri()));
                break;
        }

    }


    /**
     * Callback received when a permissions request has been completed.
     */
    public void onRequestMyPermissionsResult(int requestCode, @NonNull String[] permissions,
                                             @NonNull int[] grantResults) {
        // An interrupted request delivers no results: nothing was granted or denied.
        if (grantResults.length == 0) return;
        // Each request asks for one permission, so only the first result is checked. A grant
        // re-runs the same entry method; a denial shows a toast and opens the app's system
        // settings page.
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    DialogUtils.showLongToast(context, "请检查您的权限！");
                    IntentHelper.openAppDetailSettings(context);
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                } else {
                    DialogUtils.showLongToast(context, "请检查您的权限！");
                    IntentHelper.openAppDetailSettings(context);
                }
                break;
        }
    }



    /**
     * Call from the host's onStop; CallbackState.pending is cleared only if this helper was active
     * since the last stop, and isActive is reset either way.
     */
    public void onStop() {
        if (isActive) {
            CallbackState.pending = false;
        }
        isActive = false;
    }

    /**
     * Builds and shows the dialog at once and keeps the shown instance in mAlertDialog; a button
     * with a null listener just dismisses the dialog.
     */
    public void showAlertDialog(@Nullable String title, @Nullable String message,
                                @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                @NonNull String positiveText,
                                @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }


    /**
     * 打开相册选择图片并进行裁剪
     */

    public void openPhotoAlbum(OnUrlListener onUrlListener) {
        // Stores the listener before launching, because the result handlers call it without a null
        // check.
        this.onUrlListener = onUrlListener;
        pickFromGallery();

    }


    public void setCutPic(boolean cutPic) {
        isCutPic = cutPic;
    }

    /**
     * 设置裁剪尺寸
     */
    public void setOutput(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    /**
     * 接口回调，获取图片url
     */
    public interface OnUrlListener {
        void geturl(String url);
    }


    /**
     * 显示图片选择框
     */
    public PopupWindow showImgPop(OnUrlListener onUrlListener) {
        // The listener is stored before anything is shown, since every later result path reports
        // through it.
        isActive = true;
        this.onUrlListener = onUrlListener;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_edit_head, null);
        // Full width and content height; the true flag makes it focusable so it takes touches and
        // the back key. It is shown at the bottom of the window.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.style.AnimationFade);
        ValidationUtils.setAlpha(context, popWindow);
        popWindow.showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);

        Button cancel = (MyButton) contentView.findViewById(R.id.pop_edit_cancel);
        Button photograph = (MyButton) contentView.findViewById(R.id.pop_edit_photograph);
        Button album = (MyButton) contentView.findViewById(R.id.pop_edit_album);

        //点击弹窗取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //相机
        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button dismisses the popup first, so it is gone whether the next step opens
                // the camera or asks for permission.
                popWindow.dismiss();
                checkCameraPermission();
            }
        });
        //相册
        album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                //图库
                pickFromGallery();
            }
        });
        // Returned so the caller can dismiss it or check whether it is showing.
        return popWindow;
    }


}
