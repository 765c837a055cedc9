/*
 * Loads one AdMob interstitial through a shared singleton and can show it as soon as it arrives.
 * Callers get the instance, give it a context with set, then call initialize, which reads the app
 * and ad unit ids from SharedAds. The interstitialAd field also marks an ad as held: while it is
 * non-null initialize does nothing, and closing, a failed load or onDestroy clear it. Load
 * failures go to the caller's StatusAdsListener.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class AdmobI {
    public static final String TAG = AdmobI.class.getSimpleName();

    private static AdmobI admobI;
    private Context context;
    private InterstitialAd interstitialAd;

    public static synchronized AdmobI getinstance() {
        if (admobI == null)
            admobI = new AdmobI();
        return admobI;
    }

    /**
     * Must run before initialize, which reads SharedAds and checks the network through this
     * context; returns the shared instance so calls chain.
     */
    public AdmobI set(Context context) {
        this.context = context;
        return admobI;
    }

    public void initialize(final boolean isShowAds, final StatusAdsListener statusAdmob) {
        final SharedAds sh = SharedAds.getInstance(context);
        String idAdmob = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_APP, null);
        String idAdmobI = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_I, null);
        // The !isAdmobI() test stops a second call from replacing an ad that is still loading or
        // waiting to be shown.
        if (Utils.networkconection(context) && !isAdmobI() && !TextUtils.isEmpty(idAdmobI)
                && !TextUtils.isEmpty(idAdmob)) {
            LogAds.LogE(TAG, "idAdmob: " + idAdmob + "\nidAdmobI: " + idAdmobI);
            MobileAds.initialize(context, idAdmob);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(idAdmobI);
            final AdRequest request = new AdRequest.Builder().build();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    LogAds.LogI(TAG, "onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    LogAds.LogI(TAG, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LogAds.LogI(TAG, "onAdClosed");
                    // Clearing the field lets the next initialize request a fresh ad.
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    LogAds.LogI(TAG, "onAdFailedToLoad");
                    // Drops the failed ad before reporting, so a retry from the listener is not
                    // skipped by the held-ad check.
                    onDestroy();
                    statusAdmob.onAdmobIFailed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogAds.LogI(TAG, "onAdImpression");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    LogAds.LogI(TAG, "onAdLeftApplication");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    LogAds.LogI(TAG, "onAdLoaded");
                    // With isShowAds false the loaded ad stays held until show is called.
                    if (isShowAds)
                        show();
                }
            });
            interstitialAd.loadAd(request);
        } else if (TextUtils.isEmpty(idAdmobI) || TextUtils.isEmpty(idAdmob)) {
            statusAdmob.onAdmobIFailed();
        }
    }

    public boolean loaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public boolean isAdmobI() {
        return interstitialAd != null;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void show() {
        try {
            if (loaded()) {
                interstitialAd.show();
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            if (isAdmobI()) {
                // Goes through the listener set in initialize, whose onAdClosed logs and nulls the
                // field; the nulls here and in the catch leave the field cleared even if that call
                // throws.
                interstitialAd.getAdListener().onAdClosed();
                interstitialAd = null;
            } else {
                interstitialAd = null;
            }
        } catch (Exception ex) {
                ex.printStackTrace();
            interstitialAd = null;
        }
    }
}
