/*
 * Plain holder for an int interval and start and stop monitoring times, with no logic.
 */
package br.com.elrotor.models;

import java.util.Date;

public class HeartRateSettings {

    public int interval;
    public Date startMonitor;
    public Date stopMonitor;
}
