package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.io.File;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;

/**
 * Plug-in deployment to the management servers: the tasks of the plug-in configuration assistant
 * and what the deployment needs of the management server it runs on.
 */
public class EMPluginOMSDeploymentService
{
  /**
   * The tasks of the plug-in configuration assistant (its -action option).
   */
  public enum TaskCode
  {
    /** Deploys the plug-ins: every step, the repository's included. */
    ALL("all", true),
    /** Undeploys the plug-ins, dropping their repository content. */
    DECONFIG("deconfig", true);

    private final String m_option;

    private final boolean m_sysPasswordRequired;

    TaskCode(String option, boolean sysPasswordRequired)
    {
      m_option = option;
      m_sysPasswordRequired = sysPasswordRequired;
    }

    /** The value of the assistant's -action option. */
    public String getOption()
    {
      return m_option;
    }

    /** Whether the task changes the repository, which needs its administrator's password. */
    public boolean isSysPasswordRequired()
    {
      return m_sysPasswordRequired;
    }
  }

  private static final Logger s_log = Logger.getLogger(EMPluginOMSDeploymentService.class);

  /**
   * The credentials with which commands run on the host of an agent that is not secure, as the
   * agent client's security assessor gives them; null if there are none.
   */
  public static TMAuthScheme getPreferredCredentials(String emdUrl, String targetName)
  {
    try
    {
      return TMClientManager.getInstance().getSecurityAssessor().getPreferredCredentials(emdUrl);
    }
    catch (Exception e)
    {
      s_log.warning("No preferred credentials for agent " + targetName + " (" + emdUrl + "): " + e.getMessage());
      return null;
    }
  }

  /** The management server's log file. */
  public static String getEmLogFile()
  {
    return getLogFile("emlogAppender", "emoms.log");
  }

  /** The management server's trace file. */
  public static String getEmTrcFile()
  {
    return getLogFile("emtrcAppender", "emoms.trc");
  }

  /**
   * The file of the management server's appender, else the file of that name in the log folder of
   * its instance.
   */
  private static String getLogFile(String appenderName, String fileName)
  {
    Appender appender = org.apache.log4j.Logger.getRootLogger().getAppender(appenderName);
    if (appender instanceof FileAppender && ((FileAppender) appender).getFile() != null)
    {
      return ((FileAppender) appender).getFile();
    }
    return ConfigManager.getSysmanDirForInstance() + "log" + File.separator + fileName;
  }
}
