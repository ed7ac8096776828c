/*
 * Stand-in for the server's persistence engine's kodo.jdbc.conf.descriptor.PersistenceConfigurationBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package kodo.jdbc.conf.descriptor;

public interface PersistenceConfigurationBean
{
  kodo.jdbc.conf.descriptor.PersistenceUnitConfigurationBean lookupPersistenceUnitConfiguration(String persistenceUnitName);
}
