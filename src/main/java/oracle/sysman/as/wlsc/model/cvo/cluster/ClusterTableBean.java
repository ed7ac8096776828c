/*
 * Holds one cluster's settings and state as a single console table row: a status code, a server
 * list, several choices already turned into display strings, and many numeric and boolean
 * settings. Each accessor pair reads or writes one field directly, with no conversion, range check
 * or rule linking fields, so callers may fill the bean in any order and readers get whatever was
 * last stored. Fields that are never set keep Java defaults: null for strings and the list, 0 for
 * numbers and false for flags. Only the server-list setter adds a rule of its own, which is to
 * ignore null.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterTableBean extends ConsoleValueObject
{

  /**
   * Starts at 0 until setStatus is called; the class only stores the code and gives no meaning to
   * any value.
   */
  private int    status;
  /**
   * Raw List, so element types are not checked. The bean keeps the reference it is given rather
   * than a copy, so later changes the caller makes to that list show through getServers.
   */
  private List   servers;

  /**
   * These four fields hold values as display text; nothing here parses them or limits them to a
   * fixed set.
   */
  private String clusterMessagingModeString;
  private String clusterTypeString;
  private String migrationBasisString;
  private String defaultLoadAlgorithmString;

  /**
   * Addresses, channels and host names are plain strings with no format check, so an empty or
   * malformed value passes through unchanged.
   */
  private String clusterBroadcastChannel;
  private String clusterAddress;
  private String multicastAddress;
  /**
   * Port, TTL, buffer size and send delay are stored as given, so an out-of-range port such as
   * 70000 or a negative TTL is kept as is.
   */
  private int    multicastPort;
  private int    multicastTTL;
  private int    multicastBufferSize;
  private int    multicastSendDelay;

  /**
   * The unit in a field name (seconds or millis) is not enforced; a source value in another unit
   * must be converted by the caller before the setter, because no conversion happens here.
   */
  private int     serviceAgeThresholdSeconds;
  private boolean clientCertProxyEnabled;
  private boolean weblogicPluginEnabled;
  private int     memberWarmupTimeoutSeconds;
  private boolean httpTraceSupportEnabled;

  private String  frontendHost;
  private int     frontendHTTPPort;
  private int     frontendHTTPSPort;
  /**
   * A count of periods rather than a time span, so it has no unit of its own.
   */
  private int     idlePeriodsUntilTimeout;

  private String  remoteClusterAddress;
  private String  replicationChannel;
  private int     interClusterCommLinkHealthCheckInterval;
  private String  jobSchedulerTableName;

  private boolean persistSessionsOnShutdown;
  private int     sessionFlushInterval;
  private int     sessionFlushThreshold;

  private int     healthCheckIntervalMillis;
  private int     healthCheckPeriodsUntilFencing;
  private int     fencingGracePeriodMillis;

  private boolean multicastDataEncryption;

  private int     additionalAutoMigrationAttempts;
  /**
   * The only long among the numeric settings, so it can hold values above 2,147,483,647 that the
   * int fields cannot.
   */
  private long    millisToSleepBetweenAutoMigrationAttempts;

  private boolean replicationTimeoutEnabled;
  private int     unicastDiscoveryPeriodMillis;

  public void setStatus(int status)
  {
    this.status = status;
  }

  public int getStatus()
  {
    return this.status;
  }
  
  /**
   * A null argument is ignored instead of clearing the field, so the list cannot be reset to null
   * through this method. For example, setServers(listA) followed by setServers(null) leaves listA
   * in place; pass an empty list to clear it.
   */
  public void setServers(List param)
  {
    if (param != null) {
      this.servers = param;
    }
  }

  /**
   * Returns null if setServers was never given a non-null list, so callers that iterate the result
   * must check for null first.
   */
  public List getServers()
  {
    return this.servers;
  }

public int getAdditionalAutoMigrationAttempts() {
	return additionalAutoMigrationAttempts;
}

/**
 * No lower bound is applied; zero or a negative count is stored as given.
 */
public void setAdditionalAutoMigrationAttempts(
		int additionalAutoMigrationAttempts) {
	this.additionalAutoMigrationAttempts = additionalAutoMigrationAttempts;
}

/**
 * Boolean getters use the is prefix, which JavaBeans introspection accepts for primitive boolean
 * properties, so tools see these flags under names without the prefix.
 */
public boolean isClientCertProxyEnabled() {
	return clientCertProxyEnabled;
}

public void setClientCertProxyEnabled(boolean clientCertProxyEnabled) {
	this.clientCertProxyEnabled = clientCertProxyEnabled;
}

public String getClusterAddress() {
	return clusterAddress;
}

public void setClusterAddress(String clusterAddress) {
	this.clusterAddress = clusterAddress;
}

public String getClusterBroadcastChannel() {
	return clusterBroadcastChannel;
}

public void setClusterBroadcastChannel(String clusterBroadcastChannel) {
	this.clusterBroadcastChannel = clusterBroadcastChannel;
}

public String getClusterMessagingModeString() {
	return clusterMessagingModeString;
}

public void setClusterMessagingModeString(String clusterMessagingModeString) {
	this.clusterMessagingModeString = clusterMessagingModeString;
}

public String getClusterTypeString() {
	return clusterTypeString;
}

public void setClusterTypeString(String clusterTypeString) {
	this.clusterTypeString = clusterTypeString;
}

public String getDefaultLoadAlgorithmString() {
	return defaultLoadAlgorithmString;
}

public void setDefaultLoadAlgorithmString(String defaultLoadAlgorithmString) {
	this.defaultLoadAlgorithmString = defaultLoadAlgorithmString;
}

public int getFencingGracePeriodMillis() {
	return fencingGracePeriodMillis;
}

public void setFencingGracePeriodMillis(int fencingGracePeriodMillis) {
	this.fencingGracePeriodMillis = fencingGracePeriodMillis;
}

public String getFrontendHost() {
	return frontendHost;
}

public void setFrontendHost(String frontendHost) {
	this.frontendHost = frontendHost;
}

public int getFrontendHTTPPort() {
	return frontendHTTPPort;
}

public void setFrontendHTTPPort(int frontendHTTPPort) {
	this.frontendHTTPPort = frontendHTTPPort;
}

public int getFrontendHTTPSPort() {
	return frontendHTTPSPort;
}

public void setFrontendHTTPSPort(int frontendHTTPSPort) {
	this.frontendHTTPSPort = frontendHTTPSPort;
}

public int getHealthCheckIntervalMillis() {
	return healthCheckIntervalMillis;
}

public void setHealthCheckIntervalMillis(int healthCheckIntervalMillis) {
	this.healthCheckIntervalMillis = healthCheckIntervalMillis;
}

public int getHealthCheckPeriodsUntilFencing() {
	return healthCheckPeriodsUntilFencing;
}

public void setHealthCheckPeriodsUntilFencing(int healthCheckPeriodsUntilFencing) {
	this.healthCheckPeriodsUntilFencing = healthCheckPeriodsUntilFencing;
}

public boolean isHttpTraceSupportEnabled() {
	return httpTraceSupportEnabled;
}

public void setHttpTraceSupportEnabled(boolean httpTraceSupportEnabled) {
	this.httpTraceSupportEnabled = httpTraceSupportEnabled;
}

public int getIdlePeriodsUntilTimeout() {
	return idlePeriodsUntilTimeout;
}

public void setIdlePeriodsUntilTimeout(int idlePeriodsUntilTimeout) {
	this.idlePeriodsUntilTimeout = idlePeriodsUntilTimeout;
}

public int getInterClusterCommLinkHealthCheckInterval() {
	return interClusterCommLinkHealthCheckInterval;
}

public void setInterClusterCommLinkHealthCheckInterval(
		int interClusterCommLinkHealthCheckInterval) {
	this.interClusterCommLinkHealthCheckInterval = interClusterCommLinkHealthCheckInterval;
}

public String getJobSchedulerTableName() {
	return jobSchedulerTableName;
}

public void setJobSchedulerTableName(String jobSchedulerTableName) {
	this.jobSchedulerTableName = jobSchedulerTableName;
}

public int getMemberWarmupTimeoutSeconds() {
	return memberWarmupTimeoutSeconds;
}

public void setMemberWarmupTimeoutSeconds(int memberWarmupTimeoutSeconds) {
	this.memberWarmupTimeoutSeconds = memberWarmupTimeoutSeconds;
}

public String getMigrationBasisString() {
	return migrationBasisString;
}

public void setMigrationBasisString(String migrationBasisString) {
	this.migrationBasisString = migrationBasisString;
}

/**
 * Returns the long as stored; callers that narrow it to int lose values above 2,147,483,647.
 */
public long getMillisToSleepBetweenAutoMigrationAttempts() {
	return millisToSleepBetweenAutoMigrationAttempts;
}

public void setMillisToSleepBetweenAutoMigrationAttempts(
		long millisToSleepBetweenAutoMigrationAttempts) {
	this.millisToSleepBetweenAutoMigrationAttempts = millisToSleepBetweenAutoMigrationAttempts;
}

public String getMulticastAddress() {
	return multicastAddress;
}

public void setMulticastAddress(String multicastAddress) {
	this.multicastAddress = multicastAddress;
}

public int getMulticastBufferSize() {
	return multicastBufferSize;
}

public void setMulticastBufferSize(int multicastBufferSize) {
	this.multicastBufferSize = multicastBufferSize;
}

/**
 * The field name has no Enabled suffix, but the is prefix still exposes it as the boolean property
 * multicastDataEncryption.
 */
public boolean isMulticastDataEncryption() {
	return multicastDataEncryption;
}

public void setMulticastDataEncryption(boolean multicastDataEncryption) {
	this.multicastDataEncryption = multicastDataEncryption;
}

public int getMulticastPort() {
	return multicastPort;
}

public void setMulticastPort(int multicastPort) {
	this.multicastPort = multicastPort;
}

public int getMulticastSendDelay() {
	return multicastSendDelay;
}

public void setMulticastSendDelay(int multicastSendDelay) {
	this.multicastSendDelay = multicastSendDelay;
}

public int getMulticastTTL() {
	return multicastTTL;
}

public void setMulticastTTL(int multicastTTL) {
	this.multicastTTL = multicastTTL;
}

/**
 * Defaults to false until set, so a bean filled without this setter reports the flag as off.
 */
public boolean isPersistSessionsOnShutdown() {
	return persistSessionsOnShutdown;
}

public void setPersistSessionsOnShutdown(boolean persistSessionsOnShutdown) {
	this.persistSessionsOnShutdown = persistSessionsOnShutdown;
}

public String getRemoteClusterAddress() {
	return remoteClusterAddress;
}

public void setRemoteClusterAddress(String remoteClusterAddress) {
	this.remoteClusterAddress = remoteClusterAddress;
}

public String getReplicationChannel() {
	return replicationChannel;
}

public void setReplicationChannel(String replicationChannel) {
	this.replicationChannel = replicationChannel;
}

public boolean isReplicationTimeoutEnabled() {
	return replicationTimeoutEnabled;
}

public void setReplicationTimeoutEnabled(boolean replicationTimeoutEnabled) {
	this.replicationTimeoutEnabled = replicationTimeoutEnabled;
}

public int getServiceAgeThresholdSeconds() {
	return serviceAgeThresholdSeconds;
}

public void setServiceAgeThresholdSeconds(int serviceAgeThresholdSeconds) {
	this.serviceAgeThresholdSeconds = serviceAgeThresholdSeconds;
}

public int getSessionFlushInterval() {
	return sessionFlushInterval;
}

public void setSessionFlushInterval(int sessionFlushInterval) {
	this.sessionFlushInterval = sessionFlushInterval;
}

public int getSessionFlushThreshold() {
	return sessionFlushThreshold;
}

public void setSessionFlushThreshold(int sessionFlushThreshold) {
	this.sessionFlushThreshold = sessionFlushThreshold;
}

/**
 * Stored as an int with no check; 0 or a negative value passes through unchanged.
 */
public int getUnicastDiscoveryPeriodMillis() {
	return unicastDiscoveryPeriodMillis;
}

public void setUnicastDiscoveryPeriodMillis(int unicastDiscoveryPeriodMillis) {
	this.unicastDiscoveryPeriodMillis = unicastDiscoveryPeriodMillis;
}

public boolean isWeblogicPluginEnabled() {
	return weblogicPluginEnabled;
}

public void setWeblogicPluginEnabled(boolean weblogicPluginEnabled) {
	this.weblogicPluginEnabled = weblogicPluginEnabled;
}

  
}
