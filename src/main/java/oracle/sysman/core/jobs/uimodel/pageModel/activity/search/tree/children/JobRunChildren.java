package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children;

import java.util.EnumSet;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;

/**
 * <p>
 * <b>Title:</b> JobRunChildren
 * </p>
 * 
 * <p>
 * <b>Description:</b> Contains the list of static children for job run node
 * </p>
 * 
 * 
 */
public class JobRunChildren extends NodeChildren
{
	/**
	 * Default Constructor to setup node children for job run node
	 */
	public JobRunChildren()
	{
		nodeType = CriteriaType.JOB_RUN;
		// EnumSet iterates in declaration order, so JOB_RUN_LATEST comes before JOB_RUN_SCHEDULED
		// whatever order is written here; JOB_RUN_EARLIEST is left out of the tree.
		staticChildren = EnumSet.of(CriteriaType.JOB_RUN_LATEST, CriteriaType.JOB_RUN_SCHEDULED);
	}
}
