/*
 * Turns RUEI STS full logging on or off for a list of applications as a job command.
 * executeCommand reads string parameters, builds the URL and a RUEIGateway, then calls the gateway
 * once per application name. It returns an exit code and subcode pair: {3, 2} for a malformed URL,
 * {4, 6} when gateway work throws IOException, and {5, 0} otherwise.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SetRueiStsFullLoggingEnabled implements CommandExecutor 
{
  private static Logger m_log = Logger.getLogger(SetRueiStsFullLoggingEnabled.class);
  /**
   * When false, the gateway is switched to non-validating before any logging command is sent.
   */
  private boolean SSL_cert_validate = true;

  @Override
  public int[] executeCommand(String jobType, HashMap params, CommandManager commandManager) 
  {
    String rueiUrlStr             = (String)params.get("rueiUrl");

    String rueiUser   = (String)params.get("rueiUser");
    String rueiPassword   = (String)params.get("rueiPassword");
    String applicationNamesStr   = (String)params.get("applicationNames");
    // The debugRueiCommands parameter must be present, since its value is lower-cased before
    // comparison; "TRUE" also turns debugging on.
    boolean debugRueiCommands   = "true".equals(((String)params.get("debugRueiCommands")).toLowerCase(Locale.US));
    String stsFullLoggingEnabledStr   = (String)params.get("stsFullLoggingEnabled");

    URL rueiUrl = null;
    try
    {
      rueiUrl = new URL(rueiUrlStr);
    }
    catch (MalformedURLException e)
    {
      m_log.warning("SetRueiStsFullLoggingEnabled", e);
      AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
      // exit code and subcode for a malformed URL
      return new int[] { 3, 2 };
    }

    // The pipe is escaped because split takes a regex; "A|B" gives the names "A" and "B".
    String[] appNames = applicationNamesStr.split("\\|");

    // Only "true" in any letter case enables logging; null or other text disables it.
    boolean stsFullLoggingEnabled = Boolean.parseBoolean(stsFullLoggingEnabledStr);
   
    try
    {
      RUEIGateway rueiGateway = new RUEIGateway(rueiUrl, rueiUser, rueiPassword);
      
      // if we are not validating SSL certs
      if (SSL_cert_validate == false)
      {
        // set the RUEI gateway to non-validating
        rueiGateway.setNonValidating();
      }
      
      // enable or disable STS full logging for each application
      setStsFullLoggingEnabled(rueiGateway, appNames, stsFullLoggingEnabled, debugRueiCommands, commandManager);
    }
    catch (IOException e)
    {
      m_log.warning("SetRueiStsFullLoggingEnabled", e);
      AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
      // exit code and subcode for a failed gateway communication
      return new int[] { 4, 6 };
    }

    // exit code and subcode for success
    return new int[] { 5, 0 };
  }
  
  /**
   * The first IOException ends the loop, so later applications are left unchanged while earlier
   * ones keep their new setting.
   */
  private void setStsFullLoggingEnabled(RUEIGateway rueiGateway, String[] apps, boolean enabled, boolean debugRueiCommands, CommandManager commandManager) throws IOException
  {
    for (String app: apps)
    {
      rueiGateway.setStsFullLoggingEnabled(app, enabled, debugRueiCommands, commandManager);
    }
  }
}
