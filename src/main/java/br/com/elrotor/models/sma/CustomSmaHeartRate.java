/*
 * Wraps a watch heart-rate entity so it can be copied and printed as a brace-delimited key/value
 * text. The copy constructor takes all five inherited fields from an existing SmaHeartRate, and
 * reformatDate is a separate helper that the caller must apply itself.
 */
package br.com.elrotor.models.sma;

import br.com.elrotor.utils.DateUtil;

import com.bestmafen.smablelib.entity.SmaHeartRate;

import java.util.Date;

public class CustomSmaHeartRate extends SmaHeartRate {

    public CustomSmaHeartRate() {
    }

    /**
     * Copies field by field and takes date unchanged, so a caller that wants the 'T' pattern must
     * pass it through reformatDate.
     */
    public CustomSmaHeartRate(SmaHeartRate entity) {
        this.date = entity.date;
        this.id = entity.id;
        this.time = entity.time;
        this.type = entity.type;
        this.value = entity.value;
    }

    /**
     * Assigns nothing: it reformats a "yyyy-MM-dd HH:mm:ss" string into an ISO-style one with
     * millis and zone offset and returns it.
     */
    public String reformatDate(String date) {
        Date mDate = DateUtil.getInstance().parseDate(date, "yyyy-MM-dd HH:mm:ss");
        return DateUtil.getInstance().formatDate(mDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    @Override
    public String toString() {
        // Values are joined by plain string concatenation, so a field that was never set prints as
        // the word null.
        return "{" +
                "\"date\":" + date +
                ",\"id\":" + id +
                ",\"time\":" + time +
                ",\"type\":" + type +
                ",\"value\":" + value +
                '}';
    }
}
