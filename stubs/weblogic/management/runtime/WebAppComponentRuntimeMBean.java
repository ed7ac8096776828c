/*
 * Stand-in for the application server's weblogic.management.runtime.WebAppComponentRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface WebAppComponentRuntimeMBean extends weblogic.management.runtime.ComponentRuntimeMBean
{
  String getContextRoot();
  weblogic.management.runtime.ServletRuntimeMBean[] getServlets();
  java.util.Set getAllServletSessions();
  weblogic.management.runtime.EJBRuntimeMBean[] getEJBRuntimes();
  weblogic.management.runtime.PageFlowsRuntimeMBean getPageFlows();
  String getModuleURI();
  weblogic.management.runtime.CoherenceClusterRuntimeMBean getCoherenceClusterRuntime();
  String getSourceInfo();
  int getOpenSessionsHighCount();
  int getOpenSessionsCurrentCount();
  int getSessionsOpenedTotalCount();
  String getModuleId();
  weblogic.management.runtime.JaxRsApplicationRuntimeMBean[] getJaxRsApplications();
  weblogic.management.runtime.WseeClientRuntimeMBean[] getWseeClientRuntimes();
  weblogic.management.runtime.WseeV2RuntimeMBean[] getWseeV2Runtimes();
}
