/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.PersistenceBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor;

public interface PersistenceBean
{
  weblogic.j2ee.descriptor.PersistenceUnitBean[] getPersistenceUnits();
  weblogic.j2ee.descriptor.PersistenceUnitBean lookupPersistenceUnit(String name);
}
