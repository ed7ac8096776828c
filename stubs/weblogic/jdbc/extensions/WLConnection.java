// Stand-in for the application server's extension of the connections that its data sources hand
// out in place of the driver's own; the driver's connection is its vendor connection. No data
// source here wraps one, so callers that test for it go on with the driver's connection.
package weblogic.jdbc.extensions;

public interface WLConnection extends java.sql.Connection
{
  /** The driver's connection that this one wraps. */
  java.sql.Connection getVendorConnection() throws java.sql.SQLException;
}
