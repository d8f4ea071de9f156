/*
 * Mirrors a SharedPreferences change notification: the preferences instance and the changed key.
 */
package br.com.elrotor.callbacks;

import android.content.SharedPreferences;

public interface OnPreferencesChanged {

    void onPreferencesChnged (SharedPreferences sharedPreferences, String key);
}
