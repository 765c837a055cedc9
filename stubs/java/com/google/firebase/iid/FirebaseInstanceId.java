/*
 * Stand-in for Firebase Cloud Messaging, which no registry serves: there is no Firebase server.
 * Its answers come through the real Task of play-services-tasks, completed on the main looper.
 */
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /** Made on the device on first use and kept for the process. */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new InstanceIdResult() {
                    @Override
                    public String getToken() {
                        return token;
                    }
                });
            }
        });
        return source.getTask();
    }
}
