/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: it shows no ads and makes no
 * network call. A load is answered on the main looper: a well-formed ad unit id loads, a malformed
 * one fails through the SDK's own error callback; show() runs the open and close callbacks.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BannerAdBase;

public final class PublisherAdView extends BannerAdBase {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void loadAd(PublisherAdRequest request) {
        load(true);
    }
}
