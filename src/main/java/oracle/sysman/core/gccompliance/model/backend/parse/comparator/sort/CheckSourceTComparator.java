/*
 * Finds the critical changes between two check sources. The rule type comes from the first source
 * alone, and the matching definition pair goes to its own comparator (repository or patch,
 * signature, real-time monitoring, or agent check). Only the signature and agent comparators
 * receive the database connection. When either source lacks the definition that type calls for, a
 * single fallback operation is recorded instead, and types with no branch yield an empty set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AgentCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RealTimeMonitoringLogicDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SignatureDefinitionT;

public class CheckSourceTComparator implements RuleOperation<CheckSourceT>
{

	private static Logger log = Logger.getLogger(CheckSourceTComparator.class);

	@Override
	public Set<RuleOperationEnum> getRuleOperations(CheckSourceT cs1, CheckSourceT cs2)
	{
		return null;

	}

	public Set<RuleOperationEnum> getRuleOperations(CheckSourceT cs1, CheckSourceT cs2, Connection conn)
	{
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<>();

		RuleType ruleType = getRuleType(cs1);

		// Manual rules reach the default branch and report no operations.
		switch (ruleType) {
		case Repository:
			RepositoryCheckDefinitionT rcd1 = cs1.getRepositoryCheckDefinition(), rcd2 = cs2
					.getRepositoryCheckDefinition();

			PatchCheckDefinitionT pcd1 = cs1.getPatchCheckDefinition(), pcd2 = cs2.getPatchCheckDefinition();

			// Repository definitions take precedence over patch definitions. A source with only a
			// patch definition is classed as Repository by getRuleType's default, so it arrives
			// here. A repository definition on one side and a patch definition on the other
			// matches neither pair and records CHECKSOURCE.
			if (rcd1 != null && rcd2 != null) {
				RepositoryCheckDefinitionTComparator rcdComparator = new RepositoryCheckDefinitionTComparator();
				Set<RuleOperationEnum> ruleOperationEnumList = rcdComparator.getRuleOperations(rcd1, rcd2);
				ruleCriticalOperationEnum.addAll(ruleOperationEnumList);
			} else if (pcd1 != null && pcd2 != null) {
				PatchCheckDefinitionTComparator pcdComparator = new PatchCheckDefinitionTComparator();
				ruleCriticalOperationEnum.addAll(pcdComparator.getRuleOperations(pcd1, pcd2));
			} else {
				ruleCriticalOperationEnum.add(RuleOperationEnum.CHECKSOURCE);
			}
			break;
		case WlsSignature:
			SignatureDefinitionT sd1 = cs1.getSignatureDefinition(), sd2 = cs2.getSignatureDefinition();
			if (sd1 != null && sd2 != null) {
				SignatureDefinitionTComparator sdComparator = new SignatureDefinitionTComparator();
				Set<RuleOperationEnum> ruleOperationEnumList = sdComparator
						.getRuleOperations(sd1, sd2, conn);
				ruleCriticalOperationEnum.addAll(ruleOperationEnumList);
			} else {
				// A missing signature definition on either side counts as a critical query change.
				ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
			}
			break;
		case Monitoring:
			RealTimeMonitoringLogicDefinitionT rmd1 = cs1.getRealTimeMonitoringLogicDefinition(), rmd2 = cs2
					.getRealTimeMonitoringLogicDefinition();
			if (rmd1 != null && rmd2 != null) {
				RealTimeMonitoringLogicDefinitionTComparator rmdComparator = new RealTimeMonitoringLogicDefinitionTComparator();
				Set<RuleOperationEnum> ruleOperationEnumList = rmdComparator.getRuleOperations(rmd1, rmd2);
				ruleCriticalOperationEnum.addAll(ruleOperationEnumList);
			} else {
				// A missing monitoring definition on either side is recorded as a CCC_ATTR change.
				ruleCriticalOperationEnum.add(RuleOperationEnum.CCC_ATTR);
			}
			break;

		case CCS:
			log.info("checking delta in checksource for CCS rule");
			AgentCheckDefinitionT acd1 = cs1.getAgentCheckDefinition(), acd2 = cs2.getAgentCheckDefinition();
			if (acd1 != null && acd2 != null) {
				AgentCheckDefinitionTComparator acdComparator = new AgentCheckDefinitionTComparator();
				// Aliases and snapshot types are logged because they are exactly the fields the
				// agent comparator judges.
				log.info("acd1.getAlias()" + acd1.getAlias());
				log.info("acd2.getAlias()" + acd2.getAlias());
				log.info("acd1.getSnapshotType()" + acd1.getSnapshotType());
				log.info("acd2.getSnapshotType()" + acd2.getSnapshotType());
				Set<RuleOperationEnum> ruleOperationEnumList = acdComparator.getRuleOperations(acd1, acd2,
						conn);
				ruleCriticalOperationEnum.addAll(ruleOperationEnumList);
			} else {
				ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_ALIAS);
			}
			break;

		default:
			break;
		}
		return ruleCriticalOperationEnum;
	}

	/**
	 * Checks are tried in a fixed priority, so a source with both a signature and a repository
	 * definition is WlsSignature. When none of the listed definitions is set, the result stays
	 * Repository.
	 */
	private RuleType getRuleType(CheckSourceT cs)
	{
		RuleType t = RuleType.Repository;
		if (cs.isSetSignatureDefinition())
			t = RuleType.WlsSignature;
		else if (cs.isSetRealTimeMonitoringLogicDefinition())
			t = RuleType.Monitoring;
		else if (cs.isSetRepositoryCheckDefinition())
			t = RuleType.Repository;
		else if (cs.isSetManualDefinition())
			t = RuleType.Manual;
		else if (cs.isSetAgentCheckDefinition())
			t = RuleType.CCS;

		return t;
	}

}
