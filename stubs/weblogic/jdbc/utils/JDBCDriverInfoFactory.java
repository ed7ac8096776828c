/*
 * Stand-in for the application server's JDBC driver metadata: JDBCDriverInfoFactory, the drivers
 * of the driver list by database vendor, in the list's order.
 */
package weblogic.jdbc.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JDBCDriverInfoFactory
{
  private final List<JDBCDriverInfo> drivers;

  JDBCDriverInfoFactory(List<JDBCDriverInfo> drivers)
  {
    this.drivers = drivers;
  }

  public String[] getDBMSVendorNames()
  {
    Set<String> vendors = new LinkedHashSet<String>();
    for (JDBCDriverInfo driver : drivers)
      vendors.add(driver.getVendor());
    return vendors.toArray(new String[vendors.size()]);
  }

  /** The drivers of the vendor, or null when the list has none of it. */
  public JDBCDriverInfo[] getDriverInfos(String vendor)
  {
    List<JDBCDriverInfo> result = new ArrayList<JDBCDriverInfo>();
    for (JDBCDriverInfo driver : drivers)
      if (driver.getVendor().equals(vendor))
        result.add(driver);
    return result.isEmpty() ? null : result.toArray(new JDBCDriverInfo[result.size()]);
  }
}
