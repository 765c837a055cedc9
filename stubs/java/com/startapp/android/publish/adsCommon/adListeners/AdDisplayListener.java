/*
 * Stand-in for the StartApp SDK, which no registry serves: it shows no ads and makes no network
 * call. A load is answered on the main looper: with a well-formed app id (nine digits) given to
 * StartAppSDK.init it loads, else it fails through the SDK's own failure callback.
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adHidden(Ad ad);
}
