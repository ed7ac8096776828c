/*
 * Stand-in for the database driver's connection class oracle.jdbc.driver.OracleConnection, the
 * type that a custom datum's toDatum receives. Not served by any registry: here it is the
 * driver's connection interface under that name.
 */
package oracle.jdbc.driver;

public interface OracleConnection extends oracle.jdbc.OracleConnection {
}
