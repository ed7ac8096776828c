/*
 * Stand-in for the application server's weblogic.management.runtime.EntityEJBRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface EntityEJBRuntimeMBean extends weblogic.management.runtime.EJBRuntimeMBean
{
  weblogic.management.runtime.EJBCacheRuntimeMBean getCacheRuntime();
  weblogic.management.runtime.EJBPoolRuntimeMBean getPoolRuntime();
  weblogic.management.runtime.EJBTimerRuntimeMBean getTimerRuntime();
  weblogic.management.runtime.EJBLockingRuntimeMBean getLockingRuntime();
  weblogic.management.runtime.QueryCacheRuntimeMBean getQueryCacheRuntime();
  weblogic.management.runtime.EJBTransactionRuntimeMBean getTransactionRuntime();
}
