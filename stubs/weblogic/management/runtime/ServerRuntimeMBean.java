/*
 * Stand-in for the application server's weblogic.management.runtime.ServerRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

/**
 * Declares only part of the server's runtime bean. The public ServerRuntimeMBean also has other
 * methods, such as getState and shutdown, which code compiled against this stub cannot call.
 */
public interface ServerRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getName();
  weblogic.management.runtime.ApplicationRuntimeMBean[] getApplicationRuntimes();
  String getCurrentMachine();
  java.util.Map getServerServiceVersions();
  weblogic.management.runtime.TimerRuntimeMBean getTimerRuntime();
  weblogic.health.HealthState getHealthState();
  weblogic.health.HealthState[] getSubsystemHealthStates();
  String[] getPendingRestartSystemResources();
  boolean isRestartRequired();
  weblogic.management.runtime.SAFRuntimeMBean getSAFRuntime();
  weblogic.management.runtime.JMSRuntimeMBean getJMSRuntime();
  weblogic.management.runtime.PersistentStoreRuntimeMBean lookupPersistentStoreRuntime(String name);
  weblogic.management.runtime.ClusterRuntimeMBean getClusterRuntime();
  weblogic.management.runtime.JTARuntimeMBean getJTARuntime();
  weblogic.management.runtime.JVMRuntimeMBean getJVMRuntime();
  weblogic.management.runtime.ServerChannelRuntimeMBean[] getServerChannelRuntimes();
  weblogic.management.runtime.ThreadPoolRuntimeMBean getThreadPoolRuntime();
  weblogic.management.runtime.JDBCServiceRuntimeMBean getJDBCServiceRuntime();
  weblogic.management.runtime.WLDFRuntimeMBean getWLDFRuntime();
  weblogic.management.runtime.EntityCacheCurrentStateRuntimeMBean getEntityCacheCurrentStateRuntime();
  weblogic.management.runtime.EntityCacheCumulativeRuntimeMBean getEntityCacheHistoricalRuntime();
  String getWeblogicVersion();
  long getSocketsOpenedTotalCount();
  int getOpenSocketsCurrentCount();
  String getListenAddress();
  int getListenPort();
  int getSSLListenPort();
  boolean isClusterMaster();
  void restartSSLChannels();
  weblogic.management.runtime.MANReplicationRuntimeMBean getMANReplicationRuntime();
  weblogic.management.runtime.WANReplicationRuntimeMBean getWANReplicationRuntime();
  weblogic.management.runtime.MANAsyncReplicationRuntimeMBean getMANAsyncReplicationRuntime();
  weblogic.management.runtime.AsyncReplicationRuntimeMBean getAsyncReplicationRuntime();
  weblogic.management.runtime.WorkManagerRuntimeMBean[] getWorkManagerRuntimes();
  weblogic.management.runtime.MaxThreadsConstraintRuntimeMBean[] getMaxThreadsConstraintRuntimes();
  weblogic.management.runtime.MinThreadsConstraintRuntimeMBean[] getMinThreadsConstraintRuntimes();
  weblogic.management.runtime.RequestClassRuntimeMBean[] getRequestClassRuntimes();
  String getMiddlewareHome();
  String getCurrentDirectory();
  String getAdminServerHost();
  long getActivationTime();
  weblogic.management.runtime.ServerSecurityRuntimeMBean getServerSecurityRuntime();
  String getWeblogicHome();
  String getOracleHome();
  weblogic.management.runtime.ExecuteQueueRuntimeMBean getDefaultExecuteQueueRuntime();
}
