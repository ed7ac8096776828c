/*
 * Stand-in for the database driver's oracle.jdbc.OracleParameterMetaData: the parameter
 * metadata of a statement; the callers use only its java.sql members.
 */
package oracle.jdbc;

public interface OracleParameterMetaData extends java.sql.ParameterMetaData
{
}
