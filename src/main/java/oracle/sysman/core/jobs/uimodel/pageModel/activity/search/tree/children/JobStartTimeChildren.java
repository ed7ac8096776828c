package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children;

import java.util.EnumSet;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;

/**
 * <p>
 * <b>Title:</b> JobStartTimeChildren
 * </p>
 * 
 * <p>
 * <b>Description:</b> Contains the list of static children for job start time node
 * </p>
 * 
 * 
 */
public class JobStartTimeChildren extends NodeChildren
{
	/**
	 * Default Constructor to setup node children for job start time node
	 */
	public JobStartTimeChildren()
	{
		// nodeType must be set before getNodeType or getNodeName is called, because both
		// dereference it.
		nodeType = CriteriaType.JOB_START_TIME;
		// The listed order does not matter: EnumSet yields children in CriteriaType declaration
		// order, which already runs next month, next three days, next 24 hours, then the past
		// ranges and custom.
		staticChildren = EnumSet.of(CriteriaType.START_TIME_NEXT_MONTH, CriteriaType.START_TIME_NEXT_THREE_DAYS,
				CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS, CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS, CriteriaType.START_TIME_LAST_THREE_DAYS,
				CriteriaType.START_TIME_LAST_MONTH, CriteriaType.START_TIME_CUSTOM);
	}
}
