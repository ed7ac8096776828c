/*
 * Decides whether two observation-type collections differ and returns at most one CCC_OBSTYPE
 * entry. Both lists are sorted by name in place, which reorders the caller's data, then compared
 * pair by pair with CCCRuleObservationTypeTComparator.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypesT;

public class CCCRuleObservationTypesTComparator implements RuleOperation<CCCRuleObservationTypesT>
{

	@Override
	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(CCCRuleObservationTypesT obsType1,
			CCCRuleObservationTypesT obsType2)
	{
		CCCRuleObservationTypeT obs1 = null, obs2 = null;
		CCCRuleObservationTypeTComparator obsComparator = null;
		Set<RuleOperationEnum> obsSet = null;
		Set<RuleOperationEnum> result = new HashSet<>();

		List<CCCRuleObservationTypeT> obsTypeList1 = obsType1.getObservationType();
		List<CCCRuleObservationTypeT> obsTypeList2 = obsType2.getObservationType();

		// Sorting first makes the comparison ignore order: [b, a] against [a, b] both become [a,
		// b] and yield an empty set.
		Collections.sort(obsTypeList1, new CCCRuleObservationTypeTComparator());
		Collections.sort(obsTypeList2, new CCCRuleObservationTypeTComparator());

		// A size mismatch alone flags the change, without inspecting any element.
		if (obsTypeList1 == null || obsTypeList2 == null || obsTypeList1.size() != obsTypeList2.size())
			result.add(RuleOperationEnum.CCC_OBSTYPE);
		else { // both not null and both with same size
			for (int i = 0; i < obsTypeList1.size(); i++) {
				obs1 = obsTypeList1.get(i);
				obs2 = obsTypeList2.get(i);
				obsComparator = new CCCRuleObservationTypeTComparator();
				obsSet = obsComparator.getRuleOperations(obs1, obs2);

				// Stops at the first differing pair, so [a, b] against [a, c] returns
				// {CCC_OBSTYPE} after the second pair.
				if (obsSet != null && !obsSet.isEmpty()) {
					result.add(RuleOperationEnum.CCC_OBSTYPE);
					return result;
				}
			}
		}
		return result;
	}
}
