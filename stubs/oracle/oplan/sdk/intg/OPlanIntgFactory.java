/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.intg.OPlanIntgFactory, the
 * integration that a plan is made for: it hands out the populator of its commands' contexts. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk.intg;

import oracle.oplan.sdk.cmdtranslator.ContextPopulator;

public abstract class OPlanIntgFactory {
  private final ContextPopulator contextPopulator = new ContextPopulator();

  public ContextPopulator getContextPopulator() {
    return contextPopulator;
  }
}
