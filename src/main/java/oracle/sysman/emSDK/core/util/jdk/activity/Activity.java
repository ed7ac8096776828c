/*
 * Records one named activity, timed from construction, and a list of named steps, each with its
 * own start and end time. Steps are started and ended by name until complete() ends any open steps
 * and stamps the activity's end time; after that startStep and endStep throw. getTimeTaken and
 * getSummary read that end time, so they need complete() first. Step names must be unique, because
 * ActivityStep compares steps by name alone.
 */
package oracle.sysman.emSDK.core.util.jdk.activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Activity {
    private String name;
    private Date startDate;
    private Date endDate;
    /**
     * Steps keep insertion order, so the summary lists them in the order they were started.
     */
    private List<ActivityStep> steps = new ArrayList();

    public Activity(String n)  {
        this.name = n;
        this.startDate = new Date();
    }

    public void startStep(String name) throws ActivityException {
        if (isComplete()) {
            throw new ActivityException("Activity is complete.");
        }

        ActivityStep step = new ActivityStep(name);
        // contains relies on ActivityStep.equals, which compares only names, so any name already
        // used is rejected, even if that step has ended.
        if (this.steps.contains(step)) {
            throw new ActivityException("Step exists.");
        }

        this.steps.add(step);
    }

    public void endStep(String name) throws ActivityException {
        if (isComplete()) {
            throw new ActivityException("Activity is complete.");
        }

        // Since names are unique, at most one step matches; the loop returns as soon as it is
        // ended.
        for(ActivityStep step : this.steps) {
            if (step.getStepName().equals(name)) {
                step.complete();
                return;
            }
        }

        throw new ActivityException("Step not found.");
    }

    /**
     * Open steps get an end time here, which lets getSummary read every step's end time
     * afterwards.
     */
    public void complete() {
        for(ActivityStep step : this.steps) {
            if (!step.isComplete()) {
                step.complete();
            }
        }

        this.endDate = new Date();
    }

    public boolean isComplete() {
        return this.endDate != null;
    }

    public Long getTimeTaken() throws ActivityException {
        if (!isComplete()) {
            throw new ActivityException("Activity is not complete.");
        }

        // Result is in milliseconds; for example, a start at 1000 ms and an end at 3500 ms gives
        // 2500.
        return this.endDate.getTime() - this.startDate.getTime();
    }

    public String getName() {
        return this.name;
    }

    public String getSummary() throws ActivityException {
        StringBuilder summary = new StringBuilder(2048);
        // Read first so that an incomplete activity throws before any text is built.
        Long timeTaken = getTimeTaken();
        summary.append("Activity ").append(getName()).append(" ").append(" started at ").append(this.startDate.toString()).append(" ").append(" and completed at ").append(this.endDate.toString()).append(" ").append(" taking ").append(timeTaken).append(" milliseconds.\n");

        for(ActivityStep step : this.steps) {
            summary.append(step.getStepSummary()).append("\n");
        }

        return summary.toString();
    }
}
