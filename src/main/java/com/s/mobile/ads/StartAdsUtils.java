package com.s.mobile.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.s.mobile.event.StatusAdsListener;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

/**
 * The interstitial mode. Each call keeps an interstitial and a rewarded video loading, and shows
 * a loaded interstitial once SharedAds' counter reaches RAMDOM_ADS. A failed network hands on to
 * the next through StatusAdsListener: Facebook first where Utils.isFaceBookApps, then Admob,
 * Publisher and StartApp; else Admob, Publisher, Facebook and StartApp. Videos: Admob, Publisher,
 * Facebook.
 */
public class StartAdsUtils implements StatusAdsListener {
    @SuppressLint("StaticFieldLeak")
    private static StartAdsUtils startAdsUtils;
    private Context context;
    private AdmobI admobI;
    private PublisherI publisherI;
    private FacebookI facebookI;
    private StartappAds startappAds;
    private AdmobV admobV;
    private PublisherV publisherV;
    private FacebookV facebookV;

    public static synchronized StartAdsUtils getInstance() {
        if (startAdsUtils == null) {
            startAdsUtils = new StartAdsUtils();
        }
        return startAdsUtils;
    }

    public StartAdsUtils set(Context context) {
        this.context = context;
        admobI = AdmobI.getinstance().set(context);
        publisherI = PublisherI.getInstance().set(context);
        facebookI = FacebookI.getinstance().set(context);
        startappAds = StartappAds.getinstance().set(context);
        admobV = AdmobV.getInstance().set(context);
        publisherV = PublisherV.getInstance().set(context);
        facebookV = FacebookV.getInstance().set(context);
        return startAdsUtils;
    }

    /**
     * Counts the call; from the RAMDOM_ADS-th on, a loaded interstitial shows and the counter
     * starts again at a random value from MIN_RD to RAMDOM_ADS - 1, so the next one comes after 1
     * to RAMDOM_ADS calls.
     */
    public void showAdsMode() {
        SharedAds sharedAds = SharedAds.getInstance(context);
        int count = sharedAds.getRadomAds() + 1;
        if (count >= CommonVL.RAMDOM_ADS && showLoaded()) {
            count = Utils.getRandom(CommonVL.RAMDOM_ADS - 1, CommonVL.MIN_RD);
        }
        sharedAds.setRadomAds(count);
        loadAds();
    }

    private boolean showLoaded() {
        if (admobI.loaded()) {
            admobI.show();
        } else if (publisherI.loaded()) {
            publisherI.show();
        } else if (facebookI.loaded()) {
            facebookI.show();
        } else if (startappAds.loaded()) {
            startappAds.show();
        } else {
            return false;
        }
        return true;
    }

    private void loadAds() {
        if (!admobI.isAdmobI() && !publisherI.isPublisherI() && !facebookI.isFacebookI() && !startappAds.isStartapp()) {
            if (Utils.isFaceBookApps(context)) {
                facebookI.showFacebookInstallFun(this);
            } else {
                admobI.initialize(false, this);
            }
        }
        if (!admobV.isAdmobV() && !publisherV.isPublisherV() && !facebookV.isFacebookV()) {
            admobV.initialize(false, this);
        }
    }

    @Override
    public void onAdmobIFailed() {
        publisherI.initialize(this);
    }

    @Override
    public void onPublisherIFailed() {
        if (Utils.isFaceBookApps(context)) {
            startappAds.initialize();
        } else {
            facebookI.initialize(this);
        }
    }

    @Override
    public void onFaceBookIFailed() {
        if (Utils.isFaceBookApps(context)) {
            admobI.initialize(false, this);
        } else {
            startappAds.initialize();
        }
    }

    @Override
    public void onAdmobVFailed() {
        publisherV.initialize(this);
    }

    @Override
    public void onPublisherVFailed() {
        facebookV.initialize(false, this);
    }

    @Override
    public void onFaceBookVFailed() {
        // Facebook is the last video network: nothing is left to try.
    }
}
