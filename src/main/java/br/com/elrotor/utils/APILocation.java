/*
 * Wraps a Google Play services location client in a lazily created singleton and forwards its
 * connection events to one listener. The client exists only if the GPS provider was on when the
 * singleton was built. Connect then connects or reconnects it; without a client, Connect sends the
 * listener straight to its alternative-location callback.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.elrotor.callbacks.IAPILocationCallbackListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class APILocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static APILocation instance;
    private IAPILocationCallbackListener listener;
    private LocationManager locationManager;

    public GoogleApiClient mGoogleApiClient;

    public APILocation(Context context) {
        // GPS is checked only here. Because getInstance caches the first object, turning GPS on
        // later does not create a client.
        if(((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * The context of the first call is the one used; contexts passed on later calls are ignored.
     */
    public static APILocation getInstance(Context context) {
        if (null == instance) {
            instance = new APILocation(context);
        }
        return instance;
    }

    /**
     * When no client exists, a listener must be set before this call, because that branch calls it
     * without a null check.
     */
    public void Connect() {
        if(null == mGoogleApiClient) {
            listener.onAlternativeLocation();
        } else if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            // An already connected client is reconnected, so the listener hears onConnected again.
            mGoogleApiClient.reconnect();
        }
    }

    public void setCustomCallbackListener(IAPILocationCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if(null != this.listener) {
            this.listener.onConnectedCallback(bundle);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if(null != this.listener) {
            this.listener.onConnectionSuspendedCallback(i);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if(null != this.listener) {
            this.listener.onConnectionFailedCallback(connectionResult);
        }
    }
}
