/*
 * Stand-in for the application server's weblogic.management.runtime.Timer, a timer of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface Timer
{
  String getTimerManagerName();
  long getTimeout();
  long getPeriod();
  int getExpirationCount();
  long[] getPastExpirationTimes();
  boolean isCancelled();
  boolean isStopped();
}
