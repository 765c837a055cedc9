package com.s.mobile.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Random;

/**
 * Device and intent helpers of the ad library. The intent helpers add FLAG_ACTIVITY_NEW_TASK, so
 * they also work from LoadService's context.
 */
public class Utils {
    public static final String TAG = Utils.class.getSimpleName();
    private static final Random RANDOM = new Random();

    public static boolean networkconection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A start refused while the app is in the background is logged and dropped.
     */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when one of the apps in CommonVL.arrPacketName is installed.
     */
    public static boolean isFaceBookApps(Context context) {
        for (String packageName : CommonVL.arrPacketName) {
            if (isInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A whole number from min to max, both included.
     */
    public static int getRandom(int max, int min) {
        return RANDOM.nextInt(max - min + 1) + min;
    }

    public static void showToastAds(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastCustom(Context context, int stringRes) {
        Toast.makeText(context, context.getString(stringRes), Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the intent as a new task; false when no app can take it.
     */
    private static boolean startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openUrlWeb(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * style 0: the package's Google Play page, in the store app when it can take it, else on the
     * web; style 1: its Amazon Appstore page.
     */
    public static void utilRateMng(Context context, String packageName, int style) {
        if (style == 1) {
            openUrlWeb(context, CommonVL.URL_AMAZON_APP + packageName);
            return;
        }
        if (!startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(CommonVL.MARKET_RATE + packageName)))) {
            openUrlWeb(context, CommonVL.MARKET_RATE_SIMPLE + packageName);
        }
    }

    /**
     * style 0: the developer's Google Play page; style 1: every app of the package's developer on
     * the Amazon Appstore.
     */
    public static void moreApp(Context context, String id, int style) {
        if (style == 1) {
            openUrlWeb(context, CommonVL.URL_AMAZON_APP + id + "&showAll=1");
        } else {
            openUrlWeb(context, CommonVL.MAKER_DEVELOPER + id);
        }
    }

    /**
     * The URL of a Facebook page: in the Facebook app when it is installed, else on the web.
     */
    public static String getOpenFacebook(Context context, String id) {
        if (isInstalled(context, "com.facebook.katana")) {
            return "fb://facewebmodal/f?href=https://www.facebook.com/" + id;
        }
        return "https://www.facebook.com/" + id;
    }

    public static void openMessageFb(Context context, String id) {
        openUrlWeb(context, "https://m.me/" + id);
    }

    /**
     * Shares the Google Play link of the package, or of this app when none is given.
     */
    public static void shareApps(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, CommonVL.MARKET_RATE_SIMPLE + packageName);
        startActivity(context, Intent.createChooser(send, null));
    }
}
