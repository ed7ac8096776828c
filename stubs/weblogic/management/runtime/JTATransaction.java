/*
 * Stand-in for the application server's weblogic.management.runtime.JTATransaction, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JTATransaction
{
  String getXid();
  String getCoordinatorURL();
  String getStatus();
  long getSecondsActiveCurrentCount();
  java.util.Map getResourceNamesAndStatus();
  String[] getServers();
}
