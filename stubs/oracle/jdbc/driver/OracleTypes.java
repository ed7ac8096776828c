/*
 * Stand-in for the database driver's oracle.jdbc.driver.OracleTypes, the older package's name of
 * the SQL type codes: the same codes as the oracle.jdbc.OracleTypes stand-in. Written from the
 * callers.
 */
package oracle.jdbc.driver;

public class OracleTypes extends oracle.jdbc.OracleTypes
{
}
