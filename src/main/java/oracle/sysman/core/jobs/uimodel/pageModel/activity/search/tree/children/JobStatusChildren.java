package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children;

import java.util.EnumSet;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;

/**
 * <p>
 * <b>Title:</b> JobStatusChildren
 * </p>
 * 
 * <p>
 * <b>Description:</b> Contains the list of static children for job status node
 * </p>
 * 
 * 
 */
public class JobStatusChildren extends NodeChildren
{
	/**
	 * Default Constructor to setup node children for job status node
	 */
	public JobStatusChildren()
	{
		nodeType = CriteriaType.JOB_STATUS;
		// Building the set here also writes child sets into the shared STATUS_ACTIVE and
		// STATUS_PROBLEM constants, which every user of those constants then sees.
		staticChildren = getStatusChildren();
	}

	/**
	 * This method returns static children for all job status node using single source
	 */
	public static EnumSet<CriteriaType> getStatusChildren()
	{
		// Enum constants are JVM-wide singletons, so these setters change global state; repeated
		// calls simply replace the child set with an equal one.
		CriteriaType ct = CriteriaType.STATUS_ACTIVE;

		// Set the child criteria for STATUS_ACTIVE filter
		EnumSet<CriteriaType> childCriteriaTypes = EnumSet.of(CriteriaType.STATUS_ACTIVE_SCHEDULED, CriteriaType.STATUS_ACTIVE_RUNNING,
				CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED, CriteriaType.STATUS_ACTIVE_SUSPENDED);
		ct.setChildCriteriaTypes(childCriteriaTypes);

		ct = CriteriaType.STATUS_PROBLEM;

		// Set the child criteria for STATUS_PROBLEM filter
		childCriteriaTypes = EnumSet.of(CriteriaType.STATUS_PROBLEM_ERROR, CriteriaType.STATUS_PROBLEM_FAILED, CriteriaType.STATUS_PROBLEM_STOPPED,
				CriteriaType.STATUS_PROBLEM_SKIPPED, CriteriaType.STATUS_PROBLEM_REASSIGNED, CriteriaType.STATUS_PROBLEM_MISSING_CREDS);
		ct.setChildCriteriaTypes(childCriteriaTypes);

		// Only the three buckets are top-level; their sub-statuses come back through
		// getChildCriteriaTypes, set above, when NodeChildren recurses.
		return EnumSet.of(CriteriaType.STATUS_ACTIVE, CriteriaType.STATUS_SUCCESS, CriteriaType.STATUS_PROBLEM);
	}
}
