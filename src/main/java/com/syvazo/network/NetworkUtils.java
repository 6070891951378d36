/*
 * Answers two levels of connectivity question from ConnectivityManager: whether a network is
 * connected at all, and whether the system has validated it for internet use. Each call looks the
 * service up again from the given context, and the class keeps no state.
 */
package com.syvazo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Connection checks. They only ask the system's connectivity state, so they are safe on the
 * main thread.
 */
public class NetworkUtils {

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, which is reported as offline rather than
        // throwing.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        // Gives the same answer as isNetworkAvailable; callers may use either name.
        return isNetworkAvailable(context);
    }

    /**
     * True when the system has validated that the active network reaches the internet; false on
     * a network without internet access (e.g. a captive portal or a dead link).
     */
    public static boolean isInternetReachable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        // The capabilities are null when the network is unknown to the manager, for example if it
        // went away between the two calls; that also reads as unreachable.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
