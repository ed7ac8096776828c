/*
 * Stand-in for the application server's weblogic.management.runtime.AppRuntimeStateRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface AppRuntimeStateRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getCurrentState(String appName, String target);
  String[] getModuleIds(String appName);
  String getCurrentState(String appName, String moduleName, String target);
}
