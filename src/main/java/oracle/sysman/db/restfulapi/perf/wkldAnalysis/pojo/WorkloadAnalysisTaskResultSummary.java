/*
 * Holds one task's identity, owner, type names, last update time and home-page flag, plus two
 * nested parts: the latest ResultSummary and a WorkloadAnalysisTaskJob. Getters return the stored
 * fields unchanged; only getTimeUpdated adds behaviour, as its annotation makes Jackson write the
 * timestamp through DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.sql.Timestamp;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * A workload analysis task in a listing by results: its latest result, or its job while a one-time run is pending.
 */
public class WorkloadAnalysisTaskResultSummary {

	/**
	 * Primitive int, so an id that was never set reads as 0.
	 */
	int id;

	String name;

	String owner;

	String description;

	/**
	 * Kept as a java.sql.Timestamp; the annotated getter below decides how it appears in JSON.
	 */
	Timestamp timeUpdated;

	String taskTypeName;

	String taskTypeDisplayName;

	/**
	 * Reads as false when never set; with the getter named getIsDatabaseHomePageTask, Jackson's
	 * default naming exposes it as isDatabaseHomePageTask.
	 */
	boolean isDatabaseHomePageTask;

	/**
	 * Nothing in this class requires exactly one of latestResult and job to be set; either or both
	 * may be null.
	 */
	ResultSummary latestResult;

	WorkloadAnalysisTaskJob job;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setTimeUpdated(Timestamp timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	/**
	 * Serialized through DateToISO8601StringSerializer instead of Jackson's default handling for
	 * the timestamp.
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Timestamp getTimeUpdated() {
		return timeUpdated;
	}

	public void setTaskTypeName(String taskTypeName) {
		this.taskTypeName = taskTypeName;
	}

	public String getTaskTypeName() {
		return taskTypeName;
	}

	public void setTaskTypeDisplayName(String taskTypeDisplayName) {
		this.taskTypeDisplayName = taskTypeDisplayName;
	}

	public String getTaskTypeDisplayName() {
		return taskTypeDisplayName;
	}

	public void setIsDatabaseHomePageTask(boolean isDatabaseHomePageTask) {
		this.isDatabaseHomePageTask = isDatabaseHomePageTask;
	}

	public boolean getIsDatabaseHomePageTask() {
		return isDatabaseHomePageTask;
	}

	public void setLatestResult(ResultSummary latestResult) {
		this.latestResult = latestResult;
	}

	public ResultSummary getLatestResult() {
		return latestResult;
	}

	public void setJob(WorkloadAnalysisTaskJob job) {
		this.job = job;
	}

	public WorkloadAnalysisTaskJob getJob() {
		return job;
	}
}
