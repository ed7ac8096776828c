/*
 * Stand-in for the application server's weblogic.management.runtime.JMSServerRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JMSServerRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getName();
  weblogic.management.runtime.JMSDestinationRuntimeMBean[] getDestinations();
  boolean isProductionPaused();
  void pauseProduction();
  void resumeProduction();
  boolean isConsumptionPaused();
  void pauseConsumption();
  void resumeConsumption();
  boolean isInsertionPaused();
  void pauseInsertion();
  void resumeInsertion();
  void forceCommit(String xid);
  void forceRollback(String xid);
  long getPagingPhysicalReadCount();
  long getPagingPhysicalWriteCount();
  long getPagingAllocatedWindowBufferBytes();
  long getPagingAllocatedIoBufferBytes();
  weblogic.management.runtime.JMSSessionPoolRuntimeMBean[] getSessionPoolRuntimes();
  weblogic.health.HealthState getHealthState();
  String[] getTransactions();
}
