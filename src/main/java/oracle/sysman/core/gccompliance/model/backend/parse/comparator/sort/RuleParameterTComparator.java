/*
 * Orders rule parameters by name and decides whether two parameters differ enough to count as a
 * critical parameter change. RuleParameterListTComparator sorts by the ordering from compare,
 * which lines both lists up by name before getRuleOperations is called on each pair.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString64Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterT;

public class RuleParameterTComparator implements Comparator<RuleParameterT>, RuleOperation<RuleParameterT>{

	@Override
	public int compare(RuleParameterT rp1, RuleParameterT rp2) {
		DisplayString64Def paramName1 = rp1.getParamName();
		DisplayString64Def paramName2 = rp2.getParamName();
		
		// This is a plain string comparison of the name values, so ordering is case-sensitive and
		// by character code; for example, "Zeta" sorts before "alpha".
		return paramName1.getValue().compareTo(paramName2.getValue());
	}

	@Override
	public Set<RuleOperationEnum> getRuleOperations(RuleParameterT rp1,
			RuleParameterT rp2) {
		
		Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();	
		
		DisplayString64Def paramName1 = rp1.getParamName();
		NumberOrString paramType1 = rp1.getParamType();
		
		DisplayString64Def paramName2 = rp2.getParamName();
		NumberOrString paramType2 = rp2.getParamType();
		
		
		
		// The name is checked first, and the type is compared only when the names match. Either
		// difference adds the single CRITICAL_PARAM entry, so the set holds at most one element,
		// and an equal name and type give an empty set.
		if(paramName1.getValue().compareTo(paramName2.getValue()) != 0){
			result.add(RuleOperationEnum.CRITICAL_PARAM);
		}else if(paramType1.compareTo(paramType2) != 0){
			result.add(RuleOperationEnum.CRITICAL_PARAM);
		}	
		
		return result;
	}



}
