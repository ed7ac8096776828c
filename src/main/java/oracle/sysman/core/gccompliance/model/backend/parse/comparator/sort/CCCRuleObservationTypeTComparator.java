/*
 * Orders observation types by name and flags a CCC_OBSTYPE operation when two observation types
 * have different names. The list comparator sorts with compare, then pairs elements by index for
 * getRuleOperations.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypeT;

public class CCCRuleObservationTypeTComparator implements Comparator<CCCRuleObservationTypeT>,
		RuleOperation<CCCRuleObservationTypeT>
{

	@Override
	@Deprecated
	public int compare(CCCRuleObservationTypeT o1, CCCRuleObservationTypeT o2)
	{
		String name1 = o1.getName();
		String name2 = o2.getName();
		return name1.compareTo(name2);
	}

	@Override
	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(CCCRuleObservationTypeT obsType1,
			CCCRuleObservationTypeT obsType12)
	{
		Set<RuleOperationEnum> result = new HashSet<>();
		String name1 = obsType1.getName();
		String name2 = obsType12.getName();
		// Only the name matters: "a" against "a" yields an empty set, "a" against "b" yields
		// {CCC_OBSTYPE}. Both names must be non-null for compareTo.
		if (name1.compareTo(name2) != 0)
			result.add(RuleOperationEnum.CCC_OBSTYPE);
		return result;
	}

}
