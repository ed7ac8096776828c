/*
 * Stand-in for the application server's weblogic.management.deploy.TargetStatus, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.deploy;

public interface TargetStatus
{
  String getTarget();
  int getTargetType();
  int getState();
  Exception[] getMessages();
}
