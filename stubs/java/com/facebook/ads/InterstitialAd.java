/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it shows no ads and
 * makes no network call. A load is answered on the main looper: a well-formed placement id
 * (digits, an underscore, digits) loads, a malformed one fails through onError; show() runs the
 * display, impression and dismiss callbacks (rewarded: impression, completion, close).
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdBase {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) throw new IllegalStateException("Interstitial is not loaded");
        loaded = false;
        invalidated = true;
        InterstitialAdListener l = (InterstitialAdListener) listener;
        l.onInterstitialDisplayed(this);
        l.onLoggingImpression(this);
        l.onInterstitialDismissed(this);
        return true;
    }
}
