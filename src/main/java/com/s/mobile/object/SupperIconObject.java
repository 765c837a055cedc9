package com.s.mobile.object;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one bubble entry. style picks the action that RatePopupDialog runs with id; an
 * empty icon is filled from the assets image folder.
 */
public class SupperIconObject {
    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    @SerializedName("style")
    private int style;

    @SerializedName("id")
    private String id;

    public SupperIconObject(String icon, String title, int style, String id) {
        this.icon = icon;
        this.title = title;
        this.style = style;
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public String getId() {
        return id;
    }
}
