/*
 * Stand-in for the application server's weblogic.management.runtime.SAFConversationRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface SAFConversationRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getConversationName();
  String getDestinationURL();
  String getQOS();
  void destroy() throws weblogic.messaging.saf.SAFException;
}
