/*
 * Declares five callbacks an implementer receives: load, completion, and three separate error
 * cases.
 */
package com.s.mobile.event;

public interface OnEventVideoAdsListener {

    void onVideoAdLoaded();

    void onVideoCompleted();

    void onErrorRewardedAdmob();

    void onErrorRewardedFacebook();

    void onErrorRewardedPublisher();
}
