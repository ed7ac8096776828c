/*
 * Plain holder for one scheduler job run: status name and display name, start and end times, and a
 * duration given as a string. Both Timestamps are written through DateToISO8601StringSerializer,
 * so JSON shows them as ISO 8601 text.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.sql.Timestamp;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * One run of the job of a workload analysis task.
 */
public class ExecutionSummary {

	// Scheduler job log id
	int logId;

	/**
	 * The raw status; jobStatusDisplayName carries its text for display.
	 */
	String jobStatusName;

	String jobStatusDisplayName;

	Timestamp jobTimeStarted;

	Timestamp jobTimeEnded;

	/**
	 * Set as given; this class never computes it from the two times.
	 */
	String jobDuration;

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public int getLogId() {
		return logId;
	}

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

	public void setJobTimeStarted(Timestamp jobTimeStarted) {
		this.jobTimeStarted = jobTimeStarted;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Timestamp getJobTimeStarted() {
		return jobTimeStarted;
	}

	public void setJobTimeEnded(Timestamp jobTimeEnded) {
		this.jobTimeEnded = jobTimeEnded;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Timestamp getJobTimeEnded() {
		return jobTimeEnded;
	}

	public void setJobDuration(String jobDuration) {
		this.jobDuration = jobDuration;
	}

	public String getJobDuration() {
		return jobDuration;
	}
}
