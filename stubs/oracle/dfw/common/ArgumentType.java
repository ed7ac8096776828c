/*
 * Stand-in for the diagnostics framework's oracle.dfw.common.ArgumentType, the type of a dump's
 * argument. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.dfw.common;

public enum ArgumentType {
  STRING
}
