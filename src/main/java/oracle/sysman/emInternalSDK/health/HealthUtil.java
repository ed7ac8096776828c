/*
 * Static pass-throughs that return the WLS admin server name, for a named OMS or the current one,
 * by delegating unchanged to oracle.sysman.eml.health.HealthUtil with the caller's connection.
 */
package oracle.sysman.emInternalSDK.health;

import java.sql.Connection;
import java.sql.SQLException;

public class HealthUtil
{
  public static String getWLSAdminServer(String pOmsName, Connection pConnection) throws SQLException
  {
    return oracle.sysman.eml.health.HealthUtil.getWLSAdminServer(pOmsName, pConnection);
  }

  public static String getWLSAdminServerOfCurrentOMS(Connection pConnection) throws SQLException
  {
    return oracle.sysman.eml.health.HealthUtil.getWLSAdminServerOfCurrentOMS(pConnection);
}
}
