/*
 * Fixed display order of OKV connection property names, filled once in a static initializer and
 * returned as a queue in the form orderPropertiesForDisplay takes.
 */
package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class OKVPropertyOrder {
  

  
  private static Queue<String>OKVProperties = new LinkedList<String>();
  static
  {
          OKVProperties.add("OKVHostName");
          OKVProperties.add("OKVRESTPort");
          OKVProperties.add("UserName");
          OKVProperties.add("password");
          OKVProperties.add("authUser");
          OKVProperties.add("authPwd");
          OKVProperties.add("AgentPort");
          OKVProperties.add("Timeout");
          
  }
  
  /**
   * Returns the same shared queue on each call, so removing items from it changes the order for
   * every later caller.
   */
  public static Queue<String> getPropertyDisplayOrder()
  {
    return OKVProperties;
  }
  
}
