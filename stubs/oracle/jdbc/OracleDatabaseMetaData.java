/*
 * Stand-in for the database driver's oracle.jdbc.OracleDatabaseMetaData: what the driver tells of
 * the database of a connection. The callers use only the java.sql members. Written from the
 * callers.
 */
package oracle.jdbc;

import java.sql.DatabaseMetaData;

public interface OracleDatabaseMetaData extends DatabaseMetaData
{
}
