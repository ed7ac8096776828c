/*
 * Stand-in for the application server's weblogic.management.runtime.JMSConnectionRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JMSConnectionRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  void destroy();
  weblogic.management.runtime.JMSSessionRuntimeMBean[] getSessions();
}
