/*
 * Stand-in for the business-components framework's oracle.jbo.SQLStmtException, the error of a
 * query or statement that the database refused. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo;

public class SQLStmtException extends JboException {
  public SQLStmtException(String message) {
    super(message);
  }
}
