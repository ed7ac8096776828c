/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.cmdtranslator.CommandContext, what a
 * command's step is made for: the configuration graph, the target, and whether the step acts on
 * the target's clone. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.oplan.sdk.cmdtranslator;

import model.common.AbstractBaseTarget;

import oracle.oplan.sdk.graphlib.ConfigGraph;

public class CommandContext {
  private final ConfigGraph graph;
  private final AbstractBaseTarget target;
  private boolean clone;

  public CommandContext(ConfigGraph graph, AbstractBaseTarget target) {
    this.graph = graph;
    this.target = target;
  }

  public ConfigGraph getGraph() {
    return graph;
  }

  public AbstractBaseTarget getTarget() {
    return target;
  }

  public boolean isClone() {
    return clone;
  }

  public void setClone(boolean clone) {
    this.clone = clone;
  }
}
