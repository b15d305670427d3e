/*
 * Gathers static helpers that ask the package manager, the activity manager and the process table
 * about this app and others. It also routes a product link to an installed shopping app or to an
 * in-app web page: openTaobao falls back to openTmall, which falls back to X5WebViewActivity. Each
 * step uses isAppInstalled to pick its branch, and the Tmall step uses getShopId to pull out the
 * item number. When the caller is SplashActivity, every launch goes through startActivityForResult
 * with request code 100. No state is kept between calls.
 */
package com.talvedor.findmacau.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App信息相关帮助函数
 *
 */
public class FMAppInfoUtils {

    /**
     * 通过包名获取应用icon图标
     *
     * @param context
     * @param packName
     * @return
     */
    public static Drawable getAppIcon(Context context, String packName) {
        // Stays null when the package is not found, so callers must handle a null icon.
        Drawable drawable = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packName, 0);
            drawable = applicationInfo.loadIcon(manager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * 检查权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String... permission) {
        PackageManager pkgManager = context.getPackageManager();
        boolean needPermission = true;
        // The result is true only when every listed permission is granted to this app. The loop
        // stops at the first denied one, and an empty argument list yields true.
        for (String str : permission) {
            boolean sdCardWritePermission =
                    pkgManager.checkPermission(str, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!sdCardWritePermission) {
                needPermission = false;
                break;
            }
        }
        return needPermission;
    }


    /**
     * 此函数判断App是否在前台 用来return Launcher
     *
     * @param context
     * @return 0后台运行 1程序前台运行 2Activity前台运行
     */
    public static int isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, so the answer depends on the top activity
        // of that task alone; an empty list falls through to 0.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            // The package and class names below are compared as literals, so renaming MainActivity
            // or changing the application id changes the result.
            ComponentName topConponent = runningTaskInfos.get(0).topActivity;
            LogUtils.d("TAG", "topConponent.getPackageName()..." + topConponent.getPackageName());
            //判断程序是否在栈顶
            if ("com.talvedor.findmacau".equals(topConponent.getPackageName())) {
                //判断是否为mainActivity
                if (topConponent.getClassName().equals("com.talvedor.findmacau.main.activity.MainActivity")) {
                    LogUtils.d("TAG", "MainActivity" + "在运行");
                    //程序在前台运行&Activity为main
                    return 2;
                } else {
                    LogUtils.d("TAG", "com.talvedor.findmacau前台运行");
                    //程序在前台运行
                    return 1;
                }
            } else {
                LogUtils.d("TAG", "com.talvedor.findmacau后台运行");
                //程序在后台运行
                return 0;
            }
        }
        return 0;
    }


    /**
     * 检测服务是否在后台运行
     *
     * @param context
     * @param className 判断的服务名字 "包名+类名"
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) : null;
        // A missing ActivityManager and an empty service list both give false.
        if (serviceList == null || serviceList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // A match needs both the exact class name and this app's own package, so a same-named
            // service from another app is not counted.
            if (serviceList.get(i).service.getClassName().equals(className) && TextUtils.equals(serviceList.get(i).service.getPackageName(), context.getPackageName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean inMainProcess(Context context) {
        // True when the name read from /proc for the current pid equals the process name declared
        // for the application, so a secondary process with a different name gets false.
        return TextUtils.equals(context.getApplicationInfo().processName, getProcessName());
    }

    private static String getProcessName() {
        String processName = null;
        BufferedReader mBufferedReader = null;
        try {
            // cmdline holds the process name followed by NUL bytes and no newline, so readLine
            // returns the whole content. trim strips the trailing NULs because they are below
            // U+0020.
            File mFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            mBufferedReader = new BufferedReader(new FileReader(mFile));
            processName = mBufferedReader.readLine().trim();
        } catch (IOException e) {
            // Returning from inside the try still runs the finally block, so the reader is closed
            // on failure too.
            return null;
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }


    public static boolean isAppInstalled(Context context, String uri, boolean isOpenMarket) {
        // The argument is a package name, not a URI; null or empty returns false without a lookup.
        if (uri == null || "".equals(uri)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(uri,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            if (isOpenMarket) {
                // When asked, opens the store details page for the missing package before
                // returning false.
                Uri url = Uri.parse("market://details?id=" + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                context.startActivity(intent);
            }
            return false;
        }
    }

    public static void openTaobao(Context context, String value) {
        boolean taobaoInstalled = isAppInstalled(context, "com.taobao.taobao", false);
        if (taobaoInstalled) {
            Intent intent = new Intent();
            // The explicit class name sends the link straight to the Taobao detail activity, so
            // value must be a link that activity accepts.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(value));
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            // From the splash screen the launch uses request code 100 so that screen gets
            // onActivityResult when the user comes back; other contexts just start the activity.
            if (context instanceof SplashActivity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Without Taobao the same link goes on to openTmall, which has its own web fallback.
            openTmall(context, value);
        }

    }

    public static void openTmall(Context context, String value) {
        boolean tmallInstalled = isAppInstalled(context, "com.tmall.wireless", false);
        if (tmallInstalled) {
            value = "tmall://tmallclient/?{\"action\":\"item:id=" + getShopId(value) + "\"}";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(value));
            if (context instanceof SplashActivity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                context.startActivity(intent);
            }
        } else {
            // value is not rewritten on this branch, so the web page gets the original link,
            // passed under the extra key "url".
            if (context instanceof SplashActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("url", value);
                Intent stopIntent = new Intent();
                stopIntent.putExtras(bundle);
                stopIntent.setClass(context, X5WebViewActivity.class);
                ((Activity) context).startActivityForResult(stopIntent, 100);
            } else
                X5WebViewActivity.launchActivity(context, value, null);
        }
    }

    public static String getShopId(String url) {
        Pattern p = Pattern.compile("\\d{2,}");
        // Keeps the text after the first "id=", then the first run of two or more digits in it.
        // For "a?id=52345&b=1" the split gives "52345&b=1" and the match is "52345". With no "id="
        // the array has one element, array[1] throws, the exception is caught and the whole url is
        // returned. If no run of two digits follows, the raw remainder is returned.
        String[] array = url.split("id=");
        String shopId = url;
        try {
            Matcher m;
            shopId = array[1];
            m = p.matcher(shopId);
            if (m.find()) {
                shopId = m.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopId;
    }


    public static boolean localLanguageIsSimplified(Context context){
        // Compares the locale's toString form, so only exactly "zh_CN" matches; a bare "zh" does
        // not.
        return StringUtils.equals("zh_CN",UserUtils.getCurrentLocale(context).toString());
    }

    public static boolean localLanguageIsTraditional(){
        // Passes a null context on to UserUtils.getCurrentLocale.
        return localLanguageIsTraditional(null);
    }

    public static boolean localLanguageIsTraditional(Context context){
        String language = UserUtils.getCurrentLocale(context).toString();
        // Only zh_CN yields false; zh_TW and every other locale yield true, so non-Chinese locales
        // are treated as traditional.
        if (StringUtils.equals("zh_CN",language))
            return false;
        else if (StringUtils.equals("zh_TW",language))
            return true;
        else //other Language
            return true;
    }
}
