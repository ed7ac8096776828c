/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.OPlanFacade: the plan of one patching
 * operation. The planning engine is not rebuilt: the plan holds its request. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk;

public class OPlanFacade {
  private final OPlanAccess _access;

  OPlanFacade(OPlanAccess access) {
    _access = access;
  }
}
