/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it shows no ads and
 * makes no network call. A load is answered on the main looper: a well-formed placement id
 * (digits, an underscore, digits) loads, a malformed one fails through onError; show() runs the
 * display, impression and dismiss callbacks (rewarded: impression, completion, close).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The banner: an empty view around one placement's load. */
public class AdView extends View {
    private final AdBase ad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new AdBase(placementId);
    }

    public void setAdListener(AdListener adListener) {
        ad.listener = adListener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
        ad.destroy();
    }
}
