/*
 * Stand-in for the StartApp SDK, which no registry serves: it shows no ads and makes no network
 * call. A load is answered on the main looper: with a well-formed app id (nine digits) given to
 * StartAppSDK.init it loads, else it fails through the SDK's own failure callback.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/** The banner: an empty view that loads as soon as it is made. */
public class Banner extends View {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        StartAppSDK.answer(new StartAppSDK.Answer() {
            @Override
            public void onAnswer(boolean loaded) {
                if (bannerListener == null) return;
                if (loaded) {
                    bannerListener.onReceiveAd(Banner.this);
                } else {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
