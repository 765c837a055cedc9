/*
 * Runs an app-rating flow over a process-wide singleton that keeps the current Activity, the
 * rating title and body, and a preferences store. Callers chain getinstance().setup(activity),
 * then optionally set(), saveData() and setStyleRate(), then one of the show methods. Each show
 * method except the bottom sheet checks a stored version code against the installed one. It then
 * shows either the chosen rating dialog or a DialogRateMore fallback. Every dialog gets this
 * object as its OnEventDialogListener, so the button callbacks below read the stored ids and style
 * and act on the Activity held from setup.
 */
package com.module.librate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.module.librate.UtilsRate.CommonRate;
import com.module.librate.UtilsRate.SharedPreRate;
import com.module.librate.UtilsRate.UtilsMngRate;
import com.module.librate.dialog.DialogBottomIos;
import com.module.librate.dialog.DialogRateA;
import com.module.librate.dialog.DialogRateMore;
import com.module.librate.dialog.DialogSimpleRating;
import com.module.librate.dialog.DialogSmileyCompast;
import com.module.librate.dialog.DialogSmileyCompastSend;
import com.module.librate.dialog.RateCustomDialog;
import com.module.librate.dialog.RateCustomImageDialog;
import com.module.librate.dialog.SimpleRatingImageDialog;
import com.module.librate.event.OnEventDialogListener;

public class RunRateMng implements OnEventDialogListener {
    /**
     * There is a single shared instance, so its activity and texts are whatever the most recent
     * setup() and set() calls left, and they carry over between screens.
     */
    private static RunRateMng runRateMng;
    private Activity activity;
    private SharedPreRate preferRateMng;
    private String titleRate;
    private String contentRate;

    public static synchronized RunRateMng getinstance() {
        if (runRateMng == null) {
            runRateMng = new RunRateMng();
        }
        return runRateMng;
    }

    /**
     * Must run before any other instance method: it binds the preferences store, which saveData,
     * setStyleRate, the version check and the callbacks all read, and it replaces the Activity
     * that dialogs and callbacks use.
     */
    public RunRateMng setup(Activity activity) {
        this.activity = activity;
        preferRateMng = SharedPreRate.getinstance().setupSharedPre(activity);
        return runRateMng;
    }

    /**
     * Both values stay null until this is called; the show methods pass them to each dialog
     * unchanged.
     */
    public RunRateMng set(String titleRate, String contentRate) {
        this.titleRate = titleRate;
        this.contentRate = contentRate;
        return runRateMng;
    }

    /**
     * Each id is written only when none is stored yet and the new value is non-empty, so the first
     * non-empty value sticks. For example, saveData("A", "") stores only the developer id; a later
     * saveData("B", "X") keeps "A" and stores "X".
     */
    public RunRateMng saveData(String developerId, String facebookId) {
        String iDDeveloper = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);
        String iDFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        if (TextUtils.isEmpty(iDDeveloper)) {
            if (!TextUtils.isEmpty(developerId)) {
                preferRateMng.setString(CommonRate.ID_DEVELOPER, developerId);
            }
        }
        if (TextUtils.isEmpty(iDFacebook)) {
            if (!TextUtils.isEmpty(facebookId)) {
                preferRateMng.setString(CommonRate.ID_FACEBOOK, facebookId);
            }
        }
        return runRateMng;
    }

    /**
     * Overwrites the stored style on every call; the More and Rate callbacks read it back,
     * defaulting to 0 when it was never set.
     */
    public RunRateMng setStyleRate(int styleRate) {
        preferRateMng.setInt(CommonRate.SPF_STYLE_RATE, styleRate);
        return runRateMng;
    }

    /**
     * Dialog bottom
     */
    public void showDialogBottomIos(FragmentManager fragmentManager) {
        // Unlike the other show methods, this one skips the version check and always builds the
        // bottom dialog.
        DialogBottomIos dialogBottomIos = new DialogBottomIos(activity, RunRateMng.this);
        dialogBottomIos.createDialogBottom(fragmentManager, titleRate, contentRate);
    }

    public void showRateCustom() {
        // Same pattern as the other show methods: when the check passes, the rating dialog is
        // shown with the stored title and content, otherwise DialogRateMore is shown.
        if (isCheckDialogRate()) {
            RateCustomDialog dialog = new RateCustomDialog(activity, RunRateMng.this);
            dialog.set(titleRate, contentRate);
            dialog.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }
    }

    public void showRateCustomImage() {
        if (isCheckDialogRate()) {
            RateCustomImageDialog customImageRate = new RateCustomImageDialog(activity, RunRateMng.this);
            customImageRate.set(titleRate, contentRate);
            customImageRate.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }
    }

    /**
     * Dialog Style A
     */
    public void showDialogA() {
        if (isCheckDialogRate()) {
            DialogRateA dialogRateA = new DialogRateA(activity, RunRateMng.this);
            dialogRateA.set(titleRate, contentRate);
            dialogRateA.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }

    }

    /**
     * dialog simple rating
     */
    public void showDialogSimpleRating() {
        if (isCheckDialogRate()) {
            DialogSimpleRating simpleRating = new DialogSimpleRating(activity, RunRateMng.this);
            simpleRating.set(titleRate, contentRate);
            simpleRating.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }
    }

    public void showDialogSimpleRatingImage() {
        if (isCheckDialogRate()) {
            SimpleRatingImageDialog simpleImageDialog = new SimpleRatingImageDialog(activity, RunRateMng.this);
            simpleImageDialog.set(titleRate, contentRate);
            simpleImageDialog.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }
    }

    /**
     * Dialog smiley compast style
     */
    public void showDialogSmileyCompass() {
        if (isCheckDialogRate()) {
            DialogSmileyCompast dialogCompass = new DialogSmileyCompast(activity, RunRateMng.this);
            dialogCompass.set(titleRate, contentRate);
            dialogCompass.show();
        } else {
            DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
            dialogRateMore.show();
        }
    }

    public void showDialogSmileyCompassSend(Activity activity) {
        try {
            if (isCheckDialogRate()) {
                // The passed activity, not the field from setup, is used for the dialog and the
                // fallback, but the callbacks still act on the field.
                DialogSmileyCompastSend dialogSmileyCompastSend = new DialogSmileyCompastSend(activity, activity, RunRateMng.this);
                dialogSmileyCompastSend.show();
            } else {
                DialogRateMore dialogRateMore = new DialogRateMore(activity, RunRateMng.this);
                dialogRateMore.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the stored VERSION_CODE is below the installed version code. With installed code
     * 5 and nothing stored, -1 < 5 gives true and the rating dialog shows; with 5 stored, 5 < 5 is
     * false and DialogRateMore shows instead.
     */
    private boolean isCheckDialogRate() {
        int versionCode = UtilsMngRate.getVersionCode(activity);
        int localVersion = preferRateMng.getInt(CommonRate.VERSION_CODE, -1);
        return localVersion < versionCode;
    }

    @Override
    public void onClickLateListener() {
        activity.finish();
    }

    @Override
    public void onClickShareListener() {
        UtilsMngRate.getinstance().shareapps(activity);
    }

    @Override
    public void onClickMoreListener() {
        int styleRate = preferRateMng.getInt(CommonRate.SPF_STYLE_RATE, 0);
        String developerName = preferRateMng.getString(CommonRate.ID_DEVELOPER, null);
        UtilsMngRate.getinstance().utilMoreMng(activity, developerName, styleRate);
    }

    @Override
    public void onClickRateListener() {
        int styleRate = preferRateMng.getInt(CommonRate.SPF_STYLE_RATE, 0);
        UtilsMngRate.getinstance().utilRateMng(activity, styleRate);
        // The Activity is finished right after the rating helper is called, so the screen closes
        // whatever that helper opens.
        activity.finish();
    }

    @Override
    public void onClickFacebookListener() {
        try {
            String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
            if (!TextUtils.isEmpty(idFacebook)) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = UtilsMngRate.getinstance().getOpenFacebookIntent(activity, idFacebook);
                facebookIntent.setData(Uri.parse(facebookUrl));
                activity.startActivity(facebookIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickMessageFbListener() {
        String idFacebook = preferRateMng.getString(CommonRate.ID_FACEBOOK, null);
        if (!TextUtils.isEmpty(idFacebook)) {
            UtilsMngRate.getinstance().openMessageFb(activity, idFacebook);
        }
    }
}
