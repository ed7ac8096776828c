/*
 * Stand-in for the business-components framework's oracle.jbo.server.DBTransaction, the database
 * transaction of an application module, which makes statements on its connection (the sequence
 * stand-in, SequenceImpl, reads through one). Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Statement;

import oracle.jbo.Session;
import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction {
  /** A callable statement on the transaction's connection; the hint is the fetch size, 0 for the default. */
  CallableStatement createCallableStatement(String sql, int noRowsPrefetch);

  PreparedStatement createPreparedStatement(String sql, int noRowsPrefetch);

  /** A statement on the transaction's connection; the hint is the fetch size, -1 or 0 for the default. */
  Statement createStatement(int noRowsPrefetch);

  /** The session of the transaction's application module. */
  Session getSession();
}
