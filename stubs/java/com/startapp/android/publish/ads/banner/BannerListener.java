/*
 * Stand-in for the StartApp SDK, which no registry serves: it shows no ads and makes no network
 * call. A load is answered on the main looper: with a well-formed app id (nine digits) given to
 * StartAppSDK.init it loads, else it fails through the SDK's own failure callback.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
