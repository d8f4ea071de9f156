/*
 * Carries an alarm's hour and minute together with a library SmaAlarm object, and moves all three
 * through a Parcel. The default constructor creates an empty SmaAlarm, so getSmaAlarm returns
 * non-null until setSmaAlarm replaces it.
 */
package br.com.elrotor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bestmafen.smablelib.entity.SmaAlarm;

public class CustomSmaAlarm implements Parcelable {

    private int hour;
    private int minute;
    private SmaAlarm smaAlarm;

    public CustomSmaAlarm() {
        smaAlarm = new SmaAlarm();
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public SmaAlarm getSmaAlarm() {
        return smaAlarm;
    }

    public void setSmaAlarm(SmaAlarm smaAlarm) {
        this.smaAlarm = smaAlarm;
    }

    /**
     * Reads hour, minute, then the SmaAlarm, the same order writeToParcel writes them. A new field
     * must be added at the same position on both sides.
     */
    protected CustomSmaAlarm(Parcel in) {
        hour = in.readInt();
        minute = in.readInt();
        smaAlarm = in.readParcelable(SmaAlarm.class.getClassLoader());
    }

    public static final Creator<CustomSmaAlarm> CREATOR = new Creator<CustomSmaAlarm>() {
        @Override
        public CustomSmaAlarm createFromParcel(Parcel in) {
            return new CustomSmaAlarm(in);
        }

        @Override
        public CustomSmaAlarm[] newArray(int size) {
            return new CustomSmaAlarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeParcelable(smaAlarm, flags);
    }
}
