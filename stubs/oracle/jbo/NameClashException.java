/*
 * Stand-in for the business-components framework's oracle.jbo.NameClashException, the error of an
 * object (a view object, a row set) made under a name that another already has. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class NameClashException extends JboException {
  public NameClashException(String message) {
    super(message);
  }
}
