/*
 * Holds one task's identity, owner, type names and home-page flag as plain properties, and nests a
 * WorkloadAnalysisTaskJob for the scheduler details; every getter returns its stored field
 * unchanged and every setter overwrites it, with no checks.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A workload analysis task in a listing by executions, with its scheduler job.
 */
public class WorkloadAnalysisTaskExecutionSummary {

	/**
	 * Primitive int, so an id that was never set reads as 0 rather than null.
	 */
	int id;

	String name;

	String owner;

	String description;

	/**
	 * Primitive boolean, so it reads as false when never set.
	 */
	boolean databaseHomePageTask;

	String taskTypeName;

	String taskTypeDisplayName;

	/**
	 * Null until setJob is called; the job is held by reference, so later changes to that object
	 * show through this summary.
	 */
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

	public void setDatabaseHomePageTask(boolean databaseHomePageTask) {
		this.databaseHomePageTask = databaseHomePageTask;
	}

	public boolean getDatabaseHomePageTask() {
		return databaseHomePageTask;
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

	public void setJob(WorkloadAnalysisTaskJob job) {
		this.job = job;
	}

	public WorkloadAnalysisTaskJob getJob() {
		return job;
	}
}
