/*
 * Stores app and band settings as Gson JSON strings under fixed keys in one SharedPreferences
 * file, and forwards each change in that file to an optional OnPreferencesChanged listener. Each
 * setter serializes with the shared Gson and writes with apply. Each getter reads the string back
 * and parses it. A lazy singleton built from the first Context keeps one listener registered.
 * updateUserInfo also sends the user's profile to the band through SmaManager.
 */
package br.com.elrotor.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.elrotor.callbacks.OnPreferencesChanged;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.CustomSmaAlarm;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.models.WaterSettings;

import com.bestmafen.smablelib.component.SmaManager;
import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaHeartRateSettings;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;
import com.bestmafen.smablelib.entity.SmaUserInfo;
import com.bestmafen.smablelib.util.SmaBleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PreferenceController {
    private final SharedPreferences mPreferences;
    private OnPreferencesChanged onPreferencesChanged;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * listener referenced nowhere else could be garbage-collected and stop reporting. Because it
     * lives in the singleton, it stays registered for the life of the process.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Changes made before a listener is set are dropped, not queued. The key passed on is
            // the one that changed, such as Constant.PREFERENCE_USER after setUser.
            if (onPreferencesChanged != null)
                onPreferencesChanged.onPreferencesChnged(sharedPreferences, key);
        }
    };

    private Gson mGson = new Gson();
    private static PreferenceController instance;

    /**
     * Only the first call's Context is used, and only to open the preferences file. The Context is
     * not kept afterwards.
     */
    public static PreferenceController getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceController(context);
        return instance;
    }

    private PreferenceController(Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.mPreferences = context.getSharedPreferences(Constant.PREFERENCE_DEFAULT, Context.MODE_PRIVATE);
        mPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public void setUser(User user) {
        String mUserJSON = mGson.toJson(user);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_USER, mUserJSON);
        // apply updates the in-memory values at once and writes the file in the background. A
        // getUser right after sees the new value, but a disk failure is never reported.
        mEditor.apply();
    }

    public User getUser() {
        Type type = new TypeToken<User>(){}.getType();
        // Returns a new User parsed from the stored JSON on each call, so changes made to it are
        // kept only once it is passed back to setUser.
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_USER, ""), type);
    }

    public void setUserSettings(UserSettings userSettings) {
        String userSettingsJSON = mGson.toJson(userSettings);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_USER_SETTINGS, userSettingsJSON);
        mEditor.apply();
    }

    public UserSettings getUserSettings() {
        Type type = new TypeToken<UserSettings>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_USER_SETTINGS, ""), type);
    }

    public void setWatch(WatchModel watch) {
        String watchJSON = mGson.toJson(watch);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_WATCH_MODEL, watchJSON);
        mEditor.apply();
    }

    public WatchModel getWatch() {
        Type type = new TypeToken<WatchModel>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_WATCH_MODEL, ""), type);
    }

    public void setHasUpdate(boolean update) {
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        // This flag's key is a literal string rather than a Constant entry. getHasUpdate reads the
        // same string and falls back to false when it is absent.
        mEditor.putBoolean("HAS_UPDATE", update);
        mEditor.apply();
    }

    public boolean getHasUpdate() {
        return this.mPreferences.getBoolean("HAS_UPDATE", false);
    }

    public void setSedentarism(SmaSedentarinessSettings sedentarinessSettings) {
        String sedentarismJSON = this.mGson.toJson(sedentarinessSettings);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_SEDENTARISM, sedentarismJSON);
        mEditor.apply();
    }

    public SmaSedentarinessSettings getSedentarism() {
        Type type = new TypeToken<SmaSedentarinessSettings>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_SEDENTARISM, ""), type);
    }

    public void setAlarms(List<SmaAlarm> alarms) {
        String alarmsJSON = this.mGson.toJson(alarms);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_ALARM, alarmsJSON);
        mEditor.apply();
    }

    public List<SmaAlarm> getAlarms() {
        // The TypeToken keeps the element type so the list holds SmaAlarm objects. The other
        // getters use the same pattern for their types.
        Type type = new TypeToken<List<SmaAlarm>>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_ALARM, ""), type);
    }

    public SmaHeartRateSettings getHeartRateSettings() {
        Type type = new TypeToken<SmaHeartRateSettings>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_HEART_RATE, ""), type);
    }

    public void setHeartRateSettings(SmaHeartRateSettings heartRateSettings) {
        String hearRateSettingsJSON = this.mGson.toJson(heartRateSettings);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_HEART_RATE, hearRateSettingsJSON);
        mEditor.apply();
    }

    public void setWaterAlarm(WaterSettings waterAlarm) {
        String waterJSON = this.mGson.toJson(waterAlarm);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_WATER, waterJSON);
        mEditor.apply();
    }

    public WaterSettings getWaterAlarm() {
        Type type = new TypeToken<WaterSettings>(){}.getType();
        return this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_WATER, ""), type);
    }

    public void setAppsShouldNotify(List<String> appsShouldNotify) {
        String appsShouldNotifyJSON = this.mGson.toJson(appsShouldNotify);
        SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.putString(Constant.PREFERENCE_APPS_NOTIFY, appsShouldNotifyJSON);
        mEditor.apply();
    }

    public List<String> getAppsShouldNotify() {
        // If Gson cannot parse the stored string, this empty ArrayList is kept and returned
        // instead of throwing. The other getters have no such guard and throw on malformed JSON.
        List<String> appsShouldNotify = new ArrayList<>();
        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            appsShouldNotify = this.mGson.fromJson(this.mPreferences.getString(Constant.PREFERENCE_APPS_NOTIFY, ""), type);
        } catch (Exception ex) {}
        return appsShouldNotify;
    }

    /**
     * Builds eight disabled alarms with ids 1 to 8, hour and minute 0 and tag "Alarme". Each alarm
     * gets its own Calendar in SmaBleUtils' default time zone.
     */
    public List<CustomSmaAlarm> newAlarmList(){
        List<CustomSmaAlarm> alarms = new ArrayList<>();
        for (int i=1;i<=8;i++){
            CustomSmaAlarm alarm = new CustomSmaAlarm();
            Calendar c = Calendar.getInstance(SmaBleUtils.getDefaultTimeZone());
            // Only hour and minute are reset, so seconds and milliseconds keep the current clock.
            // For example, built at 14:25:37.120, the time becomes today's 00:00:37.120.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            alarm.setHour(0);
            alarm.setMinute(0);
            // parseInt with radix 2 reads the eight digits as bits, and all zeros gives 0.
            alarm.getSmaAlarm().setRepeat(Integer.parseInt("00000000",2));
            alarm.getSmaAlarm().setTag("Alarme");
            alarm.getSmaAlarm().setEnabled(0);
            alarm.getSmaAlarm().setTime(c.getTimeInMillis());
            alarm.getSmaAlarm().setId(i);
            alarms.add(alarm);
        }
        return alarms;
    }

    /**
     * Saves the user whatever the band's state; the profile (2/16) is written to the band only
     * while it is logged in.
     */
    public void updateUserInfo(User user){
        SmaUserInfo si = new SmaUserInfo();
        si.gender = user.getSmaGender();
        si.age = user.getAge();
        // A non-null height goes through its string form, so 175 becomes "175" and then 175.0f. A
        // null height or weight becomes 0f.
        si.height = user.getHeight() != null ? Float.parseFloat(String.valueOf(user.getHeight())) : 0f;
        si.weight = user.getWeight() != null ? user.getWeight().floatValue() : 0f;

        setUser(user);
        if (SmaManager.getInstance().isLoggedIn())
            SmaManager.getInstance().write((byte) 2, (byte) 16, si);
    }

    /**
     * Holds a single listener: a later call replaces it, and passing null stops the forwarding.
     */
    public void setOnPreferencesChanged(OnPreferencesChanged onPreferencesChanged) {
        this.onPreferencesChanged = onPreferencesChanged;
    }
}
