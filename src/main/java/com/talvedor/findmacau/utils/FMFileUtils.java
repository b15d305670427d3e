/*
 * Resolves app-specific directories for caching and storage, and reads whole files into memory.
 * getCacheDirectory tries getExternalCacheDirectory first. When that returns null because external
 * storage is not mounted, it falls back to getInternalCacheDirectory, and each step creates the
 * directory if it is missing. Failures to create a directory are only logged, so a returned File
 * may not exist on disk. getBytesFromFile stands apart and returns null on any failure.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作相关
 *
 */
public class FMFileUtils {

    /**
     * <p>Description: 获取缓存目录</p>
     * @param  context   参数
     * @param  uniqueName   参数
     * @return 返回缓存目录
     */
    public static File getCacheDirectory (Context context, String uniqueName) {
        File cacheDirectory = getExternalCacheDirectory(context, uniqueName);
        // The external lookup returns null only when storage is not mounted, which is the one case
        // that reaches the internal fallback.
        if (cacheDirectory == null){
            cacheDirectory = getInternalCacheDirectory(context,uniqueName);
        }

        //检测目录
        if (cacheDirectory == null){
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        }else {
            if (!cacheDirectory.exists()){
                if (!cacheDirectory.mkdirs()){
                    Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return cacheDirectory;
    }

    /**
     * 获取SD卡目录
     * @param context 上下文
     * @param uniqueName 目录名
     * @return 目录文件
     */
    public static File getExternalCacheDirectory(Context context, String uniqueName) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty name gives the external cache dir. A non-empty name gives a subfolder of
            // the external files dir, not of the cache dir.
            if (TextUtils.isEmpty(uniqueName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(uniqueName);
            }
            // The platform call can return null even when storage is mounted. The path is then
            // built by hand as Android/data/<package>/cache/<name>, so from here on the value is
            // never null.
            if (appCacheDir == null) {
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + uniqueName);
            }

            //检测目录
            if (appCacheDir == null){
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists()){
                    if (!appCacheDir.mkdirs()){
                        Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else{
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    /**
     * 获取内部存储目录
     * @param context 上下文
     * @param uniqueName 目录名
     * @return 目录文件
     */
    public static File getInternalCacheDirectory (Context context, String uniqueName) {
        File appCacheDir;
        // Uses the same split as the external version: an empty name takes the internal cache dir,
        // any other name a subfolder under the internal files dir.
        if (TextUtils.isEmpty(uniqueName)) {
            appCacheDir = context.getCacheDir();
        } else{
            appCacheDir = new File(context.getFilesDir(),uniqueName);
        }

        //检测目录
        if (!appCacheDir.exists()){
            if (!appCacheDir.mkdirs()){
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return appCacheDir;
    }


    /**
     * 从文件创建一个字节流
     * @param file
     * @return byte[]
     */
    public static byte[] getBytesFromFile(File file) {
        byte[] ret = null;
        try {
            InputStream is = new FileInputStream(file);
            long length = file.length();
            // The array length is an int, so files larger than Integer.MAX_VALUE bytes are
            // rejected before allocation.
            if (length > Integer.MAX_VALUE) {
                // File is too large
                throw new IOException("File is to large " + file.getName());
            }
            ret = new byte[(int) length];
            int offset = 0;
            int numRead;
            // read may return fewer bytes than asked, so the loop runs until the array is full or
            // read returns -1 at end of file. For a 10-byte file read as 6 then 4, offset goes 0,
            // 6, 10 and the loop ends. A zero-length file skips the loop and yields an empty
            // array.
            while (offset < ret.length
                    && (numRead = is.read(ret, offset, ret.length - offset)) >= 0) {
                offset += numRead;
            }
            // Reaching end of file before length bytes counts as an error, so the method returns
            // null.
            if (offset < ret.length) {
                throw new IOException("Could not completely read file "
                        + file.getName());
            }
            is.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }
}
