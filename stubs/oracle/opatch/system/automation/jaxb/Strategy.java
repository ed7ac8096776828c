/*
 * Stand-in for the system patching automation's oracle.opatch.system.automation.jaxb.Strategy: who
 * drives the steps of a patching plan. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public enum Strategy {
  MANUAL
}
