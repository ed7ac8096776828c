/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.cmdtranslator.Command, the command
 * that an automation's action translates into: the execution steps of the action on the targets of
 * the system's configuration graph. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.oplan.sdk.cmdtranslator;

import java.util.List;

import model.common.AbstractBaseTarget;

import oracle.opatch.system.automation.jaxb.ActionType;
import oracle.oplan.sdk.exec.api.ExecutionStep;
import oracle.oplan.sdk.graphlib.ConfigGraph;

public abstract class Command {
  protected ActionType automationAction;

  public Command(ActionType automationAction) {
    this.automationAction = automationAction;
  }

  /** The action that this command was made from. */
  public ActionType getAutomationAction() {
    return automationAction;
  }

  /** The step of the action on one target of the graph. */
  public abstract ExecutionStep getExecutionStep(ConfigGraph g, AbstractBaseTarget t);

  /** The steps of the action on the targets. */
  public abstract List<ExecutionStep> generateExecutionSteps(ConfigGraph configGraph,
                                                             List<? extends AbstractBaseTarget> actsOnlyOnTargets);
}
