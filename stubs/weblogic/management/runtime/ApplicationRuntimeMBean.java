/*
 * Stand-in for the application server's weblogic.management.runtime.ApplicationRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ApplicationRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  weblogic.management.WebLogicMBean getParent();
  String getApplicationName();
  String getApplicationVersion();
  weblogic.health.HealthState getHealthState();
  weblogic.management.runtime.ComponentRuntimeMBean[] getComponentRuntimes();
  weblogic.management.runtime.QueryCacheRuntimeMBean[] getQueryCacheRuntimes();
  boolean hasApplicationCache();
  void reInitializeApplicationCachesAndPools();
  weblogic.management.runtime.CoherenceClusterRuntimeMBean getCoherenceClusterRuntime();
  weblogic.management.runtime.WorkManagerRuntimeMBean[] getWorkManagerRuntimes();
  weblogic.management.runtime.MaxThreadsConstraintRuntimeMBean[] getMaxThreadsConstraintRuntimes();
  weblogic.management.runtime.MinThreadsConstraintRuntimeMBean[] getMinThreadsConstraintRuntimes();
  weblogic.management.runtime.RequestClassRuntimeMBean[] getRequestClassRuntimes();
}
