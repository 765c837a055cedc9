/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: it shows no ads and makes no
 * network call. A load is answered on the main looper: a well-formed ad unit id loads, a malformed
 * one fails through the SDK's own error callback; show() runs the open and close callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** What InterstitialAd and PublisherInterstitialAd share. */
public abstract class InterstitialAdBase {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    protected InterstitialAdBase(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    protected void load(final boolean publisher) {
        loaded = false;
        final String id = adUnitId;
        AdRequest.answer(new Runnable() {
            @Override
            public void run() {
                loaded = AdRequest.isWellFormed(id, publisher);
                if (adListener == null) return;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdImpression();
            adListener.onAdClosed();
        }
    }
}
