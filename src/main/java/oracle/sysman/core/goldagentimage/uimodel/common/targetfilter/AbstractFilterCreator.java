/*
 * Base for filter creators: subclass constructors assign thisFilter, and toFilter hands it out as
 * the filter group, which is null until assigned.
 */
package oracle.sysman.core.goldagentimage.uimodel.common.targetfilter;

import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractSelectManyTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;

public class AbstractFilterCreator {
	
	protected AbstractSelectManyTargetFilterGroup thisFilter = null;
	
	public AbstractTargetFilterGroup toFilter() {
		return thisFilter;
	}

}
