/*
 * Stand-in for the database driver's oracle.jdbc.OracleResultSetMetaData: the columns of a
 * result set, as the driver's result sets hand them out. The callers use only the java.sql
 * members, which the driver stand-in (oracle.jdbc.driver.PlainJdbc) hands on. Written from the
 * callers.
 */
package oracle.jdbc;

import java.sql.ResultSetMetaData;

public interface OracleResultSetMetaData extends ResultSetMetaData
{
}
