/*
 * Declares six argument-free failure callbacks, each with no return value.
 */
package com.s.mobile.event;

public interface StatusAdsListener {
    void onAdmobIFailed();

    void onAdmobVFailed();

    void onFaceBookIFailed();

    void onFaceBookVFailed();

    void onPublisherIFailed();

    void onPublisherVFailed();
}
