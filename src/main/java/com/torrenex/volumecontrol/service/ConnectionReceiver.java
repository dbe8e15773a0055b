/*
 * Logs connectivity state whenever its broadcast arrives. It walks every network known to
 * ConnectivityManager, records whether any Wi-Fi, mobile or VPN network is connected, and writes
 * those flags to the debug log together with the application's checkInternetAvailable result. It
 * changes no state.
 */
package com.torrenex.volumecontrol.service;

import localstore.MiscUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import com.torrenex.volumecontrol.util.GreenCode;

public class ConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG", MiscUtils.joinStrings("ConnectionReceiver onReceive ", intent.getAction(), " / ").append(context.getPackageName()).toString());
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        boolean isVPNConnected = false;

        Network[] networks = connMgr.getAllNetworks();
        NetworkInfo networkInfo;
        for (Network mNetwork : networks) {
            networkInfo = connMgr.getNetworkInfo(mNetwork);
            // Each flag is ORed, so one connected network of a type is enough; for example, one
            // disconnected and one connected Wi-Fi network still yield true. getNetworkInfo can
            // return null for a network that vanished after getAllNetworks, hence the null checks.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) isWifiConnected |= networkInfo.isConnected();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) isMobileConnected |= networkInfo.isConnected();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_VPN) isVPNConnected |= networkInfo.isConnected();
        }

        // The cast requires the application object to be GreenCode, otherwise it throws
        // ClassCastException.
        Log.d("TAG", "onReceive : Wifi connected: " + isWifiConnected + " / Mobile connected: " + isMobileConnected + " / Vpn connected: " + isVPNConnected + " / Internet " + ((GreenCode) context.getApplicationContext()).checkInternetAvailable());

    }
}
