/*
 * Stand-in for the business-components framework's oracle.jbo.server.TransactionEvent, the event
 * of a transaction's post, commit or rollback that an entity's DML runs in: the transaction it is
 * of. The framework's transactions are not rebuilt. Not served by any registry.
 */
package oracle.jbo.server;

public class TransactionEvent {
  private final DBTransaction _transaction;

  public TransactionEvent(DBTransaction transaction) {
    _transaction = transaction;
  }

  public DBTransaction getDBTransaction() {
    return _transaction;
  }
}
