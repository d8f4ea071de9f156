/*
 * Collects heart-rate records into one list stored in the field heart_rates, creating the list
 * lazily on the first add.
 */
package br.com.elrotor.models.sma.params;

import br.com.elrotor.models.sma.CustomSmaHeartRate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomSmaHeartRateParams implements Serializable {

    private List<CustomSmaHeartRate> heart_rates;

    /**
     * Returns the live list itself, or null if nothing was added or set yet.
     */
    public List<CustomSmaHeartRate> getCustomSmaHeartRateList() {
        return heart_rates;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here, and
     * passing null returns to the lazy state.
     */
    public void setCustomSmaHeartRateList(List<CustomSmaHeartRate> customSmaHeartRates) {
        heart_rates = customSmaHeartRates;
    }

    /**
     * Duplicates and null elements are accepted, and records keep the order in which they were
     * added.
     */
    public void addCustomSmaHeartRateList(CustomSmaHeartRate customSmaHeartRate) {
        if(heart_rates == null)
            heart_rates = new ArrayList<>();

        heart_rates.add(customSmaHeartRate);
    }
}
