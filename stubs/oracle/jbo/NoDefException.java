/*
 * Stand-in for the business-components framework's oracle.jbo.NoDefException, the error that a
 * definition (an attribute, a variable, a view object) of the given name does not exist. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class NoDefException extends JboException {
  public NoDefException(String message) {
    super(message);
  }
}
