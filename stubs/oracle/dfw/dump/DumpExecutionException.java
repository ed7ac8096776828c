/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpExecutionException, a dump that
 * failed. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.dfw.dump;

public class DumpExecutionException extends Exception {
  public DumpExecutionException(String message, Throwable cause) {
    super(message, cause);
  }
}
