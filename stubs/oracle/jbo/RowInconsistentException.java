/*
 * Stand-in for the business-components framework's oracle.jbo.RowInconsistentException: a row
 * changed in the database since the transaction read it. Not served by any registry: the project's
 * code only catches it.
 */
package oracle.jbo;

public class RowInconsistentException extends JboException {
  public RowInconsistentException(String message) {
    super(message);
  }
}
