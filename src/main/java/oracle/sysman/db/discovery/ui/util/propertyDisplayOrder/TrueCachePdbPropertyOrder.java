/*
 * Holds the order in which True Cache PDB properties are displayed, filled once at class load; it
 * has the same keys as TrueCachePropertyOrder but in its own queue.
 */
package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class TrueCachePdbPropertyOrder {
  private static Queue<String> TrueCachePdbProperties = new LinkedList<String>();
  
  //These properties should be added in order of display
  static {
    TrueCachePdbProperties.add("UserName");
    TrueCachePdbProperties.add("password");
    TrueCachePdbProperties.add("Role");
    TrueCachePdbProperties.add("OracleHome");
    TrueCachePdbProperties.add("MachineName");
    TrueCachePdbProperties.add("Port");
    TrueCachePdbProperties.add("Protocol");
    TrueCachePdbProperties.add("ServiceName");
    TrueCachePdbProperties.add("SID");
  }
  
  /**
   * Hands out the shared queue, not a copy, so polling it empties it for later callers.
   */
  public static Queue<String> getPropertyDisplayOrder() {
    return TrueCachePdbProperties;
  }
}
