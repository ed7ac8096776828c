/*
 * Stand-in for the database driver's oracle.jdbc.OracleSavepoint: a savepoint of a transaction,
 * as OracleConnection.oracleSetSavepoint makes it. Written from the callers.
 */
package oracle.jdbc;

import java.sql.Savepoint;

public interface OracleSavepoint extends Savepoint
{
}
