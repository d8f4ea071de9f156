/*
 * Serializable watch-model record that sorts by its position field. compareTo unboxes position, so
 * sorting a list in which any entry has a null position throws NullPointerException.
 */
package br.com.elrotor.models;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class WatchModel implements Serializable, Comparable<WatchModel> {
    public int id;
    public Integer parent_id;
    public String name;
    public String image_model;
    public String model;
    public Integer position;

    @Override
    public int compareTo(@NonNull WatchModel o) {
        return position.compareTo(o.position);
    }
}
