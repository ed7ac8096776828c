/*
 * Carries failover monitoring figures for a cluster as a mutable value object extending
 * ConsoleValueObject. Every figure, including the counts and the remote-reachability value, is
 * kept as a String. Values therefore arrive already formatted, this class does no parsing or
 * arithmetic, and each setter stores its argument unchanged.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterMonitorFailoverBean extends ConsoleValueObject{

  /**
   * Unlike in the failover table bean, primary and secondary counts here are text, so a missing
   * value reads back as null rather than zero.
   */
  private String primaryCount;
  private String secondaryCount;
  private String numberOfSessionsFlushedToTheDatabase;
  private String numberOfSessionsRetrievedFromTheDatabase;
  private String remoteClusterReachable;


  public String getNumberOfSessionsFlushedToTheDatabase() {
    return numberOfSessionsFlushedToTheDatabase;
  }

  public String getNumberOfSessionsRetrievedFromTheDatabase() {
    return numberOfSessionsRetrievedFromTheDatabase;
  }

  public String getPrimaryCount() {
    return primaryCount;
  }

  public String getRemoteClusterReachable() {
    return remoteClusterReachable;
  }

  public String getSecondaryCount() {
    return secondaryCount;
  }

  public void setNumberOfSessionsFlushedToTheDatabase(String numberOfSessionsFlushedToTheDatabase) {
    this.numberOfSessionsFlushedToTheDatabase = numberOfSessionsFlushedToTheDatabase;
  }

  public void setNumberOfSessionsRetrievedFromTheDatabase(String numberOfSessionsRetrievedFromTheDatabase) {
    this.numberOfSessionsRetrievedFromTheDatabase = numberOfSessionsRetrievedFromTheDatabase;
  }

  public void setPrimaryCount(String primaryCount) {
    this.primaryCount = primaryCount;
  }

  public void setRemoteClusterReachable(String remoteClusterReachable) {
    this.remoteClusterReachable = remoteClusterReachable;
  }

  public void setSecondaryCount(String secondaryCount) {
    this.secondaryCount = secondaryCount;
  }

}
