package com.s.mobile.object;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a push payload. styles is one of CommonVL.STYLE_*, notificationId the URL or id it
 * acts on.
 */
public class NotificationFcmObject {
    @SerializedName("notificationId")
    private String notificationId;

    @SerializedName("styles")
    private int styles;

    public String getNotificationId() {
        return notificationId;
    }

    public int getStyles() {
        return styles;
    }
}
