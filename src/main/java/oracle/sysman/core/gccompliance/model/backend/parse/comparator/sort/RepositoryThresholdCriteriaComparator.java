/*
 * Compares two threshold criteria field by field: column name, test operator, threshold type, then
 * threshold value. It returns CRITICAL_WC on the first difference, or an empty set when all four
 * match.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ConditionOperatorDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleThresholdCriteriaT;

public class RepositoryThresholdCriteriaComparator implements RuleOperation<RuleThresholdCriteriaT> {

	@Override
	public Set<RuleOperationEnum> getRuleOperations(RuleThresholdCriteriaT tc1, RuleThresholdCriteriaT tc2){
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
		String thName1 = tc1.getColumnName();
		ConditionOperatorDef operatorDef1 = tc1.getTestOperator();
		NumberOrString ns1= tc1.getThresholdType();
		String thValue1  = tc1.getThresholdValue();
		
		String thName2 = tc2.getColumnName();
		ConditionOperatorDef operatorDef2 = tc2.getTestOperator();
		NumberOrString ns2= tc2.getThresholdType();
		String thValue2  = tc2.getThresholdValue();
		// The else-if chain stops at the first difference, and every branch adds the same value,
		// so the result holds at most one entry. compareTo is called on each field of tc1, so
		// those fields must be non-null.
		if(thName1.compareTo(thName2) != 0){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}else if(operatorDef1.compareTo(operatorDef2) != 0){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}else if(ns1.compareTo(ns2) != 0){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}else if(thValue1.compareTo(thValue2) != 0){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}
		
		return ruleCriticalOperationEnum;
	}
	
}
