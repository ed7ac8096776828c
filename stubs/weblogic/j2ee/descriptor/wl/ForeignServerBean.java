/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.ForeignServerBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface ForeignServerBean extends weblogic.j2ee.descriptor.wl.TargetableBean
{
  String getName();
  boolean isDefaultTargetingEnabled();
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupForeignConnectionFactory(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupForeignDestination(String name);
}
