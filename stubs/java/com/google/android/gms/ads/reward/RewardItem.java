/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: it shows no ads and makes no
 * network call. A load is answered on the main looper: a well-formed ad unit id loads, a malformed
 * one fails through the SDK's own error callback; show() runs the open and close callbacks.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
