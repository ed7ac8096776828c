/*
 * Stand-in for the business-components framework's oracle.jbo.server.DBTransaction, the database
 * transaction of an application module. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.sql.CallableStatement;

import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction {
  CallableStatement createCallableStatement(String statement, int noRowsPrefetch);
}
