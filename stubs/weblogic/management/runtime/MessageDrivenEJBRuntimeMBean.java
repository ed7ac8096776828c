/*
 * Stand-in for the application server's weblogic.management.runtime.MessageDrivenEJBRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface MessageDrivenEJBRuntimeMBean extends weblogic.management.runtime.EJBRuntimeMBean
{
  String getDestination();
  weblogic.management.runtime.EJBPoolRuntimeMBean getPoolRuntime();
  weblogic.management.runtime.EJBTimerRuntimeMBean getTimerRuntime();
  String getConnectionStatus();
  String getMDBStatus();
  void suspend();
  void resume();
  long getProcessedMessageCount();
  int getSuspendCount();
  boolean isJMSConnectionAlive();
  String getJmsClientID();
  String getLastExceptionAsString();
  weblogic.management.runtime.EJBTransactionRuntimeMBean getTransactionRuntime();
  String getApplicationName();
}
