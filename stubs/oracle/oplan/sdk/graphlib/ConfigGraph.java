/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.graphlib.ConfigGraph, the
 * configuration graph of a system: its targets, found by their model class. The graph here is one
 * stripe of the system, so every target is of the stripe asked for. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk.graphlib;

import java.util.ArrayList;
import java.util.List;

import model.SystemInstance;
import model.common.AbstractBaseTarget;

public class ConfigGraph {
  private final SystemInstance system;

  public ConfigGraph(SystemInstance system) {
    this.system = system;
  }

  public <T extends AbstractBaseTarget> List<T> getTargets(Class<T> type, String stripe) {
    List<T> targets = new ArrayList<T>();
    for (AbstractBaseTarget target : system.getTargetsOfType(type))
      targets.add(type.cast(target));
    return targets;
  }
}
