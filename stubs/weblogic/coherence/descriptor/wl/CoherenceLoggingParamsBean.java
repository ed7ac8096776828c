/*
 * Stand-in for the application server's weblogic.coherence.descriptor.wl.CoherenceLoggingParamsBean, a descriptor bean of a Coherence
 * cluster. The application server is not rebuilt and no registry serves it: only the members that
 * this project's code calls, written from the callers.
 */
package weblogic.coherence.descriptor.wl;

public interface CoherenceLoggingParamsBean
{
  boolean isEnabled();
}
