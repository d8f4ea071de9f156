/*
 * Holds a user's location, notification choice, goal and feature flags, plus heart-rate,
 * sedentariness and water settings objects. A new instance has goals 1000, first access and feed
 * both true, and every other field null. Both notification checks are derived from the single
 * notification string, so one stored value drives call and message alerts together.
 */
package br.com.elrotor.models;

import com.bestmafen.smablelib.entity.SmaHeartRateSettings;
import com.bestmafen.smablelib.entity.SmaSedentarinessSettings;

public class UserSettings {

    private Double latitude;
    private Double longitude;
    private String notification;
    /**
     * Boxed, so setGoals(null) is accepted and getGoals then returns null.
     */
    private Integer goals = 1000;
    /**
     * A new instance reports true until setFirstAccess(false) is called.
     */
    private boolean isFirstAccess = true;
    private boolean isEnabledFeed = true;

    public UserSettings() {

    }

    /**
     * Matches fixed Portuguese option labels exactly. A null notification, or a label that differs
     * even in case or accent, disables the notification.
     */
    public boolean isEnabledNotificationCall() {
        return "Somente Ligações".equals(notification) || "Ambas".equals(notification);
    }

    public boolean isEnabledNotificationMessage() {
        // With notification "Ambas" both checks return true. With "Somente Mensagens" only this
        // check returns true and the call check returns false.
        return "Somente Mensagens".equals(notification) || "Ambas".equals(notification);
    }

    public boolean isEnabledFeed() {
        return isEnabledFeed;
    }

    public void setEnabledFeed(boolean enabledFeed) {
        isEnabledFeed = enabledFeed;
    }

    public boolean isFirstAccess() {
        return isFirstAccess;
    }

    public void setFirstAccess(boolean firstAccess) {
        isFirstAccess = firstAccess;
    }

    /**
     * These three start as null and stay null until their setters run.
     */
    private SmaHeartRateSettings heartRateSettings;
    private SmaSedentarinessSettings sedentarismSetings;
    private WaterSettings waterSettings;

    public void setSedentarismSetings(SmaSedentarinessSettings sedentarismSetings) {
        this.sedentarismSetings = sedentarismSetings;
    }

    public SmaSedentarinessSettings getSedentarismSetings() {
        return sedentarismSetings;
    }

    public WaterSettings getWaterSettings() {
        return waterSettings;
    }

    public void setWaterSettings(WaterSettings waterSettings) {
        this.waterSettings = waterSettings;
    }

    public SmaHeartRateSettings getHeartRateSettings() {
        return heartRateSettings;
    }

    public void setHeartRateSettings(SmaHeartRateSettings heartRateSettings) {
        this.heartRateSettings = heartRateSettings;
    }

    public Integer getGoals() {
        return goals;
    }

    public void setGoals(Integer goals) {
        this.goals = goals;
    }

    /**
     * Boxed: null until setLatitude is called, and likewise for longitude.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }
}
