/*
 * A process-wide singleton that a host configures with chained setters and then starts with
 * StartAds from an activity. StartAds subscribes to an FCM topic named after the package, requests
 * a token, passes the stored txtAssest to LoadDataUtils and starts LoadService with a notification
 * command. It then shows ads unless the stored hide flag is set and shows a stored notification
 * dialog when its version code fits. Last, it shows the bubble popup, either after a delay or when
 * popup data loads. setTxtAds and setIcon have to run before StartAds, because StartAds reads
 * their values. onDestroy and removeAdsService tear down the popups and the service.
 */
package com.s.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.mobile.ads.StartAdsUtils;
import com.s.mobile.dialog.NotificationDialog;
import com.s.mobile.object.NotificationObject;
import com.s.mobile.service.LoadService;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.FcmUtils;
import com.s.mobile.utils.LoadDataUtils;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;
import com.s.mobile.view.PopupWindowView;
import com.s.mobile.view.TouchPullPopup;

public class Run {

    public static final String TAG = "Run";
    /**
     * Created lazily in instance(); the setters return this shared object so calls can be chained.
     */
    private static Run run;
    private String txtAssest;
    /**
     * Stays zero until setIcon runs and is passed unchanged to the bubble popup.
     */
    private int iconPopup = 0;

    public static synchronized Run instance() {
        if (run == null) {
            run = new Run();
        }
        return run;
    }

    public Run isHideAds(Context context, boolean isHide) {
        // Stores the flag in SharedAds under SDF_IS_HIDE_ADS; StartAds and showModeAds check it
        // before showing ads.
        SharedAds.getInstance(context).setBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, isHide);
        return run;
    }

    public Run setTxtAds(String txtAssest) {
        this.txtAssest = txtAssest;
        return run;
    }

    public Run setIcon(int iconPopup) {
        this.iconPopup = iconPopup;
        return run;
    }

    private void startLoadService(Context context, int command) {
        Intent intent = new Intent(context, LoadService.class);
        // The command goes to LoadService as an int extra under CommonVL.INT_QA.
        intent.putExtra(CommonVL.INT_QA, command);
        Utils.startService(context, intent);
    }

    public void StartAds(Activity context) {
        //fcm
        FcmUtils.getInstance().subTopicFcm(context.getPackageName());
        FcmUtils.getInstance().registrationTokenFcm();
        // txtAssest is null here unless setTxtAds was called first.
        LoadDataUtils.getInstance().initialize(context).loadIsAdsAssest(txtAssest);
        startLoadService(context, CommonVL.KEY_NOTI_APP);

        SharedAds sharedAds = SharedAds.getInstance(context);
        boolean isHide = sharedAds.getBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, false);
        if (!isHide) {
            StartAdsUtils.getInstance().set(context).showAdsMode();
        }

        //notification
        try {
            String notificationJson = sharedAds.getStringAds(CommonVL.KeySharePre.SDF_NOTIFICATION, null);
            if (!TextUtils.isEmpty(notificationJson)) {
                NotificationObject notificationObject = new Gson().fromJson(notificationJson, NotificationObject.class);
                if (notificationObject != null) {
                    int currentVersionCode = Utils.getVersionCode(context);
                    // A stored version code of 0 shows the dialog on any build; any other value
                    // must equal the installed version code, so 12 shows it only on build 12.
                    if (notificationObject.getVersionCode() == 0 || notificationObject.getVersionCode() == currentVersionCode) {
                        NotificationDialog notificationDialog = new NotificationDialog(context);
                        notificationDialog.setDialog(notificationObject.getTitle(), notificationObject.getContent(), notificationObject.getStyle());
                        notificationDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a non-empty bubble string is stored, the popup is shown after 3000 ms; otherwise
        // loadDataPopup is asked and the popup appears only when its callback fires.
        String bubble = sharedAds.getStringAds(CommonVL.KeySharePre.SDF_BUBBLE, null);
        if (!TextUtils.isEmpty(bubble)) {
            // A Handler built without a Looper binds to the calling thread's looper, so StartAds
            // must run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupWindowView.getInstance().setPopupWindow(context).setIconBubble(iconPopup).showPopup();
                }
            }, 3000);
        } else {
            LoadDataUtils.getInstance().initialize(context).loadDataPopup(new LoadDataUtils.OnAppMethorListener() {
                @Override
                public void OnActivePopupBubble() {
                    PopupWindowView.getInstance().setPopupWindow(context).setIconBubble(iconPopup).showPopup();
                }
            });
        }
    }

    /**
     * Repeats only the ad step of StartAds, with the same hide-flag check.
     */
    public void showModeAds(Context context) {
        SharedAds sharedAds = SharedAds.getInstance(context);
        boolean isHide = sharedAds.getBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, false);
        if (!isHide) {
            StartAdsUtils.getInstance().set(context).showAdsMode();
        }
    }

    /**
     * Call from the host's onDestroy so the popups are not left showing.
     */
    public void onDestroy() {
        PopupWindowView.getInstance().dismissPopup();
        TouchPullPopup.getInstance().dismiss();
    }

    public void removeAdsService(Context context) {
        // LoadService is stopped only when it is reported as running; otherwise nothing happens.
        if (Utils.isServiceRunning(LoadService.class, context)) {
            Intent intent = new Intent(context, LoadService.class);
            context.stopService(intent);
        }
    }
}
