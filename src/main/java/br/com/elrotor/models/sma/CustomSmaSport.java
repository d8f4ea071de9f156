/*
 * Copies a watch sport entity, normalising its date as it is copied, and prints date, time, mode
 * and step as a brace-delimited key/value text.
 */
package br.com.elrotor.models.sma;

import br.com.elrotor.utils.DateUtil;

import com.bestmafen.smablelib.entity.SmaSport;

import java.io.Serializable;
import java.util.Date;

public class CustomSmaSport extends SmaSport implements Serializable {

    public CustomSmaSport() {
    }

    public CustomSmaSport(SmaSport entity) {
        this.id = entity.id;
        this.mode = entity.mode;
        this.time = entity.time;
        // This is the only one of the three copy constructors that reformats the date, so the
        // stored value follows "yyyy-MM-dd'T'HH:mm:ss.SSSZ" and entity.date is expected in
        // "yyyy-MM-dd HH:mm:ss".
        this.date = reformatDate(entity.date);
        this.step = entity.step;
    }

    public String reformatDate(String date) {
        Date mDate = DateUtil.getInstance().parseDate(date, "yyyy-MM-dd HH:mm:ss");
        return DateUtil.getInstance().formatDate(mDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    @Override
    public String toString() {
        return "{" +
                "\"date\":" + date +
                ",\"time\":" + time +
                ",\"mode\":" + mode +
                ",\"step\":" + step +
                '}';
    }
}
