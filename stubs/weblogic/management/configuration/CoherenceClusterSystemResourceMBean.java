/*
 * Stand-in for the application server's weblogic.management.configuration.CoherenceClusterSystemResourceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface CoherenceClusterSystemResourceMBean extends weblogic.management.configuration.SystemResourceMBean
{
  String getName();
  weblogic.coherence.descriptor.wl.WeblogicCoherenceBean getCoherenceClusterResource();
  weblogic.management.configuration.TargetMBean[] getTargets();
}
