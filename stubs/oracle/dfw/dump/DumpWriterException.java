/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpWriterException, a dump's text that
 * could not be written. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
  public DumpWriterException(String message) {
    super(message);
  }
}
