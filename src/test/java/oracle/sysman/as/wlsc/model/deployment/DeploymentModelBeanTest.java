/*
 * Checks that DeploymentModelBean.getDeploymentType decides between LIBRARY and WEBAPP from the
 * Type key of the deployment's ObjectName. Two standard MBeans are registered on the platform
 * MBean server. Each model bean reads from that server through a JMXHandle.
 */
package oracle.sysman.as.wlsc.model.deployment;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import org.testng.annotations.Test;

public class DeploymentModelBeanTest
{
  /**
   * Named class name plus "MBean" so that JMX takes Deployment as a standard MBean exposing
   * AutoDeployedApp and ModuleType.
   */
  public interface DeploymentMBean
  {
    boolean isAutoDeployedApp();

    String getModuleType();
  }

  public static class Deployment implements DeploymentMBean
  {
    private final String moduleType;

    public Deployment(String moduleType)
    {
      this.moduleType = moduleType;
    }

    public boolean isAutoDeployedApp()
    {
      return false;
    }

    public String getModuleType()
    {
      return moduleType;
    }
  }

  /**
   * Builds a model bean that reads from the given server, with its deployment handle pointing at
   * name, and returns the type it reports.
   */
  private static String deploymentType(final MBeanServer server, final ObjectName name)
  {
    DeploymentModelBean model = new DeploymentModelBean()
    {
      {
        getWLSModelContext().setDomainEditMBeanServerConnection(server);
      }

      @Override
      public Handle getAppDeploymentHandle()
      {
        return new JMXHandle(name);
      }
    };
    return model.getDeploymentType();
  }

  /** A shared library is a LIBRARY and a web application a WEBAPP, each by its MBean type. */
  @Test
  public void testDeploymentTypeFollowsTheMBeanType() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName library = new ObjectName("com.bea:Name=sharedLib,Type=Library");
    ObjectName webapp = new ObjectName("com.bea:Name=shop,Type=AppDeployment");
    // Both deployments report module type "war", so only the Type key in the ObjectName tells them
    // apart.
    server.registerMBean(new Deployment("war"), library);
    server.registerMBean(new Deployment("war"), webapp);
    try
    {
      assertEquals(deploymentType(server, library), "LIBRARY");
      assertEquals(deploymentType(server, webapp), "WEBAPP");
    }
    finally
    {
      // The platform MBean server is shared across the JVM; if these names stayed registered,
      // registering them again in a later test would throw InstanceAlreadyExistsException.
      server.unregisterMBean(library);
      server.unregisterMBean(webapp);
    }
  }
}
