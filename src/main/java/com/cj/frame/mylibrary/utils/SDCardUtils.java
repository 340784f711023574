/*
 * Static helpers for external storage: checking that it is mounted, finding its root, clearing or
 * creating folders, and estimating the free bytes on the volume that holds a path. The private
 * constructor throws, so the class is used only through its static members. When external storage
 * is not mounted, delDir does nothing, getDirs falls back to internal storage and getSDCardAllSize
 * returns 0.
 */
package com.cj.frame.mylibrary.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    public static String DIRS_CJTEMPPIC = "CjTempPic";//缓存文件


    /**
     * 私有构造器
     */
    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 删除指定文件夹下的所有文件
     */
    public static void delDir(String fileDirName) {
        // Works on the app-specific external folder of that name: a missing folder is created, and
        // in an existing one each direct entry is deleted. A subfolder that still has contents
        // stays, since File.delete removes only files and empty folders.
        if (isSDCARDMounted()) {//判断sd卡是否存在
            File dir = Utils.getAppContext().getExternalFilesDir(fileDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++)
                        files[i].delete();
                }
            }
        }
    }


    /**
     * 创建app专属文件夹
     */
    public static String getDirs() {
        // Returns an absolute path with no trailing separator; the folder sits directly under the
        // external storage root and is created if missing.
        String dirsName;
        if (isSDCARDMounted()) {//判断sd卡是否存在
            dirsName = Environment.getExternalStorageDirectory() + File.separator +
                    "com.example.sampleapp" + File.separator;
            File dir = new File(dirsName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } else {
            // Without external storage the app's own internal folder stands in; the system root
            // is read-only.
            return Utils.getAppContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 获取指定路径所在存储的可用字节数
     */
    public static long getFreeBytes(String filePath) {
        // 如果是sd卡的下的路径，则获取sd卡可用容量
        if (filePath.startsWith(getSDCardPath())) {
            // The trailing separator from getSDCardPath makes this a folder-prefix match: with
            // root /a/0/, the path /a/0/x matches but /a/01/x does not. Any other path is measured
            // on the data partition.
            filePath = getSDCardPath();
        } else {// 如果是内部存储的路径，则获取内存存储的可用容量
            filePath = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs statFs = new StatFs(filePath);
        // Four blocks are held back: with 1000 free blocks of 4096 bytes, the result is 996 × 4096
        // = 4,079,616 bytes.
        long availableBlocks = statFs.getAvailableBlocks() - 4;
        return statFs.getBlockSize() * availableBlocks;
    }

    /**
     * 获取系统存储路径
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 获取SD卡的剩余容量 单位byte
     */
    public static long getSDCardAllSize() {
        // Uses the same four-block reserve as getFreeBytes, always on the external volume.
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            // 获取空闲的数据块的数量
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            // 获取单个数据块的大小（byte）

            return stat.getBlockSize() * availableBlocks;
        }
        return 0;
    }

    /**
     * 获取SD卡的根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 判断SDCARD是否mounted
     */
    public static boolean isSDCARDMounted() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only reports MEDIA_MOUNTED_READ_ONLY and
        // gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
