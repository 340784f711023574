package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cj.frame.mylibrary.R;

import i.a.b0;
import i.a.e1.b_2;
import i.a.s0.d.a_2;
import i.a.u0.c_2;

import java.io.File;

public class GlideImgLoaderUtils {

    public static void show(Context context, ImageView imageView, String imgurl) {
        f.c.a.b_2.D(context).s(imgurl)
                .w0(R.color.gray_90)
                .x(R.color.gray_90)
                .B()
                .i1(imageView);
    }

    public static void showBitmap(Context context, ImageView imageView, String imgurl) {
        f.c.a.b_2.D(context).s(imgurl)
                .B()
                .i1(imageView);
    }




    public static void showCenterCrop(Context context, ImageView imageView, String imgurl) {

        f.c.a.b_2.D(context)
                .s(imgurl)
                .w0(R.color.gray_90)
                .x(R.color.gray_90)
                .i1(imageView);
    }

    public static void showAdverting(Context context, ImageView imageView, File file) {
        f.c.a.b_2.D(context)
                .j(file)
                .G0(true)
                .q(f.c.a.p.p.j_2.b).
                i1(imageView);
    }

    public static void showHeadIcon(Context context, ImageView headImage, String url) {
        f.c.a.b_2.D(context).s(url)
                .w0(R.mipmap.ic_logo)
                .i1(headImage);
    }

    public static void showHead(Context context, ImageView headImage, File file) {
        f.c.a.b_2.D(context)
                .j(file)
                .w0(R.mipmap.icon_head)
                .i1(headImage);
    }

    public static void showHead(Context context, ImageView headImage, String url) {
        f.c.a.b_2.D(context).s(url)
                .w0(R.mipmap.icon_head)

                .i1(headImage);
    }

    public static void showNative(Context context, ImageView imageView, File file) {
        f.c.a.b_2
                .D(context)
                .j(file)
                .i1(imageView);
    }

    public static void show(Context context, ImageView imageView, File file) {
        f.c.a.b_2.D(context).j(file)
                .w0(R.color.gray_90)
                .x(R.color.gray_90)
                .B()
                .i1(imageView);

    }


    /**
     * 在后台线程获取图片缓存文件并解码，结果在主线程回调
     */
    public static c_2 getimgCache(final Context mContext, final String url, GlideCacheListener listener) {
        return b0.p1(e -> {

            try {
                File file = f.c.a.b_2.D(mContext)
                        .s(url)
                        .Y0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                if (file != null) {
                    e.onNext(BitmapFactory.decodeFile(file.getPath()));
                }
            } catch (Exception e1) {
                LogUtils.v("disposable", e1.getMessage());
            }

        }).H5(b_2.a())
                .Z3(a_2.c())
                .C5(bitmap -> {

                    if (bitmap == null) {
                        return;
                    }
                    listener.onBitmap(bitmap);

                });
    }

    public interface GlideCacheListener {
        void onBitmap(Bitmap bitmap);
    }


    public static float getInitImageScale(Context mContext, String imgUrl) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float scale = 1.0f;// 最终返回的缩放比例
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
