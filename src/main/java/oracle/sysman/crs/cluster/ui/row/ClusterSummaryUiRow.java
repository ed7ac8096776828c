/*
 * Holds the values shown in a cluster summary row: current status, cluster name, scan name and
 * port, mode, reconfiguration count, and two Integer-to-Integer maps. The constructor stores every
 * argument as passed, and the getters return them unchanged. The two maps are kept and handed out
 * by reference, so changes the caller makes to them show through the row.
 */
package oracle.sysman.crs.cluster.ui.row;

import java.util.HashMap;

public class ClusterSummaryUiRow extends UiRow
{
  
  // current cluster status
  private Integer currentStatus;

  private String clusterName;
  private String scanName;
  private String scanPort;
  private String clusterMode;
  private Integer reconfigCount;
  
  /**
   * The row never reads or changes either map; it only carries them for whoever displays the row.
   */
  private HashMap<Integer, Integer> hostStatusCodeCountMap;
  private HashMap<Integer, Integer> hasStatusCodeCountMap;
  
  public ClusterSummaryUiRow(Integer currentStatus, String clusterName, String scanName, String scanPort,
                            String clusterMode, Integer reconfigCount, HashMap<Integer, Integer> hostStatusCodeCountMap, HashMap<Integer, Integer> hasStatusCodeCountMap)
  {
    this.currentStatus = currentStatus;
    this.clusterName = clusterName;
    this.scanName = scanName;
    this.scanPort = scanPort;
    this.clusterMode = clusterMode;
    this.reconfigCount = reconfigCount;
    this.hostStatusCodeCountMap = hostStatusCodeCountMap;
    this.hasStatusCodeCountMap = hasStatusCodeCountMap;
  }
  public Integer getCurrentStatus ()
  {
    return currentStatus;
  }
  public String getClusterName ()
  {
    return clusterName;
  }
  public String getScanName()
  {
    return scanName;
  }
  public String getScanPort()
  {
    return scanPort;
  }
  public String getClusterMode ()
  {
    return clusterMode;
  }

  public Integer getReconfigCount()
  {
    return reconfigCount;
  }
  public HashMap<Integer, Integer> getHostStatusCodeCountMap()
  {
    return hostStatusCodeCountMap;
  }
  public HashMap<Integer, Integer> getHasStatusCodeCountMap()
  {
    return hasStatusCodeCountMap;
  }



}
