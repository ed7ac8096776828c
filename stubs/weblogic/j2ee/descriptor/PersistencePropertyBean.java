/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.PersistencePropertyBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor;

/** A vendor property of a persistence unit: its name and value. */
public interface PersistencePropertyBean
{
  String getName();

  String getValue();
}
