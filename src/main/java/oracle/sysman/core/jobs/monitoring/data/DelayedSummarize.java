/*
 * Summarize request with an extra delayedGreaterThan threshold, bound to that JSON name. It is the
 * input to MonitoringProcessor.summarizeJobQueues, and the threshold may be null.
 */
package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.core.jobs.activity.data.Summarize;

public class DelayedSummarize extends Summarize {

    @JsonProperty("delayedGreaterThan")
    private Integer delayedGreaterThan;

    public void setDelayedGreaterThan(Integer delayedGreaterThan) {
        this.delayedGreaterThan = delayedGreaterThan;
    }

    public Integer getDelayedGreaterThan() {
        return delayedGreaterThan;
    }

}
