/*
 * Stand-in for the application server's weblogic.management.runtime.SAFAgentRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface SAFAgentRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getName();
  weblogic.management.runtime.SAFConversationRuntimeMBean[] getConversations();
  weblogic.management.runtime.SAFRemoteEndpointRuntimeMBean[] getRemoteEndpoints();
  boolean isPausedForIncoming();
  void pauseIncoming() throws weblogic.messaging.saf.SAFException;
  void resumeIncoming() throws weblogic.messaging.saf.SAFException;
  boolean isPausedForForwarding();
  void pauseForwarding() throws weblogic.messaging.saf.SAFException;
  void resumeForwarding() throws weblogic.messaging.saf.SAFException;
  boolean isPausedForReceiving();
  void pauseReceiving() throws weblogic.messaging.saf.SAFException;
  void resumeReceiving() throws weblogic.messaging.saf.SAFException;
}
