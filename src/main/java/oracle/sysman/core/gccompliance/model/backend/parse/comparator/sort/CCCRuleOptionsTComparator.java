/*
 * Decides whether two option collections differ and returns at most one CCC_OPT entry. Both option
 * lists are sorted in place by name, then walked in step, with each pair checked by
 * CCCRuleOptionTComparator for a name or value change.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleOptionsT;

public class CCCRuleOptionsTComparator implements RuleOperation<CCCRuleOptionsT>
{

	@Override
	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(CCCRuleOptionsT opts1, CCCRuleOptionsT opts2)
	{
		CCCRuleOptionsT.Option opt1 = null;
		CCCRuleOptionsT.Option opt2 = null;
		CCCRuleOptionTComparator optComparator = null;
		Set<RuleOperationEnum> optSet = null;
		Set<RuleOperationEnum> result = new HashSet<>();

		List<CCCRuleOptionsT.Option> optList1 = opts1.getOption();
		List<CCCRuleOptionsT.Option> optList2 = opts2.getOption();

		// Sorting uses names only, and Collections.sort is stable, so options sharing a name keep
		// their input order and are paired by that order.
		Collections.sort(optList1, new CCCRuleOptionTComparator());
		Collections.sort(optList2, new CCCRuleOptionTComparator());

		// Different counts flag at once, e.g. two options against three.
		if (optList1 == null || optList2 == null || optList1.size() != optList2.size())
			result.add(RuleOperationEnum.CCC_OPT);
		else { // both not null and both with same size
			for (int i = 0; i < optList1.size(); i++) {
				opt1 = optList1.get(i);
				opt2 = optList2.get(i);
				optComparator = new CCCRuleOptionTComparator();
				optSet = optComparator.getRuleOperations(opt1, opt2);

				// Returns on the first changed pair, so later pairs are not examined.
				if (optSet != null && !optSet.isEmpty()) {
					result.add(RuleOperationEnum.CCC_OPT);
					return result;
				}
			}
		}
		return result;
	}
}
