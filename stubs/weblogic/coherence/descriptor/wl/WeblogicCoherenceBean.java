/*
 * Stand-in for the application server's weblogic.coherence.descriptor.wl.WeblogicCoherenceBean, a descriptor bean of a Coherence
 * cluster. The application server is not rebuilt and no registry serves it: only the members that
 * this project's code calls, written from the callers.
 */
package weblogic.coherence.descriptor.wl;

public interface WeblogicCoherenceBean
{
  String getName();
  String getVersion();
  String getCustomClusterConfigurationFileName();
  CoherenceClusterParamsBean getCoherenceClusterParams();
  CoherenceLoggingParamsBean getCoherenceLoggingParams();
}
