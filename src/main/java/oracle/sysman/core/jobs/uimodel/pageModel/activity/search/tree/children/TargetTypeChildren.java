package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children;

import java.util.EnumSet;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;

/**
 * <p>
 * <b>Title:</b> TargetTypeChildren
 * </p>
 * 
 * <p>
 * <b>Description:</b> Contains the list of static children for target type node
 * </p>
 * 
 * 
 */
public class TargetTypeChildren extends NodeChildren
{
	/**
	 * Default Constructor to setup node children for target type node
	 */
	public TargetTypeChildren()
	{
		// Subclasses must set both fields in their constructor for the base getters to work.
		nodeType = CriteriaType.TARGET_TYPE;
		staticChildren = EnumSet.of(CriteriaType.TARGET_TYPE_ALL_TARGETLESS, CriteriaType.TARGET_TYPE_ALL_EXECUTED_TARGETS);
	}
}
