/*
 * Stand-in for the security framework's oracle.security.jps.JpsException. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps;

public class JpsException extends Exception {
  public JpsException(String message) {
    super(message);
  }
}
