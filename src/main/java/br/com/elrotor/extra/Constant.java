/*
 * Holds app-wide constants: SharedPreferences file names and keys, broadcast and intent action
 * strings, and a bundle key. Code elsewhere matches these exact strings, so any code that sends or
 * reads one of these values must agree with the value here.
 */
package br.com.elrotor.extra;

/**
 * Classe que contem constantes utilizadas no sistema de todo o aplicativo
 */
public class Constant {

    // Receivers
    public static final String RECEIVER_WATER = "br.com.elrotor.receivers.water";

    public static final Integer APP_CODE = 1;

    // Nome Preferences
    public static final String PREFERENCE_USER_SETTINGS = "br.com.elrotor.user_settings";
    /**
     * These are SharedPreferences file names and keys. Changing one leaves any data already saved
     * under the old name unread.
     */
    public static final String PREFERENCE_HEART_RATE = "br.com.elrotor.heartratesettings";
    public static final String PREFERENCE_ALARM = "br.com.elrotor.alarm";
    public static final String PREFERENCE_DEFAULT = "br.com.elrotor";
    public static final String PREFERENCE_USER = "br.com.elrotor.user";
    public static final String PREFERENCE_HOME_DATA = "br.com.elrotor.homedata";
    public static final String PREFERENCE_HOME = "br.com.elrotor.home";
    public static final String PREFERENCE_WATCH_MODEL = "br.com.elrotor.watch.model";
    public static final String PREFERENCE_WATCH_FAMILY = "br.com.elrotor.watch.family";
    public static final String PREFERENCE_SEDENTARISM = "br.com.elrotor.sedentarism";
    public static final String PREFERENCE_WATER = "br.com.elrotor.water";
    public static final String PREFERENCE_APPS_NOTIFY = "br.com.elrotor.appsnotify";
    /**
     * Has the same value as PREFERENCE_SEDENTARISM, so both names open one preferences file.
     */
    public static final String PREFERENCE_SEDENTARIMS = "br.com.elrotor.sedentarism";

    // Constant
    public static final String WEATHER = "Weather";
    public static final String LOCATION_PREF_NAME = "LastLocation";
    public static final String LOCATION_LATITUDE = "Latitude";
    public static final String LOCATION_LONGITUDE = "Longitude";

    // Intent
    public static final String START_CONNECTION_SERVICE = "br.com.elrotor.service.start_service_connection";
    /**
     * Start and stop actions used as a pair. Whatever handles them compares against these exact
     * strings.
     */
    public static final String STOP_CONNECTION_SERVICE = "br.com.elrotor.service.stop_service_connection";
    public static final String INTENT_FILTER_OPEN_CAMERA = "br.com.elrotor.watch.intent_open_camera";
    public static final String INTENT_FILTER_CONNECTION = "br.com.elrotor.watch.intent_connection";
    public static final String INTENT_FILTER_CHANGE_WATCH = "br.com.elrotor.watch.change_watch";
    public static final String INTENT_FILTER_NO_CONNECTION = "br.com.elrotor.watch.intent_no_connection";
    public static final String INTENT_FILTER_UPDATE_PERFIL = "br.com.elrotor.watch.update_perfil";
    /**
     * Same string as INTENT_FILTER_CONNECTION, so an IntentFilter registered for either action
     * also receives broadcasts sent with the other.
     */
    public static final String INTENT_FILTER_HOME = "br.com.elrotor.watch.intent_connection";
    public static final String INTENT_FILTER_SETTINGS = "br.com.elrotor.layout.settings";
    public static final String MAIN_ACTION = "br.com.elrotor.action.main";

    /**
     * Equal in value to PREFERENCE_ALARM, but it is a separate constant, so changing one does not
     * change the other.
     */
    public static final String BUNDLE_ALARM = "br.com.elrotor.alarm";
}
