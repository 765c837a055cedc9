/*
 * Re-reads connectivity through Utils.networkconection on each broadcast and pushes that boolean
 * to the static listener field.
 */
package com.s.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s.mobile.utils.Utils;

/**
 * Tells the one static listener whether the network is up.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Public and static, so it holds one listener at a time: setting it replaces the previous one,
     * and null silences the receiver.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(Utils.networkconection(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
