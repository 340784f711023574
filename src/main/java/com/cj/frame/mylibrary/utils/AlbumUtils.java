package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the system camera, album picker and crop screens for an Activity, and turns their results
 * into files. The results come back to the Activity's onActivityResult with the request code given.
 */
public class AlbumUtils {
    private final Context context;
    private Uri tempPicUri;

    public AlbumUtils(Context context) {
        this.context = context;
    }

    /**
     * Starts the camera writing its photo to a new file and returns that file's path (the camera
     * returns no data in its result Intent).
     */
    public String openCamera(int requestCode) {
        File photo = new File(pictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        start(intent, requestCode, "无法打开相机");
        return photo.getAbsolutePath();
    }

    public void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, requestCode, "无法打开相册");
    }

    /**
     * Starts the system crop screen on uri with the given output size. The crop is written to the
     * file behind getTempPicUri().
     */
    public void cutPhoto(Uri uri, int requestCode, int outX, int outY) {
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        tempPicUri = Uri.fromFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outX);
        intent.putExtra("aspectY", outY);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPicUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(intent, requestCode, "无法裁剪图片");
    }

    public Uri getTempPicUri() {
        return tempPicUri;
    }

    /**
     * The file path behind a file or media content Uri, or null when it has none.
     */
    public String getImageRealPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                LogUtils.e("AlbumUtils", e.getMessage());
            }
            return null;
        }
        return uri.getPath();
    }

    /**
     * Writes the bitmap to a JPEG file in the cache and returns its Uri.
     */
    public static Uri bitmapToUri(Activity activity, Bitmap bitmap) throws FileNotFoundException {
        File file = new File(activity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                LogUtils.e("AlbumUtils", e.getMessage());
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Decodes the image and turns it upright by the rotation its EXIF data records.
     */
    public static Bitmap getAngleBitmap(Context context, Uri uri) throws FileNotFoundException {
        Bitmap bitmap;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            closeQuietly(in);
        }
        if (bitmap == null) {
            throw new FileNotFoundException("not an image: " + uri);
        }
        int degree = 0;
        InputStream exifIn = context.getContentResolver().openInputStream(uri);
        try {
            ExifInterface exif = new ExifInterface(exifIn);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            LogUtils.e("AlbumUtils", e.getMessage());
        } finally {
            closeQuietly(exifIn);
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void start(Intent intent, int requestCode, String failMsg) {
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.showToast(failMsg);
        } catch (RuntimeException e) {
            // A file Uri handed to another app is refused on newer systems.
            LogUtils.e("AlbumUtils", e.getMessage());
            ToastUtil.showToast(failMsg);
        }
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
