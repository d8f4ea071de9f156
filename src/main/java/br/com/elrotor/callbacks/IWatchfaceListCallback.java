/*
 * Returns an ArrayList of Watchface entries on success, or the failure Throwable.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.Watchface;

import java.util.ArrayList;

public interface IWatchfaceListCallback {

    void onSuccess (ArrayList<Watchface> data);
    void onFailure (Throwable t);
}
