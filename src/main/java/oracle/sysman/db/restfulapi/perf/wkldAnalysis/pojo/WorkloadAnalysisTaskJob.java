package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.sql.Timestamp;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;

/**
 * The scheduler job of a workload analysis task, with the details that a task listing adds to a SPA job.
 */
public class WorkloadAnalysisTaskJob extends SPAJob {

	String jobDuration;

	Boolean isEnabled;

	int previousExecutionCount;

	// Start of the last run, or the next run for a job that never ran; it feeds the next page token
	Timestamp timeStartedForNextPageToken;

	public void setJobDuration(String jobDuration) {
		this.jobDuration = jobDuration;
	}

	public String getJobDuration() {
		return jobDuration;
	}

	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public void setPreviousExecutionCount(int previousExecutionCount) {
		this.previousExecutionCount = previousExecutionCount;
	}

	public int getPreviousExecutionCount() {
		return previousExecutionCount;
	}

	public void setTimeStartedForNextPageToken(Timestamp timeStartedForNextPageToken) {
		this.timeStartedForNextPageToken = timeStartedForNextPageToken;
	}

	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Timestamp getTimeStartedForNextPageToken() {
		return timeStartedForNextPageToken;
	}
}
