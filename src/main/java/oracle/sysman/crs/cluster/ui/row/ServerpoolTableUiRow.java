/*
 * Carries one row of a server pool table. It holds the pool name, the active servers, candidate
 * servers and parent pools as strings, the min size, max size and importance as Integers, and the
 * last collection time. Fields are set once in the constructor and returned by the getters with no
 * check or conversion.
 */
package oracle.sysman.crs.cluster.ui.row;

import java.util.Date;

public class ServerpoolTableUiRow extends UiRow
{
  private String serverPoolName;
  private String activeServers;
  private Integer minSize;
  private Integer maxSize;
  private Integer importance;
  private String candidateServers;
  private String parentPools;
  /**
   * The Date is stored and returned by reference, so a caller that changes it also changes the
   * row's value.
   */
  private Date lastCollectionTimestamp;
  
  public ServerpoolTableUiRow(String serverPoolName, String activeServers, Integer minSize, Integer maxSize,
                              Integer importance, String candidateServers, String parentPools,
                              Date lastCollectionTimestamp)
  {
    this.serverPoolName = serverPoolName;
    this.activeServers = activeServers;
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.importance = importance;
    this.candidateServers = candidateServers;
    this.parentPools = parentPools;
    this.lastCollectionTimestamp = lastCollectionTimestamp;
  }

  public String getServerPoolName ()
  {
    return serverPoolName;
  }

  public String getActiveServers ()
  {
    return activeServers;
  }

  public Integer getMinSize ()
  {
    return minSize;
  }

  public Integer getMaxSize ()
  {
    return maxSize;
  }

  public Integer getImportance ()
  {
    return importance;
  }

  public String getCandidateServers ()
  {
    return candidateServers;
  }

  public String getParentPools ()
  {
    return parentPools;
  }

  public Date getLastCollectionTimestamp ()
  {
    return lastCollectionTimestamp;
  }
    
  
}
