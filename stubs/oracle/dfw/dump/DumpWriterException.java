/*
 * Stand-in for the diagnostics framework's oracle.dfw.dump.DumpWriterException, a dump's text that could not be written (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
  public DumpWriterException(String message) {
    super(message);
  }
}
