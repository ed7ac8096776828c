/*
 * Checks that doSavePlan reports a failed redeploy as an error. Standard MBeans stand in for an
 * application's configuration, its runtime and the deployment task. createPlan returns the given
 * path, redeploy returns the task's name, and the task's state is STATE_FAILED. The model uses the
 * platform MBean server as both its edit and its runtime connection, and the domain configuration
 * load is mocked to return null. After a plan path is selected, doSavePlan must throw an exception
 * whose message contains the task's state.
 */
package oracle.sysman.as.wlsc.model.plansaver;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import org.testng.annotations.Test;

public class PlanSaverModelBeanTest
{
  public interface AppMBean
  {
    String getAbsolutePlanPath();

    String getAbsoluteSourcePath();

    ObjectName[] getTargets();

    String createPlan(String planPath);
  }

  public static class App implements AppMBean
  {
    /**
     * Null: the application starts without a plan.
     */
    public String getAbsolutePlanPath()
    {
      return null;
    }

    public String getAbsoluteSourcePath()
    {
      return "/apps/app1.ear";
    }

    public ObjectName[] getTargets()
    {
      return new ObjectName[0];
    }

    /**
     * Echoes the requested path back as the created plan's path.
     */
    public String createPlan(String planPath)
    {
      return planPath;
    }
  }

  public interface AppRuntimeMBean
  {
    ObjectName redeploy(String[] targets, String planPath, Properties options) throws Exception;
  }

  public static class AppRuntime implements AppRuntimeMBean
  {
    /**
     * Ignores its arguments and returns the task's name, whose state the model then has to read to
     * report the failure.
     */
    public ObjectName redeploy(String[] targets, String planPath, Properties options) throws Exception
    {
      return TASK;
    }
  }

  public interface TaskMBean
  {
    String getState();
  }

  public static class Task implements TaskMBean
  {
    public String getState()
    {
      return "STATE_FAILED";
    }
  }

  /**
   * Built through name() because a static field initializer cannot throw ObjectName's checked
   * exception.
   */
  private static final ObjectName TASK = name("com.bea:Type=DeploymentProgressObject,Name=planSaverTask");

  private static ObjectName name(String name)
  {
    try
    {
      return new ObjectName(name);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  /** A redeploy with the new plan that ends failed is reported as a failure, not as saved. */
  @Test
  public void testFailedRedeployIsReported() throws Exception
  {
    final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName app = new ObjectName("com.bea:Name=planSaverApp,Type=AppDeployment");
    ObjectName appRuntime = new ObjectName("com.bea:Type=AppDeploymentRuntime,Name=planSaverApp");
    server.registerMBean(new App(), app);
    server.registerMBean(new AppRuntime(), appRuntime);
    server.registerMBean(new Task(), TASK);
    try
    {
      // loadDomainConfiguration is redirected to return null, so the helper reads no live domain
      // configuration.
      new MockUp<DeploymentConfigHelper>()
      {
        @Mock
        WLSMBeanWrapper loadDomainConfiguration()
        {
          return null;
        }
      };
      PlanSaverModelBean model = new PlanSaverModelBean()
      {
        {
          getWLSModelContext().setDomainRuntimeMBeanServerConnection(server);
        }

        @Override
        public MBeanServerConnection getEditMBeanConnection()
        {
          return server;
        }
      };
      model.setHandle(app.toString());
      model.initializeData();
      model.getFileChooserValueObject().setSelectedPath("/apps/plan.xml");

      try
      {
        model.doSavePlan();
        // Reached only if doSavePlan returns normally, which means the failed redeploy went
        // unreported.
        fail("a failed redeploy was reported as saved");
      }
      catch (Exception e)
      {
        assertTrue(e.getMessage().contains("STATE_FAILED"), e.getMessage());
      }
    }
    finally
    {
      // All three were registered before the try, so each one is present to remove.
      server.unregisterMBean(app);
      server.unregisterMBean(appRuntime);
      server.unregisterMBean(TASK);
    }
  }
}
