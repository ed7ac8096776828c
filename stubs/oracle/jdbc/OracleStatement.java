/*
 * Stand-in for the database driver's oracle.jdbc.OracleStatement: a statement of the
 * driver; the callers use only its java.sql.Statement members. Written from the callers.
 */
package oracle.jdbc;

public interface OracleStatement extends java.sql.Statement
{
}
