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
}
