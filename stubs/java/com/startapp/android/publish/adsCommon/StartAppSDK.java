/*
 * Stand-in for the StartApp SDK, which no registry serves: it shows no ads and makes no network
 * call. A load is answered on the main looper: with a well-formed app id (nine digits) given to
 * StartAppSDK.init it loads, else it fails through the SDK's own failure callback.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppSDK {
    private static String appId;

    public static void init(Context context, String applicationId, boolean returnAds) {
        appId = applicationId;
    }

    /** Posts the answer to a load on the main looper: true when the app id is well formed. */
    public static void answer(final Answer answer) {
        final boolean ok = appId != null && appId.matches("\\d{9}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(ok);
            }
        });
    }

    public interface Answer {
        void onAnswer(boolean loaded);
    }
}
