/*
 * Stand-in for the application server's weblogic.deploy.api.spi.config.DescriptorParser, which reads a deployment plan. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.config;

import java.io.IOException;
import java.io.InputStream;

import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;

public class DescriptorParser
{
  /**
   * The deployment plan read from the stream. The server's descriptor engine, which binds a plan
   * to its typed beans, is not rebuilt: no plan can be read here.
   */
  public static DeploymentPlanBean parseDeploymentPlan(InputStream in) throws IOException
  {
    throw new IOException("No descriptor engine: the application server is not here");
  }
}
