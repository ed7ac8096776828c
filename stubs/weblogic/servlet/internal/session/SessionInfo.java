/*
 * Stand-in for the application server's weblogic.servlet.internal.session.SessionInfo, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.servlet.internal.session;

public interface SessionInfo
{
  String getMonitoringId();
  long getLastAccessedTime();
  long getCreationTime();
  long getMaxInactiveInterval();
  boolean isNew();
}
