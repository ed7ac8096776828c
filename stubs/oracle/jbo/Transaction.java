/*
 * Stand-in for the business-components framework's oracle.jbo.Transaction, an application module's
 * transaction. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo;

public interface Transaction {
  void commit();

  void rollback();

  void postChanges();

  void validate();

  /** Runs one SQL statement on the transaction's connection; the count of rows it changed. */
  int executeCommand(String sql);

  /** How rows are locked when they change (the framework's locking mode, by number). */
  void setLockingMode(int mode);

  /** Whether a commit empties the cached rows of the module's view objects. */
  void setClearCacheOnCommit(boolean clear);

  /** Whether a rollback empties the cached rows of the module's view objects. */
  void setClearCacheOnRollback(boolean clear);

  /** Empties the cached rows of the entity of the name, or of every entity when the name is null. */
  void clearEntityCache(String entityName);
}
