/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.cmdtranslator.CommandBuilder, which
 * makes the command of an action it knows, else gives null. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.oplan.sdk.cmdtranslator;

import oracle.opatch.system.automation.jaxb.ActionType;
import oracle.opatch.system.automation.jaxb.Strategy;

public interface CommandBuilder {
  Command getCommand(ActionType action, Strategy strategy);
}
