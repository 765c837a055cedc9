/*
 * Manages one Google Ad Manager interstitial (PublisherInterstitialAd) behind a lazily made
 * singleton. set(context) supplies the context, initialize creates an ad and starts loading it,
 * show displays it only once loaded, and onDestroy drops it. publisherInterstitialAd being null
 * means no ad is held; it is cleared after a close or a failed load, and load failures reach
 * StatusAdsListener.onPublisherIFailed.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

/**
 * PublisherI: Gateway PublisherInterstitial
 */
public class PublisherI {
    private static final String TAG = PublisherI.class.getSimpleName();
    private Context context;
    private PublisherInterstitialAd publisherInterstitialAd;
    private static PublisherI publisherI;

    public static synchronized PublisherI getInstance() {
        if (publisherI == null) {
            publisherI = new PublisherI();
        }
        return publisherI;
    }

    /**
     * Returns the static instance so calls chain off getInstance(); the stored context is used for
     * the ID lookup, the network check and ad creation.
     */
    public PublisherI set(Context context) {
        this.context = context;
        return publisherI;
    }

    /**
     * Initialize PublisherInterstitial
     */
    public void initialize(final StatusAdsListener statusAdmob) {
        // Null is the default when no ID is stored under ID_PUBLISHERAD_I.
        String adsID = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_PUBLISHERAD_I, null);
        // Only one ad at a time: if one is held, loaded or not, this call neither loads nor
        // reports.
        if (publisherInterstitialAd == null && !TextUtils.isEmpty(adsID) && Utils.networkconection(context)) {
            LogAds.LogE(TAG, "adInterstitial: " + adsID);
            publisherInterstitialAd = new PublisherInterstitialAd(context);
            publisherInterstitialAd.setAdUnitId(adsID);
            publisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogAds.LogE(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    LogAds.LogE(TAG, "onAdFailedToLoad");
                    // The ad is dropped before the failure is reported, so a later initialize can
                    // create a new one.
                    onDestroy();
                    statusAdmob.onPublisherIFailed();
                }

                @Override
                public void onAdOpened() {
                    LogAds.LogE(TAG, "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    LogAds.LogE(TAG, "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    LogAds.LogE(TAG, "onAdClosed");
                    // Only the reference is cleared, so the next initialize loads a fresh ad;
                    // onDestroy also reaches this through the listener.
                    publisherInterstitialAd = null;
                }
            });
            publisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        } else if (TextUtils.isEmpty(adsID)) {
            statusAdmob.onPublisherIFailed();
        }
    }

    /**
     * @return Status Interstitial !=null and isLoaded ?
     */
    public boolean loaded() {
        return publisherInterstitialAd != null && publisherInterstitialAd.isLoaded();
    }

    /**
     * @return Interstitial != null ?
     */
    public boolean isPublisherI() {
        return publisherInterstitialAd != null;
    }

    /**
     * Does nothing unless loaded() is true; exceptions from the SDK are caught and logged.
     */
    public void show() {
        try {
            if (loaded()) {
                publisherInterstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            if (isPublisherI()) {
                // Calling the listener's onAdClosed nulls the field, and the field is set to null
                // again below, so it ends null even if this call throws.
                publisherInterstitialAd.getAdListener().onAdClosed();
                publisherInterstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        publisherInterstitialAd = null;
    }
}
