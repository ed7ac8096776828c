/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.Diagnosable, something that gives
 * diagnostic data. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.dfw.dump;

public interface Diagnosable {
}
