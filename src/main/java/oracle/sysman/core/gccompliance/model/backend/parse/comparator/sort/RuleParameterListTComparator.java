/*
 * Works out which rule operations a change between two rule parameter lists needs. Both lists are
 * sorted by parameter name with RuleParameterTComparator. The parameters at each index are then
 * compared by name and type through that same class, and every reported operation is merged into
 * one set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterT;

public class RuleParameterListTComparator implements RuleOperation<RuleParameterListT>{

	@Override
	public Set<RuleOperationEnum> getRuleOperations(RuleParameterListT rpl1,
			RuleParameterListT rpl2) {
		Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();	
		List<RuleParameterT> rp1 = rpl1.getRuleParameter();
		List<RuleParameterT> rp2 = rpl2.getRuleParameter();
		
		//Rule parameters can be returned in different orders,
		//so sort them into a consistent order for comparison purposes
		Collections.sort(rp1, new RuleParameterTComparator()); 
		Collections.sort(rp2, new RuleParameterTComparator()); 
		
		// Unequal counts or a null list count as a critical parameter change, while two empty
		// lists give an empty set.
		if(rp1 != null && rp2 != null && rp1.size() == rp2.size()){
			for(int i=0; i < rp1.size(); i++){
				RuleParameterT ruleParam1 = rp1.get(i);
				RuleParameterT ruleParam2 = rp2.get(i);

				RuleParameterTComparator ruleParameterTComparator = new RuleParameterTComparator();
				// After the sort by name, a name mismatch at any index means the two lists hold
				// different parameter names, and that mismatch is reported as CRITICAL_PARAM.
				result.addAll(ruleParameterTComparator.getRuleOperations(ruleParam1, ruleParam2));	
			}
		}else{
			result.add(RuleOperationEnum.CRITICAL_PARAM);
		}
		
		
		return result;	
	}

}
