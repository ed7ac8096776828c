/*
 * Holds the fixed order in which OKV connection properties are displayed, filled once when the
 * class loads.
 */
package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class OKVPropertyOrder {

  private static Queue<String> OKVProperties = new LinkedList<String>();
  
  //These properties should be added in order of display
  static {
    OKVProperties.add("OKVHostName");
    OKVProperties.add("OKVRESTPort");
    OKVProperties.add("UserName");
    OKVProperties.add("password");
    OKVProperties.add("authUser");
    OKVProperties.add("authPwd");
    OKVProperties.add("AgentPort");
    OKVProperties.add("Timeout");
    OKVProperties.add("OKVRESTHome");
    OKVProperties.add("DeploymentType");
  }
  
  /**
   * Returns the shared queue itself, so a caller that polls or adds to it changes the order for
   * every later caller.
   */
  public static Queue<String> getPropertyDisplayOrder() {
    return OKVProperties;
  }

}
