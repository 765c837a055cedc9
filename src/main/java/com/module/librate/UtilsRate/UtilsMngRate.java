package com.module.librate.UtilsRate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Store, share and Facebook actions of the rating dialogs, and the checks they rest on. Store
 * styles: 0 Google Play, 1 Amazon Appstore.
 */
public class UtilsMngRate {
    private static UtilsMngRate utilsMngRate;

    public static synchronized UtilsMngRate getinstance() {
        if (utilsMngRate == null) {
            utilsMngRate = new UtilsMngRate();
        }
        return utilsMngRate;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when one of the Messenger apps in CommonRate.MESSAGE_FACEBOOK is installed.
     */
    public static boolean isMessageFB(Context context) {
        for (String packageName : CommonRate.MESSAGE_FACEBOOK.split(",")) {
            if (isInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCheckNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * False when no app can take the intent.
     */
    private boolean open(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            LogRateApps.log_e("UtilsMngRate", "no app for " + url);
            return false;
        }
    }

    public void shareapps(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, CommonRate.MARKET_RATE_SIMPLE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, CommonRate.SHARE));
    }

    /**
     * This app's store page: on Google Play in the store app, else on the web; or on Amazon.
     */
    public void utilRateMng(Activity activity, int style) {
        String packageName = activity.getPackageName();
        if (style == 1) {
            open(activity, CommonRate.URL_AMAZON_APP + packageName);
        } else if (!open(activity, CommonRate.MARKET_RATE + packageName)) {
            open(activity, CommonRate.MARKET_RATE_SIMPLE + packageName);
        }
    }

    /**
     * The developer's page: on Google Play by developer name; on Amazon, every app of this app's
     * developer.
     */
    public void utilMoreMng(Activity activity, String developerName, int style) {
        if (style == 1) {
            open(activity, CommonRate.URL_AMAZON_APP + activity.getPackageName() + "&showAll=1");
        } else {
            open(activity, CommonRate.MAKER_DEVELOPER + Uri.encode(developerName));
        }
    }

    /**
     * The URL of the Facebook page: in the Facebook app when it is installed, else on the web.
     */
    public String getOpenFacebookIntent(Activity activity, String id) {
        if (isInstalled(activity, "com.facebook.katana")) {
            return "fb://facewebmodal/f?href=https://www.facebook.com/" + id;
        }
        return "https://www.facebook.com/" + id;
    }

    /**
     * A Messenger chat with the page.
     */
    public void openMessageFb(Activity activity, String id) {
        open(activity, "https://m.me/" + id);
    }
}
