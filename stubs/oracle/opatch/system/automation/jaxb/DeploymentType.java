/*
 * Stand-in for the system patching automation's
 * oracle.opatch.system.automation.jaxb.DeploymentType: how a patching operation treats the homes
 * it patches. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public enum DeploymentType {
  IN_PLACE,
  OUT_OF_PLACE
}
