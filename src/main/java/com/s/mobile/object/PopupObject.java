/*
 * Groups a list of SupperIconObject entries, the element type RatePopupDialog parses for its item
 * row, with one NotificationObject under the JSON keys arrBubble and notificationObject.
 * getArrBubble returns the stored list reference itself.
 */
package com.s.mobile.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopupObject {
    @SerializedName("arrBubble")
    private ArrayList<SupperIconObject> arrBubble;

    @SerializedName("notificationObject")
    private NotificationObject notificationObject;

    public PopupObject(ArrayList<SupperIconObject> arrBubble, NotificationObject notificationObject) {
        this.arrBubble = arrBubble;
        this.notificationObject = notificationObject;
    }

    public ArrayList<SupperIconObject> getArrBubble() {
        return arrBubble;
    }

    public NotificationObject getNotificationObject() {
        return notificationObject;
    }
}
