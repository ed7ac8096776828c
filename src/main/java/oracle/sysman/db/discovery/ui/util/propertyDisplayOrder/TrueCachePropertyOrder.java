/*
 * Holds the order in which True Cache properties are displayed, filled once at class load, with
 * credentials and role ahead of connection details.
 */
package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class TrueCachePropertyOrder {
  
  private static Queue<String> TrueCacheProperties = new LinkedList<String>();
  
  //These properties should be added in order of display
  static {
    TrueCacheProperties.add("UserName");
    TrueCacheProperties.add("password");
    TrueCacheProperties.add("Role");
    TrueCacheProperties.add("OracleHome");
    TrueCacheProperties.add("MachineName");
    TrueCacheProperties.add("Port");
    TrueCacheProperties.add("Protocol");
    TrueCacheProperties.add("ServiceName");
    TrueCacheProperties.add("SID");
  }
  
  /**
   * Callers receive the one shared queue, so removing from it alters later results.
   */
  public static Queue<String> getPropertyDisplayOrder() {
    return TrueCacheProperties;
  }
}
