/*
 * Stand-in for the application server's weblogic.management.runtime.JRockitRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;
public interface JRockitRuntimeMBean extends weblogic.management.runtime.JVMRuntimeMBean
{
  long getLastGCEnd();
  long getLastGCStart();
  int getPauseTimeTarget();
}
