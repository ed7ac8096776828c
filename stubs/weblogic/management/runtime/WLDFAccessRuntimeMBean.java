/*
 * Stand-in for the application server's weblogic.management.runtime.WLDFAccessRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface WLDFAccessRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  weblogic.management.runtime.WLDFDataAccessRuntimeMBean lookupWLDFDataAccessRuntime(String name);
}
