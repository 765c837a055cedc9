/*
 * Coordinates rewarded video across AdmobV, FacebookV and PublisherV, and keeps a count of credits
 * in SharedAds under SDF_REWARD. showVideoAds shows whichever ad is already loaded, in the order
 * AdMob, Facebook, Publisher, and adds credits at once. If no ad is loaded, it shows a waiting
 * dialog and starts a chain that loads AdMob first, then PublisherV on onErrorRewardedAdmob, then
 * FacebookV on onErrorRewardedPublisher, then a toast. As the listener for those loads, it adds
 * credits on onVideoCompleted and closes the dialog. setRewardedCompleted spends rewardAds
 * credits. initialize(activity) must run before the other methods.
 */
package com.s.mobile.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.s.mobile.R;
import com.s.mobile.dialog.DialogAdsVideo;
import com.s.mobile.dialog.LoadVideoAdsDialog;
import com.s.mobile.event.OnEventVideoAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class RewardedVideoUtils implements OnEventVideoAdsListener{
    private Activity activity;

    private SharedAds preAdsMng;
    private AdmobV admobV;
    private PublisherV publisherV;
    private FacebookV facebookV;

    /**
     * The waiting dialog, kept and reused while the activity stays the same.
     */
    private LoadVideoAdsDialog videoAdsReview;

    private DialogAdsVideo adsVideo;
    /**
     * True while a load started by showVideoAds is pending; removeDialogLoad clears it.
     */
    private boolean isShowVideoAds;
    /**
     * Credits spent per setRewardedCompleted call; that method reloads it from SDF_REWARD_REMOVE.
     */
    private int rewardAds;

    @SuppressLint("StaticFieldLeak")
    private static RewardedVideoUtils videoMng;

    /**
     * onShowIconAdsListener receives true only when credits are short and ads are not hidden, and
     * false otherwise; onRewardedloadData fires when credits were spent or ads are hidden.
     */
    public interface onVideoCompletedListener {
        void onShowIconAdsListener(boolean iconAds);

        void onRewardedloadData();
    }

    private onVideoCompletedListener completedListener;

    public static synchronized RewardedVideoUtils getInstance() {
        if (videoMng == null) {
            videoMng = new RewardedVideoUtils();
        }
        return videoMng;
    }

    /**
     * Sets the activity, SharedAds and the three gateways, each given this activity as context.
     */
    public RewardedVideoUtils initialize(Activity activity) {
        // A waiting dialog made for another activity is dropped; showVideoAds makes a new one.
        if (this.activity != activity) videoAdsReview = null;
        this.activity = activity;
        if (preAdsMng == null) {
            preAdsMng = SharedAds.getInstance(activity);
        }
        this.admobV = AdmobV.getInstance().set(activity);
        this.publisherV = PublisherV.getInstance().set(activity);
        this.facebookV = FacebookV.getInstance().set(activity);
        // Resets SDF_REWARD_REMOVE to DEFAULT_REMOVE on every call, so setRemoveReward must come
        // after initialize for its value to last.
        preAdsMng.setIntAds(CommonVL.KeySharePre.SDF_REWARD_REMOVE, CommonVL.DEFAULT_REMOVE);
        return videoMng;
    }



    /**
     * Writes the per-use cost to the field and to SharedAds; setRewardedCompleted reads back the
     * stored value.
     */
    public RewardedVideoUtils setRemoveReward(int removeReward) {
        this.rewardAds= removeReward;
        preAdsMng.setIntAds(CommonVL.KeySharePre.SDF_REWARD_REMOVE, this.rewardAds);
        return videoMng;
    }

    public void loadVideoRewarded() {
        // A prompt dialog whose button dismisses it and goes on to showVideoAds.
        adsVideo = new DialogAdsVideo(activity, new DialogAdsVideo.OnClickButtonListener() {
            @Override
            public void OnClickButtonShowAdsListener() {
                adsVideo.dismiss();
                showVideoAds();
            }
        });
        adsVideo.show();
    }

    private void showVideoAds() {
        if (Utils.networkconection(activity)) {
            StartappAds.getinstance().onDestroy();
            // The inner block runs only when none of the three gateways has a loaded ad.
            if (admobV == null || !admobV.loaded()) {
                if (facebookV == null || !facebookV.loaded()) {
                    if (publisherV == null || !publisherV.loaded()) {
                        try {
                            if (videoAdsReview == null) {
                                videoAdsReview = new LoadVideoAdsDialog(activity);
                            }
                            videoAdsReview.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (admobV != null) {
                            isShowVideoAds = true;
                            admobV.loadVideoAds(this);
                        }
                        // Returns without adding credits; with a load pending, credits come from
                        // onVideoCompleted.
                        return;
                    }
                }
            }
            // Priority when showing: AdMob, then Facebook, then Publisher.
            if (admobV.loaded()) {
                admobV.show();
            } else if (facebookV.loaded()) {
                facebookV.show();
            } else if (publisherV.loaded()){
                publisherV.show();
            }
            int num = getNumberAds();
            // Credits are added as soon as an ad is shown: with a stored count of 15 and a
            // Utils.getRandom(20, 5) result r, the new count is 15 + r.
            preAdsMng.setIntAds(CommonVL.KeySharePre.SDF_REWARD, (num + Utils.getRandom(20, 5)));
            if (completedListener != null) {
                completedListener.onShowIconAdsListener(false);
            }
        } else {
            Utils.showToastAds(activity, activity.getString(R.string.error_internet_apk), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Releases all three ads and clears the singleton, so the next getInstance builds a fresh
     * manager that needs initialize again.
     */
    public void removeVideoRewarded() {
        if (admobV != null) {
            admobV.onDestroy();
        }
        if (publisherV != null) {
            publisherV.onDestroy();
        }
        if (facebookV != null) {
            facebookV.onDestroy();
        }
        videoMng = null;
    }

    /**
     * For example, with a count of 12 and rewardAds of 10, 2 is stored, the icon is hidden and
     * data loads. With a count of 8, nothing is subtracted; unless SDF_IS_HIDE_ADS is true, the
     * icon is shown and a toast uses removeAdString.
     */
    public void setRewardedCompleted(int removeAdString, onVideoCompletedListener completedListener) {
        this.completedListener = completedListener;
        boolean removeAds = preAdsMng.getBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, false);
        this.rewardAds = preAdsMng.getIntAds(CommonVL.KeySharePre.SDF_REWARD_REMOVE, CommonVL.DEFAULT_REMOVE);
        int nums = getNumberAds();
        if (nums >= this.rewardAds) {
            preAdsMng.setIntAds(CommonVL.KeySharePre.SDF_REWARD, (nums - this.rewardAds));
            if (completedListener != null) {
                completedListener.onShowIconAdsListener(false);
            }
            if (completedListener != null) {
                completedListener.onRewardedloadData();
            }
        } else {
            if (!removeAds) {
                if (completedListener != null) {
                    completedListener.onShowIconAdsListener(true);
                }
                Utils.showToastCustom(activity, removeAdString);
            } else {
                if (completedListener != null) {
                    completedListener.onShowIconAdsListener(false);
                }
                if (completedListener != null) {
                    completedListener.onRewardedloadData();
                }
            }
        }
    }

    public Integer getNumberAds() {
        // The default of 15 applies when no count is stored.
        return preAdsMng.getIntAds(CommonVL.KeySharePre.SDF_REWARD, 15);
    }

    @Override
    public void onVideoCompleted() {
        int num = getNumberAds();
        preAdsMng.setIntAds(CommonVL.KeySharePre.SDF_REWARD, (num + Utils.getRandom(20, 5)));
        if (completedListener != null) {
            completedListener.onShowIconAdsListener(false);
        }
        removeDialogLoad();
    }

    @Override
    public void onVideoAdLoaded() {
        // Closes the dialog once an ad has loaded; the gateway shows the ad itself.
        removeDialogLoad();
    }

    @Override
    public void onErrorRewardedAdmob() {
        // Next step in the chain after AdMob fails.
        if (publisherV != null) {
            publisherV.loadVideoAds(this);
        }
    }

    @Override
    public void onErrorRewardedPublisher() {
        // After Publisher fails, FacebookV is the last network tried.
        if (facebookV != null) {
            facebookV.loadVideoAds(this);
        }
    }

    @Override
    public void onErrorRewardedFacebook() {
        // End of the chain: the dialog is closed and an error toast is shown.
        removeDialogLoad();
        Utils.showToastAds(activity, activity.getString(R.string.error_video_ads), Toast.LENGTH_SHORT);
    }

    public boolean isShowVideoAds() {
        return this.isShowVideoAds;
    }

    /**
     * The pending flag is cleared first; the dialog is dismissed only if the activity is still
     * running and the dialog is showing, and any exceptions are caught.
     */
    private void removeDialogLoad() {
        this.isShowVideoAds = false;
        try {
            if (activity != null && !activity.isFinishing()) {
                if (videoAdsReview != null && videoAdsReview.isShowing()) {
                    videoAdsReview.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
