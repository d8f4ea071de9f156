/*
 * Holds one stored heart-rate reading as plain fields with getters and setters. The Integer fields
 * are null until set.
 */
package br.com.elrotor.models.sma.results;

import java.io.Serializable;

public class HeartRateResult implements Serializable {

    private Integer id;
    private String registered_at;
    private String registered_time;
    /**
     * synced and registered_type are primitive bytes that default to 0 and hold only -128 to 127,
     * so a value of 200 set through a cast reads back as -56.
     */
    private byte synced;
    private byte registered_type;
    private Integer registered_value;
    private Integer user_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegistered_at() {
        return registered_at;
    }

    public void setRegistered_at(String registered_at) {
        this.registered_at = registered_at;
    }

    public String getRegistered_time() {
        return registered_time;
    }

    public void setRegistered_time(String registered_time) {
        this.registered_time = registered_time;
    }

    public byte getSynced() {
        return synced;
    }

    public void setSynced(byte synced) {
        this.synced = synced;
    }

    public byte getRegistered_type() {
        return registered_type;
    }

    public void setRegistered_type(byte registered_type) {
        this.registered_type = registered_type;
    }

    /**
     * Returns a boxed Integer; unboxing it into an int throws NullPointerException if it was never
     * set.
     */
    public Integer getRegistered_value() {
        return registered_value;
    }

    public void setRegistered_value(Integer registered_value) {
        this.registered_value = registered_value;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
