/*
 * Mutable result object for the job purge. It holds start, last-update and next-scheduled-start
 * times and current and previous statuses, all as plain strings, plus a whole-second duration.
 * MonitoringProcessor.getJobPurge returns it, and it is serialized in the field order fixed below.
 */
package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Jackson writes these properties in the listed order, ending with links; any property not named
 * here would follow them.
 */
@JsonPropertyOrder({
    "timeStarted",
    "timeUpdated",
    "timeNextScheduledStart",
    "status",
    "previousStatus",
    "durationInSeconds",
    "links"
})
public class JobPurge extends AbstractResourceResult{

	private String timeStarted;
	private String timeUpdated;
	private String timeNextScheduledStart;
	private String status;
	private String previousStatus;
	// This is a primitive, so it reads 0 until set rather than null.
	private int durationInSeconds;
	
	// Leaves every field at its default: null strings and a zero duration.
	public JobPurge() {

	}
	
	public String getTimeStarted() {
		return timeStarted;
	}
	public void setTimeStarted(String timeStarted) {
		this.timeStarted = timeStarted;
	}
	public String getTimeUpdated() {
		return timeUpdated;
	}
	public void setTimeUpdated(String timeUpdated) {
		this.timeUpdated = timeUpdated;
	}
	public String getTimeNextScheduledStart() {
		return timeNextScheduledStart;
	}
	public void setTimeNextScheduledStart(String timeNextScheduledStart) {
		this.timeNextScheduledStart = timeNextScheduledStart;
	}
	public int getDurationInSeconds() {
		return durationInSeconds;
	}
	public void setDurationInSeconds(int durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setPreviousStatus(String previousStatus) {
		this.previousStatus = previousStatus;
	}

	public String getPreviousStatus() {
		return previousStatus;
	}
}
