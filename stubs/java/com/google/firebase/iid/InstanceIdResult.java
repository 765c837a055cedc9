/*
 * Stand-in for Firebase Cloud Messaging, which no registry serves: there is no Firebase server.
 * Its answers come through the real Task of play-services-tasks, completed on the main looper.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
