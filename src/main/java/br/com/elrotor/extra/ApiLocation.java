/*
 * Wraps a Google Play services location client in one shared instance and passes its connection
 * events to a single registered listener. The client exists only if GPS or network location was on
 * when the instance was built. Otherwise Connect sends the listener to its alternative-location
 * callback. Set the listener with setCustomCallbackListener before calling Connect, because each
 * callback drops its event while no listener is set.
 */
package br.com.elrotor.extra;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.elrotor.callbacks.IAPILocationCallbackListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class ApiLocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Cached by getInstance. Once it is set, later Context arguments are ignored and the
     * constructor's provider check never runs again.
     */
    private static ApiLocation instance = null;

    public GoogleApiClient mGoogleApiClient;
    private LocationManager locationManager;
    private IAPILocationCallbackListener listener;

    public ApiLocation(Context activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Providers are checked only here. If both are off, mGoogleApiClient stays null for the
        // instance's whole life, so every Connect call takes the fallback path.
        if (gpsEnabled || networkEnabled) {
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }


    /**
     * Builds the instance on the first call only, using that call's Context. For example, a second
     * call with another Activity returns the object built from the first.
     */
    public static ApiLocation getInstance(Context activity) {
        if (instance == null) {
            instance = new ApiLocation(activity);
        }

        return instance;
    }

    /**
     * Without a client the listener is sent to the fallback path. A connected client is
     * reconnected, and an unconnected one is connected.
     */
    public void Connect() {
        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected()) {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                } else {
                    listener.onAlternativeLocation();
                }
            } else {
                mGoogleApiClient.reconnect();
            }
        } else if (listener != null) {
            // With no listener set, this branch does nothing and no event reaches any caller.
            listener.onAlternativeLocation();
        }
    }

    public void setCustomCallbackListener(IAPILocationCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Events that arrive before a listener is set are lost, not queued; the other two
        // callbacks behave the same way.
        if (listener != null) {
            listener.onConnectedCallback(bundle);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (listener != null) {
            listener.onConnectionSuspendedCallback(i);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (listener != null) {
            listener.onConnectionFailedCallback(connectionResult);
        }
    }
}
