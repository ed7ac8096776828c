/*
 * Stand-in for the application server's weblogic.management.configuration.SelfTuningMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface SelfTuningMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.WorkManagerMBean[] getWorkManagers();
  weblogic.management.configuration.CapacityMBean[] getCapacities();
  weblogic.management.configuration.ContextRequestClassMBean[] getContextRequestClasses();
  weblogic.management.configuration.FairShareRequestClassMBean[] getFairShareRequestClasses();
  weblogic.management.configuration.MaxThreadsConstraintMBean[] getMaxThreadsConstraints();
  weblogic.management.configuration.MinThreadsConstraintMBean[] getMinThreadsConstraints();
  weblogic.management.configuration.ResponseTimeRequestClassMBean[] getResponseTimeRequestClasses();
}
