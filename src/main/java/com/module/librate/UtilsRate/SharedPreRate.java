/*
 * Keeps one process-wide wrapper over a private SharedPreferences file named by
 * CommonRate.RATE_DIALOG, with typed getters and setters for strings, booleans and ints.
 * setupSharedPre must run before any getter or setter, since they all use the field it assigns and
 * would otherwise hit a null reference.
 */
package com.module.librate.UtilsRate;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreRate {
    private static SharedPreRate sharedPreRate;
    private SharedPreferences sharedPreferences;

    public static synchronized SharedPreRate getinstance() {
        if (sharedPreRate == null) {

            sharedPreRate = new SharedPreRate();
        }
        return sharedPreRate;
    }

    public SharedPreRate setupSharedPre(Context context) {
        sharedPreferences = context.getSharedPreferences(CommonRate.RATE_DIALOG, Context.MODE_PRIVATE);
        return sharedPreRate;
    }

    public void setString(String key, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, data);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public String getString(String key, String defData) {
        return sharedPreferences.getString(key, defData);
    }

    public void setBoolean(String key, boolean data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defData) {
        return sharedPreferences.getBoolean(key, defData);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public Integer getInt(String key, int defVal) {
        return sharedPreferences.getInt(key, defVal);
    }
}
