/*
 * Fixed display order of Oracle database property names, built once in a static initializer:
 * credentials and role come first, then home and host, the listener and connect settings, proxy
 * settings, and finally the preferred connect strings.
 */
package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class DbPropertyOrder {
  
  private static Queue<String>OracleDBProperties = new LinkedList<String>();
  static
  {
    OracleDBProperties.add("UserName");
    OracleDBProperties.add("password");
    OracleDBProperties.add("Role");
    OracleDBProperties.add("OracleHome");
    OracleDBProperties.add("MachineName");  
 
    OracleDBProperties.add("Port");
    OracleDBProperties.add("Protocol");
    OracleDBProperties.add("SID");
    OracleDBProperties.add("ServiceName");
    OracleDBProperties.add("IsDedicated");
    OracleDBProperties.add("HTTPProxyHost");
    OracleDBProperties.add("HTTPProxyPort");
    OracleDBProperties.add("PreferredConnectString");
    OracleDBProperties.add("AgentPreferredConnectString");
  }
  
  /**
   * Returns the one shared queue rather than a copy, so callers must not poll or modify it.
   */
  public static Queue<String> getDbPropertyDisplayOrder() 
  {
    return OracleDBProperties;
  }
  
}
