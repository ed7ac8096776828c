package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule.EmAgentSideRuleCheckDefDAO;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SignatureDefinitionT;

/**
* SignatureDefinitionTComparator
* compares the signature rule definitions of two SignatureDefinitionT
*   
*/
public class SignatureDefinitionTComparator implements RuleOperation<SignatureDefinitionT> {
	
	/**
	 * Without a connection no comparison is done
	 * @param sd1
	 * @param sd2
	 * @return null
	 */
	@Override
	public Set<RuleOperationEnum> getRuleOperations(SignatureDefinitionT sd1, SignatureDefinitionT sd2){
		// This overload always returns null, so callers need the Connection overload to get a set.
		return null;
		
	}
	
	/**
	 * Get the rule operations specific to the given signature rule checkDef Type
	 * 
	 */
	public Set<RuleOperationEnum> getRuleOperations(SignatureDefinitionT sd1, SignatureDefinitionT sd2,Connection conn){
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();

		EmAgentSideRuleCheckDefDAO agentSideRuleDefDao = new EmAgentSideRuleCheckDefDAO(conn);
		
		// Both definitions are rendered to strings through the DAO on the given connection before
		// they are compared.
		String sigRuleDef1 = agentSideRuleDefDao.getSigDefString(sd1);
		String sigRuleDef2 = agentSideRuleDefDao.getSigDefString(sd2);
		
		NullComparator nullComparator = new NullComparator();
		int sigRuleDefCompareValue = nullComparator.compare(sigRuleDef1, sigRuleDef2);
		
		// With NullComparator, an absolute result of 1 is treated as one side being null. The
		// result 3 is treated as both being present, and then the strings themselves decide. Any
		// difference is flagged CRITICAL_QUERY.
		if(1 == Math.abs(sigRuleDefCompareValue) || (3 == sigRuleDefCompareValue && !sigRuleDef1.equals(sigRuleDef2))){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
		}
		
		return ruleCriticalOperationEnum;
	}
	
}
