/*
 * Reloads messages through MessageLogic when connectivity returns, or on any connectivity change
 * while on Wi-Fi with a connection. The availability seen last time is kept in AppPrefs and
 * overwritten on every such broadcast, so each event compares against the previous one.
 */
package com.brarano.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.logic.chat.MessageLogic;

public class ServiceBroadcastRev extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean lastAvail = AppPrefs.isLastNetworkAvailable();
            final boolean currentAvail = NetworkUtils.isNetworkAvailable();
            boolean isWifi = NetworkUtils.isWifi();
            // Last unavailable and now on mobile data: reload. Last available and still on mobile:
            // no reload. On Wi-Fi with a connection: reload every time.
            if (!lastAvail || isWifi) {
                if (currentAvail) {
                    MessageLogic.getInstance().initMessages();
                }
            }
            AppPrefs.setLastNetworkAvailable(currentAvail);
        }
    }
}
