/*
 * Stand-in for the application server's deployment API: SessionHelper, which connects a
 * deployment manager to a domain's administration server. The application server can't be had
 * here, so no manager can be made: it always fails as a server that can't be reached does.
 */
package weblogic.deploy.api.tools;

import java.io.File;

import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class SessionHelper
{
  public static WebLogicDeploymentManager getDeploymentManager(String protocol, String host, String port,
                                                               String user, String password)
    throws DeploymentManagerCreationException
  {
    throw new DeploymentManagerCreationException("Unable to connect to " + protocol + "://" + host + ":" + port
                                                 + ": no application server");
  }

  public static WebLogicDeploymentManager getDeploymentManager(String host, String port, String user, String password)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, user, password);
  }

  public static WebLogicDeploymentManager getDeploymentManager(String host, String port)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, null, null);
  }

  public static WebLogicDeploymentManager getRemoteDeploymentManager(String host, String port, String user,
                                                                     String password)
    throws DeploymentManagerCreationException
  {
    return getDeploymentManager("t3", host, port, user, password);
  }

  private final WebLogicDeploymentManager deploymentManager;
  private File application;
  private File plan;
  private File configArea;
  private boolean libraryMerge;

  private SessionHelper(WebLogicDeploymentManager deploymentManager)
  {
    this.deploymentManager = deploymentManager;
  }

  /** A configuration session with the deployment manager of a server. */
  public static SessionHelper getInstance(WebLogicDeploymentManager deploymentManager)
  {
    return new SessionHelper(deploymentManager);
  }

  public void setApplication(File application)
  {
    this.application = application;
  }

  public void setPlan(File plan)
  {
    this.plan = plan;
  }

  /** The folder of the plan's external descriptors. */
  public void setPlandir(File planDir)
  {
    this.configArea = planDir;
  }

  /**
   * Reads the application and its plan, as set, into a configuration. The server's descriptor
   * engine that reads an archive is not rebuilt: no configuration can be had here.
   */
  public void initializeConfiguration() throws ConfigurationException
  {
    throw new ConfigurationException("No deployment configuration of " + application + ": no application server");
  }

  /** The application read by initializeConfiguration, which no session here gets to. */
  public weblogic.deploy.api.model.WebLogicDeployableObject getDeployableObject()
  {
    throw new IllegalStateException("No configuration of " + application + " was initialized");
  }

  public void enableLibraryMerge()
  {
    libraryMerge = true;
  }

  public void initializeConfiguration(File application, File plan, File configArea)
  {
    this.application = application;
    this.plan = plan;
    this.configArea = configArea;
  }

  /**
   * The deployment configuration of the application. The server's descriptor engine that reads an
   * archive into one is not rebuilt: no configuration can be had here.
   */
  public DeploymentConfiguration getConfiguration() throws ConfigurationException
  {
    throw new ConfigurationException("No deployment configuration of " + application + ": no application server");
  }

  /** The deployment plans (XML files) in the plan folder beside the application. */
  public File[] findPlans()
  {
    File[] plans = planFolder().listFiles((dir, name) -> name.endsWith(".xml"));
    return plans == null ? new File[0] : plans;
  }

  /** The name of a plan that does not stand in the plan folder yet: Plan.xml, Plan1.xml, ... */
  public String getNewPlanName()
  {
    File folder = planFolder();
    String name = "Plan.xml";
    for (int i = 1; new File(folder, name).exists(); i++)
      name = "Plan" + i + ".xml";
    return new File(folder, name).getPath();
  }

  private File planFolder()
  {
    File base = configArea != null ? configArea : application == null ? new File(".") : application.getAbsoluteFile().getParentFile();
    return new File(base, "plan");
  }

  /** The session holds no open files: nothing to release but its state. */
  public void close()
  {
    application = null;
    plan = null;
    configArea = null;
  }
}
