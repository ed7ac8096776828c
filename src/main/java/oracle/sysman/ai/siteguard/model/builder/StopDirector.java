/*
 * Builds a stop plan for the primary site only. It runs precheck and global pre scripts, then the
 * inherited stop-all steps, then global post scripts, all with an empty target list prefix. The
 * steps field is reset on each call and set on the plan request at the end.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public class StopDirector extends BasePlanDirector
{
	@Override
	public void buildPlanSteps(Site primarySite, Site standbySite, Plan planRequest)
	{
		steps = new ArrayList<PlanDetails>();
		final String prefix = "";

		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, prefix, primarySite.getPrecheckScriptList(), primarySite.getSiteId());
		addScriptSteps(TargetListType.GLOBAL_PRE_SCRIPT, prefix, primarySite.getGlobalPreScriptList(), primarySite.getSiteId());

		addAllStopSteps(prefix, primarySite);

		addScriptSteps(TargetListType.GLOBAL_POST_SCRIPT, prefix, primarySite.getGlobalPostScriptList(), primarySite.getSiteId());

		planRequest.setSteps(steps);
	}
}
