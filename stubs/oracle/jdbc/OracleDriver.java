/*
 * Stand-in for the database driver's oracle.jdbc.OracleDriver, the driver class under its
 * newer name; see oracle.jdbc.driver.OracleDriver.
 */
package oracle.jdbc;

public class OracleDriver extends oracle.jdbc.driver.OracleDriver
{
}
