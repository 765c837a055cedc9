/*
 * Holds one notification's title, content, style, version code and package name, each mapped by
 * @SerializedName to a same-named JSON key for Gson. With no setters, values come only from the
 * constructor or parsing; a missing int key leaves style or versionCode at 0, the style value
 * NotificationDialog's exit button acts on.
 */
package com.s.mobile.object;

import com.google.gson.annotations.SerializedName;

public class NotificationObject {
    @SerializedName("title")
    private String title;

    @SerializedName("style")
    private int style;

    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("content")
    private String content;

    @SerializedName("notiPackage")
    private String notiPackage;

    public NotificationObject(String title, int style, int versionCode, String content, String notiPackage) {
        this.title = title;
        this.style = style;
        this.versionCode = versionCode;
        this.content = content;
        this.notiPackage = notiPackage;
    }

    public String getTitle() {
        return title;
    }

    public int getStyle() {
        return style;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getNotiPackage() {
        return notiPackage;
    }
}
