/*
 * Stand-in for the application server's weblogic.management.runtime.StatefulEJBRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface StatefulEJBRuntimeMBean extends weblogic.management.runtime.EJBRuntimeMBean
{
  weblogic.management.runtime.EJBCacheRuntimeMBean getCacheRuntime();
  weblogic.management.runtime.EJBLockingRuntimeMBean getLockingRuntime();
  weblogic.management.runtime.EJBTransactionRuntimeMBean getTransactionRuntime();
}
