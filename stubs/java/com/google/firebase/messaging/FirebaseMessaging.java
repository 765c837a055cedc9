/*
 * Stand-in for Firebase Cloud Messaging, which no registry serves: there is no Firebase server.
 * Its answers come through the real Task of play-services-tasks, completed on the main looper.
 */
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Records the topic on the device; an empty name fails, as a topic name must not be empty. */
    public Task<Void> subscribeToTopic(final String topic) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (topic == null || topic.isEmpty()) {
                    source.setException(new IllegalArgumentException("Invalid topic name"));
                } else {
                    topics.add(topic);
                    source.setResult(null);
                }
            }
        });
        return source.getTask();
    }
}
