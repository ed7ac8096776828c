/*
 * Stand-in for the application server's weblogic.deploy.api.spi.config.DeploymentConfigurationImpl, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.config;

public interface DeploymentConfigurationImpl
{
  weblogic.j2ee.descriptor.wl.DeploymentPlanBean getPlan();
}
