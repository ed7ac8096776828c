/*
 * Stand-in for the business-components framework's oracle.jbo.server.DatabaseTransactionFactory,
 * which makes the database transaction of each application module. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

public class DatabaseTransactionFactory {
  public DBTransactionImpl2 create() {
    return new DBTransactionImpl2();
  }
}
