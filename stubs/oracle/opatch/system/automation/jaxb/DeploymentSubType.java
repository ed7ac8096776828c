/*
 * Stand-in for the system patching automation's
 * oracle.opatch.system.automation.jaxb.DeploymentSubType: whether the nodes of a system are
 * patched one after another or all at once. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public enum DeploymentSubType {
  ROLLING_UPGRADE,
  NON_ROLLING_UPGRADE
}
