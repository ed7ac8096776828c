/*
 * Stand-in for the application server's weblogic.management.runtime.EJBLockingRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;
public interface EJBLockingRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getLockEntriesCurrentCount();
  long getLockManagerAccessCount();
  long getTimeoutTotalCount();
  int getWaiterCurrentCount();
}
