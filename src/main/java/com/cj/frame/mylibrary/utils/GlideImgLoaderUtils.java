/*
 * Loads images into ImageViews through Glide. The variants differ in source (URL string or File),
 * placeholder and error drawables, scaling and caching. getimgCache fetches the cached file for a
 * URL on an RxJava computation thread, decodes it to a Bitmap and hands it to a GlideCacheListener
 * on the main thread. It returns the Disposable so the caller can cancel. getInitImageScale works
 * out a zoom factor from a local image's width and the screen width.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cj.frame.mylibrary.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class GlideImgLoaderUtils {

    public static void show(Context context, ImageView imageView, String imgurl) {
        // gray_90 fills the view while loading and after a failure; fitCenter scales the image to
        // fit inside the view and keeps its aspect ratio.
        com.bumptech.glide.Glide.with(context).load(imgurl)
                .placeholder(R.color.gray_90)
                .error(R.color.gray_90)
                .fitCenter()
                .into(imageView);
    }

    public static void showBitmap(Context context, ImageView imageView, String imgurl) {
        com.bumptech.glide.Glide.with(context).load(imgurl)
                .fitCenter()
                .into(imageView);
    }




    public static void showCenterCrop(Context context, ImageView imageView, String imgurl) {

        // No transform is requested here, so sizing follows the ImageView's own scaleType.
        com.bumptech.glide.Glide.with(context)
                .load(imgurl)
                .placeholder(R.color.gray_90)
                .error(R.color.gray_90)
                .into(imageView);
    }

    public static void showAdverting(Context context, ImageView imageView, File file) {
        // With both memory and disk caches skipped, each call reads the file again, so a file
        // replaced on disk shows its new content.
        com.bumptech.glide.Glide.with(context)
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).
                into(imageView);
    }

    public static void showHeadIcon(Context context, ImageView headImage, String url) {
        // ic_logo shows while loading; no error drawable is set.
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(R.mipmap.ic_logo)
                .into(headImage);
    }

    public static void showHead(Context context, ImageView headImage, File file) {
        com.bumptech.glide.Glide.with(context)
                .load(file)
                .placeholder(R.mipmap.icon_head)
                .into(headImage);
    }

    public static void showHead(Context context, ImageView headImage, String url) {
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(R.mipmap.icon_head)

                .into(headImage);
    }

    public static void showNative(Context context, ImageView imageView, File file) {
        com.bumptech.glide.Glide
                .with(context)
                .load(file)
                .into(imageView);
    }

    public static void show(Context context, ImageView imageView, File file) {
        com.bumptech.glide.Glide.with(context).load(file)
                .placeholder(R.color.gray_90)
                .error(R.color.gray_90)
                .fitCenter()
                .into(imageView);

    }


    /**
     * 在后台线程获取图片缓存文件并解码，结果在主线程回调
     */
    public static Disposable getimgCache(final Context context, final String url, GlideCacheListener listener) {
        // The block runs on subscription on the computation scheduler. get() blocks until Glide
        // has the original-size image file, so this must stay off the main thread.
        return Observable.<Bitmap>create(emitter -> {

            try {
                File file = com.bumptech.glide.Glide.with(context)
                        .load(url)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                // A file that does not decode gives null, which an Observable may not emit.
                Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
            } catch (Exception e) {
                // Errors are caught here and only logged, so none reaches the subscriber, which
                // has no error consumer. The emitter is never completed, so in that case the
                // listener just gets nothing.
                LogUtils.v("disposable", e.getMessage());
            }

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {

                    if (bitmap == null) {
                        return;
                    }
                    listener.onBitmap(bitmap);

                });
    }

    /**
     * Called on the main thread with the decoded bitmap.
     */
    public interface GlideCacheListener {
        void onBitmap(Bitmap bitmap);
    }


    public static float getInitImageScale(Context context, String imgUrl) {
        // imgUrl is read as a local file path, and context must be an Activity for the cast to
        // work.
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float scale = 1.0f;// 最终返回的缩放比例
        // All four branches set the same width ratio. A 540×960 image on a 1080×1920 screen takes
        // the second branch and gives 2.0. The scale stays 1.0 when no branch matches: the width
        // equals the screen width, or the image is narrower and exactly as tall.
        if (imageWidth > screenWidth && imageHeight > screenHeight) {// 图片宽高都大于屏幕宽高，将图片缩小至屏幕的宽
            scale = screenWidth * 1.0f / imageWidth;
        } else if (imageWidth < screenWidth && imageHeight < screenHeight) {// 宽高都小于屏幕宽高，放大至屏幕宽
            scale = screenWidth * 1.0f / imageWidth;
        } else if (imageWidth <= screenWidth && imageHeight > screenHeight) {// 宽小于屏幕宽，高大于屏幕高，将图片缩小至屏幕的宽
            scale = screenWidth * 1.0f / imageWidth;
        } else if (imageWidth > screenWidth && imageHeight <= screenHeight) {// 宽大于屏幕宽,高小于屏幕高，将图片缩小至屏幕的宽
            scale = screenWidth * 1.0f / imageWidth;
        }
        return scale;
    }


}
