/*
 * Holds four boxed Integer summary values (step, calorie, sleep and rate) with plain getters and
 * setters. Each starts as null, so a caller that unboxes a getter's result must handle the unset
 * case.
 */
package br.com.elrotor.models;

public class HomeBriefData {

    private Integer step;
    private Integer calorie;
    private Integer sleep;
    private Integer rate;

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getStep() {
        return step;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public void setSleep(Integer sleep) {
        this.sleep = sleep;
    }

    public Integer getSleep() {
        return sleep;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getRate() {
        return rate;
    }

}
