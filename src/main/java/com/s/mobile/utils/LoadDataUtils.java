/*
 * Keeps the ad configuration in SharedAds preferences. loadIsAdsAssest copies ad unit IDs and a
 * popup URL from a bundled JSON text asset, once per app version. loadDataPopup fetches JSON from
 * that stored URL with LoadApiData and saves its notification and bubble parts. initialize must
 * run before either method, since both use the context and SharedAds it sets. loadDataPopup does
 * nothing until a non-empty POPUP_MOBILE has been stored.
 */
package com.s.mobile.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.mobile.asyntask.LoadApiData;
import com.s.mobile.object.IdAdsObject;
import com.s.mobile.object.NotificationObject;
import com.s.mobile.object.PopupObject;
import com.s.mobile.object.SupperIconObject;
import com.s.mobile.utils.CommonVL.IdAds;
import com.s.mobile.utils.CommonVL.KeySharePre;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LoadDataUtils {


    /**
     * The static singleton holds whatever Context initialize last received, so the lint leak
     * warning is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadDataUtils loadDataUtils;
    /**
     * Replaced on every initialize call; used by both load methods and read again inside the
     * asynchronous callback.
     */
    private Context context;
    private SharedAds preAdsMng;
    public static final String TAG = LoadDataUtils.class.getSimpleName();
    /**
     * The most recently started fetch, kept so that a new one starts only after it has finished.
     */
    private LoadApiData loadApiData;

    public static synchronized LoadDataUtils getInstance() {
        if (loadDataUtils == null) {
            loadDataUtils = new LoadDataUtils();
        }
        return loadDataUtils;
    }


    /**
     * Returns the singleton for chaining. preAdsMng is fetched only on the first call, so later
     * contexts reach this.context but are not passed to SharedAds through this method.
     */
    public LoadDataUtils initialize(Context context) {
        this.context = context;

        if (preAdsMng == null) {
            preAdsMng = SharedAds.getInstance(context);
        }


        return loadDataUtils;
    }

    public void loadIsAdsAssest(String nameFileTxt) {
        int versionCode = preAdsMng.getIntAds(KeySharePre.SDF_VERSION_CODE, 0);
        String idAdsAssest = preAdsMng.getStringAds(KeySharePre.SDF_ADS_ASSEST, null);
        LogAds.LogE(TAG, "idAdsAssest: " + idAdsAssest);
        // Reloads when the stored version code is below the installed one or no asset JSON is
        // cached. Example: a stored 0 against an installed 12 reloads, after which
        // SDF_VERSION_CODE becomes 12 and later calls skip until the next update.
        if (versionCode < Utils.getVersionCode(context) || TextUtils.isEmpty(idAdsAssest)) {


            StringBuilder buf = new StringBuilder();
            BufferedReader bufferedReader = null;

            try {
                String line;
                if (TextUtils.isEmpty(nameFileTxt)) {
                    nameFileTxt = CommonVL.ID_ADS_TXT;
                }
                LogAds.LogE(TAG, "nameFileTxt: " + nameFileTxt);


                // Example: a null or empty argument reads the asset MobileAdsId.txt. A missing
                // asset throws, is caught below, and leaves buf empty, so nothing is stored.
                bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(nameFileTxt + ".txt")));

                // Each line gets its newline back so the text keeps its line breaks; the trim
                // below drops the trailing one.
                while ((line = bufferedReader.readLine()) != null) {
                    buf.append(line);
                    buf.append('\n');
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            String dataAds = buf.toString().trim();
            LogAds.LogE(TAG, "dataAds: " + dataAds);

            if (!TextUtils.isEmpty(dataAds)) {
                try {
                    // A parse failure lands in the catch, which clears SDF_ADS_ASSEST so the next
                    // call tries again. A JSON null yields a null object, whose getters then throw
                    // into the same catch.
                    IdAdsObject idAds = new Gson().fromJson(dataAds, IdAdsObject.class);

                    preAdsMng.setStringAds(KeySharePre.SDF_ADS_ASSEST, dataAds);
                    preAdsMng.setStringAds(IdAds.ID_ADMOB_APP, idAds.getIdAdmob());

                    preAdsMng.setStringAds(IdAds.ID_ADMOB_B, idAds.getAdmobB());
                    preAdsMng.setStringAds(IdAds.ID_ADMOB_I, idAds.getAdmobI());
                    preAdsMng.setStringAds(IdAds.ID_ADMOB_V, idAds.getAdmobV());

                    preAdsMng.setStringAds(IdAds.ID_PUBLISHERAD_B, idAds.getAdB());
                    preAdsMng.setStringAds(IdAds.ID_PUBLISHERAD_I, idAds.getAdI());
                    preAdsMng.setStringAds(IdAds.ID_PUBLISHERAD_V, idAds.getAdV());


                    preAdsMng.setStringAds(IdAds.ID_FACEBOOK_B, idAds.getFbB());
                    preAdsMng.setStringAds(IdAds.ID_FACEBOOK_I, idAds.getFbI());
                    preAdsMng.setStringAds(IdAds.ID_FACEBOOK_V, idAds.getFbV());

                    preAdsMng.setStringAds(IdAds.ID_STARTAPP, idAds.getIdStartapp());
                    preAdsMng.setStringAds(IdAds.POPUP_MOBILE, idAds.getPopupUrl());
                    // Written last, so the version is recorded only after every ID has been
                    // stored.
                    preAdsMng.setIntAds(KeySharePre.SDF_VERSION_CODE, Utils.getVersionCode(context));
                } catch (Exception e) {
                    preAdsMng.setStringAds(KeySharePre.SDF_ADS_ASSEST, null);
                    e.printStackTrace();
                }
            }
        }


    }


    public void loadDataPopup(final OnAppMethorListener listener) {
        final String popupUrl = preAdsMng.getStringAds(IdAds.POPUP_MOBILE, null);
        if (!TextUtils.isEmpty(popupUrl)) {
            // At most one fetch runs at a time. A new task is created only if none exists or the
            // last one has FINISHED, because an AsyncTask instance can be executed only once.
            if (loadApiData == null || loadApiData.getStatus() == AsyncTask.Status.FINISHED) {
                loadApiData = new LoadApiData(new LoadApiData.OnLoadDataApi() {
                    @Override
                    public void onLoadApi(String data) {

                        // A null or empty body stores nothing and leaves the earlier saved data in
                        // place.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                String packageName = context.getPackageName();
                                PopupObject mPopup = new Gson().fromJson(data, PopupObject.class);
                                ArrayList<SupperIconObject> iconPopup = mPopup.getArrBubble();

                                NotificationObject mNoti = mPopup.getNotificationObject();
                                if (mNoti != null) {
                                    String notiPackage = mNoti.getNotiPackage();
                                    // The notification is kept if it names no package, or if its
                                    // package string contains this app's package name as a
                                    // substring. Example: "a.b,c.d" matches an app whose package
                                    // is "c.d".
                                    if (TextUtils.isEmpty(notiPackage) || notiPackage.contains(packageName)) {
                                        String strNoti = new Gson().toJson(mNoti);
                                        preAdsMng.setStringAds(KeySharePre.SDF_NOTIFICATION, strNoti);
                                    }

                                }

                                // Bubbles are saved and the listener is notified only for a
                                // non-empty list; an empty or missing list keeps the earlier
                                // SDF_BUBBLE.
                                if (iconPopup != null && iconPopup.size() > 0) {

                                    String strBubble = new Gson().toJson(iconPopup);
                                    preAdsMng.setStringAds(KeySharePre.SDF_BUBBLE, strBubble);
                                    // LoadService passes null here, so its fetches save the data
                                    // without any callback.
                                    if (listener != null) {
                                        listener.OnActivePopupBubble();
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                    }
                });
                loadApiData.execute(popupUrl);
            }
        }


    }

    public interface OnAppMethorListener {

        void OnActivePopupBubble();


    }

}
