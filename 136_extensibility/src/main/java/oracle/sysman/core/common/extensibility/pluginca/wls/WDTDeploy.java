package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.EmctlUtil;

/**
 * A class for deploying artifacts using Weblogic Deployment Tool (deployApps script)
 * This script accepts a model file in yaml format describing artifacts and servers
 * where they should be added.
 */
public class WDTDeploy
{
  /**
   * Windows detection is a case-insensitive substring match on os.name; a null os.name counts as
   * not Windows.
   */
  private static final Logger logger = Logger.getLogger(WDTDeploy.class.getName());
  private static final String OSNAME = System.getProperty("os.name");
  private static final boolean ISWINDOWS = OSNAME != null && OSNAME.toLowerCase().indexOf("window") >= 0;

  private static final String ORACLE_HOME_WDT_OPT ="-oracle_home";
  private static final String DOMAIN_TYPE_WDT_OPT ="-domain_type";
  private static final String DOMAIN_HOME_WDT_OPT= "-domain_home";
  private static final String MODEL_FILE_WDT_OPT="-model_file";

  private static final String ADMIN_URL_WDT_OPT="-admin_url";
  private static final String ADMIN_USER_WDT_OPT="-admin_user";

  private WLSDomainData wlsData = null;
  private List<File> models = null;
  private String mwHome = null;
  private boolean online = false;

  public WDTDeploy(List<File> models, String mwHome, boolean online)
  {
    this.models = models;
    this.mwHome = mwHome;
    this.online = online;
  }

  /**
   * Deploy/Undeploy an application defined on a yaml model
   * @throws Exception
   */
  public void deployApp() throws Exception
  {
    // Domain data is looked up by mwHome and cached per home, so repeated deployments against one
    // home read the domain properties only once.
    wlsData = WLSDomainData.getDomainInstance(mwHome);
    validateInput();
    int exitCode = 0;
    Throwable cause = null;
    try
    {
      // Any Throwable from building or running the command is turned into exit code 1, so callers
      // see one failure path with a generic message; the original cause is chained to it.
      exitCode = executeCommand();
    }
    catch (Throwable tb)
    {
      exitCode = 1;
      cause = tb;
    }
    if (exitCode != 0)
    {
      String errorMessage = "Error when deploying/undeployment an application. Weblogic Deployment Tool exited with code " + exitCode;
      logger.severe(errorMessage);
      throw new Exception(errorMessage, cause);
    }
  }

  /**
   * Returns the command/script to deploy an Oracle home or Management service application.
   * @return
   */
  private String getCommand()
  {
    File wdtHomeFile = new File(wlsData.getWdtHome());
    StringBuilder cmd = new StringBuilder();
    cmd.append(wdtHomeFile.getAbsolutePath()).append(File.separator).
    append(File.separator).append("bin").append(File.separator);
    if (ISWINDOWS)
    {
      cmd.append("deployApps.cmd");
    }
    else
    {
      cmd.append("deployApps.sh");
    }
    cmd.append(" ");
    cmd.append(ORACLE_HOME_WDT_OPT).append(" ").append(wlsData.getMwHome()).append(" ");
    cmd.append(DOMAIN_TYPE_WDT_OPT).append(" ").append("WLS").append(" ");
    cmd.append(DOMAIN_HOME_WDT_OPT).append(" ").append(wlsData.getDomainHome()).append(" ");
    cmd.append(MODEL_FILE_WDT_OPT).append(" ");
    // Model files are joined into one comma-separated list, e.g. a.yaml and b.yaml become
    // "/t/a.yaml,/t/b.yaml".
    models.forEach(yaml -> cmd.append(yaml.getAbsolutePath()).append(","));
    // Drops the trailing comma left by the loop; validateInput has already made sure models is not
    // empty, so a character is always removed from the list rather than from the option name.
    cmd.deleteCharAt(cmd.length()-1);
    if (online)
    {
      cmd.append(" ").append(ADMIN_URL_WDT_OPT).append(" ").append("t3s://").append(wlsData.getAdminServerUrl()).append(":").append(wlsData.getAdminServerPort()).append(" ");
      cmd.append(ADMIN_USER_WDT_OPT).append(" ").append(wlsData.getAdminServerUser()).append(" ");
    }
    return cmd.toString();
  }

  /**
   * Perform a basic validation of attributes before
   * starting a deployment.
   */
  private void validateInput() throws FileNotFoundException
  {
    // Every value that getCommand places on the command line must be present before any
    // file-system check runs.
    if (LangUtil.isEmpty(wlsData.getWdtHome()) || LangUtil.isEmpty(wlsData.getMwHome())
        || LangUtil.isEmpty(wlsData.getDomainHome())
        || LangUtil.isEmpty(models))
    {
      throw new IllegalArgumentException("WDT home, WLS middleware Oracle Home, domain home and model yaml for applications to deployed are required");
    }
    if (!new File (wlsData.getWdtHome()).exists())
    {
      throw new FileNotFoundException("WDT home does not exist in " + wlsData.getWdtHome());
    }

    if (!new File (wlsData.getMwHome()).exists())
    {
      throw new FileNotFoundException("WLS MW home does not exist in " + wlsData.getMwHome());
    }
    if (!new File (wlsData.getDomainHome()).exists())
    {
      throw new FileNotFoundException("WLS Domain home does not exist in " + wlsData.getDomainHome());
    }

    StringBuilder yamlErrors = new StringBuilder();
    // All missing model files are collected first so that one exception names every one of them.
    models.forEach(yaml -> {
      if (!yaml.exists())
      {
        yamlErrors.append(yaml).append(" does not exist").append(",");;
      }
    });
    if (yamlErrors.length() > 0)
    {
      throw new FileNotFoundException(yamlErrors.toString());
    }
  }

  /**
   * Returns the properties to add when execution the script.
   * @return
   */
  private List<String> getWlstProperties()
  {
    String wlstDemoProps = EmctlUtil.getDemoTrustSysProps();
    logger.fine("Setting WLSDEPLOY_PROPERTIES (WLST_PROPERTIES) properties value to:" + wlstDemoProps);
    // The environment array holds only this single entry and nothing else.
    return Collections.singletonList("WLSDEPLOY_PROPERTIES=" + wlstDemoProps);
  }

  /**
   * Executes the script/command for the job.
   * @return
   * @throws Exception
   */
  private int executeCommand() throws Exception
  {
    String command = getCommand();
    String [] env = getWlstProperties().toArray(new String[0]);
    StringBuilder input = new StringBuilder();
    if (online)
    {
      // In online mode the admin password goes to the script on standard input, followed by a
      // newline, and never onto the command line.
      input.append(wlsData.getAdminServerPassword()).append("\n");
    }
    boolean sensitive = false;
    return EMPluginDeploymentUtil.execCommand(command, env, logger, input.toString(), sensitive);
  }
}
