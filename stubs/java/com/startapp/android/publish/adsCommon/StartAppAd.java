/*
 * Stand-in for the StartApp SDK, which no registry serves: it shows no ads and makes no network
 * call. A load is answered on the main looper: with a well-formed app id (nine digits) given to
 * StartAppSDK.init it loads, else it fails through the SDK's own failure callback.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** The interstitial. */
public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd(final AdEventListener listener) {
        ready = false;
        StartAppSDK.answer(new StartAppSDK.Answer() {
            @Override
            public void onAnswer(boolean loaded) {
                ready = loaded;
                if (loaded) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) return false;
        ready = false;
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
