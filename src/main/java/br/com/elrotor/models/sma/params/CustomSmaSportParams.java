/*
 * Collects sport records into a lazily created list named steps, and has no setter, so the list
 * can only grow through addCustomSmaSports.
 */
package br.com.elrotor.models.sma.params;

import br.com.elrotor.models.sma.CustomSmaSport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomSmaSportParams implements Serializable {

    private List<CustomSmaSport> steps;

    /**
     * Returns null before the first add, and otherwise the live list, which callers can change
     * directly.
     */
    public List<CustomSmaSport> getCustomSmaSports() {
        return steps;
    }

    public void addCustomSmaSports(CustomSmaSport customSmaSport) {
        if(steps == null)
            steps = new ArrayList<>();

        steps.add(customSmaSport);
    }
}
