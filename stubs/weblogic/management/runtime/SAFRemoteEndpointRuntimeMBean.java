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
  Exception getLastException();
  Object getLastTimeConnected();
  Object getLastTimeFailedToConnect();
  String getOperationState();
  void pauseIncoming() throws weblogic.messaging.saf.SAFException;
  void resumeIncoming() throws weblogic.messaging.saf.SAFException;
  void pauseForwarding() throws weblogic.messaging.saf.SAFException;
  void resumeForwarding() throws weblogic.messaging.saf.SAFException;
  void expireAll();
  void purge();
}
