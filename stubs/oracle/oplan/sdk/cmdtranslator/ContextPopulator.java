/*
 * Stand-in for the patch-planning library's populator of a command's context, which its
 * integration factory hands out: the context of a target of the graph, and its clone's. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk.cmdtranslator;

import model.common.AbstractBaseTarget;

import oracle.oplan.sdk.graphlib.ConfigGraph;

public class ContextPopulator {
  public CommandContext populateContext(ConfigGraph g, AbstractBaseTarget t) {
    return new CommandContext(g, t);
  }

  /** Makes the context that of the target's clone. */
  public void fixCloneContext(CommandContext context) {
    context.setClone(true);
  }
}
