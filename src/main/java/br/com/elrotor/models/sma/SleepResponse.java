/*
 * Holds one sleep record as plain fields with getters and setters and no logic. The boxed Integer
 * fields are null until set, while registered_timestamp is a primitive long that defaults to 0, so
 * an unset timestamp cannot be told apart from zero.
 */
package br.com.elrotor.models.sma;

public class SleepResponse {

    private Integer id;
    private String registered_at;
    private long registered_timestamp;
    private Integer registered_id;
    private Integer mode;
    private Integer soft;
    private Integer strong;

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

    public long getRegistered_timestamp() {
        return registered_timestamp;
    }

    public void setRegistered_timestamp(long registered_timestamp) {
        this.registered_timestamp = registered_timestamp;
    }

    public Integer getRegistered_id() {
        return registered_id;
    }

    public void setRegistered_id(Integer registered_id) {
        this.registered_id = registered_id;
    }

    /**
     * Returns a boxed Integer; assigning the result to an int unboxes it and throws
     * NullPointerException if the field was never set.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getSoft() {
        return soft;
    }

    public void setSoft(Integer soft) {
        this.soft = soft;
    }

    public Integer getStrong() {
        return strong;
    }

    public void setStrong(Integer strong) {
        this.strong = strong;
    }
}
