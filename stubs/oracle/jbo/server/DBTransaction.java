/*
 * Stand-in for the business-components framework's oracle.jbo.server.DBTransaction, the database
 * transaction of an application module. Not served by any registry: only what the sequence
 * stand-in (SequenceImpl) asks of it, a statement on its connection.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;

public interface DBTransaction {
  PreparedStatement createPreparedStatement(String sql, int noRowsPrefetch);
}
