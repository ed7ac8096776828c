/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.OPlanAccess: a request for the plan
 * of a patching operation. The planning engine is not rebuilt: it supports no configuration. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk;

import java.util.Arrays;
import java.util.List;

import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.oplan.sdk.patch.PatchPackagesBag;

public class OPlanAccess {
  private final OPlanIntgFactory _integration;
  private final List<Object> _request;
  private final ExecutionMode _mode;
  private boolean _targetOnWindows;
  private PatchPackagesBag _patches;

  /** The system, deployment type and subtype, operation and strategy as the caller names them. */
  public OPlanAccess(OPlanIntgFactory integration, Object system, Object deploymentType, Object deploymentSubType,
                     Object operation, Object strategy, ExecutionMode mode) {
    _integration = integration;
    _request = Arrays.asList(system, deploymentType, deploymentSubType, operation, strategy);
    _mode = mode;
  }

  public void setTargetOnWindows(boolean targetOnWindows) {
    _targetOnWindows = targetOnWindows;
  }

  public void setPatches(PatchPackagesBag patches) {
    _patches = patches;
  }

  public boolean isSupported() {
    return false;
  }

  public OPlanFacade getOplanFacade() {
    return new OPlanFacade(this);
  }
}
