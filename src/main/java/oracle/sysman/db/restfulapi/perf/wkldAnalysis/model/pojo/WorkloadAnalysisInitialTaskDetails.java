package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.AutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.OneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskTypeDetails;

/**
 * This class is used to model Workload analysis task details parameter during initialization.
 *
 */
public class WorkloadAnalysisInitialTaskDetails {
	/*
	 * General details
	 */
	String resourceGroupName;
	ComparisonDetails comparison;

	/**
	 * Built as owner + "." + name, e.g. owner "SCOTT" and name "STS1" give "SCOTT.STS1".
	 */
	String referenceSts; /* owner.name format */
	TaskTypeDetails taskTypeDetails;


	/**
	 * Default constructor
	 */
	public WorkloadAnalysisInitialTaskDetails () {

	}

	/**
	 * Construct Initial task details from create request
	 *
	 * @param initialTaskDetails Create request task details.
	 */
	public WorkloadAnalysisInitialTaskDetails (final CreateWorkloadAnalysisTaskDetails initialTaskDetails) {
		this.resourceGroupName = initialTaskDetails.getResourceGroupName();
		this.comparison = initialTaskDetails.getComparison();
		this.taskTypeDetails = initialTaskDetails.getTaskTypeDetails(); 

		// Only auto and one-time task types carry a reference tuning set; for any other type
		// referenceSts stays null.
		if (this.taskTypeDetails instanceof AutoTaskDetails) {
			AutoTaskDetails ttd = (AutoTaskDetails) taskTypeDetails;

			// The owner is not checked, so a null owner with a set name gives "null.NAME"; a null
			// name leaves referenceSts unset.
			if (ttd.getInitialReferenceSqlTuningSetName()!=null) {
				referenceSts = ttd.getInitialReferenceSqlTuningSetOwner()+"."+ttd.getInitialReferenceSqlTuningSetName();
			}
		} else if (this.taskTypeDetails instanceof OneTimeTaskDetails) {
			OneTimeTaskDetails ttd = (OneTimeTaskDetails) taskTypeDetails; 

			if (ttd.getReferenceSqlTuningSetName()!=null) {
				referenceSts = ttd.getReferenceSqlTuningSetOwner()+"."+ttd.getReferenceSqlTuningSetName();
			}
		}
	}
	
	
	/**
	 * @return Resource group name 
	 */
	public String getResourceGroupName() {
		return resourceGroupName;
	}

	/**
	 * @param resourceGroupName Resource group name
	 */
	public void setResourceGroupName(String resourceGroupName) {
		this.resourceGroupName = resourceGroupName;
	}

	/**
	 * @return Comparison Details<br>
	 * {@link ComparisonDetails}
	 */
	public ComparisonDetails getComparison() {
		return comparison;
	}

	/**
	 * @param comparison Comparison
	 */
	public void setComparison(ComparisonDetails comparison) {
		this.comparison = comparison;
	}

	/**
	 * @return Task Type details<br>
	 * {@link TaskTypeDetails}
	 */
	public TaskTypeDetails getTaskTypeDetails() {
		return taskTypeDetails;
	}

	/**
	 * @param taskTypeDetails Task type details<br>
	 * {@link TaskTypeDetails}
	 */
	public void setTaskTypeDetails(TaskTypeDetails taskTypeDetails) {
		this.taskTypeDetails = taskTypeDetails;
	}

	/**
	 * @param referenceSts Set workload reference sql tuning set name<br>
	 * {@link #referenceSts}
	 */
	public void setReferenceSts(String referenceSts) {
		this.referenceSts = referenceSts;
	}
	
	/**
	 * @return Get workload reference sql tuning set name<br>
	 * {@link #referenceSts}
	 */
	public String getReferenceSts() {
		return referenceSts;
	}
}
