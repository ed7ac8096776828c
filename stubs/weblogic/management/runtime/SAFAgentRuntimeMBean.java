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
  void pauseIncoming();
  void resumeIncoming();
  boolean isPausedForForwarding();
  void pauseForwarding();
  void resumeForwarding();
  boolean isPausedForReceiving();
  void pauseReceiving();
  void resumeReceiving();
}
