/*
 * Orders options by name and flags a CCC_OPT operation when two options differ in name or value.
 * CCCRuleOptionsTComparator uses compare to sort and getRuleOperations to check each index-matched
 * pair.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleOptionsT;

public class CCCRuleOptionTComparator implements Comparator<CCCRuleOptionsT.Option>,
		RuleOperation<CCCRuleOptionsT.Option>
{

	@Override
	@Deprecated
	public int compare(CCCRuleOptionsT.Option opt1, CCCRuleOptionsT.Option opt2)
	{
		String name1 = opt1.getName(), name2 = opt2.getName();

		return name1.compareTo(name2);
	}

	@Override
	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(CCCRuleOptionsT.Option opt1, CCCRuleOptionsT.Option opt2)
	{
		Set<RuleOperationEnum> result = new HashSet<>();
		String name1 = opt1.getName(), name2 = opt2.getName();
		String value1 = opt1.getValue(), value2 = opt2.getValue();
		// Either difference flags: name "x" value "1" against "x" value "2" yields {CCC_OPT}.
		// Names and values must be non-null for compareTo.
		if ((name1.compareTo(name2) != 0) || (value1.compareTo(value2) != 0)) {
			result.add(RuleOperationEnum.CCC_OPT);
		}
		return result;
	}
}
