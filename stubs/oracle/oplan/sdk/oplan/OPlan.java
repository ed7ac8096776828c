/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.oplan.OPlan, the planner: it holds
 * the integration factory of the product that the plan is made for. The planner itself, which
 * loads the integrations, is not rebuilt: none is registered here, and the factory is null. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk.oplan;

import oracle.oplan.sdk.intg.OPlanIntgFactory;

public class OPlan {
  private static final OPlan INSTANCE = new OPlan();

  private final OPlanIntgFactory intgFactory = null;

  public static OPlan getInstance() {
    return INSTANCE;
  }

  public OPlanIntgFactory getOPlanIntgFactory() {
    return intgFactory;
  }
}
