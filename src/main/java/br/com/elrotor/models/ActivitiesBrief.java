package br.com.elrotor.models;

import java.util.Date;

/**
 * Today's summary from the server: steps, calories, the latest heart rate and the hours slept.
 * syncDate is not sent by the server; the app stamps it when it caches the brief.
 */
public class ActivitiesBrief {

    private int step;
    private int calories;
    private int heart_rate;
    private float sleep_report;
    private Date syncDate;

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public float getSleep_report() {
        return sleep_report;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }
}
