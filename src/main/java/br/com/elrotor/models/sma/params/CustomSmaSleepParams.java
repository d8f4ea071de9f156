/*
 * Collects sleep records into a lazily created list; the class also extends SmaSleep, so it
 * carries SmaSleep's own fields alongside the list.
 */
package br.com.elrotor.models.sma.params;

import br.com.elrotor.models.sma.CustomSmaSleep;

import com.bestmafen.smablelib.entity.SmaSleep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomSmaSleepParams extends SmaSleep implements Serializable {

    private List<CustomSmaSleep> sleeps;

    /**
     * Returns null until the first addCustomSmaSleeps call, and the live list after that.
     */
    public List<CustomSmaSleep> getCustomSmaSleeps() {
        return sleeps;
    }

    public void addCustomSmaSleeps(CustomSmaSleep customSmaSleep) {
        if(sleeps == null)
            sleeps = new ArrayList<>();

        sleeps.add(customSmaSleep);
    }
}
