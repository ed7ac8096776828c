/*
 * Stand-in for the business-components framework's oracle.jbo.InvalidOperException, the error
 * that an operation is not valid in the object's state. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class InvalidOperException extends JboException {
  public InvalidOperException(String message) {
    super(message);
  }
}
