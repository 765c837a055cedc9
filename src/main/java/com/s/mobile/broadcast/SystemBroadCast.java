/*
 * Turns each received broadcast into one start request for LoadService carrying a CommonVL key.
 */
package com.s.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.s.mobile.service.LoadService;
import com.s.mobile.utils.CommonVL;
import com.s.mobile.utils.Utils;

/**
 * Registered by LoadService: hands screen on, screen off and connectivity changes back to it as
 * INT_QA commands.
 */
public class SystemBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int command;
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            command = CommonVL.KEY_SCREEN_ON;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            command = CommonVL.KEY_SCREEN_OFF;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            command = CommonVL.KEY_NETWORK;
        } else {
            // Any other action starts nothing, so extra actions registered for this receiver have
            // no effect.
            return;
        }
        Intent service = new Intent(context, LoadService.class);
        service.putExtra(CommonVL.INT_QA, command);
        // Goes through Utils.startService, which logs and drops a refused start instead of letting
        // it escape the receiver.
        Utils.startService(context, service);
    }
}
