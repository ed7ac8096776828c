/*
 * Declares one operation: add the steps for a named target list of a site to a plan.
 */
package oracle.sysman.ai.siteguard.model.builder;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public interface StepBuilder
{
	public void addSteps(Plan plan, String targetListType, String targetListName, Site site) throws Exception;

}
