/*
 * Holds one process-wide Facebook interstitial ad and handles its load, display and teardown.
 * Callers set a Context, then call initialize or showFacebookInstallFun to start a load, and
 * loaded and show to display it. Listener callbacks and a delayed check share the interstitialAd,
 * handler and isShowAds fields. An ad that has logged an impression is flagged so the next
 * initialize discards it, and a click, dismiss, error or stale check all end in onDestroy, which
 * clears the state so a later call can load anew.
 */
package com.s.mobile.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class FacebookI {
    public static final String TAG = FacebookI.class.getSimpleName();
    /**
     * Static singleton that keeps a Context, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static FacebookI facebookI;
    private InterstitialAd interstitialAd;
    private Context context;
    /**
     * Posts the staleness check; null when none is pending.
     */
    private Handler handler;
    /**
     * Set once an impression is logged; tells initialize that the current ad has already been
     * used.
     */
    private boolean isShowAds;

    public static synchronized FacebookI getinstance() {
        if (null == facebookI) {
            facebookI = new FacebookI();
        }
        return facebookI;
    }

    /**
     * Must run before the other methods, which all read context; returns the shared instance for
     * chaining.
     */
    public FacebookI set(Context context) {
        this.context = context;
        return facebookI;
    }

    public void showFacebookInstallFun(final StatusAdsListener statusAdsListener) {
        // Loads only when no ad object exists, the Facebook app is installed and there is a
        // network; failure is reported only with a network and no Facebook app, and with no
        // network nothing is reported.
        if (!isFacebookI() && Utils.isFaceBookApps(context) && Utils.networkconection(context)) {
            createFaceBookAds(statusAdsListener);
        } else if (Utils.networkconection(context) && !Utils.isFaceBookApps(context)) {
            LogAds.LogE(TAG, "showFacebookInstallFun error");
            statusAdsListener.onFaceBookIFailed();
        }
    }

    public void initialize(final StatusAdsListener statusAdsListener) {
        // An ad that has already logged an impression is destroyed first, so a fresh one can load.
        if (isShowAds) {
            isShowAds = false;
            onDestroy();
        }
        // Unlike showFacebookInstallFun, loading here does not need the Facebook app; with no
        // network nothing is reported.
        if (!isFacebookI() && Utils.networkconection(context)) {
            createFaceBookAds(statusAdsListener);
        } else if (Utils.networkconection(context) && !Utils.isFaceBookApps(context)) {
            statusAdsListener.onFaceBookIFailed();
        }
    }

    private void createFaceBookAds(final StatusAdsListener statusAdsListener) {
        String fbInterstitial = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_FACEBOOK_I, null);
        // A missing unit ID reports failure right away without creating an ad.
        if (!TextUtils.isEmpty(fbInterstitial)) {
            LogAds.LogE(TAG, "fbInterstitial: " + fbInterstitial);
            interstitialAd = new InterstitialAd(context, fbInterstitial);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    LogAds.LogV(TAG, "FacebookInstall onError");
                    onDestroy();
                    isShowAds = false;
                    statusAdsListener.onFaceBookIFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Starts the timed check that drops the ad if it goes stale before it is
                    // shown.
                    runCheckLoadAds();
                    LogAds.LogV(TAG, "FacebookInstall onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogAds.LogV(TAG, "FacebookInstall onAdClicked");
                    isShowAds = false;
                    onDestroy();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // An impression means the ad was shown, so the pending check is cancelled.
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                    LogAds.LogE(TAG, "onLoggingImpression: " + ad.isAdInvalidated());
                    LogAds.LogV(TAG, "FacebookInstall onLoggingImpression");
                    isShowAds = true;
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    LogAds.LogV(TAG, "FacebookInstall onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    isShowAds = false;
                    LogAds.LogV(TAG, "FacebookInstall onInterstitialDismissed");
                    onDestroy();
                }
            });
            interstitialAd.loadAd();
        } else {
            statusAdsListener.onFaceBookIFailed();
        }
    }

    /**
     * With no ad object the call throws, which is caught and ends in onDestroy; loaded tells
     * whether an ad is ready.
     */
    public void show() {
        try {
            interstitialAd.show();
        } catch (Exception e) {
            onDestroy();
            e.printStackTrace();
        }
    }

    /**
     * True only after loading completes, whereas isFacebookI is true as soon as an ad object
     * exists, even mid-load.
     */
    public boolean loaded() {
        return null != interstitialAd && interstitialAd.isAdLoaded();
    }

    public boolean isFacebookI() {
        return null != interstitialAd;
    }

    public void demoCheckLoad() {
        if (interstitialAd != null) {
            boolean isAdInvalidated = interstitialAd.isAdInvalidated();
            LogAds.LogE(TAG, "isAdInvalidated: " + isAdInvalidated + " - " + interstitialAd.isAdLoaded());
        }
    }

    /**
     * Cancels any earlier check first, so at most one is pending; 15000 ms × 60 = 900000 ms, i.e.
     * 15 minutes. new Handler() binds to the calling thread's Looper.
     */
    private void runCheckLoadAds() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        handler = new Handler();
        handler.postDelayed(runnable, 15000l * 60l);
    }

    // Drops the loaded interstitial once it is no longer valid or never finished loading.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // A loaded, still valid ad is kept and the timer cleared; an invalidated or unloaded
            // one is destroyed.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                boolean isAdInvalidated = interstitialAd.isAdInvalidated();

                LogAds.LogE(TAG, "isAdInvalidated: " + isAdInvalidated);
                if (interstitialAd != null && isAdInvalidated) {
                    onDestroy();
                } else {
                    handler.removeCallbacks(runnable);
                    handler = null;
                }
            } else {
                onDestroy();
            }
        }
    };

    /**
     * Safe to call repeatedly: it resets the flag, cancels any pending check and destroys the ad,
     * leaving isFacebookI false so the next load starts fresh.
     */
    public void onDestroy() {
        try {
            isShowAds = false;
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
            if (isFacebookI()) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
