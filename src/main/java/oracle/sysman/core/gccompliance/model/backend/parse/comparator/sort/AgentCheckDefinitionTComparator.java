/*
 * Compares two agent check definitions and reports whether the change counts as a critical alias
 * change. Only the three-argument overload computes a result, and CheckSourceTComparator calls it
 * for rules classed as CCS.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AgentCheckDefinitionT;

public class AgentCheckDefinitionTComparator implements RuleOperation<AgentCheckDefinitionT>
{
	private static Logger log = Logger.getLogger(AgentCheckDefinitionTComparator.class);

	@Override
	public Set<RuleOperationEnum> getRuleOperations(AgentCheckDefinitionT sd1, AgentCheckDefinitionT sd2)
	{
		return null;
	}

	public Set<RuleOperationEnum> getRuleOperations(AgentCheckDefinitionT sd1, AgentCheckDefinitionT sd2,
			Connection conn)
	{
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<>();

		String alias1 = sd1.getAlias(), alias2 = sd2.getAlias();
		String st1 = sd1.getSnapshotType();
		String st2 = sd2.getSnapshotType();

		// The second definition drives the check. A null second alias never flags, and a different
		// alias always flags. With equal aliases, only a non-null, changed second snapshot type
		// flags, so alias "a"/type "x" against "a"/null yields an empty set.
		if (alias2 != null) {
			if (alias2.equals(alias1)) {
				if (st2 != null && !st2.equals(st1))
					ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_ALIAS);
			} else
				ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_ALIAS);
		}
		return ruleCriticalOperationEnum;
	}

}
