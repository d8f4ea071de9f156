/*
 * Stands in for the app's REST backend: the steps, sleeps and heart rates one user synced from the
 * watch, kept in memory, and the home brief and the reports summed from them.
 *
 * Distance and calories come from the steps and the user's height and weight:
 *   stride (m)      = 0.414 x height (cm) / 100, or 0.70 m while the height is unknown (0)
 *   distance (km)   = steps x stride / 1000
 *   calories (kcal) = distance (km) x weight (kg) x 0.75, with 70 kg while the weight is unknown (0)
 * Sleep: each analysed record (mode 1 deep, 2 light, 3 awake) holds its state until the next record;
 * a deep or light stretch counts for the day it ends on, unless that next record is over 12 h later.
 * A record is keyed by its local date and time ("yyyy-MM-dd HH:mm:ss" or with a T, any zone or
 * milliseconds after it ignored), so a record synced twice is stored once.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

class Records {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** last_synced is written in Brasília time, the zone the app reads it in. */
    private static final ZoneOffset BRASILIA = ZoneOffset.ofHours(-3);
    private static final String[] MONTHS = {"Jan", "Fev", "Mar", "Abr", "Mai", "Jun", "Jul", "Ago", "Set", "Out", "Nov", "Dez"};
    private static final int DEEP = 1;
    private static final int LIGHT = 2;

    /** One stored record: the server's id, its moment and the record as the app sent it. */
    private static class Record {
        int id;
        LocalDateTime at;
        JsonObject sent;
    }

    /** The account's user data, read for its id, height and weight. */
    private final JsonObject user;
    private final TreeMap<LocalDateTime, Record> steps = new TreeMap<>();
    private final TreeMap<LocalDateTime, Record> sleeps = new TreeMap<>();
    private final TreeMap<LocalDateTime, Record> rates = new TreeMap<>();
    /** Time of the last upload of each kind. */
    private final Map<String, LocalDateTime> synced = new HashMap<>();
    private int lastId;

    Records(JsonObject user) {
        this.user = user;
    }

    /** Stores SmaSport records ({date, step, ...}) and answers them as stored. */
    JsonArray addSteps(JsonArray list) {
        JsonArray stored = new JsonArray();
        for (Record record : store(steps, list, "steps")) {
            JsonObject step = new JsonObject();
            step.addProperty("id", record.id);
            step.addProperty("registered_at", STAMP.format(record.at));
            step.addProperty("steps", number(record.sent, "step"));
            step.add("user_id", user.get("id"));
            stored.add(step);
        }
        return stored;
    }

    /** Stores analysed SmaSleep records ({date, time, mode, soft, strong, id}) as SleepResponse. */
    JsonArray addSleeps(JsonArray list) {
        JsonArray stored = new JsonArray();
        for (Record record : store(sleeps, list, "sleeps")) {
            JsonObject sleep = new JsonObject();
            sleep.addProperty("id", record.id);
            sleep.addProperty("registered_at", STAMP.format(record.at));
            sleep.addProperty("registered_timestamp", record.sent.has("time") ? record.sent.get("time").getAsLong() : 0);
            sleep.addProperty("registered_id", number(record.sent, "id"));
            sleep.addProperty("mode", number(record.sent, "mode"));
            sleep.addProperty("soft", number(record.sent, "soft"));
            sleep.addProperty("strong", number(record.sent, "strong"));
            stored.add(sleep);
        }
        return stored;
    }

    /** Stores SmaHeartRate records ({date, type, value, ...}) as HeartRateResult. */
    JsonArray addHeartRates(JsonArray list) {
        JsonArray stored = new JsonArray();
        for (Record record : store(rates, list, "heart_rates")) {
            JsonObject rate = new JsonObject();
            rate.addProperty("id", record.id);
            rate.addProperty("registered_at", STAMP.format(record.at));
            rate.addProperty("registered_time", String.format("%02d:%02d:%02d", record.at.getHour(), record.at.getMinute(), record.at.getSecond()));
            rate.addProperty("synced", 1);
            rate.addProperty("registered_type", number(record.sent, "type"));
            rate.addProperty("registered_value", number(record.sent, "value"));
            rate.add("user_id", user.get("id"));
            stored.add(rate);
        }
        return stored;
    }

    private List<Record> store(TreeMap<LocalDateTime, Record> records, JsonArray list, String kind) {
        List<Record> stored = new ArrayList<>();
        for (JsonElement element : list) {
            Record record = new Record();
            record.sent = element.getAsJsonObject();
            record.at = LocalDateTime.parse(record.sent.get("date").getAsString().substring(0, 19).replace(' ', 'T'));
            Record old = records.get(record.at);
            record.id = old != null ? old.id : ++lastId;
            records.put(record.at, record);
            stored.add(record);
        }
        synced.put(kind, LocalDateTime.now(BRASILIA));
        return stored;
    }

    /** Today's steps, calories, latest heart rate and hours slept (ActivitiesBrief). */
    JsonObject brief() {
        LocalDate today = LocalDate.now();
        int todaySteps = stepSum(today::equals);
        int heartRate = 0;
        for (Record record : rates.descendingMap().values()) {
            if (record.at.toLocalDate().equals(today)) {
                heartRate = number(record.sent, "value");
                break;
            }
        }
        double[] slept = sleepHours(today::equals);
        JsonObject brief = new JsonObject();
        brief.addProperty("step", todaySteps);
        brief.addProperty("calories", calories(todaySteps));
        brief.addProperty("heart_rate", heartRate);
        brief.addProperty("sleep_report", round(slept[0] + slept[1]));
        return brief;
    }

    /** Steps, distance and calories of the last 7 days and the last 12 months (StepsResponse). */
    JsonObject steps() {
        JsonObject daily = series();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.minusDays(6 - i);
            int sum = stepSum(day::equals);
            String label = String.format("%02d/%02d", day.getDayOfMonth(), day.getMonthValue());
            JsonObject step = new JsonObject();
            step.addProperty("id", i + 1);
            step.addProperty("registered_at", day.toString());
            step.addProperty("steps", sum);
            step.add("user_id", user.get("id"));
            step.addProperty("created_at", day.toString());
            step.addProperty("day", label);
            daily.getAsJsonArray("steps").add(step);
            addPoints(daily, i, "day", label, sum);
        }
        JsonObject monthly = series();
        YearMonth now = YearMonth.now();
        for (int i = 0; i < 12; i++) {
            YearMonth month = now.minusMonths(11 - i);
            int sum = stepSum(day -> YearMonth.from(day).equals(month));
            String label = String.format("%s/%02d", MONTHS[month.getMonthValue() - 1], month.getYear() % 100);
            JsonObject step = new JsonObject();
            step.addProperty("id", i + 1);
            step.addProperty("steps", sum);
            step.add("user_id", user.get("id"));
            step.addProperty("ym", month.toString());
            step.addProperty("month", label);
            monthly.getAsJsonArray("steps").add(step);
            addPoints(monthly, i, "month", label, sum);
        }
        JsonObject report = new JsonObject();
        report.add("daily", daily);
        report.add("monthly", monthly);
        report.addProperty("last_synced", lastSynced("steps"));
        return report;
    }

    private static JsonObject series() {
        JsonObject series = new JsonObject();
        series.add("steps", new JsonArray());
        series.add("distance", new JsonArray());
        series.add("calories", new JsonArray());
        return series;
    }

    private void addPoints(JsonObject series, int index, String labelKey, String label, int steps) {
        JsonObject distance = new JsonObject();
        distance.addProperty("idx", index);
        distance.addProperty(labelKey, label);
        distance.addProperty("distance", round(kilometres(steps)));
        series.getAsJsonArray("distance").add(distance);
        JsonObject calories = new JsonObject();
        calories.addProperty("idx", index);
        calories.addProperty(labelKey, label);
        calories.addProperty("calories", calories(steps));
        series.getAsJsonArray("calories").add(calories);
    }

    /** Deep and light hours of today and of this month (SleepHistory). */
    JsonObject sleeps() {
        LocalDate today = LocalDate.now();
        JsonObject history = new JsonObject();
        history.add("daily", deepAndLight(sleepHours(today::equals)));
        history.add("monthly", deepAndLight(sleepHours(day -> YearMonth.from(day).equals(YearMonth.from(today)))));
        history.addProperty("last_synced", lastSynced("sleeps"));
        return history;
    }

    private static JsonObject deepAndLight(double[] hours) {
        JsonObject sleep = new JsonObject();
        sleep.addProperty("deep", round(hours[0]));
        sleep.addProperty("light", round(hours[1]));
        return sleep;
    }

    /** Every heart rate, newest first, and their average (HeartRateResponse). */
    JsonObject heartRates() {
        JsonArray list = new JsonArray();
        double sum = 0;
        for (Record record : rates.descendingMap().values()) {
            JsonObject rate = new JsonObject();
            rate.addProperty("time", String.format("%02d:%02d", record.at.getHour(), record.at.getMinute()));
            rate.addProperty("value", number(record.sent, "value"));
            rate.addProperty("day", String.format("%02d/%02d/%d", record.at.getDayOfMonth(), record.at.getMonthValue(), record.at.getYear()));
            list.add(rate);
            sum += number(record.sent, "value");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("last_synced", lastSynced("heart_rates"));
        answer.addProperty("average", rates.isEmpty() ? 0 : round(sum / rates.size()));
        answer.add("heart_rates", list);
        return answer;
    }

    private int stepSum(Predicate<LocalDate> days) {
        int sum = 0;
        for (Record record : steps.values()) {
            if (days.test(record.at.toLocalDate())) {
                sum += number(record.sent, "step");
            }
        }
        return sum;
    }

    /** Deep ([0]) and light ([1]) hours of the stretches that end on the given days. */
    private double[] sleepHours(Predicate<LocalDate> days) {
        double[] hours = new double[2];
        Record previous = null;
        for (Record record : sleeps.values()) {
            if (previous != null) {
                int mode = number(previous.sent, "mode");
                long minutes = Duration.between(previous.at, record.at).toMinutes();
                if ((mode == DEEP || mode == LIGHT) && minutes <= 12 * 60 && days.test(record.at.toLocalDate())) {
                    hours[mode - 1] += minutes / 60.0;
                }
            }
            previous = record;
        }
        return hours;
    }

    private double kilometres(int steps) {
        int height = number(user, "height");
        return steps * (height > 0 ? 0.414 * height / 100 : 0.70) / 1000;
    }

    private int calories(int steps) {
        double weight = user.get("weight").getAsDouble();
        return (int) Math.round(kilometres(steps) * (weight > 0 ? weight : 70) * 0.75);
    }

    private String lastSynced(String kind) {
        return synced.containsKey(kind) ? STAMP.format(synced.get(kind)) : "";
    }

    private static int number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
