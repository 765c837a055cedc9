package com.s.mobile.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * StartappAds: Gateway StartApp interstitial, the last network of the interstitial mode. A
 * non-null startAppAd means a load is in flight or an ad is ready.
 */
public class StartappAds {
    public static final String TAG = StartappAds.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static StartappAds startappAds;
    private Context context;
    private StartAppAd startAppAd;

    public static synchronized StartappAds getinstance() {
        if (startappAds == null) {
            startappAds = new StartappAds();
        }
        return startappAds;
    }

    public StartappAds set(Context context) {
        this.context = context;
        return startappAds;
    }

    /**
     * Loads only when online, with an id stored and no ad held. A failed load is dropped.
     */
    public void initialize() {
        String idStartApp = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_STARTAPP, null);
        if (!isStartapp() && !TextUtils.isEmpty(idStartApp) && Utils.networkconection(context)) {
            LogAds.LogE(TAG, "idStartApp: " + idStartApp);
            StartAppSDK.init(context, idStartApp, false);
            startAppAd = new StartAppAd(context);
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    LogAds.LogE(TAG, "onReceiveAd");
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    LogAds.LogE(TAG, "onFailedToReceiveAd");
                    onDestroy();
                }
            });
        }
    }

    public boolean loaded() {
        return startAppAd != null && startAppAd.isReady();
    }

    public boolean isStartapp() {
        return startAppAd != null;
    }

    public void show() {
        if (loaded()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adDisplayed(Ad ad) {
                    LogAds.LogE(TAG, "adDisplayed");
                }

                @Override
                public void adHidden(Ad ad) {
                    LogAds.LogE(TAG, "adHidden");
                    onDestroy();
                }
            });
        }
    }

    /**
     * Drops the held ad, loaded or not, so that it never shows over a rewarded video.
     */
    public void onDestroy() {
        startAppAd = null;
    }
}
