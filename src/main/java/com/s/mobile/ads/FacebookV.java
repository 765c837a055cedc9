/*
 * Wraps a single Facebook rewarded video ad behind a lazily made singleton. set(context) must be
 * called first, because both loading paths use that context for the ID lookup in SharedAds, the
 * network check and ad creation. loadVideoAds loads an ad and shows it at once, reporting the
 * load, the credit and errors to an OnEventVideoAdsListener. initialize preloads an ad, shows it
 * only if asked, and reports failure to a StatusAdsListener. Both paths share rewardedVideoAd,
 * where null means no ad is held, and isShowAds, which marks an ad that has logged an impression;
 * onDestroy releases the ad so a later load can start.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.s.mobile.event.OnEventVideoAdsListener;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

/**
 * FacebookV: Gateway Video Reward Facebook
 */
public class FacebookV {
    public static final String TAG = FacebookV.class.getSimpleName();
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static FacebookV facebookV;
    private RewardedVideoAd rewardedVideoAd;
    private Context context;
    /**
     * Set when an impression is logged; the next loadVideoAds treats the held ad as used and
     * destroys it before deciding whether to load.
     */
    private boolean isShowAds;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized FacebookV getInstance() {
        if (facebookV == null) {
            facebookV = new FacebookV();
        }
        return facebookV;
    }

    /**
     * Returns the static instance rather than this, so it chains off getInstance(); call it before
     * loadVideoAds or initialize.
     */
    public FacebookV set(Context context) {
        this.context = context;
        return facebookV;
    }

    /**
     * Load Facebook Video
     */
    public void loadVideoAds(OnEventVideoAdsListener adsListener) {
        // A null default means no stored ID, which the isEmpty check below treats as missing.
        final String adsID = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_FACEBOOK_V, null);
        // This runs before the held-ad check, so an ad that has already been shown is cleared and
        // does not block the new load.
        if (isShowAds) {
            isShowAds = false;
            onDestroy();
        }
        // Loads only when online, with no ad object held, Utils.isFaceBookApps true and an ID
        // stored. Else it reports an error, so a caller waiting on this chain is told.
        if (Utils.networkconection(context) && !isFacebookV() && Utils.isFaceBookApps(context) && !TextUtils.isEmpty(adsID)) {
            LogAds.LogE(TAG, "fbVideo: " + adsID);
            rewardedVideoAd = new RewardedVideoAd(context, adsID);
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    LogAds.LogE(TAG, "onRewardedVideoCompleted");
                    // With RewardedVideoUtils as the listener, this adds credits to the stored
                    // count and dismisses its waiting dialog.
                    adsListener.onVideoCompleted();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogAds.LogE(TAG, "onLoggingImpression");
                    isShowAds = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    LogAds.LogE(TAG, "onRewardedVideoClosed");
                    // Dropping the ad makes isFacebookV false, so the next load can create a new
                    // one.
                    onDestroy();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogAds.LogE(TAG, "onError");
                    // The ad is released before the caller is told, so a retry from the callback
                    // finds no ad held.
                    onDestroy();
                    adsListener.onErrorRewardedFacebook();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogAds.LogE(TAG, "onAdLoaded");
                    // Rechecks that the ad is still held, since it may have been destroyed after
                    // the load began; the caller is told first, then the video shows at once.
                    if (isFacebookV() && rewardedVideoAd.isAdLoaded()) {
                        adsListener.onVideoAdLoaded();
                        rewardedVideoAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogAds.LogE(TAG, "onAdClicked");
                    // A click counts as a finished view: the ad is dropped and the caller is
                    // credited as in onRewardedVideoCompleted.
                    onDestroy();
                    adsListener.onVideoCompleted();
                }
            });
            // Asynchronous; the outcome arrives through the listener set above.
            rewardedVideoAd.loadAd();
        } else {
            adsListener.onErrorRewardedFacebook();
        }
    }

    /**
     * initialize Facebook Video
     */
    public void initialize(final boolean isShowVideo, final StatusAdsListener statusAdsListener) {
        String adsID = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_FACEBOOK_V, null);
        // Utils.isFaceBookApps is not required here; the isShowAds reset runs only after this
        // held-ad check, so an ad kept after an impression makes this call skip loading.
        if (Utils.networkconection(context) && !isFacebookV() && !TextUtils.isEmpty(adsID)) {
            LogAds.LogE(TAG, "fbVideo: " + adsID);
            if (isShowAds) {
                isShowAds = false;
                onDestroy();
            }
            rewardedVideoAd = new RewardedVideoAd(context, adsID);
            rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    LogAds.LogE(TAG, "onRewardedVideoCompleted");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogAds.LogE(TAG, "onLoggingImpression");
                    isShowAds = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    LogAds.LogE(TAG, "onRewardedVideoClosed");
                    onDestroy();
                    isShowAds = false;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogAds.LogE(TAG, "onError");
                    statusAdsListener.onFaceBookVFailed();
                    onDestroy();
                    isShowAds = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogAds.LogE(TAG, "onAdLoaded");
                    // With isShowVideo false, the loaded ad is kept for a later show() call.
                    if (isShowVideo) {
                        show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogAds.LogE(TAG, "onAdClicked");
                    onDestroy();
                    isShowAds = false;
                }
            });
            rewardedVideoAd.loadAd();
        } else if (!Utils.isFaceBookApps(context) || TextUtils.isEmpty(adsID)) {
            statusAdsListener.onFaceBookVFailed();
        }
    }

    /**
     * @return Rewarded != null ?
     */
    public boolean isFacebookV() {
        // True as soon as an ad object exists, even while it is still loading.
        return rewardedVideoAd != null;
    }

    /**
     * @return Rewarded !=null and isLoaded ?
     */
    public boolean loaded() {
        // show() relies on this, so showing a held ad that has not finished loading does nothing.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    public void show() {
        if (loaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * The field is nulled even when destroy throws, so the state resets either way; isShowAds is
     * left as it is.
     */
    public void onDestroy() {
        try {
            if (isFacebookV()) {
                rewardedVideoAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rewardedVideoAd = null;
    }
}
