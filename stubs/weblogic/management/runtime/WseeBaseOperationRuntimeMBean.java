/*
 * Stand-in for the application server's weblogic.management.runtime.WseeBaseOperationRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface WseeBaseOperationRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getOperationName();
  long getDispatchTimeAverage();
  long getDispatchTimeHigh();
  long getDispatchTimeLow();
  long getDispatchTimeTotal();
  int getErrorCount();
  long getExecutionTimeAverage();
  long getExecutionTimeHigh();
  long getExecutionTimeLow();
  long getExecutionTimeTotal();
  int getInvocationCount();
  String getLastError();
  long getLastErrorTime();
  long getLastInvocationTime();
  String getLastResponseError();
  long getLastResponseErrorTime();
  long getLastResponseTime();
  int getResponseCount();
  long getResponseTimeAverage();
  long getResponseTimeHigh();
  long getResponseTimeLow();
  long getResponseTimeTotal();
}
