/*
 * Wraps the Mobile Ads SDK rewarded video, taken from MobileAds.getRewardedVideoAdInstance, behind
 * a lazily made singleton. set(context) must come first, because the context is used for the ID
 * lookup, the network check, getting the ad instance, and pause and destroy. initialize preloads
 * an ad and reports a failed load to StatusAdsListener. loadVideoAds loads an ad and shows it at
 * once, telling an OnEventVideoAdsListener about the load, the reward and errors. Both paths share
 * rewardedVideoAd: a path starts only while it is null, and it is cleared on close, on a failed
 * load or by onDestroy.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.s.mobile.event.OnEventVideoAdsListener;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

/**
 * PublisherV:Gateway Video Reward PublisherV
 */
public class PublisherV {
    private static final String TAG = PublisherV.class.getSimpleName();
    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static PublisherV publisherV;

    public static synchronized PublisherV getInstance() {
        if (publisherV == null) {
            publisherV = new PublisherV();
        }
        return publisherV;
    }

    /**
     * Returns the static instance so calls chain off getInstance().
     */
    public PublisherV set(Context context) {
        this.context = context;
        return publisherV;
    }

    /**
     * initialize Video Reward PublisherV
     */
    public void initialize(final StatusAdsListener statusAdsListener) {
        // Null is the default when no ID is stored under ID_PUBLISHERAD_V, and the isEmpty check
        // treats it as missing.
        String adsID = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_PUBLISHERAD_V, null);
        // A held instance, even one still loading, makes this call do nothing.
        if (rewardedVideoAd == null && !TextUtils.isEmpty(adsID) && Utils.networkconection(context)) {
            LogAds.LogE(TAG, "adRewardedVideo: " + adsID);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.loadAd(adsID, new PublisherAdRequest.Builder().build());
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogAds.LogE(TAG, "onRewardedVideoAdLoaded");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    LogAds.LogE(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    LogAds.LogE(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    LogAds.LogE(TAG, "onRewardedVideoAdClosed");
                    // Only the field is cleared on close, so the next initialize or loadVideoAds
                    // requests a new ad.
                    rewardedVideoAd = null;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    LogAds.LogE(TAG, "onRewarded");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    LogAds.LogE(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    LogAds.LogE(TAG, "onRewardedVideoAdFailedToLoad");
                    // The field is released before the failure is reported, so a retry can start a
                    // new request.
                    onDestroy();
                    statusAdsListener.onPublisherVFailed();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    LogAds.LogE(TAG, "onRewardedVideoCompleted");
                }
            });
        } else if (TextUtils.isEmpty(adsID)) {
            statusAdsListener.onPublisherVFailed();
        }
    }

    /**
     * load Video Reward PublisherV
     */
    public void loadVideoAds(final OnEventVideoAdsListener adsListener) {
        String adsID = SharedAds.getInstance(context).getStringAds(CommonVL.IdAds.ID_PUBLISHERAD_V, null);
        // Logged at info level before any check, so this also runs when the ID is null.
        LogAds.LogI(TAG, "adRewardedVideo: " + adsID);
        // The same rule as initialize, but here every failing case reports to the listener, as the
        // comment below says.
        if (rewardedVideoAd == null && !TextUtils.isEmpty(adsID) && Utils.networkconection(context)) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.loadAd(adsID, new PublisherAdRequest.Builder().build());
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogAds.LogE(TAG, "onRewardedVideoAdLoaded");
                    // The caller is told first (RewardedVideoUtils dismisses its waiting dialog),
                    // then show() displays the ad because it is now loaded.
                    adsListener.onVideoAdLoaded();
                    show();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    LogAds.LogE(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    LogAds.LogE(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    LogAds.LogE(TAG, "onRewardedVideoAdClosed");
                    // Clearing the field lets the next loadVideoAds request a new ad.
                    rewardedVideoAd = null;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    LogAds.LogE(TAG, "onRewarded");
                    // The one credit of a view; onRewardedVideoCompleted only logs.
                    adsListener.onVideoCompleted();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    LogAds.LogE(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // The field is cleared before reporting; RewardedVideoUtils answers this error
                    // by trying FacebookV next.
                    onDestroy();
                    adsListener.onErrorRewardedPublisher();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    LogAds.LogE(TAG, "onRewardedVideoCompleted");
                }
            });
        } else {
            // A missing ID, no network or an ad already held reports an error, so a caller waiting
            // on this chain goes on to the next network.
            adsListener.onErrorRewardedPublisher();
        }
    }

    /**
     * @return Status Video Reward PublisherV !=null and isLoaded ?
     */
    public boolean loaded() {
        // Both conditions are needed; show() depends on this, so showing an ad still loading does
        // nothing.
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    /**
     * @return Video Reward PublisherV != null ?
     */
    public boolean isPublisherV() {
        return rewardedVideoAd != null;
    }

    /**
     * Does nothing unless loaded() is true; exceptions from the SDK are caught and logged.
     */
    public void show() {
        try {
            if (loaded()) {
                rewardedVideoAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses, then destroys, with the stored context; the field is nulled in every case, even when
     * either call throws.
     */
    public void onDestroy() {
        try {
            if (isPublisherV()) {
                rewardedVideoAd.pause(context);
                rewardedVideoAd.destroy(context);
                rewardedVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rewardedVideoAd = null;
    }
}
