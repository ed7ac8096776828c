/*
 * Decides which rule operations a change between two default parameter settings needs, by pairing
 * their parameter values position by position. Both value lists are first sorted with the same
 * ParamValueTComparator, so the pairing does not depend on the order the lists arrive in. Each
 * pair's operations are then merged into one result set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ParamValueT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterDefaultSettingsT;

public class RuleParameterDefaultSettingsTComparator implements RuleOperation<RuleParameterDefaultSettingsT> {
	@Override
	public Set<RuleOperationEnum> getRuleOperations(RuleParameterDefaultSettingsT rpds1,
			RuleParameterDefaultSettingsT rpds2){
		Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();	
		List<ParamValueT> pv1 = rpds1.getParamValue();
		List<ParamValueT> pv2 = rpds2.getParamValue();
		
		//Parameter values can be returned in different orders,
		//so sort them into a consistent order for comparison purposes
		Collections.sort(pv1, new ParamValueTComparator()); 
		Collections.sort(pv2, new ParamValueTComparator()); 
		
		// A null list or a count mismatch cannot be paired, so it is flagged as a critical
		// parameter change without comparing any values.
		if(pv1 != null && pv2 != null && pv1.size() == pv2.size()){
			for(int i=0; i < pv1.size(); i++){
				ParamValueT paramValue1 = pv1.get(i);
				ParamValueT paramValue2 = pv2.get(i);

				ParamValueTComparator paramValueTComparator = new ParamValueTComparator();
				// Because result is a set, an operation reported by several pairs appears only
				// once.
				result.addAll(paramValueTComparator.getRuleOperations(paramValue1, paramValue2));	
			}
		}else{
			result.add(RuleOperationEnum.CRITICAL_PARAM);
		}
		
		
		return result;	
	}

}
