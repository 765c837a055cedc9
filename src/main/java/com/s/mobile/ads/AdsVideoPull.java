/*
 * Runs rewarded videos across three networks for the app and credits viewing turns stored in
 * SharedAds. initialize binds the context and the AdmobV, PublisherV and FacebookV singletons.
 * showAdsVideo plays a video that is already loaded or, failing that, shows a waiting dialog and
 * starts a pull at AdmobV. Each network's error callback passes the pull on, Admob to Publisher to
 * Facebook; a load dismisses the dialog and a reward adds turns.
 */
package com.s.mobile.ads;

import android.content.Context;
import android.widget.Toast;

import com.s.mobile.R;
import com.s.mobile.dialog.LoadVideoAdsDialog;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class AdsVideoPull implements com.s.mobile.event.OnEventVideoAdsListener {
    /**
     * Callback to the app: false when a pull starts with no video ready, true after turns are
     * credited or after every network has failed.
     */
    public interface OnEventVideoAdsListener {
        void OnRewardedVideoAds(boolean active);
    }

    private static final String TAG = AdsVideoPull.class.getSimpleName();
    private LoadVideoAdsDialog videoAdsReview;
    private Context context;
    private static AdsVideoPull adsVideoPull;
    private FacebookV facebookV;
    private PublisherV publisherV;
    private AdmobV admobV;
    private OnEventVideoAdsListener videoAdsListener;
    private boolean isPlayVideoPull;

    public static synchronized AdsVideoPull getInstance() {
        if (adsVideoPull == null)
            adsVideoPull = new AdsVideoPull();
        return adsVideoPull;
    }

    public AdsVideoPull initialize(Context context, OnEventVideoAdsListener videoAdsListener) {
        // A waiting dialog made for another context is dropped; showAdsVideo makes a new one.
        if (this.context != context) videoAdsReview = null;
        this.context = context;
        this.videoAdsListener = videoAdsListener;
        admobV = AdmobV.getInstance().set(context);
        publisherV = PublisherV.getInstance().set(context);
        facebookV = FacebookV.getInstance().set(context);
        return adsVideoPull;
    }

    public void showAdsVideo() {
        if (Utils.networkconection(context)) {
            StartappAds.getinstance().onDestroy();
            if ((admobV != null && admobV.loaded()) || (publisherV != null && publisherV.loaded())
                    || (facebookV != null && facebookV.loaded())) {
                // Among loaded videos the order is Facebook, then Publisher, then Admob, the
                // reverse of the pull order.
                if (facebookV != null && facebookV.loaded()) {
                    facebookV.show();
                } else if (publisherV != null && publisherV.loaded()) {
                    publisherV.show();
                } else if (admobV != null && admobV.loaded()) {
                    admobV.show();
                }
                // Turns are credited right after show is called, without waiting for a reward
                // callback; pulled videos are credited through onVideoCompleted instead.
                setVideoCompleted();
            } else {
                try {
                    if (videoAdsReview == null)
                        videoAdsReview = new LoadVideoAdsDialog(context);
                    videoAdsReview.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (videoAdsListener != null)
                    videoAdsListener.OnRewardedVideoAds(false);
                if (admobV != null) {
                    admobV.loadVideoAds(this);
                    // Only a started pull sets the flag; removeDialogLoad clears it once a video
                    // loads or all networks fail.
                    isPlayVideoPull = true;
                }
            }
        } else {
            Utils.showToastAds(context, context.getString(R.string.error_internet_apk), Toast.LENGTH_SHORT);
        }
    }

    private void removeDialogLoad() {
        isPlayVideoPull = false;
        if (videoAdsReview != null && videoAdsReview.isShowing())
            videoAdsReview.dismiss();
    }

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
    }

    private Integer getNumberAds() {
        return SharedAds.getInstance(context).getIntAds(CommonVL.KeySharePre.SDF_REWARD, 15);
    }

    @Override
    public void onVideoCompleted() {
        setVideoCompleted();
    }

    private void setVideoCompleted() {
        // Adds a Utils.getRandom amount to the stored count, which reads as 15 when unset. The
        // second getNumberAds call sees the new total, so a stored 30 with a divisor of 10 gives a
        // toast of 3 more turns, integer division dropping any remainder.
        final int val = getNumberAds() + Utils.getRandom(20, 5);
        SharedAds.getInstance(context).setIntAds(CommonVL.KeySharePre.SDF_REWARD, val);
        final int isShow = SharedAds.getInstance(context).getIntAds(CommonVL.KeySharePre.SDF_REWARD_REMOVE, CommonVL.DEFAULT_REMOVE);
        final int div = getNumberAds() / isShow;
        Utils.showToastAds(context, "You have " + div + " more turns", Toast.LENGTH_LONG);
        if (videoAdsListener != null)
            videoAdsListener.OnRewardedVideoAds(true);
    }

    @Override
    public void onVideoAdLoaded() {
        removeDialogLoad();
    }

    @Override
    public void onErrorRewardedAdmob() {
        if (publisherV != null)
            publisherV.loadVideoAds(this);
    }

    @Override
    public void onErrorRewardedPublisher() {
        if (facebookV != null)
            facebookV.loadVideoAds(this);
    }

    @Override
    public void onErrorRewardedFacebook() {
        // End of the chain: every network failed, so the dialog goes and the caller is still
        // signalled true.
        removeDialogLoad();
        Utils.showToastAds(context, context.getString(R.string.error_video_ads), Toast.LENGTH_SHORT);
        if (videoAdsListener != null)
            videoAdsListener.OnRewardedVideoAds(true);
    }

    public boolean isPlayVideoPull() {
        return isPlayVideoPull;
    }
}
