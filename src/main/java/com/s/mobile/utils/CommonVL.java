/*
 * Holds the shared keys and codes of the library as constants. The nested classes group preference
 * keys: stored ad unit IDs, and other saved state such as the hide-ads flag, cached asset JSON,
 * popup position and fetched popup data. The top level holds the INT_QA extra and its event codes
 * for LoadService, and the style codes matched by FcmUtils.loadClickNotification. It also holds
 * store URL prefixes, asset names and a fixed array of package names. Every field is a
 * compile-time constant except NULL and arrPacketName, a mutable static array.
 */
package com.s.mobile.utils;

public class CommonVL {


    /**
     * Keys under which loadIsAdsAssest stores each ad unit ID parsed from the asset file;
     * POPUP_MOBILE holds the URL that loadDataPopup fetches. These are non-static inner classes,
     * but only their static constants are used, so no enclosing instance is needed.
     */
    public class IdAds {
        public static final String ID_ADMOB_APP = "ID_ADMOB_APP";
        public static final String ID_ADMOB_B = "ID_ADMOB_B";
        public static final String ID_ADMOB_I = "ID_ADMOB_I";
        public static final String ID_ADMOB_V = "ID_ADMOB_V";

        public static final String ID_PUBLISHERAD_B = "ID_PUBLISHERAD_B";
        public static final String ID_PUBLISHERAD_I = "ID_PUBLISHERAD_I";
        public static final String ID_PUBLISHERAD_V = "ID_PUBLISHERAD_V";


        public static final String ID_FACEBOOK_B = "ID_FACEBOOK_B";
        public static final String ID_FACEBOOK_I = "ID_FACEBOOK_I";
        public static final String ID_FACEBOOK_V = "ID_FACEBOOK_V";

        public static final String ID_STARTAPP = "ID_STARTAPP";
        public static final String POPUP_MOBILE = "POPUP_MOBILE";


    }

    /**
     * Keys in the ADS_MODE preference file. SDF_IS_HIDE_ADS gates LoadService, SDF_ADS_ASSEST
     * caches the raw asset JSON and SDF_VERSION_CODE the app version it was read for.
     * SDF_NOTIFICATION and SDF_BUBBLE hold JSON written by loadDataPopup.
     */
    public class KeySharePre {
        public static final String SDF_IS_HIDE_ADS = "SDF_IS_HIDE_ADS";
        public static final String SDF_ADS_ASSEST = "SDF_ADS_ASSEST";
        public static final String SDF_VIDEO_ADS = "SDF_VIDEO_ADS";
        public static final String SDF_REWARD = "SDF_REWARD";
        public static final String SDF_REWARD_REMOVE = "SDF_REWARD_REMOVE";
        public static final String SDF_VERSION_CODE = "SDF_VERSION_CODE";
        public static final String SDF_INSTALL = "SDF_INSTALL";
        public static final String X_POPUP_VIEW = "X_POPUP_VIEW";
        public static final String Y_POPUP_VIEW = "Y_POPUP_VIEW";
        public static final String SDF_BUBBLE = "SDF_BUBBLE";
        public static final String SDF_NOTIFICATION = "SDF_NOTIFICATION";

    }


    public class KeyIntent {
        public static final String ACTION_FOR_IS_TIME = "ACTION_FOR_IS_TIME";
    }


    public static final int DEFAULT_REMOVE = 2;

    /**
     * Name of the SharedPreferences file that every SharedAds read and write opens.
     */
    public static final String ADS_MODE = "ADS_MODE";
    public static final int KEY_NOTI_APP = 7;
    public static final int RAMDOM_ADS = 5;
    public static final int KEY_REMOVE_ADS = 15;
    public static final String KEY_RAMDOM_ADS = "KEY_RAMDOM_ADS";
    public static final int MIN_RD = 0;
    public static final String COMMA = ",";
    public static final String NULL_SPACE = "";
    /**
     * INT_QA code for a push payload. It has the same value 5 as RAMDOM_ADS, so the two are told
     * apart only by where they are used.
     */
    public static final int KEY_FCM_SERVICE = 5;
    public static final int KEY_FACEBOOK_WEB = 3;
    /**
     * INT_QA code for a connectivity event; it is the same number 3 as KEY_FACEBOOK_WEB.
     */
    public static final int KEY_NETWORK = 3;
    public static final int KEY_GOOGLE_DEVELOPER = 4;
    public static final String TIME_HOUR = "HH";
    public static final String TIME_MINUTE = "mm";


    public static final String KEY_DATA_FCM = "KEY_DATA_FCM";
    /**
     * Name of the int extra that carries KEY_SCREEN_ON, KEY_SCREEN_OFF, KEY_NETWORK,
     * KEY_FCM_SERVICE or KEY_REMOVE_ADS to LoadService.
     */
    public static final String INT_QA = "INT_QA";
    public static final int KEY_DEFAULT = 0;
    public static final int KEY_SCREEN_OFF = 2;
    public static final int KEY_SCREEN_ON = 1;

    public static final int KEY_APP_GOOLE = 1;
    public static final int KEY_APP_AMAZON = 2;

    /**
     * Values of a push payload's style field. FcmUtils.loadClickNotification has no case for
     * STYLE_PRIVACY, STYLE_HIDE_POPUP or STYLE_UPDATE, so those fall to its default and do
     * nothing.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_GP = 1;
    public static final int STYLE_MORE_GP = 2;
    public static final int STYLE_AM = 3;
    public static final int STYLE_MORE_AM = 4;
    public static final int STYLE_FB_PAGE = 5;
    public static final int STYLE_MESSAGE_FB = 6;
    public static final int STYLE_PRIVACY = 7;
    public static final int STYLE_HIDE_POPUP = 8;
    public static final int STYLE_SHARE = 9;
    public static final int STYLE_UPDATE = 10;

    public static final int UPDATE_GP = 0;


    public static final String IMAGE_ASSEST = "image";
    /**
     * Base name of the asset that loadIsAdsAssest reads when it is given none; that method appends
     * ".txt".
     */
    public static final String ID_ADS_TXT = "MobileAdsId";

    public static String[] arrPacketName = new String[]{

            "com.instagram.android",
            "com.facebook.orca",
            "com.google.android.youtube",
            "com.google.android.gm",
            "com.android.chrome",
            "com.google.android.apps.maps",
            "com.google.android.keep",
            "com.facebook.katana",
            "com.android.vending",
            "com.skype.raider",
            "com.samsung.android.incallui",
            "com.google.android.apps.youtube.kids",
            "com.facebook.mlite",
            "com.facebook.lite",
            "com.facebook.Mentions"

    };


    /**
     * Prefixes to which a package name or developer ID is appended to form a store or web address.
     */
    public final static String MARKET_RATE = "market://details?id=";
    public final static String MARKET_RATE_SIMPLE = "https://play.google.com/store/apps/details?id=";
    public final static String URL_AMAZON_APP = "http://www.amazon.com/gp/mas/dl/android?p=";
    public final static String MAKER_DEVELOPER = "https://play.google.com/store/apps/developer?id=";
    /**
     * A null String constant; passing it as a preference default means no value was stored.
     */
    public final static String NULL = null;
    public static final String URL_ASSEST = "file:///android_asset/";

}
