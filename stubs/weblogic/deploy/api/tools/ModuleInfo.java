/*
 * Stand-in for the application server's weblogic.deploy.api.tools.ModuleInfo, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.tools;

public interface ModuleInfo
{
  String getName();
  String getType();
  String[] getBeans();
  boolean isWebService();
  String[] getWebServices();
  String[] getContextRoots();
  weblogic.deploy.api.tools.ModuleInfo[] getSubModules();
  boolean hasDataSource();
  String[] getDataSources();
}
