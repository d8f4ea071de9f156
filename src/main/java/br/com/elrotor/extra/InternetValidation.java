package br.com.elrotor.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a network connection before a sync is started.
 */
public class InternetValidation {

    private static InternetValidation instance;

    public static InternetValidation getInstance() {
        if (instance == null) {
            instance = new InternetValidation();
        }
        return instance;
    }

    /**
     * True when the active network is connected; false with no network at all.
     */
    public boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
