/*
 * Stand-in for the system patching automation's oracle.opatch.system.automation.jaxb.PhaseType: the
 * phases of a patching plan's steps. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public enum PhaseType {
  PRE_REQ,
  APPLY,
  POST_APPLY
}
