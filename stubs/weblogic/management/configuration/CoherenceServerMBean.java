/*
 * Stand-in for the application server's weblogic.management.configuration.CoherenceServerMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface CoherenceServerMBean extends weblogic.management.configuration.TargetMBean
{
  String getName();
  weblogic.management.configuration.CoherenceClusterSystemResourceMBean getCoherenceClusterSystemResource();
  weblogic.management.configuration.MachineMBean getMachine();
}
