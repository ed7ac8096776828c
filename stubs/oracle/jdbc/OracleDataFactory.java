/*
 * Stand-in for the database driver's oracle.jdbc.OracleDataFactory: a factory of Java
 * values from SQL values. The callers name the type only, in result-set signatures.
 */
package oracle.jdbc;

public interface OracleDataFactory
{
}
