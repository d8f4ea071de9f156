/*
 * Pairs a list of heart-rate results with an int named media, exposed only through getters and
 * setters.
 */
package br.com.elrotor.models.sma.results;

import java.util.List;

public class HeartRateListResult {

    private List<HeartRateResult> heart_rates;
    private int media;

    public List<HeartRateResult> getHeart_rates() {
        return heart_rates;
    }

    public void setHeart_rates(List<HeartRateResult> heart_rates) {
        this.heart_rates = heart_rates;
    }

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }
}
