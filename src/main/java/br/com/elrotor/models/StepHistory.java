/*
 * Holds step, distance and calorie totals and a list of StepHistorySeries entries. It can be
 * passed both through an Android Parcel and through Java serialization. The totals are boxed, so
 * an unset total stays null. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package br.com.elrotor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Written to a Parcel and read back through CREATOR.
 */
public class StepHistory implements Parcelable, Serializable{

    /**
     * Fixed so that serialized data stays readable after compatible class changes. Change it only
     * when older serialized forms should be rejected.
     */
    private static final long serialVersionUID = 1L;

    private Integer total_steps;
    private Integer total_distance;
    private Integer total_calories;
    private List<StepHistorySeries> series;

    public StepHistory() {
    }

    /**
     * Reads back in writeToParcel's order. For example, totals 1200, 800 and 50 are written as
     * three values followed by the list, and land in total_steps, total_distance and
     * total_calories in that order.
     */
    protected StepHistory(Parcel in) {
        total_steps = (Integer) in.readValue(Integer.class.getClassLoader());
        total_distance = (Integer) in.readValue(Integer.class.getClassLoader());
        total_calories = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArrayList rebuilds the list using StepHistorySeries's class loader, so series
        // entries must be types that writeList can write. A null series list comes back as null.
        series = in.readArrayList(StepHistorySeries.class.getClassLoader());
    }

    public static final Creator<StepHistory> CREATOR = new Creator<StepHistory>() {
        @Override
        public StepHistory createFromParcel(Parcel in) {
            return new StepHistory(in);
        }

        @Override
        public StepHistory[] newArray(int size) {
            return new StepHistory[size];
        }
    };

    public Integer getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(Integer total_steps) {
        this.total_steps = total_steps;
    }

    public Integer getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(Integer total_distance) {
        this.total_distance = total_distance;
    }

    public Integer getTotal_calories() {
        return total_calories;
    }

    public void setTotal_calories(Integer total_calories) {
        this.total_calories = total_calories;
    }

    public List<StepHistorySeries> getSeries() {
        return series;
    }

    public void setSeries(List<StepHistorySeries> series) {
        this.series = series;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps a null total as null. Series items are written with writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(total_steps);
        dest.writeValue(total_distance);
        dest.writeValue(total_calories);
        dest.writeList(series);
    }
}
