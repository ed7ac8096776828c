package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * The WorkloadAnalysisTask class is used to encapsulate the data
 * of a workload analysis task.
 */
public class WorkloadAnalysisTask extends PerfBaseResource
{
	Integer id;
	String name;
	String owner;
	String description;
	Date timeCreated;
	Date timeUpdated;
	WorkloadAnalysisTaskJob job;
	TaskTypeDetails taskTypeDetails;

	/**
	 * Sets the workload analysis task ID.
	 *
	 * @param id the workload analysis task ID
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}

	/**
	 * Returns the workload analysis task ID.
	 *
	 * @return the workload analysis task ID
	 */
	public Integer getId()
	{
		return id;
	}

	/**
	 * Sets the workload analysis task name.
	 *
	 * @param name the workload analysis task name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the workload analysis task name.
	 *
	 * @return the workload analysis task name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the workload analysis task owner.
	 *
	 * @param owner the workload analysis task owner
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns the workload analysis task owner.
	 *
	 * @return the workload analysis task owner
	 */
	public String getOwner()
	{
		return owner;
	}

	/**
	 * Sets the workload analysis task description.
	 *
	 * @param description the workload analysis task description
	 */
	public void setDescription(String description)
	{
		// Description is kept to at most 256 characters through PerfUtils.shorten.
		this.description = PerfUtils.shorten(description,256,true);
	}

	/**
	 * Returns the workload analysis task description.
	 *
	 * @return the workload analysis task description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the workload analysis task time created.
	 *
	 * @param timeCreated the workload analysis task time created
	 */
	public void setTimeCreated(Date timeCreated)
	{
		this.timeCreated = timeCreated;
	}

	/**
	 * Returns the workload analysis task time created.
	 *
	 * @return the workload analysis task time created
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeCreated()
	{
		return timeCreated;
	}

	/**
	 * Sets the workload analysis task's time updated.
	 *
	 * @param timeUpdated the workload analysis task's time updated.
	 */
	public void setTimeUpdated(Date timeUpdated)
	{
		this.timeUpdated = timeUpdated;
	}

	/**
	 * Returns the workload analysis task's time updated.
	 *
	 * @return the workload analysis task's time updated.
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeUpdated()
	{
		return timeUpdated;
	}

	/**
	 * Sets the workload analysis task's job.
	 *
	 * @param job the workload analysis task's job.
	 */
	public void setJob(WorkloadAnalysisTaskJob job)
	{
		this.job = job;
	}

	/**
	 * Returns the workload analysis task's job.
	 *
	 * @return the workload analysis task's job.
	 */
	public WorkloadAnalysisTaskJob getJob()
	{
		return job;
	}

	/**
	 * Sets the workload analysis task's type details
	 *
	 * @param taskTypeDetails the workload analysis task's type details
	 */
	public void setTaskTypeDetails(TaskTypeDetails taskTypeDetails)
	{
		this.taskTypeDetails = taskTypeDetails;
	}

	/**
	 * Returns the workload analysis task's type details
	 *
	 * @return the workload analysis task's type details
	 */
	public TaskTypeDetails getTaskTypeDetails()
	{
		return taskTypeDetails;
	}

	/**
	 * For building SQL literals only; JsonIgnore keeps it out of the JSON output.
	 */
	@JsonIgnore
	public String getNameForSql()
	{
		return PerfUtils.escapeQuote(getName());
	}

	@JsonIgnore
	public String getDescriptionForSql()
	{
		return PerfUtils.escapeQuote(description);
	}
}
