/*
 * Sets up Firebase Cloud Messaging and turns a parsed push payload into an action. subTopicFcm and
 * registrationTokenFcm start asynchronous Firebase tasks and only log their outcome; nothing is
 * returned or stored. loadClickNotification reads the payload's style code and target string, then
 * calls the matching Utils helper or starts a VIEW intent. The class keeps no state beyond its
 * lazily created singleton.
 */
package com.s.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.s.mobile.object.NotificationFcmObject;

public class FcmUtils {
    public static final String TAG = FcmUtils.class.getSimpleName();
    private static FcmUtils fcmUtils;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized FcmUtils getInstance() {
        if (fcmUtils == null) {
            fcmUtils = new FcmUtils();
        }
        return fcmUtils;
    }


    /**
     * Đăng ký thiết bị vào một Topic
     */
    public void subTopicFcm(final String topic) {
        // Returns at once; the listener runs later with the result, which is only logged, so
        // callers cannot learn whether the subscription succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg;
                        if (task.isSuccessful()) {
                            msg = "subscribed " + topic;
                            Log.e(TAG, "subTopicFcm: " + msg);
                        } else {
                            msg = "failed";
                            Log.e(TAG, "subTopicFcm: " + msg);
                        }
                    }
                });
    }


    /**
     * Lấy mã định danh của ứng dụng
     */
    public void registrationTokenFcm() {
        // Asynchronous; the token is only logged, and this method neither keeps it nor passes it
        // on.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        if (task.getResult() != null) {
                            String token = task.getResult().getToken();
                            Log.d(TAG, "registrationTokenFcm: " + token);
                        }
                    }
                });
    }


    public void loadClickNotification(Context context, NotificationFcmObject notiFcm) {
        // The notification ID field is the target string handed to every handler below; which kind
        // of target it is depends on the style.
        String mUrlOpen = notiFcm.getNotificationId();
        int mTypeOpen = notiFcm.getStyles();

        // Example: style 1 with an empty ID calls utilRateMng with this app's own package and mode
        // 0; with a non-empty ID it opens that ID through openUrlWeb instead.
        switch (mTypeOpen) {
            case CommonVL.STYLE_DEFAULT:
                if (!TextUtils.isEmpty(mUrlOpen)) {
                    Utils.openUrlWeb(context, mUrlOpen);
                }

                break;
            case CommonVL.STYLE_GP:
                if (TextUtils.isEmpty(mUrlOpen)) {
                    Utils.utilRateMng(context, context.getPackageName(), 0);
                } else {
                    Utils.openUrlWeb(context, mUrlOpen);

                }
                break;
            case CommonVL.STYLE_MORE_GP:
                if (!TextUtils.isEmpty(mUrlOpen)) {
                    Utils.moreApp(context, mUrlOpen, 0);
                }
                break;
            // STYLE_AM ignores the ID and always uses this app's package. STYLE_MORE_AM passes the
            // ID on without the empty check the other cases make.
            case CommonVL.STYLE_AM:
                Utils.utilRateMng(context, context.getPackageName(), 1);
                break;
            case CommonVL.STYLE_MORE_AM:
                Utils.moreApp(context, mUrlOpen, 1);
                break;
            case CommonVL.STYLE_FB_PAGE:

                if (!TextUtils.isEmpty(mUrlOpen)) {
                    try {

                        Intent browserUrl = new Intent(Intent.ACTION_VIEW);
                        browserUrl.setData(Uri.parse(Utils.getOpenFacebook(context, mUrlOpen)));
                        // NEW_TASK is needed because the context may be a Service, which has no
                        // task of its own to start an activity in.
                        browserUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(browserUrl);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                break;
            case CommonVL.STYLE_MESSAGE_FB:
                if (!TextUtils.isEmpty(mUrlOpen)) {
                    Utils.openMessageFb(context, mUrlOpen);
                }

                break;
            case CommonVL.STYLE_SHARE:
                if (!TextUtils.isEmpty(mUrlOpen)) {
                    Utils.shareApps(context, mUrlOpen);
                }

                break;
            default:
                break;
        }
    }


}
