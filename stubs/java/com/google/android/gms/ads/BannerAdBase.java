/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: it shows no ads and makes no
 * network call. A load is answered on the main looper: a well-formed ad unit id loads, a malformed
 * one fails through the SDK's own error callback; show() runs the open and close callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** What AdView and PublisherAdView share: a plain label that says whether an ad loaded. */
public abstract class BannerAdBase extends TextView {
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    protected BannerAdBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void load(final boolean publisher) {
        final String id = adUnitId;
        AdRequest.answer(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) return;
                if (AdRequest.isWellFormed(id, publisher)) {
                    setText("Ad: " + id);
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
