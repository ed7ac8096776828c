/*
 * Describes one job: owner, name, start, end and scheduled times, and a status name with its
 * display form. The three Date getters are serialized by DateToISO8601StringSerializer. This
 * renders them in JSON as ISO 8601 strings instead of Jackson's default numeric timestamps. The
 * String fields pass through unchanged.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * Spa Job result. Represents the result of a SPA job.
 * 
 */
public class SPAJob {

	// Job owner
	String owner;

	// Job name
	String name;

	// Job start time
	Date timeStarted;

	// Job end time
	Date timeEnded;

	// Job scheduled time
	Date timeScheduled;

	// Job status name
	String jobStatusName;

	// Job status display name
	String jobStatusDisplayName;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTimeStarted(Date timeStarted) {
		this.timeStarted = timeStarted;
	}

	/**
	 * The annotation sits on the getter, so it affects only how the value is written;
	 * setTimeStarted still takes a plain Date.
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeStarted() {
		return timeStarted;
	}

	public void setTimeEnded(Date timeEnded) {
		this.timeEnded = timeEnded;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeEnded() {
		return timeEnded;
	}

	public void setTimeScheduled(Date timeScheduled) {
		this.timeScheduled = timeScheduled;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeScheduled() {
		return timeScheduled;
	}

	/**
	 * The status name and its display name are set separately, and nothing in this class keeps
	 * them consistent.
	 */
	public void setJobStatusName(String jobStatusName) {
		this.jobStatusName = jobStatusName;
	}

	public String getJobStatusName() {
		return jobStatusName;
	}

	public void setJobStatusDisplayName(String jobStatusDisplayName) {
		this.jobStatusDisplayName = jobStatusDisplayName;
	}

	public String getJobStatusDisplayName() {
		return jobStatusDisplayName;
	}
}
