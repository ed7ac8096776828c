/*
 * Stand-in for the application server's weblogic.management.runtime.ClusterRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ClusterRuntimeMBean extends weblogic.management.runtime.ReplicationRuntimeMBean
{
  String[] getActiveSingletonServices();
  weblogic.management.runtime.JobSchedulerRuntimeMBean getJobSchedulerRuntime();
  String[] getSecondaryDistributionNames();
  java.util.HashMap<String, Integer> getUnreliableServers();
  weblogic.management.runtime.UnicastMessagingRuntimeMBean getUnicastMessaging();
}
