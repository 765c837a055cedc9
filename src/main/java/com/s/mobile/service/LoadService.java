/*
 * Runs as a sticky background service that reacts to screen, network and push events by refreshing
 * popup data or acting on a notification click, unless the saved hide-ads flag is set. onCreate
 * registers a SystemBroadCast receiver for screen on/off and connectivity changes. It also
 * installs the service as ConnectivityReceiver's static listener and sends that receiver one
 * broadcast. onStartCommand dispatches on the INT_QA int extra, and onNetworkConnectionChanged
 * loads popup data on reconnect. onDestroy undoes the receiver registration and the static
 * listener.
 */
package com.s.mobile.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.s.mobile.broadcast.ConnectivityReceiver;
import com.s.mobile.broadcast.SystemBroadCast;
import com.s.mobile.object.NotificationFcmObject;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.FcmUtils;
import com.s.mobile.utils.LoadDataUtils;
import com.s.mobile.utils.LogAds;
import com.s.mobile.utils.SharedAds;
import com.s.mobile.utils.Utils;

public class LoadService extends Service implements ConnectivityReceiver.ConnectivityReceiverListener {

    public static final String TAG = LoadService.class.getSimpleName();
    private NotificationManager notificationMng;

    private BroadcastReceiver mReceiver;

    public LoadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        mReceiver = new SystemBroadCast();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime so the receiver lives only as long as the service; onDestroy
        // unregisters it, and skipping that would leak the receiver.
        registerReceiver(mReceiver, filter);
        setConnectivityListener(this);
        Intent intent = new Intent(this, ConnectivityReceiver.class);
        // Explicit broadcast addressed by class, so it reaches ConnectivityReceiver without any
        // action filter.
        sendBroadcast(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedAds sharedAds = SharedAds.getInstance(this);

        // Read again on every start command, so a change to the flag takes effect on the next
        // intent. A null intent, as delivered on a sticky restart, also skips all work.
        boolean mIsHideAds = sharedAds.getBooleanAds(CommonVL.KeySharePre.SDF_IS_HIDE_ADS, false);
        if (intent != null && !mIsHideAds) {
            // The default -1 matches no case, so an intent without the extra does nothing. Only
            // the number is compared, so any code equal to a case value takes that branch.
            switch (intent.getIntExtra(CommonVL.INT_QA, -1)) {
                case CommonVL.KEY_SCREEN_ON:
                    // Popup data is fetched only while a network is available; otherwise this
                    // event is simply dropped.
                    if (Utils.networkconection(LoadService.this)) {
                        LoadDataUtils.getInstance()
                                .initialize(this)
                                .loadDataPopup(null);

                    }


                    break;
                case CommonVL.KEY_SCREEN_OFF:
                    LogAds.LogE(TAG, "KEY_SCREEN_OFF");
                    break;
                case CommonVL.KEY_NETWORK:
                    if (Utils.networkconection(LoadService.this)) {
                        LoadDataUtils.getInstance()
                                .initialize(this)
                                .loadDataPopup(null);

                    }
                    break;
                case CommonVL.KEY_FCM_SERVICE:
                    try {
                        String dataFcm = intent.getStringExtra(CommonVL.KEY_DATA_FCM);
                        // Returns the same START_STICKY as the normal path, so a missing or empty
                        // payload just ends this command.
                        if (TextUtils.isEmpty(dataFcm)) return START_STICKY;
                        // Malformed JSON throws into the catch below. A JSON null literal yields
                        // null and is handled on the next line.
                        NotificationFcmObject notiFcm = new Gson().fromJson(dataFcm, NotificationFcmObject.class);
                        if (notiFcm == null) return START_STICKY;
                        FcmUtils.getInstance().loadClickNotification(this, notiFcm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CommonVL.KEY_REMOVE_ADS:
                    // stopSelf ends the service; the START_STICKY returned below does not restart
                    // a service stopped this way.
                    stopSelf();
                    break;
                default:
                    break;

            }
        }


        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the connected transition triggers a load; disconnects are ignored.
        if (isConnected) {
            LoadDataUtils.getInstance()
                    .initialize(this)
                    .loadDataPopup(null);
        }
    }

    private void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The field is static, so there is one listener per process, and a later assignment
        // replaces this one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }


    @Override
    public void onDestroy() {
        if (notificationMng != null) {
            notificationMng.cancel(25071994);

        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Drops the static listener set in onCreate, so the stopped service hears no more.
        setConnectivityListener(null);

        super.onDestroy();
    }
}
