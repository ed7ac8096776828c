/*
 * Stand-in for the application server's weblogic.management.configuration.ClusterMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface ClusterMBean extends weblogic.management.configuration.TargetMBean
{
  weblogic.management.configuration.ServerMBean[] getServers();
  String getName();
  weblogic.management.configuration.MachineMBean[] getCandidateMachinesForMigratableServers();
  String getClusterAddress();
  String getMulticastAddress();
  int getMulticastPort();
  int getMulticastTTL();
  String getClusterBroadcastChannel();
  int getMulticastBufferSize();
  int getMulticastSendDelay();
  int getServiceAgeThresholdSeconds();
  boolean isClientCertProxyEnabled();
  boolean isWeblogicPluginEnabled();
  int getMemberWarmupTimeoutSeconds();
  boolean isHttpTraceSupportEnabled();
  String getFrontendHost();
  int getFrontendHTTPPort();
  int getFrontendHTTPSPort();
  int getIdlePeriodsUntilTimeout();
  String getRemoteClusterAddress();
  String getReplicationChannel();
  int getInterClusterCommLinkHealthCheckInterval();
  String getJobSchedulerTableName();
  boolean getPersistSessionsOnShutdown();
  int getSessionFlushInterval();
  int getSessionFlushThreshold();
  int getHealthCheckIntervalMillis();
  int getHealthCheckPeriodsUntilFencing();
  int getFencingGracePeriodMillis();
  boolean getMulticastDataEncryption();
  int getAdditionalAutoMigrationAttempts();
  long getMillisToSleepBetweenAutoMigrationAttempts();
  boolean isReplicationTimeoutEnabled();
  int getUnicastDiscoveryPeriodMillis();
  String getClusterType();
  String getClusterMessagingMode();
  String getMigrationBasis();
  String getDefaultLoadAlgorithm();
}
