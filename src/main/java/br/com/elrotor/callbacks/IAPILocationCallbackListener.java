/*
 * Relays Google Play services connection events: connected with an optional Bundle, suspended with
 * an int cause, and failed with a non-null ConnectionResult.
 */
package br.com.elrotor.callbacks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public interface IAPILocationCallbackListener {


    void onConnectedCallback(@Nullable Bundle bundle);
    void onConnectionSuspendedCallback(int i);
    void onConnectionFailedCallback(@NonNull ConnectionResult connectionResult);

    /**
     * Separate hook with no arguments.
     */
    void onAlternativeLocation();

}
