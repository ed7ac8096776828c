package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Creates task details. Represents task details passed as input parameter of create request.
 * 
 */
public class CreateSPATaskDetails {

	String name;

	String description;

	// ID of SQL tuning set to use in task execution
	Integer sqlTuningSetId;

	// pre-change trial details. Defines parameters which will be used for pre-change trial execution and where to
	// store the execution result
	TrialDetails preChangeTrial;

	// post-change trial details. Defines parameters which will be used for post-change trial execution and where to
	// store the execution result
	TrialDetails postChangeTrial;

	// comparison settings
	ComparisonDetails comparison;

	// resource group to use during execution
	String resourceGroupName;

	// When the task is issued for scheduling a job. Start the job at the given time
	String timeScheduled;

	/**
	 * The concrete subclass is chosen from the "taskTypeName" property during JSON
	 * deserialization.
	 */
	CreateTaskTypeDetails taskTypeDetails;
	
	// Name of SQL tuning set to use in task execution
	// should not exposed in API result
	String sqlTuningSetName;

	// Owner of SQL tuning set to use in task execution
	// should not exposed in API result
	String sqlTuningSetOwner;
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setSqlTuningSetId(Integer sqlTuningSetId) {
		this.sqlTuningSetId = sqlTuningSetId;
	}

	public Integer getSqlTuningSetId() {
		return sqlTuningSetId;
	}

	public void setPreChangeTrial(TrialDetails preChangeTrial) {
		this.preChangeTrial = preChangeTrial;
	}

	public TrialDetails getPreChangeTrial() {
		return preChangeTrial;
	}

	public void setPostChangeTrial(TrialDetails postChangeTrial) {
		this.postChangeTrial = postChangeTrial;
	}

	public TrialDetails getPostChangeTrial() {
		return postChangeTrial;
	}

	public void setComparison(ComparisonDetails comparison) {
		this.comparison = comparison;
	}

	public ComparisonDetails getComparison() {
		return comparison;
	}

	public void setResourceGroupName(String resourceGroupName) {
		this.resourceGroupName = resourceGroupName;
	}

	public String getResourceGroupName() {
		return resourceGroupName;
	}

	public void setTimeScheduled(String timeScheduled) {
		this.timeScheduled = timeScheduled;
	}

	public String getTimeScheduled() {
		return timeScheduled;
	}

	/**
	 * The setter name differs from the getter's in its singular form, so a JSON property-name
	 * mapping may not pair them.
	 */
	public void setTaskTypeDetail(CreateTaskTypeDetails taskTypeDetails) {
		this.taskTypeDetails = taskTypeDetails;
	}

	public CreateTaskTypeDetails getTaskTypeDetails() {
		return taskTypeDetails;
	}

	/**
	 * Each null check runs before the matching nested validate, so the nested calls below never
	 * see a null.
	 */
	public void validate() throws IllegalArgumentException {
		// The name is required and limited to 30 characters.
		PerfUtils.validateRequiredParameter("name", name, 30);
		PerfUtils.validateRequiredIntegerParameter("sqlTuningSetId", sqlTuningSetId, true);
		PerfUtils.validateRequiredParameter("preChangeTrial", preChangeTrial);
		PerfUtils.validateRequiredParameter("postChangeTrial", postChangeTrial);
		PerfUtils.validateRequiredParameter("comparison", comparison);
		PerfUtils.validateRequiredParameter("taskTypeDetails", taskTypeDetails);
		// timeScheduled may be absent; when present it must parse as a time.
		PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
		
		preChangeTrial.validate();
		postChangeTrial.validate();
		comparison.validate();
		taskTypeDetails.validate();
	}

    @JsonIgnore
    public void setSqlTuningSetName(String sqlTuningSetName)
    {
        this.sqlTuningSetName = sqlTuningSetName;
    }

    @JsonIgnore
    public String getSqlTuningSetName()
    {
        return sqlTuningSetName;
    }
    
    @JsonIgnore
    public void setSqlTuningSetOwner(String sqlTuningSetOwner)
    {
        this.sqlTuningSetOwner = sqlTuningSetOwner;
    }

    @JsonIgnore
    public String getSqlTuningSetOwner()
    {
        return sqlTuningSetOwner;
    }
    
    /**
     * Get name for sql.
     * @return name for sql
     */
    @JsonIgnore
    public String getNameForSql()
    {
        return PerfUtils.prepNameForSQL(getName());
    }
    
    /**
     * Get resource group name for sql.
     * @return resource group name for sql
     */
    @JsonIgnore
    public String getResourceGroupNameForSql()
    {
        return PerfUtils.prepNameForSQL(getResourceGroupName());
    }
}
