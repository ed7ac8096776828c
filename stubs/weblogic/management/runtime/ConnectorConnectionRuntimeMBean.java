/*
 * Stand-in for the application server's weblogic.management.runtime.ConnectorConnectionRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ConnectorConnectionRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getUserName();
  String getLastUsageString();
  int getActiveHandlesCurrentCount();
  int getActiveHandlesHighCount();
  int getHandlesCreatedTotalCount();
  long getCreationDurationTime();
  long getReserveDurationTime();
  long getReserveTime();
  boolean isShared();
  boolean isInTransaction();
  String getTransactionId();
}
