/*
 * Stand-in for the application server's weblogic.management.configuration.RealmMBean, a security
 * realm of a domain, known by its name. The application server is not rebuilt and no registry
 * serves it: only the members that this project's code calls, written from the callers.
 */
package weblogic.management.configuration;

public interface RealmMBean extends ConfigurationMBean
{
}
