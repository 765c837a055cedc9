/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it shows no ads and
 * makes no network call. A load is answered on the main looper: a well-formed placement id
 * (digits, an underscore, digits) loads, a malformed one fails through onError; show() runs the
 * display, impression and dismiss callbacks (rewarded: impression, completion, close).
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends AdBase {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        invalidated = true;
        RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
        l.onLoggingImpression(this);
        l.onRewardedVideoCompleted();
        l.onRewardedVideoClosed();
        return true;
    }
}
