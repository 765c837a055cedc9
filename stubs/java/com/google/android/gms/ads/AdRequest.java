/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: it shows no ads and makes no
 * network call. A load is answered on the main looper: a well-formed ad unit id loads, a malformed
 * one fails through the SDK's own error callback; show() runs the open and close callbacks.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** An AdMob ad unit id: ca-app-pub-, the 16-digit publisher id, a slash and the 10-digit unit. */
    static final Pattern AD_UNIT = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");
    /** An Ad Manager ad unit path: a slash, the network code, then the unit path. */
    static final Pattern PUBLISHER_UNIT = Pattern.compile("/\\d+/[\\w./-]+");

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers on the main looper, as the SDK does, with whatever listener is set by then. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean isWellFormed(String adUnitId, boolean publisher) {
        return adUnitId != null && (publisher ? PUBLISHER_UNIT : AD_UNIT).matcher(adUnitId).matches();
    }
}
