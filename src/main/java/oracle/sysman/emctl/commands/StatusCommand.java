/*
 * Implements the status command. It prints whether the web tier answers on the upload port, then
 * the OMS status, and optionally the last auto-restart time, plus the BIP status when BIP is
 * configured. The web tier probe is an HTTP GET of a fixed page on the host and upload port read
 * from the EM properties file. A 200 reply counts as up; any other reply or any exception counts
 * as down. The bip_only flag is refused at once with exit code 2, and a down web tier replaces the
 * OMS result with exit code 11.
 */
package oracle.sysman.emctl.commands;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.URI;

import java.io.File;
import java.net.ConnectException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.util.healthMonitor.HealthMonitorDataFile;

import org.apache.log4j.Logger;

public class StatusCommand extends BaseCommand implements Command
{
  public static final Logger m_log = Logger.getLogger(StatusCommand.class);

  private static final String COMMAND_NAME = "status";

  private static final String ARG_SHOW_AUTO_RESTART_STATUS = "show_auto_restart_status";

  private static final int WEBTIER_UP = 1;

  private static final int WEBTIER_DOWN = 0;

  private static final String WEBTIER_UP_MSG = "WebTier is Up";

  private static final String WEBTIER_DOWN_MSG = "WebTier is Down";

  @Override
  public int execute(CommandContext context) throws Exception
  {
    boolean showAutoRestartStatus = context.getBooleanValue(ARG_SHOW_AUTO_RESTART_STATUS);
    int retCode = 0, tempRetCode = 0;
    BIPCommands bip = new BIPCommands();
    boolean isBIPOnly = context.getBooleanValue("bip_only");
    boolean bipConfigured = BIPCommands.isBIPConfigured(OMSController.INSTANCE_HOME, true);
    if (isBIPOnly)
    {
      System.out.println(m_resourceBundle.getString("BIP_DECOMMISSIONED_MSG"));
      // Exit code 2 with only the decommission message; no web tier, OMS or BIP check runs.
      return 2;
    }

    int wtStatus = getWebTierStatus();
    if (!isBIPOnly)
	  {
	    if (wtStatus == WEBTIER_UP)
	    {
	      System.out.println(WEBTIER_UP_MSG);
	    }
	    else
	    {
	      System.out.println(WEBTIER_DOWN_MSG);
	    }
	
	    // Passing true also sets up emctl.log logging before the status is fetched and printed.
	    retCode = statusOMS(true);
	    if (showAutoRestartStatus)
	      getRestartStatus();
	  }
    if (bipConfigured)
    {
      // The BIP status is printed here, while retCode keeps the OMS result.
      tempRetCode = bip.statusBIP(true);
    }
    if (isBIPOnly)
    {
      retCode = tempRetCode;
    }
    // A down web tier yields 11 whatever statusOMS returned, so this code takes priority over the
    // OMS result.
    if (wtStatus == WEBTIER_DOWN)
      return 11;

    return retCode;
  }

  @Override
  public String getCommandName()
  {
    return COMMAND_NAME;
  }

  @Override
  public Arg[] getCommandArgs()
  {
    Arg[] args = new Arg[2];
    args[0] = new Arg(ARG_SHOW_AUTO_RESTART_STATUS, Arg.ArgType.BOOLEAN, true);
    args[1] = new Arg("bip_only", Arg.ArgType.BOOLEAN, true);
    return args;
  }

  private void getRestartStatus()
  {
    HealthMonitorDataFile.RestartRecord[] records = HealthMonitorDataFile.readRestartEntryRecords();
    if (records != null)
    {
      // Only the final record of the array is reported as the restart time.
      HealthMonitorDataFile.RestartRecord record = records[records.length - 1];
      System.out.println("The Server was auto-restarted at " + record.getIncidentOccuredAt());
    }
  }

  public int statusOMS(boolean isPrint) throws Exception
  {
    // When printing, log4j is pointed at INSTANCE_HOME/sysman/log/emctl.log, creating the log
    // directory first; debug level is used when the debug system property equals "true" in any
    // case.
    if (isPrint)
    {
      // initialize the log4j
      boolean debugMode = false;
      String debug = System.getProperty("debug");
      if ((debug != null) && debug.equalsIgnoreCase("true"))
      {
        debugMode = true;
      }

      String ih = System.getProperty("INSTANCE_HOME");
      String logLocOfEmctl = ih + File.separator + "sysman" + File.separator + "log" + File.separator + "emctl.log";

      File logDir = new File(logLocOfEmctl).getParentFile();
      if (!logDir.exists())
      {
        logDir.mkdirs();
      }

      // initialize the log4j
      EmctlUtil.initLogging(logLocOfEmctl, debugMode);
    }

    // The inherited two-argument statusOMS produces the status code returned by this method.
    int retCode = statusOMS(isPrint, false);
    if (isPrint)
    {
      // Get the value of property log4j.rootCategory and warn if debug is enabled
      try
      {
        // After the status is shown, the repository value of log4j.rootCategory is read to warn
        // about DEBUG; any failure here is only logged, so the status code is still returned.
        OracleConnection reposConn = EmctlUtil.getReposConn(OMSController.INSTANCE_HOME);
        ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
        String propValue = mpi.getProperty(reposConn, OMSController.INSTANCE_HOME, "log4j.rootCategory");
        if (propValue != null && propValue.contains("DEBUG"))
        {
          logAndPrint("WARNING: Debug mode is enabled for rootCategory that will have adverse impact on overall Enterprise Manager performance.");
        }
      }
      catch (Exception e)
      {
        m_log.error("Exception while getting value of property log4j.rootCategory in status oms command. Error=" + e.getMessage(), e);
      }
    }

    return retCode;
  }

  public static int getWebTierStatus()
  {
    int webTierStatus = WEBTIER_DOWN;
    try
    {
      Properties emProps = getWlsProperties(OMSController.EM_PROP_FILE);
      String msHostname = emProps.getProperty("EM_INSTANCE_HOST");
      // A missing upload port defaults to 0; a non-numeric value makes parseInt throw, which the
      // catch below turns into a down result.
      String httpUploadPortStr = emProps.getProperty("EM_UPLOAD_HTTP_PORT", String.valueOf(0));
      int httpUploadPort = Integer.parseInt(httpUploadPortStr);

      m_log.debug("Checking status of WebTier. WebTier host: " + msHostname + " upload port: " + httpUploadPort);

      URI uri = new URI("http://" + msHostname + ":" + httpUploadPort + "/" + "omsunavailable.html");

      HTTPConnection omsConn = new HTTPConnection(uri);
      omsConn.setAllowUserInteraction(false);
      // 180000 ms allows up to three minutes for the probe before it fails as down.
      omsConn.setTimeout(180000);

      // disable the cookie policy handler
      CookieModule.setCookiePolicyHandler(null);

      NVPair[] dummy = null;
      HTTPResponse rsp = omsConn.Get(uri.getPathAndQuery(), dummy, dummy);

      int rspCode = rsp.getStatusCode();
      m_log.debug("rspCode when accessing over webtier upload port: " + rspCode);
      // Only an exact 200 counts as up; redirects and error codes leave WEBTIER_DOWN.
      if (rspCode == 200)
      {
        webTierStatus = WEBTIER_UP;
      }
    }
    catch (ConnectException e)
    {
      m_log.warn("Error when checking webtier status: " + e.getMessage());
    }
    catch (Exception e)
    {
      m_log.error("Error when checking webtier status: " + e.getMessage());
    }

    return webTierStatus;
  }

  public static void printWebTierStatus()
  {
    // Runs the same probe as execute, for callers that only need the printed message.
    int wtStatus = getWebTierStatus();
    String webTierStatusMsg = null;
    if (wtStatus == WEBTIER_UP)
    {
      webTierStatusMsg = WEBTIER_UP_MSG;
    }
    else
    {
      webTierStatusMsg = WEBTIER_DOWN_MSG;
    }
    System.out.println(webTierStatusMsg);
  }
}
