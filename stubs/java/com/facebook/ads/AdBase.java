/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it shows no ads and
 * makes no network call. A load is answered on the main looper: a well-formed placement id
 * (digits, an underscore, digits) loads, a malformed one fails through onError; show() runs the
 * display, impression and dismiss callbacks (rewarded: impression, completion, close).
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/** What the interstitial, the rewarded video and the banner share: one placement id and its load. */
public class AdBase implements Ad {
    private static final Pattern PLACEMENT = Pattern.compile("\\d+_\\d+");
    private final String placementId;
    protected AdListener listener;
    protected boolean loaded;
    protected boolean invalidated;

    public AdBase(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (invalidated || listener == null) return;
                loaded = placementId != null && PLACEMENT.matcher(placementId).matches();
                if (loaded) {
                    listener.onAdLoaded(AdBase.this);
                } else {
                    listener.onError(AdBase.this, AdError.INVALID_PLACEMENT);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void destroy() {
        invalidated = true;
        loaded = false;
    }
}
