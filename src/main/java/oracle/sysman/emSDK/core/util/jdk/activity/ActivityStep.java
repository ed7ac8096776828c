/*
 * Times one named step from construction until complete() stamps its end. A step's identity is its
 * name alone, which Activity uses both to reject duplicates and to find the step to end. Time
 * taken and the summary both need the step to have ended.
 */
package oracle.sysman.emSDK.core.util.jdk.activity;

import java.util.Date;

final class ActivityStep {
    private String stepName;
    private Date startDate;
    private Date endDate;

    public ActivityStep(String name)  {
        this.stepName = name;
        this.startDate = new Date();
    }

    public void complete() {
        this.endDate = new Date();
    }

    public Long getTimeTaken() throws ActivityException {
        // startDate is set in the constructor, so in practice only a missing end date reaches the
        // exception.
        if (this.startDate != null && this.endDate != null) {
            return this.endDate.getTime() - this.startDate.getTime();
        } else {
            throw new ActivityException("Activity has not completed.");
        }
    }

    public boolean isComplete() {
        return this.endDate != null;
    }

    public String getStepName() {
        return this.stepName;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof ActivityStep)) {
            return false;
        } else {
            // Equality ignores the dates, so a finished and an unfinished step with the same name
            // are equal.
            return ((ActivityStep)o).getStepName().equals(this.getStepName()) ? true : false;
        }
    }

    public String getStepSummary() throws ActivityException {
        // Needs the end date set; Activity.getSummary calls this only after complete() has ended
        // every step.
        return "Step " + this.getStepName() + " started at " + this.startDate.toString() + " and completed at " + this.endDate.toString() + " taking " + this.getTimeTaken() + " milliseconds.";
    }
}
