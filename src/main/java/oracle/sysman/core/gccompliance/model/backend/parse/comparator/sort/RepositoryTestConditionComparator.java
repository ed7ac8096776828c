/*
 * Compares two test conditions by the kind of criteria they set, delegates to the threshold or the
 * where-clause comparator, and returns that comparator's operations.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;

public class RepositoryTestConditionComparator implements
		RuleOperation<TestConditionT> {

	@Override
	public Set<RuleOperationEnum> getRuleOperations(TestConditionT tc1,
			TestConditionT tc2) {
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
		// Threshold criteria are checked before where-clause criteria, so when both sides set
		// threshold criteria their where clauses are never looked at.
		if (tc1.isSetThresholdCriteria() && tc2.isSetThresholdCriteria()) {
         
			
			RepositoryThresholdCriteriaComparator tcComparator = new RepositoryThresholdCriteriaComparator();
			Set<RuleOperationEnum> thresholdList = tcComparator.getRuleOperations(
					tc1.getThresholdCriteria(), tc2.getThresholdCriteria());
            
			ruleCriticalOperationEnum.addAll(thresholdList);
		} else if (tc1.isSetSqlWhereClauseCriteria() && tc2.isSetSqlWhereClauseCriteria()) {
			
			RepositorySQLWhereClauseComparator whereClauseComparator = new RepositorySQLWhereClauseComparator();
			Set<RuleOperationEnum> whereClauseList = whereClauseComparator.getRuleOperations(tc1.getSqlWhereClauseCriteria(), tc2.getSqlWhereClauseCriteria());
			
			ruleCriticalOperationEnum.addAll(whereClauseList);
		} else {
  
			// Any other pairing counts as a where-clause change, for example a threshold on one
			// side and a where clause on the other, or neither kind set on a side.
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}

		return ruleCriticalOperationEnum;
	}

}
