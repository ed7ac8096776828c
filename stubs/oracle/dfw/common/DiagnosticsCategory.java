/*
 * Stand-in for the diagnostics framework's oracle.dfw.common.DiagnosticsCategory, the kinds of
 * diagnostic data. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.dfw.common;

public enum DiagnosticsCategory {
  LOGGING
}
