package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * This class is used to model Workload Analysis task REST resource of Performance REST Services.<br>
 * All attributes that are required to be persisted are mentioned in this POJO.
 * 
 */
public class WorkloadAnalysisTask extends PerfBaseResource {
	/*
	 * General details 
	 */
	Integer id;
	String name;
	String owner;
	String description;
	Date timeCreated;
	Date timeUpdated;
	WorkloadAnalysisTaskJob job;
	TaskTypeDetails taskTypeDetails;

	/*
	 * Additional task details
	 */
	String resourceGroupName;

	/* Reference sql tuning set used for analysis */
	String referenceSts; /* owner.name format */

	/* Comparison details */
	ComparisonDetails compareDetails;


	/**
	 * Set task id.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/** 
	 * @return Task id. 
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Set task name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Task name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param owner Set task owner.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @return task owner.
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * @param description Set task description.
	 */
	public void setDescription(String description) {
		// Descriptions are cut to 256 by PerfUtils.shorten before they are stored.
		this.description = PerfUtils.shorten(description, 256, true);
	}

	/**
	 * @return task description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param timeCreated Set time created.
	 */
	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * @return Time created.
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)	
	public Date getTimeCreated() {
		return timeCreated;
	}

	/**
	 * @param timeUpdated Set time updated.
	 */
	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	/**
	 * @return Time updated
	 */
	@JsonSerialize(using = DateToISO8601StringSerializer.class)
	public Date getTimeUpdated() {
		return timeUpdated;
	}

	/**
	 * This function sets job details of the task.
	 * 
	 * @param job {@link WorkloadAnalysisTaskJob}
	 */
	public void setJob(WorkloadAnalysisTaskJob job) {
		this.job = job;
	}

	/**
	 * @return Management job details of the task.
	 */
	public WorkloadAnalysisTaskJob getJob() {
		return job;
	}

	/**
	 * This function sets task type details.
	 * 
	 * @param taskType {@link TaskTypeDetails}
	 */
	public void setTaskTypeDetails(TaskTypeDetails taskType) {
		this.taskTypeDetails = taskType;
	}

	/**
	 * @return Task type details.
	 */
	public TaskTypeDetails getTaskTypeDetails() {
		return taskTypeDetails;
	}

	/**
	 * @param resourceGroupName Set resource group name
	 */
	public void setResourceGroupName(String resourceGroupName) {
		this.resourceGroupName = resourceGroupName;
	}
	
	/**
	 * @return Resource group name
	 */
	public String getResourceGroupName() {
		return resourceGroupName;
	}
	
	/**
	 * This function sets comparison details.
	 * 
	 * @param comparisonDetails {@link ComparisonDetails}
	 */
	public void setCompareDetails(ComparisonDetails comparisonDetails) {
		this.compareDetails = comparisonDetails;
	}

	/**
	 * @return Comparison details.
	 */
	public ComparisonDetails getCompareDetails() {
		return compareDetails;
	}

	/**
	 * @param referenceSts Set reference sql tuning set name
	 */
	public void setReferenceSts(String referenceSts) {
		this.referenceSts = referenceSts;
	}
	
	/**
	 * @return Get reference sql tuning set name
	 */
	public String getReferenceSts() {
		return referenceSts;
	}
	
	/*
	 * Helper functions
	 */
 
    /**
     * Helper method to return task name with quotes escaped for SQL.
     */
    @JsonIgnore
    public String getNameForSql() {
    	return PerfUtils.escapeQuote(this.getName());
    }
    
    /**
     * Helper method to return description with quotes escaped for SQL.
     */
    @JsonIgnore
    public String getDescriptionForSql() {
    	return PerfUtils.escapeQuote(this.description);
    }
}
