/*
 * Compares the where-clause text of two SQL criteria and returns CRITICAL_WC when the text
 * differs, or an empty set on an exact, case- and whitespace-sensitive match. The first clause
 * must be non-null.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleSqlWhereClauseCriteriaT;

public class RepositorySQLWhereClauseComparator implements RuleOperation<RuleSqlWhereClauseCriteriaT> {

	@Override
	public Set<RuleOperationEnum> getRuleOperations(RuleSqlWhereClauseCriteriaT wc1, RuleSqlWhereClauseCriteriaT wc2){
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
		
		String clause1 = wc1.getWhereClause();
		String clause2 = wc2.getWhereClause();
		
		if(clause1.compareTo(clause2) != 0){
			
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}
		
		return ruleCriticalOperationEnum;
	}
}
