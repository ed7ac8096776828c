/*
 * Holds the replication and session-persistence settings of a cluster as a mutable value object
 * extending ConsoleValueObject. Each field is reached only through its own getter and setter pair,
 * which store and return the value unchanged, with no validation, conversion or cross-field
 * checks. Fields that are never set keep the Java defaults: null for the strings and the list,
 * zero for the int settings, and false for each boolean.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigReplicationBean extends ConsoleValueObject {

  /**
   * The explicit null initializer matches the default a String field gets anyway, so an unset
   * cluster type reads back as null.
   */
  private String clusterType = null;
  private String remoteClusterAddress;
  private String replicationChannel;
  private String dataSourceForSessionPersistenceName;
  /**
   * A raw ArrayList with no element type, so the compiler does not check what goes in, and readers
   * must cast each element they take out.
   */
  private ArrayList dataSourceChoices;
  /**
   * These three int settings have no unit or range check here, and a bean that never had them set
   * reports zero.
   */
  private int sessionFlushInterval;
  private int sessionFlushThreshold;
  private int interClusterCommLinkHealthCheckInterval;
  /**
   * These false initializers equal the language default, so these booleans behave exactly like the
   * two below that have no initializer.
   */
  private boolean replicationTimeoutEnabled = false;
  private boolean persistSessionsOnShutdown = false;
  private boolean secureReplicationEnabled = false;
  private boolean oneWayRmiForReplicationEnabled;
  private boolean sessionLazyDeserializationEnabled;

  public boolean isPersistSessionsOnShutdown() {
    return persistSessionsOnShutdown;
  }

  public void setPersistSessionsOnShutdown(boolean persistSessionsOnShutdown) {
    this.persistSessionsOnShutdown = persistSessionsOnShutdown;
  }

  public boolean isReplicationTimeoutEnabled() {
    return replicationTimeoutEnabled;
  }

  public void setReplicationTimeoutEnabled(boolean replicationTimeoutEnabled) {
    this.replicationTimeoutEnabled = replicationTimeoutEnabled;
  }

  public String getClusterType() {
    return clusterType;
  }

  public void setClusterType(String clusterType) {
    this.clusterType = clusterType;
  }

  public ArrayList getDataSourceChoices()
  {
    return dataSourceChoices;
  }

  /**
   * Stores the caller's list reference as is, so later changes made through that reference, or
   * through the list returned by the getter, show up in this bean.
   */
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

  public void setInterClusterCommLinkHealthCheckInterval(int interClusterCommLinkHealthCheckInterval)
  {
    this.interClusterCommLinkHealthCheckInterval = interClusterCommLinkHealthCheckInterval;
  }

  public boolean isSecureReplicationEnabled() {
    return secureReplicationEnabled;
  }

  public void setSecureReplicationEnabled(boolean secReplicationEnabled) {
    this.secureReplicationEnabled = secReplicationEnabled;
  }

  public boolean isSessionLazyDeserializationEnabled() {
    return sessionLazyDeserializationEnabled;
  }

  public void setSessionLazyDeserializationEnabled(boolean sessionLazyDeserializationEnabled) {
    this.sessionLazyDeserializationEnabled = sessionLazyDeserializationEnabled;
  }

  public boolean isOneWayRmiForReplicationEnabled() {
    return oneWayRmiForReplicationEnabled;
  }

  public void setOneWayRmiForReplicationEnabled(boolean oneWayRmiForReplicationEnabled) {
    this.oneWayRmiForReplicationEnabled = oneWayRmiForReplicationEnabled;
  }
}
