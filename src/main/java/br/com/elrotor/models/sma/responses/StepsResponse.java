/*
 * Holds step, distance and calorie series in a daily and a monthly grouping and turns each series
 * into chart labels. Daily and Monthly each keep three lists and build labels by walking one list
 * in order, collecting each entry's day (Daily) or month (Monthly). Distance and Calories are
 * shared by both groupings and carry both a day and a month field, while each grouping has its own
 * Steps type. All nested classes are inner rather than static, so creating one needs an enclosing
 * instance.
 */
package br.com.elrotor.models.sma.responses;

import java.util.ArrayList;
import java.util.List;

public class StepsResponse {

    private Daily daily;
    private Monthly monthly;
    public String last_synced;

    /*
        ##### Daily #####
     */
    public class Daily{

        public List<Steps> steps;
        public List<Distance> distance;
        public List<Calories> calories;

        /**
         * Returns one label per entry in the same order, so the label at index i matches
         * steps.get(i). The list must be set, because iterating a null list throws
         * NullPointerException; an empty list gives an empty result.
         */
        public List<String> getStepsChartlabel() {
            List<String> list = new ArrayList<>();
            for (Steps item: steps) {
                list.add(item.day);
            }
            return list;
        }

        public List<String> getDistanciesChartlabel() {
            List<String> list = new ArrayList<>();
            // Reads only day, so Distance entries that were filled with just a month give null
            // labels.
            for (Distance item: distance) {
                list.add(item.day);
            }
            return list;
        }

        public List<String> getCaloriesChartlabel() {
            List<String> list = new ArrayList<>();
            for (Calories item: calories) {
                list.add(item.day);
            }
            return list;
        }

        /**
         * Daily's own Steps type; it has a day field and no month field.
         */
        public class Steps{
            public int id;
            public String registered_at;
            public int steps;
            public int user_id;
            public String created_at;
            public String day;

            public Steps() {}

            public Steps(int id, String registered_at, int steps, int user_id, String created_at, String day) {
                this.id = id;
                this.registered_at = registered_at;
                this.steps = steps;
                this.user_id = user_id;
                this.created_at = created_at;
                this.day = day;
            }
        }

    }

    /*
        ##### Monthly #####
     */
    public class Monthly{

        public List<Steps> steps;
        public List<Distance> distance;
        public List<Calories> calories;

        /**
         * Inside Monthly, Steps resolves to Monthly.Steps, whose label field is month. Example:
         * entries with months A, B and C give the labels [A, B, C].
         */
        public List<String> getStepsChartlabel() {
            List<String> list = new ArrayList<>();
            for (Steps item: steps) {
                list.add(item.month);
            }
            return list;
        }

        public List<String> getDistanciesChartlabel() {
            List<String> list = new ArrayList<>();
            for (Distance item: distance) {
                list.add(item.month);
            }
            return list;
        }

        public List<String> getCaloriesChartlabel() {
            List<String> list = new ArrayList<>();
            for (Calories item: calories) {
                list.add(item.month);
            }
            return list;
        }

        public class Steps{
            public int id;
            public int steps;
            public int user_id;
            public String ym;
            public String month;

            public Steps() {}

            public Steps(int id, int steps, int user_id, String ym, String month) {
                this.id = id;
                this.steps = steps;
                this.user_id = user_id;
                this.ym = ym;
                this.month = month;
            }
        }

    }

    /**
     * Shared by both groupings: only day is read by Daily's labels and only month by Monthly's.
     */
    public class Distance{
        public int idx;
        public String day;
        public String month;
        public float distance;

        public Distance() {}

        public Distance(int idx, String day, String month, float distance) {
            this.idx = idx;
            this.day = day;
            this.month = month;
            this.distance = distance;
        }
    }

    /**
     * Like Distance, it is read by day in Daily and by month in Monthly, so a list has to fill the
     * field its grouping reads.
     */
    public class Calories{
        public int idx;
        public String day;
        public String month;
        public int calories;

        public Calories() {}

        public Calories(int idx, String day, String month, int calories) {
            this.idx = idx;
            this.day = day;
            this.month = month;
            this.calories = calories;
        }
    }

    /*
        ##### Getters / Setters #####
     */
    public Daily getDaily() {
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
    }

    public Monthly getMonthly() {
        return monthly;
    }

    public void setMonthly(Monthly monthly) {
        this.monthly = monthly;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public void setLast_synced(String last_synced) {
        this.last_synced = last_synced;
    }

}
