/*
 * Holds string constants shared by the rating module: preference keys, the preferences file name
 * RATE_DIALOG used by SharedPreRate, button labels, store URL prefixes ending in "=" to which an
 * id is appended, and an HTML snippet.
 */
package com.module.librate.UtilsRate;

public class CommonRate {
    public static final String ID_DEVELOPER = "ID_DEVELOPER";
    public static final String ID_FACEBOOK = "ID_FACEBOOK";
    public static final String SPF_STYLE_RATE = "SPF_STYLE_RATE";
    /**
     * Key for the version code that RunRateMng compares against the installed one; its default
     * there is -1.
     */
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String RATE_DIALOG = "RATE_DIALOG";
    public static final String LATE = "Late";
    public static final String SHARE = "Share";
    public static final String MESSAGE_FB = "Message Fb";
    public static final String MESSAGE_FACEBOOK = "com.facebook.orca,com.facebook.mlite";
    public static final String FACEBOOK = "Facebook";
    public static final String MORE = "More";
    public static final String RATE = "Rate";
    public static final String GMAIL_PT = "";
    public static final String URL_AMAZON_APP = "http://www.amazon.com/gp/mas/dl/android?p=";
    public static final String MAKER_DEVELOPER = "https://play.google.com/store/apps/developer?id=";
    public static final String MARKET_RATE_SIMPLE = "https://play.google.com/store/apps/details?id=";
    public static final String MARKET_RATE = "market://details?id=";
    public static final String HTML_FACEBOOK = "<h4>Facebook Support</h4><p>Rating our application on Facebook so we can improve application better.</p>";

    /**
     * Inner class holding one further preference key.
     */
    public class SPFRateMng {
        public static final String SPF_TITLE_RATE = "SPF_TITLE_RATE";
    }
}
