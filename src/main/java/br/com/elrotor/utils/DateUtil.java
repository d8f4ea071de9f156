/*
 * Lazily created singleton of date helpers. Every call builds a new SimpleDateFormat and stores it
 * in one shared field.
 */
package br.com.elrotor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    private static DateUtil instance;
    private SimpleDateFormat simpleDateFormat;

    public static DateUtil getInstance() {
        if (null == instance)
            instance = new DateUtil();
        return instance;
    }

    public Date parseDate(String date, String format) {
        try {
            simpleDateFormat = new SimpleDateFormat(format);
            // Only parsing fixes the GMT-3 zone; the formatting methods use the device zone. Text
            // that cannot be parsed returns null instead of throwing.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-3"));
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String formatDate(Date date, String format) {
        simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public String getDate(Date date) {
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(date);
    }

    public String getHour(Date date) {
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    public String calculateAge(Date birthDate) {
        Date actual = new Date();
        double diffTime = actual.getTime() - birthDate.getTime();
        // Counts whole units of 31,560,000,000 ms, rounded down; a difference of 63,120,000,000 ms
        // gives "2 anos".
        return String.valueOf((int) (Math.floor(diffTime / 31560000000.0))) + " anos";
    }
}
