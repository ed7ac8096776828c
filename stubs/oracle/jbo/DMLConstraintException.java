/*
 * Stand-in for the business-components framework's oracle.jbo.DMLConstraintException, the failure
 * of a row's insert, update or delete on a database constraint. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class DMLConstraintException extends JboException {
  public DMLConstraintException(String message, String errorCode, Object[] params) {
    super(message, errorCode, params);
  }
}
