/*
 * Stand-in for the business-components framework's oracle.jbo.RowAlreadyDeletedException: a row
 * was removed from the database since the transaction read it. Not served by any registry: the
 * project's code only catches it.
 */
package oracle.jbo;

public class RowAlreadyDeletedException extends JboException {
  public RowAlreadyDeletedException(String message) {
    super(message);
  }
}
