/*
 * Stand-in for the system patching model's model.exalytics.ExalyticsSystem, an Exalytics system,
 * the root of its tree. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package model.exalytics;

import java.util.ArrayList;
import java.util.List;

import model.common.AbstractBaseTarget;

public class ExalyticsSystem extends AbstractBaseTarget {

    private List<ExalyticsMachine> exalyticsMachine = new ArrayList<ExalyticsMachine>();

    public ExalyticsSystem() {
        setType("exalytics_system");
    }

    public List<ExalyticsMachine> getExalyticsMachine() {
        return exalyticsMachine;
    }

    public void setExalyticsMachine(List<ExalyticsMachine> exalyticsMachine) {
        this.exalyticsMachine = exalyticsMachine;
    }
}
