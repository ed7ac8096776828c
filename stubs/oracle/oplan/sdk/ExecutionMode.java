/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.ExecutionMode, who runs a plan. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.oplan.sdk;

public enum ExecutionMode {
  EM
}
