/*
 * Stand-in for the application server's weblogic.management.configuration.SecurityConfigurationMBean,
 * the security settings of a domain. The application server is not rebuilt and no registry serves
 * it: only the members that this project's code calls, written from the callers.
 */
package weblogic.management.configuration;

public interface SecurityConfigurationMBean extends weblogic.management.configuration.ConfigurationMBean
{
  RealmMBean getDefaultRealm();
  boolean isUseKSSForDemo();
}
