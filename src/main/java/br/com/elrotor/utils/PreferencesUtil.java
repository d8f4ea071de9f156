/*
 * Stores one SmaSedentarinessSettings object as a JSON string under a single key in the app's
 * private SharedPreferences file, and reads it back with Gson. The shared instance holds the Gson
 * and the last SharedPreferences handle fetched. A read falls back to a new default settings
 * object when the value is missing, empty or cannot be parsed.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PreferencesUtil {
    static PreferencesUtil instance;
    private Gson mGson = new Gson();

    private static final String APP_SHARED_PREFS = "br.com.elrotor";
    private static final String ALERT_SEDENTARISM = "br.com.elrotor.sedentarism";

    private SharedPreferences mPreferences;


    public static PreferencesUtil getInstance() {
        if (instance == null) {
            instance = new PreferencesUtil();
        }

        return instance;
    }

    public void saveSedentarism(Context context, SmaSedentarinessSettings sedentarism) {
        try {
            String sedentarismJson = mGson.toJson(sedentarism);
            // The handle is fetched from the passed context on every call, since the instance is
            // built without a context.
            mPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor preferencesEditor = mPreferences.edit();
            preferencesEditor.putString(ALERT_SEDENTARISM, sedentarismJson);
            // apply writes in the background and reports nothing. Any exception from serialising
            // or storing is swallowed, so a failed save goes unnoticed.
            preferencesEditor.apply();
        } catch (Throwable e) {
            return;
        }
    }

    public SmaSedentarinessSettings getSedentarism(Context context) {
        try {
            mPreferences = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);

            // The anonymous TypeToken subclass captures the target type for Gson; for this
            // non-generic class it amounts to passing the class itself.
            Type type = new TypeToken<SmaSedentarinessSettings>() {
            }.getType();

            // A key that was never saved yields the empty string. Gson parses that to null, so the
            // default object below is returned.
            String sedentarismJson = mPreferences.getString(ALERT_SEDENTARISM, "");

            SmaSedentarinessSettings sedentarism = mGson.fromJson(sedentarismJson, type);
            return sedentarism != null ? sedentarism : new SmaSedentarinessSettings();
        } catch (Throwable e) {
            return new SmaSedentarinessSettings();
        }
    }
}
