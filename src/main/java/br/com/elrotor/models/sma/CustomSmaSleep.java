/*
 * Copies a watch sleep entity and renders its date, time, mode, strong and soft values as a
 * brace-delimited key/value text. reformatDate uses the shared DateUtil instance and leaves the
 * object's own fields untouched.
 */
package br.com.elrotor.models.sma;

import br.com.elrotor.utils.DateUtil;

import com.bestmafen.smablelib.entity.SmaSleep;

import java.io.Serializable;
import java.util.Date;

public class CustomSmaSleep extends SmaSleep implements Serializable {

    /**
     * Copies the entity field by field; date is copied as is, not passed through reformatDate.
     */
    public CustomSmaSleep(SmaSleep entity) {
        this.id = entity.id;
        this.mode = entity.mode;
        this.time = entity.time;
        this.date = entity.date;
        this.strong = entity.strong;
        this.soft = entity.soft;
    }

    /**
     * Parses with the space-separated pattern, then formats the resulting Date with a 'T', millis
     * and a zone offset; the input is expected to match the first pattern exactly.
     */
    public String reformatDate(String date) {
        Date mDate = DateUtil.getInstance().parseDate(date, "yyyy-MM-dd HH:mm:ss");
        return DateUtil.getInstance().formatDate(mDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    @Override
    public String toString() {
        // The id field is left out of this text, so two records that differ only by id print the
        // same.
        return "{" +
                "\"date\":" + date +
                ",\"time\":" + time +
                ",\"mode\":" + mode +
                ",\"strong\":" + strong +
                ",\"soft\":" + soft +
                '}';
    }
}
