/*
 * Reads and writes string, int and boolean values in the private preference file named by
 * CommonVL.ADS_MODE, through one instance shared by the whole process. getInstance rebinds that
 * instance to the caller's context on every call. Each getter or setter then reopens the file from
 * the current context. Setters use apply, so a write reaches disk later but later reads in the
 * same process see it at once.
 */
package com.s.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedAds {
    private Context context;

    private SharedPreferences preferences;

    private static SharedAds sharedAds;


    /**
     * Every call replaces the stored context, so the most recent caller's context is the one that
     * all users of the instance share.
     */
    public static synchronized SharedAds getInstance(Context context) {
        if (sharedAds == null) {
            sharedAds = new SharedAds();
        }
        return sharedAds.set(context);
    }

    public SharedAds set(Context context) {
        this.context = context;
        return sharedAds;
    }

    /**
     * Stored under KEY_RAMDOM_ADS; getRadomAds returns 0 when nothing has been stored yet.
     */
    public void setRadomAds(int count) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CommonVL.KEY_RAMDOM_ADS, count);
        editor.apply();
    }

    public int getRadomAds() {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        return preferences.getInt(CommonVL.KEY_RAMDOM_ADS, 0);
    }

    public void setStringAds(String key, String value) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();

    }

    public String getStringAds(String key, String rs) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        return preferences.getString(key, rs);
    }

    public void setBooleanAds(String key, boolean value) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public boolean getBooleanAds(String key, boolean rs) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, rs);
    }

    public void setIntAds(String key, int value) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * Returns a boxed Integer, but getInt yields a primitive, so the value is never null and
     * unboxes safely, as it does in loadIsAdsAssest.
     */
    public Integer getIntAds(String key, int rs) {
        preferences = context.getSharedPreferences(CommonVL.ADS_MODE, Context.MODE_PRIVATE);
        return preferences.getInt(key, rs);
    }

}
