/*
 * Contract for a director that fills a Plan with ordered steps built from two Site arguments,
 * declared as standby first and primary second.
 */
package oracle.sysman.ai.siteguard.model.builder;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public interface OperationPlanDirector {
	void buildPlanSteps(final Site standbySite, final Site primarySite,
			final Plan plan);
}
