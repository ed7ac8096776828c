package oracle.sysman.emctl.commands;

import java.io.File;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.oms.StatusOMSCmd;
import oracle.sysman.emctl.wls.OMSController;

/**
 * Starts only one of the two OMS applications, console or PBS, when the OMS is already running
 * with just the other one. It returns 0 on success and 1 on a refused or failed start.
 */
public class StartSingleAppCommand extends BaseCommand implements Command
{
  private final String COMMAND = "startSingleApp";

  private final String ARG_PBS = "pbs";

  private final String ARG_CONSOLE = "console";

  private final String EMGC_APP = "emgc";

  private final String EMPBS_APP = "empbs";

  private final String APP_TO_BE_STARTED = "APP_TO_BE_STARTED";

  private final String OMS_CONSOLE = "OMS Console";

  private final String OMS_PBS = "OMS Pbs";

  @Override
  public int execute(CommandContext context) throws Exception
  {
    int retCode = 0;

    boolean isConsoleStart = context.getBooleanValue(ARG_CONSOLE);
    boolean isPbsStart = context.getBooleanValue(ARG_PBS);

    // Preconditions are checked before any startup mode file is removed, so a refused request
    // leaves those files as they were.
    int code = canStartSingleApp(isConsoleStart, isPbsStart);
    if (code != 0)
    {
      return code;
    }

    String appToStart = null;
    // The console flag takes precedence: if both flags are set, only the console is started.
    if (isConsoleStart)
    {
      // The console is being brought back, so the startup mode file for PBS only is removed along
      // with that mode.
      StartCommand.removeStartupModeFile("startPbsOnly.txt");
      appToStart = EMGC_APP; // 'emgc'
    }
    else
    {
      StartCommand.removeStartupModeFile("startConsoleOnly.txt");
      appToStart = EMPBS_APP;
    }

    retCode = startSingleApp(appToStart);

    return retCode;
  }

  @Override
  public String getCommandName()
  {
    return COMMAND;
  }

  @Override
  public Arg[] getCommandArgs()
  {
    Arg[] args = new Arg[2];
    args[0] = new Arg(ARG_PBS, Arg.ArgType.BOOLEAN, true);
    args[1] = new Arg(ARG_CONSOLE, Arg.ArgType.BOOLEAN, true);
    return args;
  }

  /**
   * the function will check the conditions that need to be met to allow starting single application.
   */
  private int canStartSingleApp(boolean isConsoleStart, boolean isPbsStart) throws Exception
  {
    m_log.info("isConsoleStart is " + isConsoleStart);
    m_log.info("isPbsStart is " + isPbsStart);

    // The status is only read here, not printed. 15 is the status required before starting the
    // console and 19 the one required before starting PBS.
    int omsStatus = statusOMS(false, false);

    // If neither flag is set, PBS is started, so the PBS checks apply.
    if (isConsoleStart)
    {
      // For starting Console the only condition is to check the current OMS state is PBS Only mode.
      if (omsStatus != 15)
      {
        System.out.println("OMS Console can be started only if OMS is running in PBS Only mode");
        return 1;
      }

      // To start Console oms.startup.mode property value should be set to normal or console Only
      if (StartCommand.omsConfiguerdInPBSOnlyMode())
      {
        System.out
            .println("OMS is configured to start in PBS only mode. Could not start OMS Console. Configure OMS to start in normal mode to use this option");
        return 1;
      }
    }
    else
    {
      // For starting PBS the only condition is to check the current OMS state is CONSOLE Only mode.
      if (omsStatus != 19)
      {
        System.out.println("OMS Pbs can be started only if OMS is running in Console Only mode");
        return 1;
      }

      // To start PBS oms.startup.mode property value should be set to normal or PBS Only
      if (StartCommand.omsConfiguerdInConsoleOnlyMode())
      {
        System.out
            .println("OMS is configured to start in Console only mode. Could not start OMS Pbs. Configure OMS to start in normal mode to use this option");
        return 1;
      }
    }

    return 0;
  }

  private String getDisplayName(String appName)
  {
    if (EMGC_APP.equals(appName))
    {
      return OMS_CONSOLE;
    }
    else if (EMPBS_APP.equals(appName))
    {
      return OMS_PBS;
    }

    // An unknown application name gives an empty display name, so messages print with a blank in
    // its place.
    return "";
  }

  public int startSingleApp(String appName) throws Exception
  {
    int startRet = 0;
    m_log.info("Application to start is " + appName);

    Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);

    List<String> prop = getEnvProps();
    // The application name reaches the WLST script as an environment entry, not as a command line
    // argument.
    prop.add(APP_TO_BE_STARTED + "=" + appName);

    String cmd[] = null;

    String jythonFile = startSingleAppJyFile;

    if (!(new File(jythonFile)).exists())
    {
      throw new Exception("script file cannot be found at " + jythonFile);
    }

    String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");
    String wlstCmd = getWLSTCmd(common_home);

    cmd = new String[] { wlstCmd, jythonFile };

    m_log.info("wlst command is " + cmd[0] + " " + cmd[1]);

    m_log.info("Executing the wlst command for startSingleApp...");

    System.out.println("Starting " + getDisplayName(appName) + "...");
    // A script result of 10 means the AdminServer could not be reached. Any other nonzero result
    // prints nothing here, but it still decides whether the log hint is shown below.
    int result = processCmd(cmd, prop.toArray(new String[0]));

    // Check whether OMS succesfully started OMS or not
    int retCode = statusOMS(false, false);

    if (result == 10)
    {
      System.out.println("Can not connect to AdminServer. AdminServer has to be up to run this command");
    }
    else if (result == 0)
    {
      if (retCode == 0)
      {
        System.out.println("Succesfully started " + getDisplayName(appName));
      }
      else
      {
        System.out.println(getDisplayName(appName) + " could not be started");
      }
    }

    m_log.info("startSingleApp " + getDisplayName(appName) + " finished with result: " + Integer.toString(result));

    // Suppose if it is returning init status
    // Try for 1 min more until it can return up or down
    int retryCnt = 0;
    // This waits up to 6 × 10 s = 60 s for the OMS to leave the init state. An interrupted sleep
    // does not count as an attempt, so the loop can run longer.
    if (retCode == StatusOMSCmd.STATUS_OMS_INIT)
    {
      while (retCode == StatusOMSCmd.STATUS_OMS_INIT && retryCnt < 6)
      {
        try
        {
          Thread.sleep(10000);

          // retry after some time
          retCode = statusOMS(false, false);
          retryCnt++;
        }
        catch (Exception ex)
        {
          m_log.info(ex.getMessage(), ex);
        }
      }
    }

    // Log the status in emctl.log.
    retCode = statusOMS(true, false);

    m_log.info("retCode is " + retCode);

    // An OMS still in init after the wait is treated as success.
    if (retCode != 0 && retCode != StatusOMSCmd.STATUS_OMS_INIT)
    {
      if (result != 0 && logLoc != null)
        System.out.println("Please check " + logLoc + " for error details");

      startRet = 1;
    }

    return startRet;
  }
}
