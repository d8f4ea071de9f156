/* Stand-in for the watch's BLE SDK: one alarm of the watch. */
package com.bestmafen.smablelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SmaAlarm implements Parcelable {

    private int id;
    private String tag;
    /** 1 on, 0 off. */
    private int enabled;
    /** Epoch milliseconds; the watch uses its hour and minute in SmaBleUtils.getDefaultTimeZone. */
    private long time;
    /** Weekday mask: bit 0 Monday up to bit 6 Sunday. */
    private int repeat;

    public SmaAlarm() {
    }

    protected SmaAlarm(Parcel in) {
        id = in.readInt();
        tag = in.readString();
        enabled = in.readInt();
        time = in.readLong();
        repeat = in.readInt();
    }

    public static final Creator<SmaAlarm> CREATOR = new Creator<SmaAlarm>() {
        @Override
        public SmaAlarm createFromParcel(Parcel in) {
            return new SmaAlarm(in);
        }

        @Override
        public SmaAlarm[] newArray(int size) {
            return new SmaAlarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tag);
        dest.writeInt(enabled);
        dest.writeLong(time);
        dest.writeInt(repeat);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
