package oracle.sysman.emas.sdk.discovery.util;

import java.io.IOException;
import java.util.Arrays;

import javax.management.MBeanServerConnection;

/**
 * Helper API for Pretty Name integration on a connection to the MBean server: a server that holds
 * the pretty name MBeans ("oracle.as.management" domains) gets those domains, any other the older
 * "OracleAS_" ones, as PrettyNameTargetApi picks them for a target.
 */
public class PrettyNamesApi
{
  public static String getAdminServer(MBeanServerConnection masConn) throws IOException
  {
    if (Arrays.asList(masConn.getDomains()).contains("oracle.as.management.adminserver"))
      return "oracle.as.management.adminserver";
    return "OracleAS_Admin_Server";
  }
}
