/*
 * Loads AdMob rewarded videos through a shared singleton in two modes. initialize loads a video,
 * can show it on arrival and reports a failed load to a StatusAdsListener. loadVideoAds always
 * shows the video once it loads and reports loaded, rewarded and failed events to an
 * OnEventVideoAdsListener, which AdsVideoPull uses to run its fallback chain. set must supply a
 * context first. The mRewardedVideoAd field marks a video as held: both load paths skip while it
 * is non-null, and closing, a failed load or onDestroy clear it.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.s.mobile.event.OnEventVideoAdsListener;
import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class AdmobV {
    public static final String TAG = AdmobV.class.getSimpleName();

    private RewardedVideoAd mRewardedVideoAd;
    private Context context;
    private static AdmobV admobV;

    public static AdmobV getInstance() {
        if (admobV == null)
            admobV = new AdmobV();
        return admobV;
    }

    /**
     * Returns the shared instance so set can be chained after getInstance, as AdsVideoPull does.
     */
    public AdmobV set(Context context) {
        this.context = context;
        return admobV;
    }

    public void initialize(final boolean isShowVideo, final StatusAdsListener statusAdsListener) {
        final SharedAds sh = SharedAds.getInstance(context);
        String idAdmob = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_APP, null);
        String idAdmobV = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_V, null);
        // Skips while a video is held, so a call made during a load, or before the video is
        // watched, does not start a second request.
        if (Utils.networkconection(context) && !isAdmobV() && !TextUtils.isEmpty(idAdmob)
                && !TextUtils.isEmpty(idAdmobV)) {
            LogAds.LogE(TAG, "idAdmob: " + idAdmob + "\nidAdmobV: " + idAdmobV);
            MobileAds.initialize(context, idAdmob);
            // Each load path sets its own listener on the object it gets here, so callbacks follow
            // the method that started the load.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogAds.LogE(TAG, "onRewardedVideoAdLoaded");
                    if (isShowVideo)
                        show();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    LogAds.LogI(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    LogAds.LogI(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    LogAds.LogI(TAG, "onRewardedVideoAdClosed");
                    // Nulling on close lets either load path run again for the next video.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    LogAds.LogI(TAG, "onRewarded");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    LogAds.LogI(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    LogAds.LogI(TAG, "onRewardedVideoAdFailedToLoad");
                    // Releases the failed video before reporting, so the caller can retry at once
                    // without being skipped by the held-video check.
                    onDestroy();
                    statusAdsListener.onAdmobVFailed();
                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });
            mRewardedVideoAd.loadAd(idAdmobV, new AdRequest.Builder().build());
        } else if (TextUtils.isEmpty(idAdmob) || TextUtils.isEmpty(idAdmobV)) {
            statusAdsListener.onAdmobVFailed();
        }
    }

    public void loadVideoAds(final OnEventVideoAdsListener onEventVideoAdsListener) {
        final SharedAds sh = SharedAds.getInstance(context);
        String idAdmob = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_APP, null);
        String idAdmobV = sh.getStringAds(CommonVL.IdAds.ID_ADMOB_V, null);
        if (Utils.networkconection(context) && !isAdmobV() && !TextUtils.isEmpty(idAdmob)
                && !TextUtils.isEmpty(idAdmobV)) {
            LogAds.LogE(TAG, "idAdmob: " + idAdmob + "\nidAdmobV: " + idAdmobV);
            MobileAds.initialize(context, idAdmob);
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoAdLoaded");
                    // Rechecks the field, which a close or onDestroy may have nulled during the
                    // load, then tells the listener before showing; in AdsVideoPull that call
                    // dismisses the waiting dialog.
                    if (isAdmobV() && mRewardedVideoAd.isLoaded()) {
                        onEventVideoAdsListener.onVideoAdLoaded();
                        mRewardedVideoAd.show();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoAdClosed");
                    mRewardedVideoAd = null;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewarded");
                    // The one credit of a view; onRewardedVideoCompleted only logs.
                    onEventVideoAdsListener.onVideoCompleted();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoAdFailedToLoad");
                    // The order matters: onErrorRewardedAdmob in AdsVideoPull moves on to the next
                    // network, and any later loadVideoAds here would be skipped while the field
                    // was still set.
                    onDestroy();
                    onEventVideoAdsListener.onErrorRewardedAdmob();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    LogAds.LogE(TAG, "loadAdmobVideoAds: onRewardedVideoCompleted");
                }
            });
            mRewardedVideoAd.loadAd(idAdmobV, new AdRequest.Builder().build());
        } else {
            // With an id missing, a video still held or no network, the fallback chain starts at
            // once without any network call.
            onEventVideoAdsListener.onErrorRewardedAdmob();
        }
    }

    public void show() {
        try {
            if (loaded()) {
                mRewardedVideoAd.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isAdmobV() {
        return mRewardedVideoAd != null;
    }

    /**
     * A held video counts only once the SDK reports it loaded, so show does nothing while it is
     * still loading.
     */
    public boolean loaded() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    public RewardedVideoAd getmRewardedVideoAd() {
        return mRewardedVideoAd;
    }

    public void onDestroy() {
        try {
            if (isAdmobV()) {
                // Pauses, then destroys with the stored context; the null after the try also
                // clears the field if either call throws.
                mRewardedVideoAd.pause(context);
                mRewardedVideoAd.destroy(context);
                mRewardedVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRewardedVideoAd = null;
    }
}
