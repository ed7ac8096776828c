/*
 * Stand-in for the application server's weblogic.management.runtime.AppRuntimeStateRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface AppRuntimeStateRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getCurrentState(String arg0, String arg1);
  String[] getModuleIds(String arg0);
  String getCurrentState(String arg0, String arg1, String arg2);
}
