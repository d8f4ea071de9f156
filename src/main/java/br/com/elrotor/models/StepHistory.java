package br.com.elrotor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Written to a Parcel, but there is no Parcel constructor and no CREATOR, so it cannot be read
 * back from one.
 */
public class StepHistory implements Parcelable, Serializable{

    private static final long serialVersionUID = 1L;

    private Integer total_steps;
    private Integer total_distance;
    private Integer total_calories;
    private List<StepHistorySeries> series;

    public StepHistory() {
    }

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
     * writeInt unboxes each total, so any null total throws NullPointerException. Series items are
     * written with writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_steps);
        dest.writeInt(total_distance);
        dest.writeInt(total_calories);
        dest.writeList(series);
    }
}
