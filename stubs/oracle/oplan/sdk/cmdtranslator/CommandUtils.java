/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.cmdtranslator.CommandUtils: the
 * basic step of an action on the target of a context, to which a command adds its commands. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk.cmdtranslator;

import oracle.opatch.system.automation.jaxb.ActionType;
import oracle.oplan.sdk.exec.api.ExecutionStep;

public final class CommandUtils {
  private CommandUtils() {
  }

  public static ExecutionStep getBasicExecutionStep(ActionType action, CommandContext context,
                                                    ActionType automationAction) {
    ExecutionStep step = new ExecutionStep();
    step.setType(automationAction.getType());
    step.setTarget(context.getTarget() == null ? null : context.getTarget().getName());
    step.setOnClone(context.isClone());
    return step;
  }
}
