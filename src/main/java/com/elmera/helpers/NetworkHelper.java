package com.elmera.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports only whether some network is up, not whether a particular server can be reached.
 */
public class NetworkHelper {

    /**
     * True when the system reports an active network that is connected. Needs the
     * ACCESS_NETWORK_STATE permission, which the manifest declares.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Null when there is no default network; isConnected is false while a network is still
        // connecting.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
