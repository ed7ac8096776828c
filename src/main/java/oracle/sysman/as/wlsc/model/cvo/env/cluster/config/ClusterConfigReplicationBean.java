/*
 * Holds a cluster's session-replication settings: cluster type, remote cluster address and
 * replication channel. It also holds the data source for session persistence with its list of
 * choices, the flush interval and threshold, the link health-check interval, and several on/off
 * flags. Each getter returns its field and each setter overwrites it with no validation, so the
 * order of setter calls does not matter.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigReplicationBean extends ConsoleValueObject
{
  /**
   * Explicitly null, like the other unset strings here, so callers that read it before any setter
   * runs must handle null.
   */
  private String clusterType = null;
  private String remoteClusterAddress;
  private String replicationChannel;
  private String dataSourceForSessionPersistenceName;
  /**
   * Unlike the same-named field in ClusterConfigMigrationBean, this one has no initializer, so
   * getDataSourceChoices returns null until setDataSourceChoices is called. It is also a raw
   * ArrayList, so its entries are untyped.
   */
  private ArrayList dataSourceChoices;
  /**
   * Both flush values start at 0. Nothing here relates the interval to the threshold or rejects
   * negatives.
   */
  private int sessionFlushInterval;
  private int sessionFlushThreshold;
  /**
   * Independent of the field of the same name in ClusterConfigHealthBean; writing to one bean
   * leaves the other unchanged.
   */
  private int interClusterCommLinkHealthCheckInterval;
  /**
   * These three explicit false initializers equal Java's default, as do the uninitialized flags
   * below, so every flag on a new bean reads false.
   */
  private boolean replicationTimeoutEnabled = false;
  private boolean persistSessionsOnShutdown = false;
  private boolean secureReplicationEnabled = false;
  
  private boolean oneWayRmiForReplicationEnabled;
  
  private boolean sessionLazyDeserializationEnabled;

  public boolean isPersistSessionsOnShutdown()
  {
    return persistSessionsOnShutdown;
  }

  public void setPersistSessionsOnShutdown(boolean persistSessionsOnShutdown)
  {
    this.persistSessionsOnShutdown = persistSessionsOnShutdown;
  }

  public boolean isReplicationTimeoutEnabled()
  {
    return replicationTimeoutEnabled;
  }

  public void setReplicationTimeoutEnabled(boolean replicationTimeoutEnabled)
  {
    this.replicationTimeoutEnabled = replicationTimeoutEnabled;
  }

  public String getClusterType()
  {
    return clusterType;
  }

  public void setClusterType(String clusterType)
  {
    this.clusterType = clusterType;
  }

  /**
   * Returns the stored list itself rather than a copy, so additions made through the returned list
   * change what the bean holds.
   */
  public ArrayList getDataSourceChoices()
  {
    return dataSourceChoices;
  }

  public void setDataSourceChoices(ArrayList dataSourceChoices)
  {
    this.dataSourceChoices = dataSourceChoices;
  }

  public String getDataSourceForSessionPersistenceName()
  {
    return dataSourceForSessionPersistenceName;
  }

  public void setDataSourceForSessionPersistenceName(String dataSourceForSessionPersistenceName)
  {
    this.dataSourceForSessionPersistenceName = dataSourceForSessionPersistenceName;
  }

  public String getRemoteClusterAddress()
  {
    return remoteClusterAddress;
  }

  public void setRemoteClusterAddress(String remoteClusterAddress)
  {
    this.remoteClusterAddress = remoteClusterAddress;
  }



  public String getReplicationChannel()
  {
    return replicationChannel;
  }



  public void setReplicationChannel(String replicationChannel)
  {
    this.replicationChannel = replicationChannel;
  }




  public int getSessionFlushInterval()
  {
    return sessionFlushInterval;
  }



  public void setSessionFlushInterval(int sessionFlushInterval)
  {
    this.sessionFlushInterval = sessionFlushInterval;
  }



  public int getSessionFlushThreshold()
  {
    return sessionFlushThreshold;
  }



  public void setSessionFlushThreshold(int sessionFlushThreshold)
  {
    this.sessionFlushThreshold = sessionFlushThreshold;
  }

  public int getInterClusterCommLinkHealthCheckInterval()
  {
    return interClusterCommLinkHealthCheckInterval;
  }

  public void setInterClusterCommLinkHealthCheckInterval(
      int interClusterCommLinkHealthCheckInterval)
  {
    this.interClusterCommLinkHealthCheckInterval = interClusterCommLinkHealthCheckInterval;
  }
   
  public boolean isSecureReplicationEnabled()
  {
    return secureReplicationEnabled;
  }

  public void setSecureReplicationEnabled(boolean secReplicationEnabled)
  {
    this.secureReplicationEnabled = secReplicationEnabled;
  }
  
  public boolean isSessionLazyDeserializationEnabled()
  {
    return sessionLazyDeserializationEnabled;
  }

  public void setSessionLazyDeserializationEnabled(
      boolean sessionLazyDeserializationEnabled)
  {
    this.sessionLazyDeserializationEnabled = sessionLazyDeserializationEnabled;
  }

  public boolean isOneWayRmiForReplicationEnabled()
  {
    return oneWayRmiForReplicationEnabled;
  }

  public void setOneWayRmiForReplicationEnabled(
      boolean oneWayRmiForReplicationEnabled)
  {
    this.oneWayRmiForReplicationEnabled = oneWayRmiForReplicationEnabled;
  }
}
