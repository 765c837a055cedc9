/*
 * Declares one argument-free callback, onAdFailedToLoad, for load-failure notification.
 */
package com.s.mobile.event;

public interface OnEventBannerListener {
    void onAdFailedToLoad();
}
