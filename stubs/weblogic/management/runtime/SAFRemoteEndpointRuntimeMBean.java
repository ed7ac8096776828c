/*
 * Stand-in for the application server's weblogic.management.runtime.SAFRemoteEndpointRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface SAFRemoteEndpointRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getURL();
  String getEndpointType();
  long getDowntimeHigh();
  long getDowntimeTotal();
  boolean isPausedForForwarding();
  boolean isPausedForIncoming();
  Object getLastException();
  Object getLastTimeConnected();
  Object getLastTimeFailedToConnect();
  String getOperationState();
  void pauseIncoming();
  void resumeIncoming();
  void pauseForwarding();
  void resumeForwarding();
  void expireAll();
  void purge();
}
