/*
 * Stores one on/off flag for each day of the week, Sunday through Saturday, with a getter and a
 * setter per day. Every flag defaults to false. The Wednesday and Thursday accessors keep their
 * field spellings, so callers must use isEnabledWendnesday and isEnabledThrusday exactly as
 * written.
 */
package br.com.elrotor.models;

public class WaterSettings {

    private boolean enabledSunday;
    private boolean enabledMonday;
    private boolean enabledTuesday;
    private boolean enabledWendnesday;
    private boolean enabledThrusday;
    private boolean enabledFriday;
    private boolean enabledSaturday;

    /**
     * A new instance has every day disabled until that day's setter is called with true.
     */
    public WaterSettings() {

    }

    public boolean isEnabledSunday() {
        return enabledSunday;
    }

    public void setEnabledSunday(boolean enabledSunday) {
        this.enabledSunday = enabledSunday;
    }

    public boolean isEnabledMonday() {
        return enabledMonday;
    }

    public void setEnabledMonday(boolean enabledMonday) {
        this.enabledMonday = enabledMonday;
    }

    public boolean isEnabledTuesday() {
        return enabledTuesday;
    }

    public void setEnabledTuesday(boolean enabledTuesday) {
        this.enabledTuesday = enabledTuesday;
    }

    public boolean isEnabledWendnesday() {
        return enabledWendnesday;
    }

    public void setEnabledWendnesday(boolean enabledWendnesday) {
        this.enabledWendnesday = enabledWendnesday;
    }

    public boolean isEnabledThrusday() {
        return enabledThrusday;
    }

    public void setEnabledThrusday(boolean enabledThrusday) {
        this.enabledThrusday = enabledThrusday;
    }

    public boolean isEnabledFriday() {
        return enabledFriday;
    }

    public void setEnabledFriday(boolean enabledFriday) {
        this.enabledFriday = enabledFriday;
    }

    public boolean isEnabledSaturday() {
        return enabledSaturday;
    }

    public void setEnabledSaturday(boolean enabledSaturday) {
        this.enabledSaturday = enabledSaturday;
    }
}
