/*
 * Holds twelve string values, each bound by @SerializedName to a JSON key of the same spelling, so
 * Gson can read and write this object as JSON. There are no setters: values arrive only through
 * the constructor or Gson's field reflection, and the getters return them unchanged. Any key
 * absent from parsed JSON leaves its field null, so callers need to check each getter's result.
 */
package com.s.mobile.object;

import com.google.gson.annotations.SerializedName;

public class IdAdsObject {
    @SerializedName("idAdmob")
    private String idAdmob;

    @SerializedName("admobB")
    private String admobB;

    @SerializedName("admobI")
    private String admobI;

    @SerializedName("admobV")
    private String admobV;

    @SerializedName("adB")
    private String adB;

    @SerializedName("adI")
    private String adI;

    @SerializedName("adV")
    private String adV;

    @SerializedName("fbB")
    private String fbB;

    @SerializedName("fbI")
    private String fbI;

    @SerializedName("fbV")
    private String fbV;

    @SerializedName("idStartapp")
    private String idStartapp;

    @SerializedName("popupUrl")
    private String popupUrl;

    /**
     * Argument order mirrors field order; since every parameter is a String, swapping two
     * arguments still compiles, so call sites must follow this order exactly.
     */
    public IdAdsObject(String idAdmob, String admobB, String admobI, String admobV, String adB, String adI, String adV, String fbB, String fbI, String fbV, String idStartapp, String popupUrl) {
        this.idAdmob = idAdmob;
        this.admobB = admobB;
        this.admobI = admobI;
        this.admobV = admobV;
        this.adB = adB;
        this.adI = adI;
        this.adV = adV;
        this.fbB = fbB;
        this.fbI = fbI;
        this.fbV = fbV;
        this.idStartapp = idStartapp;
        this.popupUrl = popupUrl;
    }

    public String getIdAdmob() {
        return idAdmob;
    }

    public String getAdmobB() {
        return admobB;
    }

    public String getAdmobI() {
        return admobI;
    }

    public String getAdmobV() {
        return admobV;
    }

    public String getAdB() {
        return adB;
    }

    public String getAdI() {
        return adI;
    }

    public String getAdV() {
        return adV;
    }

    public String getFbB() {
        return fbB;
    }

    public String getFbI() {
        return fbI;
    }

    public String getFbV() {
        return fbV;
    }

    public String getIdStartapp() {
        return idStartapp;
    }

    public String getPopupUrl() {
        return popupUrl;
    }
}
