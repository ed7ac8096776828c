/*
 * Stand-in for the application server's weblogic.jdbc.common.internal.DataSourceUtil, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jdbc.common.internal;

public class DataSourceUtil
{
  /** Whether the driver class is an XA data source (it implements javax.sql.XADataSource). */
  public static boolean isXADataSource(String driverName)
  {
    if (driverName == null)
      return false;
    try
    {
      return javax.sql.XADataSource.class.isAssignableFrom(Class.forName(driverName));
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      return driverName.contains(".xa.") || driverName.endsWith("XADataSource");
    }
  }
}
