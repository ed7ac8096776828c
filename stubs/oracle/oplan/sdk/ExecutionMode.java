/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.ExecutionMode, who runs a plan (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.oplan.sdk;

public enum ExecutionMode {
  EM
}
