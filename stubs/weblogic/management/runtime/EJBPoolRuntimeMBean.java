/*
 * Stand-in for the application server's weblogic.management.runtime.EJBPoolRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface EJBPoolRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getPooledBeansCurrentCount();
  void initializePool();
  long getAccessTotalCount();
  long getMissTotalCount();
  long getDestroyedTotalCount();
  int getBeansInUseCurrentCount();
  int getWaiterCurrentCount();
  long getTimeoutTotalCount();
}
