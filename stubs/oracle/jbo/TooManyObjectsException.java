/*
 * Stand-in for the business-components framework's oracle.jbo.TooManyObjectsException, the error
 * of a row made with a key that another row already has. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class TooManyObjectsException extends JboException {
  public TooManyObjectsException(String message) {
    super(message);
  }
}
