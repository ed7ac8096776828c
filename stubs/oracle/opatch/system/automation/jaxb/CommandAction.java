/*
 * Stand-in for the system patching automation's oracle.opatch.system.automation.jaxb.CommandAction,
 * an action that runs commands. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public class CommandAction extends ActionType {
}
