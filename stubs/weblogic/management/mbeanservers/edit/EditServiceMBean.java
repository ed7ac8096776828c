/*
 * Stand-in for the application server's weblogic.management.mbeanservers.edit.EditServiceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.edit;

public interface EditServiceMBean extends weblogic.management.WebLogicMBean
{
  weblogic.management.mbeanservers.edit.ConfigurationManagerMBean getConfigurationManager();
  String OBJECT_NAME = "OBJECT_NAME";
  weblogic.management.configuration.DomainMBean getDomainConfiguration();
}
