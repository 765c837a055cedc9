/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: it shows no ads and
 * makes no network call. A load is answered on the main looper: a well-formed placement id
 * (digits, an underscore, digits) loads, a malformed one fails through onError; show() runs the
 * display, impression and dismiss callbacks (rewarded: impression, completion, close).
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
